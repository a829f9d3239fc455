/*
 * Starts PenetrateService under Robolectric and binds to it with a Messenger. It sends one message
 * carrying a JSON string under MessageDispatcher.KEY_MESSAGE and one with no data, and only the
 * string must reach the anonymous receiver. Once the service is destroyed, its onBind returns
 * null.
 */
package com.vivo.vmcssdk.penetrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import lib.sdk.penetrate.SdkRuntime;
import lib.sdk.penetrate.message.BasePenetrateMessage;
import lib.sdk.penetrate.message.MessageDispatcher;

@RunWith(RobolectricTestRunner.class)
public class PenetrateServiceTest {
    @Test
    public void aPushedMessageReachesTheReceiverUntilTheServiceIsDestroyed() throws Exception {
        ServiceController<PenetrateService> controller = Robolectric.buildService(PenetrateService.class).create();
        // registered after the service loaded the app's receiver, so that this one hears the message
        final List<String> arrived = new ArrayList<>();
        // The instance is never stored or passed on, so creating it is all that puts it among the
        // message listeners.
        new BasePenetrateMessage() {
            @Override
            public void onMessageArrived(String message) {
                arrived.add(message);
            }
        };
        Messenger messenger = new Messenger(controller.get().onBind(new Intent()));

        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString(MessageDispatcher.KEY_MESSAGE, "{\"type\":\"limit\"}");
        msg.setData(data);
        messenger.send(msg);
        // This message has no bundle and so carries no string; the single-element list asserted
        // below shows that it caused no callback.
        messenger.send(Message.obtain());
        // Delivery runs on the SDK's own looper, which Robolectric holds paused, so idling it
        // handles both sends before the check.
        shadowOf(SdkRuntime.getInstance().looper).idle();

        assertEquals("[{\"type\":\"limit\"}]", arrived.toString());
        controller.destroy();
        assertNull(controller.get().onBind(new Intent()));
    }
}
