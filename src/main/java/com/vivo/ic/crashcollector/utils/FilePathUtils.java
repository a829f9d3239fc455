package com.vivo.ic.crashcollector.utils;

import java.io.File;

/**
 * Paths of the collector's record files, all in the crash directory.
 */
public final class FilePathUtils {
    private FilePathUtils() {
    }

    /** The record file name (vivo.foreground, vivo.backcrash...) in the crash directory. */
    public static String getFilePath(String name) {
        return CrashCollectorUtil.getCrashDirectory() + File.separator + name;
    }

    public static boolean deleteDir(File dir) {
        return DirectoryDeleter.deleteDirectory(dir.getPath());
    }
}
