/* Stand-in for the AMap search service (not served): the places it knows, which a run or test keeps. */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The small set of places (name, address, point) the place searches (Inputtips, PoiSearch) answer
 * from: a place is found when its name or address holds each of the typed words, in any case. The
 * reverse geocoder (GeocodeSearch) names a point by the nearest of them.
 */
public final class ServicePlaces {
    private static final List<PoiItem> PLACES = new ArrayList<>();

    private ServicePlaces() {
    }

    /** Keeps a place at the point (latitude, longitude, as the map's points are). */
    public static synchronized void keep(String name, String address, double latitude, double longitude) {
        PLACES.add(new PoiItem(String.valueOf(PLACES.size() + 1), new LatLonPoint(latitude, longitude), name, address));
    }

    public static synchronized void forget() {
        PLACES.clear();
    }

    /** Every kept place, in the order kept. */
    public static synchronized List<PoiItem> all() {
        return new ArrayList<>(PLACES);
    }

    /** The kept places that hold every word of [words], in the order kept. */
    public static synchronized List<PoiItem> find(String words) {
        List<PoiItem> found = new ArrayList<>();
        String[] typed = words == null ? new String[0] : words.trim().toLowerCase(Locale.ROOT).split("\\s+");
        for (PoiItem place : PLACES) {
            String text = (place.getTitle() + " " + place.getSnippet()).toLowerCase(Locale.ROOT);
            boolean holds = true;
            for (String word : typed) {
                holds &= text.contains(word);
            }
            if (holds) {
                found.add(place);
            }
        }
        return found;
    }
}
