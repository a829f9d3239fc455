package event;

/** The quality listener of the normal strategy: the counts of earlier days are reported on start and on each new day. */
public final class NormalListener implements QualityManager.QualityListener {
    @Override
    public void onNewDay(String day) {
        QualityManager.getInstance().flushPreviousEvents("newDay");
    }

    @Override
    public void onStart() {
        QualityManager.getInstance().flushPreviousEvents("start");
    }

    @Override
    public void onStop() {
    }
}
