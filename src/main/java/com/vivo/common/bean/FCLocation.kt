package com.vivo.common.bean

import java.io.Serializable

/** A point on the map; isDefault marks the fallback point shown when no location is known. */
data class FCLocation(
    var latitude: Double,
    var longitude: Double,
    var isDefault: Boolean = false
) : Serializable {

    /** No point was given: both coordinates are 0. */
    fun isEmpty(): Boolean = latitude == 0.0 && longitude == 0.0

    /** The coordinates lie outside the earth's ranges. */
    fun isInvalid(): Boolean = latitude !in -90.0..90.0 || longitude !in -180.0..180.0

    /** The locating failed for want of a network, which the device reports as -1, -1. */
    fun isNetError(): Boolean = latitude == -1.0 && longitude == -1.0

    /** The device reported that locating timed out. */
    var isGetLocationTimeOut: Boolean = false

    /** The device's battery and network state sent with the point; either may be absent. */
    var batteryStatusDTO: UseStatus.BatteryStatus? = null
    var networkStatusDTO: NetworkStatus? = null

    /** The device's network state: type is its kind of connection. */
    data class NetworkStatus(var type: Int?) : Serializable
}
