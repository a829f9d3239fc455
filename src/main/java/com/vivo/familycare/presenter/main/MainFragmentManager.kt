/*
 * Coordinates the fragments of the main screen for a MainActivity. It adds the home, guard,
 * notification and mine fragments, hides all but home, and later switches the visible fragment for
 * a HomeState while finishing fragments that are not marked "alive". Login state and the
 * authorization flag in HomeDataModel decide whether the account guide is shown instead of a tab.
 * The four fragment fields are shared state, filled either by initBottomNav on a fresh start or by
 * restoreFragment after recreation. setPresenter must run before showLicenseDeclareDialog.
 */
package com.vivo.familycare.presenter.main

import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import com.torviria.widget.navigation.VBottomNavigationView
import com.vivo.common.BaseFragment
import com.vivo.common.constants.HomeState
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FragmentAnimationUtils
import com.vivo.familycare.R
import com.vivo.familycare.activity.MainActivity
import com.vivo.familycare.contract.MainContract
import com.vivo.familycare.report.reportNaviButtonClick
import com.vivo.familycare.view.AbstractStrategyGuardFragment
import com.vivo.familycare.view.AbstractStrategyHomeFragment
import com.vivo.familycare.view.AccountGuideFragment
import com.vivo.familycare.view.HomeLicenseDeclareController
import com.vivo.mine.ui.fragment.MineFragment
import com.vivo.notification.ui.NotificationFragment

/**
 * All adding, hiding and showing is delegated to the activity's transaction helpers; this class
 * only keeps references and chooses what to show.
 */
class MainFragmentManager(val activity: MainActivity) {
    /**
     * Created on the first showLicenseDeclareDialog call and reused after that.
     */
    var mHomeLicenseDeclareController: HomeLicenseDeclareController? = null
    /**
     * Reading this before setPresenter throws UninitializedPropertyAccessException, which happens
     * on the first showLicenseDeclareDialog call.
     */
    private lateinit var mPresenter: MainContract.Presenter
    /**
     * These four stay null until initFragments or restoreFragment sets them; most callers use safe
     * calls, but exitAccountGuideFragment asserts home and mine are non-null.
     */
    var mHomeFragment: AbstractStrategyHomeFragment? = null
    var mGuardFragment: AbstractStrategyGuardFragment? = null
    var mNotificationFragment: NotificationFragment? = null
    var mMineFragment: MineFragment? = null


    fun enterLoginAccountFragment(isFirst: Boolean = false) {
        FCLogUtil.d(activity.mTag, "enterLoginAccountFragment isFirst: $isFirst")
        // Only the third setHomeState argument varies with isFirst; the second is always false
        // here.
        activity.setHomeState(HomeState.ACCOUNT_GUIDE,false, isFirst)
    }

    fun showLicenseDeclareDialog(isFromWindowFocusChanged: Boolean) {
        FCLogUtil.d(activity.mTag, "showLicenseDeclareDialog")
        if (mHomeLicenseDeclareController == null) {
            mHomeLicenseDeclareController = HomeLicenseDeclareController(activity)
            mHomeLicenseDeclareController!!.setPresenter(mPresenter)
        }
        // Without authorization nothing is shown or written. With it, the secure setting is read
        // with default 0 and written as 1 only while it is still 0, so later calls neither write
        // nor notify.
        if (HomeDataModel.getInstance().authorization) {
            mHomeLicenseDeclareController!!.showLicense(isFromWindowFocusChanged)
            // Writing a secure setting can throw without the needed permission; the exception is
            // caught and logged so the license still shows.
            try {
                val contentResolver = activity.contentResolver
                if (Settings.Secure.getInt(
                        contentResolver,
                        "is_family_care_networking_authorized",
                        0
                    ) == 0
                ) {
                    Settings.Secure.putInt(
                        contentResolver,
                        "is_family_care_networking_authorized",
                        1
                    )
                    contentResolver?.notifyChange(
                        Settings.System.getUriFor("is_family_care_networking_authorized"),
                        null
                    )
                }
            } catch (e: Exception) {
                FCLogUtil.e(activity.mTag, "showAuthorization: put settings value error: " + e.message)
            }
        }
    }

    private fun initFragments() {
        FCLogUtil.d(activity.mTag, "initFragments")
        activity.setTransactionViewId(R.id.main_ll)
        // All four fragments are added in one transaction into the container set just above.
        activity.startFragmentTransaction {
            // Each null check keeps a repeat call, or a call after restoreFragment, from adding a
            // second copy.
            if (mHomeFragment == null) {
                mHomeFragment = AbstractStrategyHomeFragment.strategyFragment
                activity.addFragment(mHomeFragment!!)
            }
            if (mGuardFragment == null) {
                mGuardFragment = AbstractStrategyGuardFragment.strategyFragment
                activity.addFragment(mGuardFragment!!)
                // Hidden fragments are capped at STARTED so they are not resumed while invisible;
                // only home is left showing.
                activity.hideFragment(mGuardFragment!!, Lifecycle.State.STARTED)
            }
            if (mNotificationFragment == null) {
                mNotificationFragment = NotificationFragment()
                activity.addFragment(mNotificationFragment!!)
                activity.hideFragment(mNotificationFragment!!, Lifecycle.State.STARTED)
            }
            if (mMineFragment == null) {
                mMineFragment = MineFragment()
                activity.addFragment(mMineFragment!!)
                activity.hideFragment(mMineFragment!!, Lifecycle.State.STARTED)
            }
        }
    }

