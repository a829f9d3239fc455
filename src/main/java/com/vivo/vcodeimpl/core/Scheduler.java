/*
 * Implements the non-power-saving JobManager. It posts per-module delayed upload tasks and three
 * report passes, for init, WiFi and background, on the "VCodeScheduler" MessageHub channel. The
 * static delayRunnables map, shared by every Scheduler in the process, holds at most one pending
 * DelayRunnable per module. startDelay keeps or replaces that entry, a DelayRunnable removes its
 * own entry when it runs, and each ReportRunner run cancels and clears all entries before
 * uploading every active module. When screen monitoring is enabled, screen state is tracked here
 * and read through ModuleStateRecorder.isScreenOn to hold back delayed uploads. stop must be
 * called before an instance is dropped so its messages and listeners are removed.
 */
package com.vivo.vcodeimpl.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;

import app.text.AppUtils;
import app.network.NetworkListener;
import app.network.NetworkListenerRegistry;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

class Scheduler implements JobManager, NetworkListener {

    private static final String TAG = RuleUtil.genTag("VCodeScheduler");

    // 按模块保存待执行的延迟上报任务
    private static final Map<String, DelayRunnable> delayRunnables = new ConcurrentHashMap<>();

    private final ReportRunner backgroundReporter;

    private final ReportRunner initReporter;

    private final ReportRunner netReporter;

    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Fixed once per class load: 20 s plus up to 10 s in inner test mode or up to 3 min otherwise,
     * so it falls in 20,000 to 199,999 ms outside test mode.
     */
    private static final long initDelay = 20 * 1000 + new Random().nextInt(TestUtil.isInnerTestMode() ? 10 * 1000 : 3 * 60 * 1000);

    private static final long wifiDelay = 20 * 1000 + new Random().nextInt(TestUtil.isInnerTestMode() ? 10 * 1000 : 3 * 60 * 1000);

    private final ScreenMonitor screenMonitor;
    /**
     * Stays true when screen monitoring is disabled, so delayed uploads are never held back for
     * the screen.
     */
    private boolean screenOn = true;
    private final ScreenMonitor.ScreenListener screenListener;

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessor that lets the anonymous listener update the field; it returns the value
     * assigned.
     */
    public static boolean setScreenOn(Scheduler self, boolean newValue) {
        return self.screenOn = newValue;
    }

    public Scheduler() {
        // cancelAll later removes messages of this same code from the channel.
        MessageHub.getInstance().sendMessage("VCodeScheduler", 3, null);
        backgroundReporter = new ReportRunner("backgroundReporter");
        initReporter = new ReportRunner("initReporter");
        netReporter = new ReportRunner("netAvailableRepoter");

        if (TrackerConfigImpl.getInstance().isScreenEnabled()) {
            screenMonitor = new ScreenMonitor();
            this.screenOn = screenMonitor.isScreenOn();

            screenListener = new ScreenMonitor.ScreenListener() {
                @Override
                public void onScreenChanged(boolean isScreenOn) {
                    Scheduler.setScreenOn(Scheduler.this, isScreenOn);
                }

                @Override
                public void onChargingChanged(boolean isCharging) {
                }

                @Override
                public void onBatteryChanged(int battery) {
                }
            };

            screenMonitor.setListener(screenListener);

        } else {
            screenMonitor = null;
            screenListener = null;
        }

        // Receives network changes until stop unregisters it.
        NetworkListenerRegistry.register(this);
    }
    public static Map getDelayRunnables() {
        return delayRunnables;
    }

    public void cancelAll() {
        MessageHub.getInstance().removeMessages("VCodeScheduler", 3, null);
    }

