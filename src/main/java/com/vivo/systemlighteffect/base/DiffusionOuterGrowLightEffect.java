/*
 * Abstract outer-glow base that only records color style, scale and light width, with spread at
 * twice the width (12 px gives 24 px); ringDrawable stays null until a subclass sets it.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;

import animation.effect.ArcLightMask;

public abstract class DiffusionOuterGrowLightEffect extends BaseOuterGrowEffect {
  public final float lightWidth; // px 光照宽度
  public final float spread; // = lightWidth * 2
  public ArcLightMask ringDrawable;

  public DiffusionOuterGrowLightEffect(
          Context context, int colorStyle, float scale, float lightWidth) {
    super(context);
    this.colorStyle = colorStyle;
    this.scale = scale;
    this.lightWidth = lightWidth;
    this.spread = this.lightWidth * 2;
  }

}
