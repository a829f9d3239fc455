/*
 * Bridges account events to the shared model singletons. One call resets and renotifies
 * HomeDataModel, another routes to a common dialog activity with a child-has-login type and the
 * parent's details parsed from a string payload, and a third clears the child list and current
 * child in ChildDataModel.
 */
package com.vivo.common.manager

import android.os.Bundle
import com.vivo.common.CommonOperation
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil

object ModelDataManager {
    private const val TAG = "ObserverManager"
    const val DIALOG_TYPE_CHILD_HAS_LOGIN = 200
    const val DIALOG_TYPE = "dialog_type"

    // account model ------
    /**
     * @description AccountState 已认证的账号信息 变化时通知
     */
    fun notifyUserInfoModelForAuthed(isReCreate: Boolean = false) {
        // Home state is reset before notifyFirst, so observers notified there see the reset state;
        // isReCreate is passed through unchanged.
        FCLogUtil.d(TAG, "notifyAuthObserverForAuthed ${isReCreate}")
        HomeDataModel.getInstance().resetHomeState()
        HomeDataModel.getInstance().notifyFirst(isReCreate)
    }

    fun diaplayChildHasLoginDialog(data: Any?) {
        // The home page switches to the scan page before the background check, so it changes even
        // when the dialog is not shown.
        HomeDataModel.getInstance().setHomeFragmentState(HomeDataModel.SCAN_PAGE)
        if (CommonUtil.isBackProcess(CommonOperation.applicationContext)) {
            FCLogUtil.d(TAG, "process in back")
            return
        }
        FCLogUtil.d(TAG, "diaplayOtherChildHasBindDialog")
        val bundle = Bundle()
        bundle.putInt(DIALOG_TYPE, DIALOG_TYPE_CHILD_HAS_LOGIN)
        // Only a String payload is parsed; any other payload opens the dialog without parent
        // details.
        if (data is String) {
            // Parses the payload as a flat string map, passing the PARENT_DEVICE_BIND URL along; a
            // null result leaves both extras null.
            val tokensParserResult: Map<String, String>? =
                object : OkJsonParser<Map<String, String>>() {}.parseSync(URL.PARENT_DEVICE_BIND, data)
            bundle.putString("parentNickName",  tokensParserResult?.get("parentNickName"))
            bundle.putString("parentAccount", tokensParserResult?.get("parentAccount"))
        }
        ARouterWrapper.navigateActivity("/mine/CommonDialogActivity", bundle)
    }

    fun resetModelData() {
        FCLogUtil.d(TAG, "resetModelData")
        // Clears the child list first, then the current child selection.
        ChildDataModel.getInstance().resetChildListData()
        ChildDataModel.getInstance().resetCurrentChildAccount()
    }
}
