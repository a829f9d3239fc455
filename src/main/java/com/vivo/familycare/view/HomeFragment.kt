/*
 * Builds the family-care home screen in one of several states: scan/childless, child info, no
 * device or recover, no permission, error and preloading. Each state lives in a ViewStub that is
 * inflated and bound the first time its init method runs; later calls only reapply state, blur,
 * background and layout. Sizing flows in one direction. initCurrentScreenRatio turns the screen
 * width into a ratio against 360 dp, initHomeWidgetSize reloads the base dimensions,
 * setMarginAndHeight scales them into the shared companion fields, and refreshBreakPointLayout
 * picks the large, medium or small card arrangement. initProps has to run before any init*View
 * method, because those methods inflate nothing while their stub reference is still null.
 */
package com.vivo.familycare.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintSet
import com.torviria.core.utils.VBlurUtils
import com.torviria.core.utils.VPixelUtils
import com.torviria.widget.button.VButton
import com.vivo.common.CommonOperation
import com.vivo.familycare.report.reportMainPageExposed
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GridOperationKit
import com.vivo.common.util.beVisible
import com.vivo.familycare.R
import com.vivo.mine.util.AnimResourceUtils
import com.vivo.usage_stats.widget.CommonUseAppListView
import com.vivo.usage_stats.widget.TimeManagerUsageTimeView

/**
 * Home page fragment whose views and page state come from AbstractStrategyHomeFragment; this class
 * fills in how each page is inflated, styled and laid out.
 */
class HomeFragment : AbstractStrategyHomeFragment() {

    /**
     * Companion fields are shared by every HomeFragment instance in the process.
     * setMarginAndHeight writes the PORT_TRAIT sizes and adapterMobileScreen reads them, so the
     * last instance to compute them sets the values all instances use.
     */
    companion object {

        /**
         * Pixel width of the child status card, map and full-width eye-protect card in the small
         * layout. It is the base width times the screen ratio, for example 300 px × 1.144 = 343.
         */
        var PORT_TRAIT_CHILD_STATUS_CARD_WIDTH = 0
        /**
         * Pixel size of a square card in the small layout. It is used as both width and height for
         * the paired cards, and as the height of the full-width cards.
         */
        var PORT_TRAIT_CARD_CONTENT_HEIGHT = 0
        /**
         * Horizontal margin in pixels between the full-width cards and the parent edges. It is
         * read from global_margin and is not scaled.
         */
        var PORT_TRAIT_CARD_MARGIN = 0
        var PORT_TRAIT_CARD_TOP_MARGIN = 0
        /**
         * Starts true and is set false on the first configuration change. Nothing in this class
         * sets it back, so after that, breakpoint relayouts skip the delayed transition animation.
         */
        var IS_CHANGE_CHILD_ANIMATION = true

        /**
         * Static entry point posted from initScanCodeView. It passes the bottom navigation view to
         * the childless view so that view can set up its bottom blur, and it does nothing if the
         * childless view has not been bound.
         */
        @JvmStatic
        fun applyChildlessBlurBottom(fragment: HomeFragment) {
            fragment.childlessBindView?.setBlurBottom(fragment.getVBottomNavigationView())
        }
    }

    override val mResponsiveStateListener: ResponsiveStateListener = HomeFragmentMResponsiveStateListenerClosure(this);

    /**
     * Runs super first, then pushes the fillet setting to every bound card through
     * setDifferentGear. initChildInfoView calls it with the current system level after the cards
     * are bound.
     */
    override fun adapterSystemFilletLevel(filletLevel: Int) {
        super.adapterSystemFilletLevel(filletLevel)
        FCLogUtil.d(mTag, "adapterSystemFilletLevel" + filletLevel)
        setDifferentGear()
    }

