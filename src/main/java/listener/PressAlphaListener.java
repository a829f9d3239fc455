package listener;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

/** Keeps the press alpha, so the release starts from it. */
public final class PressAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public PressAlphaListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.startAlpha = (float) animation.getAnimatedValue();
    }
}
