/*
 * Draws a filled rounded-rectangle background with an optional outline, whose fill and stroke
 * colors follow the drawable state through ColorStateLists scaled by separate alpha multipliers.
 * Constructors and color setters store the colors, then refreshPaintState resolves them for the
 * current state into the two paints, and onStateChange re-resolves them when the state changes.
 * draw shrinks getBounds by the padding rect and fills either a path from a G2PathCache or a shape
 * drawn by G2CornerUtil. It then strokes the full outline, or, when any hide flag is set, draws
 * separate straight edges. Corner flags and mRadius choose which corners are rounded, and most
 * setters call invalidateSelf so the change is redrawn.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A drawable that draws a rounded-corner background with an optional stroke.
 */
public class VRoundedCornerDrawable extends Drawable {
    /**
     * 描边隐藏状态标志，各位分别对应下、右、上、左边框
     */
    public static final int STROKE_FLAG_HIDE_NO = 0;
    /**
     * Each hide flag is one bit, so flags combine with OR; for example STROKE_FLAG_HIDE_BOTTOM |
     * STROKE_FLAG_HIDE_RIGHT | STROKE_FLAG_HIDE_LEFT is 1 + 2 + 8 = 0x0B, the value of
     * STROKE_FLAG_ONLY_SHOW_TOP, and all four bits together give 0x0F.
     */
    public static final int STROKE_FLAG_HIDE_BOTTOM = 0X00000001;
    public static final int STROKE_FLAG_HIDE_RIGHT = 0X00000002;
    public static final int STROKE_FLAG_HIDE_TOP = 0X00000004;
    public static final int STROKE_FLAG_HIDE_LEFT = 0X00000008;
    /** 仅显示上边框标志状态 */
    public static final int STROKE_FLAG_ONLY_SHOW_TOP = 0X0000000B;
    /** 仅显示下边框标志状态 */
    public static final int STROKE_FLAG_ONLY_SHOW_BOTTOM = 0X0000000E;
    /** 四边边框均隐藏标志状态 */
    public static final int STROKE_LAG_HIDE_FALL = 0X0000000F;


    /**
     * Lists the named values for lint checks only; setHideStrokeFlag takes a plain int, so any bit
     * combination can be stored.
     */
    @IntDef({STROKE_FLAG_HIDE_NO, STROKE_FLAG_HIDE_BOTTOM, STROKE_FLAG_HIDE_TOP,
            STROKE_FLAG_HIDE_RIGHT, STROKE_FLAG_HIDE_LEFT, STROKE_FLAG_ONLY_SHOW_TOP,
            STROKE_FLAG_ONLY_SHOW_BOTTOM, STROKE_LAG_HIDE_FALL})
    @Retention(RetentionPolicy.CLASS)
    public @interface StrokeHideFlag {
    }

    /**
     * Zero makes draw stroke the full rounded outline; any non-zero value switches draw to
     * per-edge straight lines, skipping each edge whose bit is set.
     */
    @StrokeHideFlag
    private int mHideStrokeFlag = STROKE_FLAG_HIDE_NO;

    private ColorStateList mSolidColor;
    /**
     * Single radius shared by every rounded corner; the four corner booleans below choose which
     * corners use it.
     */
    private float mRadius = 10;
    private boolean leftTopCorner = true;
    private boolean rightTopCorner = true;
    private boolean rightBottomCorner = true;
    private boolean leftBottomCorner = true;
    private ColorStateList mStrokeColor;
    private Paint mSolidPaint;
    private Paint mStrokePaint;
    /**
     * Multipliers passed with each state color to VViewUtils.colorPlusAlpha when the paints are
     * refreshed; setAlpha sets both from a 0..255 value.
     */
    private float mSolidAlphaPlus = 1;
    private float mStrokeAlphaPlus = 1;
    /**
     * Width 1 is treated as thin and drawn without inset, wider strokes are inset by half their
     * width, and width 0 makes draw skip the stroke.
     */
    private int mStrokeWidth = 0;
    /**
     * Separate caches because the fill path and the inset stroke path are built from different
     * rectangles.
     */
    private G2PathCache mSolidPathCache = new G2PathCache();
    private G2PathCache mStrokePathCache = new G2PathCache();
    /**
     * Outer insets applied by draw to getBounds; distinct from mPadding, which only reaches
     * callers through getPadding.
     */
    private Rect paddingRect = new Rect();
    /**
     * A negative value makes getIntrinsicWidth and getIntrinsicHeight defer to the Drawable
     * default; setSize replaces both.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    /**
     * Reused on every draw to hold the bounds minus paddingRect instead of allocating a new Rect
     * per frame.
     */
    private Rect drawBounds = new Rect();
    private boolean mIsThinStroke = false;
    //Can render the background according to the vertices of the G2 round corners in the Drawable
    private boolean mDrawG2RoundRectRadii = false;

