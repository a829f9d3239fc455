/*
 * Keeps the VBottomSheet with id safeGuardSheet clear of the soft keyboard by changing its bottom
 * margin whenever the activity's content view lays out. assistActivity builds the helper, and its
 * init registers a global layout listener. On each layout, and only in full-screen or landscape
 * split window states, the visible window bottom is compared with the last one. The margin then
 * becomes the keyboard height, or else the navigation bar or taskbar height.
 * removeOnGlobalLayoutListener should be called when the activity goes away, because the
 * registered listener captures the activity.
 */
package com.vivo.location.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.torviria.widget.sheet.VBottomSheet
import com.vivo.common.CommonOperation
import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.location.R

class SoftHideKeyBoardUtil private constructor(activity: Activity) {
    private var statusBarHeight = 0
    private lateinit var mChildOfContent: View
    /**
     * Holds the last visible-frame bottom that was handled, and starting at 0 means the first
     * qualifying layout applies a margin unless the frame bottom is also 0.
     */
    private var usableHeightPrevious = 0
    /**
     * The sheet's own layout params, changed in place and then re-applied. Init throws a cast
     * error if they are not MarginLayoutParams.
     */
    private val frameLayoutParams: ViewGroup.MarginLayoutParams
    private var contentHeight = 0
    private var isFirst = true
    private var mBottomSheet: VBottomSheet

    private val onGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            if (isFirst) {
                contentHeight = mChildOfContent.height
                isFirst = false
            }
            val state = DeviceUtil.getActivityWindowState(activity)
            when (state) {
                // All other window states leave the margin untouched.
                ActivityWindowState.LANDSCAPE_TWO_THIRDS, ActivityWindowState.LANDSCAPE_ONE_SECOND, ActivityWindowState.LANDSCAPE_ONE_THIRD, ActivityWindowState.LANDSCAPE_FULL_SCREEN, ActivityWindowState.PORTRAIT_FULL_SCREEN -> possiblyResizeChildOfContent()
                else -> {}
            }
        }

    init {
        // Assumes the first child of the activity's content contains safeGuardSheet, and each cast
        // throws if a view has another type.
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)
        mBottomSheet = mChildOfContent.findViewById<View>(R.id.safeGuardSheet) as VBottomSheet
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        frameLayoutParams = mBottomSheet.layoutParams as ViewGroup.MarginLayoutParams
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        return r.bottom
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            val totalHeight = mChildOfContent.rootView.measuredHeight
            val keyboardHeight: Int = totalHeight - usableHeightNow
            // A gap above a quarter of the root height is taken as the keyboard. With a 2400 px
            // root and a visible bottom of 1500, the gap is 900 > 600, so the margin is 900. A
            // visible bottom of 2280 gives 120, so the nav or taskbar height is used.
            if (keyboardHeight > totalHeight / 4) {
                // keyboard probably just became visible
                frameLayoutParams.bottomMargin = keyboardHeight
            } else {
                // keyboard probably just became hidden
                val mNaviHeight = if (CommonUtil.isSystemNavBarOpen()) {
                    // The system navigation bar takes priority, then the launcher taskbar only
                    // when DeviceUtil.isNexInnerScreenn also holds, and otherwise no margin is
                    // used.
                    CommonUtil.getNavigationBarHeight(
                        CommonOperation.getApplicationContext()
                    )
                } else if (CommonUtil.getLauncherTaskBarVisible() && DeviceUtil.isNexInnerScreenn(
                        CommonOperation.getApplicationContext()
                    )
                ) {
                    CommonUtil.getLauncherTaskbarHeight()
                } else {
                    0
                }
                frameLayoutParams.bottomMargin = mNaviHeight
            }
            // Setting the params again makes the sheet request a new layout with the changed
            // margin.
            mBottomSheet.setLayoutParams(frameLayoutParams)
            // Recorded only after a change, so repeated layouts with the same frame do no work.
            usableHeightPrevious = usableHeightNow
        }
    }

    fun removeOnGlobalLayoutListener() {
        // Removes the same listener instance that init registered, after which the margin no
        // longer follows the keyboard.
        mChildOfContent.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    companion object {
        fun assistActivity(activity: Activity): SoftHideKeyBoardUtil {
            return SoftHideKeyBoardUtil(activity)
        }
    }
}
