package scheduling;

/** Told of each step of a job of the tracker's scheduler. */
public interface JobExecuteListener {
    void onJobAdded();

    void onJobStarted();

    void onJobStopped();

    void onJobFinished();

    void onJobFailed();
}
