/*
 * A collapsing-toolbar container that finds its VToolbar and VTabLayoutWithIcon children and
 * registers itself as the toolbar's title callback. It answers the toolbar's background callbacks
 * by painting itself, a parent VAppBarLayout or an enclosing VBlurLinearLayout. Each child search
 * tries the id from the XML attributes first, then the first direct child of the matching type.
 * Both searches share the needFindViews flag, which a search clears, so a search runs again only
 * after addView sets the flag. During layout it also moves a search action view vertically so that
 * it lines up with the toolbar's search menu.
 */
package com.torviria.widget.commonlayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.VToolBarTitleCallBack;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayoutBase;

public class CommFrameLayout extends VCollapsingToolbarLayoutBase implements VToolBarTitleCallBack {
    /**
     * Id from the vtoolbarId attribute, or -1 when unset, in which case findToolbar goes straight
     * to scanning the direct children.
     */
    public final int toolbarId;
    public VTabLayoutWithIcon tabLayout;
    //布局内的VToolbar
    public VToolbar vToolbar;
    /**
     * Id from vsearchMenuActionViewId, or -1 when unset; onLayout looks it up on every pass and
     * logs when it is not found.
     */
    public final int searchMenuActionViewId;
    /**
     * Id from vappbarLayoutId; getTargetTopView searches the grandparent for it when the parent is
     * not itself a VBlurLinearLayout.
     */
    public int appBarLayoutId = 0;
    public final int tabLayoutId;
    /**
     * Arms the next child search. onFinishInflate's toolbar search clears it, so while tabLayout
     * is still null a later tab layout lookup does nothing until addView sets the flag again.
     */
    public boolean needFindViews = true;
    /**
     * When false, both background callbacks return at once; it comes from isNeedUpdateFromToolbar
     * (default true) or from setNeedUpdateFromToolbar.
     */
    public boolean needUpdateFromToolbar = true;
    /**
     * Height of the search indicator image. 0 means not yet measured, so onLayout repeats the
     * indicator lookup on each pass while the measured height stays 0.
     */
    public int searchIndicatorHeight = 0;
    public View searchIndicatorView;
    /**
     * True when android:background was given in XML; the background callbacks then leave every
     * background unchanged.
     */
    public final boolean hasBackground;
    /**
     * Cached result of getTargetTopView. A null result is not cached, so the lookup is tried again
     * on the next call.
     */
    public VBlurLinearLayout targetTopView;

