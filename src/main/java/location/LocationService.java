/*
 * Wraps one process-wide AMap location client. The constructor creates the static client and its
 * shared options on first use and reapplies the options each time, and startLocating attaches a
 * callback and restarts location updates. Both static fields outlive any instance, so every
 * LocationService shares one client.
 */
package location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.torviria.core.utils.VLogUtils;
import com.torviria.vmapview.gaode.VAMapFragment;

public final class LocationService {
    public static AMapLocationClient locationClient;
    public static AMapLocationClientOption clientOption = null;
    public final Object lock = new Object();

    /**
     * If building the client throws, the error is logged and locationClient stays null, so
     * startLocating does nothing until a later construction succeeds.
     */
    public LocationService(Context context) {
        synchronized (this.lock) {
            if (locationClient == null) {
                try {
                    VLogUtils.e("LocService", "LocService: new AMapLocationClient(locationContext)");
                    locationClient = new AMapLocationClient(context);
                } catch (Exception e) {
                    VLogUtils.e("LocService", "LocService: ", e);
                }
            }
            AMapLocationClient aMapLocationClient = locationClient;
            if (aMapLocationClient != null) {
                // The options are built once: updates every 3000 ms, with address data,
                // high-accuracy mode and setKillProcess(true).
                if (clientOption == null) {
                    clientOption = new AMapLocationClientOption();
                    clientOption.setInterval(3000L);
                    clientOption.setNeedAddress(true);
                    clientOption.setKillProcess(true);
                    clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                }
                aMapLocationClient.setLocationOption(clientOption);
            }
        }
    }

    public final void startLocating(VAMapFragment.LocationListener locationCallback) {
        // A null callback leaves any earlier listener in place, and location updates still restart
        // below.
        if (locationClient != null && locationCallback != null) {
            VLogUtils.i("LocService", "registerListener: mLocClient.setLocationListener(listener)");
            locationClient.setLocationListener(locationCallback);
        }
        synchronized (this.lock) {
            AMapLocationClient aMapLocationClient = locationClient;
            if (aMapLocationClient != null) {
                // Stopping before starting makes every call a restart of updates.
                aMapLocationClient.stopLocation();
                VLogUtils.i("LocService", "start mLocClient.startLocation()");
                locationClient.startLocation();
            }
        }
    }
}
