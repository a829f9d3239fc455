package com.vivo.ic.crashcollector.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.crash.je.JavaCrashHandler;
import com.vivo.ic.crashcollector.crash.je.JavaCrashSaveTask;
import com.vivo.ic.crashcollector.task.LifecycleManager;
import com.vivo.ic.crashcollector.task.TaskHolder;
import com.vivo.ic.crashcollector.utils.AppInfoHolder;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashsdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.backend.BackendServer;

/**
 * The same crash again and again soon after the app starts opens the recovery screen; its Exit ends
 * the app, its Clear data empties the cache folders. A return from the background is a new start.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashRecoverActivityTest {
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
        AccountSignIn.forget();
    }

    @Test
    public void aRepeatedCrashAfterStartOpensTheRecoveryScreen() throws Exception {
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        // A new process: the collector notes its launch time when the app starts it (CommonOperation
        // does once per process, behind the licence), then sees the main screen start.
        TaskHolder.instance.collectorInfo = null;
        LifecycleManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        CrashCollector.getInstance().init(app, false, false, null, null);
        BackendServer.start();
        AccountSignIn.launch();
        // The pages the crash record names as its scene: created (C) and started (S).
        assertEquals("MainActivity(CS)", LifecycleManager.getInstance().lastActivityPath);
        shadowOf(app).clearNextStartedActivities();

        Throwable crash = null;
        try {
            Integer.parseInt("boom");
        } catch (NumberFormatException e) {
            crash = e;
        }
        // The first three crashes are kept and go on to the handler that was set before.
        for (int i = 0; i < 3; i++) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        }
        // (The start's own background crash may be among them: the security key's cipher is not made here.)
        assertEquals(3, Collections.frequency(handedOn, crash));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The fourth: the handler runs this save task, then ends the process once it opened the screen.
        JavaCrashSaveTask save = new JavaCrashSaveTask(JavaCrashHandler.INSTANCE, crash,
                CollectorInfoHelper.createCollectorInfo("JE", null, null, null, "trace"), TaskHolder.instance.infoHelper);
        assertEquals(Boolean.TRUE, save.call());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashRecoverActivity.class.getName(), next.getComponent().getClassName());

        CrashRecoverActivity recover = Robolectric.buildActivity(CrashRecoverActivity.class, next).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = CrashRecoverActivity.getMainView(recover);
        assertTrue(((TextView) content.findViewById(R.id.title)).getText().toString().startsWith(recover.getString(R.string.vivo_crash_title)));
        tap(content, recover.getString(R.string.vivo_crash_exit));
        assertTrue(recover.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void clearingDataDeletesTheCacheFoldersThenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashCollector.getInstance().init(app, false, false, null, null);
        File cached = new File(app.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        // The screen as the re-crash rule opens it, with the app's cache folders.
        Intent open = new Intent(app, CrashRecoverActivity.class).putExtra("pathCache", CrashCollector.getInstance().getCachePath());
        CrashRecoverActivity recover = Robolectric.buildActivity(CrashRecoverActivity.class, open).setup().get();
        tap(CrashRecoverActivity.getMainView(recover), recover.getString(R.string.vivo_crash_clear_data));
        ShadowDialog.getLatestDialog().findViewById(R.id.clear).performClick();
        for (int i = 0; i < 50 && cached.exists(); i++) Thread.sleep(20);
        assertFalse(cached.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(recover.isFinishing());
    }

    @Test
    public void aReturnAfterHalfAMinuteInTheBackgroundStartsTheCrashWindowAgain() throws Exception {
        TaskHolder.instance.collectorInfo = null;
        LifecycleManager.instance = null;
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false, null, null);
        BackendServer.start();
        ActivityController<MainActivity> main = AccountSignIn.launch();
        CollectorInfo base = TaskHolder.instance.collectorInfo;
        long launched = base.launchTime;
        main.pause().stop();
        // The last page stopped half a minute ago.
        LifecycleManager.getInstance().lastStopTime -= 31_000;
        main.start().resume();
        // A hot start: the launch time that the re-crash window counts from moves on.
        for (int i = 0; i < 50 && base.startWay != 2; i++) Thread.sleep(20);
        assertEquals(2, base.startWay);
        assertTrue(base.launchTime > launched);
    }

    @Test
    public void reinstallHandsTheInstallerTheAppsPackageThroughTheCollectorsProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashCollector.getInstance().init(app, false, false, null, null);
        // An updated system app is offered the reinstall of its own package file.
        File apk = new File(app.getCacheDir(), "base.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        own.applicationInfo.flags |= ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        own.applicationInfo.sourceDir = apk.getPath();
        AppInfoHolder.sharedInfo.packageInfo = null;
        CrashRecoverActivity recover = Robolectric.buildActivity(CrashRecoverActivity.class,
                new Intent(app, CrashRecoverActivity.class)).setup().get();
        View reinstall = CrashRecoverActivity.getMainView(recover).findViewById(R.id.reInstallLayout);
        assertEquals(View.VISIBLE, reinstall.getVisibility());
        reinstall.performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".recrash.install", install.getData().getAuthority());
        // The installer reads the package through the provider the collector names.
        try (Cursor file = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(4, file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void anAppWithoutALabelIsNamedByItsPackage() {
        Application app = RuntimeEnvironment.getApplication();
        CrashCollector.getInstance().init(app, false, false, null, null);
        app.getApplicationInfo().labelRes = 0;
        app.getApplicationInfo().nonLocalizedLabel = null;
        CrashRecoverActivity recover = Robolectric.buildActivity(CrashRecoverActivity.class,
                new Intent(app, CrashRecoverActivity.class)).setup().get();
        TextView title = CrashRecoverActivity.getMainView(recover).findViewById(R.id.title);
        assertTrue(title.getText().toString().endsWith("(" + app.getPackageName() + ")"));
    }

    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
