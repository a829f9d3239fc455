/*
 * Expands and collapses two kinds of action view for a toolbar menu: the action view of one menu
 * item, and a single menu-group action view held by this presenter. Expanding records where the
 * view sits in a ViewRestoreState and tags it with the toolbar. It then asks a container, chosen
 * from show-as flags as either the toolbar or the menu layout, to load the view. Collapsing asks
 * the same kind of container to remove the view, then re-adds it at its saved parent, index and
 * layout params. Expanding either kind first collapses the other kind. Registered listeners hear
 * of each change twice, first with isPre true and then false.
 */
package androidx.appcompat.widget.view.menu;

import android.view.CollapsibleActionView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VMenuPresenter;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VMenuItemImpl;

import restore.ViewRestoreState;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.annotation.ActionViewUIMode;
import com.torviria.widget.toolbar.listener.VToolbarExpandedCollapsedActionViewListener;
import com.torviria.widget.vcoordinatorbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示扩展的布局，包含两类
 * 1.vtoolbar层级的action view显示与隐藏
 * 2.overflow menu group menu item层级显示与隐藏
 */
public class ExpandedActionViewMenuPresenter implements VMenuPresenter {

    /**
     * Container used when show-as flags select the toolbar; also supplies the VToolbar stored in
     * an expanded view's tag.
     */
    private VToolbarInternal mVToolbarInternal;
    /**
     * Null until initForMenu runs; it is the container for menu-group placement and the layout
     * searched by findMenuItemByActionView.
     */
    private VActionMenuViewInternal mMenuLayout;
    /**
     * Item whose action view is expanded, or null; set by expandItemActionView and cleared by
     * collapseItemActionView.
     */
    private VMenuItemImpl mCurrentExpandedItem;
    /**
     * Menu-group action view set through setMenuGroupActionView; expandMenuGroupActionView fails
     * while this is null.
     */
    private View mMenuLayoutActionView;
    /**
     * Notified before and after every expand and collapse, in list order.
     */
    private List<VToolbarExpandedCollapsedActionViewListener> mVToolbarExpandedCollapsedActionViewListeners = new ArrayList<>();
    /**
     * Placement of the expanded item's action view before it was expanded; collapsing re-adds the
     * view there and then resets every field, with index -1.
     */
    private ViewRestoreState mMenuItemActionViewRestoreState = new ViewRestoreState();
    /**
     * Same role as mMenuItemActionViewRestoreState, for the menu-group action view.
     */
    private ViewRestoreState mMenuGroupActionViewRestoreState = new ViewRestoreState();
    /**
     * Passed to the ActionViewUIMode.Mode checks to choose the menu-group view's container;
     * changed only by setMenuGroupActionViewShowAsFlags.
     */
    private int mMenuLayoutActionViewShowAsFlag = 2;
    /**
     * Only stored and returned through its setter and getter; nothing else in this class reads it.
     */
    private int mMenuGroupActionViewPreMenuItemId = 65521;
    /**
     * True while the menu-group view is expanded; it makes repeated expand or collapse calls
     * return early.
     */
    private boolean isShowMenuGroupActionView = false;

    @Override
    public boolean collapseItemActionView(VActionMenuViewInternal menuLayout,
            VMenuItemImpl menuItem) {
        // A null item means nothing to collapse, and the call still reports true;
        // expandMenuGroupActionView relies on this when it passes a null mCurrentExpandedItem.
        if (menuItem == null) {
            return true;
        }
        // Cleared before the listeners run, so getCurrentExpandedItem already returns null during
        // both notifications.
        mCurrentExpandedItem = null;
        menuItem.setActionViewExpanded(false);
        View itemView = menuItem.getActionView();
        if (itemView instanceof CollapsibleActionView) {
            ((CollapsibleActionView) itemView).onActionViewCollapsed();
        }
        // The first notification fires while the view is still in its expanded container.
        invokeActionViewCollapsed(menuItem, menuItem.getActionView(), true);
        // The container comes from the item's show-as action; if neither mode matches, it is null
        // and nothing is removed.
        removeMenuItemExpandedActionView(menuItem);
        ViewRestoreState viewRestoreState = mMenuItemActionViewRestoreState;
        // Puts the view back at the parent, index and layout params recorded by
        // expandItemActionView.
        VViewUtils.addView((ViewGroup) viewRestoreState.parent, viewRestoreState.view,
                viewRestoreState.index, viewRestoreState.layoutParams);
        VViewUtils.setTag(viewRestoreState.view, R.id.torviria_vcoordinatorbase_tag_menuitemview_rom16_0, null);
        // Resetting the saved placement leaves no references to the view or its old parent until
        // the next save.
        viewRestoreState.menuView = null;
        viewRestoreState.parent = null;
        viewRestoreState.view = null;
        viewRestoreState.index = -1;
        viewRestoreState.layoutParams = null;
        // The second notification fires after the view is back in its original parent.
        invokeActionViewCollapsed(menuItem, menuItem.getActionView(), false);
        return true;
    }

