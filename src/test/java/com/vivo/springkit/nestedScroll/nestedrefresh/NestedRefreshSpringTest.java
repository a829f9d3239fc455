/*
 * Drives the guard page's nested-scroll refresh layout in Robolectric, with no real touch input.
 * Each test inflates fragment_guard into a bare activity and lays the decor view out at 1080 x
 * 2000. It then feeds the NestedScrollView the nested-scroll calls a finger drag would make, where
 * a negative unconsumed dy is a pull down past the content's top. After stopNestedScroll, a loop
 * moves the main looper 16 ms per frame and calls the layout's computeScroll by hand, so the
 * release animation steps as if frames were drawn.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.vivo.familycare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NestedRefreshSpringTest {

    @Test
    public void theGuardPagesContentStretchesPastItsTopAndSpringsBackOnRelease() {
        // A plain Activity is enough as the host: the layout under test comes only from the
        // inflated fragment_guard resource.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.fragment_guard);
        NestedScrollRefreshLoadMoreLayout layout = activity.findViewById(R.id.guard_fragment_layout);
        NestedScrollView content = activity.findViewById(R.id.guard_page_scroll_view);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out by hand gives every view a real size; without it the content
        // would be zero-sized and the pull distances below would mean nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);

        // A true result means a nested-scrolling parent accepted the vertical touch scroll. The
        // dispatchNestedScroll calls below only reach that parent after this.
        assertTrue(content.startNestedScroll(View.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        // Five unconsumed dy of -40 make 200 px of pull. The check that the translation stays
        // under 200 shows the layout damps the drag instead of following the finger one for one.
        for (int i = 0; i < 5; i++) content.dispatchNestedScroll(0, 0, 0, -40, null, ViewCompat.TYPE_TOUCH);
        float pulled = content.getTranslationY();
        assertTrue("pulled " + pulled, pulled > 0f && pulled < 200f);

        // Ending the touch scroll is what lets the content spring back; before it the translation
        // stays where the pull left it.
        content.stopNestedScroll(ViewCompat.TYPE_TOUCH);
        // At most 300 frames, about 4.8 s of 16 ms steps, so a spring that never settles fails the
        // assertion below instead of hanging the test.
        for (int frame = 0; frame < 300 && content.getTranslationY() != 0f; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // Nothing draws in this test, so computeScroll is called by hand each frame to move
            // the running animation forward.
            layout.computeScroll();
        }
        // A delta of 0 asks for an exact zero: the spring must end exactly at rest, not merely
        // close to it.
        assertEquals(0f, content.getTranslationY(), 0f);
    }

    @Test
    public void aPullPastTheHeaderStartsTheRefreshAndTellsTheListenerOnRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.fragment_guard);
        NestedScrollRefreshLoadMoreLayout layout = activity.findViewById(R.id.guard_fragment_layout);
        NestedScrollView content = activity.findViewById(R.id.guard_page_scroll_view);
        // As the available time page does: a header of its own, refresh on, a listener.
        View header = new View(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(header, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 120));
        // The header is first put into the activity's content frame with a 120 px height, so the
        // measure pass sizes it. Only then is it handed to the layout as its refresh header.
        layout.setRefreshHeader(header);
        layout.setRefreshEnabled(true);
        AtomicInteger refreshes = new AtomicInteger();
        // The AtomicInteger counts listener calls through a method reference, so the test can
        // check how many times the refresh was announced.
        layout.setOnRefreshListener(refreshes::incrementAndGet);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);

        assertTrue(content.startNestedScroll(View.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        // Twenty steps of -60 make 1200 px of pull, far more than the 120 px header, so the
        // release comes well past whatever threshold the header sets.
        for (int i = 0; i < 20; i++) content.dispatchNestedScroll(0, 0, 0, -60, null, ViewCompat.TYPE_TOUCH);
        content.stopNestedScroll(ViewCompat.TYPE_TOUCH);
        // A fixed 60 frames (about 1 s) rather than waiting for rest, since a refreshing layout
        // holds its header open instead of returning to zero.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
        assertEquals("status_refreshing", layout.getCurrentStatus());
        // Exactly one call: stepping more frames after the release must not announce the refresh
        // again.
        assertEquals(1, refreshes.get());
    }
}
