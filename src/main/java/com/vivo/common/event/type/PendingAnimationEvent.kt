/*
 * Holds two strings and an integer, compared field by field.
 */
package com.vivo.common.event.type

data class PendingAnimationEvent(val gender: String, val status: Int, val deviceType: String)
