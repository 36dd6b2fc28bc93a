/*
 * Blends two ARGB colours by splitting each into its four 8-bit channels, interpolating each
 * channel on its own and packing the results back into one int.
 */
package com.telvenia.battery.ui.util;

public class ChangeColorUtil {

    //按 fraction 在两个 ARGB 颜色之间取渐变色
    public static int evaluate(float fraction, int startColor, int endColor) {
        // The unsigned shift keeps the sign bit of an opaque colour from smearing into alpha.
        int a = channel(fraction, startColor >>> 24, endColor >>> 24);
        int r = channel(fraction, (startColor >> 16) & 0xff, (endColor >> 16) & 0xff);
        int g = channel(fraction, (startColor >> 8) & 0xff, (endColor >> 8) & 0xff);
        int b = channel(fraction, startColor & 0xff, endColor & 0xff);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(float fraction, int start, int end) {
        // Example: fraction 0.5, start 0, end 255 gives 0 + round(127.5) = 128.
        return start + Math.round(fraction * (end - start));
    }
}