    /**
     * Inflates and binds the child-info page only once: ViewStub.inflate removes the stub from its
     * parent, so a null parent means binding already happened. Every call still reapplies blur
     * flags, backgrounds, the refresh header, child data, fillets and the breakpoint layout.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun initChildInfoView() {
        FCLogUtil.d(mTag, "initChildInfoView")
        // A null context means the fragment is detached, and the later calls to resources and
        // requireContext would throw.
        if (context == null) {
            return
        }
        if (childInfoView?.parent != null) {
            childInfoView?.inflate()
            mRootView?.let { rootView ->
                mHomePageRefreshLayout = rootView.findViewById(R.id.home_page_smart_refresh_layout)
                mChildStatusView = rootView.findViewById(R.id.child_status_view)
                mChildStatusView?.setNavigateGuardFragment(::navigateGuardFragment)
                mSmallCustomMap = rootView.findViewById(R.id.small_custom_map)
                mNestedScrollViewLayout = rootView.findViewById(R.id.info_content_view)
                mHomeCommonApp = rootView.findViewById(R.id.common_app_list_view)
                mUsageTimeView = rootView.findViewById(R.id.usage_time_view)
                mEyeProtectView = rootView.findViewById(R.id.eye_protect_layout)
                homeConstraintLayout = rootView.findViewById(R.id.home_constraint_layout)
                homeChildInfoLayout = rootView.findViewById(R.id.child_info_layout)
                // Must come after homeChildInfoLayout is bound, because setGridModel returns early
                // while that field is null.
                setGridModel("init")
                mEyeProtectView?.setFragment(this)
                mEyeProtectView?.setNavigateGuardFragment(::navigateGuardFragment)
                mAttentivenessView = rootView.findViewById(R.id.attentiveness_layout)
                // These non-null assertions throw if the inflated layout lacks the attentiveness
                // or eye-protect view.
                mAttentivenessView!!.initView()
                mEyeProtectView!!.initView()
                (mHomeCommonApp as CommonUseAppListView).initView()
                val usageTimeView = mUsageTimeView as TimeManagerUsageTimeView
                usageTimeView.setNavigateGuardFragment(::navigateGuardFragment)
                usageTimeView.initView()
                childInfoHomeContainer = rootView.findViewById(R.id.commonLayoutContainer)
                mAttentivenessView?.setNavigateGuardFragment(::navigateGuardFragment)
                mAttentivenessView?.setTitle(getString(R.string.familycare_title_attentiveness))
                // The map receives onCreate with no saved state. It stays INVISIBLE, so it keeps
                // its space in the layout while hidden.
                mSmallCustomMap?.onCreate(null)
                mSmallCustomMap?.scrollView = mNestedScrollViewLayout
                mSmallCustomMap?.visibility = View.INVISIBLE
                // Sizes each card with the current currentScreenRatio. That is the value left by
                // the last ratio computation, because the fresh one only happens in
                // refreshBreakPointLayout further down.
                homeFragmentModuleView(context)
                // Adds the navigation bar height as bottom padding so the last card is not covered
                // by the navigation bar.
                raiseChildInfoBottomViewPadding(
                    CommonUtil.getNavigationBarHeight(
                        requireContext()
                    )
                )
                // The second argument differs per page: "4" here, "1" in initScanCodeView and "2"
                // in initNoPermissionView. The first argument is "1" only when the animation
                // resources check passes.
                DataCollector.reportMainPageExposed(
                    if (AnimResourceUtils.checkHadResources()) "1" else "0", "4"
                )
            }
        }
        // An inflated stub stays in the hierarchy, so both page containers can exist at once. The
        // container of the page being left has its top and bottom blur refresh turned off.
        if (childNoDeviceHomeContainer != null) {
            childNoDeviceHomeContainer!!.setRefreshBottomViewBlurAlpha(false)
            childNoDeviceHomeContainer!!.setRefreshTopViewBlurAlpha(false)
            if (!BlurUtils.isSystemSupportBlur()) {
                childNoDeviceHomeContainer!!.getVToolbar()?.setUseVToolbarOSBackground(true)
                childNoDeviceHomeContainer!!.getVToolbar()?.setCardStyle(CommonUtil.isCardEnable())
            }
        }
        if (childInfoHomeContainer != null) {
            // Only on systems other than OS 6.0, the app bar is forced expanded and told to keep
            // its expanded or collapsed state.
            if (!DeviceUtil.isOS6_0()) {
                childInfoHomeContainer!!.getAppBarLayout()?.updateExpandedState(true, false)
                childInfoHomeContainer!!.getAppBarLayout()
                    ?.setKeepStateAppbarExpandedCollapsed(true)
            }
            // A container flagged mNeverRefreshTopViewBlur keeps its top blur off even when it is
            // the active page.
            if (!childInfoHomeContainer!!.mNeverRefreshTopViewBlur) {
                childInfoHomeContainer!!.setRefreshTopViewBlurAlpha(true)
            }
            // Bottom blur is enabled only while the fragment is shown. A hidden fragment turns it
            // off here.
            childInfoHomeContainer!!.setRefreshBottomViewBlurAlpha(!isHidden())
            if (!BlurUtils.isSystemSupportBlur()) {
                childInfoHomeContainer!!.getVToolbar()?.setUseVToolbarOSBackground(true)
                childInfoHomeContainer!!.getVToolbar()
                    ?.setCardStyle(CommonUtil.isCardEnable())
            }
        }
        setHomeState(HomeDataModel.CHILD_INFO_PAGE)
        mHomePageRefreshLayout?.visibility = View.VISIBLE
        // When the system blur switch is off, solid colors replace the blur. Card mode gets a
        // white refresh layout; otherwise both the container and the refresh layout get the light
        // gray color.
        if (!VBlurUtils.isSystemBlurSwitchOpened(context)) {
            if (CommonUtil.isCardEnable()) {
                mHomePageRefreshLayout?.setBackgroundColor(
                    resources.getColor(R.color.color_ffffff)
                )
            } else {
                childInfoHomeContainer?.setBackgroundColor(
                    resources.getColor(
                        R.color.color_f5f5f5
                    )
                )
                mHomePageRefreshLayout?.setBackgroundColor(
                    resources.getColor(
                        R.color.color_f5f5f5
                    )
                )
            }
        }
        // Order matters here: the header is attached, child data is filled, details and
        // accessibility order are set, fillets are applied, and the breakpoint layout runs last so
        // every card it sizes is already bound.
        initSmartRefreshHeader(childInfoHomeContainer, mHomePageRefreshLayout)
        setChildInfo(ChildDataModel.getInstance().childInfoEvent)
        initChildInfoDetailView()
        initTalkForChildInfoPhone()
        adapterSystemFilletLevel(SystemFilletManager.filletLevel())
        refreshBreakPointLayout()
    }

    /**
     * Binds the no-device stub once, as initChildInfoView does. isShowRecover picks between the
     * recover-guard page and the plain no-device page, which share the same inflated views.
     */
    override fun initNoDeviceView(isShowRecover: Boolean) {
        if (context == null) {
            return
        }
        if (noDeviceView?.parent != null) {
            noDeviceView?.inflate()
            mOfflineReLayout = mRootView?.findViewById(R.id.offline_re_layout)
            mRecoverConstraintLayout = mRootView?.findViewById(R.id.recover_button_layout)
            mCannotChild = mRootView?.findViewById(R.id.cannot_child)
            exchangeButton = mRootView?.findViewById(R.id.exchange_button)
            childNameTextView = mRootView?.findViewById(R.id.complete_child_name)
            mChildNoDeviceIV = mRootView?.findViewById(R.id.child_no_device_tv_bg)
            mChildNoDeviceTv = mRootView?.findViewById(R.id.child_no_device_tv)
            mChildNoDeviceCenterContent = mRootView?.findViewById(R.id.child_no_device_center)
            mChildNoDeVice = mRootView?.findViewById(R.id.child_no_device_smart_refresh_layout)
            mOfflineLayout = mRootView?.findViewById(R.id.offline_layout)
            childNoDeviceHomeContainer = mRootView?.findViewById(R.id.child_no_device_smart_container)
            mRecoverButton = mRootView?.findViewById(R.id.button_recover_device)
            mChildAvatar = mRootView?.findViewById(R.id.image_view_avatar)
            mAlreadyStopGuardTv = mRootView?.findViewById(R.id.already_stop_guard_tv)
        }
        // Recover page: the offline layout is hidden and the recover layout shown. The avatar is
        // set only when the model has a current child; with no child the previous avatar stays.
        if (isShowRecover) {
            mOfflineReLayout?.visibility = View.GONE
            mRecoverConstraintLayout?.visibility = View.VISIBLE
            initRecoverDeviceViewClick()
            val child = ChildDataModel.getInstance().getCurrentChild()
            if (child != null) {
                setChildAvatar(child)
            }
            setHomeState(HomeDataModel.RECOVER_DEVICE_GUARD_PAGE)
        } else {
            setHomeState(HomeDataModel.NO_DEVICE_PAGE)
            mOfflineReLayout?.visibility = View.VISIBLE
            mRecoverConstraintLayout?.visibility = View.GONE
            initNoDeviceViewClick()
            with(DataCollector) { reportChildDeviceNoLoginExposure() }
            mChildNoDeVice?.apply{
                // Looks up the same id as mCannotChild, but scoped to the refresh layout.
                val mConfirmBtn = this.findViewById<VButton>(R.id.cannot_child)
                mConfirmBtn?.apply {
                    setTextColor(
                        if (CommonUtil.isDarkMode(requireContext())) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                    )
                }
            }
        }
        // Mirror of the block in initChildInfoView: the child-info container, if it was inflated
        // before, loses its blur refresh while this page is active.
        if (childInfoHomeContainer != null) {
            childInfoHomeContainer!!.setRefreshBottomViewBlurAlpha(false)
            childInfoHomeContainer!!.setRefreshTopViewBlurAlpha(false)
            if (!BlurUtils.isSystemSupportBlur()) {
                childInfoHomeContainer!!.getVToolbar()?.setUseVToolbarOSBackground(true)
                childInfoHomeContainer!!.getVToolbar()?.setCardStyle(CommonUtil.isCardEnable())
            }
        }
        if (childNoDeviceHomeContainer != null) {
            if (!childNoDeviceHomeContainer!!.mNeverRefreshTopViewBlur) {
                childNoDeviceHomeContainer!!.setRefreshTopViewBlurAlpha(true)
            }
            childNoDeviceHomeContainer!!.setRefreshBottomViewBlurAlpha(!isHidden())
            if (!BlurUtils.isSystemSupportBlur()) {
                childNoDeviceHomeContainer!!.getVToolbar()?.setUseVToolbarOSBackground(true)
                childNoDeviceHomeContainer!!.getVToolbar()
                    ?.setCardStyle(CommonUtil.isCardEnable())
            }
        }
        // With the system blur switch off, the container gets a pale background and the refresh
        // layout a white one before setHomeFragmentBackground applies its own color.
        if (!VBlurUtils.isSystemBlurSwitchOpened(context)) {
            childNoDeviceHomeContainer?.setBackgroundColor(resources.getColor(R.color.color_f8f7fc))
            mChildNoDeVice?.setBackgroundColor(resources.getColor(R.color.color_ffffff))
        }
        setHomeFragmentBackground(mChildNoDeVice, resources.getColor(R.color.color_f7f7f7))
        initSmartRefreshHeader(childNoDeviceHomeContainer, mChildNoDeVice)
        setChildInfo(ChildDataModel.getInstance().childInfoEvent)
        // adaptLayout recomputes the screen ratio before the button widths are set.
        adaptLayout()
        adapterButtonWidth()
    }

