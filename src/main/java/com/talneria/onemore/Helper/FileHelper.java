package com.talneria.onemore.Helper;

import com.bumptech.glide.Glide;
import com.talneria.onemore.Base.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * The image cache on disk: where it is, how big it is, and clearing it.
 */
public class FileHelper {

    /**
     * Glide's disk cache directory.
     */
    public static File getImageCacheDir() {
        return Glide.getPhotoCacheDir(MyApplication.context);
    }

    /**
     * Bytes of every file under dir; 0 when it does not exist.
     */
    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Bytes as megabytes with two decimals, e.g. "1.23M".
     */
    public static String getFormatSize(double bytes) {
        return String.format(Locale.US, "%.2fM", bytes / 1024 / 1024);
    }

    /**
     * Deletes everything under dir, and dir itself when deleteThisPath is true.
     */
    public static void deleteFolderFile(File dir, boolean deleteThisPath) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFolderFile(f, true);
            }
        }
        if (deleteThisPath || dir.isFile()) {
            dir.delete();
        }
    }
}
