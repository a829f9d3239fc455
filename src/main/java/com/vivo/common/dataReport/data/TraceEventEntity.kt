/*
 * Holds one trace event: an id, optional string parameters and a delay flag.
 */
package com.vivo.common.dataReport.data

data class TraceEventEntity(
    var eventId: String,
    var params: Map<String, String>?,
    var isDelay: Boolean
)
