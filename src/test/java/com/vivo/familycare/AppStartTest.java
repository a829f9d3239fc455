package com.vivo.familycare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vivo.common.model.AuthInfoObservable;
import com.vivo.common.model.HomeDataModel;
import com.vivo.common.util.DeviceUtil;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.familycare.view.AccountGuideFragment;
import com.vivo.familycare.view.AuthOrizationFragment;

import com.evmerel.account.base.passport.AccountSignIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * The app's start: the Application sets up the core, the launcher opens on the licence screen;
 * agreeing leads a user without an account to the account guide, refusing closes the app.
 * Run alone, it prints the texts the user sees on each screen (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        BackendServer.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof FamilyCareApplication);
        activity = start();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @After
    public void forgetConsent() {
        AccountSignIn.drain();
        // The consent lives in singletons that outlast one test's Application.
        AuthInfoObservable.Companion.getInstance().setAuthorization(false);
        HomeDataModel.Companion.getInstance().setAuthorization(false);
    }

    @Test
    public void aFirstStartOpensOnTheLicenceScreen() {
        // The launcher finds the main screen through the manifest.
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertNotNull(fragment(AuthOrizationFragment.class));
        List<String> texts = visibleTexts();
        assertTrue(texts.contains(activity.getString(R.string.agree)));
        assertTrue(texts.contains(activity.getString(R.string.disagree)));
    }

    /**
     * Each link of the licence text opens the document it names, as the licence dialog names them
     * (its second and third links read Children's Privacy Statement and Privacy Policy and opened
     * the Privacy Policy and the Parental Consent).
     */
    @Test
    public void theLicenceTextsLinksOpenTheDocumentsTheyName() {
        TextView text = activity.findViewById(R.id.with_love_of_service);
        Spanned spanned = (Spanned) text.getText();
        int[] names = {0, R.string.protocol_child_care_user_agreement,
                R.string.protocol_child_care_privacy_policy, R.string.protocol_parental_consent};
        int links = 0;
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            link.onClick(text);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            if (opened == null) continue; // the network notice opens nothing
            assertEquals(activity.getString(names[opened.getIntExtra("urlType", 0)]),
                    spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
            links++;
        }
        assertEquals(3, links);
    }

    @Test
    public void agreeingWithoutAnAccountOpensTheAccountGuide() {
        activity.findViewById(R.id.agree_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AuthInfoObservable.Companion.getInstance().getAuthorization());
        assertEquals(1, Settings.Secure.getInt(activity.getContentResolver(),
                "is_family_care_networking_authorized", 0));
        assertNull(fragment(AuthOrizationFragment.class));
        assertNotNull(fragment(AccountGuideFragment.class));
        assertTrue(visibleTexts().contains(activity.getString(R.string.account_guide_login)));
    }

    /** Back on the account guide leaves the app (it removed the guide alone, leaving an empty page with no tab bar). */
    @Test
    public void backOnTheAccountGuideLeavesTheApp() {
        activity.findViewById(R.id.agree_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLaterStartSkipsTheLicenceScreen() {
        activity.findViewById(R.id.agree_bt).performClick();
        activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment(AuthOrizationFragment.class));
        assertNotNull(fragment(AccountGuideFragment.class));
    }

    @Test
    public void refusingTheLicenceClosesTheApp() {
        activity.findViewById(R.id.no_agree_bt).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, Settings.Secure.getInt(activity.getContentResolver(),
                "is_family_care_networking_authorized", -1));
    }

    /**
     * On a vivo pad that may write settings the app turns rotation on while it is shown; leaving
     * it puts back the user's own setting, which the Application read at start.
     */
    @Test
    public void leavingTheAppPutsBackTheUsersRotationSetting() throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0));
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup().pause();
        ShadowBuild.setManufacturer("vivo");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        ShadowSystemProperties.override("ro.vivo.device.type", "tablet");
        DeviceUtil.INSTANCE.initDeviceType();
        try {
            shown.resume();
            assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0));
            shown.pause().stop();
            assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0));
        } finally {
            // The pad flag is a static that only a "tablet" read sets, and outlives this test.
            Field pad = DeviceUtil.class.getDeclaredField("isPad");
            pad.setAccessible(true);
            pad.setBoolean(null, false);
            // and the kit's device type, kept once read
            org.robolectric.util.ReflectionHelpers.setStaticField(com.torviria.core.utils.VDeviceUtils.class, "devicesType", null);
        }
    }

    private Fragment fragment(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Visible texts: " + texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
