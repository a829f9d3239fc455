/*
 * Draws a circular light stroke and wires its animation. The constructor registers two animation
 * groups: 1001 runs a 350 ms eased grow-and-draw task, and 1002 runs a decay-and-grow task. On
 * every resize, setSize stores the new size and rebuilds the circle path passed to setPath. It
 * also works out a rotation angle and, for the shape-2 case, splits a visible arc into left and
 * right parts that are only logged. Flow nodes and gradient paths take their outline from
 * fillShapePath.
 */
package com.vivo.systemlighteffect.meshgradient.v2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Trace;
import android.view.View;
import android.view.animation.PathInterpolator;

import lighteffect.animation.AnimationTask;
import app.util2.AppUtils;
import app.blur2.RenderTree;
import com.vivo.systemlighteffect.base.BaseLightEffect;
import app.lighteffect.DecayListener;
import app.lighteffect.DrawListener;
import app.lighteffect.EnergyGrowListener;
import app.lighteffect.GradientRange;
import app.util.ReflectHdrUtils;
import app.util.ScreenUtils;

public class TrailInnerStrokeEffect extends BaseLightEffect {
    public final float ratio = 0.5f;

    public final boolean keepSize = true;

    public final int shape = 1;

    public final int strokeType = 0;

    public final int mode = 0;

    public final int variant = 0;

    /**
     * Extra scale factor kept alongside the size; nothing here reads it.
     */
    public float scale2 = 1;

    /**
     * Last size seen by setSize; with keepSize true these always equal the incoming w and h.
     */
    public int width2;

    public int height2;

    /**
     * Built lazily from width2 and height2 the first time the shape-2 branch runs, and then
     * reused, so later resizes keep the first size's ranges.
     */
    public GradientRange arcHelper;

    /**
     * Stroke thickness of 2 dp, converted to pixels once for the context's density.
     */
    public final float strokeWidth;

    public final boolean vibrant = true;

    public boolean vibrancyEnabled;

    public int vibrancyLevel;

    // DrawListener's shape step: in a flow mode the flow node follows the effect's shape; with flags
    // set a gradient path is drawn from it. Nothing in this version sets either.
    public int flags;

    public int flowMode;

    public RenderTree.PathNode flowNode;

    /**
     * Gives the node a fresh uninset outline of this effect and sizes it to the effect's size
     * times scale. A null node leaves nothing changed.
     */
    public final void updateFlowNode(RenderTree.PathNode node, float scale) {
        if (node != null) {
            Path path = new Path();
            fillShapePath(path, 0f);
            node.path = path;
            node.setSize(getWidth() * scale, getHeight() * scale);
        }
    }

    /**
     * Writes the outline into the caller's path, shrunk by inset; the caller owns and reuses the
     * path.
     */
    public final void drawGradientPath(Path path, float inset) {
        fillShapePath(path, inset);
    }

    public TrailInnerStrokeEffect(Context context) {
        super(context);
        // interpolator instance is created but not kept
        new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

        strokeWidth = ScreenUtils.dpToPx(2.0f, context);

        superEllipse = true;

        dirty = true;

        addEffectToGroup(1001, new AnimationTask(350, new PathInterpolator(0.33f, 0f, 0.67f, 1f), null,
                new EnergyGrowListener(this), new DrawListener(this)));
        addEffectToGroup(1002, new AnimationTask(new DecayListener(this), new EnergyGrowListener(this)));
    }

    @Override
    public final boolean supportsHardwareCanvas() {
        return vibrant;
    }

    /**
     * Unpacks a packed ARGB int into R, G, B, A order (alpha last), each in 0..1; for example
     * 0x80FF0000 gives {1, 0, 0, 0.502}.
     */
    public static float[] toFloatArgb(int color) {
        return new float[]{
                ((color >> 16) & 0xFF) / 255f, // R
                ((color >> 8) & 0xFF) / 255f,  // G
                (color & 0xFF) / 255f,         // B
                ((color >> 24) & 0xFF) / 255f  // A
        };
    }

    /**
     * Turns vibrancy on or off for the view using vibrancyLevel when it is enabled. The same flag
     * is then passed to the paint's setVibrancyEffect(boolean), found by name through reflection;
     * a null paint is skipped.
     */
    public final void applyVibrancy(View view, Paint paint) {
        if (vibrancyEnabled) {
            AppUtils.setVibrancyEffect(view, vibrancyLevel, 1, 2, -1);
        } else {
            AppUtils.clearVibrancyEffect(1, 2, view);
        }
        if (paint != null) {
            ReflectHdrUtils.invokeMethodQuietly(paint, "setVibrancyEffect", new Class[]{boolean.class},
                    new Object[]{vibrancyEnabled});
        }
    }

