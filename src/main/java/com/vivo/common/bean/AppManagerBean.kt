package com.vivo.common.bean

/** The answer to a limit change: the id under which the server keeps the change, and an added ban time's id. */
data class AppManagerBean(var transactionId: String? = null, var banTimeId: String? = null)
