package com.vivo.ic.crashcollector.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;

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
        CollectorInfoHelper.loadCrashList("vivo.foreground");
        CollectorInfoHelper.loadCrashList("vivo.backstart");
        CollectorInfoHelper.saveBackStartList(List.of(record(1)), false);

        List<CollectorInfo> unsent = new ArrayList<>();
        for (int i = 2; i <= 4; i++) unsent.add(record(i));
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

    private static CollectorInfo record(int n) {
        CollectorInfo info = new CollectorInfo();
        info.launchTime = n * 1_000L;
        info.crashTime = n * 10_000L;
        return info;
    }
}
