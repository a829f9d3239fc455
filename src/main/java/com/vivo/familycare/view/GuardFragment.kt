/*
 * Shows the guard settings page for the current child account. The page is a list of rows:
 * unavailable time, app limit, always allow, vision protect, focus detection, app
 * install/uninstall and change password. The install and password rows become visible from
 * presenter requests when online, or from cached preferences otherwise. A row click passes a
 * fast-double-click filter and, for most rows, a password check, sets mClickWhat, and 100 ms later
 * calls transactionToFragment, which picks a child fragment from clickWhat and adds it.
 * performJump routes notification message types onto the same rows, and event-bus methods update
 * the title and the rows' enabled state. After any row visibility change, resetBlurScrollListeners
 * is posted to the guard container so it runs after the new layout.
 */
package com.vivo.familycare.view

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.widget.NestedScrollView
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.responsive.VGridRelativeLayout
import com.vivo.app_manager.ManagerOperation
import com.vivo.app_manager.activity.AlwaysAllowFragment
import com.vivo.app_manager.activity.AppInstallPermitFragment
import com.vivo.app_manager.activity.AppTimeLimitOutFragment
import com.vivo.app_manager.activity.DeviceLimitTimeFragment
import com.vivo.app_manager.activity.DevoteDetectionFragment
import com.vivo.app_manager.activity.VisionProtectFragment
import com.vivo.common.BaseFragment
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.util.SymbolUtils
import com.vivo.common.view.ListContent
import com.vivo.common.view.TorviRiaCardLayout
import com.vivo.familycare.R
import com.vivo.mine.ui.fragment.ChangePasswordFragment
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout
import db.EventSubscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import app.lorvovio.LorvoVioBuilder2

/**
 * The same layout id is passed to the superclass and inflated again in onCreateView, which stores
 * the result in mRootView for initView.
 */
open class GuardFragment : AbstractStrategyGuardFragment(R.layout.fragment_guard) {

    /**
     * lateinit: assigned from ManagerOperation.currentAccountId in showChangePasswordMenu and
     * showAppInstallUninstallEntrance, or from a ChildAccountDTO in the update methods. Reading it
     * before any of these runs throws UninitializedPropertyAccessException.
     */
    private lateinit var currentAccountId: String

    private var mUnavailabilityTimeIconArea: ListContent? = null // 不可用时间

    /**
     * app限额
     */
    private var mAppLimitIconArea: ListContent? = null

    /**
     * 始终允许
     */
    private var mAlwaysAllowIconArea: ListContent? = null


    /**
     * 视界卫士
     */
    private var mVisionProtectIconArea: ListContent? = null

    /**
     * Clicks are handled on this row, but visibility is toggled on its enclosing card layout
     * below, so the whole card appears or disappears.
     */
    private var mChangePasswordIconArea: ListContent? = null
    private var mChangePasswordIconAreaLayout: TorviRiaCardLayout? = null

    /**
     * 专注检测
     */
    private var mDevoteIconArea: ListContent? = null

    /**
     * app安装/卸载
     */
    private var mAppInstallIconArea: ListContent? = null

    /**
     * These three are only looked up in initView. The scroll view is used to post blur-listener
     * resets, and the grid layout gets the page offset and card style.
     */
    private var mGuardPageRefreshLayout: NestedScrollRefreshLoadMoreLayout? = null
    private var mGuardPageScrollView: NestedScrollView? = null
    private var mGuardPageRelativeLayout: VGridRelativeLayout? = null

    /**
     * Built lazily once in noticeSetPwd and reused by every later call.
     */
    private var mPwdTipDialog: VDialog? = null

    /**
     * A new tip popup is created on each showLorvoVio call; onHiddenChanged hides it when the page
     * is hidden.
     */
    private var mLorvoVio: LorvoVioBuilder2? = null

    /**
     * Set once in onCreate to this fragment's toString() and handed to the presenter.
     */
    private var mRequestTag: String? = null

    override fun addBind(childAccountId: String) {
    }

