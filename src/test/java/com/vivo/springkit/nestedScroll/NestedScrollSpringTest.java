/*
 * Exercises the spring over-scroll of NestedScrollLayout and NestedScrollLayout3 inside activities
 * built by Robolectric, and a toolbar divider that follows the scroll. Instead of touch events,
 * the tests feed nested-scroll calls straight to the scrolling child and read the translation the
 * parent layout gives it. After a release, the spring is stepped by idling the main looper 16 ms
 * and calling computeScroll(). This repeats until the translation is back at zero, capped at 300
 * frames (4.8 s of looper time).
 */
package com.vivo.springkit.nestedScroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.vivo.familycare.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.usage_stats.view.TimeManagerDetailActivity;
import com.vivo.mine.ui.activity.AboutKidsCareActivity;
import com.vivo.usage_stats.view.UsageTimeRuleExplainActivity;

import com.evmerel.account.base.passport.AccountSignIn;
import org.junit.After;
import org.junit.Test;

import stubs.backend.BackendServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollSpringTest {

    /**
     * Runs whatever is still queued after every test; one test starts the stub backend.
     */
    @After
    public void drain() {
        AccountSignIn.drain();
    }

    @Test
    public void pullingAPagePastItsTopStretchesWithResistanceAndSpringsBackOnRelease() {
        AboutKidsCareActivity about = Robolectric.buildActivity(AboutKidsCareActivity.class).setup().get();
        NestedScrollLayout layout = about.findViewById(R.id.mAboutScrollLayout);
        NestedScrollView content = about.findViewById(R.id.mAboutScrollView);

        // The scroll must be accepted here, or the parent never sees the later over-scroll.
        assertTrue(content.startNestedScroll(View.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        // A dyUnconsumed of -40 reports 40 px pulled past the top, which the parent turns into a
        // downward translation.
        content.dispatchNestedScroll(0, 0, 0, -40, null, ViewCompat.TYPE_TOUCH);
        // The first 40 px move the content by exactly 40, so there is no resistance yet.
        assertEquals(40f, content.getTranslationY(), 0f);
        for (int i = 0; i < 4; i++) content.dispatchNestedScroll(0, 0, 0, -40, null, ViewCompat.TYPE_TOUCH);
        float pulled = content.getTranslationY();
        // Five pulls of 40 would reach 200 px without resistance. A total above 40 and below 200
        // shows the later pulls moved it by less.
        assertTrue("pulled " + pulled, pulled > 40f && pulled < 200f);

        content.stopNestedScroll(ViewCompat.TYPE_TOUCH);
        // Each frame advances 16 ms of looper time; the 300-frame cap stops a spring that never
        // settles from hanging the test.
        for (int frame = 0; frame < 300 && content.getTranslationY() != 0f; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
        assertEquals(0f, content.getTranslationY(), 0f);
    }

    @Test
    public void aTitleDividerShowsOnceThePageScrollsUnderItAndFadesBackAtTheTop() {
        UsageTimeRuleExplainActivity rule = Robolectric.buildActivity(UsageTimeRuleExplainActivity.class).setup().get();
        NestedScrollView content = rule.findViewById(R.id.mUsageTimeRuleScrollView);
        View divider = ((VToolbar) rule.findViewById(R.id.mUsageTimeRuleBack)).getTitleDivider();
        // A 3000 px child in an 800 px high window gives the page room to scroll.
        content.getChildAt(0).setMinimumHeight(3000);
        View root = rule.getWindow().getDecorView();
        // Measured and laid out at exactly 1080 by 800 so that scrollTo() has a real scroll range.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 800);
        assertEquals(0f, divider.getAlpha(), 0f);

        content.scrollTo(0, 600);
        // At 600 px down, the divider is fully opaque.
        assertEquals(1f, divider.getAlpha(), 0f);
        content.scrollTo(0, 0);
        assertEquals(0f, divider.getAlpha(), 0f);
    }

    @Test
    public void aFlingAgainstThePagesTopBouncesPastItAndSpringsBack() {
        AboutKidsCareActivity about = Robolectric.buildActivity(AboutKidsCareActivity.class).setup().get();
        NestedScrollLayout layout = about.findViewById(R.id.mAboutScrollLayout);
        NestedScrollView content = about.findViewById(R.id.mAboutScrollView);

        assertTrue(content.startNestedScroll(View.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        // A velocity of -4000 is a fling toward the top of a page already at its top.
        layout.onNestedPreFling(content, 0f, -4000f);
        float furthest = 0f;
        for (int frame = 0; frame < 300; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
            furthest = Math.max(furthest, content.getTranslationY());
            // Stops once the content has moved past the top and come back to zero, so the
            // assertions see the finished bounce.
            if (furthest > 0f && content.getTranslationY() == 0f) break;
        }
        assertTrue("bounced " + furthest, furthest > 0f);
        assertEquals(0f, content.getTranslationY(), 0f);
    }

    @Test
    public void theUsageDetailsPagesStretchPastTheFirstPageAndSpringBack() throws Exception {
        BackendServer.start();
        TimeManagerDetailActivity detail = Robolectric.buildActivity(TimeManagerDetailActivity.class).setup().get();
        NestedScrollLayout3 layout = detail.findViewById(R.id.mScrollLayout);
        ViewPager2 pager = detail.findViewById(R.id.time_manager_view_pager);
        // ViewPager2's first child is its own RecyclerView, which starts the horizontal nested
        // scroll.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);

        assertTrue(pages.startNestedScroll(View.SCROLL_AXIS_HORIZONTAL, ViewCompat.TYPE_TOUCH));
        // Three pulls of -40 in dxUnconsumed would reach 120 px without resistance; the int[2]
        // passed in receives what the parent consumes.
        for (int i = 0; i < 3; i++) pages.dispatchNestedScroll(0, 0, -40, 0, null, ViewCompat.TYPE_TOUCH, new int[2]);
        float pulled = pager.getTranslationX();
        assertTrue("pulled " + pulled, pulled > 0f && pulled < 120f);

        pages.stopNestedScroll(ViewCompat.TYPE_TOUCH);
        for (int frame = 0; frame < 300 && pager.getTranslationX() != 0f; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
        assertEquals(0f, pager.getTranslationX(), 0f);
    }
}
