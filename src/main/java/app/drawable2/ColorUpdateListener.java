/*
 * Per-frame update listener that casts the animator's current value to an Integer colour, sets it
 * on the owner's rounded drawable and reapplies the drawable.
 */
package app.drawable2;

import android.animation.ValueAnimator;

public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final ClickAnimDrawable owner;

  public ColorUpdateListener(ClickAnimDrawable drawable) {
    owner = drawable;
  }

  @Override // android.animation.ValueAnimator$AnimatorUpdateListener
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    owner.roundedDrawable.setColor((Integer) valueAnimator.getAnimatedValue());
    owner.applyRoundedDrawable(owner.roundedDrawable);
  }
}
