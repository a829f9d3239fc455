package schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the card library's schedulers (see download.VCardDownloadCore): one background thread. */
public final class TaskSchedulers {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "card-download");
        thread.setDaemon(true);
        return thread;
    });

    private TaskSchedulers() {
    }

    public static ExecutorService background() {
        return BACKGROUND;
    }
}
