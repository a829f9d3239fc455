package lib.sdk.penetrate;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The push SDK's runtime: the thread on which pushed messages are handled.
 */
public final class SdkRuntime {
    private static final class Holder {
        static final SdkRuntime INSTANCE = new SdkRuntime();
    }

    public final Looper looper;

    private SdkRuntime() {
        HandlerThread thread = new HandlerThread("penetrate-sdk");
        thread.start();
        looper = thread.getLooper();
    }

    public static SdkRuntime getInstance() {
        return Holder.INSTANCE;
    }
}
