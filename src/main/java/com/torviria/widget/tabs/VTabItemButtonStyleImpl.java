/*
 * Presents one tab as a VButton whose selection is shown by swapping fill and text colors. The
 * constructor resolves four colors from a theme context, using different sources when a global
 * theme is applied, and writes them into the inherited colorState, where zero means keep the
 * existing value. It then stops any running color animation, paints the current state at once, and
 * sets size, padding, text size and accessibility. setSelected later resets colorState, sets a
 * font weight and animates toward the selected or normal colors. Most TabIndicator methods accept
 * their arguments and change nothing.
 */
package com.torviria.widget.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.button.VButton;
import com.torviria.widget.button.ButtonColorState;

import app.ambient.effect.EffectDrawable;

import tabs.listeners.TabIndicator;

import callbacks.StartOverEffectCallback;

public class VTabItemButtonStyleImpl extends VButton implements TabIndicator {
    /**
     * These fields hold the resolved colors and the text size in pixels; a color field left at 0
     * means the lookup gave nothing, and the constructor then keeps colorState's own color.
     */
    public int normalBgColor;
    public int normalTextColor;
    public float normalTextSize;
    public int selectedBgColor;
    public int themeMainColor;
    public Context themeContext;
    public final TextView textView;

    public VTabItemButtonStyleImpl(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VTabItemButtonStyleImpl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, R.style.VTabItem_Button_Style);
        int minWidthRes;
        // All later resources are read from themeContext; without a global theme it is the context
        // returned by ResMapManager.byRomVer, and with one it is the given context.
        this.themeContext = context;
        if (!VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            this.themeContext = ResMapManager.byRomVer(context);
        }
        Context context2 = this.themeContext;
        this.textView = getButtonTextView();
        this.normalTextColor = VResUtils.getColor(context2, R.color.torviria_vtablayout_button_item_normal_text_color_rom15_0);
        this.themeMainColor = VThemeIconUtils.getThemeMainColor(context2);
        this.normalBgColor = VResUtils.getColor(context2, R.color.torviria_vtablayout_button_item_normal_color_rom15_0);
        // The default selected fill is the theme main color passed through colorPlusAlpha with
        // 0.15; the global-theme branch below may replace it.
        this.selectedBgColor = VViewUtils.colorPlusAlpha(this.themeMainColor, 0.15f);
        // With a global theme all four colors are replaced: the main color is first read from the
        // button library's resource, and which branch follows depends on that value.
        if (VGlobalThemeUtils.isApplyGlobalTheme(context2)) {
            this.themeMainColor = VResUtils.getColor(context2, com.torviria.widget.button.R.color.torviria_button_fill_alpha_blue_text_color_rom13_0);
            // The global theme kept the default blue: take the colors from the theme's own resources
            if (this.themeMainColor == Color.parseColor("#579CF8")) {
                this.themeMainColor = VResUtils.getColor(context2, VGlobalThemeUtils.getGlobalIdentifier(context2, "title_btn_text_defualt_normal_light", "color", "vivo"));
                this.normalTextColor = VResUtils.getColor(context2, VGlobalThemeUtils.getGlobalIdentifier(context2, "text_menu_color", "color", "vivo"));
                this.selectedBgColor = VViewUtils.colorPlusAlpha(this.themeMainColor, 0.2f);
                this.normalBgColor = VViewUtils.colorPlusAlpha(this.normalTextColor, 0.2f);
            } else {
                // Any other main color stays as the selected text color, and the other three
                // colors come from the button library's gray and alpha-blue resources.
                this.normalTextColor = VResUtils.getColor(context2, com.torviria.widget.button.R.color.torviria_button_fill_gray_text_color_rom13_0);
                this.normalBgColor = VResUtils.getColor(context2, com.torviria.widget.button.R.color.torviria_button_fill_gray_color_rom13_0);
                this.selectedBgColor = VResUtils.getColor(context2, com.torviria.widget.button.R.color.torviria_button_fill_alpha_blue_color_rom13_0);
            }
        }
        this.normalTextSize = VResUtils.getDimensionPixelSize(context2, R.dimen.torviria_vtablayout_button_item_normal_text_size);
        int normalBg = this.normalBgColor;
        int selectedBg = this.selectedBgColor;
        int normalText = this.normalTextColor;
        int selectedText = this.themeMainColor;
        // A 0 color falls back to what colorState already holds; for example, if normalBgColor
        // resolved to 0, the existing normalFillColor is written back unchanged, while this
        // class's field keeps the 0.
        if (normalBg == 0) {
            normalBg = this.colorState.normalFillColor;
        }
        ButtonColorState buttonState = this.colorState;
        // Base and anim values are set alike so the immediate paint below and later animations
        // both use the new color.
        buttonState.normalFillColor = normalBg;
        buttonState.animNormalFillColor = normalBg;
        if (selectedBg == 0) {
            selectedBg = buttonState.selectedFillColor;
        }
        buttonState.selectedFillColor = selectedBg;
        buttonState.animSelectedFillColor = selectedBg;
        if (normalText == 0) {
            normalText = buttonState.normalTextColor;
        }
        buttonState.normalTextColor = normalText;
        buttonState.animNormalTextColor = normalText;
        if (selectedText == 0) {
            selectedText = buttonState.selectedTextColor;
        }
        buttonState.selectedTextColor = selectedText;
        buttonState.animSelectedTextColor = selectedText;
        // Running animators are ended before painting, since a started animator would otherwise
        // keep writing its own colors after the new ones are applied.
        ValueAnimator valueAnimator = buttonState.fillAnimator;
        if (valueAnimator != null && valueAnimator.isStarted()) {
            buttonState.fillAnimator.end();
        }
        ValueAnimator valueAnimator2 = buttonState.textAnimator;
        if (valueAnimator2 != null && valueAnimator2.isStarted()) {
            buttonState.textAnimator.end();
        }
        // Paints the selected or normal pair at once, without animation, according to
        // colorState.selected.
        buttonState.applyFillColor(buttonState.selected ? buttonState.animSelectedFillColor : buttonState.animNormalFillColor);
        buttonState.applyTextColor(buttonState.selected ? buttonState.animSelectedTextColor : buttonState.animNormalTextColor);
        if (VDeviceUtils.isPad()) {
            minWidthRes = R.dimen.torviria_vtablayout_button_item_pad_min_width;
        } else {
            minWidthRes = R.dimen.torviria_vtablayout_button_item_min_width;
        }
        setMinWidth(VResUtils.getDimensionPixelSize(context2, minWidthRes));
        setMinHeight(VResUtils.getDimensionPixelSize(context2, R.dimen.torviria_vtablayout_button_item_min_height_rom16_0));
        setMarqueeIsCoverCN(true);
        setClickable(false);
        buttonState.isTabItem = true;
        setIsInterceptStateColorComp(false);
        int dimensionPixelSize = VResUtils.getDimensionPixelSize(context2, R.dimen.torviria_vtablayout_button_item_padding_start_end);
        // Domestic style 16 uses the start/end padding on all four sides; otherwise the top and
        // bottom padding from the style stay as they are.
        if (VRomVersionUtils.isDomesticStyle16(context2)) {
            setPaddingRelative(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        } else {
            setPaddingRelative(dimensionPixelSize, getPaddingTop(), dimensionPixelSize, getPaddingBottom());
        }
        // Pixel unit because normalTextSize came from getDimensionPixelSize; a scaled unit would
        // convert the value a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.normalTextSize);
        // The button and its text are not important for accessibility, so they are skipped and
        // the tab reads as one item.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void setFollowSystemColor(boolean follow) {
        super.setFollowSystemColor(follow);
    }

