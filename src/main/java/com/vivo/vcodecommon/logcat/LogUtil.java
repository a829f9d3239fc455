/*
 * Wraps VLog with gating. The d and v methods need LogCtrl's switch, Vlog support and no log
 * limit, while e, i and w check only the limit flag. The d and i methods split long messages into
 * 4000-character pieces. There are also helpers to dump a stream, a map, matching lines from the
 * process maps file, or a stack trace, and to write text to a file.
 */
package com.vivo.vcodecommon.logcat;

import android.os.Process;
import android.text.TextUtils;

import app.text.AppUtils;

import com.vivo.vcodecommon.ProcessUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.io.IoUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import vivo.util.VLog;

public final class LogUtil {
    /**
     * Chunk size for long messages. For example, a 9000-character message is sent as 4000 and 4000
     * by the loop, then the final 1000 by the closing call.
     */
    private static final int LIMIT_LENGTH = 4000;

    /**
     * Chunks before the last go to AppUtils.logDebug, and only the final chunk goes to VLog.d. The
     * return value comes from that final call alone.
     */
    public static int d(String tag, String msg) {
        if (!LogCtrl.isLogEnabled()
                || !SystemUtil.isSupportVlog()
                || isLimitLog) {
            return 0;
        }

        if (!TextUtils.isEmpty(msg)) {
            while (msg.length() > LIMIT_LENGTH){
                String log = msg.substring(0, LIMIT_LENGTH);
                AppUtils.logDebug(tag, log);
                msg = msg.substring(LIMIT_LENGTH);
            }
        }
        return VLog.d(tag, msg);
    }

    /**
     * Not gated by LogCtrl, so errors are logged whenever the limit is off. A null or empty msg is
     * replaced by "unKnown error".
     */
    public static int e(String tag, String msg) {
        if (isLimitLog) {
            return 0;
        }

        if (TextUtils.isEmpty(msg)) {
            return VLog.e(tag, "unKnown error");
        }

        return VLog.e(tag, msg);
    }

    /**
     * Also not gated by LogCtrl. Every chunk, including earlier ones, goes through VLog.i.
     */
    public static int i(String tag, String msg) {
        if (isLimitLog) {
            return 0;
        }

        if (!TextUtils.isEmpty(msg)){
            while (msg.length() > LIMIT_LENGTH){
                String log = msg.substring(0, LIMIT_LENGTH);
                VLog.i(tag, log);
                msg = msg.substring(LIMIT_LENGTH);
            }
        }
        return VLog.i(tag, msg);
    }

    public static int v(String tag, String msg) {
        if (!LogCtrl.isLogEnabled()
                || !SystemUtil.isSupportVlog()
                || isLimitLog) {
            return 0;
        }
        return VLog.v(tag, msg);
    }

    public static int w(String tag, String msg) {
        if (isLimitLog) {
            return 0;
        }
        return VLog.w(tag, msg);
    }

    /**
     * The throwable is attached only to the last chunk.
     */
    public static int d(String tag, String msg, Throwable e) {
        if (!LogCtrl.isLogEnabled()
                || !SystemUtil.isSupportVlog()
                || isLimitLog) {
            return 0;
        }

        if (!TextUtils.isEmpty(msg)) {
            while (msg.length() > LIMIT_LENGTH) {
                String log = msg.substring(0, LIMIT_LENGTH);
                AppUtils.logDebug(tag, log);
                msg = msg.substring(LIMIT_LENGTH);
            }
        }
        return VLog.d(tag, msg, e);
    }

    public static int e(String tag, String msg, Throwable e) {
        if (isLimitLog) {
            return 0;
        }

        if (TextUtils.isEmpty(msg)) {
            return VLog.e(tag, "unKnown error", e);
        }
        return VLog.e(tag, msg, e);
    }

    public static int i(String tag, String msg, Throwable e) {
        if (isLimitLog) {
            return 0;
        }

        if (!TextUtils.isEmpty(msg)){
            while (msg.length() > LIMIT_LENGTH){
                String log = msg.substring(0, LIMIT_LENGTH);
                VLog.i(tag, log);
                msg = msg.substring(LIMIT_LENGTH);
            }
        }

        return VLog.i(tag, msg, e);
    }

    public static int v(String tag, String msg, Throwable e) {
        if (!LogCtrl.isLogEnabled()
                || !SystemUtil.isSupportVlog()
                || isLimitLog) {
            return 0;
        }
        return VLog.v(tag, msg, e);
    }

