/*
 * Builds rounded-rectangle outlines and samples paths into point lists. buildRoundedPath resets
 * and redraws a path clockwise from the left side. One branch uses quarter-circle corners of
 * radius r. The other builds each corner from a cubic, a 40-degree arc and a second cubic, with
 * sizes derived from zeroValue. measurePathPoints walks each contour of a path with PathMeasure
 * every 10 units. It drops runs of samples that share a tangent and returns one flat x, y array
 * per contour.
 */
package app.visual;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.ArrayList;

public final class PathUtils {
    public static final int zeroValue = 0;
    public static final double cosAngle = Math.cos(0.4363323129985824d);
    public static final double sinAngle = Math.sin(0.4363323129985824d);

    public static void buildRoundedPath(Path path, float left, float top, float right, float bottom) {
        Path result;
        // A null path gets a fresh Path; a non-null path is reset, so its old contours are lost
        // even when the method returns early.
        if (path == null) {
            result = new Path();
        } else {
            path.reset();
            result = path;
        }

        float w = right - left;
        float h = bottom - top;
        
        // Negative width or height leaves the path empty.
        if (!(w < zeroValue)) {
        
            if (h < zeroValue) {
                return;
            }
            if (zeroValue > w || zeroValue > h) {
                result.reset();

                int wInt = (int) w;
                int hInt = (int) h;

                if (wInt < zeroValue || hInt < zeroValue) {
                    return;
                }

                // r is half the shorter integer side when the branch's condition holds, so
                // opposite corner arcs meet; otherwise it stays zeroValue.
                float r = zeroValue;
                if (zeroValue > wInt || zeroValue > hInt) {
                    r = Math.min(wInt, hInt) / 2.0f;
                }

                // The outline goes clockwise: each arc turns 90 degrees from the direction of the
                // previous straight edge and ends where the next edge starts.
                result.moveTo(left, top + r);
                
                RectF rect1 = new RectF(left, top, left + (r * 2.0f), top + (r * 2.0f));
                result.arcTo(rect1, 180.0f, 90.0f);
                
                result.lineTo(right - r, top);
                
                RectF rect2 = new RectF(right - (r * 2.0f), top, right, top + (r * 2.0f));
                result.arcTo(rect2, 270.0f, 90.0f);
                
                result.lineTo(right, bottom - r);
                
                RectF rect3 = new RectF(right - (r * 2.0f), bottom - (r * 2.0f), right, bottom);
                result.arcTo(rect3, 0.0f, 90.0f);

                result.lineTo(left + r, bottom);
                
                RectF rect4 = new RectF(left, bottom - (r * 2.0f), left + (r * 2.0f), bottom);
                result.arcTo(rect4, 90.0f, 90.0f);
                
                result.lineTo(left, top + r);
                result.close();
            } else {
                // The cosine and sine of one fixed angle scale zeroValue into the points where
                // each corner's cubic joins its arc.
                double cornerRadiusOffsetW = zeroValue - (zeroValue * cosAngle);
                float cornerRadiusOffsetWFloat = (float) cornerRadiusOffsetW;
                double cornerRadiusOffsetH = zeroValue - (zeroValue * sinAngle);
                float cornerRadiusOffsetHFloat = (float) cornerRadiusOffsetH;
                Math.min(w, h);
                // The corner sizes follow zeroValue, so every corner rectangle and cubic handle
                // below scales with that constant.
                float cornerH = zeroValue;
                float cornerW = zeroValue;
                float sideTop = top + cornerH;

                // top-left corner / side transition
                result.moveTo(left, sideTop);
                float cornerX1 = left + cornerRadiusOffsetWFloat;
                float cornerY1 = top + cornerRadiusOffsetHFloat;
                
                result.cubicTo(left, sideTop - cornerH, cornerX1 - (-zeroValue), cornerY1, cornerX1, cornerY1);
                
                RectF rect1 = new RectF(left, top, left + cornerW, top + cornerH);
                // Each arc starts 25 degrees past the axis and sweeps 40, which leaves 25 degrees
                // (25 + 40 + 25 = 90) for the cubics on either side of it.
                result.arcTo(rect1, 180.0f + 25.0f, 40.0f);
                
                float topEdgeLeft = left + cornerW;
                result.cubicTo(left + cornerRadiusOffsetHFloat, (top + cornerRadiusOffsetWFloat) - (-zeroValue), topEdgeLeft - cornerW, top, topEdgeLeft, top);

                // top-right corner transition
                float topEdgeRight = right - cornerW;
                result.lineTo(topEdgeRight, top);
                float tangent2X = right - cornerRadiusOffsetHFloat;
                float tangent2Y = top + cornerRadiusOffsetWFloat;
                
                result.cubicTo(topEdgeRight + cornerW, top, tangent2X, tangent2Y - (-zeroValue), tangent2X, tangent2Y);
                
                RectF rect2 = new RectF(right - cornerW, top, right, top + cornerH);
                result.arcTo(rect2, 270.0f + 25.0f, 40.0f);
                
                result.cubicTo((right - cornerRadiusOffsetWFloat) + (-zeroValue), top + cornerRadiusOffsetHFloat, right, sideTop - cornerH, right, sideTop);

                // bottom-right corner transition
                float sideBottom = bottom - cornerH;
                result.lineTo(right, sideBottom);
                float tangent3X = right - cornerRadiusOffsetWFloat;
                float tangent3Y = bottom - cornerRadiusOffsetHFloat;
                
                result.cubicTo(right, sideBottom + cornerH, tangent3X + (-zeroValue), tangent3Y, tangent3X, tangent3Y);
                
                RectF rect3 = new RectF(right - cornerW, bottom - cornerH, right, bottom);
                result.arcTo(rect3, 0.0f + 25.0f, 40.0f);
                
                result.cubicTo(right - cornerRadiusOffsetHFloat, (bottom - cornerRadiusOffsetWFloat) + (-zeroValue), topEdgeRight + cornerW, bottom, topEdgeRight, bottom);

                // bottom-left corner transition
                float bottomEdgeLeft = left + cornerW;
                result.lineTo(bottomEdgeLeft, bottom);
                float tangent4X = left + cornerRadiusOffsetHFloat;
                float tangent4Y = bottom - cornerRadiusOffsetWFloat;
                
                result.cubicTo(bottomEdgeLeft - cornerW, bottom, tangent4X, tangent4Y + (-zeroValue), tangent4X, tangent4Y);
                
                RectF rect4 = new RectF(left, bottom - cornerH, left + cornerW, bottom);
                result.arcTo(rect4, 90.0f + 25.0f, 40.0f);

                result.cubicTo((left + cornerRadiusOffsetWFloat) - (-zeroValue), bottom - cornerRadiusOffsetHFloat, left, sideBottom + cornerH, left, sideBottom);
                result.lineTo(left, sideTop);
                result.close();
            }
        }
    }

