/** Stand-in for the Pangolin ad SDK: entry point that keeps the init arguments and hands out the ad manager. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static Context sContext;
    private static TTAdConfig sConfig;

    private TTAdSdk() {
    }

    /** Stores the application context and the config; nothing else happens. */
    public static synchronized void init(Context context, TTAdConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public static synchronized Context getContext() {
        return sContext;
    }

    public static synchronized TTAdConfig getConfig() {
        return sConfig;
    }
}
