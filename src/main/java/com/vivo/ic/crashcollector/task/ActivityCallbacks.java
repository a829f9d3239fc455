/*
 * Tracks the app's activities through the Android lifecycle callbacks and writes counts, flags and
 * times into one shared LifecycleManager, which also owns the Handler these callbacks post task
 * messages to. The first counted creation posts messages 1014 and 1020, and each creation and
 * start is added to the activity path. When every started activity has stopped, the manager's
 * inForeground flag and lastStopTime are set and the ANR monitor thread is stopped. On resume, a
 * non-vivo device with ANR capture enabled gets a monitor thread started, and a return after all
 * activities stopped posts 1017 once enough time has passed.
 */
package com.vivo.ic.crashcollector.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.crash.anr.monitor.AnrMonitor;
import com.vivo.ic.crashcollector.crash.anr.monitor.MonitorThread;
import com.vivo.ic.crashcollector.factory.OsFactory;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import vivo.util.VLog;

// 监听 activity 生命周期，统计页面数与前后台切换
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared state holder; every callback reads and writes its public fields, so its handler must
     * be set before activity events arrive.
     */
    public final LifecycleManager manager;

    public ActivityCallbacks(LifecycleManager manager) {
        this.manager = manager;
    }

    // 返回 activity 是否需要跳过采集
    public static boolean shouldSkip(Activity activity) {
        // True only for activities implementing IAdjustMonitorTime whose needSkipMonitor returns
        // true; every callback with a body returns early for them, so they touch none of the
        // counters.
        return (activity instanceof IAdjustMonitorTime) && ((IAdjustMonitorTime) activity).needSkipMonitor();
    }

    // Activity 被创建时调用
    public final void handleActivityCreated(Activity activity) {
        this.manager.pageCount++; // 页面+1
        LogUtils2.d("LifeCycleManager ", "onActivityCreated page number ++ " + this.manager.pageCount);
        this.manager.activityCreated = true;
        if (!this.manager.createMessageSent) { // 只在首个页面创建时发送
            LifecycleManager lifecycleManager = this.manager;
            lifecycleManager.createMessageSent = true;
            LogUtils2.d("LifeCycleManager ", "send DEAL_ACTIVITY_CREATED");
            // Nothing here resets createMessageSent, so 1014 (ActivityCreateTask in
            // AppInfoHolder's table) and 1020 (ForegroundStartTask) are posted only for the first
            // counted creation.
            lifecycleManager.handler.sendEmptyMessage(1014);
            lifecycleManager.handler.sendEmptyMessage(1020);
        }
        LifecycleManager.recordActivity(this.manager, activity, "C");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        if (shouldSkip(activity)) {
            return;
        }
        handleActivityCreated(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (shouldSkip(activity)) {
            return;
        }
        LogUtils2.d("LifeCycleManager ", "onActivityDestroyed " + this.manager.pageCount);
        // Keeps pageCount at 0 rather than -1 when a destroy arrives with no counted creation
        // left.
        if (this.manager.pageCount > 0) { // 容错
            LifecycleManager lifecycleManager = this.manager;
            lifecycleManager.pageCount--;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (shouldSkip(activity)) {
            return;
        }
        // Any pause clears the flag that onActivityStopped sets, so only a later stop of the last
        // started activity re-arms the hot-start check in onActivityResumed.
        this.manager.inForeground = false;
    }

    // 启动 anr 监控线程，并在从后台返回时判断是否发送热启动消息
    @Override
    public final void onActivityResumed(Activity activity) {
        if (shouldSkip(activity)) {
            return;
        }
        if (this.manager.anrMonitor != null) {
            LogUtils2.d("LifeCycleManager ", "anr monitor prepare started!");
            AnrMonitor anrMonitor = this.manager.anrMonitor;
            ConfigInfo config = ConfigHolder.config.limits;
            // Own ANR monitoring runs only when a limits config exists, anrCatchEnable is nonzero
            // and OsFactory does not report a vivo device.
            if (config != null && config.anrCatchEnable != 0 && !OsFactory.getInstance().isVivo()) {
                boolean isAlive = anrMonitor.monitorThread != null ? anrMonitor.monitorThread.isAlive() : false;
                // A thread that is still alive is kept; a new MonitorThread is built only when
                // none exists or the previous one is no longer alive, e.g. after onActivityStopped
                // interrupted it.
                if (!isAlive) {
                    anrMonitor.monitorThread = new MonitorThread();
                    anrMonitor.monitorThread.setName("CrashSDK-ANR-Monitor");
                    anrMonitor.monitorThread.addTask();
                    MonitorThread monitorThread = anrMonitor.monitorThread;
                    if (monitorThread.anrListeners.contains(anrMonitor)) { // 防止重复添加
                        VLog.e("CrashSDK ".concat("MonitorThread"), "addThreadMonitorListeners fail ,this threadMonitorListener has been added in search queue");
                    } else {
                        monitorThread.anrListeners.add(anrMonitor);
                    }
                    MonitorThread monitorThread2 = anrMonitor.monitorThread;
                    if (!monitorThread2.isAlive()) {
                        try {
                            // Priority 1 is Thread.MIN_PRIORITY; clearing the static stopped flag
                            // after start undoes the stop set in onActivityStopped.
                            monitorThread2.setPriority(1);
                            monitorThread2.start();
                            MonitorThread.stopped = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                LogUtils2.d("AnrMonitor", "anr catch not enable or is vivo phone");
            }
        }
        LifecycleManager lifecycleManager = this.manager;
        long currentTimeMillis = System.currentTimeMillis();
        // True here only if onActivityStopped set it with no started activity left and no pause
        // cleared it since; it is reset before the checks so one return posts at most one message.
        if (lifecycleManager.inForeground) { // 所有页面停止后再次返回
            lifecycleManager.inForeground = false;
            ConfigInfo config = ConfigHolder.config.limits;
            // A missing config counts as hot start enabled.
            boolean hotStartEnabled = config == null || config.hotStartEnable == 1;
            if (!hotStartEnabled) {
                return;
            }
            // Interval in seconds, 30 when there is no config: stopped at 10000 ms and resumed at
            // 45000 ms gives 35000 ≥ 30000, so 1017 (HotStartTask) is posted; resuming at 35000 ms
            // posts nothing.
            int interval = config == null ? 30 : config.hotStartInterval; // 秒
            if (currentTimeMillis - lifecycleManager.lastStopTime >= interval * 1000L) {
                lifecycleManager.handler.sendEmptyMessage(1017);
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (shouldSkip(activity)) {
            return;
        }
        if (activity instanceof IAdjustMonitorTime) {
            IAdjustMonitorTime iAdjustMonitorTime = (IAdjustMonitorTime) activity;
            // An activity asking for a make-up is counted as created here and then notified via
            // onMonitorWhenOnStart; skipped activities were already excluded above.
            if (iAdjustMonitorTime.needMakeupMonitorOnStart()) {
                handleActivityCreated(activity);
                iAdjustMonitorTime.onMonitorWhenOnStart();
            }
        }
        // Balanced by the decrement in onActivityStopped; reaching zero there marks every started
        // activity as stopped.
        this.manager.startedCount++; // 已启动页面计数
        if (!this.manager.started) {
            this.manager.started = true;
        }
        LifecycleManager.recordActivity(this.manager, activity, "S"); // activity链路记录
    }

    // 所有页面停止时停止 anr 监控并记录停止时间
    @Override
    public final void onActivityStopped(Activity activity) {
        if (shouldSkip(activity)) {
            return;
        }
        LifecycleManager lifecycleManager = this.manager;
        lifecycleManager.startedCount--;
        // Uses <= 0 so a count driven below zero by unmatched stops still counts as all stopped.
        if (lifecycleManager.startedCount <= 0) {
            lifecycleManager.inForeground = true;
            if (lifecycleManager.anrMonitor != null) {
                AnrMonitor anrMonitor = lifecycleManager.anrMonitor;
                if (anrMonitor.monitorThread != null) {
                    // The monitor's task and listener are removed, the static stopped flag set and
                    // a live thread interrupted; anrMonitor.monitorThread stays assigned, so the
                    // next resume builds a fresh thread once this one is no longer alive.
                    anrMonitor.monitorThread.removeTask();
                    MonitorThread monitorThread = anrMonitor.monitorThread;
                    monitorThread.anrListeners.remove(anrMonitor);
                    MonitorThread.stopped = true;
                    if (monitorThread.isAlive()) {
                        try {
                            monitorThread.interrupt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Refreshed on every stop while the flag stays true, so the hot-start interval counts from
        // the latest such stop.
        if (lifecycleManager.inForeground) {
            lifecycleManager.lastStopTime = System.currentTimeMillis();
        }
    }
}
