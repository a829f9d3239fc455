/*
 * Data class wrapping a single read-only Boolean, value-compared and hashed.
 */
package com.vivo.common.event.type

data class RedDotEvent(
    val show: Boolean
)
