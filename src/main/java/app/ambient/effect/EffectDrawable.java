/*
 * Drawable facade that picks an implementation by mode and forwards drawing, opacity, alpha, color
 * filter, bounds and a few setup calls to it. Mode 0 gives the ambient light variant and mode 1
 * the border highlight controller, both holding the view weakly. Any other mode gives the inert
 * base, whose setup methods do nothing.
 */
package app.ambient.effect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public final class EffectDrawable extends Drawable {
    public BaseEffectDrawable delegate;

    // mode: 1 是环绕光渐变，0是环境光
    public static EffectDrawable create(int mode, View view) {
        EffectDrawable effectDrawable = new EffectDrawable();
        BaseEffectDrawable baseEffectDrawable;
        if (mode == 0) {
            baseEffectDrawable = new AmbientLightDrawable();
            baseEffectDrawable.viewRef = new WeakReference<>(view);
        } else if (mode == 1) {
            baseEffectDrawable = new BorderHighLightController();
            baseEffectDrawable.viewRef = new WeakReference<>(view);
        } else {
            // The fallback has no view reference, so view-based actions are dropped. It also has
            // no delegate drawable, so it draws nothing.
            baseEffectDrawable = new BaseEffectDrawable();
        }
        effectDrawable.delegate = baseEffectDrawable;
        return effectDrawable;
    }

    /**
     * The forwarding methods assume delegate is set, as create does. An instance built with the
     * plain constructor has a null delegate, so these calls throw NullPointerException.
     */
    public final void setPoints(float[] colorPositions, int[] colors) {
        BaseEffectDrawable baseEffectDrawable = this.delegate;
        baseEffectDrawable.setColors(colorPositions, colors);
    }

    public final void setSize(float strokeWidth, float effectPercentage) {
        BaseEffectDrawable baseEffectDrawable = this.delegate;
        // The two floats go to setOffset, not to a size setter; setPair is the call that reaches
        // setSize.
        baseEffectDrawable.setOffset(strokeWidth, effectPercentage);
    }

    public final void setPair(int width, int height) {
        BaseEffectDrawable baseEffectDrawable = this.delegate;
        baseEffectDrawable.setSize(width, height);
    }

    @Override
    public final void draw(Canvas canvas) {
        BaseEffectDrawable baseEffectDrawable = this.delegate;
        baseEffectDrawable.draw(canvas);
    }

    @Override
    public final int getOpacity() {
        return this.delegate.getOpacity();
    }

    @Override
    public final void setAlpha(int alpha) {
        BaseEffectDrawable baseEffectDrawable = this.delegate;
        baseEffectDrawable.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        BaseEffectDrawable baseEffectDrawable = this.delegate;
        baseEffectDrawable.setColorFilter(colorFilter);
    }

    public final void addEffect(int effectType, float width, float height, float strokeWidth, float effectPercentage) {
        BaseEffectDrawable baseEffectDrawable = this.delegate;
        // Goes to getGradient, which on the ambient variant updates the size and position of the
        // node with this id; the returned drawable is discarded.
        baseEffectDrawable.getGradient(effectType, width, height, strokeWidth, effectPercentage);
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        BaseEffectDrawable baseEffectDrawable = this.delegate;
        baseEffectDrawable.onBoundsChange(bounds);
    }
}
