package com.vivo.familycare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evmerel.account.base.passport.AccountSignIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vivo.common.manager.HomeDataManager;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.familycare.view.AbstractStrategyHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;

/**
 * Home of a parent whose child was bound in an earlier session: the backend keeps the child, the
 * app keeps the child's last page. The child's own data (pullHomeDataV2) stays behind the
 * security-key check, so Home shows the card from what the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private ActivityController<MainActivity> main;
    private AbstractStrategyHomeFragment home;

    @Before
    public void signInWithABoundChild() throws Exception {
        HomeDataModel.Companion.getInstance().resetHomeState();
        JsonArray children = (JsonArray) BackendServer.start().store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0);
        JsonObject child = new JsonObject();
        child.addProperty("account", "kid-Mia");
        child.addProperty("showAccount", "kid-Mia");
        child.addProperty("nickName", "Mia");
        child.addProperty("guardRole", "guardian");
        children.add(child);
        HomeDataManager.INSTANCE.saveChildLastPageState(HomeDataModel.CHILD_INFO_PAGE, "kid-Mia");
        main = AccountSignIn.signIn();
        home = main.get().getMainFragmentManager().getMHomeFragment();
    }

    @After
    public void forget() {
        AccountSignIn.forget();
    }

    @Test
    public void theChildsCardOpensEyeProtectionOnTheGuardScreen() throws Exception {
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        home.getMChildStatusView().findViewById(R.id.anim_image_view).performClick();
        Intent guard = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("eye_protect", guard.getStringExtra("routePath"));
        // MainActivity is singleTask: the intent comes back to it, a moment after the tap.
        AccountSignIn.waitBeforeTheNextTap();
        main.newIntent(guard);
        await(() -> main.get().getSupportFragmentManager().findFragmentByTag("FC.VisionProtectFragment") != null);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
