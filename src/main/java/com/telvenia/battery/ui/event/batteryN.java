/*
 * Wraps one int, set once at construction and read through getTYPE.
 */
package com.telvenia.battery.ui.event;

public class batteryN {
    private int TYPE;

    public batteryN(int TYPE) {
        this.TYPE = TYPE;
    }

    public int getTYPE() {
        return TYPE;
    }
}
