/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControls = true, rotate = true, scroll = true, tilt = true, zoom = true;
    private int logoBottomMargin;

    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean e) { zoomControls = e; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public void setRotateGesturesEnabled(boolean e) { rotate = e; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public void setScrollGesturesEnabled(boolean e) { scroll = e; }
    public boolean isTiltGesturesEnabled() { return tilt; }
    public void setTiltGesturesEnabled(boolean e) { tilt = e; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public void setZoomGesturesEnabled(boolean e) { zoom = e; }
    public void setAllGesturesEnabled(boolean e) { rotate = scroll = tilt = zoom = e; }
    public void setLogoBottomMargin(int m) { logoBottomMargin = m; }
    public int getLogoBottomMargin() { return logoBottomMargin; }
    /**
     * These five setters ignore their argument, whereas the SDK changes the named control, gesture
     * behaviour or logo position.
     */
    public void setMyLocationButtonEnabled(boolean e) { }
    public void setScaleControlsEnabled(boolean e) { }
    public void setCompassEnabled(boolean e) { }
    public void setGestureScaleByMapCenter(boolean e) { }
    public void setLogoPosition(int p) { }
}
