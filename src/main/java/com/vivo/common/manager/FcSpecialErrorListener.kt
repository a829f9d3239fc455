/*
 * Receives special network-error callbacks from ResponseHandler after init registers it, and turns
 * each one into an app action. Depending on the callback, it opens the common dialog activity
 * through an ARouter route with a dialog_type int in the Bundle, or posts a VerifyAccountEvent.
 * Other callbacks ask HomeDataModel for device access or a home state, or start an upgrade check.
 * The two dialog paths for non-vivo devices return early while the process is in the background,
 * so such errors are dropped rather than queued. The main-looper Handler is used only to delay one
 * remind message.
 */
package com.vivo.common.manager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.vivo.common.CommonOperation
import com.vivo.common.R
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.VerifyAccountEvent
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.net.OkHttpUtils
import com.vivo.common.net.URL
import com.vivo.common.net.response.ResponseHandler
import com.vivo.common.net.response.SpecialErrorListener
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil

class FcSpecialErrorListener : SpecialErrorListener {
    /**
     * Bound to the main looper, so the delayed dialog launch runs on the UI thread whichever
     * thread reported the error.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * Callbacks only reach this instance after this call hooks it into ResponseHandler.
     */
    fun init() {
        ResponseHandler.registerSpecialErrorListener(this)
    }

    override fun diaplayOtherDeviceHasLoginDialog() {}
    /**
     * Passes the payload on unchanged to ModelDataManager.
     */
    override fun diaplayChildHasLoginDialog(data: Any?) {
        ModelDataManager.diaplayChildHasLoginDialog(data)
    }

    override fun diaplayChildClearDataDialog() {}

    /**
     * fromOkHttp is ignored. A device-access request is sent only when PushIdManager has a push
     * id; otherwise nothing happens.
     */
    override fun requestAcces(fromOkHttp: Boolean) {
        val pushId = PushIdManager.getPushId()
        if (pushId != null) {
            HomeDataModel.getInstance().requestDeviceAccess(pushId)
        }
    }

    /**
     * Maps OkHttpUtils update codes onto VivoUpgradeManager ignore-click states, and any other
     * code keeps the previous state. The check with argument 1 runs in every case; for example,
     * REQUEST_UPDATE_EXIT_TO_HOME first sets INGORE_CLICK_STATE_EXIT_TO_HOME.
     */
    override fun displayUpdateDialog(ingoreClickState: Int) {
        if (ingoreClickState == OkHttpUtils.REQUEST_UPDATE_FORCE_EXIT_FROM_APP) {
            VivoUpgradeManager.ingoreClickState = VivoUpgradeManager.INGORE_CLICK_STATE_EXIT_FROM_APP
        }
        if (ingoreClickState == OkHttpUtils.REQUEST_UPDATE_EXIT_TO_HOME) {
            VivoUpgradeManager.ingoreClickState = VivoUpgradeManager.INGORE_CLICK_STATE_EXIT_TO_HOME
        }
        VivoUpgradeManager.checkUpgradeVersion(1)
    }

    override fun showAccountTokenExpiredDialog() {
        // Set before branching, so it is set even when the background check below returns early.
        AccountManager.isAccountVerify = true
        FCLogUtil.d(
            TAG,
            "onError accountVerifyPassword CommonUtil.isVivoPhone() = " + CommonUtil.isVivoPhone()
        )
        if (CommonUtil.isVivoPhone()) {
            // vivo手机：发送账号验证事件
            EventCenter.post(VerifyAccountEvent(true))
        } else {
            FCLogUtil.d(TAG, "showAccountTokenExpiredDialog")
            // An early return here also skips removing the account, so an expiry seen in the
            // background leaves the account in place.
            if (CommonUtil.isBackProcess(CommonOperation.getApplicationContext())) {
                FCLogUtil.d(TAG, "process in back")
                return
            }
            // The account is removed before the dialog opens; the dialog receives type 301 under
            // the dialog_type key.
            AccountManager.removeAccount()
            val build = Bundle()
            build.putInt(
                DIALOG_TYPE,
                DIALOG_TYPE_ACCOUNT_TOKEN_EXPIRED
            )
            ARouterWrapper.navigateActivity("/mine/CommonDialogActivity", build)
        }
    }

    override fun displayCommonRemindDialog(msg: String?) {
        // This background check runs before any delay, not when the delayed launch fires.
        if (CommonUtil.isBackProcess(CommonOperation.getApplicationContext())) {
            FCLogUtil.d(TAG, "process in back")
            return
        }
        val context = CommonOperation.getApplicationContext()
        // TextUtils.equals tolerates a null msg. Only the fence-radius text is delayed 300 ms; any
        // other message, null included, opens at once on the calling thread. The !! throws if
        // there is no application context.
        if (TextUtils.equals(
                msg,
                context!!.getString(R.string.fence_radius_text)
            )
        ) {
            mMainHandler.postDelayed({ startCommonDialogActivity(msg) }, 300)
        } else {
            startCommonDialogActivity(msg)
        }
    }

    override fun displayBabyHasNoDevices(
        errorCode: Int,
        errorMsg: String?,
        data: Any?,
        errorUrl: String?
    ) {
        // Errors from URLs containing GET_MAIN_CHILD_DATA_PULL_V3 are ignored, while a null
        // errorUrl falls through. errorCode, errorMsg and data are not used.
        if (errorUrl != null && errorUrl.contains(URL.GET_MAIN_CHILD_DATA_PULL_V3)) {
            return
        }
        HomeDataModel.getInstance().setHomeFragmentState(
            13,
            false,
            ChildDataModel.getInstance().childAccount
        )
    }

    fun onDestroy() {}
    /**
     * Uses the same route as the token-expired path; only the dialog_type value 10000 and the
     * remindMsg extra, which may be null, differ.
     */
    private fun startCommonDialogActivity(msg: String?) {
        val bundle = Bundle()
        bundle.putString("remindMsg", msg)
        bundle.putInt(
            DIALOG_TYPE,
            DIALOG_TYPE_COMMON_REMIND
        )
        ARouterWrapper.navigateActivity(
            "/mine/CommonDialogActivity",
            bundle
        )
    }

    companion object {
        /** The delayed step of displayCommonRemindDialog: opens the remind dialog with the message. */
        @JvmStatic
        fun handleError(listener: FcSpecialErrorListener, msg: String?) = listener.startCommonDialogActivity(msg)

        const val TAG = "FCP.FcSpecialErrorListener"
        const val DIALOG_TYPE_ACCOUNT_TOKEN_EXPIRED: Int = 301
        const val DIALOG_TYPE_COMMON_REMIND: Int = 10000
        /**
         * Bundle key under which the two dialog type values above are stored.
         */
        const val DIALOG_TYPE: String = "dialog_type"
    }
}
