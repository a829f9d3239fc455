/*
 * Sends requests to change or check the password of a child account and passes each outcome to the
 * view. Each method checks the network first, then takes the account from the "modify_child_pwd"
 * preference when mFromChangeNow is true, or from the ChildDataModel singleton otherwise. It then
 * hands PassWordRequester an OKHttpResponse callback whose onError and onSuccess call back into
 * mView. Every request carries the tag taken from the view's toString at construction.
 */
package com.vivo.mine.presenter

import android.text.TextUtils
import com.vivo.common.CommonOperation
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkBooleanParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.contract.ModifyPassWordContract
import com.vivo.mine.request.PassWordRequester

class PassWordModifyPresenter(mView: ModifyPassWordContract.View) : ModifyPassWordContract.Presenter {

    var mView: ModifyPassWordContract.View = mView

    val TAG = "FC.PassWordSetPresenter"

    private var mRequestTag: String? = null

    init {
        // The tag is fixed once here from the view and is never replaced, so all requests from one
        // presenter share it.
        mRequestTag = mView.toString()
    }

    override fun modifyPassWord(modifyType: String, oldSecretCode: String, newSecretCode: String, mFromChangeNow: Boolean) {
        if (!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
            // -1000 is the code passed to the view when the connectivity check fails, with an
            // empty message, and no request is sent.
            mView.modifyPwdError(-1000, "")
            return
        }
        var account: String?
        if (mFromChangeNow) {
            // The cast assumes the value stored under "modify_child_pwd" is a String.
            account =  PreferenceModel.get("modify_child_pwd", "") as String
        } else {
            account = ChildDataModel.getInstance().getChildAccount()
        }
        // A null or empty account ends the call silently, and the view gets neither a callback nor
        // an error.
        if(TextUtils.isEmpty(account)){
            return
        }
        PassWordRequester.modifyPassWord(modifyType, oldSecretCode, newSecretCode, account, object : OKHttpResponse<Boolean>(OkBooleanParser()) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.w(TAG, "modifyPassWord errorCode:" + errorCode)
                // The view receives the server code and message unchanged, and the same failure is
                // then reported through FFPMUtil under "10104_24".
                mView.modifyPwdError(errorCode, message)
                FFPMUtil.reportFFPMWithErrorInfo("10104_24", errorCode, message)
            }

            override fun onSuccess(code: Int?, t: Boolean?) {
                FCLogUtil.d(TAG, "modifyPassWord onResponse :" + t)
                // A null parsed Boolean produces no view call at all.
                t?.let {
                    mView.modifyPwdCallback(t)
                }
            }

        }, mRequestTag)
    }

    /**
     * Same flow as modifyPassWord, but only the secret code is sent, and failures are not reported
     * through FFPMUtil.
     */
    override fun checkPassWord(secretCode: String, mFromChangeNow: Boolean) {
        if (!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
            mView.checkPassWordError(-1000, "")
            return
        }
        val account: String?
        if (mFromChangeNow) {
            account = PreferenceModel.get("modify_child_pwd", "") as String
        } else {
            account = ChildDataModel.getInstance().getChildAccount()
        }
        if(TextUtils.isEmpty(account)){
            return
        }
        PassWordRequester.checkPassWord(secretCode, account, object : OKHttpResponse<Boolean>(OkBooleanParser()) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.w(TAG, "checkPassWord errorCode:" + errorCode)
                mView.checkPassWordError(errorCode, message)
            }

            override fun onSuccess(code: Int?, t: Boolean?) {
                FCLogUtil.d(TAG, "checkPassWord onResponse :" + t)
                // As in modifyPassWord, only a non-null Boolean reaches the view.
                t?.let {
                    mView.checkPassWordCallback(t)
                }
            }

        }, mRequestTag)
    }

}
