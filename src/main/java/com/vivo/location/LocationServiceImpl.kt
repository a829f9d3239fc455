/*
 * Forwards location events from the service interface to the registered LocationCallback listeners
 * and keeps at most one valid DeviceLocation in an in-memory cache. All state lives in the
 * companion object, so every instance shares the listener list, the cache and the fields loaded
 * from PreferenceModel when the class is initialized. setLocation replaces the cache and then
 * notifies each callback. clearChildLocation wipes the stored preferences and the cache before
 * notifying. Safe-fence warnings go to a map presenter held through a WeakReference instead, so
 * they are dropped when no presenter is set or it has been collected.
 */
package com.vivo.location

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.module_service.ILocationService
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.location.contract.MapContract
import java.lang.ref.WeakReference

@Route(path = "/location/service")
class LocationServiceImpl : ILocationService {
    companion object {
        @Volatile
        private var instance: LocationServiceImpl? = null
        const val TAG = "ILocationServiceImpl"
        private var mMapPresenter: WeakReference<MapContract.Presenter>? = null
        var model = PreferenceModel.get("last_device_position_model", "") as String
        var devicetype = PreferenceModel.get("last_device_position_devicetype", "") as String
        var latitude: String = "0.1"
        var longtitude = PreferenceModel.get("last_device_position_longtitude", "0.1") as String
        var hasRefreshLocation = false
        private var locationCache = ArrayList<DeviceLocation>()
        /** The cached location (the cache holds at most one). */
        val locationCacheLastDeviceLocation: DeviceLocation? get() = locationCache.lastOrNull()
        var lastUpdate = PreferenceModel.get("last_device_position_lastupdate", "") as String
        var deviceId = ""
        private var mSavedLastDeviceLocationAccount: String? = PreferenceModel.get("child_account", "") as String
        /**
         * Callbacks are notified in registration order. A listener added twice is notified twice,
         * and remove drops only its first occurrence.
         */
        private val list: MutableList<LocationCallback> = ArrayList()

        /**
         * Double-checked locking: the volatile field lets the first, unlocked check see a fully
         * built object. The second check inside the lock stops two threads from each creating an
         * instance.
         */
        fun getInstance(): LocationServiceImpl {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = LocationServiceImpl()
                    }
                }
            }
            return instance!!
        }

        fun setMapPresenter(presenter: MapContract.Presenter) {
            mMapPresenter = WeakReference(presenter)
        }
    }

    fun registerLocationCallback(l: LocationCallback) {
        list.add(l)
    }

    fun unRegisterLocationCallback(l: LocationCallback) {
        list.remove(l)
    }

    override fun clearChildLocation() {
        FCLogUtil.d(TAG, "clearChildLocation")
        clearSharePreference()
        locationCache.clear()
        list.forEach { call ->
            call.clearChildLocation()
        }
    }

    /**
     * Resets the stored keys to the same defaults the companion fields are loaded with, but leaves
     * the in-memory fields such as model and lastUpdate as they are.
     */
    fun clearSharePreference() {
        PreferenceModel.put("last_device_position_model", "")
        PreferenceModel.put("last_device_position_devicetype", "")
        PreferenceModel.put("last_device_position_longtitude", "0.1")
        PreferenceModel.put("last_device_position_lastupdate", "")
        PreferenceModel.put("last_device_position_address", "")
        mSavedLastDeviceLocationAccount = ""

    }

    override fun getChildLocations() {
        FCLogUtil.d(TAG, "updateChildLocation")
        list.forEach { call ->
            call.getChildLocations()
        }
    }

    override fun hidSafeFenceWarn(fenceName: String?) {
        mMapPresenter?.get()?.hideSafeFenceWarn(fenceName)
    }

    override fun init(context: Context?) {
        FCLogUtil.d(TAG, "init")
    }

    override fun setLocation(devicelocation: DeviceLocation?, fromHome: Boolean) {
        // The cache is cleared first, so a null or invalid location leaves it empty rather than
        // keeping the previous one. Callbacks still receive the rejected value.
        locationCache.clear()
        if (devicelocation != null && !devicelocation.isEmpty_Invalid_Or_IsNetEror()) {
            locationCache.add(devicelocation)
            if(devicelocation.location != null){
                FCLogUtil.d(TAG, "setLocation  is not null")
            }
        }
        list.forEach { call ->
            call.setChildMapLocation(devicelocation, false, fromHome)
            call.getChildLocations()
        }
    }

    override fun showSafeFenceWarn(content: String?, params: Array<String>) {
        // Kotlin arrays are invariant, so the spread copies params into a new Array<String?> to
        // match the presenter's parameter type.
        mMapPresenter?.get()?.showSafeFenceWarn(content, arrayOf<String?>(*params))
    }

    override fun startLocationAfterPermission() {
        FCLogUtil.d(TAG, "startLocationAfterPermission")
        list.forEach { call ->
            call.startLocationAfterPermission()
        }
    }

    /**
     * Each method except setChildMapLocation receives, with no arguments, the service call of the
     * same name. setChildMapLocation is called from setLocation.
     */
    interface LocationCallback {
        fun setChildMapLocation(childDeviceLocation: DeviceLocation?, fromGetChildList: Boolean, fromHome: Boolean)
        fun getChildLocations()
        fun clearChildLocation()
        fun startLocationAfterPermission()
    }
}
