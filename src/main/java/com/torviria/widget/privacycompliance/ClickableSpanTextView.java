/*
 * TextView whose ClickableSpans are tinted with a theme color and fade when pressed. The
 * constructor installs LinkMovementMethod and colors the link spans already in the text.
 * Configuration and visibility changes recolor them through getsystemcolor. dispatchTouchEvent
 * screens out touches that miss the laid-out text lines, and can cancel the press instead of
 * passing such touches on. onTouchEvent records the spans under ACTION_DOWN in mTouchedSpans, then
 * drives two ValueAnimators that animate an alpha value and feed it to listeners bound to the
 * span's range: mIntervalA toward 0.3 on press, mIntervalB back to 1.0 on release or cancel.
 */
package com.torviria.widget.privacycompliance;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;


import compat.render.CompatUtils;
import com.torviria.widget.listitem.SpanAlphaUpdater;
import com.torviria.widget.listitem.SpanFadeUpdater;
import com.torviria.widget.listitem.SpanTintUpdater;
import com.torviria.widget.listitem.SpanColorUpdater;
import uikit.ResponsiveView;

public class ClickableSpanTextView extends TextView {
    public final Context context;
    public int defaultColor;
    /**
     * Both interpolators use the same control points, so press and release follow one curve shape.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    public final PathInterpolator interpolatorreverse = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    /**
     * Read once when the view is created and passed to setSystemColorOS4 on each recolor.
     */
    public boolean isFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * When false, dispatchTouchEvent refuses touches that land off the text lines.
     */
    public boolean mCanTouchBlankArea = true;
    public ValueAnimator mIntervalA;
    public ValueAnimator mIntervalB;
    public int mNormalColor;
    /**
     * Spans found at the offset under the last ACTION_DOWN and reused by the following UP or
     * CANCEL; null when that down fell past the end of the text.
     */
    public ClickableSpan[] mTouchedSpans;
    /**
     * Set once a blank-area cancel has been sent, so later events of that gesture send no second
     * one; cleared whenever an event is passed to the superclass.
     */
    public boolean mTouchedViewDelay = false;
    /**
     * Only assigned when VReflectionUtils.isOverSeas() is true.
     */
    public int viewStateColor;

    public void setAutoNightMode(boolean isNightMode) {
    }

    public ClickableSpanTextView(Context context2, AttributeSet attrs) {
        this(context2, attrs, 0);
    }

    public ClickableSpanTextView(Context context2, AttributeSet attrs, int defStyleAttr) {
        super(context2, attrs, defStyleAttr);
        this.context = context2;
        // LinkMovementMethod routes touches on ClickableSpans to their onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so the selection LinkMovementMethod places
        // on a pressed link is not painted.
        setHighlightColor(0);
        // defaultColor starts equal to the theme color; setSpanColor below then colors the link
        // spans already present in the text.
        this.mNormalColor = VThemeIconUtils.getThemeMainColor(getContext());
        this.defaultColor = this.mNormalColor;
        applyOverseasColor();
        setSpanColor(this.mNormalColor);
        VReflectionUtils.setNightMode(this, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatUtils.disableForceDark(this);
        }
    }

