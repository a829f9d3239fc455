/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/** Nearby search needs the map service, which is not here: the stand-in finds no places. */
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
        public void setCityLimit(boolean l) { }
        public void setDistanceSort(boolean s) { }
        public void setExtensions(String e) { }
    }

    public static class SearchBound {
        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) { }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setOnPoiSearchListener(OnPoiSearchListener l) { listener = l; }
    public void setBound(SearchBound b) { }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(new PoiResult(query), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
