/*
 * Lays an activity's content view out edge to edge and shares the bottom inset height with other
 * code. Each setup method disables status bar contrast and then registers an insets listener on
 * android.R.id.content, and nothing is registered if that view is null. The listener pads the
 * view, posts a NavigationBarEvent through EventCenter, or does both. The raise* methods take a
 * height from such an event, or the caller's own padding, and apply it to a bottom layout.
 * Depending on CommonUtil and DeviceUtil checks they zero that height or add the launcher taskbar
 * height.
 */
package com.vivo.common.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.vivo.common.CommonOperation
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.event.EventCenter
import window.WindowHelper

object EdgeToEdgeUtils {

    /**
     * Pads the content view itself and lets the insets go on. The status bar inset goes to top and
     * bottom padding, then the navigation bar bottom goes to bottom padding. Each of these is
     * zeroed in a copy before the default dispatch, so children still get the side insets.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun setupEdgeToEdge(activity: Activity) {
        WindowHelper.disableStatusBarContrast(activity.window)
        val view = activity.findViewById<View>(android.R.id.content)
        view?.let {
            // Pad the content for the status bar and navigation bar, then pass on the insets without them
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, windowInsets ->
                val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
                VViewUtils.setPaddingTopBottom(it, statusBarInsets.top, statusBarInsets.bottom)
                val contentBuilder =
                    WindowInsetsCompat.Builder(windowInsets).setInsets(
                        WindowInsetsCompat.Type.statusBars(),
                        Insets.of(statusBarInsets.left, 0, statusBarInsets.right, 0)
                    ).build()
                val navigationBarInsets = contentBuilder.getInsets(WindowInsetsCompat.Type.navigationBars())
                // This runs after the status bar padding call, so for the bottom edge the
                // navigation bar value is the last one passed.
                VViewUtils.setPaddingBottom(it, navigationBarInsets.bottom)
                val builder =
                    WindowInsetsCompat.Builder(contentBuilder).setInsets(
                        WindowInsetsCompat.Type.navigationBars(),
                        Insets.of(
                            navigationBarInsets.left,
                            navigationBarInsets.top,
                            navigationBarInsets.right,
                            0
                        )
                    )
                        .build()
                ViewCompat.onApplyWindowInsets(v, builder)
            }
        }
    }

    /**
     * Pads the content view and consumes all insets. The bottom inset combines system bars and the
     * IME, so an open keyboard raises it as well.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun setupEdgeToEdge(
        activity: Activity,
        isUpdateNavigationBar: Boolean,
        needAdaptStatusBar: Boolean,
        notAdapterNavigationBar: Boolean = false
    ) {
        WindowHelper.disableStatusBarContrast(activity.window)
        val view = activity.findViewById<View>(android.R.id.content)
        view?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, windowInsets ->
                val insets =
                    windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
                // Read from the platform root insets of the decor view, which needs API 30 for
                // getInsets(int). A value of 0 leaves the content under the status bar.
                val statusBar = if (needAdaptStatusBar) activity.window.decorView.rootWindowInsets
                    .getInsets(WindowInsetsCompat.Type.statusBars()).top else 0
                val navigationBar = if (notAdapterNavigationBar) 0 else insets.bottom

                // With system navigation on, the view keeps the bottom padding. The event carries
                // isUpdate=false and height 0, which raiseFragmentBottomViewPadding ignores.
                if (CommonUtil.isSystemNavBarOpen()) {//开启三键导航或手势兼容
                    v.setPadding(insets.left, statusBar, insets.right, navigationBar)
                    val data = NavigationBarEvent(
                        isUpdate = false,
                        navigationBar = 0,
                        className = activity.componentName.className
                    )
                    EventCenter.post(data)
                } else {
                    // The bottom padding is kept only when a taskbar is visible on the inner
                    // screen or isVivoPhone is false, and in other cases the receivers of the
                    // event apply it. Example: insets.bottom 48 on a phone with no taskbar gives
                    // bottom padding 0 and an event with height 48.
                    if ((CommonUtil.getLauncherTaskBarVisible() && DeviceUtil.isNexInnerScreenn(it.context)) || !CommonUtil.isVivoPhone()) {//掌机有taskbar时
                        //不消耗navigation,statusBar 顶 ！！！
                        v.setPadding(insets.left, statusBar, insets.right, navigationBar)
                    } else v.setPadding(
                        insets.left,
                        statusBar,
                        insets.right,
                        0
                    )

                    // Carries the raw inset bottom, even when notAdapterNavigationBar set the
                    // padding to 0.
                    val data = NavigationBarEvent(
                        isUpdate = isUpdateNavigationBar,
                        navigationBar = insets.bottom,
                        className = activity.componentName.className
                    )
                    EventCenter.post(data)
                }
                // No child receives these insets and learns the height only from the event.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    /**
     * 处理底部按钮避让，并保留底部的navigation高度
     *
     */
    fun raiseBottomViewPadding(bottomLayout: ViewGroup?, navigationBar: Int) {
        // Either rule below can zero the given height. Start, top and end padding are always reset
        // to 0.
        var mNavigationBar = navigationBar
        //是否是开启了task bar
        if (CommonUtil.getLauncherTaskBarVisible() && DeviceUtil.isNexInnerScreenn(CommonOperation.getApplicationContext()) && !CommonUtil.isSystemNavBarOpen()) {
            mNavigationBar = 0
        }
        //当前是否为foldable：否
        if (DeviceUtil.isFoldable() && !DeviceUtil.isNexInnerScreenn(CommonOperation.getApplicationContext()))
            mNavigationBar = 0
        bottomLayout?.setPaddingRelative(
            0,
            0,
            0,
            mNavigationBar
        )
    }


