package com.vivo.familycare.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.value.LottieFrameInfo
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.vivo.common.BaseActivity
import com.vivo.common.BaseFragment
import com.vivo.common.bean.AuthDataDTO
import com.vivo.common.bean.NotiBean
import com.vivo.common.constants.HomeState
import com.vivo.common.constants.getValidDeviceList
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.MainStepEvent
import com.vivo.common.event.type.RedDotEvent
import com.vivo.common.event.type.RefreshChildDevicesEvent
import com.vivo.common.event.type.VerifyAccountEvent
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.HomeDataManager
import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.model.AuthInfoObservable
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.familycare.R
import com.vivo.familycare.contract.MainContract
import com.vivo.familycare.presenter.MainPresenter
import com.vivo.familycare.presenter.main.ChildFragmentAction
import com.vivo.familycare.presenter.main.LauncherRouter
import com.vivo.familycare.presenter.main.MainFragmentManager
import com.vivo.familycare.view.AbstractStrategyHomeFragment
import com.vivo.familycare.view.AuthOrizationFragment
import com.vivo.familycare.view.CustomLottieAnimationView
import com.vivo.familycare.view.NavItemView
import com.vivo.notification.bean.event.NotificationStateEvent
import com.vivo.notification.manager.NotificationDataManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher activity: the licence screen until it is accepted, then the tabs (home, guard,
 * notifications, mine) over a bottom navigation bar, with the guard's child pages opened in the
 * full-screen container.
 */
@Route(path = "/app/MainActivity")
class MainActivity : BaseActivity(), MainContract.View, MainActivityActionExposeInterface {

    override val mTag: String = "FC.MainActivity"

    @JvmField
    @Autowired
    var jumpToNoti: Boolean = false

    @JvmField
    @Autowired
    var showLastNew: Boolean = false

    @JvmField
    @Autowired
    var showLicense: Boolean = false

    @JvmField
    @Autowired
    var jumpToAccountGuide: Boolean = false

    @JvmField
    @Autowired
    var notiName: String? = null

    @JvmField
    @Autowired(name = "finish")
    var isFinish: Boolean = false

    lateinit var presenter: MainContract.Presenter

    val mainFragmentManager: MainFragmentManager = MainFragmentManager(this)

    val launcherRouter: LauncherRouter = LauncherRouter(this)

    val childFragmentAction: ChildFragmentAction by lazy { ChildFragmentAction(this) }

    /** The push message the activity was started for ("vpushSkipContent"), if any. */
    @get:JvmName("getVpushNotificationOrNull")
    @set:JvmName("setVpushNotificationOrNull")
    var vpushNotification: String? = null

    val homeFragment: AbstractStrategyHomeFragment
        get() = mainFragmentManager.mHomeFragment!!

    var mBottomNavigationView: FCBottomNavigationView? = null

    private val mNavItems = LinkedHashMap<HomeState, NavItemView>()

    private val mChildDeviceAdapter: ChildDevicesAdapter by lazy(MainActivityMChildDeviceAdapterClosure2)

    private val mHomeHandler: Handler by lazy(MainActivityMHomeHandlerClosure2)