    public static int w(String tag, String msg, Throwable e) {
        if (isLimitLog) {
            return 0;
        }
        return VLog.w(tag, msg, e);
    }

    public static int w(String tag, Throwable e) {
        if (isLimitLog) {
            return 0;
        }
        return VLog.w(tag, e);
    }

    /**
     * myTid is the kernel thread id, while Thread.getId is the JVM's own numbering, so the two
     * values usually differ.
     */
    public static String getUidPidTid() {
        return "uid: " + Process.myUid() + ", pid: " + Process.myPid() + ", tid: " + Process.myTid()
                + "(" + Thread.currentThread().getId() + ")";
    }

    /**
     * Ignores the log switch and the limit flag. Decodes with the platform default charset.
     * Closing the reader also closes the caller's stream.
     */
    public static void printInputStreamContent(String tag, InputStream inputStream) {
        if (!SystemUtil.isSupportVlog()) {
            return;
        }

        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        try {
            String line;
            inputStreamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(inputStreamReader);
            while ((line = br.readLine()) != null) {
                VLog.i(tag, line);
            }
        } catch (Throwable t) {
            printStackTrace(tag, t);
        } finally {
            IoUtil.closeQuietly(br);
            IoUtil.closeQuietly(inputStreamReader);
        }
    }

    public static void printMap(String tag, Map<String, String> map) {
        if (!LogCtrl.isLogEnabled()
                || !SystemUtil.isSupportVlog()
                || tag == null || map == null) {
            return;
        }

        // map.size() is only the starting capacity, and the builder grows as entries are appended.
        StringBuilder sb = new StringBuilder(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append('[')
            .append(key)
            .append(":")
            .append(value)
            .append("]\n");
        }
        sb.append("\n");
        // Goes through d, so chunking and the limit flag apply to the whole dump.
        d(tag, sb.toString());
    }

    public static void printMyProcessMaps(String tag, String key) {
        if (!LogCtrl.isLogEnabled()
                || !SystemUtil.isSupportVlog()
                || tag == null || key == null) {
            return;
        }

        // A null list returns silently. The lines are logged with VLog.d directly, so isLimitLog
        // is not checked.
        ArrayList<String> list = FileUtil.getMatchedLines(new File(ProcessUtil.myProcessMaps()), key);
        if (list == null) {
            return;
        }

        for (String line : list) {
            if (line == null) {
                continue;
            }
            VLog.d(tag, line);
        }
    }

    /**
     * Unlike the other methods, a null tag or throwable throws NullPointerException, even on
     * devices without Vlog support. Only the direct cause's toString is added, not its frames.
     */
    public static void printStackTrace(String tag, Throwable t) {
        if (tag == null || t == null) {
            throw new NullPointerException();
        }

        if (!SystemUtil.isSupportVlog()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(t).append("\n");
        StackTraceElement[] elements = t.getStackTrace();
        for (StackTraceElement element : elements) {
            sb.append("\tat ").append(element).append("\n");
        }
        sb.append("\nSuppressed: \n");
        Throwable[] suppressed = t.getSuppressed();
        for (Throwable s : suppressed) {
            sb.append("\t").append(s);
        }
        sb.append("\n");
        Throwable cause = t.getCause();
        if (cause != null) {
            sb.append("Caused by: \n\t")
            .append(cause)
            .append("\n");
        }

        // Sent in one info call without chunking, and not subject to the limit flag.
        VLog.i(tag, sb.toString());
    }

    public static void saveStackTrace() {
    }

    /**
     * FileWriter is opened without append, so each call replaces the file's contents. The header
     * holds the start time in milliseconds. Failures such as a missing parent directory are caught
     * and logged with VLog.e.
     */
    public static void saveLog(String tag, String filePath, String log) {
        if (tag == null || filePath == null || log == null) {
            return;
        }

        if (!SystemUtil.isSupportVlog()) {
            return;
        }

        long start = System.currentTimeMillis();
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            fw = new FileWriter(file.getAbsoluteFile());
            bw = new BufferedWriter(fw);
            bw.write(">>> start: " + start + "\n" + log + "\n");
        } catch (Exception e) {
            VLog.e(tag, "saveLog", e);
        } finally {
            IoUtil.closeQuietly(bw);
            IoUtil.closeQuietly(fw);
        }
    }

    /**
     * When true, the d, e, i, v and w methods return 0 without logging.
     */
    private static boolean isLimitLog;

    public static void setLogLimit(boolean limit) {
        // The limit can only be turned on where Vlog is supported. Passing false always clears it.
        isLimitLog = limit && SystemUtil.isSupportVlog();
    }
}
