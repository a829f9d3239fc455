/*
 * Stores data events as files in the module file directory, with a database record for each, and
 * later uploads those files one at a time. saveFileEvent copies an event's bytes to disk and
 * inserts a FileEventRecord. reportFromDb reads a module's records, filters them by config and
 * file state, and uploads each through FileUploader. After each upload it blocks on the shared
 * lock until that record's DelayUploadCallback notifies or 16 seconds pass. The static
 * uploadingModules map keeps a second pass for the same module from starting while the flag is
 * set, and retryModules lets an empty pass make the next unforced pass return early. A successful
 * upload deletes the file and the record and reports a single event carrying the returned uri; a
 * failed one raises the record's retry count until the file is discarded.
 */
package app.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleStateRecorder;

import app.common.FileCleanUtil;
import app.common.MapUtils;
import event.QualityManager;
import filedb.FileEventDao;
import filedb.FileEventRecord;
import app.network.NetworkListener;
import app.network.NetworkListenerRegistry;
import app.prefs.TrackerPrefs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class FileManager implements NetworkListener {
    /**
     * Created lazily by getInstance.
     */
    public static FileManager instance = null;
    public static final String TAG = RuleUtil.genTag("FileManager");
    /**
     * Per-module busy flag: reportFromDb sets it to true before querying the database, and
     * markNotBusy resets it; a missing key reads as false.
     */
    public static final ConcurrentHashMap<String, Boolean> uploadingModules = new ConcurrentHashMap<>();
    /**
     * Per-module skip flag: when true, the next unforced reportFromDb clears it and returns
     * without uploading; onNetworkChanged empties the whole map.
     */
    public static final ConcurrentHashMap<String, Boolean> retryModules = new ConcurrentHashMap<>();
    public final Context appContext;
    /**
     * Monitor shared between reportFromDb, which waits on it after each upload, and
     * DelayUploadCallback, which calls notifyAll on it when the upload ends.
     */
    public final Object lock;

    public FileManager() {
        this.appContext = TrackerConfigImpl.getInstance().getContext();
        this.lock = new Object();
        // Registering here lets onNetworkChanged clear retryModules for the instance that
        // getInstance hands out.
        NetworkListenerRegistry.register(this);
    }

    /**
     * fileUri and retryCount are stored as given: saveFileEvent passes null and 0 or 1 for a new
     * file, and the immediate path passes the returned uri and 0.
     */
    public static FileEventRecord buildEventRecord(DataEvent event, String fileUri, int retryCount, String fileName) {
        FileEventRecord record;
        // Without a rid the no-argument constructor is used; otherwise the event's rid is kept on
        // the record.
        if (TextUtils.isEmpty(event.getRid())) {
            record = new FileEventRecord();
        } else {
            record = new FileEventRecord(event.getRid());
        }
        record.setModuleId(event.getModuleId());
        record.fileName = fileName;
        record.setEventId(event.getEventId());
        record.setEventTime(event.getStartTime());
        record.uri = fileUri;
        record.retryCount = retryCount;
        Map<String, String> params = event.getParams();
        // The record keeps the same map object that getParams returned, so the keys
        // reportSingleEvent adds later end up in it.
        record.params = params;
        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(event.getModuleId(), event.getEventId());
        int delay = 0;
        // The regular-report param gives the delay in hours; a non-numeric value is logged and
        // leaves the delay at 0.
        if (params != null && params.containsKey("_vcode_regular_report")) {
            try {
                String value = params.get("_vcode_regular_report");
                if (value != null) {
                    delay = Integer.parseInt(value);
                }
            } catch (NumberFormatException e2) {
                LogUtil.e(TAG, "parse delay time error!");
            }
        }
        // A positive random delay from the event config replaces the param value.
        if (eventConfig != null && eventConfig.getRandomDelay() > 0) {
            delay = eventConfig.getRandomDelay();
        }
        // delay is given in hours and capped at 12
        if (delay < 0) {
            delay = 0;
        } else if (delay > 12) {
            delay = 12;
        }
        // Example: delay 2 gives nextInt(7200000), a delay of 0 to 7,199,999 ms. The 12-hour cap
        // keeps the bound at 43,200,000, which fits in an int, and a delay of 0 skips Random
        // because nextInt needs a positive bound.
        int timeForDelayReport = delay > 0 ? new Random().nextInt(3600000 * delay) : 0;
        LogUtil.d(TAG, "set " + event.getEventId() + " delay " + timeForDelayReport);
        record.setDelayTime(timeForDelayReport);
        return record;
    }

    /**
     * z sets the new record's retry count to 1 instead of 0; no record is inserted unless copyFile
     * returns a non-empty result.
     */
    public static void saveFileEvent(DataEvent event, boolean z) {
        // With no space, the event is discarded before any file name is built or any cleanup runs.
        if (!ConfigManager.getInstance().isMemoryAvailable()) {
            LogUtil.e(TAG, "sdcard no enough space");
            QualityManager.getInstance().recordDiscardReason(1, event.getModuleId(), event.getEventId());
            return;
        }
        String fileName = FileCleanUtil.buildFileName(event.getModuleId(), event.getFileName());
        String module = event.getModuleId();
        byte[] data = event.getData();
        String event2 = event.getEventId();
        ByteArrayInputStream stream = null;
        String saveResult = "";
        boolean hasSpace = true;
        try {
            try {
                // Cleanup runs when file_clear_time is more than 8 hours (28,800,000 ms) from now
                // in either direction, so Math.abs also catches a stored time in the future.
                if (Math.abs(TrackerPrefs.prefs.getLong("file_clear_time", 0L) - System.currentTimeMillis()) > 28800000) {
                    FileCleanUtil.deleteInvalidFile(module);
                }
                // Space is checked again after the cleanup, just before the copy.
                hasSpace = ConfigManager.getInstance().isMemoryAvailable();
                if (hasSpace) {
                    stream = new ByteArrayInputStream(data);
                    // saveResult stays empty when the copy throws or is skipped, which later keeps
                    // the record out of the database.
                    saveResult = FileUtil.copyFile(stream, new File(FileCleanUtil.getModuleFileDir()), fileName);
                } else {
                    QualityManager.getInstance().recordDiscardReason(1, module, event2);
                    LogUtil.e(FileCleanUtil.tag, "copyFile error no left space < 300M");
                }
            } catch (SecurityException e) {
                QualityManager.getInstance().recordDiscardReason(5, module, event2);
                LogUtil.e(FileCleanUtil.tag, "copyFile error " + e.getMessage());
            } catch (IOException e2) {
                QualityManager.getInstance().recordDiscardEvent(module, 53);
                LogUtil.e(FileCleanUtil.tag, "copyFile error " + e2.getMessage());
            } catch (Exception e3) {
                QualityManager.getInstance().recordDiscardReason(100, module, event2);
                LogUtil.e(FileCleanUtil.tag, "copyFile error " + e3.getMessage());
            }
            // Closes the stream on the normal path; the outer catch closes it again only when a
            // later step throws, and then rethrows.
            IoUtil.closeQuietly(stream);
            // The save result is only logged when a copy was attempted
            if (hasSpace) {
                LogUtil.i(FileCleanUtil.tag, "copyFile saveResult = " + saveResult);
            }
            if (TextUtils.isEmpty(saveResult)) {
                LogUtil.e(TAG, "onFileDelayEvent copy file fail.");
            } else {
                // When z is set the record starts at retryCount 1, one step closer to the file
                // retry limit that reportFromDb checks.
                FileEventRecord record = buildEventRecord(event, null, z ? 1 : 0, fileName);
                FileEventDao.Holder.INSTANCE.insert(record);
            }
        } catch (Throwable th) {
            IoUtil.closeQuietly(stream);
            throw th;
        }
    }

    /**
     * Order: the local file is deleted, the success is recorded, the single event is reported with
     * the record's uri, and only then is the record removed. The getClass call only throws
     * NullPointerException when fileManager is null; the instance is not used otherwise.
     */
    public static void deleteFileAndReport(FileManager fileManager, String module, FileEventRecord dbEvent) {
        fileManager.getClass();
        String fileName = dbEvent.fileName;
        String filePath = FileCleanUtil.getModuleFileDir() + "/" + fileName;
        LogUtil.d(TAG, "deleteFile filePath = " + filePath);
        FileUtil.deleteFile(new File(filePath));
        QualityManager.getInstance().recordUploadSuccess(module, 1, new String[]{dbEvent.getEventId()});
        reportSingleEvent(dbEvent);
        FileEventDao.Holder.INSTANCE.delete(dbEvent);
    }

    /**
     * The first call runs the constructor, which reads the context from TrackerConfigImpl and
     * registers for network changes.
     */
    public static FileManager getInstance() {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the record id as __vcode_fid and the upload uri as uriId, writing into the record's own
     * params map when it has one. It then hands TrackerImpl a SingleEvent with the record's
     * module, event, time and rid.
     */
    public static void reportSingleEvent(FileEventRecord dbEvent) {
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.d(TAG, "report single id = " + dbEvent.getId() + ", uri = " + dbEvent.uri);
        }
        Map<String, String> hashMap = dbEvent.params;
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put("__vcode_fid", String.valueOf(dbEvent.getId()));
        hashMap.put("uriId", dbEvent.uri);
        SingleEvent singleEvent = new SingleEvent(dbEvent.getModuleId(), dbEvent.getEventId(), dbEvent.getEventTime(), 0L, hashMap);
        singleEvent.setRid(dbEvent.getRid());
        TrackerImpl.getInstance().onSingleEvent(singleEvent);
    }

    /**
     * Stores false rather than removing the key; reportFromDb reads false and a missing key the
     * same way.
     */
    public static void markNotBusy(String module) {
        uploadingModules.put(module, false);
    }

    /**
     * Runs on the caller's thread and can block up to 16 seconds per uploaded file when no
     * callback arrives. forceUpload skips both the retry flag and the 30% size threshold.
     */
    public final void reportFromDb(final String moduleId, boolean forceUpload) {
        LogUtil.i(TAG, "reportFileDataFromDB moduleId: " + moduleId);
        if (!forceUpload) {
            ConcurrentHashMap<String, Boolean> concurrentHashMap = retryModules;
            Boolean bool = Boolean.FALSE;
            // A set retry flag is used up: this call clears it and returns, so only one unforced
            // call is skipped.
            if (((Boolean) MapUtils.getOrDefault(concurrentHashMap, moduleId, bool)).booleanValue()) {
                concurrentHashMap.put(moduleId, bool);
                return;
            }
        }
        ConcurrentHashMap<String, Boolean> concurrentHashMap2 = uploadingModules;
        Boolean bool2 = Boolean.FALSE;
        // Another pass for this module is still running; this call returns without touching the
        // flag.
        if (((Boolean) MapUtils.getOrDefault(concurrentHashMap2, moduleId, bool2)).booleanValue()) {
            LogUtil.i(TAG, "reportFileDataFromDB db is busy");
            return;
        }
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        // Returns before the busy flag is set, so there is nothing to reset.
        if (!ConfigUtils.isReportAllowed(moduleConfig)) {
            return;
        }
        // From here on, every return path calls markNotBusy.
        concurrentHashMap2.put(moduleId, Boolean.TRUE);
        List<FileEventRecord> dbEvents = FileEventDao.Holder.INSTANCE.queryByModule(moduleId);
        if (dbEvents == null || dbEvents.isEmpty()) {
            LogUtil.d(TAG, "doReportFileDataFromDB db is empty");
            // After an empty unforced pass, a module that already has a retry entry is flagged.
            // The map is locked the same way onNetworkChanged locks it to clear it.
            if (!forceUpload) {
                ConcurrentHashMap<String, Boolean> concurrentHashMap3 = retryModules;
                synchronized (concurrentHashMap3) {
                    if (concurrentHashMap3.get(moduleId) != null) {
                        concurrentHashMap3.put(moduleId, Boolean.TRUE);
                    }
                }
            }
            markNotBusy(moduleId);
            return;
        }
        LogUtil.d(TAG, "doReportFileDataFromDB list size: " + dbEvents.size());
        ArrayList<FileEventRecord> dbEventsTmp = new ArrayList<>();
        for (FileEventRecord dbEvent : dbEvents) {
            String eventId = dbEvent.getEventId();
            ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(moduleId, eventId);
            // Records whose event has no config or a disabled post switch stay in the database
            // untouched; events not allowed for this context count as an upload failure and also
            // stay.
            if (eventConfig == null || !eventConfig.isPostSwitchOn()) {
                LogUtil.i(TAG, "event config is null or no enabled, eventId: " + eventId);
            } else if (!ConfigUtils.isEventAllowed(this.appContext, moduleId, eventId)) {
                QualityManager.getInstance().recordUploadFailure(2, moduleId);
            } else {
                dbEventsTmp.add(dbEvent);
            }
        }
        if (dbEventsTmp.size() == 0) {
            markNotBusy(moduleId);
            return;
        }
        LogUtil.d(TAG, "forceUpload: " + forceUpload);
        if (!forceUpload) {
            // The threshold is 30% of the trigger size, truncated: a trigger size of 10 needs at
            // least 3 eligible records, and a trigger size of 5 needs at least 1.
            if (dbEventsTmp.size() < ((int) (moduleConfig.getModule().getTriggerUpSize() * 0.3d))) {
                LogUtil.i(TAG, "get db list size smaller than 0.30 of trigger size!");
                markNotBusy(moduleId);
                return;
            }
        }
        // g is the module's file retry limit; with g = 3, a record that has failed 4 times is
        // discarded on the next pass.
        int g = moduleConfig.getModule().getFileRetry();
        DelayUploadCallback callback = null;
        for (FileEventRecord dbEvent2 : dbEventsTmp) {
            // Checked before each file: power saving, a screen that is off or a failed checkEip
            // stops the whole pass, and the remaining records wait for a later call.
            if (!ModuleStateRecorder.getInstance().isPowerSavingRunning() && ModuleStateRecorder.getInstance().isScreenOn() && ModuleStateRecorder.getInstance().checkEip()) {
                String fileName = dbEvent2.fileName;
                String filePath = FileCleanUtil.getModuleFileDir() + "/" + fileName;
                LogUtil.d(TAG, "upload filePath = " + filePath);
                File file = new File(filePath);
                // A record that already holds a uri was uploaded before, so its local file is
                // deleted and it is not sent again.
                if (!TextUtils.isEmpty(dbEvent2.uri)) {
                    LogUtil.d(TAG, "has upload before, delete file! " + filePath);
                    FileUtil.deleteFile(file);
                } else if (!file.exists()) {
                    LogUtil.d(TAG, "file no exists, filePath = " + filePath);
                    QualityManager.getInstance().recordDiscardEvent(moduleId, 51);
                    QualityManager.getInstance().recordDiscardReason(5, moduleId, dbEvent2.getEventId());
                    FileEventDao.Holder.INSTANCE.delete(dbEvent2);
                } else if (!file.canRead()) {
                    LogUtil.d(TAG, "file can no read filePath = " + filePath);
                    QualityManager.getInstance().recordDiscardEvent(moduleId, 52);
                    QualityManager.getInstance().recordDiscardReason(5, moduleId, dbEvent2.getEventId());
                    FileEventDao.Holder.INSTANCE.delete(dbEvent2);
                } else if (dbEvent2.retryCount > g) {
                    LogUtil.i(TAG, "file upload too many retries = " + dbEvent2.retryCount);
                    QualityManager.getInstance().recordDiscardReason(6, moduleId, dbEvent2.getEventId());
                    FileUtil.deleteFile(file);
                    FileEventDao.Holder.INSTANCE.delete(dbEvent2);
                } else {
                    byte[] readFileData = FileUtil.readFileData(file);
                    // Null data leaves the record unchanged, so it is tried again on a later pass.
                    if (readFileData == null) {
                        LogUtil.i(TAG, "readFileData null, skip!");
                    } else {
                        // Each file gets its own callback, so a late response still updates its
                        // own record.
                        if (callback == null) {
                            callback = new DelayUploadCallback(dbEvent2);
                        } else {
                            callback = new DelayUploadCallback(dbEvent2);
                        }
                        String eventId2 = dbEvent2.getEventId();
                        String name = dbEvent2.fileName;
                        // The original name follows the second '_' of the stored file name
                        char[] charArray = name.toCharArray();
                        int i2 = 0;
                        int i = 0;
                        // Example: for "m_123_photo.jpg" the loop stops on the second '_' at index
                        // 5, i becomes 6 and originName is "photo.jpg". With fewer than two '_',
                        // or with the second one at the end, i reaches the length and the fallback
                        // name is used.
                        for (; i < charArray.length; i++) {
                            if (charArray[i] == '_') {
                                i2++;
                            }
                            if (i2 == 2) {
                                break;
                            }
                        }
                        i++;
                        String originName = i < name.length() ? name.substring(i) : "temp_get_name_error";
                        LogUtil.d(FileCleanUtil.tag, "getFileName = " + originName);
                        FileUploader.uploadFile(moduleId, eventId2, readFileData, originName, callback);
                        // Wait until the upload callback notifies, at most 16 seconds
                        try {
                            synchronized (this.lock) {
                                // A timed-out wait is not treated as a failure: the record is left
                                // as is and the loop goes on to the next file; an interrupt is
                                // logged the same way.
                                this.lock.wait(16000L);
                            }
                        } catch (Exception e3) {
                            LogUtil.w(TAG, "wait error " + e3.getMessage());
                        }
                    }
                }
            } else {
                LogUtil.i(TAG, "file report break by power saving");
                break;
            }
        }
        // Reached after the loop ends or after the power-saving break, which frees the module for
        // the next pass.
        markNotBusy(moduleId);
    }

    @Override
    public final void onNetworkChanged(Bundle state) {
        // Only network type 1 clears the flags; clearing every module lets the next unforced
        // reportFromDb run instead of returning early.
        if (state.getInt("network_type") == 1) {
            ConcurrentHashMap<String, Boolean> concurrentHashMap = retryModules;
            synchronized (concurrentHashMap) {
                concurrentHashMap.clear();
            }
        }
    }

    /**
     * Tied to one record. Both outcomes notify the lock in a finally block, so the waiting
     * reportFromDb wakes even if the database update throws.
     */
    public final class DelayUploadCallback implements UploadCallback {
        public FileEventRecord dbEvent;

        public DelayUploadCallback(FileEventRecord dbEvent) {
            this.dbEvent = dbEvent;
        }

        @Override
        public final void onFailure(int error_code) {
            LogUtil.i(TAG, "delay file upload fail error code = " + error_code);
            try {
                FileEventRecord record = this.dbEvent;
                // The increased count is written back so the retry limit in reportFromDb sees it
                // on later passes.
                record.retryCount++;
                PCConnUtil.eventReport(record.getRid(), 1, "upload fail");
                FileEventDao.Holder.INSTANCE.update(this.dbEvent);
                QualityManager.getInstance().recordUploadFailure(1, this.dbEvent.getModuleId());
            } finally {
                try {
                    synchronized (FileManager.this.lock) {
                        FileManager.this.lock.notifyAll();
                    }
                } catch (Exception e) {
                    LogUtil.w(FileManager.TAG, "notify error " + e.getMessage());
                }
            }
        }

        @Override
        public final void onSuccess(String fileUri) {
            LogUtil.i(TAG, "delay file upload success ");
            try {
                // An illegal uri is handled like a failure: the retry count goes up, and the
                // record and its file stay for a later pass.
                if (!RuleUtil.isLegalFileUri(fileUri)) {
                    LogUtil.e(FileManager.TAG, "onUpload response uri invalid " + fileUri);
                    FileEventRecord record = this.dbEvent;
                    record.retryCount++;
                    FileEventDao.Holder.INSTANCE.update(record);
                    QualityManager.getInstance().recordUploadFailure(1, this.dbEvent.getModuleId());
                    return;
                }

                // The uri is set before deleteFileAndReport so the reported single event carries
                // it as uriId.
                this.dbEvent.uri = fileUri;

                PCConnUtil.eventReport(this.dbEvent.getRid(), 2, null);
                FileManager.deleteFileAndReport(FileManager.this, this.dbEvent.getModuleId(), this.dbEvent);
            } finally {
                try {
                    synchronized (FileManager.this.lock) {
                        FileManager.this.lock.notifyAll();
                    }
                } catch (Exception e) {
                    LogUtil.w(FileManager.TAG, "notify error " + e.getMessage());
                }
            }
        }
    }
}