    /**
     * Gives the exchange and recover buttons the same width. On narrow windows (isLessSmallWith)
     * the grid's valid width is used; otherwise it is a fixed 264 dp, for example 792 px at
     * density 3.0. Reassigning layoutParams makes the view request a new layout with the width.
     */
    internal fun adapterButtonWidth() {
        val buttonWidth: Int = if (GridOperationKit.isLessSmallWith()) {
            GridOperationKit.getValidWidth().toInt()
        } else {
            VPixelUtils.dp2Px(CommonOperation.getApplicationContext(), 264f)
        }
        if (exchangeButton != null) {
            val layoutParams = exchangeButton!!.layoutParams
            layoutParams.width = buttonWidth
            exchangeButton!!.layoutParams = layoutParams
        }
        if (mRecoverButton != null) {
            val layoutParams = mRecoverButton!!.layoutParams
            layoutParams.width = buttonWidth
            mRecoverButton!!.layoutParams = layoutParams
        }
    }

    /**
     * Portrait side value for the childless view on inner screens: 88 on first and second
     * generation foldables, 92 elsewhere.
     */
    private fun getPortChildLayoutMargin(): Float {
        return if (DeviceUtil.isFirstSecondGenerationFoldableScreen()) 92f - 4f else 92f
    }

    /**
     * Landscape counterpart of getPortChildLayoutMargin: 98 on first and second generation
     * foldables, 103 elsewhere.
     */
    private fun getLandChildLayoutMargin(): Float {
        return if (DeviceUtil.isFirstSecondGenerationFoldableScreen()) 103f - 5f else 103f
    }

    /**
     * Passes the context and the current ratio to each card's sizing method. A null context skips
     * everything, and the attentiveness and eye-protect views must already be bound or the
     * assertions throw.
     */
    private fun homeFragmentModuleView(context: Context?) {
        if (context != null) {
            mAttentivenessView!!.attenTivenssGares(context, currentScreenRatio)
            mChildStatusView?.updateChildStatusGears(context, currentScreenRatio)
            mEyeProtectView!!.eyeProtectGears(context, currentScreenRatio)
            (mHomeCommonApp as CommonUseAppListView).useAoolistGears(context, currentScreenRatio)
            (mUsageTimeView as TimeManagerUsageTimeView).usageTimeGears(context, currentScreenRatio)
        }
    }

