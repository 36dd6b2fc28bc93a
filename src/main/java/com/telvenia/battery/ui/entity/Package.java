/*
 * Holds one row of the package list: its type, its file and its check flag. Defaults are type 0, a
 * null file and unchecked. The adapter reads the file only for type 0 rows.
 */
package com.telvenia.battery.ui.entity;

import java.io.File;

/**
 * 安装包列表的一行：type 0 为文件，1 为腾讯广告，2 为穿山甲广告
 */
public class Package {
    private int type;
    private File file;
    private boolean check;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
