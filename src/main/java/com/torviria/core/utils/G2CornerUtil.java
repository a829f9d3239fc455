/*
 * Draws and clips rounded rectangles for Android views and canvases. Each canvas or outline entry
 * point looks up a platform method by reflection, keeps it in a static field, and calls it when it
 * was found and, for the drawing and outline calls, when the size test in isAlgorithmG2Support
 * passes; otherwise it uses the standard Outline or Canvas rounded-rect call. Separate builders
 * make corner Paths in three ways: cubic-arc-cubic corners, plain quarter-circle arcs, and
 * super-ellipse corners sampled point by point. The view helpers install a ViewOutlineProvider
 * that rebuilds the outline whenever the view asks for it. The only shared state is the cached
 * Method fields, which are filled lazily without locking.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

/**
 * G2圆角工具类：优先通过反射调用系统G2接口，系统不支持或者尺寸不满足时退回普通圆角
 */
public class G2CornerUtil {

    /**
     * 偏移系数
     */
    public static final float G2_RADIUS_SCALE = 1.0f;

    /**
     * Each of these holds one reflected method for one entry point below. A field stays null until
     * a lookup returns a method, and a null field is looked up again on every later call whose ROM
     * check passes. While it is null, the entry point takes the standard-API branch.
     */
    private static Method sMethodOutlineSetRoundRect = null;
    private static Method sMethodCanvasDrawG2RoundRect = null;
    /**
     * Cached separately from sMethodCanvasDrawG2RoundRect because this is the overload taking a
     * float[] radii array rather than separate x and y radii.
     */
    private static Method sMethodCanvasDrawG2RoundRectRadii = null;
    /**
     * The RectF overload of drawG2RoundRect, cached apart from the six-float overload.
     */
    private static Method sMethodCanvasDrawG2RoundRectF = null;
    private static Method sMethodPathAddG2RoundRect = null;
    private static Method sMethodCanvasClipG2Path = null;
    /**
     * Same method name as sMethodCanvasClipG2Path, but the overload with an extra Region.Op
     * parameter, so it needs its own cache.
     */
    private static Method sMethodCanvasClipG2PathRegion = null;
    private static Method sMethodCanvasClipG2OutPath = null;

    /**
     * Threshold multiplier for choosing the larger corner coefficients in getG2RoundConerPath.
     * They are used only when the shortest edge is greater than radius * 2.6; for radius 10 that
     * is above 26.
     */
    public static final float DEFAULT_RADIUS = 2.6f;
    /**
     * Control-point offsets and transition length for the default case, each a fraction of the
     * radius. For radius 10 they give controlX -0.13, controlY 6.1 and smoothRadius 13.
     */
    public static final float CONTROL_X = -0.013f;
    public static final float CONTROL_Y = 0.61f;
    public static final float SMOOTH_RADIUS = 1.3f;
    /**
     * Below this multiple of the radius on either edge, getG2RoundConerPath falls back to normal
     * arcs. For radius 10, both edges must be at least 22.
     */
    public static final float DEFAULT_RADIUS_SMALL = 2.2f;
    /**
     * The smaller coefficients are used when the shortest edge lies between radius * 2.2 and
     * radius * 2.6. For radius 10 they give controlX -0.08, controlY 4 and smoothRadius 11.
     */
    public static final float CONTROL_X_SMALL = -0.008f;
    public static final float CONTROL_Y_SMALL = 0.4f;
    public static final float SMOOTH_RADIUS_SMALL = 1.1f;
    /**
     * 25 + 40 + 25 = 90 degrees. Each corner is a 40-degree arc placed 25 degrees into the quarter
     * circle, and a cubic on each side fills the remaining 25 degrees.
     */
    public static final float SWEEP_ANGLE = 40;
    public static final float SMOOTH_ANGLE = 25;

    /**
     * Used to place the arc's start point on the corner circle at 25 degrees from the edge. For
     * radius 10, r - r*cos25 is about 0.94 and r - r*sin25 is about 5.77.
     */
    public static final double ANGLE_COS_25 = Math.cos(25 * Math.PI / 180);
    public static final double ANGLE_SIN_25 = Math.sin(25 * Math.PI / 180);
    /**
     * Read once when the class is initialised, so a later change of the property has no effect in
     * the running process. Only the value 1 enables setPathG2Style.
     */
    public static final boolean G2_PATH_STYLE = VSystemPropertiesUtils.get("com.torviria.debug.g2path.style", 0) == 1;

