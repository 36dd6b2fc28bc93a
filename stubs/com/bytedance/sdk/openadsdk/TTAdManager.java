/** Stand-in for the Pangolin ad SDK: creates ad loaders. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    /** The loader builds its placeholder views with this context. */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
