package com.vivo.ic.crashcollector.crash.je;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.task.LifecycleManager;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class JavaCrashHandlerTest {

    @Test
    public void uncaughtCrashIsRecordedThenHandedToThePreviousHandler() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            Application app = RuntimeEnvironment.getApplication();
            CrashCollector collector = CrashCollector.getInstance();
            // A new process: no activity seen yet (the manager outlasts an earlier test's app).
            LifecycleManager.instance = null;
            collector.init(app, false, false, null, null);
            // Without the re-crash screen the process is not ended, and the crash goes on.
            collector.setRecrashEnabled(false);
            collector.setSendLog(true);

            IllegalStateException crash = new IllegalStateException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertTrue(handedOn.contains(crash));
            // No activity was created, so it is kept with the background crashes (beside any crash
            // of the app's start on another thread: no security-key cipher here).
            CollectorInfo info = null;
            for (Object saved : CollectorInfoHelper.loadCrashList("vivo.backcrash")) {
                if (String.valueOf(((CollectorInfo) saved).error_log).contains("boom")) info = (CollectorInfo) saved;
            }
            assertEquals("JE", info.crashInfo);
            assertEquals(app.getPackageName(), info.pkgName);
            assertFalse(TextUtils.isEmpty(info.stackId));
        } finally {
            CrashCollector.getInstance().setRecrashEnabled(true);
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
