/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private LatLonPoint point;
    private float radius;
    private String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() { return point; }
    public void setPoint(LatLonPoint p) { point = p; }
    public float getRadius() { return radius; }
    public String getLatLonType() { return latLonType; }
    /**
     * Ignored in this stub; in AMap it chooses whether extended details come back.
     */
    public void setExtensions(String e) { }
    public void setPoiType(String t) { }
}
