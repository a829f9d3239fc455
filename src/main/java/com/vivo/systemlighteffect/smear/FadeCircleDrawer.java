/*
 * Paints a blur layer with white circles along recent smear points, taking every sixth point that
 * lies within the fade length behind the current distance, and ramps their alpha so the trail
 * fades out toward its older end.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.blur2.BlurRenderer;

import java.util.ArrayList;

public final class FadeCircleDrawer implements BlurRenderer.LayerDrawer {
    public final float currentDistance;
    public final Paint paint;
    public final ArrayList points;
    public final float scale;
    public final SmearState state;

    public FadeCircleDrawer(SmearState state, ArrayList points, float currentDistance, Paint paint) {
        this.state = state;
        this.scale = 2.0f;
        this.points = points;
        this.currentDistance = currentDistance;
        this.paint = paint;
    }

    @Override
    public void draw(Canvas c) {
        int y;
        // -1 is opaque white; it stays in use for every circle when currentDistance is not
        // positive, since no fade is computed then.
        int color = -1;
        // With scale fixed at 2, all later coordinates and radii are drawn at half size on the
        // layer canvas.
        float invScale = 1f / this.scale;
        c.scale(invScale, invScale);
        int i = 0;
        while(i < this.points.size()) {
            TimedPoint p = (TimedPoint)this.points.get(i);
            if(this.currentDistance - p.distance <= this.state.fadeDistance && i % 6 == 0) {
                // Radius grows with the point's index, from minScale times half the fade circle
                // size at the first point up to nearly that half size at the last, in pixels and
                // then scaled by scaleFactor.
                float radius = this.state.interpolate(((float)i) / ((float)this.points.size()), this.state.view.getSmearParams().fadeCircleSize / 2f * this.state.density) * this.state.scaleFactor;
                int position = (int)p.position.x;
                y = (int)p.position.y;
                float fadeDistance = this.state.fadeDistance;
                if(this.currentDistance > 0f) {
                    float destDis = this.currentDistance - fadeDistance;
                    if(p.distance <= destDis) {
                        color = 0;
                    }
                    else if(p.distance >= this.currentDistance) {
                        color = 255;
                    }
                    else {
                        // Linear alpha ramp: currentDistance 100 and fadeDistance 40 give destDis
                        // 60, so a point at distance 80 gets 20/40*255 = 127.
                        color = (int)((p.distance - destDis) / (this.currentDistance - destDis) * 255f);
                    }

                    color = Color.argb(color, 0xFF, 0xFF, 0xFF);
                }

                // SRC replaces the layer pixel, alpha included, instead of blending over circles
                // drawn earlier; the mode is removed after each circle so the caller's paint is
                // left without it.
                PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
                this.paint.setXfermode(xferMode);
                this.paint.setColor(color);
                c.drawCircle(((float)position), ((float)y), radius, this.paint);
                this.paint.setXfermode(null);
            }
            ++i;
        }
    }
}
