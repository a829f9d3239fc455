/*
 * Holds shared package, receiver and push-channel names, child gender codes and a daily retry
 * limit. It also holds one mutable flag that both resource-info callbacks clear when a request
 * ends.
 */
package com.vivo.mine.util

object ConstUtils {
    //App包名
    const val PKG_NAME = "com.vivo.familycare"

    //Widget包名
    const val WIDGET_PKG_NAME = "com.vivo.familycare.widget"
    const val WIDGET_BROADCAST_RECEIVER =
        "com.vivo.familycare.widget.receiver.ResourceDownloadReceiver"

    //个推渠道
    const val PUSH_CHANNEL_GETUI = "getui"
    //Vivo渠道
    const val PUSH_CHANNEL_VPUSH = "vpush"
    //孩子性别
    const val CHILD_GENDER_BOY = "m"
    const val CHILD_GENDER_GIRL = "f"
    const val CHILD_GENDER_ALL = "a"
    const val CHILD_GENDER_SECRET = "s"
    const val RESOURCE_MEASUREMENT = "4*2"
    //每天最大可重试下载次数
    const val MAX_DOWNLOAD_FAILED_COUNT_PER_DAY = 2
    //是否正在检测资源
    var isCheckResource = false
}