    /**
     * Reloads the unscaled base sizes in pixels as floats. homeItemContentWidth reads the same
     * dimension as homeItemContentHeight, so the two start out equal.
     */
    private fun initHomeWidgetSize() {
        childStatusViewWidth = resources.getDimensionPixelOffset(R.dimen.child_status_view_width).toFloat()
        homeItemContentHeight = resources.getDimensionPixelOffset(R.dimen.home_item_content_height).toFloat()
        homeItemTopMargin = resources.getDimensionPixelOffset(R.dimen.dp_to_px_16).toFloat()
        homeItemContentWidth = resources.getDimensionPixelOffset(R.dimen.home_item_content_height).toFloat()
        homeItemContentDoubleWidth =
            resources.getDimensionPixelOffset(R.dimen.home_item_content_double_height).toFloat()
    }


    /**
     * Shared by the error and preloading pages. It inflates the error stub once, fits the status
     * view under the status bar, and then applies margins and layout.
     */
    private fun initStatusView() {
        if (context == null) {
            return
        }
        if (errorView?.parent != null) {
            errorView?.inflate()
            mMultiStatusView = mRootView?.findViewById(R.id.multi_status_layout)
            mMultiStatusView?.adaptStatusBarHeight()
            adapterMultiStatusViewMargin()
            adaptLayout()
        }
    }

    /**
     * Sets the screen reader order from top to bottom: child status, map, usage time, common apps,
     * eye protect, attentiveness. Each link is set on both views so the order holds from either
     * side.
     */
    private fun initTalkForChildInfoPhone() {
        mChildStatusView?.accessibilityTraversalBefore = R.id.small_custom_map
        mSmallCustomMap?.accessibilityTraversalAfter = R.id.child_status_view
        mSmallCustomMap?.accessibilityTraversalBefore = R.id.usage_time_view
        mUsageTimeView?.accessibilityTraversalAfter = R.id.small_custom_map
        mUsageTimeView?.accessibilityTraversalBefore = R.id.common_app_list_view
        mHomeCommonApp?.accessibilityTraversalAfter = R.id.usage_time_view
        mHomeCommonApp?.accessibilityTraversalBefore = R.id.eye_protect_layout
        mEyeProtectView?.accessibilityTraversalAfter = R.id.common_app_list_view
        mEyeProtectView?.accessibilityTraversalBefore = R.id.attentiveness_layout
        mAttentivenessView?.accessibilityTraversalAfter = R.id.eye_protect_layout
    }

    /**
     * Large breakpoint: grid indent is turned on. A delayed transition animates the change while
     * IS_CHANGE_CHILD_ANIMATION is still true. A new global-layout listener, built with the layout
     * and this fragment, is registered on every call.
     */
    private fun adapterPadLandScreen() {
        homeConstraintLayout?.let { layout ->
            setGridModel("large")
            if (IS_CHANGE_CHILD_ANIMATION) {
                TransitionManager.beginDelayedTransition(layout)
                FCLogUtil.d(mTag, "change animation -- change child LandScreen")
            }
            layout.getViewTreeObserver()
                .addOnGlobalLayoutListener(HomeFragmentAdapterPadLandScreenClosure1x1(layout, this))
        }
    }

    /**
     * Picks the card arrangement from the breakpoint level. Large goes to adapterPadLandScreen,
     * medium to adapterInnerNexScreen, and any other level to adapterMobileScreen.
     */
    internal fun refreshBreakPointLayout() {
        if (BreakPointUtils.isLargeLevel()) {
            adapterPadLandScreen()
        } else if (BreakPointUtils.isMediumLevel()) {
            adapterInnerNexScreen()
        } else {
            BreakPointUtils.isSmallLevel()
            adapterMobileScreen()
        }
    }

    /**
     * Each bound card refreshes its fillet value. The safe calls let this run before the
     * child-info or scan stubs are inflated.
     */
    private fun setDifferentGear() {
        mAttentivenessView?.setFiletValue()
        mEyeProtectView?.setFiletValue()
        (mHomeCommonApp as CommonUseAppListView?)?.setFiletValue()
        (mUsageTimeView as TimeManagerUsageTimeView?)?.setFiletValue()
        mSmallCustomMap?.setFiletValue()
        mChildStatusView?.setFiletValue()
        childlessBindView?.setFiletValue()
    }

    /**
     * Turns grid indent off, resets the indent, clears the offset and reapplies card style.
     */
    private fun setGridIntentDisable() {
        if (homeChildInfoLayout != null) {
            homeChildInfoLayout?.setGridIndent(false)
            homeChildInfoLayout?.resetIndent()
            homeChildInfoLayout?.setOffset(0)
            homeChildInfoLayout?.setCardStyle(CommonUtil.isCardEnable())
        }
    }

    /**
     * Turns grid indent on with an offset of 0 on OS 6.0 and 4 dp elsewhere, then reapplies card
     * style.
     */
    private fun setGridIntentEnable() {
        if (homeChildInfoLayout != null) {
            homeChildInfoLayout?.setGridIndent(true)
            homeChildInfoLayout?.resetIndent()
            homeChildInfoLayout?.setOffset(if (DeviceUtil.isOS6_0()) 0 else VPixelUtils.dp2Px(4f))
            homeChildInfoLayout?.setCardStyle(CommonUtil.isCardEnable())
        }
    }

