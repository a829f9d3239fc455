/*
 * Coroutine body that applies a pair of limit entries and a nullable status code to the fragment's
 * views. Code 0 loads the adapter, ends the refresh as successful and sets visibility from the
 * presenter's global switch. Codes 1000003032 and 1000006006 set a multi-view status on the main
 * dispatcher. All other codes end the refresh as failed and show an error status.
 */
package com.vivo.app_manager.activity

import android.view.View
import com.vivo.common.bean.LimitContents
import com.vivo.common.util.SharedPrefsUtilsV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class AppTimeLimitOutFragmentLoadServiceDataClosure1x1(
    private val fragment: AppTimeLimitOutFragment,
    private val data: Pair<List<LimitContents>, Int?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no context the fragment is not attached, so nothing here touches views or the
        // adapter.
        if (fragment.context == null) {
            return
        }
        // A null code falls into the else branch and shows the server error status.
        when (data.second) {
            0 -> {
                fragment.mAdapter.setNewInstance(data.first.toMutableList())
                fragment.mAdapter.notifyDataSetChanged()
                fragment.finishRefreshWithResult(true)
                fragment.showAvailableLayout(true)
                fragment.setSwitchChecked(fragment.mPresenter.getGlobalSwitchStatus())
                // When the switch is on, the list and the add button are shown, and the limit-time
                // switch row is shown only if entries exist.
                if (fragment.mPresenter.getGlobalSwitchStatus()) {
                    if (data.first.isNotEmpty()) {
                        fragment.mLimitTimeSwitch?.visibility = View.VISIBLE
                        fragment.setLimitTimeSwitchBackground(true)
                        fragment.mAddLimit?.increasePaddingBottom()
                        // The tips popup is posted 100 ms later only if the fragment is visible,
                        // the stored show_app_limit_tips flag is still true (it defaults to true)
                        // and no minor guide is active.
                        if (fragment.isVisible) {
                            if (SharedPrefsUtilsV2.get("show_app_limit_tips", true) as Boolean &&
                                !fragment.minorGuideManager.isMinorGuide()
                            ) {
                                fragment.tipsIcon?.postDelayed({ fragment.showAppLimitTips() }, 100)
                            }
                        }
                    } else {
                        // With an empty list the flag is stored as false, so later loads skip the
                        // tips while it stays false.
                        SharedPrefsUtilsV2.put("show_app_limit_tips", false)
                        fragment.mLimitTimeSwitch?.visibility = View.GONE
                        fragment.mAddLimit?.increasePaddingVertical()
                    }
                    fragment.mLimitAppList?.visibility = View.VISIBLE
                    fragment.mAddLimit?.visibility = View.VISIBLE
                } else {
                    // When the switch is off, the switch row keeps its off background and the list
                    // and add button are hidden.
                    fragment.setLimitTimeSwitchBackground(false)
                    fragment.mLimitTimeSwitch?.visibility = View.VISIBLE
                    fragment.mLimitAppList?.visibility = View.GONE
                    fragment.mAddLimit?.visibility = View.GONE
                }
            }
            1000003032 -> {
                // The context is rechecked, then the status is set by a separate coroutine that
                // this body does not wait for.
                if (fragment.context == null) { return }
                GlobalScope.launch(Dispatchers.Main) {
                    fragment.setMultiViewInStatus("status_child_not_login")
                }
            }
            1000006006 -> {
                if (fragment.context == null) { return }
                GlobalScope.launch(Dispatchers.Main) {
                    fragment.setMultiViewInStatus("status_stop_child_guard")
                }
            }
            -100 -> {
                // Codes -100 and -1000 map to the network-error and no-connection statuses.
                fragment.finishRefreshWithResult(false)
                fragment.showAvailableLayout(false, "status_net_error")
            }
            -1000 -> {
                fragment.finishRefreshWithResult(false)
                fragment.showAvailableLayout(false, "status_net_no_connect")
            }
            else -> {
                fragment.finishRefreshWithResult(false)
                fragment.showAvailableLayout(false, "status_server_error")
            }
        }
    }
}
