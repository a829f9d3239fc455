/*
 * ARouter provider contract through which other modules drive the home screen (its map view, guard
 * page, loading state, usage figures, fence warnings and skeleton animation) without depending on
 * the home module directly.
 */
package com.vivo.common.module_service

import com.alibaba.android.arouter.facade.template.IProvider
import com.vivo.common.bean.AppUse
import com.vivo.common.bean.DevicesUsageTime
import com.vivo.common.bean.EyeProtect

interface IHomeService :IProvider {
    /**
     * 释放mapview
     */
    fun resetMapView()

    /**
     * 更新守护首页фрагмент
     */

    fun updateGuardFragment()

    /**
     * 守护首页手机信息适配器显示loading
     */
    fun showGuardFragmentLoadingWithReset(withReset:Boolean)

    /**
     * 更新守护首页手机信息
     */
    fun updateGuardPhoneView()

    /**
     * 跳转到视界保护页面
     */
    fun gotoVisionProtectPage()

    /**
     * Each of the four usage parts may arrive as null.
     */
    fun updateUsageStats(
        usageStats: List<AppUse>?,
        useTime: DevicesUsageTime?,
        eyeProtect: EyeProtect?,
        concentration: com.vivo.common.bean.ConcentrationTime?)



    /**
     * Both parameters have defaults, so callers may pass neither.
     */
    fun showSafeFenceWarn(content: String? = "", params: Array<String> = emptyArray())

    fun hidSafeFenceWarn(fenceName: String? = "")

    /**
     * 重置appUseRank
     */
    fun resetUsageStats(code : Int?)

    fun playHomeSkeletonAnimation()
}
