/*
 * Event carrying a possibly null notification bean, printed by its toString.
 */
package com.vivo.common.event.type

import com.vivo.common.bean.NotiBean

data class VpushNotificationEvent(
    val notiMsg: NotiBean?
) {
    override fun toString(): String {
        return "VpushNotificationEvent(notiMsg=$notiMsg)"
    }
}
