/*
 * Carries no data; posting an instance is itself the signal.
 */
package com.telvenia.battery.ui.event;

/**
 * 引导页下一步事件
 */
public class GuideEvent {
    public GuideEvent() {
    }
}
