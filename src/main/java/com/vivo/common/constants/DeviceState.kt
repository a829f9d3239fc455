/*
 * Summarises a child's devices by their reported status, and picks the current one. Each status
 * counts as using, unused, or offline, where offline covers any other value. The counts then
 * choose one of seven combined states. The state's ordinal plus one is the number used in data
 * reports.
 */
package com.vivo.common.constants

import com.vivo.common.bean.ChildDeviceIdDTO

/** How a child's several devices stand together: in use, unused for long, offline. */
enum class ChildMultipleDeviceState {
    STATE_ALL_ONLINE,
    STATE_ALL_OFFLINE,
    STATE_ALL_UNUSED,
    STATE_PART_ONLINE_OFFLINE,
    STATE_PART_ONLINE_UNUSED,
    STATE_PART_UNUSED_OFFLINE,
    STATE_PART_ONLINE_UNUSED_OFFLINE
}

/** The state's number in data reports, from 1. */
fun ChildMultipleDeviceState.getReportDeviceStatus(): Int = ordinal + 1

/** The devices that name a device. */
fun getValidDeviceList(deviceList: List<ChildDeviceIdDTO>?): List<ChildDeviceIdDTO> =
    deviceList?.filter { it.deviceId.isNotBlank() } ?: emptyList()

/** The device the child uses now, else the one used last. */
fun List<ChildDeviceIdDTO>?.getCurrentDevice(): ChildDeviceIdDTO? {
    if (this.isNullOrEmpty()) return null
    // A device in use wins; otherwise the latest lastUseTime, with a missing or unparsable time
    // counted as 0.
    return firstOrNull { it.deviceStatus == ChildDeviceIdDTO.DEVICE_STATUS_USING }
        ?: maxByOrNull { it.lastUseTime?.toLongOrNull() ?: 0L }
}

/**
 * The extension and this function would both compile to a static getCurrentDevice(List), so one
 * needs its own JVM name.
 */
@JvmName("currentDeviceOf")
fun getCurrentDevice(deviceList: List<ChildDeviceIdDTO>?): ChildDeviceIdDTO? = deviceList.getCurrentDevice()

fun getMultipleDeviceState(deviceList: List<ChildDeviceIdDTO>?): ChildMultipleDeviceState {
    val statuses = deviceList.orEmpty().map { it.deviceStatus }
    val online = statuses.count { it == ChildDeviceIdDTO.DEVICE_STATUS_USING }
    val unused = statuses.count { it == ChildDeviceIdDTO.DEVICE_STATUS_UNUSED }
    val offline = statuses.size - online - unused
    // The order decides ties: an empty list leaves all counts 0 and gives STATE_ALL_ONLINE.
    // Statuses using and unused give 1, 1, 0 and reach STATE_PART_ONLINE_UNUSED.
    return when {
        unused == 0 && offline == 0 -> ChildMultipleDeviceState.STATE_ALL_ONLINE
        online == 0 && unused == 0 -> ChildMultipleDeviceState.STATE_ALL_OFFLINE
        online == 0 && offline == 0 -> ChildMultipleDeviceState.STATE_ALL_UNUSED
        unused == 0 -> ChildMultipleDeviceState.STATE_PART_ONLINE_OFFLINE
        offline == 0 -> ChildMultipleDeviceState.STATE_PART_ONLINE_UNUSED
        online == 0 -> ChildMultipleDeviceState.STATE_PART_UNUSED_OFFLINE
        else -> ChildMultipleDeviceState.STATE_PART_ONLINE_UNUSED_OFFLINE
    }
}
