package com.vivo.app_manager.data.applimit

/**
 * Description: 此类为应用限制全局用户数据
 */
data class AppLimitServiceData(val limitSetEvents: List<LimitContents>, val isOpened: Boolean)
