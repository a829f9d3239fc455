/*
 * Drives the blur and divider transparency of toolbars, top containers and bottom bars from scroll
 * position. Each setup method first brings the top view to the front at zero blur with its divider
 * shown at zero alpha. It then hooks scroll sources (NestedScrollView, VRecyclerView, ListView,
 * NestedScrollLayout and the refresh layout's multi-listener) to helpers or callbacks that turn
 * offsets into alpha values. setViewPaddingTop pushes scrolled content below the toolbar so it
 * starts uncovered. The fragment type and hidden flags are process-wide mutable state that no
 * method in this object reads.
 */
package com.vivo.common.util

import android.content.Context
import android.view.View
import android.widget.ListView
import androidx.core.widget.NestedScrollView
import app.blur.BlurScrollCallback
import app.blur.RecyclerViewScrollBlur
import app.blur.ScrollBlurHelper
import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.core.utils.VBlurUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.navigation.VBottomNavigationView
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.search.VSearchView
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.torviria.widget.toolbar.VToolbar
import com.vivo.common.CommonOperation
import com.vivo.common.view.FCToolbar
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import java.util.concurrent.atomic.AtomicReference

object BlurUtils {
    const val CHILD_BIND_VIEW = 2
    const val MINE_FRAGMENT_TYPE = 1
    const val GUARD_FRAGMENT_TYPE = 0
    private const val TYPE_TODAY = 1
    private const val TAG = "BlurUtils"
    /**
     * Held in an object, so there is one value for the whole process, shared by every screen that
     * writes it.
     */
    var mFragmentType = MINE_FRAGMENT_TYPE
    var mMineIsHidden = false
    var mGuardIsHidden = false
    var mNotIsHidden = false
    var mHomeIsHidden = false
    fun isSystemSupportBlur(): Boolean {
        // Uses the application context, so it can be called without an Activity.
        return VBlurUtils.isSystemSupportBlur(CommonOperation.getApplicationContext())
    }

    /**
     * The divider alpha is set in both branches; material alpha is set only when the bar's blur
     * succeeded. A null bar only logs.
     */
    fun setVBottomNavigationViewBlur(
        vBottomNavigationView: VBottomNavigationView?,
        alphaF: Float
    ) {
        FCLogUtil.d(TAG, "alphaF" + alphaF)
        if (vBottomNavigationView?.isBlurSuccess == true) {
            VBlurUtils.setMaterialAlpha(vBottomNavigationView, alphaF)
            vBottomNavigationView ?: return
            vBottomNavigationView.setDividerLineAlpha(alphaF)
        } else {
            vBottomNavigationView ?: return
            vBottomNavigationView.setDividerLineAlpha(alphaF)
        }
    }

