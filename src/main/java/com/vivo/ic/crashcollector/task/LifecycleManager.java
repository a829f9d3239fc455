/*
 * Holds process-wide lifecycle state as one lazily created instance, shared by ActivityCallbacks,
 * the task Handler and the ANR monitor. recordActivity keeps the last five activity events and
 * rebuilds a path string, which AppInfoHolder.getCollectorInfoJson reports as currentScene.
 * registerCallbacks attaches the callbacks object to application, so both application and handler
 * must be set before activity events arrive.
 */
package com.vivo.ic.crashcollector.task;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;


import com.vivo.ic.crashcollector.crash.anr.monitor.AnrMonitor;
import com.vivo.ic.crashcollector.model.NamedValue;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.util.LinkedList;

// 存储生命周期管理的关键数据
public final class LifecycleManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * and at most one instance is created.
     */
    public static volatile LifecycleManager instance;


    public LifecycleManager() {
        this.inForeground = false;
    }


    public static LifecycleManager getInstance() {
        if (instance == null) {
            synchronized (LifecycleManager.class) {
                if (instance == null) {
                    instance = new LifecycleManager();
                }
            }
        }
        return instance;
    }

    // ActivityCallbacks 使用的计数与时间数据
    public int startedCount;
    public long lastStopTime; // 最后一个activity stop 时间
    public int pageCount; // 页面计数
    public boolean activityCreated;
    public boolean started;
    public boolean createMessageSent; // 创建消息只发送一次
    /**
     * Set true by onActivityStopped when no started activity remains, and cleared by a pause or by
     * the resume that consumes it.
     */
    public boolean inForeground;

    public Application application;
    public LinkedList activityQueue; // 最近的 activity 记录队列
    public String lastActivityPath;

    public Handler handler;
    public AnrMonitor anrMonitor;

    /**
     * Built with this, so the callbacks always update this manager.
     */
    public final ActivityCallbacks callbacks = new ActivityCallbacks(this);

    // 记录 activity 事件并生成链路文本，变化时延迟发送 1022 消息
    public static void recordActivity(LifecycleManager lifecycleManager, Activity activity, String event) {
        // A null activity is recorded under the empty name.
        String name = activity != null ? lifecycleManager.getSimpleName(activity) : "";
        if (lifecycleManager.activityQueue == null) { // 延迟加载
            lifecycleManager.activityQueue = new LinkedList();
        }
        NamedValue last = !lifecycleManager.activityQueue.isEmpty() ? (NamedValue) lifecycleManager.activityQueue.getLast() : null; // 获取链表末项
        // Consecutive events of one activity share an entry: Main created then started gives one
        // entry with value "CS", and a following start of Detail adds a new entry.
        if (last == null || !name.equals(last.name)) {
            lifecycleManager.activityQueue.add(new NamedValue(name, event));
            // remove() drops the head, so the oldest entries go first once there are more than
            // five.
            while (lifecycleManager.activityQueue.size() > 5) { // 最多保留5项
                lifecycleManager.activityQueue.remove();
                LogUtils2.d("LifeCycleManager ", "mActivityQueue.remove(); mActivityQueue.size()=" + lifecycleManager.activityQueue.size());
            }
        } else { // 与末项为同一个 activity 时，将事件追加到末项
            last.value = last.value + event;
        }
        String path = "";
        LinkedList linkedList = lifecycleManager.activityQueue;
        // Each entry's toString is joined with |.
        if (!(linkedList == null || linkedList.isEmpty())) { // 以 | 连接各项
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < linkedList.size(); i++) {
                if (i == 0) {
                    sb.append(linkedList.get(0).toString());
                } else {
                    sb.append("|");
                    sb.append(linkedList.get(i).toString());
                }
            }
            path = sb.toString();
        }
        if (TextUtils.isEmpty(path) || path.equals(lifecycleManager.lastActivityPath)) { // 去重
            return;
        }
        lifecycleManager.lastActivityPath = path;
        // Removing any pending 1022 before posting debounces changes: a burst of path changes
        // yields one message, 5000 ms after the last change.
        if (lifecycleManager.handler.hasMessages(1022)) {
            lifecycleManager.handler.removeMessages(1022);
        }
        lifecycleManager.handler.sendEmptyMessageDelayed(1022, 5000);
    }

    private String getSimpleName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    // 先解除再注册生命周期回调，避免重复注册
    public final void registerCallbacks() {
        // Unregistering first leaves a single registration even if this is called again;
        // application must be non-null.
        this.application.unregisterActivityLifecycleCallbacks(this.callbacks); // 取消注册
        this.application.registerActivityLifecycleCallbacks(this.callbacks); // 注册
    }
}
