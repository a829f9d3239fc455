package com.vivo.vct;

import android.os.Debug;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the phone maker's heap-dump tool (a device library that is not served): writes the
 * heap with Android's own {@link Debug#dumpHprofData} into the temporary folder (the app's cache
 * folder on Android) and tells the
 * listener the file or the error.
 */
public final class HprofDumper {
    /** Told when a dump is written or failed. */
    public interface OnDumpCompleteListener {
        void onComplete(String path);

        void onError(int code, String message);
    }

    private static final HprofDumper INSTANCE = new HprofDumper();

    private HprofDumper() {
    }

    public static HprofDumper getInstance() {
        return INSTANCE;
    }

    /** Writes the heap now, on the calling thread, into "<reason>_<time>.hprof". */
    public void dumpHprofSync(String reason, OnDumpCompleteListener listener, Map<String, String> params) {
        File file = new File(System.getProperty("java.io.tmpdir"), reason + "_" + System.currentTimeMillis() + ".hprof");
        try {
            Debug.dumpHprofData(file.getAbsolutePath());
            if (listener != null) {
                listener.onComplete(file.getAbsolutePath());
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onError(-1, String.valueOf(e.getMessage()));
            }
        }
    }
}
