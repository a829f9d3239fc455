/*
 * Reacts to a password verification result: it clears AccountManager.isAccountVerify and, when the
 * JSON stat is -1, updates the vivo token, resets home data, requests device access with the push
 * id and removes token-invalid requests, then unregisters the verify listener.
 */
package com.vivo.familycare.activity

import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.PushIdManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.module_service.IMineService
import com.vivo.common.net.response.ResponseHandler
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import org.json.JSONException
import org.json.JSONObject

class MainActivityVerifyAccountClosure :
    AccountManager.AccountListener {

    override fun onLoginChange(login: Boolean, loginReason: Int) {}
    override fun onPasswordInfoVerifyResult(result: String?) {
        try {
            AccountManager.isAccountVerify = false
            // A missing stat key yields 0, so nothing is refreshed; malformed JSON throws
            // JSONException, which is only logged.
            val stat = JSONObject(result).optInt("stat")
            FCLogUtil.d("FCP.FcSpecialErrorListener", "sendParserRequest stat = $stat")
            if (stat == -1) {  // token 过期
                AccountManager.updateVivoToken()
                FCLogUtil.d("FCP.FcSpecialErrorListener", "token expired, build new request")
                HomeDataModel.getInstance().resetHomeData()
                val mineService = ARouterWrapper.getModuleService("/mine/service") as IMineService
                mineService.requestDeviceAccess(PushIdManager.getPushId())
                ResponseHandler.removeAllTokenInvalidRequest()
            }
        } catch (e: JSONException) {
            FCLogUtil.d("FCP.FcSpecialErrorListener", "accountVerifyPassword e = ${e.message}")
        } finally {
            // Runs on success and on any exception, so the listener is removed after this one
            // result.
            AccountManager.unRegistOnPasswordInfoVerifyListener()
        }
    }

    override fun executeOnce(): Boolean = true
}
