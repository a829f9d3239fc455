package download;

import android.util.Log;

/**
 * Stand-in (see {@link VCardDownloadCore}): would ask the vendor's card server for the card's
 * online info and download the resources it names. That server isn't here, so there is nothing
 * to download; the request is logged.
 */
public final class OnlineInfoAndResDownloadTask implements Runnable {
    private static final String TAG = "VCardDownloadCore";

    private final VCardDownloadCore core;

    public OnlineInfoAndResDownloadTask(VCardDownloadCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        Log.i(TAG, "online info and resources: no card server for " + core.getContext().getPackageName());
    }
}
