/*
 * Holds the limit entries plus a mutable open flag seeded from opened and a minor-limit flag that
 * starts false.
 */
package com.vivo.app_manager.data.applimit

import com.vivo.common.bean.LimitContents

/**
 * Description: 此类为应用限制全局用户数据
 */
data class AppLimitServiceData(val limitSetEvents: MutableList<LimitContents>, private val opened: Boolean) {
    var isOpened: Boolean = opened
    var operateMinorLimit: Boolean = false
}