    /**
     * Maps a layout mode to the grid indent state. "init" follows the current breakpoint, "small"
     * and "destroy" turn indent off, and "medium" and "large" turn it on. Below OS 5.0, indent is
     * left alone and centered margins are used instead, except for "destroy", which does nothing
     * there. Unknown strings have no effect. The setters run only when the current indent differs.
     */
    private fun setGridModel(model: String) {
        if (homeChildInfoLayout == null) {
            return
        }
        when (model) {
            "init" -> if (DeviceUtil.isLessOS5_0()) {
                setMarginLessOS5()
            } else {
                if (BreakPointUtils.isSmallLevel()) {
                    if (homeChildInfoLayout?.isGridIndent() == true) {
                        setGridIntentDisable()
                    }
                } else {
                    if (homeChildInfoLayout?.isGridIndent() == false) {
                        setGridIntentEnable()
                    }
                }
            }
            "small" -> {
                if (homeChildInfoLayout?.isGridIndent() == true &&
                    !DeviceUtil.isLessOS5_0()
                ) {
                    setGridIntentDisable()
                }
                if (DeviceUtil.isLessOS5_0()) {
                    setMarginLessOS5()
                }
            }
            "destroy" -> if (homeChildInfoLayout?.isGridIndent() == true &&
                !DeviceUtil.isLessOS5_0()
            ) {
                setGridIntentDisable()
            }
            "medium", "large" -> {
                if (homeChildInfoLayout?.isGridIndent() == false &&
                    !DeviceUtil.isLessOS5_0()
                ) {
                    setGridIntentEnable()
                }
                if (DeviceUtil.isLessOS5_0()) {
                    setMarginLessOS5()
                }
            }
        }
    }

    /**
     * Centers the child-info layout with equal start and end margins of 120, 100 or 20 dp for the
     * large, medium and other levels, for example 20 dp ≈ 55 px at density 2.75. The cast requires
     * the parent to be a FrameLayout.
     */
    private fun setMarginLessOS5() {
        if (homeChildInfoLayout != null) {
            val mLayoutParams = homeChildInfoLayout?.layoutParams as FrameLayout.LayoutParams
            mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            val pad = if (BreakPointUtils.isLargeLevel()) {
                VPixelUtils.dp2Px(CommonOperation.getApplicationContext(), 120f)
            } else if (BreakPointUtils.isMediumLevel()) {
                VPixelUtils.dp2Px(
                    CommonOperation.getApplicationContext(), 100f)
            } else {
                VPixelUtils.dp2Px(
                    CommonOperation.getApplicationContext(), 20f)
            }
            mLayoutParams.marginStart = pad
            mLayoutParams.marginEnd = pad
            homeChildInfoLayout?.layoutParams = mLayoutParams
        }
    }

    /**
     * The argument is ignored. The whole layout is rebuilt because the small arrangement chooses
     * its last row from the attentiveness view's visibility.
     */
    override fun setAttentivenessViewVisibility(isVisible: Boolean) {
        refreshBreakPointLayout()
    }

    /**
     * The log prints null when the scroll view is not bound.
     */
    internal fun showInfoContentView() {
        val contentView: View? = mNestedScrollViewLayout
        FCLogUtil.d(mTag, "showInfoContentView contentView is isVisible: " + contentView?.let { it.visibility == View.VISIBLE })
        mNestedScrollViewLayout?.let { scrollView ->
            scrollView.post {
                if (scrollView.visibility != View.VISIBLE) {
                    scrollView.beVisible()
                }
            }
        }
    }

    /**
     * The ratio and base sizes are refreshed first, so the base adaptLayout works with values for
     * the current width.
     */
    override fun adaptLayout() {
        initCurrentScreenRatio()
        super.adaptLayout()
    }

    /**
     * Medium breakpoint: grid indent is turned on. The transition animates only on pads while the
     * animation flag is set. A new global-layout listener is registered on every call.
     */
    fun adapterInnerNexScreen() {
        homeConstraintLayout?.let { layout ->
            setGridModel("medium")
            if (DeviceUtil.isPad() && IS_CHANGE_CHILD_ANIMATION) {
                TransitionManager.beginDelayedTransition(layout)
                FCLogUtil.d(mTag, "change animation -- change child portTrait")
            }
            layout.getViewTreeObserver()
                .addOnGlobalLayoutListener(HomeFragmentAdapterInnerNexScreenClosure1x1(layout, this))
        }
    }

