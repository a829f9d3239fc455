/*
 * A banner-tip container that builds its children lazily and is left to subclasses to measure and
 * lay out. It holds a title inside a scroll view with a clickable divider, an optional icon, and
 * one trailing widget chosen by widgetType: 2 gives an arrow, 3 a close button, 4 a
 * caller-supplied view, and any other value none. The four-argument constructor resolves every
 * resource through a ContextBridge and reads the card-style and blur-material attributes. It then
 * calls the subclass's initParams, picks background and widget colours (from global-theme sources
 * when globalThemeApplied is set) and tints the arrow and close drawables.
 * setBannerButtonClickListener dereferences divider and titleView, so setTitle must first have run
 * with a non-empty title.
 */
package com.torviria.widget.bririvo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import app.blur.BlurCallback;
import app.dimen.DimenValues;
import app.drawable.FontSymbolHelper;
import app.drawable2.ClickAnimDrawable;
import app.bririvo.BannerColorListener;
import app.bririvo.BannerIconAccessibilityDelegate;
import app.bririvo.BannerScrollListener;
import app.bririvo.BannerTextAccessibilityDelegate;
import app.bririvo.BannerTextLinkAccessibilityDelegate;
import app.logging.SystemCompatUtils;
import debug.DebugLog;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import java.lang.reflect.Method;
import java.util.HashMap;

public abstract class VBririVoBase extends ViewGroup {
    public int backgroundColor;
    /**
     * Resource source for every colour, dimension, drawable and inflated view here; it is set only
     * by the four-argument constructor.
     */
    public ContextBridge bridge;
    public boolean cardStyle;
    public int clickDrawableColor;
    /**
     * Created lazily on the first setBannerButtonClickListener call and reused afterwards as the
     * divider's pressed background.
     */
    public ClickAnimDrawable clickDrawable;
    public View.OnClickListener clickListener;
    public ImageView closeView;
    public View customWidget;
    public int customWidgetColor;
    public boolean globalThemeApplied;
    /**
     * Tint applied to a visible icon by applyGlobalThemeIcon when the global theme is in use.
     */
    public int globalThemeIconColor;
    public ImageView iconView;
    public int itemMarginEnd;
    public int itemMarginStart;
    /**
     * Selects the trailing widget: 2 arrow, 3 close button, 4 custom view, and 1 (the default) or
     * any other value shows none.
     */
    public int widgetType;
    public boolean blurEnabled;
    /**
     * A value of 1 selects the default widget colour and blur type 12; any other value selects the
     * material18 colour and blur type 18.
     */
    public int blurMaterialType;
    public View divider;
    public Drawable closeDrawable;
    public boolean followSystemColor;
    public int iconTitleMargin;
    public ImageView arrowView;
    public Drawable arrowDrawable;
    public OnlyScrollScrollView scrollView;
    public VBririVoText titleView;
    /**
     * Extra space after the close button, used by getWidgetWidth for type 3; the arrow and custom
     * widget use itemMarginEnd instead.
     */
    public int widgetMargin;
    public static Method reflectMethod;
    /**
     * Created on the constructing thread, so runnables posted here run on that thread's looper,
     * normally the UI thread.
     */
    public final Handler handler;
    /**
     * Turns scrollbar fading back on and redraws the scroll view; onDetachedFromWindow cancels it
     * so it cannot touch the view after detaching.
     */
    public final Runnable scrollbarFadeRunnable;

