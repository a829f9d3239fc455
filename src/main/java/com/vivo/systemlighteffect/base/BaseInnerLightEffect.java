/*
 * Abstract light effect that adds nothing to BaseLightEffect; its constructor only passes the
 * context up.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;

public abstract class BaseInnerLightEffect extends BaseLightEffect {
  public BaseInnerLightEffect(Context context) {
    super(context);
  }
}
