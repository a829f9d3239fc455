/*
 * Records uncaught Java exceptions as deduplicated records in a file-backed cache, then later
 * sends each record as a single tracking event. handle builds a record and saves it under mLock,
 * where it merges into an earlier record with the same full hash. Each save either writes the
 * cache at once or schedules a flush on the event thread's handler. init schedules the first
 * report and a one-off report of the legacy cache file, and registers for process-kill callbacks
 * so unsaved records get written before the process dies.
 */
package com.vivo.vcodeimpl.event.exception;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcode.interf.exception.IExceptionHandler;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PackageUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.TraceUtil;
import com.vivo.vcodecommon.cache.CacheImpl;
import com.vivo.vcodecommon.cache.CacheUtil;
import com.vivo.vcodecommon.cache.ICache;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.core.SdkModule;
import com.vivo.vcodeimpl.data.local.prefs.ReportTimePrefs;
import com.vivo.vcodeimpl.event.EventHandlerThread;
import com.vivo.vcodeimpl.event.quality.QualityReporter;
import com.vivo.vcodeimpl.process.KillProcessManager;

import java.util.Map;
import java.util.Random;

@Keep
public class JavaExceptionHandler implements IKillProcess, IExceptionHandler {

    /**
     * Picked once at class load: 100000 to 101999 ms in inner test mode, otherwise 30000 to 49999
     * ms, since nextInt returns 0 up to one less than its bound.
     */
    public static final long INIT_REPORT_DELAY = TestUtil.isInnerTestMode() ? (100000 + (new Random().nextInt(2000))) : (30000 + (new Random().nextInt(20000)));
    /**
     * Minimum gap between non-legacy reports and also the period of the repeating report: 10 s in
     * inner test mode, one hour otherwise.
     */
    public static final long PERIOD_REPORT_DELAY = TestUtil.isInnerTestMode() ? 10 * 1000 : 60 * 60 * 1000;
    /**
     * Non-immediate saves are coalesced into one write at most this long after the first unsaved
     * record.
     */
    public static final long PERIOD_FLUSH_DELAY = 50 * 1000;

    public static final String FILE_NAME = "excep";
    /**
     * Cap on the number of distinct records held in mInfo.
     */
    public static final long SAVE_STACK_TRACE_MAX = 2000;

    /**
     * Guards mInfo and every read, write and clear of the cache, since handle can run on any
     * thread while reports and flushes run on the handler thread.
     */
    public static final Object mLock = new Object();
    public static final String TAG = RuleUtil.genTag(JavaExceptionHandler.class);

    /**
     * Set by each constructor call, so getInstance returns null until an instance exists and the
     * latest one after that.
     */
    public static JavaExceptionHandler sInstance;

    /**
     * In-memory record list, loaded from the cache on the first save or report and replaced by an
     * empty list after each report; may be null before that.
     */
    public ExceptionEventInfos mInfo;
    /**
     * Bound to the shared event thread's looper, so reports and flushes run there one at a time.
     */
    public final Handler mHandler;
    public ICache<ExceptionEventInfos> mCache;

    /**
     * Message codes handled by MessageHandler: the repeating report, the delayed flush and the
     * one-off legacy report.
     */
    public static final int WHAT_REPORT = 0;
    public static final int WHAT_FLUSH = 1;
    public static final int WHAT_LEGACY_REPORT = 2;

    public static JavaExceptionHandler getInstance() {
        return sInstance;
    }

    public JavaExceptionHandler() {
        sInstance = this;
        mHandler = new MessageHandler(EventHandlerThread.getInstance().getLooper());
    }

    /**
     * Must run once after construction; the legacy report is scheduled only here, while
     * WHAT_REPORT reschedules itself each time it runs.
     */
    public void init() {
        mHandler.sendEmptyMessageDelayed(WHAT_REPORT, INIT_REPORT_DELAY);
        mHandler.sendEmptyMessageDelayed(WHAT_LEGACY_REPORT, INIT_REPORT_DELAY);

        KillProcessManager.getInstance().register(this);
    }

