/*
 * Checks how CollectorInfoHelper keeps crash records in its named lists. Each test starts the
 * CrashCollector singleton and idles its send handler's looper so the start-up tasks finish. It
 * then loads each list it uses before writing, because a load hands back the stored records and
 * empties the stored copy. The limits live in the static ConfigHolder.config, so a test that sets
 * them must clear them afterwards.
 */
package com.vivo.ic.crashcollector.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.task.LifecycleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The collector's kept lists: what the foreground report leaves unsent waits in its own list, trimmed to its limit. */
@RunWith(RobolectricTestRunner.class)
public class CrashRecordLimitsTest {
    @After
    public void defaultLimits() {
        // The config is static and outlives each test; nulling it keeps the limits of 2 and 5 set
        // below from reaching later tests.
        ConfigHolder.config.limits = null;
    }

    @Test
    public void unsentForegroundRecordsStayForegroundNewestKeptUpToItsLimit() {
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false, null, null);
        // The start's tasks load the kept limits first.
        shadowOf(CrashCollector.getInstance().getSendHandler().getLooper()).idle();
        ConfigInfo limits = new ConfigInfo();
        limits.maxForegroundTimes = 2;
        limits.maxBackTimes = 5;
        ConfigHolder.config.limits = limits;
        // These loads empty both lists, so the counts asserted below hold only what this test
        // writes.
        CollectorInfoHelper.loadCrashList("vivo.foreground");
        CollectorInfoHelper.loadCrashList("vivo.backstart");
        // Passing false files record 1 (launch 1000) as a background start, as the last two
        // assertions show.
        CollectorInfoHelper.saveBackStartList(List.of(record(1)), false);

        List<CollectorInfo> unsent = new ArrayList<>();
        for (int i = 2; i <= 4; i++) unsent.add(record(i));
        // Passing true sends the unsent records 2, 3 and 4 to the foreground list, whose limit is
        // 2: the oldest (launch 2000) is dropped, and 3000 then 4000 remain, oldest first.
        CollectorInfoHelper.saveBackStartList(unsent, true);

        List<CollectorInfo> foreground = CollectorInfoHelper.loadCrashList("vivo.foreground");
        assertEquals(2, foreground.size());
        assertEquals(3_000L, foreground.get(0).launchTime);
        assertEquals(4_000L, foreground.get(1).launchTime);
        // The background starts waiting to be sent are not touched.
        List<CollectorInfo> background = CollectorInfoHelper.loadCrashList("vivo.backstart");
        assertEquals(1, background.size());
        assertEquals(1_000L, background.get(0).launchTime);
    }

    @Test
    public void twoOtherCrashesInTheSameSecondAreBothKept() {
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false, null, null);
        shadowOf(CrashCollector.getInstance().getSendHandler().getLooper()).idle();
        // Which list a plain crash lands in depends on whether an activity was created, so the
        // test reads whichever one applies.
        String kept = LifecycleManager.getInstance().activityCreated ? "vivo.foreground.crash" : "vivo.backcrash";
        CollectorInfoHelper.loadCrashList(kept);
        CollectorInfo first = CollectorInfoHelper.createCollectorInfo("JE", null, null, null, "java.lang.IllegalStateException\n\tat com.vivo.a.Foo.bar(Foo.java:10)\n");
        CollectorInfo second = CollectorInfoHelper.createCollectorInfo("JE", null, null, null, "java.lang.NullPointerException\n\tat com.vivo.a.Foo.baz(Foo.java:12)\n");
        // Both records now share one crash time; their differing exceptions and frames still keep
        // them as two.
        second.crashTime = first.crashTime;
        CollectorInfoHelper.saveStartInfo(first);
        CollectorInfoHelper.saveStartInfo(second);
        assertEquals(2, CollectorInfoHelper.loadCrashList(kept).size());
    }

    @Test
    public void aListOfMoreThanFiftyIsReadBackWithItsNewest() {
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false, null, null);
        shadowOf(CrashCollector.getInstance().getSendHandler().getLooper()).idle();
        CollectorInfoHelper.loadCrashList("vivo.backstart");
        List<CollectorInfo> starts = new ArrayList<>();
        for (int i = 1; i <= 60; i++) starts.add(record(i));
        // Writing straight to the file puts all 60 records in the list without going through
        // saveBackStartList.
        ObjectFileUtils.writeObjectListToFile("vivo.backstart", starts);

        List<CollectorInfo> read = CollectorInfoHelper.loadCrashList("vivo.backstart");
        // Only the newest is checked: record 60, with launch 60000, is the last one read back.
        assertEquals(60_000L, read.get(read.size() - 1).launchTime);
        // What was read is the only copy now.
        assertEquals(0, CollectorInfoHelper.loadCrashList("vivo.backstart").size());
    }

    /**
     * Record n has launch n*1000 and crash n*10000, so record 3 has 3000 and 30000.
     */
    private static CollectorInfo record(int n) {
        CollectorInfo info = new CollectorInfo();
        info.launchTime = n * 1_000L;
        info.crashTime = n * 10_000L;
        return info;
    }
}
