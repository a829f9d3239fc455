/*
 * Draws a filled rounded-rectangle hover shadow that animates between a resting shape and a shape
 * around the hovered target, and shrinks or restores on press. enter and exit each start a 150 ms
 * ValueAnimator. On every frame it moves the view, lays it out again and writes the animated size,
 * corner radius and alpha into mCurrentShape, which onDraw paints around the pivot. Starting
 * either animation while the other runs reads the other's current values and cancels it, so the
 * shadow continues from where it is. actionDown and actionUp pair two ObjectAnimators on scale and
 * alpha in the same way, and HoverEffect.mCurrentPointerStyle selects the colour blending and
 * pointer-icon handling.
 */
package com.vivo.widget.hover.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import app.logging.SystemCompatUtils;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.R;
import com.vivo.widget.hover.base.HoverShadowView;
import com.vivo.widget.hover.core.ShadowParams;

import hover.ArrowPointerIcon;
import hover.HoverLog;

public class ShadowView extends HoverShadowView {
    private final String TAG = "ShadowView";
    private final Context mContext;
    private ObjectAnimator mDownAnimator;
    private ValueAnimator mEnterAnimator;
    private ValueAnimator mExitAnimator;
    /**
     * Stays true until the first onDraw, which paints a circle instead of the rounded rectangle
     * and then clears it.
     */
    private boolean first = true;
    /**
     * Set by the enter and exit listeners from start to end; the press animators never touch it.
     */
    private boolean inAnimation = false;
    /**
     * Shared easing for all four animators: a cubic curve with control points (0.1, 0.17) and
     * (0.29, 1).
     */
    private final PathInterpolator mInterpolator = new PathInterpolator(0.1f, 0.17f, 0.29f, 1f);
    /**
     * Position of the previous exit frame, so each exit frame can move hoverRegion by a delta
     * instead of to an absolute centre.
     */
    private int mLastX;
    private int mLastY;
    /**
     * Across this class the ShadowParams fields are used as offsetX = width, offsetY = height,
     * color = corner radius and radius = alpha. The inner shape is the shape around the hovered
     * item, set by enter; the outer is the resting shape, set by init.
     */
    private ShadowParams mInnerShape;
    private ShadowParams mOuterShape;
    private Paint mPaint;
    private final ViewGroup mParent;
    /**
     * Centre of the rounded rectangle in view coordinates; enter sets it to half the hover region
     * size.
     */
    private int mPivotX;
    private int mPivotY;
    /**
     * Live shape values, written by the enter and exit frames and by updateShape and read by
     * onDraw; the instance itself is never replaced.
     */
    private final ShadowParams mCurrentShape;
    private ObjectAnimator mUpAnimator;

    public ShadowView(Context context, ViewGroup viewGroup) {
        super(context);
        this.mContext = context;
        this.mInnerShape = new ShadowParams();
        this.mOuterShape = new ShadowParams();
        this.mCurrentShape = new ShadowParams();
        this.mParent = viewGroup;
        initPaint();
        // Calls View.setNightMode with 0 by reflection through SystemCompatUtils.
        SystemCompatUtils.invokeMethod("android.view.View", "setNightMode", Integer.TYPE, this, 0);
    }

