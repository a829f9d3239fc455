/*
 * Data event holding one Boolean flag, so events with equal flags are equal.
 */
package com.vivo.notification.bean.event

data class LongClickEvent(val click: Boolean)
