package com.vivo.common.net;

import static org.junit.Assert.assertEquals;

import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.common.net.parser.OkJsonParser;
import com.vivo.common.net.request.CommonRequester;
import com.vivo.common.net.response.OKHttpResponse;

import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.security.SecurityKeyImpl;
import stubs.backend.BackendServer;

/** The sealed requests' error path: an answer the app can't open. */
@RunWith(RobolectricTestRunner.class)
public class SealedAnswerTest {
    @After
    public void forget() {
        AccountSignIn.forget();
    }

    /**
     * Parameters sealed for a key that is not the server's don't open there, and the server's
     * unsealed error doesn't open in the app: the caller hears a failed request, as for any answer
     * it can't read.
     */
    @Test
    public void anAnswerThatDoesNotOpenIsToldAsAFailedRequest() throws Exception {
        AccountSignIn.signIn();
        String serverKey = System.getProperty(BackendServer.KEY_PROPERTY);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        ECPoint other = ((ECPublicKey) generator.generateKeyPair().getPublic()).getW();
        int[] told = {0};
        try {
            System.setProperty(BackendServer.KEY_PROPERTY, String.format("04%064x%064x", other.getAffineX(), other.getAffineY()));
            SecurityKeyImpl.keyCache.clear();
            CommonRequester.INSTANCE.getChildDeviceList("kid-Mia", new OKHttpResponse<Object>(new OkJsonParser<Object>() {
            }) {
                @Override
                public void onSuccess(Integer code, Object data) {
                    told[0] = 1;
                }

                @Override
                public void onError(int errorCode, String message) {
                    told[0] = errorCode;
                }
            }, null);
            AccountSignIn.await(() -> told[0] != 0);
            AccountSignIn.settle();
        } finally {
            System.setProperty(BackendServer.KEY_PROPERTY, serverKey);
            SecurityKeyImpl.keyCache.clear();
        }
        assertEquals(-2000, told[0]);
    }
}
