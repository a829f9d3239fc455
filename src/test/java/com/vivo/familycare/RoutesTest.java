package com.vivo.familycare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.vivo.common.util.PreferenceModel;
import com.vivo.mine.receiver.ResourceDownloadReceiver;
import com.vivo.notification.ui.SysNotiMsgWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** Components the code expects others to reach, as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void theLauncherWidgetsDownloadRequestReachesTheAppsReceiver() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName receiver = new ComponentName(app, ResourceDownloadReceiver.class);
        // The widget (com.vivo.familycare.widget) is another app: its request arrives only at an exported receiver.
        assertTrue(app.getPackageManager().getReceiverInfo(receiver, 0).exported);
        app.sendBroadcast(new Intent("com.vivo.familycare.action.DOWN_LOAD_RESOURCE").setComponent(receiver));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver asks for the card resources, to be fetched once on Wi-Fi.
        assertEquals(true, PreferenceModel.INSTANCE.get("download_resource_when_connect_wifi", false));
        // and at once asks the server where the missing pictures are (HttpRequestCenter logs each request's path).
        String query = "requestPath : " + com.vivo.common.net.URL.INSTANCE.getGET_ANIM_RESOURCE_URL();
        com.evmerel.account.base.passport.AccountSignIn.await(() -> org.robolectric.shadows.ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg != null && log.msg.contains(query)));
    }

    @Test
    public void aSystemNotificationsTapCanOpenItsWrapperFromThePushService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing in the app starts the wrapper: the push service (another app) opens it with the tapped message.
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, SysNotiMsgWrapperActivity.class), 0).exported);
    }
}