    /**
     * 对View设置outLine的圆角类型
     *
     * @param outline      Outline
     * @param left         目标区域起点X坐标
     * @param top          目标区域起点Y坐标
     * @param right        目标区域终点X坐标
     * @param bottom       目标区域终点Y坐标
     * @param radius       圆角半径
     * @param view         View
     * @return 调用结果 true|false
     */
    public static boolean setOutLineG2RoundRect(android.graphics.Outline outline, int left, int top, int right, int bottom, float radius, View view) {
        // A null outline returns false before any reflection is attempted.
        if (outline == null) {
            return false;
        }
        // A null view skips the ROM version check and counts as initialised, so the lookup still
        // happens. With a view, the merged ROM version must pass
        // isOS5InitializedOrVos7Initialized.
        boolean initialized = view == null || isOS5InitializedOrVos7Initialized(view.getContext());
        // The lookup runs only while the cache is empty, and it is done against the outline
        // instance passed in.
        if (sMethodOutlineSetRoundRect == null && initialized) {
            sMethodOutlineSetRoundRect = VReflectionUtils.getDeclaredMethod(outline, "setRoundRect", new Class[]{int.class, int.class, int.class, int.class, float.class, boolean.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("setOutLineG2RoundRect outline:" + outline + ",sMethodOutlineSetRoundRect:" + sMethodOutlineSetRoundRect);
            }
        }
        try {
            // Both conditions are needed. Example: for 100x40 with radius 10, the size test passes
            // because 40 > 28. With radius 20 it fails because 40 is not greater than 56, so the
            // reflected call is used only if the ROM and SDK branch of isAlgorithmG2Support holds.
            if (sMethodOutlineSetRoundRect != null && isAlgorithmG2Support(right - left, bottom - top, radius)) {
                // The trailing boolean argument is always passed as true.
                sMethodOutlineSetRoundRect.invoke(outline, new Object[]{left, top, right, bottom, radius, true});
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, true, "G2");
            } else {
                // The fallback radius is truncated to an int by getDefaultRadiusByG2, so 10.7
                // becomes 10.
                outline.setRoundRect(left, top, right, bottom, getDefaultRadiusByG2(radius, G2_RADIUS_SCALE));
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, false, "G2");
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * use {@link G2CornerUtil#setOutLineG2RoundRect(Outline, int, int, int, int, float, View)}
     */
    @Deprecated
    public static boolean setOutLineG2RoundRect(android.graphics.Outline outline, int left, int top, int right, int bottom, float radius) {
        // Passes a null view, so the ROM check is skipped and the debug tagging receives null.
        return setOutLineG2RoundRect(outline, left, top, right, bottom, radius, null);
    }

    /**
     * 对Canvas执行G2化Path裁切背景，当不支持G2之后，使用clipOutPath矢量路径裁切，内部会确保在支持系统G2基础上才使用G2裁切路径
     *
     * @param canvas 裁剪方式的用的画布
     * @param path   被裁剪的路径
     * @param view   View
     * @return 裁切结果 true|false
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean canvasClipG2OutPath(Canvas canvas, Path path, View view) {
        // Same lookup-then-fallback structure as setOutLineG2RoundRect, but with no size test.
        // Once the method is cached, it is used for every path.
        if (canvas == null || path == null) {
            return false;
        }
        boolean initialized = view == null || isOS5InitializedOrVos7Initialized(view.getContext());
        if (sMethodCanvasClipG2OutPath == null && initialized) {
            // Looks up a single-argument method taking only a Path.
            sMethodCanvasClipG2OutPath = VReflectionUtils.getDeclaredMethod(canvas, "clipG2OutPath", new Class[]{Path.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasClipG2OutPath canvas:" + canvas + ",sMethodCanvasClipG2OutPath:" + sMethodCanvasClipG2OutPath);
            }
        }
        try {
            if (sMethodCanvasClipG2OutPath != null) {
                sMethodCanvasClipG2OutPath.invoke(canvas, path);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, true, "G2");
            } else {
                // Canvas.clipOutPath exists from API 26, which is why this method is annotated
                // RequiresApi O.
                canvas.clipOutPath(path);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, false, "G2");
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * use {@link G2CornerUtil#canvasClipG2OutPath(Canvas, Path, View)}
     */
    @Deprecated
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean canvasClipG2OutPath(Canvas canvas, Path path) {
        return canvasClipG2OutPath(canvas, path, null);
    }

    /**
     * 对Canvas执行G2化Path裁切背景，当不支持G2之后，使用clipPath矢量路径裁切，内部会确保在支持系统G2基础上才使用G2裁切路径
     *
     * @param canvas 裁剪方式的用的画布
     * @param path   被裁剪的路径
     * @param view   View
     * @return 裁切结果 true|false
     */
    public static boolean canvasClipG2Path(Canvas canvas, Path path, View view) {
        // Same structure as canvasClipG2OutPath, but the fallback intersects the clip with the
        // path instead of removing it.
        if (canvas == null || path == null) {
            return false;
        }
        boolean initialized = view == null || isOS5InitializedOrVos7Initialized(view.getContext());
        if (sMethodCanvasClipG2Path == null && initialized) {
            // This single-Path lookup is cached independently of the Region.Op overload in
            // canvasClipG2PathRegion.
            sMethodCanvasClipG2Path = VReflectionUtils.getDeclaredMethod(canvas, "clipG2Path", new Class[]{Path.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasClipG2Path canvas:" + canvas + ",sMethodCanvasClipG2Path:" + sMethodCanvasClipG2Path);
            }
        }
        try {
            if (sMethodCanvasClipG2Path != null) {
                sMethodCanvasClipG2Path.invoke(canvas, path);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, true, "G2");
            } else {
                // The fallback is the standard intersecting clipPath.
                canvas.clipPath(path);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, false, "G2");
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * use {@link G2CornerUtil#canvasClipG2Path(Canvas, Path, View)}
     */
    @Deprecated
    public static boolean canvasClipG2Path(Canvas canvas, Path path) {
        return canvasClipG2Path(canvas, path, null);
    }

    /**
     * 对Canvas执行G2化Path裁切背景，当不支持G2之后，使用clipPath矢量路径裁切，内部会确保在支持系统G2基础上才使用G2裁切路径
     *
     * @param canvas 裁剪方式的用的画布
     * @param path   被裁剪的路径
     * @param region 裁剪区域，相交、差集等等
     * @param view   View
     * @return 裁切结果 true|false
     */
    public static boolean canvasClipG2PathRegion(Canvas canvas, Path path, Region.Op region, View view) {
        if (canvas == null || path == null) {
            return false;
        }
        boolean initialized = view == null || isOS5InitializedOrVos7Initialized(view.getContext());
        if (sMethodCanvasClipG2PathRegion == null && initialized) {
            // Looks up the two-parameter clipG2Path(Path, Region.Op). It is distinct from the
            // one-parameter lookup above even though the name is the same.
            sMethodCanvasClipG2PathRegion = VReflectionUtils.getDeclaredMethod(canvas, "clipG2Path", new Class[]{Path.class, Region.Op.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasClipG2PathRegion canvas:" + canvas + ",sMethodCanvasClipG2PathRegion:" + sMethodCanvasClipG2PathRegion);
            }
        }
        try {
            if (sMethodCanvasClipG2PathRegion != null) {
                // The region value is passed through unchanged to the reflected method.
                sMethodCanvasClipG2PathRegion.invoke(canvas, path, region);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, true, "G2");
            } else {
                // The platform clipPath(Path, Region.Op) can throw for some ops on newer SDKs.
                // Such an exception is caught below and the method returns false.
                canvas.clipPath(path, region);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, false, "G2");
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * use {@link G2CornerUtil#canvasClipG2PathRegion(Canvas, Path, Region.Op, View)}
     */
    @Deprecated
    public static boolean canvasClipG2PathRegion(Canvas canvas, Path path, Region.Op region) {
        return canvasClipG2PathRegion(canvas, path, region, null);
    }

    /**
     * Delegates with the default scale of 1.0.
     */
    public static int getG2Radius(float radius) {
        return getG2Radius(radius, G2_RADIUS_SCALE);
    }

    /**
     * The result is the radius cast to int, which truncates toward zero: 12.9 gives 12 and -3.7
     * gives -3.
     */
    public static int getG2Radius(float radius, float base) {
        return (int) radius;
    }

    /**
     * 获取非G2时使用的圆角半径，目前直接取整
     *
     * @param radius orginal radius
     * @param base   target base size
     * @return Radius after processing
     */
    public static int getDefaultRadiusByG2(float radius, float base) {
        // Truncates toward zero, so 15.99 becomes 15. Every fallback radius in this class goes
        // through this method.
        return (int) radius;
    }

    /**
     * 按照矩形宽高判断是否使用G2圆角：rom版本满足且SDK>=36时支持，
     * 否则需要最短边大于半径的2*1.4倍
     *
     * @param width  矩形的宽
     * @param height 矩形的高
     * @param radius 计算或获取到的G2半径
     * @return 判断结果 true|false
     */
    public static boolean isAlgorithmG2Support(int width, int height, float radius) {
        // && binds tighter than ||, so this reads (not overseas and ROM version at least 16) or
        // (OS name "vos", any case, and ROM version above 6).
        boolean g2G2RomAdapter = !VReflectionUtils.isOverSeas() && VRomVersionUtils.getCurrentRomVersion() >= 16.0f || "vos".equalsIgnoreCase(VRomVersionUtils.getCurrentOsName()) && VRomVersionUtils.getCurrentRomVersion() > 6f;
        // Size rule: the shortest edge must exceed 2.8 times the radius. For 100x60, radius 20
        // passes because 60 > 56, while radius 22 fails because 60 is not greater than 61.6.
        boolean booleanValue = Math.min(width, height) > radius * 2 * 1.4f;
        // On a matching ROM with SDK 36 or higher the size rule is not consulted. Otherwise only
        // the size rule decides.
        boolean isG2Support = (g2G2RomAdapter && Build.VERSION.SDK_INT >= 36) || booleanValue;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("isAlgorithmG2Support", "width=" + width + " height=" + height + " radius=" + radius + " isGreaterThanOs6_0=" + g2G2RomAdapter + " isG2Support：" + isG2Support);
        }
        return isG2Support;
    }

    /**
     * 获取g2圆角Path，直接4个角都支持
     *
     * @param width  图形的宽
     * @param height 图形的高
     * @param radius 计算或获取到的G2半径
     * @return 获取到的G2半径对应的Path，如果边小于radius的2.2倍则自动转为普通圆角Path
     */
    public static Path getG2RoundConerPath(float width, float height, float radius) {
        // A null path makes the full builder allocate a new Path.
        return getG2RoundConerPath(null, width, height, radius);
    }

    public static Path getG2RoundConerPath(Path path, float width, float height, float radius) {
        // Reuses the given path, with its origin at 0,0 and all four corners rounded.
        return getG2RoundConerPath(path, 0, 0, width, height, radius, true, true, true, true);
    }

    public static Path getG2RoundConerPath(float width, float height, float radius, boolean isTop, boolean isBottom) {
        // isTop rounds both top corners and isBottom rounds both bottom corners.
        return getG2RoundConerPath(null, 0, 0, width, height, radius, isTop, isTop, isBottom, isBottom);
    }

    public static Path getG2RoundConerPath(float startX, float startY, float endX, float endY, float radius) {
        return getG2RoundConerPath(null, startX, startY, endX, endY, radius, true, true, true, true);
    }

    public static Path getG2RoundConerPath(float startX, float startY, float endX, float endY, float radius, boolean isTop, boolean isBottom) {
        return getG2RoundConerPath(null, startX, startY, endX, endY, radius, isTop, isTop, isBottom, isBottom);
    }

    public static Path getG2RoundConerPath(float startX, float startY, float endX, float endY, float radius, boolean isTopL, boolean isTopR, boolean isBottR, boolean isBottL) {
        return getG2RoundConerPath(null, startX, startY, endX, endY, radius, isTopL, isTopR, isBottR, isBottL);
    }

    /**
     * 获取g2圆角Path，可以设置4个角是否支持
     *
     * @param startX   图形的起始点X
     * @param startY   图形的起始点Y
     * @param endX     图形的终点X
     * @param endY     图形的终点Y
     * @param radius   计算或获取到的G2半径
     * @param isTopL   左上方圆角是否支持
     * @param isTopR   右上方圆角是否支持
     * @param isBottR  右下方圆角是否支持
     * @param isBottL  左下方圆角是否支持
     * @return 获取到的G2半径对应的Path，如果边小于radius的2.2倍则为普通圆角Path
     */
    public static Path getG2RoundConerPath(Path path, float startX, float startY, float endX, float endY, float radius, boolean isTopL, boolean isTopR, boolean isBottR, boolean isBottL) {
        // A passed-in path is reset so it can be reused across calls without accumulating
        // contours.
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        float width = endX - startX;
        float height = endY - startY;
        // A negative width or height returns the empty path at once. A zero size continues to the
        // radius test.
        if (width < 0 || height < 0) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("getG2RoundConerPath is  null");
            }
            return path;
        }
        // This branch runs only when both edges are at least radius * 2.2, equality included. For
        // radius 10, 22x50 takes it but 21x50 falls back to normal arcs.
        if (!(radius * DEFAULT_RADIUS_SMALL > width) && !(radius * DEFAULT_RADIUS_SMALL > height)) {
            // The arc's start point on the corner circle lies at 25 degrees from the left edge.
            // These are its offsets from the corner: radXTop is the small horizontal inset and
            // radYTop the larger vertical one.
            float radXTop = (float) (radius - radius * ANGLE_COS_25);
            float radYTop = (float) (radius - radius * ANGLE_SIN_25);
            // The small coefficients are set first and replaced at 329 only when there is room for
            // the default ones.
            float controlX = radius * CONTROL_X_SMALL;
            float controlY = radius * CONTROL_Y_SMALL;
            float smoothRadius = radius * SMOOTH_RADIUS_SMALL;
            float minEdge = Math.min(width, height);
            if (minEdge > radius * DEFAULT_RADIUS) {
                // default
                controlX = radius * CONTROL_X;
                controlY = radius * CONTROL_Y;
                smoothRadius = radius * SMOOTH_RADIUS;
            }
            //左上角圆角开始
            path.moveTo(startX, startY + smoothRadius);
            // A rounded corner runs from the left edge, smoothRadius below the top, through a
            // cubic into the arc, then a cubic out to smoothRadius along the top edge. A square
            // corner goes to the sharp point and back out to the same exit point, so the straight
            // edge that follows starts from the same place in both cases.
            if (isTopL) {
                // This cubic ends exactly where the arc begins: the circle centred at (startX+r,
                // startY+r) at 205 degrees is (startX+radXTop, startY+radYTop). Because of that,
                // arcTo adds no connecting line.
                path.cubicTo(startX, startY + smoothRadius - controlY, startX + radXTop - controlX, startY + radYTop, startX + radXTop, startY + radYTop);
                // The arc runs from 205 to 245 degrees.
                path.arcTo(new RectF(startX, startY, startX + radius * 2, startY + radius * 2), 180 + SMOOTH_ANGLE, SWEEP_ANGLE);
                // This mirrors the first cubic with the x and y offsets swapped, because the
                // corner is symmetric about its diagonal.
                path.cubicTo(startX + radYTop, startY + radXTop - controlX, startX + smoothRadius - controlY, startY, startX + smoothRadius, startY);
            } else {
                path.lineTo(startX, startY);
                path.lineTo(startX + smoothRadius, startY);
            }
            // Straight top edge between the two corner transitions.
            path.lineTo(endX - smoothRadius, startY);
            //右上角圆角开始
            if (isTopR) {
                // The top-right corner mirrors the top-left in x, measured from endX.
                path.cubicTo(endX - smoothRadius + controlY, startY, endX - radYTop, startY + radXTop - controlX, endX - radYTop, startY + radXTop);
                // The arc runs from 295 to 335 degrees.
                path.arcTo(new RectF(endX - radius * 2, startY, endX, startY + radius * 2), 270 + SMOOTH_ANGLE, SWEEP_ANGLE);
                path.cubicTo(endX - radXTop + controlX, startY + radYTop, endX, startY + smoothRadius - controlY, endX, startY + smoothRadius);
            } else {
                path.lineTo(endX, startY);
                path.lineTo(endX, startY + smoothRadius);
            }
            // Straight right edge.
            path.lineTo(endX, endY - smoothRadius);
            //右下角圆角开始
            if (isBottR) {
                // The bottom-right corner mirrors the top-right in y, measured from endY.
                path.cubicTo(endX, endY - smoothRadius + controlY, endX - radXTop + controlX, endY - radYTop, endX - radXTop, endY - radYTop);
                // The arc runs from 25 to 65 degrees.
                path.arcTo(new RectF(endX - radius * 2, endY - radius * 2, endX, endY), SMOOTH_ANGLE, SWEEP_ANGLE);
                path.cubicTo(endX - radYTop, endY - radXTop + controlX, endX - smoothRadius + controlY, endY, endX - smoothRadius, endY);
            } else {
                path.lineTo(endX, endY);
                path.lineTo(endX - smoothRadius, endY);
            }
            path.lineTo(startX + smoothRadius, endY);
            //左下角圆角开始
            if (isBottL) {
                // The bottom-left corner mirrors the bottom-right in x, back toward startX.
                path.cubicTo(startX + smoothRadius - controlY, endY, startX + radYTop, endY - radXTop + controlX, startX + radYTop, endY - radXTop);
                // The arc runs from 115 to 155 degrees.
                path.arcTo(new RectF(startX, endY - radius * 2, startX + radius * 2, endY), SMOOTH_ANGLE + 90, SWEEP_ANGLE);
                path.cubicTo(startX + radXTop - controlX, endY - radYTop, startX, endY - smoothRadius + controlY, startX, endY - smoothRadius);
            } else {
                path.lineTo(startX, endY);
                path.lineTo(startX, endY - smoothRadius);
            }
            // Returns to the starting point before close, so the outline has no diagonal seam.
            path.lineTo(startX, startY + smoothRadius);
            path.close();
            // Has an effect only when the system property enabled G2_PATH_STYLE.
            setPathG2Style(path, true);
        } else {
            // 当边小于圆角的2.2倍时，使用普通圆角方式
            // 同时限制圆角为边的1/2
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("Return to normal rounded corners, g2 corner path radius max is " + radius);
            }
            // The same path object is handed on and reset again inside getNormalCornerPath.
            path = getNormalCornerPath(path, startX, startY, endX, endY, radius, isTopL, isTopR, isBottR, isBottL);
        }
        return path;
    }

    /**
     * 获取超椭圆g2圆角path
     *
     * @param left        图形的左边坐标
     * @param top         图形的上边坐标
     * @param right       图形的右边坐标
     * @param bottom      图形的下边坐标
     * @param radius      计算或获取到的G2半径
     * @param topLeft     左上角的圆角是否支持
     * @param topRight    右上角的圆角是否支持
     * @param bottomRight 右下角的圆角是否支持
     * @param bottomLeft  左下角的圆角是否支持
     * @return 超椭圆path
     */
    public static Path getSuperEllipseSingleCornerG2Path(float left, float top, float right, float bottom, float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        // Counts the corner flags that are set.
        int count = 0;
        if (topRight) {
            count++;
            if (topLeft) {
                count++;
            }
        } else if (topLeft) {
            count++;
        }
        if (bottomLeft) {
            count++;
        }
        if (bottomRight) {
            count++;
        }
        // More than two flags set throws IllegalArgumentException.
        if (count > 2) {
            throw new IllegalArgumentException("Cannot have more than two rounded corners set to true.");
        }
        Path path = new Path();
        // Here the bound is the full shortest edge, not half of it as in
        // getSuperEllipseAllCornerG2Path.
        float edgeSize = Math.min(right - left, bottom - top);
        // The requested radius is scaled by 1.4 before use.
        float scaledRadius = mSuperEllipseDefaultRadiusScale * radius;
        float curvature = mSuperEllipseDefaultCurvature;
        // When the scaled radius overshoots the edge, the radius is limited and the curvature
        // lowered. Example: 100x60 with radius 50 scales to 70, which is more than 60. The radius
        // becomes 60, and the curvature becomes 3 - 0.17*2.5 = 2.575.
        if (scaledRadius > edgeSize) {
            // An input radius exactly equal to the edge becomes 1.05 times the edge; for 60 that
            // is 63.
            if (radius == edgeSize) {
                radius = edgeSize * 1.05f;
            } else {
                radius = edgeSize;
            }
            curvature = getSuperEllipseCurvature(scaledRadius, edgeSize);
        } else {
            radius = scaledRadius;
        }
        // Each set flag adds its own subpath tracing the whole rectangle with that one corner
        // rounded.
        if (topLeft) {
            //左上角
            path.moveTo(left, top + radius);
            // With the centre one radius in from the corner and signs -1,-1, sampling from 0 to 90
            // degrees starts at (left, top+radius), the moveTo point, and ends at (left+radius,
            // top).
            drawSuperEllipseCorner(path, (left + radius), (top + radius), (-1), (-1), radius, curvature, true);
            path.lineTo(right, top);
            path.lineTo(right, bottom);
            path.lineTo(left, bottom);
            path.lineTo(left, top + radius);
        }
        if (topRight) {
            //右上角
            path.moveTo(right - radius, top);
            // Counter-clockwise sampling starts at 90 degrees, which is (right-radius, top) and
            // matches the moveTo. It ends at (right, top+radius).
            drawSuperEllipseCorner(path, (right - radius), (top + radius), 1, -1, radius, curvature, false);
            path.lineTo(right, bottom);
            path.lineTo(left, bottom);
            path.lineTo(left, top);
            path.lineTo(right - radius, top);
        }
        if (bottomRight) {
            //右下角
            path.moveTo(right, bottom - radius);
            // Starts at (right, bottom-radius) and ends at (right-radius, bottom).
            drawSuperEllipseCorner(path, (right - radius), (bottom - radius), 1, 1, radius, curvature, true);
            path.lineTo(left, bottom);
            path.lineTo(left, top);
            path.lineTo(right, top);
            path.lineTo(right, bottom - radius);
        }
        if (bottomLeft) {
            //左下角
            path.moveTo(left + radius, bottom);
            // Starts at (left+radius, bottom) and ends at (left, bottom-radius).
            drawSuperEllipseCorner(path, left + radius, bottom - radius, -1, 1, radius, curvature, false);
            path.lineTo(left, top);
            path.lineTo(right, top);
            path.lineTo(right, bottom);
            path.lineTo(left + radius, bottom);
        }
        path.close();
        return path;
    }

    /**
     * 获取超椭圆g2圆角path
     *
     * @param left   图形的左边坐标
     * @param top    图形的上边坐标
     * @param right  图形的右边坐标
     * @param bottom 图形的下边坐标
     * @param radius 计算或获取到的G2半径
     * @return 超椭圆path
     */
    public static Path getSuperEllipseAllCornerG2Path(float left, float top, float right, float bottom, float radius) {
        Path path = new Path();
        // Half the shortest edge, so corners on opposite sides cannot overlap.
        float edgeSize = Math.min(right - left, bottom - top) / 2.0f;
        radius *= mSuperEllipseDefaultRadiusScale;
        float curvature = mSuperEllipseDefaultCurvature;
        // Example: for 100x60 with radius 30, the scaled 42 exceeds 30. The rate is 0.40, so the
        // curvature would be 3 - 1.0 = 2.0, which is raised to the 2.1 floor; the radius becomes
        // 30.
        if (radius > edgeSize) {
            curvature = getSuperEllipseCurvature(radius, edgeSize);
            radius = edgeSize;
        }
        //左上
        path.moveTo(left, top + radius);
        // The sampling direction alternates clockwise, counter-clockwise, clockwise,
        // counter-clockwise around the shape. With these sign pairs, 0 degrees lies on a vertical
        // edge and 90 degrees on a horizontal edge, so each corner begins where the previous
        // straight line ended.
        drawSuperEllipseCorner(path, left + radius, top + radius, -1, -1, radius, curvature, true);
        //右上
        path.lineTo(right - radius, top);
        drawSuperEllipseCorner(path, right - radius, top + radius, 1, -1, radius, curvature, false);
        //右下
        path.lineTo(right, bottom - radius);
        drawSuperEllipseCorner(path, right - radius, bottom - radius, 1, 1, radius, curvature, true);
        //左下
        path.lineTo(left + radius, bottom);
        drawSuperEllipseCorner(path, left + radius, bottom - radius, -1, 1, radius, curvature, false);
        //左上
        path.lineTo(left, top + radius);
        path.close();
        return path;
    }

    /**
     * Adds 91 line segments, one per degree, approximating a super-ellipse quadrant. Each point
     * satisfies |dx/r|^c + |dy/r|^c = 1, where c is the curvature. At c = 3 and 45 degrees, each
     * offset is 0.794r, compared with 0.707r for a circle (c = 2). A lower c therefore gives a
     * rounder corner.
     */
    private static void drawSuperEllipseCorner(Path path, float cx, float cy, int signX, int signY, float radius, float curvature, boolean isClockwise) {
        // The direction flag only reverses the sampling order, from 0 to 90 or from 90 to 0, so
        // the polyline continues from the current path point.
        if (isClockwise) {
            for (int i = 0; i <= mSuperEllipseDefaultAngle; i++) {
                // Maps the step index 0 to 90 onto 0 to pi/2 radians.
                double theta = i * Math.PI / 2 / mSuperEllipseDefaultAngle;
                double cosX = Math.cos(theta);
                double sinY = Math.sin(theta);
                // The exponent 2/c makes cos^(2/c) raised to c equal cos squared, which puts the
                // point on the curve.
                double cosXPow = Math.signum(cosX) * Math.pow(Math.abs(cosX), 2.0f / curvature);
                double sinYPow = Math.signum(sinY) * Math.pow(Math.abs(sinY), 2.0f / curvature);
                float x = cx + (float) (signX * radius * cosXPow);
                float y = cy + (float) (signY * radius * sinYPow);
                path.lineTo(x, y);
            }
        } else {
            for (int i = mSuperEllipseDefaultAngle; i >= 0; i--) {
                double theta = i * Math.PI / 2 / mSuperEllipseDefaultAngle;
                double cosX = Math.cos(theta);
                double sinY = Math.sin(theta);
                double cosXPow = Math.signum(cosX) * Math.pow(Math.abs(cosX), 2.0f / curvature);
                double sinYPow = Math.signum(sinY) * Math.pow(Math.abs(sinY), 2.0f / curvature);
                float x = cx + (float) (signX * radius * cosXPow);
                float y = cy + (float) (signY * radius * sinYPow);
                path.lineTo(x, y);
            }
        }
    }

    /**
     * 获取支持相邻2个角的超椭圆path
     *
     * @param left   图形的左边坐标
     * @param top    图形的上边坐标
     * @param right  图形的右边坐标
     * @param bottom 图形的下边坐标
     * @param radius 计算或获取到的G2半径
     * @param isTopL 左上角的圆角是否支持
     * @param isTopR 右上角的圆角是否支持
     * @param isBotR 右下角的圆角是否支持
     * @param isBotL 左下角的圆角是否支持
     * @return 超椭圆path
     */
    public static Path getSuperEllipseAdjacentDoubleCornersG2Path(float left, float top, float right, float bottom, float radius, boolean isTopL, boolean isTopR, boolean isBotR, boolean isBotL) {
        Path path = new Path();
        // The full shortest edge bounds the radius here, unlike the halved bound in the all-corner
        // version.
        float edgeSize = Math.min(right - left, bottom - top);
        radius *= mSuperEllipseDefaultRadiusScale;
        float curvature = mSuperEllipseDefaultCurvature;
        if (radius > edgeSize) {
            curvature = getSuperEllipseCurvature(radius, edgeSize);
            radius = edgeSize;
        }
        // isTopL rounds the top-left and bottom-left corners.
        if (isTopL) {
            path.moveTo(left, top + radius);
            //左上
            drawSuperEllipseCorner(path, left + radius, top + radius, -1, -1, radius, curvature, true);
            path.lineTo(right, top);
            path.lineTo(right, bottom);
            //左下
            path.lineTo(left + radius, bottom);
            drawSuperEllipseCorner(path, left + radius, bottom - radius, -1, 1, radius, curvature, false);
            path.lineTo(left, top + radius);
        }
        // isTopR rounds the top-left and top-right corners.
        if (isTopR) {
            //左上
            path.moveTo(left, top + radius);
            drawSuperEllipseCorner(path, left + radius, top + radius, -1, -1, radius, curvature, true);
            path.lineTo(right - radius, top);
            drawSuperEllipseCorner(path, right - radius, top + radius, 1, -1, radius, curvature, false);
            path.lineTo(right, bottom);
            path.lineTo(left, bottom);
            path.lineTo(left, top + radius);
        }

        // isBotR rounds the top-right and bottom-right corners.
        if (isBotR) {
            path.moveTo(left, top);
            path.lineTo(right - radius, top);
            drawSuperEllipseCorner(path, right - radius, top + radius, 1, -1, radius, curvature, false);
            path.lineTo(right, bottom - radius);
            drawSuperEllipseCorner(path, right - radius, bottom - radius, 1, 1, radius, curvature, true);
            path.lineTo(left, bottom);
            path.lineTo(left, top);
        }
        // isBotL rounds the bottom-right and bottom-left corners.
        if (isBotL) {
            path.moveTo(left, top);
            path.lineTo(right, top);
            path.lineTo(right, bottom - radius);
            drawSuperEllipseCorner(path, right - radius, bottom - radius, 1, 1, radius, curvature, true);
            path.lineTo(left + radius, bottom);
            drawSuperEllipseCorner(path, left + radius, bottom - radius, -1, 1, radius, curvature, false);
            path.lineTo(left, top);
        }
        path.close();
        return path;
    }

    public static Path getG2RoundRectPath(Path path, float left, float top, float right, float bottom, float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        // Supplies Path.Direction.CW as the default direction.
        return getG2RoundRectPath(path, left, top, right, bottom, radius, topLeft, topRight, bottomRight, bottomLeft, Path.Direction.CW);
    }

    public static Path getG2RoundRectPath(Path path, float left, float top, float right, float bottom, float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft, Path.Direction dir) {
        // Builds the path through getG2RoundConerPath with the same rectangle, radius and corner
        // flags.
        return getG2RoundConerPath(path, left, top, right, bottom, radius, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static boolean setPathG2Style(Path path, boolean random) {
        //系统属性为1时开启
        if (path != null && G2_PATH_STYLE) {
            VReflectionUtils.invokeMethod(path, "setG2Style", new Class[]{boolean.class}, new Object[]{random});
            // Returns true whenever the call was attempted, whatever the reflective call did.
            return true;
        }
        return false;
    }

    /**
     * 普通圆角，不执行G2化，忽略G2_RADIUS_SCALE 参数
     */
    public static Path getNormalCornerPath(Path path, float startX, float startY, float endX, float endY, float radius, boolean isTopL, boolean isTopR, boolean isBottR, boolean isBottL) {
        // Same reuse rule as getG2RoundConerPath: reset a given path, otherwise allocate one.
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        // The sizes are truncated to int before any check, so 10.9 counts as 10.
        int intW = (int) (endX - startX);
        int intH = (int) (endY - startY);
        // A negative size returns null rather than a path.
        if (intW < 0 || intH < 0) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("getNormalCornerPath is  null");
            }
            return null;
        }
        // If the diameter exceeds either edge, the radius becomes half the smaller edge. Example:
        // 40x20 with radius 15 gives a diameter of 30, more than 20, so the radius becomes 10.
        float radMax = radius * 2;
        if (radMax > intW || radMax > intH) {
            radius = Math.min(intW, intH) / 2.0f;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("normal corner path radius max is " + radius);
            }
        }
        //左上角圆角开始
        path.moveTo(startX, startY + radius);
        // Quarter-circle arcs start at 180, 270, 0 and 90 degrees and each sweeps 90 degrees,
        // which traces the rectangle clockwise on screen.
        if (isTopL) {
            path.arcTo(new RectF(startX, startY, startX + radius * 2, startY + radius * 2), 180, 90);
        } else {
            path.lineTo(startX, startY);
            path.lineTo(startX + radius, startY);
        }
        path.lineTo(endX - radius, startY);
        //右上角圆角开始
        if (isTopR) {
            path.arcTo(new RectF(endX - radius * 2, startY, endX, startY + radius * 2), 270, 90);
        } else {
            path.lineTo(endX, startY);
            path.lineTo(endX, startY + radius);
        }
        path.lineTo(endX, endY - radius);
        //右下角圆角开始
        if (isBottR) {
            path.arcTo(new RectF(endX - radius * 2, endY - radius * 2, endX, endY), 0, 90);
        } else {
            path.lineTo(endX, endY);
            path.lineTo(endX - radius, endY);
        }
        path.lineTo(startX + radius, endY);
        //左下角圆角开始
        if (isBottL) {
            path.arcTo(new RectF(startX, endY - radius * 2, startX + radius * 2, endY), 90, 90);
        } else {
            path.lineTo(startX, endY);
            path.lineTo(startX, endY - radius);
        }
        path.lineTo(startX, startY + radius);
        path.close();//闭合路径
        // Applies the same optional style as the G2 builder.
        setPathG2Style(path, true);
        return path;
    }

    /**
     * 使用set指定圆角
     *
     * @param radius 统一的圆角半径
     * @param isTopL 左上角的圆角是否支持
     * @param isTopR 右上角的圆角是否支持
     * @param isBotR 右下角的圆角是否支持
     * @param isBotL 左下角的圆角是否支持
     * @return Canvas.drawRoundRect() 参数radii
     */
    public static float[] getRoundRectRadiiCW(float radius, boolean isTopL, boolean isTopR, boolean isBotR, boolean isBotL) {
        // Each corner contributes an identical x and y radius, clockwise from top-left, matching
        // the radii layout of Canvas and Path round rects. Example: radius 8 with only the top
        // corners gives {8,8,8,8,0,0,0,0}.
        float rad0 = isTopL ? radius : 0.0f;
        float rad1 = isTopR ? radius : 0.0f;
        float rad2 = isBotR ? radius : 0.0f;
        float rad3 = isBotL ? radius : 0.0f;
        return new float[]{rad0, rad0, rad1, rad1, rad2, rad2, rad3, rad3};
    }

    /**
     * Reads only the x radii at even indices 0, 2, 4 and 6, so the array needs at least seven
     * entries.
     */
    public static float getMaxRadius(int width, int height, float[] radii) {
        float maxRadius = Math.max(radii[0], Math.max(radii[2], Math.max(radii[4], radii[6])));
        float minRadius = Math.min(radii[0], Math.min(radii[2], Math.min(radii[4], radii[6])));
        // The maximum is halved only when some corner is nearly square (below 1) and the largest
        // radius exceeds half of either dimension. Example: 100x40 with radii 30 and 0 gives 15,
        // because 30 > 20. If every corner is at least 1, the maximum is returned unchanged.
        return (minRadius < 1.0f && (maxRadius > width / 2.0f || maxRadius > height / 2.0f)) ? maxRadius / 2f : maxRadius;
    }

    public static boolean setViewG2RoundRect(View view, float radius) {
        // A size of 0,0 means the view's own size is used each time the outline is computed.
        return setViewG2RoundRect(view, 0, 0, radius, true, true, true, true);
    }

    /**
     * 对View通过G2方式裁切背景或者执行普通圆角背景裁切，内部会确保在支持系统G2基础上才使用G2裁切路径
     *
     * @param view       View
     * @param width      目标区域宽度，不大于0时使用View宽度
     * @param height     目标区域高度，不大于0时使用View高度
     * @param radius     圆角半径
     * @param isTopL     左上角是否执行圆角
     * @param isTopR     右上角是否执行圆角
     * @param isBottR    右下角是否执行圆角
     * @param isBottL    左下角是否执行圆角
     * @return 调用结果 true|false
     */
    public static boolean setViewG2RoundRect(View view, float width, float height, float radius, boolean isTopL, boolean isTopR, boolean isBottR, boolean isBottL) {
        if (view == null) {
            return false;
        }
        // The provider captures the arguments and rebuilds the outline whenever the view requests
        // it. Each provider owns one G2PathCache, reused across those requests.
        view.setOutlineProvider(new ViewOutlineProvider() {
            private G2PathCache g2PathCache = new G2PathCache();

            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                // A width or height of 0 or less is replaced on every call by the view's current
                // size, so the outline follows resizes.
                float realDrawW = width <= 0 ? view.getWidth() : width;//宽高不大于0时直接拿View宽高
                float realDrawH = height <= 0 ? view.getHeight() : height;
                // Below API 33 the outline is a plain round rect, and the radius then applies to
                // all four corners whatever the flags. Outline.setPath supports clipping only from
                // API 33.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    outline.setRoundRect(0, 0, (int) realDrawW, (int) realDrawH, radius);
                    return;
                }
                g2PathCache.setG2RoundRect(true);
                Path g2Path = g2PathCache.getG2RoundConerPath(radius, 0, 0, realDrawW, realDrawH, isTopL, isTopR, isBottR, isBottL);
                // The corner flags are honoured only on this path-based branch.
                outline.setPath(g2Path);
                outline.setAlpha(0.99f);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, radius > 0, "G2");
            }
        });
        // A radius of 0 or less installs the provider but turns clipping off.
        view.setClipToOutline(radius > 0);
        return true;
    }

    /**
     * 对View通过G2方式裁切outLine背景，内部会确保在支持系统G2基础上才使用G2裁切路径
     *
     * @param view    View
     * @param radius  圆角半径
     * @return 调用结果 true|false
     */
    public static boolean setViewG2Corner(View view, float radius) {
        return setViewG2Corner(view, 0, 0, radius, true, true, true, true);
    }

    /**
     * 对View通过G2方式裁切outLine背景，内部会确保在支持系统G2基础上才使用G2裁切路径
     *
     * @param view       View
     * @param width      目标区域宽，不大于0时使用View宽度
     * @param height     目标区域高，不大于0时使用View高度
     * @param radius     圆角半径
     * @param isTopL     左上角是否执行圆角
     * @param isTopR     右上角是否执行圆角
     * @param isBottR    右下角是否执行圆角
     * @param isBottL    左下角是否执行圆角
     * @return 调用结果 true|false
     */
    public static boolean setViewG2Corner(View view, float width, float height, float radius, boolean isTopL, boolean isTopR, boolean isBottR, boolean isBottL) {
        if (view == null) {
            return false;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            private G2PathCache g2PathCache = new G2PathCache();

            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                float realDrawW = width <= 0 ? view.getWidth() : width;//宽高不大于0时直接拿View宽高
                float realDrawH = height <= 0 ? view.getHeight() : height;
                // Same as setViewG2RoundRect, except that an empty path from the cache falls back
                // to a round rect instead of being set on the outline.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Path g2Path = g2PathCache.getG2RoundConerPath(radius, 0, 0, realDrawW, realDrawH, isTopL, isTopR, isBottR, isBottL);
                    if (!g2Path.isEmpty()) {
                        outline.setPath(g2Path);
                    } else {
                        outline.setRoundRect(0, 0, (int) realDrawW, (int) realDrawH, radius);
                    }
                } else {
                    outline.setRoundRect(0, 0, (int) realDrawW, (int) realDrawH, radius);
                }
                outline.setAlpha(0.99f);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, radius > 0, "G2");
            }
        });
        // Clipping is on only for a positive radius.
        view.setClipToOutline(radius > 0);
        return true;
    }

    public static boolean setViewG2Corner(View view, float width, float height, float radius) {
        // All four corners, with an explicit size.
        return setViewG2Corner(view, width, height, radius, true, true, true, true);
    }

    public static boolean setViewG2Corner(View view, float radius, boolean isTopL, boolean isTopR, boolean isBottR, boolean isBottL) {
        // View size, with the given corner flags.
        return setViewG2Corner(view, 0, 0, radius, isTopL, isTopR, isBottR, isBottL);
    }

    /**
     * Unlike setViewG2Corner, clipping is always enabled, and the outline goes through
     * setOutLineG2RoundRect. That means the reflected setRoundRect and its size test run on each
     * outline request.
     */
    public static boolean setViewOutLineG2RoundRect(View view, float radius) {
        if (view == null) {
            return false;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                G2CornerUtil.setOutLineG2RoundRect(outline, 0, 0, view.getWidth(), view.getHeight(), radius, view);
                outline.setAlpha(0.99f);
            }
        });
        view.setClipToOutline(true);
        return true;
    }

    /**
     * 对Canvas使用G2方式剪切指定区域
     *
     * @param context    Context
     * @param canvas     Canvas
     * @param startX     目标区域起点X坐标
     * @param startY     目标区域起点Y坐标
     * @param right      目标区域终点X坐标
     * @param bottom     目标区域终点Y坐标
     * @param radX       x轴半径
     * @param radY       y轴半径
     * @param paint      paint
     * @return 调用结果 true|false
     */
    public static boolean canvasDrawG2RoundRect(Context context, Canvas canvas, float startX, float startY, float right, float bottom, float radX, float radY, Paint paint) {
        //当radX和radY不一致时，就变成椭圆角
        if (canvas == null) {
            return false;
        }
        // A null context skips the ROM check, as the null view does in the outline and clip
        // methods.
        boolean initialized = context == null || isOS5InitializedOrVos7Initialized(context);
        if (sMethodCanvasDrawG2RoundRect == null && initialized) {
            // The seven-parameter drawG2RoundRect overload: four edges, two radii and a Paint.
            sMethodCanvasDrawG2RoundRect = VReflectionUtils.getDeclaredMethod(canvas, "drawG2RoundRect", new Class[]{float.class, float.class, float.class, float.class, float.class, float.class, Paint.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasDrawG2RoundRect canvas:" + canvas + ",sMethodCanvasDrawG2RoundRect:" + sMethodCanvasDrawG2RoundRect);
            }
        }
        try {
            // The size test uses the larger truncated radius. For radX 12.6 and radY 8.2 that is
            // 12.
            float radiusInt = Math.max(getDefaultRadiusByG2(radX, G2_RADIUS_SCALE), getDefaultRadiusByG2(radY, G2_RADIUS_SCALE));
            // The width and height are also truncated to int for the size test.
            if (sMethodCanvasDrawG2RoundRect != null && isAlgorithmG2Support((int) (right - startX), (int) (bottom - startY), radiusInt)) {
                // The reflected call receives the original float radii, while the fallback below
                // receives the truncated ones.
                sMethodCanvasDrawG2RoundRect.invoke(canvas, startX, startY, right, bottom, radX, radY, paint);
                // Records the drawn rect and radius for debugging, only on the reflected branch.
                TorviRiaDebugUtils.addCanvasAdditional(canvas, startX, startY, right, bottom, radiusInt, "G2");
            } else {
                canvas.drawRoundRect(startX, startY, right, bottom, getDefaultRadiusByG2(radX, G2_RADIUS_SCALE), getDefaultRadiusByG2(radY, G2_RADIUS_SCALE), paint);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canvasDrawG2RoundRect(Canvas canvas, float startX, float startY, float right, float bottom, float radX, float radY, Paint paint) {
        return canvasDrawG2RoundRect(null, canvas, startX, startY, right, bottom, radX, radY, paint);
    }

    /**
     * 对Canvas使用G2方式绘制指定区域的圆角矩形
     *
     * @param context    Context
     * @param canvas     Canvas
     * @param rect       目标区域
     * @param radX       x轴半径
     * @param radY       y轴半径
     * @param paint      paint
     * @return 调用结果 true|false
     */
    public static boolean canvasDrawG2RoundRectF(Context context, Canvas canvas, RectF rect, float radX, float radY, Paint paint) {
        if (canvas == null) {
            return false;
        }
        // Same structure as canvasDrawG2RoundRect, with the RectF overload cached separately.
        boolean initialized = context == null || isOS5InitializedOrVos7Initialized(context);
        if (sMethodCanvasDrawG2RoundRectF == null && initialized) {
            sMethodCanvasDrawG2RoundRectF = VReflectionUtils.getDeclaredMethod(canvas, "drawG2RoundRect", new Class[]{RectF.class, float.class, float.class, Paint.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasDrawG2RoundRectF canvas:" + canvas + ",sMethodCanvasDrawG2RoundRectF:" + sMethodCanvasDrawG2RoundRectF);
            }
        }
        try {
            float radiusInt = Math.max(getDefaultRadiusByG2(radX, G2_RADIUS_SCALE), getDefaultRadiusByG2(radY, G2_RADIUS_SCALE));
            // The rect is first dereferenced inside the try, so a null rect ends in the catch and
            // returns false.
            if (sMethodCanvasDrawG2RoundRectF != null && isAlgorithmG2Support((int) (rect.right - rect.left), (int) (rect.bottom - rect.top), radiusInt)) {
                sMethodCanvasDrawG2RoundRectF.invoke(canvas, rect, radX, radY, paint);
                TorviRiaDebugUtils.addCanvasAdditional(canvas, rect.left, rect.top, rect.right, rect.bottom, radiusInt, "G2");
            } else {
                canvas.drawRoundRect(rect, getDefaultRadiusByG2(radX, G2_RADIUS_SCALE), getDefaultRadiusByG2(radY, G2_RADIUS_SCALE), paint);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canvasDrawG2RoundRectF(Canvas canvas, RectF rect, float radX, float radY, Paint paint) {
        return canvasDrawG2RoundRectF(null, canvas, rect, radX, radY, paint);
    }

    /**
     * 对Canvas使用G2方式剪切指定区域
     *
     * @param context    Context
     * @param canvas     Canvas
     * @param startX     目标区域起点X坐标
     * @param startY     目标区域起点Y坐标
     * @param right      目标区域终点X坐标
     * @param bottom     目标区域终点Y坐标
     * @param radii      四个角的半径
     * @param paint      paint
     * @return 调用结果 true|false
     */
    public static boolean canvasDrawG2RoundRectRadii(Context context, Canvas canvas, float startX, float startY, float right, float bottom, float[] radii, Paint paint) {
        // Defaults checkSize to true, so undersized rectangles use the standard path.
        return canvasDrawG2RoundRectRadii(context, canvas, startX, startY, right, bottom, radii, paint, true);
    }

    /**
     * 对Canvas使用G2方式剪切指定区域
     *
     * @param context    Context
     * @param canvas     Canvas
     * @param radii      positive values for radii (rx, ry) that specifies the
     *                   size of the quarter ellipses at the corners of the rounded
     *                   rectangle are defined. The radii array is interpreted as
     *                   follows:
     *                   [0] == top-left x-radius
     *                   [1] == top-left y-radius
     *                   [2] == top-right x-radius
     *                   [3] == top-right y-radius
     *                   [4] == bottom-right x-radius
     *                   [5] == bottom-right y-radius
     *                   [6] == bottom-left x-radius
     *                   [7] == bottom-left y-radius
     * @param paint      paint
     * @param checkSize  是否开启G2化宽高判断，true 判断，内部会针对目前宽高是否满足G2化，不满足执行普通圆角，false 统一执行G2化
     * @return 调用结果 true|false
     */
    public static boolean canvasDrawG2RoundRectRadii(Context context, Canvas canvas, float startX, float startY, float right, float bottom, float[] radii, Paint paint, boolean checkSize) {
        if (canvas == null) {
            return false;
        }
        boolean initialized = context == null || isOS5InitializedOrVos7Initialized(context);
        if (sMethodCanvasDrawG2RoundRectRadii == null && initialized) {
            // The overload taking a float[] of eight corner radii.
            sMethodCanvasDrawG2RoundRectRadii = VReflectionUtils.getDeclaredMethod(canvas, "drawG2RoundRect", new Class[]{float.class, float.class, float.class, float.class, float[].class, Paint.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasDrawG2RoundRectRadii canvas:" + canvas + ",sMethodCanvasDrawG2RoundRectRadii:" + sMethodCanvasDrawG2RoundRectRadii);
            }
        }
        try {
            // The largest x radius, used only for the debug record.
            float radiusInt = Math.max(radii[0], Math.max(radii[2], Math.max(radii[4], radii[6])));
            int width = (int) (right - startX);
            int height = (int) (bottom - startY);
            // With checkSize false the reflected call is used whenever it exists. Otherwise the
            // size test uses getMaxRadius. Example: 200x100 with every radius 30 gives 30, and 100
            // > 84, so the reflected call is used.
            if (sMethodCanvasDrawG2RoundRectRadii != null && (!checkSize || isAlgorithmG2Support(width, height, getMaxRadius(width, height, radii)))) {
                sMethodCanvasDrawG2RoundRectRadii.invoke(canvas, startX, startY, right, bottom, radii, paint);
                TorviRiaDebugUtils.addCanvasAdditional(canvas, startX, startY, right, bottom, radiusInt, "G2");
            } else {
                // A new Path is built on each fallback call, and the radii array is passed
                // straight to addRoundRect. A radii array that is too short throws inside the try
                // and yields false.
                Path roundRectPath = new Path();
                roundRectPath.addRoundRect(startX, startY, right, bottom, radii, Path.Direction.CW);
                canvas.drawPath(roundRectPath, paint);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canvasDrawG2RoundRectRadii(Canvas canvas, float startX, float startY, float right, float bottom, float[] radii, Paint paint) {
        // Null context, so no ROM check, and checkSize true.
        return canvasDrawG2RoundRectRadii(null, canvas, startX, startY, right, bottom, radii, paint);
    }

    public static boolean canvasDrawG2RoundRectRadii(Canvas canvas, float startX, float startY, float right, float bottom, float[] radii, Paint paint, boolean checkSize) {
        return canvasDrawG2RoundRectRadii(null, canvas, startX, startY, right, bottom, radii, paint, checkSize);
    }

    /**
     * 该方法用于判断是否开启oemg2化
     *
     * @param context context
     * @return true是开启了G2化
     */
    private static boolean isOS5InitializedOrVos7Initialized(Context context) {
        // Reads as (not overseas and merged ROM version above 14) or (overseas and merged ROM
        // version above 6).
        return !VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 14.0f || VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 6.0f;
    }

    /**
     * A cache of its own for isSystemG2Support, independent of sMethodCanvasClipG2Path and not
     * gated by any ROM check.
     */
    private static Method sMethodClipG2Path = null;

    /**
     * 该方法用于判断系统是否支持G2化
     *
     * @return true是系统支持G2化
     */
    public static boolean isSystemG2Support() {
        if (sMethodClipG2Path == null) {
            // A throwaway Canvas is created just for the lookup. Once a method is found the answer
            // stays true; while none is found, every call repeats the lookup.
            sMethodClipG2Path = VReflectionUtils.getDeclaredMethod(new Canvas(), "clipG2Path", new Class[]{Path.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("sMethodClipG2Path", " sMethodClipG2Path：" + sMethodClipG2Path);
            }
        }
        return sMethodClipG2Path != null;
    }

    /**
     * 超椭圆默认阶数
     */
    private static float mSuperEllipseDefaultCurvature = 3.0f;
    /**
     * 超椭圆半径的默认缩放倍数
     */
    private static float mSuperEllipseDefaultRadiusScale = 1.4f;
    /**
     * 超椭圆每个角的绘制间隔
     */
    private static final int mSuperEllipseDefaultAngle = 90;

    /**
     * Lowers the super-ellipse exponent as the radius overshoots the edge, by 0.025 for each whole
     * percent of overshoot, and keeps the result within 2.1 to 3. A radius equal to or below the
     * edge returns the default of 3.
     */
    private static float getSuperEllipseCurvature(float radius, float edgeSize) {
        float curvature = mSuperEllipseDefaultCurvature;
        if (radius > edgeSize) {
            // The overshoot ratio is rounded to two decimals. Example: radius 70 on edge 60 gives
            // 10/60 = 0.1667, which rounds to 0.17.
            float rate = Math.round((radius - edgeSize) / edgeSize * 100) / 100.0f;
            // The ratio is multiplied back by 100 to give a percent. Continuing the example, 3 -
            // 17*0.025 = 2.575.
            curvature = (float) (mSuperEllipseDefaultCurvature - rate * 100.0f * 0.025);
            if (curvature > mSuperEllipseDefaultCurvature) {
                curvature = mSuperEllipseDefaultCurvature;
            } else if (curvature < 2.1f) {
                // Large overshoots floor at 2.1, keeping the exponent just above 2, which is a
                // circle. For example, a 40% overshoot would give 2.0 and is raised to 2.1.
                curvature = 2.1f;
            }
        }
        return curvature;
    }
}
