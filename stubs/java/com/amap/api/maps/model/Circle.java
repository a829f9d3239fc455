/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps.model;

public class Circle {
    private final CircleOptions options;
    private final java.util.List<Circle> owner;

    public Circle(CircleOptions options, java.util.List<Circle> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getCenter() { return options.center; }
    public void setCenter(LatLng c) { options.center = c; }
    public double getRadius() { return options.radius; }
    public void setRadius(double r) { options.radius = r; }
    public void remove() { owner.remove(this); }
}
