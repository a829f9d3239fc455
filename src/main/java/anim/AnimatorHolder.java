package anim;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

/** Springs a sheet's vertical offset (its translation Y) back to 0: the sheet rising into place. */
public class AnimatorHolder extends SheetAnimator {
    public AnimatorHolder(View sheet) {
        super(new SpringAnimation(sheet, DynamicAnimation.TRANSLATION_Y, 0f));
    }
}
