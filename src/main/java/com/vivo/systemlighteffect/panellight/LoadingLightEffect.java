/*
 * Plays a loading animation through one alpha-mask layer node that tracks the view's bounds. The
 * constructor sets up the base light, turns on the gradient shader's self hard-light flag, and
 * adds the layer. It then registers three animation tasks in groups 6001 to 6003, whose listeners
 * and updaters all act on that same layer, some also holding this instance. Next it pins the color
 * plate to day mode and scene 4000, reloads the matching color filter, and raises the blur HDR
 * ratio. Bounds callbacks copy position and size onto the layer.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderHelper;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderManager;

import animation.effect.AlphaFadeUpdater;
import animation.effect.AlphaMaskLayer;
import animation.effect.DelayedStartListener;
import animation.effect.FadeOutUpdater;
import animation.effect.ResetAndHoldEndListener;
import animation.effect.ResetAndHoldEndListener2;
import animation.effect.ResetEndListener;
import animation.effect.StartNoOpListener;
import animation.effect.StartNoOpListener2;
import animation.effect.ZeroAlphaUpdater;
import app.blur2.BlurRenderer;
import app.blur2.BlurShader;
import app.lighteffect.BlurShaders;
import app.lighteffect.ShaderUniforms;
import app.util2.AppUtils;
import lighteffect.animation.AnimationTask;
import graphics.highlight.BoundsListener;
import lighteffect.shader.BaseColorPlateEffect;

public class LoadingLightEffect extends BaseSurfaceLightEffect implements BoundsListener {
    public final AlphaMaskLayer loadingNode;

    public LoadingLightEffect(Context context) {
        super(context, 108, 1.0f);
        setupLightEffect();
        BaseColorPlateEffect shader = gradientShader;
        if (shader != null) {
            app.blur2.ShaderUniforms.setEnableSelfHardLight(shader, 1);
        }
        loadingNode = new AlphaMaskLayer(this.context);
        addNode(loadingNode);

        AlphaMaskLayer layer1 = loadingNode;
        // Easing curves are cubic Béziers; (0, 0.43, 0.2, 1) rises steeply at once and flattens
        // toward the end.
        PathInterpolator interpolator = new PathInterpolator(0.0f, 0.43f, 0.2f, 1.0f);
        addEffectToGroup(6001, new AnimationTask(0, 950, interpolator,
                new DelayedStartListener(layer1, this), new FadeOutUpdater(layer1), new ResetEndListener(layer1)));

        AlphaMaskLayer layer2 = loadingNode;
        // The shorter task uses a gentler ease, (0.25, 0.1, 0.25, 1), that starts slowly.
        PathInterpolator interpolator1 = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
        addEffectToGroup(6002, new AnimationTask(0, 550, interpolator1,
                new StartNoOpListener(layer2), new ZeroAlphaUpdater(layer2), new ResetAndHoldEndListener(layer2, this)));

        AlphaMaskLayer layer3 = loadingNode;
        PathInterpolator interpolator2 = new PathInterpolator(0.15f, 0.22f, 0.57f, 1.0f);
        addEffectToGroup(6003, new AnimationTask(0, 950, interpolator2,
                new StartNoOpListener2(layer3), new AlphaFadeUpdater(layer3), new ResetAndHoldEndListener2(layer3, this)));

        boundsListeners.add(this);

        AppUtils.logInfo("BaseSurfaceLightEffect", "[setEffectEnv] isNightMode:false, enableHdr:false, requestScene:4000");
        BaseColorPlateEffect shader2 = gradientShader;
        if (shader2 != null) {
            BallColorShaderHelper helper = shader2.colorPlate;
            if (helper != null) {
                helper.isNightMode = false;
                helper.requestScene = 4000;
                // The filter is keyed by scene, plate id and HDR flag, so changing requestScene
                // alone would leave the old filter in place. It is looked up again, and its
                // saturation and brightness are rewritten into the shader.
                BallColorShaderManager.ColorFilterKey key = new BallColorShaderManager.ColorFilterKey(4000, helper.colorPlateId, helper.enableHdr);
                helper.filter = BallColorShaderManager.getColorFilter(key);
                BallColorShaderManager.ColorFilter colorFilter = shader2.colorPlate.filter;
                BlurShaders.setSaturation(shader2, colorFilter.saturation);
                ShaderUniforms.setBrightness(shader2, colorFilter.brightness);
            }
        }
        BlurRenderer blurData = lightDrawable.blurData;
        BlurShader blurShader = blurData.blurState;
        // The new ratio is stored in the blur state, and updateEffects follows so the blur data
        // processes it.
        BlurShaders.setHdrRatio(blurShader, 1.32f);
        blurData.updateEffects();
    }

    @Override
    public final void onBoundsChanged(float left, float top, float width, float height) {
        // Each bounds change overwrites the layer's position and size, so it follows the view's
        // shape.
        if (loadingNode != null) {
            loadingNode.posX = left;
            loadingNode.posY = top;
            loadingNode.width = width;
            loadingNode.height = height;
        }
    }
}
