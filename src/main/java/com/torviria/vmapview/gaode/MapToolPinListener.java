/*
 * Handles a tap on the map tool's extra control while the panel is searching. With no keyword
 * typed it leaves search mode and clears the anchor target. Either way it re-enables the anchor,
 * lowers the sheet to half height and hides the keyboard.
 */
package com.torviria.vmapview.gaode;

import android.text.TextUtils;

import com.torviria.core.utils.VSoftInputUtils;
import com.torviria.vmapview.gaode.view.VMapToolControlContainerRl;

public final class MapToolPinListener implements VMapToolControlContainerRl.ToolActionListener {
    public final PoiSearchManager manager;

    public MapToolPinListener(PoiSearchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onExtraClick() {
        // The listener is detached around refreshSearch and a fresh SearchViewListener attached
        // afterwards, so the programmatic exit is not reported to the manager. With a keyword
        // typed, only needSearch is cleared, which makes the next requestNearbyPois call skip
        // once.
        if (TextUtils.isEmpty(manager.adapter.searchKeyword)) {
            manager.searchView.setSearchListener(null); // 清除之前的搜索监听器
            manager.searchView.refreshSearch(); // 退出搜索状态
            manager.mapFragment.anchorController.anchorTarget = null;
            manager.searchView.setSearchListener(manager.new SearchViewListener());
        } else {
            manager.needSearch = false;
        }
        manager.mapFragment.anchorController.setAnchorEnabled(true);
        manager.searchPending = false;
        manager.setBottomSheetState(6);
        VSoftInputUtils.hideSoftInput(manager.searchEdit);
    }
}