    /**
     * Builds the enter animation from the pointer position (x, y) to the centre of targetRect,
     * from the outer (or inner) shape to the inner shape. Each frame moves hoverRegion in place so
     * its centre follows the animated position, then lays the view out on it.
     */
    private ValueAnimator setEnterAnimator(int x, int y, final Rect hoverRegion, Rect targetRect) {
        HoverLog.logInfo("setEnterAnimator");
        final float[] fromHsv = new float[3];
        final float[] toHsv = new float[3];
        final float[] currentHsv = new float[3];
        Color.colorToHSV(this.mContext.getColor(R.color.vigour_shadow_dark_background), fromHsv);
        Color.colorToHSV(this.mContext.getColor(R.color.vigour_shadow_light_background), toHsv);
        ShadowParams outerShape = this.mOuterShape;
        int startWidth = outerShape.offsetX;
        int startHeight = outerShape.offsetY;
        int startRadius = outerShape.color;
        float startAlpha = outerShape.radius;
        // For pointer styles 3 and 4 the shadow starts at the target size with alpha 0, so it only
        // fades in and slides instead of growing.
        if (HoverEffect.mCurrentPointerStyle == 3 || HoverEffect.mCurrentPointerStyle == 4) {
            ShadowParams innerShape = this.mInnerShape;
            startWidth = innerShape.offsetX;
            startHeight = innerShape.offsetY;
            startRadius = innerShape.color;
            startAlpha = 0.0f;
        }
        int startArrow;
        // Cancelling fires the exit listener's end callback, which hides the view and resets the
        // pointer icon. The enter start callback then makes it visible again, so the cancel must
        // come before start().
        if (this.mExitAnimator != null && this.mExitAnimator.isRunning()) {
            // Continue from where the running exit animation currently is
            x = ((Integer) this.mExitAnimator.getAnimatedValue("positionX")).intValue();
            y = ((Integer) this.mExitAnimator.getAnimatedValue("positionY")).intValue();
            startWidth = ((Integer) this.mExitAnimator.getAnimatedValue("width")).intValue();
            startHeight = ((Integer) this.mExitAnimator.getAnimatedValue("height")).intValue();
            startRadius = ((Integer) this.mExitAnimator.getAnimatedValue("radius")).intValue();
            startAlpha = ((Float) this.mExitAnimator.getAnimatedValue("alpha")).floatValue();
            startArrow = ((Integer) this.mExitAnimator.getAnimatedValue("arrow")).intValue();
            this.mExitAnimator.cancel();
        } else {
            // A fresh enter animates the arrow value from 9 down to 1; a resumed one starts from
            // the exit's current arrow value.
            startArrow = 9;
        }
        PropertyValuesHolder positionX = PropertyValuesHolder.ofInt("positionX", x, targetRect.centerX());
        PropertyValuesHolder positionY = PropertyValuesHolder.ofInt("positionY", y, targetRect.centerY());
        PropertyValuesHolder width = PropertyValuesHolder.ofInt("width", startWidth, this.mInnerShape.offsetX);
        PropertyValuesHolder height = PropertyValuesHolder.ofInt("height", startHeight, this.mInnerShape.offsetY);
        PropertyValuesHolder radius = PropertyValuesHolder.ofInt("radius", startRadius, this.mInnerShape.color);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, this.mInnerShape.radius);
        PropertyValuesHolder color = PropertyValuesHolder.ofFloat("color", 0.0f, 1.0f);
        PropertyValuesHolder arrow = PropertyValuesHolder.ofInt("arrow", startArrow, 1);
        // The animator and its listeners are built only on the first call; later calls reuse it
        // and only replace the property values through setValues below.
        if (this.mEnterAnimator == null) {
            this.mEnterAnimator = new ValueAnimator();
            this.mEnterAnimator.setInterpolator(this.mInterpolator);
            this.mEnterAnimator.setDuration(150);
            this.mEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Pointer style 2 blends the paint colour in HSV space
                    if (HoverEffect.mCurrentPointerStyle == 2) {
                        // Linear blend of each HSV component from the dark to the light background
                        // colour by animated fraction. For example, at fraction 0.5 each component
                        // is the midpoint of the two.
                        currentHsv[0] = fromHsv[0] + ((toHsv[0] - fromHsv[0]) * animator.getAnimatedFraction());
                        currentHsv[1] = fromHsv[1] + ((toHsv[1] - fromHsv[1]) * animator.getAnimatedFraction());
                        currentHsv[2] = fromHsv[2] + ((toHsv[2] - fromHsv[2]) * animator.getAnimatedFraction());
                        ShadowView.this.mPaint.setColor(Color.HSVToColor(currentHsv));
                    }
                    if (HoverEffect.mCurrentPointerStyle == 3 || HoverEffect.mCurrentPointerStyle == 4) {
                        ArrowPointerIcon.setArrowPointerIcon(ShadowView.this.mContext, ShadowView.this.mParent, ((Integer) animator.getAnimatedValue("arrow")).intValue(), HoverEffect.mCurrentPointerStyle == 3);
                    }
                    // Delta from the region's current centre to the animated position. For
                    // example, a centre of (200, 300) and a frame position of (210, 300) give dx =
                    // 10, which moves the region's centre to (210, 300).
                    int dx = ((Integer) animator.getAnimatedValue("positionX")).intValue() - hoverRegion.centerX();
                    int dy = ((Integer) animator.getAnimatedValue("positionY")).intValue() - hoverRegion.centerY();
                    ShadowView.this.mCurrentShape.offsetX = ((Integer) animator.getAnimatedValue("width")).intValue();
                    ShadowView.this.mCurrentShape.offsetY = ((Integer) animator.getAnimatedValue("height")).intValue();
                    ShadowView.this.mCurrentShape.color = ((Integer) animator.getAnimatedValue("radius")).intValue();
                    ShadowView.this.mCurrentShape.radius = ((Float) animator.getAnimatedValue("alpha")).floatValue();
                    hoverRegion.offset(dx, dy);
                    ShadowView shadowView = ShadowView.this;
                    Rect region = hoverRegion;
                    shadowView.layout(region.left, region.top, region.right, region.bottom);
                    ShadowView shadowView2 = ShadowView.this;
                    // The animated alpha slot drives the alpha of the whole view, not the paint
                    // alpha.
                    shadowView2.setAlpha(shadowView2.mCurrentShape.radius);
                    ShadowView.this.invalidate();
                }
            });
            this.mEnterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Styles 3 and 4 take over the pointer icon only after the arrow animation
                    // ends; styles 1 and 2 do it in onAnimationStart.
                    if (HoverEffect.mCurrentPointerStyle == 3 || HoverEffect.mCurrentPointerStyle == 4) {
                        SystemCompatUtils.setInterceptPointerIcon(ShadowView.this.mParent, true);
                        ShadowView.this.mParent.setPointerIcon(PointerIcon.getSystemIcon(ShadowView.this.mContext, 0));
                    }
                    ShadowView.this.inAnimation = false;
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    ShadowView.this.setVisibility(View.VISIBLE);
                    if (HoverEffect.mCurrentPointerStyle == 1 || HoverEffect.mCurrentPointerStyle == 2) {
                        SystemCompatUtils.setInterceptPointerIcon(ShadowView.this.mParent, true);
                        ShadowView.this.mParent.setPointerIcon(PointerIcon.getSystemIcon(ShadowView.this.mContext, 0));
                    }
                    ShadowView.this.inAnimation = true;
                }
            });
        }
        this.mEnterAnimator.setValues(positionX, positionY, width, height, radius, alpha, color, arrow);
        return this.mEnterAnimator;
    }

    /**
     * Builds the exit animation from the hover region's centre (or the running enter's position)
     * back to the pointer at (x, y), from the inner shape to the outer one. It moves hoverRegion
     * by per-frame deltas from mLastX/mLastY.
     */
    private ValueAnimator setExitAnimator(int x, int y, final Rect hoverRegion) {
        HoverLog.logInfo("setExitAnimator");
        final float[] fromHsv = new float[3];
        final float[] toHsv = new float[3];
        final float[] currentHsv = new float[3];
        Color.colorToHSV(this.mContext.getColor(R.color.vigour_shadow_light_background), fromHsv);
        Color.colorToHSV(this.mContext.getColor(R.color.vigour_shadow_dark_background), toHsv);
        int centerX = hoverRegion.centerX();
        int centerY = hoverRegion.centerY();
        ShadowParams innerShape = this.mInnerShape;
        int startWidth = innerShape.offsetX;
        int startHeight = innerShape.offsetY;
        int startRadius = innerShape.color;
        float startAlpha = innerShape.radius;
        int startArrow;
        if (this.mEnterAnimator != null && this.mEnterAnimator.isRunning()) {
            // Continue from where the running enter animation currently is
            centerX = ((Integer) this.mEnterAnimator.getAnimatedValue("positionX")).intValue();
            centerY = ((Integer) this.mEnterAnimator.getAnimatedValue("positionY")).intValue();
            startWidth = ((Integer) this.mEnterAnimator.getAnimatedValue("width")).intValue();
            startHeight = ((Integer) this.mEnterAnimator.getAnimatedValue("height")).intValue();
            startRadius = ((Integer) this.mEnterAnimator.getAnimatedValue("radius")).intValue();
            startAlpha = ((Float) this.mEnterAnimator.getAnimatedValue("alpha")).floatValue();
            startArrow = ((Integer) this.mEnterAnimator.getAnimatedValue("arrow")).intValue();
            this.mEnterAnimator.cancel();
        } else {
            startArrow = 1;
        }
        // Seeds the previous position with the start centre, so the first frame's delta is
        // measured from it.
        this.mLastX = centerX;
        this.mLastY = centerY;
        ShadowParams outerShape = this.mOuterShape;
        int endWidth = outerShape.offsetX;
        int endHeight = outerShape.offsetY;
        int endRadius = outerShape.color;
        float endAlpha = outerShape.radius;
        // Styles 3 and 4 keep the target size and fade to alpha 0, mirroring their enter start
        // values.
        if (HoverEffect.mCurrentPointerStyle == 3 || HoverEffect.mCurrentPointerStyle == 4) {
            ShadowParams innerShape2 = this.mInnerShape;
            endWidth = innerShape2.offsetX;
            endHeight = innerShape2.offsetY;
            endRadius = innerShape2.color;
            endAlpha = 0.0f;
        }
        PropertyValuesHolder positionX = PropertyValuesHolder.ofInt("positionX", centerX, x);
        PropertyValuesHolder positionY = PropertyValuesHolder.ofInt("positionY", centerY, y);
        PropertyValuesHolder width = PropertyValuesHolder.ofInt("width", startWidth, endWidth);
        PropertyValuesHolder height = PropertyValuesHolder.ofInt("height", startHeight, endHeight);
        PropertyValuesHolder radius = PropertyValuesHolder.ofInt("radius", startRadius, endRadius);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha);
        PropertyValuesHolder color = PropertyValuesHolder.ofFloat("color", 0.0f, 1.0f);
        PropertyValuesHolder arrow = PropertyValuesHolder.ofInt("arrow", startArrow, 9);
        if (this.mExitAnimator == null) {
            this.mExitAnimator = new ValueAnimator();
            this.mExitAnimator.setInterpolator(this.mInterpolator);
            this.mExitAnimator.setDuration(150);
            this.mExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Pointer style 2 blends the paint colour in HSV space
                    if (HoverEffect.mCurrentPointerStyle == 2) {
                        currentHsv[0] = fromHsv[0] + ((toHsv[0] - fromHsv[0]) * animator.getAnimatedFraction());
                        currentHsv[1] = fromHsv[1] + ((toHsv[1] - fromHsv[1]) * animator.getAnimatedFraction());
                        currentHsv[2] = fromHsv[2] + ((toHsv[2] - fromHsv[2]) * animator.getAnimatedFraction());
                        ShadowView.this.mPaint.setColor(Color.HSVToColor(currentHsv));
                    }
                    if (HoverEffect.mCurrentPointerStyle == 3 || HoverEffect.mCurrentPointerStyle == 4) {
                        ArrowPointerIcon.setArrowPointerIcon(ShadowView.this.mContext, ShadowView.this.mParent, ((Integer) animator.getAnimatedValue("arrow")).intValue(), HoverEffect.mCurrentPointerStyle == 3);
                    }
                    int positionXValue = ((Integer) animator.getAnimatedValue("positionX")).intValue();
                    int positionYValue = ((Integer) animator.getAnimatedValue("positionY")).intValue();
                    // For example, with mLastX = 200 and a frame at 190, dx is -10, and 190
                    // becomes the new previous position.
                    int dx = positionXValue - ShadowView.this.mLastX;
                    int dy = positionYValue - ShadowView.this.mLastY;
                    ShadowView.this.mLastX = positionXValue;
                    ShadowView.this.mLastY = positionYValue;
                    ShadowView.this.mCurrentShape.offsetX = ((Integer) animator.getAnimatedValue("width")).intValue();
                    ShadowView.this.mCurrentShape.offsetY = ((Integer) animator.getAnimatedValue("height")).intValue();
                    ShadowView.this.mCurrentShape.color = ((Integer) animator.getAnimatedValue("radius")).intValue();
                    ShadowView.this.mCurrentShape.radius = ((Float) animator.getAnimatedValue("alpha")).floatValue();
                    hoverRegion.offset(dx, dy);
                    ShadowView shadowView = ShadowView.this;
                    Rect region = hoverRegion;
                    shadowView.layout(region.left, region.top, region.right, region.bottom);
                    ShadowView shadowView2 = ShadowView.this;
                    shadowView2.setAlpha(shadowView2.mCurrentShape.radius);
                    ShadowView.this.invalidate();
                }
            });
            this.mExitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Also runs when enter cancels this animator. It releases pointer
                    // interception, sets system icon 1000, hides the view and clears inAnimation.
                    SystemCompatUtils.setInterceptPointerIcon(ShadowView.this.mParent, false);
                    ShadowView.this.mParent.setPointerIcon(PointerIcon.getSystemIcon(ShadowView.this.mContext, 1000));
                    ShadowView.this.setVisibility(View.INVISIBLE);
                    ShadowView.this.inAnimation = false;
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    // Only inAnimation is set here; visibility is left as the enter animation left
                    // it.
                    ShadowView.this.inAnimation = true;
                }
            });
        }
        this.mExitAnimator.setValues(positionX, positionY, width, height, radius, alpha, color, arrow);
        return this.mExitAnimator;
    }

    @Override
    public void actionDown(int x, int y) {
        setDownAnimator(mNormalAlphaStart, mNormalAlphaEnd, mDarkAlphaStart, mDarkAlphaEnd).start();
    }

    @Override
    public void actionUp(int x, int y) {
        // Passes the end values as starts and the start values as ends, so releasing animates
        // alpha back from the pressed value to the normal one.
        actionUp(x, y, mNormalAlphaEnd, mNormalAlphaStart, mDarkAlphaEnd, mDarkAlphaStart);
    }

    @Override
    public void enter(int x, int y, int radius, Rect hoverRegion, Rect targetRect) {
        enter(x, y, radius, hoverRegion, targetRect, mNormalAlphaStart, mDarkAlphaStart);
    }

    @Override
    public void init(Rect rect, int radius, Bitmap bitmap) {
        // The resting shape takes the rect's size, the given corner radius and a fixed alpha. The
        // view is laid out on the rect and takes that alpha.
        setOuterShape(new ShadowParams(0.5546577f, rect.width(), rect.height(), radius));
        layout(rect.left, rect.top, rect.right, rect.bottom);
        setAlpha(this.mOuterShape.radius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.first) {
            // Centre and radius both equal the outer shape's corner radius, so the circle touches
            // the view's left and top edges.
            canvas.drawCircle((float) this.mOuterShape.color, (float) this.mOuterShape.color, (float) this.mOuterShape.color, this.mPaint);
            this.first = false;
            return;
        }
        // A rectangle of mCurrentShape width × height centred on the pivot, with the corner radius
        // in both axes. For example, pivot (50, 20) and size 100 × 40 fill (0, 0) to (100, 40).
        canvas.drawRoundRect(((float) this.mPivotX) - (((float) this.mCurrentShape.offsetX) / 2.0f), ((float) this.mPivotY) - (((float) this.mCurrentShape.offsetY) / 2.0f), ((float) this.mPivotX) + (((float) this.mCurrentShape.offsetX) / 2.0f), ((float) this.mPivotY) + (((float) this.mCurrentShape.offsetY) / 2.0f), (float) this.mCurrentShape.color, (float) this.mCurrentShape.color, this.mPaint);
    }

    @Override
    public void updateShape(int width, int height) {
        // Only stores the size; the view redraws on the next invalidate, for example from an
        // animation frame.
        this.mCurrentShape.offsetX = width;
        this.mCurrentShape.offsetY = height;
    }

    @Override
    public void actionDown(int x, int y, float normalStart, float normalEnd, float darkStart, float darkEnd) {
        setDownAnimator(normalStart, normalEnd, darkStart, darkEnd).start();
    }

    @Override
    public void actionUp(int x, int y, float normalStart, float normalEnd, float darkStart, float darkEnd) {
        setUpAnimator(normalStart, normalEnd, darkStart, darkEnd).start();
    }

    @Override
    public void enter(int x, int y, int radius, Rect hoverRegion, Rect targetRect, float normalAlpha, float darkAlpha) {
        // Resets the paint to the background colour, since style 2 frames may have left it
        // blended.
        this.mPaint.setColor(this.mContext.getColor(this.mBackgroundColor));
        int width = hoverRegion.width();
        int height = hoverRegion.height();
        float selectAlpha = selectAlpha(normalAlpha, darkAlpha);
        setInnerShape(new ShadowParams(selectAlpha, width, height, radius));
        // Integer halves centre the view on (x, y). For example, a 100 × 40 region at (200, 300)
        // gives half sizes 50 and 20, layout (150, 280, 250, 320) and pivot (50, 20). An odd width
        // of 101 still yields 50, so the view is 1 px narrower.
        int halfWidth = hoverRegion.width() / 2;
        int halfHeight = hoverRegion.height() / 2;
        setPivot(halfWidth, halfHeight);
        layout(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        setEnterAnimator(x, y, hoverRegion, targetRect).start();
    }

    private void initPaint() {
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setDither(true);
        this.mPaint.setStrokeWidth(5.0f);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setColor(this.mContext.getColor(this.mBackgroundColor));
    }

    /**
     * Press animation: scale goes to 0.92 and alpha to the value selectAlpha picks for the end
     * pair. A running release animation is read for its current values and cancelled, so a quick
     * press-release-press never jumps.
     */
    private ObjectAnimator setDownAnimator(float normalStart, float normalEnd, float darkStart, float darkEnd) {
        float startScaleX;
        float startScaleY;
        float startAlpha = selectAlpha(normalStart, darkStart);
        if (this.mUpAnimator != null && this.mUpAnimator.isRunning()) {
            startScaleX = ((Float) this.mUpAnimator.getAnimatedValue("scaleX")).floatValue();
            startScaleY = ((Float) this.mUpAnimator.getAnimatedValue("scaleY")).floatValue();
            startAlpha = ((Float) this.mUpAnimator.getAnimatedValue("alpha")).floatValue();
            this.mUpAnimator.cancel();
        } else {
            // With no release running, the press starts from full scale.
            startScaleY = 1.0f;
            startScaleX = 1.0f;
        }
        PropertyValuesHolder[] propertyValuesHolderArr = {PropertyValuesHolder.ofFloat("scaleX", startScaleX, 0.92f), PropertyValuesHolder.ofFloat("scaleY", startScaleY, 0.92f), PropertyValuesHolder.ofFloat("alpha", startAlpha, selectAlpha(normalEnd, darkEnd))};
        // Built once with this view as target; later calls only replace the property values.
        if (this.mDownAnimator == null) {
            this.mDownAnimator = ObjectAnimator.ofPropertyValuesHolder(this, propertyValuesHolderArr);
            this.mDownAnimator.setInterpolator(this.mInterpolator);
            this.mDownAnimator.setDuration(150);
        } else {
            this.mDownAnimator.setValues(propertyValuesHolderArr);
        }
        return this.mDownAnimator;
    }

    /**
     * Release animation back to scale 1.0, starting from a running press's current values, which
     * it cancels, or from 0.92 if none runs.
     */
    private ObjectAnimator setUpAnimator(float normalStart, float normalEnd, float darkStart, float darkEnd) {
        float startScaleX;
        float startScaleY;
        float startAlpha = selectAlpha(normalStart, darkStart);
        if (this.mDownAnimator != null && this.mDownAnimator.isRunning()) {
            startScaleX = ((Float) this.mDownAnimator.getAnimatedValue("scaleX")).floatValue();
            startScaleY = ((Float) this.mDownAnimator.getAnimatedValue("scaleY")).floatValue();
            startAlpha = ((Float) this.mDownAnimator.getAnimatedValue("alpha")).floatValue();
            this.mDownAnimator.cancel();
        } else {
            startScaleY = 0.92f;
            startScaleX = 0.92f;
        }
        PropertyValuesHolder[] propertyValuesHolderArr = {PropertyValuesHolder.ofFloat("scaleX", startScaleX, 1.0f), PropertyValuesHolder.ofFloat("scaleY", startScaleY, 1.0f), PropertyValuesHolder.ofFloat("alpha", startAlpha, selectAlpha(normalEnd, darkEnd))};
        if (this.mUpAnimator == null) {
            this.mUpAnimator = ObjectAnimator.ofPropertyValuesHolder(this, propertyValuesHolderArr);
            this.mUpAnimator.setInterpolator(this.mInterpolator);
            this.mUpAnimator.setDuration(150);
        } else {
            this.mUpAnimator.setValues(propertyValuesHolderArr);
        }
        return this.mUpAnimator;
    }

    @Override
    public void endAnimator() {
        // end() jumps a running animation to its final values and fires its end listener, so the
        // view ends in its settled enter or exit state at once.
        if (this.mEnterAnimator != null && this.mEnterAnimator.isRunning()) {
            this.mEnterAnimator.end();
        }
        if (this.mExitAnimator != null && this.mExitAnimator.isRunning()) {
            this.mExitAnimator.end();
        }
    }

    @Override
    public void exit(int x, int y, Rect hoverRegion) {
        // Resets the paint colour before exiting for the same reason enter does.
        this.mPaint.setColor(this.mContext.getColor(this.mBackgroundColor));
        setExitAnimator(x, y, hoverRegion).start();
    }

    public void initView(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public boolean isInAnimation() {
        return this.inAnimation;
    }

    public void setInnerShape(ShadowParams shadowParams) {
        this.mInnerShape = shadowParams;
    }

    public void setOuterShape(ShadowParams shadowParams) {
        this.mOuterShape = shadowParams;
    }

    @Override
    public void setPivot(int pivotX, int pivotY) {
        this.mPivotX = pivotX;
        this.mPivotY = pivotY;
    }

    @Override
    public void updateBackground() {
        this.mPaint.setColor(this.mContext.getColor(this.mBackgroundColor));
    }
}
