/*
 * Base hover shadow that fills its path with a faint flat colour and then with a radial gradient
 * centred at the current point. enter, exit, actionDown and actionUp each replace the single
 * running AnimatorSet with a new one covering scale, alpha or translation. Enter shows the view
 * and exit hides it. When built with a parent view, the parent's pointer icon is hidden on enter
 * and restored on exit. Subclasses supply the outline through updatePath, which is rerun along
 * with the gradient on every size change.
 */
package com.vivo.widget.hover.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.PointerIcon;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.base.HoverShadowView;

import hover.HoverLog;

public abstract class RadialView extends HoverShadowView {
    private static final String TAG = "RadialView";
    protected final Path mPath = new Path();
    private final Path mDrawPath = new Path();
    private final Paint mPaint = new Paint();
    /**
     * Every animation in this class uses this one easing curve.
     */
    private final PathInterpolator interpolator = new PathInterpolator(0.1f, 0.17f, 0.29f, 1.0f);
    /**
     * Alpha, out of 255, of the flat fill drawn beneath the gradient.
     */
    protected int mBgAlpha = 16;
    /**
     * Colours and stops pair by index. setGradient accepts only arrays of equal length.
     */
    protected int[] mColors = {0x88FFFFFF, 0x32FFFFFF, 0x16FFFFFF, 0x00000000};
    protected float[] mStops = {0.06f, 0.36f, 0.64f, 1.0f};
    private RadialGradient mGradient;
    /**
     * The only running animation, or null once it has ended normally.
     */
    private AnimatorSet animator = null;
    /**
     * Resting translation that actionDown and exit animate back to, set through initTranslation.
     */
    private float initTranslationX = 0;
    private float initTranslationY = 0;
    /**
     * Stays null for the Context constructor, which turns off the pointer-icon changes.
     */
    private View mParent;

