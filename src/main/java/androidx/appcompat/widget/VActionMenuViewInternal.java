/*
 * Lays out a toolbar's menu item views in a horizontal LinearLayout, keeping them sorted by item
 * order and tagging each child's LayoutParams with its VMenuItemImpl and a view type (0 custom
 * view, 1 menu item view, 2 expanded action view). When adding an item would exceed the toolbar's
 * current show count, items are moved into mStoreViews and the item with id 65521 is added;
 * clicking that item lists the stored items, after any custom popup items, in a VListPopupWindow.
 * Items of the VLinearMenuView can be mirrored into the toolbar, tagged with menu id source 1 so
 * they can be removed again and their clicks routed back to that menu's listener. Expanding an
 * item's action view inserts it next to the item and parks affected siblings in mHiddenViews until
 * collapse. Presenter updates are batched through the stop/start dispatching flags, and menu views
 * can be faded and scaled in or out while the items to their left slide by the view's width.
 */
package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.view.VMenuItemImpl;
import androidx.appcompat.widget.view.VMenuItemView;
import androidx.appcompat.widget.view.menu.IActionViewContainer;

import app.animation.callback.ItemAnimatorCallback;


import actionview.ActionViewWidthUtils;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.popup.VListPopupWindow;
import com.torviria.widget.popup.PopupItemInfo;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarDefaultIconBaseUtils;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.ActionViewUIMode;
import com.torviria.widget.toolbar.annotation.MenuViewAnimationMode;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;
import com.torviria.widget.toolbar.listener.onMenuAnimationListener;
import com.torviria.widget.vlinearmenu.VLinearMenuView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.dimen.ResponsiveState;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class VActionMenuViewInternal extends LinearLayout implements View.OnClickListener, IActionViewContainer {
    private static final String TAG = "VActionMenuViewInternal";
    private final boolean mCollapsible;
    private VMenuItemImpl mExpandedItem;
    // Children removed while an action view is expanded; they are added back, and the list
    // cleared, when that action view is removed.
    private final ArrayList<View> mHiddenViews;
    private boolean mIsActionItemsStale;
    private boolean mIsVisibleItemsStale;
    // Set when onItemsChanged arrives while dispatching is stopped, so
    // startDispatchingItemsChanged can replay a single structural update.
    private boolean mItemsChangedWhileDispatchPrevented;
    // Linear menu items last mirrored into this toolbar; clickLinearMenu matches clicked item ids
    // against this list.
    private List<VLinearMenuView.MenuItem> mLinearMenuList;
    private View mMenuGroupActionView;
    private VMenuPresenter mMenuPresenter;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private boolean mPreventDispatchingItemsChanged;
    private boolean mReserveOverflow;
    // Items taken out of the toolbar because they do not fit, kept in toolbar order; shown in the
    // popup after any custom items, and moved back by refreshStoreMenus when space frees up.
    private final List<VMenuItemImpl> mStoreViews;
    // Caller-supplied popup entries that always come first in the popup, ahead of the stored menu
    // items.
    private final List<PopupItemInfo> mCustomItems;
    private final VToolbar mVToolbar;
    private final VToolbarInternal mVToolbarInternal;
    // Created lazily by isAdd2StorageMenu the first time an item overflows or item 65521 is added;
    // onClick only opens it when it is non-null.
    private VListPopupWindow mVListPopupWindow;
    private AdapterView.OnItemClickListener mWindowItemClickListener;

    public VActionMenuViewInternal(Context context, VToolbar vToolbar, VToolbarInternal vToolbarInternal) {
        // Delegates with no attributes and -1 style values, then assigns the fixed container id
        // afterwards.
        this(context, null, -1, -1, vToolbar, vToolbarInternal);
        setId(R.id.torviria_vtoolbar_vtoolbarinternal_menulayout_container_rom14_0);
    }

    public VActionMenuViewInternal(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, VToolbar vToolbar, VToolbarInternal vToolbarInternal) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.mCollapsible = false;
        this.mHiddenViews = new ArrayList<>();
        this.mPreventDispatchingItemsChanged = false;
        this.mItemsChangedWhileDispatchPrevented = false;
        this.mStoreViews = new ArrayList();
        this.mCustomItems = new ArrayList();
        this.mLinearMenuList = new ArrayList();
        this.mVToolbarInternal = vToolbarInternal;
        this.mVToolbar = vToolbar;
        init();
        VViewUtils.setClipChildrenClipToPadding(this, false);
    }

    // Forwards a click on a mirrored item to the VLinearMenuView's item click listener, passing
    // the linear menu's own item that has the same id; nothing is forwarded unless the Office 6.0
    // feature check passes and a listener is set.
    private void clickLinearMenu(VMenuItemImpl clickMenuItem) {
        for (VLinearMenuView.MenuItem linearMenuItem : this.mLinearMenuList) {
            if (linearMenuItem.id == clickMenuItem.getItemId()) {
                VLinearMenuView vLinearMenuView = (VLinearMenuView) this.mVToolbar.getVLinearMenuView();
                if (!VFeatureUtils.isFeatureOffice6_0()) {
                    continue;
                }
                VLinearMenuView.OnItemClickListener clickListener = vLinearMenuView.itemClickListener;
                if (clickListener == null) {
                    continue;
                }
                clickListener.onItemClick(linearMenuItem);
            }
        }
    }

    // Re-syncs the mirrored linear menu: it dismisses an open popup, strips every previously
    // mirrored item from the toolbar and from storage, rebalances storage against the show count,
    // then decides whether the linear menu is hidden and its items mirrored into the toolbar.
    // Negative counts and builds without the feature or the toolbar popup window do nothing.
    public void updateMenuLayout(int menuCount) {
        if (!VFeatureUtils.isFeatureOffice6_0()) {
            return;
        }
        if (!this.mVToolbar.isUseVToolbarMenuPopupWindow()) {
            return;
        }
        if (menuCount < 0) {
            return;
        }
        VListPopupWindow listPopupWindow = this.mVListPopupWindow;
        if (listPopupWindow != null && listPopupWindow.isShowing()) {
            this.mVListPopupWindow.dismiss();
        }
        // getCurrentMenuItems returns a fresh list, so its iterator removal only affects that
        // copy; the views themselves are removed by removeMenuItem inside removeVLinearMenu, while
        // the second call also shrinks mStoreViews itself.
        removeVLinearMenu(getCurrentMenuItems());
        removeVLinearMenu(this.mStoreViews);
        // Rebalance after the removals so freed slots are refilled from storage before new
        // mirrored items are added.
        refreshStoreMenus(this.mVToolbarInternal.getCurrentMenuShowCount());
        VLinearMenuView linearMenuSource = (VLinearMenuView) this.mVToolbar.getVLinearMenuView();
        if (linearMenuSource == null) {
            return;
        }
        ResponsiveState responsiveState = this.mVToolbar.getResponsiveState();
        int deviceStatus = responsiveState.deviceStatus;
        // Example: deviceStatus 4 with windowStatus 16 sets moveByStatus; deviceStatus 2 with
        // windowStatus 1 sets moveByWindow unless the toolbar is in split UI.
        boolean moveByStatus = (deviceStatus == 1 || deviceStatus == 4) && responsiveState.windowStatus == 16;
        boolean moveByWindow;
        if (deviceStatus == 2) {
            int windowStatus = responsiveState.windowStatus;
            moveByWindow = (windowStatus == 1 || windowStatus == 16) && !this.mVToolbar.isSpliteUI();
        } else {
            moveByWindow = false;
        }
        // Hide the linear menu and show its items in the toolbar instead
        boolean moveToToolbar = menuCount >= 8 || moveByWindow || moveByStatus;
        // Example: menuCount 8 moves items regardless of device and window state, hiding the
        // linear menu with GONE.
        int visibility = moveToToolbar ? View.GONE : View.VISIBLE;
        View linearMenuView = (VLinearMenuView) linearMenuSource;
        if (VFeatureUtils.isFeatureOffice6_0()) {
            linearMenuView.setVisibility(visibility);
        }
        if (moveToToolbar) {
            addVLinearMenu(linearMenuSource.menuItems);
        }
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup
    public LayoutParams generateDefaultLayoutParams() {
        // Vertical: children fill the width; horizontal children wrap.
        if (getOrientation() == VERTICAL) {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new LayoutParams(getContext(), attributeSet);
    }

    private void addChildrenForExpandedActionView(int index) {
        // Hidden views are stored last-to-first, so iterating from the start and inserting at the
        // same index returns them in their original order.
        for (int i = 0; i < this.mHiddenViews.size(); i++) {
            addView(this.mHiddenViews.get(i), index);
        }
        this.mHiddenViews.clear();
    }

    // Inserts the view just after the last child whose item order is at most menuItemOrder,
    // scanning from the end; children without a VMenuItemImpl are stepped over. Example: child
    // orders 1, 3, 5 and a new order 4 check 5, then stop at 3, inserting at index 2 to give 1, 3,
    // 4, 5.
    private void addMenuViewByOrder(View menuItemView, int menuItemOrder, LayoutParams layoutParams) {
        int childCount = getChildCount();
        while (true) {
            if (childCount >= 0) {
                View childAt = getChildAt(childCount - 1);
                if (childAt != null) {
                    // An order of 65535 never compares against children, so such a view is always
                    // appended at the end.
                    if (menuItemOrder == 65535) {
                        break;
                    }
                    VMenuItemImpl menuItemImpl = VToolbarUtils.getMenuItemImpl(childAt);
                    if (menuItemImpl != null && menuItemImpl.getOrder() <= menuItemOrder) {
                        break;
                    } else {
                        childCount--;
                    }
                } else {
                    // getChildAt past the front returns null, which means every child had a larger
                    // order and the view goes first.
                    childCount = 0;
                    break;
                }
            } else {
                childCount = 0;
                break;
            }
        }
        addView(menuItemView, childCount, layoutParams);
    }

    // Mirrors each linear menu item into the toolbar: a new item is created only when neither the
    // toolbar nor the popup already has that id, otherwise an existing toolbar item is reused with
    // its title cleared; each toolbar item then gets the linear item's icon (or the 0 resource
    // when it has none) and a content description falling back to its title.
    private void addVLinearMenu(List<VLinearMenuView.MenuItem> tmpListMenu) {
        int inPopup;
        CharSequence contentDescription;
        for (int i = 0; i < tmpListMenu.size(); i++) {
            VLinearMenuView.MenuItem linearMenuItem = tmpListMenu.get(i);
            int itemId = linearMenuItem.id;
            VMenuItemImpl menuItemImpl = VToolbarUtils.getMenuItemImpl(this, itemId);
            VListPopupWindow VListPopupWindow = this.mVListPopupWindow;
            // inPopup is 1 only when the popup window exists and already holds an entry with this
            // id.
            if (VListPopupWindow == null || VListPopupWindow.getItemByItemId(itemId) == null) {
                inPopup = 0;
            } else {
                inPopup = 1;
            }
            if (menuItemImpl == null && inPopup == 0) {
                // The order 65535 minus the max show count sorts mirrored items by order against
                // the rest, for example 65531 when four items may show. creatMenuItem may itself
                // divert the new item into storage through isAdd2StorageMenu.
                menuItemImpl = creatMenuItem(itemId, 65535 - this.mVToolbar.getMaxShowMenuCount(), linearMenuItem.title, 0);
                // Source 1 marks the item as mirrored, which removeVLinearMenu, onClick and the
                // popup click handler rely on.
                menuItemImpl.setMenuIDSource(1);
            } else {
                // Reached when the item already exists in the toolbar or in the popup; only its
                // title is cleared and the icon and description are refreshed below. An item that
                // lives only in the popup has no toolbar view and is left as it is.
                if (menuItemImpl == null) {
                    continue;
                }
                menuItemImpl.setTitle(null);
            }
            if (linearMenuItem.icon == null) {
                menuItemImpl.setIcon(0, this.mVToolbarInternal.canUseLandStyle());
            } else {
                menuItemImpl.setIcon(linearMenuItem.icon, this.mVToolbarInternal.canUseLandStyle());
            }
            if (TextUtils.isEmpty(linearMenuItem.getContentDescription())) {
                contentDescription = linearMenuItem.title;
            } else {
                contentDescription = linearMenuItem.getContentDescription();
            }
            menuItemImpl.setContentDescriptionCompat(contentDescription);
            // Night mode on the item's view is set to 0 for every mirrored item, whether newly
            // created or reused.
            VReflectionUtils.setNightMode(menuItemImpl.getVMenuView(), 0);
            VLogUtils.d(TAG, "addVLinearMenu: Vtoolbar menuItemId = " + itemId + ", listMenu = " + linearMenuItem + ", Title = " + linearMenuItem.title + " ContentDescription = " + menuItemImpl.getContentDescriptionCompat());
        }
        // Replaced only after the loop, so clickLinearMenu sees the whole new list at once.
        this.mLinearMenuList = tmpListMenu;
    }

    // Wrapping the update in stop/start means item changes raised during updateMenuView are
    // collected into one onItemsChanged(true) afterwards instead of re-entering the presenter.
    private void dispatchPresenterUpdate(boolean cleared) {
        stopDispatchingItemsChanged();
        getMenuPresenter().updateMenuView(cleared);
        startDispatchingItemsChanged();
    }

    // View type 2 is what getCurActiveActionView, getActiveActionViewEndItemIds and
    // removeChildrenForExpandedActionView use to recognise an expanded action view.
    private LayoutParams getExpandedActionViewLayoutParams() {
        LayoutParams generateDefaultLayoutParams = generateDefaultLayoutParams();
        generateDefaultLayoutParams.mViewType = 2;
        return generateDefaultLayoutParams;
    }

    // Returns the index of the given item's view when the item exists, otherwise clamps nextIndex
    // into 0..childCount. Example: with 5 children and nextIndex Integer.MAX_VALUE the result is
    // 5, an append at the end.
    private int getMenuItemViewNextChildIndex(int menuItemID, int nextIndex) {
        int menuItemViewIndexOfParent = getMenuItemViewIndexOfParent(menuItemID);
        if (menuItemViewIndexOfParent >= 0) {
            return menuItemViewIndexOfParent;
        }
        int childCount = getChildCount();
        if (childCount > nextIndex) {
            if (nextIndex >= 0) {
                return nextIndex;
            }
            return 0;
        }
        return childCount;
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
    }

    // Decides whether a newly created item must go to storage instead of the toolbar; a true
    // result makes the caller skip adding its view. Overflow means the show count is below the
    // child count plus one, for example 4 allowed with 4 children already present.
    @SuppressLint({"Range"})
    private boolean isAdd2StorageMenu(VMenuItemImpl member) {
        boolean overMaxCount;
        if (!VFeatureUtils.isFeatureOffice6_0()) {
            VLogUtils.e(TAG, "Not Office_6_0,Storage menu is not supported.");
            return false;
        }
        if (!this.mVToolbar.isUseVToolbarMenuPopupWindow()) {
            return false;
        }
        int childCount = getChildCount();
        boolean isFoldMenuItem = true;
        if (this.mVToolbarInternal.getCurrentMenuShowCount() < childCount + 1) {
            overMaxCount = true;
        } else {
            overMaxCount = false;
        }
        if (member.getItemId() != 65521) {
            isFoldMenuItem = false;
        }
        // The popup is prepared as soon as something overflows or item 65521 itself is being
        // added, so a later click on 65521 has a window to show.
        if ((overMaxCount || isFoldMenuItem) && this.mVListPopupWindow == null) {
            this.mVListPopupWindow = new VListPopupWindow(getContext());
            this.mVListPopupWindow.setAnimation(0);
            this.mVListPopupWindow.setDefaultDropDownOffsetVToolBarMenu();
        }
        if (!overMaxCount) {
            return false;
        }
        VMenuItemImpl lastMenu = getLastMenu();
        if (lastMenu == null) {
            return false;
        }
        // When item 65521 is added into a full toolbar, the current last visible item is moved to
        // the front of storage to make room, and false lets 65521 be placed normally.
        if (isFoldMenuItem && lastMenu.getItemId() != 65521) {
            removeMenuItem(lastMenu.getItemId());
            this.mStoreViews.add(0, lastMenu);
            return false;
        }
        // Items isSpecialMenu reports never go to storage; they are added to the toolbar even when
        // it is full.
        if (!isSpecialMenu(member)) {
            this.mStoreViews.add(member);
            // Item 65521 is requested only when it is not already the last visible item, so
            // repeated overflows do not add it twice.
            if (lastMenu.getItemId() != 65521) {
                this.mVToolbar.addMenuItem(3923, 65521, 65535);
            }
            return true;
        }
        return false;
    }

    // True only when the last visible item has id 65521 and also carries the icon resolved for
    // 3923; an item with that id but another icon does not count.
    private boolean isFoldMenu(VMenuItemImpl lastMenu) {
        if (lastMenu == null || lastMenu.getIconResId() != VToolbarDefaultIconBaseUtils.getInternalResourceStatic(3923, this.mContext, 14.0f) || lastMenu.getItemId() != 65521) {
            return false;
        }
        return true;
    }

    // Items with ids 65521, 3873 or 3889, and any item whose view is not a VMenuItemView such as a
    // custom view, are never moved into storage.
    private boolean isSpecialMenu(VMenuItemImpl lastMenu) {
        return lastMenu.getItemId() == 65521 || lastMenu.getItemId() == 3873 || lastMenu.getItemId() == 3889 || !(lastMenu.getVMenuView() instanceof VMenuItemView);
    }

    // Moves items between the toolbar and mStoreViews so the visible item count matches
    // maxShowMenuCount, and removes the last visible item when isFoldMenu matches it and nothing
    // is stored and no custom popup items exist.
    @SuppressLint({"Range"})
    private void refreshStoreMenus(int maxShowMenuCount) {
        VMenuItemImpl lastMenu = getLastMenu();
        boolean customItemsEmpty = VCollectionUtils.isEmpty(this.mCustomItems);
        boolean foldMenu = isFoldMenu(lastMenu);
        // Positive means too many visible items, negative means free slots. Example: 6 visible
        // with a maximum of 4 gives 2.
        int handlerMenuCount = getVisibleMenuCount().size() - maxShowMenuCount;
        if (getChildCount() == 0) {
            return;
        }
        if (handlerMenuCount == 0) {
            if (VCollectionUtils.isEmpty(this.mStoreViews) && customItemsEmpty && foldMenu) {
                removeMenuItem(lastMenu.getItemId());
            }
            return;
        }
        VLogUtils.i(TAG, "refreshStoreMenus: MaxShowMenuCount = " + this.mVToolbar.getMaxShowMenuCount() + ", VisibleMenuCount = " + getVisibleMenuCount() + ", handlerMenuCount = " + handlerMenuCount);
        // Stored items return in list order, which is toolbar order, each placed by its own order
        // through restoreMenuToUI.
        if (handlerMenuCount < 0) {
            // Move stored menus back to the toolbar while there is room
            Iterator<VMenuItemImpl> it = this.mStoreViews.iterator();
            while (it.hasNext()) {
                VMenuItemImpl next = it.next();
                it.remove();
                // Setting the icon to itself is done before the view is re-added to the layout.
                next.setIcon(next.getIcon());
                restoreMenuToUI(next);
                if (getVisibleMenuCount().size() == maxShowMenuCount) {
                    // Once the maximum is reached with exactly one stored item left, the fold item
                    // is removed and the loop continues, so that last item is restored into the
                    // slot.
                    if (customItemsEmpty && foldMenu && this.mStoreViews.size() == 1) {
                        removeMenuItem(lastMenu.getItemId());
                        continue;
                    }
                    return;
                }
            }
            if (VCollectionUtils.isEmpty(this.mStoreViews) && customItemsEmpty && foldMenu) {
                removeMenuItem(lastMenu.getItemId());
            }
            return;
        }
        // Too many visible menus: store them from the end until the count fits
        List<VMenuItemImpl> visibleMenuList = getVisibleMenuCount();
        // Walking the visible items from the end and inserting each at the front of mStoreViews
        // keeps storage in toolbar order.
        Collections.reverse(visibleMenuList);
        Iterator<VMenuItemImpl> visibleIterator = visibleMenuList.iterator();
        while (visibleIterator.hasNext()) {
            VMenuItemImpl menuItem = visibleIterator.next();
            if (menuItem == null) {
                continue;
            }
            // Example with a maximum of 3 and visible A, B, C, D, E: E and D are stored, then with
            // the list down to 3 the last item C is stored as well and item 65521 is requested,
            // leaving A, B and 65521 with storage C, D, E.
            if (visibleMenuList.size() == maxShowMenuCount) {
                VMenuItemImpl currentLastMenu = getLastMenu();
                if (currentLastMenu.getItemId() != 65521) {
                    if (!isSpecialMenu(currentLastMenu)) {
                        visibleIterator.remove();
                        removeMenuItem(menuItem.getItemId());
                        this.mStoreViews.add(0, menuItem);
                    }
                    this.mVToolbar.addMenuItem(3923, 65521, 65535);
                }
                return;
            }
            // Items 65521 and 3873 are passed over and stay visible; reaching any other special
            // item stops the whole pass.
            if (menuItem.getItemId() != 65521 && menuItem.getItemId() != 3873) {
                if (isSpecialMenu(menuItem)) {
                    return;
                }
                visibleIterator.remove();
                removeMenuItem(menuItem.getItemId());
                this.mStoreViews.add(0, menuItem);
            }
        }
    }

    // Scans from the end so removing a child does not shift indices still to be visited; the
    // hidden list therefore ends up last-to-first, which addChildrenForExpandedActionView depends
    // on.
    private void removeChildrenForExpandedActionView() {
        for (int childCount = getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = getChildAt(childCount);
            LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
            if (layoutParams.mViewType != 2 && layoutParams.mIsActionViewExpanded) {
                removeViewAt(childCount);
                this.mHiddenViews.add(childAt);
            }
        }
    }

    // Removes every mirrored item (source 1) in the given list from the toolbar, from the list
    // itself through its iterator, and from the popup; items from other sources and null entries
    // are kept. Null or empty lists are ignored.
    private void removeVLinearMenu(List<VMenuItemImpl> menuItemImplList) {
        if (VCollectionUtils.isEmpty(menuItemImplList)) {
            return;
        }
        Iterator<VMenuItemImpl> it = menuItemImplList.iterator();
        while (it.hasNext()) {
            VMenuItemImpl next = it.next();
            if (next != null && next.getMenuIDSource() == 1) {
                removeMenuItem(next.getItemId());
                it.remove();
                VListPopupWindow VListPopupWindow = this.mVListPopupWindow;
                if (VListPopupWindow != null) {
                    VListPopupWindow.removeItemMenuDynamicByItemId(next.getItemId());
                }
            }
        }
    }

    // Rebuilds menu-item layout params (view type 1) for a stored item and reinserts its existing
    // view by order.
    private void restoreMenuToUI(VMenuItemImpl impl) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.mMenuItemImpl = impl;
        layoutParams.mViewType = 1;
        addMenuViewByOrder(impl.getVMenuView(), impl.getOrder(), layoutParams);
    }

    // Expands the menu group's action view when its show-as flags have both bits 1 and 32 and at
    // least 4 items may show, collapsing it below 4; nothing happens when the presenter has no
    // group action view.
    private void showMenuGroupActionViewAuto(int maxShowMenuCount) {
        View menuGroupExpandedActionView = getMenuPresenter().getMenuGroupExpandedActionView();
        if (menuGroupExpandedActionView == null) {
            return;
        }
        int menuGroupActionViewShowAsFlags = getMenuPresenter().getMenuGroupActionViewShowAsFlags();
        if (VStringUtils.hasFlag(menuGroupActionViewShowAsFlags, 1) && VStringUtils.hasFlag(menuGroupActionViewShowAsFlags, 32)) {
            if (maxShowMenuCount < 4) {
                getMenuPresenter().collapseMenuGroupActionView(this);
                return;
            }
            getMenuPresenter().expandMenuGroupActionView(this);
            // The width is set from the show count only when the flags ask for width adaptation.
            if (ActionViewUIMode.Mode.actionViewWidthAdapter(menuGroupActionViewShowAsFlags)) {
                VViewUtils.setWidth(menuGroupExpandedActionView, ActionViewWidthUtils.getActionViewWidth(maxShowMenuCount, this.mContext));
            }
        }
    }

    // Applies the same rule to a single item's action view: the already expanded item is used if
    // there is one, otherwise the first current item with an unexpanded action view whose flags
    // have both bits 1 and 32.
    private void showMenuItemActionViewAuto(int maxShowMenuCount) {
        VMenuItemImpl vMenuItemImpl = this.mExpandedItem;
        if (vMenuItemImpl == null) {
            List<VMenuItemImpl> currentMenuItems = getCurrentMenuItems();
            int i = 0;
            while (true) {
                if (i >= VCollectionUtils.size(currentMenuItems)) {
                    break;
                }
                VMenuItemImpl item = VCollectionUtils.getItem(currentMenuItems, i);
                if (item != null && item.getActionView() != null && !item.isActionViewExpanded()) {
                    int showAsAction = item.getShowAsAction();
                    if (VStringUtils.hasFlag(showAsAction, 1) && VStringUtils.hasFlag(showAsAction, 32)) {
                        vMenuItemImpl = item;
                        break;
                    }
                }
                i++;
            }
        }
        if (vMenuItemImpl == null) {
            return;
        }
        // Example: a show count of 3 collapses the action view; 4 or more expands it.
        if (maxShowMenuCount < 4) {
            vMenuItemImpl.collapseActionView();
            return;
        }
        vMenuItemImpl.expandActionView();
        if (ActionViewUIMode.Mode.actionViewWidthAdapter(vMenuItemImpl.getShowAsAction())) {
            VViewUtils.setWidth(vMenuItemImpl.getActionView(), ActionViewWidthUtils.getActionViewWidth(maxShowMenuCount, this.mContext));
        }
    }

    // Builds popup entries from stored items and shows the popup at the anchor; returns false
    // without showing anything when both storage and custom items are empty, which lets onClick
    // fall through to the normal click listener.
    private boolean showPopupMenuItemPopwindow(View anchor) {
        VLogUtils.e(TAG, "showPopupMenuItemPopwindow: mStoreViews = " + this.mStoreViews.size());
        if (VCollectionUtils.isEmpty(this.mStoreViews) && VCollectionUtils.isEmpty(this.mCustomItems)) {
            return false;
        }
        // Null stored items get no popup entry.
        final List<PopupItemInfo> itemInfos = new ArrayList<>();
        for (int i = 0; i < this.mStoreViews.size(); i++) {
            PopupItemInfo itemInfo = new PopupItemInfo();
            VMenuItemImpl item = this.mStoreViews.get(i);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getContentDescription())) {
                    itemInfo.setContentDescription(item.getContentDescription().toString());
                }
                itemInfo.setItemId(item.getItemId());
                itemInfo.setIcon(item.getIcon());
                itemInfo.setMenuViewUIMode(item.getMenuViewUIMode());
                itemInfo.setEnabled(item.isEnabled());
                itemInfos.add(itemInfo);
            }
        }
        // Custom entries are set first and stored entries appended to the tail, so the click
        // handler can split positions at the custom item count.
        if (!VCollectionUtils.isEmpty(this.mCustomItems)) {
            this.mVListPopupWindow.setItemDataInfos(this.mCustomItems);
            this.mVListPopupWindow.addVToolbarItemsToTail(itemInfos);
        } else {
            this.mVListPopupWindow.setItemDataInfos(itemInfos);
        }
        this.mVListPopupWindow.setAnchorView(anchor);
        this.mVListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VLogUtils.e(VActionMenuViewInternal.TAG, "onItemClick: id = " + id);
                // Custom items come first, stored menus follow them
                int size = VActionMenuViewInternal.this.mCustomItems.isEmpty() ? 0 : VActionMenuViewInternal.this.mCustomItems.size();
                // Example: with 2 custom items, positions 0 and 1 go to the window listener and
                // position 3 maps to stored item 1.
                if (position <= size - 1) {
                    if (VActionMenuViewInternal.this.mWindowItemClickListener != null) {
                        VActionMenuViewInternal.this.mWindowItemClickListener.onItemClick(parent, view, position, id);
                    }
                } else {
                    VMenuItemImpl impl = (VMenuItemImpl) VActionMenuViewInternal.this.mStoreViews.get(position - size);
                    // Items of source 0 go to the menu item click listener; mirrored items go back
                    // to the linear menu.
                    if (impl.getMenuIDSource() == 0) {
                        if (VActionMenuViewInternal.this.mOnMenuItemClickListener != null) {
                            VActionMenuViewInternal.this.mOnMenuItemClickListener.onMenuItemClick(impl);
                        }
                    } else {
                        VActionMenuViewInternal.this.clickLinearMenu(impl);
                    }
                }
                // The appended stored entries are removed after each click so the next show can
                // rebuild them from the current storage.
                VActionMenuViewInternal.this.mVListPopupWindow.removeVToolbarItemsFromTail(itemInfos.size());
                VActionMenuViewInternal.this.mVListPopupWindow.dimissByItemClick();
            }
        });
        this.mVListPopupWindow.show();
        return true;
    }

    // Runs the enter or exit animation once a width is known; any type other than 1, or an item
    // without a view, reports end immediately with a null animator. The item fades and scales
    // between 0 and 1 while the items returned by getLeftMenuList slide by the view's width, over
    // 300 ms. Example: a 96 px wide item entering moves those items from translationX 96 to 0.
    private void startMenuAnimationInternal(final VMenuItemImpl menuItemImpl, boolean isEntering, final int animationType, final int[] viewWidthHeight, final onMenuAnimationListener listener) {
        View view = menuItemImpl.getVMenuView();
        if (view == null) {
            if (listener != null) {
                listener.onAnimationEnd(null);
                return;
            }
            return;
        }
        if (animationType != 1) {
            if (listener != null) {
                listener.onAnimationEnd(null);
                return;
            }
            return;
        }
        float menuWidth = viewWidthHeight[0];
        float[] translationValues = new float[2];
        if (isEntering) {
            translationValues[0] = menuWidth;
            translationValues[1] = 0.0f;
        } else {
            translationValues[0] = 0.0f;
            translationValues[1] = menuWidth;
        }
        float[] fadeScaleValues = new float[2];
        if (isEntering) {
            fadeScaleValues[0] = 0.0f;
            fadeScaleValues[1] = 1.0f;
        } else {
            fadeScaleValues[0] = 1.0f;
            fadeScaleValues[1] = 0.0f;
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", fadeScaleValues);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", fadeScaleValues);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", fadeScaleValues);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        animatorSet.playTogether(alphaAnimator, scaleYAnimator, scaleXAnimator);
        final List<VMenuItemImpl> leftMenuList = VToolbarUtils.getLeftMenuList(this, menuItemImpl);
        Iterator<VMenuItemImpl> it = leftMenuList.iterator();
        while (it.hasNext()) {
            // Each translation animator is added to the same set, so all of them start together
            // with the fade and scale.
            animatorSet.playTogether(ObjectAnimator.ofFloat(it.next().getVMenuView(), "translationX", translationValues));
        }
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
                onMenuAnimationListener animationListener = listener;
                if (animationListener != null) {
                    animationListener.onAnimationCancel(animator);
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // Translation is reset on end so the shifted items rest at their layout positions.
                for (int i = 0; i < leftMenuList.size(); i++) {
                    VMenuItemImpl member = (VMenuItemImpl) VCollectionUtils.getItem(leftMenuList, i);
                    if (member != null) {
                        View vMenuView = member.getVMenuView();
                        if (vMenuView != null) {
                            VViewUtils.setTranslationX(vMenuView, 0.0f);
                        }
                    }
                }
                onMenuAnimationListener animationListener = listener;
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animator);
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
                onMenuAnimationListener animationListener = listener;
                if (animationListener != null) {
                    animationListener.onAnimationRepeat(animator);
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                onMenuAnimationListener animationListener = listener;
                if (animationListener != null) {
                    animationListener.onAnimationStart(animator);
                }
            }
        });
        animatorSet.start();
    }

    // Replaces the custom popup entries; null or an empty list clears them.
    public void addCustomPopupWindowItems(List<PopupItemInfo> customItems) {
        if (customItems != null && !customItems.isEmpty()) {
            VCollectionUtils.clearAndAddAll(this.mCustomItems, customItems);
        } else {
            this.mCustomItems.clear();
        }
    }

    // Wraps an arbitrary view as a menu item with view type 0; this container's click handling is
    // attached only when the view has no click listener of its own. The returned item may have
    // gone to storage instead of the layout.
    public VMenuItemImpl addCustomView(int id, int order, View customView) {
        VMenuItemImpl vMenuItemImpl = new VMenuItemImpl(getContext());
        vMenuItemImpl.initCustomMenuItemView(id, order, customView, null, this.mVToolbarInternal);
        vMenuItemImpl.setGravity(Gravity.CENTER);
        vMenuItemImpl.setMenuViewUIMode(-1);
        if (!customView.hasOnClickListeners()) {
            vMenuItemImpl.setOnClickListener(this);
        }
        VViewUtils.setClickAnimByTouchListener(customView);
        // Custom views fill the height, menu views wrap it.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.mMenuItemImpl = vMenuItemImpl;
        layoutParams.mViewType = 0;
        if (!isAdd2StorageMenu(vMenuItemImpl)) {
            addMenuViewByOrder(customView, order, layoutParams);
        }
        return vMenuItemImpl;
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup
    public boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return layoutParams instanceof LayoutParams;
    }

    // Returns whether a click may proceed: true with no active action view or one that does not
    // implement ItemAnimatorCallback, false while its animation runs, and false after cancelling
    // an animation that is ready to start.
    public boolean checkVSearchViewActive() {
        View curActiveActionView = getCurActiveActionView();
        if (curActiveActionView == null) {
            return true;
        }
        if (!(curActiveActionView instanceof ItemAnimatorCallback)) {
            return true;
        }
        ItemAnimatorCallback itemAnimatorCallback = (ItemAnimatorCallback) curActiveActionView;
        if (itemAnimatorCallback.isRunning()) {
            return false;
        }
        if (itemAnimatorCallback.isReady()) {
            itemAnimatorCallback.cancelAnimation();
            return false;
        }
        return true;
    }

    // Only the item recorded as expanded can be collapsed through here; mExpandedItem is cleared
    // only if the presenter reports success.
    public boolean collapseItemActionView(VMenuItemImpl item) {
        if (this.mExpandedItem != item) {
            return false;
        }
        stopDispatchingItemsChanged();
        boolean collapsed = getMenuPresenter().collapseItemActionView(this, item);
        startDispatchingItemsChanged();
        if (collapsed) {
            this.mExpandedItem = null;
        }
        return collapsed;
    }

    public boolean collapseMenuGroupActionView() {
        stopDispatchingItemsChanged();
        boolean collapsed = getMenuPresenter().collapseMenuGroupActionView(this);
        startDispatchingItemsChanged();
        return collapsed;
    }

    // Creates a menu item view (type 1) with its default content description when one exists and
    // this container as click listener, then places it by order unless isAdd2StorageMenu stores
    // it. Under domestic style every item except 3873 also gets the touch click animation.
    public VMenuItemImpl creatMenuItem(int id, int order, CharSequence title, @MenuViewUIMode int uiMode) {
        VMenuItemImpl vMenuItemImpl = new VMenuItemImpl(getContext());
        vMenuItemImpl.initVMenuView(id, order, title, this.mVToolbarInternal);
        vMenuItemImpl.setGravity(Gravity.CENTER);
        vMenuItemImpl.setMenuViewUIMode(uiMode);
        String defaultContentDees = VToolbarUtils.getMenuItemDefaultContentDees(this.mContext, id);
        if (VStringUtils.isNotEmpty(defaultContentDees)) {
            VViewUtils.setContentDescription(vMenuItemImpl.getVMenuView(), defaultContentDees);
        }
        vMenuItemImpl.setOnClickListener(this);
        if (VRomVersionUtils.isDomesticStyle(getContext()) && vMenuItemImpl.getItemId() != 3873) {
            VViewUtils.setClickAnimByTouchListener(vMenuItemImpl.getVMenuView());
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.mMenuItemImpl = vMenuItemImpl;
        layoutParams.mViewType = 1;
        if (!isAdd2StorageMenu(vMenuItemImpl)) {
            addMenuViewByOrder(vMenuItemImpl.getVMenuView(), order, layoutParams);
        }
        return vMenuItemImpl;
    }

    @Override // android.view.ViewGroup
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        // When the toolbar asks for it, each child is invalidated after being drawn, requesting
        // another draw.
        if (this.mVToolbar.isDrawableChildInvalidate()) {
            child.invalidate();
        }
        return drawChild;
    }

    // The item becomes mExpandedItem only if the presenter reports the expansion succeeded.
    public boolean expandItemActionView(VMenuItemImpl item) {
        stopDispatchingItemsChanged();
        boolean expanded = getMenuPresenter().expandItemActionView(this, item);
        startDispatchingItemsChanged();
        if (expanded) {
            this.mExpandedItem = item;
        }
        return expanded;
    }

    public boolean expandMenuGroupActionView() {
        stopDispatchingItemsChanged();
        boolean expanded = getMenuPresenter().expandMenuGroupActionView(this);
        startDispatchingItemsChanged();
        return expanded;
    }

    public MenuItem findItem(int id) {
        return VToolbarUtils.getMenuItemImpl(this, id);
    }

    // Collects the item ids of every child positioned after the first expanded action view (type
    // 2); later type 2 children are skipped, and children without this class's LayoutParams are
    // ignored.
    public List<Integer> getActiveActionViewEndItemIds() {
        ArrayList arrayList = new ArrayList();
        int activeIndex = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = VViewUtils.getChildAt(this, i);
            if (childAt != null && (childAt.getLayoutParams() instanceof LayoutParams)) {
                if (((LayoutParams) childAt.getLayoutParams()).getViewType() == 2) {
                    if (activeIndex < 0) {
                        activeIndex = i;
                    }
                } else if (activeIndex >= 0) {
                    arrayList.add(Integer.valueOf(getMenuGroupChildViewMenuItemId(childAt)));
                }
            }
        }
        return arrayList;
    }

    // Items currently laid out come first, followed by items parked in mHiddenViews.
    public List<VMenuItemImpl> getAllMenuItem() {
        ArrayList arrayList = new ArrayList();
        VCollectionUtils.addAll(arrayList, getCurrentMenuItems());
        VCollectionUtils.addAll(arrayList, getHideMenuItem());
        return arrayList;
    }

    public View getCurActiveActionView() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = VViewUtils.getChildAt(this, i);
            if (childAt != null && (childAt.getLayoutParams() instanceof LayoutParams) && ((LayoutParams) childAt.getLayoutParams()).getViewType() == 2) {
                return childAt;
            }
        }
        return null;
    }

    // Builds a new list each call, so callers may modify it without affecting the children.
    public List<VMenuItemImpl> getCurrentMenuItems() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < getChildCount(); i++) {
            VCollectionUtils.addItem(arrayList, VToolbarUtils.getMenuItemImpl(getChildAt(i)));
        }
        return arrayList;
    }

    @Override // androidx.appcompat.widget.view.menu.IActionViewContainer
    public List<View> getHiddenViews() {
        return this.mHiddenViews;
    }

    public List<VMenuItemImpl> getHideMenuItem() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < VCollectionUtils.size(this.mHiddenViews); i++) {
            VCollectionUtils.addItem(arrayList, VToolbarUtils.getMenuItemImpl(VCollectionUtils.getItem(this.mHiddenViews, i)));
        }
        return arrayList;
    }

    // Falls back to a MenuItem stored in the item-data tag for children that are not
    // VMenuItemView; returns null otherwise.
    public MenuItem getItem(int index) {
        View childAt = getChildAt(index);
        if (childAt instanceof VMenuItemView) {
            return ((VMenuItemView) childAt).getItemData();
        }
        Object tag = VViewUtils.getTag(childAt, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0);
        if (tag instanceof MenuItem) {
            return (MenuItem) tag;
        }
        return null;
    }

    // Searches from the end, skipping children without an item and invisible items, and returns
    // null when none qualify.
    public VMenuItemImpl getLastMenu() {
        for (int childCount = getChildCount() - 1; childCount >= 0; childCount--) {
            VMenuItemImpl menuItemImpl = VToolbarUtils.getMenuItemImpl(getChildAt(childCount));
            if (menuItemImpl != null && menuItemImpl.isVisible()) {
                return menuItemImpl;
            }
        }
        return null;
    }

    // Returns -1 for null or views not directly parented here; the item-data tag takes priority
    // over the item held in the LayoutParams.
    public int getMenuGroupChildViewMenuItemId(View menuGroupChildView) {
        VMenuItemImpl item;
        if (menuGroupChildView == null) {
            return -1;
        }
        if (menuGroupChildView.getParent() != this) {
            return -1;
        }
        Object tag = VViewUtils.getTag(menuGroupChildView, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0);
        if (tag instanceof VMenuItemImpl) {
            return ((VMenuItemImpl) tag).getItemId();
        }
        if (!(menuGroupChildView.getLayoutParams() instanceof LayoutParams) || (item = ((LayoutParams) menuGroupChildView.getLayoutParams()).getMenuItemImpl()) == null) {
            return -1;
        }
        return item.getItemId();
    }

    public VMenuItemImpl getMenuItemImpl(int id) {
        return VToolbarUtils.getMenuItemImpl(this, id);
    }

    public int getMenuItemViewIndexOfParent(int menuItemID) {
        VMenuItemImpl menuItemImpl = getMenuItemImpl(menuItemID);
        if (menuItemImpl == null) {
            return -1;
        }
        int indexOfChild = indexOfChild(menuItemImpl.getVMenuView());
        // An item found by id whose view is not a child is reported at index 0, so callers treat
        // it as present.
        return indexOfChild < 0 ? 0 : indexOfChild;
    }

    public VMenuPresenter getMenuPresenter() {
        return this.mMenuPresenter;
    }

    public List<VMenuItemImpl> getStoreViews() {
        return this.mStoreViews;
    }

    // Returns the visible items themselves, laid out and hidden alike, so callers use its size as
    // the count.
    public List<VMenuItemImpl> getVisibleMenuCount() {
        List<VMenuItemImpl> allMenuItem = getAllMenuItem();
        ArrayList arrayList = new ArrayList();
        for (VMenuItemImpl vMenuItemImpl : allMenuItem) {
            if (vMenuItemImpl == null || vMenuItemImpl.isVisible()) {
                arrayList.add(vMenuItemImpl);
            }
        }
        return arrayList;
    }

    public boolean hasVisibleItems() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (VViewUtils.isVisibility(VViewUtils.getChildAt(this, i))) {
                return true;
            }
        }
        return false;
    }

    public boolean isOverflowMenuShowing() {
        return false;
    }

    @Override // androidx.appcompat.widget.view.menu.IActionViewContainer
    public void loadMenuGroupExpandedActionView(View expandedActionView) {
        this.mMenuGroupActionView = expandedActionView;
        LayoutParams expandedActionViewLayoutParams = getExpandedActionViewLayoutParams();
        expandedActionViewLayoutParams.mIsActionViewExpanded = true;
        this.mMenuGroupActionView.setLayoutParams(expandedActionViewLayoutParams);
        // The group action view goes at the index of its preceding item if that item exists,
        // otherwise at the end.
        VViewUtils.addView(this, this.mMenuGroupActionView, getMenuItemViewNextChildIndex(getMenuPresenter().getMenuGroupActionViewPreMenuItemId(), Integer.MAX_VALUE), expandedActionViewLayoutParams);
        requestLayout();
    }

    @Override // androidx.appcompat.widget.view.menu.IActionViewContainer
    public void loadMenuItemExpandedActionView(VMenuItemImpl menuItemImpl) {
        View actionView = menuItemImpl.getActionView();
        LayoutParams expandedActionViewLayoutParams = getExpandedActionViewLayoutParams();
        expandedActionViewLayoutParams.mMenuItemImpl = menuItemImpl;
        actionView.setLayoutParams(expandedActionViewLayoutParams);
        // Inserting at the menu view's index puts the action view before the item's own view, then
        // the marked siblings are parked in mHiddenViews.
        VViewUtils.addView(this, actionView, VViewUtils.indexOfChild(this, menuItemImpl.getVMenuView()), expandedActionViewLayoutParams);
        removeChildrenForExpandedActionView();
        requestLayout();
    }

    public void loadVToolbarColorFromAttrs(TypedArray mVToolbarColorTypedArray, boolean isNightMode) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof VMenuItemView) {
                ((VMenuItemView) childAt).loadVToolbarColorFromAttrs(mVToolbarColorTypedArray, isNightMode);
            }
        }
    }

    // Handles clicks on every item view created here: blocked while the active action view is
    // animating; item 65521 opens the storage popup if it has anything to list; mirrored items are
    // forwarded to the linear menu and then, like all others, to the menu item click listener.
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VMenuItemImpl menuItemImpl = VToolbarUtils.getMenuItemImpl(view);
        if (menuItemImpl == null) {
            return;
        }
        if (!checkVSearchViewActive()) {
            return;
        }
        if (65521 == menuItemImpl.getItemId() && this.mVListPopupWindow != null && this.mVToolbar.isUseVToolbarMenuPopupWindow() && showPopupMenuItemPopwindow(menuItemImpl.getVMenuView())) {
            return;
        }
        if (menuItemImpl.getMenuIDSource() == 1) {
            clickLinearMenu(menuItemImpl);
        }
        OnMenuItemClickListener onMenuItemClickListener = this.mOnMenuItemClickListener;
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(menuItemImpl);
        }
    }

    public void onItemActionRequestChanged(VMenuItemImpl item) {
        this.mIsActionItemsStale = true;
        onItemsChanged(true);
    }

    // Both arguments are ignored; any visibility change just rebalances storage against the
    // current show count.
    public void onItemVisibleChanged(int menuItemId, int flags) {
        refreshStoreMenus(this.mVToolbarInternal.getCurrentMenuShowCount());
    }

    // While dispatching is stopped the change is only recorded, to be replayed as a structural
    // update by startDispatchingItemsChanged.
    public void onItemsChanged(boolean structureChanged) {
        if (!this.mPreventDispatchingItemsChanged) {
            if (structureChanged) {
                this.mIsVisibleItemsStale = true;
                this.mIsActionItemsStale = true;
            }
            dispatchPresenterUpdate(structureChanged);
            return;
        }
        this.mItemsChangedWhileDispatchPrevented = true;
    }

    @Override // android.widget.LinearLayout, android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override // android.widget.LinearLayout, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override // android.view.ViewGroup
    public void removeAllViews() {
        this.mStoreViews.clear();
        super.removeAllViews();
    }

    @Override // androidx.appcompat.widget.view.menu.IActionViewContainer
    public void removeMenuGroupExpandedActionView(View expandedActionView) {
        indexOfChild(expandedActionView);
        VViewUtils.removeView(this, expandedActionView);
        requestLayout();
        this.mMenuGroupActionView = null;
    }

    // Returns false when no child view holds that id, including items sitting in storage.
    public boolean removeMenuItem(int menuItemID) {
        View menuItemView = VToolbarUtils.getMenuItemView(this, menuItemID);
        if (menuItemView == null) {
            return false;
        }
        removeView(menuItemView);
        return true;
    }

    @Override // androidx.appcompat.widget.view.menu.IActionViewContainer
    public void removeMenuItemExpandedActionView(VMenuItemImpl item) {
        View actionView = item.getActionView();
        int indexOfChild = indexOfChild(actionView);
        VViewUtils.removeView(this, actionView);
        // The hidden siblings return at the index the action view occupied, in their original
        // order.
        addChildrenForExpandedActionView(indexOfChild);
        requestLayout();
    }

    public void setMenuPresenter(VMenuPresenter actionMenuPresenter) {
        this.mMenuPresenter = actionMenuPresenter;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mOnMenuItemClickListener = listener;
    }

    public void setOverflowReserved(boolean reserveOverflow) {
        this.mReserveOverflow = reserveOverflow;
    }

    public void setPopupWindowItemClickListener(AdapterView.OnItemClickListener mWindowItemClickListener) {
        this.mWindowItemClickListener = mWindowItemClickListener;
    }

    public boolean showOverflowMenu() {
        return false;
    }

    // Entry point for automatically expanding or collapsing action views against the show count;
    // does nothing unless the Office 6.0 feature check passes.
    public void showVActionMenuViewAllActionViewAuto(int maxShowMenuCount) {
        if (!VFeatureUtils.isFeatureOffice6_0()) {
            return;
        }
        showMenuItemActionViewAuto(maxShowMenuCount);
        showMenuGroupActionViewAuto(maxShowMenuCount);
    }

    // Replaying with structureChanged true runs dispatchPresenterUpdate, which stops and restarts
    // dispatching again, so changes raised during the replay are handled in a further round.
    public void startDispatchingItemsChanged() {
        this.mPreventDispatchingItemsChanged = false;
        if (this.mItemsChangedWhileDispatchPrevented) {
            this.mItemsChangedWhileDispatchPrevented = false;
            onItemsChanged(true);
        }
    }

    public void startMenuAnimation(final VMenuItemImpl menuItemImplView, final boolean isEntering, @MenuViewAnimationMode final int animationType, final onMenuAnimationListener menuAnimationListener) {
        final View menuView = menuItemImplView.getVMenuView();
        // Type -256, or an item without a view, skips animation and reports end immediately with a
        // null animator.
        if (menuView != null && animationType != -256) {
            final int[] viewMeasureWidthHeight = VViewUtils.getViewMeasureWidthHeight(menuView, 0, 0);
            // A zero measured width would give no slide distance, so the animation is posted to
            // run after layout using the view's laid-out size.
            if (viewMeasureWidthHeight[0] > 0) {
                startMenuAnimationInternal(menuItemImplView, isEntering, animationType, viewMeasureWidthHeight, menuAnimationListener);
                return;
            } else {
                // Not measured yet: wait for layout before animating
                post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        int[] viewWidthHeight = VViewUtils.getViewWidthHeight(menuView);
                        VActionMenuViewInternal.this.startMenuAnimationInternal(menuItemImplView, isEntering, animationType, viewWidthHeight, menuAnimationListener);
                    }
                });
                return;
            }
        }
        if (menuAnimationListener != null) {
            menuAnimationListener.onAnimationEnd(null);
        }
    }

    // Calling while already stopped keeps a pending change recorded instead of clearing it.
    public void stopDispatchingItemsChanged() {
        if (this.mPreventDispatchingItemsChanged) {
            return;
        }
        this.mPreventDispatchingItemsChanged = true;
        this.mItemsChangedWhileDispatchPrevented = false;
    }

    // Carries the menu item, view type and expanded flag that the container methods read back from
    // each child.
    public static class LayoutParams extends LinearLayout.LayoutParams {

        /**
         * Set only by the width and height constructor; attribute-inflated params leave it at 0.
         */
        public int gravity;
        /**
         * Children flagged here that are not type 2 are the ones removed into mHiddenViews when an
         * item's action view is expanded.
         */
        public boolean mIsActionViewExpanded;
        public VMenuItemImpl mMenuItemImpl;
        /**
         * 0 for custom views, 1 for menu item views, 2 for expanded action views.
         */
        public int mViewType;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.mViewType = 0;
            this.mIsActionViewExpanded = false;
        }

        public VMenuItemImpl getMenuItemImpl() {
            return this.mMenuItemImpl;
        }

        public int getViewType() {
            return this.mViewType;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            this.mViewType = 0;
            this.mIsActionViewExpanded = false;
            this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }
    }

    // Receives clicks on toolbar items and on stored items of source 0 chosen from the popup.
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
