package tabs.listeners;

import android.graphics.Rect;

import com.torviria.widget.tabs.VTabLayout;

/**
 * The state of the segment indicator of a segment tab strip while a touch animates it: the tab it
 * stands under, its full size and the bounds handed to the strip each frame. Written from what
 * SegmentIndicatorAnimatorListener and SegmentIndicatorStateListener read.
 */
public final class SegmentTouchHelper {

    public final VTabLayout view;
    public final Rect bounds = new Rect();
    public float tabWidth;
    public int indicatorWidth;
    public int indicatorHeight;
    public int position;
    /** Right-to-left strips count the slots from the end. */
    public boolean reversed;
    /** The animated value is the indicator's scale; otherwise it grows from 0.95 with the fraction. */
    public boolean useAnimatedValue;

    public SegmentTouchHelper(VTabLayout view) {
        this.view = view;
    }

    /** The animation stopped: the tab under the indicator is back at full size. */
    public static void finishAnimation(SegmentTouchHelper helper) {
        helper.view.updateSegmentAnimation(1F, helper.position);
    }
}
