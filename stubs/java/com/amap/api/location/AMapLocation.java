/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0, ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12, ERROR_CODE_FAILURE_LOCATION = 6;
    private int errorCode;
    /**
     * These stay empty because the stub client never sets them, whereas the AMap SDK can fill them
     * in.
     */
    private String city = "", address = "", district = "", errorInfo = "";

    public AMapLocation(String provider) { super(provider); }

    public AMapLocation(Location l) { super(l); }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int c) { errorCode = c; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String i) { errorInfo = i; }
    public String getCity() { return city; }
    public void setCity(String c) { city = c; }
    public String getDistrict() { return district; }
    public void setDistrict(String d) { district = d; }
    public String getAddress() { return address; }
    public void setAddress(String a) { address = a; }
}
