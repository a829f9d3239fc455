/*
 * Stand-in for the account-link client of the system account service (sign-in), which is not
 * rebuilt. There is no account service on this machine to link to, so the client reports itself
 * disabled; connect answers at once and disconnect has nothing to close.
 */
package accountlink;

import android.content.Context;

public class AccountLinkClient {
    public interface ConnectCallback {
        void onConnected(boolean success);
    }

    private static AccountLinkClient sInstance;

    private AccountLinkClient() {
    }

    public static synchronized AccountLinkClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountLinkClient();
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return false;
    }

    public void connect(ConnectCallback callback) {
        if (callback != null) {
            callback.onConnected(true);
        }
    }

    public void disconnect() {
    }
}
