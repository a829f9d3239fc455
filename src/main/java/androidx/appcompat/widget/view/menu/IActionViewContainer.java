/*
 * Declares what a host for expanded action views provides: loading and removing menu-group and
 * menu-item views, and listing its hidden views.
 */
package androidx.appcompat.widget.view.menu;

import android.view.View;

import androidx.appcompat.widget.view.VMenuItemImpl;

import java.util.List;

public interface IActionViewContainer {

    void loadMenuGroupExpandedActionView(View view);

    void loadMenuItemExpandedActionView(VMenuItemImpl menuItem);

    void removeMenuGroupExpandedActionView(View view);

    void removeMenuItemExpandedActionView(VMenuItemImpl menuItem);

    List<View> getHiddenViews();
}