    /**
     * 1.fragment内消耗inset，并且获取开启/关闭全面屏手势还是三键导航的回调
     * 2.调用公共window insets，获取开启/关闭全面屏手势还是三键导航的回调
     * 3.fragment不需要底座，这边不处理导航条
     * 4.需要底座的fragment需要传递isShowBottomButton=true
     * @param navigationBarEvent 导航条的高度
     */
    fun raiseFragmentBottomViewPadding(
        isShowBottomButton: Boolean, bottomLayout: View?, navigationBarEvent: NavigationBarEvent
    ) {
        // Only events flagged for update are applied. The padding is the event height when a
        // bottom button is shown or system navigation is on. Otherwise it is the event height only
        // when a taskbar is visible on the inner screen, and 0 in other cases.
        if (!navigationBarEvent.isUpdate) return
        val mNavigationBar = if (isShowBottomButton || CommonUtil.isSystemNavBarOpen()) {//是否开启三键导航或手势兼容
            navigationBarEvent.navigationBar
        } else {
            if (CommonUtil.getLauncherTaskBarVisible() && DeviceUtil.isNexInnerScreenn(CommonOperation.getApplicationContext()) && !CommonUtil.isSystemNavBarOpen() && !isShowBottomButton) {
                navigationBarEvent.navigationBar
            } else 0
        }
        bottomLayout?.setPaddingRelative(0, 0, 0, mNavigationBar)
    }


    fun raiseMainFragmentBottomViewPadding(
        bottomLayout: View?,
        vSmartRefreshLayout: VSmartRefreshLayout?,
        selfPadding: Int,
        paddingTopBlur: Int
    ) {
        // Example: selfPadding 100 with a visible taskbar of height 60 on the inner screen and
        // system navigation off gives bottom padding 160.
        var padding = selfPadding
        //task bar
        if (CommonUtil.getLauncherTaskBarVisible() && DeviceUtil.isNexInnerScreenn(
                CommonOperation.getApplicationContext()
            ) && !CommonUtil.isSystemNavBarOpen()
        ) {
            padding += CommonUtil.getLauncherTaskbarHeight()
        }
        bottomLayout?.setPaddingRelative(
            bottomLayout.paddingStart,
            paddingTopBlur,
            bottomLayout.paddingEnd,
            padding
        )

        // The header and footer insets get the same top and bottom values as the padding just
        // applied.
        vSmartRefreshLayout?.run {
            setHeaderInsetStartPx(paddingTopBlur)
            setFooterInsetStartPx(padding)
        }
    }

    /**
     * Only reports the inset: the listener posts the height and passes the insets on unchanged,
     * and the receivers of the event do the padding.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun setMainUpEdgeToEdge(activity: Activity) {
        WindowHelper.disableStatusBarContrast(activity.window)
        val view = activity.findViewById<View>(android.R.id.content)
        view?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, windowInsets ->
                postNavigationBarEvent(activity, v, windowInsets)
            }
        }
    }

    @JvmStatic
    fun postNavigationBarEvent(activity: Activity, view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets =
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        val newNavigationBarHeight = insets.bottom
        val data = NavigationBarEvent(true, newNavigationBarHeight, activity.componentName.className)
        EventCenter.post(data)
        return windowInsets
    }

}
