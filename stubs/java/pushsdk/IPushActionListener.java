/*
 * Stand-in for the phone maker's push SDK callback (the SDK is not served): receives the state
 * code of a push action, 0 for success.
 */
package pushsdk;

public interface IPushActionListener {
    void onStateChanged(int state);
}
