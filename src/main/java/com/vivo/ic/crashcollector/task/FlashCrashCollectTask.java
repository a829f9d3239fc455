/*
 * Collects flash crash logs from the paths CrashFilePaths gives for JE and NE, turns each log into
 * a CollectorInfo record, and reports the records. execute() stops early without a context or
 * network. When the config enables collection, it picks a start time from the later of the last
 * crash time and the stored read time, capped at six hours ago. Two TextScanners, one per crash
 * kind, parse each loaded log, and the records go to UploadManager. They are then merged with
 * records kept in vivo.flashcrash, deduplicated and reported up to a cap, and any overflow is
 * written back to that file. Finally the read time is stored in a per-package SharedPreferences
 * file.
 */
package com.vivo.ic.crashcollector.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.crash.CompressedLog;
import com.vivo.ic.crashcollector.crash.CrashExtractor;
import com.vivo.ic.crashcollector.crash.CrashLoader;
import com.vivo.ic.crashcollector.crash.TextScanner;
import com.vivo.ic.crashcollector.crash.je.JavaCrashTags;
import com.vivo.ic.crashcollector.crash.ne.NativeCrashTags;
import com.vivo.ic.crashcollector.crash.stack.CrashFBGroundExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashJeMainStackExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashNeMainStackExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgNameExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgVerExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashProcessExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashRomVerExtractor;
import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.SdkInfo;
import com.vivo.ic.crashcollector.upload.CrashFilePaths;
import com.vivo.ic.crashcollector.upload.UploadManager;
import com.vivo.ic.crashcollector.utils.AppInfoHolder;
import com.vivo.ic.crashcollector.utils.CollectorCallback;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.AppUtils;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.CrashSharedPreferences;
import com.vivo.ic.crashcollector.utils.CrashStatistics;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.utils.ObjectFileUtils;
import com.vivo.ic.crashcollector.utils.SdkComponentRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vivo.util.VLog;

public class FlashCrashCollectTask implements ITask {
    /**
     * Default look-back of 172,800,000 ms, which is 48 hours, used when no read time has been
     * stored yet; the six-hour cap below then shortens it.
     */
    public static final long FORWARD_READ_LIMIT = 172800000L;
    public static final String TAG = "FlashCrashCollectTask";

