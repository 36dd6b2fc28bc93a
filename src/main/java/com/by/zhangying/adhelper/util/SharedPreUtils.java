/*
 * Reads and writes integers in the private "ad_helper" preferences file through the static
 * mContext. mContext must be set before any call. Missing keys read as 0, and writes go through
 * apply.
 */
package com.by.zhangying.adhelper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告库的本地存储，mContext 由 ADHelper 设置
 */
public class SharedPreUtils {
    private static final String NAME = "ad_helper";
    public static Context mContext;

    private static SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
