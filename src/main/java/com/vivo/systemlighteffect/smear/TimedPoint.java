/*
 * Pairs one sampled smear point's position with its capture time in milliseconds and its distance
 * along the path.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.PointF;

public final class TimedPoint {
    public final float distance;
    public final PointF position;
    public final Long timestamp;

    public TimedPoint(PointF position, Long timestamp, float distance) {
        this.position = position;
        this.timestamp = timestamp;
        this.distance = distance;
    }
}