    @Override
    public void execute() {
        LogUtils2.log(TAG, "FlashCrashCollectTask execute");
        Context context = CrashCollector.getInstance().getContext();
        // Returning here, or on no network, skips the commit at the end, so the stored read time
        // stays unchanged and the next run scans the same window.
        if (context == null) {
            return;
        }
        if (!CrashCollectorUtil.isNetworkConnected()) {
            return;
        }
        // Preferences file named from the package name plus .timestampmillis; this task keeps the
        // flash crash read time in it.
        SharedPreferences sp = context.getSharedPreferences(AppInfoHolder.sharedInfo.getPackageName() + ".timestampmillis",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Collection runs only when limits exist and collectFlashCrash is non-zero; otherwise the
        // else branch removes the stored read time.
        if (ConfigHolder.config.limits != null && ConfigHolder.config.limits.collectFlashCrash != 0) {
            // 是否启用flash crash
            LogUtils2.log(TAG, "FlashCrashCollectTask enable");
            long lastCrashTime = TaskHolder.instance.crashStatistics.lastUpdateTime;
            long lastReadTime = sp.getLong("vivo_crashsdk_flash_crash_read_time", 0L);
            // Zero means no read time is stored, either on the first run or after the key was
            // removed while collection was disabled.
            if (lastReadTime == 0) {
                lastReadTime = System.currentTimeMillis() - FORWARD_READ_LIMIT;
            }
            // The later of the two times wins, so logs older than either point are not loaded.
            // Example: lastCrashTime 0 and no stored read time give now minus 48 hours.
            long saveReadTime = Math.max(lastCrashTime, lastReadTime);
            LogUtils2.log(TAG, "FlashCrashCollectTask readTime:" + saveReadTime + " and lastCrashTime:" + lastCrashTime + " and lastReadTime:" + lastReadTime);
            if (saveReadTime > 0) {
                // Caps the window at six hours (21,600,000 ms). With the 48-hour default, or any
                // stored time older than six hours, saveReadTime becomes now minus 6 hours.
                if ((System.currentTimeMillis() - saveReadTime) >= 6 * 60 * 60 * 1000) {
                    // from 6 hour before current time
                    saveReadTime = System.currentTimeMillis() - 6 * 60 * 60 * 1000;
                }
                // Both scanners get the same extractors except the last one, a JE or NE main stack
                // extractor; after each log is matched, the collected values are read back by
                // name.
                TextScanner jeTextScanner = new TextScanner();
                jeTextScanner.addExtractor(new CrashPkgNameExtractor());
                jeTextScanner.addExtractor(new CrashProcessExtractor());
                jeTextScanner.addExtractor(new CrashFBGroundExtractor());
                jeTextScanner.addExtractor(new CrashPkgVerExtractor());
                jeTextScanner.addExtractor(new CrashProcessExtractor());
                jeTextScanner.addExtractor(new CrashRomVerExtractor());
                jeTextScanner.addExtractor(new CrashJeMainStackExtractor());
                // Declared once and reassigned for every log inside the loops below.
                CrashFBGroundExtractor mFBGroundExtractor;
                CrashProcessExtractor mProcessExtractor;
                CrashPkgVerExtractor mPkgVerExtractor;
                CrashRomVerExtractor mRomVerExtractor;
                CrashExtractor mJEMainStackExtractor;
                TextScanner neTextScanner = new TextScanner();
                neTextScanner.addExtractor(new CrashPkgNameExtractor());
                neTextScanner.addExtractor(new CrashProcessExtractor());
                neTextScanner.addExtractor(new CrashFBGroundExtractor());
                neTextScanner.addExtractor(new CrashPkgVerExtractor());
                neTextScanner.addExtractor(new CrashProcessExtractor());
                neTextScanner.addExtractor(new CrashRomVerExtractor());
                neTextScanner.addExtractor(new CrashNeMainStackExtractor());
                CrashNeMainStackExtractor mNEMainStackExtractor;
                CrashFBGroundExtractor mNEFBGroundExtractor;
                CrashProcessExtractor mNEProcessExtractor;
                CrashPkgVerExtractor mNEPkgVerExtractor;
                CrashRomVerExtractor mNERomVerExtractor;
                LogUtils2.log("FlashJeLoader", "saveFLashJE");
                String tags;
                // the tag is resolved once and cached
                if (TextUtils.isEmpty(JavaCrashTags.TAG)) {
                    if (AppUtils.isSystemApp(CrashCollector.getInstance().getContext())) {
                        tags = "system_app_crash";
                    } else {
                        tags = "data_app_crash";
                    }
                    JavaCrashTags.TAG = tags;
                } else {
                    tags = JavaCrashTags.TAG;
                }
                // Loads logs newer than saveReadTime that carry the resolved JE tag, from the JE
                // crash path.
                List<CompressedLog> jeLogs = CrashLoader.loadLogs(jeTextScanner, saveReadTime, tags, CrashFilePaths.getPath("JE"));
                // Stays null when no JE logs were found, which the merge step below checks.
                List<CollectorInfo> jeInfos = null;
                if (!jeLogs.isEmpty()) {
                    jeInfos = new ArrayList<>();
                    for (CompressedLog log : jeLogs) {
                        // Each record starts from a clone of the shared collectorInfo and is
                        // marked with isCrash 2 and crashInfo JE; the log's timestamp becomes the
                        // crash time.
                        CollectorInfo info = TaskHolder.instance.collectorInfo.clone();
                        info.isCrash = 2;
                        info.crashInfo = "JE";
                        info.crashTime = log.timestamp;
                        // Runs the scanner's extractors over this log's stream; the getExtractor
                        // lookups that follow read what they found.
                        CrashLoader.matchesCrashLog(jeTextScanner, log.stream);
                        mFBGroundExtractor = (CrashFBGroundExtractor) jeTextScanner.getExtractor("CrashFBGroundExtractor");
                        mPkgVerExtractor = (CrashPkgVerExtractor) jeTextScanner.getExtractor("CrashPkgVerExtractor");
                        mProcessExtractor = (CrashProcessExtractor) jeTextScanner.getExtractor("CrashProcessExtractor");
                        mRomVerExtractor = (CrashRomVerExtractor) jeTextScanner.getExtractor("CrashRomVerExtractor");
                        mJEMainStackExtractor = (CrashJeMainStackExtractor) jeTextScanner.getExtractor("JEMainStackExtractor");
                        // Foreground or background state comes from the log, with 2 passed as the
                        // fallback; the JE record also copies it into launchType.
                        info.crashType = (Integer) CrashLoader.provideValue(mFBGroundExtractor, 2);
                        info.launchType = info.crashType;
                        // Version name and code fall back to the cloned values. The code string
                        // must parse as an int, so "1203" gives 1203; a parse failure only logs a
                        // warning and keeps the cloned versionCode.
                        info.versionName = (String) CrashLoader.extractValue(mPkgVerExtractor, "verName", info.versionName);
                        try {
                            String vcode = (String) CrashLoader.extractValue(mPkgVerExtractor, "verCode", "");
                            if (!TextUtils.isEmpty(vcode)) {
                                info.versionCode = Integer.parseInt(vcode);
                            }
                        } catch (NumberFormatException e) {
                            VLog.w("CrashSDK " + "FlashJeLoader", "versioncode parse error", e);
                        }
                        info.processName = (String) CrashLoader.provideValue(mProcessExtractor, info.processName);
                        info.rv = (String) CrashLoader.provideValue(mRomVerExtractor, info.rv);
                        // When the stack extractor yields no stack_id, a fixed string is used with
                        // its first two word characters replaced by ne, so the record still has a
                        // stackId before createCrashId builds exceptionId from it.
                        String stackId = (String) mJEMainStackExtractor.getExtractedValue("", "stack_id");
                        if (TextUtils.isEmpty(stackId)) {
                            stackId = "f2ea3bc8d38f672e57be5affe1d984ed35702379bc9fb12925c519f243607ee9".replaceFirst("\\w{2}", "ne");
                        }
                        info.stackId = stackId;
                        info.exceptionId = CrashCollectorUtil.createCrashId(info);
                        // The stack content is read even when logs are not sent, because the SDK
                        // lookup below matches against it. Only the copy stored on the record
                        // depends on isSendLog and is cut to 3000 characters; a 5000-character
                        // stack keeps characters 0 to 2999.
                        String error_log = (String) mJEMainStackExtractor.getExtractedValue("", "stack_content");
                        if (CrashCollector.getInstance().isSendLog()) {
                            if (!TextUtils.isEmpty(error_log)) {
                                info.error_log = error_log.substring(0, Math.min(3000, error_log.length()));
                            }
                        }
                        SdkComponentRegistry.getInstance();
                        // A matching SDK sets componentName and componentType, each only when the
                        // SDK's value is non-empty.
                        SdkInfo sdkInfo = SdkComponentRegistry.findSdkByPackage(error_log);
                        if (sdkInfo != null) {
                            if (!TextUtils.isEmpty(sdkInfo.sdkName)) {
                                info.componentName = sdkInfo.sdkName;
                            }
                            if (!TextUtils.isEmpty(sdkInfo.sdkType)) {
                                info.componentType = sdkInfo.sdkType;
                            }
                        }
                        // The source file name and time go on the record along with the crash
                        // time.
                        info.logFileName = log.fileName;
                        info.logFileTime = log.timestamp;
                        LogUtils2.log("FlashJeLoader", "flash je log filename is " + info.logFileName);
                        jeInfos.add(info);
                    }
                    UploadManager.getInstance();
                    // This run's JE records are handed to UploadManager as one batch under the JE
                    // key before any reporting; the upload calls at the end send each kind.
                    UploadManager.saveCrashInfos("JE", jeInfos);
                }
                LogUtils2.log("FlashNeLoader", "saveFLashNE");
                // Same cached tag resolution as for JE, using the native crash tag names.
                if (TextUtils.isEmpty(NativeCrashTags.tag)) {
                    if (AppUtils.isSystemApp(CrashCollector.getInstance().getContext())) {
                        tags = "system_app_native_crash";
                    } else {
                        tags = "data_app_native_crash";
                    }
                    NativeCrashTags.tag = tags;
                } else {
                    tags = NativeCrashTags.tag;
                }
                List<CompressedLog> neLogs = CrashLoader.loadLogs(neTextScanner, saveReadTime, tags, CrashFilePaths.getPath("NE"));
                List<CollectorInfo> neInfos = null;
                if (!neLogs.isEmpty()) {
                    neInfos = new ArrayList<>();
                    // Mirrors the JE loop with the NE scanner and crashInfo NE.
                    for (CompressedLog log : neLogs) {
                        CollectorInfo info = TaskHolder.instance.collectorInfo.clone();
                        info.isCrash = 2;
                        info.crashInfo = "NE";
                        info.crashTime = log.timestamp;
                        CrashLoader.matchesCrashLog(neTextScanner, log.stream);
                        mNEFBGroundExtractor = (CrashFBGroundExtractor) neTextScanner.getExtractor("CrashFBGroundExtractor");
                        mNEPkgVerExtractor = (CrashPkgVerExtractor) neTextScanner.getExtractor("CrashPkgVerExtractor");
                        mNEProcessExtractor = (CrashProcessExtractor) neTextScanner.getExtractor("CrashProcessExtractor");
                        mNERomVerExtractor = (CrashRomVerExtractor) neTextScanner.getExtractor("CrashRomVerExtractor");
                        mNEMainStackExtractor = (CrashNeMainStackExtractor) neTextScanner.getExtractor("NEMainStackExtractor");
                        // Unlike the JE branch, this one leaves launchType as cloned.
                        info.crashType = (Integer) CrashLoader.provideValue(mNEFBGroundExtractor, 2);
                        info.versionName = (String) CrashLoader.extractValue(mNEPkgVerExtractor, "verName", info.versionName);
                        try {
                            String vcode = (String) CrashLoader.extractValue(mNEPkgVerExtractor, "verCode", "");
                            if (!TextUtils.isEmpty(vcode)) {
                                info.versionCode = Integer.parseInt(vcode);
                            }
                        } catch (NumberFormatException e) {
                            VLog.w("CrashSDK " + "FlashNeLoader", "versioncode parse error", e);
                        }
                        info.processName = (String) CrashLoader.provideValue(mNEProcessExtractor, info.processName);
                        info.rv = (String) CrashLoader.provideValue(mNERomVerExtractor, info.rv);
                        String stackId = (String) mNEMainStackExtractor.getExtractedValue("", "stack_id");
                        if (TextUtils.isEmpty(stackId)) {
                            stackId = "f2ea3bc8d38f672e57be5affe1d984ed35702379bc9fb12925c519f243607ee9".replaceFirst("\\w{2}", "ne");
                        }
                        info.stackId = stackId;
                        info.exceptionId = CrashCollectorUtil.createCrashId(info);
                        // Here the stack content is read only when logs are sent, and native
                        // crashes get no SDK lookup.
                        if (CrashCollector.getInstance().isSendLog()) {
                            String error_log = (String) mNEMainStackExtractor.getExtractedValue("", "stack_content");
                            if (!TextUtils.isEmpty(error_log)) {
                                info.error_log = error_log.substring(0, Math.min(3000, error_log.length()));
                            }
                        }
                        info.logFileName = log.fileName;
                        info.logFileTime = log.timestamp;
                        LogUtils2.log("FlashNeLoader", "flash ne log filename is " + info.logFileName);
                        neInfos.add(info);
                    }
                    UploadManager.getInstance();
                    UploadManager.saveCrashInfos("NE", neInfos);
                }
                // Combines this run's JE and NE records; either list is null when its kind had no
                // logs.
                List<CollectorInfo> crashInfos = new ArrayList<>();
                if (jeInfos != null) {
                    crashInfos.addAll(jeInfos);
                }
                if (neInfos != null) {
                    crashInfos.addAll(neInfos);
                }
                com.vivo.ic.crashcollector.task.AppInfoHolder taskInfo = TaskHolder.instance;
                CrashStatistics crashStatistics = taskInfo.crashStatistics;
                // Connectivity is checked again before reporting. When it is down, reporting is
                // skipped and execution goes straight to the upload calls.
                if (CrashCollectorUtil.isNetworkConnected()) {
                    // The report count is read from preferences, starting at 0, and is saved again
                    // through saveReportTimes after the loop.
                    crashStatistics.callbackCount = CrashSharedPreferences.getInstance().getIntOrDefault(0, "vivo_crashsdk_flash_crash_reportTimes");
                    if (taskInfo.infoHelper != null && !crashInfos.isEmpty()) {
                        // Records kept back earlier in vivo.flashcrash are merged in and
                        // duplicates removed, so they are retried together with new ones.
                        List<CollectorInfo> readCrashList = CollectorInfoHelper.loadCrashList("vivo.flashcrash");
                        if (readCrashList != null && !readCrashList.isEmpty()) {
                            crashInfos.addAll(readCrashList);
                        }
                        CrashCollectorUtil.removeDuplicates(crashInfos);
                        crashStatistics.failedInfos = new ArrayList<CollectorInfo>();
                        // The cap is twice getMaxEntries and is tested against callbackCount; each
                        // CollectorCallback is given crashStatistics. For example, maxEntries 5
                        // allows reports while the count is below 10.
                        for (int i = 0; i < crashInfos.size(); i++) {
                            // once the report limit is reached, the rest is kept for later
                            if (crashStatistics.callbackCount < ConfigHolder.config.getMaxEntries() * 2) {
                                try {
                                    HttpRequest.reportCollectorInfo(crashInfos.get(i), new CollectorCallback(crashStatistics));
                                } catch (Exception e) {
                                    LogUtils2.log("SendHelper", "CrashCollector sendFlashCrashToServer error ");
                                }
                            } else {
                                VLog.i("CrashSDK SendHelper", "sendFlashCrashToServer ： report times too much!");
                                // Moves the current entry and every later one into failedInfos; i
                                // ends at the list size, and the break leaves the for loop.
                                while (i < crashInfos.size()) {
                                    crashStatistics.failedInfos.add(crashInfos.get(i));
                                    i++;
                                }
                                break;
                            }
                        }
                        // Only overflow records are written back; when nothing overflowed, this
                        // step does not write vivo.flashcrash.
                        if (crashStatistics.failedInfos != null && !crashStatistics.failedInfos.isEmpty()) {
                            List<CollectorInfo> infos = crashStatistics.failedInfos;
                            if (infos != null && !infos.isEmpty()) {
                                int maxSize = ConfigHolder.config.getMaxSize();
                                List<CollectorInfo> flashCrash = CollectorInfoHelper.readObjectList(new File(CrashCollectorUtil.getCrashDirectory() + File.separator + "vivo.flashcrash"), true);
                                if (flashCrash != null && !flashCrash.isEmpty()) {
                                    // Records already in the file are appended after this run's
                                    // overflow records.
                                    infos.addAll(flashCrash);
                                }
                                // Keeps the last maxSize entries. With 12 entries and maxSize 10,
                                // subList(2, 12) drops the first two, which are overflow records
                                // from this run; the new ArrayList copies the subList view.
                                if (infos.size() >= maxSize) {
                                    LogUtils2.log("CollectorInfoHelper", "writeFlashCrashInfoToFile over size");
                                    infos = new ArrayList<>(infos.subList(infos.size() - maxSize, infos.size()));
                                }
                                // Stores the merged, trimmed list under vivo.flashcrash in the
                                // crash directory.
                                ObjectFileUtils.writeObjectToDir(infos, CrashCollectorUtil.getCrashDirectory(), "vivo.flashcrash");
                            } else {
                                LogUtils2.log("CollectorInfoHelper", "writeFlashCrashInfoToFile but infos is null");
                            }
                        }
                        CrashSharedPreferences.getInstance().saveReportTimes(crashStatistics.callbackCount);
                    }
                }
                // Both upload kinds run whenever collection is enabled and the window is positive,
                // even if no logs were loaded or the network check failed.
                UploadManager.getInstance().upload("JE");
                UploadManager.getInstance().upload("NE");
            }
            // save current time
            edit.putLong("vivo_crashsdk_flash_crash_read_time", System.currentTimeMillis());
        } else {
            // Removing the key makes the next enabled run start from the 48-hour default, which
            // the six-hour cap then shortens.
            edit.remove("vivo_crashsdk_flash_crash_read_time");
        }
        // commit writes synchronously and applies either the new read time or the removal. The
        // stored time is taken after processing, so the next run reads from that point on.
        edit.commit();
    }

    /**
     * Not a persisted task, unlike HotStartTask.
     */
    @Override
    public boolean isPersistTask() {
        return false;
    }
}
