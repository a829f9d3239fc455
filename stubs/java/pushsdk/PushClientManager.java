/*
 * Stand-in for the phone maker's push client (the SDK is not served, and this machine has no push
 * service): it keeps the options and the subscribe state, reports itself unsupported, and answers
 * every turn-on with STATE_NOT_SUPPORTED.
 */
package pushsdk;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClientManager {
    /** The state code of a client that this device cannot serve. */
    public static final int STATE_NOT_SUPPORTED = 104;

    private static PushClientManager instance;

    private PushOptions options;
    private boolean turnedOn;

    public static synchronized PushClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushClientManager();
        }
        return instance;
    }

    public void initialize(PushOptions options) throws VivoPushException {
        if (options == null || !options.privacyAgreed) {
            throw new VivoPushException("privacy not agreed");
        }
        this.options = options;
    }

    public boolean isSupported() {
        return false;
    }

    /** 0 once push is turned on, else the not-supported code. */
    public int getSubscribeState() {
        return turnedOn ? 0 : STATE_NOT_SUPPORTED;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(isSupported() && options != null ? 0 : STATE_NOT_SUPPORTED);
        }
        turnedOn = isSupported() && options != null;
    }

    public void turnOffPush() {
        turnedOn = false;
    }
}
