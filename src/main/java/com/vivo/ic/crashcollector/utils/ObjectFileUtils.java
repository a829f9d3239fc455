/*
 * Stores Java-serialized objects by file name in a recrash folder, preferring the external crash
 * directory and falling back to the internal one. Writes switch to the internal folder only when
 * writeObjectToDir reports false, and reads switch when the external read yields null.
 * writeObjectListToFile writes a list to a path resolved by FilePathUtils instead. Errors are
 * logged and swallowed, so callers see only null or false.
 */
package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Writer;
import java.util.List;

import vivo.util.VLog;

public abstract class ObjectFileUtils {
    /**
     * Returns the deserialized object, or null when dir is empty, the file is missing or not a
     * regular file, or reading fails; a stored null also comes back as null.
     */
    public static Object readObjectFromFile(String dir, String name) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        // With dir ending in "/recrash/" and name "a", the join gives "/recrash//a", and
        // java.io.File collapses the doubled slash.
        File file = new File(dir + File.separator + name);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        ObjectInputStream
                objectIn = null;
        Object value = null;
        try {
            in = new FileInputStream(file);
            objectIn = new ObjectInputStream(in);
            value = objectIn.readObject();
            objectIn.close();
            in.close();
        } catch (EOFException e) {
            VLog.w("CrashSDK ".concat("ObjectReadAndWriteUtil"), "readObjectFromFile " + e);
            // 文件内容不完整，删除
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e1) {
            }
        } catch (Exception e) {
            VLog.w("CrashSDK ".concat("ObjectReadAndWriteUtil"), "readObjectFromFile " + e);
        } finally {
            // Closing here covers the paths where an exception skipped the closes in the try
            // block; close errors are ignored.
            try {
                if (in != null) {
                    in.close();
                }
                if (objectIn != null) {
                    objectIn.close();
                }
            } catch (IOException e) {
            }
        }

        return value;
    }

    /**
     * 读取缓存对象，外部目录读取失败时从内部目录读取
     */
    public static Object readObject(String name) {
        Context context = CrashCollector.getInstance().getContext();
        if (context == null) {
            VLog.e("CrashSDK ".concat("ObjectReadAndWriteUtil"), "context is null!!!");
            return null;
        }

        Object value = readObjectFromFile(CrashCollectorUtil.getExternalCrashDirectory() + "/recrash/", name);
        // A null here covers a missing or unreadable external file as well as a stored null, and
        // either case leads to a read of the internal copy.
        if (value == null) {
            LogUtils2.debug("ObjectReadAndWriteUtil", "read object from ex is null");
            value = readObjectFromFile(CrashCollectorUtil.getInnerCrashDirectory() + "/recrash/", name);
        }
        return value;
    }

    public static void writeStringToFile(String str, String filePath) {
        try (Writer writer = new FileWriter(filePath)) {
            writer.write(str);
            writer.flush();
        } catch (IOException e) {
            LogUtils2.error("ObjectReadAndWriteUtil", "writeStringToFile " + e);
        }
    }

    /**
     * 写入缓存对象，外部目录写入失败时写入内部目录
     */
    public static void writeObject(Object obj, String name) {
        String externalFileDir = CrashCollectorUtil.getExternalCrashDirectory() + "/recrash/";
        boolean result = writeObjectToDir(obj, externalFileDir, name);
        // False means the external directory string was empty or the write threw; only then is the
        // internal copy written, and its own result is ignored.
        if (!result) {
            LogUtils2.debug("ObjectReadAndWriteUtil", "write object no storage permission");
            writeObjectToDir(obj, CrashCollectorUtil.getInnerCrashDirectory() + "/recrash/", name);
        }
    }

    /**
     * Deletes the named file from both the external and internal recrash folders; either folder is
     * created first if absent, so both directories exist after the call.
     */
    public static void deleteObjectFiles(String name) {
        CrashCollector.getInstance().getContext();
        String externalFileDir = CrashCollectorUtil.getExternalCrashDirectory() + "/recrash/";
        String rootDir = CrashCollectorUtil.getInnerCrashDirectory() + "/recrash/";
        File externalFile = new File(externalFileDir);
        File rootFIle = new File(rootDir);
        if (!externalFile.exists()) externalFile.mkdirs();
        if (!rootFIle.exists()) rootFIle.mkdirs();
        File obExternalFile = new File(externalFile + File.separator + name);
        File obRootFile = new File(rootFIle + File.separator + name);
        if (obExternalFile.exists()) obExternalFile.delete();
        if (obRootFile.exists()) obRootFile.delete();

    }

    /**
     * Serializes the whole list as one object, replacing earlier contents of the resolved file;
     * returns without writing when no context is set.
     */
    public static void writeObjectListToFile(String path, List crashInfoList) {
        Context context = CrashCollector.getInstance().getContext();
        if (context == null) {
            VLog.e("CrashSDK ".concat("ObjectReadAndWriteUtil"), "context is null!!!");
            return;
        }
        File fileName = new File(FilePathUtils.getFilePath(path));
        if (!fileName.exists()) {
            // The crash directory is made on the first write.
            fileName.getParentFile().mkdirs();
            // A failed createNewFile is only logged; the FileOutputStream below tries to create
            // the file again, and its IOException is logged in turn.
            try {
                fileName.createNewFile();
            } catch (Exception e) {
                VLog.e("CrashSDK ".concat("ObjectReadAndWriteUtil"), String.valueOf(e.getMessage()));
            }
        }
        FileOutputStream out = null;
        ObjectOutputStream objectOut = null;
        try {
            out = new FileOutputStream(fileName);
            objectOut = new ObjectOutputStream(out);
            objectOut.writeObject(crashInfoList);
            objectOut.flush();
        } catch (IOException e) {
            VLog.w("CrashSDK ".concat("ObjectReadAndWriteUtil"), "writeObjectToFile IOException " + e);
        } catch (Exception e) {
            VLog.w("CrashSDK ".concat("ObjectReadAndWriteUtil"), "writeObjectToFile Exception ");
        } finally {
            try {
                if (objectOut != null) objectOut.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns true only when the object was serialized and flushed without an exception; missing
     * directories and the file are created first.
     */
    public static boolean writeObjectToDir(Object obj, String dir, String name) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File fileName = new File(file + File.separator + name);
        if (!fileName.exists()) {
            try {
                fileName.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream out = null;
        ObjectOutputStream objectOut = null;
        try {
            // FileOutputStream truncates an existing file, so each write replaces the previous
            // object rather than appending.
            out = new FileOutputStream(fileName);
            objectOut = new ObjectOutputStream(out);
            objectOut.writeObject(obj);
            objectOut.flush();
        } catch (Exception e) {
            VLog.w("CrashSDK ".concat("ObjectReadAndWriteUtil"), "writeObjectToFile Exception " + e);
            // Returning from the catch still runs the finally block, so the streams are closed
            // before false reaches the caller.
            return false;
        } finally {
            try {
                if (objectOut != null) objectOut.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
        return true;
    }
}
