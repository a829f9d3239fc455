/*
 * Runs AsyncRequestTask's reply handling on the test thread and checks what reaches a
 * RequestCallback. A body string goes through handleResponse(null, body) and then onPostExecute,
 * while a prepared RequestResult goes straight to onPostExecute. Received records whichever of
 * onResponse or onFailure fires. The tests cover four cases: a sign-in reply read as a
 * DataResponse with AccountInfoEx data, the same reply read as a typed DataResponse or as the raw
 * string, a failed or unparsable reply, and a switch-list reply that ThirdPartyStateCallback
 * writes to the accountsp preferences.
 */
package com.evmerel.account.base.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.utils.AccountBaseLib;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A passport reply as AsyncRequestTask hands it to the request's callback. */
@RunWith(RobolectricTestRunner.class)
public class PassportRequestTest {
    /**
     * Shared by three tests: code 10111 with openid o1, randomNum r1 and simplePwdNoteBox 2, the
     * values the first test reads back field by field.
     */
    private static final String SIGN_IN_REPLY =
            "{\"code\":10111,\"msg\":\"simple\",\"data\":{\"openid\":\"o1\",\"randomNum\":\"r1\",\"simplePwdNoteBox\":2}}";

    /** Keeps what the request's callback was handed. */
    private static class Received<T> extends RequestCallback<T> {
        T result;
        /**
         * Stays null unless onFailure ran; result likewise stays null unless onResponse ran, which
         * the failure test checks.
         */
        UnsupportedOperationException failure;

        @Override
        public void onResponse(String str, T t) {
            result = t;
        }

        @Override
        public void onFailure(UnsupportedOperationException e) {
            failure = e;
        }
    }

    private static <T> void reply(Received<T> callback, RequestResult result) {
        new AsyncRequestTask("https://usrsys.example/x", new HashMap(), callback).onPostExecute(result);
    }

    /**
     * Parses the body as a network reply would be parsed, then delivers the parsed result, so both
     * steps of the task run in their usual order.
     */
    private static <T> void reply(Received<T> callback, String body) {
        AsyncRequestTask task = new AsyncRequestTask("https://usrsys.example/x", new HashMap(), callback);
        task.onPostExecute(task.handleResponse(null, body));
    }

    @Test
    public void aSignInReplyReachesItsCallbackAsTheAccountWithItsRandomNumber() {
        Received<Object> callback = new Received<>();
        reply(callback, SIGN_IN_REPLY);
        DataResponse response = (DataResponse) callback.result;
        assertEquals(10111, response.getCode());
        AccountInfoEx account = (AccountInfoEx) response.data;
        assertEquals("o1", account.getOpenid());
        assertEquals("r1", account.getRandomNum());
        assertEquals(2, account.getSimplePwdNoteBox());
    }

    @Test
    public void aCallbackReadsTheReplyAsTheTypeItNames() {
        // The empty braces make an anonymous subclass whose generic superclass records
        // DataResponse<AccountInfo>. A plain new Received<>() keeps no type argument at runtime,
        // and the reply then arrives as in the first test.
        Received<DataResponse<AccountInfo>> typed = new Received<DataResponse<AccountInfo>>() { };
        reply(typed, SIGN_IN_REPLY);
        assertEquals("o1", typed.result.data.getOpenid());

        Received<String> text = new Received<String>() { };
        reply(text, SIGN_IN_REPLY);
        assertEquals(SIGN_IN_REPLY, text.result);
    }

    @Test
    public void noNetworkOrAnUnreadableReplyEndsInTheFailureCallback() {
        Received<Object> offline = new Received<>();
        // A RequestResult with code -2 and both other fields null goes straight to delivery:
        // nothing reaches onResponse and onFailure gets an exception.
        reply(offline, new RequestResult(-2, null, null));
        assertNull(offline.result);
        assertTrue(offline.failure != null);

        Received<Object> unreadable = new Received<>();
        // A body that is not JSON also ends in onFailure instead of a delivered value.
        reply(unreadable, "<html>");
        assertTrue(unreadable.failure != null);
    }

    @Test
    public void theGoogleSignInSwitchIsStoredFromTheSwitchList() {
        // The preferences are read through AccountBaseLib's context, so the library is initialised
        // with the test application first.
        AccountBaseLib.init(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = AccountBaseLib.getContext().getSharedPreferences("accountsp", 0);
        ThirdPartyStateCallback callback = new ThirdPartyStateCallback(new ThirdPartyStateQuery());
        AsyncRequestTask task = new AsyncRequestTask("https://usrsys.example/x", new HashMap(), callback);

        task.onPostExecute(task.handleResponse(null,
                "{\"code\":0,\"data\":{\"mainSwitch\":\"on\",\"list\":[{\"authAppType\":\"17\",\"subSwitch\":\"on\"}]}}"));
        // Each getBoolean default is the opposite of the expected value, so an assertion passes
        // only if the reply wrote the flag: main switch on gives false, off gives true.
        assertFalse(prefs.getBoolean("isGoogleOauthClosed", true));

        task.onPostExecute(task.handleResponse(null,
                "{\"code\":0,\"data\":{\"mainSwitch\":\"off\",\"list\":[{\"authAppType\":\"17\",\"subSwitch\":\"on\"}]}}"));
        assertTrue(prefs.getBoolean("isGoogleOauthClosed", false));
    }
}
