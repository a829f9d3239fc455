/*
 * Installs itself as the process-wide default uncaught-exception handler and treats an exception
 * as VCode's when its rendered trace contains a VCode package prefix. With tracking enabled, such
 * an exception on a background thread is swallowed and counted. One on the main thread, or any
 * once catching is off, triggers ProcessMonitor's onKillProcess and is then forwarded, like every
 * other exception, to the handler that was the default before init(). Reaching the daily limit
 * stops VCode's components, and the next day-change callback restarts them; after CRASH_DAY limit
 * days in a row, catching is switched off.
 */
package com.vivo.vcodeimpl.event.exception;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigManager2;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.MainHandler;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.core.ModuleStateRecorder;
import com.vivo.vcodeimpl.core.VCodeThreadPool;
import com.vivo.vcodeimpl.date.AnotherDayListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import monitor.ProcessMonitor;
import daychange.AppContextProvider;
import event.QualityManager;
import tracker.thread.TrackerExecutor;

@Keep
public class VCodeUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler, AnotherDayListener {

    private static final String TAG = RuleUtil.genTag("VCodeUncaughtExceptionHandler");

    /**
     * The platform's default handler has a toString that starts with this class name, and init()
     * uses the prefix only to log when the host app has installed its own handler.
     */
    private static final String ANDROID_DEFAULT = "com.android.internal.os.RuntimeInit";

    /**
     * Handler that was the default before init(); every exception this class does not swallow is
     * forwarded to it.
     */
    private static Thread.UncaughtExceptionHandler sDefaultUncaughtExceptionHandler;

    /**
     * Package prefixes searched for anywhere in getStackTrace's text; any one match makes an
     * exception VCode's own.
     */
    private static final ArrayList<String> mFilterList = new ArrayList(4);

    /**
     * Entries are matched as substrings of the same rendered text, so the listed message must
     * appear exactly as written.
     */
    private static final ArrayList<String> mCrashList = new ArrayList(2);

    /**
     * Number of consecutive days the limit may be reached; the fourth such day switches catching
     * off instead of stopping VCode.
     */
    private static final int CRASH_DAY = 4;
    /**
     * Swallowed crashes allowed per day before VCode is stopped; init() raises it to
     * AIE_CRASH_COUNT when SystemUtil.isAIEPackage is true.
     */
    private static final int CRASH_COUNT = 10;
    private static final int AIE_CRASH_COUNT = 30;

    /**
     * Per-day limit chosen in init(); it is 0 until then, and with 0 incrementCrashCount returns
     * at once without counting.
     */
    private int appCrashCount;

    /**
     * Consecutive days on which the limit was hit; onAnotherDay clears it after a day that stayed
     * under the limit.
     */
    private final AtomicInteger mCrashDay = new AtomicInteger(0);

    /**
     * Crashes swallowed today; it stops growing at appCrashCount and is cleared on each new day.
     */
    private final AtomicInteger mCrashCount = new AtomicInteger(0);

    /**
     * While true, VCode crashes on non-main threads are swallowed; nothing in this class sets it
     * back to true once incrementCrashCount clears it.
     */
    private boolean mIsCatch;

    static {
        mFilterList.add("com.vivo.vcodeimpl.");
        mFilterList.add("com.vivo.vcodecommon.");
        mFilterList.add("com.vivo.vcode.");
        mFilterList.add("com.vivo.vcodetransfer.");

        // 针对不需要捕获且需要抛出给系统的异常进行筛选
        mCrashList.add("The method has deprecated. Please use setPowerModule(int)");
    }

    private VCodeUncaughtExceptionHandler() {
        mIsCatch = true;
    }