    private fun seBottomNav(vBottomNavigationView: VBottomNavigationView?) {
        // Each fragment gets the same navigation view; fragments still null are skipped.
        mHomeFragment?.seBottomNav(vBottomNavigationView)
        mGuardFragment?.seBottomNav(vBottomNavigationView)
        mNotificationFragment?.seBottomNav(vBottomNavigationView)
        mMineFragment?.seBottomNav(vBottomNavigationView)
    }

    fun showFragmentByHomeState(mHomeState: HomeState, isFirst:Boolean = false) {
        FCLogUtil.d(activity.mTag, "showFragmentByHomeState mHomeState = $mHomeState")
        // Only the account guide may be created here when no fragment is found by tag; any other
        // missing tag logs an error and the method returns without a transaction.
        val showFragment: BaseFragment? =
            if (mHomeState.fragmentTag == "FC.AccountGuideFragment")
                activity.getDisplayFragment(mHomeState.fragmentTag) ?: AccountGuideFragment()
            else activity.getDisplayFragment(mHomeState.fragmentTag)
        if (showFragment == null) {
            FCLogUtil.e(activity.mTag, "showFragmentByHomeState showFragment == null")
            return
        }
        activity.startFragmentTransaction {
            // Fragments whose signWithTag is "alive" are kept and hidden unless they are the
            // target; every other BaseFragment is finished, except on first entry.
            for (fragment in activity.supportFragmentManager.fragments) {
                if (fragment is BaseFragment) {
                    if ("alive" == fragment.signWithTag()) {
                        if (fragment != showFragment) {
                            activity.hideFragment(fragment, Lifecycle.State.STARTED)
                        }
                    } else {
                        if (!isFirst) {
                            fragment.finishFragment()
                        }
                    }
                }
            }
            // Example: the first time the guide is requested, getDisplayFragment returns null, a
            // new AccountGuideFragment is created and added; on a later request it is found and
            // shown instead.
            if (mHomeState.signTag == "alive" ||
                (mHomeState.fragmentTag == "FC.AccountGuideFragment" &&
                        activity.getDisplayFragment(mHomeState.fragmentTag) != null)
            ) {
                activity.showFragment(showFragment)
            } else {
                activity.addFragment(showFragment)
            }
        }
    }

    fun actionAfterSetHomeState(mHomeState: HomeState) {
        // exitGuide compares this recorded state with the stored home state to skip re-applying a
        // state that is already current.
        FragmentAnimationUtils.fromFragment = mHomeState
        // Each tab reports its own code string; any other state reports nothing and refreshes
        // nothing.
        when (mHomeState) {
            HomeState.HOME -> {
                DataCollector.reportNaviButtonClick("0")
            }

            HomeState.GUARD -> {
                DataCollector.reportNaviButtonClick("3")
                // Switching to guard also marks the nav as clicked and reloads bound child
                // accounts.
                mGuardFragment?.setMGuardNavClicked(true)
                mGuardFragment?.getBindChildAccounts(true)
            }

            HomeState.NOTIFICATION -> {
                DataCollector.reportNaviButtonClick("1")
                mNotificationFragment?.refreshNotiOnResume()
            }

            HomeState.MINE -> {
                DataCollector.reportNaviButtonClick("2")
                mMineFragment?.refreshMineFragment()
            }

            else -> {}
        }
    }

    fun checkIfNeedToJumpToControlPages(msgType: String?, childAccount: String?): Boolean {
        FCLogUtil.d(activity.mTag, "checkIfNeedToJumpToControlPages")
        // A null or unlisted msgType returns false. A listed type returns true even when
        // mGuardFragment is null, because the jump is a safe call. Example: "app_limit" calls
        // performJump("app_limit", true, childAccount) and returns true.
        if (msgType != null) {
            when (msgType) {
                "available_time", "ban_time", "CHANGE_PASSWORD", "install_uninstall", "device_secret", "concentration", "eye_protect_notice", "white_list", "eye_protect", "app_limit", "secret_modify" -> {
                    mGuardFragment?.performJump(msgType, true, childAccount)
                    return true
                }
            }
        }
        return false
    }

    /**
     * 首次进入：未登录时进入账号引导页，否则切换到指定页面
     */
    fun enterFirstFragment(homeState: HomeState) {
        FCLogUtil.d(activity.mTag, "enterFirstFragment homeState: $homeState")
        // Both branches pass true as the third setHomeState argument, marking this as first entry.
        if (!AccountManager.getAccountLoginState()) {
            enterLoginAccountFragment(true)
        } else {
            activity.setHomeState(homeState, false, true)
        }
    }

