package lib.sdk.penetrate.message;

import android.util.Log;

import lib.base.common.log.LogUtils;

/**
 * A receiver of pass-through (penetrate) messages: creating it registers it with the
 * {@link MessageDispatcher}, which hands it each message the push service delivers.
 */
public abstract class BasePenetrateMessage {
    protected BasePenetrateMessage() {
        MessageDispatcher.getInstance().receiver = this;
    }

    public void onMessageArrived(String message) {
        Log.d(LogUtils.buildTag("Message"), "arrived, length " + (message == null ? 0 : message.length()));
    }
}
