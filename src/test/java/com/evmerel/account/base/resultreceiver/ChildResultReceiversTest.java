/*
 * Sends bundles straight into FaceVerifyResultReceiver and UpdateChildBirthResultReceiver through
 * ResultReceiver.send and records what their listeners receive. Face verification forwards the
 * verify result only with RESULT_OK. The birth update forwards its data bundle only for result
 * code 0, but it still reports the code and msg of a failure. The birth receiver is built on a
 * main-looper Handler, so its callbacks run only once the test idles that looper.
 */
package com.evmerel.account.base.resultreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evmerel.account.base.AccountSDKRspCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Results of a child's face verification and of a birth date update, handed to the app. */
@RunWith(RobolectricTestRunner.class)
public class ChildResultReceiversTest {
    @Test
    public void faceVerifyPassesTheResultOnlyWhenOk() {
        List<String> results = new ArrayList<>();
        FaceVerifyResultReceiver receiver = new FaceVerifyResultReceiver();
        // Each call is flattened to code/msg/data. A null data would print as the text null, so
        // the empty last segment expected for the failure means data arrived as an empty string.
        receiver.faceVerifyListener = (code, msg, data) -> results.add(code + "/" + msg + "/" + data);
        Bundle ok = new Bundle();
        ok.putInt("code", 0);
        ok.putString("msg", "ok");
        ok.putString("faceVerifyResult", "pass");
        receiver.send(Activity.RESULT_OK, ok);
        Bundle failed = new Bundle();
        failed.putInt("code", 3);
        failed.putString("msg", "no face");
        failed.putString("faceVerifyResult", "pass");
        // faceVerifyResult is set to pass here as well, yet the expected text drops it, which
        // shows a cancelled result does not forward it.
        receiver.send(Activity.RESULT_CANCELED, failed);
        // Order matters: the success entry comes first and the cancel second.
        assertEquals(List.of("0/ok/pass", "3/no face/"), results);
    }

    @Test
    public void birthUpdateForwardsDataOnlyOnSuccess() {
        List<AccountSDKRspCode> codes = new ArrayList<>();
        List<Bundle> data = new ArrayList<>();
        // With a main-looper Handler, send posts the callback, so nothing reaches the lists until
        // the looper is idled below.
        UpdateChildBirthResultReceiver receiver = new UpdateChildBirthResultReceiver(new Handler(Looper.getMainLooper()));
        receiver.commandListener = (code, bundle) -> {
            codes.add(code);
            data.add(bundle);
        };
        Bundle birth = new Bundle();
        birth.putString("birth", "2015-06-01");
        Bundle ok = new Bundle();
        ok.putString("msg", "success");
        ok.putBundle("data", birth);
        receiver.send(0, ok);
        Bundle failed = new Bundle();
        failed.putString("msg", "rejected");
        failed.putBundle("data", birth);
        // The failure carries the same data bundle so the test can show that it is withheld.
        receiver.send(-2, failed);
        // Runs both posted callbacks in the order they were sent.
        ShadowLooper.idleMainLooper();

        // AccountSDKRspCode carries code and msg, and on success the code mirrors result code 0.
        assertEquals(0, codes.get(0).code);
        assertEquals("2015-06-01", data.get(0).getString("birth"));
        assertEquals(-2, codes.get(1).code);
        assertEquals("rejected", codes.get(1).msg);
        // On failure the listener receives a null bundle even though data was sent.
        assertNull(data.get(1));
    }
}
