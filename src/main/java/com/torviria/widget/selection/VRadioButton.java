/*
 * Draws a radio button that either uses a drawable looked up from the platform's resources or
 * builds its own animated state drawable from recolorable vector icons. The constructors resolve a
 * ContextBridge and hand the styled attributes to applyStyle, which picks the mode, resolves
 * default background and frame colors, loads the checked and unchecked vectors and calls
 * updateButtonDrawable. Theme callbacks, configuration changes and the public setters update the
 * default or current color fields, and each path that recolors ends in updateButtonDrawable, which
 * repaints every vector and installs a fresh state drawable. Transition animations are loaded
 * lazily from setChecked. onMeasure and onDraw share textLayout, lastMeasuredWidth and
 * useDomesticFontScale to place the icon beside possibly multi-line text.
 */
package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import java.util.ArrayList;
import java.util.HashMap;

import app.selection.style.RadioButtonStyle13;

public class VRadioButton extends RadioButton implements VThemeIconUtils.ISystemColorRom14 {
    public static final boolean DEBUG = VLogUtils.sIsDebugOn;
    /**
     * Values for compatType, read in applyStyle: COMPAT_DEFAULT lets the merged ROM version decide
     * the mode, COMPAT_LATEST always builds the custom drawable, and COMPAT_TO_ROM11 uses the
     * system drawable only when the current ROM version is below 13.
     */
    public static final int COMPAT_DEFAULT = -1;
    public static final int COMPAT_LATEST = 10;
    public static final int COMPAT_TO_ROM11 = 20;

    /**
     * Assigned after the superclass constructor returns, so overridden methods that the superclass
     * constructor calls see it as null.
     */
    public final ContextBridge contextBridge;

    /**
     * When true, the ISystemColorRom14 callbacks below may replace the current colors with system
     * or dynamic colors.
     */
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Set by onMeasure only when both layout dimensions are non-positive (wrap or match) and no
     * custom button is set; onDraw scales the icon only while it is true.
     */
    public boolean useDomesticFontScale = false;
    /**
     * Text layout cached between onMeasure and onDraw; lastMeasuredWidth is the view width it was
     * last checked against.
     */
    public StaticLayout textLayout;
    public int lastMeasuredWidth;
    /**
     * The current colors are what the vectors are painted with; the defaults are what
     * setViewDefaultColor and the ROM 13 callback restore.
     */
    public int currentRadioBackgroundColor;
    public int defaultRadioBackgroundColor;
    public int currentRadioFrameColor;
    public int defaultRadioFrameColor;
    /**
     * Static icons for the enabled checked and unchecked states, recolored in place by
     * updateButtonDrawable.
     */
    public VectorDrawable vectorChecked = null;
    public VectorDrawable vectorUnchecked = null;
    public Drawable radioDrawable;
    /**
     * Copies of the two vectors with alpha 77 of 255, about 30 percent, used for the disabled
     * states.
     */
    public Drawable disabledChecked = null;
    public Drawable disabledUnchecked = null;
    /**
     * Loaded once by loadAnimRes; they stay null until setChecked runs while the view is enabled
     * and focused.
     */
    public AnimatedVectorDrawable animCheckedToUnchecked = null;
    public AnimatedVectorDrawable animUncheckedToChecked = null;
    /**
     * Stays 0 until applyStyle runs; setChecked relies on that to skip animation loading during
     * construction.
     */
    public int styleRes = 0;
    /**
     * True when applyStyle chose the platform drawable; most color and drawable methods then do
     * nothing.
     */
    public boolean useSystemRadio = false;
    public int compatType = COMPAT_DEFAULT;
    /**
     * When true, a configuration change re-resolves the default colors from resources and theme,
     * discarding colors passed to setRadioBackgroundColor or setRadioFrameColor.
     */
    public boolean shouldRefreshDefaultResOnConfigChanged = true;
    /**
     * Set only by setVButtonDrawable; internal drawables go through setButtonDrawable and leave it
     * false, so onMeasure and the color refresh paths keep working for them.
     */
    public boolean hasCustomButtonDrawable;
    public boolean hasCustomBackground;
    /**
     * Resource ids of colors given in XML that differ from the library default; 0 means
     * resetDefaultColor takes the color from the theme.
     */
    public int backgroundResId;
    public int frameResId;
    /**
     * Supplies the icon resource ids and the boolean path selections used when coloring; created
     * only in the custom-drawable mode.
     */
    public RadioButtonStyle13 radioStyle;
    /**
     * Upper limit passed to the font-size helper when scaleFontSize enlarges the icon.
     */
    public int fontLimit = 7;

    /**
     * Reads the styleable with null attributes, so only values from the default style reach
     * applyStyle.
     */
    public VRadioButton(Context context) {
        super(context, null, 0, R.style.VRadioButton_Default);
        contextBridge = ResMapManager.byRomVer(context);
        compatType = COMPAT_DEFAULT;
        applyStyle(ResMapManager.obtainTypedArray(contextBridge, null, R.styleable.VRadioButton_Style, 0, R.style.VRadioButton_Default));
    }

