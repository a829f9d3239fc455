/*
 * Pairs an opened flag with a mutable list of LimitContents limit events.
 */
package com.vivo.common.bean

data class LimitMinorGuideData(
    var isOpened: Boolean,
    var appLimitEvents: MutableList<LimitContents>
)
