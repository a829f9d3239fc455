package download;

/** Stand-in (see {@link VCardDownloadCore}): stops every card download still running. */
public final class CancelAllTask implements Runnable {
    private final VCardDownloadCore core;

    public CancelAllTask(VCardDownloadCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.cancelAll();
    }
}
