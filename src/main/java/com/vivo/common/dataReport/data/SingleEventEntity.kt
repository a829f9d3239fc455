/*
 * Holds one timed event: an id, start and end times with a duration, optional string parameters
 * and a delay flag.
 */
package com.vivo.common.dataReport.data

data class SingleEventEntity(
    var eventId: String,
    var startTime: Long,
    var endTime: Long,
    var duration: Long,
    var params: Map<String, String>?,
    var isDelay: Boolean
)