    fun exitAccountGuideFragment() {
        activity.setHomeState(HomeState.HOME,false)
        // Both asserts throw NullPointerException if called before the fragments exist.
        mHomeFragment!!.presenter.permissionHasChecked()
        mMineFragment!!.initAccount()
    }

    fun exitGuide() {
        val authorization = HomeDataModel.getInstance().authorization
        FCLogUtil.d(activity.mTag,"exitGuide  licenseAndConnectAccept = ${authorization} mHomeState: ${HomeDataModel.getInstance().homeState}")
        // The first block handles a logged-in raw account; the second block sends a logged-out raw
        // account to the account guide unless it is already there.
        if (authorization) {
            if (AccountManager.getRawAccountLoginState()) {//原始账号已登录
                // Account data is synced only when the raw login state and the app login state
                // differ.
                if (AccountManager.getRawAccountLoginState() != AccountManager.getAccountLoginState()) {
                    AccountManager.syncAccountDataForBbkAccountData()
                }
                if (HomeDataModel.getInstance().homeState == HomeState.ACCOUNT_GUIDE)
                    exitAccountGuideFragment()
                else if (FragmentAnimationUtils.fromFragment != HomeDataModel.getInstance().homeState)
                    activity.setHomeState(HomeDataModel.getInstance().homeState,false, true)
            }
        }
        if (HomeDataModel.getInstance().authorization) { //总的授权开关
            FCLogUtil.d(activity.mTag,"setDefaultFragment:${HomeDataModel.getInstance().homeState}")
            if (!AccountManager.getRawAccountLoginState()) {//原始账号没有登录
                if (HomeDataModel.getInstance().homeState != HomeState.ACCOUNT_GUIDE) {
                    enterLoginAccountFragment()
                }
            }
        }
    }


    fun initBottomNav(vBottomNavigationView: VBottomNavigationView?) {
        FCLogUtil.d(activity.mTag, "initBottomNav ")
        // Fragments are created first so seBottomNav below reaches non-null fragments.
        initFragments()
        // A pending notification jump switches the current child to notiName if it differs, clears
        // the flag so it is consumed once, and makes NOTIFICATION the stored home state.
        if (activity.jumpToNoti) {
            if (ChildDataModel.getInstance().childAccount != activity.notiName) {
                ChildDataModel.getInstance().setCurrentChildAccount(activity.notiName)
            }
            activity.jumpToNoti = false
            HomeDataModel.getInstance().homeState = HomeState.NOTIFICATION
        }
        seBottomNav(vBottomNavigationView)
    }

    fun navigateToGuardFragment(bundle: Bundle) {
        // The guard tab is switched in place only on a pad, or on a card-enabled inner screen,
        // when isShowPhone is false; otherwise the bundle is routed to "/app/MainActivity".
        if (((CommonUtil.isCardEnable() && DeviceUtil.isNexInnerScreenn(activity)) || DeviceUtil.isPad()) && !DeviceUtil.isShowPhone(
                activity
            )
        ) {
            FCLogUtil.d(activity.mTag, "navigateToGuardFragment isPad & !isShowPhone")
            // The bundle becomes the guard fragment's arguments before the state switch.
            mGuardFragment?.arguments = bundle
            activity.setHomeState(HomeState.GUARD,false)
            mGuardFragment?.getBindChildAccounts(true)
        } else {
            FCLogUtil.d(activity.mTag, "navigateToGuardFragment isPhone | isShowPhone")
            ARouterWrapper.navigateActivity("/app/MainActivity", bundle)
        }
    }

    fun restoreFragment(savedInstanceState: Bundle) {
        // savedInstanceState is only logged; fragments are looked up by tag, and a tag that is not
        // found leaves its field null so initFragments can create that fragment.
        FCLogUtil.d(activity.mTag, " onCreate  savedInstanceState = $savedInstanceState")
        mHomeFragment =
            activity.getDisplayFragment("FC.AbstractStrategyHomeFragment") as AbstractStrategyHomeFragment?
        mGuardFragment =
            activity.getDisplayFragment("FC.AbstractStrategyGuardFragment") as AbstractStrategyGuardFragment?
        mNotificationFragment =
            activity.getDisplayFragment("FC.NotificationFragment") as NotificationFragment?
        mMineFragment =
            activity.getDisplayFragment("FC.MineFragment") as MineFragment?
    }

    /**
     * Must run before showLicenseDeclareDialog, which hands this presenter to the controller.
     */
    fun setPresenter(presenter: MainContract.Presenter) { mPresenter = presenter }

    companion object {
        /**
         * Same string as one of the message types matched in checkIfNeedToJumpToControlPages.
         */
        const val CHANGE_PASSWORD = "CHANGE_PASSWORD"
    }
}
