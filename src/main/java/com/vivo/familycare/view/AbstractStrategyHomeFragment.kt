/*
 * Drives the home tab from the events the home data model posts. onHomeViewEvent turns a model
 * state into a view state, has the subclass inflate that page, then lets setHideOtherView leave it
 * as the only visible one; the error state takes showErrorView instead. Data, child-change,
 * child-list and device events fill the cards and title, while action events end or start
 * pull-to-refresh. onCreate hands the presenter and fragment to shared holders and joins the bus
 * and observable, and onDestroy undoes each of these. The companion's static helpers are click and
 * refresh callbacks that get the fragment passed in.
 */
package com.vivo.familycare.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.torviria.widget.button.VButton
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator
import com.torviria.widget.navigation.VBottomNavigationView
import com.torviria.widget.responsive.VGridRelativeLayout
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.vivo.common.BaseFragment
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.constants.HomeViewState
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.event.type.CurrentChildChangeEvent
import com.vivo.common.event.type.HomeDataEvent
import com.vivo.common.event.type.HomeViewActionEvent
import com.vivo.common.event.type.HomeViewEvent
import com.vivo.common.event.type.RefreshChildDevicesEvent
import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.model.HomeViewObservable
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.ChildlessBindingView
import com.vivo.familycare.activity.MainActivity
import com.vivo.familycare.contract.HomeFragmentContract
import com.vivo.familycare.presenter.HomeFragmentPresenter
import com.vivo.familycare.provider.IHomeServiceImpl
import com.vivo.familycare.utils.VToolBarUtils
import com.vivo.location.view.CustomMapView
import com.vivo.mine.ui.view.SwitchAccountPopupWindow
import com.vivo.usage_stats.widget.AttentivenessTimeView
import com.vivo.usage_stats.widget.CommonUseAppListView
import com.vivo.usage_stats.widget.EyeProtectView
import com.vivo.usage_stats.widget.TimeManagerUsageTimeView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home tab. Its page follows the home data's state (HomeViewManager): scan code to bind a
 * child, no permission, no device, or the child's page (status, map, usage, common apps, eye
 * protection, attentiveness). Each page is a ViewStub of fragment_home, inflated the first time
 * it is shown; the strategy subclass (HomeFragment) lays the pages out for the screen.
 */
abstract class AbstractStrategyHomeFragment : BaseFragment(null, 0), HomeFragmentContract.View {

    override val mTag: String = "FC.AbstractStrategyHomeFragment"

    /**
     * Created on first access, which onCreate causes when it publishes it; onDestroy compares the
     * holder against this same instance.
     */
    val presenter: HomeFragmentPresenter by lazy { HomeFragmentPresenter(this) }

    /**
     * Set in onCreateView from the subclass's getRootView, and null if the subclass returns null.
     */
    var mRootView: View? = null

    /** The page shown, as HomeDataModel numbers it (SCAN_PAGE, CHILD_INFO_PAGE, ...). */
    @JvmField
    var homeState: Int = HomeDataModel.DEFAULT

    @JvmField
    var vBottomNavigationView: VBottomNavigationView? = null

    /**
     * Found by the subclass in initProps, before onViewCreated applies the first page; null until
     * then.
     */
    var scanCodeView: ViewStub? = null
    var childInfoView: ViewStub? = null
    var noDeviceView: ViewStub? = null
    var noPermissionView: ViewStub? = null
    var errorView: ViewStub? = null

    /**
     * Pages toggled by setHideOtherView; each stays null until its stub is inflated, and the ?.
     * calls everywhere make a page not yet inflated a no-op.
     */
    var childlessBindView: ChildlessBindingView? = null
    var noGuardPermissionView: View? = null

    /**
     * Views of the child's page; its refresh layout is ended by finishRefresh and
     * finishChildInfoRefresh.
     */
    var childInfoHomeContainer: VCommonLayoutCoordinator? = null
    var mHomePageRefreshLayout: VSmartRefreshLayout? = null
    var mNestedScrollViewLayout: NestedScrollView? = null
    var homeChildInfoLayout: VGridRelativeLayout? = null
    var homeConstraintLayout: ConstraintLayout? = null
    var mChildStatusView: ChildStatusView? = null
    var mSmallCustomMap: CustomMapView? = null
    var mUsageTimeView: View? = null
    var mHomeCommonApp: View? = null
    var mEyeProtectView: EyeProtectView? = null
    var mAttentivenessView: AttentivenessTimeView? = null

