/*
 * Describes a device's reported location together with its model, type, address, online state and
 * location-permission mode. Equality and hashing look only at model, type, coordinates and update
 * time, so two reports that differ only in address or name are treated as the same. The validity
 * check rejects reports with missing fields or bad coordinates, or whose address is the error
 * marker. needGetAddressData is a separate check that reports whether the address is still blank.
 */
package com.vivo.common.bean

import android.text.TextUtils

data class DeviceLocation(
    var model: String?,// 设备型号
    var deviceType: String?,// 设备类型
    var location: FCLocation,// 位置经纬度
    var lastUpdate: String?,// 上次更新时间
    var deviceId: String? = "",// 设备Id
    var address: String = "",
    var provinceCityAndDistrictAddress: String = "",
    var deviceName: String? = "",
    var type: Int? = -1,
    var safeFenceName: String? = "",
    /**
     * 定位权限状态：1080 始终允许，1010 不允许，1050 使用时允许
     */
    val locationMode: Int = LOCATION_MODE_ALWAYS_ALLAW,
    var serviceSwitch: Int? = -1,
    var isOnline: Boolean = false
) {

    /**
     * Returns false only for 1080 and 1050, so 1010 and any unrecognised code (for example 0)
     * count as permission not granted.
     */
    fun childNotOpenLocPermission(): Boolean {
        return locationMode == LOCATION_MODE_NOT_ALLOW || (locationMode != LOCATION_MODE_ALWAYS_ALLAW && locationMode != LOCATION_MODE_USE_ALLOW)
    }

    /**
     * Compares only model, type, location and last update; address, name and id are ignored, and
     * hashCode uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        // The nullable equals extension is used, so two null models or update times compare as
        // equal.
        if (other is DeviceLocation) {
            return (other.model.equals(this.model))
                    && (other.deviceType.equals(this.deviceType)) && (other.location.equals(this.location))
                    && (other.lastUpdate.equals(this.lastUpdate))
        }
        return false
    }

    override fun hashCode(): Int {
        // A null field contributes 0 to the hash, which keeps it consistent with equals treating
        // nulls as equal.
        var result = model.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + lastUpdate.hashCode()
        return result
    }

    /**
     * The checks run in order and the first one that fails returns true. An empty address is not
     * rejected here; only the "error" marker is.
     */
    fun isEmpty_Invalid_Or_IsNetEror(): Boolean {
        if (model == null || model.toString().isEmpty()) {
            return true
        } else if (deviceType == null || deviceType.toString().isEmpty()) {
            return true
        } else if (location.isEmpty() || location.isInvalid() || location.isNetError()) {
            return true
        } else if (lastUpdate.isNullOrEmpty()) {
            return true
        } else if (LOCATION_ADDRESS_GET_ERROR.equals(address)) {
            return true
        } else {
            return false
        }
    }
    companion object{
        const val LOCATION_MODE_ALWAYS_ALLAW = 1080
        const val LOCATION_MODE_NOT_ALLOW = 1010
        const val LOCATION_MODE_USE_ALLOW = 1050
        /**
         * Address value that marks a failed address lookup, which the validity check rejects.
         */
        const val LOCATION_ADDRESS_GET_ERROR = "error"
    }

    fun needGetAddressData(): Boolean {
       return TextUtils.isEmpty(address)
    }
}
