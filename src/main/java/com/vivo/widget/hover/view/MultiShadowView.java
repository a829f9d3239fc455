/*
 * Draws the hover shadow as an anti-aliased rounded rectangle and animates it with four reusable
 * animators: enter and exit move, resize and fade the shape, and down and up scale and fade it on
 * press. Each ShadowParams slot is used with offsetX and offsetY as width and height, color as the
 * corner radius and radius as the alpha. mOuterShape holds the resting shape, mInnerShape the
 * shape reached by enter, and mCurrentShape the values onDraw paints each frame. When a new
 * animation takes over from its opposite, it reads the running one's current values, cancels it
 * and starts from there, so the shadow does not jump. Enter and exit also hide or restore the
 * system pointer depending on HoverEffect.mCurrentPointerStyle.
 */
package com.vivo.widget.hover.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.input.InputManager;
import android.view.PointerIcon;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.logging.SystemCompatUtils;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.R;
import com.vivo.widget.hover.base.HoverShadowView;
import com.vivo.widget.hover.core.ShadowParams;
import com.vivo.widget.hover.core.Vec3Animator;

import hover.ArrowPointerIcon;
import hover.HoverLog;

public class MultiShadowView extends HoverShadowView {

    /**
     * Runnable that ends the shadow at once: it clears hasWork, hides the view and restores the
     * system pointer; removeCallback drops it from the view's queue.
     */
    public class CheckTimeout implements Runnable {
        private CheckTimeout() {
        }

        @Override
        public void run() {
            HoverLog.logDebug("run callback");
            MultiShadowView.this.hasWork = false;
            MultiShadowView.this.setVisibility(View.INVISIBLE);
            // Showing the pointer is posted so that it runs after the visibility change has been
            // handled in this pass of the message loop.
            MultiShadowView.this.post(new Runnable() {
                @Override
                public void run() {
                    MultiShadowView.this.showSystemPointer();
                }
            });
        }
    }

    /**
     * True from an enter or exit animator's start until its end; reported by isInAnimation.
     */
    private boolean inAnimation = false;

    private final Context mContext;
    private Paint mPaint;
    /**
     * Replaced whole by setInnerShape on every enter, so changes updateShape makes to it last only
     * until the next enter.
     */
    private ShadowParams mInnerShape;
    private ShadowParams mOuterShape;
    /**
     * Written by the enter and exit update listeners and read by onDraw; it is final and changed
     * in place, never replaced.
     */
    private final ShadowParams mCurrentShape;
    /**
     * Last position the exit animator moved the view to; each exit frame moves by the difference
     * from it, then overwrites it.
     */
    private int mLastX;
    private int mLastY;
    /**
     * Centre of the rounded rectangle in view coordinates, which is half the hover region's size
     * as set by enter.
     */
    private int mPivotX;
    private int mPivotY;

    /**
     * Enter and exit animators are created on first use and then reused, with only their property
     * values swapped in each time.
     */
    private ValueAnimator mEnterAnimator;
    private ValueAnimator mExitAnimator;

    /**
     * Press animators change the view's own scaleX, scaleY and alpha properties, so the press
     * effect stacks on whatever enter or exit has set.
     */
    private ObjectAnimator mDownAnimator;
    private ObjectAnimator mUpAnimator;

    /**
     * Cubic Bezier easing shared by all four animators, each of which runs for 150 ms.
     */
    private final PathInterpolator mInterpolator = new PathInterpolator(0.1f, 0.17f, 0.29f, 1.0f);
    private final InputManager mInputManager;
    /**
     * One shared instance, so removeCallbacks can find and remove the same object that was queued.
     */
    private final CheckTimeout mCheckTimeout = new CheckTimeout();
    /**
     * HSV start, target and current values for the black and white fade used with pointer style 1
     * under the dark style.
     */
    private final Vec3Animator mDarkColor;
    /**
     * HSV start, target and current values for the fade between the two background colour
     * resources used with pointer style 2.
     */
    private final Vec3Animator mStyleColor;
    /**
     * Cleared by CheckTimeout and removeCallback; removeCallback does nothing while it is false.
     */
    private boolean hasWork;
    /**
     * Flags set when an animator is built and cleared in its end listener; while one is set, a
     * repeated enter, exit, down or up call is only logged.
     */
    private boolean isEntering = false;
    private boolean isExiting = false;
    private boolean isUpping = false;
    private boolean isDowning = false;

    public MultiShadowView(Context context) {
        super(context);
        this.mContext = context;
        this.mInnerShape = new ShadowParams();
        this.mOuterShape = new ShadowParams();
        this.mCurrentShape = new ShadowParams();
        initPaint();
        // Calls the View method setNightMode with 0 by name through SystemCompatUtils.
        SystemCompatUtils.invokeMethod("android.view.View", "setNightMode", Integer.TYPE, this, 0);
        // The InputManager is used by hideSystemPointer and showSystemPointer to set the pointer
        // icon type.
        this.mInputManager = context.getSystemService(InputManager.class);
        this.mDarkColor = new Vec3Animator();
        this.mStyleColor = new Vec3Animator();
    }

