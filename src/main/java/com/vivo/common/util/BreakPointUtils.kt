/*
 * Singleton that holds a ResponsiveState set by the caller and answers width and height breakpoint
 * questions from it. Until setResponsiveState is called, or when the state has no breakpoint, both
 * levels fall back to 2, so the small checks return true. Width queries fall back to 360 dp in the
 * same case.
 */
package com.vivo.common.util

import com.torviria.core.utils.VPixelUtils
import com.vivo.common.CommonOperation
import app.dimen.ResponsiveState

object BreakPointUtils {
    const val BREAK_POINT_WIDTH_260 = 260
    const val BREAK_POINT_WIDTH_310 = 310
    const val BREAK_POINT_WIDTH_360 = 360
    const val BREAK_POINT_WIDTH_640 = 640
    const val BREAK_POINT_HEIGHT_640 = 640

    private var mResponsiveState: ResponsiveState? = null

    // 传入响应式实例
    fun setResponsiveState(responsiveState: ResponsiveState) {

        mResponsiveState = responsiveState
    }

    // 获取当前宽度断点
    fun getCurrentLevel(): Int {
        // The checks below compare against 2, 4 and 8, so any other level makes all three width
        // checks false.
        return mResponsiveState?.breakpoint?.level ?: 2
    }

    // 判断是否为小窗宽度断点
    fun isSmallLevel(): Boolean {
        return getCurrentLevel() == 2
    }

    // 判断是否为中窗宽度断点
    fun isMediumLevel(): Boolean {
        return getCurrentLevel() == 4
    }

    // 判断是否为大窗宽度断点
    fun isLargeLevel(): Boolean {
        return getCurrentLevel() == 8
    }

    // 获取当前高度断点
    fun getCurrentHeightLevel(): Int {
        return mResponsiveState?.breakpoint?.heightLevel ?: 2
    }

    // 判断是否为小窗高度断点
    fun isHeightSmallLevel(): Boolean {
        return getCurrentHeightLevel() == 2
    }

    // 判断是否为中窗高度断点
    fun isHeightMediumLevel(): Boolean {
        return getCurrentHeightLevel() == 4
    }

    // 判断是否为大窗高度断点
    fun isHeightLargeLevel(): Boolean {
        return getCurrentHeightLevel() == 8
    }

    // 获取当前窗口宽度
    fun getWindowWidth(): Int {
        // The result is in pixels: the state's width as it is, or 360 dp converted through the
        // application context.
        return mResponsiveState?.windowWidth
            ?: VPixelUtils.dp2Px(CommonOperation.getApplicationContext(), 360f)
    }

    fun getWindowWidthDp(): Int {
        // The state's pixel width is converted to dp; without a state the result is 360 directly,
        // so windowWithLess360 returns false.
        return mResponsiveState?.windowWidth?.run {
            VPixelUtils.px2dp(
                CommonOperation.getApplicationContext(),
                this
            )
        } ?: 360
    }

    fun windowWithLess360(): Boolean {
        return getWindowWidthDp() < 360
    }

    fun getCurrentResponsiveState(): ResponsiveState? {
        return mResponsiveState
    }
}
