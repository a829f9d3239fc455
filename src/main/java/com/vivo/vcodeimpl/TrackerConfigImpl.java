/*
 * Holds the tracker's runtime settings as a process-wide singleton and runs the ordered start-up
 * of the tracking core. The constructor records itself as the instance and captures the context
 * and module id. init then uses that instance's context to set up, in turn, process mode,
 * configuration, crash handling, module ids, fuse state, encryption, date-change receivers, common
 * device parameters, the core recorder, duration events, the quality manager and optional status
 * polling. Setters store flags in fields or forward values to other managers, and other components
 * read them back through the getters. Because init calls getInstance(), a constructor must have
 * run first.
 */
package com.vivo.vcodeimpl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Keep;

import event.NormalListener;
import event.PowerSavingListener;
import event.QualityManager;
import event.QualityManagerCallback;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.interf.ITrackerConfig;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.TraceUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.ModuleUtil;
import com.vivo.vcodeimpl.config.ConfigImmediate;
import com.vivo.vcodeimpl.config.ConfigManager2;
import com.vivo.vcodeimpl.core.MessageHub;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.core.OperationManager;
import com.vivo.vcodeimpl.core.ModuleStateRecorder;
import com.vivo.vcodeimpl.event.alert.FuseManager;
import com.vivo.vcodeimpl.event.exception.VCodeUncaughtExceptionHandler;
import com.vivo.vcodeimpl.event.session.duration.DurationEvent;
import com.vivo.vcodeimpl.security.MaoDunSecUtils;
import com.vivo.vcodeimpl.security.SecUtils;

import compat.ReceiverCompat;

import app.common.CommonParamsUtils;
import app.gartalio.UserEipObserver;
import security.SecManager;

import mmkvslim.CacheFileEditor;
import daychange.AppContextProvider;
import status.CommonStatusManager;
import status.StatusTask;
import services.TrackerServices;
import util.DateUtil;
import firstlaunch.FirstLaunchConfigImpl;
import firstlaunch.FirstLaunchConfigListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @brief ITrackerConfig接口的实现
 */
@Keep
public final class TrackerConfigImpl implements ITrackerConfig {

    /**
     * Tag shared by this class's log lines and by the begin/end trace section around init.
     */
    private static final String TAG = RuleUtil.genTag(TrackerConfigImpl.class.getSimpleName());

    /**
     * Resolved once in the constructor from the context and never reassigned.
     */
    private final String mModuleId;

    /**
     * Starts true; besides isTrackerEnabled it also gates isActivityDurationAutoStatEnabled.
     */
    private volatile boolean mTrackerEnabled = true; /**< 是否启动埋点功能*/
    /**
     * Read again inside init, so a true value set before init makes init register the EIP observer
     * as well.
     */
    private volatile boolean mUseEip = false; /**< 是否应用eip功能*/
    /**
     * Holds the caller's list object itself, with no copy; it stays null until setFirstLaunchEvent
     * gets a non-empty list.
     */
    private ArrayList<String> mFirstLaunchEvent;  /**< 首次上传事件*/
    private final Context mContext; /**< Application Context*/

    /**
     * Bit 1 of the setPowerModule value; init reads it once to choose the quality listener.
     */
    private volatile boolean mPowerSavingEnabled = false; /**< 是否开启省电埋点*/
    /**
     * Bit 0 of the setPowerModule value.
     */
    private volatile boolean mScreenEnabled = false;   /**< 是否开启屏幕埋点*/
    private volatile boolean mActivityDurationAutoStat = false; /**< 是否开启页面停留时长自动统计*/

    /**
     * Always the FirstLaunchConfigImpl holder instance; setFirstLaunchEvent casts it back to that
     * class.
     */
    private final FirstLaunchConfigListener mFirstLaunchConfigListener; /**< 首次上传*/

    /**
     *  @brief session超时时间，默认30s
     */
    private long mSessionTimeoutMillis = 30 * 1000L;

    /**
     * Written by each constructor call, so the most recently built instance wins; it is null until
     * one is built.
     */
    @SuppressLint("StaticFieldLeak")
    private static TrackerConfigImpl sInstance; /**< ITrackerConfig单例*/

