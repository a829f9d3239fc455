/*
 * Runs each message on the handler's looper by mapping message.what to a task class through
 * AppInfoHolder's table and calling execute on that task. Persistent tasks are cached and reused,
 * and other tasks are created fresh for each message.
 */
package com.vivo.ic.crashcollector.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.util.HashMap;

// 任务线程 handler
public final class TaskHandler extends Handler {
    public TaskHandler(Looper looper) {
        super(looper);
    }

    // 根据消息id取得任务并执行
    @Override
    public final void handleMessage(Message message) {
        AppInfoHolder holder = TaskHolder.instance;
        HashMap hashMap = holder.taskClasses;
        ITask iTask = null;
        if (hashMap != null) {
            // An unmapped id yields null here, so the newInstance call throws; that, like any
            // other construction failure, is caught and logged, and the message is skipped.
            Class cls = (Class) hashMap.get(Integer.valueOf(message.what));
            try {
                // A cached persistent task is reused without creating a new one.
                if (holder.taskInstances.containsKey(Integer.valueOf(message.what))) {
                    iTask = (ITask) holder.taskInstances.get(Integer.valueOf(message.what));
                } else {
                    ITask task = (ITask) cls.newInstance();
                    if (task.isPersistTask()) { // 可复用任务缓存起来
                        holder.taskInstances.put(Integer.valueOf(message.what), task);
                    }
                    iTask = task;
                }
            } catch (Exception e) {
                LogUtils2.e("TaskFactory", "get Task error!", e);
            }
        }
        if (iTask != null) {
            iTask.execute();
        }
    }
}
