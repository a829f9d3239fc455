package com.vivo.common.util

import android.annotation.SuppressLint
import androidx.core.widget.NestedScrollView
import c5.e
import c5.f_2
import c5.h
import com.torviria.widget.recyclerview.VRecyclerView
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.torviria.widget.toolbar.VToolbar
import h5.b_2
import app.blur.m_2
import app.blur.n
import java.util.concurrent.atomic.AtomicReference

/**
 * Forwards smart refresh header and footer drag offsets to the blur calculators so the toolbar
 * alpha follows pull distance.
 */
class BlurUtilsSetVSmartTitleViewBlurClosure3(
    private val netScrollView: NestedScrollView?,
    private val vRecyclerView: VRecyclerView?,
    private val vNestScrollViewScrollBlur: AtomicReference<m_2?>,
    private val marginTop: Int,
    private val vToolBar: VToolbar?,
    private val onScrollCalculatedListener: AtomicReference<BlurUtilsSetVSmartTitleViewBlurOnScrollCalculatedListenerClosure?>,
    private val vRecycleViewScrollBlur: AtomicReference<n?>,
) : b_2 {
    override fun onHeaderMoving(
        header: f_2?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int,
    ) {
        // Only the NestedScrollView path is guarded here; a null calculator reference still throws
        // via !!.
        netScrollView?.let {
            vNestScrollViewScrollBlur.get()!!.a(
                netScrollView,
                marginTop,
                0,
                vToolBar,
                null,
                offset.toFloat(),
                onScrollCalculatedListener.get()
            )
        }
        // Both targets are updated when both are non-null.
        vRecyclerView?.let {
            vRecycleViewScrollBlur.get()!!.f(
                vRecyclerView,
                vToolBar,
                null,
                offset.toFloat(),
                onScrollCalculatedListener.get()
            )
        }
    }

    override fun onFooterMoving(
        footer: e?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        maxDragHeight: Int,
    ) {
        // Unlike the header path, this call runs even when netScrollView is null, and the
        // calculator reference must be non-null.
        vNestScrollViewScrollBlur.get()!!.a(
            netScrollView,
            marginTop,
            0,
            vToolBar,
            null,
            (-offset).toFloat(),
            onScrollCalculatedListener.get()
        )
        vRecyclerView?.let {
            vRecycleViewScrollBlur.get()!!.f(
                vRecyclerView,
                vToolBar,
                null,
                (-offset).toFloat(),
                onScrollCalculatedListener.get()
            )
        }
    }

    override fun onRefresh(refreshLayout: h) {
    }

    override fun onLoadMore(refreshLayout: h) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(
        refreshLayout: h,
        oldState: RefreshState,
        newState: RefreshState,
    ) {
    }

    override fun onHeaderStartAnimator(
        header: f_2?,
        headerHeight: Int,
        maxDragHeight: Int,
    ) {
    }

    override fun onHeaderReleased(header: f_2?, headerHeight: Int, maxDragHeight: Int) {
    }

    override fun onFooterFinish(footer: e?, isSuccess: Boolean) {
    }

    override fun onFooterStartAnimator(
        footer: e?,
        footerHeight: Int,
        maxDragHeight: Int,
    ) {
    }

    override fun onFooterReleased(footer: e?, footerHeight: Int, maxDragHeight: Int) {
    }

    override fun onHeaderFinish(header: f_2?, isSuccess: Boolean) {
    }
}
