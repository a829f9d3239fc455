/*
 * Handles the reply to the request for the parent's bound child accounts, which the paired JSON
 * parser turns into a list of child account records. On error code -100 it posts the child info
 * event and switches the home screen to the error view. On success it stores the list, refreshes
 * the avatars, copies the list into the child data model and its event, and picks the current
 * child. The constructor flags then decide how far it goes: it can stop after the data update,
 * only repost the event for the pad guard refresh, or choose a home page state and call update.
 * The closing event post runs only on the paths that do not return early.
 */
package com.vivo.common.model

import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.event.EventCenter
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.HomeDataManager
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FaqLogUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SharedPrefsUtilsV2

/**
 * refreshPadGuard defaults to false, so callers that leave it out take the full page-selection
 * path.
 */
class ChildDataModelPullBindChildAccountsClosure(
    private val showCacheBeforeRequest: Boolean,
    private val childDataModel: ChildDataModel,
    private val justUpdateChildData: Boolean,
    private val showPull: Boolean,
    private val isUpdateChildInfo: Boolean,
    parser: ChildDataModelPullBindChildAccountsClosure2,
    private val refreshPadGuard: Boolean = false
): OKHttpResponse<ArrayList<ChildAccountDTO>?>(parser) {
    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.d("FC.ChildDataModel", "pull Bind Child Accounts failed errorCode = $errorCode ,message = ${message}")
        // Only -100 changes the UI: the event is posted with the list it already holds, and the
        // error view is shown with the network error status. Any other code is only logged.
        if (errorCode == -100) {
            EventCenter.post(childDataModel.childInfoEvent)
            HomeDataModel.getInstance().errorStatus = "status_net_error"
            HomeDataModel.getInstance().setHomeFragmentState(HomeDataModel.SHOW_ERROR_VIEW, true)
        }
    }

    override fun onSuccess(code: Int?, dataList: ArrayList<ChildAccountDTO>?) {
        FCLogUtil.d("FC.ChildDataModel", "pullBindChildAccounts onSuccess")
        // A null list leaves the stored data and the current child untouched and posts no event.
        // An empty list goes on and clears the current child further down.
        if (dataList == null) {
            FCLogUtil.d("FC.ChildDataModel", "pullBindChildAccounts return")
            return
        }
        // The binding prompt is closed only when at least one child comes back while the prompt is
        // showing. The scan-bind flag is set and both tip preferences are blanked.
        if (dataList.size > 0 && HomeDataModel.getInstance().mShowChildBinding) {
            HomeDataModel.getInstance().mShowChildBinding = false
            HomeDataModel.getInstance().mScanCodeBindSucceed = true
            SharedPrefsUtilsV2.put("home_no_bind_wait_tip", "")
            SharedPrefsUtilsV2.put("home_parent_is_bind_child_tip", "")
        }
        HomeDataManager.saveChildAccountList(dataList)
        HomeDataModel.getInstance().doViewAction("FINISH_PRELOADING")

        for (child in dataList) {
            AccountManager.setChildAvatarUrl(child.account, child.avatar)
        }
        FCLogUtil.d("FC.ChildDataModel", "pullBindChildAccounts showCacheBeforeRequest: $showCacheBeforeRequest")
        // Both lists are cleared before refilling, so they end as exact copies of this response
        // with no entries left from an earlier pull.
        childDataModel.childListData.clear()
        childDataModel.childListData.addAll(dataList)
        childDataModel.childInfoEvent.childListList.clear()
        childDataModel.childInfoEvent.childListList.addAll(dataList)
        // This receives currentChildDto as it was before this response picks a new one below.
        FaqLogUtils.addFaqChildAccountDTO(ChildDataModel.currentChildDto, dataList)
        FCLogUtil.d(
            "FC.ChildDataModel",
            "pullBindChildAccounts post childList ${childDataModel.childInfoEvent.childListList.size}"
        )
        if (childDataModel.childListData.size != 0) {
            // An empty current account falls back to the saved preference. The matching record is
            // then chosen, or the first record if none matches. Example: a saved account B with
            // the list [A, C] gives A as currentChildDto, while currentChildAccount keeps B.
            if (ChildDataModel.currentChildAccount.isEmpty()) {
                ChildDataModel.currentChildAccount =
                    PreferenceModel.get("saved_child_account", "") as String
            }
            FCLogUtil.d("FC.ChildDataModel", "update currentChild = ${ChildDataModel.currentChildAccount}")
            ChildDataModel.currentChildDto = childDataModel.childListData.find {
                it.account == ChildDataModel.currentChildAccount
            } ?: childDataModel.childListData[0]
            // The account takes the chosen record's value only when no account was known at all,
            // so a saved account that matches no record is not overwritten here.
            if (ChildDataModel.currentChildAccount.isEmpty()) {
                ChildDataModel.currentChildAccount = ChildDataModel.currentChildDto?.account ?: ""
            }
            // Returns without changing the page and without posting the child info event.
            if (justUpdateChildData) {
                return
            }
            // The guard page is already set by the caller: the list and the current child are
            // refreshed without loading the child's home data again.
            if (refreshPadGuard) {
                EventCenter.post(childDataModel.childInfoEvent)
                return
            }
            // A guard-stopped child gets the recover page, and update is skipped.
            if (ChildDataModel.currentChildDto?.isGuardStop() == true) {
                HomeDataModel.getInstance().setHomeFragmentState(HomeDataModel.RECOVER_DEVICE_GUARD_PAGE, childAccountId = ChildDataModel.currentChildAccount)
            } else {
                if (showCacheBeforeRequest) {
                    // currentChildDto is non-null here because the list is not empty. The accounts
                    // differ only after the first-record fallback, and in that case the fallback's
                    // account drives the cached page state and the cache refresh.
                    val account = if (ChildDataModel.currentChildDto != null &&
                        ChildDataModel.currentChildDto!!.account != ChildDataModel.currentChildAccount
                    ) {
                        ChildDataModel.currentChildDto!!.account
                    } else {
                        ChildDataModel.currentChildAccount
                    }
                    val lastPageState = HomeDataManager.getChildLastPageState(account)
                    FCLogUtil.d("FC.ChildDataModel", "pullBindChildAccounts, lastPageState: $lastPageState")
                    // The no-device page is restored as is without a cache refresh; no cached
                    // state or 0 gives the pre-loading state, and any other value the child's page.
                    if (lastPageState != null && lastPageState == HomeDataModel.NO_DEVICE_PAGE) {
                        HomeDataModel.getInstance().setHomeFragmentState(HomeDataModel.NO_DEVICE_PAGE)
                    } else {
                        if (lastPageState == null || lastPageState == 0) {
                            HomeDataModel.getInstance().setHomeFragmentState(HomeDataModel.PRE_LOADING, true)
                        } else {
                            HomeDataModel.getInstance().setHomeFragmentState(HomeDataModel.CHILD_INFO_PAGE)
                        }
                        HomeDataUtils.doRefreshUseCache(account)
                        // Set only when no fallback happened, that is, when the stored account
                        // matches the chosen record.
                        if (ChildDataModel.currentChildAccount == ChildDataModel.currentChildDto?.account) {
                            HomeDataModel.getInstance().loadChildDataAnywhere = true
                        }
                    }
                }
                // Runs whether or not a cached page was shown first.
                childDataModel.update(showPull, isUpdateChildInfo)
            }
        } else {
            // An empty list clears the current child, and the event below is then posted with an
            // empty list.
            childDataModel.clearCurrentChildAccount()
        }
        EventCenter.post(childDataModel.childInfoEvent)
    }
}
