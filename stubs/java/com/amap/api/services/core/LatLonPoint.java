/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.core;

public class LatLonPoint {
    private double latitude, longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double l) { latitude = l; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double l) { longitude = l; }
}
