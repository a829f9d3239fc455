/*
 * Sends the two network requests behind the capture screen and passes their outcomes back to the
 * view. requestAccountBind checks connectivity, posts the scanned auth id, reports success or
 * failure to DataCollector and gives a parsed ScanResultData to the view. sendRemoteLogin posts a
 * child-account login and closes the capture activity on either outcome. Both requests carry the
 * same request tag, built once from the view.
 */
package com.vivo.mine.presenter

import com.vivo.common.CommonOperation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.mine.bean.ChildQrData
import com.vivo.mine.bean.ScanResultData
import com.vivo.mine.contract.CaptureContract
import com.vivo.mine.report.reportScanSuccessFailed
import com.vivo.mine.request.AccountBindRequester
import com.vivo.mine.ui.activity.CaptureActivity

class CapturePresenter(var mView: CaptureContract.View) : CaptureContract.Presenter {
    val TAG: String = "FC.CapturePresenter"

    /**
     * Computed once at construction, so later reassignment of mView does not change the tag that
     * requests carry.
     */
    private var mRequestTag: String? = mView.toString()

    override fun requestAccountBind(childQrData: ChildQrData) {
        FCLogUtil.d(TAG, "requestAccountBind authId :" + childQrData.authId)
        // When offline, no request is sent and the view gets code -1000 with a null message,
        // through the same method that reports request failures.
        if (!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
            mView.showNetError(-1000, null)
            return
        }
        // authId must be non-null; the !! throws before any request is made otherwise.
        AccountBindRequester.requestChildDeviceBind(childQrData.authId!!,
                object : OKHttpResponse<ScanResultData>(object : OkJsonParser<ScanResultData>() {}) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(TAG, "requestAccountBind  errorCode: " + errorCode)
                        DataCollector.reportScanSuccessFailed("0")
                        mView.showNetError(errorCode,message)
                    }

                    override fun onSuccess(code: Int?, t: ScanResultData?) {
                        FCLogUtil.d(TAG, "requestAccountBind success t = " + t)
                        DataCollector.reportScanSuccessFailed("1")
                        // With a null body the failure-free path ends after the success report,
                        // and the view is not called.
                        t?.let { mView.startNormalBindActivity(it) }
                    }
                }, mRequestTag)
    }


    override fun sendRemoteLogin(authId: String, openId: String, randomNum: String?) {
        // 远程登录调用接口,只关注结果
        FCLogUtil.d(TAG, "sendRemoteLogin")
        AccountBindRequester.requestRemoteChildAccountLogin(authId, openId, randomNum, object : OKHttpResponse<String>(
            OkStringParser()
        ) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(TAG, "sendRemoteLogin onError message: $message")
                (mView as CaptureActivity).finish()
            }

            override fun onSuccess(code: Int?, t: String?) {
                FCLogUtil.d(TAG, "sendRemoteLogin onResponse")
                // The flag is set by ScanResultActivity after child-account creation returns
                // RESULT_OK; only then is home state 15 applied before closing.
                if (AccountManager.bindProcessGoToCreateAccount) {
                    HomeDataModel.getInstance().setHomeFragmentState(15)
                }
                (mView as CaptureActivity).finish()
            }

        },mRequestTag)
    }

}
