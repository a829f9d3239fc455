/*
 * A TextView that shows text with clickable spans, recolors those spans from theme or system
 * colors, and fades a touched span's alpha while it is pressed. Colors come from initColors and
 * getSystemColor, which both write currentLinkColor; setSpanColor then paints every ClickableSpan
 * range with that color and runs again after each setText, visibility change and configuration
 * change. Touches pass first through dispatchTouchEvent, which turns a touch on blank space beyond
 * the text into one ACTION_CANCEL. They then reach onTouchEvent, which records the spans under the
 * finger on ACTION_DOWN and drives the press and release animators on DOWN, UP and CANCEL.
 */
package com.torviria.widget.bririvo;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import app.logging.SystemCompatUtils;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.bririvo.SpanAlphaListener3;
import app.bririvo.SpanAlphaListener2;
import app.bririvo.SpanAlphaListener4;
import app.bririvo.SpanAlphaListener;

public class VBririVoText extends TextView {

    private static final String TAG = "VBririVoText";

    public final Context context;
    /**
     * Whether the previous ACTION_DOWN landed on text; an out-of-area down that follows an in-area
     * one arms doCancelEvent.
     */
    public boolean lastTouchInArea;
    /**
     * Set once a synthetic ACTION_CANCEL has been sent, so touches outside the text send it only
     * once; cleared by the next touch on the text.
     */
    public boolean doCancelEvent;

    public boolean clickAnimatorEnabled = true;
    public ForegroundColorSpan linkColorSpan;
    public ValueAnimator pressAnimator;
    public ValueAnimator releaseAnimator;
    /**
     * Spans found under the finger on the last ACTION_DOWN; kept so the later UP or CANCEL
     * animates the same span.
     */
    public ClickableSpan[] touchedSpans;

    public static final int DEFAULT_INDEX = 0;

    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    public int defaultTextColor;
    public int currentTextColor;
    public int defaultLinkColor;
    public int currentLinkColor;
    private boolean defaultLinkColorSet;

    /**
     * Both curves use the same control points, so press and release ease identically and differ
     * only in duration.
     */
    public final Interpolator releaseInterpolator = VPathInterpolatorCompat.create(
            0.25f, 0.45f, 0.3f, 1f);
    public final Interpolator pressInterpolator = VPathInterpolatorCompat.create(
            0.25f, 0.45f, 0.3f, 1f);

    public final boolean globalThemeApplied;



    public VBririVoText(Context context) {
        this(context, null);
    }

