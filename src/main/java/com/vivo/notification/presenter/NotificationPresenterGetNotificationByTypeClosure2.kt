/*
 * JSON parser typed to NotiListBean, given to the notification-list reply handler.
 */
package com.vivo.notification.presenter

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.notification.bean.NotiListBean

class NotificationPresenterGetNotificationByTypeClosure2: OkJsonParser<NotiListBean>(){
}
