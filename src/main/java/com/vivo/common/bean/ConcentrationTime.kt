/*
 * Holder for concentration-time analysis: off, zero total and no sections by default.
 */
package com.vivo.common.bean

class ConcentrationTime(var total: Long = 0, //专注时间分析总时长
                        var open: Boolean = false, //专注时间分析功能是否开启
                        var timeSection: List<TimeSection>? = null) //专注时间段
