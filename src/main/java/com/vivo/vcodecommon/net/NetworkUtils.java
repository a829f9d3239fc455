/*
 * Caches the device's active network state in three static fields: the platform network type, a
 * coarse generation code, and availability. updateNetWorkType refreshes all three from
 * ConnectivityManager; the public getters fill the cache lazily through the tracker's context on
 * first use and otherwise return the cached value. Values stay unchanged until updateNetWorkType
 * runs again, so refreshing on connectivity changes is left to the caller.
 */
package com.vivo.vcodecommon.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

public final class NetworkUtils {
    private static final String TAG = RuleUtil.genTag("NetworkUtils");
    /**
     * Codes stored in sSubNetWorkType: -1 means no usable connection, -2 means connected through
     * something other than Wi-Fi or mobile.
     */
    private static final int NETWORK_NO = -1;
    private static final int NETWORK_UNKNOWN = -2;
    private static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;
    private static final int NETWORK_5G = 5;
    public static final int TYPE_UNAVAILABLE = -1;
    /**
     * Null means not yet computed; the getters treat null as a cue to fill the cache.
     */
    private static Integer mNetWorkType = null;
    private static Integer sSubNetWorkType = null;
    private static Boolean mNetWorkAvailable = null;

    private NetworkUtils() {
    }


    /**
     * The manager is not null-checked here, and neither caller catches exceptions, so failures
     * reach whoever called updateNetWorkType.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
    }


    /**
     * With no tracker context the cache stays null, -1 is returned, and the next call tries again.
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


    /**
     * Returns the platform's connectivity type, not the NETWORK_* codes, or -1 when unknown.
     */
    public static int getNetWorkType() {
        if (mNetWorkType == null) {
            Context context = TrackerConfigImpl.getInstance().getContext();
            if (context != null) {
                updateNetWorkType(context);
            }
        }
        return mNetWorkType == null ? -1 : mNetWorkType;
    }


    /**
     * Returns false until a refresh has succeeded at least once.
     */
    public static boolean isAvailable() {
        if (mNetWorkAvailable == null) {
            Context context = TrackerConfigImpl.getInstance().getContext();
            if (context != null) {
                updateNetWorkType(context);
            }
        }
        return mNetWorkAvailable != null && mNetWorkAvailable;
    }


    /**
     * 1 is both NETWORK_WIFI and the platform Wi-Fi type, so the raw type can be compared
     * directly.
     */
    public static boolean isWifi() {
        return getNetWorkType() == 1;
    }


    /**
     * Each step queries the active network on its own, so the three cached values can come from
     * slightly different moments.
     */
    public static void updateNetWorkType(Context context) {
        updateWorkType(context);
        updateWorkInfo(context);
        updateWorkAvailable(context);
    }


    /**
     * Availability does not require a connection, so isAvailable can be true while the subtype is
     * NETWORK_NO.
     */
    private static void updateWorkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        mNetWorkAvailable = networkInfo != null && networkInfo.isAvailable();
    }


    private static void updateWorkInfo(Context context) {
        int subtypeCode;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Example: LTE maps to 4, HSPA to 3, GPRS to 2.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            subtypeCode = NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            subtypeCode = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            subtypeCode = NETWORK_4G;
                            break;
                        default:
                            // NR maps to 5G. Any other unlisted mobile subtype starts at
                            // NETWORK_MOBILE, the plain mobile code, unless its name matches below.
                            subtypeCode = networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_NR ? NETWORK_5G : NETWORK_MOBILE;
                            // other subtypes still count as 3G when the subtype name says so
                            String subtypeName = networkInfo.getSubtypeName();
                            // A null subtype name matches nothing and keeps the code chosen above.
                            if (subtypeName != null && (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000"))) {
                                subtypeCode = NETWORK_3G;
                            }
                            break;
                    }
                } else {
                    // A connected network that is neither Wi-Fi nor mobile is reported as
                    // NETWORK_UNKNOWN, which is different from NETWORK_NO for no connection.
                    subtypeCode = NETWORK_UNKNOWN;
                }
            } else {
                subtypeCode = NETWORK_WIFI;
            }
        } else {
            // NETWORK_NO covers no active network as well as one that is present but unavailable
            // or not connected.
            subtypeCode = NETWORK_NO;
        }
        sSubNetWorkType = subtypeCode;
    }

    /**
     * Any exception leaves TYPE_UNAVAILABLE; a connected network of an unlisted type is only
     * logged and its raw type is still stored.
     */
    private static void updateWorkType(Context context) {
        int networkType = TYPE_UNAVAILABLE;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    networkType = activeNetworkInfo.getType();
                    if (!(networkType == 0 || networkType == 1 || networkType == 6 || networkType == 7 || networkType == 9)) {
                        LogUtil.d(TAG, "net: TYPE_UNKNOWN");
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " network error", e);
        }
        mNetWorkType = networkType;
    }
}
