/*
 * Holds one reassignable Boolean; reassigning it changes equality and hash.
 */
package com.vivo.common.event.type

data class RefreshChildDevicesEvent(
    var isRefreshChildStatus: Boolean
)
