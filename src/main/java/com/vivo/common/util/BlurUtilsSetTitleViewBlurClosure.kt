/*
 * Nested scroll callback that sends scroll and content-translation events to the blur helper
 * matching the view type, either a VRecyclerView or a NestedScrollView. Both helpers report to a
 * single TitleViewScrollCalculatedListener that updates the toolbar. Both helpers are created up
 * front, although each view kind uses only one of them. Fling and interrupt events are ignored.
 */
package com.vivo.common.util

import android.view.View
import androidx.core.widget.NestedScrollView
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.toolbar.VToolbar
import app.blur.ScrollBlurHelper
import app.blur.RecyclerViewScrollBlur
import scroll.spring.NestedScrollCallback

class BlurUtilsSetTitleViewBlurClosure(private val vToolBar: VToolbar?, private val view: View?, private val marginTop: Int) :
    NestedScrollCallback {
    var vRecycleViewScrollBlur = RecyclerViewScrollBlur()
    var vNestScrollViewScrollBlur = ScrollBlurHelper()
    /**
     * Both helpers share this one listener, so its last-value check covers both scroll paths.
     */
    var onScrollCalculatedListener =
        TitleViewScrollCalculatedListener(vToolBar)

    override fun OnFlingOverScrollStart() {}

    override fun OnFlingOverScrollEnd() {}

    override fun OnScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // Dispatch checks the view passed with the event, not the constructor's view, and any
        // other view type is ignored.
        if (v is VRecyclerView) {
            vRecycleViewScrollBlur.applyScroll(
                v,
                marginTop,
                vToolBar,
                null,
                onScrollCalculatedListener)

        } else if (v is NestedScrollView) {
            vNestScrollViewScrollBlur.calculateScroll(
                v,
                marginTop,
                0,
                vToolBar,
                null,
                onScrollCalculatedListener)
        }
    }

    override fun OnTransContent(mMoveDistance: Float) {
        // This event carries only a distance, so the constructor's view decides the path; a null
        // view or another view type does nothing.
        if (view is VRecyclerView) {
            vRecycleViewScrollBlur.applyNestedScroll(
                view,
                vToolBar,
                null,
                mMoveDistance,
                onScrollCalculatedListener
            )
        } else if (view is NestedScrollView) {
            // Unlike the recycler call, the nested scroll helper also takes marginTop and a 0
            // argument along with the distance.
            vNestScrollViewScrollBlur.calculateNestedScroll(
                view,
                marginTop,
                0,
                vToolBar,
                null,
                mMoveDistance,
                onScrollCalculatedListener
            )
        }
    }

    override fun OnUserInterruptScroll() {}
}