    public void cancelBackground() {
        MessageHub.getInstance().removeRunnable("VCodeScheduler", backgroundReporter);
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void startBackground() {
        MessageHub.getInstance().postDelayed("VCodeScheduler", backgroundReporter, 30 * 1000L);
    }

    /**
     * Each run cancels every pending per-module delay and uploads all active modules at once.
     */
    public static class ReportRunner implements Runnable {

        private final String tag;

        private ReportRunner(String tag) {
            this.tag = tag;
        }

        @Override
        public void run() {
            LogUtil.d(getTag(), "ReportRunner start " + tag);
            // Runnables already posted are removed from the queue before the map is cleared.
            for (Object pending : getDelayRunnables().values()) {
                MessageHub.getInstance().removeRunnable("VCodeScheduler", (Runnable) pending);
            }
            getDelayRunnables().clear();
            final List<String> activeModuleIds = ModuleIdManager.getActiveModuleIds();
            // Pending delays are already cleared at this point, so a null module list simply ends
            // the pass.
            if (activeModuleIds == null) {
                return;
            }
            IoThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The module ids uploaded in the first loop are removed from this list, so the
                    // second loop does not upload them again.
                    List<String> uninstallModuleIds = ModuleIdManager.getUninstallModuleIds();
                    for (String moduleId:activeModuleIds) {
                        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
                        // Uploads only for a non-empty id with a loaded config whose isEnabled
                        // returns false.
                        if (!TextUtils.isEmpty(moduleId) && config != null && !config.isEnabled()) {
                            LogUtil.d(getTag(), "schedule " + moduleId + " task！");
                            VCodeDispatcher.getInstance().upload(moduleId);
                            if (uninstallModuleIds != null && uninstallModuleIds.size() > 0) {
                                uninstallModuleIds.remove(moduleId);
                            }
                        }
                    }
                    if (uninstallModuleIds != null && uninstallModuleIds.size() > 0) {
                        for (String moduleId : uninstallModuleIds) {
                            // Remaining uninstall ids are uploaded only when getOrInitModule
                            // returns info and the same config test passes.
                            ModuleInfo currInfo = ModuleIdManager.getOrInitModule(moduleId);
                            if (currInfo != null) {
                                ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
                                if (!TextUtils.isEmpty(moduleId) && config != null && !config.isEnabled()) {
                                    LogUtil.d(getTag(), "schedule uninstall " + moduleId + " task！");
                                    VCodeDispatcher.getInstance().upload(moduleId);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public static class DelayRunnable implements Runnable {
        private final String moduleId;

        private DelayRunnable(String moduleId) {
            this.moduleId = moduleId;
        }

        @Override
        public void run() {
            LogUtil.d(getTag(), "DelayRunnable running");
            // The two-argument remove drops the entry only if it still maps to this runnable, so a
            // newer replacement from startDelay survives.
            delayRunnables.remove(this.moduleId, this);
            // Upload requires screen on and a passing EIP check; otherwise this run is skipped and
            // nothing is rescheduled.
            if (ModuleStateRecorder.getInstance().isScreenOn() && ModuleStateRecorder.getInstance().checkEip()) {
                VCodeDispatcher.getInstance().upload(this.moduleId);
            } else {
                LogUtil.i(getTag(), "sigle report break by power saving or eip");
            }
        }
    }


    @Override
    public void stop() {
        // Removes this scheduler's messages and listeners; delayRunnables itself is not cleared
        // here.
        cancelAll();
        if (screenMonitor != null && screenListener != null) {
            screenMonitor.removeListener(screenListener);
        }

        NetworkListenerRegistry.unregister(this);
    }

    @Override
    public void onNetworkChanged(Bundle extras) {
        int nowType = extras.getInt("network_type");
        // 1 表示切换到 WiFi
        if (nowType == 1) {
            // The pending WiFi pass is removed before reposting, so repeated switches restart the
            // wait instead of queuing several passes.
            MessageHub.getInstance().removeRunnable("VCodeScheduler", netReporter);
            MessageHub.getInstance().postDelayed("VCodeScheduler", netReporter, wifiDelay);
            LogUtil.i(TAG, "on connectivity changed to wifi. "  + wifiDelay + " millisecond later will report");
        }
    }

    /**
     * Under the lock, keeps or replaces the module's pending task, then posts a new one. For
     * example, a report delay of 30 min with a random-delay event gives 1,800,000 ms plus up to
     * 600,000 ms; inner test mode always uses 10 s.
     */
    private void startDelay(String moduleId, String eventId, boolean isRemoveLast) {
        StringBuilder builder = new StringBuilder();
        try {
            lock.lock();
            if (delayRunnables.containsKey(moduleId)) {
                // With isRemoveLast false, an existing timer is left running and not extended.
                if (!isRemoveLast) {
                    return;
                }
                builder.append("remove last delay runnable:");
                builder.append(moduleId).append("; ");
                //如果存在,则移除之前的延迟任务
                final DelayRunnable runnable = delayRunnables.get(moduleId);
                MessageHub.getInstance().removeRunnable("VCodeScheduler", runnable);
                delayRunnables.remove(moduleId);
            }
            final ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
            // Returns without posting when the config is missing or isEnabled is true; any earlier
            // task has already been removed at that point.
            if (config == null || config.isEnabled()) {
                AppUtils.logInfo(TAG, "module forbid or config empty " + moduleId);
                return;
            }
            builder.append("startDelay: ").append(moduleId).append(";  report delay time = ");
            final DelayRunnable runnable = new DelayRunnable(moduleId);
            //默认为0
            long delayTime = 0;
            //事件配置了随机延迟时，额外随机0-10分钟
            final ModuleConfig.EventConfig eventConfig;
            if (eventId != null && (eventConfig = config.getEventConfig(eventId)) != null) {
                if (eventConfig.getRandomDelay() > 0) {
                    delayTime = (long) new Random().nextInt(10 * 60 * 1000);
                }
            }
            long interval;
            if (TestUtil.isInnerTestMode()) {
                interval = 10 * 1000;
            } else {
                interval = delayTime + (long) config.getModule().getReportDelayTime() * 60 * 1000;
            }

            builder.append(interval).append("; ");
            AppUtils.logDebug(TAG, builder.toString());
            // Registered in the map before posting, so cancelDelay or a replacement can find the
            // task.
            delayRunnables.put(moduleId, runnable);
            MessageHub.getInstance().postDelayed("VCodeScheduler", runnable, interval);
        } catch (Exception e) {
            LogUtil.e(TAG, "startDelay is error", e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void cancelDelay(String moduleId) {
        try {
            lock.lock();
            // Removes both the queued message and the map entry for the module; an absent module
            // is ignored.
            if (delayRunnables.containsKey(moduleId)) {
                final DelayRunnable runnable = delayRunnables.get(moduleId);
                MessageHub.getInstance().removeRunnable("VCodeScheduler", runnable);
                delayRunnables.remove(moduleId);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void scheduleDelayed(String moduleId, String eventId, boolean removeLast) {
        startDelay(moduleId, eventId, removeLast);
    }

    @Override
    public void onPowerSavingChanged(boolean isSaving) {
        // Only false posts the init pass after the shared initDelay; true does nothing here.
        if (!isSaving) {
            MessageHub.getInstance().postDelayed("VCodeScheduler", initReporter, initDelay);
        }
    }
}
