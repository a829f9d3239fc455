/*
 * Sends one uncaught exception through the handler that the crash collector installs, then checks
 * that the throwable still reaches the handler that was the default before init and that a record
 * of it lands in the stored background-crash list. The test's own handler is set before init so
 * the collector can hand crashes on to it, and the finally block restores the recrash setting and
 * the original handler.
 */
package com.vivo.ic.crashcollector.crash.je;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.task.LifecycleManager;
import com.vivo.ic.crashcollector.task.TaskHolder;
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
    public void uncaughtCrashIsRecordedThenHandedToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        // This has to come before init, because init makes the collector's handler the default and
        // the assertion below expects crashes to reach this list afterwards.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            Application app = RuntimeEnvironment.getApplication();
            CrashCollector collector = CrashCollector.getInstance();
            // A new process: its own launch time and no activity seen yet (both outlast an earlier test's app).
            TaskHolder.instance.collectorInfo = null;
            LifecycleManager.instance = null;
            collector.init(app, false, false, null, null);
            // Without the re-crash screen the process is not ended, and the crash goes on.
            collector.setRecrashEnabled(false);
            collector.setSendLog(true);

            IllegalStateException crash = new IllegalStateException("boom");
            // Calls the collector's handler directly instead of throwing, so the test thread
            // survives, and the checks below expect the record to be stored once this returns.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertTrue(handedOn.contains(crash));
            // No activity was created, so it is kept with the background crashes.
            CollectorInfo info = null;
            // Earlier runs may have left entries, so the record is picked by its message, and if
            // none matches, info stays null and the next line throws.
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
