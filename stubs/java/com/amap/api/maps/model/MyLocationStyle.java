/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0, LOCATION_TYPE_LOCATE = 1, LOCATION_TYPE_FOLLOW = 2,
            LOCATION_TYPE_MAP_ROTATE = 3, LOCATION_TYPE_LOCATION_ROTATE = 4, LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5,
            LOCATION_TYPE_FOLLOW_NO_CENTER = 6, LOCATION_TYPE_MAP_ROTATE_NO_CENTER = 7;
    private int type = LOCATION_TYPE_LOCATION_ROTATE;
    private long interval = 1000;

    public MyLocationStyle myLocationType(int t) { type = t; return this; }
    public int getMyLocationType() { return type; }
    public MyLocationStyle interval(long i) { interval = i; return this; }
    public long getInterval() { return interval; }
    /**
     * These six setters drop their argument, while the SDK keeps the icon, colours, width, anchor
     * and visibility.
     */
    public MyLocationStyle myLocationIcon(BitmapDescriptor d) { return this; }
    public MyLocationStyle strokeColor(int c) { return this; }
    public MyLocationStyle radiusFillColor(int c) { return this; }
    public MyLocationStyle strokeWidth(float w) { return this; }
    public MyLocationStyle anchor(float u, float v) { return this; }
    public MyLocationStyle showMyLocation(boolean s) { return this; }
}
