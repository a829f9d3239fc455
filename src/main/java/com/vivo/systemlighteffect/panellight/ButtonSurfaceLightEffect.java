/*
 * Builds a base surface light effect with the default constructor arguments, then sets up its
 * light before its animations.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

// 按钮view的LightEffect
public class ButtonSurfaceLightEffect extends BaseSurfaceLightEffect {
    public ButtonSurfaceLightEffect(Context context) {
        super(context);
        setupLightEffect();
        setupAnimations();
    }
}
