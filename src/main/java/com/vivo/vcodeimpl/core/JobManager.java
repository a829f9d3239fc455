package com.vivo.vcodeimpl.core;

/**
 * The upload strategy that ModuleStateRecorder runs: Scheduler, or PowerSavingScheduler while
 * power saving is on.
 */
interface JobManager {
    /** false starts the strategy's first report; true (on register) its inner-process report. */
    void onPowerSavingChanged(boolean isSaving);

    void scheduleDelayed(String moduleId, String eventId, boolean removeLast);

    void cancelDelay(String moduleId);

    void stop();
}
