/*
 * A frame layout that holds the toolbar's menu layout and shows expanded action views across its
 * whole width. Loading an expanded view hides every child that is visible at that moment, records
 * them, and adds the view full size; removing it takes the view out and makes the recorded
 * children visible again. Load and remove are meant to come in pairs, since the hidden list is
 * shared between them. Most getters pass straight through to the owning VToolbar.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.view.VMenuItemImpl;
import androidx.appcompat.widget.view.menu.IActionViewContainer;

import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;
import java.util.List;

import app.dimen.ResponsiveState;

/**
 * The inner bar of a {@link VToolbar}: it holds the menu layout and takes expanded action views
 * in; its navigation button is the toolbar's.
 */
public class VToolbarInternal extends FrameLayout implements IActionViewContainer {

    /** Layout params of the inner bar's children. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }
    }

    public ResponsiveState mResponsiveState;
    private final VToolbar mVToolbar;
    private final VActionMenuViewInternal mMenuLayout;
    private View mCustomTitleLayout;
    /**
     * Children hidden by loadExpanded. removeExpanded makes them visible again and empties the
     * list; getHiddenViews hands out this live list, not a copy.
     */
    private final List<View> mHiddenViews = new ArrayList<>();

    public VToolbarInternal(Context context, VToolbar vToolbar) {
        super(context);
        mVToolbar = vToolbar;
        // Read once here, so a later change of the toolbar's state object is not seen through this
        // field.
        mResponsiveState = vToolbar.getResponsiveState();
        mMenuLayout = new VActionMenuViewInternal(context, vToolbar, this);
        // The menu layout is the first child: content width, full height, at the end edge and
        // centred vertically.
        addView(mMenuLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
    }

    public VToolbar getVToolbar() {
        return mVToolbar;
    }

    public float getRomVersion() {
        return mVToolbar.getRomVersion();
    }

    public boolean canUseLandStyle() {
        return mVToolbar.canUseLandStyle();
    }

    /**
     * Delegates to the toolbar's maximum menu show count, not to how many items are actually
     * shown.
     */
    public int getCurrentMenuShowCount() {
        return mVToolbar.getMaxShowMenuCount();
    }

    public VActionMenuViewInternal getMenuLayout() {
        return mMenuLayout;
    }

    public View getNavButtonView() {
        return mVToolbar.getNavButtonView();
    }

    public View getLogoView() {
        return mVToolbar.getLogoView();
    }

    public View getMultiNavButtonView() {
        return mVToolbar.getMultiNavButtonView();
    }

    public View getCustomTitleLayout() {
        return mCustomTitleLayout;
    }

    /** Shows the menu group's action view across the bar; the bar's other children are hidden meanwhile. */
    @Override
    public void loadMenuGroupExpandedActionView(View view) {
        loadExpanded(view);
    }

    @Override
    public void loadMenuItemExpandedActionView(VMenuItemImpl menuItem) {
        loadExpanded(menuItem.getActionView());
    }

    @Override
    public void removeMenuGroupExpandedActionView(View view) {
        removeExpanded(view);
    }

    @Override
    public void removeMenuItemExpandedActionView(VMenuItemImpl menuItem) {
        removeExpanded(menuItem.getActionView());
    }

    @Override
    public List<View> getHiddenViews() {
        return mHiddenViews;
    }

    private void loadExpanded(View view) {
        if (view == null) {
            return;
        }
        // Only children visible right now are hidden and recorded, so an INVISIBLE or GONE child
        // keeps its state after removeExpanded. If a second view is loaded before removal, the
        // first expanded view is itself hidden and recorded here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setVisibility(View.GONE);
                mHiddenViews.add(child);
            }
        }
        // A view with a parent cannot be added again, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.Gravity.CENTER_VERTICAL));
    }

    private void removeExpanded(View view) {
        // The view is removed only if it is still this bar's child; the hidden children are
        // restored in every case, even for a null view.
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
        for (View hidden : mHiddenViews) {
            hidden.setVisibility(View.VISIBLE);
        }
        mHiddenViews.clear();
    }
}