    /**
     * Views of the no-device page, which the recover state reuses with its recover button;
     * mChildNoDeVice is ended alongside the child page's refresh layout.
     */
    var childNoDeviceHomeContainer: VCommonLayoutCoordinator? = null
    var mChildNoDeVice: VSmartRefreshLayout? = null
    var mOfflineReLayout: View? = null
    var mOfflineLayout: View? = null
    var mRecoverConstraintLayout: View? = null
    var mCannotChild: VButton? = null
    var exchangeButton: VButton? = null
    var mRecoverButton: VButton? = null
    var childNameTextView: TextView? = null
    var mChildNoDeviceIV: ImageView? = null
    var mChildNoDeviceTv: TextView? = null
    var mChildNoDeviceCenterContent: View? = null
    var mChildAvatar: ImageView? = null
    var mAlreadyStopGuardTv: TextView? = null

    /** The card page's title switch (Home reports as page "1"), made once a child is named. */
    var switchAccountPopup: SwitchAccountPopupWindow? = null

    /** Window width over the 360dp the cards are drawn for. */
    var currentScreenRatio: Float = 1f
    /**
     * Card sizes the subclass seeds in initProps after currentScreenRatio is known, so they can
     * scale by it; 0 until then.
     */
    var childStatusViewWidth: Float = 0f
    var homeItemContentHeight: Float = 0f
    var homeItemTopMargin: Float = 0f
    var homeItemContentWidth: Float = 0f
    var homeItemContentDoubleWidth: Float = 0f

    /**
     * Cast rather than stored typed: a layout that puts another view type there yields null
     * instead of throwing.
     */
    override val timeUsageAppListView: CommonUseAppListView?
        get() = mHomeCommonApp as? CommonUseAppListView

    override val mapView: CustomMapView?
        get() = mSmallCustomMap

    val timeUsageTimeView: TimeManagerUsageTimeView?
        get() = mUsageTimeView as? TimeManagerUsageTimeView

    val timeUsageEyeView: EyeProtectView?
        get() = mEyeProtectView

    val timeUsageConcentrationView: AttentivenessTimeView?
        get() = mAttentivenessView

    /**
     * Called first in onCreateView; its result becomes mRootView and the fragment's view.
     */
    abstract fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View?

    /** Finds the page stubs and seeds the card sizes, before any page is inflated. */
    abstract fun initProps()

    /**
     * Runs before initProps so the sizes seeded there can use the ratio; a 720dp-wide window gives
     * 720 / 360 = 2.
     */
    abstract fun initCurrentScreenRatio()

    abstract fun initScanCodeView()

    abstract fun initChildInfoView()

    /**
     * The default false gives the plain page, and onHomeViewEvent passes true for the recover
     * state; overrides cannot redeclare a default, so this one holds for every subclass.
     */
    abstract fun initNoDeviceView(isShowRecover: Boolean = false)

    abstract fun initNoPermissionView()

    abstract fun initErrorView()

    abstract fun initPreLoadingView()

    /**
     * Called by updateConcentrationView after the card's own visibility is set, for whatever
     * layout the subclass adjusts around it.
     */
    abstract fun setAttentivenessViewVisibility(isVisible: Boolean)

