package app.list.anim;

import android.animation.ValueAnimator;

/**
 * Animates a card's corner radii for a single item.
 */
public final class AlwaysAllowSlideValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final int showType;
    public final CardClickDrawable target;

    public AlwaysAllowSlideValueListener(int showType, CardClickDrawable cardClickDrawable) {
        this.showType = showType;
        this.target = cardClickDrawable;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CardClickDrawable cardClickDrawable = this.target;
        int type = this.showType;
        // Type 2 animates the first radius only, type 3 the second only, and type 1 both together.
        // Other types do nothing.
        if (type == 2) {
            cardClickDrawable.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
        } else if (type == 3) {
            cardClickDrawable.setRadii(0, ((Integer) valueAnimator.getAnimatedValue()).intValue());
        } else if (type == 1) {
            cardClickDrawable.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), ((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
}
