package com.vivo.common.bean

/**
 * The app-limit settings of a child: the limit events, whether app limits are on, and whether
 * the minor guide changed them.
 */
data class AppLimitServiceData(
    var limitSetEvents: MutableList<LimitContents>,
    var isOpened: Boolean,
    var operateMinorLimit: Boolean = false
)
