/*
 * Drawable base shared by the ambient light and border highlight variants. Every builder and
 * controller method here returns null and does nothing, so effects come only from subclasses that
 * override them; EffectDrawable.create falls back to this class for unknown modes. Drawing,
 * opacity and bounds go to an optional delegate drawable. runWithView lets subclasses act on the
 * host view through a weak reference.
 */
package app.ambient.effect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.util.DeviceUtils;
import app.util2.AppUtils;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public class BaseEffectDrawable extends Drawable implements EffectBuilder {

    /**
     * Weak reference to the host view. EffectDrawable.create sets it for modes 0 and 1 but not for
     * the fallback, and while it is null runWithView drops every action.
     */
    public WeakReference<View> viewRef;
    /**
     * Optional drawable that does the actual drawing. While it is null, draw paints nothing and
     * bounds changes are not passed on.
     */
    public app.canvas.effect.EffectDrawable delegate;


    @Override
    public AmbientLightDrawable getBlur(float amount, int animDuration) {
        return null;
    }

    @Override
    public AmbientLightDrawable getLayer(int effectType) {
        return null;
    }

    @Override
    public AmbientLightDrawable getBorder(int mode) {
        return null;
    }

    @Override
    public AmbientLightDrawable getPalette(int numTerms, int[] sampledColors, float[] sampledValues, float[] coefficients) {
        return null;
    }

    @Override
    public AmbientLightDrawable getMask(int effectType) {
        return null;
    }

    @Override
    public AmbientLightDrawable getOutline() {
        return null;
    }

    @Override
    public AmbientLightDrawable getGradient(int effectType, float effectWidth, float effectHeight, float width, float height) {
        return null;
    }

    @Override
    public AmbientLightDrawable getShadow() {
        return null;
    }

    @Override
    public AmbientLightDrawable getMatrix(int effectType, float width, float height, float offsetX, float offsetY, float roundX, float roundY, float centerX, float centerY) {
        return null;
    }

    public final void runWithView(Consumer<View> action) {
        // A missing reference or disabled system effects drops the action and logs an info line. A
        // view that has already been collected drops the action silently.
        if (this.viewRef == null || !DeviceUtils.getInstance().isSystemEffectEnabled()) {
            AppUtils.logInfo("BaseEffectDrawable", "ifViewNotNUll: mViewRef is null");
            return;
        }
        View view = this.viewRef.get();
        if (view != null) {
            action.accept(view);
        }
    }

    /**
     * Like the builder methods above, the controller methods are inert here and return null, so
     * chaining on their result needs a subclass that overrides them.
     */
    @Override
    public BorderHighLightController hide() {
        return null;
    }

    @Override
    public BorderHighLightController show() {
        return null;
    }

    @Override
    public BorderHighLightController enable() {
        return null;
    }

    @Override
    public BorderHighLightController setColors(float[] colorPositions, int[] colors) {
        return null;
    }

    @Override
    public BorderHighLightController setStrokeWidth(float width) {
        return null;
    }

    @Override
    public BorderHighLightController setSize(int width, int height) {
        return null;
    }

    @Override
    public BorderHighLightController attachToView() {
        return null;
    }


    @Override
    public BorderHighLightController setOffset(float offsetX, float offsetY) {
        return null;
    }

    @Override
    public BorderHighLightController setInset() {
        return null;
    }
    @Override
    public final void draw(Canvas canvas) {

        app.canvas.effect.EffectDrawable effectDrawable = this.delegate;
        if (effectDrawable != null) {
            effectDrawable.draw(canvas);
        }
    }

    /**
     * Reports translucent when a delegate exists and 0 otherwise.
     */
    @Override
    public final int getOpacity() {
        app.canvas.effect.EffectDrawable effectDrawable = this.delegate;
        if (effectDrawable != null) {
            return PixelFormat.TRANSLUCENT;
        }
        return 0;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha is not forwarded to the wrapped effect drawable.
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // The color filter is not forwarded to the wrapped effect drawable.
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Passes the same rect on to the delegate so both cover one area; with no delegate, only
        // the base call runs.
        Drawable drawable = this.delegate;
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }


}
