/*
 * Abstract render-tree vertex node that takes its mesh from a StrokeMeshBuilder and turns a path
 * position into one offset value, which it hands to the subclass's applyOffset. bindPathInfo must
 * run with a built mesh before updateOffset can produce anything but 0. logTag supplies the
 * subclass's debug tag.
 */
package app.lighteffect;

import android.graphics.Path;
import android.graphics.PointF;

import app.util2.AppUtils;
import app.blur2.RenderTree;
import app.blur2.StrokeMeshBuilder;
import app.visual.PathUtils;

import java.util.ArrayList;

public abstract class PathOffsetEffect extends RenderTree.VertexNode {
    public StrokeMeshBuilder pathInfo = null;

    protected PathOffsetEffect() {
        super(null);
    }

    public abstract void applyOffset(float f);

    public final void bindPathInfo(StrokeMeshBuilder stroke) {
        // A stroke without vertices is ignored, leaving any mesh bound earlier in place.
        if (stroke.vertices != null) {
            pathInfo = stroke;
            vertices = stroke.vertices;
            texCoords = stroke.texCoords;
            indices = stroke.indices;
        }
    }

    public abstract String logTag();

    // Type 1 uses the angle of the first vertex around the center; other types use the
    // path length up to the point with the smallest y, relative to the stroke length.
    public final void updateOffset(Path path, int type) {
        StrokeMeshBuilder stroke = pathInfo;
        float ret = 0F;
        if (type == 1) {
            PointF pt = stroke == null || stroke.vertices == null? null
                    : new PointF(stroke.vertices[0], stroke.vertices[1]);
            float centerX = posX + width / 2.0F;
            float centerY = posY + height / 2.0F;
            AppUtils.logDebug(logTag(), "centerX:" + centerX + ", centerY:" + centerY);
            PointF center = new PointF(centerX, centerY);
            if (pt != null) {
                // Passing dx first and -dy second measures the angle clockwise from up on a y-down
                // screen. A vertex right of centre gives 90 degrees and then a ret of -0.25.
                float angle = (float) Math.atan2(pt.x - center.x, -(pt.y - center.y));
                float degree = (float) Math.toDegrees(angle);
                ret = degree < 0.0F ? degree + 360.0F : degree;
            }
            // Without vertices the angle stays 0, so the offset is 0.
            ret = -ret / 360F;
        } else if (stroke != null && stroke.vertices != null) {
            float totalLength = stroke.totalLength;
            ArrayList<Float[]> points = PathUtils.measurePathPoints(path);
            if (!points.isEmpty()) {
                Float[] pathPoints = points.get(0);
                if (pathPoints != null && pathPoints.length >= 4) {
                    int bottomIndex = -1;
                    float minY = Float.MAX_VALUE;
                    // Only the first contour is scanned, and the first point with the smallest y
                    // wins ties.
                    for (int i = 0; i < pathPoints.length; i += 2) {
                        if (pathPoints[i + 1] < minY) {
                            minY = pathPoints[i + 1];
                            bottomIndex = i;
                        }
                    }
                    // Skips following points whose y is within 0.001 of the minimum. end then
                    // takes the x of the first point past that flat run, or the min point's own x
                    // if the run reaches the end.
                    int nextY = bottomIndex + 2;
                    while (nextY < pathPoints.length
                            && Math.abs(pathPoints[nextY + 1] - minY) < 0.001f) {
                        nextY += 2;
                    }
                    float start = pathPoints[bottomIndex];
                    float end = nextY < pathPoints.length ?
                            pathPoints[nextY] : pathPoints[bottomIndex];
                    float half = (end - start) / 2.0f;
                    int count = pathPoints.length / 2;
                    float[] distances = new float[count - 1];
                    // Sums segment lengths from the first point up to the min-y point. Example:
                    // points (0,10),(10,0),(20,0),(30,10) give bottomIndex 2, end x 30, half 10
                    // and one segment of 14.14. So ret is 24.14 before division, and with
                    // totalLength 50 the offset is about 0.48.
                    for (int i = 0; i < count - 1 && i * 2 < bottomIndex; i++) {
                        float dx = pathPoints[i * 2] - pathPoints[(i + 1) * 2];
                        float dy = pathPoints[i * 2 + 1] - pathPoints[(i + 1) * 2 + 1];
                        distances[i] = (float) Math.sqrt(dx * dx + dy * dy);
                        ret += distances[i];
                        if (bottomIndex == (i + 1) * 2) {
                            break;
                        }
                    }
                    ret += half;
                }
            }
            // Dividing by the stroke's totalLength turns the distance into a fraction of the whole
            // stroke. If the path gives no usable points, ret stays 0.
            ret /= totalLength;
        }
        applyOffset(ret);
        AppUtils.logDebug(logTag(), "offsetPos：" + ret);
    }
}
