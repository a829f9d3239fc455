/*
 * Builds bottom-navigation item views, styles them from the values held in its public fields, and
 * tracks which one is selected. createItemView copies the current field values into each new child
 * and appends it with weight 1. Most setItem setters both store the value for later items and push
 * it to the children already added, so styling applies whether it is set before or after items
 * exist. Badges are cached by id in badgeDrawables. Clicks go through MenuItemClickListener, which
 * either forwards a stub menu item or checks the clicked child and updates the selection fields.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;

import app.dimen.ResponsiveState;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vbadgedrawable.BadgeDrawable;

import menu.BottomNavigationItemView;
import ui.menu.StubMenuItem;

/** @hide */
public final class BottomNavigationMenuView extends LinearLayout {
    /**
     * State sets for building ColorStateLists; the negated attribute in DISABLED_STATE_SET matches
     * views whose enabled state is off.
     */
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public boolean itemActiveIndicatorResizeable;
    public Drawable itemBackground;
    public int itemBackgroundRes;
    public int itemIconSize;
    public ColorStateList itemTextColor;
    /**
     * -1 lets createItemView pick shifting from the item count, 0 forces shifting, and any other
     * value turns shifting off; read only when an item is created.
     */
    public int labelVisibilityMode;
    public MenuItemClickListener itemClickListener;
    public DialogHolder.OnMenuItemClickListener menuItemClickListener;
    public boolean itemActiveIndicatorEnabled;
    public ColorStateList itemActiveIndicatorColor;
    public int itemActiveIndicatorWidth;
    public int itemActiveIndicatorHeight;
    public int itemActiveIndicatorMarginHorizontal;
    public ColorStateList itemTextColorDefault;
    /**
     * Must be assigned before createItemView or getOrCreateBadgeDrawable runs, since both read it
     * without a null check.
     */
    public SparseArray<BadgeDrawable> badgeDrawables;
    public ColorStateList iconTintList;
    /**
     * -1 here and in itemPaddingBottom means leave the item's own padding untouched in
     * createItemView.
     */
    public int itemPaddingTop;
    public int itemPaddingBottom;
    public int itemTextAppearanceActive;
    public int itemTextAppearanceInactive;
    public VBottomNavigationView.ItemSelectedListener itemSelectedListener;

    /**
     * 0 means no selection, so createItemView never matches an item id of 0 against it.
     */
    public int selectedItemId = 0;
    public int selectedItemPosition;

    public ResponsiveState responsiveState;

    /**
     * Must be non-null before any item is clicked, because onClick calls it without a check.
     */
    public DialogHolder itemClickBlocker;

    public BottomNavigationMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Creates one item from the current field values and appends it as the last child; every child
     * of this view is cast to BottomNavigationItemView elsewhere, so only views made here should
     * be added.
     */
    public final BottomNavigationItemView createItemView(int itemId, CharSequence title) {
        BottomNavigationItemView itemView =
                new BottomNavigationItemView(getContext());
        itemView.setItemId(itemId);

        boolean shifting;
        // getChildCount() is read before addView, so it counts earlier items only: adding the
        // fifth item sees 4 > 3 and shifts, the fourth sees 3 and does not. Items created earlier
        // keep their old shifting value.
        if (labelVisibilityMode == -1) {
            shifting = getChildCount() > 3;
        } else {
            // noinspection WrongConstant
            shifting = labelVisibilityMode == 0;
        }

        itemView.setLabelVisibilityMode(labelVisibilityMode);
        itemView.setShifting(shifting);
        itemView.setTitle(title);
        LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iconLayoutParams.weight = 1.0f;

        itemView.setIconTintList(iconTintList);
        itemView.setIconSize(itemIconSize);

        // The default color is set first and then itemTextColor is applied after both appearances,
        // so the last call decides the item's text color.
        itemView.setTextColor(itemTextColorDefault);
        itemView.setTextAppearanceInactive(itemTextAppearanceInactive);
        itemView.setTextAppearanceActive(itemTextAppearanceActive);
        itemView.setTextColor(itemTextColor);

        if (itemPaddingTop != -1) {
            itemView.setItemPaddingTop(itemPaddingTop);
        }

        if (itemPaddingBottom != -1) {
            itemView.setItemPaddingBottom(itemPaddingBottom);
        }
        itemView.setActiveIndicatorWidth(itemActiveIndicatorWidth);
        itemView.setActiveIndicatorHeight(itemActiveIndicatorHeight);
        itemView.setActiveIndicatorMarginHorizontal(itemActiveIndicatorMarginHorizontal);

        itemView.setActiveIndicatorDrawable(null);
        itemView.setActiveIndicatorResizeable(itemActiveIndicatorResizeable);
        itemView.setActiveIndicatorEnabled(itemActiveIndicatorEnabled);

        // A stored Drawable wins over the resource id; itemBackgroundRes is used only when
        // itemBackground is null.
        if (itemBackground != null) {
            itemView.setItemBackground(itemBackground);
        } else {
            itemView.setItemBackground(itemBackgroundRes);
        }

        // Position is the child count before adding, so positions run 0, 1, 2 in insertion order
        // and match child indexes as long as no child is removed.
        itemView.setItemPosition(getChildCount());
        final int finalItemId = itemView.getItemId();
        itemView.setOnClickListener(itemClickListener);

        // Restores selectedItemPosition when an item with the remembered selected id is
        // re-created.
        if (selectedItemId != 0 && finalItemId == selectedItemId) {
            selectedItemPosition = itemView.getItemPosition();
        }

        // 若已有该 id 对应的角标，则设置到 item 上
        setBadgeIfNeeded(itemView);

        // MATCH_PARENT with weight 1.0 makes all items share the layout's space by equal weight.
        addView(itemView, iconLayoutParams);

        return itemView;
    }

