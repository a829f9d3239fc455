/*
 * Fetches a one-shot, last-known device location and passes it to the supplied LocationListener.
 * Construction checks location permissions through FCMapUtils and starts at once if they are
 * granted. Otherwise the host forwards the permission result to onRequestPermissionsResult, which
 * starts for request code 100. startLocation lazily gets the system LocationManager, prefers the
 * GPS provider's cached fix and reads the network provider only when GPS gives none.
 * removeListener clears the shared listener, manager and context fields that the other methods
 * dereference with !!.
 */
package com.vivo.location

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.vivo.common.util.FCLogUtil
import com.vivo.location.utils.FCMapUtils

class ParentLocationManager(context: Context, locationListener: LocationListener) {

    companion object {
        val TAG: String = "FC.ParentLocationManager"
    }

    private var mLocationListener: LocationListener? = locationListener
    private var mContext: Context? = context
    private var mSystemLocationManager: LocationManager? = null

    init {
        FCLogUtil.d(TAG, "init")
        initPermission()
    }

    /**
     * 申请权限回调
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty result array means no grant was reported, so nothing starts.
        if (grantResults.isEmpty()) {
            return
        } else {
            FCLogUtil.d(TAG, "REQUEST_CODE_LOCATION = $requestCode")
            // Only request code 100 is handled, and only the first grant result is checked.
            if (requestCode == 100) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation(mContext!!)
                }
            }
        }
    }

    private fun initPermission() {
        FCLogUtil.d(TAG, "initPermission")
        if (FCMapUtils.checkLocationPermissions(mContext!!)) {
            startLocation(mContext!!)
        }
    }

    /**
     * 获取GPS最后已知位置，并回调给监听器
     */
    @SuppressLint("MissingPermission")
    fun getLocationFromGPS(): Location? {
        FCLogUtil.d(TAG, "getLocationFromGPS")
        var location: Location? = null
        try {
            // Any exception is caught and logged, and null is returned, so startLocation then
            // falls back to the network provider.
            location = mSystemLocationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "getLastKnownLocation exception :", e)
            FCLogUtil.d(TAG, "GPS location == null")
        }
        // The listener gets only a non-null fix; startLocation uses the returned value to decide
        // on the fallback.
        if (location != null) {
            mLocationListener!!.onLocationChanged(location)
        }
        return location
    }

    /**
     * 获取位置
     */
    @SuppressLint("MissingPermission")
    fun getLocationFromNetwork() {
        FCLogUtil.d(TAG, "getLocationFromNetwork")
        // Unlike the GPS read, any exception thrown here is not caught.
        val networkLocation: Location? =
            mSystemLocationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if (networkLocation != null) {
            mLocationListener!!.onLocationChanged(networkLocation)
        }
    }

    //接口移除
    fun removeListener() {
        mLocationListener = null
        mSystemLocationManager = null
        mContext = null
    }

    @SuppressLint("MissingPermission")
    fun startLocation(context: Context) {
        FCLogUtil.d(TAG, "startLocation")
        // The manager is created once, from the context passed in, and reused on later calls.
        if (mSystemLocationManager == null) {
            mSystemLocationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
        // The argument true limits the list to enabled providers.
        val provider: MutableList<String> = mSystemLocationManager!!.getProviders(true)

        if (provider.contains(LocationManager.GPS_PROVIDER)) { //优先使用gps
            val location: Location? = getLocationFromGPS()
            // For example, if GPS is enabled but has no cached fix and network is enabled, the
            // network fix is delivered instead.
            if (location == null && provider.contains(LocationManager.NETWORK_PROVIDER)) {
                getLocationFromNetwork()
            }
        } else if (provider.contains(LocationManager.NETWORK_PROVIDER)) {
            getLocationFromNetwork()
        }
    }

}
