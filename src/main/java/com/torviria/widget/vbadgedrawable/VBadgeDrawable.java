package com.torviria.widget.vbadgedrawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The badge drawable (a dot, or a rounded label with a number or short text) that badge.BadgeUtils
 * creates from one of the VBadge xml themes and attaches to an anchor view, in the anchor's
 * overlay or as the foreground of a custom parent. Its state is read through VBadgeState.
 */
public class VBadgeDrawable extends android.graphics.drawable.Drawable
        implements View.OnLayoutChangeListener, ViewTreeObserver.OnWindowFocusChangeListener {

    /** The hide animator and the show animator, kept across attaches. */
    public ValueAnimator hideAnimator;
    public ValueAnimator showAnimator;

    public final VBadgeState state;

    /** The anchor view and the custom parent the badge is attached to, or null. */
    public WeakReference<View> anchorViewRef;
    public WeakReference<ViewGroup> customParentRef;

    /** Set while a show or hide animation runs. */
    public boolean animating;

    /** When set, the anchor's accessibility delegate follows the badge. */
    public boolean updatesAccessibility;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect anchorRect = new Rect();
    private final RectF badgeRect = new RectF();
    private float alphaFraction = 1.0f;
    private float scaleFraction = 1.0f;

    public VBadgeDrawable(Context context, int xmlResId) {
        state = new VBadgeState(context, xmlResId);
        TypedArray ta = context.obtainStyledAttributes(R.style.TorviRia_VBadgeDrawable_TextApperance_Rom13_5,
                new int[]{android.R.attr.textSize});
        textPaint.setTextSize(ta.getDimension(0, 10 * context.getResources().getDisplayMetrics().scaledDensity));
        ta.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The anchor view the badge is attached to, or null when it is not attached. */
    public View getAnchorView() {
        return anchorViewRef != null ? anchorViewRef.get() : null;
    }

    /** The custom parent whose foreground the badge is, or null when it sits in the anchor's overlay. */
    public ViewGroup getCustomParent() {
        return customParentRef != null ? customParentRef.get() : null;
    }

    /** Sets the alpha fraction (0..1) the show and hide animations drive. */
    public void setAlphaFraction(float fraction) {
        alphaFraction = fraction;
        invalidateSelf();
    }

    /** Sets the scale fraction (0..1) the show and hide animations drive. */
    public void setScaleFraction(float fraction) {
        scaleFraction = fraction;
        invalidateSelf();
    }

    /** Sets the additional horizontal offset in pixels. */
    public void setHorizontalOffset(int offset) {
        state.overridingState.padding = offset;
        state.currentState.padding = offset;
        updateBounds();
    }

    /** Sets the additional vertical offset in pixels. */
    public void setVerticalOffset(int offset) {
        state.overridingState.extraInset = offset;
        state.currentState.extraInset = offset;
        updateBounds();
    }

    /** Sets how many characters the badge shows before it cuts its text. */
    public void setMaxCharacterCount(int max) {
        if (state.currentState.maxCharacterCount != max) {
            state.overridingState.maxCharacterCount = max;
            state.currentState.maxCharacterCount = max;
            updateBounds();
        }
    }

    /** Sets the badge's number or short text. */
    public void setNumber(String number) {
        state.overridingState.number = number;
        state.currentState.number = number;
        updateBounds();
    }

    /** Sets the badge's background colour (the theme-colour listeners call it with force false). */
    public void setBackgroundColor(int color, boolean force) {
        if (force || state.currentState.backgroundColor == null || state.currentState.backgroundColor != color) {
            state.overridingState.backgroundColor = color;
            state.currentState.backgroundColor = color;
            invalidateSelf();
        }
    }

    /** Binds the badge to its anchor (and optional custom parent) and places it on the anchor's bounds. */
    public void bindAnchor(ViewGroup parent, View anchor) {
        anchorViewRef = new WeakReference<>(anchor);
        customParentRef = parent != null ? new WeakReference<>(parent) : null;
        updateBounds();
    }

    /** Recomputes the badge's bounds from the anchor and the state, and redraws. */
    public void updateBounds() {
        View anchor = getAnchorView();
        if (anchor == null) {
            invalidateSelf();
            return;
        }
        anchor.getDrawingRect(anchorRect);
        VBadgeState.State st = state.currentState;
        boolean text = state.hasNumber();
        String label = text ? label() : null;
        float radius = text ? st.radiusWithText : st.radius;
        float halfHeight = radius;
        float halfWidth = radius;
        if (label != null && label.length() > 1) {
            halfWidth = Math.max(radius, textPaint.measureText(label) / 2f + st.widePadding);
        }
        int gravity = state.getBadgeGravity();
        int inset = state.getInset();
        int hOffset = (text ? st.horizontalOffsetWithText : st.horizontalOffset) + st.padding;
        int vOffset = (text ? st.verticalOffsetWithText : st.verticalOffset) + st.extraInset;
        float cx;
        int horizontal = Gravity.getAbsoluteGravity(gravity, anchor.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            cx = anchorRect.left + inset - hOffset;
        } else {
            cx = anchorRect.right - inset + hOffset;
        }
        float cy;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM) {
            cy = anchorRect.bottom - inset - vOffset;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            cy = anchorRect.exactCenterY() + vOffset;
        } else {
            cy = anchorRect.top + inset + vOffset;
        }
        badgeRect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        invalidateSelf();
    }

    /** The text the badge shows: the number, cut to the character limit ("999+" past it). */
    String label() {
        String number = state.currentState.number;
        int max = state.currentState.maxCharacterCount;
        if (number == null || max <= 0 || number.length() <= max) {
            return number;
        }
        if (number.matches("\\d+")) {
            StringBuilder nines = new StringBuilder();
            for (int k = 1; k < max; k++) {
                nines.append('9');
            }
            return nines.append('+').toString();
        }
        return number.substring(0, max);
    }

    @Override
    public void draw(Canvas canvas) {
        VBadgeState.State st = state.currentState;
        if (badgeRect.isEmpty() || st.visible == null || !st.visible || alphaFraction <= 0f || scaleFraction <= 0f) {
            return;
        }
        int alpha = Math.round(st.alpha * alphaFraction);
        canvas.save();
        canvas.scale(scaleFraction, scaleFraction, badgeRect.centerX(), badgeRect.centerY());
        backgroundPaint.setColor(st.backgroundColor);
        backgroundPaint.setAlpha(alpha);
        float corner = badgeRect.height() / 2f;
        canvas.drawRoundRect(badgeRect, corner, corner, backgroundPaint);
        if (state.hasNumber()) {
            String label = label();
            textPaint.setColor(st.textColor);
            textPaint.setAlpha(alpha);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = badgeRect.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(label, badgeRect.centerX(), baseline, textPaint);
        }
        canvas.restore();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect rect = new Rect();
        v.getDrawingRect(rect);
        setBounds(rect);
        bindAnchor(getCustomParent(), v);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        updateBounds();
    }

    @Override
    public void setAlpha(int alpha) {
        state.overridingState.alpha = alpha;
        state.currentState.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return state.currentState.alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return false;
    }
}
