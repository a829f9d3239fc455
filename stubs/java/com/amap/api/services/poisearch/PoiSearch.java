/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServicePlaces;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/** Place search: the kept places (ServicePlaces) that hold the query's words, within the bound if one is set, a page at a time. */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String query, category, city;
        private int pageSize = 20, pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return query; }
        public String getCity() { return city; }
        public void setPageSize(int s) { pageSize = s; }
        public void setPageNum(int n) { pageNum = n; }
        public int getPageNum() { return pageNum; }
        /**
         * Does nothing in this stub, so results are neither kept to the query's city nor sorted by
         * distance, unlike AMap.
         */
        public void setCityLimit(boolean l) { }
        public void setDistanceSort(boolean s) { }
        public void setExtensions(String e) { }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /**
         * distanceSort is ignored here; a bound only drops places farther than radius metres from
         * its center.
         */
        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setOnPoiSearchListener(OnPoiSearchListener l) { listener = l; }
    public void setBound(SearchBound b) { bound = b; }

    public void searchPOIAsyn() {
        PoiResult result = new PoiResult(query);
        int skip = query.pageNum * query.pageSize;
        for (PoiItem place : ServicePlaces.find(query.getQueryString())) {
            LatLonPoint p = place.getLatLonPoint();
            if (bound != null && AMapUtils.calculateLineDistance(new LatLng(p.getLatitude(), p.getLongitude()),
                    new LatLng(bound.center.getLatitude(), bound.center.getLongitude())) > bound.radius) {
                continue;
            }
            if (skip-- <= 0 && result.getPois().size() < query.pageSize) {
                result.getPois().add(place);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
