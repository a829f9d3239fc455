/*
 * A MenuItem that keeps only an item id and a title. setTitle(CharSequence) stores the title and
 * returns the item, and getItemId and getTitle return the stored values. Every other getter
 * returns null, zero or false. Every other setter ignores its argument and returns null instead of
 * the item, so setTitle(CharSequence) is the only setter whose result can be chained.
 */
package ui.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class StubMenuItem implements MenuItem {
    /**
     * Public and 0 by default. MenuItem has no setter for the id, so callers assign this field
     * directly.
     */
    public int itemId = 0;
    /**
     * Null until setTitle(CharSequence) is called; setTitle(int) never changes it.
     */
    public CharSequence title;

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public View getActionView() {
        return null;
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public int getGroupId() {
        // 0 is the value of Menu.NONE, the group for items without one.
        return 0;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public Intent getIntent() {
        return null;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public char getNumericShortcut() {
        return 0;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        // Always false, and setEnabled does not change it.
        return false;
    }

    @Override
    public boolean isVisible() {
        // Always false, and setVisible does not change it.
        return false;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return null;
    }

    @Override
    public MenuItem setActionView(View view) {
        return null;
    }

    @Override
    public MenuItem setActionView(int resId) {
        return null;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        return null;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        return null;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        return null;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        // Discards the flag, so isEnabled still returns false.
        return null;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        return null;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        return null;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        return null;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        return null;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return null;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        return null;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        return null;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        // Keeps the title as given and returns this item, so further setTitle calls can be
        // chained.
        this.title = title;
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        // The resource id is not looked up, so title stays as it was.
        return null;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        return null;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        // do nothing
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        // Unlike setShowAsAction, this variant has a return value, and here it is null.
        return null;
    }
}
