/*
 * Clears the owner's rounded drawable to colour 0 and reapplies it whether the animation is
 * cancelled or runs to its end, so the drawable never keeps the last animated colour. Repeat and
 * start are ignored.
 */
package app.drawable2;

import android.animation.Animator;

import com.torviria.core.utils.VRoundedCornerDrawable;

public final class ColorResetListener implements Animator.AnimatorListener {
  public final ClickAnimDrawable owner;

  public ColorResetListener(ClickAnimDrawable drawable) {
    owner = drawable;
  }

  @Override // android.animation.Animator$AnimatorListener
  public final void onAnimationCancel(Animator animator) {
    VRoundedCornerDrawable drawable = owner.roundedDrawable;
    if (drawable != null) {
      drawable.setColor(0);
      owner.applyRoundedDrawable(owner.roundedDrawable);
    }
  }

  @Override // android.animation.Animator$AnimatorListener
  public final void onAnimationEnd(Animator animator) {
    VRoundedCornerDrawable drawable = owner.roundedDrawable;
    // Same reset as on cancel; a missing drawable is skipped rather than reset.
    if (drawable != null) {
      drawable.setColor(0);
      owner.applyRoundedDrawable(owner.roundedDrawable);
    }
  }

  @Override // android.animation.Animator$AnimatorListener
  public final void onAnimationRepeat(Animator animator) {
  }

  @Override // android.animation.Animator$AnimatorListener
  public final void onAnimationStart(Animator animator) {
  }
}