    override fun signWithTag(): String = "alive"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handed out in onCreate, not onCreateView, so the same presenter serves every rebuilt
        // view of this fragment.
        IHomeServiceImpl.mHomeFragmentPresenter = presenter
        HomeViewManager.getInstance().setHomeFragment(this)
        HomeViewObservable.getInstance().addObserver(HomeViewManager.getInstance())
        // Registered from onCreate until onDestroy, so events can arrive while no view exists;
        // view calls through ?. then do nothing.
        EventCenter.register(this)
    }

    /** The page that the home data chose (HomeDataModel.setHomeFragmentState) is shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeViewEvent(event: HomeViewEvent) {
        // Maps the model's state to the view state setHideOtherView knows;
        // RECOVER_DEVICE_GUARD_PAGE runs initNoDeviceView(true) and then shows
        // childNoDeviceHomeContainer as NO_DEVICE_PAGE.
        val page = when (event.state) {
            HomeDataModel.SCAN_PAGE -> HomeViewState.SCAN_PAGE.also { initScanCodeView() }
            HomeDataModel.NO_PERMISSION_PAGE -> HomeViewState.NO_PERMISSION_PAGE.also { initNoPermissionView() }
            HomeDataModel.NO_DEVICE_PAGE -> HomeViewState.NO_DEVICE_PAGE.also { initNoDeviceView() }
            HomeDataModel.RECOVER_DEVICE_GUARD_PAGE -> HomeViewState.NO_DEVICE_PAGE.also { initNoDeviceView(true) }
            HomeDataModel.CHILD_INFO_PAGE -> HomeViewState.CHILD_INFO_PAGE.also { initChildInfoView() }
            // Returns before setHideOtherView, which would hide mMultiStatusView because no view
            // state selects it; showErrorView hides the other four itself. Any state not listed
            // leaves the pages as they are.
            HomeDataModel.SHOW_ERROR_VIEW -> return showErrorView()
            else -> return
        }
        setHideOtherView(page)
    }

    /** The child's data that HomeDataUtils hands on (live or kept for the day) goes on the cards; a switch's event carries none. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeDataEvent(event: HomeDataEvent) {
        // With null homeData nothing reaches the presenter, so the cards keep what they last
        // showed.
        val data = event.homeData ?: return
        // The pad flag is true only when deviceType contains "pad", case-sensitively, and null
        // when deviceType is null: "pad" gives true, "phone" false and null gives null.
        presenter.loadUsageStats(data.appRank, data.remainingTime, data.useTime, data.eyeProtect, data.concentration,
            data.childAccount, data.deviceType?.contains("pad"), null)
    }

    /** Another child made the current one (ChildDataModel): the pages that name the child name that one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentChildChange(event: CurrentChildChangeEvent) {
        // Reads the list from ChildDataModel rather than the event, since setChildInfo matches it
        // against the model's current account.
        setChildInfo(ChildDataModel.getInstance().childInfoEvent)
    }

    /** The family's children pulled again (a bound child, made current with no change event, among them): the title follows, as the Guard tab's does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChildAllInfoEvent(event: ChildAllInfoEvent) {
        // If the current account is not in this list, setChildInfo leaves the title as it was.
        setChildInfo(event)
    }

    /** The device poll's answer (HomeDataModel's current device list) refreshes the status card when it asks to. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshChildDevicesEvent(event: RefreshChildDevicesEvent) {
        // Only flagged events touch the card, and nothing happens before the child page is
        // inflated.
        if (event.isRefreshChildStatus) mChildStatusView?.refreshDeviceOnlineState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeViewActionEvent(event: HomeViewActionEvent) {
        // Actions not listed are ignored; success and failure both end the animation on both
        // refresh layouts.
        when (event.action) {
            HomeDataModel.FINISH_REFRESH_SUCCESS -> finishRefresh(true)
            HomeDataModel.FINISH_REFRESH_FAILURE -> finishRefresh(false)
            HomeDataModel.SHOW_PULL_REFRESH -> showPullRefresh()
            HomeDataModel.NO_LESS_BIND_WAIT_TIP -> showChildLessBindViewTip()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Order matters: the ratio comes before initProps seeds sizes from it, and both run before
        // the view is returned, so onViewCreated finds the stubs.
        mRootView = getRootView(inflater, container)
        initCurrentScreenRatio()
        initProps()
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner changes with each rebuilt view, so it is passed again every time.
        presenter.initPresenter(this, viewLifecycleOwner)
        // The preloading view is set up before the page already chosen is applied on the next
        // line.
        initPreLoadingView()
        // A rebuilt view (the screen recreated) shows the page the home data already chose: it is not posted again.
        onHomeViewEvent(HomeViewEvent(HomeDataModel.getInstance().currentState))
    }

    override fun onDestroy() {
        EventCenter.unregister(this)
        HomeViewObservable.getInstance().deleteObserver(HomeViewManager.getInstance())
        // Cleared only if the holder still has this presenter; a newer fragment's onCreate may
        // have replaced it, and clearing then would drop the live one.
        if (IHomeServiceImpl.mHomeFragmentPresenter == presenter) {
            IHomeServiceImpl.mHomeFragmentPresenter = null
        }
        presenter.onDestroy()
        switchAccountPopup?.destroy()
        super.onDestroy()
    }

    fun seBottomNav(bottomNavigationView: VBottomNavigationView?) {
        vBottomNavigationView = bottomNavigationView
    }

    fun getVBottomNavigationView(): VBottomNavigationView? = vBottomNavigationView

    fun setHomeState(state: Int) {
        FCLogUtil.d(mTag, "setHomeState $state")
        homeState = state
    }

    /** Hides every inflated page but the one of [homeViewState]. */
    fun setHideOtherView(homeViewState: HomeViewState) {
        // CHILD_INFO_PAGE and any other state fall to the child page; if the chosen page is not
        // inflated, shown is null and every inflated page is hidden, since only null entries equal
        // it and ?. skips them.
        val shown: View? = when (homeViewState) {
            HomeViewState.SCAN_PAGE -> childlessBindView
            HomeViewState.NO_PERMISSION_PAGE -> noGuardPermissionView
            HomeViewState.NO_DEVICE_PAGE -> childNoDeviceHomeContainer
            else -> childInfoHomeContainer
        }
        // mMultiStatusView is never the one shown here, so moving to any normal page hides the
        // error view.
        for (page in arrayOf(childlessBindView, noGuardPermissionView, childNoDeviceHomeContainer,
            childInfoHomeContainer, mMultiStatusView)) {
            page?.visibility = if (page == shown) View.VISIBLE else View.GONE
        }
    }

    fun finishRefresh(success: Boolean) {
        // Both layouts are ended because which page is live is not tracked here; a layout not
        // inflated is skipped.
        mHomePageRefreshLayout?.finishRefresh(success)
        mChildNoDeVice?.finishRefresh(success)
    }

    /** A pull is already under way: only the header shows, without asking for another. */
    fun showPullRefresh() {
        mHomePageRefreshLayout?.autoRefreshAnimationOnly()
    }

    fun refreshHomePageWithSkeleton() {
        presenter.playHomeSkeletonAnimation()
    }

    fun hideSkeletonPage() {
        mNestedScrollViewLayout?.visibility = View.VISIBLE
    }

    /** The wait-for-binding tip of the scan page, with its link to how a child binds. */
    fun showChildLessBindViewTip() {
        childlessBindView?.setWaitTipShow { onScanChildLayoutClick() }
    }

    fun setHomeFragmentBackground(view: View?, color: Int) {
        view?.setBackgroundColor(color)
    }

    fun setChildInfo(childInfoEvent: ChildAllInfoEvent) {
        val account = ChildDataModel.getInstance().childAccount
        // Unlike the Guard tab there is no fallback to the first child: with the current account
        // absent, name, title and popup stay as they were.
        val child = childInfoEvent.childListList.firstOrNull { it.account == account } ?: return
        // Nickname first, else the shown account, the same rule the toolbar title uses.
        childNameTextView?.text = child.nickName ?: child.showAccount
        // Made once and reused for later children, then destroyed in onDestroy.
        switchAccountPopup = switchAccountPopup ?: SwitchAccountPopupWindow("1", false, requireActivity())
        VToolBarUtils.setSwitchAccountTitle(childInfoHomeContainer?.getVToolbar(), child, switchAccountPopup, null)
    }

    fun setChildAvatar(child: ChildAccountDTO) {
        mChildAvatar?.contentDescription = child.nickName ?: child.showAccount
    }

    /** Pulling a page down reloads the home data. */
    fun initSmartRefreshHeader(container: VCommonLayoutCoordinator?, refreshLayout: VSmartRefreshLayout?) {
        // The listener's mode is fixed from homeState at call time: 1 on
        // RECOVER_DEVICE_GUARD_PAGE, else 0, so a later state change does not reach it until this
        // runs again.
        refreshLayout?.setOnRefreshListener(StrategyHomeRefreshListener(this, if (homeState == HomeDataModel.RECOVER_DEVICE_GUARD_PAGE) 1 else 0))
    }

    fun raiseChildInfoBottomViewPadding(navigationBarHeight: Int) {
        // Only the bottom padding becomes the navigation bar height, so the last card scrolls
        // clear of the bar; the other sides are kept.
        mNestedScrollViewLayout?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, navigationBarHeight) }
    }

    fun raiseNoPermissionBottomViewPadding(navigationBarHeight: Int) {
        noGuardPermissionView?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, navigationBarHeight) }
    }

    fun initScanCodeViewClick() {
        childlessBindView?.setUpLayoutOnClickListener { onScanChildLayoutClick() }
    }

    fun initNoDeviceViewClick() {
        // The listener takes a mode: 1 here, while the error page's retry uses the same class with
        // 0.
        exchangeButton?.setOnClickListener(StrategyHomeClickListenerF(this, 1))
        mCannotChild?.setOnClickListener { handleNoDeviceViewClick(it) }
    }

    fun initRecoverDeviceViewClick() {
        mRecoverButton?.setOnClickListener(StrategyHomeClickListenerD(this, 1))
    }

    fun initErrorViewClick() {
        mMultiStatusView?.setRetryButtonOnClickListener(StrategyHomeClickListenerF(this, 0))
    }

    fun initChildInfoDetailView() {
        // The child page's pull always uses mode 0, whereas initSmartRefreshHeader picks by
        // homeState.
        mHomePageRefreshLayout?.setOnRefreshListener(StrategyHomeRefreshListener(this, 0))
    }

    /**
     * Does nothing under a host that does not expose MainActivityActionExposeInterface.
     */
    fun navigateGuardFragment(bundle: Bundle) {
        (activity as? MainActivityActionExposeInterface)?.navigateToGuardFragment(bundle)
    }

    fun showSafeFenceWarn(content: String?, params: Array<String>) {
        // Copied into an Array<String?> because Kotlin arrays are invariant, so an Array<String>
        // cannot stand where nullable elements are declared.
        mSmallCustomMap?.showSafeFenceWarn(content, arrayOf<String?>(*params))
    }

    fun hideSafeFenceWarn(fenceName: String?) {
        mSmallCustomMap?.removeSafeFenceWarn(fenceName)
    }

    /**
     * True while the fragment has no host context, that is before attach or after detach.
     */
    override fun isContextNull(): Boolean = context == null

    override fun updateConcentrationView(hadAddNewChildTask: Boolean) {
        // The card's visibility is set here first, then the subclass adjusts its layout around it.
        mAttentivenessView?.visibility = if (hadAddNewChildTask) View.VISIBLE else View.GONE
        setAttentivenessViewVisibility(hadAddNewChildTask)
    }

    override fun showGuardFragmentLoadingWithReset(withReset: Boolean) {
        (activity as? MainActivity)?.mainFragmentManager?.mGuardFragment?.showLoadingWithReset(withReset)
    }

    private fun onScanChildLayoutClick() {
        // requireContext throws if the fragment is detached, so this is only safe from clicks on a
        // live view.
        ARouterWrapper.navigateActivity("/mine/HowToLoginOrGuardActivity", requireContext())
    }

    private fun reloadHomeData() {
        HomeDataModel.getInstance().reloadHomeData()
    }

    /** The error page in place of the others, telling the error the home data met (errorStatus). */
    private fun showErrorView() {
        // Runs first so mMultiStatusView exists before its status is set below.
        initErrorView()
        for (page in arrayOf(childlessBindView, noGuardPermissionView, childNoDeviceHomeContainer, childInfoHomeContainer)) {
            page?.visibility = View.GONE
        }
        mMultiStatusView?.setStatus(HomeDataModel.getInstance().errorStatus)
    }

    companion object {
        /** The home page for this device. */
        val strategyFragment: AbstractStrategyHomeFragment
            get() = HomeFragment()

        @JvmStatic
        fun onNoDeviceRefresh(fragment: AbstractStrategyHomeFragment, refreshLayout: VSmartRefreshLayout) {
            fragment.reloadHomeData()
        }

        /**
         * The guard-again page asks for the child's data, whose answer (1000006006 while her guard stays paused)
         * ends the refresh; the children's answer alone sets the same page again and ends nothing.
         */
        @JvmStatic
        fun onRecoverRefresh(fragment: AbstractStrategyHomeFragment, refreshLayout: VSmartRefreshLayout) {
            HomeDataModel.getInstance().refreshHomeData(false)
        }

        @JvmStatic
        fun startHomePullRefresh(fragment: AbstractStrategyHomeFragment, refreshLayout: VSmartRefreshLayout) {
            // autoRefresh plays the header and fires the layout's refresh listener, unlike
            // showPullRefresh, which only animates.
            refreshLayout.autoRefresh()
        }

        @JvmStatic
        fun finishRefresh(fragment: AbstractStrategyHomeFragment, refreshLayout: VSmartRefreshLayout) {
            // The two overloads serve callers with and without the fragment, and both only end the
            // given layout's refresh.
            refreshLayout.finishRefresh()
        }

        @JvmStatic
        fun finishRefresh(refreshLayout: VSmartRefreshLayout) {
            refreshLayout.finishRefresh()
        }

        @JvmStatic
        fun finishChildInfoRefresh(fragment: AbstractStrategyHomeFragment) {
            fragment.mHomePageRefreshLayout?.finishRefresh()
        }

        @JvmStatic
        fun finishChildNoDeviceRefresh(fragment: AbstractStrategyHomeFragment) {
            fragment.mChildNoDeVice?.finishRefresh()
        }

        @JvmStatic
        fun onErrorViewRetryClick(fragment: AbstractStrategyHomeFragment, view: View) {
            fragment.reloadHomeData()
        }

        /** Another child of the family: the current child is switched and home follows. */
        @JvmStatic
        fun onExchangeButtonClick(fragment: AbstractStrategyHomeFragment, view: View) {
            ARouterWrapper.navigateActivity("/mine/SwitchChildAccountActivity", fragment.requireContext())
        }

        @JvmStatic
        fun onChildAccountSelected(
            children: List<ChildAccountDTO>,
            fragment: AbstractStrategyHomeFragment,
            dialog: DialogInterface,
            which: Int
        ) {
            // getOrNull makes an index outside the list, such as a negative button code, change
            // nothing; the dialog is dismissed either way.
            children.getOrNull(which)?.let { ChildDataModel.getInstance().setCurrentChildAccount(it.account) }
            dialog.dismiss()
        }

        @JvmStatic
        fun onRecoverButtonClick(fragment: AbstractStrategyHomeFragment, view: View) {
            fragment.reloadHomeData()
        }

        @JvmStatic
        fun scrollToTopOnClick(fragment: AbstractStrategyHomeFragment, view: View) {
            // Brings the child page back to its top with a smooth scroll.
            fragment.mNestedScrollViewLayout?.smoothScrollTo(0, 0)
        }

        /** The no-device page's button: how a child's device is signed in and guarded. */
        @JvmStatic
        fun handleNoDeviceViewClick(view: View) {
            ARouterWrapper.navigateActivity("/mine/HowToLoginOrGuardActivity", view.context)
        }

        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun applyChildNoDeviceBlurState(fragment: AbstractStrategyHomeFragment) {
            fragment.childNoDeviceHomeContainer?.setRefreshTopViewBlurAlpha(true)
        }

        @JvmStatic
        fun applyChildInfoHiddenBlur(fragment: AbstractStrategyHomeFragment) {
            fragment.childInfoHomeContainer?.setRefreshBottomViewBlurAlpha(false)
        }

        @JvmStatic
        fun relayoutChildInfoOnShow(fragment: AbstractStrategyHomeFragment) {
            fragment.adaptLayout()
        }

        @JvmStatic
        fun relayoutChildInfoContainer(fragment: AbstractStrategyHomeFragment) {
            fragment.childInfoHomeContainer?.requestLayout()
        }

        @JvmStatic
        fun relayoutChildNoDeviceOnShow(fragment: AbstractStrategyHomeFragment) {
            fragment.adaptLayout()
        }

        @JvmStatic
        fun relayoutChildNoDeviceContainer(fragment: AbstractStrategyHomeFragment) {
            fragment.childNoDeviceHomeContainer?.requestLayout()
        }

        @JvmStatic
        fun showNoGuardPermissionView(fragment: AbstractStrategyHomeFragment) {
            fragment.initNoPermissionView()
        }

        @JvmStatic
        fun showPreLoadingDelayed(fragment: AbstractStrategyHomeFragment) {
            fragment.initPreLoadingView()
        }

        @JvmStatic
        fun showChildlessBindingDelayed(fragment: AbstractStrategyHomeFragment) {
            fragment.initScanCodeView()
        }

        @JvmStatic
        fun calculateChildlessScroll(fragment: AbstractStrategyHomeFragment) {
            fragment.childlessBindView?.calculateScroll()
        }

        @JvmStatic
        fun recalculateChildlessScroll(fragment: AbstractStrategyHomeFragment) {
            fragment.childlessBindView?.calculateScroll()
        }
    }
}
