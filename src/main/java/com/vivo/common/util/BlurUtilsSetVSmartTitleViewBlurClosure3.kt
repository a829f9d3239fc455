/*
 * Refresh-layout listener that turns header and footer drag offsets into nested scroll distances
 * for the top blur calculation. The calculation runs on the NestedScrollView, the VRecyclerView or
 * both, depending on which is present. The helpers and the result listener sit in AtomicReferences
 * that are read on each event, so the caller may fill them after registering this listener. Header
 * offsets are passed as they are and footer offsets are negated. Every other refresh callback does
 * nothing.
 */
package com.vivo.common.util

import android.annotation.SuppressLint
import androidx.core.widget.NestedScrollView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.torviria.widget.recyclerview.VRecyclerView
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.torviria.widget.toolbar.VToolbar
import com.scwang.smart.refresh.layout.listener.OnMultiListener
import app.blur.ScrollBlurHelper
import app.blur.RecyclerViewScrollBlur
import java.util.concurrent.atomic.AtomicReference

class BlurUtilsSetVSmartTitleViewBlurClosure3(
    private val netScrollView: NestedScrollView?,
    private val vRecyclerView: VRecyclerView?,
    private val vNestScrollViewScrollBlur: AtomicReference<ScrollBlurHelper?>,
    private val marginTop: Int,
    private val vToolBar: VToolbar?,
    private val onScrollCalculatedListener: AtomicReference<BlurUtilsSetVSmartTitleViewBlurOnScrollCalculatedListenerClosure?>,
    private val vRecycleViewScrollBlur: AtomicReference<RecyclerViewScrollBlur?>,
) : OnMultiListener {
    override fun onHeaderMoving(
        header: RefreshHeader?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int,
    ) {
        // Each non-null view is handled separately; if both are given, the same header offset goes
        // through both helpers in turn.
        netScrollView?.let {
            // The helper reference must hold a value here or !! throws, while a null result
            // listener is passed on as it is.
            vNestScrollViewScrollBlur.get()!!.calculateNestedScroll(
                netScrollView,
                marginTop,
                0,
                vToolBar,
                null,
                offset.toFloat(),
                onScrollCalculatedListener.get()
            )
        }
        vRecyclerView?.let {
            vRecycleViewScrollBlur.get()!!.applyNestedScroll(
                vRecyclerView,
                vToolBar,
                null,
                offset.toFloat(),
                onScrollCalculatedListener.get()
            )
        }
    }

    override fun onFooterMoving(
        footer: RefreshFooter?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        maxDragHeight: Int,
    ) {
        // Footer offsets are negated, so an offset of 40 is passed as -40 and a footer drag gives
        // a distance of the opposite sign to a header drag.
        vNestScrollViewScrollBlur.get()!!.calculateNestedScroll(
            netScrollView,
            marginTop,
            0,
            vToolBar,
            null,
            (-offset).toFloat(),
            onScrollCalculatedListener.get()
        )
        // The recycler path has its own null check and uses the same negated offset.
        vRecyclerView?.let {
            vRecycleViewScrollBlur.get()!!.applyNestedScroll(
                vRecyclerView,
                vToolBar,
                null,
                (-offset).toFloat(),
                onScrollCalculatedListener.get()
            )
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState,
    ) {
    }

    override fun onHeaderStartAnimator(
        header: RefreshHeader?,
        headerHeight: Int,
        maxDragHeight: Int,
    ) {
    }

    override fun onHeaderReleased(header: RefreshHeader?, headerHeight: Int, maxDragHeight: Int) {
    }

    override fun onFooterFinish(footer: RefreshFooter?, isSuccess: Boolean) {
    }

    override fun onFooterStartAnimator(
        footer: RefreshFooter?,
        footerHeight: Int,
        maxDragHeight: Int,
    ) {
    }

    override fun onFooterReleased(footer: RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {
    }

    override fun onHeaderFinish(header: RefreshHeader?, isSuccess: Boolean) {
    }
}
