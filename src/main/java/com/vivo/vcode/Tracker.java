/*
 * Static tracking API that checks each call on the caller's thread, then queues the accepted ones
 * on the shared TrackerExecutor. Each queued task looks up the current ITracker from
 * TrackerServices when it runs and forwards the call to it. If no tracker is registered at that
 * moment, the call is dropped without a log. The event methods fill a missing module ID from
 * TrackerConfig.getModuleId() before RuleUtil checks it, which writes back into the caller's event
 * object. Nothing here keeps per-call state; the only shared pieces are the executor,
 * TrackerServices and TrackerConfig's static settings.
 */
package com.vivo.vcode;

import android.content.ComponentName;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Keep;

import app.common.ParamsUtils;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.PublicEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcode.interf.ITracker;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import services.TrackerServices;

import web.WebReporter;
import web.X5WebReporter;

import tracker.thread.TrackerExecutor;

/**
 * 埋点上报入口
 */
@Keep
public final class Tracker {
    public static final String TYPE_BATCH = "2"; // 批量上报
    public static final String TYPE_CACHE = "1"; // 缓存上报

    private static final String TAG = RuleUtil.genTag("Tracker");

    public static final String OPERATION_TYPE = "vcode_operation_type";
    public static final String TIME_EXC = "_time_exc";
    public static final String TIME_EXC_VALUE = "1";

    // 禁止外部直接new tracker对象,使用该类的函数直接访问
    private Tracker() {
    }

