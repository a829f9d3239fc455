/*
 * Layers optional extras over the base light effect, each chosen by a constructor flag: a scanning
 * particle emitter, a looping particle emitter, and a DST_IN gradient mask node. Each extra's
 * paint, shader and node are created only when its flag is set, and later uses in this class check
 * for null. Size changes stretch the mask to the view, push density-based gradient geometry into
 * its shader, and park the scan emitter at its start height. Two animation tasks, each registered
 * only alongside its emitter, move the scan emitter down the surface and refresh lastTime.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.blur2.ParticleEmitter;
import app.blur2.RenderTree;
import app.lighteffect.BlurShaders;
import app.lighteffect.ShaderUniforms;
import app.util.ReflectHdrUtils;
import app.util2.AppUtils;
import lighteffect.animation.AnimationTask;
import lighteffect.shader.BoardMaskEffect;
import lighteffect.shader.CircleGradientShader;
import lighteffect.shader.ShaderFactory;
import spring.SpringModel;

public class KeyboardSurfaceLightEffect extends BaseSurfaceLightEffect {
    /**
     * The mask shader, paint and node exist only when the constructor's enableMask flag is set.
     * Otherwise they stay null, and the size and draw paths skip the mask.
     */
    public BoardMaskEffect gradientShader2;
    public Paint gradientPaint2;
    /**
     * The scan emitter and paint are created only with enableScanParticles. The scan animation
     * reads scanParticleEmitter at run time and tolerates null.
     */
    public Paint scanParticlePaint;
    public ParticleEmitter scanParticleEmitter;
    /**
     * The input emitter and paint are created only with enableInputParticles.
     */
    public Paint inputParticlePaint;
    public ParticleEmitter inputParticleEmitter;
    public RenderTree.RoundRectNode blurNode;
    public float surfaceWidth;
    public float surfaceHeight;
    /**
     * Direction vector handed to setGradientDir. A value assigned before the first size change is
     * kept; otherwise [1, 0, 0, 0] is filled in once.
     */
    public float[] gradientColor;

    /**
     * Picks the gradient layout in onSizeChanged; 3000 and 1000 each have their own branch.
     */
    public final int durationMs = 1000;
    public final boolean expandKeyboardView = true;
    /**
     * Instance initializers run after the super constructor returns, so the inherited context is
     * usable here. At density 3, particleSize is 120 and baseRadius is 150.
     */
    public final float particleSize = context.getResources().getDisplayMetrics().density * 40.0F;
    public final float baseRadius = 50.0F * context.getResources().getDisplayMetrics().density;
    /**
     * Assigned in the constructor from particleSize, so it is 120 at density 3; it marks where the
     * first gradient area ends.
     */
    public final float blankWidth;
    /**
     * Stamped with the wall-clock time on each update of the input-particle task.
     */
    public long lastTime = 0L;

    @Override
    public final void draw(Canvas canvas) {
        boolean execute;
        // The layer exists only when the mask is enabled, so without it the base draw goes
        // straight to the canvas. The restore is tied to the same null test.
        if (blurNode != null) {
            canvas.saveLayer(0.0f, 0.0f, blurNode.width, blurNode.height, null);
        }
        super.draw(canvas);
        if (blurNode != null) {
            execute = true;
        } else {
            execute = false;
        }
        if (execute) {
            canvas.restore();
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
            BoardMaskEffect gradientShader = this.gradientShader2;
            super.onSizeChanged(width, height, oldw, oldh);
            AppUtils.logDebug("KeyboardSurfaceLightEffect", "[onSizeChanged] w:" + width + ", h:" + height + ", oldw:" + oldw + ", oldh:" + oldh + ", Padding: [0, 0, 0, 0], mIsExpandKeyboardView:" + expandKeyboardView);
            surfaceWidth = (float) width;
            surfaceHeight = (float) height;
            RenderTree.RoundRectNode blurNode = this.blurNode;
            if (blurNode != null) {
                blurNode.width = (float) width;
                blurNode.height = (float) height;
                blurNode.radiusX = 0.0f;
                blurNode.radiusY = 0.0f;
            }
            if (gradientShader != null) {
                switch (gradientShader.variant) {
                    case 0:
                        app.blur2.ShaderUniforms.setSize(gradientShader, (float) width, (float) height);
                        break;
                    default:
                        app.blur2.ShaderUniforms.setSize(gradientShader, (float) width, (float) height);
                        break;
                }
                if (gradientColor == null) {
                    gradientColor = new float[]{1f, 0f, 0f, 0f};
                }
                ShaderUniforms.setGradientDir(gradientShader, gradientColor);
                // Blank width and gradient width are density-based: 120 and 150 at density 3.
                app.blur2.ShaderUniforms.setBlankWidth(gradientShader, blankWidth);
                ShaderUniforms.setGradientWidth(gradientShader, baseRadius);
                // the expanded keyboard layout sets its own area bottoms
                boolean applyDefaultBottom = true;
                // durationMs chooses the layout. 3000 selects gradient type 1, with its own area
                // bottoms when expandKeyboardView is set and alpha 0.78 otherwise. 1000 selects
                // type 0 at full alpha. Any other value leaves type, alpha and bottoms untouched.
                if (durationMs == 3000) {
                    switch (gradientShader.variant) {
                        case 0:
                            BlurShaders.setGradientType(gradientShader, 1);
                            break;
                        default:
                            BlurShaders.setGradientType(gradientShader, 1);
                            break;
                    }
                    if (expandKeyboardView) {
                        switch (gradientShader.variant) {
                            case 0:
                                ShaderUniforms.setArea2BottomAlphaHigh(gradientShader);
                                app.blur2.ShaderUniforms.setArea3BottomAlphaDefault(gradientShader);
                                BlurShaders.resetArea4BottomAlpha(gradientShader);
                                break;
                            default:
                                app.blur2.ShaderUniforms.setArea1BottomAlpha(gradientShader);
                                lighteffect.shader.ShaderUniforms.setArea2BottomAlpha(gradientShader);
                                ShaderFactory.setArea3BottomAlpha(gradientShader);
                                break;
                        }
                        // At density 3 and height 900, area 1 ends at 120, area 2 at 150 + 120 =
                        // 270, and area 3 at 270 + (900 − 270) × 0.6 = 648.
                        float area2Bottom = baseRadius + blankWidth;
                        BlurShaders.disableExpand(gradientShader);
                        ShaderUniforms.setArea1Bottom(gradientShader, blankWidth);
                        app.blur2.ShaderUniforms.setArea2Bottom(gradientShader, area2Bottom);
                        BlurShaders.setArea3Bottom(gradientShader, (surfaceHeight - area2Bottom) * 0.6f + area2Bottom);
                        applyDefaultBottom = false;
                    } else {
                        BlurShaders.setAlpha(gradientShader, 0.78f);
                    }
                } else if (durationMs == 1000) {
                    switch (gradientShader.variant) {
                        case 0:
                            BlurShaders.setGradientType(gradientShader, 0);
                            break;
                        default:
                            BlurShaders.setGradientType(gradientShader, 0);
                            break;
                    }
                    BlurShaders.setAlpha(gradientShader, 1.0f);
                } else {
                    applyDefaultBottom = false;
                }
                // Default bottoms enable expansion, end area 1 at blankWidth, and end area 2 at
                // baseRadius + blankWidth, e.g. 120 and 270 at density 3.
                if (applyDefaultBottom) {
                    ShaderUniforms.enableExpand(gradientShader);
                    app.blur2.ShaderUniforms.setArea1Bottom(gradientShader, blankWidth);
                    BlurShaders.setArea2Bottom(gradientShader, baseRadius + blankWidth);
                }
            }
            // Runs even without a mask. The scan emitter spans the full width at a fixed height of
            // 300 and is parked centered at y = 150 + particleSize, e.g. x 540 and y 270 for width
            // 1080 at density 3.
            float emitterWidth = surfaceWidth;
            ParticleEmitter particleEmitter = this.scanParticleEmitter;
            if (particleEmitter != null) {
                particleEmitter.width3 = emitterWidth;
                particleEmitter.height3 = 300f;
                float y = 150.0f + particleSize;
                particleEmitter.posX = emitterWidth / 2.0f;
                particleEmitter.posY = y;
            }
        }

    public KeyboardSurfaceLightEffect(Context context, boolean enableMask, boolean enableScanParticles, boolean enableInputParticles) {
            super(context, 205, 1.0F);
            new SpringModel().setParams(0.3F, 1.0F);
            new SpringModel().setParams(1.0F, 1.0F);
            blankWidth = particleSize;
            final AnimationTask animation1;
            final AnimationTask animation2;
            // Input-particle task with bounds 0 and Integer.MAX_VALUE; its only job is to refresh
            // lastTime on each update.
            animation1 = new AnimationTask(0, Integer.MAX_VALUE,
                    progress -> lastTime = System.currentTimeMillis());
            // Scan task with bounds 350 and 3000. Progress moves the emitter from 150 +
            // particleSize down to surfaceHeight, e.g. 270, 585 and 900 at progress 0, 0.5 and 1
            // for height 900 at density 3. The end listener puts it back at 270.
            animation2 = new AnimationTask(350, 3000,
                    progress -> {
                        ParticleEmitter emitter = scanParticleEmitter;
                        if (emitter != null) {
                            emitter.posY = 150.0f + particleSize + (surfaceHeight - 150.0f - particleSize) * progress;
                        }
                    },
                    () -> {
                        ParticleEmitter emitter = scanParticleEmitter;
                        if (emitter != null) {
                            emitter.posY = 150.0f + particleSize;
                        }
                    });

            AppUtils.logDebug("KeyboardSurfaceLightEffect", "[KeyboardSurfaceLightEffect]  isNeedSurfaceGradient=" + enableMask + ", isNeedScanParticle:" + enableScanParticles + ", isNeedInputBoxParticle:" + enableInputParticles);
            setupLightEffect();
            // The HDR ratio goes on the light drawable after setupLightEffect; without a drawable,
            // only a warning is logged.
            if (lightDrawable != null) {
                lightDrawable.setHdrRatio(1.6f);
                AppUtils.logDebug("BaseSurfaceLightEffect", "setHdr:1.6");
            } else {
                AppUtils.logWarning("BaseSurfaceLightEffect", "setHdr but mBlurNode is null");
            }
            // One-shot burst: a non-looping emitter with emit rate 120, a 2000-particle cap, and a
            // lifetime of 1 plus a 0.5 spread. Its task joins group 4003 only on this path.
            if (enableScanParticles) {
                AppUtils.logDebug("KeyboardSurfaceLightEffect", "addScanParticleEmitter");
                CircleGradientShader shader = new CircleGradientShader(this.context, 1);
                ShaderUniforms.setFeather(shader, 1f);
                this.scanParticlePaint = new Paint();
                this.scanParticlePaint.setBlendMode(BlendMode.OVERLAY);
                // Paint HDR is enabled at ratio 3.0 for the scan particles, above the 1.6 set on
                // the light drawable.
                ReflectHdrUtils.setPaintHdrInfo(this.scanParticlePaint, true, 3.0f);
                this.scanParticlePaint.setShader(shader);
                this.scanParticleEmitter = new ParticleEmitter(this.scanParticlePaint);
                this.scanParticleEmitter.showShape = false;
                this.scanParticleEmitter.maxDuration = 1.0f;
                this.scanParticleEmitter.loop = false;
                this.scanParticleEmitter.emitRate = 120;
                this.scanParticleEmitter.maxParticles = 2000;
                this.scanParticleEmitter.speedFactor = 80f;
                this.scanParticleEmitter.emitterShape = 1;
                this.scanParticleEmitter.minLife = 1.0f;
                this.scanParticleEmitter.lifeSpread = 0.5f;
                this.scanParticleEmitter.relativeMode = 1;
                this.scanParticleEmitter.setSize(2.0f, 2.0f);
                this.scanParticleEmitter.autoDirection = true;
                this.scanParticleEmitter.setEndScaleDefault();
                this.scanParticleEmitter.setScale(0.5f, 1.0f);
                this.scanParticleEmitter.setStartColor(1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f);
                this.scanParticleEmitter.setEndColor(1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
                addNode(this.scanParticleEmitter);
                addEffectToGroup(4003, animation2);
            }
            // Continuous stream: a looping emitter with rate 80, a 500-particle cap, and a
            // lifetime of 2 plus a 2 spread. The lastTime task joins group 4001 only on this path.
            if (enableInputParticles) {
                AppUtils.logDebug("KeyboardSurfaceLightEffect", "addInputBoxParticleEmitter");
                CircleGradientShader shader2 = new CircleGradientShader(this.context, 1);
                ShaderUniforms.setFeather(shader2, 0.9f);
                this.inputParticlePaint = new Paint();
                this.inputParticlePaint.setBlendMode(BlendMode.OVERLAY);
                ReflectHdrUtils.setPaintHdrInfo(this.inputParticlePaint, true, 3.0f);
                this.inputParticlePaint.setShader(shader2);
                this.inputParticleEmitter = new ParticleEmitter(this.inputParticlePaint);
                this.inputParticleEmitter.showShape = false;
                this.inputParticleEmitter.maxDuration = 2.0f;
                this.inputParticleEmitter.loop = true;
                this.inputParticleEmitter.emitRate = 80;
                this.inputParticleEmitter.maxParticles = 500;
                this.inputParticleEmitter.speedFactor = 40f;
                this.inputParticleEmitter.emitterShape = 1;
                this.inputParticleEmitter.minLife = 2.0f;
                this.inputParticleEmitter.lifeSpread = 2.0f;
                this.inputParticleEmitter.relativeMode = 1;
                this.inputParticleEmitter.setSize(2.0f, 2.0f);
                this.inputParticleEmitter.autoDirection = true;
                this.inputParticleEmitter.setEndScaleDefault();
                this.inputParticleEmitter.setScale(0.5f, 1.0f);
                this.inputParticleEmitter.setStartColor(0.3f, 0.3f, 0.3f, 1.0f, 0.7f, 0.7f, 0.7f, 0.0f);
                this.inputParticleEmitter.setEndColor(0.3f, 0.3f, 0.3f, 0.0f, 0.7f, 0.7f, 0.7f);
                addNode(this.inputParticleEmitter);
                addEffectToGroup(4001, animation1);
            }
            // The mask node is added after any emitters. Its DST_IN paint keeps existing pixels
            // only where the mask shader has alpha, inside the layer opened in draw.
            if (enableMask) {
                this.gradientPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.gradientPaint2.setStyle(Paint.Style.FILL);
                this.gradientPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                this.gradientShader2 = new BoardMaskEffect(context, 0);
                this.gradientPaint2.setShader(this.gradientShader2);
                this.blurNode = new RenderTree.RoundRectNode(this.gradientPaint2);
                addNode(this.blurNode);
            }
    }

}
