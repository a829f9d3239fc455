/*
 * Draws a switch itself: a rounded track whose colour blends from off to on by progress, and a
 * thumb whose position follows progress. A tap flips checked, animates progress over 250 ms and
 * notifies the listeners. setChecked and setCheckedDirectly jump progress and notify nobody;
 * setCheckedCallBack jumps and notifies. Loading and disabled change only the drawing alpha and
 * whether a tap toggles.
 */
package com.torviria.widget.components.switches;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Switch;

import callback.CheckedCallback;

/**
 * The kit's switch: a rounded track with a round thumb that slides to the end when checked. A tap
 * toggles it and tells the listeners; setting the state from code tells nobody.
 */
public class VMoveBoolButton extends View implements BoolButtonView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * The logical state; progress can lag behind it while an animation runs.
     */
    private boolean checked;
    /** 0 off .. 1 on: where the thumb is drawn. */
    private float progress;
    /**
     * Replaced on every tap; the previous one is cancelled first.
     */
    private ValueAnimator animator;
    private boolean loading;
    private int onColor = 0xFF456FFF;
    private int offColor = 0xFFD5D5D5;
    private int thumbColor = 0xFFFFFFFF;
    private VLoadingMoveBoolButton.CompatCheckedChangeListener compatListener;
    private CheckedCallback checkedCallback;

    public VMoveBoolButton(Context context) {
        this(context, null);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 48x28 dp plus padding; resolveSize lets an exact or at-most spec
        // from the parent win.
        setMeasuredDimension(resolveSize(dp(48) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dp(28) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Capped at 48x28 dp, so a larger view keeps the track size and places it at the left
        // padding.
        float height = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), dp(28));
        float width = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), dp(48));
        // Centred in the full height, not in the space between the top and bottom padding.
        float top = (getHeight() - height) / 2f;
        float left = getPaddingLeft();
        track.set(left, top, left + width, top + height);
        paint.setColor(blend(offColor, onColor, progress));
        // Set after setColor, so it replaces the blended alpha; 77 of 255 is about 30%.
        paint.setAlpha(isEnabled() ? 255 : 77);
        canvas.drawRoundRect(track, height / 2f, height / 2f, paint);
        // At density 1 a 28 px track gives a thumb radius of 11.
        float radius = height / 2f - dp(3);
        // For a 48x28 track at density 1, the centre moves from left+14 at progress 0 to left+34
        // at progress 1.
        float cx = track.left + height / 2f + (width - height) * progress;
        paint.setColor(thumbColor);
        paint.setAlpha(loading ? 128 : 255);
        canvas.drawCircle(cx, track.centerY(), radius, paint);
    }

    private static int blend(int from, int to, float t) {
        // Each channel is interpolated linearly: t 0 gives from, t 1 gives to, and 0 and 255 at t
        // 0.5 give 127 because the cast truncates.
        int a = (int) (((from >>> 24) & 0xFF) * (1 - t) + ((to >>> 24) & 0xFF) * t);
        int r = (int) (((from >> 16) & 0xFF) * (1 - t) + ((to >> 16) & 0xFF) * t);
        int g = (int) (((from >> 8) & 0xFF) * (1 - t) + ((to >> 8) & 0xFF) * t);
        int b = (int) ((from & 0xFF) * (1 - t) + (to & 0xFF) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean performClick() {
        // While loading or disabled, click listeners still run through super but the state does
        // not change.
        if (loading || !isEnabled()) {
            return super.performClick();
        }
        // super runs before the flip, so an OnClickListener still sees the old state.
        boolean handled = super.performClick();
        checked = !checked;
        animateThumb();
        notifyChanged();
        return handled;
    }

    private void animateThumb() {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current progress, so a second tap during a slide reverses from mid-way.
        animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f);
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void notifyChanged() {
        if (compatListener != null) {
            compatListener.onCheckedChanged(this, checked);
        }
        // A callback is called only if it is a LoadingCallback, the kind that has the boolean
        // method used here.
        if (checkedCallback instanceof VLoadingMoveBoolButton.LoadingCallback) {
            ((VLoadingMoveBoolButton.LoadingCallback) checkedCallback).onCheckedChanged(checked);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            // Jumps without animation or notification; setting the same value does nothing.
            progress = checked ? 1f : 0f;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCheckedDirectly(boolean checked) {
        setChecked(checked);
    }

    /** Sets the state and tells the listeners, as a tap does. */
    @Override
    public void setCheckedCallBack(boolean checked) {
        // Listeners are told only when the value really changes.
        if (this.checked != checked) {
            setChecked(checked);
            notifyChanged();
        }
    }

    @Override
    public void setComptCheckedChangedListener(VLoadingMoveBoolButton.CompatCheckedChangeListener listener) {
        compatListener = listener;
    }

    @Override
    public void setOnBBKCheckedChangeListener(Object listener) {
        // Objects of any other type are ignored and the previous listener is kept.
        if (listener instanceof VLoadingMoveBoolButton.CompatCheckedChangeListener) {
            compatListener = (VLoadingMoveBoolButton.CompatCheckedChangeListener) listener;
        }
    }

    @Override
    public void setOnCheckedChangedListener(CheckedCallback callback) {
        checkedCallback = callback;
    }

    @Override
    public void setNotWait(boolean notWait) {
    }

    @Override
    public void applyTheme(Context context) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    public void setCallbackType(int type) {
    }

    @Override
    public void setOnWaitListener(Object listener) {
    }

    @Override
    public void setSwitchColors(ColorStateList onBgColor, ColorStateList checkedColor, ColorStateList offBgColor,
                                ColorStateList switchColor, ColorStateList pressedColor, ColorStateList switchDisableColor) {
        // Each non-null list gives its default colour; null keeps the current one.
        if (onBgColor != null) {
            onColor = onBgColor.getDefaultColor();
        }
        if (offBgColor != null) {
            offColor = offBgColor.getDefaultColor();
        }
        if (switchColor != null) {
            thumbColor = switchColor.getDefaultColor();
        }
        invalidate();
    }

    @Override
    public void setLraEnabled(boolean isLRA) {
    }

    /** While loading the thumb is dimmed and taps are ignored. */
    @Override
    public void setLoadingStatu(boolean loading) {
        // Changes only the thumb alpha and tap handling; it neither stops nor starts the thumb
        // animation.
        this.loading = loading;
        invalidate();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reporting the Switch class lets accessibility services announce it as a switch.
        return Switch.class.getName();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setCheckable(true);
        // Reports the logical state, even while the thumb is still sliding.
        info.setChecked(checked);
    }
}
