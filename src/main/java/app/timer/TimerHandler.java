/*
 * Runs pending timer tasks when their message arrives on the timer looper. message.what is the key
 * into the owner's pendingTasks.
 */
package app.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.task.TaskRunnable;

import app.executor.TaskExecutors;

public final class TimerHandler extends Handler {
    public final TimerTaskManager owner;

    public TimerHandler(TimerTaskManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // The entry is removed before dispatch, so a repeated message with the same key finds
        // nothing and is ignored. The task runs on the shared executor, not on the timer thread.
        if (this.owner.pendingTasks.containsKey(what)) {
            Converter task = this.owner.pendingTasks.remove(Integer.valueOf(what));
            TaskExecutors.EXECUTOR.execute(new TaskRunnable(2, this, task));
        }

    }
}
