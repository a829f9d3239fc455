/*
 * Finds this app's crash entries in the DropBox log for a tag and turns them into gzip files.
 * loadLogs and loadLog walk the entries after a start time, peek at the first 400 bytes of each,
 * and pass that head to matchesCrashLog. matchesCrashLog runs a TextScanner over the head and
 * compares the extracted package and process names with the running app. Matching entries are
 * compressed by UploadManager.gzipStream and reopened as CompressedLog readers. The remaining
 * helpers count lines and read extractor results with defaults.
 */
package com.vivo.ic.crashcollector.crash;

import android.content.Context;
import android.os.DropBoxManager;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgNameExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashProcessExtractor;
import com.vivo.ic.crashcollector.crash.stack.ValueProvider;
import com.vivo.ic.crashcollector.upload.UploadManager;
import com.vivo.ic.crashcollector.utils.AppInfoHolder;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.DropBoxHelper;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.utils.StreamCloseUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import vivo.util.VLog;

public abstract class CrashLoader {
    /**
     * Counts newline characters plus one, so "a\nb" gives 2 and "a\n" also gives 2; null or empty
     * text gives 0.
     */
    public static int countLines(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Matcher matcher = Pattern.compile("\n").matcher(text);
        int lines = 1;
        while (matcher.find()) {
            lines++;
        }
        return lines;
    }

