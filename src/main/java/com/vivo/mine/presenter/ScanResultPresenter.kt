/*
 * Binds a child device using the authId from scanned QR data, and leaves the family group, passing
 * results to the view. Both methods check connectivity first and call showNetError(-1000, null)
 * when offline. Responses arrive through OKHttpResponse callbacks given to AccountBindRequester,
 * and each request is tagged with the view's toString captured in init. Only the bind request
 * records its outcome through DataCollector.
 */
package com.vivo.mine.presenter

import com.vivo.common.CommonOperation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.mine.bean.ChildQrData
import com.vivo.mine.bean.ScanResultData
import com.vivo.mine.contract.ScanResultContract
import com.vivo.mine.report.reportScanSuccessFailed
import com.vivo.mine.request.AccountBindRequester

class ScanResultPresenter(mView: ScanResultContract.View) : ScanResultContract.Presenter {

    val TAG = "ScanResultPresenter"
    var mView: ScanResultContract.View = mView
    private var mRequestTag: String? = null

    init {
        mRequestTag = mView.toString()
    }

    override fun requestAccountBind(childQrData: ChildQrData) {
        FCLogUtil.d(TAG, "requestAccountBind authId :" + childQrData.authId)
        if (!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
            mView.showNetError(-1000, null)
            return
        }
        // authId is forced non-null, so a QR payload without an authId throws a
        // NullPointerException here, before any request is sent.
        AccountBindRequester.requestChildDeviceBind(childQrData.authId!!, object : OKHttpResponse<ScanResultData>(object : OkJsonParser<ScanResultData>() {}) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.w(TAG, "requestAccountBind  errorCode: $errorCode")
                // The bind result is recorded as "0" on failure and "1" on success, before the
                // view is told.
                DataCollector.reportScanSuccessFailed("0")
                mView.showNetError(errorCode, message)
            }

            override fun onSuccess(code: Int?, t: ScanResultData?) {
                FCLogUtil.d(TAG, "requestAccountBind success  responseBean = $t")
                // "1" is recorded even when the parsed body is null and the view is not called.
                DataCollector.reportScanSuccessFailed("1")
                t?.let {
                    mView.dismissScanLoading(t)
                }
            }
        }, mRequestTag)
    }

    /**
     * Leaving the group makes no DataCollector report, and the view is driven only through
     * showNetError and dismissScanLoading.
     */
    override fun exitFamilyGroup() {
        FCLogUtil.d(TAG, "exitFamilyGroup")
        if (!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
            mView.showNetError(-1000, null)
            return
        }
        AccountBindRequester.exitFamilyGroup(object : OKHttpResponse<String>(OkStringParser()) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.w(TAG, "requestAccountBind  errorCode: $errorCode")
                mView.showNetError(errorCode, message)
            }

            override fun onSuccess(code: Int?, t: String?) {
                FCLogUtil.d(TAG, "requestAccountBind success")
                // The argument-less dismissScanLoading runs on any success, whatever the body
                // holds, including null.
                mView.dismissScanLoading()
            }
        }, mRequestTag)

    }

}