    @Override
    public void handle(Thread t, Throwable throwable, boolean immediate) {
        // A null thread or throwable is ignored rather than recorded.
        if (t == null || throwable == null) {
            return;
        }
        try {
            TraceUtil.begin(TAG, "handle st");

            TraceUtil.begin(TAG, "make ExceptionEventInfo");
            String exceptionTrace = ExceptionUtil.getStackTrace(throwable);
            String exceptionType = ExceptionUtil.getExceptionType(throwable);
            // The record's foreground field is 1 when the app is in the foreground at the time of
            // the exception, else 0.
            boolean foreground = PackageUtil.isForeground(TrackerConfigImpl.getInstance().getContext());
            ExceptionEventInfo info = new ExceptionEventInfo(2,
                    foreground ? 1 : 0,
                    t.getName(), exceptionType, exceptionTrace);
            TraceUtil.end(TAG, "make ExceptionEventInfo");

            synchronized (mLock) {
                saveStackTraceLocked(info, immediate);
            }

        } catch (Throwable t2) {
            // Any failure while recording is only logged, so this method never throws back into
            // its caller.
            LogUtil.e(TAG, ">>> Fatal:", t2);
        } finally {
            TraceUtil.end(TAG, "handle st");
        }
    }

    @Override
    public void onKillProcess() {
        // A pending flush is dropped because the write below saves the same list at once.
        mHandler.removeMessages(WHAT_FLUSH);
        synchronized (mLock) {
            getCache().write(mInfo);
        }
    }

    private void flush() {
        try {
            synchronized (mLock) {
                getCache().write(mInfo);
            }
        } catch (Throwable t) {
            // A failed write is itself recorded as an exception record through handle.
            handle(Thread.currentThread(), t, false);
        }
    }

    /**
     * Schedules only when tracking is enabled and no message with that code is queued; with
     * tracking off the repeating report stops, since nothing else requeues it.
     */
    private void reportDelayed(int what, long time) {
        if (TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            if (!mHandler.hasMessages(what)) {
                mHandler.sendEmptyMessageDelayed(what, time);
            }
        }
    }

    /**
     * Caller must hold mLock. Example: with 2000 records and a new hash, nothing is added, a
     * quality report with code 4 is sent and no flush is scheduled; with a matching hash that
     * record's number goes up by one and the save goes on.
     */
    private void saveStackTraceLocked(ExceptionEventInfo data, boolean immediate) {
        String targetHash = data.getFullHash();

        // On the first save, an empty cache gives a fresh list holding only this record, written
        // at once whatever the immediate flag says.
        if (mInfo == null) {
            mInfo = getCache().read();
            if (mInfo == null) {
                mInfo = new ExceptionEventInfos();
                mInfo.getInfoList().add(data);
                getCache().write(mInfo);
                return;
            }
        }

        int currentSize = mInfo.getInfoList().size();
        LogUtil.d(TAG, "current st size: " + currentSize);
        // once the cap is reached only counts of known records grow
        boolean add = true;
        if (currentSize >= SAVE_STACK_TRACE_MAX) {
            LogUtil.w(TAG, "saveStackTraceLocked size so large, only add number for same record, else discard");
            add = false;
        }

        ExceptionEventInfo ds;
        int i;
        // Only the first record with the same full hash is counted; null entries are skipped.
        for (i = 0; i < currentSize; i++) {
            ds = mInfo.getInfoList().get(i);
            if (ds != null && targetHash.equals(ds.getFullHash())) {
                ds.setNumber(ds.getNumber() + 1);
                break;
            }
        }

        // i equals currentSize only when the loop found no match.
        if (i == currentSize) {
            if (add) {
                mInfo.getInfoList().add(data);
            } else {
                LogUtil.w(TAG, "saveStackTraceLocked size has reached threshold, discard the differences");
                QualityReporter.getInstance().report(SdkModule.getModuleId(), 4);
                return;
            }
        }

        // If immediate is set, the write happens now; otherwise at most one flush is queued, so a
        // burst of records within PERIOD_FLUSH_DELAY costs one write.
        if (immediate) {
            getCache().write(mInfo);
        } else {
            if (!mHandler.hasMessages(WHAT_FLUSH)) {
                mHandler.sendEmptyMessageDelayed(WHAT_FLUSH, PERIOD_FLUSH_DELAY);
            }
        }
    }

