/*
 * Checks both DeviceUtils rules against fixed local times from at(): a window of allowed hours and
 * a minimum gap after the last notification. Every call passes null and the tag "t", and these
 * answers do not depend on either.
 */
package app.imageloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules TipsSdk.smartNotiCondition asks before a smart notification: no nights, 3 days apart. */
@RunWith(RobolectricTestRunner.class)
public class SmartNotiRulesTest {
    private static long at(int hour) {
        Calendar calendar = Calendar.getInstance();
        // Half past the hour, so at(21) is 21:30 and still allowed while at(22) is 22:30 and not.
        // The fixed date makes the result the same whenever the suite runs.
        calendar.set(2024, Calendar.MAY, 2, hour, 30, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void notificationsKeepOutOfTheNight() {
        assertTrue(DeviceUtils.isAllowedTime(null, "t", at(8)));
        assertTrue(DeviceUtils.isAllowedTime(null, "t", at(21)));
        assertFalse(DeviceUtils.isAllowedTime(null, "t", at(22)));
        assertFalse(DeviceUtils.isAllowedTime(null, "t", at(3)));
    }

    @Test
    public void aNotificationWaitsThreeDaysAfterTheLast() {
        long now = at(12);
        long day = 24L * 60 * 60 * 1000;
        // A last time of 0 is far more than three days before now, so it is allowed.
        assertTrue(DeviceUtils.isIntervalAllowed(null, "t", now, 0L));
        assertFalse(DeviceUtils.isIntervalAllowed(null, "t", now, now - 2 * day));
        // Exactly three days is enough, so the limit is inclusive.
        assertTrue(DeviceUtils.isIntervalAllowed(null, "t", now, now - 3 * day));
    }
}
