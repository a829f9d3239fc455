/*
 * Turns notifications from HomeViewObservable into calls on one registered home fragment. A
 * HomeViewState argument selects which page the fragment builds. A HomeViewAction argument
 * triggers refresh, skeleton or tip behaviour. Notifications from other observables, and arguments
 * of other types, are ignored. The manager is a process-wide singleton. setHomeFragment must be
 * called before updates have any effect; until then every fragment call is skipped through safe
 * calls.
 */
package com.vivo.familycare.view

import com.vivo.common.constants.HomeViewAction
import com.vivo.common.constants.HomeViewState
import com.vivo.common.model.HomeViewObservable
import com.vivo.common.util.FCLogUtil

import java.util.Observable
import java.util.Observer

/**
 * Home页View视图管理，通过观察Home页View状态而作出相应的动作
 */
class HomeViewManager : Observer {

    /**
     * Only one fragment receives calls. A later registration replaces the earlier one.
     */
    private var homeFragment: AbstractStrategyHomeFragment? = null

    companion object {
        const val TAG = "FC.HomeViewManager"

        @Volatile
        private var instance: HomeViewManager? = null

        fun getInstance(): HomeViewManager =
            instance ?: synchronized(this) {
                instance ?: HomeViewManager().also {
                    instance = it
                }
            }
    }

    fun setHomeFragment(fragment: AbstractStrategyHomeFragment) {
        homeFragment = fragment
    }

    override fun update(o: Observable?, arg: Any?) {

        // Both checks must pass. For example, a HomeViewState sent by any other Observable is
        // dropped.
        if (o is HomeViewObservable) {
            if (arg is HomeViewState) {
                FCLogUtil.d(TAG, "inflateViewByState")
                inflateViewByState(arg)
            } else if (arg is HomeViewAction) {
                FCLogUtil.d(TAG, "doActionByHomeViewAction")
                doActionByHomeViewAction(arg)
            }
        }
    }

    private fun doActionByHomeViewAction(homeViewAction: HomeViewAction) {
        // Actions not listed here reach the else branch and are ignored.
        when (homeViewAction) {
            HomeViewAction.FINISH_REFRESH_SUCCESS -> {
                FCLogUtil.d(TAG, "FINISH_REFRESH_SUCCESS")
                homeFragment?.finishRefresh(true)
            }
            HomeViewAction.FINISH_REFRESH_FAILURE -> {
                FCLogUtil.d(TAG, "FINISH_REFRESH_FAILURE")
                homeFragment?.finishRefresh(false)
            }
            HomeViewAction.SHOW_PULL_REFRESH -> {
                FCLogUtil.d(TAG, "SHOW_PULL_REFRESH")
                homeFragment?.showPullRefresh()
            }
            HomeViewAction.PLAY_HOME_SKELETON_ANIMATION -> {
                FCLogUtil.d(TAG, "PLAY_HOME_SKELETON_ANIMATION")
                homeFragment?.refreshHomePageWithSkeleton()
            }
            HomeViewAction.NO_LESS_BIND_WAIT_TIP -> {
                FCLogUtil.d(TAG, "NO_LESS_BIND_WAIT_TIP")
                homeFragment?.showChildLessBindViewTip()
            }
            HomeViewAction.HIDE_SKELETON_PAGE -> {
                FCLogUtil.d(TAG, "HIDE_SKELETON_PAGE")
                homeFragment?.hideSkeletonPage()
            }
            else -> {
                //do nothing
            }
        }
    }

    private fun inflateViewByState(homeViewState: HomeViewState) {
        // A state not covered by the first three branches builds the scan-code view, the same as
        // SCAN_PAGE.
        when (homeViewState) {
            HomeViewState.CHILD_INFO_PAGE -> {
                homeFragment?.initChildInfoView()
            }
            HomeViewState.NO_PERMISSION_PAGE -> {
                homeFragment?.initNoPermissionView()
            }
            HomeViewState.NO_DEVICE_PAGE -> {
                homeFragment?.initNoDeviceView()
            }
            HomeViewState.SCAN_PAGE -> {
                homeFragment?.initScanCodeView()
            }
            else -> {
                homeFragment?.initScanCodeView()
            }
        }
        // Runs after every branch, including the default one, and receives the original state
        // rather than the page that was actually built.
        homeFragment?.setHideOtherView(homeViewState)
    }
}
