package com.vivo.vcodecommon.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

public final class NetworkUtils {
    private static final String TAG = RuleUtil.genTag("NetworkUtils");
    private static final int NETWORK_NO = -1;
    private static final int NETWORK_UNKNOWN = -2;
    private static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;
    private static final int NETWORK_5G = 5;
    public static final int TYPE_UNAVAILABLE = -1;
    private static Integer mNetWorkType = null;
    private static Integer sSubNetWorkType = null;
    private static Boolean mNetWorkAvailable = null;

    private NetworkUtils() {
    }


    private static NetworkInfo getActiveNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
    }


    /**
     * Results are cached after the first lookup and refresh only when updateNetWorkType is called
     * again. While no context is configured, the getters return -1 or false without caching
     * anything.
     */
    public static int getNetWorkSubType() {
        if (sSubNetWorkType == null) {
            Context context = TrackerConfigImpl.getInstance().getContext();
            if (context != null) {
                updateNetWorkType(context);
            }
        }
        return sSubNetWorkType == null ? -1 : sSubNetWorkType;
    }


    public static int getNetWorkType() {
        if (mNetWorkType == null) {
            Context context = TrackerConfigImpl.getInstance().getContext();
            if (context != null) {
                updateNetWorkType(context);
            }
        }
        return mNetWorkType == null ? -1 : mNetWorkType;
    }


    public static boolean isAvailable() {
        if (mNetWorkAvailable == null) {
            Context context = TrackerConfigImpl.getInstance().getContext();
            if (context != null) {
                updateNetWorkType(context);
            }
        }
        // A missing value counts as unavailable, so false may mean either no network or that
        // nothing has been looked up yet.
        return mNetWorkAvailable != null && mNetWorkAvailable;
    }


    public static boolean isWifi() {
        return getNetWorkType() == 1;
    }


    /**
     * All three cached values are refreshed together, so a caller that triggers one lookup through
     * any getter also fills in the other two.
     */
    public static void updateNetWorkType(Context context) {
        updateWorkType(context);
        updateWorkInfo(context);
        updateWorkAvailable(context);
    }


    private static void updateWorkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        mNetWorkAvailable = networkInfo != null && networkInfo.isAvailable();
    }


    private static void updateWorkInfo(Context context) {
        int subtypeCode;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            if (networkInfo.getType() != 1) {
                if (networkInfo.getType() == 0) {
                    switch (networkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            subtypeCode = 2;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            subtypeCode = 3;
                            break;
                        case 13:
                        case 18:
                            subtypeCode = 4;
                            break;
                        default:
                            // Subtype 20 maps to 5G. Any other unlisted mobile subtype starts at
                            // 0, the plain mobile code, unless its name matches below.
                            subtypeCode = networkInfo.getSubtype() == 20 ? 5 : 0;
                            // other subtypes still count as 3G when the subtype name says so
                            String subtypeName = networkInfo.getSubtypeName();
                            // A null subtype name matches nothing and keeps the code chosen above.
                            if (subtypeName != null && (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000"))) {
                                subtypeCode = 3;
                            }
                            break;
                    }
                } else {
                    // A connected network that is neither Wi-Fi nor mobile is reported as -2,
                    // unknown, which is different from -1 for no connection.
                    subtypeCode = -2;
                }
            } else {
                subtypeCode = 1;
            }
        } else {
            // -1 covers no active network as well as one that is present but unavailable or not
            // connected.
            subtypeCode = -1;
        }
        sSubNetWorkType = subtypeCode;
    }

    private static void updateWorkType(Context context) {
        int networkType = TYPE_UNAVAILABLE;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    networkType = activeNetworkInfo.getType();
                    // Types other than mobile, Wi-Fi, 6, 7 and 9 are still stored as they are.
                    // They are only logged.
                    if (!(networkType == 0 || networkType == 1 || networkType == 6 || networkType == 7 || networkType == 9)) {
                        LogUtil.d(TAG, "net: TYPE_UNKNOWN");
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " network error", e);
        }
        // The type is stored even after an exception, so a failed lookup caches -1 rather than
        // leaving the value unset.
        mNetWorkType = networkType;
    }
}
