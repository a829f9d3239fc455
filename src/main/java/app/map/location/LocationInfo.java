package app.map.location;

import com.amap.api.maps.model.LatLng;

/** A place the user picked in the map fragment's search. */
public class LocationInfo {
    public Object tagOrigin;
    public LatLng selectedLatLng;
    public String name;
    public String address;
}
