/*
 * Recursively deletes a directory tree, children before parents, and stops at the first child that
 * cannot be removed.
 */
package com.vivo.ic.crashcollector.utils;

import java.io.File;

public abstract class DirectoryDeleter {
    /**
     * Returns false if the path is missing or is not a directory, or if any child fails. The
     * directory itself is deleted last, because File.delete only succeeds on an empty directory.
     * If listFiles returns null because of an I/O error, the method returns true without deleting
     * anything.
     */
    public static boolean deleteDirectory(String dir) {
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }

        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;
        File[] files = dirFile.listFiles();
        if(files == null){
            return true;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {
            return false;
        }

        return dirFile.delete();
    }

    // 文件存在即视为成功，不关心 delete() 的结果
    private static boolean deleteFile(String filePath) {
        File tmpFile = new File(filePath);
        if (tmpFile.isFile() && tmpFile.exists()) {
            tmpFile.delete();
            return true;
        }
        return false;
    }
}
