/*
 * Forwards the refresh layout's header and footer drag offsets to a BlurRecyclerViewListener, so
 * pulling the list updates the top blur as a scroll would. Header offsets are passed unchanged and
 * footer offsets negated, giving pulls past the bottom the opposite sign. Every other refresh
 * callback is empty, and a null listener makes the class do nothing.
 * setNotCustomVSmartTitleViewBlur installs it, and the same listener is also added to the recycler
 * view, so both scrolling and dragging feed it.
 */
package com.vivo.common.util

import android.annotation.SuppressLint
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnMultiListener

class NotCustomSmartRefreshListener(private val blurRecyclerViewListener: BlurRecyclerViewListener?) : OnMultiListener {
    override fun onHeaderMoving(
        header: RefreshHeader?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
        // For example, a header pulled down 120px passes 120f.
        blurRecyclerViewListener?.calculateNestedScroll(offset.toFloat())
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
        blurRecyclerViewListener?.calculateNestedScroll(-offset.toFloat())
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
