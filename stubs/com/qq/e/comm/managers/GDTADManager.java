/** Stand-in for the Tencent ad SDK: keeps the app id and context given at init. */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private Context context;
    private String appId;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Stores the application context and the app id; nothing else happens. */
    public synchronized void initWith(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized String getAppId() {
        return appId;
    }
}
