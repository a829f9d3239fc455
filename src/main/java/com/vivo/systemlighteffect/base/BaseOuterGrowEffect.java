package com.vivo.systemlighteffect.base;

import android.content.Context;

/**
 * Common base for the outer-grow light effects, as BaseInnerLightEffect is for the inner ones; it
 * adds nothing beyond the BaseLightEffect constructor.
 */
public abstract class BaseOuterGrowEffect extends BaseLightEffect {
  public BaseOuterGrowEffect(Context context) {
    super(context);
  }
}
