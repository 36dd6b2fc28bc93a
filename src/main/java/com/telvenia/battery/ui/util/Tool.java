/*
 * Reads the app's version name and display label from the package manager of the given context.
 */
package com.telvenia.battery.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Tool {

    //版本号（versionName）
    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
