/*
 * Passes 301 and 1.0 to the base constructor, then sets up the light, the animations and, with a
 * null argument, the ring, in that order.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

// 普通ViewGroup/卡片的LightEffect
public class CardSurfaceLightEffect extends BaseSurfaceLightEffect {

    public CardSurfaceLightEffect(Context context) {
        super(context, 301, 1.0f);
        setupLightEffect();
        setupAnimations();
        setupRing(null);
    }

}
