/*
 * Pairs a File with a check flag that callers can toggle; check starts false and file starts null.
 */
package com.telvenia.battery.ui.entity;

import java.io.File;

public class Video {
    private File file;
    private boolean check;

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
