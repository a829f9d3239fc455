/*
 * Lays out navigation item views side by side in a LinearLayout with equal weights, keeps the look
 * settings that new items copy, and tracks which item is selected. createItemView builds each item
 * from the stored settings, attaches the shared click listener and any stored badge, then appends
 * it. Most setters store a value and also push it to the items already present. A click checks the
 * clicked item, unchecks the rest and, when a menu listener is set, routes the selection through
 * that listener's navigation view. Every loop casts each child to NavigationItemView, so no other
 * view type may be added as a child.
 */
package com.torviria.widget.navigation.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.navigation.NavigationPresenter;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.vbadgedrawable.BadgeDrawable;

import itemview.NavigationItemView;

public class VMenuViewLayout extends LinearLayout {
    /**
     * Single-entry state specs that createDefaultColorStateList combines with the empty state set.
     */
    public static final int[] CHECKED_STATE_SET = new int[]{16842912};
    public static final int[] DISABLED_STATE_SET = new int[]{-16842910};
    public ColorStateList defaultTextColor;
    public ColorStateList iconTintList;
    public int itemIconSize;
    public ColorStateList itemTextColor;
    public int itemTextAppearanceInactive;
    public int itemTextAppearanceActive;
    public Drawable itemBackground;
    public int itemBackgroundRes;
    public boolean itemActiveIndicatorEnabled;
    public int itemActiveIndicatorWidth;
    public int itemActiveIndicatorHeight;
    public int itemActiveIndicatorMarginHorizontal;
    public ColorStateList itemActiveIndicatorColor;
    /**
     * -1 means unset: createItemView applies the padding only when it differs from -1, while the
     * setters push any value, -1 included.
     */
    public int itemPaddingTop = -1;
    public int itemPaddingBottom = -1;
    public boolean itemActiveIndicatorResizeable = false;
    /**
     * Read only by createItemView, so changing it does not restyle items that already exist.
     */
    public int labelVisibilityMode;
    /**
     * Badges keyed by the child's view id; setBadgeIfNeeded reads them only while an item is being
     * created.
     */
    public SparseArray<BadgeDrawable> badgeDrawables = new SparseArray<>(5);
    public NavigationMenuCallbacks.OnMenuItemClickListener menuItemClickListener;
    /**
     * 0 means no item is selected: createItemView only matches a new item against this id when it
     * is non-zero.
     */
    public int selectedItemId = 0;
    public int selectedItemPosition = 0;

    public VMenuViewLayout(Context context) {
        this(context, null);
    }

