package com.vivo.common.bean

import java.io.Serializable

/** A point on the map; isDefault marks the fallback point shown when no location is known. */
data class FCLocation(
    var latitude: Double,
    var longitude: Double,
    var isDefault: Boolean = false
) : Serializable
