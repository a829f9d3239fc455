/*
 * Reports the current connection from ConnectivityManager's active NetworkInfo. getNetWorkType
 * reduces it to a ConnectivityManager type constant, or -1 when no network is active or the active
 * one is not CONNECTED, and the three boolean checks compare against that value. The two name
 * methods describe a connected Wi-Fi or mobile network as a string and return null for anything
 * else.
 */
package com.evmerel.account.base.passport.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers for querying the active network.
 */
public class NetUtil {
    public static boolean isMobileNetConnected(Context context) {
        return getNetWorkType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        return getNetWorkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Any connected type counts, including types other than Wi-Fi and mobile.
     */
    public static boolean isNetConnected(Context context) {
        return getNetWorkType(context) != -1;
    }

    /**
     * Wi-Fi gives its type name; mobile gives the extra info and the subtype name joined by "_",
     * and either part prints as "null" when absent.
     */
    public static String getConnectionTypeName(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        if (networkInfo == null) {
            return null;
        } else if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return null;
        } else {
            int iType = networkInfo.getType();
            if (iType == ConnectivityManager.TYPE_WIFI) {
                return networkInfo.getTypeName();
            } else if (iType == ConnectivityManager.TYPE_MOBILE) {
                return new StringBuilder().append(networkInfo.getExtraInfo())
                        .append("_").append(networkInfo.getSubtypeName())
                        .toString();
            }
        }
        return null;
    }

    /**
     * Same result as getConnectionTypeName, but it asks ConnectivityManager directly instead of
     * going through getNetworkInfo.
     */
    public static String getConnectionType(Context context) {
        NetworkInfo networkInfo =
                ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
        if (networkInfo == null) {
            return null;
        } else if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return null;
        } else {
            int iType = networkInfo.getType();
            if (iType == ConnectivityManager.TYPE_WIFI) {
                return networkInfo.getTypeName();
            } else if (iType == ConnectivityManager.TYPE_MOBILE) {
                return new StringBuilder().append(networkInfo.getExtraInfo())
                        .append("_").append(networkInfo.getSubtypeName())
                        .toString();
            }
        }
        return null;
    }

    public static int getNetWorkType(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        if (networkInfo == null) {
            return -1;
        } else if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return -1;
        } else {
            return networkInfo.getType();
        }
    }

    /**
     * Returns null when no network is active; the methods above treat that as disconnected.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo;

        netWorkInfo = cm.getActiveNetworkInfo();

        return netWorkInfo;
    }
}