    /**
     * Sets only the field defaults and the runnable; the resource and colour setup runs in the
     * four-argument constructor alone.
     */
    public VBririVoBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.widgetType = 1;
        this.globalThemeApplied = false;
        this.blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        this.cardStyle = false;
        this.blurMaterialType = 1;
        this.handler = new Handler();
        this.scrollbarFadeRunnable = new Runnable() {
            @Override
            public void run() {
                VBririVoBase.this.scrollView.setScrollbarFadingEnabled(true);
                VBririVoBase.this.scrollView.invalidate();
            }
        };
    }

    public VBririVoBase(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.widgetType = 1;
        this.globalThemeApplied = false;
        this.blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        this.cardStyle = false;
        this.blurMaterialType = 1;
        this.handler = new Handler();
        this.scrollbarFadeRunnable = new Runnable() {
            @Override
            public void run() {
                VBririVoBase.this.scrollView.setScrollbarFadingEnabled(true);
                VBririVoBase.this.scrollView.invalidate();
            }
        };
    }

    /**
     * defStyleRes is not forwarded; 0 goes to the superclass and to the attribute lookup below.
     */
    public VBririVoBase(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, 0);
        boolean cardStyleEnabled;
        this.widgetType = 1;
        this.globalThemeApplied = false;
        this.blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        this.cardStyle = false;
        this.blurMaterialType = 1;
        this.handler = new Handler();
        this.scrollbarFadeRunnable = new Runnable() {
            @Override
            public void run() {
                VBririVoBase.this.scrollView.setScrollbarFadingEnabled(true);
                VBririVoBase.this.scrollView.invalidate();
            }
        };
        VLogUtils.d("VBririVoBase", "VBririVoBase, VGlobalThemeUtils.isApplyGlobalTheme(context) =" + VGlobalThemeUtils.isApplyGlobalTheme(context));
        this.bridge = ResMapManager.byRomVer(context);
        if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            // With a global theme active, the bridge is replaced by one that also resolves the
            // isolated global-theme colour XML, so later colour lookups can return themed values.
            this.bridge = this.bridge.loadIsolateResourceXml(R.xml.vbanner_tip_global_theme_color);
        }
        TypedArray a = ResMapManager.obtainTypedArray(this.bridge, attributeSet, R.styleable.VBririVoView, defStyleAttr, 0);
        // Card style holds only when the attribute is true and the merged ROM version is at least
        // 15.0; for example, true on version 14.5 still gives false.
        if (a.hasValue(R.styleable.VBririVoView_vIsCardStyle)) {
            boolean hasCardStyleAttr = a.getBoolean(R.styleable.VBririVoView_vIsCardStyle, false);
            this.cardStyle = hasCardStyleAttr;
            if (!hasCardStyleAttr || VRomVersionUtils.getMergedRomVersion(this.bridge) < 15.0f) {
                cardStyleEnabled = false;
            } else {
                cardStyleEnabled = true;
            }
            this.cardStyle = cardStyleEnabled;
        }
        if (a.hasValue(R.styleable.VBririVoView_bririvo_blurMaterialType)) {
            this.blurMaterialType = a.getInt(R.styleable.VBririVoView_bririvo_blurMaterialType, 1);
        }
        a.recycle();
        this.followSystemColor = VThemeIconUtils.getFollowSystemColor();
        this.iconTitleMargin = this.bridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_vbannertip_icon_title_margin_pad_vos7_0 : R.dimen.torviria_vbannertip_icon_title_margin_rom14_0);
        this.itemMarginEnd = VPixelUtils.dp2Px(this.bridge, DimenValues.PaddingValues.value);
        this.itemMarginStart = VPixelUtils.dp2Px(this.bridge, DimenValues.PaddingValues.value);
        // itemMarginEnd minus 14dp, which matches the close view's 14dp inner padding, so that
        // padding counts toward the end margin.
        this.widgetMargin = this.itemMarginEnd - VPixelUtils.dp2Px(this.bridge, 14.0f);
        // Subclass hook called from the superclass constructor: the subclass's own field
        // initializers have not run yet, so initParams must not rely on them. globalThemeApplied
        // is false unless initParams sets it.
        initParams();
        if (this.cardStyle) {
            this.backgroundColor = this.bridge.getResources().getColor(R.color.torviria_vbannertip_background_color_card_rom14_0);
        } else {
            this.backgroundColor = this.bridge.getResources().getColor(R.color.torviria_vbannertip_background_color);
        }
        // Under the global theme, a non-zero theme resource colour wins; otherwise a system global
        // colour is tried and kept only if fully opaque.
        if (this.globalThemeApplied) {
            int globalColor = VResUtils.getColor(this.bridge, R.color.torviria_vbannertip_background_color_rom14_0);
            if (globalColor == 0) {
                int globalBgColor = SystemCompatUtils.getColorOrDefault(this.bridge, VGlobalThemeUtils.getGlobalIdentifier(this.bridge, "vigour_searchview_search_line", "color", "vivo"), this.backgroundColor);
                // Checks the alpha byte; for example, 0x80FFFFFF has alpha 128 and is ignored, so
                // the card or plain background stays.
                if (((globalBgColor >> 24) & 255) == 255) {
                    this.backgroundColor = globalBgColor;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VBririVoBase", "refreshBackgroundColor: alpha is fully opaque");
                    }
                }
            } else {
                this.backgroundColor = globalColor;
            }
        }
        // Only a non-global-theme build on an overseas ROM registers for system colour updates,
        // delivered through the listener.
        if (!this.globalThemeApplied && VRomVersionUtils.isOverSeas()) {
            VThemeIconUtils.setSystemColorOS4(this.bridge, this.followSystemColor, new BannerColorListener(this));
        }
        // Both drawables must be loaded before setDrawableColors at the end of the constructor
        // tints them.
        this.arrowDrawable = this.bridge.getResources().getDrawable(R.drawable.torviria_vbannertip_arrow_rom14_0, null);
        this.closeDrawable = this.bridge.getResources().getDrawable(R.drawable.torviria_vbannertip_close_rom14_0, null);
        if (this.blurMaterialType == 1) {
            this.customWidgetColor = this.bridge.getResources().getColor(R.color.torviria_vbannertip_customwidget_color_rom14_0);
        } else {
            this.customWidgetColor = this.bridge.getResources().getColor(R.color.torviria_vbannertip_customwidget_color_material18_rom14_0);
        }
        this.globalThemeIconColor = VResUtils.getColor(this.bridge, R.color.torviria_vbannertip_customwidget_color_rom14_0);
        if (this.globalThemeApplied) {
            if (VResUtils.getColor(this.bridge, R.color.torviria_vbannertip_background_color_rom14_0) == 0) {
                this.customWidgetColor = SystemCompatUtils.getColorOrDefault(this.bridge, VGlobalThemeUtils.getGlobalIdentifier(this.bridge, "vigour_title_horizontal_line_color_light", "color", "vivo"), this.customWidgetColor);
                int colorOrDefault = SystemCompatUtils.getColorOrDefault(this.bridge, VGlobalThemeUtils.getGlobalIdentifier(this.bridge, "text_menu_color", "color", "vivo"), this.globalThemeIconColor);
                this.globalThemeIconColor = colorOrDefault;
                // When the themed widget colour equals the background, the widget would be
                // invisible, so it switches to the themed icon colour.
                if (this.backgroundColor == this.customWidgetColor) {
                    this.customWidgetColor = colorOrDefault;
                }
            } else {
                this.customWidgetColor = VResUtils.getColor(this.bridge, R.color.torviria_vbannertip_customwidget_color_rom14_0);
            }
            // No icon view exists yet during construction, so this does nothing here; setIcon and
            // setCustomIconView call it again later.
            applyGlobalThemeIcon();
        }
        // Runs before any arrow or close view exists, so those views pick up the tinted drawables
        // when updateWidget creates them.
        setDrawableColors(this.customWidgetColor);
        DebugLog.appendAndLog(new StringBuilder("vbannertip_6.1.0.1 mIsCardStyle=").append(this.cardStyle).append(" mBlurMaterialType="), this.blurMaterialType, "VBririVoBase");
    }

    /**
     * Returns the 1-based index of the system font level whose scale is 1.0 within 0.01, or 3 if
     * none matches. For example, levels {0.9, 1.0, 1.1} give 2. The result caps the close symbol's
     * font size.
     */
    private int getFontLimit() {
        float[] fontSizeLimit = VFontSizeLimitUtils.getSysLevel();
        for (int i = 0; i < fontSizeLimit.length; i++) {
            if (Math.abs(fontSizeLimit[i] - 1.0f) < 0.01f) {
                return i + 1;
            }
        }
        return 3;
    }

    public final boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Fills the named vector paths with one colour and keeps the returned drawables; views already
     * holding the old drawables are not updated.
     */
    private void setDrawableColors(int color) {
        VLogUtils.d("VBririVoBase", "setDrawableColors, color =" + Integer.toHexString(color));
        if (this.arrowDrawable != null) {
            HashMap<String, Integer> colorMaps = new HashMap<>();
            colorMaps.put("TORVIRIA_BRIRIVO_ARROWVIEW_ROM15_0", color);
            this.arrowDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(this.arrowDrawable, colorMaps);
        }
        if (this.closeDrawable != null) {
            HashMap<String, Integer> colorMaps2 = new HashMap<>();
            colorMaps2.put("TORVIRIA_BRIRIVO_CLOSEVIEW_INNER_ROM15_0", color);
            colorMaps2.put("TORVIRIA_BRIRIVO_CLOSEVIEW_OUTER_ROM15_0", color);
            this.closeDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(this.closeDrawable, colorMaps2);
        }
    }

    public void setCustomWidgetView(int layoutId) {
        // Inflating with no root leaves the view without layout params, so updateWidget attaches
        // it with default params.
        View view = LayoutInflater.from(this.bridge).inflate(layoutId, null);
        if (view != null) {
            updateWidget(4, view);
        }
    }

    public void setCustomWidgetView(View customWidget2) {
        updateWidget(4, customWidget2);
    }

    /**
     * Switches the trailing widget, creating arrow or close views on first use, then shows only
     * the chosen one and hides the rest. Type 4 requires a view.
     */
    public final void updateWidget(int type, View customWidget2) {
        if (type == 4 && customWidget2 == null) {
            throw new IllegalArgumentException("custom view can't be null");
        }
        // Repeating the same non-custom type is a no-op; type 4 always runs so a new custom view
        // can replace the old one.
        if (this.widgetType == type && type != 4) {
            return;
        }
        this.widgetType = type;
        // Every widget starts GONE, so a type other than 2, 3 or 4 hides all of them; views
        // already created stay attached but hidden.
        int arrowVisibility = View.GONE;
        int closeVisibility = View.GONE;
        int customVisibility = View.GONE;
        if (type == 2) {
            if (arrowView == null) {
                arrowView = new ImageView(this.bridge);
                arrowView.setId(R.id.torviria_vbannertip_arrowview_rom14_0);
                arrowView.setVisibility(View.GONE);
                if (arrowView != null) {
                    setArrowIconImageParams(arrowView);
                }
                ViewGroup.LayoutParams params = generateDefaultLayoutParams();
                addView(arrowView, params);
            }
            arrowVisibility = View.VISIBLE;
        } else if (type == 3) {
            if (this.closeView == null) {
                this.closeView = new ImageView(this.bridge);
                this.closeView.setId(R.id.torviria_vbannertip_closeview_rom14_0);
                this.closeView.setVisibility(View.GONE);
                if (this.closeView != null) {
                    setCloseIconImageParams(this.closeView);
                }
                this.closeView.setContentDescription(VResUtils.getString(this.bridge, VResUtils.getIdentifier(this.bridge, "close_button_text", "string", "android")));
                // A 46dp square with 14dp padding on every side leaves 18dp for the close image.
                int padding = VPixelUtils.dp2Px(this.bridge, 14.0f);
                this.closeView.setPadding(padding, padding, padding, padding);
                ViewGroup.LayoutParams params2 = generateDefaultLayoutParams();
                params2.width = VPixelUtils.dp2Px(this.bridge, 46.0f);
                params2.height = VPixelUtils.dp2Px(this.bridge, 46.0f);
                addView(this.closeView, params2);
            }
            closeVisibility = View.VISIBLE;
        } else if (type == 4) {
            // Detaches the previous custom view from this container before the new one is adopted.
            if (this.customWidget != null && this.customWidget.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.customWidget.getParent()).removeView(this.customWidget);
            }
            this.customWidget = customWidget2;
            // Keeps the caller's id if it has one; otherwise assigns the fixed custom-widget id.
            int id = customWidget2.getId() != -1 ? this.customWidget.getId() : R.id.torviria_vbannertip_customwidget_rom14_0;
            if (this.customWidget != null) {
                if (this.customWidget.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.customWidget.getParent()).removeView(this.customWidget);
                }
                this.customWidget.setId(id);
                ViewGroup.LayoutParams lp;
                if (this.customWidget.getLayoutParams() != null) {
                    lp = this.customWidget.getLayoutParams();
                } else {
                    lp = generateDefaultLayoutParams();
                }
                addView(this.customWidget, lp);
            }
            customVisibility = View.VISIBLE;
        }
        // Re-applies the stored listener so clicks move to the newly chosen widget or back to the
        // divider.
        if (this.clickListener != null) {
            setBannerButtonClickListener(this.clickListener);
        }
        if (this.arrowView != null) {
            this.arrowView.setVisibility(arrowVisibility);
        }
        if (this.closeView != null) {
            this.closeView.setVisibility(closeVisibility);
        }
        if (this.customWidget != null) {
            this.customWidget.setVisibility(customVisibility);
        }
    }

    /**
     * On domestic style 16 without a global theme, the close icon comes from a font symbol capped
     * by getFontLimit, with the close drawable as fallback; otherwise the tinted closeDrawable is
     * used directly.
     */
    private void setCloseIconImageParams(ImageView iconView2) {
        if (!VRomVersionUtils.isDomesticStyle16(this.bridge) || VGlobalThemeUtils.isApplyGlobalTheme(this.bridge)) {
            iconView2.setImageDrawable(this.closeDrawable);
        } else {
            FontSymbolHelper helper = FontSymbolHelper.getInstance();
            FontSymbolHelper.SymbolParams build = new FontSymbolHelper.SymbolParams();
            build.resId = 1060978;
            build.symbolType = SymbolType.VBANNERTIP_CLOSE;
            build.colorType = ColorType.ICON_G6;
            build.fixedDrawableSize = true;
            build.maxFontSize = getFontLimit();
            build.defaultDrawable = VResUtils.getDrawable(this.bridge, R.drawable.torviria_vbannertip_close_rom14_0);
            helper.applySymbolToView(iconView2, build);
        }
    }

    private void setArrowIconImageParams(ImageView iconView2) {
        if (!VRomVersionUtils.isDomesticStyle16(this.bridge) || VGlobalThemeUtils.isApplyGlobalTheme(this.bridge)) {
            iconView2.setImageDrawable(this.arrowDrawable);
        } else {
            FontSymbolHelper helper = FontSymbolHelper.getInstance();
            FontSymbolHelper.SymbolParams build = new FontSymbolHelper.SymbolParams();
            // The symbol id depends on layout direction so the arrow points the right way in RTL.
            build.resId = VDisplayUtils.isRtl(this.bridge) ? 1060959 : 1062184;
            build.symbolType = SymbolType.VBANNERTIP_ARROW;
            build.colorType = ColorType.ICON_G6;
            build.fixedDrawableSize = true;
            build.defaultDrawable = VResUtils.getDrawable(this.bridge, R.drawable.torviria_vbannertip_arrow_rom14_0);
            helper.applySymbolToView(iconView2, build);
        }
    }

    /**
     * Stores the listener and wires it to the current widget. With a close or custom widget, the
     * widget itself takes clicks and the divider is cleared. Otherwise the divider takes clicks
     * and shows the click drawable.
     */
    public void setBannerButtonClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        if (this.clickDrawable == null) {
            this.clickDrawableColor = this.bridge.getResources().getColor(R.color.torviria_vbannertip_clickable_drawable_color_rom14_0);
            this.clickDrawable = new ClickAnimDrawable(this.bridge, this.clickDrawableColor);
        }
        if (this.widgetType != 2) {
            // Only the close button reacts; the title gets its own click animation because the
            // divider no longer shows press feedback.
            if (this.widgetType == 3) {
                this.divider.setOnClickListener(null);
                this.closeView.setOnClickListener(listener);
                VViewUtils.setClickAnimByTouchListener(this.closeView);
                this.divider.setBackground(null);
                if (this.customWidget != null) {
                    VViewUtils.cancelAllAnim(this.customWidget);
                }
                this.titleView.setClickAnimator(true);
                return;
            } else if (this.widgetType == 4) {
                this.divider.setOnClickListener(null);
                this.customWidget.setOnClickListener(listener);
                VViewUtils.setClickAnimByTouchListener(this.customWidget);
                this.divider.setBackground(null);
                if (this.closeView != null) {
                    VViewUtils.cancelAllAnim(this.closeView);
                }
                this.titleView.setClickAnimator(true);
                return;
            } else {
                this.divider.setOnClickListener(listener);
                this.divider.setBackground(this.clickDrawable);
                if (this.closeView != null) {
                    // Stops leftover click animation on the close view if one exists, otherwise on
                    // the custom widget.
                    VViewUtils.cancelAllAnim(this.closeView);
                } else if (this.customWidget != null) {
                    VViewUtils.cancelAllAnim(this.customWidget);
                }
            }
        } else {
            this.divider.setOnClickListener(listener);
            // The arrow is made non-clickable so taps on it reach the divider's listener.
            this.arrowView.setClickable(false);
            this.divider.setBackground(this.clickDrawable);
            if (this.closeView != null) {
                VViewUtils.cancelAllAnim(this.closeView);
            } else if (this.customWidget != null) {
                VViewUtils.cancelAllAnim(this.customWidget);
            }
        }
        // Reached only when the divider handles clicks; the title's own click animation is turned
        // off.
        this.titleView.setClickAnimator(false);
    }

    /**
     * Passes the enabled state and a matching alpha to each child that has been created; children
     * not yet built are skipped.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (this.titleView != null) {
            applyEnabledAlpha(this.titleView, enabled);
            this.titleView.setEnabled(enabled);
        }
        if (this.iconView != null) {
            applyEnabledAlpha(this.iconView, enabled);
            this.iconView.setEnabled(enabled);
        }
        if (this.arrowView != null) {
            applyEnabledAlpha(this.arrowView, enabled);
            this.arrowView.setEnabled(enabled);
        }
        if (this.closeView != null) {
            applyEnabledAlpha(this.closeView, enabled);
            this.closeView.setEnabled(enabled);
        }
        if (this.customWidget != null) {
            applyEnabledAlpha(this.customWidget, enabled);
            this.customWidget.setEnabled(enabled);
        }
    }

    /**
     * Enabled children are opaque; disabled ones drop to 0.4 in night mode and 0.3 otherwise.
     */
    public final void applyEnabledAlpha(View view, boolean enabled) {
        float alpha = 1.0f;
        boolean isNight = VThemeIconUtils.isNightMode(this.bridge);
        if (isNight) {
            if (!enabled) {
                alpha = 0.4f;
            }
        } else if (!enabled) {
            alpha = 0.3f;
        }
        view.setAlpha(alpha);
    }

    public void setIcon(Drawable drawable) {
        ensureIconView();
        // A null drawable hides the icon.
        this.iconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        this.iconView.setImageDrawable(drawable);
        // Must come after the visibility change, because the tint is applied only to a visible
        // icon.
        applyGlobalThemeIcon();
    }

    /**
     * Tints only when the icon exists, is visible and the global theme is in use; otherwise the
     * icon keeps its own colours.
     */
    public final void applyGlobalThemeIcon() {
        if (this.iconView != null && this.iconView.getVisibility() == View.VISIBLE && this.globalThemeApplied) {
            this.iconView.setColorFilter(this.globalThemeIconColor);
            VLogUtils.d("VBririVoBase", "setGlobalThemeIcon, mGlobalThemeIconColor= " + Integer.toHexString(this.globalThemeIconColor));
        }
    }

    /**
     * size is in dp; for example, 24 becomes dp2Px(24) for both width and height. This relies on
     * the layout params that ensureIconView attached.
     */
    public void setIconSize(int size) {
        ensureIconView();
        if (this.iconView != null) {
            ViewGroup.LayoutParams iconParams = this.iconView.getLayoutParams();
            iconParams.width = VPixelUtils.dp2Px(this.bridge, size);
            iconParams.height = VPixelUtils.dp2Px(this.bridge, size);
            this.iconView.setLayoutParams(iconParams);
            this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Unlike the constructor, this does not check globalThemeApplied before registering on
     * overseas ROMs.
     */
    public void setFollowSystemColor(boolean follow) {
        this.followSystemColor = follow;
        if (VRomVersionUtils.isOverSeas()) {
            VThemeIconUtils.setSystemColorOS4(this.bridge, this.followSystemColor, new BannerColorListener(this));
        }
    }

    /**
     * A non-empty title builds the divider, scroll view and title view once. Any non-null title
     * then sets the text and shows or hides all three together.
     */
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            if (this.divider == null) {
                this.divider = new View(this.bridge);
                this.divider.setVisibility(View.GONE);
                ViewCompat.setAccessibilityDelegate(this.divider, new BannerTextAccessibilityDelegate(this));
                addView(this.divider);
            }
            if (this.scrollView == null) {
                // Inflated without a root, so it gets default layout params when added below.
                this.scrollView = (OnlyScrollScrollView) LayoutInflater.from(this.bridge).inflate(R.layout.torviria_vbannertip_scrollview_rom16_0, null);
                this.scrollView.setVisibility(View.GONE);
                addView(this.scrollView, generateDefaultLayoutParams());
                ViewCompat.setAccessibilityDelegate(this.scrollView, new BannerIconAccessibilityDelegate(this));
            }
            if (this.titleView == null) {
                this.titleView = new VBririVoText(this.bridge);
                this.titleView.setId(R.id.torviria_vbannertip_titleview_rom14_0);
                this.titleView.setVisibility(View.GONE);
                int titleSizeId = R.dimen.torviria_vbannertip_title_size_rom14_0;
                // The pad title size applies only on an overseas pad; pads elsewhere keep the
                // regular size.
                if (VDeviceUtils.isAarOverSeas() && VDeviceUtils.isPad()) {
                    titleSizeId = R.dimen.torviria_vbannertip_title_size_pad_vos7_0;
                }
                // Pads use weight 500, non-pad domestic ROMs the 60 preset, and other devices 400.
                if (VDeviceUtils.isPad()) {
                    VTextWeightUtils.setTextWeightCustom(this.titleView, 500);
                } else if (!VRomVersionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeight60(this.titleView);
                } else {
                    VTextWeightUtils.setTextWeightCustom(this.titleView, 400);
                }
                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.bridge.getResources().getDimensionPixelSize(titleSizeId));
                this.titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                this.titleView.setIncludeFontPadding(false);
                ViewCompat.setAccessibilityDelegate(this.titleView, new BannerTextLinkAccessibilityDelegate(this));
                ViewGroup.LayoutParams titleLayoutParams = generateDefaultLayoutParams();
                // The title sits inside the scroll view, not directly in this container.
                this.scrollView.addView(this.titleView, titleLayoutParams);
                // Background and blur are first applied here, once the title exists; a successful
                // blur then replaces the background with transparent.
                setBackgroundColor(this.backgroundColor);
                setBlurEnable(this.blurEnabled);
                this.scrollView.setOnScrollChangeListener(new BannerScrollListener(this));
            }
        }
        // An empty title set before any non-empty one skips this block, since the scroll view is
        // still null.
        if (title != null && this.scrollView != null) {
            // An empty title after a non-empty one hides the scroll view, title and divider but
            // keeps them for reuse.
            int childVisibility = TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
            this.scrollView.setVisibility(childVisibility);
            this.titleView.setVisibility(childVisibility);
            this.divider.setVisibility(childVisibility);
            this.titleView.setText(title);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeCallbacks(this.scrollbarFadeRunnable);
    }

    public ImageView getArrowView() {
        return this.arrowView;
    }

    public ImageView getCloseView() {
        return this.closeView;
    }

    public View getCustomWidget() {
        return this.customWidget;
    }

    public abstract void initParams();

    public ImageView getIconView() {
        return this.iconView;
    }

    /**
     * Returns the trailing widget's measured width plus its end spacing, or 0 when that widget is
     * missing or GONE. For example, a 24px-wide arrow with itemMarginEnd 16 gives 40. This is only
     * valid after the widget has been measured.
     */
    public int getWidgetWidth() {
        if (this.widgetType == 2) {
            if (this.arrowView == null || this.arrowView.getVisibility() == View.GONE) {
                return 0;
            }
            return this.arrowView.getMeasuredWidth() + this.itemMarginEnd;
        } else if (this.widgetType == 3) {
            if (this.closeView == null || this.closeView.getVisibility() == View.GONE) {
                return 0;
            }
            return this.closeView.getMeasuredWidth() + this.widgetMargin;
        } else if (this.widgetType != 4) {
            return 0;
        } else {
            if (this.customWidget == null || this.customWidget.getVisibility() == View.GONE) {
                return 0;
            }
            return this.customWidget.getMeasuredWidth() + this.itemMarginEnd;
        }
    }

    /**
     * Creates the icon view once, hidden, sized from the pad or phone dimension.
     */
    public final void ensureIconView() {
        if (this.iconView == null) {
            this.iconView = new ImageView(this.bridge);
            this.iconView.setId(R.id.torviria_vbannertip_iconview_rom14_0);
            this.iconView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            int iconViewWidth = this.bridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_vbannertip_icon_size_pad_vos7_0 : R.dimen.torviria_vbannertip_icon_size_rom14_0);
            float scale = VFontSizeLimitUtils.getCurrentLimitScale(this.bridge, VFontSizeLimitUtils.getCurFontLevel(this.bridge));
            // Only larger font scales enlarge the icon, rounding up; for example, 24px at scale
            // 1.25 becomes 30. Scales at or below 1.0 keep the base size.
            if (scale > 1.0f) {
                iconViewWidth = (int) Math.ceil(scale * iconViewWidth);
            }
            params.width = iconViewWidth;
            params.height = iconViewWidth;
            addView(this.iconView, params);
        }
    }

    // MATCH_PARENT children take the full space inside this view's padding.
    public final void measureChildWithPadding(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        int childWidthMeasureSpec;
        int childHeightMeasureSpec;
        LayoutParams lp = child.getLayoutParams();
        // MATCH_PARENT width and height get an exact size from this view's measured size minus
        // padding, clamped at 0, so this view must be measured before its children.
        if (lp.width == LayoutParams.MATCH_PARENT) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight()), MeasureSpec.EXACTLY);
        } else {
            // Other sizes go through the standard child-spec rules, with this view's padding
            // subtracted from the parent spec.
            childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        }
        if (lp.height == LayoutParams.MATCH_PARENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, (getMeasuredHeight() - getPaddingTop()) - getPaddingBottom()), MeasureSpec.EXACTLY);
        } else {
            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        }
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    public void setItemMarginStart(int start) {
        this.itemMarginStart = start;
        // Only records the value and asks for a new layout; subclasses read itemMarginStart when
        // laying out.
        requestLayout();
    }

    /**
     * Applies blur with type 12 for material type 1 and 18 otherwise. The callback clears the
     * background when blur succeeds so the blur shows, and restores the solid backgroundColor when
     * it fails.
     */
    public void setBlurEnable(boolean enable) {
        int useType;
        this.blurEnabled = enable;
        if (this.blurMaterialType == 1) {
            useType = 12;
        } else {
            useType = 18;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBririVoBase", "setBlurEnable: mIsBlurEnable=" + this.blurEnabled + " blurMaterialType=" + useType);
        }
        VBlurUtils.setBlurEffect(this, useType, false, this.blurEnabled, this.globalThemeApplied, false, 1, new BlurCallback() {
            @Override
            public final void onResult(boolean result) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VBririVoBase", "setBlurEnable: result=" + result);
                }
                if (!result) {
                    VBririVoBase.this.setBackgroundColor(VBririVoBase.this.backgroundColor);
                } else {
                    VBririVoBase.this.setBackgroundColor(0);
                }
            }
        });
    }

    /**
     * Sets widgetMargin equal to end, which drops the 14dp offset applied in the constructor; for
     * example, end 16 gives a close-button margin of 16.
     */
    public void setItemMarginEnd(int end) {
        this.itemMarginEnd = end;
        this.widgetMargin = end;
        requestLayout();
    }

    /**
     * Only the built-in types go through here; a custom view must come through
     * setCustomWidgetView.
     */
    public void setWidgetType(int type) {
        if (type == 4) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        updateWidget(type, null);
    }

    /**
     * Swaps in the caller's view as the icon and removes any previous icon view. The new view is
     * shown, given the default icon id if it has none, added with default layout params that
     * replace its own, and tinted for the global theme.
     */
    public void setCustomIconView(ImageView view) {
        if (this.iconView == null) {
            this.iconView = new ImageView(this.bridge);
        }
        if (this.iconView != null) {
            removeView(this.iconView);
            this.iconView = view;
            this.iconView.setId(view.getId() == -1 ? R.id.torviria_vbannertip_iconview_rom14_0 : view.getId());
            this.iconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            addView(this.iconView, params);
            applyGlobalThemeIcon();
        }
    }
}