    /**
     * In card mode this also rebalances dividers and padding of the vision protect and focus
     * detection rows. Install shown with focus row visible: vision and focus rows get dividers and
     * the focus row's padding is reverted. Install hidden with focus row visible: the focus row
     * drops its divider and gets increasePaddingBottom. Install hidden and focus row gone: the
     * vision row drops its divider and gets increasePaddingBottom. Outside card mode only the
     * install row's visibility changes.
     */
    private fun setAppInstallIconAreaVisible(isVisible: Boolean) {
        FCLogUtil.d(
            mTag,
            "setAppInstallIconAreaVisible:$isVisible," + (mDevoteIconArea != null && mDevoteIconArea!!.visibility == View.VISIBLE)
        )
        if (isVisible) {
            mAppInstallIconArea?.visibility = View.VISIBLE
            if (CommonUtil.isCardEnable()) {
                if (mDevoteIconArea != null && mDevoteIconArea!!.visibility == View.VISIBLE) {
                    mVisionProtectIconArea?.showDividerLine(true)
                    mDevoteIconArea?.revertPadding()
                    mDevoteIconArea?.showDividerLine(true)
                } else {
                    mVisionProtectIconArea?.showDividerLine(true)
                }
                // Runs for both focus-row cases, so the vision row's padding is always reverted
                // whenever the install row is shown in card mode.
                mVisionProtectIconArea?.revertPadding()
            }
        } else {
            mAppInstallIconArea?.visibility = View.GONE
            if (CommonUtil.isCardEnable()) {
                if (mDevoteIconArea != null && mDevoteIconArea!!.visibility == View.VISIBLE) {
                    mVisionProtectIconArea?.showDividerLine(true)
                    mDevoteIconArea?.showDividerLine(false)
                    mDevoteIconArea?.increasePaddingBottom()
                } else if (mDevoteIconArea != null && mDevoteIconArea!!.visibility == View.VISIBLE) {
                    mVisionProtectIconArea?.showDividerLine(false)
                    mVisionProtectIconArea?.increasePaddingMiddle()
                } else {
                    mVisionProtectIconArea?.showDividerLine(false)
                    mVisionProtectIconArea?.increasePaddingBottom()
                }
            }
        }
    }

    /**
     * Online with a non-empty account id, only a presenter request is issued and no visibility is
     * touched here. Offline or with an empty id, the cached "install_uninst_device" flag decides,
     * defaulting to hidden.
     */
    private fun showAppInstallUninstallEntrance() {
        FCLogUtil.d(mTag, "showAppInstallUninstallEntrance " + AccountManager.getRoleName(requireContext()))
        // Refreshed on every call so the request and the log follow the account currently selected
        // in ManagerOperation.
        currentAccountId = ManagerOperation.currentAccountId
        if (!TextUtils.isEmpty(currentAccountId) && NetworkUtils.isNetworkConnected(context)) {
            FCLogUtil.d(mTag, "currentAccountId not null")
            mPresenter.getAppInstallUninstall(currentAccountId)
        } else {
            val isInstallUninstallAccess =
                SharedPrefsUtilsV2.get("install_uninst_device", false) as Boolean
            FCLogUtil.d(mTag, "isInstallUninstallAccess:$isInstallUninstallAccess")
            setAppInstallIconAreaVisible(isInstallUninstallAccess)
            // The reset is posted so it runs after the visibility change has been laid out. It is
            // skipped while hidden because onHiddenChanged resets the listeners when the page is
            // shown again.
            if (!isHidden) {
                mAppInstallIconArea?.post {
                    mGuardContainer?.resetBlurScrollListeners()
                }
            }
        }
    }

    /**
     * Same pattern as the install entrance, but the presenter request depends only on
     * connectivity, not on the account id being non-empty. Offline, "is_show_change_password_menu"
     * (default false) decides the card's visibility.
     */
    private fun showChangePasswordMenu() {
        FCLogUtil.d(mTag, "showChangePasswordMenu ${AccountManager.getRoleName(requireContext())}")
        currentAccountId = ManagerOperation.currentAccountId
        if (NetworkUtils.isNetworkConnected(context)) {
            mPresenter.getChildDeviceVersion(currentAccountId)
        } else {
            val isShowChangePassword =
                SharedPrefsUtilsV2.get("is_show_change_password_menu", false) as Boolean
            if (isShowChangePassword) {
                mChangePasswordIconAreaLayout?.visibility = View.VISIBLE
            } else {
                mChangePasswordIconAreaLayout?.visibility = View.GONE
            }
            if (!isHidden) {
                mChangePasswordIconAreaLayout?.post {
                    mGuardContainer?.resetBlurScrollListeners()
                }
            }
        }
    }

