/*
 * Draws a glowing border around a circle or rounded rectangle using up to three render nodes: a
 * filled linear-gradient layer, a blurred glow stroke, and an edge stroke shaded by a sweep
 * gradient. setShapeType must run first, because it builds the nodes and their paints. sizeChange,
 * reached through onSizeChanged, then positions the nodes, works out the sweep stops from the
 * aspect ratio and installs both shaders. updateAlphas and setInnerAlpha change paint alpha after
 * that, and setTranslation pushes the stored corner radii into round-rect nodes. clipCanvasPath
 * clips a canvas to a path, using a reflectively found clipG2Path method when one exists.
 */
package com.vivo.systemlighteffect.meshgradient;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Trace;
import android.view.animation.PathInterpolator;

import androidx.annotation.IntRange;

import lighteffect.animation.AnimationTask;
import app.util2.AppUtils;
import app.highlight.BorderHighLightClipDrawer;
import app.highlight.BorderHighLightDrawer;
import app.canvas.effect.BaseCanvasEffect;
import graphics.highlight.HighlightPathNode;
import app.blur2.RenderTree;
import app.util.ReflectHdrUtils;
import app.util.ScreenUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class BorderHighLightEffect extends BaseCanvasEffect {
    private static final int COLOR1 = 0x1AFFFFFF;
    private static final int COLOR2 = 0x35FFFFFF;
    private static final int COLOR3 = 0x0CFFFFFF;
    private static final int COLOR4 = 0x2AFFFFFF;
    private static final int COLOR5 = 0x55FFFFFF;

    // 透明度数值范围（0-255）
    public static final int EDGE_ALPHA = 0x99;          // 153, 60%不透明
    public static final int INNER_ALPHA = 0xFF;         // 255, 完全不透明

    // 边缘发光线宽度
    public float mEdgeStrokeWidth = 12;

    public float mGradientOffset = 0;
    public int mlastWidth;
    public int mlastHeight;
    public float mGradientRatio = 0;
    /**
     * Nine sweep colors, one for each entry of mPositions. SweepGradient needs both arrays to have
     * the same length, so neither may be resized alone.
     */
    public int[] mSweepColors = {
            COLOR1, COLOR2, COLOR1, COLOR3,
            COLOR4, COLOR5, COLOR4, COLOR3, COLOR1};
    /**
     * Starts as nine zeros and is replaced in sizeChange unless isUpdateEdgePos is set.
     */
    public float[] mPositions = new float[9];

    //X轴半径
    public float mCornerRadiusX = 50f;
    //Y轴半径
    public float mCornerRadiusY = 50f;
    public final float mScale = 1f;
    public final int mHaloStrokeWidth;
    public final int mHaloBlurRadius;
    public final int mShadowStrokeWidth;
    public final int mShadowBlurRadius;
    public final Path mPath = new Path();
    public final RectF mRectF = new RectF();
    public boolean mIsDrawing = false;
    public final boolean mIsUseSystemSize = true;
    /**
     * Read only when setShapeType creates HighlightPathNode instances, together with
     * mGradientMode, so it must be set before that call to have any effect.
     */
    public boolean isGradientEnabled = false;
    public int mGradientMode = 0;
    public float centerX = 0f, centerY = 0f;
    /**
     * When true, sizeChange keeps the current mPositions instead of deriving them from the new
     * width and height.
     */
    public boolean isUpdateEdgePos = false;
    /**
     * Cache for the reflective clipG2Path lookup in clipCanvasPath. It stays null when the canvas
     * class has no such method, so the lookup is then repeated on every call.
     */
    public Method clipG2PathMethod;

    public final boolean mCanShow = true;

    // 内部发光类型
    private static final int INNER_TYPE_NORMAL = 1;     // 普通内发光
    private static final int INNER_TYPE_OUTER = 2;      // 外发光
    private static final int INNER_TYPE_HALO = 3;      // 光晕
    private static final int INNER_TYPE_SHADOW = 4;     // 阴影

    // 普通内发光与外发光的线宽
    public final int mInnerStrokeWidth, mOuterStrokeWidth;

    public final int mInnerBlurRadius, mOuterBlurRadius;

    /**
     * 0:无内发光,1:普通内发光,2:外发光,3:光晕,4:阴影
     */
    public int mInnerType = 0;
    /**
     * Two near-white ARGB colors with small alpha for the filled gradient layer, spread from the
     * start point (0) to the end point (1) that sizeChange computes.
     */
    public final int[] mGradientColors = {0x13F7F7F7, 0x0CF7F7F7};
    public final float[] mGradientPositions = {0f, 1f};

    public Paint mGradientPaint;
    public Paint mEdgePaint;
    public Paint mInnerPaint;
    public RenderTree.Node mEdgeLight;
    public RenderTree.Node mInnerLight;
    public RenderTree.Node mGradientLight;
    /**
     * 1 selects the circle nodes, 2 selects round-rect nodes, and any other value selects
     * HighlightPathNode. sizeChange only lays out types 1 and 2.
     */
    public int mShapeType = 1;

    /**
     * Converts every stroke width and blur radius from dp to pixels once, and replaces the field
     * default of mEdgeStrokeWidth with twice 1 dp. The two registered animation tasks do nothing
     * but call invalidate on each callback.
     */
    public BorderHighLightEffect(Context context) {
        super(context);
        new Matrix();
        mEdgeStrokeWidth = ScreenUtils.dpToPx(1f ,context) * 2;
        mInnerStrokeWidth = ScreenUtils.dpToPx(1.5f ,context) * 2;
        mOuterStrokeWidth = ScreenUtils.dpToPx(4f ,context) * 2;

        mHaloStrokeWidth = ScreenUtils.dpToPx(1f ,context) * 2;
        mShadowStrokeWidth = ScreenUtils.dpToPx(2.52f ,context) * 2;

        mInnerBlurRadius = ScreenUtils.dpToPx(8f ,context);
        mOuterBlurRadius = ScreenUtils.dpToPx(35f ,context);

        mHaloBlurRadius = ScreenUtils.dpToPx(3f ,context);
        mShadowBlurRadius = ScreenUtils.dpToPx(6.5f ,context);

        AnimationTask gradientAnim = new AnimationTask(new PathInterpolator(0.33f, 0f, 0.67f, 1f), cycles -> invalidate());
        addEffectToGroup(1001, gradientAnim);
        AnimationTask edgeAnim = new AnimationTask(1000, cycles -> invalidate());
        addEffectToGroup(1002, edgeAnim);
    }

    /**
     * Rebuilds the node list from scratch, so calling it again drops every earlier node. A zero
     * thickness or inner type leaves that layer out. The call is ignored when all three are zero,
     * which keeps the previous nodes. Resulting list order is inner glow, then gradient, then
     * edge.
     */
    public final void setShapeType(int type, int edgeThick, int innerType, int gradientThick) {
        if (edgeThick == 0 && innerType == 0 && gradientThick == 0) {
            AppUtils.logError("EdgeHighLightEffect","setShapeType error: No configuration parameters are set !");
            return;
        }
        ArrayList<RenderTree.Node> nodes = this.nodes;
        nodes.clear();
        // Clearing the references keeps sizeChange, updateAlphas and setTranslation from touching
        // nodes that are no longer in the list.
        mGradientLight = mInnerLight = mEdgeLight = null;
        mShapeType = type;
        if (gradientThick != 0) {
            AppUtils.logDebug("EdgeHighLightEffect","[initGradientLight]");
            mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mGradientPaint.setStyle(Paint.Style.FILL);
            if (type == 1) {
                mGradientLight = new RenderTree.CircleNode(mGradientPaint);
            } else if (type == 2){
                mGradientLight = new RenderTree.RoundRectNode(mGradientPaint);
                ((RenderTree.RoundRectNode) mGradientLight).useG2Path = false;
            } else {
                mGradientLight = new HighlightPathNode(mGradientPaint, isGradientEnabled, mGradientMode);
            }
            addNode(mGradientLight);
        }

        // For an innerType outside 1 to 4, a stroke paint is still created and used, but with no
        // blur, no color and no width set.
        if (innerType != 0) {
            AppUtils.logDebug("EdgeHighLightEffect","[initInnerLight]");
            mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mInnerPaint.setStyle(Paint.Style.STROKE);
            if (mInnerPaint != null) {
                switch (innerType) {
                    case INNER_TYPE_HALO:
                        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(mHaloBlurRadius, BlurMaskFilter.Blur.NORMAL);
                        mInnerPaint.setMaskFilter(blurMaskFilter);
                        mInnerPaint.setColor(0xA3FFFFFF);
                        mInnerPaint.setStrokeWidth(mHaloStrokeWidth);
                        break;
                    case INNER_TYPE_OUTER:
                        BlurMaskFilter maskFilter = new BlurMaskFilter(mOuterBlurRadius, BlurMaskFilter.Blur.NORMAL);
                        mInnerPaint.setMaskFilter(maskFilter);
                        mInnerPaint.setColor(0x66FFFFFF);
                        mInnerPaint.setStrokeWidth(mOuterStrokeWidth);
                        break;
                    case INNER_TYPE_NORMAL:
                        BlurMaskFilter filter = new BlurMaskFilter(mInnerBlurRadius, BlurMaskFilter.Blur.NORMAL);
                        mInnerPaint.setColor(0x33FFFFFF);
                        mInnerPaint.setStrokeWidth(mInnerStrokeWidth);
                        mInnerPaint.setMaskFilter(filter);
                        break;
                    case INNER_TYPE_SHADOW:
                        BlurMaskFilter blurMaskFilter1 = new BlurMaskFilter(mShadowBlurRadius, BlurMaskFilter.Blur.NORMAL);
                        mInnerPaint.setMaskFilter(blurMaskFilter1);
                        mInnerPaint.setColor(0x33FFFFFF);
                        mInnerPaint.setStrokeWidth(mShadowStrokeWidth);
                        break;
                }
            }
            // With the circle type the glow uses a path node rather than a CircleNode. sizeChange
            // relies on this by giving it the circle path and casting it to HighlightPathNode.
            if (type == 1) {
                mInnerLight = new HighlightPathNode(mInnerPaint, isGradientEnabled, mGradientMode);
                if (isGradientEnabled) {
                    ((HighlightPathNode) mInnerLight).setScale(mGradientRatio);
                }
            } else if (type == 2){
                mInnerLight = new RenderTree.RoundRectNode(mInnerPaint);
            } else {
                mInnerLight = new HighlightPathNode(mInnerPaint, isGradientEnabled, mGradientMode);
                if (isGradientEnabled) {
                    ((HighlightPathNode) mInnerLight).setScale(mGradientRatio);
                }
            }
            mInnerLight.setOnPostDrawListener(new BorderHighLightDrawer(this));
            // Inserted at index 0 so the glow comes ahead of the gradient node already added,
            // whereas addNode appends.
            nodes.add(0, mInnerLight);
        }

        // Stored even when zero. sizeChange reads it to decide whether the halo height offset
        // applies.
        mInnerType = innerType;
        if (edgeThick != 0) {
            AppUtils.logError("EdgeHighLightEffect","[initEdgeLight]: " + type + mEdgeStrokeWidth);
            mEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mEdgePaint.setStyle(Paint.Style.STROKE);
            mEdgePaint.setStrokeWidth(mEdgeStrokeWidth);
            if (type == 1) {
                mEdgeLight = new RenderTree.CircleNode(mEdgePaint);
            } else if (type == 2){
                mEdgeLight = new RenderTree.RoundRectNode(mEdgePaint);
            } else {
                mEdgeLight = new HighlightPathNode(mEdgePaint, isGradientEnabled, mGradientMode);
                if (isGradientEnabled) {
                    ((HighlightPathNode) mEdgeLight).setScale(mGradientRatio);
                }
            }
            // The edge and glow nodes each get a post-draw listener holding this effect.
            mEdgeLight.setOnPostDrawListener(new BorderHighLightClipDrawer(this));
            addNode(mEdgeLight);
        }
    }

    /**
     * Inputs are fractions that scale each maximum. For example, edgeAlpha 0.5 gives the edge
     * paint round(0.5 × 153) = 77, and a path edge node round(0.5 × 255) = 128. Layers that were
     * never created are skipped.
     */
    public final void updateAlphas(float innerAlpha, float edgeAlpha) {
        if (mEdgePaint != null) {
            mEdgePaint.setAlpha(Math.round(edgeAlpha * EDGE_ALPHA));
            if (this.mEdgeLight instanceof HighlightPathNode) {
                ((HighlightPathNode) mEdgeLight).setAlpha(Math.round(edgeAlpha * 0xff));
            }
        }
        if (mInnerPaint != null) { mInnerPaint.setAlpha(Math.round(innerAlpha * INNER_ALPHA)); }
    }

    /**
     * Values outside 0 to 255, or a call made before any glow paint exists, change nothing. The
     * gradient scale is re-applied to both path nodes only in the accepted case.
     */
    public final void setInnerAlpha(@IntRange(from = 0x00, to = 0xFF) int alpha) {
        if (alpha <= 0xFF && alpha >= 0x00 && mInnerPaint != null) {
            mInnerPaint.setAlpha(alpha);
            if (isGradientEnabled && this.mInnerLight instanceof HighlightPathNode) {
                ((HighlightPathNode) mInnerLight).setScale(mGradientRatio);
            }
            if (isGradientEnabled && this.mEdgeLight instanceof HighlightPathNode) {
                ((HighlightPathNode) mEdgeLight).setScale(mGradientRatio);
            }
        }
    }

    /**
     * Stores the given values as the corner radii and copies them into each existing node that is
     * a RoundRectNode. Nodes of other kinds keep only the stored fields, which sizeChange later
     * reads for the rounded path.
     */
    public final void setTranslation(float xRadius, float yRadius) {
        mCornerRadiusX = xRadius;
        mCornerRadiusY = yRadius;
        if (mEdgeLight instanceof RenderTree.RoundRectNode) {
            ((RenderTree.RoundRectNode) mEdgeLight).radiusX = xRadius;
            ((RenderTree.RoundRectNode) mEdgeLight).radiusY = yRadius;
        }
        if (mInnerLight instanceof RenderTree.RoundRectNode) {
            ((RenderTree.RoundRectNode) mInnerLight).radiusX = xRadius;
            ((RenderTree.RoundRectNode) mInnerLight).radiusY = yRadius;
        }
        if (mGradientLight instanceof RenderTree.RoundRectNode) {
            ((RenderTree.RoundRectNode) mGradientLight).radiusX = xRadius;
            ((RenderTree.RoundRectNode) mGradientLight).radiusY = yRadius;
        }
    }

    /**
     * Offsets clamped to zero or below by sizeChange. Round-rect nodes are placed at their
     * negation, so node positions are never negative.
     */
    public float mTranslationX;
    public float mTranslationY;

    @Override
    public final boolean supportsHardwareCanvas() {
        return mCanShow;
    }

    /**
     * Extra height in pixels given to a halo glow node, and the amount it is shifted up, so the
     * blurred stroke is not cut at the top edge.
     */
    public int innerOffset;
    // Whether the border draws with the vibrancy effect, and its level, as BorderLightTask sets them.
    public boolean vibrancyEnabled;
    public int vibrancyMode;
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // mIsUseSystemSize is a final true, so the new view size always wins over the last stored
        // size.
        int width = mIsUseSystemSize ? w : mlastWidth;
        int height = mIsUseSystemSize ? h : mlastHeight;
        super.onSizeChanged(width, height, oldw, oldh);
        AppUtils.logDebug("EdgeHighLightEffect","[onSizeChanged] w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh
                + ", mShapeType:" + mShapeType + " mIsSystemSizeChange: " + mIsUseSystemSize);
        sizeChange(mTranslationX, mTranslationY, width, height);
    }

    /**
     * Lays out all nodes for a w×h area and rebuilds both shaders. A zero width or height returns
     * before the trace section opens, so begin and end stay paired.
     */
    public final void sizeChange(float translationX, float translationY, int w, int h) {
        if (w == 0 || h == 0) {
            AppUtils.logWarning("EdgeHighLightEffect","[sizeChange] return");
            return;
        }
        Trace.beginSection("BorderHighLightEffect.onSizeChanged");
        // 偏移值不允许大于0
        if (translationX > 0) {
            translationX = 0;
        }
        if (translationY > 0) {
            translationY = 0;
        }
        mTranslationX = translationX;
        mTranslationY = translationY;
        mlastWidth = w;
        mlastHeight = h;
        // Radius of the largest circle that fits, for example 50 for a 200×100 area.
        float r = Math.min(w, h) / 2F;
        AppUtils.logDebug("EdgeHighLightEffect","[sizeChange]"
                + "  w:" + w
                + " h:" + h
                + "mPaddingLeft:" + 0
                + ", mPaddingRight:" + 0
                + ", mPaddingTop:" + 0
                + ", mPaddingBottom:" + 0
                + ", radius:" + r
                + " translationX:" + mTranslationX
                + " translationY:" + mTranslationY
                + " isUpdateEdgePos" + isUpdateEdgePos
        );
        // Angles from the center to a corner and to the next side midpoint add up to 90°, so the
        // eight entries total 360 and each stop becomes a fraction of a full turn. For 200×100,
        // atan(50/100) ≈ 26.57° and atan(2) ≈ 63.43°, giving stops 0, 0.0738, 0.25, 0.4262, 0.5,
        // 0.5738, 0.75, 0.9262, 1. Seen from the center, the sweep colors therefore change at the
        // corner and side-midpoint directions. A square gives even steps of 0.125.
        if (!isUpdateEdgePos) {
            float width = w;
            float height = h;
            float centerX = width / 2f;
            float centerY = height / 2f;
            float angleLeftTop = (float) Math.toDegrees(Math.atan(centerY / centerX));
            float angleTopRight = (float) Math.toDegrees(Math.atan(centerX / centerY));
            float angleRightBottom = angleTopRight;
            float angleBottomLeft = angleLeftTop;
            float[] allInterpolatedAngles = {
                    angleLeftTop, angleTopRight, angleRightBottom, angleBottomLeft,
                    angleLeftTop, angleTopRight, angleRightBottom, angleBottomLeft
            }; // 插值到所有边
            float totalAngle = 0;
            for (int i = 0; i < 8; i++) {
                totalAngle += allInterpolatedAngles[i];
            }
            float[] normalized = new float[8];
            for (int i = 0; i < 8; i++) {
                normalized[i] = allInterpolatedAngles[i] / totalAngle;
            }
            float[] sweepPositions = new float[9];
            sweepPositions[0] = 0;
            float currentSum = 0;
            for (int i = 0; i < 8; i++) {
                currentSum += normalized[i];
                sweepPositions[i + 1] = currentSum;
            }
            // Forces the final stop to exactly 1, so rounding in the running float sum cannot
            // leave it slightly off.
            sweepPositions[8] = 1;
            mPositions = sweepPositions;
        }
        mRectF.set(0, 0, w, h);
        mPath.reset();
        if (mShapeType == 1) {
            // The circle path is centered at the origin. Each node is then placed at (r, r), so
            // the circle touches the top and left edges of the area.
            mPath.addCircle(0, 0, r, Path.Direction.CW);
            if (this.mEdgeLight != null) {
                ((RenderTree.CircleNode) this.mEdgeLight).setRadius(r);
                ((RenderTree.CircleNode) this.mEdgeLight).setPosition(0 + r, 0 + r);
            }
            if (this.mInnerLight != null) {
                ((HighlightPathNode) this.mInnerLight).setPath(mPath);
                ((HighlightPathNode) this.mInnerLight).setPosition(0 + r, 0 + r);
            }
            if (this.mGradientLight != null) {
                ((RenderTree.CircleNode) this.mGradientLight).setRadius(r);
                this.mGradientLight.setPosition(0 + r, 0 + r);
                // mPositions[5] is the stop that points to the upper-left corner in the rectangle
                // case. For a square it is 0.625, giving 225°. The start point is then about
                // (0.29r, 0.29r) and the end point is the opposite point about (1.71r, 1.71r),
                // because y grows downward.
                float percentage = mPositions != null && mPositions.length > 5 ? mPositions[5] : 0;
                float gradientAngleDeg = 360 * percentage;
                float centX = 0 + r;
                float centY = 0 + r;
                float radius = r;
                float gradientAngleRad = (float) Math.toRadians(gradientAngleDeg);
                float gradX = centX + (float) Math.cos(gradientAngleRad) * radius;
                float gradY = centY + (float) Math.sin(gradientAngleRad) * radius;
                PointF point = new PointF(gradX, gradY);
                float gradEndAngleDeg = gradientAngleDeg + 180;
                if (gradEndAngleDeg > 360) {
                    gradEndAngleDeg -= 360;
                }
                float gradEndAngleRad = (float) Math.toRadians(gradEndAngleDeg);
                float gradEndX = centX + (float) Math.cos(gradEndAngleRad) * radius;
                float gradEndY = centY + (float) Math.sin(gradEndAngleRad) * radius;
                AppUtils.logDebug("EdgeHighLightEffect", "[createCircleLinearGradientShader]"
                        + " x:" + gradX + " y:" + gradY
                        + ", x1:" + gradEndX + ", y1:" + gradEndY
                        + " percentage: " + percentage
                        + " centerX:" + centX
                        + " centerY:" + centY
                );
                PointF pointF = new PointF(gradEndX, gradEndY);
                // The shader is only replaced when no endpoint is NaN. Otherwise the paint keeps
                // its previous shader.
                if (!Float.isNaN(point.x) && !Float.isNaN(point.y) && !Float.isNaN(pointF.x) && !Float.isNaN(pointF.y)) {
                    LinearGradient linearGradient = new LinearGradient(point.x, point.y, pointF.x, pointF.y, mGradientColors, mGradientPositions, Shader.TileMode.CLAMP);
                    if (mGradientPaint != null) {
                        mGradientPaint.setShader(linearGradient);
                    }
                }
            }
            // These are the fields, not the locals of the stop calculation above. The sweep
            // gradient below is centered on them, so for a circle it is centered at the origin.
            centerX = 0;
            centerY = 0;
        } else if (mShapeType == 2) {
            mPath.addRoundRect(mRectF, mCornerRadiusX, mCornerRadiusY, Path.Direction.CW);
            if (this.mEdgeLight != null) {
                this.mEdgeLight.setSize(w, h);
                this.mEdgeLight.setPosition(0 - mTranslationX, 0 - mTranslationY);
            }
            if (this.mInnerLight != null) {
                // For example, a 6 px halo stroke gives round(4.5) = 5, so the glow node is 5 px
                // taller and starts 5 px higher.
                innerOffset = mInnerType == INNER_TYPE_HALO ? Math.round(mHaloStrokeWidth * 0.75f) : 0;
                this.mInnerLight.setSize(w, h + innerOffset);
                this.mInnerLight.setPosition(0 - mTranslationX, 0 - innerOffset - mTranslationY);
            }
            if (this.mGradientLight != null) {
                this.mGradientLight.setSize(w, h);
                this.mGradientLight.setPosition(0 - mTranslationX, 0 - mTranslationY);
                float percentage = mPositions != null && mPositions.length > 5 ? mPositions[5] : 0;
                float centX = w / 2f;
                float centY = h / 2f;
                float gradientAngleDeg = 360 * percentage;
                float gradientAngleRad = (float) Math.toRadians(gradientAngleDeg);
                float cosGradient = (float) Math.cos(gradientAngleRad);
                float sinGradient = (float) Math.sin(gradientAngleRad);
                // Distance from the center to the rectangle border along the gradient direction:
                // the smaller of the distances to the vertical and horizontal sides. A zero cosine
                // or sine excludes that side. For 200×100 and about 206.6°, both give 111.8, so
                // the start lands on the corner (0, 0).
                float scale1 = Math.min(
                        cosGradient == 0 ? Float.MAX_VALUE : centX / Math.abs(cosGradient),
                        sinGradient == 0 ? Float.MAX_VALUE : centY / Math.abs(sinGradient)
                );
                float gradX = centX + cosGradient * scale1;
                float gradY = centY + sinGradient * scale1;
                // Clamping at zero absorbs tiny negative results from float rounding at the left
                // or top edge.
                PointF point = new PointF(Math.max(gradX, 0), Math.max(gradY, 0));
                // Wrapping above 360 keeps the opposite angle within one turn. Cosine and sine
                // would give the same point either way. For the 200×100 example the end point is
                // the corner (200, 100).
                float oppositeAngleDeg = gradientAngleDeg + 180;
                if (oppositeAngleDeg > 360) {
                    oppositeAngleDeg -= 360;
                }
                float oppositeAngleRad = (float) Math.toRadians(oppositeAngleDeg);
                float cosOpposite = (float) Math.cos(oppositeAngleRad);
                float sinOpposite = (float) Math.sin(oppositeAngleRad);
                // 计算反方向的缩放因子，确保不会超出边界
                float scale = Math.min(
                        sinOpposite == 0 ? Float.MAX_VALUE : centX / Math.abs(cosOpposite),
                        sinOpposite == 0 ? Float.MAX_VALUE : centY / Math.abs(sinOpposite)
                );
                float oppositeX = centX + cosOpposite * scale;
                float oppositeY = centY + sinOpposite * scale;
                PointF point1 = new PointF(Math.max(oppositeX, 0), Math.max(oppositeY, 0));
                AppUtils.logDebug("EdgeHighLightEffect", "[createRectLinearGradientShader]"
                        + " x:" + gradX + " y:" + gradY
                        + ", x1:" + oppositeX + ", y1:" + oppositeY
                        + " percentage: " + percentage
                        + " centerX:" + centX
                        + " centerY:" + centY
                );
                if (!Float.isNaN(point.x) && !Float.isNaN(point.y) && !Float.isNaN(point1.x) && !Float.isNaN(point1.y)) {
                    LinearGradient linearGradient = new LinearGradient(point.x, point.y, point1.x, point1.y, mGradientColors, mGradientPositions, Shader.TileMode.CLAMP);
                    if (mGradientPaint != null) {
                        mGradientPaint.setShader(linearGradient);
                    }
                }
            }
            // Re-applies the stored radii to any round-rect nodes.
            setTranslation(mCornerRadiusX, mCornerRadiusY);
            centerX = w / 2f;
            centerY = h / 2f;
        } else {
            AppUtils.logError("EdgeHighLightEffect","mPath is null");
        }
        // Built for every shape type from the current stops, but it is only applied when an edge
        // paint exists.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, mSweepColors, mPositions);
        if (mEdgePaint != null) {
            mEdgePaint.setShader(sweepGradient);
        }
        Trace.endSection();
    }

    /**
     * Clips the canvas to the path when both are non-null. Calling getClass first throws
     * NullPointerException when the effect itself is null.
     */
    public static void clipCanvasPath(BorderHighLightEffect borderHighLightEffect, Canvas canvas,  Path path) {
        borderHighLightEffect.getClass();
        if (canvas != null) {
            if (path != null) {
                // The method is looked up on the runtime class of the first canvas that reaches
                // this point, then cached on the effect.
                if (borderHighLightEffect.clipG2PathMethod == null) {
                    Class[] paramTypes = new Class[]{Path.class};
                    borderHighLightEffect.clipG2PathMethod = ReflectHdrUtils.findDeclaredMethod(canvas.getClass(), "clipG2Path", paramTypes);
                }
                try {
                    if (borderHighLightEffect.clipG2PathMethod != null) {
                        borderHighLightEffect.clipG2PathMethod.invoke(canvas, path);
                    } else {
                        canvas.clipPath(path);
                    }
                } catch (Exception e) {
                    AppUtils.logError("EdgeHighLightEffect", "error: " + e);
                }
            }
        }
    }
}
