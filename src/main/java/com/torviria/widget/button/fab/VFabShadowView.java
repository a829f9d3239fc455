/*
 * Draws a soft circular drop shadow for the fab on the path without the light-effect helper;
 * VFabButton sets shadowColor and shadowEnabled and then invalidates this view.
 */
package com.torviria.widget.button.fab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VPixelUtils;

public class VFabShadowView extends View {
    public final Context context;
    public final Paint shadowPaint;

    public float shadowRadius;
    public int shadowDy = 0;
    public int shadowDx = 0;
    public float viewWidth;
    public float viewHeight;
    public int shadowColor;
    public boolean shadowEnabled = false;

    /**
     * Multiplies the blur radius in onDraw; it does not change the shadow color's alpha.
     */
    public final float shadowAlpha = 0.3f;

    public VFabShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFabShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // The offsets are fixed at 6dp down and 1dp right, and are not taken from the button's
        // attributes.
        shadowDy = VPixelUtils.dp2Px(context, 6.0f);
        shadowDx = VPixelUtils.dp2Px(this.context, 1.0f);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.TRANSPARENT);
    }

    public void setEnableFabShadow(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        invalidate();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        // Nothing is drawn until the first non-zero size arrives.
        if (viewWidth > 0 && viewHeight > 0) {
            if (shadowEnabled) {
                // Shadow alpha is 40 * 2.55 rounded, which is 102 of 255, and the blur is 30% of
                // the radius. A 138px view gives a 69px circle with a 20.7px blur. The paint is
                // transparent, so the shadow layer is what shows.
                shadowPaint.setShadowLayer(shadowRadius*shadowAlpha, shadowDx, shadowDy, Color.argb((int) Math.round(40 * 2.55), Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor)));
                canvas.drawCircle(shadowRadius, shadowRadius, shadowRadius, shadowPaint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The radius comes from the width only, and the circle is centered at (radius, radius), so
        // it fits only when the height matches the width.
        shadowRadius = viewWidth / 2f;
    }
}
