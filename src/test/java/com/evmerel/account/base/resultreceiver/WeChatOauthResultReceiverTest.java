/*
 * Feeds WeChatOauthResultReceiver an OK result carrying a WeChat code, then a cancel with no
 * bundle, and checks the two calls its userInfoListener gets after the main looper runs. OK maps
 * to code 0 with the msg oauth callback and passes the bundle through. RESULT_CANCELED maps to -11
 * with the msg oauth cancel.
 */
package com.evmerel.account.base.resultreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.evmerel.account.base.AccountSDKRspCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The WeChat sign-in result as the account page sends it back, handed to the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class WeChatOauthResultReceiverTest {
    @Test
    public void okIsAnOauthCallbackAndAnythingElseACancel() {
        List<AccountSDKRspCode> codes = new ArrayList<>();
        List<Bundle> data = new ArrayList<>();
        WeChatOauthResultReceiver receiver = new WeChatOauthResultReceiver();
        receiver.userInfoListener = (code, bundle) -> {
            codes.add(code);
            data.add(bundle);
        };
        Bundle result = new Bundle();
        result.putString("code", "wx-code");
        receiver.send(Activity.RESULT_OK, result);
        // A cancel may arrive with no bundle at all, and it must still be reported.
        receiver.send(Activity.RESULT_CANCELED, null);
        // Idling the main looper lets any posted callbacks run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // There must be exactly one call per send, with none doubled or dropped.
        assertEquals(2, codes.size());
        assertEquals(0, codes.get(0).code);
        assertEquals("oauth callback", codes.get(0).msg);
        assertEquals("wx-code", data.get(0).getString("code"));
        assertEquals(-11, codes.get(1).code);
        assertEquals("oauth cancel", codes.get(1).msg);
    }
}
