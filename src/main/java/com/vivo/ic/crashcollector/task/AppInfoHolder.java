/*
 * Builds and holds the shared state the task pipeline runs on: a CollectorInfo with device, ROM
 * and app version data, the table from Handler message id to task class, and ANR handling chosen
 * by device type. init fills most parts lazily, so repeated calls keep the existing info, table,
 * helper and statistics, while the ANR loader or monitor is created anew on each call. TaskHandler
 * reads taskClasses and taskInstances to turn each message into a task. getCollectorInfoJson
 * serialises the held CollectorInfo together with fields captured at call time.
 */
package com.vivo.ic.crashcollector.task;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigConstants;
import com.vivo.ic.crashcollector.crash.anr.DefaultAnrLoader;
import com.vivo.ic.crashcollector.crash.anr.monitor.AnrMonitor;
import com.vivo.ic.crashcollector.factory.OsFactory;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.CrashStatistics;
import com.vivo.ic.crashcollector.utils.DeviceNameUtil;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.security.SecurityCipher;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import vivo.util.VLog;

// 持有任务工厂所需的公共信息与任务集合
public final class AppInfoHolder {
    public long initTime = 0;
    public List taskList; // 任务集合
    /**
     * Keys are Integer message ids and values task classes; it stays null until init runs, and
     * TaskHandler runs nothing while it is null.
     */
    public HashMap taskClasses; // 消息id-任务类
    public CollectorInfo collectorInfo; // 共用的base信息
    public CollectorInfoHelper infoHelper;
    public AnrMonitor anrMonitor; // 非 vivo 机型时自行监控 anr
    public DefaultAnrLoader anrLoader; // vivo 机型时使用
    public CrashStatistics crashStatistics;
    /**
     * Holds only tasks whose isPersistTask returned true, so TaskHandler creates each once and
     * reuses it for every later message with the same id.
     */
    public final HashMap taskInstances = new HashMap(); // 可复用的任务对象集合 <消息id, 任务>

    // 生成附带额外参数的 CollectorInfo json 字符串，开启加密时返回加密结果
    public static String getCollectorInfoJson(String extra) {
        // Static, reading the holder from TaskHolder.instance rather than this, so it returns data
        // only after that holder's init has set collectorInfo.
        AppInfoHolder holder = TaskHolder.instance;
        CollectorInfo info = holder.collectorInfo;
        if (info == null) { // 未初始化则返回空字符串
            return "";
        }
        JSONObject json = info.toJSONObject(info); // 封装json
        if (json == null) {
            return "";
        }
        try {
            // rpkPkgName and tagId are read again at call time rather than taken from init, and
            // currentScene is the path last built by LifecycleManager.recordActivity.
            json.put("rpkPkgName", CrashCollectorUtil.getRpkPackageName());
            json.put("tagId", CrashCollectorUtil.getTaskStackList());
            json.put("extraParams", CrashCollectorUtil.requestWithTimeout(extra, ""));
            json.put("currentScene", LifecycleManager.getInstance().lastActivityPath); // activity 链路文本
            json.put("mCrashTime", System.currentTimeMillis()); // 记录当前crash时间
        } catch (Exception e) {
            String message = e.getMessage();
            boolean debug = LogUtils2.DEBUG;
            VLog.e("CrashSDK ".concat("TaskFactory"), String.valueOf(message));
        }
        // When isEncrypt is set, the JSON text goes through SecurityCipher using the collector's
        // context; otherwise it is returned as plain text.
        if (CrashCollector.getInstance().isEncrypt()) {
            String jsonStr = json.toString();
            try {
                jsonStr = new SecurityCipher(CrashCollector.getInstance().getContext()).encodeString(jsonStr); // 加密
            } catch (Exception e) {
                LogUtils2.e("SecurityCipherUtil", "got JVQException ", e);
            }
            return jsonStr;
        }
        return json.toString();
    }

