/*
 * Binds a child device to the current account by auth id and finishes the view when the request
 * ends. bindChildDeviceAuth sends the request through AccountBindRequester, tagged with a string
 * taken from the view. On success with a non-null result, handleBindChildAccountSuccess stores the
 * child account, tells ChildAccountBindManager about the new bind, and may show a notification
 * permission dialog. The view is finished on success and on error alike. The presenter also opens
 * CFLicenseActivity with a chosen url type.
 */
package com.vivo.mine.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.NotificationAuthorityDialogBuilder
import com.vivo.mine.bean.BindResultExtra
import com.vivo.mine.contract.BindAuthContract.Presenter
import com.vivo.mine.contract.BindAuthContract.View
import com.vivo.mine.manager.ChildAccountBindManager
import com.vivo.mine.reportBindSucceed
import com.vivo.mine.request.AccountBindRequester
import com.vivo.mine.ui.activity.CFLicenseActivity

class BindAuthPresenter(var mView: View, var mContext: Context) : Presenter {
    val TAG = "BindAuthPresenter"
    /**
     * Set in init to mView.toString() and passed as the request tag, so each view instance gives
     * its requests its own tag.
     */
    private var mRequestTag: String? = null
    override fun bindChildDeviceAuth(authId: String, context: Context) {
        FCLogUtil.d(TAG, "bindChildDeviceAuth authId: $authId")
        AccountBindRequester.bindChildDeviceAuth(authId, object : OKHttpResponse<BindResultExtra?>(object : OkJsonParser<BindResultExtra?>() {}) {
            override fun onSuccess(code: Int?, t: BindResultExtra?) {
                FCLogUtil.d(TAG, "bindChildDeviceAuth success")
                // A null result skips all bind bookkeeping, but the activity is still finished on
                // the next line.
                if (t != null) {
                    handleBindChildAccountSuccess(t, context)
                }
                mView.finishActivity()
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.w(TAG, "bindChildDeviceAuth onError: $errorCode")
                mView.finishActivity()
            }
        }, mRequestTag)
    }

    private fun handleBindChildAccountSuccess(t: BindResultExtra, context: Context) {
        DataCollector.reportBindSucceed()
        val childAccount = t.childAccount
        ChildDataModel.getInstance().setCurrentChildAccount(childAccount)
        ChildAccountBindManager.instance.notifyAddBind(childAccount)
        // The stored flag becomes true as soon as the dialog is shown, so the dialog appears at
        // most once while this preference is kept, and only when notifications are off.
        val hasShownNotificationAuthorityDialog: Boolean = PreferenceModel.get("check_notification_authority", false) as Boolean
        if (!hasShownNotificationAuthorityDialog && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // The dialog is built on mContext, not on the context passed in, which is used only
            // for the notification check.
            val notificationAuthorityDialog = NotificationAuthorityDialogBuilder(
                    mContext
            ).create()
            notificationAuthorityDialog.show()
            PreferenceModel.put("check_notification_authority", true)
            // The last-request timestamp is reset to 0L together with the flag.
            PreferenceModel.put("notification_authority_last_request_time", 0L)
        }
    }

    override fun verifyBindSmsCode(authId: String, code: String) {
    }

    override fun startCFLicenseActivity(type: Int) {
        val intent = Intent(mContext, CFLicenseActivity::class.java)
        val bundle = Bundle()
        // The type reaches CFLicenseActivity as the "urlType" extra.
        bundle.putInt("urlType", type)
        intent.putExtras(bundle)
        mContext.startActivity(intent)
    }

    init {
        // This runs after the constructor properties are set, so mView is available here.
        mRequestTag = mView.toString()
    }
}
