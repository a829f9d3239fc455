/*
 * Builds a panel light effect from two drawn layers: a particle emitter painted with a
 * circle-gradient shader, and a rounded rect filled with a wave-scan shader and wrapped in a blur
 * node. The constructor adds both layers to the node tree and registers four animation tasks,
 * three of them in one group. initParams fills gradientParams with five hump positions, heights
 * and widths scaled from panelWidth and panelHeight. updateParams later sends those arrays to the
 * wave shader, together with a base level derived from progress. The constructor calls initParams,
 * so gradientParams exists before updateParams can run.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.vivo.common.manager.CallbackAdapter;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation.effect.BlurSizeListener;
import animation.effect.PanelFrameUpdater;
import animation.effect.PanelSurfaceAnimator;
import animation.effect.PanelSurfaceSizeListener;

import lighteffect.animation.AnimationTask;
import app.util.ReflectHdrUtils;
import app.blur2.ParticleEmitter;
import app.blur2.RenderTree;
import lighteffect.shader.CircleGradientShader;
import lighteffect.shader.ShaderFactory;
import lighteffect.shader.ShaderUniformSetters;
import lighteffect.shader.WaveScanEffect;
import app.spring2.SpringInterpolator;
import app.util2.AppUtils;

public class PanelSurfaceLightEffect extends BaseSurfaceLightEffect {
    private static final String TAG = "PanelSurfaceLightEffect";
    public final Paint scanPaint;

    public PanelSurfaceLightEffect(Context context) {
        super(context, 301, 1.0f);


        //////////弧形扫描部分
        AnimationTask arcScanAnimation = new AnimationTask(0, SCAN_DURATION, new PanelSurfaceAnimator(this, 0), () -> {
            // The callback clears scanActive, sets the emit rate to 0 and drops the emitter's
            // particle lists, counts, timers and vertex, color and texture buffers, so the emitter
            // holds no particles afterwards.
            PanelSurfaceLightEffect effect = PanelSurfaceLightEffect.this;
            effect.scanActive = false;
            ParticleEmitter emitter = effect.scanEmitter;
            emitter.emitRate = 0;
            emitter.lastTime = 0L;
            emitter.lastEmitTime = 0L;
            emitter.head = null;
            emitter.pool = null;
            emitter.particleCount = 0;
            emitter.poolCount = 0;
            emitter.vertices = null;
            emitter.colors = null;
            emitter.texCoords = null;
        });

        setupLightEffect();
        setupAnimations();

        AppUtils.logDebug(TAG, "addScanParticleEmitter");

        // The circle-gradient shader gets feather 1.0 and becomes the particle paint's shader, so
        // every particle is drawn through it.
        var scanShader = new CircleGradientShader(this.context, 1);
        app.lighteffect.ShaderUniforms.setFeather(scanShader, 1.0f);

        arcPaint = new Paint();
        ReflectHdrUtils.setPaintHdrInfo(arcPaint, true, 1.1f);

        arcPaint.setShader(scanShader);

        scanEmitter = new ParticleEmitter(arcPaint);
        scanEmitter.maxDuration = 0.8f;
        scanEmitter.loop = false;

        scanEmitter.emitRate = EMIT_RATE;

        scanEmitter.maxParticles = 2000;
        scanEmitter.emitterShape = 1;
        scanEmitter.minLife = 1.0f;
        scanEmitter.lifeSpread = 0.5f;
        scanEmitter.speedFactor = 60f;
        scanEmitter.relativeMode = 1;
        scanEmitter.setSize(3f, 1f);
        scanEmitter.pinned = true;

        scanEmitter.setEndScaleDefault();
        scanEmitter.setScale(0.5f, 1.0f);
        // colorToFloats returns {r, g, b, a}, so opaque white becomes {1, 1, 1, 1}.
        var whiteColorRgb = colorToFloats(Color.parseColor("#FFFFFFFF"));
        // 0x33 alpha is 51/255 = 0.2 and is used as the end alpha below.
        var gradientColorRgb = colorToFloats(Color.parseColor("#33FFFFFF"));
        // The first four arguments are the normalized RGBA of opaque white; the remaining four are
        // passed as zero.
        scanEmitter.setStartColor(
                whiteColorRgb[0],
                whiteColorRgb[1],
                whiteColorRgb[2],
                whiteColorRgb[3], 0, 0, 0, 0);

        // End alpha takes the gradient alpha (0.2), so particles fade toward a translucent white.
        scanEmitter.setEndColor(
                gradientColorRgb[0],
                gradientColorRgb[1],
                gradientColorRgb[2],
                gradientColorRgb[3], 0, 0, 0);
        // Velocity points only along Y (0, 1), and speedFactor 60 scales it.
        scanEmitter.velocityX = 0;
        scanEmitter.velocityY = 1f;
        scanEmitter.randomAlpha = true;
        // The emitter goes into the node tree before its task is registered in group 10000.
        addNode(scanEmitter);
        addEffectToGroup(10000, arcScanAnimation);


        //////////////scan部分
        AppUtils.logDebug(TAG, "[initArcScanLight]");
        scanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanPaint.setStyle(Paint.Style.FILL);
        // The same WaveScanEffect instance is stored in waveShader, which initParams and
        // updateParams configure later.
        waveShader = new WaveScanEffect(this.context, 0);

        ShaderFactory.setGradientFactor(waveShader, 0.4f);

        // Runs before any size is known, so panelWidth and panelHeight are still 0 here and every
        // derived value starts at 0; the initialized flag stays unset until a nonzero size is used.
        initParams();

        // 4. 关联ShaderPaint与Shader
        scanPaint.setShader(waveShader);
        // Only blurNode is added to the tree; the round rect is its child, so the scan fill is
        // drawn through the 4.0/10.0 blur.
        roundRectNode = new RenderTree.RoundRectNode(scanPaint);
        roundRectNode.useG2Path = superEllipse;
        blurNode = new RenderTree.BlurNode(4.0f, 10.0f);
        blurNode.addChild(roundRectNode);
        addNode(blurNode);
        roundRectNode.setOnSizeChangedListener(new PanelSurfaceSizeListener(this));
        blurNode.setOnSizeChangedListener(new BlurSizeListener(0, this));

        /////////开始动画
        SpringInterpolator springInterpolator = new SpringInterpolator(2.0f, 0.05f);

        // This spring has parameters 2.0 and 0.05 and runs over 2000 ms; the three tasks from here
        // on share group 3001 and are added in the order entry, exit, scan.
        AnimationTask entryTask = new AnimationTask(400, 2000,
                springInterpolator,
                new PanelSurfaceAnimator(this, 1),
                new PanelSurfaceSizeListener(this));


        addEffectToGroup(3001, entryTask);

        ////////开始退出到扫描透明

        AnimationTask exitToScanAlphaTask = new AnimationTask(150, 1200,
                new SpringInterpolator(1.2f, 0.1f),
                new PanelFrameUpdater(this, 0),
                new PanelSurfaceAnimator(this, 2));


        addEffectToGroup(3001, exitToScanAlphaTask);

        ////////开始扫描
        AnimationTask scanTask = new AnimationTask(0, 750,
                new LinearInterpolator(),
                new CallbackAdapter(3),
                new PanelFrameUpdater(this, 1),
                new PanelSurfaceAnimator(this, 3));
        // The scan task runs linearly for 750 ms, so its progress moves evenly with time.
        addEffectToGroup(3001, scanTask);
    }

    /**
     * 把颜色值变为float数组
     * 例如 argb --》 float[1.0, 1.0, 1.0, 1.0f] (rgb的值归一化之后)
     */
    public static float[] colorToFloats(int color) {
        // Each byte is shifted out and divided by 255, and alpha moves from the top byte to the
        // last slot; for example #33FFFFFF becomes {1, 1, 1, 0.2}.
        return new float[]{
                ((color >> 16) & 0xFF) / 255f,
                ((color >> 8) & 0xFF) / 255f,
                (color & 0xFF) / 255f,
                ((color >> 24) & 0xFF) / 255f
        };
    }

    /**
     * Row 0 holds hump x positions, row 1 hump heights and row 2 hump widths (sigma), with five
     * entries each.
     */
    public float [][] gradientParams;
    public boolean scanActive = false;
    /**
     * Both values start at 0 and are only read here, so any hump geometry built before they are
     * set is all zeros.
     */
    public int panelWidth, panelHeight;

    public boolean initialized = false;
    /**
     * Recomputes until it has run with a nonzero panel size; after that, later calls return at
     * once.
     */
    public final void initParams() {
        var shader = waveShader;

        if (initialized) return;
        // The flag is set from the current size before the arrays are built, so the run that sets
        // it already uses that nonzero size.
        initialized = panelWidth > 0 && panelHeight > 0;

        if (shader != null) {
            shader.setAlpha(0f);

            ShaderUniformSetters.setBaseLevel(shader, panelHeight * 1.0f);
            ShaderUniformSetters.setSize(shader, panelWidth, panelHeight);
            ShaderUniformSetters.setIntensity(shader, 1.0f);
        }
        // Math.random is in [0, 1), so min(1, 0.5 + r) is in [0.5, 1]; with panelWidth 1000, hump
        // 0 lands in 100..200, hump 2 in 0..1000 and hump 4 in 600..1000.
        float[] x = {
                panelWidth * 0.2f * Math.min(1.0f, 0.5f + (float) Math.random()),
                panelWidth * 0.5f * Math.min(1.0f, 0.5f + (float) Math.random()),
                panelWidth * (float) Math.random(),
                panelWidth * 0.9f * Math.min(1.0f, 0.6f + (float) Math.random()),
                panelWidth * 1.0f * Math.min(1.0f, 0.6f + (float) Math.random())
        };

        // Heights are fractions of panelHeight; four are zero or below and only hump 3 is raised,
        // for example +4 when panelHeight is 200.
        float[] height = {
                -panelHeight * 0.02f,
                -panelHeight * 0.05f,
                -panelHeight * 0.02f,
                panelHeight * 0.02f,
                -panelHeight * 0f
        };

        // Sigma shrinks across the humps, and the last one is 0 at any width.
        float[] sigma = {
                0.3f * panelWidth,
                0.2f * panelWidth,
                0.2f * panelWidth,
                0.05f * panelWidth,
                0f * panelWidth
        };
        gradientParams = new float[3][];
        gradientParams[0] = x;
        gradientParams[1] = height;
        gradientParams[2] = sigma;
    }

    public final void updateParams(float progressZeroToOne) {
        var shader = waveShader;
        if (shader != null) {
            // The base level falls linearly from panelHeight at progress 0 to 0 at progress 1;
            // progress is not clamped here.
            ShaderUniformSetters.setBaseLevel(shader, (1f - progressZeroToOne) * panelHeight);

            float[] heightParams = gradientParams[1];
            // This writes into the stored height row, so the change persists; with panelHeight 200
            // and progress 0.5, hump 1 becomes -200 × 0.05 × 0.75 = -7.5.
            heightParams[1] = -panelHeight * 0.05f * (1f - progressZeroToOne * 0.5f);

            ShaderUniformSetters.setHumpX(shader, gradientParams[0]);
            lighteffect.shader.ShaderUniforms.setHumpHeight(shader, heightParams);
            lighteffect.shader.ShaderUniforms.setHumpSigma(shader, gradientParams[2]);
        }
    }

    //////////scan部分
    public final RenderTree.RoundRectNode roundRectNode;

    public final RenderTree.BlurNode blurNode;
    public final WaveScanEffect waveShader;

    public final ParticleEmitter scanEmitter;
    public final Paint arcPaint;

    public final int EMIT_RATE = 150;
    public final int SCAN_DURATION = 2300;
    public final float DOWN_GRADIENT_FACTOR = 0.4f;
    public final float LOW_RATIO = 0.3f;
    public final float HIGH_RATIO = 0.7f;
    public final float SCAN_OFFSET = 50.0f;
}
