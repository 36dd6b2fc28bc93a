/** Stand-in for the Pangolin ad SDK: entry point that keeps the init arguments and hands out the ad manager. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig sConfig;

    private TTAdSdk() {
    }

    /** Stores the config; nothing else happens. */
    public static synchronized void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public static synchronized TTAdConfig getConfig() {
        return sConfig;
    }
}
