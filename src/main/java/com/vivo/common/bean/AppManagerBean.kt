package com.vivo.common.bean

/** The answer to a limit change: the id under which the server keeps the change. */
data class AppManagerBean(var transactionId: String? = null, var banTimeId: String? = null)
