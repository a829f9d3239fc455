/*
 * Routes incoming events to save or upload paths, mostly by submitting work to VCodeThreadPool.
 * Delayed events are stored through their managers. An immediate file event is uploaded only when
 * its config exists, the network rule allows it, the screen is on and checkEip passes; otherwise
 * it is saved as delayed. upload reports a module's stored single, file and trace events. It does
 * this inline on IoThreadPool threads and through VCodeThreadPool on any other thread.
 */
package com.vivo.vcodeimpl.core;

import android.text.TextUtils;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;

import app.text.AppUtils;
import app.upload.FileManager;
import app.upload.FileUploader;
import app.upload.ImmediateUploadCallback;
import event.QualityManager;
import report.single.SingleEventManager;
import app.trace.TraceManager;
import app.trace.TraceSession;

public final class VCodeDispatcher {
    private static final String tag = RuleUtil.genTag("VCodeDispatcher");

    public static VCodeDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    private VCodeDispatcher() {
    }

    public void initialize() {
        upload(ModuleIdManager.getSelfModuleId());
        // The TraceSession set here is the one OperationManager.addTraceEvent uses through
        // session.setupEntity, so this must run before trace events arrive.
        TraceManager.getInstance().session = new TraceSession();
    }

    public void onFileDelayEvent(final DataEvent event) {
        AppUtils.logDebug(tag, "onFileDelayEvent: eventId = " + event.getModuleId() + "-" + event.getEventId());
        VCodeThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                FileManager.getInstance().saveFileEvent(event, false);
            }
        });
    }

    public void onFileImmediateEvent(final DataEvent event) {
        VCodeThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                FileManager fileManager = FileManager.getInstance();
                String moduleId = event.getModuleId();
                ModuleConfig.EventConfig config = ConfigManager.getInstance().getEventConfig(event.getModuleId(), event.getEventId());
                String logTag = FileManager.TAG;
                boolean doDelay = false;
                // Without event config the event is reported with code 1 and saved as delayed.
                if (config == null) {
                    LogUtil.e(logTag, "data event config null. immediate -> delay");
                    PCConnUtil.eventReport(event.getRid(), 1, "module config null");
                    doDelay = true;
                } else {
                    LogUtil.d(logTag, "onFileImmediateEvent moduleId:" + moduleId
                            + "eventID : " + event.getEventId() + " eventType: " + config.getNetType());
                    // A disallowed network also records an upload failure of type 2 before the
                    // event falls back to delayed.
                    if (!ConfigUtils.isEventAllowed(fileManager.appContext, moduleId, event.getEventId())) {
                        LogUtil.e(logTag, "data event immediate network not ok. immediate -> delay");
                        PCConnUtil.eventReport(event.getRid(), 1, "net not match");
                        doDelay = true;
                        QualityManager.getInstance().recordUploadFailure(2, moduleId);
                    } else {
                        // 即时上报前需要再判断下息屏省电的条件。
                        if (!ModuleStateRecorder.getInstance().isScreenOn() || !ModuleStateRecorder.getInstance().checkEip()) {
                            LogUtil.i(logTag, "trace imm break by power saving");
                            PCConnUtil.eventReport(event.getRid(), 1, "screen off");
                            doDelay = true;
                        } else {
                            FileUploader.uploadFile(moduleId, event.getEventId(), event.getData(),
                                    event.getFileName(), new ImmediateUploadCallback(fileManager, moduleId, event));
                            // The return skips the delayed save below; the upload callback handles
                            // the outcome.
                            return;
                        }
                    }
                }
                if (doDelay) {
                    FileManager.getInstance().saveFileEvent(event, false);
                }
            }
        });
    }

    public void doSingleDelayEvent(final SingleEvent event) {
        AppUtils.logDebug(tag, "doSingleDelayEvent: moduleId = " + event.getModuleId() + "-" + event.getEventId());
        VCodeThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                SingleEventManager.getInstance().saveSingleEvent(event);
            }
        });
    }

    public void onSingleImmediateEvent(final SingleEvent event) {
        // 在 TrackerCore 线程中时转到线程池执行。
        if (Thread.currentThread().getName().startsWith("TrackerCore")) {
            VCodeThreadPool.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    SingleEventManager.getInstance().reportImmediateEvent(event);
                }
            });
        } else {
            SingleEventManager.getInstance().reportImmediateEvent(event);
        }
    }

    public void onTraceImmediateEvent(final TraceDbEntity entity) {
        AppUtils.logDebug(tag, "onTraceImmediateEvent eventId: " + entity.getEventId());
        // Work is submitted only when not already on a VCodeThreadPool thread, so pool threads do
        // not queue work behind themselves.
        if (!Thread.currentThread().getName().startsWith("VCodeThreadPool")) {
            VCodeThreadPool.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    TraceManager.getInstance().reportImmediately(entity);
                }
            });
        } else {
            TraceManager.getInstance().reportImmediately(entity);
        }
    }

    public void onTraceDelayEvent(final TraceDbEntity entity) {
        AppUtils.logDebug(tag, "onTraceDelayEvent eventId: " + entity.getEventId());
        VCodeThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                TraceManager.getInstance().saveTraceEntity(entity);
            }
        });
    }

    public void upload(final String moduleId) {
        // With no network nothing is uploaded, and this method does not retry.
        if (!NetworkUtils.isAvailable()) {
            LogUtil.i(tag, "network unavailable! do not upload!");
            return;
        }

        String name = Thread.currentThread().getName();
        // A thread name containing "VCodeIOThreadPool#" marks an IoThreadPool thread, where the
        // report runs inline.
        if (!TextUtils.isEmpty(name) && name.contains(IoThreadPool.getInstance().getThreadNamePrefix())) {
            reportNow(moduleId);
        } else {
            VCodeThreadPool.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    VCodeDispatcher.runReport(VCodeDispatcher.this, moduleId);
                }
            });
        }
    }

    private static void runReport(VCodeDispatcher dispatcher, String moduleId) {
        dispatcher.reportNow(moduleId);
    }

    /**
     * Reports single events first, then files, then traces, each with the same true flag.
     */
    private void reportNow(String moduleId) {
        LogUtil.d(tag, "start report " + moduleId);
        SingleEventManager.getInstance().reportFromDb(moduleId, true);
        FileManager.getInstance().reportFromDb(moduleId, true);
        TraceManager.getInstance().uploadTraceFromDb(moduleId, true);
    }

    /** Drops the saves and uploads that have not started. */
    public void destroy() {
        VCodeThreadPool.getInstance().cancelPending();
    }

    /**
     * Holder class for the single instance, created when the holder is first used.
     */
    public static class InstanceHolder {
        private static final VCodeDispatcher INSTANCE = new VCodeDispatcher();

        public static VCodeDispatcher getInstance() {
            return INSTANCE;
        }
    }
}
