/*
 * Uploads stored crash records while the device is online, in three passes that share one
 * CrashStatistics object from TaskHolder.instance. The passes handle pending foreground-start
 * records, then foreground crash records, then background crash records. In the second pass, Java
 * entries get a loaded log and native entries are merged from per-file records in the crash
 * directory's ne folder. Each pass deduplicates its list and reports entries through HttpRequest
 * with its own callback. It stops once a counter plus a stored report total reaches twice a
 * LimitConfig limit, and saves the unsent rest for a later run. The foreground and background
 * totals are written back to CrashSharedPreferences after their passes.
 */
package com.vivo.ic.crashcollector.task;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.config.LimitConfig;
import com.vivo.ic.crashcollector.crash.CompressedLog;
import com.vivo.ic.crashcollector.crash.CrashLoader;
import com.vivo.ic.crashcollector.crash.TextScanner;
import com.vivo.ic.crashcollector.crash.je.ComponentTags;
import com.vivo.ic.crashcollector.crash.ne.NativeErrorCollector;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgNameExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashProcessExtractor;
import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.upload.CrashFilePaths;
import com.vivo.ic.crashcollector.upload.UploadManager;
import com.vivo.ic.crashcollector.utils.AppUtils;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.CrashSharedPreferences;
import com.vivo.ic.crashcollector.utils.CrashStatistics;
import com.vivo.ic.crashcollector.utils.DirectoryDeleter;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.utils.PendingCollectCallback;
import com.vivo.ic.crashcollector.utils.RetryCollectCallback;
import com.vivo.ic.crashcollector.utils.UploadCollectCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vivo.util.VLog;

