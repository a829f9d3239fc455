/*
 * Data event pairing an integer state with a flag that defaults to false when omitted.
 */
package com.vivo.notification.bean.event

data class NotificationStateEvent(val state: Int, val isDeleteSuccess: Boolean = false)
