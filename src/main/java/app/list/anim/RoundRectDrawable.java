/*
 * Paints a rectangle with separate top and bottom corner radii through G2CornerUtil, plus an
 * optional stroke. Colors live in two ColorStateLists. updatePaints and onStateChange resolve them
 * against a state set and an alpha factor into fillPaint and strokePaint, and draw reads only
 * those paints. Callers such as ClickLayerDrawable write the public color and radius fields
 * directly, so they must call updatePaints and invalidateSelf afterwards for the change to show.
 */
package app.list.anim;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.G2PathCache;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VViewUtils;

/**
 * 用于绘制圆角矩形效果的自定义Drawable类。
 *
 * <p>该类继承自android.graphics.drawable.Drawable，支持通过设置填充颜色、描边颜色和上下圆角半径来
 * 在视图上呈现圆角矩形区域。它还提供了对透明度、状态变化以及内边距等属性的支持。
 */
public final class RoundRectDrawable extends Drawable {
    public final Paint strokePaint; //画笔，用于绘制描边
    public final Paint fillPaint; //画笔，用于绘制填充区域
    /**
     * A per-side inset subtracted from getBounds() in draw. It starts as all zeros, so by default
     * the shape fills the full bounds.
     */
    public final Rect bounds;

    public final int intrinsicWidth; // 外部设置的固有宽度
    public final int intrinsicHeight; // 外部设置的固有高度
    /**
     * A reused rect that holds the inset bounds on each draw pass.
     */
    public final Rect drawBounds;
    public final boolean nightMode; //绘制前是否设置画布的夜间模式参数
    /**
     * Set by setAlpha as alpha/255 and applied to the fill color.
     */
    public float alphaScale = 1.0F; //透明度缩放比例
    public final Context context; //应用上下文
    public ColorStateList fillColorList; //填充颜色列表
    public float radiusBottom; //下方两角的圆角半径
    public float radiusTop; //上方两角的圆角半径
    /**
     * Starts at 0, is also set by setAlpha, and is applied to the stroke color.
     */
    public float strokeAlpha = 0.0f; //描边透明度
    /**
     * Derived in updatePaints: true only when strokeWidth is exactly 1.
     */
    public boolean strokeMode; //是否启用描边模式
    public int strokeWidth = 0; //描边宽度
    public final ColorStateList strokeColorList; //描边颜色列表

    public RoundRectDrawable() {
        this(0, 0, Color.TRANSPARENT);
    }

    public RoundRectDrawable(float top, float bottom, int color) {
        new G2PathCache();
        new G2PathCache();
        bounds = new Rect();
        // -1 marks the size as unset, so the getters defer to Drawable.
        intrinsicWidth = -1;
        intrinsicHeight = -1;
        drawBounds = new Rect();
        strokeMode = false;
        // Fixed to true, so draw resets the canvas night mode on every pass.
        nightMode = true;
        // With a null context, draw always takes the context-free G2CornerUtil overloads.
        context = null;
        fillColorList = ColorStateList.valueOf(color);
        strokeColorList = ColorStateList.valueOf(Color.TRANSPARENT);
        strokeWidth = 0;
        radiusTop = top;
        radiusBottom = bottom;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The paints must be seeded now because draw reads paint colors, not the lists. At this
        // point getState() is the default empty set, so each single-color list yields its one
        // color.
        updatePaints();
    }

