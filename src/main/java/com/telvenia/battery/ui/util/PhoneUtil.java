/*
 * Reports free and total bytes of the external storage root as GB or MB text, and the used share
 * as a whole percentage. Every call builds a new StatFs, so each reading is current.
 */
package com.telvenia.battery.ui.util;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * 外部存储空间
 */
public class PhoneUtil {

    private static StatFs statFs() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    public static String availableSpace() {
        return formatSize(statFs().getAvailableBytes());
    }

    public static String totalSpace() {
        return formatSize(statFs().getTotalBytes());
    }

    //已用空间百分比 0-100
    public static int spacePercent() {
        StatFs statFs = statFs();
        long total = statFs.getTotalBytes();
        // A zero total would divide by zero below, so it reads as 0%.
        if (total <= 0) {
            return 0;
        }
        // Multiplying before dividing keeps precision in long arithmetic, for example total 100,
        // available 25 gives 75 * 100 / 100 = 75.
        return (int) ((total - statFs.getAvailableBytes()) * 100 / total);
    }

    private static String formatSize(long bytes) {
        // Sizes of 1 GiB or more print in GB, so 1.5 GiB gives "1.50GB" and 512 MiB gives
        // "512.00MB".
        if (bytes >= 1L << 30) {
            return String.format(Locale.US, "%.2fGB", bytes / (double) (1L << 30));
        }
        return String.format(Locale.US, "%.2fMB", bytes / (double) (1L << 20));
    }
}
