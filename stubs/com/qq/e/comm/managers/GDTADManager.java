/** Stand-in for the Tencent ad SDK: keeps the app id given at init. */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private String appId;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Stores the app id; nothing else happens. */
    public synchronized void initWith(Context context, String appId) {
        this.appId = appId;
    }

    public synchronized String getAppId() {
        return appId;
    }
}
