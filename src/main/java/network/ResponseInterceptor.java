/*
 * Passes each request on unchanged and returns a response rebuilt through newBuilder with the same
 * contents.
 */
package network;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ResponseInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws java.io.IOException {
        return chain.proceed(chain.request()).newBuilder().build();
    }
}
