/*
 * Derives a power-saving flag from ScreenMonitor's screen, charging and battery callbacks and uses
 * it to hold back uploads. Per-module delayed uploads are posted as DelayRunnables on the
 * "VCodePowerSavingScheduler" MessageHub handler and tracked in a static map under a lock. When
 * one fires, it uploads through VCodeDispatcher unless power saving is in effect.
 * onPowerSavingChanged builds a periodic report job only once, and stop removes that job, the
 * handler's pending messages and the listener.
 */
package com.vivo.vcodeimpl.core;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.job.Job;
import com.vivo.vcodeimpl.job.SmartJobScheduler;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import app.text.AppUtils;

@RequiresApi(api = 21)
class PowerSavingScheduler extends ScreenMonitor implements JobManager, ScreenMonitor.ScreenListener {
    private static final String tag = RuleUtil.genTag("VCodePowerSavingScheduler");

    /**
     * True means uploads are held back. isPowerSaving ignores it while on Wi-Fi.
     */
    private volatile boolean powerSavingNow = false;

    /**
     * Static, so every instance shares it. It holds at most one pending runnable per module id.
     */
    private static final Map<String, DelayRunnable> delayedRunnables = new ConcurrentHashMap<>();
    private final ReentrantLock lock = new ReentrantLock();

    private static final Random random = new Random();
    /**
     * Fixed once per process: 20,000 ms plus a random value below 10,000 in inner test mode or
     * below 180,000 otherwise, so 20–30 s or 20–200 s.
     */
    private static final long initialDelay = random.nextInt(TestUtil.isInnerTestMode() ? 10000 : 180000) + 20000;

    private ModuleConfig moduleConfig;

    private Job reportJob;

    public static String getTag() {
        return tag;
    }

    /**
     * Returns the battery level below which power saving turns on: the module's min-battery-report
     * value, or 20 when the self module has no config. It also caches that config in moduleConfig.
     */
    private int getReportInterval() {
        String moduleId = ModuleIdManager.getSelfModuleId();
        moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        return moduleConfig == null ? 20
                : moduleConfig.getModule().getMinBatteryReport();
    }

    public PowerSavingScheduler() {
        // No callback is given; the handler is used only to post and remove runnables.
        MessageHub.getInstance().registerHandler("VCodePowerSavingScheduler", 3, null);
    }

    public boolean isPowerSaving() {
        return powerSavingNow && !NetworkUtils.isWifi();
    }

    @Override
    public void stop() {
        super.stop();
        if (reportJob != null) {
            SmartJobScheduler.getInstance().removeJob(reportJob.getJobId(), true);
        }
        MessageHub.getInstance().removeMessages("VCodePowerSavingScheduler", 3, null);
        removeListener(this);
    }

    /**
     * Ignored while charging. An invalid battery reading counts as power saving. With a threshold
     * of 20, level 35 gives false and level 15 gives true.
     */
    @Override
    public void onBatteryChanged(int batteryLevel) {
        if (this.charging) {
            return;
        }
        this.powerSavingNow = !batteryValid || batteryLevel < getReportInterval();
        LogUtil.d(tag, "not charging mPowerSavingNow define by battery | " + this.powerSavingNow);
    }

    /**
     * With the screen off and not charging, power saving is on whatever the battery level. With
     * the screen on, the battery rule applies without the batteryValid check.
     */
    @Override
    public void onScreenChanged(boolean screenOn) {
        if (screenOn) {
            if (!charging) {
                powerSavingNow = batteryLevel < getReportInterval();
                LogUtil.d(tag, "screen on and not charging mPowerSavingNow define by battery | " + powerSavingNow);
            } else {
                LogUtil.d(tag, "screen on and charging mPowerSavingNow false");
                powerSavingNow = false;
            }
        } else {
            if (!charging) {
                LogUtil.d(tag, "screen off and not charging mPowerSavingNow true");
                powerSavingNow = true;
            } else {
                LogUtil.d(tag, "screen off and charging mPowerSavingNow false");
                powerSavingNow = false;
            }
        }
    }

    /**
     * Only plugging in clears the flag. Unplugging leaves it as it was until the next battery or
     * screen callback.
     */
    @Override
    public void onChargingChanged(boolean charging) {
        if (charging) {
            LogUtil.d(tag, "charging mPowerSavingNow false");
            powerSavingNow = false;
        }
    }

