/*
 * JSON parser typed to an ArrayList of NotificationFilterDTO, adding no behaviour of its own.
 */
package com.vivo.notification.presenter

import com.vivo.common.bean.NotificationFilterDTO
import com.vivo.common.net.parser.OkJsonParser
import java.util.ArrayList

class NotificationPresenterRefreshFilterClosure2: OkJsonParser<ArrayList<NotificationFilterDTO>>() {
}
