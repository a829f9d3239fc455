/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

/** GPS (WGS-84) to the map's GCJ-02 coordinates, by the published offset formula. */
public class CoordinateConverter {
    public enum CoordType { GPS, BAIDU, MAPBAR, MAPABC, SOSOMAP, ALIYUN, GOOGLE }

    private static final double A = 6378245.0, EE = 0.00669342162296594323;
    private CoordType from = CoordType.GPS;
    private LatLng point;

    public CoordinateConverter(Context context) { }

    public CoordinateConverter from(CoordType type) { from = type; return this; }
    public CoordinateConverter coord(LatLng p) { point = p; return this; }

    public LatLng convert() {
        // Points of any type other than GPS come back unchanged, whereas the SDK also converts
        // Baidu, MapBar and the other listed systems.
        if (point == null || from != CoordType.GPS || !isAMapDataAvailable(point.latitude, point.longitude)) return point;
        double x = point.longitude - 105.0, y = point.latitude - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = point.latitude / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(point.latitude + dLat, point.longitude + dLng);
    }

    /** Whether the point lies where the map's data (and its offset) applies. */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return longitude >= 72.004 && longitude <= 137.8347 && latitude >= 0.8293 && latitude <= 55.8271;
    }
}
