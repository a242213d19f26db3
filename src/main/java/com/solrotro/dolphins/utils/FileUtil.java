package com.solrotro.dolphins.utils;

import java.io.File;

public class FileUtil {

    /** Creates the directory (and its parents) if it is missing and returns the same path. */
    public static String checkDirPath(String dirPath) {
        if (dirPath == null || dirPath.isEmpty()) {
            return dirPath;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }
}