    @Override
    public void setFollowNightSystemColor(boolean follow) {
        super.setFollowNightSystemColor(follow);
    }

    public void setLineWidth(int width) {
    }

    @Override
    public final void setScrollProgress(float positionOffset, float percent) {
        this.normalTextSize = positionOffset;
    }

    @Override
    public void setLightEffectEnable(boolean enable) {
    }

    @Override
    public void setIcon(Drawable drawable) {
    }

    @Override
    public void setText(CharSequence charSequence) {
        super.setText(charSequence);
    }

    @Override
    public TextView getTextView() {
        return super.getButtonTextView();
    }

    @Override
    public ImageView getIconView() {
        // There is no separate icon view; callers get null.
        return null;
    }

    @Override
    public void setColors(ColorStateList colorStateList) {
        // Each lookup falls back to the text view's current text color when the list has no color
        // for that state; the results are stored only in these fields.
        this.normalBgColor = colorStateList.getColorForState(LinearLayout.ENABLED_STATE_SET, this.textView.getCurrentTextColor());
        this.selectedBgColor = colorStateList.getColorForState(LinearLayout.ENABLED_SELECTED_STATE_SET, this.textView.getCurrentTextColor());
    }

    @Override
    public void setSelected(boolean selected) {
        // resetSelection clears colorState first, so markSelected runs only for a selected tab and
        // each call starts from the unselected state.
        this.colorState.resetSelection();
        // Overseas ROMs use a different font weight scale
        if (VRomVersionUtils.isOverSeas()) {
            // Example: selecting a tab on an overseas ROM calls markSelected, sets weight 600 and
            // calls animateToSelected; on other ROMs the same call uses weight 70, and deselecting
            // uses 400 or 60.
            if (!selected) {
                setFontWeight(400);
                animateToNormal();
            } else {
                this.colorState.markSelected();
                setFontWeight(600);
                animateToSelected();
            }
        } else if (!selected) {
            setFontWeight(60);
            animateToNormal();
        } else {
            this.colorState.markSelected();
            setFontWeight(70);
            animateToSelected();
        }
        // The view's own selected state is updated last, after the colors and weight are set.
        super.setSelected(selected);
    }

    public void setTabLayoutAmbientDrawable(EffectDrawable effectDrawable) {
    }

    public void setTabLayoutBorderDrawable(EffectDrawable effectDrawable) {
    }

    public void setStartOverEffectCallback(StartOverEffectCallback startOverEffectCallback) {
    }

    /**
     * This and the following indicator setters change nothing here; selection shows only through
     * the colors and font weight set in setSelected.
     */
    @Override
    public void setAnimationDuration(int duration) {
    }

    @Override
    public void setTabLayoutArea(int position) {
    }

    @Override
    public void setIndicatorHeight(int height) {
    }

    @Override
    public void setIndicatorColor(int color) {
    }

    @Override
    public void setIndicatorOffsetY(int offset) {
    }

    @Override
    public final void setAnimationEnabled(boolean enabled) {
    }
}
