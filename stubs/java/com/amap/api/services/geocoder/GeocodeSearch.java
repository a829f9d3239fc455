/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServicePlaces;

import java.util.Locale;

/**
 * Reverse geocoding from the places the map service's stand-in keeps (ServicePlaces): a point is
 * named by the address of the kept place nearest to it within the query's radius (metres), and by
 * the point itself where no kept place is that near. A GPS point is first moved to the map's
 * coordinates, in which the places are kept.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi", GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    private final Context context;

    public GeocodeSearch(Context context) { this.context = context; }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) { listener = l; }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        LatLng at = new LatLng(p.getLatitude(), p.getLongitude());
        if (GPS.equals(query.getLatLonType())) {
            at = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS).coord(at).convert();
        }
        PoiItem nearest = null;
        float nearestMetres = query.getRadius();
        for (PoiItem place : ServicePlaces.all()) {
            float metres = AMapUtils.calculateLineDistance(at, new LatLng(place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude()));
            if (metres <= nearestMetres) {
                nearest = place;
                nearestMetres = metres;
            }
        }
        RegeocodeAddress a = new RegeocodeAddress();
        a.setFormatAddress(nearest != null ? nearest.getSnippet() : String.format(Locale.ROOT, "%.5f, %.5f", p.getLatitude(), p.getLongitude()));
        return a;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
