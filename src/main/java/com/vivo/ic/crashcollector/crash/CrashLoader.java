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
    public static int countLines(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        Matcher matcher = Pattern.compile("\n").matcher(str);
        int i = 1;
        while (matcher.find()) {
            i++;
        }
        return i;
    }

    public static ArrayList<CompressedLog> loadLogs(TextScanner textScanner, long j, String str, String str2) {
        ArrayList<CompressedLog> arrayList = new ArrayList<>();
        Context context = CrashCollector.getInstance().getContext();
        DropBoxManager.Entry entry = DropBoxHelper.get(context).getEntry(str, j);
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(entry == null ? " entry is null" : " entry is not null ");
        LogUtils2.info("LoadHelper", sb.toString());
        int i = 0;
        // Walks entries of one tag oldest to newest starting after time j, stopping after at most
        // 51 entries so a busy tag cannot loop for long.
        while (entry != null && i <= 50) {
            i++;
            long timeMillis = entry.getTimeMillis();
            BufferedInputStream bufferedInputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(entry.getInputStream());
                // Peek at the head of the entry to decide whether it belongs to this app.
                bufferedInputStream.mark(400);
                byte[] bArr = new byte[400];
                // A short read leaves trailing zero bytes in the buffer; only the head is scanned,
                // so a crash header past byte 400 is not matched.
                bufferedInputStream.read(bArr);
                bufferedInputStream.reset();
                if (matchesCrashLog(textScanner, new ByteArrayInputStream(bArr))) {
                    // Compresses from the reset position, so the peeked head is included in the
                    // output.
                    String gzipStream = UploadManager.getInstance().gzipStream(bufferedInputStream, timeMillis, str, str2);
                    if (!TextUtils.isEmpty(gzipStream)) {
                        File file = new File(gzipStream);
                        arrayList.add(new CompressedLog(timeMillis, new GZIPInputStream(new FileInputStream(file)), file.getName()));
                    }
                }
            } catch (Exception e) {
                VLog.e("CrashSDK " + "LoadHelper", String.valueOf(e.getMessage()), e);
            } finally {
                // The entry and buffered stream are closed on every path, including a match or an
                // exception; the returned log reads its own file.
                entry.close();
                StreamCloseUtil.closeBufferedInputStream(bufferedInputStream);
            }
            // The next entry is the first one strictly after this entry's time, which advances the
            // walk even when this entry failed.
            entry = DropBoxHelper.get(context).getEntry(str, timeMillis);
        }
        // Only reached when the 51-entry cap ends the loop with an entry still open.
        if (entry != null) {
            entry.close();
        }
        return arrayList;
    }

    /**
     * Same walk as loadLogs but returns the first matching log, or null when none matches within
     * the cap.
     */
    public static CompressedLog loadLog(TextScanner textScanner, long j, String str, String str2) {
        Context context = CrashCollector.getInstance().getContext();
        DropBoxManager.Entry entry = DropBoxHelper.get(context).getEntry(str, j);
        StringBuilder sb = new StringBuilder();
        sb.append(str);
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
                byte[] bArr = new byte[400];
                bufferedInputStream.read(bArr);
                bufferedInputStream.reset();
                if (matchesCrashLog(textScanner, new ByteArrayInputStream(bArr))) {
                    String gzipStream = UploadManager.getInstance().gzipStream(bufferedInputStream, timeMillis, str, str2);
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
            entry = DropBoxHelper.get(context).getEntry(str, timeMillis);
        }
        if (entry != null) {
            entry.close();
        }
        return null;
    }

    /**
     * Returns the default str2 when no extractor is given or the key is empty.
     */
    public static Object extractValue(CrashExtractor crashExtractor, String str, String str2) {
        return (crashExtractor == null || TextUtils.isEmpty(str)) ? str2 : crashExtractor.getExtractedValue(str2, str);
    }

    /**
     * Looks up the provider's value under its own name; with no provider the default is returned
     * unchanged.
     */
    public static Object provideValue(ValueProvider valueProvider, Object obj) {
        if (valueProvider == null) {
            return obj;
        }
        return valueProvider.getExtractedValue(obj, valueProvider.getName());
    }

    /**
     * Accepts a log only when its package name equals this app's and, if a process name was found,
     * that name equals the stored one. Always closes the given stream.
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
            CrashPkgNameExtractor crashPkgNameExtractor = (CrashPkgNameExtractor) textScanner.getExtractor("CrashPkgNameExtractor");
            CrashProcessExtractor crashProcessExtractor = (CrashProcessExtractor) textScanner.getExtractor("CrashProcessExtractor");
            String str = (String) provideValue(crashPkgNameExtractor, "");
            String str2 = (String) provideValue(crashProcessExtractor, "");
            // A log without a package name is never treated as this app's crash.
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            if (TextUtils.isEmpty(str2)) {
                if (!str.equals(CrashCollectorUtil.getPackageNameSafe(CrashCollector.getInstance().getContext()))) {
                    return false;
                }
            } else {
                if (!str.equals(CrashCollectorUtil.getPackageNameSafe(CrashCollector.getInstance().getContext()))) {
                    return false;
                }
                if (!str2.equals(AppInfoHolder.sharedInfo.getPackageName())) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            LogUtils2.debug("LoadHelper", e.getMessage());
            return false;
        } finally {
            StreamCloseUtil.closeInputStream(inputStream);
            StreamCloseUtil.closeBufferedReader(bufferedReader);
            StreamCloseUtil.closeInputStreamReader(inputStreamReader);
        }
    }
}
