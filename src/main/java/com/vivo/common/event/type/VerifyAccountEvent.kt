/*
 * Wraps a single read-only Boolean; two instances are equal when it matches.
 */
package com.vivo.common.event.type

data class VerifyAccountEvent(
    val verify: Boolean
)