    /**
     * 更新画笔颜色，确保描边和填充效果符合当前状态。
     *
     * <p>该方法根据ColorStateList对象中的颜色数据，通过与对应alpha值相乘，
     * 并结合getState()的状态信息，来设置描边画笔和填充画笔的颜色。同时，
     * 根据strokeWidth确定是否启用描边模式，并相应地设置描边宽度。
     */
    public void updatePaints() {
        // Both paints are recomputed from the lists, the current state and the two alpha factors,
        // so this is the call to make after changing any of those fields directly.
        Paint paint1 = fillPaint;
        ColorStateList internalFillColorList = fillColorList;
        //获取状态
        final int[] state = getState();
        float defAlphaScale = alphaScale;

        final int fillColor;
        if (internalFillColorList == null) {
            //如果填充颜色列表为空，则设置为透明
            fillColor = Color.TRANSPARENT;
        } else {
            //否则，将填充颜色与defAlphaScale相乘，得到最终的填充颜色
            fillColor = VViewUtils.colorPlusAlpha(internalFillColorList.getColorForState(state,
                    Color.TRANSPARENT), defAlphaScale);
        }
        paint1.setColor(fillColor);

        //获取状态
        final int[] state1 = getState();
        float defAlphaScale1 = strokeAlpha;
        ColorStateList internalStrokeColorList = strokeColorList;

        final int strokeColor;
        if (internalStrokeColorList == null) {
            //如果描边颜色列表为空，则设置为透明
            strokeColor = Color.TRANSPARENT;
        } else {
            //否则，将描边颜色与defAlphaScale相乘，得到最终的描边颜色
            strokeColor = VViewUtils.colorPlusAlpha(internalStrokeColorList.getColorForState(state1,
                    Color.TRANSPARENT), defAlphaScale1);
        }

        //设置描边画笔颜色
        strokePaint.setColor(strokeColor);

        //如果描边宽度为1，则启用描边模式
        strokeMode = strokeWidth == 1;

        //设置描边画笔的描边宽度
        strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * 绘制一个带有圆角矩形背景和可选描边的Drawable。
     *
     * @param canvas 用于绘制图形的Canvas对象，不能为null。
     */
    @Override
    public void draw(Canvas canvas) {
        Paint internalStrokePaint = strokePaint;
        // 在绘制前设置画布的夜间模式参数
        if (nightMode) {
            // Runs before any drawing, so it applies to both the fill pass and the stroke pass.
            VReflectionUtils.setCanvasNightMode(canvas, 0);
        }

        // 获取Drawable的绘制边界信息
        final Rect actualBounds = getBounds();
        //计算实际的绘制边界，并存储到drawBounds变量中
        Rect internalBounds = bounds;
        // For example, getBounds() (0,0,200,100) with bounds (4,4,4,4) gives drawBounds
        // (4,4,196,96). The default zero bounds give the full rect.
        final int boundsLeft = actualBounds.left + internalBounds.left;
        final int boundsTop = actualBounds.top + internalBounds.top;
        final int boundsRight = actualBounds.right - internalBounds.right;
        final int boundsBottom = actualBounds.bottom - internalBounds.bottom;
        Rect drawBounds2 = drawBounds;
        drawBounds2.set(boundsLeft, boundsTop, boundsRight, boundsBottom);
        // Each pass is bracketed by save and restoreToCount, so canvas changes made while drawing
        // do not leak to the next pass or to the caller.
        int saveCount = canvas.save();
        // Only an exact 0 (fully transparent black) skips the fill. A color such as 0x00FFFFFF,
        // which also has alpha 0, is still drawn.
        if (fillPaint.getColor() != Color.TRANSPARENT) {
            final float left = drawBounds2.left;
            final float top = drawBounds2.top;
            final float right = drawBounds2.right;
            final float bottom = drawBounds2.bottom;
            final float topSideRadius = radiusTop;
            final float bottomSideRadius = radiusBottom;
            // 前四个值为上方两角，后四个值为下方两角
            final float[] radii = new float[]{
                    topSideRadius, topSideRadius, topSideRadius, topSideRadius,
                    bottomSideRadius, bottomSideRadius, bottomSideRadius, bottomSideRadius
            };
            //使用G2CornerUtil类绘制圆角矩形，有上下文时传入上下文
            if (context != null) {
                G2CornerUtil.canvasDrawG2RoundRectRadii(context, canvas, left, top, right, bottom,
                        radii, fillPaint);
            } else {
                G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, left, top, right, bottom,
                        radii, fillPaint);
            }
            canvas.restoreToCount(saveCount);
            // A fresh save is opened so that the stroke pass and the final restoreToCount have a
            // matching save.
            saveCount = canvas.save();
        }

        //如果描边画笔不为空且描边宽度大于0
        if (internalStrokePaint != null && internalStrokePaint.getStrokeWidth() > 0.0F) {
            // A width of exactly 1 draws on the uninset bounds, while other widths are inset
            // first.
            if (strokeMode) {
                final float left = drawBounds2.left;
                final float top = drawBounds2.top;
                final float right = drawBounds2.right;
                final float bottom = drawBounds2.bottom;
                final float topSideRadius = radiusTop;
                final float bottomSideRadius = radiusBottom;
                final float[] radii = new float[]{
                        topSideRadius, topSideRadius, topSideRadius, topSideRadius,
                        bottomSideRadius, bottomSideRadius, bottomSideRadius, bottomSideRadius
                };
                G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, left, top, right, bottom,
                        radii, strokePaint);
            } else {
                // 描边区域向内收缩半个描边宽度
                int inset = (int) (internalStrokePaint.getStrokeWidth() / 2.0f);
                Rect strokeDrawBounds = new Rect(drawBounds2);
                strokeDrawBounds.inset(inset, inset);
                final float left = strokeDrawBounds.left;
                final float top = strokeDrawBounds.top;
                final float right = strokeDrawBounds.right;
                final float bottom = strokeDrawBounds.bottom;
                final float topSideRadius = radiusTop;
                final float bottomSideRadius = radiusBottom;
                final float[] radii = new float[]{
                        topSideRadius, topSideRadius, topSideRadius, topSideRadius,
                        bottomSideRadius, bottomSideRadius, bottomSideRadius, bottomSideRadius
                };
                if (context != null) {
                    G2CornerUtil.canvasDrawG2RoundRectRadii(context, canvas, left, top, right, bottom,
                            radii, strokePaint);
                } else {
                    G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, left, top, right, bottom,
                            radii, strokePaint);
                }
            }
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * 设置Drawable的透明度，并根据strokeAlpha和alphaScale更新相关绘制参数。
     *
     * @param alpha Drawable的透明度值，取值范围为整数。
     */
    @Override
    public void setAlpha(int alpha) {
        // The int is scaled to 0..1 and goes into both strokeAlpha and alphaScale, so passing
        // 255 gives a multiplier of 1.
        if (strokeAlpha != alpha / 255.0F) {
            // Each factor is compared separately, so updatePaints and invalidation run once for
            // each factor that actually changes. Alpha 128 sets both factors to 128/255 ≈ 0.502.
            strokeAlpha = alpha / 255.0F;
            updatePaints();
            super.invalidateSelf();
        }

        if (alphaScale != alpha / 255.0F) {
            alphaScale = alpha / 255.0F;
            updatePaints();
            super.invalidateSelf();
        }
    }