    /**
     * Collects every matching entry found within the entry limit; the caller owns and must close
     * each returned reader.
     */
    public static ArrayList<CompressedLog> loadLogs(TextScanner textScanner, long since, String tag, String targetPath) {
        ArrayList<CompressedLog> arrayList = new ArrayList<>();
        Context context = CrashCollector.getInstance().getContext();
        DropBoxManager.Entry entry = DropBoxHelper.get(context).getEntry(tag, since);
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append(entry == null ? " entry is null" : " entry is not null ");
        LogUtils2.info("LoadHelper", sb.toString());
        int i = 0;
        // Walks entries of one tag oldest to newest starting after time since, stopping after at most
        // 51 entries so a busy tag cannot loop for long.
        while (entry != null && i <= 50) {
            i++;
            long timeMillis = entry.getTimeMillis();
            BufferedInputStream bufferedInputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(entry.getInputStream());
                // Peek at the head of the entry to decide whether it belongs to this app.
                bufferedInputStream.mark(400);
                byte[] head = new byte[400];
                // read may fill fewer than 400 bytes; the unfilled tail stays zero, and only this
                // head is scanned.
                bufferedInputStream.read(head);
                // Rewinding to the mark lets gzipStream receive the whole entry from its first
                // byte, not just what follows the head.
                bufferedInputStream.reset();
                if (matchesCrashLog(textScanner, new ByteArrayInputStream(head))) {
                    String gzipStream = UploadManager.getInstance().gzipStream(bufferedInputStream, timeMillis, tag, targetPath);
                    // A null or empty path skips this entry without adding anything.
                    if (!TextUtils.isEmpty(gzipStream)) {
                        File file = new File(gzipStream);
                        // This FileInputStream stays open inside the returned CompressedLog,
                        // unlike the entry stream closed in finally.
                        arrayList.add(new CompressedLog(timeMillis, new GZIPInputStream(new FileInputStream(file)), file.getName()));
                    }
                }
            } catch (Exception e) {
                // A failure on one entry is only logged; the walk goes on with the next entry.
                VLog.e("CrashSDK " + "LoadHelper", String.valueOf(e.getMessage()), e);
            } finally {
                entry.close();
                StreamCloseUtil.closeBufferedInputStream(bufferedInputStream);
            }
            // This entry's time becomes the lower bound for the next lookup.
            entry = DropBoxHelper.get(context).getEntry(tag, timeMillis);
        }
        // Reaching the entry limit leaves the last fetched entry open, so it is closed here.
        if (entry != null) {
            entry.close();
        }
        return arrayList;
    }

    /**
     * Same walk as loadLogs but returns the first entry that matches and gzips, or null if none
     * does within the limit; the finally block still closes the entry before returning.
     */
    public static CompressedLog loadLog(TextScanner textScanner, long since, String tag, String targetPath) {
        Context context = CrashCollector.getInstance().getContext();
        DropBoxManager.Entry entry = DropBoxHelper.get(context).getEntry(tag, since);
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append(entry == null ? " entry is null" : " entry is not null ");
        LogUtils2.info("LoadHelper", sb.toString());
        int i = 0;
        while (entry != null && i <= 50) {
            i++;
            long timeMillis = entry.getTimeMillis();
            BufferedInputStream bufferedInputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(entry.getInputStream());
                // Peek at the head of the entry to decide whether it belongs to this app.
                bufferedInputStream.mark(400);
                byte[] head = new byte[400];
                bufferedInputStream.read(head);
                bufferedInputStream.reset();
                if (matchesCrashLog(textScanner, new ByteArrayInputStream(head))) {
                    String gzipStream = UploadManager.getInstance().gzipStream(bufferedInputStream, timeMillis, tag, targetPath);
                    if (!TextUtils.isEmpty(gzipStream)) {
                        File file = new File(gzipStream);
                        return new CompressedLog(timeMillis, new GZIPInputStream(new FileInputStream(file)), file.getName());
                    }
                }
            } catch (Exception e) {
                VLog.e("CrashSDK " + "LoadHelper", String.valueOf(e.getMessage()), e);
            } finally {
                entry.close();
                StreamCloseUtil.closeBufferedInputStream(bufferedInputStream);
            }
            entry = DropBoxHelper.get(context).getEntry(tag, timeMillis);
        }
        if (entry != null) {
            entry.close();
        }
        return null;
    }

    /**
     * Returns defaultValue when no extractor is given or the key is empty.
     */
    public static Object extractValue(CrashExtractor crashExtractor, String key, String defaultValue) {
        return (crashExtractor == null || TextUtils.isEmpty(key)) ? defaultValue : crashExtractor.getExtractedValue(defaultValue, key);
    }

    /**
     * Looks up the provider's value under the provider's own name, so null provider or absent key
     * yields defaultValue.
     */
    public static Object provideValue(ValueProvider valueProvider, Object defaultValue) {
        if (valueProvider == null) {
            return defaultValue;
        }
        return valueProvider.getExtractedValue(defaultValue, valueProvider.getName());
    }

    /**
     * Returns true only when the scanned head has a non-empty package name equal to this app's
     * package and, if a process name was found, that name equals AppInfoHolder.sharedInfo's
     * package name; for example, process "com.x:remote" against "com.x" gives false.
     */
    public static boolean matchesCrashLog(TextScanner textScanner, InputStream inputStream) {
        if (textScanner == null || inputStream == null) {
            return false;
        }
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            textScanner.scan(bufferedReader);
            // An extractor registered under these names with another type throws
            // ClassCastException here, which the catch turns into false.
            CrashPkgNameExtractor crashPkgNameExtractor = (CrashPkgNameExtractor) textScanner.getExtractor("CrashPkgNameExtractor");
            CrashProcessExtractor crashProcessExtractor = (CrashProcessExtractor) textScanner.getExtractor("CrashProcessExtractor");
            String pkgName = (String) provideValue(crashPkgNameExtractor, "");
            String processName = (String) provideValue(crashProcessExtractor, "");
            if (TextUtils.isEmpty(pkgName)) {
                return false;
            }
            // With no process name, the package check alone decides.
            if (TextUtils.isEmpty(processName)) {
                if (!pkgName.equals(CrashCollectorUtil.getPackageNameSafe(CrashCollector.getInstance().getContext()))) {
                    return false;
                }
            } else {
                if (!pkgName.equals(CrashCollectorUtil.getPackageNameSafe(CrashCollector.getInstance().getContext()))) {
                    return false;
                }
                if (!processName.equals(AppInfoHolder.sharedInfo.getPackageName())) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            LogUtils2.debug("LoadHelper", e.getMessage());
            return false;
        } finally {
            // The caller's stream is closed on every path, including early returns and exceptions.
            StreamCloseUtil.closeInputStream(inputStream);
            StreamCloseUtil.closeBufferedReader(bufferedReader);
            StreamCloseUtil.closeInputStreamReader(inputStreamReader);
        }
    }
}
