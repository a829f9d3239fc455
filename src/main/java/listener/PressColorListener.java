package listener;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

/** Keeps the press colour as it animates and paints the layout's background with it, so the release starts from there. */
public final class PressColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public PressColorListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.startColor = (int) animation.getAnimatedValue();
        layout.setBackgroundColor(layout.startColor);
    }
}
