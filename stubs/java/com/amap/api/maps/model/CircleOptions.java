/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps.model;

public class CircleOptions {
    LatLng center;
    double radius;
    int fillColor, strokeColor;
    float strokeWidth = 10f;

    public CircleOptions center(LatLng c) { center = c; return this; }
    public CircleOptions radius(double r) { radius = r; return this; }
    public CircleOptions fillColor(int c) { fillColor = c; return this; }
    public CircleOptions strokeColor(int c) { strokeColor = c; return this; }
    public CircleOptions strokeWidth(float w) { strokeWidth = w; return this; }
    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
}
