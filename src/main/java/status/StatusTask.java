/*
 * Drives the status polling: each message 1 polls, then queues the next message 1 an hour later.
 * Once the first message is sent, the cycle keeps going by itself.
 */
package status;

import android.os.Handler;
import android.os.Message;

import com.vivo.vcodeimpl.core.MessageHub;

/** Polls the device status on message 1 of "statusThread", then again an hour later. */
public final class StatusTask implements Handler.Callback {
    public static final long INTERVAL_MILLIS = 60 * 60 * 1000L;

    private final CommonStatusManager manager;

    public StatusTask(CommonStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            // Other message codes return false and are left to the handler.
            return false;
        }
        manager.poll();
        MessageHub.getInstance().sendMessageDelayed("statusThread", 1, INTERVAL_MILLIS);
        return true;
    }
}