    public VRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.VRadioButton_Default);
    }

    /**
     * Every other constructor ends here; the style array is resolved through contextBridge so
     * resources follow the bridge's ROM mapping.
     */
    public VRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        contextBridge = ResMapManager.byRomVer(context);
        applyStyle(ResMapManager.obtainTypedArray(contextBridge, attrs, R.styleable.VRadioButton_Style, defStyleAttr, defStyleRes));
    }

    /**
     * Only the custom drawable that follows system colors and has no user button drawable is
     * refreshed here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!this.useSystemRadio && this.followSystemColor && !this.hasCustomButtonDrawable) {
            // resetDefaultColor already ends with setSystemColorOS4, so in this case the color
            // callback runs twice.
            if (this.shouldRefreshDefaultResOnConfigChanged) {
                resetDefaultColor(contextBridge);
            }

            VThemeIconUtils.setSystemColorOS4(this.contextBridge, true, this);
        }
    }

    /**
     * Re-applies system colors each time the view becomes visible, using the same conditions as
     * onConfigurationChanged.
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        logColors("onVisibilityChanged");
        if (!useSystemRadio && visibility == VISIBLE && this.followSystemColor && !this.hasCustomButtonDrawable) {
            VThemeIconUtils.setSystemColorOS4(this.contextBridge, true, this);
        }
    }

    /**
     * Expects a four-entry list when non-empty: enabled checked, enabled unchecked, disabled
     * checked, disabled unchecked. The two enabled states get ids 1 and 2 so transitions can refer
     * to them; the optional second list supplies the animation from id 1 to 2 at index 0 and from
     * 2 to 1 at index 1.
     */
    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable createRadioStateDrawable(ArrayList<Drawable> arrayList, ArrayList<Drawable> arrayList2) {
        AnimatedStateListDrawable result = new AnimatedStateListDrawable();
        if (!arrayList.isEmpty()) {
            result.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, arrayList.get(0), 1);
            result.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, arrayList.get(1), 2);
            // Disabled states are registered for unfocused-window, focused and plain cases, each
            // reusing index 2 for checked and index 3 for unchecked.
            result.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused}, arrayList.get(2));
            result.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused}, arrayList.get(3));
            result.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused}, arrayList.get(2));
            result.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused}, arrayList.get(3));
            result.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, arrayList.get(3));
            result.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, arrayList.get(2));
        }

        // Transitions are optional so a drawable can be built before the animations have been
        // loaded.
        if (arrayList2 != null && !arrayList2.isEmpty()) {
            result.addTransition(1, 2, (AnimatedVectorDrawable) arrayList2.get(0), false);
            result.addTransition(2, 1, (AnimatedVectorDrawable) arrayList2.get(1), false);
        }

        return result;
    }

    /**
     * The second argument is the icon height, the third its width and the fourth its top offset.
     */
    public final void drawButton(Canvas canvas, Drawable drawable, int i, int i2, int i3) {
        int l = 0;
        // A negative top is clamped to 0 so the icon never starts above the view.
        int t = Math.max(i3, 0);
        int b = t + i;
        int r = i2;

        // The button and the measured text are centered together. Example:
        // width 300, icon 24, text 120 gives l = (300 - 24 - 120) / 2 = 78, r = 102.
        if (getGravity() != Gravity.CENTER) {
            // Outside center gravity the icon sits at the start edge; in RTL it is moved to span
            // from width minus icon width to the full width.
            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL)
                l = getWidth() - r;
            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL)
                r = getWidth();
        } else {
            l = (int) (getWidth() - drawable.getIntrinsicWidth() - getPaint().measureText(getText().toString())) / 2;
            r = l + drawable.getIntrinsicWidth();
        }

        drawable.setBounds(l, t, r, b);
        drawable.draw(canvas);
    }

    /**
     * Only when the symbol font version is above 1 is the size passed through the font limit
     * helper with fontLimit; otherwise it is returned unchanged.
     */
    public final int scaleFontSize(int i) {
        return VViewUtils.getSymbolFontVersion() > 1 ?
                (int) VFontSizeLimitUtils.getFontSizeIfNeeded(getContext(), (float) i, fontLimit) :
                i;
    }

    /**
     * Rebuilds the cached layout only when there is none, the width changed or the text changed;
     * paint changes at the same width reuse the old layout.
     */
    public final StaticLayout buildTextLayout(int i, int i2) {
        if (textLayout == null || lastMeasuredWidth != i || !TextUtils.equals(textLayout.getText(), getText())) {
            TextPaint paint = getPaint();
            // Text width is the view width less both paddings and the icon width, clamped at 0.
            // Example: 300 - 16 - 16 - 24 = 244.
            int width = i - getPaddingStart() - getPaddingEnd() - i2;
            // The StaticLayout.Builder path copies more TextView settings, such as break strategy,
            // hyphenation and max lines, than the constructor used below API 28.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                textLayout = new StaticLayout(getText(), paint, Math.max(width, 0), Layout.Alignment.ALIGN_NORMAL,
                        getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            } else {
                textLayout = StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, Math.max(width, 0))
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                        .setIncludePad(getIncludeFontPadding())
                        .setUseLineSpacingFromFallbacks(isFallbackLineSpacing())
                        .setBreakStrategy(getBreakStrategy())
                        .setHyphenationFrequency(getHyphenationFrequency())
                        .setJustificationMode(getJustificationMode())
                        .setMaxLines(getMaxLines())
                        .build();
            }
        }
        return textLayout;
    }

    /**
     * With center vertical gravity and text, the icon and text are drawn here and super.onDraw is
     * skipped; other cases fall back to super or draw only the icon.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        Drawable buttonDrawable = getButtonDrawable();

        // Without a button drawable nothing is drawn, not even the text.
        if (buttonDrawable == null) {
            return;
        }

        // Only vertical gravity decides placement; horizontal gravity is handled inside
        // drawButton.
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int buttonH;
        int buttonW;
        // The scaled icon size is capped at the measured size so an enlarged icon cannot overflow
        // the view.
        if (useDomesticFontScale && VRomVersionUtils.isDomesticStyle16(contextBridge)) {
            int scaledH = scaleFontSize(buttonDrawable.getIntrinsicHeight());
            int scaledW = scaleFontSize(buttonDrawable.getIntrinsicWidth());
            buttonH = Math.min(getMeasuredHeight(), scaledH);
            buttonW = Math.min(getMeasuredWidth(), scaledW);
        } else {
            buttonH = buttonDrawable.getIntrinsicHeight();
            buttonW = buttonDrawable.getIntrinsicWidth();
        }
        float f = 0;
        if (gravity == Gravity.CENTER_VERTICAL) {
            if (!TextUtils.isEmpty(getText())) {
                Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                // Despite its name, this is the distance from the top of the first line to the
                // middle between ascent and descent, the line's visual center.
                float textBaseline = (fontMetrics.descent + fontMetrics.ascent) / 2f - fontMetrics.top;
                // The cache is reused across width changes here; only missing or changed text
                // forces a rebuild, since onMeasure already builds it for new widths.
                if (textLayout == null || !TextUtils.equals(textLayout.getText(), getText())) {
                    textLayout = buildTextLayout(getMeasuredWidth(), buttonW);
                }
                // Default icon position: vertically centered in the whole view.
                float buttonY = (getHeight() - buttonH) / 2.0f;
                if (textLayout == null || textLayout.getLineCount() > 1) {
                    // Example: first-line center at 30, top padding 8, button height 24: 30 >= 20,
                    // so the button goes to 30 - 12 = 18 and the text is drawn at 0.
                    if (textBaseline >= getPaddingTop() + buttonH / 2.0f) {
                        buttonY = textBaseline - buttonH / 2.0f;
                        textBaseline = 0;
                    } else {
                        buttonY = getPaddingTop();
                        textBaseline = buttonY + buttonH / 2.0f - textBaseline;
                    }
                } else {
                    // 只有一行文字时，按钮垂直居中
                    textBaseline = buttonY + buttonH / 2.0f - textBaseline;
                }

                // For one line the text is offset so its visual center meets the icon's. Example:
                // height 48, icon 24 gives buttonY 12 and icon center 24; a center offset of 10
                // puts the text at 14.
                int yButton = Math.round(buttonY);
                int yText = Math.round(textBaseline);
                // 海外中文环境下文字按字号上移
                final String lang = contextBridge.getResources().getConfiguration().locale.getLanguage();
                if (VDeviceUtils.isAarOverSeas() && TextUtils.equals(lang, "zh")) {
                    // Moves the text up by one fourteenth of the text size, for example 3 px at
                    // size 42.
                    yText = Math.round(textBaseline - getTextSize() / 14.0f);
                }
                drawButton(canvas, buttonDrawable, buttonH, buttonW, yButton);

                if (textLayout != null) {
                    // If the text would run past the bottom, it is raised so its last line ends at
                    // the measured height.
                    if (textLayout.getHeight() + yText > getMeasuredHeight()) {
                        yText = getMeasuredHeight() - textLayout.getHeight();
                    }
                    // The layout draws with the shared TextPaint, so color and size are set from
                    // the current TextView state first.
                    getPaint().setColor(getCurrentTextColor());
                    getPaint().setTextSize(getTextSize());
                    // In RTL the text starts after the end padding, since the icon is on the
                    // right; in LTR it starts after start padding plus icon width.
                    int x = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? getPaddingEnd() : getPaddingStart() + buttonW;
                    canvas.save();
                    canvas.translate(x, yText);
                    textLayout.draw(canvas);
                    canvas.restore();
                }
                return;
            }
            // Empty text with center gravity only positions the icon in the middle.
            f = (getHeight() - buttonH) / 2.0f;
        } else if (gravity == Gravity.BOTTOM) {
            f = getHeight() - buttonH;
        }

        // With text and non-centered gravity, the superclass draws both icon and text itself.
        if (!TextUtils.isEmpty(getText())) {
            super.onDraw(canvas);
            return;
        }
        drawButton(canvas, buttonDrawable, buttonH, buttonW, Math.round(f));
    }

    /**
     * After the normal measure, a wrap or match sized view with the built-in drawable is resized
     * to fit the icon or the scaled icon plus text.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // A size of 0 or an UNSPECIFIED mode leaves no bound, shown as Integer.MAX_VALUE.
        int maxWidth = widthSize > 0 && widthMode != MeasureSpec.UNSPECIFIED ? widthSize : Integer.MAX_VALUE;
        int maxHeight = heightSize > 0 && heightMode != MeasureSpec.UNSPECIFIED ? heightSize : Integer.MAX_VALUE;
        // The superclass measures first; the checks below compare against its measured height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A width or height set to a positive value in the layout params skips all resizing and
        // turns off icon scaling in onDraw.
        if (layoutParams != null && layoutParams.width <= 0 && layoutParams.height <= 0 && !hasCustomButtonDrawable) {
            if (radioDrawable != null) {
                boolean useDomesticFontScale = false;
                int measuredHeight = radioDrawable.getIntrinsicHeight();
                int measuredWidth;
                int measuredHeight2;
                // On the domestic style the icon is sized through scaleFontSize, and only then
                // does the text branch below apply.
                if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
                    measuredWidth = scaleFontSize(radioDrawable.getIntrinsicWidth());
                    measuredHeight2 = scaleFontSize(radioDrawable.getIntrinsicHeight());
                    useDomesticFontScale = true;
                } else {
                    measuredWidth = radioDrawable.getIntrinsicWidth();
                    measuredHeight2 = radioDrawable.getIntrinsicHeight();
                }
                // Icon only: when the superclass measured taller than the drawable, the view
                // shrinks to the icon size.
                if (TextUtils.isEmpty(getText()) && getBackground() == null) {
                    if (getMeasuredHeight() > measuredHeight) {
                        setMeasuredDimension(measuredWidth, measuredHeight2);
                    }
                } else if (!TextUtils.isEmpty(getText()) && useDomesticFontScale && getMeasuredHeight() >= measuredHeight) {

                    // 宽度增加，增加文字宽度
                    int targetWidth = Math.min(Math.min(getMeasuredWidth() + Math.abs(measuredWidth - radioDrawable.getIntrinsicWidth()), maxWidth), maxWidth);
                    // 垂直居中时预先按新宽度构建文字布局
                    if ((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                        // The width grows by how much the scaled icon exceeds the intrinsic one.
                        // Example: measured 200, intrinsic 24, scaled 30 gives 206, capped at
                        // maxWidth. For center vertical gravity the text layout is built at that
                        // width here, so onDraw can reuse it.
                        buildTextLayout(targetWidth, measuredWidth);
                    }

                    // Without a layout only the scaled icon height plus vertical padding is used.
                    if (textLayout == null) {
                        int targetHeight = Math.min(measuredHeight2 + getPaddingTop() + getPaddingBottom(), maxHeight);
                        setMeasuredDimension(targetWidth, targetHeight);
                    } else {
                        // measuredHeight增加到刚好可以容纳图标和文字的高度
                        int maxContentHeight = Math.max(measuredHeight2, textLayout.getHeight());
                        // Example: icon 30, text 40, padding 8 and 8 gives 56, capped at
                        // maxHeight.
                        int targetHeight = Math.min(maxContentHeight + getPaddingTop() + getPaddingBottom(), maxHeight);
                        setMeasuredDimension(targetWidth, targetHeight);
                    }
                }
            }
            // lastMeasuredWidth matches the final size, so the next buildTextLayout at this width
            // keeps the cache.
            this.useDomesticFontScale = true;
            lastMeasuredWidth = getMeasuredWidth();
            return;
        }
        this.useDomesticFontScale = false;
    }

    /**
     * A checked radio button cannot be unchecked by clicking, so while enabled and checked the
     * node offers neither click nor select and reports itself as not checkable.
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        if (accessibilityNodeInfo.isEnabled() && accessibilityNodeInfo.isChecked()) {
            accessibilityNodeInfo.setClickable(false);
            accessibilityNodeInfo.setCheckable(false);
            accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
            accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        }
    }

    /**
     * Decides between the platform drawable and the custom one, then prepares colors, padding and
     * icons for the chosen mode. The typed array is recycled in both branches, so it must not be
     * read after those points.
     */
    public final void applyStyle(TypedArray typedArray) {
        // Fixed default style used when loading the vector and animated icons.
        styleRes = R.style.VRadioButton_Default;
        if (typedArray.hasValue(R.styleable.VRadioButton_Style_radio_compat_type)) {
            compatType = typedArray.getInt(R.styleable.VRadioButton_Style_radio_compat_type, COMPAT_DEFAULT);
        }
        // Order of precedence: overseas builds always use the custom drawable, a global theme
        // always uses the system one, then compatType, then the merged ROM version.
        if (VDeviceUtils.isAarOverSeas()) {
            useSystemRadio = false;
        } else if (VGlobalThemeUtils.isApplyGlobalTheme(contextBridge)) {
            VLogUtils.d("vcheckbox_6.0.2.1", "user has set GlobalTheme flag");
            useSystemRadio = true;
        } else {
            // An explicit compat value reads the current ROM version, while the default reads the
            // merged version through the bridge.
            if (compatType == COMPAT_TO_ROM11 || compatType == COMPAT_LATEST) {
                // compatType有值
                if (compatType == COMPAT_LATEST) {
                    useSystemRadio = false;
                    VLogUtils.d("vcheckbox_6.0.2.1", "user set COMPAT_LATEST");
                } else if (VRomVersionUtils.getCurrentRomVersion() < 13f) {
                    VLogUtils.d("vcheckbox_6.0.2.1", "user set COMPAT_TO_ROM11");
                    useSystemRadio = true;
                } else {
                    useSystemRadio = false;
                }
            } else {
                if (VRomVersionUtils.getMergedRomVersion(contextBridge) < 13f) {
                    VLogUtils.d("vcheckbox_6.0.2.1", "user set torviria.version.limit");
                    useSystemRadio = true;
                } else {
                    useSystemRadio = false;
                }
            }
        }

        // The custom branch requires radioStyle before any icon or color work.
        if (!useSystemRadio) {
            VLogUtils.d("vcheckbox_6.0.2.1", "show VRadioButton_vcheckbox_6.0.2.1");
            radioStyle = new RadioButtonStyle13();
            if (typedArray.hasValue(R.styleable.VRadioButton_Style_radio_follow_sys_color)) {
                followSystemColor = typedArray.getBoolean(R.styleable.VRadioButton_Style_radio_follow_sys_color, followSystemColor);
            }
            final int defaultBgColor = VResUtils.getColor(contextBridge, R.color.torviria_selection_radio_background_color_rom13_5);
            // The XML color is compared against the library default; if equal, the theme
            // background color, falling back to the theme main color, replaces it, otherwise the
            // resource id is stored for resetDefaultColor.
            if (typedArray.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Background)) {
                defaultRadioBackgroundColor = typedArray.getColor(R.styleable.VRadioButton_Style_VRadioButton_Background, defaultBgColor);
            }
            if (defaultRadioBackgroundColor == defaultBgColor) {
                defaultRadioBackgroundColor = VThemeIconUtils.getThemeColor(contextBridge, "torviria.radiobutton.background_color", VThemeIconUtils.getThemeMainColor(contextBridge));
            } else {
                backgroundResId = typedArray.getResourceId(R.styleable.VRadioButton_Style_VRadioButton_Background, 0);
            }
            currentRadioBackgroundColor = defaultRadioBackgroundColor;

            final int defaultFrameColor = VResUtils.getColor(contextBridge, R.color.torviria_selection_radio_frame_color_rom13_5);
            // Same scheme for the frame color, with the library default as the theme fallback.
            if (typedArray.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Frame)) {
                defaultRadioFrameColor = typedArray.getColor(R.styleable.VRadioButton_Style_VRadioButton_Frame, defaultFrameColor);
            }
            if (defaultRadioFrameColor == defaultFrameColor) {
                defaultRadioFrameColor = VThemeIconUtils.getThemeColor(contextBridge, "torviria.radiobutton.frame_color", defaultFrameColor);
            } else {
                frameResId = typedArray.getResourceId(R.styleable.VRadioButton_Style_VRadioButton_Frame, 0);
            }
            // 未设置paddingStart且有文字时，使用默认的文字起始间距
            if (!typedArray.hasValue(R.styleable.VRadioButton_Style_android_paddingStart) && !TextUtils.isEmpty(this.getText())) {
                // Runs only when the text is already set at construction and no paddingStart
                // attribute was given; pads use a separate dimension.
                setPaddingRelative(VResUtils.getDimensionPixelSize(contextBridge,
                        VDeviceUtils.isPad() ? R.dimen.torviria_vcheckbox_pad_text_padding_start_rom13_0 : R.dimen.torviria_vcheckbox_text_padding_start_rom13_0), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
            }
            currentRadioFrameColor = defaultRadioFrameColor;
            // Recycled before the icons are loaded, since nothing further is read from it.
            typedArray.recycle();
            // Index 0 and 1 of the first icon row are the checked and unchecked vectors; indexes 2
            // and 3 are the animations loaded later.
            int[] drawableIds = radioStyle.getIcons()[0];
            vectorChecked = VSvgColorUtils.getVectorDrawableByStyle(this.contextBridge, styleRes, drawableIds[0]);
            disabledChecked = VSvgColorUtils.copyDrawableAndSetAlpha(vectorChecked, 77);
            vectorUnchecked = VSvgColorUtils.getVectorDrawableByStyle(this.contextBridge, styleRes, drawableIds[1]);
            disabledUnchecked = VSvgColorUtils.copyDrawableAndSetAlpha(vectorUnchecked, 77);
            // Colors must be resolved first, since updateButtonDrawable paints the vectors with
            // the current fields.
            updateButtonDrawable();

            // Lets the theme utility adjust the just-resolved colors according to
            // followSystemColor, with this view as the callback.
            VThemeIconUtils.setSystemColorOS4(this.contextBridge, followSystemColor, this);
            logColors("initOrFillRadioBtnDrawable");
        } else {
            VLogUtils.d("vcheckbox_6.0.2.1", "show SysRadioButton_vcheckbox_6.0.2.1");
            typedArray.recycle();
            // The system drawable may be missing; then the superclass button drawable remains.
            radioDrawable = getSysRadioDrawable();
            if (radioDrawable != null) {
                setButtonDrawable(radioDrawable);
            }
            // Tint and background are cleared so the system drawable shows as provided.
            setButtonTintList(null);
            setBackground(null);
        }
        VReflectionUtils.setNightMode(this, 0);

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.2.1");
    }

    /**
     * Looks up a named drawable in a platform package, falls back to a second name, and returns
     * null when neither resolves, since getIdentifier returns 0 for a missing name.
     */
    private Drawable getSysRadioDrawable() {
        int drawableId;
        drawableId = contextBridge.getResources().getIdentifier(
                "vigour_btn_radio_light", "drawable",
                "vivo");
        if (drawableId == 0) {
            drawableId = contextBridge.getResources().getIdentifier(
                    "btn_radio", "drawable",
                    "vivo");
        }
        if (drawableId > 0) {
            return contextBridge.getDrawable(drawableId);
        }
        return null;
    }

    /**
     * Adds the transition animations to the installed state drawable the first time they are
     * needed; later calls find animCheckedToUnchecked set and only log.
     */
    public final void loadAnimRes() {
        if (!useSystemRadio) {
            Drawable radioDrawable = getButtonDrawable();
            if (radioDrawable instanceof AnimatedStateListDrawable) {
                AnimatedStateListDrawable softwareListDrawable = (AnimatedStateListDrawable) radioDrawable;
                // Animations are filled with the current colors before being attached, using the
                // same path selections as updateButtonDrawable.
                if (animCheckedToUnchecked == null) {
                    int[] drawableIds = radioStyle.getIcons()[0];
                    animCheckedToUnchecked = VSvgColorUtils.getAnimVectorDrawableByStyle(this.contextBridge, styleRes, drawableIds[2]);
                    animUncheckedToChecked = VSvgColorUtils.getAnimVectorDrawableByStyle(this.contextBridge, styleRes, drawableIds[3]);
                    boolean[] pathNamesLight = radioStyle.getAnimStates()[0];
                    boolean[] targetNamesLight = radioStyle.getDialogStates()[0];
                    boolean[] pathNamesDark = radioStyle.getEnabledStates()[0];
                    boolean[] targetNamesDark = radioStyle.getPressedStates()[0];
                    // 为动画填充当前颜色
                    applyAnimColors(pathNamesLight, targetNamesLight, pathNamesDark, targetNamesDark);

                    // Ids 2 and 1 are the enabled unchecked and checked states registered by
                    // createRadioStateDrawable.
                    softwareListDrawable.addTransition(2, 1, animCheckedToUnchecked, false);
                    softwareListDrawable.addTransition(1, 2, animUncheckedToChecked, false);
                }
            }
            if (DEBUG) {
                VLogUtils.i("vcheckbox_6.0.2.1", "loadAnimRes radio end");
            }
        }
    }

    /**
     * Loads animations before the state changes so the superclass can play the transition.
     */
    @Override
    public void setChecked(boolean checked) {
        // setChecked can run from the superclass constructor, before contextBridge and styleRes
        // are set; these checks skip animation loading then, and also while disabled or unfocused.
        if (contextBridge != null && styleRes != 0 && isEnabled() && super.hasWindowFocus()) {
            loadAnimRes();
        }
        if (DEBUG) {
            VLogUtils.i("vcheckbox_6.0.2.1", "setChecked:" + checked + " text:" + getText() + " hasWindowFocus():" + super.hasWindowFocus() + " hash: " + hashCode() + " windowVisible:" + getWindowVisibility() + " visbile:" + getVisibility() + " mAllowLoadAnimWithoutFocus:" + false);
        }
        super.setChecked(checked);
    }

    @Override
    public final boolean hasWindowFocus() {
        return super.hasWindowFocus();
    }

    /**
     * The message is built only when debug logging is on.
     */
    public final void logColors(String logHead) {
        if (DEBUG) {
            StringBuilder builder = new StringBuilder();
            builder.append(logHead).append(" mCurrentRadioBackgroundColor:")
                    .append(currentRadioBackgroundColor)
                    .append(" mDefaultRadioBackgroundColor:")
                    .append(defaultRadioBackgroundColor)
                    .append(" mCurrentRadioFrameColor:")
                    .append(currentRadioFrameColor)
                    .append(" mDefaultRadioFrameColor:")
                    .append(defaultRadioFrameColor)
                    .append(" mFollowSystemColor:")
                    .append(followSystemColor).append(" text:").append(getText())
                    .append(" hash:").append(hashCode())
            ;
            VLogUtils.i("vcheckbox_6.0.2.1", builder.toString());
        }
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // 默认颜色，模块修改颜色色板
        final int surfaceColorDayMode = colors[2];
        logColors("setSystemColorByDayModeRom14");
        // Day mode takes the background from index 2 of the palette, so the array needs at least
        // three entries; the frame color is left as is.
        if (currentRadioBackgroundColor != surfaceColorDayMode) {
            currentRadioBackgroundColor = surfaceColorDayMode;
            updateButtonDrawable();
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        // Night mode takes the background from index 1; the drawable is rebuilt only when the
        // color differs.
        final int surfaceColorDayMode = colors[1];
        if (currentRadioBackgroundColor != surfaceColorDayMode) {
            currentRadioBackgroundColor = surfaceColorDayMode;
            updateButtonDrawable();
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float systemColorDepth) {
        // 默认颜色，模块修改颜色色板
        final int themeColorFullAlpha = VThemeIconUtils.getSystemPrimaryColor();
        logColors("setSystemColorRom13AndLess");
        // Restores the default frame color together with the system primary as background.
        if (currentRadioBackgroundColor != themeColorFullAlpha || currentRadioFrameColor != defaultRadioFrameColor) {
            currentRadioBackgroundColor = themeColorFullAlpha;
            currentRadioFrameColor = defaultRadioFrameColor;
            updateButtonDrawable();
        }
    }

    /**
     * Background becomes the primary tone 40 and the frame the neutral-variant tone 70 at 40
     * percent alpha; the drawable is rebuilt only if either changed.
     */
    @Override
    public final void setMyDynamicColor() {
        // 设置非系统色控件的动态色colorPrimary
        final int colorPrimary = VThemeIconUtils.getMyDynamicColorByType(contextBridge,
                VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);//A40
        final int colorNeutralVariant = VViewUtils.colorReplaceAlpha(VThemeIconUtils.getMyDynamicColorByType(contextBridge,
                VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_70), 0.4f);//A70 透明度40%
        if (currentRadioBackgroundColor != colorPrimary || currentRadioFrameColor != colorNeutralVariant) {
            currentRadioBackgroundColor = colorPrimary;
            currentRadioFrameColor = colorNeutralVariant;
            updateButtonDrawable();
        }
        logColors("setMyDynamicColor");
    }

    /**
     * Night counterpart using primary tone 80 and neutral-variant tone 60 at 40 percent alpha.
     */
    @Override
    public final void setMyDynamicColorNightMode() {
        // 设置非系统色控件的动态色colorPrimary
        final int colorPrimaryDark = VThemeIconUtils.getMyDynamicColorByType(contextBridge,
                VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80); //A80
        final int colorNeutralVariantDark = VViewUtils.colorReplaceAlpha(VThemeIconUtils.getMyDynamicColorByType(contextBridge,
                VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_60), 0.4f); //A60 透明度40%
        if (currentRadioBackgroundColor != colorPrimaryDark || currentRadioFrameColor != colorNeutralVariantDark) {
            currentRadioBackgroundColor = colorPrimaryDark;
            currentRadioFrameColor = colorNeutralVariantDark;
            updateButtonDrawable();
        }
        logColors("setMyDynamicColorNightMode");
    }

    /**
     * Copies both defaults into the current colors, rebuilding only on a change.
     */
    @Override
    public final void setViewDefaultColor() {
        logColors("setViewDefaultColor");
        if (currentRadioBackgroundColor != defaultRadioBackgroundColor
                || currentRadioFrameColor != defaultRadioFrameColor) {
            currentRadioBackgroundColor = defaultRadioBackgroundColor;
            currentRadioFrameColor = defaultRadioFrameColor;
            updateButtonDrawable();
        }
    }

    /**
     * The first flag selects the background path, the second the frame path; the array needs at
     * least two entries.
     */
    public final void fillVectorColor(Drawable vector, boolean[] pathNames) {
        HashMap<String, Integer> pathNameToColorMapping = new HashMap<>();
        if (pathNames[0]) {
            pathNameToColorMapping.put("RADIO_BOX_BACKGROUND", currentRadioBackgroundColor);
        }
        if (pathNames[1]) {
            pathNameToColorMapping.put("RADIO_BOX_FRAME", currentRadioFrameColor);
        }
        VSvgColorUtils.getVectorDrawableAfterFillColor(vector, pathNameToColorMapping);
        pathNameToColorMapping.clear();
    }

    /**
     * Same selection as fillVectorColor, applied to the animated vector by path name; a null array
     * skips coloring.
     */
    public final void fillAnimColorByPathName(Drawable animVector, boolean[] pathNames) {
        if (pathNames == null) {
            return;
        }
        HashMap<String, Integer> pathNameToColorMapping = new HashMap<>();
        if (pathNames[0]) {
            pathNameToColorMapping.put("RADIO_BOX_BACKGROUND", currentRadioBackgroundColor);
        }
        if (pathNames[1]) {
            pathNameToColorMapping.put("RADIO_BOX_FRAME", currentRadioFrameColor);
        }
        VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(animVector, pathNameToColorMapping);
        pathNameToColorMapping.clear();
    }

    /**
     * Each selected target receives both current colors, background first for the background
     * target and frame first for the frame target.
     */
    public final void fillAnimColorByTargetName(Drawable animVector, boolean[] targetNames) {
        HashMap<String, Pair<Integer, Integer>> targetNameToColorMapping = new HashMap<>();
        if (targetNames[0]) {
            targetNameToColorMapping.put("RADIO_BOX_BACKGROUND", new Pair<>(currentRadioBackgroundColor, currentRadioFrameColor));
        }
        if (targetNames[1]) {
            targetNameToColorMapping.put("RADIO_BOX_FRAME", new Pair<>(currentRadioFrameColor, currentRadioBackgroundColor));
        }
        VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(animVector, targetNameToColorMapping);
        targetNameToColorMapping.clear();
    }

    /**
     * The Light arrays color animCheckedToUnchecked and the Dark arrays color
     * animUncheckedToChecked; each pair is skipped while its animation is null, as before
     * loadAnimRes.
     */
    public final void applyAnimColors(boolean[] pathNamesLight, boolean[] targetNamesLight, boolean[] pathNamesDark, boolean[] targetNamesDark) {
        if (pathNamesLight != null && animCheckedToUnchecked != null) {
            fillAnimColorByPathName(animCheckedToUnchecked, pathNamesLight);
        }
        if (targetNamesLight != null && animCheckedToUnchecked != null) {
            fillAnimColorByTargetName(animCheckedToUnchecked, targetNamesLight);
        }

        if (pathNamesDark != null && animUncheckedToChecked != null) {
            fillAnimColorByPathName(animUncheckedToChecked, pathNamesDark);
        }
        if (targetNamesDark != null && animUncheckedToChecked != null) {
            fillAnimColorByTargetName(animUncheckedToChecked, targetNamesDark);
        }
    }

    /**
     * Builds a new state drawable on every call instead of changing the installed one, so any
     * color change reaches all states.
     */
    public final void updateButtonDrawable() {
        if (!useSystemRadio) {
            AnimatedStateListDrawable buttonDrawable = null;
            boolean[] checkedPathNames = radioStyle.getCheckedStates()[0];
            boolean[] uncheckedPathNames = radioStyle.getPartialStates()[0];

            // Disabled copies get the same colors; their lower alpha is kept.
            if (checkedPathNames != null && vectorChecked != null) {
                fillVectorColor(vectorChecked, checkedPathNames);
                fillVectorColor(disabledChecked, checkedPathNames);
            }

            if (uncheckedPathNames != null && vectorUnchecked != null) {
                fillVectorColor(vectorUnchecked, uncheckedPathNames);
                fillVectorColor(disabledUnchecked, uncheckedPathNames);
            }
            boolean[] pathNamesLight = radioStyle.getAnimStates()[0];
            boolean[] targetNamesLight = radioStyle.getDialogStates()[0];
            boolean[] pathNamesDark = radioStyle.getEnabledStates()[0];
            boolean[] targetNamesDark = radioStyle.getPressedStates()[0];
            applyAnimColors(pathNamesLight, targetNamesLight, pathNamesDark, targetNamesDark);

            // 设置statelist 和 Transition , 这里可以保证转场在动画状态切换的效果
            ArrayList<Drawable> radioStateDrawableStyle = new ArrayList<>();
            ArrayList<Drawable> radioTransitionStyle = new ArrayList<>();
            // Both animations must be loaded for transitions to be included, so a rebuild after
            // loadAnimRes keeps them.
            if (animUncheckedToChecked != null && animCheckedToUnchecked != null) {
                radioTransitionStyle.add(animUncheckedToChecked);
                radioTransitionStyle.add(animCheckedToUnchecked);
            }
            // If any of the four icons is missing, no drawable is built and the previous one stays
            // installed.
            if (vectorChecked != null && vectorUnchecked != null && disabledChecked != null && disabledUnchecked != null) {
                radioStateDrawableStyle.add(vectorChecked);
                radioStateDrawableStyle.add(vectorUnchecked);
                radioStateDrawableStyle.add(disabledChecked);
                radioStateDrawableStyle.add(disabledUnchecked);
                if (radioTransitionStyle.isEmpty()) {
                    buttonDrawable = createRadioStateDrawable(radioStateDrawableStyle, null);
                } else {
                    buttonDrawable = createRadioStateDrawable(radioStateDrawableStyle, radioTransitionStyle);
                }
            }

            if (buttonDrawable != null) {
                setButtonDrawable(buttonDrawable);
                // Tint is cleared so it cannot override the painted vector colors.
                setButtonTintList(null);
                // 如果用户有设置button background，则不调用setBackground(null),否则会清除用户的设置
                if (!hasCustomBackground) {
                    setBackground(null);
                }
                // onMeasure reads this drawable's intrinsic size.
                radioDrawable = buttonDrawable;
            }
            radioStateDrawableStyle.clear();
            radioTransitionStyle.clear();
        }
    }

    /**
     * Pass false to keep colors set through setRadioBackgroundColor or setRadioFrameColor after a
     * configuration change.
     */
    public void setShouldRefreshDefaultResOnConfigChanged(boolean shouldRefresh) {
        this.shouldRefreshDefaultResOnConfigChanged = shouldRefresh;
    }

    public final void resetDefaultColor(final Context context) {
        // 默认颜色，模块修改颜色色板
        if (DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // isNightModeActive exists only from API 30, hence the SDK check; the context is used
            // only for this log.
            VLogUtils.i("vcheckbox_6.0.2.1", "resetDefaultColor uiMode:" + context.getResources().getConfiguration().uiMode + " night: " + context.getResources().getConfiguration().isNightModeActive());
        }
        // A stored resource id is re-resolved so the color follows the new configuration;
        // otherwise the theme color is fetched again.
        defaultRadioBackgroundColor = (backgroundResId != 0) ? VResUtils.getColor(contextBridge, backgroundResId) : VThemeIconUtils.getThemeColor(contextBridge, "torviria.radiobutton.background_color", VThemeIconUtils.getThemeMainColor(contextBridge));
        if (frameResId != 0) {
            defaultRadioFrameColor = VResUtils.getColor(contextBridge, frameResId);
        } else {
            int themeFrameDefaultColor = VResUtils.getColor(contextBridge, R.color.torviria_selection_radio_frame_color_rom13_5);
            defaultRadioFrameColor = VThemeIconUtils.getThemeColor(contextBridge, "torviria.radiobutton.frame_color", themeFrameDefaultColor);
        }
        // 修改原生 textview颜色适配三方textview主题叠加
        setTextColor(VResUtils.getColor(contextBridge, R.color.torviria_selection_text_color_rom13_5));
        // Runs the theme callback so the current colors follow the new defaults.
        VThemeIconUtils.setSystemColorOS4(this.contextBridge, followSystemColor, this);
    }

    /**
     * A non-null drawable marks the button as custom, which stops onMeasure resizing and the
     * configuration and visibility color refreshes; null clears the mark.
     */
    public void setVButtonDrawable(Drawable button) {
        super.setButtonDrawable(button);
        hasCustomButtonDrawable = button != null;
    }

    /**
     * A non-null background survives later rebuilds, since updateButtonDrawable then skips
     * setBackground(null).
     */
    public void setVBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        hasCustomBackground = background != null;
    }

    /**
     * 设置是否跟随系统色
     * @param followSystemColor: 是否跟随系统色
     */
    public void setFollowSystemColor(final boolean followSystemColor) {
        // Ignored in system-drawable mode; otherwise the colors are re-applied at once with the
        // new flag.
        if (!useSystemRadio) {
            this.followSystemColor = followSystemColor;
            VThemeIconUtils.setSystemColorOS4(this.contextBridge, followSystemColor, this);
        }
    }

    /**
     * 设置radio背景色
     * @param radioBackgroundColor: radio背景色
     */
    public void setRadioBackgroundColor(final int radioBackgroundColor) {
        logColors("setRadioBackgroundColor");
        if (!useSystemRadio) {
            // Changes the default, not the current color; the theme callback decides whether the
            // current color takes it.
            this.defaultRadioBackgroundColor = radioBackgroundColor;
            VThemeIconUtils.setSystemColorOS4(this.contextBridge, followSystemColor, this);
        }
    }

    /**
     * 设置radio框状态颜色
     * @param radioFrameColor: radio框状态颜色
     */
    public void setRadioFrameColor(final int radioFrameColor) {
        // Same as setRadioBackgroundColor for the frame color.
        if (!useSystemRadio) {
            this.defaultRadioFrameColor = radioFrameColor;
            VThemeIconUtils.setSystemColorOS4(this.contextBridge, followSystemColor, this);
        }
    }

    /**
     * 设置控件字体缩放最高阈值倍率
     * @param level: 传入阈值大小
     */
    public void setFontLimit(int level) {
        // No relayout is requested; the new limit applies at the next measure or draw.
        fontLimit = level;
    }

}