    public VMenuViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Text color is built from the theme here and may be null when the theme lacks either
     * attribute it resolves.
     */
    public VMenuViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, -1);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.defaultTextColor = this.createDefaultColorStateList();
        ViewCompat.setImportantForAccessibility(this, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.selectedItemId = 0;
        this.selectedItemPosition = 0;
    }

    /**
     * Selection takes two passes: the first unchecks every child whose item id differs from id;
     * the second checks the first child whose view id equals id. If none matches, the stored id
     * and position keep their old values.
     */
    public void setItemSelected(int id) {
        int i;
        for(i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView child = (NavigationItemView)this.getChildAt(i);
            if (id != child.getItemId()) {
                child.setChecked(false);
            }
        }

        NavigationItemView child = null;

        for(i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView tempChild = (NavigationItemView)this.getChildAt(i);
            if (id == tempChild.getId()) {
                child = tempChild;
                break;
            }
        }

        if (child != null) {
            this.selectedItemPosition = child.getItemPosition();
            child.setChecked(true);
            this.selectedItemId = child.getItemId();
        }

    }

    /**
     * Looks up the badge by the child's view id, not its item id, and leaves the child unchanged
     * when none is stored.
     */
    private void setBadgeIfNeeded(NavigationItemView child) {
        int id = child.getId();
        Drawable badgeDrawable = this.badgeDrawables.get(id);

        if (badgeDrawable != null) {
            child.setBadge((BadgeDrawable)badgeDrawable);
        }

    }

    /**
     * Items must be created in display order, because each item's position and shifting flag come
     * from the child count before it is added.
     */
    public final NavigationItemView createItemView(final int id, CharSequence title) {
        NavigationItemView itemView = new NavigationItemView(this.getContext());
        itemView.setItemId(id);
        int labelVisibilityMode = this.labelVisibilityMode;
        int childCount = this.getChildCount();
        // Mode -1 makes the new item shifting once more than three items already exist, mode 0
        // always does, and any other mode never does. With mode -1 and four items present, the
        // fifth one is shifting while the first four keep the flag they were given.
        boolean isShifting = labelVisibilityMode == -1 ? childCount > 3 : labelVisibilityMode == 0;
        itemView.setLabelVisibilityMode(this.labelVisibilityMode);
        itemView.setShifting(isShifting);
        itemView.setTitle(title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1.0F;
        itemView.setIconTintList(this.iconTintList);
        itemView.setIconSize(this.itemIconSize);
        // The default color goes on first and itemTextColor second, so itemTextColor is the last
        // color applied.
        itemView.setTextColor(this.defaultTextColor);
        itemView.setTextAppearanceInactive(this.itemTextAppearanceInactive);
        itemView.setTextAppearanceActive(this.itemTextAppearanceActive);
        itemView.setTextColor(this.itemTextColor);
        if (this.itemPaddingTop != -1) {
            itemView.setItemPaddingTop(this.itemPaddingTop);
        }
        if (this.itemPaddingBottom != -1) {
            itemView.setItemPaddingBottom(this.itemPaddingBottom);
        }
        itemView.setActiveIndicatorWidth(this.itemActiveIndicatorWidth);
        itemView.setActiveIndicatorHeight(this.itemActiveIndicatorHeight);
        itemView.setActiveIndicatorMarginHorizontal(this.itemActiveIndicatorMarginHorizontal);
        itemView.setActiveIndicatorDrawable((Drawable)null);
        itemView.setActiveIndicatorResizeable(this.itemActiveIndicatorResizeable);
        itemView.setActiveIndicatorEnabled(this.itemActiveIndicatorEnabled);
        // A background drawable takes precedence over the background resource.
        if (this.itemBackground != null) {
            itemView.setItemBackground(this.itemBackground);
        } else {
            itemView.setItemBackground(this.itemBackgroundRes);
        }

        // Positions are zero-based in insertion order: the third item added has position 2.
        itemView.setItemPosition(this.getChildCount());
        final int itemId = itemView.getItemId();
        itemView.setOnClickListener(this.itemClickListener);
        // Restores the position of the remembered selection when the item with that id is created
        // again.
        if (this.selectedItemId != 0 && itemId == this.selectedItemId) {
            this.selectedItemPosition = itemView.getItemPosition();
        }

        this.setBadgeIfNeeded(itemView);
        this.addView(itemView, params);
        return itemView;
    }

    /**
     * Returns null when either theme attribute cannot be resolved. The first attribute's resource
     * is loaded as a color list, and the second's data is used directly as a color.
     */
    public final ColorStateList createDefaultColorStateList() {
        TypedValue value = new TypedValue();
        if (!this.getContext().getTheme().resolveAttribute(16842808, value, true)) {
            return null;
        } else {
            ColorStateList baseColor = this.getContext().getResources().getColorStateList(value.resourceId);
            if (!this.getContext().getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)) {
                return null;
            }
            int defaultColor = value.data;
            int disabledColor = baseColor.getDefaultColor();
            int[] disabledStateSet = DISABLED_STATE_SET;
            int[] checkedStateSet = CHECKED_STATE_SET;
            int[] defaultStateSet = LinearLayout.EMPTY_STATE_SET;
            // The first matching spec wins, so the order matters: the empty set matches every
            // state and must stay last as the fallback.
            int[][] navigationViewStateSetList = new int[][]{disabledStateSet, checkedStateSet, defaultStateSet};
            // The checked color is the theme's primary color. The default and disabled colors both
            // come from the list's default color.
            int[] defaultTextColorSet = new int[]{baseColor.getColorForState(navigationViewStateSetList[0], disabledColor), defaultColor, disabledColor};
            return new ColorStateList(navigationViewStateSetList, defaultTextColorSet);
        }
    }


    public ColorStateList getIconTintList() {
        return this.iconTintList;
    }

    /**
     * Stores the value for items created later and applies it to each existing item; most setters
     * below follow this same pattern.
     */
    public void setIconTintList(ColorStateList tintList) {
        this.iconTintList = tintList;
        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setIconTintList(tintList);
        }

    }

    public ColorStateList getItemActiveIndicatorColor() {
        return this.itemActiveIndicatorColor;
    }

    /**
     * The color is stored for later reads, while each existing item has its indicator drawable
     * reset to null, just as createItemView does for new items.
     */
    public void setItemActiveIndicatorColor(ColorStateList color) {
        this.itemActiveIndicatorColor = color;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setActiveIndicatorDrawable((Drawable)null);
        }

    }

    public int getItemActiveIndicatorHeight() {
        return this.itemActiveIndicatorHeight;
    }

    public void setItemActiveIndicatorHeight(int height) {
        this.itemActiveIndicatorHeight = height;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setActiveIndicatorHeight(height);
        }

    }

    public int getItemActiveIndicatorWidth() {
        return this.itemActiveIndicatorWidth;
    }

    public void setItemActiveIndicatorWidth(int width) {
        this.itemActiveIndicatorWidth = width;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setActiveIndicatorWidth(width);
        }

    }

    public int getItemActiveIndicatorMarginHorizontal() {
        return this.itemActiveIndicatorMarginHorizontal;
    }

    public void setItemActiveIndicatorMarginHorizontal(int marginHorizontal) {
        this.itemActiveIndicatorMarginHorizontal = marginHorizontal;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setActiveIndicatorMarginHorizontal(marginHorizontal);
        }

    }

    public boolean getItemActiveIndicatorEnabled() {
        return this.itemActiveIndicatorEnabled;
    }

    public void setItemActiveIndicatorEnabled(boolean enabled) {
        this.itemActiveIndicatorEnabled = enabled;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setActiveIndicatorEnabled(enabled);
        }

    }

    public void setItemActiveIndicatorResizeable(boolean resizeable) {
        this.itemActiveIndicatorResizeable = resizeable;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setActiveIndicatorResizeable(resizeable);
        }

    }

    public Drawable getItemBackground() {
        return this.itemBackground;
    }

    public void setItemBackground(Drawable background) {
        this.itemBackground = background;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setItemBackground(background);
        }

    }

    public int getItemBackgroundRes() {
        return this.itemBackgroundRes;
    }

    /**
     * Reaches existing items even when a drawable is stored; createItemView prefers the stored
     * drawable for new ones.
     */
    public void setItemBackgroundRes(int itemBackgroundRes) {
        this.itemBackgroundRes = itemBackgroundRes;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setItemBackground(itemBackgroundRes);
        }

    }

    public int getItemIconSize() {
        return this.itemIconSize;
    }

    public void setItemIconSize(int iconSize) {
        this.itemIconSize = iconSize;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setIconSize(iconSize);
        }

    }

    /**
     * Orientation 0 is passed through and every other value becomes 1; it is not stored, so items
     * created later do not get it.
     */
    public void setItemOrientation(int orientation) {
        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            if (orientation == 0) {
                item.setOrientation(0);
            } else {
                item.setOrientation(1);
            }
        }

    }

    public void setIsNeedEqual(boolean isNeedEqual) {
    }

    /**
     * Applies the gap only to existing items; like setIconTopMargin, nothing is stored for items
     * created later.
     */
    public void setLabelTopMargin(int labelTopMargin) {
        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setIconLabelGap(labelTopMargin);
        }

    }

    public int getItemPaddingTop() {
        return this.itemPaddingTop;
    }

    public void setItemPaddingTop(int paddingTop) {
        this.itemPaddingTop = paddingTop;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setItemPaddingTop(paddingTop);
        }

    }

    public int getItemPaddingBottom() {
        return this.itemPaddingBottom;
    }

    public void setItemPaddingBottom(int paddingBottom) {
        this.itemPaddingBottom = paddingBottom;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setItemPaddingBottom(paddingBottom);
        }

    }

    public void setIconTopMargin(int iconTopMargin) {
        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setIconTopMargin(iconTopMargin);
        }

    }

    public int getItemTextAppearanceInactive() {
        return this.itemTextAppearanceInactive;
    }

    /**
     * After each appearance change, the stored text color is reapplied when non-null, so it is the
     * last color call on every item.
     */
    public void setItemTextAppearanceInactive(int textAppearanceRes) {
        this.itemTextAppearanceInactive = textAppearanceRes;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setTextAppearanceInactive(textAppearanceRes);
            if (this.itemTextColor != null) {
                item.setTextColor(this.itemTextColor);
            }
        }

    }

    public int getItemTextAppearanceActive() {
        return this.itemTextAppearanceActive;
    }

    public void setItemTextAppearanceActive(int textAppearanceRes) {
        this.itemTextAppearanceActive = textAppearanceRes;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setTextAppearanceActive(textAppearanceRes);
            if (this.itemTextColor != null) {
                item.setTextColor(this.itemTextColor);
            }
        }

    }

    public ColorStateList getItemTextColor() {
        return this.itemTextColor;
    }

    public void setItemTextColor(ColorStateList textColor) {
        this.itemTextColor = textColor;

        for(int i = 0; i < this.getChildCount(); ++i) {
            NavigationItemView item = (NavigationItemView)this.getChildAt(i);
            item.setTextColor(textColor);
        }

    }

    public int getLabelVisibilityMode() {
        return this.labelVisibilityMode;
    }

    /**
     * Only stores the mode; existing items keep their label mode and shifting flag.
     */
    public void setLabelVisibilityMode(int labelVisibilityMode) {
        this.labelVisibilityMode = labelVisibilityMode;
    }

    public int getSelectedItemId() {
        return this.selectedItemId;
    }

    public int getSelectedItemPosition() {
        return this.selectedItemPosition;
    }

    /**
     * Shared by every item created in createItemView. It is assigned during instance
     * initialization, before the constructor body runs.
     */
    public OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Unchecks every other child before checking the clicked one, so at most one item ends
            // up checked.
            for(int i = 0; i < VMenuViewLayout.this.getChildCount(); i++) {
                NavigationItemView child = (NavigationItemView)VMenuViewLayout.this.getChildAt(i);
                if (view != child) {
                    child.setChecked(false);
                }
            }

            NavigationItemView itemView = ((NavigationItemView)view);
            itemView.setChecked(true);
            VMenuViewLayout.this.selectedItemPosition = itemView.getItemPosition();

            if (VMenuViewLayout.this.menuItemClickListener != null) {
                // The menu listener must be a NavigationPresenter, since the cast fails for any
                // other type. Selection is decided against the navigation view's selected id, not
                // this layout's selectedItemId.
                NavigationPresenter presenter = (NavigationPresenter) VMenuViewLayout.this.menuItemClickListener;
                if (itemView.getItemId() == presenter.navigationView.getSelectedItemId()) {
                    // Reselect listeners are keyed by the item view itself; if none is registered,
                    // a reselect does nothing more.
                    VBottomNavigationView.OnItemReselectedListener listener = (VBottomNavigationView.OnItemReselectedListener) presenter.navigationView.reselectListeners.get(itemView);
                    if (listener != null) {
                        itemView.getItemId();
                        itemView.getTitle();
                        listener.onItemReselected();
                    }
                } else {
                    VLogUtils.d("vbottomnavigationview_4.1.0.8", "onMenuItemSelected selectedListener=" + presenter.navigationView.onItemSelectedListener);
                    // Replace the saved states of the previous and the newly selected item
                    if (presenter.navigationView.saveStates) {
                        final VBottomNavigationView.ItemState itemState;
                        // For the previously selected item and then the clicked one, a stored
                        // state with a tint and a non-zero icon or text appearance is replaced by
                        // a new one that keeps only its state and tint.
                        if (presenter.navigationView.itemStates.containsKey(presenter.navigationView.selectedItem)) {
                            itemState = (VBottomNavigationView.ItemState) presenter.navigationView.itemStates.get(presenter.navigationView.selectedItem);
                            if (itemState != null && itemState.tintList != null && (itemState.iconRes != 0 || itemState.textAppearance != 0)) {
                                presenter.navigationView.itemStates.remove(presenter.navigationView.selectedItem);
                                presenter.navigationView.itemStates.put(presenter.navigationView.selectedItem, new VBottomNavigationView.ItemState(itemState.state, itemState.tintList));
                            }
                        }
                        if (presenter.navigationView.itemStates.containsKey(itemView)) {
                            final VBottomNavigationView.ItemState newItemState = (VBottomNavigationView.ItemState) presenter.navigationView.itemStates.get(itemView);
                            if (newItemState != null && newItemState.tintList != null && (newItemState.iconRes != 0 || newItemState.textAppearance != 0)) {
                                presenter.navigationView.itemStates.remove(itemView);
                                presenter.navigationView.itemStates.put(itemView, new VBottomNavigationView.ItemState(newItemState.state, newItemState.tintList));
                            }
                        }
                    }

                    // The previous item is unselected only when its id differs, so the currently
                    // selected item is never unselected and reselected.
                    if (presenter.navigationView.selectedItem != null && presenter.navigationView.selectedItem.getItemId() != itemView.getItemId()) {
                        presenter.navigationView.unselectItem(presenter.navigationView.selectedItem);
                    }

                    // selectedItem is assigned before selectItemView and updateItemState, so both
                    // see the clicked item as current.
                    presenter.navigationView.selectedItem = itemView;
                    if (itemView.getItemId() != presenter.navigationView.getSelectedItemId()) {
                        presenter.navigationView.selectItemView(itemView);
                    }
                    presenter.navigationView.updateItemState(itemView);

                    VBottomNavigationView.OnItemSelectedListener selectedListener = presenter.navigationView.onItemSelectedListener;
                }
            }
            // Runs after the listener branches and also when no listener is set, so the stored id
            // always follows the last click.
            VMenuViewLayout.this.selectedItemId = itemView.getItemId();
        }
    };

    /**
     * The listener set here is the one the click handler casts to NavigationPresenter.
     */
    public void setOnMenuItemClickListener(NavigationMenuCallbacks.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }
}
