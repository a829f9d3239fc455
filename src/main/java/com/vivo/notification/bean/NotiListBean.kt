package com.vivo.notification.bean

import com.vivo.common.bean.NotiBean

/**
 * One page of the message history: the messages, newest first, and the paging the server reports.
 */
data class NotiListBean(
    var list: MutableList<NotiBean>?,
    var curPage: Int = 1,
    var pageSize: Int = 10,
    var total: Int = 0
)
