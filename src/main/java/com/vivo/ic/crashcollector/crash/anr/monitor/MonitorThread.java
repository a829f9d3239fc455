/*
 * Runs a watchdog loop that detects a stalled main looper. Each round posts a heartbeat for every
 * task that answered the last one, sleeps about two seconds, then grades each task as answered,
 * waiting within its timeout, or overdue. For overdue tasks whose thread name contains "main",
 * each listener, cast to AnrMonitor, polls the system for a NOT_RESPONDING process, checks that it
 * is this process, logs thread traces and saves an "ANR" record. Both lists are synchronized and
 * shared with callers of addTask and removeTask.
 */
package com.vivo.ic.crashcollector.crash.anr.monitor;

import android.app.ActivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.task.TaskHolder;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import vivo.util.VLog;

public final class MonitorThread extends Thread {
    /**
     * Static, so setting it ends the loop of every MonitorThread; it is checked only at the start
     * of each round.
     */
    public static boolean stopped;
    public final List monitorTasks = Collections.synchronizedList(new ArrayList());
    /**
     * Every element is cast to AnrMonitor during block handling, so any other type fails there
     * with a ClassCastException on the watchdog thread.
     */
    public final List anrListeners = Collections.synchronizedList(new ArrayList());

    public MonitorThread() {

    }

    /**
     * Tasks are keyed by thread name; a second call finds the main thread's name already present,
     * logs an error and adds nothing.
     */
    public void addTask() {
        Handler handler = new Handler(Looper.getMainLooper());
        String name = handler.getLooper().getThread().getName();
        for (int i = 0; i < this.monitorTasks.size(); i++) {
            if (((MonitorTask) this.monitorTasks.get(i)).threadName.equals(name)) {
                VLog.e("CrashSDK ".concat("MonitorThread"), "addTask fail ,this task has been added in task queue");
                return;
            }
        }
        this.monitorTasks.add(new MonitorTask(handler, name));
    }

    public void removeTask() {
        String name = new Handler(Looper.getMainLooper()).getLooper().getThread().getName();
        for (int i = 0; i < this.monitorTasks.size(); i++) {
            if (((MonitorTask) this.monitorTasks.get(i)).threadName.equals(name)) {
                LogUtils2.log("MonitorThread", "remove handler:" + ((MonitorTask) this.monitorTasks.get(i)).threadName);
                this.monitorTasks.remove(i);
            }
        }
    }

