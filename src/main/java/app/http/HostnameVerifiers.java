/*
 * Hostname verification that defers to HttpsURLConnection's process-wide default verifier,
 * alongside a map that can be shared across threads.
 */
package app.http;

import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostnameVerifiers {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    /** Delegates to the platform's default hostname verifier. */
    public static final class DefaultHostnameVerifier implements HostnameVerifier {
        public static final DefaultHostnameVerifier instance = new DefaultHostnameVerifier();

        @Override
        public final boolean verify(String host, SSLSession session) {
            // The default is fetched on each call, so a later setDefaultHostnameVerifier takes
            // effect without replacing the singleton.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
        }
    }
}
