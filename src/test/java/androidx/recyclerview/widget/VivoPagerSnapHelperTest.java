/*
 * Tests the pager snap helper under Robolectric. On the bind-error screen's ViewPager2, whose
 * inner RecyclerView has the helper as its fling listener, a short drag followed by a fast fling
 * has to become a ReboundSmoothScroller aimed at page 1 that comes to rest exactly one page width
 * along. A helper that is attached and then detached has to leave the list with no fling listener.
 * AccountSignIn.drain runs after each test.
 */
package androidx.recyclerview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.vivo.familycare.R;
import com.vivo.mine.ui.activity.RelationalBindingErrorActivity;

import scroller.ReboundSmoothScroller;

import com.evmerel.account.base.passport.AccountSignIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VivoPagerSnapHelperTest {

    @After
    public void drain() {
        AccountSignIn.drain();
    }

    @Test
    public void aFastFlingAfterADragSpringsTheBindErrorPagesToTheNextPage() {
        RelationalBindingErrorActivity screen = Robolectric.buildActivity(RelationalBindingErrorActivity.class).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.mBindErrorViewPager);
        // ViewPager2 holds its RecyclerView as child 0; the test needs it there to read the fling
        // listener and the scroll offset.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertTrue(pages.getOnFlingListener() instanceof VivoPagerSnapHelper);

        // The 60 px drag leaves page 0 first, so the fling starts between pages; fling returning
        // true shows the list took it.
        pages.scrollBy(60, 0);
        assertTrue(pages.fling(9000, 0));
        // The helper takes the fling: a spring scroll straight to the next page, not a free fling.
        RecyclerView.SmoothScroller spring = pages.getLayoutManager().mSmoothScroller;
        assertTrue(spring instanceof ReboundSmoothScroller);
        assertEquals(1, spring.getTargetPosition());
        // Two seconds of looper time let the spring finish; the offset then equals exactly one
        // list width, so the page sits on 1 with no overshoot left.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(pages.getWidth(), pages.computeHorizontalScrollOffset());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aDetachedHelperLeavesNoFlingListenerOnItsList() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication(), RecyclerView.HORIZONTAL, false));
        VivoPagerSnapHelper helper = new VivoPagerSnapHelper();
        helper.attachToRecyclerView(list);
        // Attaching null detaches the helper, and the list must drop it as its fling listener.
        helper.attachToRecyclerView(null);
        assertNull(list.getOnFlingListener());
    }
}
