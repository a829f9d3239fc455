/*
 * Turns the platform's ANR logs into CollectorInfo records and saves them for upload.
 * readAndStoreAnr limits reads per day with a counter in SharedPreferences and restores a
 * serialized timestamp. It loads the logs newer than that timestamp and runs the subclass's
 * extractors over each one. The extracted fields are copied onto a clone of the launch info. It
 * then persists the newest crash time and the current launcher info, and deletes the anr and debug
 * directories. The prefs field is assigned in readAndStoreAnr and read by
 * getLastLauncherInfoFromFile, so that read happens only after the assignment.
 */
package com.vivo.ic.crashcollector.crash.anr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.AnrConfig;
import com.vivo.ic.crashcollector.crash.CompressedLog;
import com.vivo.ic.crashcollector.crash.CrashLoader;
import com.vivo.ic.crashcollector.crash.stack.AnrMainStackExtractor;
import com.vivo.ic.crashcollector.crash.stack.AnrMainThreadStatusExtractor;
import com.vivo.ic.crashcollector.crash.stack.AnrSubjectStackExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashFBGroundExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgVerExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashProcessExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashRomVerExtractor;
import com.vivo.ic.crashcollector.factory.OsFactory;
import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.task.TaskHolder;
import com.vivo.ic.crashcollector.upload.CrashFilePaths;
import com.vivo.ic.crashcollector.upload.UploadManager;
import com.vivo.ic.crashcollector.utils.AppInfoHolder;
import com.vivo.ic.crashcollector.utils.AppUtils;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.DirectoryDeleter;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.utils.StreamCloseUtil;
import com.vivo.security.SecurityCipher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

import vivo.util.VLog;

/**
 * readAndStoreAnr casts this to DefaultAnrLoader to reach its extractors, so any instance that
 * calls it must be a DefaultAnrLoader.
 */
public abstract class AnrLoader {
    private static final String TAG = "BaseLoader";
    /**
     * Chosen once per process, on the first read, from whether the app is a system app, and reused
     * as the log tag after that.
     */
    public static String dropBoxTag;
    /**
     * Launcher info stored by the previous run, restored from prefs; when present it is cloned for
     * each ANR instead of the current launch info.
     */
    public CollectorInfo lastLauncherInfo;
    public String mAnrDirPath;
    public String mDebugDirPath;
    public Context mContext;
    /**
     * Set true on the first read that passes the throttle and never cleared in this class, so
     * later calls on the same instance return at once.
     */
    public boolean mIsLoading;
    /**
     * Lower bound in epoch milliseconds for the logs to load, clamped into the last 30 days before
     * use.
     */
    public long lastReadAnrTime = 0L;
    public SharedPreferences prefs;

    public AnrLoader() {
        new ArrayList<>();
        this.prefs = null;
        this.mContext = CrashCollector.getInstance().getContext();
    }

