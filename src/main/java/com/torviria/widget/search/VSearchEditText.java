/*
 * Extends the platform text field for a search box: it caps input at 255 UTF-16 units and routes
 * taps to one stored click listener without calling it twice for the same tap. In the domestic
 * style chosen at construction, it also fades the tail of overflowing text while unfocused. The
 * fade works through one GradientSpan whose shader is the fadeGradient field, rebuilt when size,
 * text color or text size changes and attached or removed in onDraw according to focus and
 * first-line width. The flags clickHandled and longPressTriggered keep performClick and the
 * long-press timer consistent with the tap that onTouchEvent already handled. An input method
 * monitor is registered on attach and released on detach.
 */
package com.torviria.widget.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.HashSet;
import java.util.Iterator;

public class VSearchEditText extends EditText {
    private static final String TAG = "VSearchEditText";
    /**
     * Read once when the class loads; it is the delay after ACTION_DOWN before a press counts as
     * long.
     */
    public static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    /**
     * Created lazily on first attach and kept across detach, so a later attach reuses the same
     * monitor and registers again.
     */
    public InputMethodStateMonitor searchHelper;
    /**
     * Null until updateGradient first succeeds; GradientSpan reads this field at every draw, so
     * replacing it restyles the text without re-adding the span.
     */
    public LinearGradient fadeGradient;
    public boolean autoAdjustEndPadding;
    public final InputMethodStateMonitor.StateChangeCallback helperCallback = new InputMethodStateMonitor.StateChangeCallback() {
        @Override
        public void onChange(boolean isOpening) {
        }
    };
    /**
     * Fixed at construction; the fade, end padding and focus-loss scroll reset all run only when
     * it is true.
     */
    public final boolean domesticStyle;
    public View.OnClickListener clickListener;
    /**
     * Raw set of OnFocusChangeListener objects; a listener added twice is kept once and call order
     * is not defined.
     */
    public final HashSet windowFocusListeners = new HashSet();
    /**
     * Set by the delayed runnable posted on ACTION_DOWN; once true, the following ACTION_UP does
     * not count as a tap.
     */
    public boolean longPressTriggered = false;
    /**
     * Bound to the thread that creates the view; it only ever carries the long-press runnable, so
     * clearing all its callbacks cancels just that.
     */
    public final Handler handler = new Handler();


    /**
     * A single shared span instance, so onDraw can tell from getSpanStart whether it is already
     * attached.
     */
    public final GradientSpan fadeSpan = new GradientSpan();

    /**
     * Paired by index with colorStops: the text alpha is scaled by 1, 0.94 and 0 at 0%, 80% and
     * 98% of the gradient length.
     */
    public final float[] alphaStops = {1.0f, 0.94f, 0.f};
    public final float[] colorStops = {0.0f, 0.8f, 0.980f};

    /**
     * True from the moment onTouchEvent delivers a tap until a posted runnable clears it, so
     * performClick does not call the listener again for that tap.
     */
    public boolean clickHandled = false;
    /**
     * -1 means not yet loaded; setAutoAdjustEndPadding fills it from resources on first enable.
     */
    public int endPadding = -1;

