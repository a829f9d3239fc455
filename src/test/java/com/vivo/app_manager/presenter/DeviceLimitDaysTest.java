/*
 * Feeds lists of AvailableTimeSectionBean to DeviceLimitPresenter and checks the day labels it
 * writes back into each section. The first test calls parseAvailableTimeList directly on hand-made
 * sections. The second fills the MinorGuideManager singleton's guide data and lets init and
 * getDeviceLimitData build the sections. It clears that data in finally.
 */
package com.vivo.app_manager.presenter;

import static org.junit.Assert.assertEquals;

import com.vivo.app_manager.activity.DeviceLimitTimeFragment;
import com.vivo.common.bean.AvailableTimeSectionBean;
import com.vivo.common.database.entity.AvailableTimeMinorData;
import com.vivo.common.manager.MinorGuideManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device limit page names the days of each available-time section (1 is Monday, 7 Sunday). */
@RunWith(RobolectricTestRunner.class)
public class DeviceLimitDaysTest {
    /**
     * Each section allows 3_600_000 ms, one hour; only its days and its deleted flag vary. The
     * days go into a mutable list.
     */
    private static AvailableTimeSectionBean section(boolean deleted, Integer... days) {
        return new AvailableTimeSectionBean(3_600_000L, new ArrayList<>(Arrays.asList(days)), deleted, "");
    }

    @Test
    public void runsOfThreeDaysReadAsARangeOthersAsAListAndDeletedSectionsGo() {
        DeviceLimitPresenter presenter = new DeviceLimitPresenter(new DeviceLimitTimeFragment(), RuntimeEnvironment.getApplication());
        List<AvailableTimeSectionBean> sections = new ArrayList<>(Arrays.asList(section(false, 1, 2, 3, 4, 5),
                section(false, 7, 1, 2), section(true, 6), section(false, 1, 3), section(false, 1, 2, 3, 4, 5, 6, 7)));
        // Works on the list in place. The deleted section is removed, so the indexes asserted
        // below skip it.
        presenter.parseAvailableTimeList(sections);
        assertEquals(4, sections.size());
        // Five consecutive days form a run and read as its first day to its last.
        assertEquals("Monday to Friday", sections.get(0).getShowDays());
        // Sunday (7) leads a run into Monday.
        assertEquals("Sunday to Tuesday", sections.get(1).getShowDays());
        // 1 and 3 are not consecutive, so they are joined by a comma.
        assertEquals("Monday,Wednesday", sections.get(2).getShowDays());
        // All seven days give the whole-week label instead of a range.
        assertEquals("All day", sections.get(3).getShowDays());
        // The days of the kept sections, concatenated in list order with repeats kept. The deleted
        // section's 6 is absent.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 7, 1, 2, 1, 3, 1, 2, 3, 4, 5, 6, 7), presenter.getAvailableTimeDays());
    }

    /** In the minor guide the page reads the guide's days: one section a time of use, Sunday first, deleted days left out. */
    @Test
    public void theGuidesDaysGroupByTheirTimeOfUse() {
        MinorGuideManager guide = MinorGuideManager.Companion.getInstance();
        guide.initMinorGuideData("days-child", "2015-03-04", "open-days");
        // Sets the guide's default disable time. The days left untouched end up with one hour, as
        // the second section's assertion shows.
        guide.initDisableTime();
        guide.setChildBirthday("2015-03-04", 10);
        AvailableTimeMinorData days = guide.getAvailableTime();
        // Weekend days get three hours and Monday is deleted, which leaves two different times of
        // use.
        days.setSaturDayCanUseTime(3 * 3_600_000L);
        days.setSunDayCanUseTime(3 * 3_600_000L);
        days.setMonDayDelete(true);
        try {
            DeviceLimitPresenter presenter = new DeviceLimitPresenter(new DeviceLimitTimeFragment(), RuntimeEnvironment.getApplication());
            presenter.init("days");
            presenter.getDeviceLimitData();
            List<AvailableTimeSectionBean> sections = presenter.getAvailableTimeSectionList();
            // Two sections: three hours for the weekend and one hour for Tuesday to Friday. Monday
            // is dropped.
            assertEquals(2, sections.size());
            assertEquals(3 * 3_600_000L, sections.get(0).getCanUseTime());
            // Sunday is listed first and Saturday last, so the two are not adjacent and read as a
            // comma list, not a range.
            assertEquals("Sunday,Saturday", sections.get(0).getShowDays());
            assertEquals(3_600_000L, sections.get(1).getCanUseTime());
            assertEquals("Tuesday to Friday", sections.get(1).getShowDays());
        } finally {
            // Clears the singleton's guide data even when an assertion fails, so later tests do
            // not see this guide.
            guide.clearGuideData();
        }
    }
}
