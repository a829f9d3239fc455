/*
 * A Serializable pair of a type name and a key that may be null.
 */
package com.vivo.common.bean

import java.io.Serializable

data class NotificationFilterDTO(
    var typeName: String,
    var typeKey: String?
) : Serializable
