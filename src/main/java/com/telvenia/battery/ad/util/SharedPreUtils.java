/*
 * Lazily creates one wrapper over the private "battery" preferences and stores boolean flags
 * there, with missing keys reading false. getInstance uses BaseApplication's context, so
 * BaseApplication.onCreate must have run first. Writes use apply.
 */
package com.telvenia.battery.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvenia.battery.ad.base.base.BaseApplication;

public class SharedPreUtils {
    private static SharedPreUtils instance;
    private final SharedPreferences preferences;

    private SharedPreUtils(Context context) {
        preferences = context.getSharedPreferences("battery", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreUtils(BaseApplication.getContext());
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
