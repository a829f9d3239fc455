package com.vivo.ic.crashcollector.upload;

import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.StreamCloseUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Where the collector keeps its files under the crash directory: per module (JE, NE, ANR...) one
 * folder for the compressed logs and one for the saved records that wait to be uploaded.
 */
public final class CrashFilePaths {
    private CrashFilePaths() {
    }

    /** The folder of the module's compressed logs, ending with a separator. */
    public static String getDirectory(String module) {
        return mkdirs(CrashCollectorUtil.getCrashDirectory() + File.separator + module + File.separator);
    }

    /** The folder of the module's saved records (sub names a subfolder; "" for the records themselves). */
    public static String getDirectory(String module, String sub) {
        return mkdirs(CrashCollectorUtil.getCrashDirectory() + File.separator + module + "_info" + File.separator + sub);
    }

    /** The folder whose expired files are purged beside the records: the module's logs. */
    public static String getCategoryDirectory(String module) {
        return getDirectory(module);
    }

    /** Where the saved record of a log is written. */
    public static String getFilePath(String module, String logFileName) {
        return getDirectory(module, "") + logFileName;
    }

    /** Where the logs of a crash type are compressed to. */
    public static String getPath(String type) {
        return getDirectory(type);
    }

    public static String getCrashFilePath(String type) {
        return getDirectory(type);
    }

    public static String forType(String type) {
        return getDirectory(type);
    }

    /** Reads back a record that saveCrashInfos wrote; null when it can't be read. */
    public static CollectorInfo readCollectorInfo(String module, String fileName) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(getFilePath(module, fileName));
            ois = new ObjectInputStream(fis);
            Object o = ois.readObject();
            return o instanceof CollectorInfo ? (CollectorInfo) o : null;
        } catch (Exception e) {
            return null;
        } finally {
            StreamCloseUtil.closeObjectInputStream(ois);
            StreamCloseUtil.closeFileInputStream(fis);
        }
    }

    private static String mkdirs(String path) {
        new File(path).mkdirs();
        return path;
    }
}
