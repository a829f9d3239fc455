/*
 * Drives the parent's bind-result poll against the test server. A bind notice that names a child
 * account but has no messageId is put in the server's store, and the poll is started. The test
 * then looks through every activity started afterwards for SelectChildAccountGuardActivity and
 * checks that its intent carries need_finish_page set to true.
 */
package com.vivo.mine.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmerel.account.base.passport.AccountSignIn;
import com.google.gson.JsonObject;
import com.vivo.mine.ui.activity.SelectChildAccountGuardActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubs.backend.BackendServer;

/** The parent's poll for the result of a bind started from a scan. */
@RunWith(RobolectricTestRunner.class)
public class BindChildResultManagerTest {
    @After
    public void forget() {
        AccountSignIn.forget();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBindNoticeWithoutAMessageIdStillClosesTheBindPages() throws Exception {
        // Only the sign-in is needed here; its activity controller is not kept.
        AccountSignIn.signIn();
        BackendServer server = BackendServer.start();
        JsonObject extra = new JsonObject();
        extra.addProperty("childAccount", "kid-Leo");
        JsonObject notice = new JsonObject();
        notice.addProperty("messageType", "account_bind_notice_guard");
        notice.add("extraParam", extra);
        ((List<JsonObject>) server.store.computeIfAbsent("mine.bindNotices", k -> new CopyOnWriteArrayList<>())).add(notice);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains every activity started so far, the sign-in's included, so the search below sees
        // only those the poll starts.
        while (app.getNextStartedActivity() != null) { }

        BindChildResultManager.Companion.getInstance().getChildBindResult(true);
        Intent[] close = {null};
        // Each round drains all started intents and keeps the last one for the select screen;
        // await repeats the round until one is found.
        AccountSignIn.await(() -> {
            for (Intent started = app.getNextStartedActivity(); started != null; started = app.getNextStartedActivity()) {
                if (SelectChildAccountGuardActivity.class.getName().equals(started.getComponent().getClassName())) close[0] = started;
            }
            return close[0] != null;
        });
        assertTrue(close[0].getBooleanExtra("need_finish_page", false));
    }
}
