/*
 * Outer-glow effect that renders a color-plate gradient inside a blur node padded by lightWidth on
 * every side, with an optional arc ring sharing that padded box. setupLight must run before
 * updateLayout, because updateLayout dereferences the shader, blur node and renderer that
 * setupLight creates. setupRing adds the ring, which updateLayout then keeps aligned when it is
 * present. All sizes come from the BaseLightEffect bounds plus spread.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;

import com.vivo.app_manager.activity.MultiCallbackDispatcher;

import lighteffect.animation.AnimationTask;
import animation.effect.ArcLightMask;
import app.blur2.RenderTree;
import lighteffect.shader.BaseColorPlateEffect;

public abstract class ColorPlateBasedOuterGrowLightEffect extends BaseOuterGrowEffect {
  public final float lightWidth; // px 光照宽度
  public final float spread; // = lightWidth * 2
  public RenderTree.BlurNode lightDrawable = null; // 模糊
  public RenderTree.RectNode renderer = null;
  public BaseColorPlateEffect gradientShader = null; // 渐变着色器 / gradient shader
  public Paint shaderPaint = null;
  public ArcLightMask ringDrawable;

  public ColorPlateBasedOuterGrowLightEffect(
          Context context, int colorStyle, float scale, float lightWidth) {
    super(context);
    this.colorStyle = colorStyle;
    this.scale = scale;
    this.lightWidth = lightWidth;
    // For example, lightWidth 16 gives spread 32.
    this.spread = this.lightWidth * 2;
  }

  public final void setupLight() {
    gradientShader = new BaseColorPlateEffect(context, colorStyle, scale);
    shaderPaint = new Paint();
    shaderPaint.setShader(gradientShader);
    renderer = new RenderTree.RectNode(shaderPaint);
    float blurR = 39.0f;
    // The blur node uses fixed values 16 and 39, not the lightWidth field; lightWidth only sets
    // the padding.
    lightDrawable = new RenderTree.BlurNode(16.0f, blurR);
    float pad = -lightWidth;
    if (lightDrawable.layerPaint == null) {
      lightDrawable.layerPaint = new Paint();
    }
    // SRC_IN keeps the blurred layer only where the destination already has pixels, scaled by
    // their alpha.
    lightDrawable.layerPaint.setBlendMode(BlendMode.SRC_IN);
    // A layer origin of -lightWidth lets the blur extend lightWidth past the shape's top and left.
    lightDrawable.layerLeft = pad;
    lightDrawable.layerTop = pad;
    addNode(lightDrawable);
    lightDrawable.addChild(renderer);
    setOnPositionChangedListener(new MultiCallbackDispatcher(7, this));
  }

  public final void refreshShader() {
    gradientShader.updateAnimation();
  }

  public final void updateLayout() {
    // The node starts lightWidth up and left of the shape and is spread larger, overhanging
    // lightWidth on each side: a 100×50 shape at (0,0) with lightWidth 16 gives a node at
    // (-16,-16) sized 132×82.
    lightDrawable.setPosition(getLeft() - lightWidth, getTop() - lightWidth);
    lightDrawable.setSize(getWidth() + spread, getHeight() + spread);
    renderer.width = getWidth() + spread;
    renderer.height = getHeight() + spread;
    app.lighteffect.ShaderUniforms.setViewSize(gradientShader, getWidth() + spread, getHeight() + spread);
    gradientShader.setSize(screenWidth, screenHeight);
    if (ringDrawable != null) {
      // Inside the padded box the shape begins at (lightWidth, lightWidth), so the diffusion area
      // sits there at the shape's own size.
      app.blur2.ShaderUniforms.setDiffusionPos(ringDrawable.shader, lightWidth, lightWidth);
      app.blur2.ShaderUniforms.setDiffusionSize(ringDrawable.shader, getWidth(), getHeight());
      ringDrawable.posX = getLeft() - lightWidth;
      ringDrawable.posY = getTop() - lightWidth;
      ringDrawable.width = getWidth() + spread;
      ringDrawable.height = getHeight() + spread;
    }
    gradientShader.updateAnimation();
  }

  public final void setupRing(AnimationTask.EndListener callback) {
    ringDrawable = new ArcLightMask(context);
    ringDrawable.applyLightAlpha(1f);
    ringDrawable.applyMaskAlpha(1f);
    app.lighteffect.ShaderUniforms.setEffectType(ringDrawable.shader);
    addNode(ringDrawable);
    ringDrawable.playIntro(this, callback);
  }
}