    @Override
    public boolean collapseMenuGroupActionView(VActionMenuViewInternal menuLayout) {
        // Already collapsed, so a second call does nothing and still reports true.
        if (!isShowMenuGroupActionView) {
            return true;
        }
        if (mMenuLayoutActionView == null) {
            return true;
        }
        if (mMenuLayoutActionView instanceof CollapsibleActionView) {
            ((CollapsibleActionView) mMenuLayoutActionView).onActionViewCollapsed();
        }
        // The container is chosen from the current show-as flags, the same lookup that
        // removeMenuGroupExpandedActionView uses next.
        invokeCollapseMenuGroupActionView(getExpandedActionViewContainer(mMenuLayoutActionViewShowAsFlag), mMenuLayoutActionView, true);
        removeMenuGroupExpandedActionView(mMenuLayoutActionView);
        // Marked collapsed before the view is re-added, so a re-entrant call returns at the first
        // check.
        isShowMenuGroupActionView = false;
        ViewRestoreState viewRestoreState = mMenuGroupActionViewRestoreState;
        // 恢复到之前折叠状态，mMenuLayoutActionView关联的原来父窗口中
        VViewUtils.addView((ViewGroup) viewRestoreState.parent, viewRestoreState.view,
                viewRestoreState.index, viewRestoreState.layoutParams);
        VViewUtils.setTag(viewRestoreState.view, R.id.torviria_vcoordinatorbase_tag_menuitemview_rom16_0, null);
        // Clears the saved placement after the restore, as collapseItemActionView does.
        viewRestoreState.menuView = null;
        viewRestoreState.parent = null;
        viewRestoreState.view = null;
        viewRestoreState.index = -1;
        viewRestoreState.layoutParams = null;
        invokeCollapseMenuGroupActionView(getExpandedActionViewContainer(mMenuLayoutActionViewShowAsFlag), mMenuLayoutActionView, false);
        return true;
    }

    /**
     * Toolbar mode is tested first, so flags that match both modes pick the toolbar. Flags that
     * match neither give null, and the load and remove helpers then do nothing.
     */
    public IActionViewContainer getExpandedActionViewContainer(int showAsFlag) {
        IActionViewContainer expandedActionViewContainer = null;
        if (ActionViewUIMode.Mode.showInVToolbar(showAsFlag)) {
            expandedActionViewContainer = mVToolbarInternal;
        } else if (ActionViewUIMode.Mode.showInMenuGroup(showAsFlag)) {
            expandedActionViewContainer = mMenuLayout;
        }
        return expandedActionViewContainer;
    }

    @Override
    public VMenuItemImpl getCurrentExpandedItem() {
        return mCurrentExpandedItem;
    }

    /**
     * Resolves the container from the item's getShowAsAction; a null item gives null.
     */
    public IActionViewContainer getExpandedActionViewContainer(VMenuItemImpl menuItem) {
        if (menuItem == null) {
            return null;
        }
        return getExpandedActionViewContainer(menuItem.getShowAsAction());
    }

    public ExpandedActionViewMenuPresenter(VToolbarInternal vToolbarInternal) {
        mVToolbarInternal = vToolbarInternal;
    }

    /**
     * Walks the listener list by index and skips null entries; isPre is true before the change and
     * false after it.
     */
    private void invokeActionViewCollapsed(VMenuItemImpl menuItem, View view, boolean isPre) {
        for (int i = 0; i < VCollectionUtils.size(mVToolbarExpandedCollapsedActionViewListeners); i++) {
            VToolbarExpandedCollapsedActionViewListener listener = VCollectionUtils.getItem(mVToolbarExpandedCollapsedActionViewListeners, i);
            if (listener != null) {
                listener.onActionViewCollapsed(menuItem, view, isPre);
            }
        }
    }

    private void invokeActionViewExpanded(VMenuItemImpl menuItem, View view, boolean isPre) {
        for (int i = 0; i < VCollectionUtils.size(mVToolbarExpandedCollapsedActionViewListeners); i++) {
            VToolbarExpandedCollapsedActionViewListener listener = VCollectionUtils.getItem(mVToolbarExpandedCollapsedActionViewListeners, i);
            if (listener != null) {
                listener.onActionViewExpanded(menuItem, view, isPre);
            }
        }
    }