    public static ArrayList<Float[]> measurePathPoints(Path path) {
        // forceClosed is false, so open contours are measured as drawn, without a closing segment.
        PathMeasure measure = new PathMeasure(path, false);
        ArrayList<Float[]> finalPoints = new ArrayList<>();
        
        do {
            ArrayList<Float> tempBuffer = new ArrayList<>();
            float t = 0.0f;
            float length = measure.getLength();
            float[] vIn = new float[2];
            float[] vOut = new float[2];
            // These arrays start at zero, so the first sample is always kept unless its tangent is
            // the zero vector.
            float[] lastHeadPosition = new float[2];
            float[] lastVelocity = new float[2];

            boolean hasRecordedDuplicate = false;
            
            for (; t < length; t += 10.0f) {
                measure.getPosTan(t, vIn, vOut);
                
                // The exact float comparison treats samples with an identical tangent as one
                // straight run; only the latest position of the run is remembered.
                if (lastVelocity[0] == vOut[0] && lastVelocity[1] == vOut[1]) {
                    lastHeadPosition[0] = vIn[0];
                    lastHeadPosition[1] = vIn[1];
                    hasRecordedDuplicate = true;
                } else {
                    lastVelocity[0] = vOut[0];
                    lastVelocity[1] = vOut[1];

                    // When the tangent changes, the remembered end of the previous straight run is
                    // written before the new point, so the corner is kept.
                    if (hasRecordedDuplicate) {
                        tempBuffer.add(lastHeadPosition[0]);
                        tempBuffer.add(lastHeadPosition[1]);
                        hasRecordedDuplicate = false;
                    }
                    
                    tempBuffer.add(vIn[0]);
                    tempBuffer.add(vIn[1]);
                }
            }

            // The end point is appended after sampling. For a straight line of length 35, samples
            // at 0, 10, 20 and 30 share one tangent, so the output is the points at 0 and 35.
            if (t - 10.0f < length) {
                measure.getPosTan(length, vIn, vOut);
                tempBuffer.add(vIn[0]);
                tempBuffer.add(vIn[1]);
            }

            // Each contour yields one array of interleaved x, y values, in the order the contours
            // appear in the path.
            finalPoints.add((Float[])tempBuffer.toArray(new Float[tempBuffer.size()]));
        } while (measure.nextContour());

        return finalPoints;
    }
}