    public VSearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RestrictedApi")
    public VSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Posting the scroll reset lets it run after the focus change has been handled, returning
        // the text to its first-line start once the field loses focus.
        OnFocusChangeListener focusListener = new OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Runnable resetLoosedScroll = new Runnable() {
                        @Override
                        public final void run() {
                            resetScroll();
                        }
                    };
                    post(resetLoosedScroll);
                }
            }
        };
        // This runs before domesticStyle is assigned, so the final field still reads false here
        // and setTextSize builds no gradient.
        if (VDeviceUtils.isPad()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_search_view_edit_text_size_pad_rom16_0));
        }
        domesticStyle = VRomVersionUtils.isDomesticStyle16(getContext());
        // End-padding adjustment is tied to the domestic style; enabling it also loads endPadding.
        setAutoAdjustEndPadding(domesticStyle);
        if (domesticStyle) {
            setOnFocusChangeListener(focusListener);
        }
        // Goes through the overridden setFilters, which keeps this single length filter as it is
        // because one is already present.
        setFilters(new InputFilter[]{new TextLengthFilter()});
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reuses a monitor that survived an earlier detach instead of creating another.
        if (searchHelper == null){
            searchHelper = new InputMethodStateMonitor(getContext());
        }
        searchHelper.registerListener(helperCallback);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        InputMethodStateMonitor monitor = searchHelper;
        if (monitor != null) {
            // 解除回调，注销内容观察者并删除对应记录
            monitor.listener = null;
            // When contextRef yields no context, or no observer exists, nothing is unregistered or
            // deleted.
            Context context = monitor.contextRef.get();
            ContentObserver observer = monitor.observer;
            if (observer != null && context != null) {
                context.getContentResolver().unregisterContentObserver(observer);
                try {
                    // Failures from the delete are swallowed, so detaching does not throw from
                    // here; the observer is already unregistered by then.
                    context.getContentResolver().delete(monitor.inputMethodStateUri, null, null);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Appends a TextLengthFilter after the caller's filters unless one is already among them.
        // Example: [A] becomes [A, limit], while [A, limit] is passed on unchanged. A null or
        // empty array skips this and reaches super as is, leaving no length limit.
        if (filters != null && filters.length > 0) {
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            final int lengthStartIndex = filters.length;
            boolean hadLimitFilter = false;
            for (int i = 0; i < newFilters.length; i++) {
                if (i < filters.length) {
                    newFilters[i] = filters[i];
                    if (filters[i] instanceof TextLengthFilter) {
                        hadLimitFilter = true;
                    }
                }
                // The copied array is adopted only at the extra last slot and only if no limit
                // filter was seen; otherwise super receives the original argument.
                if (!hadLimitFilter && i == lengthStartIndex) {
                    newFilters[i] = new TextLengthFilter();
                    filters = newFilters;
                }
            }
        }
        super.setFilters(filters);
    }

    /**
     * Listeners here are separate from setOnFocusChangeListener and hear only window-focus gains,
     * through onWindowFocusChanged.
     */
    public void addWindowFocusChangeListener(View.OnFocusChangeListener listener) {
        this.windowFocusListeners.add(listener);
    }

    public void removeWindowFocusChangeListener(View.OnFocusChangeListener listener) {
        this.windowFocusListeners.remove(listener);
    }


    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // 获得延迟的窗口焦点后，通知额外注册的监听
        if (hasWindowFocus && !this.windowFocusListeners.isEmpty()) {
            Iterator iterator = this.windowFocusListeners.iterator();
            while (iterator.hasNext()) {
                OnFocusChangeListener next = (OnFocusChangeListener) iterator.next();
                // Each listener receives this view and true; losing window focus notifies none of
                // them.
                next.onFocusChange(this, hasWindowFocus);
                VLogUtils.d(TAG, "SearchEdit get delayed windows focus");
            }
        }
    }

    /**
     * In RTL, scrolls so the right edge of the first line sits at the end padding. Example: line
     * right 500, width 300 and padding end 20 give scrollX 220, while a line shorter than the view
     * gives 0. LTR simply returns to the origin.
     */
    public final void resetScroll() {
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            Layout layout = getLayout();
            if (layout != null) {
                scrollTo(Math.max(0, (int) (layout.getLineRight(0) - getWidth() + getPaddingEnd())), 0);
            }
        } else {
            scrollTo(0, 0);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Outside the domestic style, drawing is left entirely to the superclass.
        if (!domesticStyle) {
            super.onDraw(canvas);
        } else {
            if (!isFocused()) {
                Layout layout = getLayout();
                // Only the first line is measured, and it is compared with the full view width,
                // padding included.
                float lineWidth = layout != null ? layout.getLineWidth(0) : 0.0f;
                if (lineWidth > getWidth()) {
                    //防止首行左/上移动
                    resetScroll();
                    // Attached only if absent and across the whole text; INCLUSIVE_EXCLUSIVE lets
                    // it grow over text inserted at its start but not at its end.
                    if (getText().getSpanStart(fadeSpan) == -1) {
                        getText().setSpan(fadeSpan, 0, getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // When the first line fits, any fade span is removed before drawing.
                    clearFadeSpans();
                }
            } else {
                // A focused field never shows the fade.
                clearFadeSpans();
            }
            super.onDraw(canvas);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (autoAdjustEndPadding && getParent() != null) {
            View parent = (ViewGroup) getParent();
            // When the field's edge touches the parent's end edge (left at 0 in RTL, right at the
            // parent's measured width otherwise), padding becomes endPadding at the end and zero
            // on the other three sides.
            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL ? left == 0 : parent.getMeasuredWidth() == right) {
                setPaddingRelative(0, 0, endPadding, 0);
            }
        }
    }

    /**
     * Removes every GradientSpan, not only fadeSpan, and does nothing outside the domestic style.
     */
    public final void clearFadeSpans() {
        if (domesticStyle) {
            Editable editable = getText();
            GradientSpan[] gradientSpans = editable.getSpans(0, getText().length(), GradientSpan.class);
            for (GradientSpan gradientSpan : gradientSpans) {
                editable.removeSpan(gradientSpan);
            }
        }
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The LTR gradient spans the measured width, so a size change needs a rebuild.
        if (domesticStyle) {
            updateGradient();
        }
    }


    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // Gradient colors copy the text color's RGB and alpha, so a color change needs a rebuild.
        if (domesticStyle) {
            updateGradient();
        }
    }

    @Override
    public final void setTextSize(int type, float size) {
        super.setTextSize(type, size);
        // A new size changes the layout from which the RTL gradient start is measured.
        if (domesticStyle) {
            updateGradient();
        }
    }

    public final void updateGradient() {
        int viewWidth = getMeasuredWidth();
        // Without a measured width or a layout the previous gradient stays, which is null before
        // the first successful build.
        if (viewWidth > 0 && getLayout() != null) {
            int color = getCurrentTextColor();
            int[] colors = new int[alphaStops.length];
            int origAlpha = Color.alpha(color);
            if (origAlpha < 0 || origAlpha > 255) {
                VLogUtils.e(TAG, "Get origin alpha failed, alpha is " + origAlpha + " origin color is " + color);
                origAlpha = 0;
            }
            boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // Each stop keeps the text RGB and scales its alpha. Example: opaque text (255) gives
            // alphas 255, 239 and 0, since 0.94 * 255 = 239.7 truncates to 239.
            for (int i = 0; i < colors.length; i++) {
                int alpha = (int) (alphaStops[i] * origAlpha);
                colors[i] = (color & 0xFFFFFF) | (alpha << 24);
            }
            if (!isRtl) {
                // LTR fades left to right across the measured width; CLAMP keeps full transparency
                // beyond the 98% stop.
                fadeGradient = new LinearGradient(0, 0, viewWidth, 0, colors, colorStops, Shader.TileMode.CLAMP);
            } else {
                // RTL starts at the x of the first character and runs leftward by the view width,
                // so the fade lands at the line's left end.
                int startX = (int) getLayout().getPrimaryHorizontal(0);
                int endX = startX - getWidth();
                fadeGradient = new LinearGradient(startX, 0, endX, 0, colors, colorStops, Shader.TileMode.CLAMP);
            }
        }
    }


    @Override
    public final boolean performClick() {
        // The superclass call still runs, but the result depends only on the stored listener.
        super.performClick();
        OnClickListener onClickListener = this.clickListener;
        if (onClickListener != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            // If onTouchEvent already called the listener for this tap, only the sound plays and
            // true is returned.
            if (!this.clickHandled) {
                onClickListener.onClick(this);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean callOnClick() {
        // Unlike performClick, this calls the listener even while clickHandled is set, and plays
        // no sound.
        super.callOnClick();
        OnClickListener onClickListener = this.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean hasOnClickListeners() {
        super.hasOnClickListeners();
        // Reports only the listener stored by setOnClickListener; the superclass answer is
        // discarded.
        return this.clickListener != null;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept here and not handed to the superclass, so it is reached only
        // through performClick, callOnClick and onTouchEvent in this class.
        this.clickListener = l;
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // Starts the long-press timer; if it fires before the finger lifts, the tap is dropped
            // and the fade is removed. Movement does not cancel it.
            case MotionEvent.ACTION_DOWN: {
                longPressTriggered = false;
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        longPressTriggered = true;
                        clearFadeSpans();
                    }
                }, longPressTimeout);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Drops the pending long-press runnable so a cancelled gesture leaves no flag set.
                handler.removeCallbacksAndMessages(null);
                longPressTriggered = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                handler.removeCallbacksAndMessages(null);
                // A tap counts only without a long press, with a listener, inside the view bounds
                // and while enabled.
                if (!longPressTriggered && clickListener != null && VViewUtils.isTouchInTarget(this, event)) {
                    if (isEnabled()) {
                        clearFadeSpans();
                        clickListener.onClick(this);
                        clickHandled = true;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        // The superclass still handles the event, including cursor placement and any click it
        // queues for this gesture.
        boolean ret = super.onTouchEvent(event);
        if (clickHandled) {
            // Clearing through post rather than at once keeps clickHandled true while a click
            // queued by the superclass for this gesture runs, so performClick does not repeat the
            // listener call.
            Runnable resetState = new Runnable() {
                @Override
                public final void run() {
                    clickHandled = false;
                }
            };
            post(resetState);
        }
        return ret;
    }

    /**
     * Because -1 marks endPadding as unloaded, the dimension is read only on the first enable and
     * kept if the flag is later turned off and on again.
     */
    public void setAutoAdjustEndPadding(boolean autoClearPadEnd) {
        this.autoAdjustEndPadding = autoClearPadEnd;
        if (autoClearPadEnd && this.endPadding < 0) {
            this.endPadding = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_search_view_edit_padding_end_rom16_0);
        }

    }

    /**
     * An inner class, so each draw reads the owning view's current fadeGradient; as a
     * CharacterStyle it changes how glyphs are painted, not their layout. A null gradient sets no
     * shader.
     */
    public final class GradientSpan extends CharacterStyle implements UpdateAppearance {
        @Override
        public final void updateDrawState(TextPaint textPaint) {
            textPaint.setShader(fadeGradient);
        }
    }

    /**
     * Caps the text at 255 UTF-16 units while leaving text still being composed by the input
     * method untouched.
     */
    public static final class TextLengthFilter implements InputFilter {

        @Override
        public final CharSequence filter(CharSequence source, int startIndex, int endIndex, Spanned src, int destStart, int destEnd) {
            // Any span flagged SPAN_COMPOSING means the input is still being composed, so the
            // change is accepted whole.
            if (source instanceof Spanned) {
                Spanned spanned = (Spanned) source;
                if (spanned.getSpans(0, spanned.length(), Object.class).length > 0) {
                    Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
                    for (Object span : spans) {
                        if ((spanned.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) {
                            return null;
                        }
                    }
                }
            }

            int srcLength = endIndex;
            int targetLength = 255;
            int dstLength = src.length();
            int dstReplaceLength = destEnd - destStart;
            // Room left after the edit is the replaced length plus 255 minus the current length.
            // Example: 250 chars with 2 being replaced gives 2 + 5 = 7.
            targetLength = dstReplaceLength + (targetLength - dstLength);
            // With no room, the whole insertion is rejected.
            if (targetLength <= 0) return "";
            // Here srcLength is endIndex, so the right side is the insertion length; if it fits,
            // null keeps the source as is.
            if (targetLength >= srcLength - startIndex) {
                return null;
            } else {
                // Turns the allowed count into an end index within source. Example: inserting 10
                // chars from index 0 with room 7 keeps source[0,7).
                targetLength += startIndex;
                CharSequence charSequence;
                //防止代理项被截断
                if (Character.isHighSurrogate(source.charAt(targetLength - 1))) {
                    // Example: if source[6] is a high surrogate, the pair is dropped and
                    // source[0,6) is kept; a single allowed unit that is a high surrogate leaves
                    // nothing.
                    targetLength--;
                    if (targetLength == startIndex) {
                        charSequence = "";
                        return charSequence;
                    }
                }
                charSequence = source.subSequence(startIndex, targetLength);
                return charSequence;
            }
        }
    }

}
