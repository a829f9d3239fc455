/*
 * Subclass whose captured generic type lets Gson deserialize a nullable DeviceLocation.
 */
package com.vivo.mine.manager

import com.google.gson.reflect.TypeToken
import com.vivo.common.bean.DeviceLocation

class DeviceLocationTypeToken : TypeToken<DeviceLocation?>()