    @Override
    public final void setSize(int w, int h, int oldW, int oldH) {
        super.setSize(w, h, oldW, oldH);

        if (!keepSize) {
            w = width2;
        }
        if (!keepSize) {
            h = height2;
        }
        // The parent receives the size that is kept in width2 and height2 below, so both stay in
        // step.
        super.setSize(w, h, oldW, oldH);

        width2 = w;
        height2 = h;

        // Radius of the largest circle that fits, e.g. 1080 x 2400 gives 540.
        float radius = Math.min(width2, height2) / 2.0f;
        final float padding = Math.max(0, 0);
        radius -= padding;

        AppUtils.logDebug("TrailInnerStrokeEffect", "[onSizeChanged]"
                + "  w:" + w
                + " h:" + h
                + "mPaddingLeft:" + 0
                + ", mPaddingRight:" + 0
                + ", mPaddingTop:" + 0
                + ", mPaddingBottom:" + 0
                + ", radius:" + radius);

        if (shape == 1) {
            float width = w;
            float height = h;
            Path mCirclePath = new Path();
            final float cX = width / 2.0f;
            final float cY = height / 2.0f;
            // Clamped again so the circle never reaches past the shorter side, keeping it centered
            // and fully inside.
            radius = Math.min(radius, Math.min(width, height) / 2.0f);
            mCirclePath.addCircle(cX, cY, radius, Path.Direction.CW);
            setPath(mCirclePath);
        }

        if (strokeType == 3) {
            AppUtils.logWarning("TrailInnerStrokeEffect", "is solid stroke, so not support rotate!");
        } else {
            // Angle taken from the vector to the top-left corner. The modulo plus the add-360 step
            // brings the result into [0, 360), because Java's % keeps the sign. For example, if
            // angleOf gives 135, screenRotation is 225, -225 % 360 is -225, and adding 360 gives
            // 135.
            float screenRotation = 360.0f - GradientRange.angleOf(-(float) width2 / 2.0f, height2 / 2.0f);
            AppUtils.logDebug("VisibleArcUtil", "getRectTopLeftVertexOffsetPos offsetAngle:" + screenRotation);
            float rotationAngle = (0 - screenRotation) % 360;
            if (rotationAngle < 0) {
                rotationAngle += 360;
            }
            if (shape == 2 && width2 != height2) {
                float width = width2;
                float height = height2;
                if (arcHelper == null) {
                    arcHelper = new GradientRange(width, height);
                }

                // Defaults before the band checks: the arc is the minimum range and the split
                // ratio is min/max.
                float visibleArc = arcHelper.minRange;
                float maxRange = arcHelper.maxRange;
                float arcRatio = visibleArc / maxRange;
                GradientRange.RangeValues angle = arcHelper.ranges;
                //角度在tlEnd->trStart顺时针过程中
                if (rotationAngle > angle.tlEnd || rotationAngle <= angle.trStart) {
                    boolean clockwise = arcHelper.clockwise;
                    if (!clockwise) {
                        visibleArc = maxRange;
                    }
                    if (clockwise) {
                        arcRatio = 0.5f;
                    }
                } else if ((rotationAngle > angle.brEnd && rotationAngle <= angle.blStart)
                        || (rotationAngle > angle.blEnd && rotationAngle <= angle.tlStart)
                        || (rotationAngle > angle.trEnd && rotationAngle <= angle.brStart)) {
                    if (arcHelper.clockwise) {
                        visibleArc = maxRange;
                    } else {
                        arcRatio = 0.5f;
                    }
                } else {
                    // Corner transition bands. t rises through a rising corner, falls through a
                    // falling one, and is flipped for counterclockwise. It then blends the ratio
                    // toward 0.5 and the arc from min to max. With min 100, max 200 and t 0.25,
                    // visibleArc is 125.
                    GradientRange owner = angle.owner;
                    float t;
                    if (rotationAngle > angle.trStart && rotationAngle <= angle.trEnd) {
                        t = GradientRange.smoothstep(owner, angle.trStart, angle.trEnd, rotationAngle);
                    } else if (rotationAngle > angle.brStart && rotationAngle <= angle.brEnd) {
                        t = 1 - GradientRange.smoothstep(owner, angle.brStart, angle.brEnd, rotationAngle);
                    } else if (rotationAngle > angle.blStart && rotationAngle <= angle.blEnd) {
                        t = GradientRange.smoothstep(owner, angle.blStart, angle.blEnd, rotationAngle);
                    } else if (rotationAngle > angle.tlStart && rotationAngle <= angle.tlEnd) {
                        t = 1 - GradientRange.smoothstep(owner, angle.tlStart, angle.tlEnd, rotationAngle);
                    } else {
                        t = 0;
                    }
                    if (!owner.clockwise) {
                        t = 1 - t;
                    }
                    float rest = 1 - t;
                    arcRatio = arcRatio * t + rest * 0.5f;
                    visibleArc = arcHelper.minRange * rest + arcHelper.maxRange * t;
                }

                AppUtils.logDebug("VisibleArcUtil", "visibleArc:" + visibleArc + ", arcRatio = " + arcRatio);
                // Split of the visible arc by arcRatio; rotateL + rotateR always equals
                // visibleArc.
                float rotateL = visibleArc * arcRatio;
                float rotateR = (1.0f - arcRatio) * visibleArc;
                Trace.beginSection("TrailInnerStrokeEffect.RotateAngle");
                AppUtils.logDebug("TrailInnerStrokeEffect", "setRotateAngle(), arc=" + (rotateL + rotateR) + ", rotateL=" + rotateL + ", rotateR=" + rotateR);
                Trace.endSection();
            }
        }
    }

    public final void onStateChanged(float progress, int state) {
    }

    public final void validateState(float progress, int state) {
        if (mode != 0) {
            // `throw null` raises a NullPointerException, so any mode other than 0 fails here.
            throw null;
        }
    }
}
