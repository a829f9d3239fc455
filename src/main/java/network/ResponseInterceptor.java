package network;

import interceptor.Chain;

import okhttp3.c0;
import okhttp3.s;

/**
 * Network interceptor applied to every response of the shared client.
 */
public final class ResponseInterceptor implements s {

    @Override
    public final c0 a(Chain chain) {
        return chain.proceed(chain.request).f().a();
    }
}
