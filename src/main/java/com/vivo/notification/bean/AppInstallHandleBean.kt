package com.vivo.notification.bean

/**
 * The parent's answer to a child's install (type 1) or uninstall (type 2) request: operation 1
 * agrees, 0 refuses.
 */
data class AppInstallHandleBean(
    var authId: String?,
    var type: Int?,
    var operation: Int?
)
