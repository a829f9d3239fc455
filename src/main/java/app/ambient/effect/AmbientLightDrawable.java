/*
 * Ambient light variant of the base effect drawable. Each builder method wraps its arguments in a
 * small Consumer, runs it against the effect held through a weak reference, and returns this so
 * calls can chain. The effect reference is filled by the attach step that getOutline runs against
 * the host view; until then every effect call is skipped.
 */
package app.ambient.effect;

import app.util.DeviceUtils;
import app.util2.AppUtils;
import app.visual.AmbientLightUtils;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class AmbientLightDrawable extends BaseEffectDrawable {

    public static final int DEFAULT_ID = 0;
    /**
     * Weak, so the drawable does not keep the effect alive by itself; it is null until the attach
     * step run by getOutline creates an effect.
     */
    public WeakReference<AmbientLightEffect> effectRef;


    @Override
    public final AmbientLightDrawable getBlur(float radius, int effectId) {

        this.runWithEffect(new RadiusConsumer(effectId, radius));
        return this;
    }

    @Override
    public final AmbientLightDrawable getLayer(int layer) {
        this.runWithEffect(new SetModeConsumer(layer));
        return this;
    }

    @Override
    public final AmbientLightDrawable getBorder(int effectId) {

        // Hides the effect with this id. When its hide animation ends and the effect is still
        // running, the listener clears the vibrancy effect from this drawable's view.
        this.runWithEffect(new AnimationListenerConsumer(this, effectId));

        return this;
    }


    @Override
    public final AmbientLightDrawable getPalette(int effectId, int[] animationDurations, float[] styles, float[] shapeSizes) {

        this.runWithEffect(new ShapeArrayConsumer(effectId, animationDurations, styles, shapeSizes, 0));

        return this;
    }


    @Override
    public final AmbientLightDrawable getGradient(int effectId, float width, float height, float x, float y) {

        this.runWithEffect(new UpdateSizePositionConsumer(effectId, width, height, x, y));

        return this;
    }



    @Override
    public final AmbientLightDrawable getShadow() {
        if (AmbientLightUtils.isVibrancySupported()) {
            this.runWithEffect(new FlagConsumer());
        }
        return this;
    }


    @Override
    public final AmbientLightDrawable getMask(int effectId) {

        this.runWithEffect(new EffectDispatchConsumer(effectId, 0, this));


        return this;
    }


    @Override
    public final AmbientLightDrawable getOutline() {


        // Runs against the view, not the effect, because this step creates the effect and fills
        // effectRef; once effectRef is set, later calls change nothing.
        this.runWithView(new EffectAttachConsumer(0, this));
        return this;
    }



    @Override
    public final AmbientLightDrawable getMatrix(int effectId, float viewWidth, float viewHeight, float strokeWidth, float effectPercentage, float width, float height, float widthOffset, float heightOffset) {

        this.runWithEffect(new RoundRectEffectConsumer(effectId, viewWidth, viewHeight, strokeWidth, effectPercentage, width, height, widthOffset, heightOffset));

        return this;
    }

    public final void runWithEffect(Consumer<AmbientLightEffect> action) {
        // With no reference or with system effects disabled, the action is dropped and an info
        // line is logged. A reference whose effect has already been collected also drops the
        // action, but silently.
        if (this.effectRef == null || !DeviceUtils.getInstance().isSystemEffectEnabled()) {
            AppUtils.logInfo("AmbientLightDrawable", "ifAmbientLightEffectNotNUll: mMultipleAmbientEffectRef is null");
            return;
        }
        AmbientLightEffect ambientLightEffect = this.effectRef.get();
        if (ambientLightEffect != null) {
            action.accept(ambientLightEffect);
        }
    }
}
