/*
 * Runs one deferred action chosen by the integer kind, casting the two captured values to whatever
 * types that action needs. Kind 4 is handled inline by scrolling a picker into the middle of a
 * scroll view. Kinds 5 to 14 each hand both values to a static method on the class matched to that
 * kind. Any other kind, including 0 to 3 and negatives, falls to the remaining-time card update,
 * so main and spare must then be that card and a List. A value of the wrong type for its kind
 * fails with ClassCastException only when run.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.torviria.widget.dialog.VCustomScrollView
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.torviria.widget.timepicker.DialogChangeListener
import com.torviria.widget.vlinearmenu.VLinearMenuView
import com.vivo.common.bean.NotiBean
import com.vivo.common.manager.FcSpecialErrorListener
import com.vivo.common.view.ClipImageLayout
import com.vivo.familycare.activity.MainActivity
import com.vivo.familycare.view.AbstractStrategyHomeFragment
import com.vivo.familycare.view.FrameAnimImageView
import com.vivo.notification.manager.ReceiveMsgManager
import com.vivo.notification.ui.NotificationFragment
import com.vivo.notification.ui.widget.NotificationDeleteMenu
import com.vivo.usage_stats.widget.CommonUseAppListView
import com.vivo.usage_stats.widget.TimeManagerRemainingTimeCardView
import kotlin.jvm.internal.Ref

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the two captured values [main] and [spare].
 */
class TaskDispatcher(
    @JvmField val kind: Int,
    @JvmField val main: Any,   // raw-typed: each branch casts to its expected type
    @JvmField val spare: Any,  // second captured value
) : Runnable {
    /**
     * Kind and both values are fixed at construction, so each call repeats the same action.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 to 3 were CameraX's, ConstraintLayout's, Lifecycle's and the list adapter's
            // own tasks, merged in here; they stay with those libraries.

            4 -> {
                // Scrolls so that the picker view sits in the middle of the scroll view.
                val timePicker = main as DialogChangeListener
                val scrollView = spare as VCustomScrollView
                // With no first child there is no content to scroll, so the step is skipped.
                if (scrollView.getChildAt(0) != null) {
                    val coords = IntArray(2)
                    // A null picker also leaves the scroll position untouched.
                    timePicker.picker?.let { picker ->
                        picker.getLocationInWindow(coords)
                        // Turns the picker's window y into a content offset by adding scrollY,
                        // then subtracting the background view's top margin and the padding; the
                        // background view must be non-null and use MarginLayoutParams. For
                        // example, y 500, scrollY 100, margin 40 and padding 20 give 540.
                        val top = coords[1] + scrollView.scrollY -
                                (timePicker.dialog.getBackgroundView()!!.getLayoutParams()
                                        as ViewGroup.MarginLayoutParams).topMargin -
                                scrollView.paddingTop
                        // Centres the picker: with a picker height of 200 and a view height of
                        // 600, 540 + 100 - 300 scrolls to 340.
                        scrollView.scrollTo(0, top + picker.height / 2 - scrollView.height / 2)
                    }
                }
            }

            5 -> FcSpecialErrorListener.handleError(
                main as FcSpecialErrorListener,
                spare as String,
            )

            6 -> ClipImageLayout.setClipBitmap(
                main as ClipImageLayout,
                spare as Bitmap?,
            )

            7 -> MainActivity.handleNotification(
                main as MainActivity,
                spare as NotiBean,
            )

            8 -> AbstractStrategyHomeFragment.finishRefresh(
                main as AbstractStrategyHomeFragment,
                spare as VSmartRefreshLayout,
            )

            9 -> FrameAnimImageView.showFrame(
                main as FrameAnimImageView,
                spare as Bitmap,
            )

            // Only kind 10 expects main to be a String rather than the object that owns the
            // handler.
            10 -> ReceiveMsgManager.handleMessage(
                main as String,
                spare as String,
            )

            11 -> NotificationFragment.loadNotifications(
                main as NotificationFragment,
                spare as Context,
            )

            12 -> NotificationFragment.showNotification(
                main as NotificationFragment,
                spare as NotiBean,
            )

            13 -> NotificationDeleteMenu.setupMenu(
                main as NotificationDeleteMenu,
                spare as VLinearMenuView,
            )

            14 -> CommonUseAppListView.updateAppList(
                main as CommonUseAppListView,
                spare as Ref.ObjectRef<*>,
            )

            else -> TimeManagerRemainingTimeCardView.updateRemainingTime(
                main as TimeManagerRemainingTimeCardView,
                spare as List<*>,
            )

        }
    }
}
