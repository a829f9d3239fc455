/*
 * Holds one Boolean that is true when constructed without an argument.
 */
package com.vivo.common.event.type

data class OperateGuardStatusVerifyResultEvent(
    val update: Boolean = true
)
