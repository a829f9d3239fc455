/*
 * Draws a color-plate gradient through a blurred node, optionally topped by an arc ring mask, on
 * top of the shape handling in BaseLightEffect. setupLightEffect builds the blur node and its
 * gradient rect child, hooks shape changes and starts the looping entry task. setupAnimations
 * registers a fade-in and a linear exit, and setupRing adds the ring and plays its intro.
 * updateSize sets the blur radius only once the shader exists, and draw can wrap all child drawing
 * in one offscreen layer.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import java.util.ArrayList;

import lighteffect.animation.AnimationTask;
import app.effects.LightEffectResolver;
import app.util2.AppUtils;
import animation.effect.ArcLightMask;
import app.blur2.RenderTree;
import graphics.highlight.BoundsListener;
import lighteffect.shader.BaseColorPlateEffect;
import surface.light.SurfaceEffectCallbacks;
import surface.light.SurfaceFadeController;
import surface.light.SurfaceLayoutUpdater;

public abstract class BaseSurfaceLightEffect extends BaseLightEffect
    implements BaseLightEffect.OnPositionChangedListener {
  public final float lightWidth = 16f; // px 光照宽度
  public float radius;
  public float spread; // = radius * lightWidth * 0.7
  public RenderTree.BlurNode lightDrawable;
  public RenderTree.RectNode renderer;
  public ArcLightMask ringDrawable;
  public BaseColorPlateEffect gradientShader; // 渐变着色器 / gradient shader
  public Paint gradientPaint;
  public final Path scratchPath = new Path();
  public final float initialScale = 1f;
  public float currentScale = initialScale;
  public boolean useLayer = true;
  public final ArrayList<BoundsListener> boundsListeners = new ArrayList<>();
  public final AnimationTask entryAnimation =
      new AnimationTask(0, 1000000, new SurfaceEffectCallbacks(this));
  public AnimationTask exitAnimation;

  public BaseSurfaceLightEffect(Context context) {
    // Supplies the default color style and scale that are later handed to the gradient shader.
    this(context, 201, 1.0f);
  }

  public BaseSurfaceLightEffect(Context context, int colorStyle, float scale) {
    super(context);
    this.colorStyle = colorStyle;
    this.scale = scale;
  }

  public final void setupRing(AnimationTask.EndListener callback) {
    ringDrawable = new ArcLightMask(context);
    ringDrawable.applyLightAlpha(1.0f);
    ringDrawable.applyMaskAlpha(1.0f);
    ringDrawable.setOnPreDrawListener(new SurfaceEffectCallbacks(this));
    addNode(ringDrawable);
    // Unlike the outer-grow variant, the intro receives a LightEffectResolver built around
    // callback rather than callback itself.
    LightEffectResolver lightEffectResolver = new LightEffectResolver(1, this, callback);
    ringDrawable.playIntro(this, lightEffectResolver);
  }

  public final void setupLightEffect() {
    float lightWidth = this.lightWidth;
    float radius = this.radius;
    // The blur node is built with the radius field as it currently stands; radius is set only by
    // updateSize below, which then pushes it into blurData.
    lightDrawable = new RenderTree.BlurNode(lightWidth, radius);
    lightDrawable.setOnPreDrawListener(new SurfaceFadeController(this));
    addNode(lightDrawable);
    gradientShader = new BaseColorPlateEffect(context, colorStyle, scale);
    gradientPaint = new Paint();
    gradientPaint.setShader(gradientShader);
    renderer = new RenderTree.RectNode(gradientPaint);
    // updateSize must come after the shader is created, because it sets radius only when
    // gradientShader exists: radius 39 gives spread 39*16*0.7 = 436.8.
    updateSize();
    lightDrawable.addChild(renderer);
    // From this point, whenever the shape is dirty, SurfaceLayoutUpdater runs on the next draw.
    setOnShapeChangedListener(new SurfaceLayoutUpdater(this));
    setOnPositionChangedListener(this);
    entryAnimation.repeatMode = 1;
    entryAnimation.repeatCount = -1;
    addEffectToGroup(2000, entryAnimation);
  }

  /**
   * Does nothing until setupLightEffect has created the shader and the blur node.
   */
  public final void updateSize() {
    if (gradientShader != null) {
      radius = 39.0f;
      spread = radius * lightWidth * 0.7f;
    }
    if (lightDrawable != null) {
      lightDrawable.blurData.setRadius(radius);
    }
  }

  @Override
  public void draw(Canvas canvas) {
    // Children draw into one offscreen buffer that is composited on restore. useLayer is read both
    // before and after drawing, so changing it during super.draw would leave save and restore
    // unpaired.
    if (useLayer) {
      canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
    }
    super.draw(canvas);
    if (useLayer) {
      canvas.restore();
    }
  }

  public final void setupAnimations() {
    PathInterpolator interpolatorIn = new PathInterpolator(0.33f, 0.00f, 0.67f, 1.00f);
    SurfaceFadeController controllerIn = new SurfaceFadeController(this);
    AnimationTask lightWithAlpha =
        new AnimationTask(interpolatorIn, controllerIn);
    // The fade-in and the exit each get their own group, separate from the looping entry group,
    // and scheduleCleanup stops every group.
    addEffectToGroup(1001, lightWithAlpha);
    LinearInterpolator interpolatorOut = new LinearInterpolator();
    SurfaceEffectCallbacks surface = new SurfaceEffectCallbacks(this);
    SurfaceLayoutUpdater layout = new SurfaceLayoutUpdater(this);
    exitAnimation =
        new AnimationTask(
            1000,
            interpolatorOut,
            new AnimationTask.StartListener() {
              @Override
              public final void onStart() {
                AppUtils.logDebug("BaseSurfaceLightEffect", "alpha exit anim start; id:" + BaseSurfaceLightEffect.this.traceTag);
              }
            },
            layout,
            surface);
    addEffectToGroup(1002, exitAnimation);
  }

  /**
   * Stops every animation group of this effect, the looping entry task included, once the delay
   * has passed.
   */
  public final void scheduleCleanup(int delayMs) {
    effectGroups.dispatcher.handler.postDelayed(this::stop, delayMs);
  }
}
