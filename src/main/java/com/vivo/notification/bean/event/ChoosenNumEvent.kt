/*
 * Event payload that carries one chosen number as an immutable value.
 */
package com.vivo.notification.bean.event

data class ChoosenNumEvent(val num: Int)
