/*
 * Uploads the pending crash reports of one category, one metadata record at a time, and removes
 * the files that are finished with. Each record in the category's directory names a log file. The
 * task finds that log through UploadManager, checks its size, sends it, and deletes both the
 * record and the log when the upload succeeds or the size check rejects it. Counters on the shared
 * UploadManager are updated as it goes, and checkEnv is called before each record so the run can
 * stop part way.
 */
package com.vivo.ic.crashcollector.upload;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.io.File;

import vivo.util.VLog;

/**
 * The UploadManager it is given is shared, and the task writes to its counters directly.
 */
public final class UploadTask implements Runnable {
    public final String category;
    public final UploadManager manager;

    public UploadTask(UploadManager manager, String category) {
        this.manager = manager;
        this.category = category;
    }

    @Override
    public final void run() {
        UploadManager manager = this.manager;
        String str = this.category;
        Context context = CrashCollector.getInstance().getContext();
        // With no context the path is empty, so the task returns before touching any file.
        String baseDir = context == null ? "" : context.getFilesDir() + File.separator + "crash_upload" + File.separator;
        if (TextUtils.isEmpty(baseDir)) {
            return;
        }
        try {
            // Expiry pruning of both directories runs before the listing, so files removed here
            // are never listed or uploaded.
            UploadManager.deleteExpiredFiles(CrashFilePaths.getDirectory(str, ""));
            UploadManager.deleteExpiredFiles(CrashFilePaths.getCategoryDirectory(str));
            File file = new File(CrashFilePaths.getDirectory(str, ""));
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                // listFiles returns null on an I/O error or when the path is not a directory, and
                // then nothing is uploaded.
                if (listFiles == null) {
                    return;
                }
                // This is the raw entry count, so directories and skipped entries are included: 3
                // records plus 1 subdirectory gives 4.
                manager.uploadCount = listFiles.length;
                int i = 0;
                // Once checkEnv returns false the loop stops, and records not yet visited stay on
                // disk for a later run.
                while (i < listFiles.length && manager.checkEnv()) {
                    File file2 = listFiles[i];
                    if (file2 != null && file2.exists() && !file2.isDirectory()) {
                        try {
                            CollectorInfo readCollectorInfo = CrashFilePaths.readCollectorInfo(str, file2.getName());
                            // A record with no metadata or no log name can never be sent, so it is
                            // counted as failed and removed.
                            if (readCollectorInfo == null || TextUtils.isEmpty(readCollectorInfo.logFileName)) {
                                manager.incrementFailedCount();
                                file2.delete();
                            } else {
                                String findCrashFile = UploadManager.findCrashFile(str, readCollectorInfo.logFileName);
                                if (!TextUtils.isEmpty(findCrashFile)) {
                                    File file3 = new File(findCrashFile);
                                    LogUtils2.log("UploadManager", str + " logfile name is: " + file3.getName() + " and size is:" + file3.length());
                                    // A log rejected by the size check is dropped along with its
                                    // record, with no upload and no change to the success or
                                    // failure counts.
                                    if (!manager.checkUploadSize(file3)) {
                                        file2.delete();
                                        try {
                                            // Files in the system dropbox are left in place
                                            if (!file3.getAbsolutePath().contains("/data/system/dropbox/")) {
                                                file3.delete();
                                            }
                                        } catch (Exception e) {
                                            VLog.e("CrashSDK ".concat("UploadManager"), String.valueOf(e.getMessage()));
                                        }
                                    } else {
                                        // Only a successful upload removes both files; on failure
                                        // the record is kept, so a later run tries it again.
                                        if (UploadManager.uploadFile(readCollectorInfo, file3)) {
                                            VLog.w("CrashSDK ".concat("UploadManager"), str + " uploadFile , uploadSuccess");
                                            file2.delete();
                                            try {
                                                if (!file3.getAbsolutePath().contains("/data/system/dropbox/")) {
                                                    file3.delete();
                                                }
                                            } catch (Exception e2) {
                                                VLog.e("CrashSDK ".concat("UploadManager"), String.valueOf(e2.getMessage()));
                                            }
                                            manager.successCount++;
                                            LogUtils2.log("UploadManager", "uploadSuccess " + manager.successCount);
                                        } else {
                                            VLog.w("CrashSDK ".concat("UploadManager"), str + " uploadFile , failed");
                                            manager.incrementFailedCount();
                                        }
                                    }
                                } else {
                                    // The record names a log that could not be found, so it is
                                    // discarded as a failure.
                                    VLog.w("CrashSDK ".concat("UploadManager"), "file path is empty!");
                                    manager.incrementFailedCount();
                                    file2.delete();
                                }
                            }
                        } catch (Exception e3) {
                            // An exception on one record is logged, and the loop moves on to the
                            // next one without counting it.
                            VLog.w("CrashSDK ".concat("UploadManager"), str + " uploadFiles", e3);
                        }
                    }
                    i++;
                }
            }
        } catch (Exception e4) {
            // Catches failures outside the per-record handler, such as in the expiry pruning,
            // which ends the run.
            VLog.w("CrashSDK ".concat("UploadManager"), str + " uploadFiles", e4);
        }
    }
}