    /**
     * Passed to G2CornerUtil only when mDrawG2RoundRectRadii is true; the path-cache branch does
     * not read it.
     */
    private boolean useG2Algorithm = true;

    //是否设置夜间模式算法
    private boolean isSetCanvasNightMode = true;

    //Rect(int left, int top, int right, int bottom) Specify the padding size, which is different from the padding of the view itself
    private Rect mPadding = null;

    /**
     * May be null; draw then uses the G2CornerUtil overloads that take no Context.
     */
    private Context mContext;

    public VRoundedCornerDrawable() {
        // The numeric constructors all fall through to the two Context constructors, which store
        // the values and then build the paints in init.
        this(0, 0, 0, 0);
    }

    public VRoundedCornerDrawable(float radius, int solidColor) {
        this(radius, solidColor, 0, 0);
    }

    public VRoundedCornerDrawable(float radius, int solidColor, int strokeColor, int strokeWidth) {
        this(null, radius, solidColor, strokeColor, strokeWidth);
    }

    public VRoundedCornerDrawable(float radius, ColorStateList solidColor) {
        // Stroke width 0 means draw skips the stroke entirely.
        this(radius, solidColor, ColorStateList.valueOf(0), 0);
    }

    public VRoundedCornerDrawable(float radius, ColorStateList solidColor, ColorStateList strokeColor,
                                  int strokeWidth) {
        this(null, radius, solidColor, strokeColor, strokeWidth);
    }

    public VRoundedCornerDrawable(int radius, int solidColor) {
        this(radius, solidColor, 0, 0);
    }

    public VRoundedCornerDrawable(int radius, int solidColor, int strokeColor, int strokeWidth) {
        this(null, radius, solidColor, strokeColor, strokeWidth);
    }

    public VRoundedCornerDrawable(Context context) {
        this(context, 0, 0, 0, 0);
    }

    public VRoundedCornerDrawable(Context context, float radius, int solidColor) {
        this(context, radius, solidColor, 0, 0);
    }

    public VRoundedCornerDrawable(Context context, float radius, ColorStateList solidColor) {
        this(context, radius, solidColor, ColorStateList.valueOf(0), 0);
    }

    public VRoundedCornerDrawable(Context context, float radius, int solidColor, int strokeColor,
                                  int strokeWidth) {
        // Fields must be set before init, because init resolves the paint colors and the stroke
        // width from them.
        mContext = context;
        mRadius = radius;
        mSolidColor = ColorStateList.valueOf(solidColor);
        mStrokeColor = ColorStateList.valueOf(strokeColor);
        mStrokeWidth = strokeWidth;
        init();
    }

    /**
     * @param context     上下文
     * @param radius      圆角半径
     * @param solidColor  填充色
     * @param strokeColor 描边颜色
     * @param strokeWidth 描边宽度
     */
    public VRoundedCornerDrawable(Context context, float radius, ColorStateList solidColor,
                                  ColorStateList strokeColor, int strokeWidth) {
        mContext = context;
        mRadius = radius;
        mSolidColor = solidColor;
        mStrokeColor = strokeColor;
        mStrokeWidth = strokeWidth;
        init();
    }

    /**
     * 判断是否为细描边并同步描边宽度
     */
    private void checkThinStroke() {
        // Only a width of exactly 1 counts as thin; the paint width is synced here because draw
        // reads the width from mStrokePaint.
        mIsThinStroke = mStrokeWidth == 1;
        mStrokePaint.setStrokeWidth(mStrokeWidth);
    }

