/*
 * Drives the press feedback of a floating action button. One ValueAnimator carries scale, color
 * and shadow channels under string names, and each frame is split three ways: the update listener
 * applies the scale, applyColorFrame writes into the shared ShaderParams singleton, and
 * applyShadowFrame pushes ambient-light settings to the button's light controller.
 * startPressAnimation must run before any frame arrives, because it builds the animator lazily.
 * The names set there must match the names read by the frame methods, or getAnimatedValue returns
 * null and the float unboxing casts throw.
 */
package fab.animation;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.button.fab.VFabButton;

import java.util.ArrayList;
import java.util.Arrays;

import app.lighteffect2.AmbientLightSetter;
import app.lighteffect2.AmbientLightUpdater;
import app.lighteffect2.LightEffectController;
import shader.ShaderLayer;
import shader.ShaderParams;

public final class FabAnimator {

    public final PathInterpolator shadowInterpolator;

    public final PathInterpolator pressInterpolator;

    /**
     * Created on the first press and reused afterwards. Its update listener is added only once and
     * stays bound to the button passed on that first call.
     */
    public ValueAnimator pressAnimator;

    /**
     * If this animator is running when a press starts, its current scaleX and scaleY become the
     * start scale of the press, and it is cancelled.
     */
    public ValueAnimator activeAnimator;

    public final ArgbEvaluator colorEvaluator;

    {
        // Control points (0.25, 0.45) and (0.3, 1.0) give a quick start that eases into the end
        // value.
        this.shadowInterpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
        this.pressInterpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
        this.colorEvaluator = new ArgbEvaluator();
    }

    /**
     * Blends opaque black and white by mArgbEvaluatorOffset, running black to white in light mode
     * and white to black in dark mode. The result goes into layer 4 of the shared ShaderParams,
     * and blurAnimator becomes the global intensity. For example, offset 0 in light mode gives {0,
     * 0, 0}, and offset 1 gives {255, 255, 255}. Nothing happens when getAbsFabButtonHelper()
     * returns null.
     */
    public final void applyColorFrame(VFabButton vFabButton, ValueAnimator valueAnimator, boolean isDarkMode) {
        ArrayList<ShaderLayer> items;
        ArgbEvaluator evaluator;
        float alphaAnimator;
        float blurAnimator;
        float mArgbEvaluatorOffset;
        int colorAnimator;
        if (vFabButton.getAbsFabButtonHelper() != null) {
            items = ShaderParams.instance.items;
            alphaAnimator = (float) valueAnimator.getAnimatedValue("alphaAnimator");
            blurAnimator = (float) valueAnimator.getAnimatedValue("blurAnimator");
            mArgbEvaluatorOffset = (float) valueAnimator.getAnimatedValue("mArgbEvaluatorOffset");
            evaluator = this.colorEvaluator;
            if (!isDarkMode) {
                colorAnimator = (Integer) evaluator.evaluate(mArgbEvaluatorOffset, 0xFF000000, -1);
            } else {
                colorAnimator = (Integer) evaluator.evaluate(mArgbEvaluatorOffset, -1, 0xFF000000);
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VFabAnimUtils", "colorAnimator:" + Integer.toHexString(colorAnimator));
                VLogUtils.d("VFabAnimUtils", "int[]:" + Arrays.toString(new int[]{(colorAnimator >> 16) & 0xFF, (colorAnimator >> 8) & 0xFF, colorAnimator & 0xFF}) + "---blurAnimator" + blurAnimator + "----mArgbEvaluatorOffset" + mArgbEvaluatorOffset + "----alphaAnimator" + alphaAnimator);
            }

            // The shared singleton is written directly, so every other reader of ShaderParams sees
            // these values. The list must hold at least five items, or get throws.
            ShaderLayer layer = (ShaderLayer) items.get(4);
            // The packed ARGB int is split into 0–255 red, green and blue channels and alpha is
            // dropped. For example, 0xFFFFFFFF becomes {255, 255, 255}.
            layer.color = new int[]{(colorAnimator >> 16) & 0xFF, (colorAnimator >> 8) & 0xFF, colorAnimator & 0xFF};
            ShaderParams.instance.intensity = blurAnimator;
            vFabButton.b();
        }
    }

