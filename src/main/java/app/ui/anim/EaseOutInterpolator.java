/*
 * Ease-out curve 1 − (1 − f)^4.5 with a fast start and slow finish; f = 0.5 gives about 0.956.
 */
package app.ui.anim;

import android.view.animation.Interpolator;

public final class EaseOutInterpolator
  implements Interpolator
{

    public EaseOutInterpolator()
    {
    }

    @Override
    public final float getInterpolation(float f)
    {
        return (1.0F - (float)Math.pow(1.0F - f, 4.5D)) * 1.0F;
    }
}
