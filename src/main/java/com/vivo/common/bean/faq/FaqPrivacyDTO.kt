/*
 * Holds privacy state: a consent switch and an integer level, both read-only.
 */
package com.vivo.common.bean.faq

data class FaqPrivacyDTO(
    //隐私开关
    val aggreeSwitch: Boolean,
    //隐私等级
    val privacyLevel: Int
)
