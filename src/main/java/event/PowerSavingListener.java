package event;

import com.vivo.vcodeimpl.core.ModuleStateRecorder;

/**
 * The quality listener of the power-saving strategy: as the normal one, but nothing is reported
 * while power saving holds uploads back.
 */
public final class PowerSavingListener implements QualityManager.QualityListener {
    private static void flush(String reason) {
        if (!ModuleStateRecorder.getInstance().isPowerSavingRunning()) {
            QualityManager.getInstance().flushPreviousEvents(reason);
        }
    }

    @Override
    public void onNewDay(String day) {
        flush("newDay");
    }

    @Override
    public void onStart() {
        flush("start");
    }

    @Override
    public void onStop() {
    }
}
