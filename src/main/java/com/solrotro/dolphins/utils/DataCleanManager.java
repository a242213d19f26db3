package com.solrotro.dolphins.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears the app's cache directories (internal and external).
 */
public class DataCleanManager {

    /** Total size of both cache directories, e.g. "0.0M", "12.5M" or "1.2G". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /** Deletes everything inside both cache directories; the directories themselves stay. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static String getFormatSize(long bytes) {
        double mb = bytes / 1024.0 / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024.0);
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
