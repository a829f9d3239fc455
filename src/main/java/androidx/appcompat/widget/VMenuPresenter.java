/*
 * Declares what a VActionMenuViewInternal asks of its presenter: binding to a menu layout and
 * refreshing it, expanding and collapsing either one menu item's action view or the menu group's
 * action view, and reading which item is expanded. The group's action view is stored with an int
 * item id and int show-as flags, each with a getter and setter. Expand and collapse listeners can
 * be added and removed.
 */
package androidx.appcompat.widget;

import android.view.View;

import androidx.appcompat.widget.view.VMenuItemImpl;

import com.torviria.widget.toolbar.listener.VToolbarExpandedCollapsedActionViewListener;

/**
 * The presenter a {@link VActionMenuViewInternal} hands its action views to: it expands and
 * collapses a menu item's action view and the menu group's action view.
 */
public interface VMenuPresenter {

    void initForMenu(VActionMenuViewInternal menuLayout);

    void updateMenuView(boolean cleared);

    /**
     * Each expand and collapse call takes the menu layout it acts on as well as the item; the
     * boolean results are left to the implementation.
     */
    boolean expandItemActionView(VActionMenuViewInternal menuLayout, VMenuItemImpl menuItem);

    boolean collapseItemActionView(VActionMenuViewInternal menuLayout, VMenuItemImpl menuItem);

    boolean expandMenuGroupActionView(VActionMenuViewInternal menuLayout);

    boolean collapseMenuGroupActionView(VActionMenuViewInternal menuLayout);

    VMenuItemImpl getCurrentExpandedItem();

    boolean isExpandedMenuGroupView();

    View setMenuGroupActionView(View view);

    View getMenuGroupExpandedActionView();

    /**
     * Getter and setter pair for the item id kept alongside the group's action view.
     */
    int getMenuGroupActionViewPreMenuItemId();

    void setMenuGroupActionViewPreMenuItemId(int menuItemId);

    int getMenuGroupActionViewShowAsFlags();

    void setMenuGroupActionViewShowAsFlags(int showAsFlags);

    void addExpandedCollapsedActionViewListeners(VToolbarExpandedCollapsedActionViewListener listener);

    void removeExpandedCollapsedActionViewListeners(VToolbarExpandedCollapsedActionViewListener listener);
}
