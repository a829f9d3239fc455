/*
 * Forwards the refresh layout's header and footer drag offsets to a BlurNestScrollViewListener, so
 * pulling the content recalculates the top blur as a scroll would. Header offsets are passed
 * unchanged and footer offsets negated, giving pulls past the bottom the opposite sign. Every
 * other refresh callback is empty, and a null listener makes the whole class do nothing.
 * setHomeCustomVSmartTitleViewBlur installs it next to the same listener's scroll-change hook on
 * the nested scroll view.
 */
package com.vivo.common.util

import android.annotation.SuppressLint
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnMultiListener

class HomeSmartRefreshListener(private val blurNestScrollViewListener: BlurNestScrollViewListener?) : OnMultiListener {
    override fun onHeaderMoving(
        header: RefreshHeader?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
        // For example, a header pulled down 120px passes 120f.
        blurNestScrollViewListener?.calculateNestedScroll(offset.toFloat())
    }

    override fun onFooterMoving(
        footer: RefreshFooter?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        maxDragHeight: Int
    ) {
        // A footer pulled up 80px passes -80f.
        blurNestScrollViewListener?.calculateNestedScroll(-offset.toFloat())
    }

    override fun onFooterStartAnimator(
        footer: RefreshFooter?,
        footerHeight: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onHeaderStartAnimator(
        header: RefreshHeader?,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onFooterReleased(footer: RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {}
    override fun onHeaderReleased(header: RefreshHeader?, headerHeight: Int, maxDragHeight: Int) {}
    override fun onRefresh(refreshLayout: RefreshLayout) {}
    override fun onLoadMore(refreshLayout: RefreshLayout) {}
    override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {}
    override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) {}
    /**
     * State changes are ignored; the annotation only silences lint for the restricted API.
     */
    @SuppressLint("RestrictedApi")
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
    }
}
