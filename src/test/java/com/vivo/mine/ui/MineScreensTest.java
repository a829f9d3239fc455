/*
 * Robolectric tests that open the mine module's screens, mostly as the app's navigation does,
 * against an in-process BackendServer. The tests both seed and read back that server's store map:
 * the children array under CommonEndpoints.CHILDREN, the PINs and questions under "mine.secret",
 * and the applications under "mine.applies". Helpers build that state (child, miaAndNoah,
 * keptPin), navigate (guardingFromMine, detailsOf, openChangePassword) and wait by polling while
 * advancing the main looper (waitFor, rowOf, opens, untilCurrent). Seeding usually comes before
 * signing in or opening a screen, because the screen's first request reads the store; child() also
 * drops the kept secrets, so keptPin must follow it. Several tests that take the network away or
 * mark the device a pad put it back in a finally block or at their end, and AccountSignIn.forget
 * runs after every test.
 */
package com.vivo.mine.ui;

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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.evmerel.account.base.passport.AccountSignIn;
import com.evmerel.account.base.passport.activity.LoginMsgVerifyActivity;
import com.torviria.widget.dialog.VDialog;
import com.vivo.common.manager.AccountManager;
import com.vivo.common.model.AuthInfoObservable;
import com.vivo.common.model.HomeDataModel;
import com.vivo.common.util.DeviceUtil;
import com.vivo.common.view.FCToolbar;
import com.torviria.widget.button.VButton;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.common.view.MultiStatusView;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.mine.R;
import com.vivo.mine.bean.ChildQrData;
import com.vivo.common.util.PreferenceModel;
import com.vivo.mine.ui.activity.AboutKidsCareActivity;
import com.vivo.mine.ui.activity.AccountInTwoGroupActivity;
import com.vivo.mine.ui.activity.BindOneselfActivity;
import com.vivo.mine.ui.activity.AccountDetailsActivity;
import com.vivo.mine.ui.activity.CFLicenseActivity;
import com.vivo.mine.ui.activity.CannotFindChildActivity;
import com.vivo.mine.ui.activity.DealGuardApplyActivity;
import com.vivo.mine.ui.activity.CaptureActivity;
import com.vivo.mine.ui.activity.ChildMinorsModeActivity;
import com.vivo.mine.ui.activity.ClipImageActivity;
import com.vivo.mine.ui.activity.EditChildAccountActivity;
import com.vivo.mine.ui.activity.GuardingAccountActivity;
import com.vivo.mine.ui.activity.HelpAndFeedbackActivity;
import com.vivo.mine.ui.activity.HowToLoginOrGuardActivity;
import com.vivo.mine.ui.activity.ManageChildAccountActivity;
import com.vivo.mine.ui.activity.NoGuardPermissionActivity;
import com.vivo.mine.ui.activity.NormalBindActivity;
import com.vivo.mine.ui.activity.RelationalBindingErrorActivity;
import com.vivo.mine.ui.activity.SwitchChildAccountActivity;
import com.vivo.mine.ui.activity.SelectProblemTipActivity;
import com.vivo.mine.ui.activity.SelectChildAccountGuardActivity;

import org.junit.After;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;
import stubs.backend.MineEndpoints;