    /**
     * Without this call onAnotherDay never fires, so counts are never reset and stopped components
     * are never restarted.
     */
    public void registerAnotherDayListener() {
        AppContextProvider.Holder.INSTANCE.addListener(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // An exception is handled only when tracking is enabled, a VCode prefix appears and no
            // mCrashList message does; otherwise it goes straight to the previous handler.
            if (TrackerConfigImpl.getInstance().isTrackerEnabled()
                    && isMyIssue(t, e)
                    && !isNotCatch(t, e)) {
                LogUtil.e(TAG, StringUtil.concat("uncaughtException : t = ", t), e);

                // Swallowing means returning without forwarding, so the dying thread ends but the
                // process keeps running; main-thread crashes, and any crash after mIsCatch is
                // cleared, fall through.
                if (!isInMainThread(t) && mIsCatch) {
                    incrementCrashCount();
                    return;
                }

                // Runs only for VCode crashes that are not swallowed, just before they are
                // forwarded below.
                ProcessMonitor.Holder.INSTANCE.onKillProcess();
            }
        } catch (Throwable t1) {
            LogUtil.e(TAG, "uncaughtException handle error", t1);
        }

        // Reached for every exception not swallowed above, including when handling itself threw,
        // so the previous handler always sees it; there is none if init() never ran or the host
        // had none.
        if (sDefaultUncaughtExceptionHandler != null) {
            sDefaultUncaughtExceptionHandler.uncaughtException(t, e);
        }
    }

    /**
     * Holder idiom: the instance is created once, when this nested class is first initialized by
     * get().
     */
    public static class SingletonHolder {
        private static final VCodeUncaughtExceptionHandler instance = new VCodeUncaughtExceptionHandler();

        public static VCodeUncaughtExceptionHandler get() {
            return instance;
        }
    }


    public static VCodeUncaughtExceptionHandler getInstance() {
        return VCodeUncaughtExceptionHandler.SingletonHolder.get();
    }

    // 达到当日崩溃上限时停止 VCode，连续多天达到上限后不再拦截异常
    private void incrementCrashCount() {
        // Already at the limit today: further crashes are still swallowed but no longer counted.
        if (mCrashCount.get() >= appCrashCount) {
            return;
        }

        // With a limit of 10, crashes 1 to 9 return here and the 10th goes on to the day step
        // below.
        if (mCrashCount.incrementAndGet() < appCrashCount) {
            return;
        }

        // Days 1 to 3 at the limit stop VCode until onAnotherDay restarts it; on day 4 the
        // counters are cleared and catching is switched off instead, with no stop.
        if (mCrashDay.incrementAndGet() < CRASH_DAY) {
            stopVCodeAbility();
        } else {
            mCrashDay.set(0);
            mCrashCount.set(0);
            mIsCatch = false;
        }
    }

    /**
     * Compares the calling thread's id with the process id, which on Android match only on the
     * main thread; t is used only for the null check and the log line, and a null t counts as
     * main.
     */
    private boolean isInMainThread(Thread t) {
        if (t != null
                && android.os.Process.myPid() != android.os.Process.myTid()) {
            LogUtil.i(TAG, StringUtil.concat(
                    "Ignore the exception in ",
                    t.getName(),
                    "[pid:",
                    android.os.Process.myPid(),
                    ", tid:",
                    android.os.Process.myTid(),
                    "]"));
            return false;
        }

        return true;
    }

    /**
     * True when any mFilterList prefix occurs in the rendered trace; a null thread, a null
     * throwable or empty text gives false.
     */
    private boolean isMyIssue(Thread t, Throwable e) {
        if (t == null || e == null) {
            return false;
        }

        String exceptionDetail = getStackTrace(e);
        if (TextUtils.isEmpty(exceptionDetail)) {
            return false;
        }
        for (String fliter : mFilterList) {
            if (exceptionDetail.contains(fliter)) {
                LogUtil.d(TAG, "I care");
                return true;
            }
        }
        return false;
    }

    /**
     * True when the rendered trace contains an mCrashList message, which leaves the exception to
     * the previous handler; null or empty input gives false.
     */
    private boolean isNotCatch(Thread t, Throwable e) {
        if (t == null || e == null) {
            return false;
        }

        String exceptionDetail = getStackTrace(e);
        if (TextUtils.isEmpty(exceptionDetail)) {
            return false;
        }
        for (String crash : mCrashList) {
            if (exceptionDetail.contains(crash)) {
                return true;
            }
        }
        LogUtil.d(TAG, "I care");
        return false;
    }

