/*
 * Holds a device id and model together with a nullable list of compatible entries.
 */
package com.vivo.common.database.entity

data class AppInstalCompatibleListDO(
    var deviceId: String = "",
    var model: String = "",
    var compatibleList: List<String>?
)
