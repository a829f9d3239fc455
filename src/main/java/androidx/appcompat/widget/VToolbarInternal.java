package androidx.appcompat.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.view.VMenuItemImpl;
import androidx.appcompat.widget.view.VToolbarLogoView;
import androidx.appcompat.widget.view.VToolbarMultiNavigationView;
import androidx.appcompat.widget.view.VToolbarNavigationView;
import androidx.appcompat.widget.view.menu.IActionViewContainer;

import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;
import java.util.List;

import app.dimen.ResponsiveState;

/**
 * The row inside a VToolbar that holds the bar's own views: the navigation and multi-navigation
 * buttons, the logo, the custom title layout and the menu layout (a VActionMenuViewInternal at
 * the end), each found among its children. An action view expanded into the bar (a search box) stands in place of these views,
 * which are hidden meanwhile and listed by getHiddenViews.
 */
public class VToolbarInternal extends FrameLayout implements IActionViewContainer {

    /** A child's place in the row: its size and gravity. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** The breakpoint and window state the bar lays out by, as its VToolbar last heard it. */
    public ResponsiveState mResponsiveState;
    private final VToolbar mVToolbar;
    private final VActionMenuViewInternal mMenuLayout;
    private final List<View> mHiddenViews = new ArrayList<>();

    public VToolbarInternal(Context context, VToolbar vToolbar) {
        super(context);
        mVToolbar = vToolbar;
        mMenuLayout = new VActionMenuViewInternal(context, vToolbar, this);
        addView(mMenuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public VToolbar getVToolbar() {
        return mVToolbar;
    }

    public VActionMenuViewInternal getMenuLayout() {
        return mMenuLayout;
    }

    public View getNavButtonView() {
        return findChild(VToolbarNavigationView.class);
    }

    public View getMultiNavButtonView() {
        return findChild(VToolbarMultiNavigationView.class);
    }

    public View getLogoView() {
        return findChild(VToolbarLogoView.class);
    }

    /** The title's layout: the row's child that is none of the buttons, the logo or the menu. */
    public View getCustomTitleLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMenuLayout && !mHiddenViews.contains(child) && !(child instanceof VToolbarNavigationView)
                    && !(child instanceof VToolbarMultiNavigationView) && !(child instanceof VToolbarLogoView)) {
                return child;
            }
        }
        return null;
    }

    private View findChild(Class<? extends View> type) {
        for (int i = 0; i < getChildCount(); i++) {
            if (type.isInstance(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public float getRomVersion() {
        return mVToolbar.getRomVersion();
    }

    public boolean canUseLandStyle() {
        return mVToolbar.canUseLandStyle();
    }

    /** How many menu items the row shows before the rest go to the overflow popup. */
    public int getCurrentMenuShowCount() {
        return mVToolbar.getMaxShowMenuCount();
    }

    @Override
    public void loadMenuGroupExpandedActionView(View view) {
        if (view == null || view.getParent() == this) {
            return;
        }
        hideChildren(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
    }

    @Override
    public void loadMenuItemExpandedActionView(VMenuItemImpl menuItem) {
        loadMenuGroupExpandedActionView(menuItem == null ? null : menuItem.getActionView());
    }

    @Override
    public void removeMenuGroupExpandedActionView(View view) {
        if (view == null || view.getParent() != this) {
            return;
        }
        removeView(view);
        for (View hidden : mHiddenViews) {
            hidden.setVisibility(View.VISIBLE);
        }
        mHiddenViews.clear();
    }

    @Override
    public void removeMenuItemExpandedActionView(VMenuItemImpl menuItem) {
        removeMenuGroupExpandedActionView(menuItem == null ? null : menuItem.getActionView());
    }

    @Override
    public List<View> getHiddenViews() {
        return mHiddenViews;
    }

    private void hideChildren(View except) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != except && child.getVisibility() == View.VISIBLE) {
                child.setVisibility(View.GONE);
                mHiddenViews.add(child);
            }
        }
    }
}