    // 初始化基础信息、任务集合及 anr 处理
    public final void init(Application application) {
        // Taken from CrashCollector, not from the application argument; when it is null
        // collectorInfo stays null, but the task table and the other parts below are still built.
        Context appC = CrashCollector.getInstance().getContext();
        if (appC == null) {
            boolean debug = LogUtils2.DEBUG;
            VLog.e("CrashSDK ".concat("TaskFactory"), "initCacheInfo context is null");
        } else if (this.collectorInfo == null) { // 初始化获取基本信息
            this.collectorInfo = new CollectorInfo();
            this.collectorInfo.pkgName = CrashCollectorUtil.getPackageNameSafe(appC);
            this.collectorInfo.model = OsFactory.getInstance().getModel();
            String romVersion;
            // The ROM version source is chosen in order: net-entry builds use
            // ro.build.netaccess.version, CMCC op entries use ro.vivo.op.entry.version, and all
            // others use ro.build.version.bbk; each falls back to Build.DISPLAY.
            if ("yes".equals(DeviceNameUtil.getSystemProperty("ro.vivo.net.entry", "no"))) {
                romVersion = DeviceNameUtil.getSystemProperty("ro.build.netaccess.version", Build.DISPLAY);
            } else {
                String opEntry = DeviceNameUtil.getSystemProperty("ro.vivo.op.entry", "no");
                if (!opEntry.contains("CMCC_RW") && !opEntry.equals("CMCC")) {
                    romVersion = DeviceNameUtil.getSystemProperty("ro.build.version.bbk", Build.DISPLAY);
                    String customize = DeviceNameUtil.getSystemProperty("ro.product.customize.bbk", "N");
                    // Only a version containing an underscore is rewritten, at its first
                    // underscore: customize CN-DX turns A_B into A-DX_B, CN-YD on model PD1421
                    // swaps PD1421D for PD1421L instead, and other customize values leave it
                    // unchanged.
                    if (romVersion.indexOf("_") >= 0) { // 按定制地区修改版本号
                        if (customize.equals("CN-YD")) {
                            if ("PD1421".equals(DeviceNameUtil.getSystemProperty("ro.vivo.product.model", "unknown"))) {
                                romVersion = romVersion.replaceFirst("PD1421D", "PD1421L");
                            } else {
                                romVersion = romVersion.replaceFirst("_", "-YD_");
                            }
                        } else if (customize.equals("CN-DX")) {
                            romVersion = romVersion.replaceFirst("_", "-DX_");
                        } else if (customize.equals("CN-YD-A")) {
                            romVersion = romVersion.replaceFirst("_", "-YD-A_");
                        }
                    }
                } else {
                    boolean debug = LogUtils2.DEBUG;
                    VLog.i("CrashSDK ".concat("CurrentVersionUtil"), "build_number ---ro.cmcc.test");
                    romVersion = DeviceNameUtil.getSystemProperty("ro.vivo.op.entry.version", Build.DISPLAY);
                }
            }
            this.collectorInfo.rv = romVersion;
            this.collectorInfo.av = Build.VERSION.SDK_INT; // 系统sdk版本号
            this.collectorInfo.an = Build.VERSION.RELEASE; // 系统版本名
            this.collectorInfo.sdkVersion = ConfigConstants.sdkId;
            // The two package lookups are separate, so a failing versionCode lookup still lets
            // versionName be tried; a failure leaves 0 or "".
            int versionCode = 0;
            try {
                String packageName = appC.getPackageName();
                versionCode = appC.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (Exception e) {
                // 获取失败时保持默认值
            }
            this.collectorInfo.versionCode = versionCode;
            String versionName = "";
            try {
                String packageName = appC.getPackageName();
                versionName = appC.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                // 获取失败时保持默认值
            }
            this.collectorInfo.versionName = versionName;
            // launchType and startWay start at -1 and startTimes at 1, while launchTime and
            // mergeTime both take the init time.
            this.collectorInfo.launchType = -1;
            this.collectorInfo.startWay = -1;
            this.collectorInfo.launchTime = System.currentTimeMillis(); // 记录 base信息加载时间
            this.collectorInfo.startTimes = 1;
            this.collectorInfo.rpkPkgName = CrashCollectorUtil.getRpkPackageName();
            this.collectorInfo.tagId = CrashCollectorUtil.getTaskStackList();
            this.collectorInfo.deviceType = CrashCollectorUtil.getDeviceType();
            this.collectorInfo.mergeTime = System.currentTimeMillis();
        }
        // Registered once; any message id missing from this table makes TaskHandler log an error
        // and run nothing.
        if (this.taskClasses == null) { // 根据消息id管理任务实现类
            this.taskClasses = new HashMap();
            this.taskClasses.put(Integer.valueOf(1024), PackageInfoTask.class);
            this.taskClasses.put(Integer.valueOf(1015), LoadLibraryTask.class);
            this.taskClasses.put(Integer.valueOf(1016), ConfigTask.class);
            this.taskClasses.put(Integer.valueOf(1013), LaunchInfoDealTask.class);
            this.taskClasses.put(Integer.valueOf(1001), SendInfoTask.class);
            this.taskClasses.put(Integer.valueOf(1002), SendBackStartInfoTask.class);
            this.taskClasses.put(Integer.valueOf(1005), SendAnrTask.class);
            this.taskClasses.put(Integer.valueOf(1023), SendCrashLogTask.class);
            this.taskClasses.put(Integer.valueOf(1020), ForegroundStartTask.class);
            this.taskClasses.put(Integer.valueOf(1014), ActivityCreateTask.class);
            this.taskClasses.put(Integer.valueOf(1003), LoadAnrTask.class);
            this.taskClasses.put(Integer.valueOf(1004), RecrashCheckTask.class);
            this.taskClasses.put(Integer.valueOf(1017), HotStartTask.class);
            this.taskClasses.put(Integer.valueOf(1019), BackgroundStartDelayTask.class);
            this.taskClasses.put(Integer.valueOf(1021), RpkInfoUpdateTask.class);
            this.taskClasses.put(Integer.valueOf(1022), ActivityResumeTask.class);
            this.taskClasses.put(Integer.valueOf(1025), FlashCrashCollectTask.class);
        }
        if (this.infoHelper == null) {
            this.infoHelper = new CollectorInfoHelper();
        }
        if (this.crashStatistics == null) {
            this.crashStatistics = new CrashStatistics();
        }
        // Exactly one of the two ANR fields is assigned per call; the other keeps whatever it held
        // before.
        if (OsFactory.getInstance().isVivo()) {
            this.anrLoader = new DefaultAnrLoader();
        } else {
            this.anrMonitor = new AnrMonitor(application); // 自己实现anr 监听
        }
    }

}
