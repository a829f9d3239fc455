/*
 * Declares the callbacks a map fragment's host implements: map, marker and location events,
 * reverse-geocode and input-tip search results, and tool and place picks. It also declares getters
 * and a setter through which the fragment reaches the host's activity, a custom toolbar view and a
 * location adapter.
 */
package app.map.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.torviria.vmapview.gaode.infowindow.VInfoWindowInfo;
import com.torviria.vmapview.gaode.tools.VMapToolItem;

import java.util.List;

import app.map.location.LocationInfo;
import maplocation.MapLocationAdapterInterface;

/** What the map fragment tells the screen that hosts it. */
public interface MapPoiListener {
    void onMapFragmentViewCreated(View view, Bundle savedInstanceState);

    void onMapLoaded();

    void onMapClick(LatLng latLng);

    void onPOIClick(Poi poi);

    void onMapStatusChange(CameraPosition cameraPosition);

    void onReceiveLocation(AMapLocation location);

    void onRegeocodeSearched(RegeocodeResult result, int code);

    void onGetInputtips(List<Tip> tips, int code);

    void onInfoWindowClick(Marker marker, VInfoWindowInfo info);

    void onMapFragmentToolsItemClick(VMapToolItem item);

    /**
     * Gets the place picked from search, with its coordinates, name and address.
     */
    void onMapFragmentPoiItemSelected(LocationInfo locationInfo);

    void setActivity(Activity activity);

    Activity getResponsiveSubject();

    View initCustomizeToolbar();

    MapLocationAdapterInterface getMapLocationAdapterInterface();
}