    /**
     * Small breakpoint, which needs the child-info page to be inflated. It rescales the shared
     * sizes and rebuilds the constraints. The child status card and the map are stacked full
     * width, usage time and common apps form a square pair under the map, and the last row is
     * either an eye-protect and attentiveness pair or, when attentiveness is not visible, a
     * full-width eye-protect card.
     */
    fun adapterMobileScreen() {
        if (homeConstraintLayout == null) {
            return
        }
        // For example, 1080 px at density 3.0 is 360 dp, which gives a ratio of 1.0. The scaled
        // sizes below depend on this.
        initCurrentScreenRatio()
        setGridModel("small")
        setMarginAndHeight()
        FCLogUtil.e(
            "FC.BaseFragment",
            "home change -- adapterMobileScreen -- width is $PORT_TRAIT_CHILD_STATUS_CARD_WIDTH" +
                    " -- gridIndent is ${homeChildInfoLayout?.getGridIndent()}"
        )
        // Cloning keeps the constraints of views not touched below. Each card's anchors are
        // cleared and reconnected, so the result does not depend on the earlier breakpoint's
        // constraints.
        val constraintSet = ConstraintSet()
        constraintSet.clone(homeConstraintLayout)
        constraintSet.clear(R.id.child_status_view, ConstraintSet.TOP)
        constraintSet.clear(R.id.child_status_view, ConstraintSet.END)
        constraintSet.clear(R.id.child_status_view, ConstraintSet.START)
        constraintSet.constrainWidth(R.id.child_status_view, PORT_TRAIT_CHILD_STATUS_CARD_WIDTH)
        constraintSet.constrainHeight(R.id.child_status_view, PORT_TRAIT_CARD_CONTENT_HEIGHT)
        constraintSet.connect(
            R.id.child_status_view, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0
        )
        constraintSet.connect(
            R.id.child_status_view, ConstraintSet.END,
            ConstraintSet.PARENT_ID, ConstraintSet.END, PORT_TRAIT_CARD_MARGIN
        )
        constraintSet.connect(
            R.id.child_status_view,
            ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, PORT_TRAIT_CARD_MARGIN
        )
        constraintSet.clear(R.id.small_custom_map, ConstraintSet.TOP)
        constraintSet.clear(R.id.small_custom_map, ConstraintSet.END)
        constraintSet.clear(R.id.small_custom_map, ConstraintSet.START)
        constraintSet.constrainWidth(R.id.small_custom_map, PORT_TRAIT_CHILD_STATUS_CARD_WIDTH)
        constraintSet.constrainHeight(R.id.small_custom_map, PORT_TRAIT_CARD_CONTENT_HEIGHT)
        constraintSet.connect(
            R.id.small_custom_map, ConstraintSet.TOP,
            R.id.child_status_view, ConstraintSet.BOTTOM, resources.getDimensionPixelOffset(R.dimen.dp_to_px_16)
        )
        constraintSet.connect(
            R.id.small_custom_map, ConstraintSet.END,
            ConstraintSet.PARENT_ID, ConstraintSet.END, PORT_TRAIT_CARD_MARGIN
        )
        constraintSet.connect(
            R.id.small_custom_map,
            ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, PORT_TRAIT_CARD_MARGIN
        )
        constraintSet.clear(R.id.usage_time_view, ConstraintSet.TOP)
        constraintSet.clear(R.id.usage_time_view, ConstraintSet.END)
        constraintSet.clear(R.id.usage_time_view, ConstraintSet.START)
        constraintSet.constrainWidth(R.id.usage_time_view, PORT_TRAIT_CARD_CONTENT_HEIGHT)
        constraintSet.constrainHeight(R.id.usage_time_view, PORT_TRAIT_CARD_CONTENT_HEIGHT)
        constraintSet.connect(
            R.id.usage_time_view, ConstraintSet.TOP,
            R.id.small_custom_map, ConstraintSet.BOTTOM, resources.getDimensionPixelOffset(R.dimen.dp_to_px_16)
        )
        // Usage time's end and common apps' start reference each other, forming a horizontal chain
        // of two squares between the map's edges.
        constraintSet.connect(
            R.id.usage_time_view, ConstraintSet.END,
            R.id.common_app_list_view, ConstraintSet.START
        )
        constraintSet.connect(
            R.id.usage_time_view,
            ConstraintSet.START, R.id.small_custom_map, ConstraintSet.START, PORT_TRAIT_CARD_MARGIN
        )
        constraintSet.clear(R.id.common_app_list_view, ConstraintSet.TOP)
        constraintSet.clear(R.id.common_app_list_view, ConstraintSet.END)
        constraintSet.clear(R.id.common_app_list_view, ConstraintSet.START)
        constraintSet.constrainWidth(R.id.common_app_list_view, PORT_TRAIT_CARD_CONTENT_HEIGHT)
        constraintSet.constrainHeight(R.id.common_app_list_view, PORT_TRAIT_CARD_CONTENT_HEIGHT)
        constraintSet.connect(
            R.id.common_app_list_view, ConstraintSet.TOP,
            R.id.small_custom_map, ConstraintSet.BOTTOM, resources.getDimensionPixelOffset(R.dimen.dp_to_px_16)
        )
        constraintSet.connect(
            R.id.common_app_list_view,
            ConstraintSet.END, R.id.small_custom_map, ConstraintSet.END, PORT_TRAIT_CARD_MARGIN
        )
        constraintSet.connect(
            R.id.common_app_list_view,
            ConstraintSet.START, R.id.usage_time_view, ConstraintSet.END, resources.getDimensionPixelOffset(R.dimen.dp_to_px_16)
        )
        // A null or non-visible attentiveness view falls to the else branch, where eye protect
        // spans the full card width.
        if (mAttentivenessView != null && mAttentivenessView!!.visibility == View.VISIBLE) {
            constraintSet.constrainWidth(R.id.eye_protect_layout, PORT_TRAIT_CARD_CONTENT_HEIGHT)
            constraintSet.constrainHeight(R.id.eye_protect_layout, PORT_TRAIT_CARD_CONTENT_HEIGHT)
            constraintSet.clear(R.id.eye_protect_layout, ConstraintSet.TOP)
            constraintSet.clear(R.id.eye_protect_layout, ConstraintSet.END)
            constraintSet.clear(R.id.eye_protect_layout, ConstraintSet.START)
            constraintSet.connect(
                R.id.eye_protect_layout, ConstraintSet.TOP,
                R.id.usage_time_view, ConstraintSet.BOTTOM, resources.getDimensionPixelOffset(R.dimen.dp_to_px_16)
            )
            constraintSet.connect(
                R.id.eye_protect_layout, ConstraintSet.END,
                R.id.attentiveness_layout, ConstraintSet.START
            )
            constraintSet.connect(
                R.id.eye_protect_layout,
                ConstraintSet.START,
                R.id.small_custom_map,
                ConstraintSet.START,
                PORT_TRAIT_CARD_MARGIN
            )
            constraintSet.constrainWidth(R.id.attentiveness_layout, PORT_TRAIT_CARD_CONTENT_HEIGHT)
            constraintSet.constrainHeight(R.id.attentiveness_layout, PORT_TRAIT_CARD_CONTENT_HEIGHT)
            constraintSet.clear(R.id.attentiveness_layout, ConstraintSet.TOP)
            constraintSet.clear(R.id.attentiveness_layout, ConstraintSet.END)
            constraintSet.clear(R.id.attentiveness_layout, ConstraintSet.START)
            constraintSet.connect(
                R.id.attentiveness_layout,
                ConstraintSet.TOP,
                R.id.common_app_list_view,
                ConstraintSet.BOTTOM,
                resources.getDimensionPixelOffset(R.dimen.dp_to_px_16)
            )
            constraintSet.connect(
                R.id.attentiveness_layout, ConstraintSet.END,
                R.id.small_custom_map, ConstraintSet.END, PORT_TRAIT_CARD_MARGIN
            )
            constraintSet.connect(
                R.id.attentiveness_layout,
                ConstraintSet.START, R.id.eye_protect_layout, ConstraintSet.END,
                resources.getDimensionPixelOffset(R.dimen.dp_to_px_16)
            )
        } else {
            constraintSet.clear(R.id.eye_protect_layout, ConstraintSet.TOP)
            constraintSet.clear(R.id.eye_protect_layout, ConstraintSet.END)
            constraintSet.clear(R.id.eye_protect_layout, ConstraintSet.START)
            constraintSet.constrainWidth(R.id.eye_protect_layout, PORT_TRAIT_CHILD_STATUS_CARD_WIDTH)
            constraintSet.constrainHeight(R.id.eye_protect_layout, PORT_TRAIT_CARD_CONTENT_HEIGHT)
            constraintSet.connect(
                R.id.eye_protect_layout, ConstraintSet.TOP,
                R.id.usage_time_view, ConstraintSet.BOTTOM, resources.getDimensionPixelOffset(R.dimen.dp_to_px_16)
            )
            constraintSet.connect(
                R.id.eye_protect_layout,
                ConstraintSet.END,
                R.id.small_custom_map,
                ConstraintSet.END,
                PORT_TRAIT_CARD_MARGIN
            )
            constraintSet.connect(
                R.id.eye_protect_layout,
                ConstraintSet.START,
                R.id.small_custom_map,
                ConstraintSet.START,
                PORT_TRAIT_CARD_MARGIN
            )
        }
        // After the constraints are applied, each card resizes its contents by the same ratio. The
        // info content is then revealed.
        constraintSet.applyTo(homeConstraintLayout)
        mChildStatusView?.resetViewSizeByRatio(currentScreenRatio, false)
        mSmallCustomMap?.resetViewSizeByRatio(currentScreenRatio)
        (mUsageTimeView as TimeManagerUsageTimeView?)?.resetViewSizeByRatio(currentScreenRatio)
        (mHomeCommonApp as CommonUseAppListView?)?.resetViewSizeByRatio(currentScreenRatio)
        mEyeProtectView?.resetViewSizeByRatio(currentScreenRatio)
        mAttentivenessView?.resetViewSizeByRatio(currentScreenRatio)
        showInfoContentView()
    }

