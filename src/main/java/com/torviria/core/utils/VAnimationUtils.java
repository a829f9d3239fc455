/*
 * Interpolation helpers for animations: a linear lerp for floats and ints, overloads that first
 * ease the fraction through an optional TimeInterpolator, and a windowed form that maps progress
 * inside [startT, endT] onto [start, end] and clamps outside it. The float overloads end in the
 * two-point lerp(start, stop, amount). getAnimatedValue reads a named property from a
 * ValueAnimator with a fallback.
 */
package com.torviria.core.utils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * @hide
 * @Description: app 动画工具类
 */
public class VAnimationUtils {

    public static final TimeInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR;

    public static float lerp(float start, float stop, float amount) {
        // Not clamped: an amount outside 0..1 extrapolates, so lerp(0, 10, 1.5f) gives 15.
        return (stop - start) * amount + start;
    }

    static {
        FAST_OUT_SLOW_IN_INTERPOLATOR = new LinearInterpolator();
    }

    public static float lerp(float start, float end, float startT, float endT, float t) {
        // Shorthand for the windowed form with noInt false and no interpolator.
        return lerp(start, end, startT, endT, t, false);
    }

    public static float lerp(float start, float end, float startT, float endT, float t, boolean noInt) {
        return lerp(start, end, startT, endT, t, noInt, null);
    }

    /**
     * 根据进度取值
     *
     * @param start            起始值
     * @param end              结束值
     * @param startT           开始进度
     * @param endT             结束进度
     * @param elapsedPercent   当前进度
     * @param noInt            进度超出范围时是否按进度放大边界值
     * @param timeInterpolator 时间插值器，可为 null
     * @Return 动画当前值
     */
    public static float lerp(float start, float end, float startT, float endT, float elapsedPercent, boolean noInt, TimeInterpolator timeInterpolator) {
        //应用时间插值器
        if (timeInterpolator != null) {
            // Easing happens before the window checks, so clamping compares eased progress, not
            // raw progress.
            elapsedPercent = timeInterpolator.getInterpolation(elapsedPercent);
        }

        // startT above endT describes a reversed window: progress above startT yields start and
        // progress below endT yields end.
        if (startT > endT) {
            if (elapsedPercent > startT) {
                if (noInt) {
                    // With noInt set the boundary value is scaled by (1 + progress) instead of
                    // returned as is: start 10 at progress 0.2 gives 12.
                    return start + elapsedPercent * start;
                }
                return start;
            }
            if (elapsedPercent < endT) {
                if (noInt) {
                    return end + elapsedPercent * end;
                }
                return end;
            }
        } else {
            if (elapsedPercent < startT) {
                if (noInt) {
                    return start + elapsedPercent * start;
                }
                return start;
            }
            if (elapsedPercent > endT) {
                if (noInt) {
                    return end + elapsedPercent * end;
                }
                return end;
            }
        }

        // Inside the window progress is rescaled to 0..1: startT 0.2, endT 0.6 and progress 0.4
        // give 0.5, so start 0 and end 100 yield 50. For the reversed window 0.6 to 0.2 the same
        // progress gives (0.4 - 0.6) / (0.2 - 0.6) = 0.5.
        float gap = elapsedPercent - startT;
        float total = endT - startT;
        float percent = gap / total;
        return lerp(start, end, percent);
    }

    public static float lerp(float start, float end, float fraction, TimeInterpolator interpolator) {
        if (null != interpolator) {
            fraction = interpolator.getInterpolation(fraction);
        }
        return lerp(start, end, fraction);
    }

    public static int lerp(int start, int end, float fraction) {
        // Only the offset is rounded before start is added; lerp(0, 10, 0.25f) rounds 2.5 up to 3.
        return Math.round(fraction * (end - start)) + start;
    }

    @SuppressWarnings("all")
    public static Object getAnimatedValue(final ValueAnimator animator, final String propertyName, final Object defValue) {
        // A null animator returns defValue; whatever the animator returns, null included, replaces
        // it.
        Object value = defValue;
        if (animator == null) {
            return value;
        }
        try {
            // Any Throwable from the animator is swallowed and defValue is returned instead.
            value = animator.getAnimatedValue(propertyName);
        } catch (Throwable ignore) {
        }
        return value;
    }

}
