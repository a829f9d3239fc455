/*
 * Sends the user's edited always-allow choices. The fragment turns editedAlwaysMap into a list. In
 * minor-guide mode that list goes to the minor guide manager and no request is made. Otherwise an
 * empty list ends the call, and a non-empty one is posted as JSON together with the child account.
 * The error callback logs, may report to FFPM and shows an error view. The success callback may
 * drop the uploaded package from the fragment's map, may refetch, and opens the loading dialog
 * with the transaction id.
 */
package com.vivo.app_manager.activity

import android.text.TextUtils

import com.vivo.app_manager.data.applimit.ModifyAlwaysData
import com.vivo.common.bean.AppManagerBean
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.GsonUtils
import com.vivo.common.view.LoadingDialogActivity

import kotlinx.coroutines.CoroutineScope

internal class AlwaysAllowFragmentUpdateAlwaysDataToNetClosure1x1(
  private val fragment: AlwaysAllowFragment,
  private val editedAlwaysMap: MutableMap<String, Boolean>, private val childAccount: String,
        private val pkgName: String, private val isRemove: Boolean,
        private val queryAfterUploadData: Boolean
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val modifyAlwaysDataList =
      fragment.getEditedAlwaysArrays(editedAlwaysMap)
    // In minor-guide mode even an empty list is handed on.
    if (fragment.minorGuideManager.isMinorGuide()) {
      fragment.minorGuideManager.setAlwaysAllowData(modifyAlwaysDataList.toMutableList())
    } else {
      if (modifyAlwaysDataList.isEmpty()) {
        FCLogUtil.d(fragment.mTag, "whiteListSetting:" + modifyAlwaysDataList.size)
        return
      }
      val requestParam = ModifyAlwaysData(
        childAccount,
        modifyAlwaysDataList
      )
      CommonRequester.postAlwaysData(
        GsonUtils.toJson(requestParam),
        object : OKHttpResponse<AppManagerBean?>(object : OkJsonParser<AppManagerBean?>() {}) {
          override fun onError(errorCode: Int, message: String?) {
            FCLogUtil.d(fragment.mTag,
              "updateAlwaysDataToNet fail and the errorCode is $errorCode")
            // Error code 1000006006 skips the FFPM report but still reaches showErrorView.
            if (errorCode != 1000006006) {
              FFPMUtil.reportFFPMWithErrorInfo("10104_22",
                errorCode,
                message)
            }
            fragment.showErrorView(errorCode)
          }

          override fun onSuccess(code: Int?, appManagerBean: AppManagerBean?) {
            FCLogUtil.d(fragment.mTag, "updateAlwaysDataToNet success")
            // Removal needs both a non-empty pkgName and isRemove, and it acts on the fragment's
            // own editedAlwaysMap property.
            if (!TextUtils.isEmpty(pkgName) && isRemove) {
              FCLogUtil.d(fragment.mTag, "has uploaded so remove:" + pkgName)
              fragment.editedAlwaysMap.remove(pkgName)
            }
            // The refetch is started before the loading dialog opens.
            if (queryAfterUploadData) {
              fragment.getAlwaysDataFromNet(false)
            }
            LoadingDialogActivity.start(fragment.context, appManagerBean?.transactionId,
                "white_list")
          }
        }, "control_class_request_tag")
    }
  }
}
