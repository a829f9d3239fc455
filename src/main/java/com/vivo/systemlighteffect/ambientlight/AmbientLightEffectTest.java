/*
 * Canvas effect whose constructor only runs the BaseCanvasEffect setup for the context and adds no
 * node itself.
 */
package com.vivo.systemlighteffect.ambientlight;

import app.canvas.effect.BaseCanvasEffect;

import android.content.Context;
import android.graphics.Paint;

public class AmbientLightEffectTest extends BaseCanvasEffect {

    public AmbientLightEffectTest(Context context) {
        super(context);
        Paint paint = new Paint();

    }

}
