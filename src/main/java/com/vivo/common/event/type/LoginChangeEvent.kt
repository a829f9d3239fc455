/*
 * Data class carrying a single read-only Boolean, compared by value.
 */
package com.vivo.common.event.type

data class LoginChangeEvent(
    val isLogin: Boolean,
)
