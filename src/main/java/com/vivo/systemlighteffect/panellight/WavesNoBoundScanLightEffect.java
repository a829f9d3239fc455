/*
 * Builds a wave scan that is not held inside a bound: a WaveScanEffect shader fills a rounded
 * rect, which a blur node also holds as a child. Three animation tasks go into group 3001. The
 * first task's spring is built from {2000, 0.05}, and the same duration and bounce are then
 * applied again to its spring model. initParams sets hump x positions and widths from panelWidth
 * and fixed pixel heights. updateParams clamps progress to at most 1, lowers the base level,
 * flattens the two middle humps and fades the intensity in the last fifth of progress.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation.effect.BlurSizeListener;
import animation.effect.WavesFrameUpdater;
import animation.effect.WavesStartEndListener;
import animation.effect.WavesSurfaceListener;

import lighteffect.animation.AnimationTask;
import physics.SpringModel;
import app.blur2.RenderTree;
import lighteffect.shader.ShaderFactory;
import lighteffect.shader.ShaderUniformSetters;
import lighteffect.shader.WaveScanEffect;
import app.spring2.SpringInterpolator;
import app.util2.AppUtils;

public class WavesNoBoundScanLightEffect extends BaseSurfaceLightEffect {
    private static final String TAG = "WavesNoBoundScanLightEffect";
    public final Paint scanPaint;
    public final float ringWidth;
    public final float ringFactor;
    public final float alphaDecay;
    public final float lowFactor;

    public WavesNoBoundScanLightEffect(Context context) {
        super(context);
        ringWidth = 15.0f;
        ringFactor = 1.2f;
        alphaDecay = 0.88f;

        lowFactor = 0.6f;

        float [] waveScanAlphaParams = new float[] {2000f, 0.05f};
        // 2000 ms divided by 1000 gives a 2.0 spring duration with bounce 0.05, the same pair that
        // is applied again further down.
        SpringInterpolator springInterpolator = new SpringInterpolator(waveScanAlphaParams[0] / 1000.0f, waveScanAlphaParams[1]);
        AnimationTask waveNoBoundScanAnimation = new AnimationTask(250, (int) waveScanAlphaParams[0]
                , springInterpolator,
                new WavesSurfaceListener(this, 0),
                new WavesStartEndListener(this, 0));

        AppUtils.logDebug(TAG, "[WavesNoBoundScanLightEffect]");

        //////无边界扩散扫描
        scanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanPaint.setStyle(Paint.Style.FILL);
        waveShader = new WaveScanEffect(this.context, 0);

        ShaderFactory.setGradientFactor(waveShader, 0.4f);

        initParams();

        // 4. 关联ShaderPaint与Shader
        scanPaint.setShader(waveShader);
        roundRectNode = new RenderTree.RoundRectNode(scanPaint);
        roundRectNode.useG2Path = superEllipse;
        // The round rect is added directly as an effect and is also made a child of the new blur
        // node held in lightDrawable.
        addEffect(roundRectNode);
        lightDrawable = new RenderTree.BlurNode(4f, 1f);
        lightDrawable.addChild(roundRectNode);
        roundRectNode.setOnSizeChangedListener(new BlurSizeListener(1, this));
        lightDrawable.setOnSizeChangedListener(new WavesSurfaceListener(this, 1));
        addEffectToGroup(3001, waveNoBoundScanAnimation);

        float duration = waveScanAlphaParams[0];
        float bounce = waveScanAlphaParams[1];
        AppUtils.logDebug(TAG, "[setScanAnimationAlphaParams], duration:" + duration + ", bounce:" + bounce);
        float springDuration = duration / 1000.0f;
        float springBounceFactor = bounce;
       // A spring model is created only when missing; it then gets duration 2.0 and bounce 0.05,
       // and started and loops are cleared before the task takes the interpolator and the 2000 ms
       // duration.
       if (springInterpolator.springModel == null)
           springInterpolator.springModel = new SpringModel();
        springInterpolator.springModel.setDurationAndBounce(springDuration, springBounceFactor);
        springInterpolator.started = false;
        springInterpolator.loops = 0.0f;
        waveNoBoundScanAnimation.duration = (int) duration;
        waveNoBoundScanAnimation.interpolator = springInterpolator;

        AnimationTask exitToScanAlphaTask = new AnimationTask(0, 1200,
                new SpringInterpolator(1.2f, 0.1f),
                new WavesStartEndListener(this, 1),
                new WavesFrameUpdater(this, 0),
                new WavesSurfaceListener(this, 2));

        addEffectToGroup(3001, exitToScanAlphaTask);

        AnimationTask scanTask = new AnimationTask(250, 750,
                new LinearInterpolator(),
                new WavesStartEndListener(this, 2),
                new WavesFrameUpdater(this, 1),
                new WavesSurfaceListener(this, 3));

        addEffectToGroup(3001, scanTask);
    }


    public final WaveScanEffect waveShader;
    public final RenderTree.RoundRectNode roundRectNode;
    public int panelWidth, panelHeight;
    /**
     * There is no guard on repeat calls, so each call replaces gradientParams; during construction
     * panelWidth is 0, so x and sigma are all zero while the heights are fixed pixels.
     */
    public final void initParams() {
        var shader = waveShader;
        if (shader != null) {
            shader.setAlpha(0f);

            ShaderUniformSetters.setBaseLevel(shader, panelHeight * 1.0f);
            ShaderUniformSetters.setSize(shader, panelWidth, panelHeight);
            ShaderUniformSetters.setIntensity(shader, 1.0f);
        }

        gradientParams = new float[3][];
        gradientParams[0] = new float[] {
                panelWidth * 0.05f,
                panelWidth * 0.3f,
                panelWidth * 0.53f,
                panelWidth * 0.82f,
                panelWidth * 1f
        };
        // These heights are in pixels and do not scale with panel size; updateParams only changes
        // entries 1 and 2.
        gradientParams[1] = new float[]{
                52, -65, -65, 26, -13,
        };
        gradientParams[2] = new float[] {
                panelWidth * 0.27f,
                panelWidth * 0.38f,
                panelWidth * 0.23f,
                panelWidth * 0f,
                panelWidth * 0f
        };
    }

    public final void updateParams(float progressZeroToOne) {
        if (progressZeroToOne > 1.0f) {
            progressZeroToOne = 1.0f;
        }
        var shader = waveShader;
        if (shader != null) {
            // At progress 1 the base level is 0.12 × panelHeight, for example 24 when panelHeight
            // is 200; negative progress is not clamped.
            ShaderUniformSetters.setBaseLevel(shader, panelHeight * (1f - progressZeroToOne * alphaDecay));

            float[] heightParams = gradientParams[1];
            // Humps 1 and 2 share one value: -65 at progress 0 and -45.5 at progress 1.
            heightParams[2] = heightParams[1] = -65f * (1f - progressZeroToOne * 0.3f);

            ShaderUniformSetters.setHumpX(shader, gradientParams[0]);
            lighteffect.shader.ShaderUniforms.setHumpHeight(shader, heightParams);
            lighteffect.shader.ShaderUniforms.setHumpSigma(shader, gradientParams[2]);
            // At progress 0.8 the formula gives 1.0, so the fade has no jump; at 0.9 it gives 0.3
            // + 0.4 = 0.7.
            if (progressZeroToOne > 0.8f) {
                // 进度超过0.8后从1.0线性降到0.4
                ShaderUniformSetters.setIntensity(shader, (1f - progressZeroToOne) * 0.6f / (1f - 0.8f) + 0.4f);
            } else {
                ShaderUniformSetters.setIntensity(shader, 1f);
            }
        }
    }
    /**
     * The layout matches the rows that initParams builds (x, height, sigma), and the constructor
     * creates the array through initParams before updateParams can read it.
     */
    public float[][] gradientParams;
}