    public final void applyOverseasColor() {
        // Picks one of two color resources by merged ROM version and uses it as the whole text
        // color: 5.5 selects the vos5_0 color, while 6.0 or higher selects the vos6_0 one.
        if (VReflectionUtils.isOverSeas()) {
            Context context2 = this.context;
            this.viewStateColor = VResUtils.getColor(context2, VRomVersionUtils.getMergedRomVersion(context2) >= 6.0f ? R.color.origin_privacy_view_state_color_vos6_0 : R.color.origin_privacy_view_state_color_vos5_0);
            setTextColor(this.viewStateColor);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The returned color is mNormalColor after setSystemColorOS4 has run, so the link spans
        // are recolored on every configuration change.
        setSpanColor(getsystemcolor());
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setSpanColor(getsystemcolor());
    }

    public void setDefaultColor(int defaultcolor) {
        this.defaultColor = defaultcolor;
    }

    /** Scales the alpha channel of {@code color} by {@code am}. */
    public static int withAlpha(float am, int color) {
        // Example: am 0.3 on 0xFF112233 gives alpha 255 × 0.3 = 76.5, truncated to 76 (0x4C), so
        // the result is 0x4C112233; the RGB bits are kept as they are.
        return ((int) (((float) Color.alpha(color)) * am)) << 24 | (0xffffff & color);
    }

    public void setSpanColor(int spanColor) {
        this.mNormalColor = spanColor;
        new ForegroundColorSpan(this.mNormalColor);
        // The cast expects the displayed text to be a SpannableString; empty or null text leaves
        // nothing to color.
        SpannableString spannableString = (SpannableString) getText();
        if (!TextUtils.isEmpty(spannableString)) {
            int length = spannableString.length();
            // Each ClickableSpan gets a new foreground color span and a 1.0 size span over exactly
            // its current range.
            for (ClickableSpan click : (ClickableSpan[]) spannableString.getSpans(0, length, ClickableSpan.class)) {
                // Characters typed at either edge of a link take its color as well.
                spannableString.setSpan(new ForegroundColorSpan(this.mNormalColor), spannableString.getSpanStart(click), spannableString.getSpanEnd(click), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1.0f), spannableString.getSpanStart(click), spannableString.getSpanEnd(click), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    public int getsystemcolor() {
        // setSystemColorOS4 receives the follow-system flag and a ResponsiveView wrapping this
        // view; the method returns whatever mNormalColor holds afterwards.
        VThemeIconUtils.setSystemColorOS4(getContext(), this.isFollowSystemColor, new ResponsiveView(this));
        return this.mNormalColor;
    }

    /**
     * Touches outside the text lines count as blank area; when blank-area touches are
     * disabled, a single cancel event is sent and the touch is not consumed.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int width = getWidth();
        int height = getHeight();
        // Touches on or outside the view's edges, or arriving before any layout exists, are
        // treated as blank area.
        if (event.getX() <= 0.0f || event.getX() >= ((float) width) || event.getY() <= 0.0f || event.getY() >= ((float) height) || getLayout() == null) {
            if (!this.mCanTouchBlankArea) {
                // Only the first blank event of a gesture produces the cancel copy. Returning
                // false leaves the event unconsumed, so a refused ACTION_DOWN keeps the rest of
                // that gesture from reaching this view.
                if (!this.mTouchedViewDelay) {
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // A press already in progress in the superclass ends without a click.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancelEvent);
                    this.mTouchedViewDelay = true;
                }
                return false;
            }
            // With blank touches allowed, the flag is cleared and the superclass handles the event
            // normally.
            this.mTouchedViewDelay = false;
            return super.dispatchTouchEvent(event);
        }
        // The total padding is subtracted, so the line bounds tested here account for compound
        // drawables but ignore scrolling.
        float eventX = event.getX() - ((float) getTotalPaddingLeft());
        float eventY = event.getY() - ((float) getTotalPaddingTop());
        // getLineForVertical clamps to the first or last line, so the vertical bounds are checked
        // again below.
        int line = getLayout().getLineForVertical((int) eventY);
        float lineLeft = getLayout().getLineLeft(line);
        float lineRight = getLayout().getLineRight(line);
        float lineTop = getLayout().getLineTop(line);
        float lineBottom = getLayout().getLineBottom(line);
        // Example: on a last line ending at x 120, a touch at eventX 200 lies right of lineRight
        // and counts as blank even though it is inside the view.
        if (eventX < lineLeft || eventX > lineRight || eventY > lineBottom || eventY < lineTop) {
            if (!this.mCanTouchBlankArea) {
                if (!this.mTouchedViewDelay) {
                    MotionEvent cancelEvent2 = MotionEvent.obtain(event);
                    // Same cancel action as the edge branch above, sent once per blank-area
                    // gesture.
                    cancelEvent2.setAction(3);
                    super.dispatchTouchEvent(cancelEvent2);
                    this.mTouchedViewDelay = true;
                }
                return false;
            }
            this.mTouchedViewDelay = false;
            return super.dispatchTouchEvent(event);
        }
        // A touch inside a text line's bounds is always passed on.
        this.mTouchedViewDelay = false;
        return super.dispatchTouchEvent(event);
    }

    public void setCanTouchBlankArea(boolean canTouchBlankArea) {
        this.mCanTouchBlankArea = canTouchBlankArea;
    }

    /**
     * Fades the touched clickable span to 30% alpha on press and back to full alpha
     * on release or cancel, continuing from the other animation's current value.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first so LinkMovementMethod can handle the click; its result is
        // returned whenever no animation step applies.
        boolean superResult = super.onTouchEvent(event);
        int action = event.getAction();
        if (!(getText() instanceof Spannable)) {
            return superResult;
        }
        Spannable text = (Spannable) getText();
        if (action == MotionEvent.ACTION_DOWN) {
            // Unlike dispatchTouchEvent, scroll offsets are added here so the position maps onto
            // the layout even when the text is scrolled.
            int x = (int) event.getX() - getTotalPaddingLeft();
            int y = (int) event.getY() - getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            float horizontal = x;
            int offset = layout.getOffsetForHorizontal(line, horizontal);
            // Touch lies beyond the end of the text
            if (offset >= getText().length()
                    && offset == layout.getOffsetForHorizontal(line, horizontal - getTextSize())) {
                // Both the touch and a point one text size to its left hit the text end, e.g.
                // offset 10 both times in 10-character text. No span is taken, so the following UP
                // or CANCEL animates nothing.
                this.mTouchedSpans = null;
                return superResult;
            }
            // A zero-width range returns every clickable span touching offset, possibly several;
            // only the first one is animated.
            this.mTouchedSpans = text.getSpans(offset, offset, ClickableSpan.class);
            com.torviria.core.utils.VLogUtils.d("ClickableSpanTextView", "OffsetForHorizontal off=" + offset);
        }
        // Moves and other actions leave the animation alone.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL) {
            return superResult;
        }
        ClickableSpan[] touchedSpans = this.mTouchedSpans;
        if (touchedSpans != null && touchedSpans.length > 0) {
            ClickableSpan span = touchedSpans[0];
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            // A span removed from the text since ACTION_DOWN reports -1 bounds, and the animation
            // is then skipped.
            if (spanStart < 0 || spanEnd < 0 || spanEnd < spanStart) {
                return superResult;
            }
            float pressStartAlpha = 1.0f;
            float releaseStartAlpha = 0.3f;
            // Press: mIntervalA animates over 200 ms from 1.0 down to 0.3, or from the release
            // animation's current alpha if that one is still running.
            if (action == MotionEvent.ACTION_DOWN) {
                new ForegroundColorSpan(withAlpha(0.3f, this.mNormalColor));
                ValueAnimator.AnimatorUpdateListener listener;
                // The first press builds the animator with a SpanAlphaUpdater; later presses swap
                // in a SpanTintUpdater. Older listeners are removed, so just one is attached and
                // it targets the current span range.
                if (this.mIntervalA == null) {
                    this.mIntervalA = new ValueAnimator();
                    this.mIntervalA.setDuration(200L);
                    this.mIntervalA.setInterpolator(this.interpolator);
                    this.mIntervalA.removeAllUpdateListeners();
                    listener = new SpanAlphaUpdater(this, text, spanStart, spanEnd);
                } else {
                    this.mIntervalA.removeAllUpdateListeners();
                    listener = new SpanTintUpdater(this, text, spanStart, spanEnd);
                }
                this.mIntervalA.addUpdateListener(listener);
                ValueAnimator releaseAnimator = this.mIntervalB;
                if (releaseAnimator != null && releaseAnimator.isRunning()) {
                    // Example: if a release is halfway at alpha 0.65, a new press cancels
                    // mIntervalB and fades from 0.65 rather than jumping back to 1.0.
                    pressStartAlpha = (Float) this.mIntervalB.getAnimatedValue("alpha");
                    this.mIntervalB.cancel();
                }
                PropertyValuesHolder[] holders = {PropertyValuesHolder.ofFloat("alpha", pressStartAlpha, 0.3f)};
                this.mIntervalA.setValues(holders);
                this.mIntervalA.start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                new ForegroundColorSpan(this.mNormalColor);
                ValueAnimator.AnimatorUpdateListener listener;
                // Same listener swap as the press branch: a SpanFadeUpdater on first use, a
                // SpanColorUpdater afterwards.
                if (this.mIntervalB == null) {
                    this.mIntervalB = new ValueAnimator();
                    this.mIntervalB.setDuration(250L);
                    this.mIntervalB.setInterpolator(this.interpolatorreverse);
                    this.mIntervalB.removeAllUpdateListeners();
                    listener = new SpanFadeUpdater(this, text, spanStart, spanEnd);
                } else {
                    this.mIntervalB.removeAllUpdateListeners();
                    listener = new SpanColorUpdater(this, text, spanStart, spanEnd);
                }
                this.mIntervalB.addUpdateListener(listener);
                ValueAnimator pressAnimator = this.mIntervalA;
                if (pressAnimator != null && pressAnimator.isRunning()) {
                    releaseStartAlpha = (Float) this.mIntervalA.getAnimatedValue("alpha");
                    this.mIntervalA.cancel();
                }
                PropertyValuesHolder[] holders = {PropertyValuesHolder.ofFloat("alpha", releaseStartAlpha, 1.0f)};
                this.mIntervalB.setValues(holders);
                this.mIntervalB.start();
            }
        }
        ClickableSpan[] spans = this.mTouchedSpans;
        // The event counts as consumed only if the last ACTION_DOWN found a clickable span.
        return spans != null && spans.length != 0;
    }
}
