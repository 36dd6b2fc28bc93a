package com.telvenia.battery.ui.event;

/**
 * 延时事件
 */
public class DelayEvent {

    /**
     * The 1000 default is never seen, because the only constructor always overwrites it.
     */
    private long tiem = 1000;

    public DelayEvent(long tiem) {
        this.tiem = tiem;
    }

    public long getTiem() {
        return tiem;
    }
}
