/*
 * computeScrollVectorForPosition picks the direction while the target is off-screen. onTargetFound
 * sets the final distance and duration once the target is laid out.
 */
package listhelper;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth-scrolls until the target item's top stands {@code targetOffset} px below the list's top,
 * with the given interpolator; {@code reverse} for a list laid out from its end.
 */
public class TopSmoothScroller extends LinearSmoothScroller {
    public Interpolator interpolator;
    public int targetOffset;
    public boolean reverse;

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        RecyclerView.LayoutManager manager = getLayoutManager();
        if (manager == null || manager.getChildCount() == 0) {
            return null;
        }
        int first = manager.getPosition(manager.getChildAt(0));
        // The direction is -1 when the target precedes the first attached child and 1 otherwise,
        // and reverse flips it. For example, target 2 with first child 5 gives -1, or 1 when
        // reversed.
        int direction = (targetPosition < first) != reverse ? -1 : 1;
        return new PointF(0, direction);
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // The snap shift brings the view's top to the list's start edge, and targetOffset leaves
        // it that far lower. For example, a view top at 300 with offset 40 gives dy -260, a 260 px
        // scroll.
        int dy = calculateDyToMakeVisible(targetView, SNAP_TO_START) + targetOffset;
        int time = calculateTimeForDeceleration(Math.abs(dy));
        if (time > 0) {
            if (interpolator != null) {
                action.update(0, -dy, time, interpolator);
            } else {
                action.update(0, -dy, time, mDecelerateInterpolator);
            }
        }
    }
}