    /**
     * @breif 初始化
     * @param context application context
     */
    public TrackerConfigImpl(Context context) {
        // Assigned before anything else so that the getInstance() calls inside init find this
        // object.
        sInstance = this;
        mContext = context;

        mModuleId = ModuleUtil.getMyModuleId(context);


        // Taken from the holder rather than created, so every instance shares one listener.
        mFirstLaunchConfigListener = FirstLaunchConfigImpl.Holder.INSTANCE;
    }

    /**
     * @breif 外部接口初始化
     * @param prjId sdk版本号
     * @param appId impl版本号
     * @param context application context
     */
    @Override
    public void init(long prjId, long appId, Context context) {

        TraceUtil.begin(TAG, "init");
        final long start = System.currentTimeMillis();

        // In the AIE package, original mode is used only in its main process; any other package
        // goes through the general process check instead.
        if (SystemUtil.isAIEPackage(context)) {
            SystemUtil.setUseOriginal(SystemUtil.isAIEMainProcess(context));
        } else {

            SystemUtil.checkProcess(context);
        }

        /**init vCode Configuration*/
        ConfigManager2.getInstance().init(context, true);
        // The uncaught-exception handler is installed only outside test mode.
        if (!TestUtil.isTestMode()) {
            VCodeUncaughtExceptionHandler.getInstance().init();
        }

        /**init ModuleId Info*/
        final long moduleIdInitStartMillis = System.currentTimeMillis();
        // Module id setup is timed separately and its cost logged.
        ModuleIdManager.init();
        LogUtil.i(TAG, "moduleId init cost = " +
                (System.currentTimeMillis() - moduleIdInitStartMillis));

        FuseManager.getInstance().init();

        /**init security by the app encrypt type saved in module sp*/
        Context spContext = getInstance().getContext();
        // The encrypt type is read from the "modules" preferences, defaulting to 1 when absent.
        // Only when both the stored type and SecManager's type differ from 2 is SecUtils used; if
        // either is 2, MaoDunSecUtils is initialised instead. The assignment also leaves
        // SecManager.mode set for later readers.
        if ((SecManager.mode = SPUtils.getInt(SystemUtil.isMemoryOptimization(spContext)
                ? new CacheFileEditor("modules")
                : spContext.getSharedPreferences("modules", Context.MODE_PRIVATE), "app_encrypt_type", 1)) != 2
                && SecManager.getMode() != 2) {
            SecUtils.init();
        } else {
            MaoDunSecUtils.init();
        }

        /**listen for time, timezone and date changes*/
        AppContextProvider dayProvider = AppContextProvider.Holder.INSTANCE;
        // Each context used during init comes from getInstance(), not from the init parameter.
        Context receiverContext = getInstance().getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        filter.addAction("android.intent.action.DATE_CHANGED");
        // Only API levels above TIRAMISU (33) register through ReceiverCompat; older levels call
        // registerReceiver directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(receiverContext, dayProvider.new TimeChangeReceiver(), filter);
        } else {
            receiverContext.registerReceiver(dayProvider.new TimeChangeReceiver(), filter);
        }
        // Seeds the provider's current day from DateUtil once the receivers are in place.
        dayProvider.mCurrentDay = DateUtil.getCurrentDay();
        MessageHub.getInstance().register("AnotherDayManager", 2, null);
        LogUtil.d(AppContextProvider.TAG, "AnotherDayManager init");
        VCodeUncaughtExceptionHandler.getInstance().registerAnotherDayListener();

