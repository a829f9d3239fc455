/*
 * Shows either text or one image drawable in a TextView, and draws the drawable itself in onDraw
 * using an ImageView-style scale matrix that configureBounds builds once a layout frame exists.
 * Setting non-empty text removes the drawable, and setting a non-null drawable clears the text.
 * setImageDrawableByAnim and setTextByAnim cross-fade between the two through a switch-animation
 * manager, whose listeners drive the text color alpha and the drawable alpha on each frame.
 * Attach, visibility and window-focus callbacks feed checkRealVisiable, which starts or stops an
 * Animatable drawable and forwards visibility to it.
 */
package com.torviria.widget.toolbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.Objects;

/**
 * Drawable state, hotspot, layout direction and invalidation requests are forwarded to the image
 * drawable here, because TextView itself only manages its compound drawables.
 */
public class VImageDrawableButton extends TextView {

    private final static String TAG = "VImageDrawableButton";

    /**
     * Picks the branch taken in configureBounds; initImageView sets it to FIT_CENTER.
     */
    private ScaleType mScaleType;


    /**
     * 写一份imageview用于做动画渐变
     */
    private Drawable mDrawable = null;
    /**
     * Explicit icon size; a value of 0 or less means the drawable's intrinsic size is used, as
     * chosen in getDrawableIntrinsicWidthHeight.
     */
    private int imageDrawableWidth = 0;
    private int imageDrawableHeight = 0;

    /**
     * Reused for every computed transform; mDrawMatrix either points at this instance or is null.
     */
    private Matrix mMatrix;

    /**
     * Effective size of the current drawable, or -1 for both when there is none;
     * setImageDrawableOnly and invalidateDrawable compare against it to decide whether layout or
     * bounds must be redone.
     */
    private int mDrawableWidth;
    private int mDrawableHeight;

    /**
     * True when the app targets an SDK below N; the drawable's visibility then follows
     * getVisibility() alone, and invokeRealVisiableChange does not forward visibility to it.
     */
    private boolean sCompatDrawableVisibilityDispatch = false;

    /**
     * Set by setFrame; until then getWidth()/getHeight() are not meaningful, so configureBounds
     * returns early.
     */
    private boolean mHaveFrame = false;
    /**
     * Null means onDraw draws the drawable with no transform beyond the padding offset.
     */
    private Matrix mDrawMatrix = null;

    // Avoid allocations...
    private final RectF mTempSrc = new RectF();
    private final RectF mTempDst = new RectF();
    /**
     * Applied as (mAlpha * 256) >> 8, which yields mAlpha unchanged; for example 200 * 256 =
     * 51200, and 51200 >> 8 = 200.
     */
    private int mAlpha = 255;
    private boolean mHasAlpha = false;
    private final int mViewAlphaScale = 256;
    private ColorFilter mColorFilter = null;
    private boolean mHasColorFilter = false;
    private boolean mHasDrawableTint = false;
    private boolean mHasDrawableBlendMode = false;
    private ColorStateList mDrawableTintList = null;
    private PorterDuff.Mode mDrawableBlendMode = null;
    /**
     * When non-null, onCreateDrawableState returns this array, either alone or merged into the
     * inherited states depending on mMergeState.
     */
    private int[] mState;
    private boolean mMergeState;

    /**
     * 在显示文本时候需要用到的
     */
    private ColorStateList textColorOrigin;
    /**
     * Alpha the drawable had before a fade started; setDrawableAlpha scales it by the animated
     * fraction and restores it when the drawable is removed.
     */
    private int drawableAlphaOrigin = 255;//默认drawble透明度是0-255

    /**
     * Created lazily by ensureShowHideAnimationMananger and shared by both switch directions.
     */
    private VSwitchNormalEditAnimationMananger mSwitchAnimationMananger;
    /**
     * An ease-out style cubic curve used for every show and hide animation.
     */
    private static final Interpolator INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    private static final long ANIM_START_DELAY = 0l;
    private static final long ANIM_SWITCH_DURATION = 250l;
    /**
     * These four listeners are each created on first use and reused by later switches.
     */
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter editMode_showEditListener;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter editMode_hideNormalListener;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter normalMode_showNormalListener;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter normalMode_hideEditListener;
    /**
     * Read when the show animation starts, not when setTextByAnim is called.
     */
    private CharSequence normalMode_text;

