/*
 * Forwards expandable-list child clicks to a static handler on the set fragment and holds no state
 * of its own.
 */
package com.vivo.app_manager.activity;

import android.view.View;
import android.widget.ExpandableListView;

public final class AppLimitTimeSetChildClickListener implements ExpandableListView.OnChildClickListener {
    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // The handler's boolean is returned as is and tells the list whether the click was
        // consumed.
        return AppLimitTimeSetFragment.onAppChildClick(expandableListView, view, groupPosition, childPosition, id);
    }
}