    private void initPaint() {
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setDither(true);
        this.mPaint.setStyle(Paint.Style.FILL);
        // mBackgroundColor is used as a colour resource id and resolved through the Context.
        this.mPaint.setColor(this.mContext.getColor(this.mBackgroundColor));
    }

    /**
     * Reads the night bits of the current configuration's uiMode, so the answer follows the system
     * theme at call time.
     */
    private boolean isDarkMode() {
        return (this.mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * True only when the system is in night mode and useLightMode is set; enter and exit then
     * start the paint black for pointer style 1.
     */
    private boolean useLightStyle() {
        return isDarkMode() && this.useLightMode;
    }

    /**
     * Prepares the press animation: scale from 1 to getDownAnimatorScaleCoefficient() and alpha
     * from the start to the end value that selectAlpha picks for the current mode.
     */
    private ObjectAnimator setDownAnimator(float normalStart, float normalEnd, float darkStart, float darkEnd) {
        this.isDowning = true;
        float selectDownAlpha = selectAlpha(normalStart, darkStart);
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        // If the release animation is still running, its current scale and alpha become the start
        // values and it is cancelled. Cancelling also runs its end listener, which clears
        // isUpping.
        if (this.mUpAnimator != null && this.mUpAnimator.isRunning()) {
            scaleX = (float) this.mUpAnimator.getAnimatedValue("scaleX");
            scaleY = (float) this.mUpAnimator.getAnimatedValue("scaleY");
            selectDownAlpha = (float) this.mUpAnimator.getAnimatedValue("alpha");
            this.mUpAnimator.cancel();
        }
        PropertyValuesHolder downAnimatorScaleX = PropertyValuesHolder.ofFloat("scaleX", scaleX, getDownAnimatorScaleCoefficient());
        PropertyValuesHolder downAnimatorScaleY = PropertyValuesHolder.ofFloat("scaleY", scaleY, getDownAnimatorScaleCoefficient());
        PropertyValuesHolder downAlphaTarget = PropertyValuesHolder.ofFloat("alpha", selectDownAlpha, selectAlpha(normalEnd, darkEnd));
        // The end listener is added once, on creation; later calls only replace the values, so one
        // listener handles every run.
        if (this.mDownAnimator == null) {
            this.mDownAnimator = ObjectAnimator.ofPropertyValuesHolder(this, downAnimatorScaleX, downAnimatorScaleY, downAlphaTarget);
            this.mDownAnimator.setInterpolator(this.mInterpolator);
            this.mDownAnimator.setDuration(150L);
            this.mDownAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    MultiShadowView.this.isDowning = false;
                }
            });
        } else {
            this.mDownAnimator.setValues(downAnimatorScaleX, downAnimatorScaleY, downAlphaTarget);
        }
        return this.mDownAnimator;
    }

    /**
     * Reverse of setDownAnimator: scale goes back to 1. Via actionUp, startX and startY receive
     * the normal and dark end alphas, so alpha goes from selectAlpha(normalEnd, darkEnd) back to
     * selectAlpha(normalStart, darkStart).
     */
    private ObjectAnimator setUpAnimator(float startX, float endX, float startY, float endY) {
        this.isUpping = true;
        // Without a running press, the release starts from the fully pressed scale.
        float scaleX = getDownAnimatorScaleCoefficient();
        float scaleY = getDownAnimatorScaleCoefficient();
        float alpha = selectAlpha(startX, startY);
        // A running press is taken over mid-way, so a quick tap shrinks only partway and grows
        // back from there.
        if (this.mDownAnimator != null && this.mDownAnimator.isRunning()) {
            scaleX = (float) this.mDownAnimator.getAnimatedValue("scaleX");
            scaleY = (float) this.mDownAnimator.getAnimatedValue("scaleY");
            alpha = (float) this.mDownAnimator.getAnimatedValue("alpha");
            this.mDownAnimator.cancel();
        }
        PropertyValuesHolder scalePropertyX = PropertyValuesHolder.ofFloat("scaleX", scaleX, 1.0f);
        PropertyValuesHolder scalePropertyY = PropertyValuesHolder.ofFloat("scaleY", scaleY, 1.0f);
        PropertyValuesHolder alphaProperty = PropertyValuesHolder.ofFloat("alpha", alpha, selectAlpha(endX, endY));
        if (this.mUpAnimator == null) {
            this.mUpAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scalePropertyX, scalePropertyY, alphaProperty);
            this.mUpAnimator.setInterpolator(this.mInterpolator);
            this.mUpAnimator.setDuration(150L);
            this.mUpAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    MultiShadowView.this.isUpping = false;
                }
            });
        } else {
            this.mUpAnimator.setValues(scalePropertyX, scalePropertyY, alphaProperty);
        }
        return this.mUpAnimator;
    }

    /**
     * Builds the animation that moves the shadow from (centerX, centerY) to the centre of target
     * while changing size, corner radius and alpha from the outer shape to the inner shape. Every
     * frame moves the view and the hover region together and redraws.
     */
    private ValueAnimator setEnterAnimator(int centerX, int centerY, final Rect hoverRegion, Rect target) {
        this.isEntering = true;
        // Style 2 fades the paint from the dark to the light background colour over the run; exit
        // sets the reverse.
        if (HoverEffect.mCurrentPointerStyle == 2) {
            Color.colorToHSV(this.mContext.getColor(R.color.vigour_shadow_dark_background), this.mStyleColor.baseValues);
            Color.colorToHSV(this.mContext.getColor(R.color.vigour_shadow_light_background), this.mStyleColor.targetValues);
        }
        // For pointer style 1 under the dark style, the paint fades from black to white in HSV
        // space.
        if (useDarkStyle() && HoverEffect.mCurrentPointerStyle == 1) {
            Color.colorToHSV(Color.parseColor("#000000"), this.mDarkColor.baseValues);
            Color.colorToHSV(Color.parseColor("#FFFFFF"), this.mDarkColor.targetValues);
        }
        // By default the shape starts from the outer shape, the resting shadow.
        int fromWidth = this.mOuterShape.offsetX;
        int fromHeight = this.mOuterShape.offsetY;
        int fromRadius = this.mOuterShape.color;
        float startAlpha = this.mOuterShape.radius;
        // Styles 3 and 4 keep the inner shape's size and radius and only fade alpha in from 0.
        if (HoverEffect.mCurrentPointerStyle == 3 || HoverEffect.mCurrentPointerStyle == 4) {
            startAlpha = 0.0f;
            fromWidth = this.mInnerShape.offsetX;
            fromHeight = this.mInnerShape.offsetY;
            fromRadius = this.mInnerShape.color;
        }
        // The arrow value runs from 9 to 1 here and from 1 to 9 on exit, and is passed to
        // ArrowPointerIcon each frame for styles 3 and 4.
        int arrowResource = 9;
        // Taking over a running exit starts every value from where the exit has got to. The cancel
        // runs the exit's end listener, which hides the view and clears isExiting, until this
        // animator's start listener makes it visible again.
        if (this.mExitAnimator != null && this.mExitAnimator.isRunning()) {
            fromWidth = (int) this.mExitAnimator.getAnimatedValue("width");
            fromHeight = (int) this.mExitAnimator.getAnimatedValue("height");
            fromRadius = (int) this.mExitAnimator.getAnimatedValue("radius");
            startAlpha = (float) this.mExitAnimator.getAnimatedValue("alpha");
            arrowResource = (int) this.mExitAnimator.getAnimatedValue("arrow");
            this.mExitAnimator.cancel();
        }
        PropertyValuesHolder positionXAnimator = PropertyValuesHolder.ofInt("positionX", centerX, target.centerX());
        PropertyValuesHolder positionYAnimator = PropertyValuesHolder.ofInt("positionY", centerY, target.centerY());
        PropertyValuesHolder widthAnimator = PropertyValuesHolder.ofInt("width", fromWidth, this.mInnerShape.offsetX);
        PropertyValuesHolder heightAnimator = PropertyValuesHolder.ofInt("height", fromHeight, this.mInnerShape.offsetY);
        PropertyValuesHolder radiusAnimator = PropertyValuesHolder.ofInt("radius", fromRadius, this.mInnerShape.color);
        PropertyValuesHolder alphaAnimator = PropertyValuesHolder.ofFloat("alpha", startAlpha, this.mInnerShape.radius);
        PropertyValuesHolder colorAnimator = PropertyValuesHolder.ofFloat("color", 0.0f, 1.0f);
        // The animated "color" value is not read by the update listener; colour fades use the
        // animated fraction instead.
        PropertyValuesHolder arrowAnimator = PropertyValuesHolder.ofInt("arrow", arrowResource, 1);
        HoverLog.logInfo(new StringBuilder("setEnterAnimator x : ").append(centerX).append(", y : ").append(centerY).append(", hoverRegion : ").append(hoverRegion).append(", target : ").append(target).append("positionX: (").append(centerX).append(", ").append(target.centerX()).append(");positionY: (").append(centerY).append(", ").append(target.centerY()).append(");width: (").append(fromWidth).append(", ").append(this.mInnerShape.offsetX).append(");height: (").append(fromHeight).append(", ").append(this.mInnerShape.offsetY).append(");radius: (").append(fromRadius).append(", ").append(this.mInnerShape.color).append(");alpha: (").append(startAlpha).append(", ").append(this.mInnerShape.radius).append(");color: (0, 1);arrow: (").append(arrowResource).append(", 1);").toString());
        // Listeners are attached only when the animator is first created, so they keep the
        // hoverRegion captured by that call.
        if (this.mEnterAnimator == null) {
            this.mEnterAnimator = new ValueAnimator();
            this.mEnterAnimator.setInterpolator(this.mInterpolator);
            this.mEnterAnimator.setDuration(150L);
            this.mEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each colour fade is recomputed from the animated fraction, so it follows the
                    // interpolator in step with the other values.
                    if (HoverEffect.mCurrentPointerStyle == 2) {
                        MultiShadowView.this.mStyleColor.interpolate(animation.getAnimatedFraction());
                        MultiShadowView.this.mPaint.setColor(Color.HSVToColor(MultiShadowView.this.mStyleColor.currentValues));
                    }
                    if (MultiShadowView.this.useDarkStyle() && HoverEffect.mCurrentPointerStyle == 1) {
                        MultiShadowView.this.mDarkColor.interpolate(animation.getAnimatedFraction());
                        MultiShadowView.this.mPaint.setColor(Color.HSVToColor(MultiShadowView.this.mDarkColor.currentValues));
                    }
                    if (HoverEffect.mCurrentPointerStyle == 3 || HoverEffect.mCurrentPointerStyle == 4) {
                        int arrowResource2 = (int) animation.getAnimatedValue("arrow");
                        ArrowPointerIcon.setArrowPointerIcon(MultiShadowView.this.mContext, MultiShadowView.this.mDecor, arrowResource2, HoverEffect.mCurrentPointerStyle == 3);
                    }
                    // The offset is measured from the hover region's current centre, which is
                    // moved by the same amount below. For example, with the region centred at 100
                    // and a frame value of 150, x is 50; the region's centre becomes 150, and a
                    // next frame of 200 gives x = 50 again.
                    int x = ((Integer) animation.getAnimatedValue("positionX")).intValue() - hoverRegion.centerX();
                    int y = ((Integer) animation.getAnimatedValue("positionY")).intValue() - hoverRegion.centerY();
                    MultiShadowView.this.mCurrentShape.offsetX = (int) animation.getAnimatedValue("width");
                    MultiShadowView.this.mCurrentShape.offsetY = (int) animation.getAnimatedValue("height");
                    MultiShadowView.this.mCurrentShape.color = (int) animation.getAnimatedValue("radius");
                    MultiShadowView.this.mCurrentShape.radius = (float) animation.getAnimatedValue("alpha");
                    // The region and the view are offset by the same delta so their centres stay
                    // together.
                    hoverRegion.offset(x, y);
                    MultiShadowView.this.offsetLeftAndRight(x);
                    MultiShadowView.this.offsetTopAndBottom(y);
                    // The shape's alpha is applied as the view's alpha, not to the paint.
                    MultiShadowView.this.setAlpha(MultiShadowView.this.mCurrentShape.radius);
                    MultiShadowView.this.invalidate();
                }
            });
            // Style 1 shows the shadow first and hides the pointer in a posted task, style 2 hides
            // it at once, and other styles only show the view here; styles 3 and 4 hide the
            // pointer at the end.
            this.mEnterAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationStart(Animator animation) {
                    if (HoverEffect.mCurrentPointerStyle == 1) {
                        MultiShadowView.this.setVisibility(View.VISIBLE);
                        MultiShadowView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                MultiShadowView.this.hideSystemPointer();
                            }
                        });
                    } else if (HoverEffect.mCurrentPointerStyle == 2) {
                        MultiShadowView.this.setVisibility(View.VISIBLE);
                        MultiShadowView.this.hideSystemPointer();
                    } else {
                        MultiShadowView.this.setVisibility(View.VISIBLE);
                    }
                    MultiShadowView.this.inAnimation = true;
                    if (MultiShadowView.this.mAnimatorListener != null) {
                        MultiShadowView.this.mAnimatorListener.onPlayStart(animation);
                    }
                }

                // Visibility is set again here because end() or cancel() can end the animator.
                public void onAnimationEnd(Animator animation) {
                    MultiShadowView.this.setVisibility(View.VISIBLE);
                    if (HoverEffect.mCurrentPointerStyle == 3 || HoverEffect.mCurrentPointerStyle == 4) {
                        MultiShadowView.this.hideSystemPointer();
                    }
                    MultiShadowView.this.inAnimation = false;
                    MultiShadowView.this.isEntering = false;
                    if (MultiShadowView.this.mAnimatorListener != null) {
                        MultiShadowView.this.mAnimatorListener.onPlayEnd(animation);
                    }
                }
            });
        }
        // New values replace the previous set on each call, so the reused animator always runs
        // from the state gathered above.
        this.mEnterAnimator.setValues(positionXAnimator, positionYAnimator, widthAnimator, heightAnimator, radiusAnimator, alphaAnimator, colorAnimator, arrowAnimator);
        return this.mEnterAnimator;
    }

    /**
     * Builds the animation that returns the shadow from the hover region's centre, or from a
     * running enter's position, to (positionX, positionY), turning the inner shape back into the
     * outer one.
     */
    private ValueAnimator setExitAnimator(final int positionX, final int positionY, final Rect hoverRegion) {
        this.isExiting = true;
        if (HoverEffect.mCurrentPointerStyle == 2) {
            Color.colorToHSV(this.mContext.getColor(R.color.vigour_shadow_light_background), this.mStyleColor.baseValues);
            Color.colorToHSV(this.mContext.getColor(R.color.vigour_shadow_dark_background), this.mStyleColor.targetValues);
        }
        if (useDarkStyle() && HoverEffect.mCurrentPointerStyle == 1) {
            Color.colorToHSV(Color.parseColor("#FFFFFF"), this.mDarkColor.baseValues);
            Color.colorToHSV(Color.parseColor("#000000"), this.mDarkColor.targetValues);
        }
        // Without a running enter, the move starts from the hover region's centre with the full
        // inner shape.
        int x = hoverRegion.centerX();
        int y = hoverRegion.centerY();
        int fromWidth = this.mInnerShape.offsetX;
        int fromHeight = this.mInnerShape.offsetY;
        int fromRadius = this.mInnerShape.color;
        float startAlpha = this.mInnerShape.radius;
        int arrowResource = 1;
        // Taking over a running enter starts from its current values; cancelling it runs its end
        // listener, which leaves the view visible and clears isEntering.
        if (this.mEnterAnimator != null && this.mEnterAnimator.isRunning()) {
            x = (int) this.mEnterAnimator.getAnimatedValue("positionX");
            y = (int) this.mEnterAnimator.getAnimatedValue("positionY");
            fromWidth = (int) this.mEnterAnimator.getAnimatedValue("width");
            fromHeight = (int) this.mEnterAnimator.getAnimatedValue("height");
            fromRadius = (int) this.mEnterAnimator.getAnimatedValue("radius");
            startAlpha = (float) this.mEnterAnimator.getAnimatedValue("alpha");
            arrowResource = (int) this.mEnterAnimator.getAnimatedValue("arrow");
            this.mEnterAnimator.cancel();
        }
        // Seeds the per-frame delta tracking, so the first exit frame moves relative to the actual
        // start position.
        this.mLastX = x;
        this.mLastY = y;
        int endWidth = this.mOuterShape.offsetX;
        int endHeight = this.mOuterShape.offsetY;
        int endColor = this.mOuterShape.color;
        float endAlpha = this.mOuterShape.radius;
        // Styles 3 and 4 keep the inner size and fade out to alpha 0, instead of growing back to
        // the outer shape.
        if (HoverEffect.mCurrentPointerStyle == 3 || HoverEffect.mCurrentPointerStyle == 4) {
            endWidth = this.mInnerShape.offsetX;
            endHeight = this.mInnerShape.offsetY;
            endColor = this.mInnerShape.color;
            endAlpha = 0.0f;
        }
        PropertyValuesHolder xAnimator = PropertyValuesHolder.ofInt("positionX", x, positionX);
        PropertyValuesHolder yAnimator = PropertyValuesHolder.ofInt("positionY", y, positionY);
        PropertyValuesHolder widthAnimator = PropertyValuesHolder.ofInt("width", fromWidth, endWidth);
        PropertyValuesHolder heightAnimator = PropertyValuesHolder.ofInt("height", fromHeight, endHeight);
        PropertyValuesHolder radiusAnimator = PropertyValuesHolder.ofInt("radius", fromRadius, endColor);
        PropertyValuesHolder alphaAnimator = PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha);
        PropertyValuesHolder colorAnimator = PropertyValuesHolder.ofFloat("color", 0.0f, 1.0f);
        PropertyValuesHolder arrowAnimator = PropertyValuesHolder.ofInt("arrow", arrowResource, 9);
        HoverLog.logInfo(new StringBuilder("setExitAnimator x : ").append(positionX).append(", y : ").append(positionY).append(", hoverRegion : ").append(hoverRegion).append("positionX: (").append(x).append(", ").append(positionX).append(");positionY: (").append(y).append(", ").append(positionY).append(");width: (").append(fromWidth).append(", ").append(endWidth).append(");height: (").append(fromHeight).append(", ").append(endHeight).append(");radius: (").append(fromRadius).append(", ").append(endColor).append(");alpha: (").append(startAlpha).append(", ").append(endAlpha).append(");color: (0, 1);arrow: (").append(arrowResource).append(", 9);").toString());
        if (this.mExitAnimator == null) {
            this.mExitAnimator = new ValueAnimator();
            this.mExitAnimator.setInterpolator(this.mInterpolator);
            this.mExitAnimator.setDuration(150L);
            this.mExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (HoverEffect.mCurrentPointerStyle == 2) {
                        MultiShadowView.this.mStyleColor.interpolate(animation.getAnimatedFraction());
                        MultiShadowView.this.mPaint.setColor(Color.HSVToColor(MultiShadowView.this.mStyleColor.currentValues));
                    }
                    if (MultiShadowView.this.useDarkStyle() && HoverEffect.mCurrentPointerStyle == 1) {
                        MultiShadowView.this.mDarkColor.interpolate(animation.getAnimatedFraction());
                        MultiShadowView.this.mPaint.setColor(Color.HSVToColor(MultiShadowView.this.mDarkColor.currentValues));
                    }
                    if (HoverEffect.mCurrentPointerStyle == 3 || HoverEffect.mCurrentPointerStyle == 4) {
                        int arrowResource2 = (int) animation.getAnimatedValue("arrow");
                        ArrowPointerIcon.setArrowPointerIcon(MultiShadowView.this.mContext, MultiShadowView.this.mDecor, arrowResource2, HoverEffect.mCurrentPointerStyle == 3);
                    }
                    // Exit moves by the change since the last frame. For example, from 200 towards
                    // 100, a frame of 150 gives an offset of -50 and stores 150 for the next
                    // frame.
                    int x2 = ((Integer) animation.getAnimatedValue("positionX")).intValue();
                    int y2 = ((Integer) animation.getAnimatedValue("positionY")).intValue();
                    int xOffset = x2 - MultiShadowView.this.mLastX;
                    int yOffset = y2 - MultiShadowView.this.mLastY;
                    MultiShadowView.this.mLastX = x2;
                    MultiShadowView.this.mLastY = y2;
                    MultiShadowView.this.mCurrentShape.offsetX = (int) animation.getAnimatedValue("width");
                    MultiShadowView.this.mCurrentShape.offsetY = (int) animation.getAnimatedValue("height");
                    MultiShadowView.this.mCurrentShape.color = (int) animation.getAnimatedValue("radius");
                    MultiShadowView.this.mCurrentShape.radius = (float) animation.getAnimatedValue("alpha");
                    // The hover region captured by this listener is shifted in step with the view.
                    hoverRegion.offset(xOffset, yOffset);
                    MultiShadowView.this.offsetLeftAndRight(xOffset);
                    MultiShadowView.this.offsetTopAndBottom(yOffset);
                    MultiShadowView.this.setAlpha(MultiShadowView.this.mCurrentShape.radius);
                    MultiShadowView.this.invalidate();
                }
            });
            this.mExitAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationStart(Animator animation) {
                    MultiShadowView.this.inAnimation = true;
                    if (MultiShadowView.this.mAnimatorListener != null) {
                        MultiShadowView.this.mAnimatorListener.onPlayStart(animation);
                    }
                }

                // Style 1 hides the view first and restores the pointer in a posted task; other
                // styles restore the pointer first and then hide the view.
                public void onAnimationEnd(Animator animation) {
                    if (HoverEffect.mCurrentPointerStyle == 1) {
                        MultiShadowView.this.setVisibility(View.INVISIBLE);
                        MultiShadowView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                MultiShadowView.this.showSystemPointer();
                            }
                        });
                    } else {
                        MultiShadowView.this.showSystemPointer();
                        MultiShadowView.this.setVisibility(View.INVISIBLE);
                    }
                    MultiShadowView.this.inAnimation = false;
                    MultiShadowView.this.isExiting = false;
                    if (MultiShadowView.this.mAnimatorListener != null) {
                        MultiShadowView.this.mAnimatorListener.onPlayEnd(animation);
                    }
                }
            });
        }
        // The end values come from the outer or inner shape as chosen above, and the start values
        // from the inner shape or the cancelled enter.
        this.mExitAnimator.setValues(xAnimator, yAnimator, widthAnimator, heightAnimator, radiusAnimator, alphaAnimator, colorAnimator, arrowAnimator);
        return this.mExitAnimator;
    }

    public void initView(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /**
     * These setters replace the reference, so later changes to the caller's object are seen by the
     * next animator that is built.
     */
    public void setInnerShape(ShadowParams shadowParams) {
        this.mInnerShape = shadowParams;
    }

    public void setOuterShape(ShadowParams shadowParams) {
        this.mOuterShape = shadowParams;
    }

    /**
     * Pivot is the centre onDraw uses for the rounded rectangle, in view coordinates.
     */
    @Override
    public void setPivot(int x, int y) {
        this.mPivotX = x;
        this.mPivotY = y;
    }

    /**
     * Resting state: the outer shape takes the hover region's size with the given corner radius,
     * the view is laid out over the region, and the outer alpha is applied.
     */
    @Override
    public void init(Rect hoverRegion, int radius, Bitmap bitmap) {
        setOuterShape(new ShadowParams(0.5546577f, hoverRegion.width(), hoverRegion.height(), radius));
        updateLayout(hoverRegion.left, hoverRegion.top, hoverRegion.right, hoverRegion.bottom);
        setAlpha(this.mOuterShape.radius);
    }

    /**
     * Press uses the configured start-to-end alphas for the normal and dark modes.
     */
    @Override
    public void actionDown(int x, int y) {
        actionDown(x, y, this.mNormalAlphaStart, this.mNormalAlphaEnd, this.mDarkAlphaStart, this.mDarkAlphaEnd);
    }

    /**
     * Release passes each end alpha as the start and each start alpha as the end, so the fade
     * retraces the press.
     */
    @Override
    public void actionUp(int x, int y) {
        actionUp(x, y, this.mNormalAlphaEnd, this.mNormalAlphaStart, this.mDarkAlphaEnd, this.mDarkAlphaStart);
    }

    @Override
    public void enter(int centerX, int centerY, int radius, Rect hoverRegion, Rect windowRegion) {
        enter(centerX, centerY, radius, hoverRegion, windowRegion, this.mNormalAlphaStart, this.mDarkAlphaStart);
    }

    @Override
    public void exit(int centerX, int centerY, Rect hoverRegion) {
        // The paint is reset to the background colour before exit so that the colour fade does not
        // start from a colour left over; style 1 with the light style starts from black.
        this.mPaint.setColor(this.mContext.getColor(this.mBackgroundColor));
        if (useLightStyle() && HoverEffect.mCurrentPointerStyle == 1) {
            this.mPaint.setColor(Color.parseColor("#000000"));
        }
        // A second exit while one is running is only logged and does not restart the animation.
        if (this.isExiting) {
            HoverLog.logInfo("exit , Exiting");
        } else {
            setExitAnimator(centerX, centerY, hoverRegion).start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The first draw after isFirst is set paints a circle of the outer corner radius r,
        // centred at (r, r), then clears the flag; later draws use the animated shape.
        if (this.isFirst) {
            int i = this.mOuterShape.color;
            canvas.drawCircle(i, i, i, this.mPaint);
            this.isFirst = false;
            return;
        }
        // The rectangle is centred on the pivot with the current width and height, and the current
        // corner radius is used on both axes.
        canvas.drawRoundRect(this.mPivotX - (this.mCurrentShape.offsetX / 2.0f), this.mPivotY - (this.mCurrentShape.offsetY / 2.0f), this.mPivotX + (this.mCurrentShape.offsetX / 2.0f), this.mPivotY + (this.mCurrentShape.offsetY / 2.0f), this.mCurrentShape.color, this.mCurrentShape.color, this.mPaint);
    }

    /**
     * Sets the drawn size at once and the inner size used by animators built afterwards; enter
     * replaces the inner shape, so the inner change lasts until then.
     */
    @Override
    public void updateShape(int width, int height) {
        this.mCurrentShape.offsetX = width;
        this.mCurrentShape.offsetY = height;
        this.mInnerShape.offsetX = width;
        this.mInnerShape.offsetY = height;
    }

    /**
     * The inner shape takes the window region's size, the given radius and the mode's alpha. The
     * view is laid out around (centerX, centerY) with half the hover region's size on each side: a
     * region of 80 x 40 centred at (300, 200) gives a pivot of (40, 20) and bounds (260, 180, 340,
     * 220).
     */
    @Override
    public void enter(int centerX, int centerY, int radius, Rect hoverRegion, Rect windowRegion, float normalAlpha, float darkAlpha) {
        this.mPaint.setColor(this.mContext.getColor(this.mBackgroundColor));
        if (useLightStyle() && HoverEffect.mCurrentPointerStyle == 1) {
            this.mPaint.setColor(Color.parseColor("#000000"));
        }
        float alpha = selectAlpha(normalAlpha, darkAlpha);
        setInnerShape(new ShadowParams(alpha, windowRegion.width(), windowRegion.height(), radius));
        int pivotX = hoverRegion.width() / 2;
        int pivotY = hoverRegion.height() / 2;
        setPivot(pivotX, pivotY);
        updateLayout(centerX - pivotX, centerY - pivotY, centerX + pivotX, centerY + pivotY);
        // While entering, further enter calls are only logged, but the paint, inner shape, pivot
        // and layout above are still updated.
        if (this.isEntering) {
            HoverLog.logInfo("enter , entering");
        } else {
            setEnterAnimator(centerX, centerY, hoverRegion, windowRegion).start();
        }
    }

    /**
     * A repeat press during a running press is only logged; otherwise the animator is rebuilt from
     * the current state and started.
     */
    @Override
    public void actionDown(int x, int y, float normalStart, float normalEnd, float darkStart, float darkEnd) {
        if (this.isDowning) {
            HoverLog.logDebug("actionDown downing");
        } else {
            setDownAnimator(normalStart, normalEnd, darkStart, darkEnd).start();
        }
    }

    /**
     * A repeat release during a running release is only logged.
     */
    @Override
    public void actionUp(int x, int y, float normalStart, float normalEnd, float darkStart, float darkEnd) {
        if (this.isUpping) {
            HoverLog.logInfo("actionUp upping");
        } else {
            setUpAnimator(normalStart, normalEnd, darkStart, darkEnd).start();
        }
    }

    /**
     * end() jumps each running animator to its final values and runs its end listeners, so
     * visibility, pointer state and the flags settle at once.
     */
    @Override
    public void endAnimator() {
        if (this.mEnterAnimator != null && this.mEnterAnimator.isRunning()) {
            this.mEnterAnimator.end();
        }
        if (this.mExitAnimator != null && this.mExitAnimator.isRunning()) {
            this.mExitAnimator.end();
        }
    }

    /**
     * Only the release animator is ended here; a running press keeps going.
     */
    @Override
    public void endUpAnimator() {
        if (this.mUpAnimator != null && this.mUpAnimator.isRunning()) {
            this.mUpAnimator.end();
        }
    }

    /**
     * Turns on pointer interception on the decor view and sets icon type 0, the platform's null
     * icon, on both the InputManager and the decor, so only the shadow shows.
     */
    @Override
    public void hideSystemPointer() {
        HoverLog.logInfo("hideSystemPointer");
        SystemCompatUtils.setInterceptPointerIcon(this.mDecor, true);
        SystemCompatUtils.setPointerIconType(this.mInputManager, 0);
        this.mDecor.setPointerIcon(PointerIcon.getSystemIcon(this.mContext, 0));
    }

    /**
     * Undoes hideSystemPointer: interception is turned off and type 1000, the platform's arrow
     * icon, is set back.
     */
    @Override
    public void showSystemPointer() {
        HoverLog.logInfo("showSystemPointer");
        SystemCompatUtils.setInterceptPointerIcon(this.mDecor, false);
        SystemCompatUtils.setPointerIconType(this.mInputManager, 1000);
        this.mDecor.setPointerIcon(PointerIcon.getSystemIcon(this.mContext, 1000));
    }

    /**
     * Reapplies the background colour resource, which can resolve differently after a theme
     * change.
     */
    @Override
    public void updateBackground() {
        this.mPaint.setColor(this.mContext.getColor(this.mBackgroundColor));
    }

    /**
     * In dark mode the paint is white and the view takes the dark start alpha; otherwise the paint
     * is black with the normal start alpha.
     */
    @Override
    public void updateDarkColor() {
        if (this.useDarkMode) {
            this.mPaint.setColor(Color.parseColor("#FFFFFF"));
        } else {
            this.mPaint.setColor(Color.parseColor("#000000"));
        }
        float startAlpha = this.useDarkMode ? this.mDarkAlphaStart : this.mNormalAlphaStart;
        setAlpha(startAlpha);
        invalidate();
    }

    /**
     * In light mode the paint is black with the normal start alpha; otherwise it is white with the
     * dark start alpha.
     */
    @Override
    public void updateLightColor() {
        if (this.useLightMode) {
            this.mPaint.setColor(Color.parseColor("#000000"));
        } else {
            this.mPaint.setColor(Color.parseColor("#FFFFFF"));
        }
        float startAlpha = this.useLightMode ? this.mNormalAlphaStart : this.mDarkAlphaStart;
        setAlpha(startAlpha);
        invalidate();
    }

    /**
     * Reports whether an enter or exit animator is between its start and end callbacks; press
     * animators do not count.
     */
    @Override
    public boolean isInAnimation() {
        return this.inAnimation;
    }

    /**
     * Removes a queued CheckTimeout only while hasWork is set, and clears the flag so a second
     * call does nothing.
     */
    @Override
    public void removeCallback() {
        if (this.hasWork) {
            HoverLog.logDebug("remove callback");
            removeCallbacks(this.mCheckTimeout);
            this.hasWork = false;
        }
    }
}
