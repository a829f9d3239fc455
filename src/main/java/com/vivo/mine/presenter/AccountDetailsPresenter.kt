/*
 * Runs a child's account details screen. It sends unbind, details and guard-state requests through
 * AccountBindRequester and passes the results to the view. Every request carries the view's
 * toString value, taken once in init. A successful unbind notifies every registered bind listener
 * through ChildAccountBindManager and then finishes the given activity. The open id is only stored
 * by setCurrentChildOpenId and returned by getCurrentOpenId.
 */
package com.vivo.mine.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.mine.bean.ChildDetailsData
import com.vivo.mine.contract.AccountDetailsContract
import com.vivo.mine.manager.ChildAccountBindManager
import com.vivo.mine.request.AccountBindRequester
import com.vivo.mine.ui.activity.EditChildAccountActivity

class AccountDetailsPresenter(
    var mView: AccountDetailsContract.View,
    var mcontext: Activity
) : AccountDetailsContract.Presenter {

    /**
     * The same tag is passed with every request this presenter sends.
     */
    private var mRequestTag: String? = null
    private var mCurrentChildOpenId: String? = null

    companion object {
        /**
         * This is the request code for starting the edit screen, so its result returns to mcontext
         * with this code.
         */
        const val START_SWITCH_CHILD_ACTIVITY = 1000
        const val TAG = "FC.AccountDetailsPresenter"
    }

    init {
        mRequestTag = mView.toString()
    }

    override fun unbindChild(context: Activity, childAccount: String) {
        FCLogUtil.d(TAG, "unbindAll childAccount:$childAccount")
        AccountBindRequester.unbindAll(childAccount, object : OKHttpResponse<String?>(
            OkStringParser()
        ) {
            // Errors are only logged. The activity stays open and no listener is told.
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.w(TAG, "unbindAll onError: $errorCode")
            }

            override fun onSuccess(code: Int?, t: String?) {
                FCLogUtil.d(TAG, "unbindAll onResponse success")
                // Listeners are notified before the activity is finished.
                ChildAccountBindManager.instance.notifyUnbind()
                context.finish()
            }

        }, mRequestTag)
    }

    override fun getBindAccountInfo(childAccount: String) {
        // Delegates to ChildDataModel, and the view is not called here.
        ChildDataModel.getInstance().pullBindChildAccounts()
    }

    override fun getChildDetails(childAccount: String) {
        FCLogUtil.d(TAG, "getBindChildAccounts")
        // When offline, showError(-1000) is called and no request is sent.
        if (!NetworkUtils.isNetworkConnected(CommonOperation.getApplicationContext())) {
            mView.showError(-1000)
            return
        }

        AccountBindRequester.getChildDetails(
            childAccount,
            object : OKHttpResponse<ChildDetailsData?>(
                object : OkJsonParser<ChildDetailsData?>() {}
            ) {
                override fun onSuccess(code: Int?, t: ChildDetailsData?) {
                    FCLogUtil.d(TAG, "onResponse")
                    // A null body is ignored, so the view is neither updated nor shown an error.
                    if (t == null) {
                        return
                    }
                    mView.showChildDetails(t)
                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.w(TAG, "onError errorCode : $errorCode")
                    mView.showError(errorCode)
                }

            },
            mRequestTag
        )
    }

    public override fun getCurrentOpenId(): String? {
        return mCurrentChildOpenId
    }

    fun operateGuardStatus(childAccount: String, childDeviceId: String, modifyType: Int) {
        var modifyState = ""
        // 0 closes guarding, any other value opens it
        modifyState = if (modifyType == 0) {
            "close"
        } else {
            "open"
        }
        AccountBindRequester.operateGuardStatus(
            childAccount,
            childDeviceId,
            modifyState,
            object : OKHttpResponse<String?>(OkStringParser()) {
                override fun onSuccess(code: Int?, t: String?) {
                    FCLogUtil.d(TAG, "operateGuardStatus onResponse success $t")
                    if (t != null) {
                        // The original modifyType is passed back with the response body, so the
                        // view knows which change succeeded.
                        mView.showLoading(t, modifyType)
                    }
                }

                override fun onError(errorCode: Int, message: String?) {
                    // 1000003020 fits in an Int, so the conversion keeps its value. Only this code
                    // shows the server message and reloads the details. Other codes are only
                    // logged.
                    if (errorCode == 1000003020L.toInt()) {
                        Toast.makeText(mcontext, message, Toast.LENGTH_SHORT).show()
                        getChildDetails(childAccount)
                    }
                    FCLogUtil.w(TAG, "operateGuardStatus onError: $errorCode")
                }

            }, mRequestTag
        )
    }

    fun setCurrentChildOpenId(mCurrentChildOpenId: String) {
        this.mCurrentChildOpenId = mCurrentChildOpenId
    }

    override fun startEditChildAccountActivity(childAccount: ChildAccountDTO) {
        FCLogUtil.d(TAG, "startEditChildAccountActivity")
        val intent = Intent(mcontext, EditChildAccountActivity::class.java)
        val bundle = Bundle()
        // The account travels as a Serializable under the "childAccount" key.
        bundle.putSerializable("childAccount", childAccount)
        intent.putExtras(bundle)
        CommonUtil.startActivityForResultWithAnim(
            mcontext,
            intent,
            START_SWITCH_CHILD_ACTIVITY
        )
    }


}