    /**
     * 获取当前状态下叠加透明度后的画笔颜色
     *
     * @param colors   颜色
     * @param states   状态
     * @param alphaPlus 透明度
     * @return 画笔颜色
     */
    private int getCurStateColorForPaint(ColorStateList colors, int[] states, float alphaPlus) {
        // A null list yields color 0; for the solid paint this makes draw skip the fill.
        if (colors == null) {
            return 0;
        }
        // A state that matches no entry falls back to 0, which is fully transparent.
        int color = colors.getColorForState(states, 0);
        return VViewUtils.colorPlusAlpha(color, alphaPlus);
    }

    /**
     * 初始化填充画笔和描边画笔
     */
    private void init() {
        mSolidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSolidPaint.setStyle(Paint.Style.FILL);
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // Called last, so both paints exist before their colors and width are set.
        refreshPaintState();
    }

    /**
     * 刷新画笔的状态
     */
    private void refreshPaintState() {
        // setColor replaces the whole ARGB value, so any alpha set directly through setPaintAlpha
        // is lost each time this runs.
        mSolidPaint.setColor(getCurStateColorForPaint(mSolidColor, getState(), mSolidAlphaPlus));
        mStrokePaint.setColor(getCurStateColorForPaint(mStrokeColor, getState(), mStrokeAlphaPlus));
        checkThinStroke();
    }

