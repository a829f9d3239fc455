/*
 * Moves single events into a per-module database and later uploads them over HTTP. saveSingleEvent
 * stores one event. reportImmediateEvent tries to send one event at once and stores it instead
 * when any check or the upload fails. reportFromDb reads the stored rows, filters them by config,
 * splits them into batches by version info and size, and hands each batch to SingleUploader with a
 * SingleUploadCallback. Per-module busy flags and pending-upload counts, shared with that
 * callback, stop a second database pass from starting while batches are in flight. Server
 * responses go through applyServerConfig to sync timing values.
 */
package report.single;

import android.content.Context;
import android.os.Bundle;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.core.ModuleStateRecorder;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.desen.DesenManager;

import app.common.CommonParamsUtils;
import app.common.CommonUtils;
import app.common.CounterUtils;
import app.common.MapUtils;
import app.common.ParamsUtils;
import app.http.Listener;

import event.QualityManager;

import app.network.NetworkListener;
import app.network.NetworkListenerRegistry;

import eventdb.EventDbConfig;
import model.EventRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class SingleEventManager implements NetworkListener {

    public static final String logTag = RuleUtil.genTag("SingleManager");

    /**
     * Taken from the tracker config when the instance is built; reportFromDb and
     * reportImmediateEvent pass it to isEventAllowed for the network check.
     */
    public final Context context;

    /**
     * Building the instance also registers it with NetworkListenerRegistry, so onNetworkChanged
     * starts receiving events; getInstance builds at most one under lock.
     */
    public SingleEventManager() {
        context = TrackerConfigImpl.getInstance().getContext();
        NetworkListenerRegistry.register(this);
    }

    /**
     * Guards creation of the singleton and the check-then-set of busyModules in reportFromDb, so
     * two passes for one module cannot both see it as idle.
     */
    public static final Object lock = new Object();
    /**
     * True from the moment reportFromDb claims a module until its pending-upload count returns to
     * zero; a missing entry counts as not busy.
     */
    public static final ConcurrentHashMap<String, Boolean> busyModules = new ConcurrentHashMap<>();
    /**
     * Number of batch uploads in flight per module. It is incremented before each
     * SingleUploader.upload call in reportFromDb and decremented by releaseModule or by the
     * callback's success path.
     */
    public static final HashMap<String, Integer> pendingModules = new HashMap<>();
    public static SingleEventManager instance;

    //非强制上报时跳过一次的模块标记
    public static final ConcurrentHashMap<String, Boolean> delayedModules = new ConcurrentHashMap<>();

    /**
     * Double-checked creation: the outer check skips the lock once an instance exists, and the
     * inner check stops a second thread that waited on the lock from building another.
     */
    public static SingleEventManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SingleEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * The busy flag is cleared only when the count reaches zero, so with two batches in flight the
     * first one to finish leaves the module busy until the second ends.
     */
    public static void releaseModule(String moduleId) {
        EventDbConfig.EventDbHolder.INSTANCE.release(moduleId);
        CounterUtils.decrement(moduleId, pendingModules);
        int count = CounterUtils.getCount(moduleId, pendingModules);
        if (count == 0) {
            busyModules.put(moduleId, false);
        }
    }

    @Override
    public final void onNetworkChanged(Bundle bundle) {
        // A network_type of 1 clears every module's skip flag, so the next non-forced pass for any
        // module runs instead of being skipped.
        int type = bundle.getInt("network_type");
        if (type == 1) {
            synchronized (delayedModules) {
                delayedModules.clear();
            }
        }
    }

    /**
     * 保存一条单条事件
     */
    public static void saveSingleEvent(SingleEvent event) {
        // When storage is short the event is dropped, counted with discard reason 1 and reported
        // to the connection util with state 3; it is not stored anywhere.
        String moduleId = event.getModuleId();
        if (!ConfigManager.getInstance().isMemoryAvailable()) {
            LogUtil.e(logTag, "sdcard no enough space");
            QualityManager.getInstance().recordDiscardReason(1, moduleId, event.getEventId());
            PCConnUtil.eventReport(event.getRid(), 3, "no left space");
            return;
        }
        // Desensitization changes the event before createRecord, so the stored record already
        // holds the changed values.
        DesenManager.getInstance().deSensitization(event);
        EventRecord record = SingleUploader.createRecord(event);
        // A null record is reported with state 3 and nothing is inserted, so the event is lost.
        if (record == null) {
            PCConnUtil.eventReport(event.getRid(), 3, "event null");
            return;
        }
        //处理时序异常
        ParamsUtils.handleTimeExc(event.getParams(), record);
        EventDbConfig.EventDbHolder.INSTANCE.insertEvent(record);
    }

    /**
     * 上报单条事件的db数据
     *
     * @param moduleId 模块id
     * @param force    是否强制上报
     */
    public final void reportFromDb(String moduleId, boolean force) {
        // Every path past the busy check below must end in releaseModule, either here or from an
        // upload callback; otherwise the module stays busy and later passes return at once.
        List<EventRecord> list;
        LogUtil.i(logTag, "reportSingleDataFromDB moduleId: " + moduleId);
        // A skip flag is used once: a true flag is reset to false and this pass returns, so only
        // the next pass runs. A forced call ignores the flag.
        if (!force) {
            //存在跳过标记时不上传
            Boolean delay = MapUtils.getOrDefault(delayedModules, moduleId, false);
            if (delay) {
                // 重置标记
                delayedModules.put(moduleId, false);
                return;
            }
        }
        ModuleConfig config;
        // The check and the set happen under one lock. If reporting is not allowed, the method
        // returns before the busy flag is set, so no release is needed.
        synchronized (lock) {
            Boolean busy = MapUtils.getOrDefault(busyModules, moduleId, false);
            if (busy) {
                LogUtil.i(logTag, "reportSingleDataFromDB: db is busy");
                return;
            }
            //是否可以上报
            config = ConfigManager.getInstance().getModuleConfig(moduleId);
            boolean report = ConfigUtils.isReportAllowed(config);
            if (!report) {
                return;
            }
            busyModules.put(moduleId, true);
        }
        //取db数据
        list = EventDbConfig.EventDbHolder.INSTANCE.queryEvents(moduleId);
        // On an empty result a non-forced pass sets the skip flag only if the module already has
        // an entry, which makes the next non-forced pass return early.
        if (list == null || list.size() <= 0) {
            LogUtil.i(logTag, "get single db list is empty!");
            if (!force) {
                synchronized (delayedModules) {
                    Boolean delay = delayedModules.get(moduleId);
                    if (delay != null) {
                        delayedModules.put(moduleId, true);
                    }
                }
            }
            releaseModule(moduleId);
            return;
        }
        ArrayList<EventRecord> tmpList = new ArrayList<>();
        // Rows whose event has no config or has its post switch off are left in the database
        // without any record. Rows that fail the network check are counted as upload failure 2 and
        // are also left in the database.
        for (int i = 0; i < list.size(); i++) {
            EventRecord record = list.get(i);
            String eventId = record.getEventId();
            //事件是否可以上传
            ModuleConfig.EventConfig eventConfig = config.getEventConfig(eventId);
            if (eventConfig == null || !eventConfig.isPostSwitchOn()) {
                continue;
            }
            boolean report = ConfigUtils.isEventAllowed(this.context, moduleId, eventId);
            if (!report) {
                QualityManager.getInstance().recordUploadFailure(2, moduleId);
            } else {
                tmpList.add(record);
            }
        }
        LogUtil.d(logTag, "single db list size: " + list.size() + " tmp list size: " + tmpList.size());
        //筛出有效事件
        if (tmpList.size() == 0) {
            releaseModule(moduleId);
            return;
        }
        //数量满足上传条件或强制上传
        if (force || list.size() >= (int) (config.getModule().getTriggerUpSize() * 0.1)) {
            ArrayList<EventRecord> curEvents = new ArrayList<>();
            boolean hasUpload = false;
            int sumEventLength = 0;//累计长度
            boolean exceedOne = false;
            boolean compatible = false;
            boolean emtp = false;
            // The baseline starts as the module's current version info. If that is null, the first
            // record that has a version becomes the baseline at the check below.
            VersionInfo curVersion = CommonParamsUtils.getVersionInfo(moduleId);
            for (int i = 0; i < tmpList.size(); i++) {
                // Checked before each record, so a pass can stop part way. If a batch was already
                // sent, the busy flag is left for that batch's callback to clear.
                if (ModuleStateRecorder.getInstance().isPowerSavingRunning()
                        || !ModuleStateRecorder.getInstance().isScreenOn()
                        || !ModuleStateRecorder.getInstance().checkEip()) {
                    LogUtil.i(logTag, "sigle report break by power saving or eip");
                    if (!hasUpload) {
                        releaseModule(moduleId);
                    }
                    return;
                }
                EventRecord record = tmpList.get(i);
                //versionInfo可能不同，查看其版本与当前版本是否一致，如果和第一个版本不一致，先上传之前的，再单独发送次事件
                VersionInfo version = null;
                try {
                    String vs = record.versionJson;
                    if (vs != null)
                        version = JsonUtil.json2versionInfo(vs);
                } catch (Exception e) {
                    LogUtil.e(logTag, "parse version info error " + e);
                }
                //首次赋值，表示以此为基准
                if (curVersion == null) {
                    curVersion = version;
                }
                //versionInfo是否和之前的一致，如果不一致先上传之前的，再单独发本事件
                if (version != null && !version.equals(curVersion)) {
                    exceedOne = true;
                } else {
                    curEvents.add(record);
                    // compatible and emtp are worked out only while still false, so each ends up
                    // true if any record in the batch with an event config sets it.
                    if (!compatible) {
                        ModuleConfig.EventConfig eventConfig = config.getEventConfig(record.getEventId());
                        if (eventConfig != null) {
                            compatible = CommonUtils.isVersionNotOlder(config.getModule().getSecurity(), eventConfig.getSecurity());
                        }
                    }
                    if (!emtp) {
                        ModuleConfig.EventConfig eventConfig = config.getEventConfig(record.getEventId());
                        if (eventConfig != null) {
                            emtp = !eventConfig.isCheckFlag();
                        }
                    }
                    //累计计算,如果单条事件不存在该事件值，则使用事件转换的json计算
                    long eventLength = record.contentLength != 0 ? (long) (record.contentLength) : record.content.getBytes().length;
                    sumEventLength += eventLength;
                }
                //累计长度超过上限或版本不一致时，先上传已收集的事件
                if (ConfigUtils.isOverSizeLimit(sumEventLength) || exceedOne) {
                    if (curVersion == null) {
                        curVersion = CommonParamsUtils.getVersionInfo(moduleId);
                    }
                    // A copy is sent because curEvents is cleared and reused right after the call,
                    // while the uploader and the callback keep their own list.
                    ArrayList<EventRecord> uploadList = new ArrayList<>(curEvents);
                    LogUtil.i(logTag, "upload filled data count = :" + curEvents.size());
                    String reportUrl = config.getModule().getSingleDelayUrl();
                    VersionInfo vBean = new VersionInfo(curVersion);
                    // The count goes up before the upload starts, so each decrement by the
                    // callback pairs with an earlier increment.
                    CounterUtils.increment(pendingModules, moduleId);
                    LogUtil.d(logTag, "reportSingleDataList");
                    SingleEventManager manager = SingleEventManager.this;
                    SingleUploadCallback callback = new SingleUploadCallback(moduleId, uploadList, manager);
                    SingleUploader.upload(vBean, callback, moduleId, reportUrl, uploadList, compatible, emtp);
                    curEvents.clear();
                    hasUpload = true;
                    sumEventLength = 0;
                    compatible = false;
                    emtp = false;
                    // The held-out record opens the next batch, with its own flags and length.
                    if (exceedOne) {
                        //这次事件没传，放到下次发送列表
                        curEvents.add(record);
                        ModuleConfig.EventConfig eventConfig = config.getEventConfig(record.getEventId());
                        if (eventConfig != null) {
                            compatible = CommonUtils.isVersionNotOlder(config.getModule().getSecurity(), eventConfig.getSecurity());
                            emtp = !eventConfig.isCheckFlag();
                        }
                        long eventLength = record.contentLength != 0 ? (long) (record.contentLength) : record.content.getBytes().length;
                        sumEventLength += eventLength;
                    }
                    // The baseline moves to this record's version. If that version is null, the
                    // next record that has a version becomes the baseline.
                    curVersion = version;
                    exceedOne = false;
                }
            }
            // Sends whatever is left after the loop, falling back to the module's current version
            // info when no baseline was ever set.
            if (curEvents.size() > 0) {
                VersionInfo vBean = curVersion != null ? curVersion : CommonParamsUtils.getVersionInfo(moduleId);
                ArrayList<EventRecord> uploadList = new ArrayList<>(curEvents);
                LogUtil.i(logTag, "upload append data count: " + curEvents.size());
                String reportUrl = config.getModule().getSingleDelayUrl();
                VersionInfo vBean1 = new VersionInfo(vBean);
                CounterUtils.increment(pendingModules, moduleId);
                LogUtil.d(logTag, "reportSingleDataList");
                SingleUploadCallback callback = new SingleUploadCallback(moduleId, uploadList, this);
                SingleUploader.upload(vBean1, callback, moduleId, reportUrl, uploadList, compatible, emtp);
                curEvents.clear();
                hasUpload = true;
            }
            tmpList.clear();
            //没有可执行的list,释放busy
            if (!hasUpload) {
                releaseModule(moduleId);
            }
        } else {
            LogUtil.i(logTag, "get db list size smaller than 0.1 of trigger size!");
            // Rows stay in the database for a later pass once the count reaches the threshold or a
            // forced call arrives.
            releaseModule(moduleId);
        }
    }

    /**
     * 立即上报单条事件
     */
    public final void reportImmediateEvent(SingleEvent event) {
        // Each failed check stores the event for the next database pass and reports its rid with
        // state 1. Only a null record at createRecord reports state 3 and drops the event.
        String moduleId = event.getModuleId();
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (config == null) {
            LogUtil.e(logTag, "single imme -> delay. config is null " + event.getEventId());
            SingleEventManager.getInstance().saveSingleEvent(event);
            PCConnUtil.eventReport(event.getRid(), 1, "module config null");
            return;
        }
        ModuleConfig.EventConfig eventConfig = config.getEventConfig(event.getEventId());
        if (eventConfig == null) {
            LogUtil.d(logTag, "single event config null! immediate -> delay " + event.getEventId());
            SingleEventManager.getInstance().saveSingleEvent(event);
            PCConnUtil.eventReport(event.getRid(), 1, "event config null");
            return;
        }
        LogUtil.d(logTag, "onSingleImmediateEvent moduleId:" + moduleId + "eventID : " + event.getEventId() + " netType: " + eventConfig.getNetType());
        //上报开关
        boolean report = ConfigUtils.isReportAllowed(config);
        if (!report) {
            //存db延迟
            LogUtil.d(logTag, "module report switch close! immediate -> delay " + event.getEventId());
            SingleEventManager.getInstance().saveSingleEvent(event);
            PCConnUtil.eventReport(event.getRid(), 1, "report switch close");
            return;
        }
        report = ConfigUtils.isEventAllowed(context, moduleId, event.getEventId());
        if (!report) {
            //存db延迟
            LogUtil.d(logTag, "event network not match! immediate -> delay " + event.getEventId());
            SingleEventManager.getInstance().saveSingleEvent(event);
            PCConnUtil.eventReport(event.getRid(), 1, "net no match");
            QualityManager.getInstance().recordUploadFailure(2, moduleId);
            return;
        }
        DesenManager.getInstance().deSensitization(event);
        EventRecord record = SingleUploader.createRecord(event);
        if (record == null) {
            PCConnUtil.eventReport(event.getRid(), 3, "event is null");
            return;
        }
        boolean breakPoint = ModuleStateRecorder.getInstance().isScreenOn();
        // checkEip is called only when the screen is on, and either condition failing sends the
        // event to the database.
        boolean entry = breakPoint && ModuleStateRecorder.getInstance().checkEip();
        if (!breakPoint || !entry) {
            LogUtil.i(logTag, "single imm break by screen off or eip");
            //存db延迟
            SingleEventManager.getInstance().saveSingleEvent(event);
            PCConnUtil.eventReport(event.getRid(), 1, "screen off");
            return;
        }
        // The flags come from this event's own config, worked out the same way as the batch flags
        // in reportFromDb.
        boolean iscom = CommonUtils.isVersionNotOlder(config.getModule().getSecurity(), eventConfig.getSecurity());
        boolean isOn = !eventConfig.isCheckFlag();
        int size = 1;
        ArrayList<EventRecord> list = new ArrayList<>(1);
        list.add(record);
        VersionInfo vBean = CommonParamsUtils.getVersionInfo(moduleId);
        String reportUrl = config.getModule().getSingleImdUrl();
        // On failure the event is stored in the database and the state is mapped through
        // reportUploadFailure. On success it is counted as one uploaded event and is never written
        // to the database.
        Listener imlis = new Listener() {
            @Override
            public final void onEvent(int state, String error) {
                LogUtil.i(logTag, "imme single upload fail immediate -> delay " + event.getEventId() + ", " + error);
                PCConnUtil.eventReport(event.getRid(), 1, "upload fail");
                //存db延迟
                SingleEventManager.getInstance().saveSingleEvent(event);
                reportUploadFailure(SingleEventManager.this, moduleId, state);
            }

            @Override
            public final void onItem(Object o) {
                JSONObject object = (JSONObject) o;
                LogUtil.i(logTag, "immediate single upload success");
                PCConnUtil.eventReport(event.getRid(), 2, null);
                QualityManager.getInstance().recordUploadSuccess(moduleId
                        , size, new String[]{record.getEventId()});
                ModuleStateRecorder.getInstance().scheduleReport(moduleId);
                applyServerConfig(SingleEventManager.this, object, moduleId);
            }
        };
        SingleUploader.upload(vBean, imlis, moduleId, reportUrl, list, iscom, isOn);
    }

    /**
     * Maps an upload state to a quality error code: for example, state 5 becomes 7, state 300
     * becomes 9, and any state not listed becomes 5.
     */
    public static void reportUploadFailure(SingleEventManager me, String moduleId, int state) {
        int error;
        switch (state) {
            case 5:
                error = 7;
                break;
            case 6:
                error = 8;
                break;
            case 7:
                error = 6;
                break;
            case 1:
                error = 1;
                break;
            case 300:
                error = 9;
                break;
            default:
                error = 5;
                break;
        }
        QualityManager.getInstance().recordUploadFailure(error, moduleId);
    }

    /**
     * Reads the "data" object of a response; a response without it changes nothing.
     */
    public static void applyServerConfig(SingleEventManager manager, JSONObject object, String moduleId) {
        JSONObject data = object.optJSONObject("data");
        if (data == null) return;
        long refreshTime = data.optLong("cfgUpTime", 0L);
        long pullTime = data.optLong("ptime", 0L);
        long configTime = data.optLong("ctime", 0L);
        if (pullTime > 0) {
            long old = ConfigManager.getInstance().getPullTime(moduleId);
            long lastChange = ConfigManager.getInstance().getUpdatePullTime(moduleId);
            //60s同步一次
            if (old == 0 || old != pullTime || System.currentTimeMillis() - lastChange > 60000L) {
                ConfigManager.getInstance().setPullTime(moduleId, pullTime);
                ConfigManager.getInstance().markUpdatePullTime(moduleId);
            }
        }
        if (configTime > 0) {
            long old = ConfigManager.getInstance().getConfigTime(moduleId);
            long lastChange = ConfigManager.getInstance().getUpdateConfigTime(moduleId);
            if (old == 0 || old != configTime || System.currentTimeMillis() - lastChange > 60000L) {
                ConfigManager.getInstance().setConfigTime(moduleId, configTime);
                ConfigManager.getInstance().markUpdateConfigTime(moduleId);
            }
        }
        long old = ConfigManager.getInstance().getRefreshTime(moduleId);
        // A missing cfgUpTime reads as 0. A new config request is scheduled only when the server
        // value is newer than the stored one and module info is found.
        if (refreshTime > old) {
            ModuleInfo moduleBean = ModuleIdManager.getModuleInfo(moduleId);
            if (moduleBean != null) {
                ConfigManager.getInstance().scheduleRequest(moduleBean, false);
            }
        }
    }
}