    /**
     * Nothing is checked before queuing, so this returns at once and the report request reaches
     * the tracker only when the executor runs the task.
     */
    public static void manualReport() {
        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITracker t = TrackerServices.getTracker();
                if (t != null) {
                    t.manualReport();
                }
            }
        });
    }

    /**
     * 账户登录
     */
    public static void onAccountSignIn(final String id, final int type) {
        // A null id, or an id of 64 or more characters, is logged with its value and dropped; an
        // id of exactly 63 characters is accepted.
        if (id == null || id.length() >= 64) {
            LogUtil.e(TAG, "onAc invalid id: " + id);
            return;
        }

        // Only types 0 through 9998 pass, so -1 and 9999 are both rejected before anything is
        // queued.
        if (type < 0 || type >= 9999) {
            LogUtil.e(TAG, "onAc invalid type: " + type);
            return;
        }

        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITracker t = TrackerServices.getTracker();
                if (t != null) {
                    // The wall clock, uptime and elapsed-realtime values are read inside the task,
                    // so they record when the executor runs it, not when the caller signed in.
                    t.onAccountSignIn(id, type,
                            System.currentTimeMillis(),
                            SystemClock.uptimeMillis(),
                            SystemClock.elapsedRealtime());
                }
            }
        });
    }

    /**
     * 账户登出
     */
    public static void onAccountSignOut() {
        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITracker t = TrackerServices.getTracker();
                if (t != null) {
                    // As with sign-in, the three clock values are taken at execution time on the
                    // executor thread.
                    t.onAccountSignOut(System.currentTimeMillis(),
                            SystemClock.uptimeMillis(),
                            SystemClock.elapsedRealtime());
                }
            }
        });
    }


    /**
     * 上报数据事件
     *
     * @param data 数据事件，需包含数据和文件名
     */
    public static void onDataEvent(final DataEvent data) {
        // Of the event methods in this class, only onDataEvent checks the enable flag, and it
        // reads it on the caller's thread at call time.
        if (!TrackerConfig.isTrackerEnabled()) {
            LogUtil.e(TAG, "tracker not enable!");
            return;
        } else if (data == null || data.getData() == null || data.getFileName() == null) {
            LogUtil.e(TAG, "onDataEvent data is invalid!");
            return;
        } else if (!RuleUtil.isLegalFileSize(data.getData().length)) {
            // 校验数据大小是否合法
            LogUtil.e(TAG, "onDataEvent data is invalid!");
            return;
        }

        String moduleId = data.getModuleId();
        // A null or empty module ID is replaced by the app's own ID, and the replacement stays on
        // the caller's object. Before TrackerConfig.init has set that ID it is null, and the
        // legality check below decides the outcome.
        if (TextUtils.isEmpty(moduleId)) {
            data.setModuleId(TrackerConfig.getModuleId());
            moduleId = data.getModuleId();
        }
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.e(TAG, "onDataEvent invalid moduleId:" + moduleId);
            return;
        }
        String eventId = data.getEventId();
        // The event ID is not filled from anywhere, so an illegal or missing ID always drops the
        // event here.
        if (!RuleUtil.isLegalEventId(eventId)) {
            LogUtil.e(TAG, "onDataEvent invalid eventId:" + eventId);
            return;
        }
        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITracker t = TrackerServices.getTracker();
                if (t != null) {
                    // The full event is logged only when TestUtil's sensitive-log test mode is on;
                    // otherwise it goes to the tracker without being logged.
                    if (TestUtil.isLogSensitiveTestMode()) {
                        LogUtil.d(TAG, "dataEvent:" + data);
                    }
                    t.onDataEvent(data);
                }
            }
        });
    }

    public static void onExit() {
        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITracker t = TrackerServices.getTracker();
                if (t != null) {
                    t.onExit();
                }
            }
        });
    }


    public static void onKillProcess() {
        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The tracker is held through its IKillProcess type, so only onKillProcess is
                // called on it.
                IKillProcess t = TrackerServices.getTracker();
                if (t != null) {
                    t.onKillProcess();
                }
            }
        });
    }


    public static void onPause(ComponentName component) {
        // Both timestamps are taken now, on the caller's thread, before queuing. The value passed
        // as elapse is uptimeMillis, not elapsedRealtime. The three-argument overload then checks
        // them.
        onPause(component, System.currentTimeMillis(), SystemClock.uptimeMillis());
    }


    /**
     * 上报单个公共事件
     *
     * @param event
     */
    public static void onPublicEvent(final PublicEvent event) {
        // Unlike onDataEvent, there is no enable-flag check and no payload check here; only the
        // event, module ID and event ID are validated.
        if (event == null) {
            LogUtil.e(TAG, "invalid parameters onPublicEvent");
            return;
        }

        String moduleId = event.getModuleId();
        if (TextUtils.isEmpty(moduleId)) {
            event.setModuleId(TrackerConfig.getModuleId());
            moduleId = event.getModuleId();
        }

        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.e(TAG, "onPublicEvent invalid moduleId:" + moduleId);
            return;
        }

        String eventId = event.getEventId();
        if (!RuleUtil.isLegalEventId(eventId)) {
            LogUtil.e(TAG, "onPublicEvent invalid eventId:" + eventId);
            return;
        }

        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITracker t = TrackerServices.getTracker();
                if (t != null) {
                    if (TestUtil.isLogSensitiveTestMode()) {
                        LogUtil.d(TAG, "publicEvent:" + event);
                    }

                    // The public event is rewrapped as a SingleEvent with both long fields set to
                    // 0. Params is null when params and control are both null; otherwise
                    // getParams() is passed, which is still null if only control was set. Only
                    // module ID, event ID and params reach the tracker.
                    SingleEvent single =
                            (event.getParams() == null && event.getControl() == null)
                                    ? new SingleEvent(event.getModuleId(), event.getEventId(), 0L, 0L, null)
                                    : new SingleEvent(event.getModuleId(), event.getEventId(), 0L, 0L, event.getParams());
                    t.onSingleEvent(single);
                }
            }
        });
    }


    public static void onResume(ComponentName component) {
        // As with onPause, the wall clock and uptime are captured at call time and passed through
        // the checking overload.
        onResume(component, System.currentTimeMillis(), SystemClock.uptimeMillis());
    }


    /**
     * 上报单个自定义事件
     *
     * @param event
     */
    public static void onSingleEvent(final SingleEvent event) {
        if (event == null) {
            LogUtil.e(TAG, "invalid parameters onSingleEvent");
            return;
        }

        String moduleId = event.getModuleId();
        // As in the other event methods, an empty module ID is filled from TrackerConfig and
        // stored on the caller's event before validation.
        if (TextUtils.isEmpty(moduleId)) {
            event.setModuleId(TrackerConfig.getModuleId());
            moduleId = event.getModuleId();
        }

        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.e(TAG, "onSingleEvent invalid moduleId:" + moduleId);
            return;
        }

        String eventId = event.getEventId();
        if (!RuleUtil.isLegalEventId(eventId)) {
            LogUtil.e(TAG, "onSingleEvent invalid eventId:" + eventId);
            return;
        }

        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITracker t = TrackerServices.getTracker();
                if (t != null) {
                    if (TestUtil.isLogSensitiveTestMode()) {
                        LogUtil.d(TAG, "singleEvent:" + event);
                    }
                    // The caller's own event object is forwarded, including the module ID that may
                    // have been filled in above.
                    t.onSingleEvent(event);
                }
            }
        });
    }

    /**
     * 上报跟踪事件
     *
     * @param event
     */
    public static void onTraceEvent(final TraceEvent event) {
        // Trace events go through the same module and event ID checks, but the event is never
        // logged, even in sensitive test mode.
        if (event == null) {
            LogUtil.e(TAG, "event is null onTraceEvent");
            return;
        }

        String moduleId = event.getModuleId();
        if (TextUtils.isEmpty(moduleId)) {
            event.setModuleId(TrackerConfig.getModuleId());
            moduleId = event.getModuleId();
        }

        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.e(TAG, "onTraceEvent invalid moduleId:" + moduleId);
            return;
        }

        String eventId = event.getEventId();
        if (!RuleUtil.isLegalEventId(eventId)) {
            LogUtil.e(TAG, "onTraceEvent invalid eventId:" + eventId);
            return;
        }

        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ITracker t = TrackerServices.getTracker();
                if (t != null) {
                    t.onTraceEvent(event);
                }
            }
        });
    }

    /**
     * Register the JavaScript report interface on the given WebView.
     * WebView 注册接口
     *
     * @param webView the webView which intent to report.
     */
    public static void registerWebview(WebView webView) {
        // The reporter is exposed to page scripts under the name "report". JavaScript and DOM
        // storage are switched on in the view's settings. The view is handed to the reporter only
        // after the interface is added. A null webView throws at getSettings().
        WebReporter reporter = new WebReporter();
        reporter.setWebView(null);
        reporter.setBridge(new WebReporter.WebReportBridge(reporter));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(reporter, "report");
        reporter.setWebView(webView);
    }

    /**
     * V5 WebView 注册接口
     *
     * @param view
     */
    public static void registerWebview(com.vivo.v5.webkit.WebView view) {
        // For the V5 view, settings and interface setup are left to X5WebReporter.bind instead of
        // being done here.
        X5WebReporter reporter = new X5WebReporter();
        reporter.setWebView(null);
        reporter.setBridge(new X5WebReporter.X5ReportBridge(reporter));
        reporter.bind(view);
    }

    public static void setUserTag(String userTag) {
        // Unlike the other calls, this runs synchronously on the caller's thread rather than on
        // the executor.
        ParamsUtils.SetUserTag(userTag);
    }


    public static void onPause(final ComponentName component,
                               final long system, final long elapse) {
        // A null component or a non-positive timestamp is dropped without logging; for example,
        // elapse == 0 returns here.
        if (component == null || system <= 0 || elapse <= 0) {
            return;
        }

        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Any Throwable from the tracker is caught and logged, so it does not propagate
                // out of the task into the executor.
                try {
                    ITracker t = TrackerServices.getTracker();
                    if (t != null) {
                        t.onPause(component, system, elapse);
                    }
                } catch (Throwable t) {
                    LogUtil.e(TAG, "onPause error " + t.getMessage());
                }
            }
        });
    }

    public static void onResume(final ComponentName component,
                                final long system, final long elapse) {
        // Same rule as onPause: a null component or zero or negative timestamps are ignored
        // silently.
        if (component == null || system <= 0 || elapse <= 0) {
            return;
        }

        TrackerExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ITracker t = TrackerServices.getTracker();
                    if (t != null) {
                        t.onResume(component, system, elapse);
                    }
                } catch (Throwable t) {
                    LogUtil.e(TAG, "onResume error " + t.getMessage());
                }
            }
        });
    }


    /**
     * 事件是否开启，直接返回默认状态.
     *
     * @param moduleId
     * @param eventId
     * @param defaultEnable 默认状态
     *
     * @return
     */
    public static boolean isEventEnabled(String moduleId, String eventId, boolean
            defaultEnable) {
        // Module and event IDs are ignored; the caller's default is returned unchanged.
        return defaultEnable;
    }
}