    public RadialView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
    }

    public RadialView(View parent) {
        this(parent.getContext());
        mParent = parent;
    }

    @Override
    public void actionDown(int x, int y) {
        // Passes on the base class's default alpha values.
        actionDown(x, y, mNormalAlphaStart, mNormalAlphaEnd, mDarkAlphaStart, mDarkAlphaEnd);
    }

    @Override
    public void actionDown(
            int x,
            int y,
            float normalAlphaStart,
            float normalAlphaEnd,
            float darkAlphaStart,
            float darkAlphaEnd) {
        // Every animation first drops the running set's listeners and then cancels it, so a
        // cancelled set's end callbacks cannot clear the new set or hide the view.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // Scale and translation start from their current values, so an interrupted animation
        // carries on from where it stopped instead of jumping.
        final ObjectAnimator scaleXAnim =
                ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), 1.0f);
        final ObjectAnimator scaleYAnim =
                ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), 1.0f);
        final ObjectAnimator translationXAnim =
                ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), initTranslationX);
        final ObjectAnimator translationYAnim =
                ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), initTranslationY);
        animator = new AnimatorSet();
        animator.playTogether(scaleXAnim, scaleYAnim, translationXAnim, translationYAnim);
        animator.setDuration(150L);
        animator.setInterpolator(interpolator);
        animator.addListener(animatorListenerAdapter);
        animator.start();
    }


    @Override
    public void actionUp(int x, int y) {
        actionUp(x, y, mNormalAlphaStart, mNormalAlphaEnd, mDarkAlphaStart, mDarkAlphaEnd);
    }

    @Override
    public void actionUp(
            int x, int y, float normalAlphaStart, float normalAlphaEnd, float darkAlphaStart,
            float darkAlphaEnd) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // Release grows back to mScaleCoefficient and leaves translation unchanged.
        final ObjectAnimator scaleXAnim =
                ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), mScaleCoefficient);
        final ObjectAnimator scaleYAnim =
                ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), mScaleCoefficient);
        animator = new AnimatorSet();
        animator.playTogether(scaleXAnim, scaleYAnim);
        animator.setDuration(150L);
        animator.setInterpolator(interpolator);
        animator.addListener(animatorListenerAdapter);
        animator.start();
    }

    /**
     * Shared by every set. Cancelled sets have their listeners removed first, so only a set that
     * finishes on its own clears the field.
     */
    private final AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            HoverLog.logDebug("onAnimationEnd: ");
            if (animator != null) {
                animator.removeAllListeners();
                animator = null;
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            HoverLog.logDebug("onAnimationStart");
        }
    };


    @Override
    public void enter(int x, int y, int radius, Rect start, Rect end) {
        enter(x, y, radius, start, end, mNormalAlphaStart, mDarkAlphaStart);
    }

    @Override
    public void enter(
            int x, int y, int radius, Rect start, Rect end, float normalAlphaStart,
            float darkAlphaStart) {
        HoverLog.logInfo("enter");
        // The view is placed at the start rectangle before it fades in from alpha 0 and grows from
        // scale 1 to mScaleCoefficient.
        layout(start.left, start.top, start.right, start.bottom);
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        final ObjectAnimator scaleXAnim =
                ObjectAnimator.ofFloat(this, "scaleX", 1f, mScaleCoefficient);
        final ObjectAnimator scaleYAnim =
                ObjectAnimator.ofFloat(this, "scaleY", 1f, mScaleCoefficient);
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animator = new AnimatorSet();
        animator.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        animator.setDuration(150L);
        animator.setInterpolator(interpolator);
        animator.addListener(animatorListenerAdapter);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility is set when the set starts, so the view appears together with the
                // fade-in.
                setVisibility(View.VISIBLE);
                // hide the system pointer while the hover shadow is shown
                if (mParent != null) {
                    mParent.setPointerIcon(PointerIcon.getSystemIcon(getContext(),
                            PointerIcon.TYPE_NULL));
                }
            }
        });
        animator.start();
    }

    @Override
    public void exit(int x, int y, Rect end) {
        HoverLog.logInfo("exit");

        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        final ObjectAnimator scaleXAnim =
                ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), 1.0f);
        final ObjectAnimator scaleYAnim =
                ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), 1.0f);
        final ObjectAnimator translationXAnim =
                ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), initTranslationX);
        final ObjectAnimator translationYAnim =
                ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), initTranslationY);
        // Exit fades out while shrinking to scale 1 and returning to the resting translation, in
        // 117 ms against 150 ms for the other animations.
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        animator = new AnimatorSet();
        animator.playTogether(
                scaleXAnim, scaleYAnim, alphaAnim, translationXAnim, translationYAnim);
        animator.setDuration(117L);
        animator.setInterpolator(interpolator);
        animator.addListener(animatorListenerAdapter);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view is hidden only when exit finishes. If another animation replaces it
                // first, this listener is removed and the view stays visible.
                setVisibility(View.INVISIBLE);

                // restore the default system pointer
                if (mParent != null) {
                    mParent.setPointerIcon(PointerIcon.getSystemIcon(mParent.getContext(),
                            PointerIcon.TYPE_DEFAULT));
                }
            }
        });
        animator.start();
    }

    @Override
    public void init(Rect initRect, int radius, Bitmap bmp) {
    }

    public void initTranslation(float translationX, float translationY) {
        this.initTranslationX = translationX;
        this.initTranslationY = translationY;
        // The view jumps to the new resting position at once as well as recording it.
        setTranslationX(initTranslationX);
        setTranslationY(initTranslationY);
    }

    public abstract void updatePath();

    @Override
    public boolean isInAnimation() {
        // Always false, whether or not animator is running.
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();

        // Offsetting the path by minus the current point and translating the canvas by plus the
        // current point leaves the outline where it was. The gradient, centred at canvas origin,
        // lands on the current point. With mCurrentX 30, the canvas moves 30 right, the path moves
        // 30 left, and the gradient centre sits at x 30.
        mDrawPath.set(mPath);
        mDrawPath.offset(-mCurrentX, -mCurrentY);
        canvas.translate(mCurrentX, mCurrentY);

        mPaint.setAlpha(mBgAlpha);
        // The first pass draws a flat fill at mBgAlpha. The second draws the gradient at full
        // paint alpha, so its colours' own alpha applies.
        mPaint.setShader(null);
        canvas.drawPath(mDrawPath, mPaint);

        mPaint.setAlpha(255);
        if (mGradient != null) {
            mPaint.setShader(mGradient);
            canvas.drawPath(mDrawPath, mPaint);
        }

        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both the outline and the gradient radius depend on the view size.
        updatePath();
        updateGradient();
    }

    public void setBgAlpha(int alpha) {
        this.mBgAlpha = alpha;
    }

    public void setGradient(int[] colors, float[] stops) {
        // Mismatched arrays or fewer than two colours are ignored and the previous gradient stays.
        if (colors == null || stops == null ||
                colors.length != stops.length || colors.length < 2)
            return;
        mColors = colors;
        mStops = stops;
        updateGradient();
    }

    public void updateGradient() {
        int w = getWidth();
        int h = getHeight();
        if (w > 0 && h > 0) {
            // The radius is the larger side, for example 120 for a 120 by 80 view. Past that
            // radius, CLAMP repeats the last colour.
            mGradient =
                    new RadialGradient(
                            0, 0, Math.max(w, h), mColors, mStops, Shader.TileMode.CLAMP);
        } else {
            // Without a size there is no gradient, and onDraw draws only the flat fill.
            mGradient = null;
        }
    }


}
