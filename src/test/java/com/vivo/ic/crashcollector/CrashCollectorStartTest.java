package com.vivo.ic.crashcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.DropBoxManager;
import android.os.Handler;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.crash.je.JavaCrashTags;
import com.vivo.ic.crashcollector.crash.ne.NativeCrashTags;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.task.FlashCrashCollectTask;
import com.vivo.ic.crashcollector.task.LaunchInfoDealTask;
import com.vivo.ic.crashcollector.task.TaskHolder;
import com.vivo.ic.crashcollector.upload.CrashFilePaths;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.CrashSharedPreferences;
import com.vivo.ic.crashcollector.utils.FilePathUtils;
import com.vivo.ic.crashcollector.utils.ObjectFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The collector's start: its kept limits are loaded, this start is kept for the next one, and the reports are queued; a
 * background start like the one before it is counted into that record, one that showed a page joins the foreground records; a
 * preinstalled (system) app's crashes since the last read are taken from the system apps' drop box.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCollectorStartTest {
    @Test
    public void initLoadsTheLimitsKeepsThisStartAndQueuesTheReports() {
        ConfigHolder.config.limits = null;
        TaskHolder.instance.collectorInfo = null;
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false, null, null);
        Handler tasks = CrashCollector.getInstance().getSendHandler();
        shadowOf(tasks.getLooper()).idle();

        assertNotNull(ConfigHolder.config.limits);
        List<CollectorInfo> starts = CollectorInfoHelper.readObjectList(new File(FilePathUtils.getFilePath("vivo.backstart")), false);
        assertEquals(TaskHolder.instance.collectorInfo.launchTime, starts.get(starts.size() - 1).launchTime);
        // The foreground and background reports wait (up to the base delay) for a page to come to the front.
        assertTrue(tasks.hasMessages(1001));
        assertTrue(tasks.hasMessages(1002));
    }

    @Test
    public void aBackgroundStartLikeTheOneBeforeIsMergedIntoItsRecord() {
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false, null, null);
        shadowOf(CrashCollector.getInstance().getSendHandler().getLooper()).idle();
        // Two earlier background starts of the same app build: the older one settled, the newer one not yet (no page came up).
        CollectorInfo older = TaskHolder.instance.collectorInfo.clone();
        older.launchType = 2;
        older.startTimes = 1;
        CollectorInfo newer = TaskHolder.instance.collectorInfo.clone();
        newer.launchType = -1;
        List<CollectorInfo> kept = new ArrayList<>(List.of(older, newer));
        ObjectFileUtils.writeObjectListToFile("vivo.backstart", kept);

        new LaunchInfoDealTask().execute();

        List<CollectorInfo> starts = CollectorInfoHelper.readObjectList(new File(FilePathUtils.getFilePath("vivo.backstart")), false);
        assertEquals(2, starts.size());
        assertEquals(2, starts.get(0).startTimes);
        assertEquals(2, starts.get(0).launchType);
        // This start waits to be settled at the next one.
        assertEquals(-1, starts.get(1).launchType);
    }

    @Test
    public void theStartBeforeThatShowedAPageIsMovedToTheForegroundRecords() {
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false, null, null);
        shadowOf(CrashCollector.getInstance().getSendHandler().getLooper()).idle();
        CollectorInfo before = TaskHolder.instance.collectorInfo.clone();
        before.launchType = -1;
        before.launchTime = 1_000L;
        ObjectFileUtils.writeObjectListToFile("vivo.backstart", new ArrayList<>(List.of(before)));
        // What that start's first page kept (ActivityCreateTask).
        CrashSharedPreferences.getInstance().editor.putInt("vivo_crashsdk_last_launch_type", 1).commit();

        new LaunchInfoDealTask().execute();

        List<CollectorInfo> foreground = CollectorInfoHelper.loadCrashList("vivo.foreground");
        assertEquals(1_000L, foreground.get(foreground.size() - 1).launchTime);
        assertEquals(1, foreground.get(foreground.size() - 1).startWay);
        List<CollectorInfo> starts = CollectorInfoHelper.readObjectList(new File(FilePathUtils.getFilePath("vivo.backstart")), false);
        assertEquals(1, starts.size());
        assertEquals(TaskHolder.instance.collectorInfo.launchTime, starts.get(0).launchTime);
    }

    @Test
    public void aPreinstalledAppsCrashesAreReadFromTheSystemAppsDropBox() {
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false, null, null);
        shadowOf(CrashCollector.getInstance().getSendHandler().getLooper()).idle();
        Context app = CrashCollector.getInstance().getContext();
        ConfigHolder.config.limits.collectFlashCrash = 1;
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        JavaCrashTags.TAG = null;
        NativeCrashTags.tag = null;
        // Android keeps a preinstalled app's crash under system_app_crash.
        long crashed = System.currentTimeMillis() - 60_000;
        shadowOf((DropBoxManager) app.getSystemService(Context.DROPBOX_SERVICE)).addData("system_app_crash", crashed,
                ("Process: " + CrashCollectorUtil.getProcessName(app) + "\nPackage: " + app.getPackageName() + " v1 (1.0)\n\n"
                        + "java.lang.IllegalStateException: boom\n\tat com.vivo.familycare.A.b(A.java:1)\n").getBytes());

        new FlashCrashCollectTask().execute();

        JavaCrashTags.TAG = null;
        NativeCrashTags.tag = null;
        ConfigHolder.config.limits.collectFlashCrash = 0;
        assertTrue(new File(CrashFilePaths.getPath("JE"), "system_app_crash_" + crashed + ".txt.gz").exists());
    }
}
