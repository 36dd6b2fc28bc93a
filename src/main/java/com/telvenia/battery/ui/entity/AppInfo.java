/*
 * Describes one app by package name, display name, version, apk path, icon, size and two boolean
 * flags, plus an int type. Every field except type is public and also has a getter and setter, so
 * callers may read or write it either way. Only type is private, so it changes only through
 * setType.
 */
package com.telvenia.battery.ui.entity;

import android.graphics.drawable.Drawable;

public class AppInfo {

    public String packagename;

    public String name;

    public String version;

    public String apkpath;

    public Drawable icon;

    public boolean userApp;

    public boolean inRom;

    /**
     * Starts at 0 until setType is called.
     */
    private int type=0;

    public String getPackagename() {
        return packagename;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getApkpath() {
        return apkpath;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isUserApp() {
        return userApp;
    }

    public boolean isInRom() {
        return inRom;
    }


    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setApkpath(String apkpath) {
        this.apkpath = apkpath;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public void setInRom(boolean inRom) {
        this.inRom = inRom;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A plain public long that defaults to 0; the class sets no unit for it.
     */
    public long appSize;

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }
}
