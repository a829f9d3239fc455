/*
 * Draws one tab item: a label whose color, scale and minimum width follow a 0..1 progress value,
 * with an underline indicator painted beneath it in onDraw. setSelected moves progress through a
 * select or deselect ValueAnimator, and each frame calls refreshTextStyle; during selection
 * applyEffectLayout also positions the ambient and border EffectDrawables handed in by the owning
 * layout. refreshTextMetrics measures the label at both text sizes so the indicator length and
 * minimum width can follow progress. onFinishInflate must run before drawing or selection, since
 * both dereference tabTextView, which it looks up.
 */
package com.torviria.widget.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLightEffectUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import callbacks.StartOverEffectCallback;
import app.ambient.effect.EffectDrawable;
import tabs.listeners.StartOverAnimatorListener;
import tabs.listeners.StartOverInvalidateListener;
import tabs.listeners.TabIndicator;

public class VTabItemStartOverImpl extends FrameLayout implements TabIndicator {

    public static final int DEFAULT_STATE = 0;

    /**
     * Shared paint for the underline. Stroke width tracks indicatorHeight and color tracks
     * indicatorColor, and onDraw resets its alpha on every frame from the selection state and
     * progress.
     */
    public final Paint indicatorPaint;
    public TextView tabTextView;
    /**
     * Context from ResMapManager.byRomVer, used for most resource lookups and style checks; a few
     * dimensions are still read from the view's own resources.
     */
    public final ContextBridge resContext;

    public int normalColor;
    public int selectedColor;
    public int indicatorColor;
    public int indicatorHeight;
    /**
     * Gap between the label bottom and the indicator base line; onMeasure also adds it to the
     * height.
     */
    public int indicatorOffsetY;
    public final float indicatorRadius;

    public int animationDuration;
    public int underlineDuration;
    /**
     * Length of the glow fade. The fade starts after a delay of underlineDuration, so by default
     * the glow rises and then fades over 350 + 400 = 750 ms.
     */
    public final int fadeOutDuration;
    public final Interpolator selectInterpolator;
    public final Interpolator underlineInInterpolator;
    public final Interpolator underlineOutInterpolator;

    /**
     * Defaults to false. Until setAnimationEnabled(true) is called, setSelected snaps progress to
     * 0 or 1 instead of animating.
     */
    public boolean animationEnabled;
    public ValueAnimator selectAnimator;
    public ValueAnimator deselectAnimator;
    public ValueAnimator underlineInAnimator;
    public ValueAnimator underlineOutAnimator;

    /**
     * Selection progress, written by the animators: 0 is the normal look, 1 the selected look.
     * refreshTextStyle clamps it for the color blend but uses it unclamped for scale and width.
     */
    public float progress = 0f;
    /**
     * 0 scales the text and draws the indicator under it. 1 draws a fixed-length indicator that is
     * centred or start-aligned, with no text scaling and a fixed item height; setAnimType also
     * uses a 0.75 effect factor for it.
     */
    public int animType = 0;
    /**
     * When positive, onDraw copies this into normalTextWidth in animType 1, so the field keeps the
     * override.
     */
    public int lineWidth = 0;
    /**
     * Indicator width left by the last drawIndicator call, after the 10% end trims and the
     * max-width cap. applyEffectLayout reads it to size the glow and the border.
     */
    public float indicatorWidth;

    public float normalTextSize;
    public float selectedTextSize;
    public float normalTextWidth;
    public float selectedTextWidth;
    /**
     * 1 at progress 0 and selectedTextSize / normalTextSize at progress 1.
     */
    public float textScale;
    public float textMinWidth;
    public boolean globalThemeApplied = false;
    /**
     * Area code set by the owning layout. 100 is the default, and animType 0 draws an indicator
     * only for 100, or for 200 on styles newer than 6.0.
     */
    public int tabArea = 100;
    //阴影偏移量，给底部padding一部分
    public float shadowSize = 0f;
    //阴影半径
    public float shadowRadius = 0f;

