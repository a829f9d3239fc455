package lib.sdk.penetrate.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.concurrent.atomic.AtomicBoolean;

import lib.base.common.log.LogUtils;

/**
 * Receives the push service's messages through the bound service's {@link Messenger} and hands
 * their text (the "message" entry of the data bundle) to the registered receiver.
 */
public final class MessageDispatcher {
    /** The bundle key that holds a pushed message's text. */
    public static final String KEY_MESSAGE = "message";
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static final AtomicBoolean receiverLoaded = new AtomicBoolean(false);
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    public Handler handler;
    public Messenger messenger;
    public volatile BasePenetrateMessage receiver;

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    /** Handles the push service's messages on the SDK's thread. */
    public static final class MessageHandler extends Handler {
        public MessageHandler(Looper looper, byte unused) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String text = msg.getData() == null ? null : msg.getData().getString(KEY_MESSAGE);
            BasePenetrateMessage receiver = INSTANCE.receiver;
            if (text == null || receiver == null) {
                LogUtils.log("Dispatcher", "drop message what=" + msg.what + (receiver == null ? ", no receiver" : ", no text"));
                return;
            }
            receiver.onMessageArrived(text);
        }
    }
}
