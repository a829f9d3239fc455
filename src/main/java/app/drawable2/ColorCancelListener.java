/*
 * Reacts only to cancellation of a colour animation: it clears the owner's rounded drawable to
 * colour 0 and reapplies it. End, repeat and start do nothing.
 */
package app.drawable2;

import android.animation.Animator;

import com.torviria.core.utils.VRoundedCornerDrawable;

public final class ColorCancelListener implements Animator.AnimatorListener {
  public final ClickAnimDrawable owner;

  public ColorCancelListener(ClickAnimDrawable drawable) {
    owner = drawable;
  }

  @Override // android.animation.Animator$AnimatorListener
  public final void onAnimationCancel(Animator animator) {
    VRoundedCornerDrawable drawable = owner.roundedDrawable;
    // The owner may have no rounded drawable, and then cancellation has nothing to reset.
    if (drawable != null) {
      drawable.setColor(0);
      owner.applyRoundedDrawable(owner.roundedDrawable);
    }
  }

  @Override // android.animation.Animator$AnimatorListener
  public final void onAnimationEnd(Animator animator) {
  }

  @Override // android.animation.Animator$AnimatorListener
  public final void onAnimationRepeat(Animator animator) {
  }

  @Override // android.animation.Animator$AnimatorListener
  public final void onAnimationStart(Animator animator) {
  }
}
