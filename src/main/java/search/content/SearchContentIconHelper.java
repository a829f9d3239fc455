/*
 * Manages one clickable icon ImageView inside the search field. setInitialParams fixes its id and
 * margins before createView runs. showIcon attaches the view to the parent LinearLayout and sets
 * its visibility, and refresh reapplies the stored drawable, paddings, visibility and enabled
 * state. Drawable, resource id, paddings and flags are kept in fields while no view exists, and
 * each setter pushes its value once the view does. Visibility changes are reported to the search
 * callback.
 */
package search.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.R;

public final class SearchContentIconHelper extends BaseClearButtonHelper {
    /**
     * Margins from setInitialParams, used as horizontal paddings and added to the icon size for
     * the view width.
     */
    public int endMargin;
    public boolean enabled;
    public int iconId;
    public int iconResId;
    /**
     * Preferred over iconResId in refresh; the icon can only be visible while this is non-null.
     */
    public Drawable iconDrawable;
    public int paddingEnd;
    public int paddingStart;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public int startMargin;
    public boolean visible;


    @Override // search.content.BaseClearButtonHelper
    public final View createView() {
        // Uses the id and click listener stored before creation, so setInitialParams must run
        // first for the id to apply.
        ImageView imageView = new ImageView(this.context);
        imageView.setId(this.iconId);
        imageView.setOnClickListener(this.clickListener);
        VViewUtils.setClickAnimByTouchListener(imageView);
        return imageView;
    }

    public final void updateVisibility(boolean visible) {
        // The icon shows only when it has a drawable and both the stored and the requested flags
        // are true.
        int visibility = (this.iconDrawable != null && this.visible && visible) ? View.VISIBLE : View.GONE;
        // The callback is told only when the visibility actually changes, not on every call.
        if (isViewAvailable() && ((ImageView) this.view).getVisibility() != visibility) {
            ((ImageView) this.view).setVisibility(visibility);
            if (this.searchListener != null) {
                this.searchListener.dispatchStateChange(2, Boolean.valueOf(visibility == View.VISIBLE));
            }
        }
    }

    public final boolean hasIconDrawable() {
        return isViewAvailable() && this.iconDrawable != null;
    }

    public SearchContentIconHelper(Context context, ViewGroup viewGroup, boolean isRound, boolean shapeAdapted, View.OnClickListener listener, SearchCallback searchListener) {
        super(context, viewGroup, isRound, shapeAdapted, listener, searchListener);
        this.startMargin = 0;
        this.endMargin = 0;
        this.paddingStart = 0;
        this.paddingEnd = 0;
        this.enabled = true;
    }

    @Override // search.content.BaseClearButtonHelper
    public final void refresh() {
        if (this.view == null) {
            return;
        }
        // A stored drawable wins over a resource id. Paddings are reapplied only when both are
        // non-negative.
        if (this.iconDrawable != null) {
            setIconDrawable(this.iconDrawable);
        } else if (this.iconResId > 0) {
            setIconResource(this.iconResId);
        }
        if (this.paddingStart >= 0 && this.paddingEnd >= 0) {
            setPaddings(this.paddingStart, this.paddingEnd);
        }
        updateVisibility(this.visible);
        setIconEnabled(this.enabled);
    }

    /**
     * Takes effect only before the view exists; afterwards the call is ignored, with a log line in
     * debug mode. The margins also become the initial paddings.
     */
    public final void setInitialParams(int id, int startMargin, int endMargin) {
        if (this.view != null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vsearchview_6.1.0.1_VSearchViewContentIcon", "当前按钮已完成初始化，请调用setXXX()设置");
                return;
            }
            return;
        }
        this.iconId = id;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        setPaddings(startMargin, endMargin);
    }

    /**
     * The first image drops its end padding while in search, and any other icon drops its start
     * padding. Example with margins 12 and 8: entering search, the first image gets 12 and 0 and
     * other icons get 0 and 8; leaving restores 12 and 8.
     */
    public final void setPaddingForState(boolean isToSearch) {
        int startPadding;
        int endPadding;
        if (this.iconId == R.id.vigour_search_first_image) {
            startPadding = this.startMargin;
            endPadding = isToSearch ? 0 : this.endMargin;
        } else {
            if (isToSearch) {
                startPadding = 0;
            } else {
                startPadding = this.startMargin;
            }
            endPadding = this.endMargin;
        }
        setPaddings(startPadding, endPadding);
    }

    public final void setIconEnabled(boolean enabled) {
        this.enabled = enabled;
        if (isViewAvailable()) {
            ((ImageView) this.view).setEnabled(this.enabled);
        }
    }

    /**
     * Null is ignored and keeps the previous drawable. Otherwise the drawable is shown and passed
     * to the inherited applyColor. It is then replaced by a tinted copy when both tintList and
     * tintMode are set.
     */
    public final void setIconDrawable(Drawable drawable) {
        if (drawable == null) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewContentIcon", "setSearchContentIcon drawableId == null return");
        } else {
            this.iconDrawable = drawable;
            if (isViewAvailable()) {
                ((ImageView) this.view).setImageDrawable(this.iconDrawable);
                applyColor(drawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
                if (this.tintList != null && this.tintMode != null) {
                    if (isViewAvailable() && this.iconDrawable != null) {
                        ((ImageView) this.view).setImageDrawable(VViewUtils.tintDrawableColor(this.iconDrawable, this.tintList, this.tintMode));
                    }
                }
            }
        }
    }

    /**
     * Ids of 0 or below are ignored. The id is stored even without a view, so refresh loads it
     * later.
     */
    public final void setIconResource(int id) {
        if (id <= 0) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewContentIcon", "setSearchContentIconResId drawableId == -1 return");
            return;
        }
        this.iconResId = id;
        if (isViewAvailable()) {
            setIconDrawable(VResUtils.getDrawable(this.context, id));
        }
    }

    /**
     * On first use, creates the view and appends it to the parent, centred vertically. When the
     * style-16 check is true, the width is start margin + icon size + end margin so the paddings
     * fit inside, for example 12 + 24 + 8 = 44 wide by 24 high; otherwise both dimensions wrap
     * content.
     */
    public final void showIcon(boolean show) {
        if (!isReady()) {
            if (!isViewAvailable()) {
                initView();
            }
            if (((ImageView) this.view).getParent() == null && this.parent != null) {
                int scaledDimensionPixelSize = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_search_view_search_icon_size_rom16_0);
                ViewGroup.LayoutParams layoutParams = VRomVersionUtils.isDomesticStyle16(this.context) ? new LinearLayout.LayoutParams(this.startMargin + scaledDimensionPixelSize + this.endMargin, scaledDimensionPixelSize) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
                ((ImageView) this.view).setLayoutParams(layoutParams);
                VViewUtils.viewAutoSize(this.view, this.startMargin + scaledDimensionPixelSize + this.endMargin, scaledDimensionPixelSize, com.torviria.widget.search.SearchIconHelper.fontLevelThreshold);
                this.parent.addView(this.view, layoutParams);
            }
        }
        // The flag is stored before updateVisibility, which still hides the icon while no drawable
        // is set.
        this.visible = show;
        updateVisibility(show);
    }

    /**
     * Top and bottom padding are set to 0.
     */
    public final void setPaddings(int paddingStart, int paddingEnd) {
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        if (isViewAvailable()) {
            ((ImageView) this.view).setPaddingRelative(paddingStart, 0, paddingEnd, 0);
        }
    }
}
