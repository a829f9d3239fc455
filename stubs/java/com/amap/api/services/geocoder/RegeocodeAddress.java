/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private String formatAddress = "", province = "", city = "", district = "", township = "", building = "", streetNumber = "";
    private final List<PoiItem> pois = new ArrayList<>();

    public String getFormatAddress() { return formatAddress; }
    public void setFormatAddress(String a) { formatAddress = a; }
    /**
     * Always empty in this stub, since nothing sets it, unlike AMap, whose reverse geocode result
     * fills it in.
     */
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public void setCity(String c) { city = c; }
    public String getDistrict() { return district; }
    public void setDistrict(String d) { district = d; }
    public String getTownship() { return township; }
    public void setTownship(String t) { township = t; }
    public String getBuilding() { return building; }
    public String getStreetNumber() { return streetNumber; }
    public List<PoiItem> getPois() { return pois; }
}
