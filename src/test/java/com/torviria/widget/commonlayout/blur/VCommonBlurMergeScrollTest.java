/*
 * Checks that computeScrollOffset reports an offset of 0 for a VCommonBlurMergeScroll wired to a
 * list blur handler and a ListView with no adapter and no rows.
 */
package com.torviria.widget.commonlayout.blur;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.blur.ListBlurHandler;

@RunWith(RobolectricTestRunner.class)
public class VCommonBlurMergeScrollTest {
    @Test
    public void anEmptyListHasScrolledNothing() {
        // The fields are set directly, with no measure or layout pass, so the list has nothing to
        // offset from.
        VCommonBlurMergeScroll<View, ListView> scroll = new VCommonBlurMergeScroll<>();
        scroll.blurHandler = new ListBlurHandler();
        scroll.scrollView = new ListView(RuntimeEnvironment.getApplication());

        assertEquals(0, VCommonBlurMergeScroll.computeScrollOffset(scroll, true));
    }
}
