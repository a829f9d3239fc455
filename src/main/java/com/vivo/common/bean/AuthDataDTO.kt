/*
 * Wraps a single read-only isAuth flag as a data class.
 */
package com.vivo.common.bean

data class AuthDataDTO(
    val isAuth: Boolean
)