    @Override
    public void draw(Canvas canvas) {
        if (isSetCanvasNightMode) {
            // Runs only while enabled through isSetCanvasNightMode(boolean), which defaults to
            // true.
            VReflectionUtils.setCanvasNightMode(canvas, 0);
        }
        //初始化绘制参数，padding + bounds
        Rect bounds = getBounds();
        // Example: bounds (0,0,100,50) with paddingRect (4,4,4,4) gives drawBounds (4,4,96,46).
        drawBounds.set(bounds.left + paddingRect.left, bounds.top + paddingRect.top, bounds.right - paddingRect.right, bounds.bottom - paddingRect.bottom);
        //绘制背景，padding - bounds
        int solidSaveCount = canvas.save();
        // Only a paint color of exactly 0 skips the fill; the restore below undoes any canvas
        // changes made while filling before the stroke is drawn.
        if (mSolidPaint.getColor() != 0) {
            // With the flag off, a cached path is filled; with it on, G2CornerUtil draws from
            // per-corner radii built by getRoundRectRadiiCW in the order left-top, right-top,
            // right-bottom, left-bottom.
            if (!mDrawG2RoundRectRadii) {
                Path solidPath = mSolidPathCache.getG2RoundConerPath(mRadius, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom, leftTopCorner,
                        rightTopCorner, rightBottomCorner, leftBottomCorner);
                canvas.drawPath(solidPath, mSolidPaint);
            } else {
                if (mContext != null) {
                    G2CornerUtil.canvasDrawG2RoundRectRadii(mContext, canvas, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom,
                            G2CornerUtil.getRoundRectRadiiCW(mRadius, leftTopCorner,
                                    rightTopCorner, rightBottomCorner, leftBottomCorner), mSolidPaint, useG2Algorithm);
                } else {
                    G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom,
                            G2CornerUtil.getRoundRectRadiiCW(mRadius, leftTopCorner,
                                    rightTopCorner, rightBottomCorner, leftBottomCorner), mSolidPaint, useG2Algorithm);
                }
            }
            TorviRiaDebugUtils.addCanvasAdditional(canvas, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom, mRadius, "G2");
            canvas.restoreToCount(solidSaveCount);
            // A fresh save, so the final restoreToCount also undoes changes made while stroking.
            solidSaveCount = canvas.save();
        }
        //绘制描边，padding + bounds
        if (mStrokePaint != null && mStrokePaint.getStrokeWidth() > 0) {
            if (isHideStrokeNo()) { //描边未被设置隐藏
                // Width-1 strokes are drawn on drawBounds itself; in the G2 branch this uses the
                // overload without Context even when mContext is set.
                if (mIsThinStroke) {//细一像素的描边不缩进
                    if (mDrawG2RoundRectRadii) {
                        G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom,
                                G2CornerUtil.getRoundRectRadiiCW(mRadius, leftTopCorner,
                                        rightTopCorner, rightBottomCorner, leftBottomCorner), mStrokePaint, useG2Algorithm);
                    } else {
                        Path strokePath = mStrokePathCache.getG2RoundConerPath(mRadius, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom, leftTopCorner,
                                rightTopCorner, rightBottomCorner, leftBottomCorner);
                        canvas.drawPath(strokePath, mStrokePaint);
                    }
                } else {
                    // A stroke is centered on its path, so insetting by half the width keeps it
                    // inside drawBounds; the cast truncates, e.g. width 5 gives 2.5 and an inset
                    // of 2 per side.
                    float stroke = mStrokePaint.getStrokeWidth() / 2f;
                    // Copied so the inset leaves drawBounds intact for the debug call below.
                    Rect bounds2 = new Rect(drawBounds);
                    bounds2.inset((int) stroke, (int) stroke);
                    if (mDrawG2RoundRectRadii) {
                        if (mContext != null) {
                            G2CornerUtil.canvasDrawG2RoundRectRadii(mContext, canvas, bounds2.left, bounds2.top, bounds2.right, bounds2.bottom,
                                    G2CornerUtil.getRoundRectRadiiCW(mRadius, leftTopCorner,
                                            rightTopCorner, rightBottomCorner, leftBottomCorner), mStrokePaint, useG2Algorithm);
                        } else {
                            G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, bounds2.left, bounds2.top, bounds2.right, bounds2.bottom,
                                    G2CornerUtil.getRoundRectRadiiCW(mRadius, leftTopCorner,
                                            rightTopCorner, rightBottomCorner, leftBottomCorner), mStrokePaint, useG2Algorithm);
                        }
                    } else {
                        Path strokePath = mStrokePathCache.getG2RoundConerPath(mRadius, bounds2.left, bounds2.top, bounds2.right, bounds2.bottom, leftTopCorner,
                                rightTopCorner, rightBottomCorner, leftBottomCorner);
                        canvas.drawPath(strokePath, mStrokePaint);
                    }
                }
                TorviRiaDebugUtils.addCanvasAdditional(canvas, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom, mRadius, "G2");
            } else {
                // Per-edge mode ignores the radius and corner flags and draws straight lines
                // offset inward by half the width, e.g. width 4 puts the left line at
                // drawBounds.left + 2; each line spans its full side, so adjacent edges overlap at
                // the corners.
                float stroke = mStrokeWidth / 2f;
                if (!isHideStrokeLeft()) { //描边未被隐藏左端
                    canvas.drawLine(drawBounds.left + stroke, drawBounds.top, drawBounds.left + stroke, drawBounds.bottom, mStrokePaint);
                }
                if (!isHideStrokeTop()) { //描边未被隐藏上端
                    canvas.drawLine(drawBounds.left, drawBounds.top + stroke, drawBounds.right, drawBounds.top + stroke, mStrokePaint);
                }
                if (!isHideStrokeRight()) { //描边未被隐藏右端
                    canvas.drawLine(drawBounds.right - stroke, drawBounds.top, drawBounds.right - stroke, drawBounds.bottom, mStrokePaint);
                }
                if (!isHideStrokeBottom()) { //描边未被隐藏下端
                    canvas.drawLine(drawBounds.left, drawBounds.bottom - stroke, drawBounds.right, drawBounds.bottom - stroke, mStrokePaint);
                }
            }
        }
        // Restores to the save taken before the stroke, or to the first save when the fill was
        // skipped.
        canvas.restoreToCount(solidSaveCount);
    }

    @Override
    public int getChangingConfigurations() {
        int changingConfigurations = super.getChangingConfigurations();
        // Merges the configuration masks of both color lists into the base mask, so changes that
        // affect either color are reported.
        changingConfigurations |= mSolidColor != null ? mSolidColor.getChangingConfigurations() : 0;
        changingConfigurations |= mStrokeColor != null ? mStrokeColor.getChangingConfigurations() : 0;
        return changingConfigurations;
    }

    public int getHideStrokeFlag() {
        return mHideStrokeFlag;
    }

    @Override
    public int getIntrinsicHeight() {
        // setSize with a negative height restores the Drawable default.
        return mHeight < 0 ? super.getIntrinsicHeight() : mHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth < 0 ? super.getIntrinsicWidth() : mWidth;
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, since rounded corners and alpha multipliers leave pixels
        // uncovered or partly transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // mPadding from setInnerPadding is only reported here; draw insets by paddingRect instead.
        if (mPadding != null) {
            padding.set(mPadding);
            return true;
        }
        return super.getPadding(padding);
    }

    public float getRadius() {
        return mRadius;
    }

    public float getSolidAlphaPlus() {
        return mSolidAlphaPlus;
    }

    public ColorStateList getSolidColor() {
        return mSolidColor;
    }

    public float getStrokeAlphaPlus() {
        return mStrokeAlphaPlus;
    }

    public ColorStateList getStrokeColor() {
        return mStrokeColor;
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public boolean isHideStrokeAll() {
        // Exact match, so only all four bits set counts; isHideStrokeNo likewise requires exactly
        // 0.
        return mHideStrokeFlag == STROKE_LAG_HIDE_FALL;
    }

    public boolean isHideStrokeBottom() {
        // These are bit tests, so they are true even when other flags are combined in.
        return (mHideStrokeFlag & STROKE_FLAG_HIDE_BOTTOM) != 0;
    }

    public boolean isHideStrokeLeft() {
        return (mHideStrokeFlag & STROKE_FLAG_HIDE_LEFT) != 0;
    }

    public boolean isHideStrokeNo() {
        return mHideStrokeFlag == STROKE_FLAG_HIDE_NO;
    }

    public boolean isHideStrokeRight() {
        return (mHideStrokeFlag & STROKE_FLAG_HIDE_RIGHT) != 0;
    }

    public boolean isHideStrokeTop() {
        return (mHideStrokeFlag & STROKE_FLAG_HIDE_TOP) != 0;
    }

    public boolean isOnlyShowBottom() {
        // Exact comparison with the combined value, so a subset of those bits does not count.
        return mHideStrokeFlag == STROKE_FLAG_ONLY_SHOW_BOTTOM;
    }

    public boolean isOnlyShowTop() {
        return mHideStrokeFlag == STROKE_FLAG_ONLY_SHOW_TOP;
    }

    /**
     * Sets the flag that draw checks before changing the canvas night mode.
     */
    public void isSetCanvasNightMode(boolean setMode) {
        isSetCanvasNightMode = setMode;
    }

    @Override
    public boolean isStateful() {
        // True when either color list has per-state entries, which makes the framework call
        // onStateChange.
        return super.isStateful()
                || ((mSolidColor != null) && mSolidColor.isStateful())
                || ((mStrokeColor != null) && mStrokeColor.isStateful());
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        // Both paints are updated before any return; the stroke branch returns as soon as the
        // stroke color changes, so invalidateSelf runs once even when both colors change.
        boolean solidStateChanged = false;
        // A null color list leaves that paint unchanged rather than clearing it to 0.
        if (mSolidPaint != null && mSolidColor != null) {
            int newColor = getCurStateColorForPaint(mSolidColor, stateSet, mSolidAlphaPlus);
            if (mSolidPaint.getColor() != newColor) {
                mSolidPaint.setColor(newColor);
                solidStateChanged = true;
            }
        }
        if (mStrokePaint != null && mStrokeColor != null) {
            int newColor = getCurStateColorForPaint(mStrokeColor, stateSet, mStrokeAlphaPlus);
            if (mStrokePaint.getColor() != newColor) {
                mStrokePaint.setColor(newColor);
                invalidateSelf();
                return true;
            }
        }
        if (solidStateChanged) {
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        // Scales the 0..255 alpha to the 0..1 alphaPlus multiplier.
        setStrokeAlphaPlus(alpha / 255f);
        // Example: alpha 128 gives 128/255 ≈ 0.502 for both; each setter returns early if its
        // value is unchanged.
        setSolidAlphaPlus(alpha / 255f);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Applied directly to both paints without invalidateSelf, so it appears on the next
        // redraw.
        mSolidPaint.setColorFilter(colorFilter);
        mStrokePaint.setColorFilter(colorFilter);
    }

    public void setColor(@ColorInt int color) {
        // Sets only the fill color; the stroke color is set through setStroke.
        setColor(ColorStateList.valueOf(color));
    }

    public void setColor(ColorStateList color) {
        mSolidColor = color;
        // Re-resolves both paints for the current state before redrawing.
        refreshPaintState();
        invalidateSelf();
    }

    public void setCorner(boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        leftTopCorner = leftTop;
        rightTopCorner = rightTop;
        rightBottomCorner = rightBottom;
        leftBottomCorner = leftBottom;
        invalidateSelf();
    }

    public void setCornerRadii(float radius, boolean mLeftTopCorner, boolean mRightTopCorner,
                               boolean mRightBottomCorner, boolean mLeftBottomCorner) {
        mRadius = radius;
        leftTopCorner = mLeftTopCorner;
        rightTopCorner = mRightTopCorner;
        rightBottomCorner = mRightBottomCorner;
        leftBottomCorner = mLeftBottomCorner;
        invalidateSelf();
    }

    /**
     * The largest value becomes the single radius, and the count of values chooses how corners are
     * flagged; e.g. {0, 8, 8, 0} gives radius 8 with only the right-top and right-bottom corners
     * rounded, while eight values are read as one pair per corner in the same order.
     */
    public void setCornerRadii(float... radii) {
        // Starts at 0, so all-negative input gives radius 0.
        float radius = 0;
        for (int i = 0; i < radii.length; i++) {
            radius = Math.max(radii[i], radius);
        }
        mRadius = radius;
        // No values turns every corner off, and a single value rounds all four.
        if (radii.length == 0) {
            leftTopCorner = false;
            rightTopCorner = false;
            rightBottomCorner = false;
            leftBottomCorner = false;
        } else if (radii.length == 1) {
            leftTopCorner = true;
            rightTopCorner = true;
            rightBottomCorner = true;
            leftBottomCorner = true;
        } else if (radii.length == 4) {
            leftTopCorner = radii[0] > 0;
            rightTopCorner = radii[1] > 0;
            rightBottomCorner = radii[2] > 0;
            leftBottomCorner = radii[3] > 0;
        } else if (radii.length == 8) {
            // A corner is rounded only when both values of its pair are positive.
            leftTopCorner = radii[0] > 0 && radii[1] > 0;
            rightTopCorner = radii[2] > 0 && radii[3] > 0;
            rightBottomCorner = radii[4] > 0 && radii[5] > 0;
            leftBottomCorner = radii[6] > 0 && radii[7] > 0;
        } else {
            // Lengths 2, 3, 5, 6, 7 and above 8 are rejected, after mRadius has already been
            // replaced.
            throw new IllegalArgumentException("unsupported radius size");
        }
        invalidateSelf();
    }

    public void setCornerRadius(float radius) {
        setRadius(radius);
    }

    /**
     * 设置填充与描边路径缓存是否使用G2圆角
     * @param g2RoundRect
     */
    public void setG2RoundRect(boolean g2RoundRect) {
        // Forwards the setting to both caches without invalidateSelf; only the path-cache branches
        // of draw use them.
        mSolidPathCache.setG2RoundRect(g2RoundRect);
        mStrokePathCache.setG2RoundRect(g2RoundRect);
    }

    /**
     * 描边隐藏状态标志设置
     *
     * @param mHideStrokeFlag 隐藏状态标志，由STROKE_FLAG_HIDE_BOTTOM、STROKE_FLAG_HIDE_RIGHT、
     *                        STROKE_FLAG_HIDE_TOP、STROKE_FLAG_HIDE_LEFT组合而成，0表示均不隐藏(默认)
     */
    public void setHideStrokeFlag(int mHideStrokeFlag) {
        // Stored as given; any non-zero value makes draw switch to per-edge lines.
        this.mHideStrokeFlag = mHideStrokeFlag;
        invalidateSelf();
    }

    /**
     * 设置内部填充结构的填充左、上、右、下内边距
     *
     * @param insetLeft   左内边距
     * @param insetTop    上内边距
     * @param insetRight  右内边距
     * @param insetBottom 下内边距
     */
    public void setInnerPadding(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        // Created lazily, so getPadding falls back to the Drawable default until this is first
        // called.
        if (mPadding == null) {
            mPadding = new Rect();
        }
        mPadding.set(insetLeft, insetTop, insetRight, insetBottom);
        invalidateSelf();
    }

    public void setLeftBottomCorner(boolean leftBottom) {
        leftBottomCorner = leftBottom;
        invalidateSelf();
    }

    public void setLeftTopCorner(boolean leftTop) {
        leftTopCorner = leftTop;
        invalidateSelf();
    }

    /**
     * 只设置外部容器的填充左、上、右、下内边距，不包括内部结构
     *
     * @param insetLeft   左内边距
     * @param insetTop    上内边距
     * @param insetRight  右内边距
     * @param insetBottom 下内边距
     */
    public void setPadding(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        // Read by draw on each call to shrink the bounds; getPadding does not report it.
        paddingRect.set(insetLeft, insetTop, insetRight, insetBottom);
        invalidateSelf();
    }

    //同时设置填充画笔的透明度和描边画笔的透明度
    public void setPaintAlpha(int alpha) {
        // Set directly on the paints; the next refreshPaintState, e.g. from setColor, setStroke or
        // an alpha multiplier change, overwrites it with the resolved color.
        mSolidPaint.setAlpha(alpha);
        mStrokePaint.setAlpha(alpha);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidateSelf();
    }

    public void setRightBottomCorner(boolean rightBottom) {
        rightBottomCorner = rightBottom;
        invalidateSelf();
    }

    public void setRightTopCorner(boolean rightTop) {
        rightTopCorner = rightTop;
        invalidateSelf();
    }

    /**
     * Affects only the sizes reported by getIntrinsicWidth and getIntrinsicHeight; drawing still
     * follows getBounds.
     */
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        invalidateSelf();
    }

    public void setSolidAlphaPlus(float solidAlphaPlus) {
        // An equal value skips the paint refresh and the redraw.
        if (mSolidAlphaPlus == solidAlphaPlus) {
            return;
        }
        mSolidAlphaPlus = solidAlphaPlus;
        refreshPaintState();
        invalidateSelf();
    }

    public void setStroke(int strokeWidth, @ColorInt int strokeColor) {
        setStroke(strokeWidth, ColorStateList.valueOf(strokeColor));
    }

    public void setStroke(int strokeWidth, ColorStateList strokeColor) {
        mStrokeColor = strokeColor;
        // checkThinStroke, run from refreshPaintState, syncs the paint width and the thin-stroke
        // flag from this value.
        mStrokeWidth = strokeWidth;
        refreshPaintState();
        invalidateSelf();
    }

    public void setStrokeAlphaPlus(float strokeAlphaPlus) {
        // An equal value skips the paint refresh and the redraw.
        if (mStrokeAlphaPlus == strokeAlphaPlus) {
            return;
        }
        mStrokeAlphaPlus = strokeAlphaPlus;
        refreshPaintState();
        invalidateSelf();
    }

    public void setDrawG2RoundRectRadii(boolean drawG2RoundRectRadii) {
        // Does not call invalidateSelf; draw picks up the mode on its next run.
        mDrawG2RoundRectRadii = drawG2RoundRectRadii;
    }

    public void setDrawG2RoundRectRadii(boolean drawG2RoundRectRadii, boolean useG2Algorithm) {
        mDrawG2RoundRectRadii = drawG2RoundRectRadii;
        // useG2Algorithm is only passed to G2CornerUtil, so it has effect only when
        // drawG2RoundRectRadii is true.
        this.useG2Algorithm = useG2Algorithm;
    }
}
