/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois = new ArrayList<>();

    public PoiResult(PoiSearch.Query query) { this.query = query; }

    public PoiSearch.Query getQuery() { return query; }
    public ArrayList<PoiItem> getPois() { return pois; }
    public int getPageCount() { return pois.isEmpty() ? 0 : 1; }
    public java.util.List<Object> getSearchSuggestionCitys() { return new ArrayList<>(); }
}