    /**
     * Turns one frame's shadow channels into light-effect calls. Blur radius and the X/Y limits
     * are dp values converted with dp2Px. The shadow radius is i × scaleFactor ×
     * mRadiusProportional / 2; with i = 100, scale 0.9 and proportion 0.82 that is 36.9.
     * Everything, including invalidate, is skipped when x is null.
     */
    public static void applyShadowFrame(VFabButton vFabButton, ValueAnimator valueAnimator, float scaleFactor) {
        float mLimitX = (float) valueAnimator.getAnimatedValue("mLimitX");
        float mLimitY = (float) valueAnimator.getAnimatedValue("mLimitY");
        float mRadiusBlur = (float) valueAnimator.getAnimatedValue("mRadiusBlur");
        float mRadiusProportional = (float) valueAnimator.getAnimatedValue("mRadiusProportional");
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("mLimitX:");
            sb.append(mLimitX);
            sb.append("---mLimitY:");
            sb.append(mLimitY);
            sb.append("---mRadiusBlur:");
            sb.append(mRadiusBlur);
            sb.append("---mRadiusProportional:");
            sb.append(mRadiusProportional);
            sb.append("-----scaleX:");
            sb.append(scaleFactor);
            VLogUtils.d("VFabAnimUtils", sb.toString());
        }

        com.torviria.widget.button.fab.a_2 absFabButtonHelper = vFabButton.x;
        if (absFabButtonHelper != null) {
            float shadowRadius = vFabButton.i * scaleFactor * mRadiusProportional / 2.0F;
            float blurRadius = VPixelUtils.dp2Px(vFabButton.a, mRadiusBlur);
            float fabSize = vFabButton.i;
            float dp2PxMLimitX = VPixelUtils.dp2Px(vFabButton.a, mLimitX);
            float dp2PxMLimitY = VPixelUtils.dp2Px(vFabButton.a, mLimitY);
            LightEffectController blurHelper = absFabButtonHelper.b;
            // Both calls pass the button's view id, so the setter and the updater address the same
            // spot. The blur radius is sent first, then the radii and offsets.
            if (blurHelper != null) {
                int spotId = vFabButton.getId();
                blurHelper.withAmbientLight(new AmbientLightSetter(spotId, blurRadius));
                LightEffectController blurHelper2 = absFabButtonHelper.b;
                int spotId2 = vFabButton.getId();
                // Each offset is the converted limit plus half of i. At density 2 with i = 100,
                // mLimitY 8 dp gives 16 + 50 = 66.
                float offsetX = (dp2PxMLimitX + fabSize / 2.0F);
                float offsetY = (dp2PxMLimitY + fabSize / 2.0F);
                blurHelper2.withAmbientLight(new AmbientLightUpdater(spotId2, shadowRadius, shadowRadius, shadowRadius, offsetX, offsetY));
            }
            vFabButton.invalidate();
        }

    }

    /**
     * Animates from the pressed look back to rest over 250 ms. Scale returns to 1.0, mLimitY grows
     * from 5 to 8 dp, mRadiusBlur from 12 to 15 dp, and the radius proportion shrinks from 0.82 to
     * 0.7, while the color offset runs 0 to 1. Each call replaces every value holder, so a restart
     * mid-run jumps to these start values.
     */
    public final void startPressAnimation(VFabButton vFabButton) {
        if (this.pressAnimator == null) {
            this.pressAnimator = new ValueAnimator();
            this.pressAnimator.setDuration(250L);
            this.pressAnimator.setInterpolator(this.pressInterpolator);
            this.pressAnimator.addUpdateListener(new FabAnimatorUpdateListener(this, vFabButton));
        }

        float startScaleX = 0.9F;
        float startScaleY = 0.9F;
        // Starting from a running animation's current scale avoids a visible jump. Otherwise the
        // press starts from 0.9.
        ValueAnimator activeAnimator = this.activeAnimator;
        if (activeAnimator != null) {
            if (activeAnimator.isRunning()) {
                startScaleX = (float) this.activeAnimator.getAnimatedValue("scaleX");
                startScaleY = (float) this.activeAnimator.getAnimatedValue("scaleY");
                this.activeAnimator.cancel();
            }
        }

        PropertyValuesHolder[] values = new PropertyValuesHolder[9];
        values[0] = PropertyValuesHolder.ofFloat("scaleX", startScaleX, 1.0F);
        values[1] = PropertyValuesHolder.ofFloat("scaleY", startScaleY, 1.0F);
        values[2] = PropertyValuesHolder.ofFloat("alphaAnimator", 0.15F, 0.1F);
        values[3] = PropertyValuesHolder.ofFloat("blurAnimator", 0.03F, 0.04F);
        values[4] = PropertyValuesHolder.ofFloat("mLimitX", 1.0F, 1.0F);
        values[5] = PropertyValuesHolder.ofFloat("mLimitY", 5.0F, 8.0F);
        values[6] = PropertyValuesHolder.ofFloat("mRadiusBlur", 12.0F, 15.0F);
        values[7] = PropertyValuesHolder.ofFloat("mRadiusProportional", 0.82F, 0.7F);
        values[8] = PropertyValuesHolder.ofFloat("mArgbEvaluatorOffset", 0.0F, 1.0F);
        this.pressAnimator.setValues(values);
        this.pressAnimator.start();
    }
}
