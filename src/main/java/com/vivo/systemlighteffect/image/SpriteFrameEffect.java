/*
 * Surface light effect that adds nothing to its base class beyond passing the context through.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public class SpriteFrameEffect extends BaseSurfaceLightEffect {

    public SpriteFrameEffect(Context context) {
        super(context);
    }

}
