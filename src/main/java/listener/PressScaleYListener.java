package listener;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

/** Keeps the press scale down, so the release starts from it. */
public final class PressScaleYListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public PressScaleYListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.startScaleY = (float) animation.getAnimatedValue();
    }
}
