/*
 * Static setup API that keeps settings in static fields and pushes each one, through a task on the
 * TrackerExecutor, to the ITrackerConfig held in TrackerServices. init runs its setup once per
 * process behind an AtomicBoolean. It reads the app's module ID at once, then on the executor
 * prepares a direct-boot context, installs the tracker, config and quality-manager
 * implementations, reapplies the stored flags and calls the config's init. Because the enable,
 * power-mode, overseas, EIP and activity-stat values are reapplied there, setting them before init
 * still takes effect. Batch parameters, session timeout and first-launch events are not reapplied;
 * a setter task is dropped if no config exists when it runs.
 */
package com.vivo.vcode;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.fbe.DirectBootCompat;
import com.vivo.vcode.interf.ITrackerConfig;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.ModuleUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.config.ModuleConfigManager;
import com.vivo.vcodeimpl.identifier.IIdentifier;
import com.vivo.vcodeimpl.identifier.IdentifierManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import tracker.thread.TrackerExecutor;
import event.QualityManager;
import services.TrackerServices;

/**
 * 埋点初始化入口
 */
@Keep
public final class TrackerConfig {
    /**
     * Bit 0 of sPowerModule; isScreenEnabled tests it.
     */
    public static final byte MODE_SCREEN = 0x01;
    /**
     * Bit 1 of sPowerModule; isPowerSavingEnabled tests it.
     */
    public static final byte MODE_POWER = 0x02;
    private static final String TAG = RuleUtil.genTag("TrackerConfig");
    /**
     * Set on the first init call, before the queued setup has run, so later init calls skip setup
     * even if that setup stops early.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean(false);

    // 本应用的模块ID
    private static String sModuleId;
    /**
     * Holds the list reference passed to setFirstLaunchEvent, not a copy.
     */
    private static ArrayList<String> sFirstLaunchEvent; // 第一次启动时上报的事件ID
    // 上报模式位标志：MODE_SCREEN、MODE_POWER
    private static int sPowerModule = 0;
    // 是否使用EIP
    private static boolean sUseEip = false;
    private static boolean sTrackerEnabled = true;
    // 是否自动采集Activity跳转时长
    private static boolean sActivityDurationAutoStat = false;
    // session超时时长 默认30秒
    private static long sSessionTimeoutMillis = 30 * 1000;
    private static IIdentifier mIdentifier = null;
    private static boolean isObserverActivity = false;
    private static boolean sOverSea = false;

    // 禁止外部直接new tracker对象,使用该类的函数直接访问
    private TrackerConfig() {
    }

