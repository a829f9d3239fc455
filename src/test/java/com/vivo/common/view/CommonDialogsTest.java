/*
 * Opens each common dialog, either directly on a plain activity or by driving the screen that
 * shows it. It then clicks the dialog's buttons and checks its texts, the visibility of its views,
 * and the intent each click starts. Tests that need server data start BackendServer first. The
 * @After hook calls AccountSignIn.forget after every test.
 */
package com.vivo.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviria.widget.dialog.VDialog;
import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.common.R;
import com.vivo.mine.ui.activity.ManageChildAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.backend.BackendServer;

/** The app's common dialogs, opened as the screens open them. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    /**
     * JUnit creates a new test instance per method, so each test gets a freshly resumed host
     * activity for the dialogs it builds.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void forgetConsent() {
        AccountSignIn.forget();
    }

    @Test
    public void storageDenialDialogOffersCancelAndTheAppsSettings() {
        ReadWriteDialog dialog = new ReadWriteDialog(activity);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.read_dialog_cancel);
        TextView settings = dialog.findViewById(R.id.read_app_setting);
        assertEquals(activity.getString(R.string.cancel), cancel.getText().toString());
        assertEquals(activity.getString(R.string.go_setting), settings.getText().toString());
        settings.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The settings intent names the app through its data URI, whose scheme-specific part must
        // equal this package's name.
        assertEquals(activity.getPackageName(), next.getData().getSchemeSpecificPart());
        // Clicking through to settings also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void guardianDeclarationConfirmOpensTheScanner() throws Exception {
        BackendServer.start();
        // The agree button on the screen AccountSignIn.launch yields is tapped before the manage
        // page is built.
        AccountSignIn.launch().get().findViewById(com.vivo.familycare.R.id.agree_bt).performClick();
        // Camera permission is granted to the application before the click, because the test
        // expects the confirm to start the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ManageChildAccountActivity manage = Robolectric.buildActivity(ManageChildAccountActivity.class).setup().get();
        // The row is clicked only once it can be found, which may be after the page's setup has
        // returned.
        AccountSignIn.await(() -> manage.findViewById(com.vivo.mine.R.id.add_new_bind) != null);
        manage.findViewById(com.vivo.mine.R.id.add_new_bind).performClick();
        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // One second of scheduled main-thread work runs before the confirm button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click left queued on the main looper before the dialog and the started
        // intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(manage).getNextStartedActivity();
        // The scanner is checked by its class name as a string, so no import of it is needed.
        assertEquals("com.vivo.mine.ui.activity.CaptureActivity", next.getComponent().getClassName());
    }

    @Test
    public void applyingDialogShowsAndClosesAfterItsLongestWait() {
        LoadingDialogActivity.Companion.start(activity, "tx-1", "ban_time");
        // The intent is read from the application's shadow, and the activity is then built from
        // that same intent so it gets the extras start put in it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoadingDialogActivity loading = Robolectric.buildActivity(LoadingDialogActivity.class, next).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AccountSignIn.find(dialog.getWindow().getDecorView(), loading.getString(R.string.in_effect)));
        // Four seconds of virtual time must cover the dialog's longest wait; by then it has closed
        // itself and finished its activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertFalse(dialog.isShowing());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void removeParentalRoleQuestionConfirmsOrCancels() {
        RemoveParentalRoleDialog dialog = new RemoveParentalRoleDialog(activity);
        dialog.initRemoveRoleDialog();
        dialog.show();
        // A one-element array lets the lambda count clicks, since a lambda may only capture
        // effectively final locals.
        int[] sure = {0};
        dialog.setSureButtonOnClickListener(v -> sure[0]++);
        TextView sureButton = dialog.findViewById(R.id.mDialogSureButton);
        assertEquals(activity.getString(R.string.sure_remove), sureButton.getText().toString());
        // The remove-role form hides the go-to-family-manager button.
        assertEquals(View.GONE, dialog.findViewById(R.id.mDialogGotoFamilyManager).getVisibility());
        sureButton.performClick();
        // The listener set after show() still receives the sure button's click, exactly once.
        assertEquals(1, sure[0]);
        dialog.findViewById(R.id.mDialogCancelButton).performClick();
        // Cancel dismisses the dialog without going through the sure listener.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void guardianDeclarationOver14OptionIsAgreedTo() {
        GuardianDeclareDialog declare = new GuardianDeclareDialog(activity);
        declare.show();
        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mContentOver14Layout).performClick();
        // the declaration now reads the over-14 rules' agreement (its button and the below-14 one both say "Agree")
        assertEquals(activity.getString(R.string.guardian_confirm_auth_declare_part3), ((TextView) dialog.findViewById(R.id.mLicenseDeclareContent)).getText().toString());
        assertEquals(activity.getString(R.string.agree), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void guardianDeclarationBelow14ConfirmNamesNoPlaceholder() {
        new GuardianDeclareDialog(activity).show();
        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mContentBelow14Layout).performClick();
        // Any "%" left in the button text would mean a format placeholder went unfilled.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().contains("%"));
    }

    @Test
    public void aDownloadingUpgradeShowsItsCancelInTheCancelColour() {
        new VivoUpgradeDialog(activity).showDialog(VivoUpgradeDialog.DialogState.DOWNLOADING);
        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.download_cancel), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Colours are compared as packed ARGB ints, so the button text must use exactly that
        // resource colour.
        assertEquals(activity.getColor(R.color.vivo_upgrade_cancel_force_ignore_color), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
    }

    /** An upgrade already downloaded (the check's code 7) opens the dialog that says so, with what's new and no retired-version tip. */
    @Test
    public void aDownloadedUpgradesDialogSaysItIsDownloaded() throws Exception {
        BackendServer.start();
        com.vivo.upgrade.library.data.AppUpgradeInfo info = new com.vivo.upgrade.library.data.AppUpgradeInfo();
        info.setNewVerName("2.0.7");
        // init must run before the result is fed in, because the manager starts the dialog
        // activity through the application given here.
        com.vivo.common.manager.VivoUpgradeManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        com.vivo.common.manager.VivoUpgradeManager.onCheckUpgradeResult(7, info);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building UpgradeDialogActivity from the recorded intent lets it show the dialog whose
        // window is inspected next.
        Robolectric.buildActivity(UpgradeDialogActivity.class, next).setup();
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.vivo_upgrade_install_message).getVisibility());
        // AccountSignIn.find searches the decor view's tree for the text; a non-null result means
        // some view shows it.
        assertNotNull(AccountSignIn.find(content, activity.getString(R.string.vivo_upgrade_app_down_complete)));
        assertNotNull(AccountSignIn.find(content, activity.getString(R.string.vivo_upgrade_content_tip)));
        assertEquals(View.GONE, content.findViewById(R.id.force_upgrade_tips).getVisibility());
    }

    /** The bottom time picker as an app limit's confirm step opens it: the time its wheels are turned to is the time OK keeps. */
    @Test
    public void theBottomTimePickersOkKeepsTheTimeItsWheelsShow() throws Exception {
        BackendServer.start();
        // The intent names the activity by class under the com.vivo.familycare package and passes
        // the app name "Game" under limit_app_name.
        Intent open = new Intent().setClassName("com.vivo.familycare", com.vivo.app_manager.activity.ControlSettingsContentActivity.class.getName())
                .putExtra("limit_app_name", "Game");
        Activity confirm = Robolectric.buildActivity(com.vivo.app_manager.activity.ControlSettingsContentActivity.class, open).setup().get();
        // Runs the work left queued after setup before the limit text is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        TextView limit = confirm.findViewById(com.vivo.app_manager.R.id.confirm_limit_time);
        limit.performClick();
        FcTimePickDialog picker = (FcTimePickDialog) ShadowDialog.getLatestDialog();
        picker.getTimePicker().setCurrentHour(2);
        picker.getTimePicker().setCurrentMinute(15);
        picker.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(picker.isShowing());
        // 2 h 15 min is 2 × 3,600,000 + 15 × 60,000 = 8,100,000 ms, so the label must equal what
        // getHourAndMinutes formats for that many milliseconds.
        assertEquals(com.vivo.common.util.TimeUtilsKt.getHourAndMinutes(confirm, 8100000L), limit.getText().toString());
    }

    /** The notification permission question: "go to settings" opens the app's notification settings, Cancel only closes. */
    @Test
    public void notificationAuthorityDialogOpensTheAppsNotificationSettings() {
        VDialog dialog = (VDialog) new NotificationAuthorityDialogBuilder(activity).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel starts no activity at all.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The same dialog instance is shown again to test the other button.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
        // Unlike the storage dialog, this intent names the package through the EXTRA_APP_PACKAGE
        // extra rather than a data URI.
        assertEquals(activity.getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertFalse(dialog.isShowing());
    }
}
