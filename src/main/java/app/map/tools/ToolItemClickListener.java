/*
 * Routes clicks on map tool buttons. Items whose b is not 1 go to the fragment's MapPoiListener,
 * if one is set. An item with b equal to 1 toggles the layer bottom sheet: an open sheet is
 * cancelled, and a closed one is filled with the fragment's layer items, with the current layer
 * preselected, and then shown. The preselection reads the map type and
 * MapToolLayout.buildingsEnabled, which LayerItemClickListener sets, so the two listeners share
 * that flag.
 */
package app.map.tools;

import com.amap.api.maps.AMap;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.vmapview.gaode.VAMapFragment;
import com.torviria.vmapview.gaode.tools.VMapLayerItem;
import com.torviria.vmapview.gaode.tools.VMapToolItem;
import com.torviria.vmapview.gaode.view.VMapToolControlContainerRl;

import java.util.ArrayList;

import app.map.ui.MapPoiListener;

/**
 * 地图工具点击监听处理。
 */
public final class ToolItemClickListener implements VMapToolControlContainerRl.ItemClickListener {

    public final MapToolLayout toolLayout;

    public ToolItemClickListener(MapToolLayout toolLayout) {
        this.toolLayout = toolLayout;
    }

    @Override
    public void onItemClick(VMapToolItem vMapToolMenuItem) {
        // Only b equal to 1 is handled here; every other tool is left to the fragment's callback.
        if (vMapToolMenuItem.b != 1) {
            final MapPoiListener mapCallback = toolLayout.mapFragment.p;
            if (null != mapCallback) {
                mapCallback.onMapFragmentToolsItemClick(vMapToolMenuItem);
            }
        } else {
            if (toolLayout.bottomSheet.isShowing()) {
                // 集合框已打开，此时点击关闭集合框
                toolLayout.bottomSheet.cancel();
                return;
            }
            VAMapFragment fragment = toolLayout.mapFragment;
            // The layer type defaults to 0 and is read from the map only when a.folded is set:
            // satellite gives 2, and the normal map with buildings enabled gives 1.
            int layerType = 0;
            final ArrayList<VMapLayerItem> layerItems = fragment.a.layerItems;
            if (!VCollectionUtils.isEmpty(layerItems)) {
                if (fragment.a.folded) {
                    int mapType = fragment.i.getMapType();
                    if (AMap.MAP_TYPE_SATELLITE == mapType) {
                        layerType = 2;
                    } else if (AMap.MAP_TYPE_NORMAL == mapType && toolLayout.buildingsEnabled)
                        layerType = 1;
                }
                // Sets c on every item whose type matches; other items keep whatever flag they
                // already had.
                for (int i = 0; i < VCollectionUtils.size(layerItems); i++) {
                    VMapLayerItem item = layerItems.get(i);
                    if (item.d == layerType) {
                        item.c = true;
                    }
                }
                // Copies the fragment's list into the adapter and redraws every row before the
                // sheet appears.
                VCollectionUtils.clearAndAddAll(toolLayout.adapter.items, fragment.a.layerItems);
                toolLayout.adapter.notifyDataSetChanged();
            }
            // The sheet's fields are assigned before show() so that they take effect for this
            // opening.
            toolLayout.bottomSheet.C.a = vMapToolMenuItem.d;
            toolLayout.bottomSheet.X = true;
            toolLayout.bottomSheet.show();
        }
    }
}
