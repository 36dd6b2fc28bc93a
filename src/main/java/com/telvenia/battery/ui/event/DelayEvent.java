/*
 * Carries one long time value; the constructor always overwrites the 1000 initializer.
 */
package com.telvenia.battery.ui.event;

/**
 * 延时事件
 */
public class DelayEvent {

    private long time = 1000;

    public DelayEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
