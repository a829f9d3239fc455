/*
 * Stand-in for the phone maker's push SDK options (the SDK is not served).
 */
package pushsdk;

public class PushOptions {
    public boolean privacyAgreed;
    public boolean debugMode;
}
