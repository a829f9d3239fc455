/*
 * Checks that a GET parameter containing '&' and '+' reaches the backend exactly as sent. The test
 * signs in and registers an echo route that records the nickName parameter. It then sends the
 * request through HttpRequestCenter with a response whose callbacks do nothing, waits until the
 * route has recorded a value, and compares that value with the one sent. The account is signed out
 * after the test.
 */
package com.vivo.common.net;

import static org.junit.Assert.assertEquals;

import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.common.net.parser.OkStringParser;
import com.vivo.common.net.request.HttpRequestCenter;
import com.vivo.common.net.response.OKHttpResponse;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** A GET request's parameters as the backend reads them. */
@RunWith(RobolectricTestRunner.class)
public class GetParameterEncodingTest {
    @After
    public void forget() {
        AccountSignIn.forget();
    }

    @Test
    public void aGetParameterWithAnAmpersandOrPlusArrivesAsSent() throws Exception {
        AccountSignIn.signIn();
        AtomicReference<String> got = new AtomicReference<>();
        // The route may run off the test thread, so the value it reads is handed back through an
        // AtomicReference.
        BackendServer.start().on("/params/echo", request -> {
            got.set(request.params.get("nickName"));
            return BackendServer.ok("done");
        });
        HttpRequestCenter.INSTANCE.stringRequest("GET", System.getProperty(BackendServer.URL_PROPERTY) + "/params/echo",
                Collections.singletonMap("nickName", "Tom & Jerry+1"),
                new OKHttpResponse<String>(new OkStringParser()) {
                    @Override
                    public void onSuccess(Integer code, String data) {
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                    }
                }, null, null);
        // The test waits on the recorded value because the callbacks are empty. settle() then lets
        // the request finish before the assertion and teardown.
        AccountSignIn.await(() -> got.get() != null);
        AccountSignIn.settle();
        // If '&' were not encoded, it would split the value into a second parameter. If '+' were
        // not encoded, it would be read as a space.
        assertEquals("Tom & Jerry+1", got.get());
    }
}