    /**
     * True by default, so the constructor reserves shadowSize as bottom padding.
     * setCollapsingTabLayout(false) switches to the expanded height and padding.
     */
    public boolean collapsingLayout = true;
    public boolean lightEffectEnabled;
    /**
     * With support, a selected indicator is drawn with the ambient and border EffectDrawables.
     * Without it, drawIndicator gives the paint a shadow layer of shadowRadius instead.
     */
    public final boolean newAmbientLightSupported;
    public EffectDrawable ambientDrawable;
    public EffectDrawable borderDrawable;
    /**
     * Two-entry color array that is filled with indicatorColor before each getPalette call.
     */
    public final int[] ambientColors = new int[2];
    /**
     * Points at one of the two arrays below, chosen by night mode in the constructor and in
     * onConfigurationChanged: night mode uses {0.5, 0.3}, any other mode {0.3, 0.2}.
     */
    public float[] ambientColorsCurrent = new float[]{0.3f, 0.2f};
    public final float[] ambientColorsLight = new float[]{0.5f, 0.3f};
    public final float[] ambientColorsDark = new float[]{0.3f, 0.2f};
    public final float[] ambientPositions = new float[]{0f, 1f};
    public float ambientHeight;
    public int ambientLightId;
    public float ambientCenterX;
    public float ambientCenterY;
    public int uiModeNight;
    /**
     * Offsets added to the ambient glow centre in applyEffectLayout. setAnimType scales them by
     * its mode factor.
     */
    public float transitionX = 0f;
    public float transitionY = 0f;

    public int[] innerBorderColors;

    /**
     * True only when the style is not domestic 16 and the overseas check passes. The animType 1
     * indicator then starts at x = 0, the minimum height is raised, and every measure pass
     * remeasures the text.
     */
    public final boolean indicatorAtStart;

