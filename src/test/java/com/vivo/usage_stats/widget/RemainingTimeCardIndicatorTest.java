/*
 * Builds the remaining-time card in code inside a plain activity and gives it two devices. It
 * checks that the page indicator found inside the card counts two pages and starts on the first.
 * Moving the pager to its second page must then move the indicator's selection to 1. The main
 * looper is idled after each step so the card's posted updates land before they are read.
 */
package com.vivo.usage_stats.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.pageindicator.VPageIndicator;
import com.vivo.common.bean.DeviceRemainingTime;
import com.vivo.usage_stats.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The remaining-time card's dots follow its pager, which the layout names for them. */
@RunWith(RobolectricTestRunner.class)
public class RemainingTimeCardIndicatorTest {

    @Test
    public void dotsFollowThePagedDevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeManagerRemainingTimeCardView card = new TimeManagerRemainingTimeCardView(activity, null);
        activity.setContentView(card);
        shadowOf(Looper.getMainLooper()).idle();
        // Two entries give two pages, hence the count of 2 asserted below.
        card.showDataUI(Arrays.asList(new DeviceRemainingTime("Pad", "pad", 3_600_000L, 600_000L, "a"),
                new DeviceRemainingTime("Phone", "phone", 3_600_000L, 60_000L, "b")));
        shadowOf(Looper.getMainLooper()).idle();
        VPageIndicator indicator = card.findViewById(R.id.remaining_time_vp_indicator);
        assertEquals(2, indicator.getCount());
        assertEquals(0, indicator.getSelectedPosition());

        ViewPager2 pager = card.findViewById(R.id.remaining_time_vp);
        // Passing false skips the smooth scroll, so the page changes at once and a single idle is
        // enough before the selection is read.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, indicator.getSelectedPosition());
    }
}