    public VImageDrawableButton(Context context) {
        super(context);
        // Runs after super so getContext() is available for the target SDK check.
        initImageView();
    }


    public VImageDrawableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VImageDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VImageDrawableButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initImageView();
    }

    /**
     * mutate() comes first so the alpha change applies to this drawable alone and not to others
     * that share its constant state.
     */
    private void applyAlpha() {
        if (mDrawable != null) {
            if (mHasAlpha) {
                mDrawable = mDrawable.mutate();
                mDrawable.setAlpha((mAlpha * mViewAlphaScale) >> 8);
            }
        }
    }

    private void applyColorFilter() {
        if (mDrawable != null) {
            if (mHasColorFilter) {
                mDrawable = mDrawable.mutate();
                mDrawable.setColorFilter(mColorFilter);
            }
        }
    }

    private void applyImageTint() {
        if (mDrawable != null && (mHasDrawableTint || mHasDrawableBlendMode)) {
            mDrawable = mDrawable.mutate();

            // Sets both tint flags again and applies the stored list and mode through VViewUtils.
            setImageDrawableTint(mDrawableTintList, mDrawableBlendMode);

            // Re-applies the current view state, so a state-based tint picks the color for the
            // current state.
            if (mDrawable.isStateful()) {
                mDrawable.setState(getDrawableState());
            }
        }
    }

    /**
     * 根据情况选择是否对imageview进行位图拉伸
     */
    private void configureBounds() {
        // Without a drawable or a measured frame there are no bounds to compute.
        if (mDrawable == null || !mHaveFrame) {
            return;
        }
        int dwidth = mDrawableWidth;
        int dheight = mDrawableHeight;

        // Content box: the view size minus padding, which is where onDraw translates the canvas.
        int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int vheight = getHeight() - getPaddingTop() - getPaddingBottom();

        // A negative intrinsic dimension counts as matching, so a drawable with no intrinsic size
        // is treated as already fitting in that axis.
        final boolean fits = (dwidth < 0 || vwidth == dwidth) &&
                (dheight < 0 || vheight == dheight);

        // A drawable with no usable intrinsic size, or FIT_XY, is stretched through its bounds to
        // the whole content box, and no matrix is needed.
        if (dwidth <= 0 || dheight <= 0 || ScaleType.FIT_XY == mScaleType) {
            mDrawable.setBounds(0, 0, vwidth, vheight);
            mDrawMatrix = null;
        } else {
            // We need to do the scaling ourself, so have the drawable
            // use its native size.
            mDrawable.setBounds(0, 0, dwidth, dheight);

            if (ScaleType.MATRIX == mScaleType) {
                // Use the specified matrix as-is.
                if (mMatrix.isIdentity()) {
                    mDrawMatrix = null;
                } else {
                    mDrawMatrix = mMatrix;
                }
            } else if (fits) {
                // The bitmap fits exactly, no transform needed.
                mDrawMatrix = null;
            } else if (ScaleType.CENTER_NOSCALE == mScaleType) {
                // Center bitmap in view, no scaling.
                mDrawMatrix = mMatrix;
                // Centers without scaling: with vwidth 100 and dwidth 40 the x offset is round(60
                // * 0.5) = 30, and a drawable larger than the view gets a negative offset.
                mDrawMatrix.setTranslate(Math.round((vwidth - dwidth) * 0.5f),
                        Math.round((vheight - dheight) * 0.5f));
            } else if (ScaleType.CENTER_CROP == mScaleType) {
                mDrawMatrix = mMatrix;

                float scale;
                float dx = 0, dy = 0;

                // Cross-multiplying compares aspect ratios without division. Example: a 200x100
                // drawable in a 100x100 box gives 20000 > 10000, so scale = 100/100 = 1, dx = (100
                // - 200) * 0.5 = -50, and the overflow is cropped equally on both sides.
                if (dwidth * vheight > vwidth * dheight) {
                    scale = ((float) vheight) / dheight;
                    dx = (vwidth - dwidth * scale) * 0.5f;
                } else {
                    scale = ((float) vwidth) / dwidth;
                    dy = (vheight - dheight * scale) * 0.5f;
                }

                mDrawMatrix.setScale(scale, scale);
                mDrawMatrix.postTranslate(Math.round(dx), Math.round(dy));
            } else if (ScaleType.CENTER_INSIDE == mScaleType) {
                mDrawMatrix = mMatrix;
                float scale;
                float dx;
                float dy;

                // Scales down only. A 50x50 drawable in a 100x80 box keeps scale 1 and gets
                // offsets of 25 and 15; a 200x100 drawable gets min(0.5, 0.8) = 0.5 and ends up
                // 100x50 at offset (0, 15).
                if (dwidth <= vwidth && dheight <= vheight) {
                    scale = 1.0f;
                } else {
                    scale = Math.min((float) vwidth / (float) dwidth,
                            (float) vheight / (float) dheight);
                }

                dx = Math.round((vwidth - dwidth * scale) * 0.5f);
                dy = Math.round((vheight - dheight * scale) * 0.5f);

                mDrawMatrix.setScale(scale, scale);
                mDrawMatrix.postTranslate(dx, dy);
            } else {
                // Generate the required transform.
                mDrawMatrix = mMatrix;

                // Maps the remaining scale types to Matrix.ScaleToFit. The two NOSCALE variants
                // share START or END with their plain forms, and only their destination rectangle
                // differs.
                Matrix.ScaleToFit scaleTypeToScaleToFit;

                if (mScaleType == ScaleType.FIT_XY) {
                    scaleTypeToScaleToFit = Matrix.ScaleToFit.FILL;
                } else if (mScaleType == ScaleType.FIT_START || mScaleType == ScaleType.FIT_START_CENTER_NOSCALE) {
                    scaleTypeToScaleToFit = Matrix.ScaleToFit.START;
                } else if (mScaleType == ScaleType.FIT_CENTER) {
                    scaleTypeToScaleToFit = Matrix.ScaleToFit.CENTER;
                } else if (mScaleType == ScaleType.FIT_END || mScaleType == ScaleType.FIT_END_CENTER_NOSCALE) {
                    scaleTypeToScaleToFit = Matrix.ScaleToFit.END;
                } else {
                    scaleTypeToScaleToFit = Matrix.ScaleToFit.FILL;
                }

                mTempSrc.set(0, 0, dwidth, dheight);
                mTempDst.set(0, 0, vwidth, vheight);
                // The destination is the drawable's own size, vertically centered and placed at
                // the left or right edge, so setRectToRect only translates. With vheight 48 and
                // dheight 24 the rectangle spans y 12 to 36.
                if (mScaleType == ScaleType.FIT_START_CENTER_NOSCALE) {
                    mTempDst.set(0, (int) (vheight / 2f - dheight / 2f), dwidth, (int) (vheight / 2f + dheight / 2f));
                } else if (mScaleType == ScaleType.FIT_END_CENTER_NOSCALE) {
                    mTempDst.set(vwidth - dwidth, (int) (vheight / 2f - dheight / 2f), vwidth, (int) (vheight / 2f + dheight / 2f));
                }
                mDrawMatrix.setRectToRect(mTempSrc, mTempDst, scaleTypeToScaleToFit);
            }
        }
    }

    /**
     * Builds the manager once; both the edit-mode and normal-mode timing and interpolator settings
     * use the zero start delay and the 250 ms duration.
     */
    private void ensureShowHideAnimationMananger() {
        if (mSwitchAnimationMananger != null) return;
        VSwitchNormalEditAnimationMananger.VSwitchAnimatiorInfo animInfo = new VSwitchNormalEditAnimationMananger.VSwitchAnimatiorInfo();
        animInfo.appendEditMode_Time(ANIM_START_DELAY, ANIM_START_DELAY, ANIM_SWITCH_DURATION, ANIM_SWITCH_DURATION);
        animInfo.appendEditMode_interpolator(INTERPOLATOR, INTERPOLATOR);//显示和隐藏时间插值器
        animInfo.appendNormalMode_Time(ANIM_START_DELAY, ANIM_START_DELAY, ANIM_SWITCH_DURATION, ANIM_SWITCH_DURATION);
        animInfo.appendNormalMode_interpolator(INTERPOLATOR, INTERPOLATOR);
        mSwitchAnimationMananger = new VSwitchNormalEditAnimationMananger(animInfo);
    }


    /**
     * 返回drawable宽高
     */
    private int[] getDrawableIntrinsicWidthHeight(Drawable drawable) {
        int width;
        int height;
        int[] result = new int[2];
        // An explicit size above 0 takes priority; otherwise the intrinsic value is used, which
        // can be -1 for drawables that have no intrinsic size.
        if (imageDrawableWidth > 0) {
            width = imageDrawableWidth;
        } else {
            width = drawable.getIntrinsicWidth();
        }
        result[0] = width;

        if (imageDrawableHeight > 0) {
            height = imageDrawableHeight;
        } else {
            height = drawable.getIntrinsicHeight();
        }
        result[1] = height;
        return result;
    }

    private void initImageView() {
        mMatrix = new Matrix();
        mScaleType = ScaleType.FIT_CENTER;

        // Evaluated once per instance, at construction.
        sCompatDrawableVisibilityDispatch = (getContext().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N);
    }

    /**
     * 设置drawable透明度
     */
    private void setDrawableAlpha(float alpha) {
        // Alpha contract: a negative value means the fade-out has finished, so any animation is
        // stopped, the drawable is detached and its original alpha is restored for later reuse. A
        // value of 0 marks the start of a fade-in and restarts an Animatable drawable. Any other
        // value is a fraction of the original alpha, so an origin of 255 at 0.5 gives 127.
        if (mDrawable == null) return;
        if (alpha < 0) {
            stopDrawableLoading();
            Drawable temp = mDrawable;
            // Passing null does not clear the text, because setImageDrawable clears text only for
            // a non-null drawable.
            setImageDrawable(null);
            temp.setAlpha(drawableAlphaOrigin);
        } else {
            if (alpha == 0) {
                restartDrawableAnimationRunning();
            }
            mDrawable.setAlpha((int) (drawableAlphaOrigin * alpha));
        }
    }

    /**
     * 设定图标
     */
    private void setImageDrawableOnly(Drawable drawable) {
        // Setting the same instance again skips the stop, the update and the redraw.
        if (mDrawable == drawable) {
            return;
        }
        // Stops the outgoing drawable's animation before it is replaced.
        stopDrawableLoading();
        int origDrawableWidth = mDrawableWidth;
        int origDrawableHeight = mDrawableHeight;

        updateDrawable(drawable);

        // Only a change in effective size needs a new layout pass; a redraw is always requested.
        if (origDrawableWidth != mDrawableWidth || origDrawableHeight != mDrawableHeight) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * Calls TextView.setText directly, bypassing this class's override, so the current drawable is
     * kept during a cross-fade.
     */
    private void setTextOnly(CharSequence text,
                             BufferType type) {
        super.setText(text, type);
    }

    /**
     * Alpha contract: a negative value clears the text and then restores the original colors; a
     * value in [0, 1) applies that alpha to the default color only; a value of 1 or more restores
     * the full color state list. setText(null) leaves the drawable alone because null text counts
     * as empty.
     */
    private void steTextPaintAlpha(float alpha) {
        int color = textColorOrigin.getDefaultColor();
        if (alpha < 0) {
            setText(null);
        } else if (!(alpha >= 1)) {
            super.setTextColor(VViewUtils.colorPlusAlpha(color, alpha));
            return;
        }
        super.setTextColor(textColorOrigin);
    }

    /**
     * 更新drawable
     */
    private void updateDrawable(Drawable d) {
        // Detaches the old drawable, attaches the new one, then in order reads its size,
        // re-applies tint, color filter and alpha, and finally computes its bounds and matrix.
        Drawable old = null;
        boolean sameDrawable = false;
        if (mDrawable != null) {
            if (mDrawable == d) {
                sameDrawable = true;
            }
            old = mDrawable;
            // Clearing the callback and unscheduling stop the outgoing drawable from invalidating
            // this view or scheduling work on it.
            old.setCallback(null);
            unscheduleDrawable(old);
            // The old drawable is hidden only when it is actually being replaced, the view is
            // attached, and the compat mode is off.
            if (!sCompatDrawableVisibilityDispatch && !sameDrawable && isAttachedToWindow()) {
                old.setVisible(false, false);
            }
        }

        mDrawable = d;

        if (d != null) {
            // The callback routes the drawable's invalidate and schedule requests to this view;
            // verifyDrawable accepts it for the same reason.
            d.setCallback(this);
            // The layout direction is set by reflection, so a drawable without that method is
            // handled by VReflectionUtils instead of by a direct call.
            VReflectionUtils.invokeMethod(d, "setLayoutDirection", new Class[]{int.class}, new Object[]{getLayoutDirection()});//兼容
            if (d.isStateful()) {
                d.setState(getDrawableState());
            }
            // In compat mode the drawable's visibility mirrors getVisibility(); otherwise it is
            // visible only when the view is attached, the window is visible and the view is shown.
            // The same instance passed again keeps its visibility.
            if (!sameDrawable || sCompatDrawableVisibilityDispatch) {
                d.setVisible(sCompatDrawableVisibilityDispatch ? getVisibility() == VISIBLE
                        : (isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown()), true);
            }
            int[] ws = getDrawableIntrinsicWidthHeight(d);
            mDrawableWidth = ws[0];
            mDrawableHeight = ws[1];
            applyImageTint();
            applyColorFilter();
            applyAlpha();
            configureBounds();
        } else {
            // -1 marks that there is no drawable, and it differs from any real size, so the next
            // drawable triggers a layout pass.
            mDrawableWidth = mDrawableHeight = -1;
        }
    }

    /**
     * Set by restartDrawableAnimationRunning and cleared by stopDrawableLoading;
     * invokeRealVisiableChange restarts an Animatable drawable only while this is true.
     */
    private boolean isImageDrawableStart = false;
    private boolean isAttach = false;
    /**
     * Starts as GONE and is overwritten by both view visibility and window visibility callbacks,
     * so the most recent of the two wins.
     */
    private int curVisiability = GONE;
    private boolean hasFocus = false;
    private boolean isViewRealVisiable = false;

    public void checkRealVisiable() {
        // The view counts as really visible only when it is attached, the last recorded visibility
        // is VISIBLE and its window has focus.
        boolean visiable = isAttach && curVisiability == VISIBLE && hasFocus;
        invokeRealVisiableChange(visiable);
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (mDrawable != null) {
            mDrawable.setHotspot(x, y);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable imageDrawable = mDrawable;
        if (imageDrawable != null && imageDrawable.isStateful()) {
            if (imageDrawable.setState(getDrawableState())) {
                invalidateDrawable(imageDrawable);
            }
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Announced to accessibility services as a button.
        return Button.class.getName();
    }

    public Drawable getImageDrawable() {
        return mDrawable;
    }

    public boolean hasOverlappingRendering() {
        // Reports overlapping rendering only when a background with a current drawable exists.
        return (getBackground() != null && getBackground().getCurrent() != null);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // For its own drawable, the size is re-read and bounds are recomputed only when it
        // changed; setImageDrawableWidth and setImageDrawableHeight rely on this to apply a new
        // explicit size. Other drawables go to TextView's handling.
        if (drawable == mDrawable) {
            if (drawable != null) {
                int[] ws = getDrawableIntrinsicWidthHeight(drawable);
                int w = ws[0];
                int h = ws[1];
                if (w != mDrawableWidth || h != mDrawableHeight) {
                    mDrawableWidth = w;
                    mDrawableHeight = h;
                    configureBounds();
                }
            }
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }


    /**
     * Acts only on a change, so repeated callbacks with the same result do not restart or stop the
     * animation again.
     */
    public synchronized void invokeRealVisiableChange(boolean visiable) {
        if (this.isViewRealVisiable == visiable) return;
        this.isViewRealVisiable = visiable;
        // An Animatable drawable is resumed only if an animation was started through
        // restartDrawableAnimationRunning and not stopped since.
        if (isImageDrawableStart && mDrawable instanceof Animatable) {
            Animatable d = (Animatable) mDrawable;
            if (visiable) {
                d.start();
            } else {
                d.stop();
            }
        }
        if (mDrawable != null && !sCompatDrawableVisibilityDispatch) {
            mDrawable.setVisible(visiable, false);
        }
    }

    public boolean isDrawableAnimationRunning() {
        if (!(mDrawable instanceof Animatable)) {
            return false;
        }
        Animatable anim = (Animatable) mDrawable;
        return anim.isRunning();
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable imageDrawable = mDrawable;
        if (imageDrawable != null) {
            imageDrawable.jumpToCurrentState();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
        checkRealVisiable();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Three cases: no custom state uses the inherited states, a non-merging custom state
        // replaces them, and a merging custom state reserves room for its entries and appends
        // them.
        if (mState == null) {
            return super.onCreateDrawableState(extraSpace);
        } else if (!mMergeState) {
            return mState;
        } else {
            return View.mergeDrawableStates(
                    super.onCreateDrawableState(extraSpace + mState.length), mState);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttach = false;
        checkRealVisiable();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawable == null) {
            return;
        }
        // A zero-sized drawable is skipped; a missing drawable was already handled above, so -1
        // does not reach this check.
        if (mDrawableWidth == 0 || mDrawableHeight == 0) {
            return;     // nothing to draw (empty bounds)
        }
        // Fast path: with no matrix and no top or left padding, the bounds already match the
        // canvas origin.
        if (mDrawMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
            mDrawable.draw(canvas);
        } else {
            // The canvas is restored to the saved count so the translation and matrix do not leak
            // into later drawing.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (mDrawMatrix != null) {
                canvas.concat(mDrawMatrix);
            }
            mDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }

    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if (mDrawable != null) {
            // Keeps the drawable's layout direction in step with the view after an RTL change.
            VReflectionUtils.invokeMethod(mDrawable, "setLayoutDirection", new Class[]{int.class}, new Object[]{layoutDirection});//兼容
        }
    }

    @Override
    public void onVisibilityAggregated(boolean _visiable) {
        super.onVisibilityAggregated(_visiable);
        // Re-evaluates visibility from the stored fields; the aggregated flag itself is not
        // stored.
        checkRealVisiable();
    }

    @Override
    public void onVisibilityChanged(View changedView, int _visiable) {
        super.onVisibilityChanged(changedView, _visiable);
        curVisiability = _visiable;
        checkRealVisiable();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.hasFocus = hasWindowFocus;
        checkRealVisiable();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Window visibility is written to the same field as view visibility.
        curVisiability = visibility;
        checkRealVisiable();
    }

    /**
     * Does nothing if the drawable is already running or is not Animatable; otherwise it records
     * the start so that visibility changes can resume the animation.
     */
    public void restartDrawableAnimationRunning() {
        if (isDrawableAnimationRunning()) return;
        if (!(mDrawable instanceof Animatable)) {
            return;
        }
        isImageDrawableStart = true;
        ((Animatable) mDrawable).start();
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // Every frame assignment recomputes bounds, because the content box may have changed even
        // when the result is false.
        boolean changed = super.setFrame(l, t, r, b);
        mHaveFrame = true;
        configureBounds();
        return changed;
    }

    /**
     * Text and image are mutually exclusive: a non-null drawable clears the text first, while null
     * only removes the drawable.
     */
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null) {
            setText(null);
        }
        setImageDrawableOnly(drawable);
    }

    /**
     * Fade-in sequence: the drawable's original alpha is captured, the drawable is installed at
     * alpha 0 without clearing the text, then the manager runs the hide listener, which fades the
     * text out and clears it, and the show listener, which fades the drawable up to its original
     * alpha.
     */
    public void setImageDrawableByAnim(Drawable drawable) {
        if (drawable == null) {
            setImageDrawable(null);
            return;
        }
        this.drawableAlphaOrigin = drawable.getAlpha();
        drawable.setAlpha(0);
        setImageDrawableOnly(drawable);
        if (editMode_hideNormalListener == null) {
            this.editMode_hideNormalListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    steTextPaintAlpha(1);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    steTextPaintAlpha(-1);
                }

                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    // Reads the animated property named "alpha" as a float fraction from 0 to 1.
                    float alpha = (float) animation.getAnimatedValue("alpha");
                    steTextPaintAlpha(alpha);

                }
            };
        }

        if (editMode_showEditListener == null) {
            this.editMode_showEditListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Alpha 0 also restarts an Animatable drawable, so its animation runs while it
                    // fades in.
                    setDrawableAlpha(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setDrawableAlpha(1);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue("alpha");
                    setDrawableAlpha(alpha);
                }
            };
        }

        // The listeners are attached on every call, so the latest ones always drive the next
        // switch.
        ensureShowHideAnimationMananger();
        this.mSwitchAnimationMananger.setEditMode_listener(this.editMode_hideNormalListener, this.editMode_showEditListener);
        this.mSwitchAnimationMananger.switchEditModeAnim();
    }

    /**
     * <pre>
     * 设置图标的高
     * </pre>
     */
    public void setImageDrawableHeight(int height) {
        // Setting the same value does nothing. invalidateDrawable then picks up the new explicit
        // height and recomputes the bounds.
        if (this.imageDrawableHeight != height) {
            this.imageDrawableHeight = height;
            requestLayout();
            invalidateDrawable(mDrawable);
        }
    }

    /**
     * <pre>
     * 设置图标Tint
     * </pre>
     */
    public void setImageDrawableTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
        // Both flags become true even when the mode or list is null, and the values are stored so
        // applyImageTint re-applies them to any later drawable.
        mHasDrawableTint = true;
        mHasDrawableBlendMode = true;
        mDrawableTintList = colorStateList;
        mDrawableBlendMode = mode;
        VViewUtils.tintDrawableColor(mDrawable, colorStateList, mode);
    }

    /**
     * <pre>
     * 设置图标的宽
     * </pre>
     */
    public void setImageDrawableWidth(int width) {
        if (this.imageDrawableWidth != width) {
            this.imageDrawableWidth = width;
            requestLayout();
            invalidateDrawable(mDrawable);
        }
    }

    /**
     * <pre>
     * 设置scaletype，页面显示时控制imageview的拉伸方式
     * </pre>
     */
    public void setScaleType(ScaleType scaleType) {
        // A null scale type throws NullPointerException. The new type takes effect through the
        // relayout, when setFrame calls configureBounds.
        Objects.requireNonNull(scaleType);
        if (mScaleType != scaleType) {
            mScaleType = scaleType;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setText(final CharSequence finalText, final BufferType type) {
        // Only non-empty text removes the drawable; null or empty text clears the text and keeps
        // the image.
        if (!TextUtils.isEmpty(finalText)) {
            setImageDrawable(null);
        }
        setTextOnly(finalText, type);
    }

    /**
     * Fade-to-text sequence: the hide listener fades the drawable from full alpha down and then
     * detaches it, while the show listener sets the text at alpha 0 and fades it in.
     */
    public void setTextByAnim(CharSequence finalText) {
        // The listener is created only on the first call and reads the text of the latest call.
        normalMode_text = finalText;
        if (normalMode_showNormalListener == null) {
            normalMode_showNormalListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    steTextPaintAlpha(0);
                    // setTextOnly is used so the drawable stays on screen until its hide animation
                    // ends.
                    setTextOnly(normalMode_text, BufferType.NORMAL);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    steTextPaintAlpha(1);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue("alpha");
                    steTextPaintAlpha(alpha);
                }
            };
        }

        if (normalMode_hideEditListener == null) {

            normalMode_hideEditListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setDrawableAlpha(1);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // -1 detaches the drawable and restores its original alpha.
                    setDrawableAlpha(-1);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue("alpha");
                    setDrawableAlpha(alpha);
                }
            };
        }

        ensureShowHideAnimationMananger();
        this.mSwitchAnimationMananger.setNormalMode_listener(this.normalMode_showNormalListener, this.normalMode_hideEditListener);
        this.mSwitchAnimationMananger.switchNormalMode();
    }

    @Override
    public void setTextColor(final int color) {
        super.setTextColor(color);
        // Stores the resulting color list, which steTextPaintAlpha restores after a fade and reads
        // its default color from during one.
        textColorOrigin = getTextColors();
    }

    @Override
    public void setTextColor(final ColorStateList colors) {
        super.setTextColor(colors);
        textColorOrigin = getTextColors();
    }

    @RemotableViewMethod
    @Override
    public void setVisibility(int _visibility) {
        // Recorded so checkRealVisiable can combine it with attach state and window focus.
        super.setVisibility(_visibility);
        curVisiability = _visibility;
        checkRealVisiable();
    }

    /**
     * Does nothing unless an Animatable drawable is running; the cleared flag keeps visibility
     * changes from restarting it.
     */
    public void stopDrawableLoading() {
        if (!isDrawableAnimationRunning()) return;
        if (!(mDrawable instanceof Animatable)) {
            return;
        }
        isImageDrawableStart = false;
        ((Animatable) mDrawable).stop();
    }

    @Override
    public boolean verifyDrawable(Drawable dr) {
        // Accepting mDrawable lets its invalidate and schedule callbacks reach this view.
        return mDrawable == dr || super.verifyDrawable(dr);
    }

    /**
     * Each constant's nativeInt is the previous one's plus 1, so the values run from MATRIX = 0 to
     * CENTER_INSIDE = 9 in declaration order.
     */
    public enum ScaleType {
        /**
         * Scale using the image matrix when drawing.
         */
        MATRIX(0),

        /**
         * Scale the image using {@link Matrix.ScaleToFit#FILL}.
         */
        FIT_XY(MATRIX.nativeInt + 1),

        /**
         * Scale the image using {@link Matrix.ScaleToFit#START}.
         */
        FIT_START(FIT_XY.nativeInt + 1),

        /**
         * Place the image at the start, vertically centered, without scaling.
         */
        FIT_START_CENTER_NOSCALE(FIT_START.nativeInt + 1),

        /**
         * Scale the image using {@link Matrix.ScaleToFit#CENTER}.
         */
        FIT_CENTER(FIT_START_CENTER_NOSCALE.nativeInt + 1),

        /**
         * Scale the image using {@link Matrix.ScaleToFit#END}.
         */
        FIT_END(FIT_CENTER.nativeInt + 1),

        /**
         * Place the image at the end, vertically centered, without scaling.
         */
        FIT_END_CENTER_NOSCALE(FIT_END.nativeInt + 1),

        /**
         * Center the image in the view, but perform no scaling.
         */
        CENTER_NOSCALE(FIT_END_CENTER_NOSCALE.nativeInt + 1),

        /**
         * Scale the image uniformly (maintain the image's aspect ratio) so
         * that both dimensions (width and height) of the image will be equal
         * to or larger than the corresponding dimension of the view
         * (minus padding). The image is then centered in the view.
         */
        CENTER_CROP(CENTER_NOSCALE.nativeInt + 1),

        /**
         * Scale the image uniformly (maintain the image's aspect ratio) so
         * that both dimensions (width and height) of the image will be equal
         * to or less than the corresponding dimension of the view
         * (minus padding). The image is then centered in the view.
         */
        CENTER_INSIDE(CENTER_CROP.nativeInt + 1);

        ScaleType(int ni) {
            nativeInt = ni;
        }

        public final int nativeInt;
    }
}
