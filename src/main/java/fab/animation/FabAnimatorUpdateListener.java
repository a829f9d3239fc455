/*
 * Applies each press-animation frame to one button. It scales the button about its centre, then
 * passes the same frame to FabAnimator for the color and shadow steps in light mode, and redraws.
 */
package fab.animation;

import android.animation.ValueAnimator;

import com.torviria.widget.button.fab.VFabButton;

public final class FabAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FabAnimator fabAnimator;

    public final VFabButton fabButton;

    public FabAnimatorUpdateListener(FabAnimator animation, VFabButton vFabButton) {
        this.fabAnimator = animation;
        this.fabButton = vFabButton;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        VFabButton vFabButton = this.fabButton;
        // The pivot is reset every frame so the scale stays centred even if the size changed. The
        // shift halves the size, e.g. width 135 gives 67.
        vFabButton.setPivotX(vFabButton.getWidth() >> 1);
        vFabButton.setPivotY(vFabButton.getHeight() >> 1);
        float scaleX = (float) animator.getAnimatedValue("scaleX");
        float scaleY = (float) animator.getAnimatedValue("scaleY");
        vFabButton.setScaleX(scaleX);
        vFabButton.setScaleY(scaleY);


        this.fabAnimator.applyColorFrame(vFabButton, animator, false);
        FabAnimator.applyShadowFrame(vFabButton, animator, scaleX);
        vFabButton.invalidate();
    }
}
