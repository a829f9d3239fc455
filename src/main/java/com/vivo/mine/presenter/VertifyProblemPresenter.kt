/*
 * Fetches the security question of a child account and sends an answer for verification, passing
 * each result to the view. Both methods check connectivity, take the account from the
 * "modify_child_pwd" preference when mFromChangeNow is true or from ChildDataModel otherwise, and
 * give PassWordRequester an OKHttpResponse callback. Every failure, whether offline or from the
 * server, reaches the view through a single showError(code), and server messages are dropped.
 * mRequestTag is null until setRequestTag is called.
 */
package com.vivo.mine.presenter

import com.vivo.common.CommonOperation
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkBooleanParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.contract.VertifyProblemContract
import com.vivo.mine.request.PassWordRequester

class VertifyProblemPresenter(mView: VertifyProblemContract.View) : VertifyProblemContract.Presenter {
    
    companion object{
        private const val TAG = "FC.CheckPassWordPresenter"
    }

    var mView: VertifyProblemContract.View = mView
    /**
     * Stays null unless setRequestTag runs, since no init block sets it.
     */
    private var mRequestTag: String? = null

    override fun getQuestion(mFromChangeNow:Boolean) {
        if(!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
            // -1000 marks the failed connectivity check, and no request is made.
            mView.showError(-1000)
            return
        }
        var account : String?
        if (mFromChangeNow) {
            // The cast assumes the preference holds a String.
            account =  PreferenceModel.get("modify_child_pwd", "") as String
        } else {
            account = ChildDataModel.getInstance().getChildAccount()
        }
        // The account is not checked for null or empty before the request.
        PassWordRequester.getQuestion(account, object : OKHttpResponse<String>(OkStringParser()) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.w(TAG, "getQuestion errorCode:" + errorCode)
                mView.showError(errorCode)
            }

            override fun onSuccess(code: Int?, t: String?) {
                FCLogUtil.d(TAG, "getQuestion onResponse :" + t)
                t?.let{
                    // The question reaches the view only when the body parsed to a non-null
                    // String.
                    mView.getQuestionCallback(t)
                }
            }

        }, mRequestTag)
    }

    override fun vertifyAnswer(answer: String,mFromChangeNow:Boolean) {
        if(!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
            mView.showError(-1000)
            return
        }
        var account : String?
        if (mFromChangeNow) {
            account =  PreferenceModel.get("modify_child_pwd", "") as String
        } else {
            account = ChildDataModel.getInstance().getChildAccount()
        }
        // The answer is sent with the resolved account, and the server's reply is parsed as a
        // Boolean.
        PassWordRequester.vertifyAnswer(answer, account, object : OKHttpResponse<Boolean>(OkBooleanParser()) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.w(TAG, "verifyAnswer errorCode:" + errorCode)
                mView.showError(errorCode)
            }

            override fun onSuccess(code: Int?, t: Boolean?) {
                FCLogUtil.d(TAG, "verifyAnswer onResponse :" + t)
                t?.let{
                    // A null Boolean result leaves the view without a callback.
                    mView.vertifyAnswerCallback(t)
                }
            }

        }, mRequestTag)
    }

    /**
     * Replaces the tag only for requests started afterwards.
     */
    override fun setRequestTag(tag: String?) {
        mRequestTag = tag
    }
}
