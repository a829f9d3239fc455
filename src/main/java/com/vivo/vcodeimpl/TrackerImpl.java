/*
 * Implements the ITracker entry points by sending each trace, data or single event through the
 * same gates in order: the checkEip switch, a module lookup in ModuleIdManager, a trigger record
 * in QualityManager, the first-launch listener, a PCConnUtil report, a per-module rate limit, and
 * finally the handoff to ModuleStateRecorder. Account sign-in and sign-out share the account keys
 * in TrackerPrefs and lock on the same AccountReporter instance. Pause and resume switch
 * background reporting and activity duration timing. The constructor publishes the static instance
 * that getInstance returns.
 */
package com.vivo.vcodeimpl;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import app.text.AppUtils;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcode.interf.ITracker;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.core.OperationManager;
import com.vivo.vcodeimpl.core.ModuleStateRecorder;
import com.vivo.vcodeimpl.event.session.duration.DurationEvent;

import event.QualityManager;

import app.prefs.TrackerPrefs;

import crypto.EncryptedData;

import security.SecManager;

import limit.CallCounter;
import limit.FrequencyLimiter;

import monitor.ProcessMonitor;

import account.AccountReporter;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import listener.EventTriggerListener;

import firstlaunch.FirstLaunchConfigImpl;

@Keep
public final class TrackerImpl
        implements ITracker {

    private static final String TAG = RuleUtil.genTag(TrackerImpl.class.getSimpleName());
    /**
     * Set by the constructor, so getInstance returns null until a TrackerImpl is built, and the
     * most recently built one after that.
     */
    private static TrackerImpl sInstance;

    /**
     * Taken from FirstLaunchConfigImpl's holder at construction; each event method null-checks it
     * before passing it the event id.
     */
    private final EventTriggerListener mEventTriggerListener;

    @Override
    public void manualReport() {
        // Unlike the other callbacks, this skips the isTrackerEnabled check and asks
        // ModuleStateRecorder to schedule all its tasks at once.
        ModuleStateRecorder.getInstance().scheduleAllTasks();
    }

    public TrackerImpl() {
        sInstance = this;
        mEventTriggerListener = FirstLaunchConfigImpl.Holder.INSTANCE;
    }

    public static TrackerImpl getInstance() {
        return sInstance;
    }

    /**
     * Decides whether an event may go on: false for a module type of 0 or a module with no config,
     * true at once for batch or quality events, and otherwise true only while the module's call
     * count stays below its configured frequency. Example: with frq 3, if count() reads 3 after
     * this call's record, 3 < 3 fails and the event is dropped.
     */
    private static boolean isOk2Call(String moduleId, String eventId, Map<String, String> params) {
        boolean ok;
        int type = ModuleIdManager.getModuleType(moduleId);
        if (type == 0) {
            LogUtil.e(TAG, "illegal moduleId, plz check your meta-data!");
            ok = false;
        } else {
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
            if (config == null) {
                LogUtil.e(TAG, "isOk2Call config is NULL!");
                return false;
            }
            // batch and quality events are not rate limited
            if (OperationManager.getInstance().isBatchEvent(params)
                    || CommonEventUtil.isQualityEvent(eventId)) {
                // Returning before counter.record() means these events never add to the module's
                // count.
                return true;
            }
            // The module config's frq is the ceiling, and the count must stay strictly below it.
            int limit = config.getModule().getFrq();
            ok = false;
            // An empty moduleId leaves ok false, so the event is rejected and logged as too
            // frequent.
            if (!TextUtils.isEmpty(moduleId)) {
                FrequencyLimiter limiter = FrequencyLimiter.Holder.INSTANCE;
                // A missing counter is added with putIfAbsent, so threads that both find no
                // counter end up recording on the same one.
                ConcurrentHashMap<String, CallCounter> counters = limiter.counters;
                CallCounter counter = counters.get(moduleId);
                if (counter == null) {
                    CallCounter created = new CallCounter();
                    counter = counters.putIfAbsent(moduleId, created);
                    if (counter == null) {
                        counter = created;
                    }
                }
                // Recording before reading means the current call counts toward its own limit.
                counter.record();
                ok = counter.count() < limit;
            }
            if (!ok) {
                LogUtil.e(TAG, "apiCall, " + moduleId + " too frequently, return");
                // Rejections are recorded with QualityManager as discards for this module and
                // event.
                QualityManager.getInstance().recordDiscardReason(7, moduleId, eventId);
            }
        }
        return ok;
    }

    @Override
    public void onAccountSignIn(String accountId, int accountType, long when, long eventId, long sessionId) {
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            return;
        }
        // Sign-out locks the same object, so a sign-in's check-then-write cannot interleave with a
        // sign-out's read-then-remove.
        synchronized (AccountReporter.Holder.INSTANCE) {
            if (accountId != null && accountType > 0 && when > 0L) {
                SharedPreferences prefs = TrackerPrefs.prefs;
                String savedId = prefs.getString("account_id", "");
                int savedType = prefs.getInt("account_type", 0);
                if (!TextUtils.isEmpty(savedId) && savedType != 0) {
                    LogUtil.w(AccountReporter.TAG,
                            StringUtil.concat("AccountEvent has signed in [id:", savedId, ", type:",
                                    Integer.valueOf(savedType), "]"));
                } else {
                    // The result carries either encText, which is stored as is, or raw data and iv
                    // bytes. Those are stored Base64-encoded with the default flag so sign-out can
                    // hand both to SecManager.decrypt.
                    EncryptedData encrypted = SecManager.encrypt(accountId);
                    if (encrypted == null) {
                        LogUtil.e(AccountReporter.TAG, "encrypted Id error, discard");
                    } else {
                        if (TextUtils.isEmpty(encrypted.encText)) {
                            // Each key goes in its own apply(). If encoding throws, any keys
                            // already applied stay, and the raw bytes go to SecManager.reportError
                            // instead.
                            try {
                                String idText = Base64.encodeToString(encrypted.data, 0);
                                prefs.edit().putString("account_id", idText).apply();
                                prefs.edit().putInt("account_type", accountType).apply();
                                String ivText = Base64.encodeToString(encrypted.iv, 0);
                                prefs.edit().putString("account_iv", ivText).apply();
                            } catch (Exception e) {
                                LogUtil.e(AccountReporter.TAG, " base error", e);
                                SecManager.reportError("2",
                                        new String(encrypted.data, StandardCharsets.UTF_8),
                                        new String(encrypted.iv, StandardCharsets.UTF_8));
                            }
                        } else {
                            prefs.edit().putString("account_id", encrypted.encText).apply();
                            prefs.edit().putInt("account_type", accountType).apply();
                        }
                        // Reached after either storage branch, even when the try block failed, so
                        // the sign-in is reported even if the id was not fully saved.
                        AccountReporter.report(accountType, when, accountId, true);
                    }
                }
            } else {
                LogUtil.e(AccountReporter.TAG, "AccountEvent begin invalid params");
            }
        }
    }

    @Override
    public void onAccountSignOut(long when, long eventId, long sessionId) {
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            return;
        }
        synchronized (AccountReporter.Holder.INSTANCE) {
            SharedPreferences prefs = TrackerPrefs.prefs;
            int type = prefs.getInt("account_type", 0);
            if (type <= 0) {
                LogUtil.e(AccountReporter.TAG, "AccountEvent end: ignore caused by got type is " + type);
                return;
            }
            String savedId = prefs.getString("account_id", "");
            if (TextUtils.isEmpty(savedId)) {
                LogUtil.e(AccountReporter.TAG, "AccountEvent end: ignore caused by got id is empty");
                return;
            }
            String accountId = SecManager.decrypt(savedId, prefs.getString("account_iv", ""));
            if (!TextUtils.isEmpty(accountId)) {
                AccountReporter.report(type, when, accountId, false);
            } else {
                LogUtil.e(AccountReporter.TAG, "AccountEvent end: ignore caused id decrypt fail");
            }
            // Runs even when decryption failed, so the id and type are cleared and a later sign-in
            // is no longer blocked.
            prefs.edit().remove("account_id").remove("account_type").apply();
        }
    }

    @Override
    public void onKillProcess() {
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            return;
        }
        LogUtil.d(TAG, "onKillProcess");
        ProcessMonitor.Holder.INSTANCE.onKillProcess();
    }

    @Override
    public void setUserTag(String userTag) {

    }

    @Override
    public void onPause(ComponentName componentName, long when, long eventId) {
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            return;
        }
        if (componentName != null) {
            ModuleStateRecorder.getInstance().startBackgroundReport();
            if (TrackerConfigImpl.getInstance().isActivityDurationAutoStatEnabled()) {
                DurationEvent.getInstance().end(when, eventId);
            }
        }
    }

    @Override
    public void onResume(ComponentName componentName, long when, long eventId) {
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            return;
        }
        if (componentName != null) {
            ModuleStateRecorder.getInstance().stopBackgroundReport();
            if (TrackerConfigImpl.getInstance().isActivityDurationAutoStatEnabled()) {
                DurationEvent.getInstance().begin(when, eventId);
            }
        }
    }

    @Override
    public void onPause(Context context, long when, long eventId) {
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            return;
        }
        if (context != null) {
            ModuleStateRecorder.getInstance().startBackgroundReport();
            if (TrackerConfigImpl.getInstance().isActivityDurationAutoStatEnabled()) {
                DurationEvent.getInstance().end(when, eventId);
            }
        }
    }

    @Override
    public void onResume(Context context, long when, long eventId) {
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            return;
        }
        if (context != null) {
            ModuleStateRecorder.getInstance().stopBackgroundReport();
            if (TrackerConfigImpl.getInstance().isActivityDurationAutoStatEnabled()) {
                DurationEvent.getInstance().begin(when, eventId);
            }
        }
    }

    @Override
    public void onTraceEvent(TraceEvent event) {
        AppUtils.logDebug(TAG, "onTraceEvent in " + event.getEventId());
        if (!ModuleStateRecorder.getInstance().checkEip()) {
            AppUtils.logDebug(TAG, " eip is not open ");
            return;
        }

        // Null means the module is unknown or was not set up by init(). In inner test mode the log
        // also says whether this is the main process.
        ModuleInfo moduleInfo = ModuleIdManager.getOrInitModule(event.getModuleId());
        if (moduleInfo == null) {
            if (TestUtil.isInnerTestMode()) {
                LogUtil.e(TAG, " moduleId " + event.getModuleId() + " invalid and is main "
                        + SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext()));
            }
            LogUtil.e(TAG, "moduleId invalid!! plz check your meta-data! plz make sure you call init() first!");
            return;
        }

        QualityManager.getInstance().recordEventTrigger(event.getModuleId(), event.getEventId());

        if (mEventTriggerListener != null)
            mEventTriggerListener.onEventTriggered(event.getEventId());

        PCConnUtil.traceReport(event, 0, null);

        if (!isOk2Call(event.getModuleId(), event.getEventId(), event.getParams())) {
            return;
        }

        ModuleStateRecorder.getInstance().onTraceEvent(moduleInfo, event);
    }

    @Override
    public void onDataEvent(DataEvent event) {
        AppUtils.logDebug(TAG, "onFileEvent in " + event.getEventId());
        if (!ModuleStateRecorder.getInstance().checkEip()) {
            AppUtils.logDebug(TAG, " eip is not open ");
            return;
        }

        ModuleInfo moduleInfo = ModuleIdManager.getOrInitModule(event.getModuleId());
        if (moduleInfo == null) {
            if (TestUtil.isInnerTestMode()) {
                LogUtil.e(TAG, " moduleId " + event.getModuleId() + " invalid and is main "
                        + SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext()));
            }
            LogUtil.e(TAG, "moduleId invalid!! plz check your meta-data! plz make sure you call init() first!");
            return;
        }

        QualityManager.getInstance().recordEventTrigger(event.getModuleId(), event.getEventId());

        if (mEventTriggerListener != null)
            mEventTriggerListener.onEventTriggered(event.getEventId());

        PCConnUtil.dataReport(event, 0, null);

        // isOk2Call would pass batch events anyway; this branch sends them to OperationManager
        // instead of ModuleStateRecorder.
        if (OperationManager.getInstance().isBatchEvent(event.getParams())) {
            OperationManager.getInstance().onDataEvent(event);
        } else {
            if (!isOk2Call(event.getModuleId(), event.getEventId(), event.getParams())) {
                return;
            }

            ModuleStateRecorder.getInstance().onDataEvent(moduleInfo, event);
        }
    }

    @Override
    public void onSingleEvent(SingleEvent event) {
        AppUtils.logDebug(TAG, "onSingleEvent in " + event.getEventId());
        if (!ModuleStateRecorder.getInstance().checkEip()) {
            AppUtils.logDebug(TAG, " eip is not open ");
            return;
        }

        ModuleInfo moduleInfo = ModuleIdManager.getOrInitModule(event.getModuleId());
        if (moduleInfo == null) {
            if (TestUtil.isInnerTestMode()) {
                LogUtil.e(TAG, " moduleId " + event.getModuleId() + " invalid and is main "
                        + SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext()));
            }
            LogUtil.e(TAG, "moduleId invalid!! plz check your meta-data! plz make sure you call init() first!");
            return;
        }

        QualityManager.getInstance().recordEventTrigger(event.getModuleId(), event.getEventId());

        if (mEventTriggerListener != null)
            mEventTriggerListener.onEventTriggered(event.getEventId());

        PCConnUtil.singleReport(event, 0, null);
        if (!isOk2Call(event.getModuleId(), event.getEventId(), event.getParams())) {
            return;
        }

        ModuleStateRecorder.getInstance().onSingleEvent(moduleInfo, event);
    }

    @Override
    public void onExit() {
        // Destroys ModuleStateRecorder without the isTrackerEnabled check the lifecycle callbacks
        // use.
        ModuleStateRecorder.getInstance().destroy();
    }
}
