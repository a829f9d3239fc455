/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color;
    final List<Integer> colorValues = new ArrayList<>();
    boolean gradient;

    public PolylineOptions add(LatLng... p) { for (LatLng l : p) points.add(l); return this; }
    public PolylineOptions addAll(Iterable<LatLng> p) { for (LatLng l : p) points.add(l); return this; }
    public PolylineOptions width(float w) { width = w; return this; }
    public PolylineOptions color(int c) { color = c; return this; }
    public PolylineOptions colorValues(List<Integer> c) { colorValues.clear(); colorValues.addAll(c); return this; }
    public PolylineOptions useGradient(boolean g) { gradient = g; return this; }
    /**
     * Both flags are dropped here; the SDK stores them and draws a dotted or geodesic line.
     */
    public PolylineOptions setDottedLine(boolean d) { return this; }
    public PolylineOptions geodesic(boolean g) { return this; }
    public List<LatLng> getPoints() { return points; }
}
