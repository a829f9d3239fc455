/*
 * Decides when a repeated crash should trigger recovery and handles the reporting around it.
 * checkRecrash compares each new crash with the record kept in the "exception" object file, counts
 * identical repeats, starts ReportServer and returns the crash once the repeat limit is reached.
 * showRecrashActivity then reports and opens CrashRecoverActivity, and isSaveSucceed reads the
 * save state that recovery left and queues a report and a cleanup on WorkerExecutor's thread.
 * fillExceptionInfo copies the stored record into report params for all of these reports.
 */
package com.vivo.ic.crashcollector.strategy;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.provider.Settings;
import android.text.format.Time;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.CrashListener;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.model.CrashRecoverActivity;
import com.vivo.ic.crashcollector.model.ExceptionData;
import com.vivo.ic.crashcollector.model.SaveWayConfig;
import com.vivo.ic.crashcollector.report.ReportServer;
import com.vivo.ic.crashcollector.report.WorkerExecutor;
import com.vivo.ic.crashcollector.task.LifecycleManager;
import com.vivo.ic.crashcollector.task.TaskHolder;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.utils.ObjectFileUtils;

import java.util.HashMap;

import vivo.util.VLog;

public abstract class ReCrashUtil {

    private static final String TAG = "ReCrashStrategy";

    /**
     * Returns current only when it repeats the stored crash often enough; every other path returns
     * null, mostly after updating the stored record. Example with a limit of 4: a stored crash
     * number of 2 makes this crash 3, which starts the report service with origin 33, calls the
     * crash listener and returns null; the next identical crash becomes 4, reaches the limit and
     * is returned.
     */
    public static ExceptionData checkRecrash(ExceptionData current) {
        // 1. 启动时间和handler处理时间是否满足要求
        CollectorInfo collectorInfo = TaskHolder.instance.collectorInfo;
        // Default window of 8 seconds when no config is loaded; else the config's recrash time
        // frame.
        int time = 8;
        if (collectorInfo != null) {
            long cost = System.currentTimeMillis() - collectorInfo.launchTime;
            ConfigInfo config = ConfigHolder.config.limits;
            if (config == null) {
                time = 8;
            } else {
                time = config.recrashTimeFrame;
            }
            // Only crashes within the window after launch count, and only if an activity was
            // created; e.g. a time frame of 8 allows crashes up to 8000 ms after launch.
            if (cost <= time * 1000) {
                if (!LifecycleManager.getInstance().activityCreated) {
                    LogUtils2.log(TAG, "crash background");
                    return null;
                }
            } else {
                LogUtils2.log(TAG, "crash time over");
                return null;
            }
        } else {
            // Without collector info the launch time is unknown, so the crash is handled as if it
            // were outside the window.
            LogUtils2.log(TAG, "crash time over");
            return null;
        }

        String className = current.getClassName();
        LogUtils2.log(TAG, "exceptionPackage:" + className);
        // Crashes whose class name lies in the collector's own package are never counted, so they
        // cannot trigger recovery.
        if (className != null && className.contains("com.vivo.ic.crashcollector")) {
            LogUtils2.log(TAG, "not handle crash");
            return null;
        }

        //判断exception文件是否存在
        ExceptionData last = (ExceptionData) ObjectFileUtils.readObject("exception");
        if (last == null) {
            //不存在，将当前异常放入缓存
            ObjectFileUtils.writeObject(current, "exception");
            LogUtils2.log(TAG, "recrash file is not exit");
            return null;
        }

        //存在，判断两次异常是否相同
        boolean isSame = current.equals(last);
        //相同 接着判断异常次数是否达到上限
        if (isSame) {
            // Sameness is whatever ExceptionData.equals decides; the count comes from the stored
            // record, not from current, so each identical repeat adds exactly one.
            int recrash = last.getCrashNumber() + 1;
            current.setCrashNumber(recrash);
            LogUtils2.log(TAG, "recrash times is " + recrash);
            //达到崩溃次数上限，判断是否今天

            int maxCrashTimes = 4;
            ConfigInfo maxConfig = ConfigHolder.config.limits;
            if (maxConfig == null) {
                maxCrashTimes = 4;
            } else {
                maxCrashTimes = maxConfig.recrashTimes;
            }
            // Only at or beyond the limit is the day counter touched: it rises by one when both
            // crash times fall on the same year, month and day of month in the default time zone.
            if (recrash >= maxCrashTimes) {
                //是，判断dayLimit
                long lastTime = last.getCrashTime();
                long currentTime = current.getCrashTime();
                Time timeObj = new Time();
                timeObj.set(currentTime);
                int thenYear = timeObj.year;
                int thenMonth = timeObj.month;
                int thenMonthDay = timeObj.monthDay;
                timeObj.set(lastTime);
                if ((thenYear == timeObj.year)
                        && (thenMonth == timeObj.month)
                        && (thenMonthDay == timeObj.monthDay)) {
                    //同一天 dayLimit++
                    int limit = last.getDayLimit();
                    current.setDayLimit(limit + 1);
                }
            }
            // The record is written before any report, so the ReportServer started below reads
            // this crash's number through fillExceptionInfo.
            ObjectFileUtils.writeObject(current, "exception");
            LogUtils2.log(TAG, "update file：" + current.toString());
            // From the second identical crash on, each repeat starts ReportServer with origin 33;
            // a failure to start the service is only logged.
            if (current.getCrashNumber() >= 2) {
                if (CrashCollector.getInstance().getContext() != null) {
                    Intent intent = new Intent(CrashCollector.getInstance().getContext(),
                            ReportServer.class);
                    intent.putExtra("origin", 33);
                    intent.setPackage(CrashCollector.getInstance().getContext().getPackageName());
                    try {
                        CrashCollector.getInstance().getContext().startService(intent);
                    } catch (Exception e) {
                        VLog.w("CrashSDK " + TAG, "start report server exception," + e.getMessage());
                    }
                }
            }
            int max = 4;
            ConfigInfo limitConfig = ConfigHolder.config.limits;
            if (limitConfig == null) {
                max = 4;
            } else {
                max = limitConfig.recrashTimes;
            }
            // Below the limit the crash is not returned; the listener is called only when the
            // count is exactly 3, which needs a limit above 3.
            if (current.getCrashNumber() < max) {
                if (current.getCrashNumber() == 3) {
                    CrashListener crashListener = CrashCollector.getInstance().getCrashListener();
                    if (crashListener != null) {
                        crashListener.onCrash(Thread.currentThread(), current.getThrowable());
                    }
                }
                return null;
            }
        } else {
            //不同，将当前异常放入缓存
            ObjectFileUtils.writeObject(current, "exception");
            LogUtils2.log(TAG, "reWrite file");
            return null;
        }

        return current;
    }

