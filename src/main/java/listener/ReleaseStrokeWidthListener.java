/*
 * Each frame of the release animator writes its float value into the same currentStrokeWidth field
 * that the press listener sets. It then invalidates the layout so the next draw shows that width.
 */
package listener;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

/** Widens the drawn stroke back as the release animates. */
public final class ReleaseStrokeWidthListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public ReleaseStrokeWidthListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.currentStrokeWidth = (float) animation.getAnimatedValue();
        layout.invalidate();
    }
}