    public VTabItemStartOverImpl(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the theme, light-effect and style flags first, then the dimensions and colors that
     * depend on them. The paint is set up before any draw can happen.
     */
    public VTabItemStartOverImpl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        newAmbientLightSupported = VLightEffectUtils.isSupportNewAmbientLight();
        // resContext is not assigned yet at this point, so this check builds its own mapped
        // context.
        indicatorAtStart = !VRomVersionUtils.isDomesticStyle16(ResMapManager.byRomVer(context)) && VReflectionUtils.isOverSeas();
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animationDuration = 350;
        underlineDuration = 350;
        fadeOutDuration = 400;
        // The global setting is only the starting value. A global theme or a style other than 16
        // turns light effects off further down.
        lightEffectEnabled = VLightEffectUtils.getGlobalLightEffectEnabled(getContext());
        selectInterpolator = PathInterpolatorCompat.create(0.36f, 0.3f, 0.1f, 1f);
        underlineInInterpolator = PathInterpolatorCompat.create(0.25f, 0.35f, 0.25f, 1f);
        underlineOutInterpolator = PathInterpolatorCompat.create(0.01f, 0.01f, 0.25f, 1f);

        uiModeNight = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiModeNight == Configuration.UI_MODE_NIGHT_YES) {
            ambientColorsCurrent = ambientColorsLight;
        } else {
            ambientColorsCurrent = ambientColorsDark;
        }

        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // Mapped context used from here on for resources.
        resContext = ResMapManager.byRomVer(context);
        if (globalThemeApplied) {
            lightEffectEnabled = false;
        }
        normalTextSize = getResources().getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_normal_text_size);
        selectedTextSize = getResources().getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_select_text_size);
        indicatorRadius = VResUtils.getDimensionPixelSize(resContext, R.dimen.torviria_vtablayout_item_indicator_radius_rom16_0);
        shadowSize = VResUtils.getDimensionPixelSize(resContext, R.dimen.torviria_vtablayout_item_indicator_shadow_rom16_0);
        // Only style 16 keeps light effects. The shadow padding always applies here because
        // collapsingLayout is still at its default of true.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (collapsingLayout) {
                setPadding(0, 0, 0, (int) shadowSize);
            }
        } else {
            lightEffectEnabled = false;
        }
        indicatorHeight = VResUtils.getDimensionPixelSize(resContext, R.dimen.torviria_vtablayout_item_indicator_height_rom13_0);
        indicatorPaint.setStrokeWidth(indicatorHeight);
        indicatorColor = ContextCompat.getColor(resContext, R.color.torviria_vtablayout_item_indicator_color_rom13_0);
        indicatorPaint.setColor(indicatorColor);
        indicatorOffsetY = getResources().getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_indicator_offset);
        // FrameLayout skips onDraw by default; this lets the indicator be painted.
        setWillNotDraw(false);
        if (indicatorAtStart) {
            setMinimumHeight(VPixelUtils.dp2Px(resContext, VResUtils.getInteger(resContext, R.integer.tab_sub_height_vos5_0)));
        }
    }

    @Override
    public void setTabLayoutArea(int area) {
        tabArea = area;
    }

    public void setTabLayoutAmbientLightId(int lightId) {
        this.ambientLightId = lightId;
    }

    public void setTabLayoutAmbientDrawable(EffectDrawable drawable) {
        this.ambientDrawable = drawable;
    }

    public void setTabLayoutBorderDrawable(EffectDrawable drawable) {
        this.borderDrawable = drawable;
    }

    public EffectDrawable getTabLayoutAmbientDrawable() {
        return ambientDrawable;
    }

    public EffectDrawable getTabLayoutBorderDrawable() {
        return borderDrawable;
    }

    @Override
    public final void setScrollProgress(final float normalSize, final float selectedSize) {
        this.normalTextSize = normalSize;
        this.selectedTextSize = selectedSize;
        refreshTextMetrics();
        refreshTextStyle();
    }

    @Override
    public final void setAnimationEnabled(final boolean enable) {
        this.animationEnabled = enable;
    }

    @Override
    public void setIndicatorColor(final int color) {
        this.indicatorColor = color;
        if (ambientDrawable != null) {
            ambientColors[0] = ambientColors[1] = indicatorColor;
            ambientDrawable.delegate.getPalette(ambientLightId, ambientColors, ambientColorsCurrent, ambientPositions);
        }
        indicatorPaint.setColor(this.indicatorColor);
        invalidate();
    }

    @Override
    public void setIndicatorOffsetY(final int offsetY) {
        this.indicatorOffsetY = offsetY;
        invalidate();
    }

    public void setLineWidth(final int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    @Override
    public void setAnimType(final int type) {
        animType = type;
        float transitionFactory = animType == 0 ? 1 : 0.75f;
        ambientHeight = VResUtils.getDimensionPixelSize(resContext, R.dimen.torviria_vtablayout_ambient_light_height) * transitionFactory;
        transitionX = VResUtils.getInteger(resContext, R.integer.tab_effect_transition_x) * transitionFactory;
        transitionY = VResUtils.getInteger(resContext, R.integer.tab_effect_transition_y) * transitionFactory;
    }

    @Override
    public void setAnimationDuration(final int duration) {
        int newDuration = duration;
        this.underlineDuration = newDuration;
        this.animationDuration = newDuration;
        if (selectAnimator != null) {
            selectAnimator.setDuration(newDuration);
        }
        if (deselectAnimator != null) {
            deselectAnimator.setDuration(newDuration);
        }
    }

    @Override
    public void setFollowSystemColor(boolean follow) {
    }

    @Override
    public void setFollowNightSystemColor(boolean follow) {
    }

    public void setStartOverEffectCallback(StartOverEffectCallback effectCallback) {
    }

    /**
     * Only false does any work. It switches to the expanded indicator height and sets the bottom
     * padding: a dp value for overseas style 16, otherwise 0. It then pushes the height into the
     * paint and restyles. Passing true later only flips the flag.
     */
    public void setCollapsingTabLayout(boolean collapsing) {
        this.collapsingLayout = collapsing;
        if (!collapsing) {
            this.indicatorHeight = VResUtils.getDimensionPixelSize(resContext, R.dimen.torviria_vtablayout_item_indicator_expand_height_rom_16_0);
            if (VReflectionUtils.isOverSeas() && VRomVersionUtils.isDomesticStyle16(resContext)) {
                int paddingBottom = VPixelUtils.dp2Px(resContext, VResUtils.getInteger(resContext, R.integer.tab_main_title_start_over_padding_bottom));
                setPadding(0, 0, 0, paddingBottom);
            } else {
                setPadding(0, 0, 0, 0);
            }
            setIndicatorHeight(indicatorHeight);
            refreshTextStyle();
        }
    }

    /**
     * Y of the indicator centre line. For a non-100 area outside style 16 it sits against the view
     * bottom, and in style 16 it sits indicatorOffsetY below the label. Otherwise it is half a
     * stroke lower plus 1 px; for example, label bottom 40, offset 4 and height 6 give 48, so the
     * stroke's top edge lands at 45.
     */
    private float getBaseY() {
        float centerY;
        if (tabArea != 100 && !VRomVersionUtils.isDomesticStyle16(resContext)) {
            centerY = getBottom() - indicatorHeight / 2f;
        } else {
            if (VRomVersionUtils.isDomesticStyle16(resContext)) {
                centerY = tabTextView.getBottom() + indicatorOffsetY;
            } else {
                centerY = tabTextView.getBottom() + indicatorOffsetY + indicatorHeight / 2f;
                centerY += 1;
            }
        }
        return centerY;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        final float centerY = getBaseY();
        if (animType == 0) {
            if (tabArea == 100 || (tabArea == 200 && VRomVersionUtils.isGreaterThanVos6_0(resContext))) {
                float lineStartX = tabTextView.getLeft();
                float lineEndX;
                // While selected, the line grows with progress at full opacity. While deselected,
                // it keeps the scaled text width, capped at the label's content width, and fades
                // out as progress falls.
                if (isSelected()) {
                    lineEndX = progress * selectedTextWidth;
                    indicatorPaint.setAlpha(255);
                } else {
                    float width = Math.min(tabTextView.getWidth() - tabTextView.getPaddingLeft() - tabTextView.getPaddingRight(), textScale * selectedTextWidth);
                    lineEndX = width;
                    indicatorPaint.setAlpha((int) (progress * 255));
                }
                // Before style 16 the indicator is a plain stroked line; style 16 uses the rounded
                // bar with effects.
                if (!VRomVersionUtils.isDomesticStyle16(resContext)) {
                    canvas.drawLine(lineStartX, centerY, lineEndX, centerY, indicatorPaint);
                } else {
                    drawIndicator(canvas, lineStartX, lineEndX, centerY);
                }
            }
        } else if (animType == 1) {
            if (lineWidth > 0) {
                normalTextWidth = lineWidth;
            }
            float startX = indicatorAtStart ? 0 : (tabTextView.getWidth() - normalTextWidth) / 2;
            float endX;
            if (isSelected()) {
                endX = progress * normalTextWidth + startX;
                indicatorPaint.setAlpha(255);
            } else {
                endX = normalTextWidth + startX;
                indicatorPaint.setAlpha((int) (progress * 255));
            }
            if (!VRomVersionUtils.isDomesticStyle16(resContext)) {
                canvas.drawLine(startX, centerY, endX, centerY, indicatorPaint);
            } else {
                drawIndicator(canvas, startX, endX, centerY);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Draws a rounded bar indicatorHeight tall, centred on baseY. In style 16 it first trims 10%
     * from each end and then caps the width at the style maximum, keeping the bar centred: 0..200
     * becomes 20..180, which is 160 wide, and a 100 px cap turns that into 50..150.
     */
    public final void drawIndicator(Canvas canvas, float startX, float endX, float baseY) {
        if (VRomVersionUtils.isDomesticStyle16(resContext)) {
            //取中间的80%
            float v = (endX - startX) * (0.1f);
            startX += v;
            endX -= v;
            int standWidth = VResUtils.getDimensionPixelSize(resContext, R.dimen.torviria_vtablayout_item_subtitle_indicator_max_width_rom16_0);
            float width = endX - startX;
            indicatorWidth = width;
            if (width > standWidth) {
                startX += (width - standWidth) / 2;
                endX = startX + standWidth;
                indicatorWidth = standWidth;
            }
            // Nothing is drawn for an empty or inverted span, such as at the start of a selection.
            // indicatorWidth has already been stored at this point.
            if (endX <= startX) {
                return;
            }
            // The glow goes under the bar, and only on a selected item with new ambient light
            // support.
            if (ambientDrawable != null && isSelected() && newAmbientLightSupported) {
                ambientDrawable.draw(canvas);
            }
            // Without the new ambient light, the shared paint carries a shadow of shadowRadius,
            // which deselection resets to 0.
            if (!newAmbientLightSupported) {
                indicatorPaint.setShadowLayer(shadowRadius, 0f, 0f, indicatorColor);
            }
        }
        float halfIndicatorHeight = indicatorHeight / 2f;
        canvas.drawRoundRect(startX, baseY - halfIndicatorHeight, endX, baseY + halfIndicatorHeight, indicatorRadius, indicatorRadius, indicatorPaint);
        if (VRomVersionUtils.isDomesticStyle16(resContext)) {
            if (borderDrawable != null && isSelected() && newAmbientLightSupported) {
                // The border effect is drawn in bar-local coordinates. The canvas is moved to the
                // bar's top-left corner, the effect is sized to indicatorWidth by indicatorHeight,
                // and the canvas is then restored so later drawing is unaffected.
                int saveCount = canvas.save();
                canvas.translate(startX, baseY - indicatorHeight / 2f);
                borderDrawable.delegate.setSize((int) indicatorWidth, indicatorHeight);
                borderDrawable.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        tabTextView = findViewById(R.id.tab_text);
        // These values from the label's own state list are provisional. normalColor is always
        // overwritten below, and selectedColor is overwritten in style 16 or under a global theme.
        normalColor = tabTextView.getTextColors().getColorForState(ENABLED_STATE_SET, tabTextView.getCurrentTextColor());
        selectedColor = tabTextView.getTextColors().getColorForState(ENABLED_SELECTED_STATE_SET, tabTextView.getCurrentTextColor());

        if (VRomVersionUtils.isDomesticStyle16(resContext)) {
            selectedColor = VResUtils.getColor(resContext, R.color.torviria_vtablayout_item_select_color_rom16_0);
            setClipChildren(false);
        }
        normalColor = VResUtils.getColor(resContext, R.color.torviria_vtablayout_item_normal_color_rom13_0);

        // A global theme replaces all three colors with values looked up through its identifiers.
        if (globalThemeApplied) {
            selectedColor = VResUtils.getColor(resContext, VGlobalThemeUtils.getGlobalIdentifier(resContext, "text_menu_color", "color", "vivo"));
            normalColor = VResUtils.getColor(resContext, VGlobalThemeUtils.getGlobalIdentifier(resContext, "vigour_tmbsel_text_color_light", "color", "vivo"));
            indicatorColor = VResUtils.getColor(resContext, VGlobalThemeUtils.getGlobalIdentifier(resContext, "title_btn_text_defualt_normal_light", "color", "vivo"));
        }

        VTextWeightUtils.setTextWeight65(tabTextView);

        tabTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshTextMetrics();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tabTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Posted so that clearClipping reads getParent() later, after inflation, rather than now.
        post(new Runnable() {
            @Override
            public void run() {
                clearClipping(VTabItemStartOverImpl.this);
            }
        });
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tabTextView != null) {
            int expandHeight = (int) (getMeasuredHeight() * tabTextView.getScaleY()) + indicatorOffsetY + indicatorHeight + (int) shadowSize;
            if (!collapsingLayout) {
                expandHeight = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_vtablayout_coordinator_main_height_rom16_0);
            }
            if (animType == 1) {
                expandHeight = VPixelUtils.dp2Px(resContext, VResUtils.getInteger(resContext, R.integer.tab_sub_height_rom16_0));
            }
            setMeasuredDimension(getMeasuredWidth(), expandHeight);
        }
        // With the indicator at the start, the text widths are refreshed on every measure pass.
        if (indicatorAtStart) {
            refreshTextMetrics();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ambientDrawable != null) {
            int newUiModeNight = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (uiModeNight != newUiModeNight) {
                if (newUiModeNight == Configuration.UI_MODE_NIGHT_YES) {
                    ambientColorsCurrent = ambientColorsLight;
                } else {
                    ambientColorsCurrent = ambientColorsDark;
                }
                uiModeNight = newUiModeNight;
                ambientDrawable.delegate.getPalette(ambientLightId, ambientColors, ambientColorsCurrent, ambientPositions);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshTextStyle();
    }

    /**
     * On merged ROM version 14 or later, it first calls a declared setEnableFLayout(boolean) on
     * the label with false. The Method is cached in a static VTabLayout field shared by every
     * item, and a failure is only logged. The min width set here is later replaced by
     * refreshTextStyle as progress moves.
     */
    public final void refreshTextMetrics() {
        if (VRomVersionUtils.getMergedRomVersion(resContext) >= 14) {
            try {
                // 通过反射关闭TextView的FLayout
                if (VTabLayout.setEnableFLayoutMethod == null) {
                    (VTabLayout.setEnableFLayoutMethod = tabTextView.getClass().getDeclaredMethod("setEnableFLayout", boolean.class))
                            .setAccessible(true);
                }
                VTabLayout.setEnableFLayoutMethod.invoke(tabTextView, Boolean.FALSE);
            } catch (Exception e) {
                VLogUtils.e("vtablayout_6.1.0.1", "disableFLayout() error:" + e.getMessage());
            }
        }
        if (animType == 0) {
            // Weight can change glyph widths, so it is matched to the selection state before
            // measuring.
            if (VRomVersionUtils.getMergedRomVersion(resContext) > 15 && !VRomVersionUtils.isOverSeas()) {
                setTextWeight(tabTextView.isSelected());
            }
            // The paint ends at normalTextSize because the selected look comes from view scaling,
            // not from the text size. Both widths are capped at the label's max width.
            tabTextView.getPaint().setTextSize(selectedTextSize);
            int maxWidth = tabTextView.getMaxWidth();
            selectedTextWidth = Math.min(tabTextView.getPaint().measureText(tabTextView.getText().toString()), maxWidth);
            tabTextView.getPaint().setTextSize(normalTextSize);
            normalTextWidth = Math.min(tabTextView.getPaint().measureText(tabTextView.getText().toString()), maxWidth);
            tabTextView.setMinWidth((int) (isSelected() ? selectedTextWidth : normalTextWidth));
        }
        requestLayout();
    }

    /**
     * Selected labels use weight 70 and others 60.
     */
    private void setTextWeight(boolean selected) {
        int weightValue;
        TextView textView = tabTextView;
        if (selected) {
            weightValue = 70;
        } else {
            weightValue = 60;
        }
        VTextWeightUtils.setTextWeightRom14(textView, weightValue);
    }

    /**
     * Blends normalColor into selectedColor one channel at a time, using clamped progress: at 0.5,
     * a channel moving from 0x40 to 0xC0 becomes 0x80. In animType 0 it then scales the label and
     * grows its min width from the normal width to the selected width: from 100 to 120 at 0.25
     * gives 105.
     */
    public final void refreshTextStyle() {
        float f = progress;
        int i = normalColor;
        int i2 = selectedColor;
        if (f < 0.0f) {
            f = 0.0f;
        }
        if (f > 1.0f) {
            f = 1.0f;
        }
        // Alpha is blended along with the color channels; & 255 removes the sign bits that the
        // shift carries in.
        float f2 = (i >> 24) & 255;
        float f3 = (i >> 16) & 255;
        float f4 = (i >> 8) & 255;
        float f5 = i & 255;
        float f6 = (i2 >> 16) & 255;
        float f7 = (i2 >> 8) & 255;
        float f8 = i2 & 255;
        float f9 = (i2 >> 24) & 255;
        int round = Math.round((f9 - f2) * f + f2);
        int round2 = Math.round((f6 - f3) * f + f3);
        int round3 = Math.round((f7 - f4) * f + f4);
        int round4 = Math.round((f8 - f5) * f + f5);
        tabTextView.setTextColor((round << 24) | (round2 << 16) | (round3 << 8) | round4);
        if (animType == 0) {
            textScale = ((selectedTextSize - normalTextSize) / normalTextSize) * progress + 1f;

            int baseline = tabTextView.getBaseline();
            // TextView reports -1 before it has a layout, so the pivot is set only once a real
            // baseline exists.
            if (baseline > 0) {
                tabTextView.setPivotY(baseline);
            }
            tabTextView.setScaleX(textScale);
            tabTextView.setScaleY(textScale);

            textMinWidth = (selectedTextWidth - normalTextWidth) * progress + normalTextWidth;
            // Scaling grows from the start edge: the left edge, or the right edge for RTL text or
            // an RTL layout.
            tabTextView.setPivotX(VStringUtils.isTextRtl(tabTextView) || VDisplayUtils.isRtl() ? textMinWidth : 0f);
            tabTextView.setMinWidth((int) textMinWidth);
        }
        requestLayout();
    }

    @Override
    public void setColors(ColorStateList colorStateList) {
        normalColor = colorStateList.getColorForState(ENABLED_STATE_SET, tabTextView.getCurrentTextColor());
        selectedColor = colorStateList.getColorForState(ENABLED_SELECTED_STATE_SET, tabTextView.getCurrentTextColor());
        refreshTextStyle();
    }

    @Override
    public void setIndicatorHeight(final int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        indicatorPaint.setStrokeWidth(indicatorHeight);
        invalidate();
    }

    /**
     * Turns off padding and child clipping on this view and its direct parent, so the bar, shadow
     * and glow can paint past their bounds. Ancestors further up are left as they are.
     */
    public static void clearClipping(VTabItemStartOverImpl view) {
        view.setClipToPadding(false);
        view.setClipChildren(false);
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.setClipToPadding(false);
            viewGroup.setClipChildren(false);
        }
    }

    @Override
    public void setSelected(final boolean selected) {
        if (selected == isSelected()) {
            return;
        }
        // Peak of the underline glow animation.
        float maxShadowRadius = shadowSize;
        tabTextView.setSelected(selected);
        // Above version 15, in animType 0 and not overseas, the weight change alters the text
        // width, so the widths are remeasured before the animation starts.
        if (VRomVersionUtils.getMergedRomVersion(resContext) > 15 && animType == 0 && !VRomVersionUtils.isOverSeas()) {
            setTextWeight(selected);
            refreshTextMetrics();
        }
        // Without animation, any running select or deselect animator is stopped so it cannot
        // overwrite progress later, and progress then snaps to its end value.
        if (!animationEnabled) {
            ValueAnimator[] animators = new ValueAnimator[]{selectAnimator, deselectAnimator};
            for (ValueAnimator valueAnimator : animators) {
                if (valueAnimator != null && (valueAnimator.isStarted() || valueAnimator.isRunning())) {
                    valueAnimator.cancel();
                }
            }
            progress = selected ? 1f : 0f;
            refreshTextStyle();
            super.setSelected(selected);
            return;
        }
        if (selected) {
            // Built once and only when there is a visible indicator, a nonzero shadow size and
            // light effects are on. Their 0..shadowSize range is fixed at creation.
            if (indicatorHeight > 0 && maxShadowRadius > 0 && lightEffectEnabled) {
                if (underlineInAnimator == null) {
                    underlineInAnimator = ValueAnimator.ofFloat(0f, maxShadowRadius);
                    underlineInAnimator.setInterpolator(underlineInInterpolator);
                    underlineInAnimator.addUpdateListener(new StartOverAnimatorListener(this));
                }
                if (underlineOutAnimator == null) {
                    underlineOutAnimator = ValueAnimator.ofFloat(maxShadowRadius, 0f);
                    underlineOutAnimator.setInterpolator(underlineOutInterpolator);
                    underlineOutAnimator.addUpdateListener(new StartOverInvalidateListener(this));
                }
            }
            if (selectAnimator == null) {
                selectAnimator = new ValueAnimator();
                selectAnimator.setInterpolator(selectInterpolator);
                selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // applyEffectLayout runs only while selecting, keeping the glow on the
                        // growing indicator; the deselect animator updates only the text.
                        progress = (float) animation.getAnimatedValue("progress");
                        refreshTextStyle();
                        applyEffectLayout(VTabItemStartOverImpl.this);
                    }
                });
                // The effect drawables are shown at the start and put back at the end or on
                // cancel, so an interrupted selection leaves them as a finished one would.
                selectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (ambientDrawable != null) {
                            ambientDrawable.delegate.getMask(ambientLightId);
                        }
                        if (borderDrawable != null) {
                            borderDrawable.delegate.show();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (ambientDrawable != null) {
                            ambientDrawable.delegate.getBorder(ambientLightId);
                        }
                        if (borderDrawable != null) {
                            borderDrawable.delegate.hide();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        if (ambientDrawable != null) {
                            ambientDrawable.delegate.getBorder(ambientLightId);
                        }
                        if (borderDrawable != null) {
                            borderDrawable.delegate.hide();
                        }
                    }
                });
            }
            // A running deselect is cancelled so that two animators never write progress at once.
            if (deselectAnimator != null && deselectAnimator.isRunning()) {
                deselectAnimator.cancel();
            }
            // Always runs from 0 to 1 rather than from the current progress, so reselecting in the
            // middle of a deselect jumps the label back to the normal look first.
            PropertyValuesHolder instance = PropertyValuesHolder.ofFloat("progress", 0f, 1f);
            selectAnimator.setValues(instance);
            selectAnimator.setDuration(animationDuration);
            selectAnimator.start();
            // The glow rises for underlineDuration, and the out animator waits that same delay
            // before fading over fadeOutDuration: by default 0 to 350 ms in and 350 to 750 ms out.
            if (indicatorHeight > 0 && maxShadowRadius > 0 && lightEffectEnabled) {
                if (underlineInAnimator != null) {
                    underlineInAnimator.setDuration(underlineDuration);
                    underlineInAnimator.start();
                }
                if (underlineOutAnimator != null) {
                    underlineOutAnimator.setStartDelay(underlineDuration);
                    underlineOutAnimator.setDuration(fadeOutDuration);
                    underlineOutAnimator.start();
                }
            }
        } else {
            if (deselectAnimator == null) {
                deselectAnimator = new ValueAnimator();
                deselectAnimator.setInterpolator(selectInterpolator);
                deselectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        progress = (float) animation.getAnimatedValue("progress");
                        refreshTextStyle();
                    }
                });
            }
            if (selectAnimator != null && selectAnimator.isRunning()) {
                selectAnimator.cancel();
            }
            // Any glow is stopped and shadowRadius reset to 0, so the deselected line has no
            // shadow.
            if (underlineInAnimator != null && underlineInAnimator.isRunning()) {
                underlineInAnimator.cancel();
                shadowRadius = 0f;
            }
            // Cancelled without an isRunning check, because during its start delay the animator is
            // still pending while isRunning() is false.
            if (underlineOutAnimator != null) {
                underlineOutAnimator.cancel();
                shadowRadius = 0f;
            }
            // Runs from 1 to 0 regardless of the current progress.
            PropertyValuesHolder instance = PropertyValuesHolder.ofFloat("progress", 1.0f, 0f);
            deselectAnimator.setValues(instance);
            deselectAnimator.setDuration(animationDuration);
            deselectAnimator.start();
        }
        // The ViewGroup implementation also passes the state on to the children, including the
        // label that was already set above.
        super.setSelected(selected);
    }

    public void setIcon(final Drawable icon) {
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTextView() {
        return tabTextView;
    }

    /**
     * Ignored before inflation. Afterwards the text watcher remeasures the widths.
     */
    public void setText(final CharSequence text) {
        if (tabTextView != null) {
            tabTextView.setText(text);
        }
    }

    /**
     * Kept as the passed array and handed to the border drawable on every applyEffectLayout call.
     */
    public void setInnerBorderEffectColors(@NonNull int... colors) {
        this.innerBorderColors = colors;
    }

    @Override
    public void setLightEffectEnable(boolean enable) {
        lightEffectEnabled = enable;
    }

    /**
     * Places the glow for the current progress the same way drawIndicator places the bar. The span
     * runs from the label's left edge to progress times the selected width, is trimmed 10% per
     * side in style 16, and in animType 0 is also capped at the maximum width. The glow width
     * comes from indicatorWidth as left by the last draw.
     */
    public static void applyEffectLayout(VTabItemStartOverImpl view) {
        EffectDrawable ambient = view.ambientDrawable;
        float[] positions = view.ambientPositions;
        int[] colors = view.ambientColors;
        if (ambient != null) {
            // The palette is refreshed with the current indicator color before positioning.
            colors[0] = colors[1] = view.indicatorColor;
            ambient.delegate.getPalette(view.ambientLightId, colors, view.ambientColorsCurrent, positions);
        }
        View textView = view.tabTextView;
        if (textView != null) {
            float startX = textView.getLeft();
            float endX = view.progress * view.selectedTextWidth;
            float[] startAndEnd = {startX, endX};
            if (VRomVersionUtils.isDomesticStyle16(view.resContext)) {
                //取中间的80%
                float inset = (startAndEnd[1] - startAndEnd[0]) * 0.1f;
                startAndEnd[0] = startX + inset;
                startAndEnd[1] = endX - inset;
                if (view.animType == 0) {
                    int maxWidth = VResUtils.getDimensionPixelSize(view.resContext, R.dimen.torviria_vtablayout_item_subtitle_indicator_max_width_rom16_0);
                    float len = startAndEnd[1] - startAndEnd[0];
                    if (len > maxWidth) {
                        startAndEnd[0] = startAndEnd[0] + (len - maxWidth) / 2f;
                        startAndEnd[1] = startAndEnd[0] + maxWidth;
                    }
                }
            }
            // Early in the animation the span can invert: start 20 and end 0 trim to 18 and 2, so
            // the end is forced to 18.5.
            if (startAndEnd[1] < startAndEnd[0]) {
                startAndEnd[1] = startAndEnd[0] + 0.5f;
            }
            float width = startAndEnd[1] - startAndEnd[0];
            if (view.ambientDrawable != null) {
                float baseY = view.getBaseY();
                // The glow centre is the middle of the span plus transitionX, and half an
                // indicator height below the base line plus transitionY.
                view.ambientCenterX = (width / 2.0f) + startAndEnd[0] + view.transitionX;
                view.ambientCenterY = (view.indicatorHeight / 2.0f) + baseY + view.transitionY;
                view.ambientDrawable.delegate.getPalette(view.ambientLightId, colors, view.ambientColorsCurrent, positions);
                view.ambientDrawable.addEffect(view.ambientLightId, view.indicatorWidth, view.ambientHeight, view.ambientCenterX, view.ambientCenterY);
            }
            if (view.borderDrawable != null) {
                // Border gradient positions come from the bar's last drawn width and its current
                // height.
                float[] borderPositions = VLightEffectUtils.calculatePositions(view.indicatorWidth, view.indicatorHeight);
                view.borderDrawable.delegate.setColors(borderPositions, view.innerBorderColors);
                view.borderDrawable.setSize(view.indicatorRadius, view.indicatorRadius);
            }
        }
    }
}
