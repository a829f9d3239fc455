/*
 * Builds and starts an asynchronous nearby POI search for the given manager. apply() uses the
 * explicit point, or falls back to the map fragment's last location. It then fills a keyword
 * query, attaches a bound of radius 5000 around that point and registers the manager as the result
 * listener. The query and the search object are stored on the manager before the request is sent.
 */
package app.map.ui;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.torviria.vmapview.gaode.VAMapFragment;
import com.torviria.vmapview.gaode.b_2;
import app.map.task.AsyncApplyTask;

public final class NearbyPoiSearchTask implements AsyncApplyTask {
    public final b_2 manager;
    public final LatLng location;
    public final String keyword;
    public final String city;

    public NearbyPoiSearchTask(b_2 manager, LatLng location, String keyword, String city) {
        this.manager = manager;
        this.location = location;
        this.keyword = keyword;
        this.city = city;
    }

    @Override
    public final void apply() {
        b_2 manager = this.manager;
        VAMapFragment mapFragment = manager.d;
        AMapLocation lastLocation = mapFragment.j;
        // Returns before any query is built whenever the fragment has no last location, even if an
        // explicit location was passed in.
        if (lastLocation == null) {
            return;
        }
        LatLng point = this.location;
        if (point == null) {
            double latitude = lastLocation.getLatitude();
            double longitude = lastLocation.getLongitude();
            point = new LatLng(latitude, longitude);
        }
        String city = this.city;
        String keyword = this.keyword;
        // The new query replaces manager.b before the search is created, so it stays replaced even
        // if the later steps fail. Results come from page 0 with up to 500 entries, limited to the
        // city and sorted by distance.
        manager.b = new PoiSearch.Query(keyword, "", city);
        manager.b.setPageSize(500);
        manager.b.setPageNum(0);
        manager.b.setExtensions("all");
        manager.b.setCityLimit(true);
        manager.b.setDistanceSort(true);
        // The bound is centred on point with radius 5000; its last argument, true, asks for
        // distance sorting.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(point.latitude, point.longitude), 5000, true);
        try {
            PoiSearch poiSearchBound = new PoiSearch(manager.e, manager.b);
            manager.a = poiSearchBound;
            poiSearchBound.setOnPoiSearchListener(manager);
            manager.a.setBound(searchBound);
            manager.a.searchPOIAsyn();
        } catch (Exception e) {
            android.support.v4.media.session.a_2.z(e, new StringBuilder("reqPoiNearBy searchPOIAsyn = "), "VPoiSearchManager");
        }
    }
}
