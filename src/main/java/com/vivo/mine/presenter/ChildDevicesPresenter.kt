/*
 * Fetches a child account's device list over the network and passes it to the view. The account
 * comes from the modify_child_pwd preference when the call follows a password change, and from
 * ChildDataModel otherwise. The request carries whatever tag setRequestTag last stored, which is
 * null until it is called.
 */
package com.vivo.mine.presenter

import com.vivo.common.CommonOperation
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.bean.ChildDevicesList
import com.vivo.mine.contract.ChildDevicesContract
import com.vivo.mine.request.PassWordRequester

class ChildDevicesPresenter(
  var mView: ChildDevicesContract.View
  ): ChildDevicesContract.Presenter {

  val TAG = "FC.ChildDevicesPresenter"
  private var mRequestTag: String? = null

  override fun getchildDevices(mFromChangeNow: Boolean) {
    FCLogUtil.d(TAG, "getchildDevices mFromChangeNow :$mFromChangeNow")
    // When offline, the view receives -1000 and no request is made.
    if (!NetworkUtils.isNetworkConnected(CommonOperation.getApplicationContext())) {
      mView.showError(-1000)
      return
    }

    // If the preference is absent, the request goes out with an empty account string.
    val account = if (mFromChangeNow) PreferenceModel.get("modify_child_pwd", "") as String
    else ChildDataModel.getInstance().childAccount

    PassWordRequester.getChildDevices(account, object : OKHttpResponse<ChildDevicesList?>(object: OkJsonParser<ChildDevicesList?>(){}) {
      override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.d(TAG, "getChildAccountInfo errorCode:$errorCode")
        // Server or parse failures pass their error code to the view unchanged.
        mView.showError(errorCode)
      }

      override fun onSuccess(code: Int?, t: ChildDevicesList?) {
        FCLogUtil.d(TAG, "getChildDevices onResponse :$t")
        // A successful response with a null body produces no view callback at all.
        if (t != null) {
          mView.showChildDevices(t)
        }
      }
    }, mRequestTag)
  }

  override fun setRequestTag(tag: String?) {
    mRequestTag = tag
  }

}
