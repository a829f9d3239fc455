package androidx.appcompat.widget;

import android.view.View;

import androidx.appcompat.widget.view.VMenuItemImpl;

import com.torviria.widget.toolbar.listener.VToolbarExpandedCollapsedActionViewListener;

/**
 * What a toolbar's menu layout hands its action views to: it expands a menu item's action view
 * (or the menu group's) into the bar, collapses it back, and tells its listeners of both.
 */
public interface VMenuPresenter {
    void initForMenu(VActionMenuViewInternal menuLayout);

    void updateMenuView(boolean cleared);

    boolean expandItemActionView(VActionMenuViewInternal menuLayout, VMenuItemImpl menuItem);

    boolean collapseItemActionView(VActionMenuViewInternal menuLayout, VMenuItemImpl menuItem);

    boolean expandMenuGroupActionView(VActionMenuViewInternal menuLayout);

    boolean collapseMenuGroupActionView(VActionMenuViewInternal menuLayout);

    VMenuItemImpl getCurrentExpandedItem();

    boolean isExpandedMenuGroupView();

    View setMenuGroupActionView(View view);

    View getMenuGroupExpandedActionView();

    int getMenuGroupActionViewPreMenuItemId();

    void setMenuGroupActionViewPreMenuItemId(int menuItemId);

    int getMenuGroupActionViewShowAsFlags();

    void setMenuGroupActionViewShowAsFlags(int showAsFlags);

    void addExpandedCollapsedActionViewListeners(VToolbarExpandedCollapsedActionViewListener listener);

    void removeExpandedCollapsedActionViewListeners(VToolbarExpandedCollapsedActionViewListener listener);
}
