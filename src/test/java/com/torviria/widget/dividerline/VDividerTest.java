/*
 * Measures VDivider in exact 200 × 100 specs to check that dividerHeight sets its thickness. The
 * default horizontal line takes the full 200 px width and is 3 px tall. With android:orientation
 * set to vertical, the divider becomes 3 px wide and the full 100 px tall.
 */
package com.torviria.widget.dividerline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VDividerTest {

    /**
     * An EXACTLY spec offers the view exactly size px along that axis, so any other measured size
     * comes from the view itself.
     */
    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void theLineIsAsThickAsItsAttributeAcrossItsOrientation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet horizontal = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dividerHeight, "3px").build();
        VDivider line = new VDivider(activity, horizontal);
        line.measure(exactly(200), exactly(100));
        assertEquals(200, line.getMeasuredWidth());
        assertEquals(3, line.getMeasuredHeight());

        AttributeSet vertical = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dividerHeight, "3px")
                .addAttribute(android.R.attr.orientation, "vertical").build();
        VDivider column = new VDivider(activity, vertical);
        column.measure(exactly(200), exactly(100));
        assertEquals(3, column.getMeasuredWidth());
        assertEquals(100, column.getMeasuredHeight());
    }
}
