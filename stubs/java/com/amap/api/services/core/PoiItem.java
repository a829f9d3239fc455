/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId, title, snippet;
    private final LatLonPoint point;
    private String cityName = "", adName = "", provinceName = "";
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() { return poiId; }
    public LatLonPoint getLatLonPoint() { return point; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getCityName() { return cityName; }
    public void setCityName(String c) { cityName = c; }
    public String getAdName() { return adName; }
    public void setAdName(String a) { adName = a; }
    public String getProvinceName() { return provinceName; }
    public int getDistance() { return distance; }
    public void setDistance(int d) { distance = d; }
}
