/*
 * Close helpers for the stream and reader types the collector reads with. Each one ignores a null
 * argument and otherwise closes it, logging any exception instead of throwing it, so the helpers
 * can run in finally blocks without hiding an earlier exception. Closing a wrapper such as
 * BufferedReader also closes the reader it wraps, so only the outermost object needs to be passed.
 */
package com.vivo.ic.crashcollector.utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;

public abstract class StreamCloseUtil {
    public static final int NO_ERROR = 0;

    public static void closeInputStream (InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtils2.error("g0", "InputStream close ");
            }
        }
    }


    /**
     * getProcessName calls this from its finally block, where the reader is null if opening
     * /proc/<pid>/cmdline failed.
     */
    public static void closeBufferedReader(BufferedReader bufferedReader) {
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (Exception e) {
                LogUtils2.error("g0", "BufferedReader close ");
            }
        }
    }
    public static void closeInputStreamReader(InputStreamReader inputStreamReader) {
        if (inputStreamReader != null) {
            try {
                inputStreamReader.close();
            } catch (Exception e) {
                LogUtils2.error("g0", "InputStreamReader close ");
            }
        }
    }
    public static void closeFileReader(FileReader fileReader) {
        if (fileReader != null) {
            try {
                fileReader.close();
            } catch (Exception e) {
                LogUtils2.error("g0", "FileReader close ");
            }
        }
    }


    public static void closeFileInputStream(FileInputStream fileInputStream) {
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (Exception e) {
                LogUtils2.error("g0", "FileInputStream close ");
            }
        }
    }

    public static void closeBufferedInputStream(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream != null) {
            try {
                bufferedInputStream.close();
            } catch (Exception e) {
                LogUtils2.error("g0", "BufferedInputStream close ");
            }
        }
    }

    /**
     * Closing an ObjectInputStream also closes the stream it reads from.
     */
    public static void closeObjectInputStream(ObjectInputStream objectInputStream) {
        if (objectInputStream != null) {
            try {
                objectInputStream.close();
            } catch (Exception e) {
                LogUtils2.error("g0", "ObjectInputStream close ");
            }
        }
    }
}
