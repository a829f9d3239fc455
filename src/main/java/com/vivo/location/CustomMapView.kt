package com.vivo.location

import com.google.gson.reflect.TypeToken
import com.vivo.common.bean.DeviceLocation

class CustomMapView {

    /**
     * Subclassing TypeToken keeps the generic element type for Gson when it parses a list of
     * locations.
     */
    internal class DeviceLocationListType : TypeToken<List<DeviceLocation>>()
}
