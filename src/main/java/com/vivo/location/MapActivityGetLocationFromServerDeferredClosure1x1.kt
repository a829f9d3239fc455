/*
 * Wraps a suspend block that asks the activity's presenter for one child device's location by
 * device and position, returning a nullable location paired with a Boolean flag.
 */
package com.vivo.location

import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.bean.DeviceLocation
import kotlinx.coroutines.CoroutineScope

internal class MapActivityGetLocationFromServerDeferredClosure1x1(
    private val activity: MapActivity,
    private val deviceIdDTO: ChildDeviceIdDTO,
    private val position: Int
) : suspend (CoroutineScope) -> Pair<DeviceLocation?, Boolean> {
    override suspend fun invoke(scope: CoroutineScope): Pair<DeviceLocation?, Boolean> {
        return activity.mPresenter.getChildLocation(deviceIdDTO, position)
    }
}
