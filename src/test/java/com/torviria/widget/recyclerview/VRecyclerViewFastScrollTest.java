/*
 * Checks VRecyclerView's fast scroller on 50 empty 100 px rows, 5000 px in all, inside a 360 × 500
 * px window at mdpi so dp equals px. The thumb is expected to start at the top, be sized by the
 * visible share of the content, reach the bottom of the track at the end of the list, and sit near
 * the right edge. Disabling the scroller is expected to drop it.
 */
package com.torviria.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import scrollbar.helpers.FastScroller;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class VRecyclerViewFastScrollTest {

    private static VRecyclerView list(Activity activity) {
        VRecyclerView list = new VRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Every row is a plain 100 px view and binding does nothing, so the content height is
        // exactly 50 × 100 px.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(360, 500));
        activity.setContentView(root);
        return list;
    }

    @Test
    public void theScrollBarThumbTravelsTheTrackAsTheListScrolls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VRecyclerView list = list(activity);
        // Enabled before measure and layout, so the scroller is laid out together with the list.
        list.setVFastScrollerEnable(true);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 500);
        FastScroller scroller = list.getVFastScroller();
        assertNotNull(scroller);

        // A 1 px scroll gives the scroller a scroll to position the thumb from, while the thumb
        // still sits at the top.
        list.scrollBy(0, 1);
        View thumb = scroller.thumbView;
        assertEquals(0, thumb.getTop());
        // 500 of 5000 px show: the thumb is a tenth of the track, at least 40 px.
        assertEquals(50, thumb.getHeight());

        // 10000 px is more than the 4500 px the list can scroll, so the list stops at its end and
        // the thumb's bottom should meet the 500 px track end.
        list.scrollBy(0, 10000);
        assertEquals(500, thumb.getBottom());
        // A left edge past 300 of the 360 px width puts the thumb at the right side.
        assertTrue(thumb.getLeft() > 300);

        list.setVFastScrollerEnable(false);
        assertNull(list.getVFastScroller());
    }
}
