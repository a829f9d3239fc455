/*
 * Handles the reply to a device access request, which is parsed as a plain string. Errors map onto
 * home screen states: the logged-in-as-child code shows the scan page, -100 and -1000 set a
 * network status, and any other code sets the server error status and is reported before the error
 * view is shown. Success stores an account id, marks access as granted, sets a step code from the
 * home state, passes it to updateUserInfo and posts an auth data event.
 */
package com.vivo.common.model

import com.vivo.common.bean.AuthDataDTO
import com.vivo.common.constants.HomeState
import com.vivo.common.event.EventCenter
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.PushIdManager
import com.vivo.common.net.OkHttpUtils
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.PreferenceModel

class HomeDataModelRequestDeviceAccessClosure(
    private val pushId: String,
    private val homeDataModel: HomeDataModel,
    parser: OkStringParser
) : OKHttpResponse<String?>(parser) {
    override fun onError(errorCode: Int, errorMsg: String?) {
        FCLogUtil.d("FC.HomeDataModel", "requestDeviceAccess failure: $errorCode")
        when (errorCode) {
            // This server code sets the scan page and, unlike the other errors, leaves the error
            // status as it was.
            OkHttpUtils.REQUEST_ACCOUNT_HAS_LOGIN_AS_CHILD -> homeDataModel.setHomeFragmentState(HomeDataModel.SCAN_PAGE)
            -100, -1000 -> {
                if (errorCode == -100) {
                    homeDataModel.errorStatus = "status_net_error"
                } else {
                    homeDataModel.errorStatus = "status_net_no_connect"
                }
                homeDataModel.setHomeFragmentState(HomeDataModel.SHOW_ERROR_VIEW)
            }

            else -> {
                homeDataModel.errorStatus = "status_server_error"
                FFPMUtil.reportFFPMWithErrorInfo("10104_4",
                    errorCode, errorMsg
                )
                homeDataModel.setHomeFragmentState(HomeDataModel.SHOW_ERROR_VIEW)
            }
        }
    }

    override fun onSuccess(code: Int?, response: String?) {
        FCLogUtil.d("FC.HomeDataModel", "requestDeviceAccess sueecess: $pushId; $response")
        // The stored id comes from the push id manager on vivo phones and from the account open id
        // elsewhere. The pushId field is only logged.
        val accountId = if (CommonUtil.isVivoPhone) {
            PushIdManager.getPushId()
        } else {
            AccountManager.getAccountOpenid()
        }
        PreferenceModel.put("account_open_id", accountId)
        homeDataModel.hasDeviceAccess = true
        // 15 when the home state is HOME and 17 for every other state. The value is stored on the
        // model first, and updateUserInfo reads it back from there.
        val userStepCode = if (homeDataModel.homeState == HomeState.HOME) {
            15
        } else {
            17
        }
        homeDataModel.userStepCode = userStepCode
        homeDataModel.updateUserInfo(
            homeDataModel.userStepCode
        )
        val authDataEvent = AuthDataDTO(true)
        EventCenter.post(authDataEvent)
    }
}