    /**
     * Creates the cache for the current file (legacy flag false) on first use; the unlocked check
     * skips the lock once it exists.
     */
    private ICache<ExceptionEventInfos> getCache() {
        if (mCache != null) {
            return mCache;
        }
        synchronized (mLock) {
            if (mCache == null) {
                Context context = TrackerConfigImpl.getInstance().getContext();
                LogUtil.i(TAG, StringUtil.concat("getCache begin context:", context, ", name:", FILE_NAME));
                mCache = new CacheImpl<>(ExceptionEventInfos.class, CacheUtil.getFile(context, FILE_NAME, false));
                LogUtil.i(TAG, StringUtil.concat("getCache end context:", context, ", name:", FILE_NAME));
            }
            return mCache;
        }
    }

    /**
     * With legacy true, it reads the separate legacy file once and clears it; with legacy false,
     * it sends and clears the current list, throttled by the stored last report time.
     */
    private void startReport(boolean legacy) {
        try {
            if (!legacy) {
                long last = ReportTimePrefs.getLastReportTime();
                // Zero means no report yet. Because of abs, a clock set back by less than the
                // period also skips. Example: a report 20 minutes ago with a one-hour period
                // returns here.
                if (last != 0L && Math.abs(System.currentTimeMillis() - last) < PERIOD_REPORT_DELAY) {
                    LogUtil.i(TAG, "skip ReportRunnable, last:" + last);
                    return;
                }
            }
            synchronized (mLock) {
                ICache<ExceptionEventInfos> cache = null;
                ExceptionEventInfos infos = null;
                if (legacy) {
                    cache = new CacheImpl<>(ExceptionEventInfos.class, CacheUtil.getFile(TrackerConfigImpl.getInstance().getContext(), FILE_NAME, true));
                    infos = cache.read();
                    // A null read of the legacy file ends the report here.
                    if (infos == null) {
                        return;
                    }
                } else {
                    if (mInfo == null) {
                        mInfo = getCache().read();
                    }
                    infos = mInfo;
                }
                if (infos != null) {

                    for (ExceptionEventInfo info : infos.getInfoList()) {
                        if (info == null) {
                            continue;
                        }
                        // Each non-null record becomes a string map and one SingleEvent carrying
                        // the module's exception event id and the current time.
                        Map<String, String> map = JsonUtil.toMap(info);
                        String moduleId = TrackerConfigImpl.getInstance().getModuleId();
                        SingleEvent event = new SingleEvent(moduleId, CommonEventUtil.getExceptionEventId(moduleId),
                                System.currentTimeMillis(), 0, map);

                        TrackerImpl.getInstance().onSingleEvent(event);
                        LogUtil.d(TAG, "start to track exception");
                    }
                    // Records are cleared only after all of them were handed to the tracker; a
                    // throw inside the loop leaves them for the next report.
                    if (legacy) {
                        cache.clear();
                    } else {
                        getCache().clear();
                        mInfo = new ExceptionEventInfos();
                    }
                }
            }
            // The time is stored even when mInfo was still null and nothing was sent, which
            // restarts the throttle window.
            if (!legacy) {
                ReportTimePrefs.setLastReportTime(System.currentTimeMillis());
            }
        } catch (Throwable t) {
            // A failed report is recorded as an exception record.
            handle(Thread.currentThread(), t, false);
        }
    }

    public class MessageHandler extends Handler {

        private MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // The message being handled is no longer queued, so reportDelayed's hasMessages
                // check lets the next report through.
                case WHAT_REPORT:
                    startReport(false);
                    reportDelayed(message.what, PERIOD_REPORT_DELAY);
                    break;
                case WHAT_FLUSH:
                    flush();
                    break;
                // The legacy report runs once and is never rescheduled.
                case WHAT_LEGACY_REPORT:
                    startReport(true);
                    break;
                default:
                    LogUtil.e(TAG, "Don't reach forever");
                    break;
            }
        }
    }
}