    /**
     * Does nothing unless OsFactory reports a supported OS and a context is given; each step below
     * depends on the fields set by the step before it.
     */
    public final void readAndStoreAnr(Context context) {
        long readTimeStampFromFile;
        if (!OsFactory.getInstance().isVivo()) {
            return;
        }
        if (context == null || this.mIsLoading) {
            return;
        }
        this.prefs = context.getApplicationContext().getSharedPreferences(AppInfoHolder.sharedInfo.getPackageName() + ".timestampmillis", 0);
        // When nothing is stored yet, the default of now counts as today, so the first call
        // compares the counter (0) against the limit.
        long lastReadTime = this.prefs.getLong("last_read_anr_time", System.currentTimeMillis());
        int readTimes = this.prefs.getInt("has_read_anr_times", 0);
        SharedPreferences.Editor edit = this.prefs.edit();
        // Example: with a limit of 3 and readTimes already 3 today, the method returns; on the
        // first call of a new day the counter restarts at 1.
        if (DateUtils.isToday(lastReadTime)) {
            if (readTimes >= AnrConfig.instance.getMaxReadTimes()) {
                LogUtils2.info(TAG, "read time over limit");
                return;
            }
            edit.putInt("has_read_anr_times", readTimes + 1);
        } else {
            edit.putInt("has_read_anr_times", 1);
        }
        edit.putLong("last_read_anr_time", System.currentTimeMillis());
        // commit writes synchronously before any log is scanned, so a read that fails later still
        // uses up one of the day's attempts.
        edit.commit();
        this.mContext = context;
        this.mAnrDirPath = CrashCollectorUtil.getCrashDirectory() + "/anr/";
        this.mDebugDirPath = CrashCollectorUtil.getCrashDirectory() + "/debug/";
        this.mIsLoading = true;
        LogUtils2.info(TAG, "readAndStorageAnr");
        if (!this.mIsLoading) {
            LogUtils2.info(TAG, "mIsLoading is false");
            return;
        }
        // The file holds a single serialized Long, written at the end of this method by
        // writeObject.
        String str = CrashCollectorUtil.getCrashDirectory() + "/timestamp";
        long currentTimeMillis = System.currentTimeMillis();
        File file = new File(str);
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                objectInputStream = new ObjectInputStream(fileInputStream);
                readTimeStampFromFile = ((Long) objectInputStream.readObject()).longValue();
                objectInputStream.close();
                fileInputStream.close();
            } else {
                // With no file, the bound is now, so logs older than this first read are not
                // loaded.
                readTimeStampFromFile = currentTimeMillis;
            }
        } catch (EOFException e) {
            VLog.w("CrashSDK ObjectReadAndWriteUtil", "readTimeStampFromFile " + e);
            // An EOF means the stored object is empty or cut short, so the bound falls back to
            // now, as on a first run.
            readTimeStampFromFile = currentTimeMillis;
            // an empty or truncated timestamp file is discarded
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e2) {
            }
        } catch (Exception e3) {
            VLog.w("CrashSDK ObjectReadAndWriteUtil", "readTimeStampFromFile " + e3);
            // Other read or cast errors also fall back to now, but the file is kept.
            readTimeStampFromFile = currentTimeMillis;
        } finally {
            StreamCloseUtil.closeObjectInputStream(objectInputStream);
            StreamCloseUtil.closeFileInputStream(fileInputStream);
        }
        this.lastReadAnrTime = readTimeStampFromFile;
        this.lastLauncherInfo = getLastLauncherInfoFromFile();
        LogUtils2.info(TAG, "last read anr timestamp:" + this.lastReadAnrTime);
        DefaultAnrLoader loader = (DefaultAnrLoader) this;
        ArrayList<CollectorInfo> anrInfoList = new ArrayList<>();
        // A stored time ahead of the clock would skip every log, so it is pulled back to now.
        if (loader.lastReadAnrTime > System.currentTimeMillis()) {
            loader.lastReadAnrTime = System.currentTimeMillis();
        }
        // look back at most 30 days
        if (System.currentTimeMillis() - loader.lastReadAnrTime >= 2592000000L) {
            loader.lastReadAnrTime = System.currentTimeMillis() - 2592000000L;
        }
        String tag;
        if (TextUtils.isEmpty(dropBoxTag)) {
            if (AppUtils.isSystemApp(CrashCollector.getInstance().getContext())) {
                tag = "system_app_anr";
            } else {
                tag = "data_app_anr";
            }
            dropBoxTag = tag;
        } else {
            tag = dropBoxTag;
        }
        // Returns the compressed logs for the tag that are newer than the bound; the last
        // element's crash time is what gets persisted as the next bound.
        ArrayList<CompressedLog> logs = CrashLoader.loadLogs(loader.extractors, loader.lastReadAnrTime, tag,
                CrashFilePaths.forType("ANR"));
        if (!logs.isEmpty()) {
            LogUtils2.info("DropBoxLoader", "find anr list:" + logs.size());
            for (int index = 0; index < logs.size(); index++) {
                CompressedLog log = logs.get(index);
                long launchTime = loader.lastReadAnrTime;
                // Without current launch info, info stays null and the log is skipped, so it adds
                // nothing to the list and does not move the stored bound.
                CollectorInfo launchInfo = TaskHolder.instance.collectorInfo;
                CollectorInfo info;
                if (launchInfo == null) {
                    info = null;
                } else {
                    if (loader.lastLauncherInfo == null) {
                        info = launchInfo.clone();
                        // The clone is stamped with the read bound as its launch time, since no
                        // earlier launcher record exists to supply one.
                        info.launchTime = launchTime;
                        info.launchType = 2;
                        info.crashType = 2;
                    } else {
                        info = loader.lastLauncherInfo.clone();
                    }
                    info.isCrash = 1;
                    info.crashInfo = "ANR";
                }
                if (info != null && log != null) {
                    // Every log but the last is marked 2 and the last is marked 1; for three logs
                    // the values are 2, 2, 1.
                    info.isCrash = 2;
                    if (index == logs.size() - 1) {
                        info.isCrash = 1;
                    }
                    GZIPInputStream stream = log.stream;
                    // Feeds the whole decompressed log through every registered extractor; the
                    // lookups below then read what each one captured.
                    loader.extractors.scan(new BufferedReader(new InputStreamReader(stream)));
                    CrashFBGroundExtractor fbGroundExtractor = (CrashFBGroundExtractor) loader.extractors.getExtractor("CrashFBGroundExtractor");
                    CrashPkgVerExtractor pkgVerExtractor = (CrashPkgVerExtractor) loader.extractors.getExtractor("CrashPkgVerExtractor");
                    CrashProcessExtractor processExtractor = (CrashProcessExtractor) loader.extractors.getExtractor("CrashProcessExtractor");
                    CrashRomVerExtractor romVerExtractor = (CrashRomVerExtractor) loader.extractors.getExtractor("CrashRomVerExtractor");
                    AnrMainThreadStatusExtractor threadStatusExtractor = (AnrMainThreadStatusExtractor) loader.extractors.getExtractor("AnrMainThreadStatusExtractor");
                    AnrMainStackExtractor mainStackExtractor = (AnrMainStackExtractor) loader.extractors.getExtractor("AnrMainStackExtractor");
                    AnrSubjectStackExtractor subjectStackExtractor = (AnrSubjectStackExtractor) loader.extractors.getExtractor("AnrSubjectStackExtractor");
                    info.crashTime = log.timestamp;
                    // crashType becomes 2 when the foreground or background extractor yields
                    // nothing.
                    info.crashType = (Integer) CrashLoader.provideValue(fbGroundExtractor, Integer.valueOf(2));
                    info.versionName = (String) CrashLoader.extractValue(pkgVerExtractor, "verName", info.versionName);
                    try {
                        // An empty or non-numeric version code leaves the versionCode already
                        // copied from the launch info in place.
                        String versionCode = (String) CrashLoader.extractValue(pkgVerExtractor, "verCode", "");
                        if (!TextUtils.isEmpty(versionCode)) {
                            info.versionCode = Integer.parseInt(versionCode);
                        }
                    } catch (NumberFormatException e) {
                        VLog.w("CrashSDK DropBoxLoader", "versioncode parse error", e);
                    }
                    info.processName = (String) CrashLoader.provideValue(processExtractor, info.processName);
                    info.rv = (String) CrashLoader.provideValue(romVerExtractor, info.rv);
                    info.anrThreadStatus = (String) CrashLoader.provideValue(threadStatusExtractor, "");
                    String stackId = (String) CrashLoader.extractValue(mainStackExtractor, "stack_id", "");
                    String stackContent = (String) CrashLoader.extractValue(mainStackExtractor, "stack_content", "");
                    // The subject stack is used when either the main stack id or its content is
                    // missing.
                    if (TextUtils.isEmpty(stackId) || TextUtils.isEmpty(stackContent)) {
                        stackId = (String) CrashLoader.extractValue(subjectStackExtractor, "stack_id", "");
                        stackContent = (String) CrashLoader.extractValue(subjectStackExtractor, "stack_content", "");
                    }
                    // fallback id when no stack could be extracted
                    if (TextUtils.isEmpty(stackId)) {
                        // Constant id whose first three word characters are replaced with "anr",
                        // so ANRs with no stack share one id.
                        stackId = "f2ea3bc8d38f672e57be5affe1d984ed35702379bc9fb12925c519f243607ee9"
                                .replaceFirst("\\w{3}", "anr");
                    }
                    info.stackId = stackId;
                    if (CrashCollector.getInstance().isSendLog() && !TextUtils.isEmpty(stackContent)) {
                        // Only the first 3000 characters are sent; for example, a 5000-character
                        // stack is cut to 3000, and a shorter one is kept whole.
                        info.error_log = stackContent.substring(0, Math.min(3000, stackContent.length()));
                    }
                    info.logFileName = log.fileName;
                    // Computed after every other field is set, since the id is derived from the
                    // filled-in info.
                    info.exceptionId = CrashCollectorUtil.createCrashId(info);
                    anrInfoList.add(info);
                }
            }
        }
        if (TaskHolder.instance.collectorInfo != null && !anrInfoList.isEmpty()) {
            // Last crash info is written only when there is current launch info and at least one
            // ANR was built.
            CollectorInfoHelper.writeLastCrashInfo(anrInfoList);
        } else {
            LogUtils2.info(TAG, "last not has anr!!!");
        }
        // Called even for an empty list.
        UploadManager.saveCrashInfos("ANR", anrInfoList);
        // With no new ANRs the bound is written back unchanged; otherwise the last info's crash
        // time becomes the next bound.
        long lastCrashTime = loader.lastReadAnrTime;
        if (!anrInfoList.isEmpty()) {
            LogUtils2.info("DropBoxLoader", "anr info list size:" + anrInfoList.size());
            lastCrashTime = anrInfoList.get(anrInfoList.size() - 1).crashTime;
        }
        String str2 = CrashCollectorUtil.getCrashDirectory() + "/timestamp";
        LogUtils2.info("ObjectReadAndWriteUtil", "writeTimeStampToFile start");
        File file2 = new File(str2);
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            if (!file2.exists()) {
                file2.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file2);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // Overwrites the file with one Long, the same format that is read back at the top of
            // this method.
            objectOutputStream.writeObject(Long.valueOf(lastCrashTime));
            objectOutputStream.flush();
        } catch (Exception e6) {
            VLog.w("CrashSDK ObjectReadAndWriteUtil", "writeTimeStampToFile " + e6.getMessage());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("msg", e6.getMessage());
            // A failed write is reported over HTTP along with its message; the old file contents
            // may then stay in place.
            HttpRequest.reportStartPoint(301, hashMap);
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Exception e7) {
                    LogUtils2.debug("g0", "ObjectOutputStream close ");
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e8) {
                    LogUtils2.debug("g0", "FileOutputStream close ");
                }
            }
        }
        // Saved after the scan, so the next run clones this session's launcher info for the ANRs
        // it finds.
        saveLauncherInfo();
        try {
            if (!CrashCollector.getInstance().isDebugMode()) {
                // Both working directories are removed only outside debug mode, where they are
                // kept for inspection.
                DirectoryDeleter.deleteDirectory(this.mAnrDirPath);
                DirectoryDeleter.deleteDirectory(this.mDebugDirPath);
            }
        } catch (Exception e9) {
            VLog.w("CrashSDK " + TAG, "deleteDirectory ");
        }
    }

    /**
     * Reads the launcher JSON saved by saveLauncherInfo and returns null when the context is
     * missing, the string is empty, or decoding or parsing fails.
     */
    private CollectorInfo getLastLauncherInfoFromFile() {
        if (this.mContext == null) {
            return null;
        }
        String launcherInfo = this.prefs.getString("last_load_launcher_info", "").trim();
        boolean isEncrypted = this.prefs.getBoolean("launcher_info_is_encrypt", false);
        if (!TextUtils.isEmpty(launcherInfo)) {
            try {
                // Decoding needs encryption to be on now and the stored flag to show that the
                // value was saved encrypted; otherwise the text is parsed as plain JSON.
                if (CrashCollector.getInstance().isEncrypt() && isEncrypted) {
                    try {
                        // If decoding throws, the stored text is kept as is and JSON parsing
                        // decides whether it can be used.
                        launcherInfo = new SecurityCipher(CrashCollector.getInstance().getContext()).decodeString(launcherInfo);
                    } catch (Exception e) {
                        LogUtils2.info("SecurityCipherUtil", "got JVQException ", e);
                    }
                }
                if (TextUtils.isEmpty(launcherInfo)) {
                    return null;
                }
                CollectorInfo collectorInfo = new CollectorInfo();
                collectorInfo.jsonToInfo(new JSONObject(launcherInfo), collectorInfo);
                // Unset values (-1 for launchType, 0 for crashType) default to 2, the same values
                // given to a fresh clone in readAndStoreAnr.
                if (collectorInfo.launchType == -1) {
                    collectorInfo.launchType = 2;
                }
                if (collectorInfo.crashType == 0) {
                    collectorInfo.crashType = 2;
                }
                return collectorInfo;
            } catch (Exception e2) {
                VLog.w("CrashSDK " + TAG, "getLastLauncherInfoFromFile ");
            }
        }
        return null;
    }

    /**
     * Stores the current collector JSON and whether encryption is on in the same prefs file that
     * readAndStoreAnr opens, so the next read knows whether to decode it.
     */
    public static void saveLauncherInfo() {
        Context context = CrashCollector.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences(AppInfoHolder.sharedInfo.getPackageName() + ".timestampmillis", 0).edit();
        String launcherInfo = com.vivo.ic.crashcollector.task.AppInfoHolder.getCollectorInfoJson("");
        edit.putBoolean("launcher_info_is_encrypt", CrashCollector.getInstance().isEncrypt());
        edit.putString("last_load_launcher_info", launcherInfo);
        edit.commit();
    }
}
