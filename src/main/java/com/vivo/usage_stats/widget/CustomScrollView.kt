/*
 * Extends NestedScrollView so that a tap dismisses tips: a touch whose up point is less than 10
 * pixels vertically from its down point calls removeTips on each non-null view in the registered
 * list. The down Y is kept in mClickY between events, so the check relies on ACTION_DOWN arriving
 * before ACTION_UP. Until setUsageViewList is called, the list is null and no tips are removed.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.vivo.common.util.FCLogUtil
import kotlin.math.abs

class CustomScrollView(mContext: Context, attrs: AttributeSet?) : NestedScrollView(mContext, attrs) {
    private var mClickY = 0f
    private var mUsageViewList: MutableList<TimeManagerUsageView?>? = null

    fun setUsageViewList(viewList: MutableList<TimeManagerUsageView?>?) {
        FCLogUtil.d(TAG, "setUsageViewList viewList?.size = " + viewList?.size)
        if (viewList != null) {
            if (mUsageViewList != null) {
                mUsageViewList!!.clear()
            }
            // The list is stored as a copy, so later changes to the caller's list have no effect
            // here. Clearing the old copy first touches only this class's own list. A null
            // argument leaves the current list as it is.
            mUsageViewList = ArrayList<TimeManagerUsageView?>(viewList)
        }
    }

    fun clearUsageViewList() {
        FCLogUtil.d(TAG, "clearUsageViewList")
        if (mUsageViewList != null) {
            mUsageViewList!!.clear()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            FCLogUtil.d(TAG, "ACTION_DOWN")
            mClickY = event.y
        }
        if (event.action == MotionEvent.ACTION_UP && mUsageViewList != null) {
            FCLogUtil.d(TAG, "ACTION_UP")
            // Y is in pixels. For example, down at 200 and up at 207 gives 7, which counts as a
            // tap; up at 215 counts as a scroll.
            if (abs(event.y - mClickY) < 10f) {
                for (view in mUsageViewList!!) {
                    FCLogUtil.d(TAG, "removeTips.")
                    view?.removeTips()
                }
            }
        }
        // The event always reaches NestedScrollView, so scrolling still works after tips are
        // removed.
        return super.onTouchEvent(event)
    }

    companion object {
        private const val TAG = "FC.CustomScrollView"
    }
}
