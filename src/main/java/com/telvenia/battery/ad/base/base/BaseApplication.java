/*
 * Keeps the application context in a static for app-wide access, then starts ADHelper with the
 * configured show order and ad ID string when the process starts.
 */
package com.telvenia.battery.ad.base.base;

import android.app.Application;
import android.content.Context;

import com.by.zhangying.adhelper.ADHelper;
import com.telvenia.battery.ad.util.Constants;

public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line runs.
        context = getApplicationContext();
        ADHelper.init(this, true, true, Constants.AD_SHOW_ORDER, Constants.AD_ID);
    }
}