    /**
     * Copies the type, crash number and error log of the stored record into params; with no stored
     * record params is left unchanged, and the report then carries none of these keys.
     */
    public static void fillExceptionInfo(HashMap<String, String> params) {
        ExceptionData data = (ExceptionData) ObjectFileUtils.readObject("exception");
        if (data != null) {
            params.put("exception", data.getType());
            params.put("crashnumber", String.valueOf(data.getCrashNumber()));
            params.put("error_log", data.getErrorLog());
        }
    }


    /**
     * Returns false only when no context is set, otherwise true. A non-zero save state, read from
     * the global setting above API level P or from the "saveway" object file below it, queues a
     * SaveSucceedTask carrying it; a ClearSaveWayTask is always queued after that.
     */
    public static boolean isSaveSucceed() {
        LogUtils2.log(TAG, "isSaveSucceed");
        Context context = CrashCollector.getInstance().getContext();
        if (context == null) {
            return false;
        }
        int type = 0;

        context = CrashCollector.getInstance().getContext();
        if (context != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                try {
                    ContentResolver resolver = context.getContentResolver();
                    // Settings.Global.getInt without a default throws when the setting is absent;
                    // that failure is only logged and leaves the state at 0, so no success report
                    // is sent.
                    type = Settings.Global.getInt(resolver, CrashCollectorUtil
                            .getPackageNameSafe(context) + ".recrash.savestate");
                    LogUtils2.log(TAG, "get save way from setting:" + type);
                } catch (Exception e) {
                    VLog.e("CrashSDK " + TAG, String.valueOf(e.getMessage()));
                }
            } else {
                SaveWayConfig config = (SaveWayConfig) ObjectFileUtils.readObject("saveway");
                if (config != null) {
                    type = config.getSaveWay();
                    LogUtils2.log(TAG, "get save way from sdcard:" + type);
                }

            }
        }
        if (type != 0) {
            // Both tasks share the worker thread in posting order, so the success report reads the
            // stored exception before the cleanup deletes it; called on that thread, both run
            // inline in the same order.
            WorkerExecutor.post(new SaveSucceedTask(type));
        }
        WorkerExecutor.post(new ClearSaveWayTask());
        return true;
    }


    /**
     * Returns false without reporting once the record's day counter exceeds 3. Otherwise it queues
     * the origin 32 report the way WorkerExecutor.post does, blocks the caller for 300 ms, and
     * then starts CrashRecoverActivity with the collector's cache path.
     */
    public static boolean showRecrashActivity(ExceptionData m, Context context) {
        LogUtils2.log(TAG, "in reCrash and getDayLimit " + m.getDayLimit());
        int limit = 3;
        if (m.getDayLimit() > limit) {
            return false;
        }
        OriginInRecrashTask task = new OriginInRecrashTask();
        HandlerThread workerThread = WorkerExecutor.runOnWorkerThread;
        workerThread.setPriority(Thread.NORM_PRIORITY);
        if (workerThread.getThreadId() == Process.myTid()) {
            task.run();
        } else {
            Handler handler = WorkerExecutor.workerHandler;
            if (handler != null) {
                handler.postDelayed(task, 0);
            }
        }
        try {
            Thread.sleep(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, CrashRecoverActivity.class);
        intent.putExtra("pathCache", CrashCollector.getInstance().getCachePath());
        // Starting an activity from a context that may not be an activity requires the new-task
        // flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        LogUtils2.log(TAG, "start activity");
        return true;
    }
}
