package collapsing;

import android.view.View;

/**
 * A view that follows a collapsing bar: it is told before the collapse animation starts, follows
 * each step (progress from 0 expanded to 1 collapsed, and the bar's height offset), and reports
 * its CollapsingItem for the step.
 */
public interface CollapsingListener {
    void collapsingPrepare(View animView);

    void collapsingOthers(float collapsingProgress, int heightOffset);

    CollapsingItem getCollapsingItem(float collapsingProgress, int heightOffset);
}