    /**
     * 初始化模块信息，未初始化时先初始化SDK
     *
     * @param context     上下文
     * @param splitServer
     * @param moduleInfo  模块信息
     */
    public static void initByComponent(Context context, boolean splitServer,
                                       final ModuleInfo moduleInfo) {
        // Lazy init passes autoStat false, so the identifier is not registered on this path even
        // when it is non-null.
        if (!isInit.get()) {
            LogUtil.i(TAG, "vcode not init yet, init vcode first!");
            init(context, splitServer, mIdentifier, false);
        }

        // When init ran just above, this task is queued after init's setup task.
        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITrackerConfig t = TrackerServices.getTrackerConfig();
                if (t != null) {
                    t.initByComponent(moduleInfo);
                }
            }
        });
    }

    @Deprecated
    public static void setCustomIdentifier(String imei, String vaid, String aaid, String oaid,
                                           String udid, String guid, String emmcid, String serial,
                                           String androidId) {
    }


    /**
     * 初始化埋点SDK
     *
     * @param application 主机应用上下文
     * @param splitServer
     * @param identifier  自定义标识
     */
    public static void init(Application application, boolean splitServer, IIdentifier identifier) {
        // Passing autoStat true means a non-null identifier is handed to IdentifierManager.
        init(application, splitServer, identifier, true);
    }

    /**
     * 初始化模块信息
     *
     * @param application 主机应用上下文
     * @param splitServer
     * @param moduleInfo  模块信息
     */
    public static void initByComponent(Application application, boolean splitServer,
                                       final ModuleInfo moduleInfo) {
        // The cast selects the Context overload, so this call does not recurse into itself.
        initByComponent((Context) application, splitServer, moduleInfo);
    }

    /**
     * 是否自动采集Activity跳转时长
     */
    public static void setActivityDurationAutoStat(final boolean enabled) {
        // A task is queued only when the value changes; since the default is false, calling with
        // false first does nothing.
        if (sActivityDurationAutoStat != enabled) {
            sActivityDurationAutoStat = enabled;
            TrackerExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ITrackerConfig t = TrackerServices.getTrackerConfig();
                    if (t != null) {
                        t.setActivityDurationAutoStat(enabled);
                    }
                }
            });
        }
    }

    /**
     * 设置批量上传参数
     *
     * @param batchUpload
     * @param batchPolicies
     */
    public static void setBatchParam(final int batchUpload, final int batchPolicies) {
        // These values are not stored in a static field, so if no config exists when the task runs
        // they are not applied later by init.
        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITrackerConfig t = TrackerServices.getTrackerConfig();
                if (t != null) {
                    t.setBatchParam(batchUpload, batchPolicies);
                }
            }
        });
    }


    /**
     * 配置第一次启动需上传的事件ID
     *
     * @param eventIds
     */
    public static void setFirstLaunchEvent(final ArrayList<String> eventIds) {
        // A null or empty list is rejected and the previous list is kept.
        if (eventIds == null || eventIds.size() < 1) {
            LogUtil.e(TAG, "setFirstLaunchEvent invalid params");
            return;
        }

        // 检查有错即退出
        for (String id : eventIds) {
            if (!RuleUtil.isLegalEventId(id)) {
                LogUtil.e(TAG, "setFirstLaunchEvent invalid eventId:" + id);
                return;
            }
        }

        // The caller's list itself is stored, so later changes the caller makes to it show up
        // through getFirstLaunchEvent.
        sFirstLaunchEvent = eventIds;

        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITrackerConfig t = TrackerServices.getTrackerConfig();
                if (t != null) {
                    t.setFirstLaunchEvent(eventIds);
                }
            }
        });
    }

    @Deprecated
    public static void setIdentifier(String identifier, int length) {
    }

    public static void setIdentifier(IIdentifier identifier) {
    }

    @Deprecated
    public static void setIdentifier(int stopTypes) {
    }

    /**
     * 设置为海外版本
     */
    public static void setOverSea() {
        // This sets the flag to true with no way back to false; the task reads the field when it
        // runs.
        sOverSea = true;
        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITrackerConfig t = TrackerServices.getTrackerConfig();
                if (t != null) {
                    t.setOverSea(sOverSea);
                }
            }
        });
    }

    /**
     * 配置上报模式（MODE_SCREEN、MODE_POWER 位组合）
     */
    public static void setPowerModule(final int module) {
        // The value is stored without checking its bits; init reapplies it.
        sPowerModule = module;
        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITrackerConfig t = TrackerServices.getTrackerConfig();
                if (t != null) {
                    t.setPowerModule(module);
                }
            }
        });
    }


    @Deprecated
    public static void setPowerSavingEnable(boolean enabled) {
    }

    /**
     * 配置是否使用EIP
     *
     * @param useEip
     */
    public static void setUseEip(final boolean useEip) {
        sUseEip = useEip;

        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITrackerConfig t = TrackerServices.getTrackerConfig();
                if (t != null) {
                    t.setUseEip(useEip);
                }
            }
        });
    }

    /**
     * Session超时时间
     */
    public static void setSessionTimeoutMillis(final long millis) {
        // The timeout is not range-checked; getSessionTimeoutMillis returns it at once, but init
        // does not reapply it.
        sSessionTimeoutMillis = millis;
        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITrackerConfig t = TrackerServices.getTrackerConfig();
                if (t != null) {
                    t.setSessionTimeoutMillis(millis);
                }
            }
        });
    }

    /**
     * 是否停止采集emmc
     *
     */
    @Deprecated
    public static void setStopEmmcid() {
    }

    /**
     * 是否停止采集Imei
     *
     */
    @Deprecated
    public static void setStopImei() {
    }

    @Deprecated
    public static void setVivoIdentifier() {
    }

    /**
     * 是否启用埋点功能,默认开启.
     *
     */
    public static void setTrackerEnable(final boolean enabled) {
        // Tracker.onDataEvent reads this field directly, so disabling affects data events at once,
        // before the queued task runs.
        sTrackerEnabled = enabled;
        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITrackerConfig t = TrackerServices.getTrackerConfig();
                if (t != null) {
                    t.setTrackerEnable(enabled);
                }
            }
        });
    }

    public static void setDebug() {
        TestUtil.setLogDebug();
    }


    /**
     * 日志输出限制.
     *
     */
    public static void setLogLimit(boolean enable) {
        LogUtil.setLogLimit(enable);
    }

    public static ArrayList<String> getFirstLaunchEvent() {
        return sFirstLaunchEvent;
    }

    public static String getModuleId() {
        return sModuleId;
    }

    /**
     * 获取session超时时间
     *
     * @return session超时时间
     */
    public static long getSessionTimeoutMillis() {
        return sSessionTimeoutMillis;
    }

    public static void setObserverActivity(boolean observerActivity) {
        isObserverActivity = observerActivity;
    }

    private static void initVisualization(Context context, String appLabel) {
        // Runs only with a non-null context and a non-empty label.
        if (context != null && !TextUtils.isEmpty(appLabel)) {
            try {
                // 使用反射调用避免强依赖
                Class<?> t = Class.forName("com.vivo.vcode.visualization2.VcodeVisualAPI");
                // getInstance is called with a null receiver, so it is expected to be a static
                // method. An exception thrown inside create arrives as InvocationTargetException
                // and is logged only at debug level.
                Method m1 = t.getDeclaredMethod("getInstance");
                m1.setAccessible(true);
                Object o = m1.invoke(null);
                Method m2 = t.getMethod("create", Context.class, String.class);
                m2.invoke(o, context, appLabel);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                    InvocationTargetException e) {
                LogUtil.d(TAG, "initVisualization：" + e.getMessage());
            }
        }
    }

    public static boolean isPowerSavingEnabled() {
        // This tests bit 1; for example, module 3 gives 3 >> 1 = 1 and 1 % 2 = 1, so true, while
        // module 1 gives 0, so false. A negative value gives a remainder of -1, so the result is
        // false.
        return (sPowerModule >> 1) % 2 == 1;
    }

    public static boolean isScreenEnabled() {
        // This tests bit 0; for example, module 2 gives 2 % 2 = 0, so false, and module 3 gives 1,
        // so true.
        return sPowerModule % 2 == 1;
    }

    public static boolean isTrackerEnabled() {
        return sTrackerEnabled;
    }

    public static void init(Context context, boolean splitServer, IIdentifier identifier, boolean autoStat) {

        // The identifier is registered on every call that has autoStat true, including calls made
        // after setup has already run.
        if (identifier != null && autoStat) {
            IdentifierManager.getInstance().setIdentifier(identifier);
        }
        // compareAndSet lets exactly one caller run setup, even when init is called from several
        // threads at once.
        if (isInit.compareAndSet(false, true)) {
            // The module ID is read synchronously, so Tracker's module-ID checks can use it before
            // the queued setup has run.
            sModuleId = ModuleUtil.getMyModuleId(context);
            if (sModuleId == null) {
                LogUtil.i(TAG, "self-app moduleId not defined");
            }
            TrackerExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    DirectBootCompat.appInit(context);
                    Context mContext = DirectBootCompat.getGlobalContext();
                    if (mContext == null) {
                        LogUtil.i(TAG, " DContext empty");
                        return;
                    }
                    LogUtil.i(TAG, "init sdk :32006");
                    // If the direct-boot context is null, the task returns before installing any
                    // service; isInit stays true, so init does not run setup again.
                    TrackerImpl preT = TrackerServices.getTracker();
                    // 平台接口实现生成
                    TrackerServices.setTracker(new TrackerImpl());
                    // 配置管理实现生成
                    TrackerServices.setTrackerConfig(new TrackerConfigImpl(mContext));
                    // 质量管理实现生成
                    TrackerServices.setQualityManager(QualityManager.getInstance());
                    // 获取模块控制配置信息
                    new ModuleConfigManager();
                    // 完成埋点基本配置
                    ITrackerConfig t = TrackerServices.getTrackerConfig();
                    // TrackerConfigImpl was installed just above, so this check guards only a
                    // config that TrackerServices fails to return.
                    if (t == null) {
                        return;
                    }
                    // The stored flags are pushed before the config's init call, so values set
                    // before init are in place when it runs.
                    t.setTrackerEnable(sTrackerEnabled);
                    t.setPowerModule(sPowerModule);
                    t.setOverSea(sOverSea);
                    t.setUseEip(sUseEip);
                    t.setActivityDurationAutoStat(sActivityDurationAutoStat);
                    t.init(32006L, 32006L, mContext);
                }
            });
        }
    }
}
