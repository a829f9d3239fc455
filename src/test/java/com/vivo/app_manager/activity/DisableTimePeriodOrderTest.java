package com.vivo.app_manager.activity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The disable-time editor lists the chosen days in day order, by number, not by text. */
public class DisableTimePeriodOrderTest {
    @Test
    public void daysSortByTheirNumber() {
        List<String> days = new ArrayList<>(Arrays.asList("7", "10", "2", "1"));
        days.sort(new DisableTimeEditFragmentProcessPeriodInlinedSortByClosure());
        assertEquals(Arrays.asList("1", "2", "7", "10"), days);
    }
}