    public VBririVoText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBririVoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VReflectionUtils.setNightMode(this, 0);
        VLogUtils.d(TAG, "VBririVoText----mContext init");
        this.context = context;
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // LinkMovementMethod makes the ClickableSpans respond to taps, and the transparent
        // highlight stops a pressed link from being painted with a selection background.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        initColors();
    }

    public final void initColors() {
        // Guards calls made before the constructor assigns context, such as overridden methods
        // that run during super().
        if (context == null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, TAG + "----mContext is null");
            }
            return;
        }
        // Once setDefaultLinkColor has been called, the theme lookup is skipped so the caller's
        // color survives later calls here.
        if (!defaultLinkColorSet) {
            defaultLinkColor = VThemeIconUtils.getThemeColor("torviria.bririvo.linktext_color",
                    context.getResources().getColor(R.color.torviria_vbannertip_link_text_color_rom14_0));
        }
        defaultTextColor = context.getResources().getColor(R.color.torviria_vbannertip_title_text_color_rom14_0);
        if (globalThemeApplied) {
            int backgroundColor = VResUtils.getColor(context, R.color.torviria_vbannertip_background_color_rom14_0);
            // A zero background color from the resource selects the global-theme identifiers, each
            // falling back to the defaults above; any other value keeps the local resource colors.
            if (backgroundColor == 0) {
                currentLinkColor = SystemCompatUtils.getColorOrDefault(context,
                        VGlobalThemeUtils.getGlobalIdentifier(context, "title_btn_text_defualt_normal_light", "color", "vivo"), defaultLinkColor);
                currentTextColor = SystemCompatUtils.getColorOrDefault(context,
                        VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_tmbsel_text_color_dark", "color", "vivo"), defaultTextColor);
            } else {
                currentLinkColor = VResUtils.getColor(context, R.color.torviria_vbannertip_link_text_color_rom14_0);
                currentTextColor = VResUtils.getColor(context, R.color.torviria_vbannertip_title_text_color_rom14_0);
            }
        } else {
            // Without a global theme the current colors simply reset to the defaults, which is
            // also how setViewDefaultColor restores them.
            currentLinkColor = defaultLinkColor;
            currentTextColor = defaultTextColor;
        }
    }

    /**
     * 设置颜色
     */
    public void setSpanColor(int textColor) {
        // The argument sets only the link color; the body text is painted with currentTextColor
        // from the last initColors call.
        this.currentLinkColor = textColor;
        linkColorSpan = new ForegroundColorSpan(currentLinkColor);
        if (getText() instanceof SpannableString) {
            SpannableString spannableStr = (SpannableString) getText();
            if (!TextUtils.isEmpty(spannableStr)) {
                ClickableSpan[] spans = spannableStr.getSpans(0, spannableStr.length(), ClickableSpan.class);
                for (ClickableSpan span : spans) {
                    // Adds a ForegroundColorSpan over each ClickableSpan's exact start-to-end
                    // range, so only link text changes color; text that is not a SpannableString
                    // is left as is.
                    spannableStr.setSpan(new ForegroundColorSpan(currentLinkColor),
                            spannableStr.getSpanStart(span), spannableStr.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        setTextColor(currentTextColor);
        VLogUtils.d(TAG, "setSpanColor, setTextColor(mCurrentTextColor) , mCurrentTextColor = " + Integer.toHexString(currentTextColor) + ", mCurrentLinkColor =" + Integer.toHexString(currentLinkColor));
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "VBririVoText----setText");
        }
        // Recolors every time the text changes, because spans in the new text arrive without this
        // view's link color.
        setSpanColor(getSystemColor());
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "VBririVoText----onVisibilityChanged");
        }
        setSpanColor(getSystemColor());
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSpanColor(getSystemColor());
    }

    /**
     * Asks the theme utility which color source applies and lets the matching callback write
     * currentLinkColor, then returns that field as it stands after the call; if no callback ran,
     * the previous value is returned.
     */
    private int getSystemColor(){
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorByDayModeRom14(int[] systemColorRom14) {
                int color;
                // In day mode a black system palette uses entry 3 and any other palette uses entry
                // 2.
                if (VThemeIconUtils.isBlackSystemColor(systemColorRom14)) {
                    color = systemColorRom14[3];
                } else {
                    color = systemColorRom14[2];
                }
                currentLinkColor = color;
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColorRom14) {
                int color;
                // In night mode a black palette uses entry 0, while others lighten entry 2 with a
                // white overlay.
                if (VThemeIconUtils.isBlackSystemColor(systemColorRom14)) {
                    color = systemColorRom14[0];
                } else {
                    color = VThemeIconUtils.overlayColorWhite(systemColorRom14[2]);
                }
                currentLinkColor = color;
            }

            @Override
            public void setMyDynamicColorNightMode() {
                currentLinkColor = VThemeIconUtils.getMyDynamicColorByType(context,VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            }

            @Override
            public void setMyDynamicColor() {
                currentLinkColor = VThemeIconUtils.getMyDynamicColorByType(context,VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }

            @Override
            public void setSystemColorRom13AndLess(float alpha) {
                int systemColor = VThemeIconUtils.getSystemPrimaryColor();
                currentLinkColor = systemColor;
            }

            @Override
            public void setViewDefaultColor() {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "VBririVoText----setBannerColor");
                }
                // Resets both current colors to the defaults, so the value returned above becomes
                // defaultLinkColor or a global-theme color.
                initColors();
            }
        });
        return currentLinkColor;
    }

    /**
     * Enables or disables touch handling and the link press animation.
     */
    public void setClickAnimator(boolean enabled) {
        this.clickAnimatorEnabled = enabled;
    }

    /**
     * Takes effect on the next initColors call, not immediately.
     */
    public void setDefaultLinkColor(int color) {
        this.defaultLinkColor = color;
        this.defaultLinkColorSet = true;
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
    }

    public static int withAlpha(VBririVoText VBririVoText, int color, float alpha) {
        // Keeps the RGB bits and scales the existing alpha. Example: 0xFF112233 with alpha 0.5
        // gives 255 × 0.5 = 127.5, truncated to 127 (0x7F), so the result is 0x7F112233.
        return (color & 16777215) | ((int) ((float) Color.alpha(color) * alpha) << 24);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean touchInArea = false;
        int width = getWidth();
        int height = getHeight();
        int lines = getLineCount();

        if (getLayout() != null) {
            Layout layout = getLayout();
            int end = layout.getLineEnd(lines - 1);
            int lineHeight = getLineHeight();

            float x = event.getX();
            float y = event.getY();
            // A touch counts as beyond the text when it is below the top of the last line and maps
            // to an offset at or past that line's end. Example: with 3 lines of height 40, y = 100
            // is past 80, so a tap right of the last character is outside.
            boolean outside = y > (lines - 1) * lineHeight
                    && getOffsetForPosition(x, y) >= end;

            if (x > 0 && x < width && y > 0 && y < height && !outside)//超出文本外的空白处不触发span
                touchInArea = true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new down outside the text after a down on it arms the cancel flag, so no synthetic
            // cancel is sent for this gesture.
            if (lastTouchInArea) {
                if (!touchInArea)
                    doCancelEvent = true;
            }
            lastTouchInArea = touchInArea;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "dispatchTouchEvent. event.getAction() = " + event.getAction() + " touchInArea=" + touchInArea + " doCancelEvent=" + doCancelEvent + " mHasClickAnimator=" + clickAnimatorEnabled);
        }
        if (touchInArea) {
            // With the animator disabled, touches on the text are not dispatched at all, so spans
            // neither animate nor receive clicks.
            if (!clickAnimatorEnabled)
                return false;
            doCancelEvent = false;
            return super.dispatchTouchEvent(event);
        } else if (!doCancelEvent) {
            // A copy is sent as ACTION_CANCEL so the movement method and any running press
            // animation end; the caller's event is left unchanged and the copy is recycled.
            event = MotionEvent.obtain(event);
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(event);
            event.recycle();
            doCancelEvent = true;
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The parent handles the event first, so LinkMovementMethod still fires span clicks; the
        // animation below only adds visual feedback.
        boolean result = super.onTouchEvent(event);
        if (!(getText() instanceof Spannable))
            return result;
        int action = event.getAction();
        Spannable spannable = (Spannable) getText();

        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, the same mapping the layout offsets expect.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // If the offset is at the end of the text and stepping back one text-size in x gives
            // the same offset, the finger is past the last character, so no span is recorded.
            if (off >= getText().length() && off == layout.getOffsetForHorizontal(line, x - getTextSize()))
                return result;

            touchedSpans = spannable.getSpans(off, off, ClickableSpan.class);

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "OffsetForHorizontal off = " + off);
            }
        }

        // Only DOWN, UP and CANCEL animate; MOVE and other actions return the parent's result
        // untouched.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL) {
            return result;
        }
        if (touchedSpans != null && touchedSpans.length > 0) {
            // Only the first span found is animated, even when spans overlap at the touched
            // offset.
            ClickableSpan touchedSpan = touchedSpans[0];
            int start = spannable.getSpanStart(touchedSpan);
            int end = spannable.getSpanEnd(touchedSpan);
            //span的位置异常时，直接返回，不播放动画
            if (start < 0 || end < 0 || end < start) {
                return result;
            }
            if (action == MotionEvent.ACTION_DOWN) {
                if (pressAnimator == null) {
                    pressAnimator = new ValueAnimator();
                    pressAnimator.setDuration(200);
                    pressAnimator.setInterpolator(pressInterpolator);
                    // The update listener is replaced on every press so it targets the span range
                    // found on this down.
                    pressAnimator.removeAllUpdateListeners();
                    pressAnimator.addUpdateListener(new SpanAlphaListener(this, spannable, start, end));
                } else {
                    pressAnimator.removeAllUpdateListeners();
                    pressAnimator.addUpdateListener(new SpanAlphaListener2(this, spannable,start, end));
                }
                float startAlpha = 1;
                // Starting from the release animator's current alpha avoids a jump when a new
                // press interrupts a fade-in, for example restarting at 0.6 instead of 1.
                if (releaseAnimator != null && releaseAnimator.isRunning()) {
                    startAlpha = (float) releaseAnimator.getAnimatedValue("alpha");
                    releaseAnimator.cancel();
                }
                // Fades the span toward 30% alpha over 200 ms.
                PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", startAlpha, 0.3f);
                pressAnimator.setValues(pvhA);
                pressAnimator.start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (releaseAnimator == null) {
                    releaseAnimator = new ValueAnimator();
                    releaseAnimator.setDuration(250);
                    releaseAnimator.setInterpolator(releaseInterpolator);
                    releaseAnimator.removeAllUpdateListeners();
                    releaseAnimator.addUpdateListener(new SpanAlphaListener3(this, spannable, start, end));
                } else {
                    releaseAnimator.removeAllUpdateListeners();
                    releaseAnimator.addUpdateListener(new SpanAlphaListener4(this, spannable, start, end));
                }
                float startAlpha = 0.3f;
                // A release during the press fade resumes from its current alpha, then restores
                // full alpha over 250 ms.
                if (pressAnimator != null && pressAnimator.isRunning()) {
                    startAlpha = (float) pressAnimator.getAnimatedValue("alpha");
                    pressAnimator.cancel();
                }
                PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", startAlpha, 1f);
                releaseAnimator.setValues(pvhA);
                releaseAnimator.start();
            }
        }
        // The event is reported as consumed whenever the last down found a span, even if the
        // span's bounds were rejected above.
        return touchedSpans != null && touchedSpans.length != 0;
    }

}
