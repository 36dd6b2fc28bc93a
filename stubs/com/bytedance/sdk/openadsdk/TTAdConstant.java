/** Stand-in for the Pangolin ad SDK: interaction type constants. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    /** The ad opens a page; every stand-in ad reports this type. */
    public static final int INTERACTION_TYPE_BROWSER = 2;
    /** The ad downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
