/*
 * Stand-in for the phone maker's push SDK task (the SDK is not served): action 0 queries the
 * client's subscribe state and hands it to the listener.
 */
package pushsdk;

public class PushTask implements Runnable {
    public static final int ACTION_QUERY_SUBSCRIBE_STATE = 0;

    private final int action;
    private final PushClientManager client;
    private final IPushActionListener listener;

    public PushTask(int action, PushClientManager client, IPushActionListener listener) {
        this.action = action;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (action == ACTION_QUERY_SUBSCRIBE_STATE && listener != null) {
            listener.onStateChanged(client.getSubscribeState());
        }
    }
}
