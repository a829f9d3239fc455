/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