    /**
     * Returns null if either theme attribute cannot be resolved. The state order matters because
     * the first matching set wins: a disabled item gets the disabled color even when checked, a
     * checked item gets colorPrimary, and EMPTY_STATE_SET matches everything else with the default
     * color.
     */
    public final ColorStateList createDefaultIconTintList() {
        TypedValue value = new TypedValue();
        if (!getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, value, true)) {
            return null;
        }
        ColorStateList baseColor =
                getContext().getResources().getColorStateList(value.resourceId);
        if (!getContext().getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)) {
            return null;
        }
        int colorPrimary = value.data;
        int defaultColor = baseColor.getDefaultColor();
        int[] disabledStateSet = DISABLED_STATE_SET;
        // Falls back to the default color when the secondary text color defines no disabled entry.
        int disabledColor = baseColor.getColorForState(disabledStateSet, defaultColor);
        return new ColorStateList(
                new int[][]{disabledStateSet, CHECKED_STATE_SET, EMPTY_STATE_SET},
                new int[]{disabledColor, colorPrimary, defaultColor});
    }

    /**
     * Looks the badge up by the view's getId(), not by getItemId(), and attaches it only when one
     * is already cached.
     */
    private void setBadgeIfNeeded(BottomNavigationItemView itemView) {
        int id = itemView.getId();
        Drawable badgeDrawable = badgeDrawables.get(id);
        if (badgeDrawable != null) {
            itemView.setBadge(((BadgeDrawable) badgeDrawable));
        }
    }

    /**
     * Lazily creates one badge per item id and caches it, so repeated calls for the same id return
     * the same drawable. The offsets are set only at creation, so later changes to the overseas
     * check do not affect cached badges.
     */
    public final BadgeDrawable getOrCreateBadgeDrawable(int itemId) {
        BadgeDrawable drawable = badgeDrawables.get(itemId);
        if (drawable == null) {
            drawable = BadgeDrawable.create(getContext());
            if (VReflectionUtils.isOverSeas()){
                drawable.setHorizontalOffset(VPixelUtils.dp2Px(mContext,3));
                drawable.setVerticalOffset(VPixelUtils.dp2Px(mContext,1));
            }
            badgeDrawables.put(itemId, drawable);
        }
        return drawable;
    }

    public ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    /**
     * The first loop unchecks every child whose item id differs, and the second looks for the
     * child whose view id equals itemId. The selection fields change only when that search finds a
     * child; otherwise they keep their old values.
     */
    public void setItemSelected(int itemId) {
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            if (itemId != itemView.getItemId()) {
                itemView.setChecked(false);
            }
        }
        BottomNavigationItemView item = null;
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView child = (BottomNavigationItemView) getChildAt(i);
            if (itemId == child.getId()) {
                item = child;
                break;
            }
        }
        if (item != null) {
            selectedItemPosition = item.getItemPosition();
            item.setChecked(true);
            selectedItemId = item.getItemId();
        }
    }

    public void setResponsiveState(ResponsiveState responsiveState) {
        this.responsiveState = responsiveState;
    }

    public void addItemSelectedListener(VBottomNavigationView.ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public ColorStateList getIconTintList() {
        return iconTintList;
    }

    public ColorStateList getItemActiveIndicatorColor() {
        return itemActiveIndicatorColor;
    }

    public boolean getItemActiveIndicatorEnabled() {
        return itemActiveIndicatorEnabled;
    }

    public int getItemActiveIndicatorHeight() {
        return itemActiveIndicatorHeight;
    }

    public int getItemActiveIndicatorMarginHorizontal() {
        return itemActiveIndicatorMarginHorizontal;
    }

    public int getItemActiveIndicatorWidth() {
        return itemActiveIndicatorWidth;
    }

    public Drawable getItemBackground() {
        return itemBackground;
    }

    public int getItemBackgroundRes() {
        return itemBackgroundRes;
    }

    public int getItemIconSize() {
        return itemIconSize;
    }

    public int getItemPaddingBottom() {
        return itemPaddingBottom;
    }

    public int getItemPaddingTop() {
        return itemPaddingTop;
    }

    public int getItemTextAppearanceActive() {
        return itemTextAppearanceActive;
    }

    public int getItemTextAppearanceInactive() {
        return itemTextAppearanceInactive;
    }

    public ColorStateList getItemTextColor() {
        return itemTextColor;
    }

    public int getLabelVisibilityMode() {
        return labelVisibilityMode;
    }

    /**
     * Always returns null, whatever setOnOperationListener was given.
     */
    public VBottomNavigationView.OperationListener getOperationListener() {
        return null;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /**
     * Setter pattern shared by the setItem setters below: store the value so createItemView
     * applies it to future items, then loop over the existing children so the change shows at
     * once.
     */
    public void setIconTintList(ColorStateList iconTintList) {
        this.iconTintList = iconTintList;
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setIconTintList(iconTintList);
        }
    }

    /**
     * Applied only to existing children and not stored, so items created later do not get this
     * margin; setLabelTopMargin and setItemOrientation behave the same way.
     */
    public void setIconTopMargin(int value) {
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setIconTopMargin(value);
        }
    }

    public void setIsNeedEqual(boolean isEqual) {

    }

    /**
     * Stores the color and clears each existing child's indicator drawable; the color itself is
     * not passed to the children here.
     */
    public void setItemActiveIndicatorColor(ColorStateList color) {
        this.itemActiveIndicatorColor = color;

        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setActiveIndicatorDrawable(null);
        }
    }

    public void setItemActiveIndicatorEnabled(boolean enabled) {
        this.itemActiveIndicatorEnabled = enabled;
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setActiveIndicatorEnabled(enabled);
        }
    }

    public void setItemActiveIndicatorHeight(int height) {
        this.itemActiveIndicatorHeight = height;

        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setActiveIndicatorHeight(height);
        }
    }

    public void setItemActiveIndicatorMarginHorizontal(int marginHorizontal) {
        this.itemActiveIndicatorMarginHorizontal = marginHorizontal;

        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setActiveIndicatorMarginHorizontal(marginHorizontal);
        }
    }

    public void setItemActiveIndicatorResizeable(boolean resizeable) {
        this.itemActiveIndicatorResizeable = resizeable;
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setActiveIndicatorResizeable(resizeable);
        }
    }

    public void setItemActiveIndicatorWidth(int width) {
        this.itemActiveIndicatorWidth = width;

        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setActiveIndicatorWidth(width);
        }
    }

    public void setItemBackground(Drawable itemBackground) {
        this.itemBackground = itemBackground;
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setItemBackground(itemBackground);
        }
    }

    /**
     * Pushes the resource to every child even when a Drawable background is stored, so the most
     * recent of the two setters decides what existing items show.
     */
    public void setItemBackgroundRes(int itemBackgroundRes) {
        this.itemBackgroundRes = itemBackgroundRes;

        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setItemBackground(itemBackgroundRes);
        }
    }

    public void setItemIconSize(@Dimension int iconSize) {
        this.itemIconSize = iconSize;

        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setIconSize(iconSize);
        }
    }

    /**
     * Maps 0 to 0 and every other value to 1, so only two orientations ever reach the items.
     */
    public void setItemOrientation(int orientation) {
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            if (orientation == 0) {
                itemView.setOrientation(0);
            } else {
                itemView.setOrientation(1);
            }
        }
    }

    public void setItemPaddingBottom(int bottomPadding) {
        this.itemPaddingBottom = bottomPadding;

        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setItemPaddingBottom(bottomPadding);
        }
    }

    public void setItemPaddingTop(int topPadding) {
        this.itemPaddingTop = topPadding;
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setItemPaddingTop(topPadding);
        }
    }

    public void setItemTextAppearanceActive(int textAppearanceActive) {
        this.itemTextAppearanceActive = textAppearanceActive;

        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setTextAppearanceActive(textAppearanceActive);
            // Reapplies the stored text color after the new appearance so the explicit color stays
            // in effect; when it is null the appearance is left as is.
            // setItemTextAppearanceInactive does the same.
            if (itemTextColor != null) {
                itemView.setTextColor(itemTextColor);
            }
        }
    }

    public void setItemTextAppearanceInactive(int textAppearanceInactive) {
        this.itemTextAppearanceInactive = textAppearanceInactive;

        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setTextAppearanceInactive(textAppearanceInactive);
            if (itemTextColor != null) {
                itemView.setTextColor(itemTextColor);
            }
        }
    }

    public void setItemTextColor(ColorStateList itemTextColor) {
        this.itemTextColor = itemTextColor;
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setTextColor(itemTextColor);
        }
    }

    public void setLabelTopMargin(int labelTopMargin) {
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(i);
            itemView.setIconLabelGap(labelTopMargin);
        }
    }

    /**
     * Only stored; existing items keep their mode and shifting, and only items created afterwards
     * pick up the new value.
     */
    public void setLabelVisibilityMode(int labelVisibilityMode) {
        this.labelVisibilityMode = labelVisibilityMode;
    }

    /**
     * This listener is notified in onClick after the checked states have changed but before
     * selectedItemId is updated.
     */
    public void setOnMenuItemClickListener(
            DialogHolder.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnOperationListener(VBottomNavigationView.OperationListener listener) {

    }

    /**
     * Click handler shared by all items; createItemView attaches whatever instance
     * itemClickListener holds at the time, so it must be set before items are created.
     */
    public static final class MenuItemClickListener implements OnClickListener {
        public final BottomNavigationMenuView menuView;

        public MenuItemClickListener(BottomNavigationMenuView menuView) {this.menuView = menuView;}

        @Override
        public final void onClick(View v) {
            // When the blocker reports a block, nothing changes: no checked state, no description,
            // no callback.
            if (menuView.itemClickBlocker.isBlockItemClick()) return;

            BottomNavigationItemView itemView = (BottomNavigationItemView) v;
            // 无障碍下补充描述文案：已选择
            itemView.setContentDescription(menuView.getContext().getResources().getString(R.string.torviria_bottom_navigation_selected));

            // On a merged overseas ROM with merging enabled on the item, the click is only
            // reported as a StubMenuItem. Checked states and the selection fields stay as they
            // were, and nothing happens if no listener is set.
            if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(itemView.context)) && itemView.mergeEnabled) {
                // 监听为null则不做操作，否则构造一个菜单项传递出去
                if (menuView.itemSelectedListener != null) {
                    StubMenuItem stubMenuItem = new StubMenuItem();
                    stubMenuItem.itemId = itemView.getItemId();
                    stubMenuItem.title = itemView.getTitle();
                    menuView.itemSelectedListener.onItemSelected(stubMenuItem);
                }
            } else {
                // Unchecks every other child before checking the clicked one, so at most one item
                // stays checked after a click.
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView child = (BottomNavigationItemView) menuView.getChildAt(i);
                    if (v != child) child.setChecked(false);
                }

                itemView.setChecked(true);
                menuView.selectedItemPosition = itemView.getItemPosition();

                if (menuView.menuItemClickListener != null) {
                    menuView.menuItemClickListener.onBottomNavigationItemSelected(itemView);
                }
                // Updated after the callback, so during onBottomNavigationItemSelected
                // getSelectedItemId still returns the previous id while getSelectedItemPosition
                // already returns the new position.
                menuView.selectedItemId = itemView.getItemId();
            }
        }
    }
}