/** The mine part's screens, opened as the app's own navigation opens them. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Runs AccountSignIn.forget after every test, pass or fail, so each test does its own sign-in;
     * the body calls only forget.
     */
    @After
    public void forgetConsent() throws InterruptedException {
        AccountSignIn.forget();
    }

    /** The user agrees on the app's licence screen: requests go out only after that. */
    private static BackendServer agreeToTheLicence() throws Exception {
        // The server is started before MainActivity is built, so the requests that go out once the
        // licence is agreed reach it.
        BackendServer server = BackendServer.start();
        // setup() takes the launcher activity through create, start and resume, so the licence
        // screen and its agree button exist before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        main.findViewById(com.vivo.familycare.R.id.agree_bt).performClick();
        // Runs the work the agree click posted on the main looper before the authorization is
        // copied below.
        shadowOf(Looper.getMainLooper()).idle();
        // What MainActivity.initHomeData does once the user is signed in (the account part's sign-in).
        HomeDataModel.Companion.getInstance().setAuthorization(AuthInfoObservable.Companion.getInstance().getAuthorization());
        // Returned so a caller can seed the store of the server it just agreed against, as
        // child(agreeToTheLicence(), "Mia") does.
        return server;
    }

    /**
     * Polls up to 400 rounds. Each round sleeps 50 ms of real time so background answers can
     * arrive, then runs 50 ms of main-looper time so their callbacks and any delayed posts run;
     * 400 × 50 ms gives about 20 s of each. It returns null when the text never appears, which
     * callers either check with assertNotNull or hit as a null dereference.
     */
    private static View waitFor(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 400 && AccountSignIn.find(a.getWindow().getDecorView(), text) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return AccountSignIn.find(a.getWindow().getDecorView(), text);
    }

    /** The list row that shows the text. */
    private static View rowOf(Activity a, String text) throws InterruptedException {
        // Depends on waitFor finding the text; a null here makes the loop below throw at once.
        View row = waitFor(a, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The climb stops at the view whose parent is the RecyclerView, which is the item view
        // that takes the row's click. Text outside any RecyclerView climbs to a parent that is not
        // a View, and the cast throws.
        return row;
    }

    /** Mine shows the guarding row once its role answer is in; the children pull that answer starts comes back first. */
    private static void settleMine() throws InterruptedException {
        AccountSignIn.settle();
    }

    /** Opens Mine, scrolls the row into the window and taps it with a finger. */
    private static void touchMinesRow(MainActivity main, int id) throws InterruptedException {
        // Opens the Mine tab and settles first, so the row with this id is found in that tab's
        // laid-out content.
        main.findViewById(R.id.nav_mine).performClick();
        settleMine();
        View row = main.findViewById(id);
        // The rectangle is the row's whole area in its own coordinates, and immediate=true scrolls
        // without animation. The row therefore lies inside the window before AccountSignIn.touch
        // sends a finger at it, which matters for the tests sized to a phone's window.
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        AccountSignIn.touch(row);
    }

    /** Signs in and opens Mine's guarding accounts list. */
    private static GuardingAccountActivity guardingFromMine() throws Exception {
        // Signs in and hands the MainActivity to the overload below; tests that keep main for
        // later steps call that overload directly.
        return guardingFromMine(AccountSignIn.signIn().get());
    }

    private static GuardingAccountActivity guardingFromMine(MainActivity main) throws Exception {
        main.findViewById(R.id.nav_mine).performClick();
        View area = main.findViewById(R.id.mGuardingArea);
        // The guarding area turns visible only after Mine's role answer has come in.
        AccountSignIn.await(() -> area.getVisibility() == View.VISIBLE);
        settleMine();
        // AccountSignIn.next gives the GuardingAccountActivity that main started on this click.
        area.performClick();
        return AccountSignIn.next(main, GuardingAccountActivity.class);
    }

    /**
     * Makes the named child the only one the server lists and returns the very JsonObject kept in
     * the store. A test can therefore add fields to it before a screen asks (guardRole,
     * deviceList, minorSwitch) and read back what the app changed (nickName, avatar). For "Mia" it
     * holds account and showAccount "kid-Mia", nickName "Mia" and guardRole "guardian".
     */
    private static JsonObject child(BackendServer server, String nickName) {
        JsonObject child = new JsonObject();
        child.addProperty("account", "kid-" + nickName);
        child.addProperty("showAccount", "kid-" + nickName);
        child.addProperty("nickName", nickName);
        child.addProperty("guardRole", "guardian");
        JsonArray children = (JsonArray) server.store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0);
        // The array is emptied in place rather than replaced, so the JsonArray kept under
        // CommonEndpoints.CHILDREN stays the one object that the tests and the server share.
        children.add(child);
        // Any PIN and question kept for this account are dropped, so a PIN set earlier does not
        // carry into the test; keptPin must therefore run after child().
        secrets(server).remove("kid-" + nickName);
        return child;
    }

    /** The child's PINs and security questions the stand-in keeps. */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, JsonObject> secrets(BackendServer server) {
        // computeIfAbsent creates the map on first use and returns the same map afterwards. It is
        // a ConcurrentHashMap because the server's handling of the app's requests writes it while
        // the test thread polls it with await.
        return (java.util.Map<String, JsonObject>) server.store.computeIfAbsent("mine.secret", k -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    private static String digest(String secret) {
        // Uses the app's own SecureEncryption, so expected digests match what the app sends; for
        // example, digest("1111") is how a PIN typed as four presses of key1 should be kept.
        return com.vivo.mine.PasswordUtils.INSTANCE.SecureEncryption(secret);
    }

    /** Two children guarded by the parent: Mia, then Noah. */
    private static void miaAndNoah(BackendServer server) {
        // Noah is made first and held aside, because child(server, "Mia") then empties the list to
        // [Mia]. Adding Noah back gives [Mia, Noah], and both children's kept secrets are removed
        // along the way.
        JsonObject noah = child(server, "Noah");
        child(server, "Mia");
        ((JsonArray) server.store.get(CommonEndpoints.CHILDREN)).add(noah);
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePersonalInfoStatement() throws Exception {
        // Built straight from its class, with no sign-in and no server started.
        AboutKidsCareActivity about = Robolectric.buildActivity(AboutKidsCareActivity.class).setup().get();
        // The expected version is read from the package manager, so the check holds for whatever
        // versionName the build carries.
        String installed = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(((TextView) about.findViewById(R.id.mCurrentVersion)).getText().toString().endsWith("V" + installed));
        about.findViewById(R.id.mPersonalList).performClick();
        // The click is recorded, not run; the recorded intent then builds the licence screen, so
        // its extras reach it.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(CFLicenseActivity.class.getName(), next.getComponent().getClassName());
        CFLicenseActivity licence = Robolectric.buildActivity(CFLicenseActivity.class, next).setup().get();
        WebView page = licence.findViewById(R.id.webViewLayout);
        // The shadow WebView records the URL the screen loaded; only its prefix is checked.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://pages.example/health/"));
    }

    @Test
    public void aboutFromMineOffersAParentTheDataDeletionPageAndDialsTheHotline() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_mine).performClick();
        main.findViewById(R.id.mAboutArea).performClick();
        AboutKidsCareActivity about = AccountSignIn.next(main, AboutKidsCareActivity.class);
        assertEquals(main.getString(R.string.mine_about), ((VToolbar) about.findViewById(R.id.mAboutTitleView)).getTitle().toString());
        View delete = about.findViewById(R.id.mDeleteRemoteData);
        // The row is shown for this signed-in parent, and the test then follows its click.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The deletion page opens outside the app, through ACTION_VIEW on the URL that URLConfig
        // gives.
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(com.vivo.common.net.URLConfig.INSTANCE.getDELETE_REMOTE_DATE_H5(), browser.getDataString());
        about.findViewById(R.id.mHotlineCounseling).performClick();
        // ACTION_DIAL with a tel: URI fills in the dialer without placing the call; the number
        // comes from the hotline string resource.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + about.getString(R.string.hotline_counseling_phone), dial.getDataString());
        assertEquals(about.getString(R.string.hotline_counseling_text), titleOf(about.findViewById(R.id.mHotlineCounseling)));
        assertEquals(about.getString(R.string.delete_remote_data_title), titleOf(delete));
        assertEquals(about.getString(R.string.about_), titleOf(about.findViewById(R.id.mPersonalList)));
    }

    /** The child accounts list opens a child's edit screen from its row. */
    private static EditChildAccountActivity editFromTheChildList(String nickName) throws InterruptedException {
        // Needs a child with this nickname in the server's store. The list labels each row "(" +
        // nickname + ")", so "Mia" is sought as "(Mia)".
        ManageChildAccountActivity manage = Robolectric.buildActivity(ManageChildAccountActivity.class).setup().get();
        View row = rowOf(manage, "(" + nickName + ")");
        row.performClick();
        // The edit screen is built from the intent the list sent, so whatever the row put into it
        // reaches the edit screen.
        Intent next = shadowOf(manage).getNextStartedActivity();
        return Robolectric.buildActivity(EditChildAccountActivity.class, next).setup().get();
    }

    @Test
    public void manageChildAccountsListsTheChildrenAndEditsANickname() throws Exception {
        // kid is the object kept in the server's store, so the nickname that the edit sends can be
        // read back from it below.
        JsonObject kid = child(agreeToTheLicence(), "Mia");
        ManageChildAccountActivity manage = Robolectric.buildActivity(ManageChildAccountActivity.class).setup().get();
        rowOf(manage, "(Mia)").performClick();
        Intent open = shadowOf(manage).getNextStartedActivity();
        EditChildAccountActivity edit = Robolectric.buildActivity(EditChildAccountActivity.class, open).setup().get();
        edit.findViewById(R.id.mAccountNickNameListContent).performClick();
        // The nickname dialog is the latest dialog shown; its text field and its positive button
        // are reached through it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editArea)).setText("Coco");
        ((VDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait covers the round trip to the server before "Coco" shows on the edit screen.
        assertTrue(waitFor(edit, "Coco") != null);
        assertEquals("Coco", kid.get("nickName").getAsString());
        assertEquals(edit.getString(R.string.child_account_nickname), titleOf(edit.findViewById(R.id.mAccountNickNameListContent)));
        assertEquals(edit.getString(R.string.child_account_avatar), titleOf(edit.findViewById(R.id.mAccountAvatarIvListContent)));
        // Back on the list, the edit page's result reloads it under the new nickname.
        edit.finish();
        // receiveResult hands the edit screen's result code and intent to the list's
        // onActivityResult, as coming back from the edit screen would.
        shadowOf(manage).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertNotNull(rowOf(manage, "(Coco)"));
    }

    @Test
    public void theChildListNamesAChildGuardedByAnotherParentAndAnEmptyNicknameIsRefused() throws Exception {
        JsonObject kid = child(agreeToTheLicence(), "Mia");
        // Set on the stored object before the list is built, so the list's first request already
        // sees "parent".
        kid.addProperty("guardRole", "parent");
        ManageChildAccountActivity manage = Robolectric.buildActivity(ManageChildAccountActivity.class).setup().get();
        View row = rowOf(manage, "(Mia)");
        // The expected role line is the role tip followed directly by the other-parents string,
        // with nothing between them.
        String role = manage.getString(R.string.switch_account_guard_role_tip) + manage.getString(R.string.other_parents);
        assertEquals(role, ((TextView) row.findViewById(R.id.mManageAccountGuardRoleName)).getText().toString());
        // The list's footer button names what it adds (the layout gave it no text; the page sets only its colour).
        assertEquals(manage.getString(R.string.add_bind_account), ((TextView) manage.findViewById(R.id.add_new_bind)).getText().toString());
        row.performClick();
        EditChildAccountActivity edit = Robolectric.buildActivity(EditChildAccountActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.mAccountNickNameListContent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editArea)).setText("");
        ((VDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the toast raised by the empty name show before it is read.
        AccountSignIn.idle();
        assertEquals(edit.getString(R.string.edit_child_name), ShadowToast.getTextOfLatestToast());
        // The stored nickname is still "Mia", so the empty name was not sent.
        assertEquals("Mia", kid.get("nickName").getAsString());
    }

    @Test
    public void aChildsNicknameStopsAtFifteenCharactersAndOfflineIsNotSent() throws Exception {
        JsonObject kid = child(agreeToTheLicence(), "Mia");
        EditChildAccountActivity edit = editFromTheChildList("Mia");
        edit.findViewById(R.id.mAccountNickNameListContent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.editArea);
        // "Mia Wonderland1" is 15 characters: three for Mia, one space, ten for Wonderland and the
        // final digit.
        field.setText("Mia Wonderland1");
        // Moves the cursor to the end, so the append below lands after the fifteenth character.
        field.setSelection(15);
        // The 16th character is refused: the text stays the same and the over-length toast shows.
        field.getText().append("2");
        assertEquals("Mia Wonderland1", field.getText().toString());
        assertEquals(edit.getString(R.string.text_length_exceed), ShadowToast.getTextOfLatestToast());
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Takes the active network away; the NetworkInfo saved just above puts it back at the end
        // of the test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((VDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no network, the positive button closes the dialog and shows the retry-download
        // toast, and the stored nickname stays "Mia".
        AccountSignIn.idle();
        assertEquals(edit.getString(R.string.vivo_upgrade_retry_download), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("Mia", kid.get("nickName").getAsString());
        shadowOf(connectivity).setActiveNetworkInfo(online);
    }

    /**
     * Taps the avatar and picks a source in its dialog; the camera writes a photo where it is told,
     * the album hands back a picture. The picture then goes through the clip screen.
     */
    private static void changeTheAvatar(EditChildAccountActivity edit, int source) throws Exception {
        // source is the string id of the option to pick, R.string.take_picture or
        // R.string.select_from_album; it is found by its text in the dialog's list.
        edit.findViewById(R.id.mAccountAvatarIvListContent).performClick();
        AccountSignIn.idle();
        View item = AccountSignIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(source));
        // The item's parent is the dialog's AdapterView; performItemClick with the item's own
        // position runs the list's click listener as a tap would.
        AdapterView<?> items = (AdapterView<?>) item.getParent();
        items.performItemClick(item, items.getPositionForView(item), 0);
        Intent picker = shadowOf(edit).getNextStartedActivity();
        // Only the camera request carries EXTRA_OUTPUT, so a null here means the album was picked.
        Uri output = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent answer = null;
        if (output != null) {
            // The FileProvider's "photo" root is the DCIM/photo/ folder of the app's external files.
            File photo = new File(edit.getExternalFilesDir(Environment.DIRECTORY_DCIM), "photo/" + output.getLastPathSegment());
            // The camera hands back no data; it only writes the picture to the file the URI names,
            // so RESULT_OK goes back with a null intent.
            writePicture(new FileOutputStream(photo));
        } else {
            // The album hands back a file URI in the result's data; here it points to a picture
            // written to the app's cache directory.
            File picture = new File(edit.getCacheDir(), "album.png");
            writePicture(new FileOutputStream(picture));
            answer = new Intent().setData(Uri.fromFile(picture));
        }
        // answer is null for the camera and the album's intent otherwise.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, answer);
        Intent clipIntent = shadowOf(edit).getNextStartedActivity();
        // The clip screen is built from the intent that edit started once the picture came back.
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, clipIntent).setup().get();
        // The picture loads asynchronously, so the confirm waits until the clip layout's first
        // child, an ImageView, has a drawable.
        AccountSignIn.await(() -> ((ImageView) ((ViewGroup) clip.findViewById(R.id.mClipImageLayout)).getChildAt(0)).getDrawable() != null);
        clip.findViewById(R.id.mBtnConfirm).performClick();
        assertTrue(clip.isFinishing());
        // The clip screen's result code goes back to edit with no data; edit then uploads the
        // avatar, which the tests below wait for.
        shadowOf(edit).receiveResult(clipIntent, shadowOf(clip).getResultCode(), null);
    }

    @Test
    public void theClipScreenLiftsItsContentAboveTheNavigationBar() throws Exception {
        // Started only so that any request the screen makes is answered; nothing is seeded.
        BackendServer.start();
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class).setup().get();
        // What the edge-to-edge set-up posts when the window's insets arrive: the bar is 48 px high.
        androidx.core.view.WindowInsetsCompat insets = new androidx.core.view.WindowInsetsCompat.Builder()
                .setInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars(), androidx.core.graphics.Insets.of(0, 0, 0, 48)).build();
        // Posted with the content view and a 48 px bottom navigation-bar inset, as the
        // edge-to-edge code does when insets arrive.
        com.vivo.common.util.EdgeToEdgeUtils.postNavigationBarEvent(clip, clip.findViewById(android.R.id.content), insets);
        // Runs the posted handler, which applies the inset as padding.
        shadowOf(Looper.getMainLooper()).idle();
        // The 48 px of padding equals the bottom inset and lifts the clip area above the bar.
        assertEquals(48, clip.findViewById(R.id.mClipImageRelativeLayout).getPaddingBottom());
        // Its confirm button says OK (the layout gave it no text; the screen sets none).
        assertEquals(clip.getString(R.string.ok), ((VButton) clip.findViewById(R.id.mBtnConfirm)).getText().toString());
    }

    @Test
    public void theClipScreenKeepsItsButtonMarginUnderGestureNavigation() throws Exception {
        BackendServer.start();
        // The secure setting is set to 1 before the screen is built, so the screen reads gesture
        // navigation as it lays out.
        android.provider.Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "navigation_gesture_on", 1);
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class).setup().get();
        // Under gesture navigation, the confirm button's bottom margin equals the
        // button_margin_bottom dimension.
        assertEquals(clip.getResources().getDimensionPixelSize(R.dimen.button_margin_bottom),
                ((ViewGroup.MarginLayoutParams) clip.findViewById(R.id.mBtnConfirm).getLayoutParams()).bottomMargin);
    }

    private static void writePicture(OutputStream out) throws Exception {
        // Makes a 200 × 200 solid blue picture, enough for the clip screen to load; PNG is
        // lossless, so the quality of 100 has no effect.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed here, so callers pass a fresh FileOutputStream and do not close it
        // themselves.
        out.close();
    }

    @Test
    public void aPictureFromTheAlbumIsClippedAndUploadedAsTheChildsAvatar() throws Exception {
        JsonObject kid = child(agreeToTheLicence(), "Mia");
        EditChildAccountActivity edit = editFromTheChildList("Mia");
        // Takes the album path; the camera path is covered by the next test.
        changeTheAvatar(edit, R.string.select_from_album);
        // The avatar URL that the server kept for the child contains "/avatar/kid-Mia?", which
        // shows the clipped picture was uploaded for that account.
        AccountSignIn.await(() -> kid.has("avatar") && kid.get("avatar").getAsString().contains("/avatar/kid-Mia?"));
        // The child's kept nickname (the map and the password tip name the child by it) outlasts the avatar's upload.
        AccountSignIn.await(() -> edit.getString(R.string.nick_name_amend_success).equals(ShadowToast.getTextOfLatestToast()));
        // Read after the success toast, so the upload has finished and any write it makes to that
        // preference has happened.
        assertEquals("Mia", PreferenceModel.INSTANCE.get("child_nickname", ""));
    }

    @Test
    public void aPhotoFromTheCameraIsClippedAndUploadedAsTheChildsAvatar() throws Exception {
        JsonObject kid = child(agreeToTheLicence(), "Leo");
        // The camera permission is granted first, so choosing Take picture opens the camera
        // request with no permission prompt in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        changeTheAvatar(editFromTheChildList("Leo"), R.string.take_picture);
        AccountSignIn.await(() -> kid.has("avatar") && kid.get("avatar").getAsString().contains("/avatar/kid-Leo?"));
    }

    @Test
    public void switchingToAnotherOfTheFamilysChildrenMakesItTheCurrentChild() throws Exception {
        // Started before any child is seeded and before the licence is agreed, so the pull after
        // agreeing already lists both children.
        BackendServer server = BackendServer.start();
        // Leo comes from child() with guardRole "guardian"; Mia is added by hand without a
        // guardRole.
        child(server, "Leo");
        JsonObject mia = new JsonObject();
        mia.addProperty("account", "kid-Mia");
        mia.addProperty("showAccount", "kid-Mia");
        mia.addProperty("nickName", "Mia");
        ((JsonArray) server.store.get(CommonEndpoints.CHILDREN)).add(mia);
        agreeToTheLicence();
        // Makes Leo the current child first, so tapping Mia is a real switch.
        com.vivo.common.model.ChildDataModel.Companion.getInstance().setCurrentChildAccount("kid-Leo", true, false);
        Activity pick = Robolectric.buildActivity(SwitchChildAccountActivity.class).setup().get();
        assertEquals(pick.getString(R.string.switch_child_account_title), ((TextView) pick.findViewById(R.id.title_in_CenterTitleView)).getText().toString());
        // The tap sets the current child, returns the account in the result extra "childAccount"
        // and finishes the picker.
        rowOf(pick, "Mia").performClick();
        assertEquals("kid-Mia", com.vivo.common.model.ChildDataModel.Companion.getInstance().getChildAccount());
        assertEquals("kid-Mia", shadowOf(pick).getResultIntent().getStringExtra("childAccount"));
        assertTrue(pick.isFinishing());
    }

    /** Switch child's title bar has no left text: TalkBack names its back area "Back". */
    @Test
    public void switchChildsBackIsReadOutAsBack() throws Exception {
        agreeToTheLicence();
        Activity pick = Robolectric.buildActivity(SwitchChildAccountActivity.class).setup().get();
        // The back area sits inside the switch screen's title view; its content description is
        // read from the accessibility node, as TalkBack would read it.
        View back = pick.findViewById(R.id.mSwitchAccountTitleView).findViewById(R.id.mBackLinear);
        assertEquals(pick.getString(R.string.return_button), String.valueOf(back.createAccessibilityNodeInfo().getContentDescription()));
    }

    @Test
    public void switchChildsScanButtonOnAPadWithTheSystemScannerOpensTheAppsScanPage() throws Exception {
        BackendServer server = BackendServer.start();
        // One child is seeded so the switch screen has a list to show.
        child(server, "Leo");
        agreeToTheLicence();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the system scanner, whose parsed code would come back to the switch page, which reads no result
        android.content.pm.PackageInfo vtouch = new android.content.pm.PackageInfo();
        // A scanner package is installed in the shadow package manager. It gets a metadata flag
        // set to 1, a launcher activity, and an intent filter for its launch action and URI
        // scheme, so the app can find it.
        vtouch.packageName = "com.vivo.vtouch";
        vtouch.applicationInfo = new android.content.pm.ApplicationInfo();
        vtouch.applicationInfo.packageName = vtouch.packageName;
        vtouch.applicationInfo.metaData = new android.os.Bundle();
        vtouch.applicationInfo.metaData.putInt("vivo.vtouch.launcher.support.vision", 1);
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(vtouch);
        android.content.ComponentName scanner = new android.content.ComponentName(vtouch.packageName, vtouch.packageName + ".Launcher");
        packages.addActivityIfNotPresent(scanner);
        android.content.IntentFilter filter = new android.content.IntentFilter("vivo.intent.action.vtouch.launcher");
        filter.addDataScheme("vtouch");
        packages.addIntentFilterForActivity(scanner, filter);
        // The device-type property is set to tablet and initDeviceType reads it again, so
        // DeviceUtil now reports a pad.
        ShadowSystemProperties.override("ro.vivo.device.type", "tablet");
        DeviceUtil.INSTANCE.initDeviceType();
        try {
            Activity pick = Robolectric.buildActivity(SwitchChildAccountActivity.class).setup().get();
            assertEquals(pick.getString(R.string.scan_add_children), ((TextView) pick.findViewById(R.id.btScanAddChild)).getText().toString());
            pick.findViewById(R.id.btScanAddChild).performClick();
            // Even with that scanner installed, the button opens the app's own CaptureActivity.
            assertEquals(CaptureActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The pad flag is static and would outlive the test, so it is reset through reflection
            // whatever the outcome, together with the kit's cached device type.
            java.lang.reflect.Field pad = DeviceUtil.class.getDeclaredField("isPad");
            pad.setAccessible(true);
            pad.setBoolean(null, false);
            // and the kit's device type, kept once read
            org.robolectric.util.ReflectionHelpers.setStaticField(com.torviria.core.utils.VDeviceUtils.class, "devicesType", null);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void decliningTheFirstOfTwoPendingAppliesShowsTheNextOnMinesCard() throws Exception {
        // The applications list is created in the store on first use; clearing it drops any left
        // over from an earlier test.
        java.util.List<JsonObject> applies = (java.util.List<JsonObject>) BackendServer.start().store
                .computeIfAbsent("mine.applies", k -> new java.util.ArrayList<>());
        applies.clear();
        for (String id : new String[] {"m1", "m2"}) {
            JsonObject apply = new JsonObject();
            // Every listed field is set to an empty string; only messageId, content,
            // extraParam.messageId and handleStatus carry values.
            for (String key : new String[] {"messageType", "deeplink", "messageTime", "expireTime", "currentTime", "childAccount"}) {
                apply.addProperty(key, "");
            }
            apply.addProperty("messageId", id);
            apply.addProperty("content", "apply " + id);
            JsonObject extra = new JsonObject();
            extra.addProperty("messageId", id);
            apply.add("extraParam", extra);
            // 0 marks an application not yet handled; a later test waits for this field to become
            // 1 once the card has handled the application.
            apply.addProperty("handleStatus", 0);
            applies.add(apply);
        }
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_mine).performClick();
        com.torviria.widget.tipscard.TipsCard card = main.findViewById(R.id.btn_horizontal_card);
        // The card first shows m1, the first application in the list.
        AccountSignIn.await(() -> "apply m1".contentEquals(card.getContentView().getText()));
        // The secondary button declines m1. The card then moves straight to m2, stays visible and
        // keeps its main button enabled.
        card.getSecondaryButton().performClick();
        assertEquals("apply m2", card.getContentView().getText().toString());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(card.getMainButton().isEnabled());
    }

    @Test
    public void aGuardApplicationAgreedOnItsPageShowsAsAgreedInTheNotificationList() throws Exception {
        // Clears Home's kept state before sign-in.
        HomeDataModel.Companion.getInstance().resetHomeState();
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_notification).performClick();
        // The tab's own page load is answered before the push comes.
        AccountSignIn.settle();
        // The fragment is read from MainActivity's fragment manager once the tab has settled.
        NotificationFragment tab = main.getMainFragmentManager().getMNotificationFragment();
        // Another parent's application is pushed while the list is open (the push service, as PushedMessageTest pushes).
        Robolectric.buildService(com.vivo.vmcssdk.penetrate.PenetrateService.class).create();
        lib.sdk.penetrate.message.MessageDispatcher.getInstance().receiver = com.vivo.vmcssdk.PenetrateMessage.getInstance();
        android.os.Message msg = android.os.Message.obtain();
        android.os.Bundle data = new android.os.Bundle();
        // The message JSON goes in the bundle under the dispatcher's KEY_MESSAGE, with messageTime
        // set to the current time.
        data.putString(lib.sdk.penetrate.message.MessageDispatcher.KEY_MESSAGE, "{\"messageId\":\"g1\",\"messageType\":\"parent_guard_apply\","
                + "\"content\":\"Ann asks to guard Tom\",\"messageTime\":\"" + System.currentTimeMillis() + "\",\"childAccount\":\"child-1\",\"extraParam\":{\"childShowAccount\":\"tom@family\"}}");
        msg.setData(data);
        // Sent through a Messenger built on the dispatcher's binder, which is the way a pushed
        // message arrives.
        new android.os.Messenger(lib.sdk.penetrate.message.MessageDispatcher.getInstance().messenger.getBinder()).send(msg);
        // The dispatcher handles messages on the SDK's own looper, so that looper is idled here.
        shadowOf(lib.sdk.penetrate.SdkRuntime.getInstance().looper).idle();
        RecyclerView list = tab.requireView().findViewById(com.vivo.notification.R.id.noti_recycler);
        // The pushed application reaches the list on its own time, and its row on a frame.
        AccountSignIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Adapter position 1 is the row this test taps. It gets a view holder only after a
            // layout pass, which the 20 ms looper steps provide.
            return list.findViewHolderForAdapterPosition(1) != null;
        });
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_oper).performClick();
        // The page is built from the intent that main started when the row's operate button was
        // tapped.
        DealGuardApplyActivity page = Robolectric.buildActivity(DealGuardApplyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The page's two buttons say what they answer (the layout gave them no text; the page sets none).
        assertEquals(page.getString(R.string.agree), ((VButton) page.findViewById(R.id.mAgree)).getText().toString());
        assertEquals(page.getString(R.string.decline), ((VButton) page.findViewById(R.id.mDecline)).getText().toString());
        // Agreeing sends the answer; the check below runs while the answer is still on its way.
        page.findViewById(R.id.mAgree).performClick();
        // While the answer is sent, the page shows its status view alone, not the application.
        assertFalse(page.findViewById(R.id.mApplyInfo).isShown());
        // The page is closed right away, so the list row is updated from the answer alone.
        page.finish();
        // The answer comes on its own time; the row is laid out again on a frame.
        AccountSignIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
            // Waits until the row at position 1 is laid out again with its result label visible.
            return row != null && row.itemView.findViewById(com.vivo.notification.R.id.noti_result).getVisibility() == View.VISIBLE;
        });
        TextView result = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        // The label names the outcome with the agreed string.
        assertEquals(main.getString(com.vivo.notification.R.string.agreed), result.getText().toString());
    }

    @Test
    public void theGuardingAccountsListShowsEachChildWithItsAvatar() throws Exception {
        // The store holds one child, Mia, and the list is reached from Mine after sign-in.
        child(BackendServer.start(), "Mia");
        GuardingAccountActivity guarding = guardingFromMine();
        View row = rowOf(guarding, "Mia");
        // The row's avatar view has a drawable set.
        assertNotNull(((ImageView) row.findViewById(R.id.mGuardingAccountAvatarIv)).getDrawable());
    }

    /** Before OS 6 Mine's title bar is set up as the page's heading (it was set up before the bar was looked up). */
    @Test
    public void theGuardingListShowsEachChildsKindsOfDeviceAndMasksAPhoneNumber() throws Exception {
        JsonObject mia = child(BackendServer.start(), "Mia");
        // Gives the child a phone number as the shown account and a deviceType array naming both
        // phone and pad.
        mia.addProperty("showAccount", "13812345678");
        JsonArray both = new JsonArray();
        both.add("phone");
        both.add("pad");
        mia.add("deviceType", both);
        GuardingAccountActivity guarding = guardingFromMine();
        View row = rowOf(guarding, "Mia");
        // Each device type in the array turns on its own icon.
        assertEquals(View.VISIBLE, row.findViewById(R.id.mGuardingChildPhone).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.mGuardingChildPad).getVisibility());
        String shown = ((TextView) row.findViewById(R.id.mGuardingAccountRolePhone)).getText().toString();
        // The number is shown through CommonUtil.getMaskAccount, and its last eight digits do not
        // appear in one run.
        assertEquals(com.vivo.common.util.CommonUtil.INSTANCE.getMaskAccount("13812345678"), shown);
        assertFalse(shown.contains("12345678"));
    }

    @Test
    public void theGuardingListsScanButtonAsksForTheCameraAndOnceGrantedOpensTheScanner() throws Exception {
        child(BackendServer.start(), "Mia");
        GuardingAccountActivity guarding = guardingFromMine();
        // The button's text is set by the screen.
        assertEquals(guarding.getString(R.string.scan_add_children), ((VButton) guarding.findViewById(R.id.btScanAddChild)).getText().toString());
        guarding.findViewById(R.id.btScanAddChild).performClick();
        // The camera is not granted yet, so the tap only asks for it; the request's code and
        // permissions are kept so the test can answer below.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(guarding).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Only the permission request went out, no scanner yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(guarding).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(guarding).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // After granting the permission in the shadow application, the test answers the request as
        // the system would, with granted.
        guarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // Only now is the scanner started.
        assertEquals(CaptureActivity.class.getName(), shadowOf(guarding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCameraRefusedForGoodOffersTheAppsSettingsOnTheNextRefusal() throws Exception {
        child(BackendServer.start(), "Mia");
        GuardingAccountActivity guarding = guardingFromMine();
        // One denied result, reused for both answers below.
        int[] refused = {android.content.pm.PackageManager.PERMISSION_DENIED};
        guarding.findViewById(R.id.btScanAddChild).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(guarding).getLastRequestedPermission();
        // The first refusal with "don't ask again" is only noted.
        Dialog before = ShadowDialog.getLatestDialog();
        // The first denied answer shows no dialog: the latest dialog is still the one from before.
        guarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        assertTrue(before == ShadowDialog.getLatestDialog());
        // A second denied answer to the same request shows the settings dialog.
        guarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        VDialog settings = (VDialog) ShadowDialog.getLatestDialog();
        assertNotNull(AccountSignIn.find(settings.getWindow().getDecorView(), guarding.getString(R.string.apply_for_permission)));
        // Its positive button leads to this app's details page in Settings.
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.idle();
        Intent open = shadowOf(guarding).getNextStartedActivity();
        // Other intents may have been started first; they are skipped until the details-settings
        // action is found.
        while (open != null && !android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(open.getAction())) {
            open = shadowOf(guarding).getNextStartedActivity();
        }
        assertNotNull(open);
        // The data names this package, so Settings opens this app's page.
        assertEquals("package:" + guarding.getPackageName(), open.getDataString());
    }

    /**
     * The app started again offline: Mine shows no guard-apply card, as none could be fetched, and no
     * guarding row, as no child is kept.
     */
    @Test
    public void mineStartedOfflineShowsNoApplyCardAndNoGuardingRow() throws Exception {
        JsonArray children = (JsonArray) BackendServer.start().store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0);
        AccountSignIn.signIn();
        // Waits until the sign-in's children pull has emptied the app's list, so no child is kept
        // for the offline start.
        AccountSignIn.await(() -> com.vivo.common.model.ChildDataModel.Companion.getInstance().getChildListData().isEmpty());
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            // launch starts MainActivity again while offline.
            MainActivity main = AccountSignIn.launch().get();
            main.findViewById(R.id.nav_mine).performClick();
            // Runs what the Mine tab posts, which can fetch nothing while offline.
            AccountSignIn.idle();
            assertFalse(main.findViewById(R.id.btn_horizontal_card).isShown());
            assertFalse(main.findViewById(R.id.mGuardingArea).isShown());
        } finally {
            // Puts back the network info saved before, even when an assertion fails.
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void minesNotificationRowOpensTheAppsNotificationSettingsAndTheRatingRowTheStore() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_mine).performClick();
        AccountSignIn.idle();
        main.findViewById(R.id.mNotifyMessageArea).performClick();
        // The notification row opens Settings' notification page for this package, which is named
        // in EXTRA_APP_PACKAGE.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
        // Not a vivo phone: the rating row opens the market's page of the app, asking for a comment.
        main.findViewById(R.id.mScoreUs_relativelayout).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market URI names this package and asks for a comment.
        assertEquals("market://details?id=" + main.getPackageName() + "&th_name=need_comment", store.getDataString());
    }

    @Test
    public void minesTitleIsThePagesHeadingAndItsRowsShowTheirNames() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_mine).performClick();
        AccountSignIn.idle();
        VToolbar bar = ((VCommonLayoutCoordinator) main.findViewById(R.id.mine_parent)).getVToolbar();
        // The title's text view is marked as an accessibility heading.
        assertTrue(bar.getTitleTextView().isAccessibilityHeading());
        assertEquals(main.getString(R.string.title_mine), bar.getTitle().toString());
        // Each row and button says what it opens or does (the layout gave them none; MineFragment sets no text).
        assertEquals(main.getString(R.string.mine_about), titleOf(main.findViewById(R.id.mAboutArea)));
        assertEquals(main.getString(R.string.mine_help_new), titleOf(main.findViewById(R.id.mHelpAndFeedbackArea)));
        assertEquals(main.getString(R.string.account_and_security_new), titleOf(main.findViewById(R.id.mAccountArea)));
        // Log out's text comes from R.string.logout.
        assertEquals(main.getString(R.string.logout), ((VButton) main.findViewById(R.id.mMineExitButton)).getText().toString());
        // The check-update row tells the installed version as About does: "V" and the version.
        assertEquals("V" + com.vivo.common.util.CommonUtil.INSTANCE.getAppVersion(main),
                ((com.torviria.widget.listitem.VListContent) main.findViewById(R.id.mCheckUpdateArea)).getSummaryView().getText().toString());
    }

    /**
     * Works only on VListContent rows; any other view type makes the cast throw.
     */
    private static String titleOf(View row) {
        return ((com.torviria.widget.listitem.VListContent) row).getTitleView().getText().toString();
    }

    @Test
    public void loggingOutFromMineOpensTheSignInAndLeavesTheAccountGuide() throws Exception {
        // The controller is kept so MainActivity can be paused and resumed later.
        ActivityController<MainActivity> app = AccountSignIn.signIn();
        MainActivity main = app.get();
        main.findViewById(R.id.nav_mine).performClick();
        AccountSignIn.idle();
        main.findViewById(R.id.mMineExitButton).performClick();
        // Sign-out has finished once AccountManager reports no login.
        AccountSignIn.await(() -> !AccountManager.INSTANCE.getAccountLoginState());
        // The sign-in screen is the next activity started.
        assertEquals(LoginMsgVerifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After a pause and resume, MainActivity shows the account guide, whose login button is
        // then checked.
        app.pause().resume();
        AccountSignIn.idle();
        assertTrue(main.findViewById(com.vivo.familycare.R.id.account_guide_login_button).isShown());
    }

    @Test
    public void theGuardingHelpExplainsOnTwoPagesWhyABindingFails() throws Exception {
        agreeToTheLicence();
        // Built straight from its class after the licence, not reached through Mine.
        GuardingAccountActivity guarding = Robolectric.buildActivity(GuardingAccountActivity.class).setup().get();
        ((FCToolbar) guarding.findViewById(R.id.mGuardingAccountTitleView)).getPopupView().performClick();
        // The toolbar's popup view starts the binding-error help, and the recorded intent builds
        // it.
        Intent next = shadowOf(guarding).getNextStartedActivity();
        RelationalBindingErrorActivity help = Robolectric.buildActivity(RelationalBindingErrorActivity.class, next).setup().get();
        ViewPager2 pages = help.findViewById(R.id.mBindErrorViewPager);
        assertTrue(waitFor(help, help.getString(R.string.relational_error_one_caption)) != null);
        // Passing false jumps to page 2 without a smooth scroll; waitFor then polls until that
        // page's caption is laid out.
        pages.setCurrentItem(1, false);
        assertTrue(waitFor(help, help.getString(R.string.relational_error_status_two_caption)) != null);
    }

    @Test
    public void theScanScreensHelpShowsHowToLogTheChildDeviceIn() throws Exception {
        agreeToTheLicence();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera is granted before the scanner is built, so the scanner does not stop at a
        // permission request.
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The scanner names itself and tells how to scan (the layout left the three texts empty; the page sets none).
        assertEquals(scan.getString(R.string.scan_add_children), ((TextView) scan.findViewById(R.id.scanTitleText)).getText().toString());
        assertEquals(scan.getString(R.string.scan_guide_specific_describe_one), ((TextView) scan.findViewById(R.id.firstInfoText)).getText().toString());
        ((FCToolbar) scan.findViewById(R.id.mScanCaptureBack)).getPopupView().performClick();
        // The toolbar's popup view starts the how-to page.
        Intent next = shadowOf(scan).getNextStartedActivity();
        HowToLoginOrGuardActivity help = Robolectric.buildActivity(HowToLoginOrGuardActivity.class, next).setup().get();
        assertTrue(waitFor(help, help.getString(R.string.how_login_scan_device_one_text)) != null);
    }

    @Test
    public void theLicencePageShowsLoadingThenTheErrorViewWhenThePageFails() {
        // urlType 1 is passed in the extra; which page it loads is not checked here.
        Intent open = new Intent().putExtra("urlType", 1);
        CFLicenseActivity licence = Robolectric.buildActivity(CFLicenseActivity.class, open).setup().get();
        // The loading bar shows before any page event has arrived.
        assertTrue(licence.findViewById(com.vivo.common.R.id.loadingProgressBar).isShown());
        WebView page = licence.findViewById(R.id.webViewLayout);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String url = shadowOf(page).getLastLoadedUrl();
        // The client's callbacks are called by hand in the order a WebView reports a failed load:
        // started, then error, then finished.
        client.onPageStarted(page, url, null);
        failToFindTheHost(client, page, url);
        client.onPageFinished(page, url);
        // Once the failed load finishes, the blank network-status view and the net-error text are
        // shown.
        assertTrue(licence.findViewById(com.vivo.common.R.id.netStatusBlankView).isShown());
        assertTrue(AccountSignIn.find(licence.getWindow().getDecorView(), licence.getString(com.vivo.common.R.string.net_error)) != null);
    }

    /** The page's client hears that the page's host could not be found, as with no network. */
    private static void failToFindTheHost(WebViewClient client, WebView page, String url) {
        // Builds a main-frame GET with no headers for the page's own URL, answered with
        // ERROR_HOST_LOOKUP and its usual description.
        client.onReceivedError(page, new WebResourceRequest() {
            public android.net.Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
    }

    @Test
    public void helpAndFeedbackShowsThePageARetryLoadsAfterAFailedLoad() {
        HelpAndFeedbackActivity help = Robolectric.buildActivity(HelpAndFeedbackActivity.class).setup().get();
        WebView page = help.findViewById(R.id.mHelpWebView);
        // The client that the page set on its WebView is driven directly; no page is really
        // loaded.
        WebViewClient client = shadowOf(page).getWebViewClient();
        String url = shadowOf(page).getLastLoadedUrl();
        failToFindTheHost(client, page, url);
        // An error followed by the finish leaves the status view on the net error.
        client.onPageFinished(page, url);
        MultiStatusView status = help.findViewById(R.id.mMultiStatusView);
        assertEquals("status_net_error", status.getStatus());
        // The error panel's retry loads the page again, which this time comes.
        View retry = AccountSignIn.find(status, help.getString(com.vivo.common.R.string.retry));
        while (!retry.hasOnClickListeners()) retry = (View) retry.getParent();
        // The text view found by the retry string has no click listener of its own; the loop
        // climbs to the ancestor that has one, and that ancestor is clicked.
        retry.performClick();
        assertEquals("status_loading", status.getStatus());
        // This finish comes with no error before it, so the status goes back to default.
        client.onPageFinished(page, url);
        assertEquals("status_default", status.getStatus());
    }

    /** Help and feedback's page asks the app for its logs (the page's bridge call, as the page makes it): the app uploads the event they name, which the stand-in keeps. */
    @Test
    @SuppressWarnings("unchecked")
    public void helpAndFeedbacksLogsNameTheEventTheStandInKeeps() throws Exception {
        BackendServer server = BackendServer.start();
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_mine).performClick();
        AccountSignIn.idle();
        main.findViewById(R.id.mHelpAndFeedbackArea).performClick();
        HelpAndFeedbackActivity help = AccountSignIn.next(main, HelpAndFeedbackActivity.class);
        // The page's JavaScript bridge registered under the name "AppLogInfo" is fetched from the
        // shadow WebView and called here as the page would call it.
        Object bridge = shadowOf((WebView) help.findViewById(R.id.mHelpWebView)).getJavascriptInterface("AppLogInfo");
        String logs = ((com.vivo.mine.ui.activity.AppLogInfo) bridge).getLogInfo();
        // getLogInfo answers with JSON that carries an eventId.
        String event = com.google.gson.JsonParser.parseString(logs).getAsJsonObject().get("eventId").getAsString();
        java.util.List<JsonObject> kept = (java.util.List<JsonObject>) server.store.get(CommonEndpoints.REPORTS);
        // The server's kept reports fill in asynchronously; await polls until one report carries
        // the same eventId.
        AccountSignIn.await(() -> kept.stream().anyMatch(r -> r.has("eventId") && event.equals(r.get("eventId").getAsString())));
    }

    /** A certificate error's handler that tells what the user chose. */
    private static final class Choice extends android.webkit.SslErrorHandler {
        /**
         * Stays null until the page answers the certificate error, then holds the name of the last
         * call.
         */
        String made;

        @Override
        public void proceed() {
            made = "proceed";
        }

        @Override
        public void cancel() {
            made = "cancel";
        }
    }

    @Test
    public void helpAndFeedbackAsksAboutAnUntrustedCertificateAndExitLeavesThePage() {
        HelpAndFeedbackActivity help = Robolectric.buildActivity(HelpAndFeedbackActivity.class).setup().get();
        WebView page = help.findViewById(R.id.mHelpWebView);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A fresh handler for each error keeps the two answers apart.
        Choice goOn = new Choice();
        // The error itself is passed as null; only the handler is read.
        client.onReceivedSslError(page, goOn, null);
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.idle();
        // The positive button cancels the load too: the handler records cancel, not proceed.
        assertEquals("cancel", goOn.made);
        // The page stays open, showing its net-error status.
        assertEquals("status_net_error", ((MultiStatusView) help.findViewById(R.id.mMultiStatusView)).getStatus());
        assertFalse(help.isFinishing());
        Choice leave = new Choice();
        client.onReceivedSslError(page, leave, null);
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountSignIn.idle();
        // The negative button cancels as well and also closes the page.
        assertEquals("cancel", leave.made);
        assertTrue(help.isFinishing());
    }

    @Test
    public void scanningACodeWithoutABindIdShowsTheInvalidCodeError() throws Exception {
        agreeToTheLicence();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The URL carries no authid query parameter.
        CaptureActivity scan = scan("https://bind.example/qr");
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // The dialog shows the invalid-code remark.
        assertTrue(AccountSignIn.find(error.getWindow().getDecorView(), scan.getString(R.string.scan_result_remind)) != null);
    }

    @Test
    public void aCodeAskingForTheAccountListOpensTheFamilyPageInPlaceOfABind() throws Exception {
        // Signs in without going through agreeToTheLicence.
        AccountSignIn.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The child device's code asks for the parent's child accounts: no bind is asked for, the family page opens to set one up.
        CaptureActivity scan = scan("https://bind.example/qr?authid=a1&needOpenAccountList=true");
        // The family page is a web page of the account part, and the URL it loads holds the
        // family-transition route.
        com.evmerel.account.base.passport.activity.ChildProtectCommonActivity family =
                AccountSignIn.next(scan, com.evmerel.account.base.passport.activity.ChildProtectCommonActivity.class);
        assertTrue(shadowOf(family.webView).getLastLoadedUrl().contains("/#/familyTransition?"));
        // The scanner finishes once it has opened that page.
        assertTrue(scan.isFinishing());
    }

    /** Opens the scanner and hands its camera a frame showing the QR code of the text. */
    private static CaptureActivity scan(String text) throws Exception {
        return scan(Robolectric.buildActivity(CaptureActivity.class).setup().get(), text);
    }

    private static CaptureActivity scan(CaptureActivity scan, String text) throws Exception {
        // The code is drawn at 240 × 240 pixels, one byte each in the frame below.
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // A grey frame with one luminance byte per pixel, row after row: pixel i sits at x = i %
        // size and y = i / size, so i = 241 is (1, 1).
        byte[] frame = new byte[size * size];
        // A dark module (get returns true) becomes 0 and a light one becomes 255.
        for (int i = 0; i < frame.length; i++) frame[i] = (byte) (code.get(i % size, i / size) ? 0 : 255);
        ((PreviewView) scan.findViewById(R.id.previewView)).deliverFrame(frame, size, size);
        // Idles the main looper so the scanner's handling of the decoded result has run before the
        // method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return scan;
    }

    @Test
    public void scanningACodeOfflineOffersTheNetworkSettings() throws Exception {
        agreeToTheLicence();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Removes the active network before the scan, so the scanner shows its network dialog.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CaptureActivity scan = scan("https://bind.example/qr?authid=a1");
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.idle();
        // The dialog's positive button opens the wireless settings and closes the scanner.
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, shadowOf(scan).getNextStartedActivity().getAction());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void theScannersVersionTooLowDialogOffersTheUpgrade() throws Exception {
        agreeToTheLicence();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The controller is kept so the scanner can be destroyed at the end.
        ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity scan = scanner.get();
        // What the scanner shows for the server's 1000001002 (CaptureActivity.showNetError).
        new com.vivo.mine.ui.view.ScanResultDialog(scan).builder(7, scan, "").show();
        // The dialog is the latest one shown, and its positive button is the upgrade.
        VButton upgrade = ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(scan.getString(R.string.upgrade_now), upgrade.getText().toString());
        // Taking the upgrade leaves the scanner for the download (the dialog answers through the main looper).
        upgrade.performClick();
        // The dialog's answer runs on the main looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        // Closed before the download it posts (500 ms) runs: no download outlives this test.
        scanner.destroy();
    }

    @Test
    public void eachScreenAScanOutcomeOpensShowsWithTheChildsCode() throws Exception {
        agreeToTheLicence();
        // The screens the scanner's answers open (CaptureActivity.showNetError).
        Intent scanned = new Intent().putExtra("child_device_qr_data", new ChildQrData("a1", true, true, "Mia's phone"));
        // Maps each screen to its button id and to the string that button should show.
        java.util.Map<Class<? extends Activity>, int[]> buttons = java.util.Map.of(
                NormalBindActivity.class, new int[] {R.id.normalBindGuardButton, R.string.start_guard},
                NoGuardPermissionActivity.class, new int[] {R.id.noGuardPermissionGuardButton, R.string.guard_apply},
                BindOneselfActivity.class, new int[] {R.id.bindOneselfTryScanButton, R.string.retry_scan_code},
                AccountInTwoGroupActivity.class, new int[] {R.id.twoGroupExitButton, R.string.account_in_two_group_exit_button_text},
                SelectChildAccountGuardActivity.class, new int[] {R.id.selectChildAccountGuardButton, R.string.start_guard});
        // Map.of gives no fixed order, which does not matter here because the screens are
        // independent.
        for (java.util.Map.Entry<Class<? extends Activity>, int[]> screen : buttons.entrySet()) {
            Activity page = Robolectric.buildActivity(screen.getKey(), scanned).setup().get();
            // The screen's simple name in the message tells which screen finished at once.
            assertFalse(screen.getKey().getSimpleName(), page.isFinishing());
            // Each page's button says what it does (the layouts gave them no text; the pages set none).
            assertEquals(page.getString(screen.getValue()[1]), ((VButton) page.findViewById(screen.getValue()[0])).getText().toString());
            // Only the bind-oneself screen's button is also tapped.
            if (page instanceof BindOneselfActivity) {
                // A parent who scanned his own device scans again.
                page.findViewById(R.id.bindOneselfTryScanButton).performClick();
                assertEquals(CaptureActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }


    /** What a child device's bind code tells the server of it: a child account logged in on the child's phone. */
    private static JsonObject childDevice(String account, String nickName) {
        // The device the server reports for a scanned bind code. account and showAccount are the
        // same, openId is "o-" + account and deviceName is nickName + "'s phone"; for example,
        // "kid-Leo" with "Leo" gives "o-kid-Leo" and "Leo's phone".
        JsonObject device = new JsonObject();
        device.addProperty("account", account);
        device.addProperty("showAccount", account);
        device.addProperty("nickName", nickName);
        device.addProperty("openId", "o-" + account);
        device.addProperty("deviceName", nickName + "'s phone");
        return device;
    }

    /** The guarding list's scan button opens the scanner, which reads the bind code of a device. */
    private static void scanFromTheGuardingList(GuardingAccountActivity guarding, String authId) throws Exception {
        // Granted first, so the scan button opens the scanner straight away instead of asking for
        // the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The button opens one scanner a second.
        AccountSignIn.waitBeforeTheNextTap();
        guarding.findViewById(R.id.btScanAddChild).performClick();
        // The scanner that the tap opened reads a code of the bind URL with the given authid,
        // which MineEndpoints.offerChildDevice must have registered.
        scan(AccountSignIn.next(guarding, CaptureActivity.class), "https://bind.example/qr?authid=" + authId);
    }

    /** The page of that type the app opens next, once an answer opens it. */
    private static <T extends Activity> T opens(Class<T> type) throws InterruptedException {
        // An array, so the await lambda can set it.
        Intent[] next = {null};
        AccountSignIn.await(() -> {
            // Drains every activity started anywhere in the application, since an answer may start
            // the page from whichever activity is current. Intents without a component are
            // skipped, and the last match wins.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        // Built with setup, so the page is resumed when returned.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /**
     * The app asks for a bind's result every two seconds of the main looper's clock, and its first ask goes out before
     * the confirm, whose answer may be handled first: that clock passes until the children pulled for the bind hold
     * the bound child as the current one.
     */
    private static void untilCurrent(String account) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms real time and 500 ms main-looper time. That is 200 × 500
        // ms = 100 s of looper clock, room for 50 two-second polls, in about 10 s of waiting.
        com.vivo.common.model.ChildDataModel children = com.vivo.common.model.ChildDataModel.Companion.getInstance();
        for (int i = 0; i < 200 && (children.getCurrentChild() == null || !account.equals(children.getCurrentChild().getAccount())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Fails naming both accounts if the wait ran out; a still-null current child throws
        // instead.
        assertEquals(account, children.getCurrentChild().getAccount());
    }

    /** A child device's code scanned from the guarding list: the bind page shows the device the stand-in knows, and guarding binds the child. */
    @Test
    public void aScannedChildDeviceIsBoundAndStandsInManageChildAccountsAndOnHome() throws Exception {
        BackendServer server = BackendServer.start();
        child(server, "Mia");
        // Registers the device that the server reports for the code with authid "a-leo".
        MineEndpoints.offerChildDevice(server, "a-leo", childDevice("kid-Leo", "Leo"));
        scanFromTheGuardingList(guardingFromMine(), "a-leo");
        NormalBindActivity bind = opens(NormalBindActivity.class);
        // The bind page shows the device's name once the server has answered for the code.
        assertNotNull(waitFor(bind, "Leo's phone"));
        assertEquals("Leo", ((TextView) bind.findViewById(R.id.mGuardingAccountRoleName)).getText().toString());
        bind.findViewById(R.id.normalBindGuardButton).performClick();
        // The guard button sends the bind, and the page closes.
        AccountSignIn.await(bind::isFinishing);
        // The parent's poll for the bind's result hears of it, and Home turns to Leo.
        untilCurrent("kid-Leo");
        // A fresh list built after the bind lists Leo.
        assertNotNull(rowOf(Robolectric.buildActivity(ManageChildAccountActivity.class).setup().get(), "(Leo)"));
    }

    /**
     * The codes of the parent's own device and of a child another family guards: the first opens Binding
     * oneself; from the second the parent applies to the child's organizer, and the stand-in keeps the
     * application, which Mine's card then handles (the stand-in keeps one family, whose parent also stands
     * as the organizer).
     */
    @Test
    @SuppressWarnings("unchecked")
    public void ownDeviceOpensBindingOneselfAndAnotherFamilysChildAGuardApplicationSentAndHandled() throws Exception {
        BackendServer server = BackendServer.start();
        child(server, "Mia");
        // The applications list, cleared so that index 0 below is the application this test sends.
        java.util.List<JsonObject> applies = (java.util.List<JsonObject>) server.store.computeIfAbsent("mine.applies", k -> new java.util.ArrayList<>());
        applies.clear();
        JsonObject tom = childDevice("kid-Tom", "Tom");
        tom.addProperty("guardName", "Ann");
        tom.addProperty("guardAccount", "ann@family");
        MineEndpoints.offerChildDevice(server, "a-tom", tom);
        MainActivity main = AccountSignIn.signIn().get();
        // Offered after sign-in, since this device takes the signed-in phone account and the
        // account's own openid.
        JsonObject own = childDevice(AccountSignIn.PHONE, "Dad");
        own.addProperty("openId", AccountManager.INSTANCE.getAccountOpenid());
        MineEndpoints.offerChildDevice(server, "a-own", own);
        GuardingAccountActivity guarding = guardingFromMine(main);
        scanFromTheGuardingList(guarding, "a-own");
        // Scanning one's own device opens the bind-oneself page, which stays open.
        assertFalse(opens(BindOneselfActivity.class).isFinishing());
        scanFromTheGuardingList(guarding, "a-tom");
        NoGuardPermissionActivity apply = opens(NoGuardPermissionActivity.class);
        assertNotNull(waitFor(apply, "Tom"));
        apply.findViewById(R.id.noGuardPermissionGuardButton).performClick();
        AccountSignIn.await(apply::isFinishing);
        // The application the server kept names the scanned child's openId, "o-kid-Tom".
        assertEquals("o-kid-Tom", applies.get(0).getAsJsonObject("extraParam").get("openId").getAsString());
        // Home waits for the organizer the stand-in named.
        assertEquals("Tom;kid-Tom;Ann;ann@family;", com.vivo.common.util.SharedPrefsUtilsV2.INSTANCE.get("home_no_bind_wait_tip", ""));
        // Going to Home and back to Mine reloads Mine, so its card picks up the application.
        main.findViewById(R.id.nav_home).performClick();
        main.findViewById(R.id.nav_mine).performClick();
        com.torviria.widget.tipscard.TipsCard card = main.findViewById(R.id.btn_horizontal_card);
        AccountSignIn.await(card::isShown);
        // The main button handles the application, and the server then marks it with handleStatus
        // 1.
        card.getMainButton().performClick();
        AccountSignIn.await(() -> applies.get(0).get("handleStatus").getAsInt() == 1);
        // The next load of Mine finds no application waiting.
        main.findViewById(R.id.nav_home).performClick();
        main.findViewById(R.id.nav_mine).performClick();
        // Lets Mine's reload answer before the card is checked.
        AccountSignIn.settle();
        assertFalse(card.isShown());
    }

    @Test
    public void theChildPickedForAScannedDeviceStaysPickedWhenThePageIsRebuilt() throws Exception {
        BackendServer server = agreeToTheLicence();
        // Seeded after agreeing, so the select page's own request sees Mia and Noah.
        miaAndNoah(server);
        // The screen a device without an account opens (the server's 1000005016): the parent picks the child to log it in with.
        Intent scanned = new Intent().putExtra("child_device_qr_data", new ChildQrData("a1", false, true, "the pad"));
        ActivityController<SelectChildAccountGuardActivity> pick = Robolectric.buildActivity(SelectChildAccountGuardActivity.class, scanned).setup();
        rowOf(pick.get(), "Noah").performClick();
        // 100 ms of looper time lets the tap's update reach the radio button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(((android.widget.RadioButton) rowOf(pick.get(), "Noah").findViewById(R.id.mSelectAccountCheck)).isChecked());
        // Turning the phone rebuilds the page from its saved state.
        pick.recreate();
        // rowOf is called on pick.get() again, which after recreate returns the new activity
        // instance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(((android.widget.RadioButton) rowOf(pick.get(), "Noah").findViewById(R.id.mSelectAccountCheck)).isChecked());
        assertFalse(((android.widget.RadioButton) rowOf(pick.get(), "Mia").findViewById(R.id.mSelectAccountCheck)).isChecked());
        // Off the event bus, so no later test's child list reaches it.
        pick.pause().stop().destroy();
    }

    @Test
    public void pickingASecurityQuestionReturnsItsText() {
        // Passes an empty current question, so no question is preselected.
        Intent open = new Intent().putExtra(SelectProblemTipActivity.CURRENT_PROBLEM_TEXT, "");
        SelectProblemTipActivity pick = Robolectric.buildActivity(SelectProblemTipActivity.class, open).setup().get();
        ListView list = pick.findViewById(R.id.time_manage_app_list);
        String first = (String) list.getAdapter().getItem(0);
        // A view from the adapter and position 0 run the list's item click as a tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The result carries the picked question's text under "problem_text".
        assertEquals(first, shadowOf(pick).getResultIntent().getStringExtra("problem_text"));
    }

    /** A child's details, opened from the guarding list once the stand-in answers them. */
    private static AccountDetailsActivity detailsOf(String nickName) throws Exception {
        GuardingAccountActivity guarding = guardingFromMine();
        rowOf(guarding, nickName).performClick();
        AccountDetailsActivity details = AccountSignIn.next(guarding, AccountDetailsActivity.class);
        // The unbind button shows only once the details answer has come in, so its showing marks
        // the page as loaded.
        AccountSignIn.await(() -> details.findViewById(R.id.btUnBindChild).isShown());
        return details;
    }

    /** A child's details show what the stand-in keeps; deleting the child (her account a phone number) unbinds her. */
    @Test
    public void aChildsDetailsShowWhatTheStandInKeepsAndDeletingTheChildUnbindsHer() throws Exception {
        BackendServer server = BackendServer.start();
        JsonObject mia = child(server, "Mia");
        // showAccount is a phone number here, so deleting the child needs no phone bind first,
        // unlike the next test.
        mia.addProperty("showAccount", "13812345678");
        // Gives the child one device in her deviceList, whose name is awaited below.
        mia.add("deviceList", com.google.gson.JsonParser.parseString("[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\"}]"));
        AccountDetailsActivity details = detailsOf("Mia");
        assertNotNull(waitFor(details, "Mia's phone"));
        assertEquals("Mia", ((com.vivo.common.view.ListContent) details.findViewById(R.id.childInfo)).getTitleView().getText().toString());
        assertEquals(details.getString(R.string.guard_minor_mode), titleOf(details.findViewById(R.id.lc_minor_mode)));
        assertEquals(details.getString(R.string.your_not_the_organizer), ((TextView) details.findViewById(R.id.mNotTheOrganizer)).getText().toString());
        // The confirmation's positive button unbinds; the page closes and the server lists no
        // child.
        details.findViewById(R.id.btUnBindChild).performClick();
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.await(details::isFinishing);
        assertEquals(0, ((JsonArray) server.store.get(CommonEndpoints.CHILDREN)).size());
    }

    /** Deleting a child without a phone offers to bind her phone first, on the account service's page for her account. */
    @Test
    public void aChildWithoutAPhoneIsOfferedToBindItOnTheAccountServicesPage() throws Exception {
        // The child keeps showAccount "kid-Mia", which is not a phone number, and gets an openId
        // that the bind-phone URL must carry.
        child(BackendServer.start(), "Mia").addProperty("openId", "o-kid-Mia");
        AccountDetailsActivity details = detailsOf("Mia");
        details.findViewById(R.id.btUnBindChild).performClick();
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button opens a second dialog, whose positive button starts the bind-phone
        // page.
        AccountSignIn.idle();
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.idle();
        com.evmerel.account.base.passport.activity.ChildBindPhoneActivity page =
                AccountSignIn.next(details, com.evmerel.account.base.passport.activity.ChildBindPhoneActivity.class);
        // The account page's URL names the child's openId as childOpenid.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("childOpenid=o-kid-Mia"));
    }

    /** Minor mode, on in the child's details, turned off on its page: the stand-in keeps it and the details read it back. */
    @Test
    public void minorModeTurnedOffIsKeptAndTheChildsDetailsReadItBack() throws Exception {
        JsonObject mia = child(BackendServer.start(), "Mia");
        // Minor mode is on in the store before the details load.
        mia.addProperty("minorSwitch", true);
        AccountDetailsActivity details = detailsOf("Mia");
        com.torviria.widget.listitem.VListContent row = details.findViewById(R.id.lc_minor_mode);
        assertEquals(details.getString(R.string.guard_minor_mode_opened), row.getSummaryView().getText().toString());
        row.performClick();
        // The minor-mode page is built from the intent the row started, so it receives that
        // intent's extras.
        Intent open = shadowOf(details).getNextStartedActivity();
        ChildMinorsModeActivity page = Robolectric.buildActivity(ChildMinorsModeActivity.class, open).setup().get();
        // Its rows say what they are (the layout gave them no title; the page sets only the birthday's summary).
        assertEquals(page.getString(R.string.guard_minor_mode), titleOf(page.findViewById(R.id.minor_mode)));
        assertEquals(page.getString(R.string.child_birthday_title), titleOf(page.findViewById(R.id.child_birthday)));
        // Lets the page's requests answer before the switch is read.
        AccountSignIn.settle();
        assertTrue(page.getSwitchView().isChecked());
        // Tapping the switch's move button asks for confirmation first; the positive answer sends
        // the change.
        page.getSwitchView().getMoveBoolButton().performClick();
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.await(() -> !page.getSwitchView().isChecked());
        // The server's copy of the child now has minorSwitch false.
        assertFalse(mia.get("minorSwitch").getAsBoolean());
        page.finish();
        // The page's result code goes back with no data; the details then reload, and the summary
        // turns to closed.
        shadowOf(details).receiveResult(open, shadowOf(page).getResultCode(), null);
        AccountSignIn.await(() -> details.getString(R.string.guard_minor_mode_closed).contentEquals(row.getSummaryView().getText()));
    }

    /** A lost network hides the minor-mode page's rows behind its no-connection view. */
    @Test
    public void theMinorModePageHidesItsRowsWhenTheNetworkIsLost() throws Exception {
        agreeToTheLicence();
        // Opened straight from its extras; no child is seeded here beyond agreeing to the licence.
        Intent open = new Intent().putExtra("child_account", "kid-Mia").putExtra("child_minor_mode_switch", true);
        ChildMinorsModeActivity page = Robolectric.buildActivity(ChildMinorsModeActivity.class, open).setup().get();
        MultiStatusView status = page.findViewById(R.id.mMultiStatusView);
        // The app's connectivity receiver tells the screens of the lost network (NetworkStateReceiver).
        com.vivo.common.event.EventCenter.INSTANCE.post(new com.vivo.common.bean.TypeNetWork(-1000));
        // Runs the event's delivery on the main looper before the status is read.
        AccountSignIn.idle();
        assertEquals("status_net_no_connect", status.getStatus());
        // The minor-mode row is hidden under the no-connection view.
        assertFalse(page.findViewById(R.id.minor_mode).isShown());
    }

    @Test
    public void aChildsDetailsOpenedOfflineShowTheNoConnectionViewAndRetryWhenOnline() throws Exception {
        child(BackendServer.start(), "Mia");
        GuardingAccountActivity guarding = guardingFromMine();
        View row = rowOf(guarding, "Mia");
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network goes away after the list is shown and before the row is tapped.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row.performClick();
        AccountDetailsActivity details = AccountSignIn.next(guarding, AccountDetailsActivity.class);
        MultiStatusView status = details.findViewById(R.id.mMultiStatusView);
        // No request goes out offline: the page tells so, with no details and no unbind button.
        assertEquals("status_net_no_connect", status.getStatus());
        // GONE rather than invisible, so the unbind button takes no space.
        assertEquals(View.GONE, details.findViewById(R.id.btUnBindChild).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        View retry = AccountSignIn.find(status, details.getString(com.vivo.common.R.string.retry));
        while (!retry.hasOnClickListeners()) retry = (View) retry.getParent();
        retry.performClick();
        // The retry shows loading first; then the details arrive and the unbind button comes back.
        assertEquals("status_loading", status.getStatus());
        assertNotNull(waitFor(details, "Mia"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btUnBindChild).getVisibility());
    }

    @Test
    public void theGuardingListOfflineShowsTheNoConnectionViewAndItsRetryListsTheChildren() throws Exception {
        child(BackendServer.start(), "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_mine).performClick();
        View area = main.findViewById(R.id.mGuardingArea);
        AccountSignIn.await(() -> area.getVisibility() == View.VISIBLE);
        settleMine();
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network goes away only after Mine has shown the guarding area, so the tap opens the
        // list offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        area.performClick();
        GuardingAccountActivity guarding = AccountSignIn.next(main, GuardingAccountActivity.class);
        MultiStatusView status = guarding.findViewById(R.id.mMultiStatusView);
        AccountSignIn.idle();
        assertEquals("status_net_no_connect", status.getStatus());
        // The scan button is gone while offline and comes back after the retry lists the child.
        assertEquals(View.GONE, guarding.findViewById(R.id.btScanAddChild).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        View retry = AccountSignIn.find(status, guarding.getString(com.vivo.common.R.string.retry));
        while (!retry.hasOnClickListeners()) retry = (View) retry.getParent();
        retry.performClick();
        assertNotNull(rowOf(guarding, "Mia"));
        assertEquals(View.VISIBLE, guarding.findViewById(R.id.btScanAddChild).getVisibility());
    }

    @Test
    public void manageAndSwitchChildOpenedOfflineShowTheNoConnectionViewAndManagesRetryListsTheChildren() throws Exception {
        child(agreeToTheLicence(), "Mia");
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline the pull sends nothing and tells only a lost network: each page shows so, not a loading view.
        ManageChildAccountActivity manage = Robolectric.buildActivity(ManageChildAccountActivity.class).setup().get();
        // Both pages are built while offline; only the manage page's retry is tapped afterwards.
        Activity pick = Robolectric.buildActivity(SwitchChildAccountActivity.class).setup().get();
        MultiStatusView status = manage.findViewById(R.id.mMultiStatusView);
        assertEquals("status_net_no_connect", status.getStatus());
        assertEquals(View.GONE, manage.findViewById(R.id.mManageAccountList).getVisibility());
        // The switch page uses its own network-status and loading views rather than a
        // MultiStatusView.
        assertTrue(pick.findViewById(R.id.mNetStatusView).isShown());
        assertFalse(pick.findViewById(R.id.mLoadingView).isShown());
        assertEquals(pick.getString(com.vivo.common.R.string.net_not_connect),
                ((TextView) pick.findViewById(com.vivo.common.R.id.net_tip)).getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        View retry = AccountSignIn.find(status, manage.getString(com.vivo.common.R.string.retry));
        while (!retry.hasOnClickListeners()) retry = (View) retry.getParent();
        retry.performClick();
        assertNotNull(rowOf(manage, "(Mia)"));
    }

    @Test
    public void aChildsDetailsCloseWhenTheChildIsNoLongerBoundOnComingBack() throws Exception {
        BackendServer server = BackendServer.start();
        child(server, "Mia");
        GuardingAccountActivity guarding = guardingFromMine();
        rowOf(guarding, "Mia").performClick();
        ActivityController<AccountDetailsActivity> details =
                Robolectric.buildActivity(AccountDetailsActivity.class, shadowOf(guarding).getNextStartedActivity()).setup();
        // Lets the details request answer; the page stays open while Mia is still bound.
        AccountSignIn.idle();
        assertFalse(details.get().isFinishing());
        // Mia is unbound elsewhere (another guard's phone); the details page pulls the bound children when it shows again.
        ((JsonArray) server.store.get(CommonEndpoints.CHILDREN)).remove(0);
        // The pause and resume make the page ask for the bound children again; with Mia gone, it
        // closes.
        details.pause().resume();
        AccountSignIn.await(() -> details.get().isFinishing());
    }

    @Test
    public void minesGuardingRowGoesOnceTheLastChildIsUnbound() throws Exception {
        BackendServer server = BackendServer.start();
        child(server, "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_mine).performClick();
        View area = main.findViewById(R.id.mGuardingArea);
        AccountSignIn.await(() -> area.getVisibility() == View.VISIBLE);
        settleMine();
        // Mia is unbound elsewhere; the next pull of the bound children (as the child screens make) finds none.
        ((JsonArray) server.store.get(CommonEndpoints.CHILDREN)).remove(0);
        // The pull is made directly with the five flags the test passes; its answer holds no
        // child, so the guarding row goes.
        com.vivo.common.model.ChildDataModel.Companion.getInstance().pullBindChildAccounts(false, false, false, false, false);
        AccountSignIn.await(() -> area.getVisibility() == View.GONE);
    }

    @Test
    public void turningMinorModeOffAsksFirstAndCancellingKeepsItOn() {
        // No sign-in and no server: only the page's own dialog is under test.
        Intent open = new Intent().putExtra("child_account", "kid-Mia").putExtra("child_minor_mode_switch", true);
        ActivityController<ChildMinorsModeActivity> controller = Robolectric.buildActivity(ChildMinorsModeActivity.class, open).setup();
        ChildMinorsModeActivity page = controller.get();
        page.getSwitchView().getMoveBoolButton().performClick();
        VDialog ask = (VDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(AccountSignIn.find(ask.getWindow().getDecorView(), page.getString(R.string.close_minor_dialog_title)));
        // The switch stays on while the parent decides, and after a cancel.
        assertTrue(page.getSwitchView().isChecked());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountSignIn.idle();
        assertFalse(ask.isShowing());
        assertTrue(page.getSwitchView().isChecked());
        // Nothing changed, so the child's details are not told to reload.
        page.finish();
        // The page finished without setting a result, so the code is RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void turningMinorModeOnOpensTheMinorGuideAndLeavingItUnfinishedLeavesTheSwitchOff() {
        Intent open = new Intent().putExtra("child_account", "kid-Mia").putExtra("child_minor_mode_switch", false);
        ChildMinorsModeActivity page = Robolectric.buildActivity(ChildMinorsModeActivity.class, open).setup().get();
        page.getSwitchView().getMoveBoolButton().performClick();
        AccountSignIn.idle();
        // Turning the switch on opens the minor guide first.
        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(com.vivo.app_manager.activity.MinorGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The switch shows as on while the guide is open.
        assertTrue(page.getSwitchView().isChecked());
        shadowOf(page).receiveResult(guide, Activity.RESULT_CANCELED, null);
        // A cancelled guide turns the switch back off.
        assertFalse(page.getSwitchView().isChecked());
    }

    @Test
    public void removingTheParentRoleFromMineAsksToConfirm() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_mine).performClick();
        View remove = main.findViewById(R.id.mRemoveButton);
        AccountSignIn.await(() -> remove.getVisibility() == View.VISIBLE);
        // The button appears only after Mine's answers, and the tap then shows the confirmation.
        remove.performClick();
        // The dialog may come only after a request, so the wait checks both that a dialog exists
        // and that it is showing.
        AccountSignIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(AccountSignIn.find(ask.getWindow().getDecorView(), main.getString(R.string.remove_parental_role_title)));
        assertNotNull(AccountSignIn.find(ask.getWindow().getDecorView(), main.getString(R.string.sure_remove)));
    }

    @Test
    public void leavingAChildsDetailsBeforeAnyDialogClosesThePage() {
        Intent open = new Intent().putExtra("child_account", "kid-Mia");
        ActivityController<AccountDetailsActivity> details = Robolectric.buildActivity(AccountDetailsActivity.class, open).setup();
        // Finishes before any dialog is shown, then runs the rest of the lifecycle to destroy; the
        // check is that the teardown completes.
        details.get().finish();
        details.pause().stop().destroy();
        assertTrue(details.get().isDestroyed());
    }

    @Test
    public void onAPadTheBindingHelpPagesLayOutTheirCaptions() throws Exception {
        ShadowSystemProperties.override("ro.vivo.device.type", "tablet");
        DeviceUtil.INSTANCE.initDeviceType();
        try {
            // Each help page must lay out on a pad without finishing at once; the page's name in
            // the message tells which one failed.
            for (Class<? extends Activity> help : java.util.List.of(RelationalBindingErrorActivity.class, CannotFindChildActivity.class)) {
                assertFalse(help.getSimpleName(), Robolectric.buildActivity(help).setup().get().isFinishing());
            }
        } finally {
            // Resets the pad flag and the kit's cached device type as the switch test does.
            java.lang.reflect.Field pad = DeviceUtil.class.getDeclaredField("isPad");
            pad.setAccessible(true);
            pad.setBoolean(null, false);
            // and the kit's device type, kept once read
            org.robolectric.util.ReflectionHelpers.setStaticField(com.torviria.core.utils.VDeviceUtils.class, "devicesType", null);
        }
    }

    /** The guard tab's change-password row opens the password screen in the guard tab's container. */
    private static View openChangePassword(MainActivity main) throws InterruptedException {
        // The change-password area lives in the Guard tab.
        main.findViewById(R.id.nav_guard).performClick();
        AccountSignIn.idle();
        // The page asks for the current child's devices and asks nothing without one: the children pull sets that child.
        AccountSignIn.await(() -> com.vivo.common.model.ChildDataModel.Companion.getInstance().getCurrentChild() != null);
        // The click needs a current child, which the children pull set above.
        main.findViewById(R.id.change_password_icon_area).performClick();
        // The password screen comes in as a fragment inside main; 100 ms of looper time lets it be
        // added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AccountSignIn.await(() -> main.findViewById(R.id.mChangePassWordLayout) != null);
        // The screen asks for the child's devices 350 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Returned from main once the 400 ms have run the screen's device request.
        return main.findViewById(R.id.mChangePassWordLayout);
    }

    /** A new PIN typed twice on the password screen opens the security question page. */
    private static void newPasswordTypedTwice(MainActivity main) throws Exception {
        View page = openChangePassword(main);
        // The next button shows once the stand-in's device list says there is no password.
        AccountSignIn.await(() -> page.findViewById(R.id.mBtNext).isShown());
        // The next button opens the PIN dialog.
        page.findViewById(R.id.mBtNext).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        // Eight presses of key1 are the four-digit PIN 1111 typed twice, which opens the question
        // page.
        for (int i = 0; i < 8; i++) pin.findViewById(R.id.key1).performClick();
        AccountSignIn.await(() -> main.findViewById(R.id.preference_questions1) != null);
    }

    @Test
    public void thePasswordScreenOpenedFromANotificationAboutAnotherChildChangesThatChildsPassword() throws Exception {
        HomeDataModel.Companion.getInstance().resetHomeState();
        BackendServer server = BackendServer.start();
        miaAndNoah(server);
        ActivityController<MainActivity> main = AccountSignIn.signIn();
        main.get().findViewById(R.id.nav_guard).performClick();
        AccountSignIn.idle();
        // other is whichever of kid-Mia and kid-Noah is not the child shown now.
        String other = "kid-Noah".equals(com.vivo.common.model.ChildDataModel.Companion.getInstance().getChildAccount()) ? "kid-Mia" : "kid-Noah";
        // A notification about the other child's device password opens the password screen while one child is shown.
        main.newIntent(new Intent().putExtra("routePath", "device_secret").putExtra("notiChildAccount", other));
        // newIntent reaches the running MainActivity, and 200 ms of looper time lets it route to
        // the password screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The password screen is found by its fragment tag.
        AccountSignIn.await(() -> main.get().getSupportFragmentManager().findFragmentByTag("FC.ChangePasswordFragment") != null);
        AccountSignIn.idle();
        // The child every password and question request of these screens names (the presenters read it when opened so).
        assertEquals(other, PreferenceModel.INSTANCE.get("modify_child_pwd", ""));
    }

    /** A new PIN typed twice and the answer to the security question: the stand-in keeps them and the password screen offers to change them. */
    @Test
    public void aNewPinIsKeptWithItsSecurityQuestion() throws Exception {
        BackendServer server = BackendServer.start();
        child(server, "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        newPasswordTypedTwice(main);
        // The question row shows the first entry of time_manager_problems as its default.
        String question = ((com.vivo.common.view.ListContent) main.findViewById(R.id.preference_questions1)).getTitleView().getText().toString();
        assertEquals(main.getResources().getStringArray(R.array.time_manager_problems)[0], question);
        ((EditText) main.findViewById(R.id.edit_answer1)).setText("Moby Dick");
        // The clear icon shows once the answer field has text.
        assertTrue(main.findViewById(R.id.mIvClear).isShown());
        ((FCToolbar) main.findViewById(R.id.time_manager_problem_title)).getRightButton().performClick();
        // Done sends the PIN and the answer, and the server keeps them under the child's account.
        AccountSignIn.await(() -> secrets(server).containsKey("kid-Mia"));
        JsonObject kept = secrets(server).get("kid-Mia");
        // The PIN 1111 and the answer are kept as digests, while the question is kept as plain
        // text.
        assertEquals(digest("1111"), kept.get("secretCode").getAsString());
        assertEquals(question, kept.get("question").getAsString());
        assertEquals(digest("Moby Dick"), kept.get("answer").getAsString());
        AccountSignIn.await(() -> main.findViewById(R.id.setPwdListContent).isShown());
        // The heading over the devices whose password can't be changed, shown with that list, names it.
        assertEquals(main.getString(R.string.cannot_modify_pwd_devices), ((TextView) main.findViewById(R.id.mChangeModifyTv)).getText().toString());
    }

    @Test
    public void aSecondPinThatDiffersStartsTheNewPinOver() throws Exception {
        child(BackendServer.start(), "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        openChangePassword(main).findViewById(R.id.mBtNext).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        // After four presses of key1, the dialog asks for the PIN again.
        for (int i = 0; i < 4; i++) pin.findViewById(R.id.key1).performClick();
        assertEquals(main.getString(R.string.time_manage_pass_input_again), ((TextView) pin.findViewById(R.id.mPwdTitle)).getText().toString());
        // Four presses of key2 differ from 1111, so the dialog goes back to setting a new PIN,
        // shows the not-same message and stays open.
        for (int i = 0; i < 4; i++) pin.findViewById(R.id.key2).performClick();
        assertEquals(main.getString(R.string.set_password_text), ((TextView) pin.findViewById(R.id.mPwdTitle)).getText().toString());
        assertEquals(main.getString(R.string.time_manage_pass_not_same), ((TextView) pin.findViewById(R.id.mPwdContent)).getText().toString());
        assertTrue(pin.isShowing());
    }

    @Test
    public void anAnswerOfSpacesIsRefusedAndTheSecurityQuestionPageStays() throws Exception {
        child(BackendServer.start(), "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        newPasswordTypedTwice(main);
        ((EditText) main.findViewById(R.id.edit_answer1)).setText("   ");
        ((FCToolbar) main.findViewById(R.id.time_manager_problem_title)).getRightButton().performClick();
        // 500 ms lets the refusal's toast show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(main.getString(R.string.cannot_all_space), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The question page stays on screen.
        assertTrue(main.findViewById(R.id.edit_answer1).isShown());
    }

    @Test
    public void aSecurityAnswerIsCutToTheLengthTheForgottenPinCheckTakes() throws Exception {
        child(BackendServer.start(), "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        newPasswordTypedTwice(main);
        EditText answer = main.findViewById(R.id.edit_answer1);
        // 127 copies of 'a', two more than the field keeps.
        answer.setText(new String(new char[127]).replace('\0', 'a'));
        // VerifyProblemFragment keeps 125 characters of the answer it checks against the saved one.
        assertEquals(125, answer.length());
    }

    /** Mia's PIN 1111 and the answer to her security question, as the app set them earlier. */
    private static void keptPin() throws Exception {
        // Stored as the app stores it: the PIN and the answer as digests, the question as text.
        JsonObject secret = new JsonObject();
        secret.addProperty("secretCode", digest("1111"));
        secret.addProperty("question", "Name of my first pet?");
        secret.addProperty("answer", digest("Rex"));
        // Written straight into the store, with no screen involved; it must follow child(), which
        // drops the secrets kept for kid-Mia.
        secrets(BackendServer.start()).put("kid-Mia", secret);
    }

    /** With a PIN kept, the set-password screen's change-password row asks for the current password in a dialog. */
    private static Dialog currentPasswordDialog(MainActivity main) throws Exception {
        // Kept before the screen opens, so the screen's first device list already reports a
        // password.
        keptPin();
        View page = openChangePassword(main);
        // The row shows once the stand-in's device list says there is a password.
        AccountSignIn.await(() -> page.findViewById(R.id.setPwdListContent).isShown());
        page.findViewById(R.id.setPwdListContent).performClick();
        // 100 ms lets the set-password page be added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AccountSignIn.await(() -> main.findViewById(R.id.changePwdLayout) != null && main.findViewById(R.id.changePwdLayout).isShown());
        // The change-password row opens the dialog that asks for the current PIN.
        main.findViewById(R.id.changePwdLayout).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSetPasswordScreenOffersToChangeThePasswordAfterTheCurrentOne() throws Exception {
        child(BackendServer.start(), "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        Dialog pin = currentPasswordDialog(main);
        // The dialog first asks for the current PIN.
        assertEquals(main.getString(R.string.time_manage_pass_enter_password),
                ((TextView) pin.findViewById(R.id.mPwdTitle)).getText().toString());
        // The question row, shown as the stand-in's devices all take a question, says so as the password row does.
        assertEquals(main.getString(R.string.change_safety_problem), titleOf(main.findViewById(R.id.changeQuestionLayout)));
    }

    @Test
    public void theCurrentPinCheckedOfflineSaysSoAndTakesTheDigitsAgain() throws Exception {
        child(BackendServer.start(), "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        Dialog pin = currentPasswordDialog(main);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Types the four digits of 1111 while offline.
        for (int i = 0; i < 4; i++) pin.findViewById(R.id.key1).performClick();
        // No check could go out: the dialog says so and still asks for the current PIN, its dots empty.
        assertEquals(main.getString(R.string.net_error), ((TextView) pin.findViewById(R.id.mPwdContent)).getText().toString());
        assertEquals(main.getString(R.string.time_manage_pass_enter_password), ((TextView) pin.findViewById(R.id.mPwdTitle)).getText().toString());
        // One digit typed after the failed check fills only the first dot, which shows the earlier
        // digits were cleared.
        pin.findViewById(R.id.key2).performClick();
        assertTrue(pin.findViewById(R.id.dot).isSelected());
        assertFalse(pin.findViewById(R.id.dot1).isSelected());
        shadowOf(connectivity).setActiveNetworkInfo(online);
    }

    @Test
    public void aQuestionOfTheParentsOwnBecomesTheSecurityQuestion() throws Exception {
        child(BackendServer.start(), "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        newPasswordTypedTwice(main);
        main.findViewById(R.id.preference_questions1).performClick();
        // 300 ms lets the question list page be added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AccountSignIn.await(() -> main.findViewById(R.id.time_manage_app_list) != null && main.findViewById(R.id.time_manage_app_list).isShown());
        ListView list = main.findViewById(R.id.time_manage_app_list);
        // The last row is the parent's own question, typed in a dialog whose OK waits for more than spaces.
        int own = list.getAdapter().getCount() - 1;
        // The last row, at count − 1, is the parent's own question.
        list.performItemClick(list.getAdapter().getView(own, null, list), own, 0);
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = ask.findViewById(R.id.edit_defined_question);
        android.widget.Button ok = ask.getButton(DialogInterface.BUTTON_POSITIVE);
        // OK stays off while the field is empty and while it holds only spaces.
        assertFalse(ok.isEnabled());
        field.setText("   ");
        assertFalse(ok.isEnabled());
        field.setText("Name of my first pet?");
        assertTrue(ok.isEnabled());
        ok.performClick();
        // 300 ms lets the page go back to the question form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AccountSignIn.await(() -> main.findViewById(R.id.preference_questions1).isShown());
        assertEquals("Name of my first pet?",
                ((com.vivo.common.view.ListContent) main.findViewById(R.id.preference_questions1)).getTitleView().getText().toString());
    }

    private static void typePin(Dialog pin, int key) {
        // Four presses of the same key make one whole PIN; key3, for example, gives 3333.
        for (int i = 0; i < 4; i++) pin.findViewById(key).performClick();
    }

    private static String textOf(Dialog pin, int id) {
        // Casts the found view to TextView, so the id must name a text view inside the dialog.
        return ((TextView) pin.findViewById(id)).getText().toString();
    }

    /** Changing the PIN: the stand-in checks the current one, refusing a wrong one, and keeps the new one. */
    @Test
    public void changingThePinChecksTheCurrentOneAndKeepsTheNewOne() throws Exception {
        child(BackendServer.start(), "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        Dialog pin = currentPasswordDialog(main);
        // 2222 is not the kept 1111, so the server refuses it and the dialog keeps asking for the
        // current PIN.
        typePin(pin, R.id.key2);
        AccountSignIn.await(() -> main.getString(R.string.time_manage_pass_error).equals(textOf(pin, R.id.mPwdContent)));
        assertEquals(main.getString(R.string.time_manage_pass_enter_password), textOf(pin, R.id.mPwdTitle));
        // 1111 is accepted, and the dialog then asks for the new PIN.
        typePin(pin, R.id.key1);
        AccountSignIn.await(() -> main.getString(R.string.time_manager_change_password).equals(textOf(pin, R.id.mPwdTitle)));
        // 3333 typed twice is set as the new PIN.
        typePin(pin, R.id.key3);
        typePin(pin, R.id.key3);
        AccountSignIn.await(() -> !pin.isShowing());
        assertEquals(main.getString(R.string.modify_pwd_success_tip), ShadowToast.getTextOfLatestToast());
        // The server now keeps digest("3333").
        assertEquals(digest("3333"), secrets(BackendServer.start()).get("kid-Mia").get("secretCode").getAsString());
    }

    /** A forgotten PIN: the security question the stand-in keeps is asked, a wrong answer refused, and the right one lets a new PIN be set. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aForgottenPinIsSetAgainOnceTheSecurityAnswerIsRight() throws Exception {
        BackendServer server = BackendServer.start();
        child(server, "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        // The forget link in the current-PIN dialog opens the ways to recover the PIN.
        currentPasswordDialog(main).findViewById(R.id.mPwdForget).performClick();
        AccountSignIn.await(() -> main.findViewById(R.id.find_password_check_problem) != null);
        assertEquals(main.getString(R.string.time_manager_vertify_problems), titleOf(main.findViewById(R.id.find_password_check_problem)));
        assertEquals(main.getString(R.string.find_password_check_with_account), titleOf(main.findViewById(R.id.find_password_check_account)));
        main.findViewById(R.id.find_password_check_problem).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AccountSignIn.await(() -> main.findViewById(R.id.edit_answer1) != null && main.findViewById(R.id.edit_answer1).isShown());
        // The label carries the question that keptPin stored.
        assertTrue(((TextView) main.findViewById(R.id.question1_label)).getText().toString().contains("Name of my first pet?"));
        // the form alone: no status view (retry, network settings, loading) under it while the page shows none
        View page = (View) main.findViewById(R.id.mLlQuestionContent).getParent();
        for (int status : new int[] {R.id.mMultiStatusView, R.id.mVertifyNetStatusView, R.id.mVertifyLoadingView}) {
            assertFalse(page.findViewById(status).isShown());
        }
        FCToolbar bar = main.findViewById(R.id.time_manager_title);
        // The page takes one answer a tap (another tap within 600 ms is dropped).
        ((EditText) main.findViewById(R.id.edit_answer1)).setText("Max");
        // Spaces this tap from the previous one.
        AccountSignIn.waitBeforeTheNextTap();
        bar.getRightButton().performClick();
        // The wrong answer "Max" gets a dialog saying it is wrong.
        AccountSignIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AccountSignIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.answer_wrong)) != null);
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) main.findViewById(R.id.edit_answer1)).setText("Rex");
        AccountSignIn.waitBeforeTheNextTap();
        bar.getRightButton().performClick();
        // The right answer "Rex" opens the PIN dialog.
        AccountSignIn.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.key4) != null);
        Dialog pin = ShadowDialog.getLatestDialog();
        typePin(pin, R.id.key4);
        typePin(pin, R.id.key4);
        // 4444 typed twice becomes the kept PIN.
        AccountSignIn.await(() -> digest("4444").equals(secrets(server).get("kid-Mia").get("secretCode").getAsString()));
    }

    /** At a phone's window Mine's rows and Log out lie within a finger's reach: Log out tapped signs the parent out. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void minesLogOutIsReachedOnAPhoneAndSignsOut() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        // The touch goes through the real touch path at a phone's window size.
        touchMinesRow(main, R.id.mMineExitButton);
        // Sign-out has finished once the login state turns false.
        AccountSignIn.await(() -> !AccountManager.INSTANCE.getAccountLoginState());
        assertEquals(LoginMsgVerifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** At a phone's window the security question page keeps its title bar on top: Done, tapped, keeps the question. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theSecurityQuestionsDoneIsReachedOnAPhoneAndKeepsTheQuestion() throws Exception {
        BackendServer server = BackendServer.start();
        child(server, "Mia");
        MainActivity main = AccountSignIn.signIn().get();
        newPasswordTypedTwice(main);
        ((EditText) main.findViewById(R.id.edit_answer1)).setText("Moby Dick");
        // Settles so the title bar is in place before the touch.
        AccountSignIn.settle();
        AccountSignIn.touch(((FCToolbar) main.findViewById(R.id.time_manager_problem_title)).getRightButton());
        AccountSignIn.await(() -> secrets(server).containsKey("kid-Mia"));
        // The question kept is the first default question.
        assertEquals(main.getResources().getStringArray(R.array.time_manager_problems)[0], secrets(server).get("kid-Mia").get("question").getAsString());
    }

    /** A child's details at a phone's window list both her devices on screen, one row each. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aChildsDetailsShowBothHerDevicesOnAPhone() throws Exception {
        child(BackendServer.start(), "Mia").add("deviceList", com.google.gson.JsonParser.parseString(
                "[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\"},{\"deviceId\":\"d2\",\"deviceType\":\"pad\",\"deviceName\":\"Mia's pad\"}]"));
        AccountDetailsActivity details = detailsOf("Mia");
        for (String device : new String[] {"Mia's phone", "Mia's pad"}) {
            android.graphics.Rect shown = new android.graphics.Rect();
            // Each device row is on screen with a visible area that is not empty.
            assertTrue(device, waitFor(details, device).getGlobalVisibleRect(shown) && !shown.isEmpty());
        }
    }

    /** A child's details at a phone's window show Unbind child wholly in the window, and a finger's tap on it asks to unbind her. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aChildsDetailsShowUnbindChildWhollyOnAPhone() throws Exception {
        child(BackendServer.start(), "Mia");
        AccountDetailsActivity details = detailsOf("Mia");
        AccountSignIn.settle();
        View unbind = details.findViewById(R.id.btUnBindChild);
        android.graphics.Rect shown = new android.graphics.Rect();
        // The visible rectangle has the button's full width and height, so no part of it is cut
        // off.
        assertTrue(unbind.getGlobalVisibleRect(shown) && shown.height() == unbind.getHeight() && shown.width() == unbind.getWidth());
        AccountSignIn.touch(unbind);
        Dialog asked = ShadowDialog.getLatestDialog();
        // The touch opens the unbind dialog.
        assertTrue(asked.isShowing() && AccountSignIn.find(asked.getWindow().getDecorView(), details.getString(R.string.unbind_title)) != null);
    }

    /** About, opened from Mine at a phone's window, shows the app's icon with a size, in the window. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aboutShowsTheAppsIconOnAPhone() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        touchMinesRow(main, R.id.mAboutArea);
        AboutKidsCareActivity about = AccountSignIn.next(main, AboutKidsCareActivity.class);
        AccountSignIn.settle();
        android.graphics.Rect shown = new android.graphics.Rect();
        View icon = about.findViewById(R.id.mIvIcon);
        // The icon is shown and has a height.
        assertTrue(icon.isShown() && icon.getGlobalVisibleRect(shown) && shown.height() > 0);
        // The title bar keeps its place at the top when it is brought to the front.
        View title = about.findViewById(R.id.mAboutTitleView);
        int[] iconAt = new int[2];
        icon.getLocationInWindow(iconAt);
        // The title bar starts at the window's top, and the icon lies below the title bar's bottom
        // edge.
        assertTrue(title.getGlobalVisibleRect(shown) && shown.top == 0 && iconAt[1] >= shown.bottom);
    }

    /** With Mia's card page on Home, a child bound from a scanned code becomes the current child: Home's title names him, as the Guard tab's does. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void homesTitleNamesAChildJustBound() throws Exception {
        BackendServer server = BackendServer.start();
        child(server, "Mia").add("deviceList", com.google.gson.JsonParser.parseString(
                "[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\",\"deviceStatus\":1}]"));
        // Home is told to open Mia's card page when it starts.
        com.vivo.common.manager.HomeDataManager.INSTANCE.saveChildLastPageState(HomeDataModel.CHILD_INFO_PAGE, "kid-Mia");
        MineEndpoints.offerChildDevice(server, "a-leo", childDevice("kid-Leo", "Leo"));
        MainActivity main = AccountSignIn.signIn().get();
        com.vivo.familycare.view.AbstractStrategyHomeFragment home = main.getMainFragmentManager().getMHomeFragment();
        // Home's title names Mia before the bind.
        AccountSignIn.await(() -> home.getChildInfoHomeContainer() != null && "Mia".contentEquals(home.getChildInfoHomeContainer().getVToolbar().getTitle()));
        scanFromTheGuardingList(guardingFromMine(main), "a-leo");
        NormalBindActivity bind = opens(NormalBindActivity.class);
        assertNotNull(waitFor(bind, "Leo's phone"));
        // Uses a touch rather than performClick, at the phone's window size.
        AccountSignIn.touch(bind.findViewById(R.id.normalBindGuardButton));
        AccountSignIn.await(bind::isFinishing);
        untilCurrent("kid-Leo");
        // The title follows the answer of the children pull that made Leo current; that pull goes out from a worker thread.
        AccountSignIn.await(() -> "Leo".contentEquals(home.getChildInfoHomeContainer().getVToolbar().getTitle()));
        // The final check reads the title after the wait has seen Leo.
        assertEquals("Leo", home.getChildInfoHomeContainer().getVToolbar().getTitle().toString());
    }

    /** The minor-mode page whose details request fails shows the error view, not a loading view for good. */
    @Test
    public void theMinorModePageShowsTheErrorViewWhenTheChildsDetailsFail() throws Exception {
        JsonArray children = (JsonArray) agreeToTheLicence().store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0); // with no child kept, the stand-in answers with an error
        Intent open = new Intent().putExtra("child_account", "kid-Mia");
        ChildMinorsModeActivity page = Robolectric.buildActivity(ChildMinorsModeActivity.class, open).setup().get();
        MultiStatusView status = page.findViewById(R.id.mMultiStatusView);
        // The status becomes the server-error one rather than staying on loading.
        AccountSignIn.await(() -> "status_server_error".equals(status.getStatus()));
    }

    /** Minor mode turned off on its page: back on the child's details, her device no longer says minor mode is on. */
    @Test
    public void aChildsDevicesFollowMinorModeTurnedOffOnItsPage() throws Exception {
        JsonObject mia = child(BackendServer.start(), "Mia");
        mia.addProperty("minorSwitch", true);
        // Gives the child one device that supports minor mode.
        mia.add("deviceList", com.google.gson.JsonParser.parseString("[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\",\"supportMinor\":1}]"));
        AccountDetailsActivity details = detailsOf("Mia");
        String on = details.getString(R.string.device_already_open_minor_mode);
        // The details show that the device has minor mode on.
        assertNotNull(waitFor(details, on));
        details.findViewById(R.id.lc_minor_mode).performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        mia.addProperty("minorSwitch", false); // what the minor-mode page has the stand-in keep
        // The minor-mode page itself is never built; RESULT_OK alone makes the details ask the
        // server again.
        shadowOf(details).receiveResult(open, Activity.RESULT_OK, null);
        AccountSignIn.await(() -> AccountSignIn.find(details.getWindow().getDecorView(), on) == null);
        // The device row itself remains on the page.
        assertNotNull(AccountSignIn.find(details.getWindow().getDecorView(), "Mia's phone"));
    }
}
