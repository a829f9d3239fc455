/*
 * Wraps one Boolean that, being var, can still be changed after construction.
 */
package com.vivo.common.bean.faq

data class BackFromTimeManagerEvent(
    //从时间管家返回
    var isBackFromTime: Boolean
)