    /**
     * Submitted to the pool, so it returns at once. The tracker comes back first, then quality
     * upload is enabled unless the module config sets it to "0" (a missing config leaves it
     * enabled), then config, the state recorder and the quality module restart.
     */
    private void reStartVCodeAbility() {
        VCodeThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, " restart VCode");
                TrackerExecutor.getInstance().reStartTracker();
                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(ModuleIdManager.getSelfModuleId());
                boolean flag = moduleConfig == null || !"0".equals(moduleConfig.getModule().getQualityUpload());
                QualityManager.getInstance().setEnabled(flag);
                ConfigManager2.getInstance().init(TrackerConfigImpl.getInstance().getContext(), true);
                ConfigManager2.getInstance().start();
                ModuleStateRecorder.getInstance().register();
                QualityManager.getInstance().restartModule(ModuleIdManager.getSelfModuleId());
            }
        });
    }

    /**
     * Runs on the pool so the crashing thread is not held up; it shuts down the tracker, quality,
     * config, the state recorder and the main handler, the counterpart of reStartVCodeAbility.
     */
    private void stopVCodeAbility() {
        VCodeThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, " stop VCode");
                TrackerExecutor.getInstance().stopTracker();
                QualityManager.getInstance().setEnabled(false);
                ConfigManager2.getInstance().stop();
                ModuleStateRecorder.getInstance().unregister();
                QualityManager.getInstance().stopModule(ModuleIdManager.getSelfModuleId());
                MainHandler.getInstance().release();
            }
        });
    }

    /**
     * Builds logcat-like text from the throwable's toString, its own frames, each suppressed
     * throwable's toString and the direct cause's toString. Frames of suppressed and cause
     * throwables are left out, so prefix matching sees those only through their class names and
     * messages; null gives null.
     */
    public String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        StringBuilder stackTrace = new StringBuilder();
        stackTrace.append(throwable);
        stackTrace.append("\n");
        for (StackTraceElement element : throwable.getStackTrace()) {
            // 使用与logcat同样的空格符
            stackTrace.append("\tat ");
            stackTrace.append(element);
            stackTrace.append("\n");
        }
        if (throwable.getSuppressed().length > 0) {
            // Suppressed entries are appended one after another with no newline between them.
            stackTrace.append("\nSuppressed: \n");
            for (Throwable suppressed : throwable.getSuppressed()) {
                // 使用与logcat同样的空格符
                stackTrace.append("\t");
                stackTrace.append(suppressed);
            }
        }
        Throwable cause = throwable.getCause();
        if (cause != null) {
            stackTrace.append("\nCaused by: \n\t");
            stackTrace.append(cause);
            stackTrace.append("\n");
        }

        return stackTrace.toString();
    }

    public void init() {
        // The previous default must be read before it is replaced below, or it could no longer be
        // forwarded to.
        sDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (sDefaultUncaughtExceptionHandler != null
                && !sDefaultUncaughtExceptionHandler.toString().startsWith(ANDROID_DEFAULT)) {
            LogUtil.i(TAG, "Host has self UncaughtExceptionHandler:" + sDefaultUncaughtExceptionHandler);
        }

        Thread.setDefaultUncaughtExceptionHandler(this);

        // The limit is set afresh on each init() call.
        appCrashCount = CRASH_COUNT;
        if (SystemUtil.isAIEPackage(TrackerConfigImpl.getInstance().getContext())) {
            appCrashCount = AIE_CRASH_COUNT;
        }

        LogUtil.d(TAG, "VCodeUncaughtExceptionHandler init end");
    }

    @Override
    public void onAnotherDay(String day) {
        LogUtil.i(TAG, " anotherDay ,reset crash data");
        int crashCount = mCrashCount.get();
        mCrashCount.set(0);
        if (crashCount < appCrashCount || !mIsCatch) {
            mCrashDay.set(0);
        }

        if (crashCount < appCrashCount) {
            return;
        }

        reStartVCodeAbility();
    }
}
