/*
 * Defines integer status codes for login state and for phone and pad conditions, the general
 * no-device codes 99 and 100, device-type strings, download-mode values and broadcast actions. It
 * also keeps the mode of the last successful resource request. The download callback files pad
 * content numbered 99 or 100 under the Phone folder.
 */
package com.vivo.mine.util

object StatusUtils {
    //无登录态
    const val GLOBAL_STATUS_NO_LOGIN: Int = 0

    //无孩子，登陆了，但是没有绑定孩子
    const val GLOBAL_STATUS_NO_CHILD_BIND = 1
    /**
     * Phone status codes start at 1 and overlap the pad codes below, so a number only has meaning
     * together with the device type.
     */
    const val PHONE_STATUS_NORMAL = 1
    const val PHONE_STATUS_PLAYING_WITH_WALKING = 2  //playingWithWalking
    const val PHONE_STATUS_SCREEN_SHAKES_TOO_MUCH = 3     //screenShakesTooMuch
    const val PHONE_STATUS_LIE_DOWN = 4 //lieDown
    const val PHONE_STATUS_ENVIRONMENT_LIGHT_TOO_BRIGHT = 5
    const val PHONE_STATUS_ENVIRONMENT_LIGHT_TOO_DARK = 6
    const val PAD_STATUS_NORMAL = 1
    const val PAD_STATUS_TOO_CLOSE_TO_SCREEN = 2 //tooCloseToScreen
    const val PAD_STATUS_PLAYING_WITH_WALKING = 3   //playingWithWalking
    const val PAD_STATUS_SCREEN_SHAKES_TOO_MUCH = 4   //screenShakesTooMuch
    const val PAD_STATUS_LIE_DOWN = 5      //lieDown
    const val PAD_STATUS_ENVIRONMENT_LIGHT_TOO_BRIGHT = 6
    const val PAD_STATUS_ENVIRONMENT_LIGHT_TOO_DARK = 7
    const val PAD_STATUS_HEAD_COCKED = 8
    const val PAD_STATUS_HEAD_BOWED = 9
    const val PAD_STATUS_HEAD_UPWARD = 10

    //通用白天使用未连接设备状态
    const val GENERAL_STATUS_DAY_USE_NO_DEVICE = 99
    //通用夜间使用未连接设备状态
    const val GENERAL_STATUS_NIGHT_USE_NO_DEVICE = 100
    //设备类型
    const val DEVICE_TYPE_PHONE = "phone"
    const val DEVICE_TYPE_PAD = "pad"
    //主动更新资源：1 ；后台静默更新：0
    const val DOWNLOAD_STATUS_EXPLICIT = 1 //手动更新壁纸
    const val DOWNLOAD_STATUS_SILENCE = 0 //静默状态更新下载
    //广播
    const val BROAD_CAST_SHOW_DOWN_LOAD_SHADER = "com.vivo.familycare.showDownLoadShader" //显示首页蒙层
    const val BROAD_CAST_HIDE_DOWN_LOAD_SHADER = "com.vivo.familycare.hideDownLoadShader" //隐藏首页蒙层
    const val BROAD_CAST_DOWNLOAD_RESOURCE_TO_WIDGET =
        ConstUtils.WIDGET_PKG_NAME + ".action.DOWN_LOAD_RESOURCE"
    /**
     * Set to the request's mode on each successful resource-info response, and left unchanged by
     * an error.
     */
    var resourceDownloadStatus = 0
}
