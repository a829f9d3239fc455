/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition p) { return new CameraUpdate(b -> p); }
    public static CameraUpdate newLatLng(LatLng l) { return changeLatLng(l); }
    public static CameraUpdate changeLatLng(LatLng l) { return new CameraUpdate(b -> new CameraPosition(l, b.zoom, b.tilt, b.bearing)); }
    public static CameraUpdate newLatLngZoom(LatLng l, float z) { return new CameraUpdate(b -> new CameraPosition(l, z, b.tilt, b.bearing)); }
    public static CameraUpdate zoomTo(float z) { return new CameraUpdate(b -> new CameraPosition(b.target, z, b.tilt, b.bearing)); }
    public static CameraUpdate zoomIn() { return new CameraUpdate(b -> new CameraPosition(b.target, Math.min(AMap.MAX_ZOOM, b.zoom + 1), b.tilt, b.bearing)); }
    public static CameraUpdate zoomOut() { return new CameraUpdate(b -> new CameraPosition(b.target, Math.max(AMap.MIN_ZOOM, b.zoom - 1), b.tilt, b.bearing)); }

    /** The centre of the bounds; the padding is not applied (the stand-in draws no map). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        LatLng c = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        // The zoom stays as before; the SDK instead picks the zoom that fits the bounds.
        return changeLatLng(c);
    }
}
