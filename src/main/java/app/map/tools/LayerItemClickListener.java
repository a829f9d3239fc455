/*
 * Handles a tap on one layer row in the chooser sheet. It moves the selected flag c to every item
 * whose type d matches the tapped one, redraws the icon backgrounds of the rows that changed, and
 * then switches the map type, building display and camera tilt. Row views are found through the
 * adapter's linearLayoutManager, and each row's item through the view tag that onBindViewHolder
 * sets.
 */
package app.map.tools;

import com.torviria.vmapview.gaode.R;
import android.view.View;

import com.amap.api.maps.AMap;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vmapview.gaode.VAMapFragment;
import com.torviria.vmapview.gaode.tools.VMapLayerItem;
import com.torviria.vmapview.gaode.view.VMapLayerItemIconBgRelativelayout;

import java.util.ArrayList;

/**
 * 集合框选项（地图图层）的点击监听器。
 */
public final class LayerItemClickListener implements View.OnClickListener {

    public final MapToolLayout.ChooseLayerAdapter adapter;
    public final VMapLayerItem item;

    public LayerItemClickListener(MapToolLayout.ChooseLayerAdapter adapter, VMapLayerItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Tapping the row that is already selected changes neither the list nor the map.
        if (item.c) {
            // 已经是当前选中的地图图层，无需继续处理
            return;
        }
        int layerType = item.d;
        ArrayList<Integer> changedIndexes = new ArrayList<>();
        VMapLayerItem layerItem;
        // Example: with types [0,1,2] and 0 selected, tapping 2 clears index 0 and sets index 2,
        // so changedIndexes holds [0, 2] and index 1 is left alone.
        for (int i = 0; i < adapter.items.size(); i++) {
            layerItem = adapter.items.get(i);
            boolean check = layerItem.d == layerType;
            if (check == layerItem.c) {
                continue;
            }
            changedIndexes.add(i);
            layerItem.c = check;
        }
        Integer index;
        VMapLayerItemIconBgRelativelayout vMapLayerItemIconBgLayout;
        // Only rows whose flag flipped are redrawn, by passing the row's tagged item back to its
        // icon container.
        for (int k = 0; k < VCollectionUtils.size(changedIndexes); k++) {
            index = (Integer) VCollectionUtils.getItem(changedIndexes, k);
            View view = adapter.linearLayoutManager.findViewByPosition(index);
            // 处理不会刷新数据的情况，手动刷新。
            vMapLayerItemIconBgLayout = (VMapLayerItemIconBgRelativelayout) VViewUtils.findViewById(view,
                    R.id.choolse_layer_img_container);
            if (null != vMapLayerItemIconBgLayout) {
                // The tag is the VMapLayerItem stored by onBindViewHolder under the container id.
                Object tag = VViewUtils.getTag(view, R.id.bottomsheet_choose_layer_item_container);
                if (null != tag) {
                    vMapLayerItemIconBgLayout.a((VMapLayerItem) tag);
                }
            }
        }

        if (null != adapter.itemClickListener) {
            // The adapter's listener must be a ChooseLayerCallback, since it is cast here to reach
            // the owning layout.
            MapToolLayout toolLayout = ((ChooseLayerCallback) adapter.itemClickListener).toolLayout;
            VAMapFragment mapFragment = toolLayout.mapFragment;
            // The map is changed only when the fragment's a.folded flag is set; otherwise only the
            // list selection is updated.
            if (!mapFragment.a.folded) {
                return;
            }
            AMap aMap = mapFragment.i;
            // Type 1 is the normal map with buildings and a tilt of 5, type 2 is satellite, and
            // type 0 is the flat normal map; buildingsEnabled records the choice so the next
            // opening of the sheet can preselect it.
            if (layerType == 1) {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                aMap.showBuildings(true);
                MapToolLayout.setCameraTilt(aMap, 5);
                toolLayout.buildingsEnabled = true;
            } else if (layerType == 2) {
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                aMap.showBuildings(false);
                MapToolLayout.setCameraTilt(aMap, 0);
                toolLayout.buildingsEnabled = false;
            } else if (layerType == 0) {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                aMap.showBuildings(false);
                MapToolLayout.setCameraTilt(aMap, 0);
                toolLayout.buildingsEnabled = false;
            }
        }
    }
}