    @Override
    public void cancelDelay(String moduleId) {
        lock.lock();
        try {
            if (delayedRunnables.containsKey(moduleId)) {
                MessageHub.getInstance().removeCallbacks("VCodePowerSavingScheduler", delayedRunnables.get(moduleId));
                delayedRunnables.remove(moduleId);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void scheduleDelayed(String moduleId, String eventId, boolean isReport) {
        // The AIE main process never schedules delayed uploads.
        if (SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext())) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        lock.lock();
        try {
            // A non-report request keeps the existing delay. A report request cancels it and
            // schedules a new one.
            if (delayedRunnables.containsKey(moduleId)) {
                if (!isReport) {
                    return;
                }
                builder.append("remove last delay runnable:").append(moduleId).append("; ");
                MessageHub.getInstance().removeCallbacks("VCodePowerSavingScheduler", delayedRunnables.get(moduleId));
                delayedRunnables.remove(moduleId);
            }
            ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
            // The old runnable may already have been removed above, so returning here leaves the
            // module with nothing pending.
            if (moduleConfig == null || moduleConfig.isEnabled()) {
                AppUtils.logInfo(tag, "module forbid or config empty " + moduleId);
                return;
            }
            builder.append("startDelay: ").append(moduleId).append(";  report delay time = ");
            DelayRunnable task = new DelayRunnable(moduleId);
            long delayTime = 0;

            // Adds jitter below 600,000 ms (10 min) when the event's config has randomDelay > 0.
            if (eventId != null) {
                ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(eventId);
                if (eventConfig != null && eventConfig.getRandomDelay() > 0) {
                    delayTime = new Random().nextInt(600000);
                }
            }

            // Outside inner test mode the delay is reportDelayTime minutes plus jitter, e.g. 30
            // min and 120,000 jitter gives 1,920,000 ms. In inner test mode the jitter is replaced
            // by initialDelay.
            if (!TestUtil.isInnerTestMode()) {
                delayTime = moduleConfig.getModule().getReportDelayTime() * 60000L + delayTime;
            } else {
                delayTime = initialDelay;
            }
            builder.append(delayTime).append("; ");
            AppUtils.logDebug(tag, builder.toString());
            // The map entry is written before posting, all under the lock, so cancelDelay always
            // finds what is posted.
            delayedRunnables.put(moduleId, task);
            MessageHub.getInstance().postDelayed("VCodePowerSavingScheduler", task, delayTime);
        } catch (Exception e) {
            LogUtil.e(tag, "startDelay is error", e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onPowerSavingChanged(boolean isInner) {
        // Only the first call does anything. It sets the initial flag from charging and battery,
        // registers this as listener and adds the job.
        if (this.reportJob == null) {
            if (this.charging) {
                this.powerSavingNow = false;
            } else {
                this.powerSavingNow = !this.batteryValid || this.batteryLevel < getReportInterval();
            }
            ReportJobCallback callback = new ReportJobCallback();
            setListener(this);
            Job.JobBuilder builder = new Job.JobBuilder(callback);
            builder.setJobName("ReprotJob");
            builder.setNetworkType(1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setRequireBatteryNotLow(true);
            }
            builder.setSensitive(false);
            // Inner start delay is 1–6 h (3,600,000 plus a value below 18,000,000 ms); otherwise
            // it uses initialDelay.
            long delayTime = isInner ? random.nextInt(18000000) + 3600000L : initialDelay;
            // The period is 15 min in inner test mode and 30 min otherwise. Inner test mode starts
            // with no delay.
            builder.setPeriodicInterval(TestUtil.isInnerTestMode() ? 900000L : 1800000L, TestUtil.isInnerTestMode() ? 0L : delayTime);
            this.reportJob = builder.build();
            builder.setCallbackPolicy(Job.CallbackPolicy.BuiltInAsyncThread);
            SmartJobScheduler.getInstance().addJob(this.reportJob);
            LogUtil.d(tag, "add ReprotJob");
            if (TestUtil.isInnerTestMode()) {
                LogUtil.i(tag, " ReprotJobId = " + this.reportJob.getJobId());
            }

        }
    }

    public class DelayRunnable implements Runnable {
        private final String moduleId;

        private DelayRunnable(String moduleId) {
            this.moduleId = moduleId;
        }

        @Override
        public void run() {
            // If power saving is on when the delay fires, the upload is skipped and not
            // rescheduled; the entry is removed from delayedRunnables either way, so a later
            // startDelay for this module can schedule again.
            delayedRunnables.remove(this.moduleId, this);
            // Power saving is checked when the delay fires, not when it was scheduled.
            if (!isPowerSaving()) {
                LogUtil.d(tag, "powersaving false execute DelayRunnable");
                VCodeDispatcher.getInstance().upload(this.moduleId);
            } else {
                LogUtil.i(tag, "powersaving true skip DelayRunnable");
            }
        }
    }
}
