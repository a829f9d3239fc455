/*
 * Surface light effect that turns off the base layer flag and draws its base content inside its
 * own layer, padded by 200 on every side. When effect debug params are on, it first reloads
 * brightness from a system property.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemProperties;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.visual.SystemEffectFlags;

import lighteffect.animation.SpringInterpolator;

public class GeneratingCtrlEffect extends BaseSurfaceLightEffect {
    public float brightness = 1.0f;

    public GeneratingCtrlEffect(Context context) {
        super(context);
        new SpringInterpolator();
        new SpringInterpolator();
        useLayer = false;
    }



    @Override
    public final void onDraw(Canvas canvas) {
        canvas.saveLayer(getLeft() - 200F, getTop() - 200F, getRight() + 200F, getBottom() + 200F, null, Canvas.ALL_SAVE_FLAG);

        // With debug params on, brightness is read from a system property that defaults to the
        // current value.
        if (SystemEffectFlags.isEffectParamsDebugEnabled()) {
            // Float.parseFloat throws NumberFormatException if the property holds text that is not
            // a number.
            brightness = Float.parseFloat(SystemProperties.get("persist.debug.systemeffect.generatingctrl.brightness", "" + brightness));
        }

        super.onDraw(canvas);
        canvas.restore();
    }
}