    /**
     * Up to three scroll sources share one ScrollBlurHelper, one RecyclerViewScrollBlur and one
     * callback through AtomicReference holders, so the closures all see the same instances. If
     * both a scroll view and a recycler view are passed, both get padded and both get listeners.
     */
    fun setVSmartTitleViewBlur(
        context: Context,
        vToolBar: VToolbar?,
        vSmartRefreshLayout: VSmartRefreshLayout?,
        netScrollView: NestedScrollView?,
        vRecyclerView: VRecyclerView?,
        marginTop: Int,
        needStatusBarHeight: Boolean = true
    ) {
        FCLogUtil.d(TAG, "setVSmartTitleViewBlur")
        vToolBar?.bringToFront()
        vToolBar?.setVToolbarBlureAlpha(0f)
        vToolBar?.setTitleDividerVisibility(true)
        vToolBar?.setTitleDividerAlpha(0f)

        // This single callback instance is passed to every source, so whichever source reports
        // last sets the toolbar alpha.
        val scrollCalculatedListener = AtomicReference<BlurUtilsSetVSmartTitleViewBlurOnScrollCalculatedListenerClosure?>(
            BlurUtilsSetVSmartTitleViewBlurOnScrollCalculatedListenerClosure(vToolBar)
        )
        val netScrollBlur = AtomicReference<ScrollBlurHelper?>(ScrollBlurHelper())
        if (netScrollView != null) {
            setViewPaddingTop(
                context,
                vToolBar,
                vSmartRefreshLayout,netScrollView,needStatusBarHeight
            )
            // The reported coordinates are ignored; the helper is handed the scroll view itself on
            // each change.
            netScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                if (netScrollView != null) {
                    // The reference is filled at creation and never cleared here, so the !! does
                    // not throw.
                    netScrollBlur.get()!!.calculateScroll(
                        netScrollView,
                        marginTop,
                        0,
                        vToolBar as View?,
                        null,
                        scrollCalculatedListener.get()
                    )
                }
            })
        }

        val recyclerScrollBlur = AtomicReference<RecyclerViewScrollBlur?>(RecyclerViewScrollBlur())
        if (vRecyclerView != null) {
            setViewPaddingTop(
                context,
                vToolBar,
                vSmartRefreshLayout,
                vRecyclerView,
                needStatusBarHeight
            )
            vRecyclerView.addOnScrollListener(
                BlurUtilsSetVSmartTitleViewBlurClosure2x1(
                    recyclerScrollBlur,
                    vRecyclerView,
                    marginTop,
                    vToolBar,
                    scrollCalculatedListener
                )
            )
        }

        // Pull offsets from the refresh layout are routed through the same helpers, so dragging
        // the header also updates the blur.
        vSmartRefreshLayout?.setOnMultiListener(
            BlurUtilsSetVSmartTitleViewBlurClosure3(
                netScrollView,
                vRecyclerView,
                netScrollBlur,
                marginTop,
                vToolBar,
                scrollCalculatedListener,
                recyclerScrollBlur
            )
        )
    }

    /**
     * The caller supplies the scroll listener. It is added to the recycler view only when both are
     * non-null, but the refresh listener is installed either way and does nothing when the
     * listener is null.
     */
    fun setNotCustomVSmartTitleViewBlur(
        vSmartRefreshLayout: VSmartRefreshLayout?,
        topView: VBlurLinearLayout?,
        vRecyclerView: VRecyclerView?,
        blurRecyclerViewListener: BlurRecyclerViewListener?
    ) {
        FCLogUtil.d(TAG, "setNotCustomVSmartTitleViewBlur")
        topView?.bringToFront()
        topView?.setBlurAlpha(0f)
        topView?.setShowDivider(true)
        VBlurUtils.setMaterialAlpha(topView, 0f)

        if (blurRecyclerViewListener != null && vRecyclerView != null) {
            vRecyclerView.addOnScrollListener(blurRecyclerViewListener)
        }

        vSmartRefreshLayout?.setOnMultiListener(NotCustomSmartRefreshListener(blurRecyclerViewListener))
    }

    fun setHomeCustomVSmartTitleViewBlur(
        topView: VBlurLinearLayout?,
        vSmartRefreshLayout: VSmartRefreshLayout?,
        nestedScrollView: NestedScrollView?,
        blurNestScrollViewListener: BlurNestScrollViewListener?
    ) {
        // Unlike the other setups, material alpha is restored from the top view's current blur
        // alpha (0 when topView is null) rather than reset to 0, so running this again keeps the
        // present look.
        FCLogUtil.d(TAG, "setHomeCustomVSmartTitleViewBlur topView:" + topView?.getBlurAlpha())
        topView?.bringToFront()
        topView?.setShowDivider(true)
        VBlurUtils.setMaterialAlpha(topView, topView?.getBlurAlpha() ?: 0f)
        // A null listener passed here clears any earlier scroll listener on the view.
        nestedScrollView?.setOnScrollChangeListener(blurNestScrollViewListener)
        vSmartRefreshLayout?.setOnMultiListener(HomeSmartRefreshListener(blurNestScrollViewListener))
    }

    fun setTimeCustomVSmartTitleViewBlur(topView: VBlurLinearLayout?,
                                         netScrollView: NestedScrollView?,
                                         type: Int,
                                         marginTop: Int,
                                         function: (percent: Float) -> Unit) {
        // type and function are handed to the callback closure, which uses them when alpha values
        // arrive.
        FCLogUtil.d(TAG, "setTimeCustomVSmartTitleViewBlur")
        topView?.bringToFront()
        topView?.setBlurAlpha(0f)
        topView?.setShowDivider(true)
        VBlurUtils.setMaterialAlpha(topView, 0f)
        val scrollCalculatedListener =
            BlurUtilsSetTimeCustomVSmartTitleViewBlurScrollCalculatedListenerClosure(type, topView, function)
        val scrollBlur = ScrollBlurHelper()
        // A new ScrollBlurHelper is created on each call, so blur state is not shared between
        // separate set-ups.
        netScrollView?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            scrollBlur.calculateScroll(
                netScrollView,
                marginTop, 0,topView,null,scrollCalculatedListener)
        })
    }

    /**
     * No scroll listener is attached here; it only resets the toolbar and bottom view to
     * transparent and pads the content. view must be non-null, or the !! throws.
     */
    fun setNestScrollLayoutTopAndBottomBlur(context: Context, vToolBar: FCToolbar?,
                                            bottomView: VBlurLinearLayout?, view: View?, vSmartRefreshLayout: VSmartRefreshLayout?,
                                            needStatusBarHeight: Boolean = true) {
        vToolBar?.bringToFront()
        vToolBar?.setVToolbarBlureAlpha(0f)
        vToolBar?.setTitleDividerVisibility(true)
        vToolBar?.setTitleDividerAlpha(0f)

        setVButtonBlur(bottomView, 0f)
        setViewPaddingTop(context, vToolBar, vSmartRefreshLayout, view!!,needStatusBarHeight)
    }

    /**
     * 设置标题部分的相关透明度
     */
    fun setTitleViewBlur(context: Context, vToolBar: VToolbar?, netScrollLayout: NestedScrollLayout?,
                         view: View?, marginTop: Int, setPaddingTop: Boolean = true) {
        // The NestedScrollLayout's nested listener carries the blur updates, and padding uses no
        // refresh layout, with the status bar height included.
        FCLogUtil.d(TAG, "setTitleViewBlur")
        vToolBar?.bringToFront()
        vToolBar?.setVToolbarBlureAlpha(0f)
        vToolBar?.setTitleDividerVisibility(true)
        vToolBar?.setTitleDividerAlpha(0f)

        netScrollLayout?.setNestedListener(BlurUtilsSetTitleViewBlurClosure(vToolBar, view, marginTop))

        if (setPaddingTop) {
            // view must be non-null whenever setPaddingTop is true.
            setViewPaddingTop(context, vToolBar, null, view!!)
        }
    }

    /**
     * 设置ListView的标题模糊
     */
    fun setTitleListViewBlur(topView: VBlurLinearLayout?,
                             listView: ListView?, mSearchView: VSearchView?, marginTop: Int,
                             listener: ((percent: Float) -> Unit)?) {
        FCLogUtil.d(TAG, "setTitleListViewBlur")
        // A null topView skips the reset, but the scroll listener is still attached to the list.
        if (topView != null) {
            topView.bringToFront()
            topView.setBlurAlpha(0f)
            topView.setShowDivider(true)
            VBlurUtils.setMaterialAlpha(topView, 0f)
        }
        listView?.setOnScrollListener( BlurUtilsSetTitleListViewBlurClosure2(topView,mSearchView,listener,listView,marginTop))
    }

    /**
     * 普通模糊滑动监听
     */
    fun refreshVToolBarBlur(vToolBar: VToolbar?, view: View?, marginTop: Int) {
        // This is a one-shot calculation, not a listener: a fresh helper and callback compute the
        // alpha once from the view's current scroll position. view must be a NestedScrollView or
        // null, or the cast throws.
        FCLogUtil.d(TAG, "setTitleViewBlur")
        vToolBar?.bringToFront()
        vToolBar?.setVToolbarBlureAlpha(0f)
        vToolBar?.setTitleDividerVisibility(true)
        vToolBar?.setTitleDividerAlpha(0f)

        // The callback starts with a last value of 0, so a computed alpha of 0 is not applied
        // again; the toolbar was just set to 0 above.
        val scrollCalculatedListener = ToolbarScrollCalculatedListener(vToolBar)
        val scrollBlur = ScrollBlurHelper()
        scrollBlur.calculateScroll(
            view as NestedScrollView?, marginTop, 0,
            vToolBar as View?,
            null,
            scrollCalculatedListener
        )
    }

    /**
     * 设置按钮阴影模糊
     */
    fun setVButtonBlur(buttonContainer: VBlurLinearLayout?, bottomPercent: Float) {
        // Material alpha and blur alpha get the same value; a null container is ignored.
        buttonContainer?.let {
            VBlurUtils.setMaterialAlpha(buttonContainer, bottomPercent)
            buttonContainer.setBlurAlpha(bottomPercent)
        }
    }

    /**
     * 设置标题，上拉刷新的View的高度
     */
    fun setViewPaddingTop(
        context: Context,
        vToolBar: VToolbar?,
        vSmartRefreshLayout: VSmartRefreshLayout?,
        view: View,
        needStatusBarHeight: Boolean = true
    ) {
        FCLogUtil.d(TAG, "setViewPaddingTop")
        // Without a toolbar there is no height to pad by, so the view and header inset are left
        // untouched.
        vToolBar ?: return
        // For example, a toolbar dimension of 168px plus a 72px status bar gives 240px; with
        // needStatusBarHeight false it gives 168px.
        val padding = context.resources.getDimensionPixelSize(
                vToolBar.vToolbatHeightDimenResIdByUI
            ) + if (needStatusBarHeight) CommonUtil.getStatusBarHeight(context) else 0

        // The refresh header's start inset gets the same value as the content's top padding.
        vSmartRefreshLayout?.setHeaderInsetStartPx(padding)
        // Only the top padding is replaced. Start, end and bottom are kept as relative values, so
        // right-to-left layouts keep their sides.
        VViewUtils.setPaddingRelative(
            view, view.getPaddingStart(), padding,
            view.getPaddingEnd(), view.getPaddingBottom()
        )
    }
}
