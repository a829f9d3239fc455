/*
 * Handles the two actions of the crash-recover screen, and both end by calling
 * CrashRecoverActivity.showMainDialog. reportStat sends a stat event through StatReportTask on the
 * shared report thread. clearCrashLogs first posts a FrameClickReporter to WorkerExecutor. It then
 * deletes the activity's cached crash paths on a new thread, shows a toast, and schedules the
 * activity to finish after 1.5 seconds.
 */
package com.vivo.ic.crashcollector.model;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.widget.Toast;

import com.vivo.ic.crashcollector.report.ReportThreads;
import com.vivo.ic.crashcollector.report.WorkerExecutor;
import com.vivo.ic.crashcollector.utils.DelayedFinishTask;
import com.vivo.ic.crashsdk.R;

public final class CrashClearHelper {

    public final CrashRecoverActivity activity;

    public CrashClearHelper(CrashRecoverActivity crashRecoverMainActivity) {
        this.activity = crashRecoverMainActivity;
    }

    /** 上报埋点 */
    public final void reportStat() {
        StatReportTask statReportTask = new StatReportTask();
        HandlerThread reportThread = ReportThreads.sThread;
        reportThread.setPriority(5);
        // When the caller is already on the report thread, the task runs inline; otherwise it is
        // posted with no delay, and it is skipped if the handler is null.
        if (reportThread.getThreadId() == Process.myTid()) {
            statReportTask.run();
        } else if (ReportThreads.sHandler != null) {
            ReportThreads.sHandler.postDelayed(statReportTask, 0);
        }
        CrashRecoverActivity.showMainDialog(this.activity);
    }

    /** 删除异常日志 */
    public final void clearCrashLogs() {
        // 上报一次埋点
        WorkerExecutor.post(new FrameClickReporter());
        // The delete thread starts only when the path cache holds at least one entry; the toast
        // and the delayed finish run either way.
        if (!(CrashRecoverActivity.getPathCache(this.activity) == null
                || CrashRecoverActivity.getPathCache(this.activity).size() <= 0)) {
            new Thread(new FileDeleteTask(this)).start();
        }
        Toast.makeText(this.activity, R.string.vivo_crash_clear_done, Toast.LENGTH_SHORT).show();
        // DelayedFinishTask runs on the main looper 1500 ms after the toast is shown.
        new Handler(this.activity.getMainLooper()).postDelayed(new DelayedFinishTask(this.activity), 1500);
        CrashRecoverActivity.showMainDialog(this.activity);
    }
}
