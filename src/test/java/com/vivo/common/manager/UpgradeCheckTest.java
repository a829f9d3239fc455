package com.vivo.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.account.base.passport.AccountSignIn;
import com.torviria.widget.dialog.VDialog;
import com.vivo.common.view.UpgradeDialogActivity;
import com.vivo.common.net.parser.OkStringParser;
import com.vivo.common.net.response.OKHttpResponse;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.mine.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Request;
import stubs.backend.BackendServer;
import stubs.backend.SdksEndpoints;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Mine's "check for updates" asks the upgrade server: a newer version opens the upgrade dialog, one no newer than the
 * installed version only tells the user that the app is up to date; a download fetches the server's file, or on
 * failure offers to download again.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {
    @After
    public void forgetConsent() throws Exception {
        VivoUpgradeManager.INSTANCE.setIngoreClickState(VivoUpgradeManager.INGORE_CLICK_STATE_DEFAULT);
        // The stand-in outlasts a test: a newer version left kept would open the next start's dialog.
        BackendServer.start().store.remove(SdksEndpoints.UPGRADE_PREFIX + RuntimeEnvironment.getApplication().getPackageName());
        AccountSignIn.forget();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Signs in, and keeps the newer version on the server once the home screen's own check (on the stand-in's
     * "upgrade-check" thread) has asked: a check answered after it was kept would open a second upgrade dialog.
     */
    private static MainActivity signedInWithNewerVersion(String version) throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        AccountSignIn.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "upgrade-check".equals(t.getName())));
        AccountSignIn.idle();
        BackendServer.start().store.put(SdksEndpoints.UPGRADE_PREFIX + main.getPackageName(), version);
        return main;
    }

    @Test
    public void checkingForUpdatesShowsTheNewerVersionTheServerKeeps() throws Exception {
        MainActivity main = signedInWithNewerVersion(
                "{\"versionCode\":2,\"versionName\":\"2.0.1\",\"apkSize\":5242880,\"level\":1,\"notifyContent\":\"Faster sign-in\"}");
        main.findViewById(R.id.nav_mine).performClick();
        View area = main.findViewById(R.id.mCheckUpdateArea);
        AccountSignIn.await(() -> area.getVisibility() == View.VISIBLE);
        area.performClick();
        // The manager opens the dialog's activity once the server's answer is in.
        AccountSignIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        AccountSignIn.next(main, UpgradeDialogActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "2.0.1"));
        assertTrue(shows(dialog.getWindow().getDecorView(), "Faster sign-in"));
        assertEquals(main.getString(R.string.upgrade_now),
                ((VDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Nothing is downloading yet, and a check the parent started offers no "don't show again".
        assertFalse(dialog.findViewById(com.vivo.common.R.id.vivo_upgrade_update_dialog_download_progress_bar).isShown());
        assertFalse(dialog.findViewById(com.vivo.common.R.id.vivo_upgrade_update_dialog_download_progress).isShown());
        assertFalse(dialog.findViewById(com.vivo.common.R.id.vivo_upgrade_no_more_warning).isShown());
    }

    /** Checks for updates and taps "upgrade now" on the newer version's dialog: the downloading dialog's activity. */
    private static UpgradeDialogActivity upgradeNow(MainActivity main) throws Exception {
        main.findViewById(R.id.nav_mine).performClick();
        View area = main.findViewById(R.id.mCheckUpdateArea);
        AccountSignIn.await(() -> area.getVisibility() == View.VISIBLE);
        area.performClick();
        AccountSignIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        UpgradeDialogActivity downloading = AccountSignIn.next(main, UpgradeDialogActivity.class);
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        AccountSignIn.next(main, UpgradeDialogActivity.class);
        return downloading;
    }

    /**
     * Upgrading downloads; a failed download (the server keeps no file for the version) has its dialog replace the
     * downloading one, which does not stay behind it.
     */
    @Test
    public void aFailedDownloadReplacesTheDownloadingDialog() throws Exception {
        MainActivity main = signedInWithNewerVersion(
                "{\"versionCode\":2,\"versionName\":\"2.0.3\",\"apkSize\":5242880,\"level\":1}");
        UpgradeDialogActivity downloading = upgradeNow(main);
        assertEquals(main.getString(com.vivo.common.R.string.vivo_upgrade_redownload), ((VDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(downloading.isFinishing());
    }

    /** The version's file the server keeps is downloaded into the app's files, and the dialog then offers to install it. */
    @Test
    public void aKeptFileDownloadsAndTheDialogOffersToInstallIt() throws Exception {
        MainActivity main = signedInWithNewerVersion(
                "{\"versionCode\":2,\"versionName\":\"2.0.4\",\"apkSize\":9,\"level\":1,\"apk\":\"new build\"}");
        upgradeNow(main);
        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(com.vivo.common.R.string.install), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(dialog.findViewById(com.vivo.common.R.id.vivo_upgrade_install_message).isShown());
        assertTrue(com.vivo.upgrade.library.VivoUpgradeClient.isApkExists(main, main.getPackageName()));
        File apk = new File(main.getFilesDir(), "upgrade/" + main.getPackageName() + ".apk");
        assertEquals("new build", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aVersionNoNewerThanTheInstalledOneOnlyTellsTheUserSo() throws Exception {
        // Kept before signing in: the start's own check reads it too.
        BackendServer.start().store.put(SdksEndpoints.UPGRADE_PREFIX + RuntimeEnvironment.getApplication().getPackageName(),
                "{\"versionCode\":1,\"versionName\":\"1.0\",\"level\":1}");
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_mine).performClick();
        View area = main.findViewById(R.id.mCheckUpdateArea);
        AccountSignIn.await(() -> area.getVisibility() == View.VISIBLE);
        area.performClick();
        String newest = main.getString(com.vivo.common.R.string.upgrade_already_the_newest_version);
        AccountSignIn.await(() -> newest.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /**
     * An answer telling that the app's version is too old to go on (1000001002) checks for the
     * newer version, and cancelling its dialog takes the parent to the home screen.
     */
    @Test
    public void anAnswerThatTheVersionIsTooOldOffersTheUpgradeAndItsCancelGoesHome() throws Exception {
        UpgradeDialogActivity upgrade = answeredWithCode(1000001002);
        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "2.0.2"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountSignIn.idle();
        Intent home = shadowOf(upgrade).getNextStartedActivity();
        assertTrue(home != null && home.hasCategory(Intent.CATEGORY_HOME));
    }

    /** An answer that the version may no longer be used (1000001003) offers the upgrade, and its cancel closes the app. */
    @Test
    public void anAnswerThatTheVersionIsRetiredOffersTheUpgradeAndItsCancelClosesTheApp() throws Exception {
        UpgradeDialogActivity upgrade = answeredWithCode(1000001003);
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountSignIn.idle();
        assertTrue(upgrade.isFinishing());
        // It closes the app's screens instead of going to the home screen.
        for (Intent next = shadowOf(upgrade).getNextStartedActivity(); next != null; next = shadowOf(upgrade).getNextStartedActivity()) {
            assertFalse(next.hasCategory(Intent.CATEGORY_HOME));
        }
    }

    /** A signed-in parent with a newer version (2.0.2) on the server gets an answer with the code; the upgrade screen it opens. */
    private static UpgradeDialogActivity answeredWithCode(int code) throws Exception {
        MainActivity main = signedInWithNewerVersion(
                "{\"versionCode\":2,\"versionName\":\"2.0.2\",\"apkSize\":5242880,\"level\":1}");
        OKHttpResponse<String> response = new OKHttpResponse<String>(new OkStringParser()) {
            @Override
            public void onSuccess(Integer code, String data) {
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        };
        Request request = new Request.Builder().url("http://127.0.0.1/answer").build();
        response.onDataResponse("{\"code\":" + code + ",\"msg\":\"old\"}", "answer", request, response, false);
        AccountSignIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return AccountSignIn.next(main, UpgradeDialogActivity.class);
    }
}
