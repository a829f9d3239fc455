/*
 * Checks VBlurLinearLayout on a simulated ROM that reports blur support, with the
 * realtime_blur_state system setting turned on or off before the bar is built.
 * blurSupportingActivity sets the device brand, the blur-support system property and a merged ROM
 * version of 14, then writes the setting. attachedBar gives the bar an opaque white background and
 * one child, then attaches it as content. With blur on, the bar marks its material active, turns
 * its background transparent and tags its child; with blur off, it keeps the white and its divider
 * alpha follows setBlurAlpha. The last test signs in to the whole app and opens the guarding
 * accounts page.
 */
package com.torviria.core.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.R;
import com.torviria.core.utils.VRomVersionUtils;
import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.common.view.FCToolbar;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.mine.ui.activity.GuardingAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

/** A blurred bar (the screens' titles and button bars) with the system blur on and off. */
@RunWith(RobolectricTestRunner.class)
public class VBlurLinearLayoutTest {

    @After
    public void resetRom() {
        // Puts the ROM version back to -1 so a later test does not inherit the 14 that
        // blurSupportingActivity forced.
        VRomVersionUtils.setMergedRomVersion(-1f);
    }

    private VBlurLinearLayout attachedBar(Activity activity, View child) {
        VBlurLinearLayout bar = new VBlurLinearLayout(activity, null);
        // Opaque white lets the tests tell whether the bar kept its own background or replaced it.
        bar.setBackground(new ColorDrawable(0xFFFFFFFF));
        bar.addView(child);
        // Attaching the bar as the activity's content is part of the setup that both blur tests
        // read their results from.
        activity.setContentView(bar);
        return bar;
    }

    /** A screen of a vivo ROM 14 that supports blur, the system's realtime blur set to blurState. */
    private static Activity blurSupportingActivity(int blurState) {
        // The brand and the system property together make the device look blur-capable, and the
        // ROM version is forced to 14.
        ShadowBuild.setBrand("vivo");
        ShadowSystemProperties.override("persist.vivo.blur.support", "true");
        VRomVersionUtils.setMergedRomVersion(14f);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The setting is written once the activity exists but before any bar is created on it.
        Settings.System.putInt(activity.getContentResolver(), "realtime_blur_state", blurState);
        return activity;
    }

    @Test
    public void withTheSystemBlurOnTheBarTakesTheMaterialAndItsChildrenClearTheirs() {
        TextView child = new TextView(blurSupportingActivity(1));
        // The child's context is the activity returned above, so the cast recovers that activity.
        VBlurLinearLayout bar = attachedBar((Activity) child.getContext(), child);

        assertTrue(bar.materialActive);
        // Colour 0 is fully transparent: the bar's white background gave way to the material.
        assertEquals(0, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(Boolean.TRUE, child.getTag(R.id.tag_child_view_clear_material));
    }

    @Test
    public void withTheSystemBlurOffTheBarKeepsItsBackgroundAndItsDividerFollowsTheScroll() {
        TextView child = new TextView(blurSupportingActivity(0));
        VBlurLinearLayout bar = attachedBar((Activity) child.getContext(), child);

        assertFalse(bar.materialActive);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) bar.getBackground()).getColor());
        // With blur off the tag is still set, but to FALSE rather than left absent.
        assertEquals(Boolean.FALSE, child.getTag(R.id.tag_child_view_clear_material));
        bar.setBlurAlpha(0.5f);
        // With a zero delta, the divider alpha must equal the blur alpha of 0.5 exactly.
        assertEquals(0.5f, bar.getDividerAlpha(), 0f);
    }

    /**
     * The ROM's blur switch is read under the name the light effects read it (realtime_blur_state):
     * with it on, Mine's guarding accounts title starts clear for its page to blur under it.
     */
    @Test
    public void theGuardingAccountsTitleIsClearToBlurWhileTheSystemBlurIsOn() throws Exception {
        // Written before sign-in, so the setting is in place when Mine's pages are built.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "realtime_blur_state", 1);
        // Mine offers the guarding row for a family with a child.
        com.google.gson.JsonObject mia = new com.google.gson.JsonObject();
        mia.addProperty("account", "kid-Mia");
        mia.addProperty("showAccount", "kid-Mia");
        mia.addProperty("nickName", "Mia");
        // The children array in the stub backend's store is changed in place, so Mia is what the
        // children endpoint then holds.
        com.google.gson.JsonArray children = (com.google.gson.JsonArray) stubs.backend.BackendServer.start().store.get(stubs.backend.CommonEndpoints.CHILDREN);
        children.add(mia);
        try {
            MainActivity main = AccountSignIn.signIn().get();
            main.findViewById(com.vivo.familycare.R.id.nav_mine).performClick();
            View area = main.findViewById(com.vivo.familycare.R.id.mGuardingArea);
            // Waits until the guarding area is visible before clicking it.
            AccountSignIn.await(() -> area.getVisibility() == View.VISIBLE);
            area.performClick();
            GuardingAccountActivity guarding = AccountSignIn.next(main, GuardingAccountActivity.class);
            FCToolbar title = guarding.findViewById(com.vivo.familycare.R.id.mGuardingAccountTitleView);
            // A blur alpha of 0 is the clear title the test expects.
            assertEquals(0f, title.getVToolbarBlureAlpha(), 0f);
        } finally {
            // Cleanup runs even if an assertion fails, so later tests see the children store and
            // sign-in state as they were.
            children.remove(mia);
            AccountSignIn.forget();
        }
    }
}
