/*
 * Builds and drives the rounded search field container: a LinearLayout made by createView,
 * attached to a RelativeLayout parent by addToParent, and resized while search is entered or left.
 * Style fields such as background, backgroundColor, minHeight and enabled are stored even before
 * the view exists, and refresh reapplies them once it does. startWidthAnimation records the
 * starting width and hooks listeners onto a caller-owned ValueAnimator. The per-frame helpers
 * updateWidthAndMarginStart, updateMarginEnd and updateBackgroundAlpha each scale their values by
 * the animation progress. searchMode picks the field width and anchoring in updateLayoutParams,
 * and setSearchMode re-runs that layout when the mode changes.
 */
package search.content;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.SearchViewHost;
import debug.DebugLog;

public final class SearchContentHelper extends BaseClearButtonHelper {
    /**
     * Width captured by recordDefaultWidth before entering search; updateWidthAndMarginStart
     * subtracts the animated start and end areas from it.
     */
    public int defaultContentWidth;
    /**
     * Lazily filled by getDefaultBackgroundColor, where 0 means not loaded yet.
     */
    public int defaultBackgroundColor;
    public int backgroundColor;
    public float cornerRadius;  //控件圆角的设置
    public Drawable background;  //控件背景
    public int minHeight;
    public boolean enabled;
    public int marginStart;
    public int marginEnd;
    /**
     * Used by addToParent in place of a negative marginEnd.
     */
    public int defaultMarginEnd;
    /**
     * Values 1 and 2 select fixed widths in updateLayoutParams; any other value takes the
     * full-width branch.
     */
    public int searchMode;

    @Override // search.content.BaseClearButtonHelper
    public final View createView() {
        // The container gets a fixed resource id so it can be looked up inside its parent.
        ContentLayout contentLayout = new ContentLayout(this.context);
        contentLayout.setId(R.id.vigour_search_content);
        // Child icons and text are centred vertically in the row.
        contentLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        return contentLayout;
    }

