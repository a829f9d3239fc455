/*
 * Groups install and uninstall entries under a nullable type code.
 */
package com.vivo.notification.bean

import java.io.Serializable

data class AppListBean(
    var type: Int?,
    var installList: List<InstallBean>?,
    var uninstallList: List<UninstallBean>?
): Serializable
