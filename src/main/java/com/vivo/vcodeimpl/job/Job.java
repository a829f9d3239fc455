/*
 * Holds the settings of one scheduled job: id, name, sensitivity type, callback or callback class
 * name, CallbackPolicy, device and network constraints, and periodic timing. Jobs come from two
 * places. JobBuilder validates the settings and assigns an id in build(), then hands itself to the
 * private constructor through its static getters. The JobInfo constructor rebuilds a job from a
 * system JobInfo and reads the name, callback class, policy and initial delay back from its "smc_"
 * extras. Any code that writes those extras must use the same keys and the numeric policy codes of
 * CallbackPolicy.fromValue.
 */
package com.vivo.vcodeimpl.job;

import android.app.job.JobInfo;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.job.SmartJobScheduler.JobCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import scheduling.JobIdGenerator;

/**
 * SmartJob 任务（值对象）
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class Job {
    /**
     * 回调策略
     */
    public enum CallbackPolicy {

        /**
         * 在当前调用线程同步调用回调接口
         */
        Sync,

        /**
         * 在内置的后台线程中调用提供的 JobCallback#execute() 方法
         */
        BuiltInAsyncThread,

        /**
         * 在自定义的线程中调用回调类
         */
        CustomAsyncThread,

        /**
         * 在内置的单独进程中执行任务
         */
        BuiltInAsyncProcess,

        /**
         * 在自定义的单独进程中调用回调类
         */
        CustomAsyncProcess;

        /**
         * Maps a stored integer back to a policy: 1 to 4 follow the declaration order after Sync,
         * and 0 or any unknown value falls back to Sync. A missing extras entry, read with default
         * 0, therefore runs the callback synchronously.
         */
        public static CallbackPolicy fromValue(int policy) {
            switch (policy) {
                case 1:
                    return BuiltInAsyncThread;
                case 2:
                    return CustomAsyncThread;
                case 3:
                    return BuiltInAsyncProcess;
                case 4:
                    return CustomAsyncProcess;
                case 0:
                default:
                    return Sync;
            }
        }
    }

    /**
     * Reasons that a job execution request was not honored
     */
    public enum SkipReason {
        REASON_INVALID_JOB,
        REASON_NOT_CHARGING,
        REASON_NOT_CONNECTED,
        REASON_METERED_WIFI
    }

    /**
     * Stages of job execution that encountered unrecoverable errors
     */
    public enum ErrorStage {
        START_ERROR,
        STOP_ERROR
    }

    /**
     * Either the id generated in JobBuilder.build() or the id of the JobInfo this job was rebuilt
     * from.
     */
    private final int jobId;
    private String jobName;
    /**
     * JobBuilder.JOB_TYPE_ASYNC or JOB_TYPE_SENSITIVE; build() bars sensitive jobs from
     * persistence and from the battery, idle and storage constraints.
     */
    private final int jobType;
    private PersistableBundle extras;
    private final boolean persisted;
    /**
     * Set from the builder or via setScheduledCallback, and null after rebuilding from JobInfo, in
     * which case hasCallback depends on jobCallbackClassName alone.
     */
    private SmartJobScheduler.JobCallback scheduledCallback;
    /**
     * 自定义回调类的全类名称，persisted 任务必须提供
     */
    private String jobCallbackClassName = "";
    /**
     * 回调策略
     */
    private final Job.CallbackPolicy callbackPolicy;

    /**
     * 是否需要充电
     */
    private final boolean requireCharging;
    /**
     * 是否需要电量充足
     */
    private final boolean requireBatteryNotLow;
    /**
     * 是否需要存储空间充足
     */
    private final boolean requireStorageNotLow;
    /**
     * 是否需要设备空闲
     */
    private final boolean requireDeviceIdle;
    /**
     * 任务网络要求
     */
    private final int networkType;
    /**
     * 是否定期执行
     */
    private final boolean periodic;
    /**
     * 任务执行间隔（毫秒）
     */
    private final long intervalMillis;
    /**
     * 任务首次延迟执行时间（毫秒）
     */
    private final long initialDelayMillis;
    /**
     * 设置定期任务的浮动时间，
     * 有效周期为【intervalMillis - flexMillis, intervalMillis】.
     * see #{@link JobBuilder#setPeriodic(long, long, long)}
     */
    private final long flexMillis;

    /**
     * The type is always JOB_TYPE_ASYNC here, whatever the job was originally built with. The
     * callback starts as null and must be attached with setScheduledCallback.
     */
    public Job(JobInfo internalJob) {
        jobId = internalJob.getId();
        jobType = JobBuilder.JOB_TYPE_ASYNC;
        requireCharging = internalJob.isRequireCharging();
        // JobInfo has the battery-not-low and storage-not-low getters only from Android O, so on
        // older releases both read as false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireBatteryNotLow = internalJob.isRequireBatteryNotLow();
            requireStorageNotLow = internalJob.isRequireStorageNotLow();
        } else {
            requireBatteryNotLow = false;
            requireStorageNotLow = false;
        }
        requireDeviceIdle = internalJob.isRequireDeviceIdle();
        networkType = internalJob.getNetworkType();
        periodic = internalJob.isPeriodic();
        intervalMillis = internalJob.getIntervalMillis();
        flexMillis = internalJob.getFlexMillis();
        persisted = internalJob.isPersisted();
        // With no extras, jobName and extras stay null, the class name keeps its "" default, the
        // policy is Sync and the initial delay is 0. With extras, a missing name or class key
        // yields null from getString, which replaces the "" default.
        if (internalJob.getExtras() != null) {
            jobCallbackClassName = internalJob.getExtras().getString("smc_cb_class_name");
            jobName = internalJob.getExtras().getString("smc_job_name");
            int polId = internalJob.getExtras().getInt("smc_callback_policy", 0);
            callbackPolicy = CallbackPolicy.fromValue(polId);
            initialDelayMillis = internalJob.getExtras().getLong("smc_initial_delay", 0);
            extras = internalJob.getExtras();
        } else {
            callbackPolicy = CallbackPolicy.Sync;
            initialDelayMillis = 0;
        }
        scheduledCallback = null;
    }

    public Job.CallbackPolicy getCallbackPolicy() {
        return callbackPolicy;
    }


    /**
     * Only reached from JobBuilder.build() after validation, so jobId is never -1 here.
     */
    private Job(JobBuilder builder) {
        jobId = JobBuilder.getJobId(builder);
        jobType = JobBuilder.getJobType(builder);

        scheduledCallback = JobBuilder.getScheduledCallback(builder);
        requireCharging = JobBuilder.isRequireCharging(builder);

        requireBatteryNotLow = JobBuilder.isRequireBatteryNotLow(builder);
        requireStorageNotLow = JobBuilder.isRequireStorageNotLow(builder);
        requireDeviceIdle = JobBuilder.isRequireDeviceIdle(builder);
        networkType = JobBuilder.getNetworkType(builder);
        periodic = JobBuilder.isPeriodic(builder);
        intervalMillis = JobBuilder.getIntervalMillis(builder);
        initialDelayMillis = JobBuilder.getInitialDelayMillis(builder);
        flexMillis = JobBuilder.getFlexMillis(builder);
        jobName = JobBuilder.getJobName(builder);
        persisted = JobBuilder.isPersisted(builder);
        jobCallbackClassName = JobBuilder.getCallbackClassName(builder);
        extras = JobBuilder.getExtras(builder);
        callbackPolicy = JobBuilder.getCallbackPolicy(builder);
    }

    public void setScheduledCallback(JobCallback scheduledCallback) {
        this.scheduledCallback = scheduledCallback;
    }

    public PersistableBundle getExtras() {
        return extras;
    }

    public long getInitialDelayMillis() {
        return initialDelayMillis;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public String getCallbackClassName() {
        return jobCallbackClassName;
    }

    public int getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public JobCallback getScheduledCallback() {
        return scheduledCallback;
    }

    public int getJobType() {
        return jobType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public long getFlexMillis() {
        return flexMillis;
    }

    public boolean isRequireCharging() {
        return requireCharging;
    }

    public boolean hasCallback() {
        // An empty or null class name counts as no callback.
        return scheduledCallback != null || !TextUtils.isEmpty(jobCallbackClassName);
    }

    public boolean isPeriodic() {
        return periodic;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public boolean isRequireBatteryNotLow() {
        return requireBatteryNotLow;
    }

    public boolean isRequireStorageNotLow() {
        return requireStorageNotLow;
    }

    public boolean isRequireDeviceIdle() {
        return requireDeviceIdle;
    }

    @Override
    public String toString() {
        return "Job{" +
                "mJobId=" + jobId +
                ", mJobName=" + jobName +
                ", mJobType=" + jobType +
                ", mIsPersisted=" + persisted +
                ", mJobCallbackClassName=" + jobCallbackClassName +
                ", mJobScheduledCallback=" + (scheduledCallback != null ? scheduledCallback.hashCode() : " null") +
                ", mRequireCharging=" + requireCharging +
                ", mNetworkType=" + networkType +
                ", mPeriodic=" + periodic +
                ", mIntervalMillis=" + intervalMillis +
                ", mInitialDelayInMillis=" + initialDelayMillis +
                ", mPeriodicFlexMillis=" + flexMillis +
                '}';
    }

    /**
     * SmartJob Builder
     */
    public final static class JobBuilder {
        /**
         * Type codes stored in jobType. JOB_TYPE_SENSITIVE is the default, so a job is sensitive
         * unless setSensitive(false) is called.
         */
        private final static int JOB_TYPE_ASYNC = 1;
        private final static int JOB_TYPE_SENSITIVE = 2;

        /**
         * -1 means not yet assigned; build() replaces it with a generated id.
         */
        private int jobId = -1;
        private String jobName = "";
        private int jobType = JOB_TYPE_SENSITIVE;
        private boolean persisted;
        private PersistableBundle extras;
        private String callbackClassName = "";
        private CallbackPolicy callbackPolicy = CallbackPolicy.Sync;
        private JobCallback scheduledCallback;

        private boolean requireCharging = false;
        private boolean requireDeviceIdle = false;
        private boolean requireBatteryNotLow = false;
        private boolean requireStorageNotLow = false;

        /**
         * No network requirement by default.
         */
        private int networkType = JobInfo.NETWORK_TYPE_NONE;
        /**
         * 任务执行间隔 3 分钟
         */
        private long intervalMillis = 180000L;
        /**
         * 是否定期执行
         */
        private boolean periodic = false;
        /**
         * 任务首次延迟执行时间 3 分钟
         */
        private long initialDelayMillis = 180000L;
        /**
         * 设置定期任务的浮动时间，
         * 有效周期为【periodMillis - flexMillis, periodMillis】.
         * see jobBuilder#setPeriodic(long, long, long)
         */
        private long flexMillis = 300000L;

        /**
         * build() does not check the callback, so a null here gives a job with no in-memory
         * callback.
         */
        public JobBuilder(JobCallback scheduledCallback) {
            this.scheduledCallback = scheduledCallback;
        }

        /**
         * Uniform value in [a, b), drawn from a fresh Random on each call; used by setDuration to
         * pick a moment inside the window.
         */
        private double randomInRange(double a, double b) {
            Random r = new Random();
            return a + (b - a) * r.nextDouble();
        }

        public static long getInitialDelayMillis(JobBuilder builder) {
            return builder.initialDelayMillis;
        }

        public static long getFlexMillis(JobBuilder builder) {
            return builder.flexMillis;
        }

        public static String getJobName(JobBuilder builder) {
            return builder.jobName;
        }

        public static int getJobId(JobBuilder builder) {
            return builder.jobId;
        }

        public static boolean isPersisted(JobBuilder builder) {
            return builder.persisted;
        }

        public static String getCallbackClassName(JobBuilder builder) {
            return builder.callbackClassName;
        }

        public static PersistableBundle getExtras(JobBuilder builder) {
            return builder.extras;
        }

        public static CallbackPolicy getCallbackPolicy(JobBuilder builder) {
            return builder.callbackPolicy;
        }

        public static JobCallback getScheduledCallback(JobBuilder builder) {
            return builder.scheduledCallback;
        }

        public static boolean isRequireCharging(JobBuilder builder) {
            return builder.requireCharging;
        }

        public static boolean isRequireBatteryNotLow(JobBuilder builder) {
            return builder.requireBatteryNotLow;
        }

        public static boolean isRequireStorageNotLow(JobBuilder builder) {
            return builder.requireStorageNotLow;
        }

        public static boolean isRequireDeviceIdle(JobBuilder builder) {
            return builder.requireDeviceIdle;
        }

        public static int getNetworkType(JobBuilder builder) {
            return builder.networkType;
        }

        public static boolean isPeriodic(JobBuilder builder) {
            return builder.periodic;
        }

        public static long getIntervalMillis(JobBuilder builder) {
            return builder.intervalMillis;
        }

        public static int getJobType(JobBuilder builder) {
            return builder.jobType;
        }

        /**
         * 设置任务的敏感等级
         *
         * @param sensitive 是否为敏感任务
         * @return JobBuilder
         */
        public JobBuilder setSensitive(boolean sensitive) {
            jobType = sensitive ? JOB_TYPE_SENSITIVE : JOB_TYPE_ASYNC;
            return this;
        }

        /**
         * 任务要求的网络
         *
         * @param networkType 网络类型 （{@link JobInfo#getNetworkType()}）
         * @return JobBuilder
         */
        public JobBuilder setNetworkType(int networkType) {
            this.networkType = networkType;
            return this;
        }

        /**
         * 设置任务执行的有效时间
         *
         * @param startHour 执行有效时间开始 (0-23)
         * @param endHour   执行有效时间结束 (0-24)
         * @param isPeriod  是否循环
         * @return
         */
        public JobBuilder setDuration(int startHour, int endHour, boolean isPeriod) {
            // Both hours must lie in range and must differ, so the window computed below is always
            // 1 to 24 hours long, for example 0 to 24 gives 24 and 23 to 0 gives 1.
            if (startHour < 0 || startHour >= 24 || endHour < 0 || endHour > 24 || startHour == endHour) {
                throw new IllegalArgumentException("error duration param!!");
            }
            //小时的长度
            int dur;
            // A window that wraps past midnight is measured across it: startHour 22 and endHour 2
            // give 2 + (24 - 22) = 4 hours.
            if (startHour < endHour) {
                dur = endHour - startHour;
            } else {
                dur = endHour + (24 - startHour);
            }
            // dur * 60 * 60 * 1000 is computed in int arithmetic; at most it is 24 hours =
            // 86,400,000 ms, which fits in an int.
            long delay = (long) randomInRange(0, dur * 60 * 60 * 1000);
            Calendar calendar = Calendar.getInstance();
            long now = System.currentTimeMillis();
            calendar.setTimeInMillis(now);
            // Start of the window today at startHour:00:00.000 in the default time zone.
            calendar.set(Calendar.HOUR_OF_DAY, startHour);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long startTimeMillis = calendar.getTimeInMillis();
            long real = startTimeMillis + delay;
            // A chosen time already in the past moves one day later. With now 23:30 and a pick of
            // 22:00 + 1 h = 23:00, the run lands at 23:00 the next day.
            if(real < now){
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(real);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                real = calendar.getTimeInMillis();
            }
            // Turns the absolute target time into a delay from now, the form the setters below
            // take.
            delay = real - now;
            String realTime = "";
            // The formatted time only feeds the debug log; a formatting failure leaves it empty
            // and does not affect scheduling.
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                realTime = format.format(real);
            } catch (Exception e) {
            }
            LogUtil.d("SmartJob", jobName + ", setDuration：" + realTime);
            // A periodic window repeats every 86,400,000 ms (24 hours) and uses this delay as the
            // first run's delay; a one-off window passes it to setDelayMillis.
            if (isPeriod) {
                setPeriodicInterval(86400000L, delay);
            } else {
                setDelayMillis(delay);
            }
            return this;
        }

        /**
         * 任务执行延迟时间
         *
         * @param delay 单位(ms)
         * @return
         */
        public JobBuilder setDelayMillis(long delay) {
            // Clears periodic and stores the delay in intervalMillis, not initialDelayMillis, so a
            // one-off job's delay is read with getIntervalMillis.
            periodic = false;
            intervalMillis = delay;
            return this;
        }

        /**
         * 设置任务执行间隔
         *
         * @param intervalMillis 任务执行间隔（毫秒）,最小单位为 1 分钟
         * @param initialDelayMs 延迟执行开始时间
         * @return
         */
        public JobBuilder setPeriodicInterval(long intervalMillis, long initialDelayMs) {
            // Uses a fixed flex of 300000 ms (5 minutes).
            return setPeriodic(intervalMillis, initialDelayMs, 300000);
        }

        /**
         * 设置定期任务，注意 flexMillis 为抖动的范围，需要小于 intervalMillis
         *
         * @param intervalMillis 执行间隔
         * @param initMillis     首次执行延迟
         * @param flexMillis     浮动时间
         * @return
         */
        public JobBuilder setPeriodic(long intervalMillis, long initMillis, long flexMillis) {
            // Nothing is checked here. build() only rejects a periodic interval under 60000 ms and
            // never compares flexMillis with intervalMillis.
            this.periodic = true;
            this.intervalMillis = intervalMillis;
            this.initialDelayMillis = initMillis;
            this.flexMillis = flexMillis;
            return this;
        }

        /**
         * 设置任务的回调策略
         *
         * @param callbackPolicy 回调策略（{@link CallbackPolicy}）
         * @return
         */
        public JobBuilder setCallbackPolicy(CallbackPolicy callbackPolicy) {
            this.callbackPolicy = callbackPolicy;
            return this;
        }

        /**
         * 设置任务名称
         *
         * @param jobName job 名称
         * @return JobBuilder
         */
        public JobBuilder setJobName(String jobName) {
            this.jobName = jobName;
            return this;
        }

        /**
         * Only read back by Job(JobInfo) on Android O and later, and build() rejects it for
         * sensitive jobs.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        public JobBuilder setRequireBatteryNotLow(boolean requireBatteryNotLow) {
            this.requireBatteryNotLow = requireBatteryNotLow;
            return this;
        }

        public Job build() {

            // Checks run in this order, and the first failure throws IllegalArgumentException:
            // name, periodic interval, sensitive-job restrictions, callback class for persisted
            // jobs, then loadability of the class.
            if (TextUtils.isEmpty(jobName)) {
                throw new IllegalArgumentException("Job's name must be specified!");
            }

            // The one-minute minimum applies only to periodic jobs; a one-off delay, also stored
            // in intervalMillis, may be any value.
            if (intervalMillis < 60000L && periodic) {
                throw new IllegalArgumentException("Periodic job, but interval too small");
            }

            // 敏感任务不支持一些条件
            if (jobType == JOB_TYPE_SENSITIVE) {
                if (persisted) {
                    throw new IllegalArgumentException("Sensitive job's persist is not supported!");
                }
                if (requireBatteryNotLow) {
                    throw new IllegalArgumentException("RequiresBatteryNotLow is not supported for sensitive!");
                }
                if (requireDeviceIdle) {
                    throw new IllegalArgumentException("RequiresDeviceIdle is not supported for sensitive!");
                }
                if (requireStorageNotLow) {
                    throw new IllegalArgumentException("RequiresStorageNotLow is not supported for sensitive!");
                }
            }

            // 需要 persisted 的任务，需要提供内部回调接口
            if (persisted && TextUtils.isEmpty(callbackClassName)) {
                throw new IllegalArgumentException("JobCallbackClassName must be provided for persisted job!");
            }

            if (!TextUtils.isEmpty(callbackClassName)) {
                try {
                    // Loads the class by name, so a misspelled callback class fails at build time
                    // rather than when the job later runs.
                    Class.forName(callbackClassName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    throw new IllegalArgumentException("The class of " + callbackClassName + " is not found!");
                }
            }

            // 生成JobId
            if(jobId == -1){
                // An id is generated only when none was set. Holding JobIdGenerator.lock makes the
                // counter increment and the idMap entry one step for concurrent builders.
                int newId;
                synchronized (JobIdGenerator.lock) {
                    String process = SystemUtil.getProcessName(TrackerConfigImpl.getInstance().getContext());
                    // The counter is created on first use at 1, and incrementAndGet runs before
                    // use, so the first generated id adds 2.
                    if (JobIdGenerator.counter == null) {
                        JobIdGenerator.counter = new AtomicInteger(1);
                    }
                    if (TextUtils.isEmpty(process)) {
                        // Without a process name, the id is the base plus the counter alone.
                        newId = 7355608 + JobIdGenerator.counter.incrementAndGet();
                    } else {
                        // The process name's hash spreads ids of different processes over 10000
                        // slots above the base. For example, hash % 10000 = 9995 and a counter
                        // value of 6 give 7355608 + 9995 + 6 = 7365609, which is at or above
                        // 7365608 and so becomes 7365509.
                        newId = 7355608 + Math.abs(process.hashCode()) % 10000 + JobIdGenerator.counter.incrementAndGet();
                        if (newId >= 7365608) {
                            newId -= 100;
                        }
                    }
                    int currentPid = JobIdGenerator.pid;
                    LogUtil.i("JobIdHelper", "newId=" + newId
                            + " process=" + process + " pid=" + currentPid);
                    // Records in JobIdGenerator.idMap which pid generated this id.
                    JobIdGenerator.idMap.put(newId, currentPid);
                }
                jobId = newId;
            }

            // Final guard before construction; it throws a RuntimeException rather than the
            // IllegalArgumentException used for bad settings.
            if (jobId == -1) {
                throw new RuntimeException("Invalid jobId or fail to generate.");
            }

            return new Job(this);
        }

    }
}