    /**
     * Creates the view if needed and adds it to the parent at full width and wrap-content height
     * before updateLayoutParams adjusts it. Nothing is added when the view already has a parent or
     * the parent is not a RelativeLayout.
     */
    public final void addToParent() {
        if (!isViewAvailable()) {
            initView();
        }
        if (((LinearLayout) this.view).getParent() == null && this.parent != null && (this.parent instanceof RelativeLayout)) {
            ViewGroup.LayoutParams layoutParamsCreateContentDefaultParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) layoutParamsCreateContentDefaultParams).addRule(20);
            ((RelativeLayout.LayoutParams) layoutParamsCreateContentDefaultParams).addRule(15);
            // Called with an icon count of 0, so in mode 0 the non-anchored rule from
            // updateLayoutParams is used.
            updateLayoutParams(layoutParamsCreateContentDefaultParams, 0);
            if (this.marginStart < 0) {
                this.marginStart = -1;
            }
            if (this.marginStart >= 0) {
                if (this.marginStart < 0) {
                    this.marginStart = -1;
                }
                ((RelativeLayout.LayoutParams) layoutParamsCreateContentDefaultParams).setMarginStart(this.marginStart);
            }
            // A negative marginEnd falls back to defaultMarginEnd before it is applied.
            if (this.marginEnd < 0) {
                this.marginEnd = this.defaultMarginEnd;
            }
            if (this.marginEnd >= 0) {
                if (this.marginEnd < 0) {
                    this.marginEnd = this.defaultMarginEnd;
                }
                ((RelativeLayout.LayoutParams) layoutParamsCreateContentDefaultParams).setMarginEnd(this.marginEnd);
            }
            this.parent.addView(this.view, layoutParamsCreateContentDefaultParams);
        }
    }

    /**
     * Only RelativeLayout params are changed. Modes 1 and 2 read fixed widths from dimension
     * resources, and any other mode uses -1, the value of MATCH_PARENT.
     */
    public final void updateLayoutParams(ViewGroup.LayoutParams layoutParams, int iconsCount) {
        int scaledScreenWidth;
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            if (1 == this.searchMode) {
                scaledScreenWidth = VResUtils.getDimensionPixelOffset(this.context, R.dimen.torviria_search_view_edit_text_width_medium_rom16_0);
            } else if (2 == this.searchMode) {
                scaledScreenWidth = VResUtils.getDimensionPixelOffset(this.context, R.dimen.torviria_search_view_edit_text_width_large_rom16_0);
            } else {
                scaledScreenWidth = -1;
            }
            ((RelativeLayout.LayoutParams) layoutParams).width = scaledScreenWidth;
            ((RelativeLayout.LayoutParams) layoutParams).removeRule(16);
            ((RelativeLayout.LayoutParams) layoutParams).removeRule(21);
            // Both horizontal rules are removed first so an anchor from an earlier call does not
            // remain. With exactly one icon in mode 0, the field ends at the right button; with
            // one icon in any other mode, no horizontal rule is set.
            if (1 == iconsCount) {
                if (this.searchMode == 0) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(16, R.id.vigour_search_right_btn);
                    return;
                }
                return;
            }
            // Any other icon count in mode 0 adds the remaining rule, while modes 1 and 2 keep
            // only their fixed width.
            if (this.searchMode == 0) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(21);
            }
        }
    }

    public final class ContentLayout extends LinearLayout {
        public ContentLayout(Context context) {
            super(context);
        }
    }

    public SearchContentHelper(Context context, ViewGroup viewGroup, boolean isRound, boolean shapeAdapted, View.OnClickListener listener, SearchCallback searchListener) {
        super(context, viewGroup, isRound, shapeAdapted, listener, searchListener);
    }

    @Override // search.content.BaseClearButtonHelper
    public final void refresh() {
        // Returns early when the view has not been created yet; the stored fields are applied on a
        // later call.
        if (this.view == null) {
            return;
        }
        if (this.minHeight > 0) {
            setMinHeight(this.minHeight);
        }
        // With marginEndEnabled, a VRoundedCornerDrawable in the default background colour is
        // built. Its radius is cornerRadius if positive, otherwise the default dimension. A stored
        // background drawable takes precedence.
        if (this.marginEndEnabled) {
            if (this.background == null) {
                float effectiveRadius = this.cornerRadius > 0.0f ? this.cornerRadius : VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_search2_content_corner_radius_default_rom13_0);
                setBackgroundDrawable(new VRoundedCornerDrawable(effectiveRadius, getDefaultBackgroundColor()));
            } else {
                setBackgroundDrawable(this.background);
            }
        } else if (this.lightTheme) {
            // The light-theme drawable is looked up by name at runtime.
            setBackgroundDrawable(VResUtils.getDrawable(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_list_search_bg_normal_light", "drawable", "vivo")));
        } else if (this.background == null) {
            // A backgroundColor of 0 is treated as unset and is not applied.
            if (this.backgroundColor != 0) {
                setBackgroundColorValue(this.backgroundColor);
            }
        } else {
            setBackgroundDrawable(this.background);
        }
        // Also resets the view alpha through setEnabledState.
        setEnabledState(this.enabled);
    }

    /**
     * Attaches the view if needed, then records the current width when entering search, because
     * the per-frame width is computed from it. The caller owns and starts the animator; this
     * method only adds listeners, so calling it twice on one animator adds two sets.
     */
    public final void startWidthAnimation(ValueAnimator animator, final int startArea, final int endArea, final boolean isToSearch, final SearchViewHost.WidthCallback onUpdateViewDelegate, final SearchViewHost.AnimatorCallback onEnd) {
        if (!isReady()) {
            addToParent();
        }
        if (isToSearch) {
            recordDefaultWidth();
        }
        if (VLogUtils.sIsDebugOn) {
            DebugLog.appendAndLog(new StringBuilder("executeSearchContentWidthAndMarginAnim：isToSearch=").append(isToSearch).append(",searchContentStartArea=").append(startArea).append(",searchContentEndArea="), endArea, "vsearchview_6.1.0.1_VSearchViewSearchContentHelper");
        }
        animator.addUpdateListener(new ContentWidthUpdateListener(this, isToSearch, startArea, endArea, onUpdateViewDelegate));
        animator.addListener(new ContentWidthAnimatorListener(this, isToSearch, startArea, endArea, onEnd));
    }

    /**
     * Loads the resource colour on first use and caches it. A stored value of 0, including a
     * transparent default colour set by setBackgroundTint, is read as not loaded and is replaced.
     */
    public final int getDefaultBackgroundColor() {
        if (this.defaultBackgroundColor == 0) {
            this.defaultBackgroundColor = VResUtils.getColor(this.context, R.color.torviria_vsearchview_2_content_background_color_rom13_0);
        }
        return this.defaultBackgroundColor;
    }

    public final void recordDefaultWidth() {
        int width;
        // Keeps the previous width when the view is not ready or still reports 0, as it does
        // before its first layout.
        if (isReady() && (width = ((LinearLayout) this.view).getWidth()) != 0) {
            this.defaultContentWidth = width;
            if (VLogUtils.sIsDebugOn) {
                DebugLog.appendAndLog(new StringBuilder("recordSearchContentDefaultWidth.mDefaultSearchContentWidth:"), this.defaultContentWidth, "vsearchview_6.1.0.1_VSearchViewSearchContentHelper");
            }
        }
    }

    /**
     * The drawable is stored even without a view, so refresh can apply it later.
     */
    public final void setBackgroundDrawable(Drawable background) {
        this.background = background;
        if (isViewAvailable()) {
            ((LinearLayout) this.view).setBackground(background);
        }
    }

    public final void setBackgroundColorValue(int color) {
        // Ignored when marginEndEnabled is set, because there the colour lives in the rounded
        // drawable.
        if (!this.marginEndEnabled) {
            this.backgroundColor = color;
            if (isViewAvailable()) {
                ((LinearLayout) this.view).setBackgroundColor(color);
                // Keeps the drawable the view created from the colour as background, so a later
                // refresh takes the drawable branch.
                this.background = ((LinearLayout) this.view).getBackground();
            }
        }
    }

    /**
     * A null list is ignored, and so is a view without a background. The list's default colour
     * becomes the default background colour. A rounded drawable in marginEnd mode is recoloured in
     * place, keeping its corners; any other background is tinted through VViewUtils.
     */
    public final void setBackgroundTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (colorStateList != null) {
            this.defaultBackgroundColor = colorStateList.getDefaultColor();
            if (isViewAvailable()) {
                Drawable background = ((LinearLayout) this.view).getBackground();
                if (background == null) {
                    return;
                }
                if (!this.marginEndEnabled || !(background instanceof VRoundedCornerDrawable)) {
                    ((LinearLayout) this.view).setBackground(VViewUtils.tintDrawableColor(background, colorStateList, mode));
                } else {
                    ((VRoundedCornerDrawable) background).setColor(this.defaultBackgroundColor);
                    // Stores the recoloured drawable so refresh keeps it.
                    setBackgroundDrawable(background);
                }
            }
        }
    }

    /**
     * Disabled fields are dimmed to alpha 0.4 in night mode and 0.3 otherwise; enabling restores
     * 1.
     */
    public final void setEnabledState(boolean enabled) {
        this.enabled = enabled;
        if (isViewAvailable()) {
            ((LinearLayout) this.view).setEnabled(enabled);
            if (isViewAvailable()) {
                if (VThemeIconUtils.isNightMode(this.context)) {
                    ((LinearLayout) this.view).setAlpha(enabled ? 1.0f : 0.4f);
                } else {
                    ((LinearLayout) this.view).setAlpha(enabled ? 1.0f : 0.3f);
                }
            }
        }
    }

    public final void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        if (isViewAvailable()) {
            ((LinearLayout) this.view).setMinimumHeight(this.minHeight);
        }
    }

    /**
     * A marginStart below 0 leaves the stored and current start margin unchanged, while the width
     * is still applied. The layout only changes when the view has RelativeLayout params.
     */
    public final void setWidthAndMarginStart(int width, int marginStart) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewSearchContentHelper", "setSearchContentWidthAndMarginStart:width=" + width + ",marginStart=" + marginStart);
        }
        if (-1 < marginStart) {
            this.marginStart = marginStart;
        }
        if (isViewAvailable() && ((LinearLayout) this.view).getLayoutParams() != null && (((LinearLayout) this.view).getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((LinearLayout) this.view).getLayoutParams();
            layoutParams.width = width;
            if (marginStart > -1) {
                layoutParams.setMarginStart(marginStart);
            }
            ((LinearLayout) this.view).setLayoutParams(layoutParams);
        }
    }

    public final void refreshLayout(int iconsCount, boolean isToSearch) {
        // Re-runs updateLayoutParams on the view's current params, then resets the background to
        // full alpha by passing progress 1 in the entering direction.
        if (isReady() && ((LinearLayout) this.view).getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = ((LinearLayout) this.view).getLayoutParams();
            updateLayoutParams(lp, iconsCount);
            ((LinearLayout) this.view).setLayoutParams(lp);
        }
        updateBackgroundAlpha(1.0f, true);
    }

    public final void setSearchMode(int searchMode) {
        // A change re-lays out with an icon count of 0; setting the same mode does nothing.
        if (this.searchMode != searchMode) {
            this.searchMode = searchMode;
            refreshLayout(0, true);
        }
    }

    /**
     * Fades the rounded background colour with the progress, inverted when leaving so it fades
     * out. Example: default alpha 204 and progress 0.5 pass 0.5 * 204 / 255 = 0.4 to
     * colorReplaceAlpha. Any other background, or marginEndEnabled off, only logs.
     */
    public final void updateBackgroundAlpha(float progress, boolean isToSearch) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewSearchContentHelper", "updateSearchContentBackgroundAlpha isToSearch=" + isToSearch + ",progress=" + progress);
        }
        if (!isToSearch) {
            progress = 1.0f - progress;
        }
        if (isViewAvailable() && this.marginEndEnabled && ((LinearLayout) this.view).getBackground() != null && (((LinearLayout) this.view).getBackground() instanceof VRoundedCornerDrawable)) {
            VRoundedCornerDrawable value = (VRoundedCornerDrawable) ((LinearLayout) this.view).getBackground();
            int defaultColor = getDefaultBackgroundColor();
            value.setColor(VViewUtils.colorReplaceAlpha(defaultColor, (progress * Color.alpha(defaultColor)) / 255.0f));
            ((LinearLayout) this.view).setBackground(value);
            return;
        }
        VLogUtils.d("vsearchview_6.1.0.1_VSearchViewSearchContentHelper", "SearchContent.value == null || null == value.background || VRoundedCornerDrawable != value.background");
    }

    public final void updateMarginEnd(int marginRange, float progress, boolean isToSearch) {
        // Grows with progress when entering and shrinks when leaving. For example, range 40 and
        // progress 0.25 while leaving give (int)(40 * 0.75) = 30; the cast truncates toward zero.
        this.marginEnd = (int) (marginRange * (isToSearch ? progress : 1.0f - progress));
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewSearchContentHelper", "updateSearchContentMarginEnd, isToSearch=" + isToSearch + ", marginRange=" + marginRange + ", progress=" + progress + ", marginEnd=" + this.marginEnd);
        }
        if (isViewAvailable() && ((LinearLayout) this.view).getLayoutParams() != null) {
            // Casts to margin-capable params, which addToParent supplies.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ((LinearLayout) this.view).getLayoutParams();
            lp.setMarginEnd(this.marginEnd);
            ((LinearLayout) this.view).setLayoutParams(lp);
        }
    }

    /**
     * The start area shrinks toward 0 while entering and the end area grows, each truncated to
     * int; the width is the recorded default minus both. Example: entering at progress 0.4 with
     * width 600, start 100 and end 50 gives start (int)(100*0.6) = 60 and end (int)(50*0.4) = 20,
     * so width 520 and marginStart 60.
     */
    public final void updateWidthAndMarginStart(float progress, int searchContentStartArea, int searchContentEndArea, boolean isToSearch) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewSearchContentHelper", "updateSearchContentWidthAndMarginStart(), isToSearch=" + isToSearch + ", searchContentStartArea=" + searchContentStartArea + ", searchContentEndArea=" + searchContentEndArea + ", progress=" + progress);
        }
        // A start area of 0 or less is left as it is, so 0 stays 0 and still sets a zero start
        // margin.
        if (searchContentStartArea > 0) {
            searchContentStartArea = (int) (searchContentStartArea * (isToSearch ? 1.0f - progress : progress));
        }
        int searchContentEndArea2 = (int) (searchContentEndArea * (!isToSearch ? 1.0f - progress : progress));
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sbStringBuilder = new StringBuilder();
            sbStringBuilder.append("updateSearchContentWidthAndMarginStart(), searchContentStartArea=");
            sbStringBuilder.append(searchContentStartArea);
            sbStringBuilder.append(",searchContentEndArea=");
            sbStringBuilder.append(searchContentEndArea2);
            sbStringBuilder.append(",mDefaultSearchContentWidth=");
            DebugLog.appendAndLog(sbStringBuilder, this.defaultContentWidth, "vsearchview_6.1.0.1_VSearchViewSearchContentHelper");
        }
        setWidthAndMarginStart((this.defaultContentWidth - searchContentStartArea) - searchContentEndArea2, searchContentStartArea);
    }
}