    /**
     * Scales the base sizes by currentScreenRatio and truncates them to whole pixels, for example
     * 300 × 1.144 = 343.2 → 343. The card margin is the unscaled global_margin. The results go to
     * the shared companion fields.
     */
    fun setMarginAndHeight() {
        PORT_TRAIT_CHILD_STATUS_CARD_WIDTH =
            (childStatusViewWidth * currentScreenRatio).toInt()
        PORT_TRAIT_CARD_CONTENT_HEIGHT =
            (homeItemContentHeight * currentScreenRatio).toInt()
        PORT_TRAIT_CARD_TOP_MARGIN =
            (homeItemTopMargin * currentScreenRatio).toInt()
        PORT_TRAIT_CARD_MARGIN =
            resources.getDimensionPixelOffset(R.dimen.global_margin)
    }

    /**
     * Folded-window values for the childless view. The sixth argument is 20 dp converted to
     * pixels.
     */
    override fun foldWindow() {
        super.foldWindow()
        childlessBindView?.setChildLayoutMargin(20f, 120f, 32f, 80f, 158f,
            CommonUtil.dip2px(CommonOperation.getApplicationContext(), 20f), 30f)
    }

    /**
     * Inflated without attaching to the container; the caller receives the root view.
     */
    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * The ratio is the screen width in dp divided by 360, for example 412 dp / 360 ≈ 1.144. The
     * base sizes are reloaded right after, so later scaling uses the current resources.
     */
    override fun initCurrentScreenRatio() {
        currentScreenRatio = CommonUtil.px2dp(requireContext(), resources.displayMetrics.widthPixels) / 360f
        initHomeWidgetSize()
    }

    /**
     * Inflates the status view if needed and marks the error state. While shown, the bottom
     * navigation blur is set to 0 before the click handlers are attached.
     */
    override fun initErrorView() {
        if (context == null) {
            return
        }
        initStatusView()
        setHomeState(HomeDataModel.SHOW_ERROR_VIEW)
        if (!isHidden) {
            BlurUtils.setVBottomNavigationViewBlur(vBottomNavigationView, 0f)
        }
        initErrorViewClick()
    }

    /**
     * Inflates the no-permission stub once, pads its bottom by the navigation bar height and
     * reports the exposure. Later calls only reset the state, background and bottom navigation
     * blur.
     */
    override fun initNoPermissionView() {
        if (context == null) {
            return
        }
        if (noPermissionView?.parent != null) {
            noPermissionView?.inflate()
            noGuardPermissionView = mRootView?.findViewById(R.id.no_guard_permission_layout)
            adaptLayout()
            raiseNoPermissionBottomViewPadding(CommonUtil.getNavigationBarHeight(requireContext()))
            DataCollector.reportMainPageExposed("0", "2")
        }
        setHomeState(HomeDataModel.NO_PERMISSION_PAGE)
        setHomeFragmentBackground(noGuardPermissionView, resources.getColor(R.color.color_f7f7f7))
        if (!isHidden) {
            BlurUtils.setVBottomNavigationViewBlur(vBottomNavigationView, 0f)
        }
    }

    /**
     * Reuses the error stub's status view and sets no home state.
     */
    override fun initPreLoadingView() {
        if (context == null) {
            return
        }
        initStatusView()
    }

