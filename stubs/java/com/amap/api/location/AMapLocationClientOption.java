/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private long interval = 2000;
    private boolean needAddress = true, onceLocation;
    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setInterval(long i) { interval = i; return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setNeedAddress(boolean n) { needAddress = n; return this; }
    /**
     * setKillProcess ignores its argument here, while the AMap SDK keeps the flag in the option.
     */
    public AMapLocationClientOption setKillProcess(boolean k) { return this; }
    public AMapLocationClientOption setOnceLocation(boolean o) { onceLocation = o; return this; }
    public boolean isOnceLocation() { return onceLocation; }
    public AMapLocationClientOption setLocationMode(AMapLocationMode m) { mode = m; return this; }
}
