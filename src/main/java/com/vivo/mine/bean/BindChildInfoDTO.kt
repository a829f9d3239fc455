package com.vivo.mine.bean

import java.io.Serializable

/**
 * The child account whose device asks to be bound, as the bind-info query returns it.
 */
data class BindChildInfoDTO(
    var openId: String? = null,
    var nickName: String? = null,
    var showAccount: String? = null,
    var avatar: String? = null,
    var deviceName: String? = null
) : Serializable