    /**
     * 设置该Drawable的颜色过滤器。
     *
     * @param colorFilter 应用到填充画笔和描边画笔的颜色过滤器。
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Applied to both paints so that fill and stroke are filtered together.
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
    }

    /**
     * 获取 Drawable 的不透明度。
     *
     * @return 始终返回 PixelFormat.TRANSLUCENT
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 获取此Drawable的固有宽度。如果未设置，则返回默认值。
     *
     * @return 如果未设置，则返回父类的固有宽度；否则返回当前设置的固有宽度。
     */
    @Override
    public int getIntrinsicWidth() {
        // intrinsicWidth is final and set to -1 in the only constructor path, so Drawable's
        // default of -1 (no intrinsic size) is always returned.
        if (intrinsicWidth < 0) {
            return super.getIntrinsicWidth();
        }
        return intrinsicWidth;
    }

    /**
     * 获取此Drawable的固有高度。
     *
     * <p>如果未设置固有高度，则返回父类的固有高度。否则，返回已设置的固有高度值。
     *
     * @return 返回固有高度值。
     */
    @Override
    public int getIntrinsicHeight() {
        // Same rule as the width: -1 defers to Drawable.
        if (intrinsicHeight < 0) {
            return super.getIntrinsicHeight();
        }
        return intrinsicHeight;
    }

    /**
     * 获取此Drawable内边距的具体数值，并将结果写入传入的Rect对象中。
     *
     * @param padding 用于存储内边距数据的Rect对象。
     * @return 如果内边距信息被成功获取，则返回true；否则返回false。
     */
    @Override
    public boolean getPadding(Rect padding) {
        return super.getPadding(padding);
    }

    /**
     * 当Drawable的状态发生改变时，调用此方法来设置Paint的颜色，并在需要时重新绘制。
     *
     * @param stateSet 当前的状态数组。
     * @return 如果状态变化导致颜色改变，则返回true；否则返回false。
     */
    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean invalidateSelf = false;

        if (fillPaint != null && fillColorList != null) {
            // Uses the same formula as updatePaints, so a state change and a direct updatePaints
            // call agree on the fill color.
            final int newColor = VViewUtils.colorPlusAlpha(fillColorList.getColorForState(stateSet, Color.TRANSPARENT), alphaScale);

            // Compared with the painted color rather than the list, so a state change that maps to
            // the same final color causes no redraw.
            if (newColor != fillPaint.getColor()) {
                fillPaint.setColor(newColor);
                invalidateSelf = true;
            }

        }
        if (strokePaint != null && strokeColorList != null) {
            final int colorForState = strokeColorList.getColorForState(stateSet, Color.TRANSPARENT);
            final int newColor = VViewUtils.colorPlusAlpha(colorForState, strokeAlpha);
            if (newColor != strokePaint.getColor()) {
                strokePaint.setColor(newColor);
                // A stroke change redraws and returns true at once. Any fill change above has
                // already been applied to fillPaint.
                invalidateSelf();
                return true;
            }

        }
        if (invalidateSelf) {
            invalidateSelf();
            return true;
        }
        return false;
    }

    /**
     * 检查此Drawable是否处于有状态变化的状态。
     *
     * @return 如果该Drawable具有状态变化（例如ColorList的状态），则返回true；否则返回false。
     */
    @Override
    public boolean isStateful() {
        if (super.isStateful()) {
            return true;
        }
        // Lists built by ColorStateList.valueOf, as every assignment in these files is, are not
        // stateful. Such a drawable therefore reports false unless Drawable itself reports true.
        if (fillColorList != null && fillColorList.isStateful()) {
            return true;
        }
        if (strokeColorList != null && strokeColorList.isStateful()) {
            return true;
        }
        return false;
    }

    /**
     * 获取此Drawable的当前变更配置。
     *
     * <p>此方法通过调用父类的变更配置，并与填充颜色和描边颜色的状态变更配置相按位或来计算结果。
     *
     * @return 当前Drawable的变更配置
     */
    @Override
    public int getChangingConfigurations() {
        int i = super.getChangingConfigurations();
        int change1 = 0;
        ColorStateList fillColorList = this.fillColorList;
        if (fillColorList != null) {
            change1 = fillColorList.getChangingConfigurations();
        }
        int change2 = 0;
        if (strokeColorList != null) {
            change2 = strokeColorList.getChangingConfigurations();
        }
        // OR-combines the three masks, and an absent list contributes 0.
        return i | change1 | change2;
    }
}
