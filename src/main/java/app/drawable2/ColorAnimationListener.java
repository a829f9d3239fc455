/*
 * Feeds each animation frame's integer colour into the owner's rounded drawable, then hands that
 * drawable back to the owner so the new colour is applied.
 */
package app.drawable2;

import android.animation.ValueAnimator;

public final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  public final ClickAnimDrawable owner;

  public ColorAnimationListener(ClickAnimDrawable drawable) {
    owner = drawable;
  }

  @Override // android.animation.ValueAnimator$AnimatorUpdateListener
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    owner.roundedDrawable.setColor((Integer) valueAnimator.getAnimatedValue());
    owner.applyRoundedDrawable(owner.roundedDrawable);
  }
}