    public void run() {
        VLog.i("CrashSDK ".concat("MonitorThread"), "MoniterThread is Running");

        while (!stopped) {
            int i;

            MonitorTask monitorTask;

            // Only a task that answered gets a new heartbeat, so an unanswered post is never
            // duplicated and its startTime keeps counting from the first post.
            for (i = 0; i < this.monitorTasks.size(); ++i) {
                monitorTask = (MonitorTask) this.monitorTasks.get(i);
                if (monitorTask.responded) {
                    monitorTask.responded = false;
                    monitorTask.startTime = SystemClock.uptimeMillis();
                    // Posting at the front skips any pending messages, so a late answer means the
                    // looper is stuck on its current message.
                    monitorTask.handler.postAtFrontOfQueue(monitorTask);
                }
            }

            long start = SystemClock.uptimeMillis();

            // Remaining delay is recomputed from uptime after each wake, so the total wait stays
            // 2000 ms; woken after 1500 ms, it sleeps 500 ms more.
            for (long delay = 2000L; delay > 0L && !isInterrupted(); delay = 2000L - (SystemClock.uptimeMillis() - start)) {
                try {
                    Thread.sleep(delay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Keeps the worst grade across tasks: 0 answered, 1 waiting, 3 overdue; a task posted
            // 6000 ms ago with timeout 5000 gives 3.
            int currentState = 0;

            for (i = 0; i < this.monitorTasks.size(); ++i) {
                monitorTask = (MonitorTask) this.monitorTasks.get(i);
                int taskState;
                if (monitorTask.responded) {
                    taskState = 0; // responded
                } else if (SystemClock.uptimeMillis() - monitorTask.startTime < monitorTask.timeout) {
                    taskState = 1; // still waiting
                } else {
                    taskState = 3; // blocked
                }
                currentState = Math.max(currentState, taskState);
            }

            // Only an overdue task leads to block handling; otherwise the next round starts.
            if (currentState != 0 && currentState != 1) {

                LogUtils2.log("MonitorThread", "moiter Thread block,and currentState is " + currentState);
                List blockQueue = new ArrayList();

                int j;

                for (j = 0; j < this.monitorTasks.size(); ++j) {
                    MonitorTask task = (MonitorTask) this.monitorTasks.get(j);
                    LogUtils2.log("MonitorTask", "thread " + task.threadName + " waitTime:" + task.timeout);
                    if (!task.responded && SystemClock.uptimeMillis() > task.startTime + task.timeout) {
                        blockQueue.add(task);
                        // With Long.MAX_VALUE the waiting check grades this task as still waiting,
                        // so it does not raise currentState to 3 by itself until run() or the
                        // reset below restores the default.
                        task.timeout = Long.MAX_VALUE;
                        LogUtils2.log("MonitorThread", "current anr is block!");
                    }
                }


                for (j = 0; j < blockQueue.size(); ++j) {
                    MonitorTask task = (MonitorTask) blockQueue.get(j);
                    Thread thread = task.getThread();
                    // Ends up holding the outcome of the last listener processed; with no
                    // listeners it stays false.
                    boolean searchAnr = false;
                    for (int i2 = 0; i2 < this.anrListeners.size(); i2++) {
                        AnrMonitor anrMonitor = (AnrMonitor) this.anrListeners.get(i2);
                        String reason;

                        // Only a thread named with "main" is checked against system error state;
                        // any other blocked thread just logs a reason and counts as found.
                        if (thread.getName().contains("main")) {
                            ActivityManager.ProcessErrorStateInfo searchanr = null;

                            try {
                                VLog.i("CrashSDK ".concat("AnrMonitor"), "search anr!");
                                ActivityManager activityManager = (ActivityManager)
                                        anrMonitor.context.getSystemService("activity");
                                int size = 0;

                                // Polls up to 21 times with 500 ms sleeps, about 10.5 s at most on
                                // the watchdog thread, stopping at the first NOT_RESPONDING entry
                                // of any process.
                                search:
                                while (true) {
                                    VLog.i("CrashSDK ".concat("AnrMonitor"), "anr searching,please wait...");
                                    List<ActivityManager.ProcessErrorStateInfo> processesInErrorState =
                                            activityManager.getProcessesInErrorState();
                                    if (processesInErrorState != null) {
                                        for (ActivityManager.ProcessErrorStateInfo procs : processesInErrorState) {
                                            // 2 = NOT_RESPONDING
                                            if (procs.condition == 2) {
                                                VLog.i("CrashSDK ".concat("AnrMonitor"), "anr has searched");
                                                searchanr = procs;
                                                break search;
                                            }
                                        }
                                    }
                                    try {
                                        Thread.sleep(500L);
                                    } catch (InterruptedException e) {
                                        VLog.e("CrashSDK ".concat("AnrMonitor"), String.valueOf(e.getMessage()));
                                    }
                                    if (size >= 20L) {
                                        break;
                                    }
                                    ++size;
                                }
                            } catch (Exception e) {
                                // An exception during the search is logged and then handled like
                                // finding nothing.
                                VLog.e("CrashSDK ".concat("AnrMonitor"), String.valueOf(e.getMessage()));
                            }

                            if (searchanr == null) {
                                VLog.i("CrashSDK ".concat("AnrMonitor"), "search anr finish!");
                            }

                            if (searchanr == null) {
                                reason = "can not search any anr！";
                                LogUtils2.log("AnrMonitor", reason);
                                searchAnr = false;
                                continue;
                            } else if (searchanr.pid != Process.myPid()) {
                                reason = "this is not current process!";
                                LogUtils2.log("AnrMonitor", reason);
                                searchAnr = false;
                                continue;
                            }

                            // A failure while collecting traces abandons this listener without
                            // saving a record.
                            try {
                                HashMap threadTraces = AnrMonitor.getThreadTraces();
                                if (threadTraces != null) {
                                    LogUtils2.log("AnrMonitor", "threadTraces:" + threadTraces.toString());
                                }
                            } catch (Exception e) {
                                VLog.e("CrashSDK ".concat("AnrMonitor"), String.valueOf(e.getMessage()));
                                searchAnr = false;
                                continue;
                            }

                            // Saving needs the holder's info helper; a 4500-character longMsg
                            // keeps only its first 3000 characters.
                            if (TaskHolder.instance.infoHelper != null) {
                                String longMsg = searchanr.longMsg;
                                if (!TextUtils.isEmpty(longMsg) && longMsg.length() > 3000) {
                                    longMsg = longMsg.substring(0, 3000);
                                }

                                CollectorInfo anrInfo = CollectorInfoHelper.createCollectorInfo("ANR", "", "", "", longMsg);
                                CollectorInfoHelper.saveStartInfo(anrInfo);
                            }

                            reason = "find anr success：\nprocessName:" + searchanr.processName + "\nshortmsg:" + searchanr.shortMsg + "\nlongmsg:" + searchanr.longMsg;
                        } else {
                            reason = "block thread is not main thread";
                        }

                        LogUtils2.log("AnrMonitor", reason);
                        searchAnr = true;
                    }

                    LogUtils2.log("MonitorThread", "searchAnr is " + searchAnr);
                    // Restoring the default timeout lets the next round grade the main thread
                    // overdue again and repeat the search.
                    if (!searchAnr && task.threadName.contains("main")) {
                        task.timeout = task.defaultTimeout;

                        LogUtils2.log("MonitorThread", "main thread has not search anr,continue monitor anr!");
                    }
                }
            }
        }

    }

}
