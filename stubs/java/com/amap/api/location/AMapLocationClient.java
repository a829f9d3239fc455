/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Reports the device's last known position from Android's LocationManager, once per start. */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) { this.context = context.getApplicationContext(); }

    /**
     * Ignores the option, which the AMap SDK uses for interval and mode.
     */
    public void setLocationOption(AMapLocationClientOption option) { }
    public void setLocationListener(AMapLocationListener l) { listener = l; }
    public void unRegisterLocationListener(AMapLocationListener l) { if (listener == l) listener = null; }
    public boolean isStarted() { return started; }
    public void stopLocation() { started = false; }
    public void onDestroy() { stopLocation(); listener = null; }

    /**
     * Answers once, synchronously, from the last GPS fix; the AMap SDK locates asynchronously.
     */
    public void startLocation() {
        started = true;
        AMapLocation result = new AMapLocation(LocationManager.GPS_PROVIDER);
        Location last = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
        if (last != null) {
            result = new AMapLocation(last);
        } else if (result.getErrorCode() == 0) {
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        }
        if (listener != null) listener.onLocationChanged(result);
    }
}
