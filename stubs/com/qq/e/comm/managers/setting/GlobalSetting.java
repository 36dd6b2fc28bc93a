/** Stand-in for the Tencent ad SDK: global settings, of which only the channel is kept. */
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static volatile int channel;

    private GlobalSetting() {
    }

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }

    public static int getChannel() {
        return channel;
    }
}
