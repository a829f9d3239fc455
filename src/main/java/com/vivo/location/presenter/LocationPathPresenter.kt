/*
 * Requests a child's location path and switches the child's location mode on the server, then
 * passes each result or error to the bound view. Both requests read mChildAccount, which stays
 * empty until setChildAccountId is called, so that call has to come first. Each request carries
 * mRequestTag, taken from the view's string form. Errors are also sent to FFPMUtil under the same
 * event id.
 */
package com.vivo.location.presenter

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.GsonUtils
import com.vivo.location.contract.LocationPathContract
import com.vivo.location.path.dto.ChildPathDTO
import com.vivo.location.path.dto.EditLocationMode
import com.vivo.location.path.dto.LocationModeSetting

/**
 * 儿童定位模式界面 Presenter
 */

class LocationPathPresenter(mView: LocationPathContract.View) :
    LocationPathContract.Presenter {

    companion object {
        const val TAG = "FC.LocationModePresenter"
    }

    override var mView: LocationPathContract.View = mView

    /**
     * Set once from the view at construction; reassigning mView later does not change this tag.
     */
    private var mRequestTag: String? = mView.toString()
    /**
     * Both requests send the value held here at call time, even if it is still the empty default.
     */
    private var mChildAccount = ""

    override fun getLocationPathData(childDeviceId: String) {
        FCLogUtil.d(TAG, "getLocationPathData")
        CommonRequester.getLocationPathData(mChildAccount, childDeviceId, object :
            OKHttpResponse<ChildPathDTO>(object : OkJsonParser<ChildPathDTO>() {}) {
            override fun onSuccess(responseCode: Int?, t: ChildPathDTO?) {
                FCLogUtil.d(TAG, "getLocationPathData success $t")
                // A success with no parsed body goes to the view as failure code -2000, the same
                // callback that network errors use.
                if (t == null) {
                    mView.loadLocationPathDataFail(-2000)
                } else {
                    mView.loadLocationPathData(t)
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(TAG, "getLocationPathData onError errorCode: $errorCode")
                // Reported under the same event id as edit failures, so the message text is the
                // only thing that tells them apart.
                FFPMUtil.reportFFPMWithErrorInfo("10104_28", errorCode, "get failed:$message")
                mView.loadLocationPathDataFail(errorCode)
            }
        }, mRequestTag)
    }


    /**
     * 编辑位置模式
     * @param isOpened 是否开启位置模式
     */
    fun editLocationModeData(childDeviceId: String,  isOpened: Boolean = false) {
        FCLogUtil.d(TAG, "editLocationModeData isOpened = $isOpened")

        // The setting holds isOpened and a fixed second value "5"; Gson serializes the whole
        // object into the request body.
        val editLocationMode = EditLocationMode(
            mChildAccount, childDeviceId, LocationModeSetting(isOpened, "5")
        )
        CommonRequester.editLocationModeData(
            GsonUtils.toJson(editLocationMode), object : OKHttpResponse<String>(
                OkStringParser()
            ) {
                override fun onSuccess(responseCode: Int?, t: String?) {
                    FCLogUtil.d(TAG, "editLocationModeData success")
                    // If the view's success handler throws, the exception is logged and the view
                    // then gets editLocationPathFail with -2000, so in that case it receives both
                    // calls.
                    try {
                        mView.editLocationPathSuccess(isOpened)
                    } catch (e: Exception) {
                        FCLogUtil.e(TAG, e.message.toString())
                        mView.editLocationPathFail(isOpened, -2000)
                    }
                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(TAG, "onError errorCode: $errorCode")
                    FFPMUtil.reportFFPMWithErrorInfo(
                        "10104_28", errorCode,
                        "isOpened:$isOpened,edit failed:$message"
                    )
                    // isOpened is passed back so the view knows which requested state failed to
                    // apply.
                    mView.editLocationPathFail(isOpened, errorCode)
                }
            }, mRequestTag
        )
    }

    /**
     * 请求数据需要的儿童账号
     */
    fun setChildAccountId(childAccount: String) {
        // Call this before either request, since both send this account.
        mChildAccount = childAccount
    }


}
