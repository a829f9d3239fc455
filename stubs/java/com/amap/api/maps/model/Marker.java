/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private final MarkerOptions options;
    private final java.util.List<Marker> owner;
    private Object object;
    private boolean infoWindowShown;
    private boolean clickable = true;

    public Marker(MarkerOptions options, java.util.List<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() { return options.position; }
    public void setPosition(LatLng p) { options.position = p; }
    public String getTitle() { return options.title; }
    public void setTitle(String t) { options.title = t; }
    public String getSnippet() { return options.snippet; }
    public void setSnippet(String s) { options.snippet = s; }
    public void setIcon(BitmapDescriptor d) { options.icon = d; }
    public MarkerOptions getOptions() { return options; }
    public Object getObject() { return object; }
    public void setObject(Object o) { object = o; }
    public boolean isVisible() { return options.visible; }
    public void setVisible(boolean v) { options.visible = v; }
    public void setZIndex(float z) { options.zIndex = z; }
    public void setAnchor(float u, float v) { options.anchor(u, v); }
    public void setInfoWindowEnable(boolean e) { options.infoWindowEnable = e; }
    public void showInfoWindow() { infoWindowShown = options.infoWindowEnable; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    /**
     * The animation is dropped and startAnimation reports true without running anything, unlike
     * the SDK, which plays it on the marker.
     */
    public void setAnimation(Animation a) { }
    public boolean startAnimation() { return true; }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean c) { clickable = c; }
    public void remove() { owner.remove(this); }
    public void destroy() { remove(); }
    public boolean isRemoved() { return !owner.contains(this); }
}
