/*
 * Seven mutable warning counters for eye-health reminders, one for each kind of warning.
 */
package com.vivo.usage_stats.data

/**
 * 健康护眼提醒数据
 */
class HealthNoticeBean(

    //休息提醒
    var restWarns: Int,

    //与屏幕距离过近
    var distanceWarns: Int,

    //卧姿强推警告的次数
    var liePostureWarns: Int,

    //光线太强警告的次数
    var lightWarns: Int,

    //摇晃警告的次数
    var shakeWarns: Int,

    //走动提醒次数
    var walkWarns: Int,

    //坐姿警告警告次数
    var sitPostureWarns: Int
) {

    /**
     * Prints only the first five counters; walkWarns and sitPostureWarns are not included.
     */
    override fun toString(): String {
        return "HealthNoticeBean restWarns=$restWarns distanceWarns=$distanceWarns liePostureWarns=$liePostureWarns lightWarns=$lightWarns shakeWarns=$shakeWarns"
    }
}