    /**
     * The container is cast to ViewGroup for the listener, and a null container is passed on as
     * null.
     */
    private void invokeCollapseMenuGroupActionView(IActionViewContainer actionViewContainer, View actionView, boolean isPre) {
        for (int i = 0; i < VCollectionUtils.size(mVToolbarExpandedCollapsedActionViewListeners); i++) {
            VToolbarExpandedCollapsedActionViewListener listener = VCollectionUtils.getItem(mVToolbarExpandedCollapsedActionViewListeners, i);
            if (listener != null) {
                listener.collapseMenuGroupActionView((ViewGroup) actionViewContainer,
                        actionView, isPre);
            }
        }
    }

    private void invokeExpandMenuGroupActionView(IActionViewContainer actionViewContainer, View actionView, boolean isPre) {
        for (int i = 0; i < VCollectionUtils.size(mVToolbarExpandedCollapsedActionViewListeners); i++) {
            VToolbarExpandedCollapsedActionViewListener listener = VCollectionUtils.getItem(mVToolbarExpandedCollapsedActionViewListeners, i);
            if (listener != null) {
                listener.expandMenuGroupActionView((ViewGroup) actionViewContainer, actionView, isPre);
            }
        }
    }

    @Override
    public void addExpandedCollapsedActionViewListeners(VToolbarExpandedCollapsedActionViewListener vToolbarExpandedCollapsedActionViewListeners) {
        // A listener already in the list is not added again.
        if (VCollectionUtils.contains(mVToolbarExpandedCollapsedActionViewListeners, vToolbarExpandedCollapsedActionViewListeners)) {
            return;
        }
        VCollectionUtils.addItem(mVToolbarExpandedCollapsedActionViewListeners, vToolbarExpandedCollapsedActionViewListeners);
    }

    @Override
    public boolean expandItemActionView(VActionMenuViewInternal menuLayout,
                                        VMenuItemImpl menuItem) {
        // Collapses any expanded menu-group view first, so it is restored before the item's view
        // is loaded.
        collapseMenuGroupActionView(menuLayout);
        mCurrentExpandedItem = menuItem;
        View itemView = menuItem.getActionView();
        menuItem.setActionViewExpanded(true);
        invokeActionViewExpanded(menuItem, itemView, true);
        // Placement is recorded before the container loads the view, so the saved parent and index
        // are the original ones.
        mMenuItemActionViewRestoreState.save(menuItem.getVMenuView(), itemView);
        // 通过该tag实现与vtoolbar的通信
        VViewUtils.setTag(itemView, R.id.torviria_vcoordinatorbase_tag_vtoolbar_rom16_0, mVToolbarInternal.getVToolbar());
        loadMenuItemExpandedActionView(menuItem);
        // The view's own expand callback runs after it has been loaded into its container.
        if (itemView instanceof CollapsibleActionView) {
            ((CollapsibleActionView) itemView).onActionViewExpanded();
        }
        invokeActionViewExpanded(menuItem, itemView, false);
        return true;
    }

    @Override
    public boolean expandMenuGroupActionView(VActionMenuViewInternal menuLayout) {
        // Already expanded: nothing to do, reported as success.
        if (isShowMenuGroupActionView) {
            return true;
        }
        // With no view set, this is the only path in the expand and collapse methods that returns
        // false.
        if (mMenuLayoutActionView == null) {
            return false;
        }
        // Collapses any expanded item first; when none is expanded, mCurrentExpandedItem is null
        // and that call returns at once.
        collapseItemActionView(mMenuLayout, mCurrentExpandedItem);
        invokeExpandMenuGroupActionView(getExpandedActionViewContainer(mMenuLayoutActionViewShowAsFlag), mMenuLayoutActionView, true);
        // Saved with no menu view, unlike the item path, which passes the item's menu view.
        mMenuGroupActionViewRestoreState.save(null, mMenuLayoutActionView);
        // 通过该tag实现与vtoolbar的通信
        VViewUtils.setTag(mMenuLayoutActionView, R.id.torviria_vcoordinatorbase_tag_vtoolbar_rom16_0, mVToolbarInternal.getVToolbar());
        // Set before loading, so nested calls see the group as already expanded.
        isShowMenuGroupActionView = true;
        loadMenuGroupExpandedActionView(mMenuLayoutActionView);
        if (mMenuLayoutActionView instanceof CollapsibleActionView) {
            ((CollapsibleActionView) mMenuLayoutActionView).onActionViewExpanded();
        }
        invokeExpandMenuGroupActionView(getExpandedActionViewContainer(mMenuLayoutActionViewShowAsFlag), mMenuLayoutActionView, false);
        return true;
    }

