/*
 * Responds to camera movement on an AMap map held by the fragment. While the camera moves, each
 * position is passed to the fragment's optional callback, the zoom level is written into the tool
 * control container, and the zoom-in, zoom-out and reset controls are enabled or disabled. When a
 * move finishes, it can switch the location style, play the anchor animation, request nearby POIs
 * and, in one search state, restart the search after a delay. Every shared value is read from or
 * written to the fragment and its controllers, such as the control container's zoom level and the
 * anchor controller's last target.
 */
package com.torviria.vmapview.gaode;

import android.view.View;
import android.view.animation.AnimationSet;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.vmapview.gaode.view.VMapToolControlContainerRl;
import com.torviria.widget.search.VSearchView2;
import com.torviria.widget.sheet.VBottomSheetBehavior;

/**
 * Keeps no state of its own beyond the fragment reference, so one instance can be registered per
 * fragment without conflict.
 */
public final class MapCameraListener implements AMap.OnCameraChangeListener {

    public MapCameraListener(VAMapFragment fragment) {
        this.fragment = fragment;
    }
    public final VAMapFragment fragment;
    /**
     * 所有地图交互， 均先到这里，
     * 地图被点击后，
     * 地图移动后
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The callback is optional; when it is null, only the local control updates below run.
        if(fragment.mapCallback != null){
            fragment.mapCallback.onMapStatusChange(cameraPosition);
        }
        VMapToolControlContainerRl controlContainer = fragment.toolControlContainer;
        // Stored before the enablement checks below, which read the zoom back from the container.
        controlContainer.curZoomLevel = cameraPosition.zoom;
        LatLng location = controlContainer.mapFragment.getMyLocation();
        // AMapUtils returns the straight-line distance in meters; with no known location, the
        // distance is measured from DEFAULT_LOCATION instead.
        float distance = AMapUtils.calculateLineDistance(location == null ? VAMapFragment.DEFAULT_LOCATION : location,
                cameraPosition.target);
        // The default-zoom test below uses exact float equality, so with a known location a zoom
        // of 17.99 counts as not default and only exactly 18.0 counts as default.
        float zoom = controlContainer.curZoomLevel;
        // default zoom: 18 with a known location, 10 without
        boolean atDefaultZoom = zoom == (location == null ? 10.0F : 18.0F);
        if (controlContainer.zoomInView != null) {
            // Zoom-in turns off once the zoom reaches the map's maximum; zoom-out mirrors this at
            // the minimum.
            controlContainer.zoomInView.setEnabled(zoom < controlContainer.mapFragment.aMap.getMaxZoomLevel());
        }
        if (controlContainer.zoomOutView != null) {
            controlContainer.zoomOutView.setEnabled(
                    controlContainer.getCurZoomLevel() > controlContainer.mapFragment.aMap.getMinZoomLevel());
        }
        if (controlContainer.resetView != null) {
            // Reset is enabled only when the center is at least 10 m away, for example 9.5 m away
            // keeps it disabled.
            controlContainer.resetView.setEnabled(distance >= 10.0F);
            // For control type 3, zoom also counts: with a known location, a distance of 2 m and a
            // zoom of 16, reset is still enabled because 16 is not the default 18.
            if (controlContainer.controlType == 3) {
                controlContainer.resetView.setEnabled(distance >= 10.0F || !atDefaultZoom);
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //避免首次回调定位点位
        if(cameraPosition.target.equals(VAMapFragment.DEFAULT_LOCATION)){
            // Returning here also skips the pin listener registration at the end of the method.
            return;
        }
        // With locateFirst set, the location type is forced to rotate without centering, so later
        // location fixes stop pulling the camera. The existing style is reused when there is one,
        // and setMyLocationStyle runs only when the type actually differs.
        if(fragment.mapState.locateFirst) {
            MyLocationStyle locationStyle = fragment.aMap.getMyLocationStyle() == null ? new MyLocationStyle()
                    : fragment.aMap.getMyLocationStyle();
            if (locationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER) {
                locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
                fragment.aMap.setMyLocationStyle(locationStyle);
            }
        }
        LatLng target = cameraPosition.target;
        LatLng lastTarget = fragment.anchorController.lastTarget;
        // Doubles are compared exactly, so a finish at the same coordinates as the last one skips
        // the animation and the POI request. A null lastTarget, as on the first finish, always
        // passes, but only while the anchor is enabled.
        if ((lastTarget == null || lastTarget.latitude != target.latitude || lastTarget.longitude != target.longitude)
                && fragment.anchorController.isAnchorEnabled()) {
            // Recorded before the work below, so the next finish is compared against this target.
            fragment.anchorController.lastTarget = cameraPosition.target;
            View anchorView = fragment.anchorController.anchorView;
            if (anchorView != null && anchorView.getVisibility() == View.VISIBLE) {
                // AnimationSet(true) gives both parts one shared interpolator; the two parts come
                // from createJumpAnimation with -12 dp and 0, then +12 dp and 250.
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(VAMapFragment.AnchorController.createJumpAnimation(
                        -VPixelUtils.dp2Px(fragment.context, 12.0F), 0));
                set.addAnimation(VAMapFragment.AnchorController.createJumpAnimation(
                        VPixelUtils.dp2Px(fragment.context, 12.0F), 250));
                fragment.anchorController.anchorView.startAnimation(set);
            } else {
                // An absent or hidden anchor only logs here; the nearby-POI request below still
                // runs.
                VLogUtils.d("VAMapFragment", "startJumpAnimation return");
            }
            //更新周边服务
            fragment.poiSearchController.requestNearbyPois(cameraPosition.target);
            PoiSearchController poiSearchController = fragment.poiSearchController;
            VSearchView2 searchView = poiSearchController.searchView;
            boolean isInSearch = searchView != null && searchView.a.a();
            VBottomSheetBehavior behavior = poiSearchController.bottomSheetBehavior;
            boolean isHalfExpanded = false;
            if (behavior != null) {
                // A state of 6 or 4 counts as half expanded; any other value, or a null behavior,
                // leaves the flag false.
                int state = behavior.w;
                isHalfExpanded = state == 6 || state == 4;
            }
            // A null adapter yields false, so the search restart below needs an existing adapter
            // whose list is empty.
            boolean isInputItemsEmpty = poiSearchController.inputAdapter != null
                    && VCollectionUtils.isEmpty(poiSearchController.inputAdapter.items);
            VLogUtils.d("VPoiSearchManager", "isInSearch:" + isInSearch + ",isHalfExpanded:" + isHalfExpanded
                    + ",isInputItemsEmpty:" + isInputItemsEmpty);
            // searching with no input items while the sheet is not fully expanded
            if (isInSearch && isHalfExpanded && isInputItemsEmpty) {
                // Clears the search listener and calls l() first, then schedules DelayedSearchTask
                // on the search view to run 300 ms later.
                poiSearchController.searchView.setSearchListener(null);
                poiSearchController.searchView.l();
                poiSearchController.searchView.postDelayed(new DelayedSearchTask(poiSearchController), 300L);
            }
        }
        // Runs on every finish except the early return for DEFAULT_LOCATION, whether or not the
        // target changed.
        fragment.poiSearchController.registerPinListener();
    }
}
