package listener;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

/** Keeps the press scale across, so the release starts from it. */
public final class PressScaleXListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public PressScaleXListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.startScaleX = (float) animation.getAnimatedValue();
    }
}
