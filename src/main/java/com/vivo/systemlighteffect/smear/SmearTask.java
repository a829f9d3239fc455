/*
 * Runs one of two jobs on the smear view, chosen by mode. Mode 0 turns the smear path into a
 * closed outline: it samples the path, asks a contour routine found by reflection for outer points
 * and smooths them into displayPath. It then offsets that outline outward into the renderer's glow
 * path and paints a progress mask that becomes the glow paint's shader. Any other mode samples the
 * newly grown part of the live smear path into timed points in SmearState and republishes its
 * point list.
 */
package com.vivo.systemlighteffect.smear;

import app.shadow.ShaderCompat;
import app.util.ScreenUtils;
import app.util2.AppUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.Log;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SmearTask implements Runnable {
    public final SmearView view;
    public final int mode;

    public SmearTask(SmearView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run(){ // 0->取形核心
        switch(this.mode){
            case 0: {
                SmearView view = this.view;
                Path smearPath = view.smearPath;
                int viewW = view.viewWidth;
                int viewH = view.viewHeight;

                // 采样涂抹路径上的点
                List<Point> contourPoints = new ArrayList<>();
                // Samples the smear path every 2 pixels and truncates positions to integers, so a
                // 100-pixel path yields 51 points.
                PathMeasure pathMeasure = new PathMeasure(smearPath, false);
                float step = 2.0f;
                float[] pos = new float[2];
                float totalLength = pathMeasure.getLength();
                for (float distance = 0; distance <= totalLength; distance += step) {
                    if (pathMeasure.getPosTan(distance, pos, null)) {
                        Point point = new Point((int) pos[0], (int) pos[1]);
                        contourPoints.add(point);
                    }
                }

                // 调用原生库计算外轮廓点
                List<Point> interpolatedPoints = new ArrayList<>();

                // The contour routine is looked up by class and method name at runtime; if either
                // is missing or the call fails, the error is logged and the list stays empty,
                // which gives an empty outline.
                try {
                    Class<?> imageProcessClass = Class.forName("com.vivo.livetextimageprocess.ImageProcessJni");

                    // 获取对应静态方法 getOuterContour
                    Method getOuterContour = imageProcessClass.getMethod("getOuterContour",
                                                                         List.class, int.class, int.class,
                                                                         float.class, float.class, float.class);

                    Object result = getOuterContour.invoke(null, contourPoints, viewW, viewH, 0, 10, 3000);
                    // A result that is not a List is ignored, which leaves the outline empty.
                    if (result instanceof List) {
                        interpolatedPoints = (List<Point>) result;
                    }
                } catch (Exception e) {
                    Log.e(AppUtils.buildTag("SmearView"), "getOuterContour not found", e);
                }

                AppUtils.logDebug("SmearView", "outerPoints size:" + interpolatedPoints.size());

                // 轮廓点生成路径
                Path outPath = new Path();
                if (interpolatedPoints.size() >= 3) {
                    // 使用二次贝塞尔曲线连接轮廓点
                    Point startPoint = interpolatedPoints.get(0);
                    outPath.moveTo(startPoint.x, startPoint.y);
                    // Odd-indexed points act as control points, and each curve ends midway between
                    // its control and the next point; for five points p0..p4 this gives p0, a
                    // curve via p1 to mid(p1,p2), a curve via p3 to mid(p3,p4), then a closing
                    // curve via p4 back to p0.
                    for (int i = 1; i < interpolatedPoints.size() - 1; i += 2) {
                        Point midPoint = interpolatedPoints.get(i);
                        Point endPoint = interpolatedPoints.get(i + 1);
                        outPath.quadTo(midPoint.x, midPoint.y,
                            (midPoint.x + endPoint.x) / 2.0f,
                            (midPoint.y + endPoint.y) / 2.0f);
                    }
                    // 闭合路径
                    Point lastPoint = interpolatedPoints.get(interpolatedPoints.size()-1);
                    outPath.quadTo(lastPoint.x, lastPoint.y, startPoint.x, startPoint.y);
                } else {
                    // 点数不足直接连线
                    for(Point p : interpolatedPoints) {
                        // With fewer than three points the path starts at the first point and
                        // lines join the rest; an empty list gives an empty path.
                        if (p == interpolatedPoints.get(0)) {
                            outPath.moveTo(p.x, p.y);
                        } else {
                            outPath.lineTo(p.x, p.y);
                        }
                    }
                }
                // 保存路径
                view.displayPath = outPath;
                // Once displayPath is set, SmearAnimListener.onEnd also restarts the outline
                // animation.
                SmearOutlineRenderer renderer = view.outlineRenderer;

                // 沿轮廓法线方向偏移生成描边路径
                PathMeasure outlineMeasure = new PathMeasure(outPath, false);
                float[] outlinePos = new float[2];
                float[] outlineTan = new float[2];
                Path outlinePath = renderer.path;
                outlinePath.reset();
                boolean first = true;
                for (float distance = 0.0f; distance <= outlineMeasure.getLength(); distance += 2.0f) {
                    if (!outlineMeasure.getPosTan(distance, outlinePos, outlineTan)) {
                        continue;
                    }
                    // Rotating the tangent (tx, ty) to (-ty, tx) gives a normal, and each sample
                    // moves 6 dp along it, so the side the outline moves to depends on which way
                    // the contour is traced.
                    float normalX = -outlineTan[1];
                    float normalY = outlineTan[0];
                    float norm = (float) Math.sqrt(normalY * normalY + normalX * normalX);
                    float offset = ScreenUtils.dpToPx(6.0f, renderer.context);
                    float x = normalX / norm * offset + outlinePos[0];
                    float y = offset * (normalY / norm) + outlinePos[1];
                    if (first) {
                        outlinePath.moveTo(x, y);
                        first = false;
                    } else {
                        outlinePath.lineTo(x, y);
                    }
                }
                // The renderer keeps the smoothed contour, while its glow path holds the offset
                // copy.
                renderer.smearPath = outPath;

                // 按描边路径进度写入遮罩透明度
                SmearMaskBuffer mask = renderer.maskBuffer;
                // The mask is cleared first so no alpha from an earlier outline remains.
                Arrays.fill(mask.bytes, (byte) 0);
                PathMeasure maskMeasure = mask.pathMeasure;
                maskMeasure.setPath(outlinePath, false);
                float outlineLength = maskMeasure.getLength();
                float[] maskPos = new float[2];
                for (float distance = 0.0f; distance <= outlineLength; distance += 2.0f) {
                    // Alpha grows with distance along the outline and is clamped below at 0.01: on
                    // a 400-pixel outline, distance 100 gives 0.25*255 = 63 and distance 0 gives
                    // 2; 255 is stored as byte -1, which reads back as 255 unsigned.
                    byte alpha = (byte) (int) (Math.max(0.01f, Math.min(1.0f, distance / outlineLength)) * 255.0f);
                    if (maskMeasure.getPosTan(distance, maskPos, null)) {
                        int centerX = (int) (maskPos[0] * 1.0f);
                        int centerY = (int) (maskPos[1] * 1.0f);
                        float cx = centerX;
                        // The stamp square is clipped so x stays within 0..width-1 and y within
                        // 0..height-1.
                        int minX = Math.max(0, (int) (cx - mask.scale));
                        int maxX = Math.min(mask.width - 1, (int) (cx + mask.scale));
                        float cy = centerY;
                        int minY = Math.max(0, (int) (cy - mask.scale));
                        int maxY = Math.min(mask.height - 1, (int) (cy + mask.scale));
                        // minY doubles as the row counter. Pixels within mask.scale of the exact
                        // sample position are set, and where discs overlap the later sample, whose
                        // alpha is higher, overwrites the earlier one.
                        for (; minY <= maxY; minY++) {
                            for (int px = minX; px <= maxX; px++) {
                                float dx = px - maskPos[0];
                                float dy = minY - maskPos[1];
                                float brushRadius = mask.scale;
                                if (dy * dy + dx * dx <= brushRadius * brushRadius) {
                                    // Row-major index into a buffer that holds one byte per pixel.
                                    int index = mask.width * minY + px;
                                    mask.bytes[index] = alpha;
                                }
                            }
                        }
                    }
                }
                // The bytes are copied into the mask bitmap and wrapped in a CLAMP BitmapShader,
                // so areas outside the bitmap repeat its edge pixels; ShaderCompat passes it to
                // the glow paint.
                mask.bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(mask.bytes));
                Bitmap maskBitmap = mask.bitmap;
                Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                BitmapShader shader = new BitmapShader(maskBitmap, tileMode, tileMode);
                ShaderCompat.applyShader(renderer.glowPaint, shader);
                return;
            }
            default: {
                // 将新增的路径点加入涂抹状态
                SmearView view1 = this.view;
                int defaultType = SmearView.DEFAULT_MODE;
                System.currentTimeMillis();
                // Nothing is sampled while the view is set to onlyBgPath.
                if (!view1.onlyBgPath) {
                    SmearState state = view1.smearRenderer;
                    Path path = view1.smearPath;
                    float step = view1.defaultLayer;
                    // The path is measured while its monitor is held, and an empty path ends the
                    // task without touching the state.
                    synchronized (path) {
                        if (path.isEmpty()) {
                            return;
                        }
                        state.pathMeasure.setPath(path, false);
                    }
                    float length = state.pathMeasure.getLength();
                    float distance = state.lastLength;
                    // When the path has not grown past lastLength, only expiry and republishing
                    // run.
                    if (length <= distance) {
                        state.updateSmearPoints();
                    } else {
                        float[] pos = new float[2];
                        state.pendingPoints.clear();
                        // Sampling resumes at lastLength with step defaultLayer, which must be
                        // positive for the loop to end; lastLength 100, length 130 and step 10 add
                        // points at 100, 110, 120 and 130.
                        for (; distance <= length; distance += step) {
                            state.pathMeasure.getPosTan(distance, pos, null);
                            int x = (int) pos[0];
                            int y = (int) pos[1];
                            PointF point = new PointF(x, y);
                            state.pendingPoints.add(new TimedPoint(point, Long.valueOf(System.currentTimeMillis()), distance));
                            // pendingPoints and history get separate TimedPoint objects that share
                            // one PointF.
                            state.history.add(new TimedPoint(point, Long.valueOf(System.currentTimeMillis()), distance));
                        }
                        // Saving length makes the next run start where this one stopped.
                        state.lastLength = length;
                        // smearPath is copied and the points are republished under state.lock, so
                        // code holding that lock sees both change together.
                        synchronized (state.lock) {
                            state.smearPath.set(path);
                            state.updateSmearPoints();
                        }
                    }
                }
                return;
            }
        }
    }
}
