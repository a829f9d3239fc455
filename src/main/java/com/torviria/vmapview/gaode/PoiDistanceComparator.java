/*
 * Orders AMap POI items nearest first by their reported distance; onRegeocodeSearched sorts nearby
 * results with it.
 */
package com.torviria.vmapview.gaode;

import com.amap.api.services.core.PoiItem;

import java.util.Comparator;

public final class PoiDistanceComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        PoiItem p1 = (PoiItem) o1;
        PoiItem p2 = (PoiItem) o2;
        return Float.compare(p1.getDistance(), p2.getDistance());
    }
}
