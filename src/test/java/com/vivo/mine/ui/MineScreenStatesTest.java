package com.vivo.mine.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.account.base.passport.AccountSignIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.common.model.AuthInfoObservable;
import com.vivo.common.model.HomeDataModel;
import com.vivo.common.view.MultiStatusView;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.mine.R;
import com.vivo.mine.ui.activity.AccountDetailsActivity;
import com.vivo.mine.ui.activity.ChildMinorsModeActivity;
import com.vivo.mine.ui.activity.GuardingAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;

/** The mine part's screens as they answer a failed request and a reload. */
@RunWith(RobolectricTestRunner.class)
public class MineScreenStatesTest {
    @After
    public void forgetConsent() {
        AccountSignIn.forget();
    }

    private static BackendServer agreeToTheLicence() throws Exception {
        BackendServer server = BackendServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        main.findViewById(com.vivo.familycare.R.id.agree_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeDataModel.Companion.getInstance().setAuthorization(AuthInfoObservable.Companion.getInstance().getAuthorization());
        return server;
    }

    /** The minor-mode page whose details request fails shows the error view, not a loading view for good. */
    @Test
    public void theMinorModePageShowsTheErrorViewWhenTheChildsDetailsFail() throws Exception {
        JsonArray children = (JsonArray) agreeToTheLicence().store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0); // with no child kept, the stand-in answers with an error
        Intent open = new Intent().putExtra("child_account", "kid-Mia");
        ChildMinorsModeActivity page = Robolectric.buildActivity(ChildMinorsModeActivity.class, open).setup().get();
        MultiStatusView status = page.findViewById(R.id.mMultiStatusView);
        AccountSignIn.await(() -> "status_server_error".equals(status.getStatus()));
    }

    /** Minor mode turned off on its page: back on the child's details, her device no longer says minor mode is on. */
    @Test
    public void aChildsDevicesFollowMinorModeTurnedOffOnItsPage() throws Exception {
        BackendServer server = BackendServer.start();
        JsonObject mia = new JsonObject();
        mia.addProperty("account", "kid-Mia");
        mia.addProperty("showAccount", "kid-Mia");
        mia.addProperty("nickName", "Mia");
        mia.addProperty("guardRole", "guardian");
        mia.addProperty("minorSwitch", true);
        mia.add("deviceList", JsonParser.parseString("[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\",\"supportMinor\":1}]"));
        JsonArray children = (JsonArray) server.store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0);
        children.add(mia);
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_mine).performClick();
        View area = main.findViewById(R.id.mGuardingArea);
        AccountSignIn.await(() -> area.getVisibility() == View.VISIBLE);
        AccountSignIn.settle();
        area.performClick();
        GuardingAccountActivity guarding = AccountSignIn.next(main, GuardingAccountActivity.class);
        AccountSignIn.await(() -> find(guarding, "Mia") != null);
        View row = find(guarding, "Mia");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        AccountDetailsActivity details = AccountSignIn.next(guarding, AccountDetailsActivity.class);
        String on = details.getString(R.string.device_already_open_minor_mode);
        AccountSignIn.await(() -> find(details, on) != null);
        details.findViewById(R.id.lc_minor_mode).performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        mia.addProperty("minorSwitch", false); // what the minor-mode page has the stand-in keep
        shadowOf(details).receiveResult(open, Activity.RESULT_OK, null);
        AccountSignIn.await(() -> find(details, on) == null);
        assertNotNull(find(details, "Mia's phone"));
    }

    private static View find(Activity a, String text) {
        return AccountSignIn.find(a.getWindow().getDecorView(), text);
    }
}