    /** Back closes the device sheet while it is up, before any page hears it. */
    private val mDeviceSheetBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = hideDeviceSheet()
    }

    /** Opens and closes the guard's child pages as the fragments attach and go. */
    private val mChildFragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            childFragmentAction.refreshFragment(f)
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            childFragmentAction.releaseFragment(f)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        setContentView(R.layout.activity_main)
        // A rebuilt screen (dark mode, ...) gets the intent it already handled: its jump is not replayed.
        if (savedInstanceState == null) ARouterWrapper.inject(this)
        presenter = MainPresenter(this)
        mainFragmentManager.setPresenter(presenter)
        supportFragmentManager.registerFragmentLifecycleCallbacks(mChildFragmentCallbacks, false)
        if (savedInstanceState != null) {
            mainFragmentManager.restoreFragment(savedInstanceState)
        }
        mBottomNavigationView = findViewById(R.id.bottom_navigation)
        initNavItems()
        mainFragmentManager.initBottomNav(mBottomNavigationView)
        EventCenter.register(this)
        if (HomeDataModel.getInstance().authorization) {
            mainFragmentManager.enterFirstFragment(HomeDataModel.getInstance().homeState)
            initHomeData()
        } else {
            showAuthorizationFragment()
        }
        if (savedInstanceState == null) launcherRouter.handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        ARouterWrapper.inject(this)
        launcherRouter.handleIntent(intent)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The licence declaration is checked again each time the window comes back, once the
        // frame that brought it has been drawn.
        if (hasFocus && HomeDataModel.getInstance().authorization) {
            mHomeHandler.post {
                if (checkActivityAlive()) mainFragmentManager.showLicenseDeclareDialog(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back from sign-in (or losing the account) moves the window to its page.
        mainFragmentManager.exitGuide()
        if (presenter.needShowNotiAuthDialogOnResume()) {
            presenter.showNotiAuthDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The licence screen that HomeLicenseDeclareController opens (60200): agreeing there
        // records the current licence on the account as the dialog's OK does; refusing leaves the
        // app as the dialog's exit does (the next focus would open the screen again).
        if (requestCode == 60200 && resultCode == RESULT_OK) {
            mainFragmentManager.mHomeLicenseDeclareController?.updateCurrentAccountVersion()
        } else if (requestCode == 60200) {
            presenter.finishMainActivity()
        }
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        mHomeHandler.removeCallbacksAndMessages(null)
        EventCenter.unregister(this)
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(mChildFragmentCallbacks)
        presenter.release()
        super.onDestroy()
    }

    private fun initNavItems() {
        mNavItems[HomeState.HOME] = findViewById(R.id.nav_home)
        mNavItems[HomeState.GUARD] = findViewById(R.id.nav_guard)
        mNavItems[HomeState.NOTIFICATION] = findViewById(R.id.nav_notification)
        mNavItems[HomeState.MINE] = findViewById(R.id.nav_mine)
        // The guard has its own tab only where it is shown beside home (pad); on a phone it is
        // opened from home.
        mNavItems[HomeState.GUARD]?.visibility =
            if (DeviceUtil.isPad() && !DeviceUtil.isShowPhone(this)) View.VISIBLE else View.GONE
        for ((state, item) in mNavItems) {
            item.setOnClickListener { setHomeState(state) }
        }
    }

    private fun updateNavItems(homeState: HomeState) {
        for ((state, item) in mNavItems) {
            item.setItemSelected(state == homeState, navText(state))
        }
        // The bar belongs to the four tabs; the account guide and licence screens fill the window.
        mBottomNavigationView?.visibility =
            if (mNavItems.containsKey(homeState)) View.VISIBLE else View.GONE
    }

    private fun navText(state: HomeState): String = getString(
        when (state) {
            HomeState.GUARD -> R.string.main_nav_guard
            HomeState.NOTIFICATION -> R.string.main_nav_notification
            HomeState.MINE -> R.string.main_nav_mine
            else -> R.string.main_nav_home
        }
    )

    /**
     * Switches the window to [homeState]. [fromNavigation] is false when the code, not a tap on
     * the bar, asks for the switch; [isFirst] is true on the first switch after start, when no
     * page is torn down yet.
     */
    fun setHomeState(homeState: HomeState, fromNavigation: Boolean = true, isFirst: Boolean = false) {
        FCLogUtil.d(mTag, "setHomeState $homeState fromNavigation=$fromNavigation isFirst=$isFirst")
        if (fromNavigation && homeState == HomeDataModel.getInstance().homeState && !isFirst) {
            return
        }
        removeAuthorizationFragment()
        HomeDataModel.getInstance().homeState = homeState
        setTransactionViewId(R.id.main_ll)
        mainFragmentManager.showFragmentByHomeState(homeState, isFirst)
        updateNavItems(homeState)
        mainFragmentManager.actionAfterSetHomeState(homeState)
    }

    private fun showAuthorizationFragment() {
        FCLogUtil.d(mTag, "showAuthorizationFragment")
        mBottomNavigationView?.visibility = View.GONE
        val fragment = supportFragmentManager.findFragmentByTag(HomeState.AUTH_ORIZATION.fragmentTag)
                as AuthOrizationFragment? ?: AuthOrizationFragment()
        fragment.setOnOkClick { removeAuthorizationFragment() }
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, HomeState.AUTH_ORIZATION.fragmentTag)
                .commitNowAllowingStateLoss()
        }
    }

    private fun removeAuthorizationFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(HomeState.AUTH_ORIZATION.fragmentTag)
            ?: return
        supportFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMainStepEvent(event: MainStepEvent) {
        FCLogUtil.d(mTag, "onMainStepEvent $event")
        if (event.step == HomeDataModel.ACCOUNT_GUIDE &&
            HomeDataModel.getInstance().homeState != HomeState.ACCOUNT_GUIDE
        ) {
            mainFragmentManager.enterLoginAccountFragment()
        }
    }

    /** An expired token on a vivo phone (FcSpecialErrorListener): the account's password is asked again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyAccountEvent(event: VerifyAccountEvent) {
        if (event.verify) AccountManager.accountVerifyPassword(1, MainActivityVerifyAccountClosure(), this)
    }

    /** The notifications tab's red dot follows the unread messages (RedDotObserver, HomeDataModel post it). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedDotEvent(event: RedDotEvent) {
        mNavItems[HomeState.NOTIFICATION]?.setRedDotVisible(event.show)
    }

    /** Delete mode on the Notifications tab (NotificationDataManager) slides the bar away, and back once it ends. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationStateEvent(event: NotificationStateEvent) {
        if (event.state == NotificationDataManager.CHOOSE_STATE) mBottomNavigationView?.hide() else mBottomNavigationView?.show()
    }

    /** A pull or poll of the child's devices (HomeDataModel's current device list) refreshes the device sheet while it is up. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshChildDevicesEvent(event: RefreshChildDevicesEvent) {
        if (findViewById<View>(R.id.device_sheet)?.visibility == View.VISIBLE) showDeviceSheet()
    }

    /** The licence screen's consent (AuthInfoObservable) reaches the home data, which the requests check. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthDataEvent(event: AuthDataDTO) {
        HomeDataModel.getInstance().authorization = event.isAuth
    }

    fun initHomeData() {
        FCLogUtil.d(mTag, "initHomeData")
        // The licence screen records the consent in AuthInfoObservable; the home data reads its
        // own copy.
        HomeDataModel.getInstance().authorization = AuthInfoObservable.getInstance().getAuthorization()
        HomeDataModel.getInstance().notifyFirst(inLifeCycle)
    }

    /** Pages of the main tabs are added to [R.id.main_ll], capped at [state] when one is given. */
    fun addFragment(fragment: BaseFragment?, state: Lifecycle.State? = null): Boolean {
        if (state != null) {
            setMaxLifecycle(fragment, state)
        }
        fragment?.setOnBackPressedCallbackEnabled(true)
        return add(fragment, FragmentTransaction.TRANSIT_NONE)
    }

    fun hideFragment(fragment: BaseFragment?, state: Lifecycle.State? = null): Boolean {
        if (state != null) {
            setMaxLifecycle(fragment, state)
        }
        fragment?.setOnBackPressedCallbackEnabled(false)
        return hide(fragment, FragmentTransaction.TRANSIT_NONE)
    }

    fun showFragment(fragment: BaseFragment?, state: Lifecycle.State? = Lifecycle.State.RESUMED): Boolean {
        if (state != null) {
            setMaxLifecycle(fragment, state)
        }
        fragment?.setOnBackPressedCallbackEnabled(true)
        return show(fragment, FragmentTransaction.TRANSIT_NONE)
    }

    /** The guard's child pages go on the caller's own transaction, in [containerId]. */
    fun addFragment(
        transaction: FragmentTransaction,
        containerId: Int,
        fragment: Fragment?,
        transit: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN
    ) {
        if (fragment == null) return
        transaction.setTransition(transit)
        (fragment as? BaseFragment)?.let {
            it.transactionViewId = containerId
            it.setOnBackPressedCallbackEnabled(true)
        }
        transaction.add(containerId, fragment, (fragment as? BaseFragment)?.mTag)
    }

    fun hideFragment(transaction: FragmentTransaction, fragment: Fragment?) {
        if (fragment == null) return
        (fragment as? BaseFragment)?.setOnBackPressedCallbackEnabled(false)
        transaction.hide(fragment)
    }

    fun showFragment(
        transaction: FragmentTransaction,
        fragment: Fragment?,
        transit: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN
    ) {
        if (fragment == null) return
        transaction.setTransition(transit)
        (fragment as? BaseFragment)?.setOnBackPressedCallbackEnabled(true)
        transaction.show(fragment)
    }

    fun removeFragment(
        transaction: FragmentTransaction,
        containerId: Int,
        fragment: Fragment?,
        transit: Int = FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
    ) {
        if (fragment == null) return
        transaction.setTransition(transit)
        transaction.remove(fragment)
    }

    override fun noticeSetPwd() {
        FCLogUtil.d(mTag, "noticeSetPwd")
        mNavItems[HomeState.MINE]?.setRedDotVisible(true)
    }

    override val guardLayoutId: Int
        get() = R.id.container

    override val containerId: Int
        get() = R.id.container

    override val guardContentId: Int
        get() = R.id.main_ll

    override val bottomSystemBarHeight: Int
        get() {
            val view = findViewById<View>(R.id.bottom_system_bar) ?: return 0
            return view.height
        }

    override fun startCFLicenseActivity(protocolId: Int) {
        presenter.startCFLicenseActivity(protocolId)
    }

    override fun checkActivityAlive(): Boolean = !isFinishing && !isDestroyed

    override fun getVpushNotification(): String = vpushNotification ?: ""

    override fun resetVpushNotificationJson() {
        vpushNotification = null
    }

    override fun setVpushNotification(vpushNotification: String?) {
        this.vpushNotification = vpushNotification
    }

    override fun showGuardFragmentLoadingWithReset(withReset: Boolean) {
        mainFragmentManager.mHomeFragment?.presenter?.showGuardFragmentLoadingWithReset(withReset)
    }

    override fun finishMainActivity() {
        presenter.finishMainActivity()
    }

    override fun enterLoginAccountFragment() {
        mainFragmentManager.enterLoginAccountFragment()
    }

    /** The list of the current child's devices, over the bottom of the window. */
    override fun showDeviceSheet() {
        val sheet = findViewById<RecyclerView>(R.id.device_sheet) ?: return
        if (sheet.adapter == null) {
            sheet.layoutManager = LinearLayoutManager(this)
            sheet.adapter = mChildDeviceAdapter
        }
        // Opening it asks for the states of the child's devices; their answer shows again here (RefreshChildDevicesEvent).
        if (sheet.visibility != View.VISIBLE) HomeDataModel.getInstance().refreshChildStatusUI(ChildDataModel.getInstance().childAccount)
        // While Home shows the child's kept data (no pull has answered yet), its devices are the kept ones.
        val devices = HomeDataModel.getInstance().currentChildDeviceList
        mChildDeviceAdapter.submitData(if (devices.isNullOrEmpty()) getValidDeviceList(HomeDataManager.getHomeData().deviceList) else devices)
        sheet.visibility = View.VISIBLE
        mDeviceSheetBackCallback.remove()
        onBackPressedDispatcher.addCallback(this, mDeviceSheetBackCallback)
    }

    override fun hideDeviceSheet() {
        mDeviceSheetBackCallback.remove()
        findViewById<View>(R.id.device_sheet)?.visibility = View.GONE
    }

    override fun exitAccountGuideFragment() {
        mainFragmentManager.exitAccountGuideFragment()
    }

    override fun updateGuardPadFragment() {
        mainFragmentManager.mGuardFragment?.getBindChildAccounts(true)
    }

    /** While a child page covers the tabs, TalkBack should not reach the bar under it. */
    override fun adaptNavTalkback(needAdapt: Boolean) {
        mBottomNavigationView?.importantForAccessibility = if (needAdapt)
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }

    override fun executePermissionHasChecked() {
        mainFragmentManager.mHomeFragment?.presenter?.permissionHasChecked()
    }

    override fun navigateToGuardFragment(bundle: Bundle) {
        mainFragmentManager.navigateToGuardFragment(bundle)
    }

    override fun refreshHomeFragmentBackgroundColor(needChange: Boolean) {
        findViewById<View>(R.id.main_ll)?.setBackgroundColor(
            getColor(if (needChange) R.color.main_home_background_changed else R.color.main_home_background)
        )
    }

    /** Icon animation of the tab at [index] (home, guard, notifications, mine). */
    private fun setNavComposition(index: Int, composition: LottieComposition?) {
        if (composition == null) return
        val item = mNavItems.values.elementAtOrNull(index) ?: return
        item.findViewById<CustomLottieAnimationView>(R.id.mNavItemAnimView)?.setComposition(composition)
    }

    companion object {
        private fun tint(colorValue: Int): ColorFilter =
            PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP)

        @JvmStatic
        fun setupHomeLottie(activity: MainActivity, index: Int, composition: LottieComposition?) =
            activity.setNavComposition(index, composition)

        @JvmStatic
        fun setupMineLottie(activity: MainActivity, index: Int, composition: LottieComposition?) =
            activity.setNavComposition(index, composition)

        @JvmStatic
        fun setupNotificationLottie(activity: MainActivity, index: Int, composition: LottieComposition?) =
            activity.setNavComposition(index, composition)

        @JvmStatic
        fun setupGuardLottie(activity: MainActivity, index: Int, composition: LottieComposition?) =
            activity.setNavComposition(index, composition)

        @JvmStatic
        fun getGuardColorFilter(activity: MainActivity, info: LottieFrameInfo<ColorFilter>?): ColorFilter =
            tint(activity.getColor(R.color.main_nav_selected_text))

        @JvmStatic
        fun createMineLottieFilter(colorValue: Int, info: LottieFrameInfo<ColorFilter>?): ColorFilter = tint(colorValue)

        @JvmStatic
        fun createDarkColorFilter(colorValue: Int, info: LottieFrameInfo<ColorFilter>?): ColorFilter = tint(colorValue)

        @JvmStatic
        fun createCardColorFilter(colorValue: Int, info: LottieFrameInfo<ColorFilter>?): ColorFilter = tint(colorValue)

        @JvmStatic
        fun createHomeTintFilter(colorValue: Int, info: LottieFrameInfo<ColorFilter>?): ColorFilter = tint(colorValue)

        @JvmStatic
        fun createNotificationTintFilter(colorValue: Int, info: LottieFrameInfo<ColorFilter>?): ColorFilter = tint(colorValue)

        @JvmStatic
        fun createGuardColorFilter(colorValue: Int, info: LottieFrameInfo<ColorFilter>?): ColorFilter = tint(colorValue)

        @JvmStatic
        fun createGuardTintFilter(colorValue: Int, info: LottieFrameInfo<ColorFilter>?): ColorFilter = tint(colorValue)

        @JvmStatic
        fun createMineTintFilter(colorValue: Int, info: LottieFrameInfo<ColorFilter>?): ColorFilter = tint(colorValue)

        @JvmStatic
        fun createLottieTintFilter(colorValue: Int, info: LottieFrameInfo<ColorFilter>?): ColorFilter = tint(colorValue)

        @JvmStatic
        fun createSystemColorFilter(colorValue: Int, info: LottieFrameInfo<ColorFilter>?): ColorFilter = tint(colorValue)

        @JvmStatic
        fun dismissDialogOnClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        /** A tapped push message opens the notification tab for the message's child. */
        @JvmStatic
        fun handleNotification(activity: MainActivity, notiBean: NotiBean) {
            val childAccount = notiBean.childAccount
            if (childAccount != null && ChildDataModel.getInstance().childAccount != childAccount) {
                ChildDataModel.getInstance().setCurrentChildAccount(childAccount)
            }
            activity.notiName = childAccount
            activity.launcherRouter.jumpToNotification()
        }

        @JvmStatic
        fun jumpAndPostVpushEventAlt(activity: MainActivity, notiBean: NotiBean) {
            handleNotification(activity, notiBean)
        }
    }
}
