/*
 * AgreeOrRejectCallBack whose isSuccess ignores both true and false outcomes.
 */
package com.vivo.notification.presenter

import com.vivo.notification.adapter.NotiAdapter

class NotificationPresenterHandleVpushNotificationClosure6x1: NotiAdapter.AgreeOrRejectCallBack {
    override fun isSuccess(isSuccess: Boolean) {}
}