    /**
     * 在mMenuLayout中查找mCurrentExpandedItem
     * @return 0表示没有展开的item，1表示已找到，-1表示未找到
     */
    public int findMenuItemByActionView() {
        if (mCurrentExpandedItem == null) {
            return 0;
        }
        if (mMenuLayout == null) {
            return -1;
        }
        int selectType = -1;
        // A direct match among the menu layout's items ends the search at once.
        for (int i = 0; i < mMenuLayout.getChildCount(); i++) {
            if (mMenuLayout.getItem(i) == mCurrentExpandedItem) {
                selectType = 1;
                break;
            }
        }
        if (selectType == 1) {
            return selectType;
        }
        // Otherwise the item still counts as present when its menu view is among its container's
        // hidden views.
        IActionViewContainer container = getExpandedActionViewContainer(mCurrentExpandedItem);
        if (container == null) {
            return selectType;
        }
        List<View> hiddeViews = container.getHiddenViews();
        for (int i = 0; i < VCollectionUtils.size(hiddeViews); i++) {
            View hiddenView = VCollectionUtils.getItem(hiddeViews, i);
            if (hiddenView != null && hiddenView == mCurrentExpandedItem.getVMenuView()) {
                selectType = 1;
            }
        }
        return selectType;
    }

    @Override
    public int getMenuGroupActionViewPreMenuItemId() {
        return mMenuGroupActionViewPreMenuItemId;
    }

    @Override
    public int getMenuGroupActionViewShowAsFlags() {
        return mMenuLayoutActionViewShowAsFlag;
    }

    @Override
    public View getMenuGroupExpandedActionView() {
        return mMenuLayoutActionView;
    }

    @Override
    public void initForMenu(VActionMenuViewInternal menuLayout) {
        // The current item is collapsed through the old layout before the switch, so its view is
        // restored while that layout is still tracked.
        if (mMenuLayout != null) {
            if (mCurrentExpandedItem != null) {
                mMenuLayout.collapseItemActionView(mCurrentExpandedItem);
            }
        }
        mMenuLayout = menuLayout;
        // Registers this presenter with the new layout; menuLayout must not be null here.
        mMenuLayout.setMenuPresenter(this);
    }

    @Override
    public boolean isExpandedMenuGroupView() {
        return isShowMenuGroupActionView;
    }

    public void loadMenuGroupExpandedActionView(View view) {
        // The container is resolved from the group's show-as flags; when neither mode matches, the
        // call does nothing.
        IActionViewContainer container = getExpandedActionViewContainer(mMenuLayoutActionViewShowAsFlag);
        if (container == null) {
            return;
        }
        container.loadMenuGroupExpandedActionView(view);
    }

    public void loadMenuItemExpandedActionView(VMenuItemImpl menuItem) {
        // The container is resolved from the item's show-as action, with the same null skip as the
        // group path.
        IActionViewContainer container = getExpandedActionViewContainer(menuItem);
        if (container == null) {
            return;
        }
        container.loadMenuItemExpandedActionView(menuItem);
    }

    @Override
    public void removeExpandedCollapsedActionViewListeners(VToolbarExpandedCollapsedActionViewListener vToolbarExpandedCollapsedActionViewListeners) {
        // Removing a listener that is not in the list does nothing.
        if (!VCollectionUtils.contains(mVToolbarExpandedCollapsedActionViewListeners, vToolbarExpandedCollapsedActionViewListeners)) {
            return;
        }
        VCollectionUtils.removeItem(mVToolbarExpandedCollapsedActionViewListeners, vToolbarExpandedCollapsedActionViewListeners);
    }

    public void removeMenuGroupExpandedActionView(View view) {
        IActionViewContainer container = getExpandedActionViewContainer(mMenuLayoutActionViewShowAsFlag);
        if (container == null) {
            return;
        }
        container.removeMenuGroupExpandedActionView(view);
    }

    public void removeMenuItemExpandedActionView(VMenuItemImpl menuItem) {
        IActionViewContainer container = getExpandedActionViewContainer(menuItem);
        if (container == null) {
            return;
        }
        container.removeMenuItemExpandedActionView(menuItem);
    }

    @Override
    public View setMenuGroupActionView(View view) {
        // Passing the current view again changes nothing.
        if (view == mMenuLayoutActionView) {
            return view;
        }
        // A previous view is collapsed before it is replaced, so its saved placement is restored
        // with the old view.
        collapseMenuGroupActionView(mMenuLayout);
        mMenuLayoutActionView = view;
        return view;
    }

    @Override
    public void setMenuGroupActionViewPreMenuItemId(int menuItemId) {
        mMenuGroupActionViewPreMenuItemId = menuItemId;
    }

    @Override
    public void setMenuGroupActionViewShowAsFlags(int showAsFlags) {
        mMenuLayoutActionViewShowAsFlag = showAsFlags;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // The expanded item is collapsed only on -1. That happens when it is neither among the
        // layout's items nor in its container's hidden views, or when no menu layout is set; 0 and
        // 1 leave it alone.
        int selectType = findMenuItemByActionView();
        if (selectType == 0) {
            return;
        } else if (selectType == 1){
            return;
        }
        collapseItemActionView(mMenuLayout, mCurrentExpandedItem);
    }

}
