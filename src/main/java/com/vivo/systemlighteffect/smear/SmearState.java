/*
 * Holds the sampled smear points and the density-scaled parameters that the sampling task and the
 * drawers share. SmearTask appends new points to history; updateSmearPoints drops expired points
 * from its head and publishes a copy into smearPoints.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class SmearState {
    public final RectF bounds = new RectF();
    public final RectF clipBounds = new RectF();
    public SmearConfig gradient;
    /**
     * Every sampled point still alive, in sampling order, so the oldest are at the head.
     */
    public final LinkedList<TimedPoint> history;
    /**
     * Only the points added by the latest sampling pass.
     */
    public final LinkedList<TimedPoint> pendingPoints;
    public int frameCount;
    public float fadeDistance;
    public int strokeCount;
    public final float density;
    public float lastDistance;
    public final Object lock = new Object();
    public final PathMeasure pathMeasure = new PathMeasure();
    public final Path smearPath = new Path();
    /**
     * Path length already sampled; the next pass starts from here.
     */
    public float lastLength = 0.0f;
    public final ArrayList<TimedPoint> smearPoints = new ArrayList<>();

    public void updateSmearPoints() {
        long currentTime = System.currentTimeMillis();
        if (!this.history.isEmpty()) {
            Iterator<TimedPoint> it = this.history.iterator();
            // Expiry runs only while scaleFactor is exactly 1. It stops at the first point younger
            // than pointLifetime, relying on later points being younger still, and records that
            // point's distance.
            if (this.scaleFactor == 1.0f) {
                while (it.hasNext()) {
                    TimedPoint point = it.next();
                    if (currentTime - point.timestamp < this.view.getSmearParams().pointLifetime) {
                        this.lastDistance = point.distance;
                        break;
                    }
                    it.remove();
                }
            }
        }
        // Copying under the smearPoints monitor lets any reader that locks it see a complete list.
        synchronized (this.smearPoints) {
            this.smearPoints.clear();
            this.smearPoints.addAll(this.history);
        }
    }

    public float interpolate(float progress, float baseValue) {
        // Linear blend from minScale times baseValue at progress 0 to baseValue at 1: base 10,
        // minScale 0.5 and progress 0.5 give 5 + 2.5 = 7.5.
        float startValue = this.view.getSmearParams().minScale * baseValue;
        return (progress * baseValue) + ((1.0f - progress) * startValue);
    }

    public final SmearView view;
    public float scaleFactor = 1.0f;
    public float radius;

    /**
     * Re-reads radius, gradient config and fade length from the view's params and converts them to
     * pixels with density, as the constructor does.
     */
    public void refreshParams() {
        this.radius = this.view.getSmearParams().radius * this.density;
        this.gradient = new SmearConfig(this.view.getSmearParams(), this.density);
        this.fadeDistance = this.view.getSmearParams().fadeLength * this.density;
    }

    public SmearState(SmearView view) {
        this.view = view;
        this.density = view.getContext().getResources().getDisplayMetrics().density;
        this.radius = this.view.getSmearParams().radius * this.density;
        this.pendingPoints = new LinkedList<>();
        this.history = new LinkedList<>();
        this.gradient = new SmearConfig(this.view.getSmearParams(), this.density);
        this.fadeDistance = view.getSmearParams().fadeLength * this.density;
    }
}
