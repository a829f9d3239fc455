/*
 * RecyclerView scroll listener that reruns the top blur calculation for the stored VRecyclerView
 * on each scroll. It uses the helper and the result listener held in shared AtomicReferences.
 */
package com.vivo.common.util

import androidx.recyclerview.widget.RecyclerView
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.toolbar.VToolbar
import app.blur.RecyclerViewScrollBlur
import java.util.concurrent.atomic.AtomicReference

class BlurUtilsSetVSmartTitleViewBlurClosure2x1(
    private val vRecycleViewScrollBlur: AtomicReference<RecyclerViewScrollBlur?>,
    private val vRecyclerView: VRecyclerView,
    private val marginTop: Int,
    private val vToolBar: VToolbar?,
    private val onScrollCalculatedListener: AtomicReference<BlurUtilsSetVSmartTitleViewBlurOnScrollCalculatedListenerClosure?>,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Both references are read at every call, so they may be filled after this listener is
        // built, but the helper must be set by the first scroll or !! throws.
        vRecycleViewScrollBlur.get()!!.applyScroll(
            vRecyclerView,
            marginTop,
            vToolBar,
            null,
            onScrollCalculatedListener.get()
        )
    }
}