    /**
     * Bails out when there is no activity or it is finishing, since the popup needs a live
     * context.
     */
    private fun showLorvoVio() {
        if (activity == null) {
            return
        }
        if (requireActivity().isFinishing) {
            return
        }
        mLorvoVio = LorvoVioBuilder2(requireContext())

        val content = getString(R.string.focus_menu_introduction)
        mLorvoVio?.setTipText(content)
        mLorvoVio?.setArrowGravity(Gravity.TOP or Gravity.LEFT)
        mLorvoVio?.setOutsideTouchable(false)
        // Anchored to the unavailable-time row's icon view, with the arrow at top-left.
        mLorvoVio?.showAtAnchor(mUnavailabilityTimeIconArea?.iconView)
        mLorvoVio?.setCloseClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closing writes false to this preference, so showLorvoVioIfVisible will not show
                // the popup again.
                SharedPrefsUtilsV2.put("is_show_guard_fragment_tips_popup", false)
                mLorvoVio?.dismiss()
            }
        })
    }

    /**
     * Switched to the main dispatcher because the rows are views. The flag is passed through
     * unchanged to setListContentEnabled.
     */
    override fun hideShapeView(hide: Boolean) {
        launch(Dispatchers.Main) {
            setListContentEnabled(hide)
        }
    }

    /**
     * Order matters. Views must be found first, because registerListeners,
     * updateGazeDetectionView, the click listeners and adapterSymbols all use them.
     */
    override fun initView() {
        super.initView()
        mUnavailabilityTimeIconArea = mRootView?.findViewById(R.id.unavailability_time_icon_area)
        mAppLimitIconArea = mRootView?.findViewById(R.id.app_limit_icon_area)
        mAlwaysAllowIconArea = mRootView?.findViewById(R.id.always_allow_icon_area)
        mVisionProtectIconArea = mRootView?.findViewById(R.id.vision_protect_icon_area)
        mChangePasswordIconArea = mRootView?.findViewById(R.id.change_password_icon_area)
        mChangePasswordIconAreaLayout = mRootView?.findViewById(R.id.cl_change_password_area)
        mDevoteIconArea = mRootView?.findViewById(R.id.devotion_detection_icon_area)
        mAppInstallIconArea = mRootView?.findViewById(R.id.application_install_icon_area)
        mGuardPageRefreshLayout = mRootView?.findViewById(R.id.guard_fragment_layout)
        mGuardPageScrollView = mRootView?.findViewById(R.id.guard_page_scroll_view)
        mGuardPageRelativeLayout = mRootView?.findViewById(R.id.gl_parent)
        // Uses the page horizontal margin as the grid offset, so the cards line up with the page
        // edges.
        mGuardPageRelativeLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.vigour_page_horizontal_margin))
        mGuardPageRelativeLayout?.setCardStyle(true)

        // These setters hand the superclass its blur container, the tips view and the list-item
        // container, which are read back as mGuardContainer and listItemContainer.
        setMGuardContainer(mRootView?.findViewById(R.id.guard_fragment_remote))
        setBririVoView(mRootView?.findViewById(R.id.dowonload_tips))
        setListItemContainer(mRootView?.findViewById(R.id.lin_iteam_view))
        registerListeners()
        updateGazeDetectionView()
        // containerId is also the target for the password fragment obtained in
        // transactionToFragment and performJump.
        setTransactionViewId(containerId)
        // Rows start disabled; showSwitchAccount enables them once a child list is known.
        setListContentEnabled(false)
        // 不可用时间
        mUnavailabilityTimeIconArea?.setOnClickListener(this)
        // app限额
        mAppLimitIconArea?.setOnClickListener(this)
        // 始终允许
        mAlwaysAllowIconArea?.setOnClickListener(this)
        //视界卫士
        mVisionProtectIconArea?.setOnClickListener(this)
        mChangePasswordIconArea?.setOnClickListener(this)
        // 专注检测
        mDevoteIconArea?.setOnClickListener(this)
        //app安装卸载
        mAppInstallIconArea?.setOnClickListener(this)
        initTitleView()
        // In card mode the list container and the separate change-password card get card margins.
        if (CommonUtil.isCardEnable()) {
            listItemContainer?.setCardMargin()
            mChangePasswordIconAreaLayout?.setCardTopMargin()
            mChangePasswordIconAreaLayout?.setCardMargin()
        }
        adapterSymbols()
        // With no current child, the tips view is left as the layout defines it.
        val childInfoEvent = ChildDataModel.getInstance().getCurrentChild()
        if (null != childInfoEvent) {
            if (childInfoEvent.isGuardStop()) {
                showBririVoView()
            } else {
                hiddeBririVoView()
            }
        }
    }

    /**
     * Each row reports a click code to DataCollector before any check, so a click is reported even
     * when the password check then stops it. A blocked click returns before mClickWhat is set and
     * before the delayed transaction is posted.
     */
    override fun onClick(v: View?) {
        FCLogUtil.d(mTag, "onClick")
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        when (v?.id) {
            R.id.unavailability_time_icon_area -> {
                with(DataCollector) { reportGuardButtonClick("9") }
                if (!checkSetPwd()) {
                    return
                }
                mClickWhat = "DISABLE_TIME_CLICKED"
            }

            R.id.app_limit_icon_area -> {
                with(DataCollector) { reportGuardButtonClick("3") }
                if (!checkSetPwd()) {
                    return
                }
                mClickWhat = "APP_LIMIT_TIME_CLICKED"
            }

            R.id.always_allow_icon_area -> {
                with(DataCollector) { reportGuardButtonClick("4") }
                if (!checkSetPwd()) {
                    return
                }
                mClickWhat = "ALWAYS_ALLOW_CLICKED"
            }

            R.id.vision_protect_icon_area -> {
                with(DataCollector) { reportGuardButtonClick("5") }
                if (!checkSetPwd()) {
                    return
                }
                mClickWhat = "VISION_PROTECT_CLICKED"
            }

            R.id.devotion_detection_icon_area -> {
                with(DataCollector) { reportGuardButtonClick("7") }
                if (!checkSetPwd()) {
                    return
                }
                mClickWhat = "FOCUS_MENU_CLICKED"
            }

            R.id.application_install_icon_area -> {
                with(DataCollector) { reportGuardButtonClick("8") }
                if (!checkSetPwd()) {
                    return
                }
                mClickWhat = "APP_INSTALL_MENU_CLICKED"
            }

            // The change-password row skips checkSetPwd. noticeSetPwd's positive button clicks
            // this row, so a check here would only reopen the same dialog.
            R.id.change_password_icon_area -> {
                with(DataCollector) { reportGuardButtonClick("6") }
                mClickWhat = "CHANGE_PASSWORD_CLICKED"
            }
        }
        // The transaction runs 100 ms later on a Handler not tied to the fragment's lifecycle.
        // That is why transactionToFragment checks checkActivityAlive first.
        Handler(Looper.getMainLooper()).postDelayed(
            {
            transactionToFragment()
        }, 100L)

    }

    /**
     * Maps clickWhat to a new fragment instance; an unknown value yields null and nothing is
     * added. The change-password fragment comes from the "/mine/service" module service rather
     * than a direct constructor.
     */
    override fun transactionToFragment() {
        super.transactionToFragment()
        FCLogUtil.d(mTag, "transactionToFragment ClickWhat: $clickWhat")
        if (!checkActivityAlive()) {
            return
        }
        val fragment: BaseFragment? = when (clickWhat) {
            "APP_LIMIT_TIME_CLICKED" -> AppTimeLimitOutFragment()
            "VISION_PROTECT_CLICKED" -> VisionProtectFragment()
            "DISABLE_TIME_CLICKED" -> DeviceLimitTimeFragment()
            "CHANGE_PASSWORD_CLICKED" -> (ARouterWrapper.getModuleService("/mine/service") as IMineService)
                .getPwdFragment(containerId)
            "ALWAYS_ALLOW_CLICKED" -> AlwaysAllowFragment()
            "FOCUS_MENU_CLICKED" -> DevoteDetectionFragment()
            "APP_INSTALL_MENU_CLICKED" -> AppInstallPermitFragment()
            else -> null
        }
        if (fragment != null) {
            // Only AbstractGuardChildFragment subclasses receive a child account.
            if (fragment is AbstractGuardChildFragment) {
                FCLogUtil.d(mTag, "transactionToFragment getFromNotification() = $fromNotification")
                val childAccount: String
                // Example: opened from a notification with temp account "A" while the current
                // account is "B". The fragment gets "A", and resetFromNotification clears the flag
                // so the next click uses "B". An empty temp account falls back to the current
                // account even when fromNotification is true.
                if (fromNotification && ChildDataModel.getInstance().getTempChildAccountFromNotification().isNotEmpty()) {
                    if (clickWhat == "CHANGE_PASSWORD_CLICKED" && fragment is ChangePasswordFragment) {
                        fragment.mFromNotification = true
                    }
                    resetFromNotification()
                    childAccount = ChildDataModel.getInstance().getTempChildAccountFromNotification()
                } else {
                    childAccount = ManagerOperation.currentAccountId
                }
                FCLogUtil.d(mTag, "transactionToFragment currentAccountId = $childAccount")
                fragment.setChildAccount(childAccount)
            }
            // Runs for every non-null fragment, whether or not it received an account.
            addWithExecParentFragmentAnimation(fragment)
        }
    }

    /**
     * Delayed 100 ms so the blur listeners are reset after the new configuration has been laid
     * out.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mGuardPageScrollView?.postDelayed({
            mGuardContainer?.resetBlurScrollListeners()
        }, 100L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        // Gives each instance its own tag for the presenter's requests.
        mRequestTag = toString()
        mPresenter.setRequestTag(mRequestTag)
    }

    /**
     * Stores the inflated view in mRootView, which initView (called from onViewCreated) reads for
     * every findViewById.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_guard, container, false)
        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * BlurUtils.mGuardIsHidden is shared global state updated on every change. When shown, both
     * menus are refreshed, the bottom navigation blur is set to 1f, and the listeners are reset
     * both now and after the next layout pass. The tip popup is tried 100 ms later.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FCLogUtil.d(mTag, "onHiddenChanged hidden = $hidden")
        BlurUtils.mGuardIsHidden = hidden
        if (!hidden) {
            showChangePasswordMenu()
            showAppInstallUninstallEntrance()
            BlurUtils.setVBottomNavigationViewBlur(vBottomNavigationView, 1f)
            mGuardContainer?.resetBlurScrollListeners()
            mGuardContainer?.setRefreshBottomViewBlurAlpha(true)
            mGuardPageScrollView?.post(Runnable {
                mGuardContainer?.resetBlurScrollListeners()
            })
            // Inside this Runnable lambda, this is the fragment, so showLorvoVioIfVisible checks
            // isVisible after the delay.
            mGuardPageScrollView?.postDelayed(Runnable { showLorvoVioIfVisible(this) }, 100L)
        } else {
            mGuardContainer?.setRefreshBottomViewBlurAlpha(false)
            // If the popup was still showing when the page was hidden, it is marked as seen so it
            // won't come back.
            if (mLorvoVio != null && mLorvoVio!!.isShowing) {
                val isShowGuardFragmentLorvoVio =
                    SharedPrefsUtilsV2.get("is_show_guard_fragment_tips_popup", true) as Boolean
                if (isShowGuardFragmentLorvoVio) {
                    SharedPrefsUtilsV2.put("is_show_guard_fragment_tips_popup", false)
                }
            }
            mLorvoVio?.hideTips()
        }
    }

    /**
     * Re-applies the title and the enabled state from the cached child info each time the page
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")
        showSwitchAccount(ChildDataModel.getInstance().childInfoEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated")
        initView()
    }

    /**
     * Most message types click a row, so they go through onClick with its double-click filter,
     * password check and 100 ms delay. performClick and callOnClick reach onClick even when the
     * rows are disabled. Unknown types do nothing.
     */
    override fun performJump(msgType: String, isFromNotification: Boolean, childAccount: String?) {
        super.performJump(msgType, isFromNotification, childAccount)
        FCLogUtil.d(mTag, "performJump fromNotification = $isFromNotification")
        if (!checkActivityAlive()) {
            return
        }
        when (msgType) {
            "available_time" -> {
                mUnavailabilityTimeIconArea?.performClick()
            }

            "eye_protect_notice" -> {
                mVisionProtectIconArea?.performClick()
            }

            "ban_time" -> {
                // callOnClick invokes the listener without the click sound or accessibility event
                // that performClick produces; the route is otherwise the same.
                mUnavailabilityTimeIconArea?.callOnClick()
            }

            "eye_protect" -> {
                mVisionProtectIconArea?.performClick()
            }

            "concentration" -> {
                mDevoteIconArea?.performClick()
            }

            "CHANGE_PASSWORD" -> {
                mChangePasswordIconArea?.performClick()
            }

            "device_secret" -> {
                mChangePasswordIconArea?.performClick()
            }

            "install_uninstall" -> {
                mAppInstallIconArea?.performClick()
            }

            "secret_modify" -> {
                // Bypasses onClick: no password check and no delay. The password fragment gets
                // From_Change_Now=true and the notification flag is cleared first.
                resetFromNotification()
                with(DataCollector) { reportGuardButtonClick("6") }
                val bundle = Bundle()
                bundle.putBoolean("From_Change_Now", true)
                val fragment = (ARouterWrapper.getModuleService("/mine/service") as IMineService).getPwdFragment(
                    containerId
                )
                fragment.arguments = bundle
                addWithExecParentFragmentAnimation(fragment)
            }

            "white_list" -> {
                mAlwaysAllowIconArea?.performClick()
            }

            "app_limit" -> {
                mAppLimitIconArea?.performClick()
            }
        }
    }

    /**
     * Any error status disables every row; status itself is not inspected.
     */
    override fun showError(status: Int) {
        setListContentEnabled(false)
    }

    /**
     * Delivered on the main thread by the event bus and also called directly from onResume.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun showSwitchAccount(childList: ChildAllInfoEvent) {
        FCLogUtil.d(mTag, "showSwitchAccount:" + childList.childListList.size)
        val noChildren = childList.childListList.isEmpty()
        if (!noChildren) {
            // 显示标题并切换
            setChildInfo(childList)
            // 有关联儿童时列表可触摸，状态 18 除外
            setListContentEnabled(HomeDataModel.getInstance().currentState != HomeDataModel.RECOVER_DEVICE_GUARD_PAGE)
        } else {
            // 不显示切换
            initTitleViewForOs6()
            setListContentEnabled(false)
        }
    }

    /**
     * Chooses between the title with account switching and the plain title by whether a current
     * child exists.
     */
    private fun initTitleView() {
        if (null != ChildDataModel.getInstance().getCurrentChild()) {
            setChildInfo(ChildDataModel.getInstance().childInfoEvent)
        } else {
            // 不显示切换
            initTitleViewForOs6()
        }
    }

    override fun unBind() {
        FCLogUtil.d(mTag, "unBind")
        // 不显示切换
        initTitleViewForOs6()
    }

    /**
     * Applies a caller-supplied install/uninstall flag with the same visibility and divider rules
     * as the offline path, then posts a blur reset if visible.
     */
    override fun updateAppInstallIcon(isInstallUninstallAccess: Boolean) {
        FCLogUtil.d(mTag, "updateAppInstallIcon isInstallUninstallAccess $isInstallUninstallAccess")
        setAppInstallIconAreaVisible(isInstallUninstallAccess)
        if (!isHidden) {
            mAppInstallIconArea?.post {
                mGuardContainer?.resetBlurScrollListeners()
            }
        }
    }

    /**
     * Counterpart of the offline branch of showChangePasswordMenu, with the flag supplied by the
     * caller.
     */
    override fun updateChangePasswordIcon(isShowChangePassword: Boolean) {
        FCLogUtil.d(mTag, "updateChangePasswordIcon isShowChangePassword $isShowChangePassword")
        if (isShowChangePassword) {
            mChangePasswordIconAreaLayout?.visibility = View.VISIBLE
        } else {
            mChangePasswordIconAreaLayout?.visibility = View.GONE
        }
        if (!isHidden) {
            mChangePasswordIconAreaLayout?.post {
                mGuardContainer?.resetBlurScrollListeners()
            }
        }
    }

    override fun updateChangePasswordView() {
        showChangePasswordMenu()
    }

    /**
     * Records the account and refreshes both menus. Note that both show methods then overwrite
     * currentAccountId with ManagerOperation.currentAccountId.
     */
    override fun updateCurrentChildAccount(childInfo: ChildAccountDTO) {
        FCLogUtil.d(mTag, "updateCurrentChildAccount")
        currentAccountId = childInfo.account
        showChangePasswordMenu()
        showAppInstallUninstallEntrance()
    }

    /**
     * Event-bus twin of updateCurrentChildAccount, delivered on the main thread.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun updateCurrentChildInfo(childAccountInfo: ChildAccountDTO) {
        FCLogUtil.d(mTag, "eventbus updateCurrentChildInfo")
        currentAccountId = childAccountInfo.account
        showChangePasswordMenu()
        showAppInstallUninstallEntrance()
    }

    /**
     * The preference key is suffixed with the child account, so each child has its own flag,
     * defaulting to false. The listener is set again when visible, matching the one set in
     * initView.
     */
    override fun updateGazeDetectionView() {
        //专注检测仅在有 pad 设备权限时显示
        val isPadAccess = SharedPrefsUtilsV2.get(
            "has_pad_device_access" + ChildDataModel.getInstance().childAccount,
            false
        ) as Boolean
        FCLogUtil.d(mTag, "updatePhoneView isPadAccess = $isPadAccess")
        launch(Dispatchers.Main) {
            setDevoteIconAreaVisible(isPadAccess)
            if (isPadAccess) {
                mDevoteIconArea?.setOnClickListener(this@GuardFragment)
            }
        }
    }

    /**
     * Visibility is set before the card-mode check, so outside card mode only visibility changes,
     * plus increasePaddingMiddle on the vision row when shown. In card mode with the install row
     * visible, the focus row keeps a divider and reverted padding; otherwise it loses the divider
     * and gets increasePaddingBottom. Hiding the focus row leaves the vision row's divider only
     * when the install row is visible.
     */
    private fun setDevoteIconAreaVisible(isVisible: Boolean) {
        if (isVisible) {
            mDevoteIconArea?.visibility = View.VISIBLE
            mVisionProtectIconArea?.increasePaddingMiddle()
            if (!CommonUtil.isCardEnable()) return
            if (mAppInstallIconArea != null && mAppInstallIconArea!!.visibility == View.VISIBLE) {
                mDevoteIconArea?.revertPadding()
                mDevoteIconArea?.showDividerLine(true)
            } else {
                mVisionProtectIconArea?.showDividerLine(true)
                mDevoteIconArea?.increasePaddingBottom()
                mDevoteIconArea?.showDividerLine(false)
            }
        } else {
            mDevoteIconArea?.visibility = View.GONE
            if (!CommonUtil.isCardEnable()) return
            if (mAppInstallIconArea != null && mAppInstallIconArea!!.visibility == View.VISIBLE) {
                mVisionProtectIconArea?.showDividerLine(true)
            } else {
                mVisionProtectIconArea?.showDividerLine(false)
            }
        }
    }

    //更新所有图标
    private fun adapterSymbols() {
        // Every row is configured with the list-item symbol type, its own numeric id and drawable,
        // three zeros, null and a final 24. Only the app-limit row passes true as its second flag.
        SymbolUtils.setListIconSymbol(
            mUnavailabilityTimeIconArea,
            SymbolType.VLISTITEM_ICON,
            1077146,
            true,
            false,
            false,
            false,
            R.drawable.focus_time_icon,
            0,
            0,
            0,
            null,
            24
        )
        SymbolUtils.setListIconSymbol(
            mAppLimitIconArea,
            SymbolType.VLISTITEM_ICON,
            1073532,
            true,
            true,
            false,
            false,
            R.drawable.app_manager_application_install_or_uninstall_icon,
            0,
            0,
            0,
            null,
            24
        )
        SymbolUtils.setListIconSymbol(
            mAlwaysAllowIconArea,
            SymbolType.VLISTITEM_ICON,
            1073557,
            true,
            false,
            false,
            false,
            R.drawable.always_allow_icon,
            0,
            0,
            0,
            null,
            24
        )
        SymbolUtils.setListIconSymbol(
            mVisionProtectIconArea,
            SymbolType.VLISTITEM_ICON,
            1073255,
            true,
            false,
            false,
            false,
            R.drawable.protect_vision_icon,
            0,
            0,
            0,
            null,
            24
        )
        SymbolUtils.setListIconSymbol(
            mDevoteIconArea,
            SymbolType.VLISTITEM_ICON,
            1073934,
            true,
            false,
            false,
            false,
            R.drawable.focus_detection_icon,
            0,
            0,
            0,
            null,
            24
        )
        SymbolUtils.setListIconSymbol(
            mAppInstallIconArea,
            SymbolType.VLISTITEM_ICON,
            1073935,
            true,
            false,
            false,
            false,
            R.drawable.install_or_uninstall_app,
            0,
            0,
            0,
            null,
            24
        )
        SymbolUtils.setListIconSymbol(
            mChangePasswordIconArea,
            SymbolType.VLISTITEM_ICON,
            1073236,
            true,
            false,
            false,
            false,
            R.drawable.app_manager_change_password_icon,
            0,
            0,
            0,
            null,
            24
        )
    }

    /**
     * Returns true when the guide-dialog preference is off. With it on, a child without
     * "child_account_have_pwd" is blocked: e.g. guide=true, pwd=false clears the notification
     * flag, shows the dialog and returns false; guide=true, pwd=true returns true.
     */
    private fun checkSetPwd(): Boolean {
        FCLogUtil.d(mTag, "checkSetPwd")
        val isShowPasswordGuideDialog =
            SharedPrefsUtilsV2.get("is_show_password_guide_dialog", false) as Boolean
        if (!isShowPasswordGuideDialog) {
            FCLogUtil.d("FC.BaseFragment", "checkSetPwd return case not show PasswordGuideDialog")
            return true
        }
        val isHavePwd = PreferenceModel.get("child_account_have_pwd", false) as Boolean
        if (!isHavePwd) {
            resetFromNotification()
            noticeSetPwd()
            return false
        }
        return true
    }

    /**
     * The nickname falls back to the current account id when the stored nickname is empty. Because
     * the dialog is built only once, its message keeps the nickname resolved on that first build.
     * With no activity no dialog is built, and show is skipped through the safe call.
     */
    private fun noticeSetPwd() {
        val nickName = PreferenceModel.get("child_nickname", "") as String
        var mutableNickName = nickName
        if (TextUtils.isEmpty(nickName)) mutableNickName = ManagerOperation.currentAccountId
        FCLogUtil.d(mTag, "noticeSetPwd nickName = $mutableNickName")
        if (mPwdTipDialog == null) {
            val activity = activity
            if (activity != null) {
                val builder = VDialogBuilder(activity, -2)
                builder.setTitle(R.string.set_model_password)
                val messageBuilder = builder.setVigourMessageFirst(
                    activity.getString(R.string.notice_set_password, mutableNickName)
                )
                // The positive button clicks the change-password row, which goes through onClick
                // without a password check and opens the password fragment.
                messageBuilder.setPositiveButton(R.string.set_pswd_now, DialogInterface.OnClickListener { dialog, _ ->
                    mChangePasswordIconArea?.performClick()
                    dialog.dismiss()
                })
                messageBuilder.setNegativeButton(R.string.child_not_allow_permit,
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                mPwdTipDialog = messageBuilder.create()
            }
        }
        mPwdTipDialog?.show()
        // 100 ms after showing, a hover-enter accessibility event is sent on the title so screen
        // readers move to the dialog title.
        mPwdTipDialog?.titleView?.postDelayed({
            mPwdTipDialog?.titleView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
        }, 100L)
    }

    /**
     * Covers all seven rows. Disabling blocks touch clicks, but performClick and callOnClick from
     * performJump and the dialog still reach onClick.
     */
    private fun setListContentEnabled(enable: Boolean) {
        mUnavailabilityTimeIconArea?.isEnabled = enable
        mAppLimitIconArea?.isEnabled = enable
        mAlwaysAllowIconArea?.isEnabled = enable
        mVisionProtectIconArea?.isEnabled = enable
        mChangePasswordIconArea?.isEnabled = enable
        mDevoteIconArea?.isEnabled = enable
        mAppInstallIconArea?.isEnabled = enable
    }

    /**
     * Static helpers taking the fragment explicitly; transactionToFragmentDelayed adds no delay of
     * its own.
     */
    companion object {
        @JvmStatic
        fun transactionToFragmentDelayed(fragment: GuardFragment) = fragment.transactionToFragment()

        @JvmStatic
        fun showLorvoVioIfVisible(fragment: GuardFragment) {
            // isVisible requires the fragment to be added, not hidden and attached to a window.
            // The preference defaults to true, so the popup shows until it is closed or the page
            // is hidden while it is up.
            if (fragment.isVisible) {
                val isShowGuardFragmentLorvoVio =
                    SharedPrefsUtilsV2.get("is_show_guard_fragment_tips_popup", true) as Boolean
                if (isShowGuardFragmentLorvoVio) {
                    fragment.showLorvoVio()
                }
            }
        }

        @JvmStatic
        fun announceSetPwdTitleAccessibility(fragment: GuardFragment) {
            // Sends the same hover-enter event noticeSetPwd posts on the dialog title; does
            // nothing if the dialog has not been built.
            fragment.mPwdTipDialog?.titleView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
        }

        @JvmStatic
        fun dismissSetPwdDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The guard rows relayout once a row's visibility (or the configuration) has changed. */
        @JvmStatic
        fun refreshGuardContainerOnChangePasswordMenu(fragment: GuardFragment) {
            fragment.mGuardContainer?.resetBlurScrollListeners()
        }

        @JvmStatic
        fun refreshGuardContainerOnChangePasswordIcon(fragment: GuardFragment) {
            fragment.mGuardContainer?.resetBlurScrollListeners()
        }

        @JvmStatic
        fun refreshGuardContainerOnConfigChange(fragment: GuardFragment) {
            fragment.mGuardContainer?.resetBlurScrollListeners()
        }

        @JvmStatic
        fun refreshGuardContainerOnInstallEntrance(fragment: GuardFragment) {
            fragment.mGuardContainer?.resetBlurScrollListeners()
        }

        @JvmStatic
        fun refreshGuardContainerOnAppInstallIcon(fragment: GuardFragment) {
            fragment.mGuardContainer?.resetBlurScrollListeners()
        }

        @JvmStatic
        fun refreshGuardContainerOnHidden(fragment: GuardFragment) {
            fragment.mGuardContainer?.resetBlurScrollListeners()
        }
    }
}
