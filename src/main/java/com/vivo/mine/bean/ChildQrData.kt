/*
 * Immutable Serializable value whose four fields may all be null.
 */
package com.vivo.mine.bean

import java.io.Serializable

data class ChildQrData(
    val authId: String?,
    val isLogin: Boolean?,
    val isSupportLogin: Boolean?,
    val deviceName: String?
) : Serializable
