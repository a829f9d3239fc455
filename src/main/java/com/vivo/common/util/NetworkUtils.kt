/*
 * Answers whether the device has a connected network, and whether that network is Wi-Fi or mobile.
 * Each check reads the active network's NetworkInfo through activeNetwork, which uses
 * CommonUtil.appContext when no context is passed.
 */
package com.vivo.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/** The device's connection state. */
object NetworkUtils {

    fun isNetworkConnected(context: Context? = null): Boolean = activeNetwork(context)?.isConnected == true

    fun isWifiConnected(context: Context? = null): Boolean =
        activeNetwork(context)?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true

    fun isMobileConnected(context: Context? = null): Boolean =
        activeNetwork(context)?.let { it.isConnected && it.type == ConnectivityManager.TYPE_MOBILE } == true

    /**
     * Gives null when the connectivity service or the active network is missing; each check then
     * compares null == true and returns false.
     */
    private fun activeNetwork(context: Context?): NetworkInfo? {
        val manager = (context ?: CommonUtil.appContext)
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo
    }
}