    public CommFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each id attribute falls back to -1 when it is absent. All values are read before
        // recycle, which hands the array back for reuse.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.torviria.widget.vcoordinatorlayout.R$styleable.VCollapsingToolbarLayout, defStyleAttr, 0);
        toolbarId = typedArray.getResourceId(com.torviria.widget.vcoordinatorlayout.R$styleable.VCollapsingToolbarLayout_vtoolbarId, -1);
        tabLayoutId = typedArray.getResourceId(com.torviria.widget.vcoordinatorlayout.R$styleable.VCollapsingToolbarLayout_vTabLayoutId, -1);
        searchMenuActionViewId = typedArray.getResourceId(com.torviria.widget.vcoordinatorlayout.R$styleable.VCollapsingToolbarLayout_vsearchMenuActionViewId, -1);
        appBarLayoutId = typedArray.getResourceId(com.torviria.widget.vcoordinatorlayout.R$styleable.VCollapsingToolbarLayout_vappbarLayoutId, -1);
        hasBackground = typedArray.hasValue(com.torviria.widget.vcoordinatorlayout.R$styleable.VCollapsingToolbarLayout_android_background);
        needUpdateFromToolbar = typedArray.getBoolean(com.torviria.widget.vcoordinatorlayout.R$styleable.VCollapsingToolbarLayout_isNeedUpdateFromToolbar, true);
        typedArray.recycle();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML are attached by now, so the toolbar search can see them.
        findToolbar();
    }


    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A toolbar added while none is known re-arms the search. Once one is found, later
        // VToolbar children do not replace it.
        if (child instanceof VToolbar && vToolbar == null) {
            needFindViews = true;
            getVToolbar();
        }
        // The tab-layout branch also calls getVToolbar, which shares needFindViews; the flag is
        // set again before the tab layout lookup so that lookup is not skipped.
        if (child instanceof VTabLayoutWithIcon && tabLayout == null) {
            needFindViews = true;
            getVToolbar();
            needFindViews = true;
            getVTabLayoutWithIcon();
        }
    }

    /**
     * After the normal layout, a found search action view gets a new top: the bottom edge of an
     * icon centred in the toolbar's search menu, minus the indicator's offset inside the action
     * view. Example: menu top 20, menu height 48 and icon height 24 give (48 + 24) / 2 + 20 = 56;
     * with the indicator 10 below the action view's top, the view's top becomes 46, so the
     * indicator starts at 56.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View vsearchActionView = findViewById(searchMenuActionViewId);
        // All three must exist. Otherwise the else branch logs the id's name, even when only the
        // toolbar or its search menu is missing.
        if (vsearchActionView != null && getVToolbar() != null && getVToolbar().getSearchMenuView() != null) {
            Rect vsearchMenuRect = new Rect();
            VViewUtils.getDescendantRect(this, getVToolbar().getSearchMenuView(),vsearchMenuRect);
            int vSearchmenuRectHeight = VViewUtils.getViewWidthHeight(getVToolbar().getSearchMenuView())[1];
            int vSearchIconHeight = getVToolbar().getVToolBarSearchIconWidthHeight()[1];
            if (searchIndicatorHeight == 0) {
                // The indicator id is resolved by name at run time, and the view is kept for later
                // passes.
                searchIndicatorView = VViewUtils.findViewById(vsearchActionView,  VResUtils.getIdentifier(mContext, "vigour_search_indicator_image", "id") );
                int[] ints = VViewUtils.getViewWidthHeight(searchIndicatorView);
                searchIndicatorHeight = ints[1];
            }
            int vsearchMenuActionViewTop;
            Rect searchIndicatorRect = new Rect();
            // The action view is cast to ViewGroup here, so this path assumes it is a container.
            VViewUtils.getDescendantRect((ViewGroup) vsearchActionView, searchIndicatorView,searchIndicatorRect);
            vsearchMenuActionViewTop = (vSearchmenuRectHeight + vSearchIconHeight)/2 + vsearchMenuRect.top  - searchIndicatorRect.top;
            int vSearchActionViewHeight = VViewUtils.getViewWidthHeight(vsearchActionView)[1];
            VLogUtils.d("CommFrameLayout", "updateSearchMenuActionViewTop top=" + vsearchMenuActionViewTop + "aa" + vSearchActionViewHeight);
            // Holds the current left edge, not a width. The view keeps its horizontal place, its
            // measured width and its current height.
            int vSearchActionViewWidth = vsearchActionView.getLeft();
            vsearchActionView.layout(vSearchActionViewWidth, vsearchMenuActionViewTop, vSearchActionViewWidth + vsearchActionView.getMeasuredWidth(), vsearchMenuActionViewTop + vSearchActionViewHeight);
        } else {
            VLogUtils.d("CommFrameLayout", VResUtils.getIdResNameByValue(mContext, searchMenuActionViewId) + " not found ");
        }
    }

    /**
     * Returns the parent when it is a VBlurLinearLayout; otherwise it looks up appBarLayoutId in
     * the grandparent's subtree. With the id unset (-1, which is View.NO_ID), findViewById returns
     * null.
     */
    public VBlurLinearLayout getTargetTopView() {
        if (targetTopView != null) {
            return targetTopView;
        }
        ViewParent vParent = getParent();

        if (vParent instanceof VBlurLinearLayout) {
            targetTopView = (VBlurLinearLayout) vParent;
        } else if (vParent instanceof View && vParent.getParent() instanceof View) {
            targetTopView = ((View) vParent.getParent()).findViewById(appBarLayoutId);
        }

        return targetTopView;
    }

    /**
     * Same search as findToolbar: the configured id first, searched through the whole subtree,
     * then the first direct child of the type. It runs only while tabLayout is null and
     * needFindViews is set, and it clears the flag either way, so a miss is not retried until
     * addView re-arms it.
     */
    public VTabLayoutWithIcon getVTabLayoutWithIcon() {
        if (tabLayout == null && needFindViews) {
            needFindViews = false;
            tabLayout = null;
            View temp = null;
            if (tabLayoutId != -1) {
                temp = findViewById(tabLayoutId);
            }
            if (temp == null) {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child instanceof VTabLayoutWithIcon) {
                        temp = (ViewGroup) child;
                        break;
                    }
                }
            }
            if (temp instanceof VTabLayoutWithIcon) {
                tabLayout = (VTabLayoutWithIcon) temp;
                // Clears any click listener on the found view; the platform call also marks the
                // view clickable, so touches stop there.
                tabLayout.setOnClickListener(null);
            }
        }
        return tabLayout;
    }

    /**
     * Searches only while no toolbar is cached; findToolbar itself returns early unless
     * needFindViews is set.
     */
    public VToolbar getVToolbar() {
        if (vToolbar == null) {
            findToolbar();
        }
        return vToolbar;
    }

    public final void findToolbar() {
        if (!needFindViews) {
            return;
        }
        needFindViews = false;
        // Cleared before searching, so a miss leaves vToolbar null rather than holding a stale
        // view.
        vToolbar = null;
        View temp = null;
        if (toolbarId != -1) {
            temp = findViewById(toolbarId);
        }
        if (temp == null) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child instanceof VToolbar) {
                    temp = (ViewGroup) child;
                    break;
                }
            }
        }
        if (temp instanceof VToolbar) {
            vToolbar = (VToolbar) temp;
            vToolbar.setOnClickListener(null);
        }
        if (vToolbar != null) {
            // Registers this layout as the toolbar's VToolBarTitleCallBack, whose methods are
            // implemented below.
            vToolbar.addTitleCallBack(this, true);
        }
    }

    /**
     * Copies every keyed tag to each direct child. For the clear-material key, each child whose
     * tag then reads true has its blur material cleared; for example,
     * setTag(tag_child_view_clear_material, true) clears every direct child, while false clears
     * none.
     */
    @Override
    public final void setTag(int key, Object tag) {
        super.setTag(key, tag);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, key, tag);
            if (key == com.torviria.core.R$id.tag_child_view_clear_material
                    && VStringUtils.safeUnboxBoolean(VViewUtils.getTag(child, com.torviria.core.R$id.tag_child_view_clear_material), false)) {
                VBlurUtils.clearMaterial(child);
            }
        }
    }

    /**
     * Most VToolBarTitleCallBack methods are empty here; this layout reacts only to the toolbar's
     * background callbacks.
     */
    @Override
    public final void callbackVToolbarHeightChange(int oldHeight, int height) {
    }


    @Override
    public final void callbackUpdateTitle(CharSequence title) {

    }

    @Override
    public final void callbackUpdateSubTitle(CharSequence subTitle) {

    }

    @Override
    public final void callbackUpdateCenterTitle(CharSequence title) {

    }

    @Override
    public final void callbackUpdateTitleTextViewAplha(float alpha) {
    }

    @Override
    public final void callbackUpdateCenterTitleViewAplha(float alpha) {
    }

    @Override
    public final void callbackUpdateTitleColor(ColorStateList color) {

    }

    @Override
    public final void callbackUpdateCenterTitleColor(ColorStateList color) {

    }

    @Override
    public final void callbackUpdateTitleTextViewVisibility(float fVisiblity) {

    }

    /**
     * Fades the existing background instead of replacing it, on the parent VAppBarLayout if there
     * is one and otherwise on this layout. Nothing changes when updates are off, the toolbar is
     * missing or does not use its OS background, XML set a background, or the app bar's material
     * is active.
     */
    @Override
    public final void callbackUpdateVToolbarBackgroundAlpha(float alpha) {
        if (!needUpdateFromToolbar) return;
        if (getVToolbar() != null && vToolbar.isUseVToolbarOSBackground() && !hasBackground) {
            View targetView = (getParent() instanceof VAppBarLayout ? (View) this.getParent() : this);
            if (targetView instanceof VAppBarLayout && ((VAppBarLayout) targetView).materialActive) {
                return;
            }
            Drawable colorDrawable = targetView.getBackground();
            VViewUtils.setDrawableAlpha(colorDrawable, alpha);
            VViewUtils.setBackground(targetView, colorDrawable);
        }
    }

    /**
     * Returns true when this layout takes over the toolbar's background. The drawable moves onto
     * the enclosing VBlurLinearLayout and is removed from this layout, so it is painted once. It
     * returns false when updates are off, there is no toolbar, XML set a background, there is no
     * target top view, or its material is active.
     */
    @Override
    public final boolean callbackUpdateVToolbarBackground(Drawable background) {
        if (!needUpdateFromToolbar) return false;
        if (getVToolbar() != null && vToolbar.isUseVToolbarOSBackground() && !hasBackground) {
            if (getTargetTopView() != null && !getTargetTopView().materialActive) {
                if (!(getTargetTopView() instanceof VBlurLinearLayout)) {
                    VViewUtils.setBackground(this, background != null ? background.mutate() : null);
                    return true;
                }
                if (getTargetTopView().materialActive) return true;
                VBlurLinearLayout blurLinearLayout = (VBlurLinearLayout) getTargetTopView();
                // mutate gives this drawable its own state, so later alpha changes do not reach
                // other drawables loaded from the same resource.
                VViewUtils.setBackground(blurLinearLayout, background != null ? background.mutate() : null);
                VViewUtils.setBackground(this, null);
                // Children whose VAppBarLayout.LayoutParams set clearChildBackground lose their
                // own background, which leaves the blur layout's background visible behind them.
                for (int i = 0; i < blurLinearLayout.getChildCount(); i++) {
                    View v = blurLinearLayout.getChildAt(i);
                    if (v == null || !(v.getLayoutParams() instanceof VAppBarLayout.LayoutParams))
                        continue;
                    if (((VAppBarLayout.LayoutParams) v.getLayoutParams()).clearChildBackground)
                        VViewUtils.setBackground(v, null);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Passing false makes both background callbacks return without changes.
     */
    public void setNeedUpdateFromToolbar(boolean needUpdateFromToolbar) {
        this.needUpdateFromToolbar = needUpdateFromToolbar;
    }

    @Override
    public final void callSetEditMode(boolean set) {
    }

    @Override
    public final void callbacksetBlurParentView(View blurTargetView, float blurRadius) {

    }

    /**
     * No blur parent view is provided.
     */
    @Override
    public final View callbackGetBlurParentView() {
        return null;
    }
}