public class SendInfoTask implements ITask {
    @Override
    public void execute() {
        // Nothing happens when crashStatistics is unset or the network is down; no record is
        // loaded, sent or deleted in either case.
        AppInfoHolder taskHolder = TaskHolder.instance;
        CrashStatistics crashStatistics = taskHolder.crashStatistics;
        if (crashStatistics != null) {
            LimitConfig mLimit = ConfigHolder.config;
            // min caps both foreground passes and moveMax caps the background pass; each is
            // doubled at the comparison, so a max size of 5 allows up to 10 foreground reports
            // counted across runs.
            int min = mLimit.getMaxSize();
            int moveMax = mLimit.getMaxEntries();
            if (CrashCollectorUtil.isNetworkConnected()) {
                LogUtils2.log("SendHelper", "sendForegroundToServer");
                // Running total of foreground reports from earlier runs, 0 on first use; both
                // foreground passes add to it and it is stored back only after both finish.
                int forgroundTimes = CrashSharedPreferences.getInstance().getIntOrDefault(0, "vivo_crashsdk_foreground_reportTimes");
                // Each pass runs only when infoHelper is set, though the helper object itself is
                // not used; the loads and saves go through static CollectorInfoHelper calls.
                if (taskHolder.infoHelper != null) {
                    List<CollectorInfo> crashInfoList = new ArrayList<>();
                    List<CollectorInfo> crashList = CollectorInfoHelper.loadCrashList("vivo.foreground");
                    if (crashList != null && !crashList.isEmpty()) {
                        crashInfoList.addAll(crashList);
                    }
                    if (!crashInfoList.isEmpty()) {
                        // Deduplicated in place, so the cap and the leftover list below both work
                        // on the reduced list.
                        CrashCollectorUtil.removeDuplicates(crashInfoList);
                        // This method only resets totalCount and never raises it; any growth
                        // during the loop comes through the PendingCollectCallback it hands out,
                        // and the final value is added to forgroundTimes.
                        crashStatistics.totalCount = 0;
                        crashStatistics.crashFiles = new ArrayList<>();
                        for (int i = 0; i < crashInfoList.size(); i++) {
                            // Example: min 5 gives a cap of 10; with forgroundTimes 8, reporting
                            // continues only while totalCount stays below 2, and the first entry
                            // that fails the check ends the loop.
                            if (crashStatistics.totalCount + forgroundTimes < min * 2) {
                                try {
                                    HttpRequest.reportCollectorInfo(crashInfoList.get(i), new PendingCollectCallback(crashStatistics));
                                } catch (Exception e) {
                                    LogUtils2.log("SendHelper", "CrashCollector foregroundStartSendToServer error ");
                                }
                            } else {
                                VLog.i("CrashSDK " + "SendHelper",
                                        "foregroundStartSendToServer \uff1a report times too much!");
                                // Copies the current entry and all after it, so nothing unsent is
                                // lost; entries already passed to reportCollectorInfo are not
                                // saved again, even if that call threw.
                                for (int j = i; j < crashInfoList.size(); j++) {
                                    crashStatistics.crashFiles.add(crashInfoList.get(j));
                                }
                                break;
                            }
                        }
                        if (crashStatistics.crashFiles != null
                                && !crashStatistics.crashFiles.isEmpty()) {
                            // Leftover start records go back to storage through saveBackStartList
                            // for the next run.
                            CollectorInfoHelper.saveBackStartList(
                                    crashStatistics.crashFiles, true);
                        }
                        forgroundTimes += crashStatistics.totalCount;
                    }
                }
                if (TaskHolder.instance.infoHelper != null) {
                    List<CollectorInfo> crashInfoList = new ArrayList<>();
                    List<CollectorInfo> crashList = CollectorInfoHelper.loadCrashList(
                            "vivo.foreground.crash");
                    List<CollectorInfo> jeErrorInfoFromFile = null;
                    if (crashList != null && !crashList.isEmpty()) {
                        // One scanner carrying the package-name and process extractors is shared
                        // by every log load in this pass.
                        TextScanner textScanner = new TextScanner();
                        CrashPkgNameExtractor pkgNameExtractor = new CrashPkgNameExtractor();
                        textScanner.extractors.put("CrashPkgNameExtractor", pkgNameExtractor);
                        textScanner.extractors.size();
                        CrashProcessExtractor processExtractor = new CrashProcessExtractor();
                        textScanner.extractors.put("CrashProcessExtractor", processExtractor);
                        textScanner.extractors.size();
                        NativeErrorCollector nativeErrorCollector =
                                new NativeErrorCollector();
                        // Counts Java entries whose log load was attempted, whether or not a log
                        // was found, which limits the loads to 10 per run.
                        int count = 0;
                        for (CollectorInfo collectorInfo : crashList) {
                            if ("JE".equals(collectorInfo.crashInfo)) {
                                // Only the first 10 Java crashes get their log file loaded
                                boolean shouldLoad = count < 10;
                                if ("JE".equals(collectorInfo.crashInfo)) {
                                    LogUtils2.log("JeLoader", "saveJeFile");
                                    boolean logUpdated = false;
                                    // A log is loaded only for entries that lack a file name or a
                                    // file time, so entries enriched on an earlier run are not
                                    // scanned again.
                                    if (shouldLoad && (TextUtils.isEmpty(collectorInfo.logFileName)
                                            || collectorInfo.logFileTime == 0)) {
                                        long crashTime = collectorInfo.crashTime;
                                        String filename;
                                        // The tag is worked out once and cached in
                                        // ComponentTags.TAG, so later entries reuse it and skip
                                        // the system-app check.
                                        if (!TextUtils.isEmpty(ComponentTags.TAG)) {
                                            filename = ComponentTags.TAG;
                                        } else {
                                            if (AppUtils.isSystemApp(CrashCollector.getInstance().getContext()))
                                                filename = "system_app_crash";
                                            else
                                                filename = "data_app_crash";
                                            ComponentTags.TAG = filename;
                                        }
                                        // The log is searched under the JE crash path for the
                                        // entry's crash time, with the cached tag passed as the
                                        // file name.
                                        String src = CrashFilePaths.getCrashFilePath("JE");
                                        CompressedLog compressedResult = CrashLoader.loadLog(textScanner, crashTime, filename, src);
                                        // On a null result the entry keeps its empty log fields,
                                        // but it still counts toward the 10-load cap because
                                        // logUpdated is set either way.
                                        if (compressedResult != null) {
                                            collectorInfo.logFileName = compressedResult.fileName;
                                            collectorInfo.logFileTime = compressedResult.timestamp;
                                            LogUtils2.log("JeLoader", "je log filename is " + collectorInfo.logFileName);
                                        }
                                        logUpdated = true;
                                    }
                                    // Every Java entry is saved through UploadManager, loaded or
                                    // not, one entry per call.
                                    UploadManager.getInstance().saveCrashInfos("JE", Collections.singletonList(collectorInfo));
                                    if (logUpdated) {
                                        count++;
                                    }
                                }
                            } else if ("NE".equals(collectorInfo.crashInfo)) {
                                // Native entries from the list go to a collector separate from the
                                // one used for the per-file records below.
                                nativeErrorCollector.collect(collectorInfo);
                            } else {
                                // Entries of any other type are only logged here; they stay in
                                // crashList and are still merged and uploaded with the rest.
                                VLog.e("CrashSDK " + "SendHelper",
                                        "sendForegroundCrashToServer frontCrashList has error info");
                            }
                        }
                    }
                    if (TaskHolder.instance.infoHelper != null) {
                        String crashDirectory = CrashCollectorUtil.getCrashDirectory();
                        // Native crash records are also kept one per file in the ne folder of the
                        // crash directory.
                        File file = new File(crashDirectory + "/ne/");
                        if (file.exists()) {
                            LogUtils2.log("CollectorInfoHelper", "getNativeErrorInfoFromFile");
                            try {
                                File[] files = file.listFiles();
                                if (files != null) {
                                    // At most 10 files are read; with 11 or more, none are read
                                    // and the whole folder is removed, so those records are not
                                    // uploaded.
                                    if (files.length <= 10) {
                                        List<Long> launchTimes = new ArrayList<>();
                                        // Despite its name, this list holds the native records
                                        // read from files; it stays null when the folder is
                                        // missing or too large.
                                        jeErrorInfoFromFile = new ArrayList<>();
                                        NativeErrorCollector fileErrorCollector = new NativeErrorCollector();
                                        for (int i = 0; i < files.length; i++) {
                                            File neFile = files[i];
                                            if (neFile != null && neFile.exists()) {
                                                CollectorInfo info = CollectorInfoHelper.readCollectorInfo(files[i]);
                                                // Skip entries from an already seen launch
                                                if (info != null && !launchTimes.contains(info.launchTime)) {
                                                    jeErrorInfoFromFile.add(info);
                                                    launchTimes.add(Long.valueOf(info.launchTime));
                                                    fileErrorCollector.collect(info);
                                                }
                                                // Each visited file is deleted, including unreadable
                                                // ones and duplicates, so it is not read again on a
                                                // later run.
                                                neFile.delete();
                                            }
                                        }
                                    } else {
                                        // Too many native crash files: drop the whole directory
                                        DirectoryDeleter.deleteDirectory(CrashCollectorUtil.getCrashDirectory()
                                                + "/ne/");
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while reading keeps the native entries gathered so
                                // far for this run, since their files are already deleted.
                                LogUtils2.log("CollectorInfoHelper", "getNativeErrorInfoFromFile error");
                            }
                        }
                    }
                    // List entries and file entries are merged, then the combined list is
                    // deduplicated before reporting.
                    if (crashList != null && !crashList.isEmpty()) {
                        crashInfoList.addAll(crashList);
                    }
                    if (jeErrorInfoFromFile != null && !jeErrorInfoFromFile.isEmpty()) {
                        crashInfoList.addAll(jeErrorInfoFromFile);
                    }
                    if (!crashInfoList.isEmpty()) {
                        CrashCollectorUtil.removeDuplicates(crashInfoList);
                        crashStatistics.totalCount = 0;
                        crashStatistics.anrFiles = new ArrayList<>();
                        for (int i = 0; i < crashInfoList.size(); i++) {
                            CollectorInfo collectorInfo = crashInfoList.get(i);
                            if (collectorInfo != null) {
                                // lastUpdateTime tracks the newest log time over all entries,
                                // including those that end up over the cap, because it is updated
                                // before the cap check.
                                crashStatistics.lastUpdateTime = Math.max(crashStatistics.lastUpdateTime, collectorInfo.logFileTime);
                            }
                            // Uses the same budget as the first pass: totalCount restarts at zero,
                            // while forgroundTimes already carries the first pass's count.
                            if (crashStatistics.totalCount + forgroundTimes < min * 2) {
                                try {
                                    HttpRequest.reportCollectorInfo(collectorInfo, new RetryCollectCallback(crashStatistics));
                                } catch (Exception e) {
                                    LogUtils2.log("SendHelper", "CrashCollector foregroundCrashSendToServer error ");
                                }
                            } else {
                                VLog.i("CrashSDK " + "SendHelper",
                                        "foregroundCrashSendToServer \uff1a report times too much!");
                                for (int j = i; j < crashInfoList.size(); j++) {
                                    crashStatistics.anrFiles.add(crashInfoList.get(j));
                                }
                                break;
                            }
                        }
                        if (crashStatistics.anrFiles != null
                                && !crashStatistics.anrFiles.isEmpty()) {
                            // Unsent entries are split by crashType: type 2 is saved with false,
                            // every other type with true.
                            List<CollectorInfo> backInfoList = crashStatistics.anrFiles;
                            List<CollectorInfo> crashInfo1 = new ArrayList<>();
                            List<CollectorInfo> crashInfo2 = new ArrayList<>();
                            for (CollectorInfo info : backInfoList) {
                                if (info.crashType == 2) {
                                    crashInfo1.add(info);
                                } else {
                                    crashInfo2.add(info);
                                }
                            }
                            CollectorInfoHelper.saveCrashList(crashInfo1, false);
                            CollectorInfoHelper.saveCrashList(crashInfo2, true);
                        }
                        forgroundTimes += crashStatistics.totalCount;
                    }
                }
                CrashSharedPreferences foregroundPrefs = CrashSharedPreferences.getInstance();
                SharedPreferences.Editor foregroundEditor = foregroundPrefs.editor;
                // The total is written only when the shared editor exists; otherwise this run's
                // count is dropped and the stored value stays as it was.
                if (foregroundEditor != null) {
                    foregroundEditor.putInt("vivo_crashsdk_foreground_reportTimes", forgroundTimes);
                    foregroundPrefs.editor.commit();
                }
                // The background budget is separate, with its own stored total and the moveMax
                // limit.
                int backgroundTimes = CrashSharedPreferences.getInstance().getIntOrDefault(0, "vivo_crashsdk_background_reportTimes");
                // Reset even when there is no background list; this method never raises
                // successCount, so any growth during the loop comes through the
                // UploadCollectCallback it hands out.
                crashStatistics.successCount = 0;
                if (TaskHolder.instance.infoHelper != null) {
                    List<CollectorInfo> list = CollectorInfoHelper.loadCrashList("vivo.backcrash");
                    if (list != null && !list.isEmpty()) {
                        CrashCollectorUtil.removeDuplicates(list);
                        crashStatistics.logFiles = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            CollectorInfo collectorInfo = list.get(i);
                            if (collectorInfo != null) {
                                crashStatistics.lastUpdateTime = Math.max(crashStatistics.lastUpdateTime, collectorInfo.logFileTime);
                            }
                            // Example: moveMax 3 gives a cap of 6; with backgroundTimes 4,
                            // reporting continues only while successCount is below 2.
                            if (crashStatistics.successCount + backgroundTimes < moveMax * 2) {
                                try {
                                    HttpRequest.reportCollectorInfo(collectorInfo, new UploadCollectCallback(crashStatistics));
                                } catch (Exception e) {
                                    LogUtils2.log("SendHelper", "CrashCollector sendBackCrashToServer error ");
                                }
                            } else {
                                VLog.i("CrashSDK " + "SendHelper", "sendBackCrashToServer \uff1a report times too much!");
                                for (int j = i; j < list.size(); j++) {
                                    crashStatistics.logFiles.add(list.get(j));
                                }
                                break;
                            }
                        }
                        if (crashStatistics.logFiles != null
                                && !crashStatistics.logFiles.isEmpty()) {
                            // Leftover background entries are saved with false, the same flag used
                            // for crashType 2 entries in the foreground pass.
                            CollectorInfoHelper.saveCrashList(
                                    crashStatistics.logFiles, false);
                        }
                        backgroundTimes = crashStatistics.successCount + backgroundTimes;
                    }
                }
                CrashSharedPreferences backgroundPrefs = CrashSharedPreferences.getInstance();
                SharedPreferences.Editor backgroundEditor = backgroundPrefs.editor;
                if (backgroundEditor != null) {
                    // Stored the same way as the foreground total, and skipped the same way when
                    // no editor exists.
                    backgroundEditor.putInt("vivo_crashsdk_background_reportTimes", backgroundTimes);
                    backgroundPrefs.editor.commit();
                }
            }
        }
    }

    @Override
    public boolean isPersistTask() {
        // Always false, so the task reports itself as not persistent.
        return false;
    }
}
