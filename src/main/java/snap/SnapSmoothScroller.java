/*
 * Turns a snap scroll into a spring-driven one. Once the target view is laid out, it measures the
 * distance to the snap position and starts the helper's rebound spring with that distance and the
 * last fling velocity on the scrolling axis. It then plays the spring's interpolator over the
 * spring's span as the scroll.
 */
package snap;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.springkit.snap.FlingSnapHelper;

/**
 * Scrolls a fling to the snap position of its target view along the helper's rebound spring.
 */
public final class SnapSmoothScroller extends LinearSmoothScroller {
    private final FlingSnapHelper helper;
    private final RecyclerView.LayoutManager layoutManager;

    public SnapSmoothScroller(FlingSnapHelper helper, Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        this.helper = helper;
        this.layoutManager = layoutManager;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // The result is an {x, y} offset, and only the axis the layout manager scrolls feeds the
        // spring.
        int[] distance = helper.calculateDistanceToFinalSnap(layoutManager, targetView);
        boolean horizontal = layoutManager.canScrollHorizontally();
        int along = horizontal ? distance[0] : distance[1];
        FlingSnapHelper.startRebound(helper, along, horizontal ? helper.lastVelocityX : helper.lastVelocityY);
        // The span is cut to whole milliseconds. A span under 1 ms leaves the action as it was.
        int duration = (int) helper.reboundInterpolator.span;
        if (duration > 0) {
            action.update(distance[0], distance[1], duration, helper.reboundInterpolator);
        }
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // This gives 100 ms per inch of travel. For example, at 480 dpi it is about 0.21 ms a
        // pixel.
        return 100.0f / displayMetrics.densityDpi;
    }
}
