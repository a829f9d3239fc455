package com.vivo.notification.bean

import com.vivo.common.bean.NotiBean

/**
 * The messages of one date and how many of them are chosen for deletion (CheckGroupAdapter's
 * CHOOSE_NONE, a part, or CHOOSE_ALL).
 */
data class NotiDateBean(
    var date: String,
    var notiBeans: MutableList<NotiBean>,
    var checkState: Int = 0
)
