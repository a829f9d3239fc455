/*
 * Sets, reads back and changes the security question and answer of a child account, and routes
 * each server outcome to its own view method. Each method checks connectivity, picks the account
 * from the "modify_child_pwd" preference when mFromChangeNow is true or from ChildDataModel
 * otherwise, and passes an OKHttpResponse callback to PassWordRequester. No method here rejects an
 * empty account; the account value goes to the requester as it is. mRequestTag starts null and
 * changes only through setRequestTag, so requests sent before that call carry a null tag.
 */
package com.vivo.mine.presenter

import com.vivo.common.CommonOperation
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkBooleanParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.contract.SetPassWordContract
import com.vivo.mine.request.PassWordRequester

class PassWordSetPresenter(mView: SetPassWordContract.View) : SetPassWordContract.Presenter {
    
    val TAG = "FC.PassWordSetPresenter"
    var mView: SetPassWordContract.View = mView

    /**
     * There is no init block, so this stays null until setRequestTag assigns it.
     */
    private var mRequestTag: String? = null

    override fun setPassWordQuestions(secretCode: String, question: String, answer: String, mFromChangeNow: Boolean) {
        if (!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
            // -1000 stands for the failed connectivity check here; the view receives only the
            // code, and nothing is sent.
            mView.showNetError(-1000)
            return
        }
        val account: String?
        if (mFromChangeNow) {
            // The cast assumes the stored preference value is a String.
            account = PreferenceModel.get("modify_child_pwd", "") as String
        } else {
            account = ChildDataModel.getInstance().getChildAccount()
        }
        // The account can be null or empty at this point and is still passed on.
        PassWordRequester.setPassWordQuestions(secretCode, question, answer, account, object : OKHttpResponse<Boolean>(OkBooleanParser()) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.w(TAG, "setPassWordQuestions errorCode:" + errorCode)
                // Only the code reaches the view, while the message goes only to the FFPMUtil
                // report under "10104_24".
                mView.showNetError(errorCode)
                FFPMUtil.reportFFPMWithErrorInfo("10104_24", errorCode, message)
            }

            override fun onSuccess(code: Int?, t: Boolean?) {
                FCLogUtil.d(TAG, "setPassWordQuestions onResponse :" + t)
                t?.let {
                    mView.setPwdCallback(it)
                }
            }

        }, mRequestTag)
    }

    /**
     * The response body is parsed as a String by OkStringParser, and failures here are not sent to
     * FFPMUtil.
     */
    override fun getQuestion(mFromChangeNow: Boolean) {
        if (!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
            mView.showGetQuestionError(-1000)
            return
        }
        var account: String?
        if (mFromChangeNow) {
            account =  PreferenceModel.get("modify_child_pwd", "") as String
        } else {
            account = ChildDataModel.getInstance().getChildAccount()
        }
        PassWordRequester.getQuestion(account, object : OKHttpResponse<String>(OkStringParser()) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.w(TAG, "getQuestion errorCode:" + errorCode)
                mView.showGetQuestionError(errorCode)
            }

            override fun onSuccess(code: Int?, t: String?) {
                FCLogUtil.d(TAG, "getQuestion onResponse :" + t)
                // A null question string leaves the view without any callback.
                t?.let {
                    mView.getQuestionCallback(t)
                }
            }

        }, mRequestTag)
    }

    /**
     * Unlike setPassWordQuestions, no secret code is sent; only the question, the answer and the
     * account go to the requester.
     */
    override fun changePassWordQuestions(question: String, answer: String, mFromChangeNow: Boolean) {
        if (!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
            mView.showChangeQuestionError(-1000)
            return
        }
        var account: String?
        if (mFromChangeNow) {
            account =  PreferenceModel.get("modify_child_pwd", "") as String
        } else {
            account = ChildDataModel.getInstance().getChildAccount()
        }
        PassWordRequester.changePasswordQuestions(question, answer, account, object : OKHttpResponse<Boolean>(OkBooleanParser()) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.w(TAG, "changePassWordQuestions errorCode:" + errorCode)
                mView.showChangeQuestionError(errorCode)
                FFPMUtil.reportFFPMWithErrorInfo("10104_24", errorCode, message)
            }

            override fun onSuccess(code: Int?, t: Boolean?) {
                FCLogUtil.d(TAG, "changePassWordQuestions onResponse :" + t)
                t?.let {
                    // Only a non-null Boolean result is forwarded.
                    mView.showChangeQuestionCallback(t)
                }
            }

        }, mRequestTag)
    }

    /**
     * The new tag applies to requests started after this call; requests already sent keep the tag
     * they were given.
     */
    override fun setRequestTag(tag: String?) {
        mRequestTag = tag
    }

}
