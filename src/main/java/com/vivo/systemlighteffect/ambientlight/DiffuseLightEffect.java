/*
 * Canvas effect that adds no node of its own; it only logs the new and old sizes after the base
 * class has handled a size change.
 */
package com.vivo.systemlighteffect.ambientlight;

import app.canvas.effect.BaseCanvasEffect;
import app.util2.AppUtils;

import android.content.Context;

import java.util.HashMap;

public class DiffuseLightEffect extends BaseCanvasEffect {
    private static final String TAG = "DiffuseLightEffect";

    private final HashMap<Integer,AmbientEffectNode> effects=new HashMap<>(2);

    public DiffuseLightEffect(Context context) {
        super(context);


    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        AppUtils.logDebug(TAG, "onSizeChanged:"+newWidth+" h"+newHeight+"oldw "+oldWidth+" oldh"+oldHeight);
    }


}
