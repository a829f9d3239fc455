package com.vivo.common.util

import androidx.core.app.NotificationManagerCompat

/** The app's own notifications. */
object NotificationUtil {

    /** Takes the app's notification with this id off the shade. */
    fun cancelNotification(notificationId: Int) {
        NotificationManagerCompat.from(CommonUtil.appContext).cancel(notificationId)
    }
}
