/*
 * Draws every fourth smear point as a colored circle on a half-scale blur layer. The color moves
 * through five configured colors along the path distance, running back and forth once per offset
 * length, and the alpha ramps in from startDistance so the stroke's start appears gradually. When
 * endDistance is not positive, circles keep colorA unchanged.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.blur2.BlurRenderer;

import java.util.ArrayList;

public final class GradientCircleDrawer implements BlurRenderer.LayerDrawer {
    public final float endDistance;
    public final Paint paint;
    public final ArrayList points;
    public final float scale;
    public final SmearState state;
    public final float startDistance;

    public GradientCircleDrawer(SmearState state, ArrayList points, float startDistance, float endDistance, Paint paint) {
        this.state = state;
        this.scale = 2.0f;
        this.points = points;
        this.startDistance = startDistance;
        this.endDistance = endDistance;
        this.paint = paint;
    }

    @Override
    public void draw(Canvas c) {
        float fraction;
        float invScale = 1f / this.scale;
        // Scale is 2, so all later coordinates and radii are drawn at half size.
        c.scale(invScale, invScale);
        int i = 0;
        while(i < this.points.size()) {
            TimedPoint p = (TimedPoint)this.points.get(i);
            PointF position = p.position;
            if(i % 4 != 0) {
            } else {
                // Radius runs from minScale times half the gradient circle size at the first point
                // up to that half size near the last, then is scaled by scaleFactor.
                float radius = this.state.interpolate(((float)i) / ((float)this.points.size()), this.state.view.getSmearParams().gradientCircleSize / 2f * this.state.density) * this.state.scaleFactor;
                int x = (int)position.x;
                int y = (int)position.y;
                float end = this.endDistance;
                SmearConfig config = this.state.gradient;
                int color = config.colorA;
                if(end > 0f) {
                    // 颜色沿路径距离往返渐变
                    float progress = p.distance % config.offset / config.offset;
                    // Odd cycles reverse progress so the color runs back and forth: with offset
                    // 100, distance 130 gives 0.3 in cycle 1, which becomes 0.7, while distance
                    // 230 stays 0.3.
                    if(((int)Math.floor(p.distance / config.offset)) % 2 == 1) {
                        progress = 1f - progress;
                    }
                    progress = Math.max(0f, Math.min(1f, progress));
                    // Each quarter of progress blends two neighboring stops in the chain colorA,
                    // colorB, mode, layer, count; for example progress 0.6 blends mode toward
                    // layer with fraction 0.4.
                    if(progress < 0.25f) {
                        fraction = progress / 0.25f;
                        color = SmearConfig.blendArgb(fraction, color, config.colorB);
                    }
                    else {
                        int res = config.mode;
                        if(progress < 0.5f) {
                            progress = (progress - 0.25f) / 0.25f;
                            color = SmearConfig.blendArgb(progress, config.colorB, res);
                        }
                        else {
                            int res1 = config.layer;
                            if(progress < 0.75f) {
                                progress = (progress - 0.5f) / 0.25f;
                                color = SmearConfig.blendArgb(progress, res, res1);
                            }
                            else {
                                fraction = (progress - 0.75f) / 0.25f;
                                color = SmearConfig.blendArgb(fraction, res1, config.count);
                            }
                        }
                    }

                    // Alpha stays 0 for points before startDistance, and also whenever endDistance
                    // is not beyond startDistance or config.alpha is not positive.
                    int alpha = 0;
                    if(p.distance >= this.startDistance) {
                        float fullDistance = this.startDistance;
                        float diff = end - fullDistance;
                        if(diff > 0f) {
                            if(config.alpha > 0f) {
                                // The fade-in covers the fraction config.alpha of the start-to-end
                                // range: start 0, end 200 and alpha 0.5 put full opacity at 100,
                                // so a point at 50 gets 127.
                                fullDistance += config.alpha * diff;
                                if(p.distance <= this.startDistance) {
                                    alpha = 0;
                                }
                                else if(p.distance >= fullDistance) {
                                    alpha = 255;
                                }
                                else {
                                    alpha = (int)((p.distance - this.startDistance) / (fullDistance - this.startDistance) * 255f);
                                }
                            }
                        }
                    }
                    // Only the alpha is replaced; the blended red, green and blue are kept.
                    color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                }

                // SRC overwrites the layer pixel rather than blending, and the mode is removed
                // after each circle so the caller's paint is left without it.
                PorterDuffXfermode porterduffxfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
                this.paint.setXfermode(porterduffxfermode);
                this.paint.setColor(color);
                c.drawCircle(((float)x), ((float)y), radius, this.paint);
                this.paint.setXfermode(null);
            }
            ++i;
        }
    }
}
