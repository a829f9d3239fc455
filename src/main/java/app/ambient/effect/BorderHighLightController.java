/*
 * Wraps a border highlight effect behind chainable setters. attachToView must run first: its
 * ViewAttachConsumer creates the BorderHighLightEffect, stores it weakly in effectRef and links
 * the effect's callbacks back to this controller. Each other setter packs its arguments into a
 * small Consumer and hands it to applyIfAttached. That method runs the consumer only while an
 * effect exists and the system effect setting is on, and each setter returns this for chaining.
 */
package app.ambient.effect;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import app.util.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class BorderHighLightController extends BaseEffectDrawable {
    public static final int defaultValue = 0;
    /**
     * Null until attachToView has built the effect. Because the reference is weak it can also
     * yield null later, which applyIfAttached treats the same as never attached.
     */
    public WeakReference<BorderHighLightEffect> effectRef;

    public final void applyIfAttached(Consumer<BorderHighLightEffect> action) {
        if (this.effectRef != null && DeviceUtils.getInstance().isSystemEffectEnabled()) {
            BorderHighLightEffect effect = this.effectRef.get();
            if (effect != null) {
                action.accept(effect);
            }
        }
    }

    @Override
    public final BorderHighLightController enable() {
        applyIfAttached(new EnableEffectConsumer());
        return this;
    }

    @Override
    public final BorderHighLightController attachToView() {
        runWithView(new ViewAttachConsumer(0, this));
        return this;
    }

    @Override
    public final BorderHighLightController hide() {
        applyIfAttached(new BorderEffectConsumer(1));
        return this;
    }

    @Override
    public final BorderHighLightController show() {
        applyIfAttached(new ToggleEffectConsumer(0));
        return this;
    }

    @Override
    public final BorderHighLightController setOffset(float dx, float dy) {
        applyIfAttached(new OffsetEffectConsumer(dx, dy));
        return this;
    }

    @Override
    public final BorderHighLightController setSize(int width, int height) {
        applyIfAttached(new SizeEffectConsumer(width, height, 0));
        return this;
    }

    @Override
    public final BorderHighLightController setInset() {
        applyIfAttached(new InsetEffectConsumer(2, 1, 0, 0));
        return this;
    }

    @Override
    public final BorderHighLightController setStrokeWidth(float w) {
        applyIfAttached(new StrokeWidthConsumer(w));
        return this;
    }

    @Override
    public final BorderHighLightController setColors(float[] positions, int[] colors) {
        // The argument order swaps here: colors go into the int slot and positions into the float
        // slot. Both arrays must hold exactly 9 entries, or the call changes nothing.
        applyIfAttached(new MatrixEffectConsumer(0, colors, positions));
        return this;
    }
}
