/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String name = "", address = "", district = "", poiId = "";
    private LatLonPoint point;

    public String getName() { return name; }
    public void setName(String n) { name = n; }
    public String getAddress() { return address; }
    public void setAddress(String a) { address = a; }
    public String getDistrict() { return district; }
    public String getPoiID() { return poiId; }
    public LatLonPoint getPoint() { return point; }
    public void setPosition(LatLonPoint p) { point = p; }
}