        /**init common params*/
        CommonParamsUtils.sSdkVersion = prjId;
        CommonParamsUtils.sImplVersion = appId;
        MessageHub.getInstance().register("CommonParamsUtils", 3, null);
        Context paramsContext = getInstance().getContext();
        // Screen size is measured only while the width is still zero. If the window manager or
        // display is null, the new DisplayMetrics keeps its zero fields and "p" becomes "0*0". A
        // 1080 by 2400 display gives "1080*2400".
        if (CommonParamsUtils.sScreenWidth == 0) {
            WindowManager windowManager = (WindowManager) paramsContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(metrics);
                }
            }
            CommonParamsUtils.sScreenHeight = metrics.heightPixels;
            CommonParamsUtils.sScreenWidth = metrics.widthPixels;
        }
        // A shared static map; a repeated init overwrites the same keys rather than adding new
        // ones.
        HashMap params = CommonParamsUtils.commonParams;
        params.put("adro", SystemUtil.getAndroidVer());
        params.put("prd", SystemUtil.getPDName());
        params.put("model", SystemUtil.getModelName());
        params.put("model2", SystemUtil.getModel2Name());
        params.put("cm", SystemUtil.getCountryCode(paramsContext));
        params.put("svs", SystemUtil.getSoftwareVersion());
        params.put("p", CommonParamsUtils.sScreenWidth + "*" + CommonParamsUtils.sScreenHeight);
        params.put("rom", SystemUtil.getRomVersion());
        params.put("custom", SystemUtil.getCustomName());
        params.put("sdk", String.valueOf(CommonParamsUtils.sSdkVersion));
        params.put("implVer", String.valueOf(CommonParamsUtils.sImplVersion));
        params.put("ps", SystemUtil.getProcessName(paramsContext));
        params.put("tier", String.valueOf(SystemUtil.getTier()));
        params.put("osn", SystemUtil.getOsName());
        params.put("osv", SystemUtil.getOsVersion());
        params.put("dType", SystemUtil.getDeviceType());
        // Refresh runs only after every fixed entry has been put.
        CommonParamsUtils.refreshParams();
        List<String> moduleIds = ModuleIdManager.getActiveModuleIds();
        // A null list means no active modules, so no version info is cached.
        if (moduleIds != null) {
            for (String moduleId : moduleIds) {
                CommonParamsUtils.cacheVersionInfo(ModuleIdManager.getModuleInfo(moduleId));
            }
        }
        LogUtil.d(CommonParamsUtils.TAG, "CommonParamsUtils init");

        // Covers a setUseEip(true) made before init ran.
        if (mUseEip) {
            UserEipObserver.Holder.INSTANCE.register();
        }

        final long coreInitStartMillis = System.currentTimeMillis();

        /**init vCode Core*/
        ModuleStateRecorder.getInstance().init();
        LogUtil.i(TAG, "core init cost = " +
                (System.currentTimeMillis() - coreInitStartMillis));

        DurationEvent.getInstance().init();

        /**init quality manager*/
        QualityManager qualityManager = QualityManager.getInstance();
        MessageHub.getInstance().register("QualityManager", 2, new QualityManagerCallback(qualityManager));
        // The listener is chosen once, here; a later setPowerModule call does not replace it in
        // this class.
        qualityManager.listener = getInstance().isPowerSavingEnabled()
                ? new PowerSavingListener() : new NormalListener();
        // onStart fires only when the manager is already enabled.
        if (qualityManager.enabled) {
            qualityManager.listener.onStart();
        }
        TrackerServices.setQualityManager(qualityManager);
        AppContextProvider.Holder.INSTANCE.bindQualityManager(qualityManager);
        // The inited flag is set last, after the listener, services and day provider are bound.
        qualityManager.inited.set(true);
        LogUtil.d(QualityManager.TAG, "QualityManager inited");

        /**start mobile status polling only if aiengine enables it*/
        CommonStatusManager statusManager = CommonStatusManager.Holder.INSTANCE;
        String statusTag = CommonStatusManager.TAG;
        Context statusContext = getInstance().getContext();
        boolean statusSupported = false;
        // Status polling depends on the meta-data of the com.vivo.aiengine package. A missing
        // package throws NameNotFoundException, which leaves statusSupported false and logs both
        // error lines.
        try {
            ApplicationInfo applicationInfo = statusContext.getPackageManager()
                    .getApplicationInfo("com.vivo.aiengine", PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                // Bundle.getInt returns 0 for a missing key, so only an explicit value of 1
                // enables polling.
                if (metaData != null && metaData.getInt("system_status_service_switch") == 1) {
                    statusSupported = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(statusTag, "aie not support mobile status");
        }
        if (statusSupported) {
            MessageHub.getInstance().register("statusThread", 1, new StatusTask(statusManager));
            // The first status message is sent after a 1000 ms delay.
            MessageHub.getInstance().sendMessageDelayed("statusThread", 1, 1000L);
        } else {
            LogUtil.e(statusTag, "failed! aie not support mobile status");
        }

        LogUtil.i(TAG, "init cost = " + (System.currentTimeMillis() - start));

        // Unlike the steps above, this registration uses the context passed to init.
        ConfigImmediate.getInstance().registerReceivers(context);

        TraceUtil.end(TAG, "init");
    }

    /**
     * @breif 设置首次上传事件
     * @params firstLaunchEvent 事件链表
     */
    @Override
    public void setFirstLaunchEvent(ArrayList<String> firstLaunchEvent) {
        // A null or empty list is rejected with a warning, and any earlier value is kept.
        if (firstLaunchEvent == null || firstLaunchEvent.size() <= 0) {
            LogUtil.w(TAG, "setFirstLaunchEvent invalid params");
            return;
        }

        // The listener receives the same list object as this class's own field.
        if (mFirstLaunchConfigListener != null) {
            ((FirstLaunchConfigImpl) mFirstLaunchConfigListener).mFirstLaunchEvents = firstLaunchEvent;
        }
        mFirstLaunchEvent = firstLaunchEvent;
    }

    /**
     * @breif 设置是否应用eip功能
     * @params value true应用false不应用
     */
    @Override
    public void setUseEip(boolean value) {
        mUseEip = value;
        // Enabling registers at once, whether or not init has run.
        if (mUseEip) {
            UserEipObserver.Holder.INSTANCE.register();
        } else {
            UserEipObserver observer = UserEipObserver.Holder.INSTANCE;
            // Unregistering happens under the observer's own lock; the registered flag makes a
            // second disable a no-op.
            synchronized (observer) {
                if (observer.registered) {
                    observer.resolver.unregisterContentObserver(observer.observer);
                    observer.registered = false;
                }
            }
        }
    }

    /**
     * @breif 设置batch函数参数
     * @params batchSize batch函数参数
     * @params batchTime batch函数参数
     */
    @Override
    public void setBatchParam(int batchSize, int batchTime) {
        // Both values are forwarded to OperationManager unchecked.
        OperationManager.getInstance().setBatchConfig(batchSize, batchTime);
    }

    /**
     * @breif 设置是否为海外版
     * @params overSea true标记为海外版
     */
    @Override
    public void setOverSea(boolean overSea){
        // Only true has an effect; false does not undo an earlier true.
        if(overSea){
            SystemUtil.setOverSea();
        }
    }

    /**
     * @breif 设置指定标记参数
     */
    @Override
    public void setCustomIdentifier(String customIdentifier0, String customIdentifier1,
                                    String customIdentifier2, String customIdentifier3, String customIdentifier4,
                                    String customIdentifier5, String customIdentifier6, String customIdentifier7,
                                    String customIdentifier8) {

    }

    /**
     * @breif 获取首次上传事件
     * @return 事件链表
     */
    @Override
    public ArrayList<String> getFirstLaunchEvent() {
        // Returns the stored reference itself, or null if no valid list was ever set.
        return mFirstLaunchEvent;
    }

    /**
     * @breif 获取application context
     * @return application context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * @breif 获取module id
     * @return module id
     */
    public String getModuleId() {
        return mModuleId;
    }

    private boolean result(int i, int j){
        // Shifts bit j down and tests whether the remainder is 1. For i = 6 and j = 1 that gives 3
        // % 2 = 1, so true. A negative shifted value yields a remainder of 0 or -1, so it reads as
        // false.
        return ((i >> j) % 2==1);
    }

    /**
     * @breif 设置省电和屏幕埋点开关
     * @params moduleConfigValue 标记位，每一位代表一个功能
     */
    @Override
    public void setPowerModule(int moduleConfigValue) {
        // A value of 3 enables both flags, 1 enables screen only, 2 enables power saving only, and
        // 0 disables both; higher bits are ignored.
        mScreenEnabled = result(moduleConfigValue, 0);
        mPowerSavingEnabled = result(moduleConfigValue, 1);
    }

    /**
     * @breif 获取省电埋点是否开启
     * @return 省电埋点是否开启
     */
    @Override
    public boolean isPowerSavingEnabled() {
        // Logs only when the flag is true.
        if(mPowerSavingEnabled) {
            LogUtil.d(TAG, "isPowerSavingEnabled:true");
        }
        return mPowerSavingEnabled;
    }

    /**
     * @breif 获取页面停留统计界面
     * @return 页面停留统计界面是否开启
     */
    @Override
    public boolean isActivityDurationAutoStatEnabled(){
        // True only when auto statistics and the tracker itself are both enabled, so disabling the
        // tracker also hides this setting.
        return mActivityDurationAutoStat && mTrackerEnabled;
    }

    /**
     * @breif 获取是否应用eip功能
     * @return 是否应用eip功能
     */
    public boolean isUseEip(){
        return mUseEip;
    }

    /**
     * @breif 设置获取页面停留统计界面是否开启
     * @params enable
     */
    @Override
    public void setActivityDurationAutoStat(boolean enable) {
        // Stored as given; its effect is gated by mTrackerEnabled at read time.
        mActivityDurationAutoStat = enable;
    }

    /**
     * @breif 获取单例
     * @return 单例
     */
    public static TrackerConfigImpl getInstance() {
        // May return null before any constructor has run.
        return sInstance;
    }

    /**
     * @breif 获取熔断状态
     * @return 熔断状态
     */
    @Override
    public boolean isFused(){
        // Delegates directly to FuseManager; no fuse state is kept here.
        return FuseManager.getInstance().isFusing();
    }

    /**
     * @breif 获取屏幕埋点状态
     * @return 是否开启
     */
    @Override
    public boolean isScreenEnabled() {
        // Logs only when screen tracking is on.
        if(mScreenEnabled) {
            LogUtil.d(TAG, "mScreenEnabled:true");
        }
        return mScreenEnabled;
    }

    /**
     * @breif 获取是否开启vcode功能
     * @return 是否开启vcode功能
     */
    @Override
    public boolean isTrackerEnabled() {
        // Logs only in the disabled case.
        if (!mTrackerEnabled) {
            LogUtil.d(TAG, "isTrackerEnabled:false");
        }
        return mTrackerEnabled;
    }

    /**
     * @breif 设置是否开启vcode功能
     * @params isEnable
     */
    @Override
    public void setTrackerEnable(boolean isEnable) {
        // Changes no init step; it only affects readers of isTrackerEnabled and
        // isActivityDurationAutoStatEnabled.
        mTrackerEnabled = isEnable;
    }

    /**
     * @breif 获取session连接超时时间
     * @return session连接超时时间
     */
    @Override
    public long getSessionTimeoutMillis() {
        // Defaults to 30000 ms.
        return mSessionTimeoutMillis;
    }

    /**
     * @breif 设置session连接超时时间
     * @param sessionTimeoutMillis session连接超时时间
     */
    @Override
    public void setSessionTimeoutMillis(long sessionTimeoutMillis) {
        // Any value, including zero or a negative one, is stored unchecked.
        mSessionTimeoutMillis = sessionTimeoutMillis;
    }

    /**
     * @breif 根据外部依赖模块信息初始化
     * @param moduleInfo 外部依赖模块信息
     */
    @Override
    public void initByComponent(ModuleInfo moduleInfo){
        // Rejects a null info, an id that fails RuleUtil's legality check, or an empty version
        // code.
        if(null == moduleInfo ||
                !RuleUtil.isLegalModuleId(moduleInfo.getModuleId())||
                TextUtils.isEmpty(moduleInfo.getVersionCode())){
            LogUtil.e(TAG, "VCode core init module error! moduleInfo invalid!");
            return;
        }
        // Modules of type 2 are refused with an error log and are never recorded.
        if(2 == moduleInfo.getType()) {
            /* not supports no-net case yet */
            LogUtil.e(TAG, "vcode sdk not support no-net sdk yet!");
            return;
        }

        /* if has inited, not init anymore */
        if(null != ModuleIdManager.getActiveModuleIds() &&
                ModuleIdManager.getActiveModuleIds().contains(moduleInfo.getModuleId())) {
            LogUtil.i(TAG, "module " + moduleInfo.getModuleId() + " has init before!");
            return;
        }

        // Only a module that passes every check above reaches the state recorder.
        ModuleStateRecorder.getInstance().initModule(moduleInfo);
    }

}
