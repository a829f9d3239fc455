package com.vivo.ic.crashcollector.crash.je;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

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
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class JavaCrashHandlerTest {

    @Test
    public void uncaughtCrashIsRecordedThenHandedToThePreviousHandler() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.set(e));
        try {
            Application app = RuntimeEnvironment.getApplication();
            CrashCollector collector = CrashCollector.getInstance();
            // A new process: no activity seen yet (the manager outlasts an earlier test's app).
            LifecycleManager.instance = null;
            collector.init(app, false, false, null, null);
            // Without the re-crash screen the process is not ended, and the crash goes on.
            collector.setRecrashEnabled(false);

            IllegalStateException crash = new IllegalStateException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertSame(crash, handedOn.get());
            // No activity was created, so it is kept with the background crashes.
            List saved = CollectorInfoHelper.loadCrashList("vivo.backcrash");
            assertEquals(1, saved.size());
            CollectorInfo info = (CollectorInfo) saved.get(0);
            assertEquals("JE", info.crashInfo);
            assertEquals(app.getPackageName(), info.pkgName);
            assertFalse(TextUtils.isEmpty(info.stackId));
        } finally {
            CrashCollector.getInstance().setRecrashEnabled(true);
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