    /**
     * From the first configuration change on, relayouts are not animated. adaptLayout recomputes
     * the sizes for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        IS_CHANGE_CHILD_ANIMATION = false
        adaptLayout()
    }

    /**
     * Grid indent is turned off before the base teardown runs.
     */
    override fun onDestroy() {
        setGridModel("destroy")
        FCLogUtil.e("FC.BaseFragment", "home change -- adapterInnerNexScreen -- 8")
        super.onDestroy()
    }

    /**
     * Each time the fragment is shown again, the card arrangement is rebuilt for the current
     * breakpoint.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            FCLogUtil.e("FC.BaseFragment", "home change -- onHiddenChanged -- refreshBreakPointLayout")
            refreshBreakPointLayout()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Finds the five page stubs and computes the initial base and scaled sizes. The init*View
     * methods depend on these stub references being set.
     */
    override fun initProps() {
        scanCodeView = mRootView?.findViewById(R.id.child_less_viewStub)
        childInfoView = mRootView?.findViewById(R.id.child_info_viewStub)
        noDeviceView = mRootView?.findViewById(R.id.child_no_device_viewStub)
        noPermissionView = mRootView?.findViewById(R.id.no_guard_permission_viewStub)
        errorView = mRootView?.findViewById(R.id.error_status_viewStub)
        initHomeWidgetSize()
        setMarginAndHeight()

    }

    /**
     * Inflates the scan/childless stub once and reports its exposure. Each call resets the state,
     * background, tip and click handlers.
     */
    override fun initScanCodeView() {
        if (context == null) {
            return
        }
        if (scanCodeView?.parent != null) {
            scanCodeView?.inflate()
            childlessBindView = mRootView?.findViewById(R.id.childless_view)
            adaptLayout()
            DataCollector.reportMainPageExposed("0", "1")
        }
        setHomeState(HomeDataModel.SCAN_PAGE)
        // Posted so the blur setup runs after the newly bound view has gone through its current
        // layout pass.
        childlessBindView?.post { applyChildlessBlurBottom(this) }
        setHomeFragmentBackground(childlessBindView, resources.getColor(R.color.color_f7f7f7))
        showChildLessBindViewTip()
        initScanCodeViewClick()
    }

    /**
     * Childless-view values for portrait, different for inner screens. The freeform-window check
     * runs last, so its values override both branches.
     */
    override fun portTrait() {
        super.portTrait()
        if (!isNexInnerScreen()) {
            childlessBindView?.setChildLayoutMargin(20f, 108f, 32f, 80f, 170f,
                CommonUtil.dip2px(CommonOperation.getApplicationContext(), 20f), 30f)
        } else {
            childlessBindView?.setChildLayoutMargin(getPortChildLayoutMargin(), 114f, 32f, 80f, 80f,
                CommonUtil.dip2px(
                    CommonOperation.getApplicationContext(), getPortChildLayoutMargin()), 30f)
        }
        if (context != null && DeviceUtil.isWindowModeFreeForm(requireContext())) {
            childlessBindView?.setChildLayoutMargin(20f, 60f, 32f, 0f, 48f,
                CommonUtil.dip2px(CommonOperation.getApplicationContext(), 20f), 30f)
        }
    }

    /**
     * On a fold, the usage-time view is told it is in half mode. The scroll calculation is posted
     * to run after layout, and the margins are then set for this half-screen portrait window.
     */
    override fun portTraitInMultiWindowModeOneSecond() {
        super.portTraitInMultiWindowModeOneSecond()
        FCLogUtil.e(mTag, "portTraitInMultiWindowModeOneSecond")
        if (isNexFold() && mUsageTimeView != null) {
            (mUsageTimeView as TimeManagerUsageTimeView).nexFoldAHalf()
        }
        childlessBindView?.post {
            childlessBindView?.calculateScroll()
        }
        if (childlessBindView != null) {
            childlessBindView?.setChildLayoutMargin(20f, 120f, 32f, 50f, 82f,
                CommonUtil.dip2px(CommonOperation.getApplicationContext(), 20f), 30f)
        }
    }

    override fun portTraitInMultiWindowModeOneThird() {
        super.portTraitInMultiWindowModeOneThird()
    }

    override fun portTraitInMultiWindowModeTwoThirds() {
        super.portTraitInMultiWindowModeTwoThirds()
    }

    /**
     * Small-window values for the childless view, with the sixth argument again 20 dp in pixels.
     */
    override fun smallWindow() {
        super.smallWindow()
        childlessBindView?.setChildLayoutMargin(20f, 80f, 32f, 0f, 48f,
            CommonUtil.dip2px(CommonOperation.getApplicationContext(), 20f), 30f)
    }

    /**
     * Only inner screens get new landscape values; in other landscape windows the childless view
     * keeps its previous margins.
     */
    override fun landScape() {
        super.landScape()
        if (isNexInnerScreen()) {
            childlessBindView?.setChildLayoutMargin(
                getLandChildLayoutMargin(), 114f, 32f, 80f, 65f,
                CommonUtil.dip2px(CommonOperation.getApplicationContext(), getLandChildLayoutMargin()), 30f)
        }
    }

    /**
     * Landscape half-screen counterpart of portraitInMultiWindowModeOneSecond, without the posted
     * scroll calculation.
     */
    override fun landScapeInMultiWindowModeOneSecond() {
        super.landScapeInMultiWindowModeOneSecond()
        if (isNexFold() && mUsageTimeView != null) {
            (mUsageTimeView as TimeManagerUsageTimeView).nexFoldAHalf()
        }
        if (childlessBindView != null) {
            childlessBindView?.setChildLayoutMargin(20f, 120f, 32f, 80f, 32f,
                CommonUtil.dip2px(CommonOperation.getApplicationContext(), 20f), 30f)
        }
    }

    override fun landScapeInMultiWindowModeOneThird() {
        super.landScapeInMultiWindowModeOneThird()
    }

    override fun landScapeInMultiWindowModeTwoThirds() {
        super.landScapeInMultiWindowModeTwoThirds()
    }
}
