/*
 * Calls SegmentTouchHelper.finishAnimation whether the animator ends or is cancelled; start and
 * repeat need no action.
 */
package tabs.listeners;

import android.animation.Animator;

public final class SegmentIndicatorStateListener implements Animator.AnimatorListener {

    public final SegmentTouchHelper indicator;

    public SegmentIndicatorStateListener(SegmentTouchHelper segmentTouchHelper) {
        indicator = segmentTouchHelper;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so finishAnimation runs twice here and
        // must tolerate a repeat call.
        SegmentTouchHelper.finishAnimation(indicator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SegmentTouchHelper.finishAnimation(indicator);
    }
}
