package listener;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

/** Paints the layout's background with the release colour as it animates back. */
public final class ReleaseColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public ReleaseColorListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.startColor = (int) animation.getAnimatedValue();
        layout.setBackgroundColor(layout.startColor);
    }
}
