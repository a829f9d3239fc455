package com.vivo.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vivo.mine.R;
import com.vivo.mine.ui.activity.AboutKidsCareActivity;
import com.vivo.mine.ui.activity.CFLicenseActivity;
import com.vivo.mine.ui.activity.ManageChildAccountActivity;
import com.vivo.mine.ui.activity.SelectProblemTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;

/** The mine part's screens, opened as the app's own navigation opens them. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean waitFor(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 50 && !shows(a.getWindow().getDecorView(), text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return shows(a.getWindow().getDecorView(), text);
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePersonalInfoStatement() throws Exception {
        BackendServer.start();
        AboutKidsCareActivity about = Robolectric.buildActivity(AboutKidsCareActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.mCurrentVersion)).getText().toString().contains("V"));
        about.findViewById(R.id.mPersonalList).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(CFLicenseActivity.class.getName(), next.getComponent().getClassName());
        CFLicenseActivity licence = Robolectric.buildActivity(CFLicenseActivity.class, next).setup().get();
        assertNotNull(licence.findViewById(R.id.mCFLicenseTitleView));
    }

    @Test
    public void manageChildAccountsListsTheBoundChildren() throws Exception {
        BackendServer server = BackendServer.start();
        JsonObject child = new JsonObject();
        child.addProperty("account", "kid1");
        child.addProperty("showAccount", "kid1");
        child.addProperty("nickName", "Lily");
        ((com.google.gson.JsonArray) server.store.get(CommonEndpoints.CHILDREN)).add(child);
        ManageChildAccountActivity manage = Robolectric.buildActivity(ManageChildAccountActivity.class).setup().get();
        assertTrue(waitFor(manage, "Lily"));
    }

    @Test
    public void pickingASecurityQuestionReturnsItsText() {
        Intent open = new Intent().putExtra(SelectProblemTipActivity.CURRENT_PROBLEM_TEXT, "");
        SelectProblemTipActivity pick = Robolectric.buildActivity(SelectProblemTipActivity.class, open).setup().get();
        ListView list = pick.findViewById(R.id.time_manage_app_list);
        String first = (String) list.getAdapter().getItem(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(first, shadowOf(pick).getResultIntent().getStringExtra("problem_text"));
    }
}
