package com.vivo.ic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.model.ExceptionData;
import com.vivo.ic.crashcollector.report.ReportServer;
import com.vivo.ic.crashcollector.report.WorkerExecutor;
import com.vivo.ic.crashcollector.strategy.ReCrashUtil;
import com.vivo.ic.crashcollector.task.LifecycleManager;
import com.vivo.ic.crashcollector.task.TaskHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The same crash of the app (not of the collector) repeated within the configured time frame after the start reaches the recovery
 * threshold (the configured number of times); a crash after the frame is not counted. The recovery screen opens for the
 * same crash at most three times a day. From its second time the crash is reported through the collector's ReportServer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReCrashWindowTest {
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    private CollectorInfo started;
    private boolean created;

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
        ConfigHolder.config.limits = null;
        TaskHolder.instance.collectorInfo = started;
        LifecycleManager.getInstance().activityCreated = created;
        shadowOf(CrashCollector.getInstance().getSendHandler().getLooper()).unPause();
    }

    @Test
    public void repeatsWithinTheConfiguredTimeFrameReachTheRecoveryThreshold() {
        CollectorInfo launch = startedTwentySecondsAgoAfterThreeRepeats();
        assertNotNull(ReCrashUtil.checkRecrash(new ExceptionData(crash())));

        launch.launchTime = System.currentTimeMillis() - 31_000;
        assertNull(ReCrashUtil.checkRecrash(new ExceptionData(crash())));
    }

    @Test
    public void theSameCrashOpensTheRecoveryScreenAtMostThreeTimesADay() {
        startedTwentySecondsAgoAfterThreeRepeats();
        for (int i = 0; i < 3; i++) {
            assertTrue(ReCrashUtil.showRecrashActivity(ReCrashUtil.checkRecrash(new ExceptionData(crash())), RuntimeEnvironment.getApplication()));
        }
        assertFalse(ReCrashUtil.showRecrashActivity(ReCrashUtil.checkRecrash(new ExceptionData(crash())), RuntimeEnvironment.getApplication()));
    }

    @Test
    public void fromItsSecondTimeTheSameCrashIsReportedThroughTheCollectorsReportService() {
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        startedTwentySecondsAgoAfterThreeRepeats();
        List<Intent> reports = new ArrayList<>();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (ReportServer.class.getName().equals(started.getComponent().getClassName())) reports.add(started);
        }
        // The second and the third time, each as a start point of origin 33.
        assertEquals(2, reports.size());
        assertEquals(33, reports.get(0).getIntExtra("origin", -1));
    }

    /** The collector started 20 s ago with a 30 s frame and a threshold of 4; the same crash came three times since. */
    private CollectorInfo startedTwentySecondsAgoAfterThreeRepeats() {
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false, null, null);
        // The app's own start crashes in the background (the security key's cipher is not made here): kept out of the count.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        // The start's tasks load the kept limits first.
        shadowOf(CrashCollector.getInstance().getSendHandler().getLooper()).idle();
        // As a crash being saved does (JavaCrashSaveTask), the pending saved-state check is dropped: its clearing
        // (an earlier start's, queued for later) would forget the kept crash and its count. None runs while the
        // crashes are counted (a page's coming to the front queues it again): the collector's thread waits.
        shadowOf(CrashCollector.getInstance().getSendHandler().getLooper()).pause();
        CrashCollector.getInstance().getSendHandler().removeMessages(1004);
        shadowOf(WorkerExecutor.workerHandler.getLooper()).idle();
        ConfigInfo limits = new ConfigInfo();
        limits.recrashTimeFrame = 30;
        limits.recrashTimes = 4;
        ConfigHolder.config.limits = limits;
        started = TaskHolder.instance.collectorInfo;
        CollectorInfo launch = new CollectorInfo();
        launch.launchTime = System.currentTimeMillis() - 20_000;
        TaskHolder.instance.collectorInfo = launch;
        created = LifecycleManager.getInstance().activityCreated;
        LifecycleManager.getInstance().activityCreated = true;

        // Another crash first: the count starts from this one.
        assertNull(ReCrashUtil.checkRecrash(new ExceptionData(new IllegalArgumentException())));
        for (int i = 1; i < 4; i++) {
            assertNull(ReCrashUtil.checkRecrash(new ExceptionData(crash())));
        }
        return launch;
    }

    private static Throwable crash() {
        return new IllegalStateException("boom");
    }
}
