/*
 * Data event whose only value is the isShow flag, so equal flags give equal events.
 */
package com.vivo.notification.bean.event

data class ToggleNotificationDeleteMenuEvent(val isShow: Boolean)
