/*
 * Handles the server's reply to a vision protection update. On success it logs and calls
 * setVisionProtectSwitchState on the DTO that was sent. On failure it logs the code and reports it
 * unless it equals one excluded value.
 */
package com.vivo.app_manager.activity

import com.vivo.common.bean.AppManagerBean
import com.vivo.common.bean.VisionProtectDTO
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil

class VisionProtectUpdateCallback(
    private val fragment: VisionProtectFragment,
    private val visionProtectDTO: VisionProtectDTO,
    parser: VisionProtectUpdateParser
) : OKHttpResponse<AppManagerBean>(parser) {
    override fun onSuccess(code: Int?, response: AppManagerBean?) {
        FCLogUtil.d(fragment.mTag, "updateVisionProtectToNet success")
        visionProtectDTO.setVisionProtectSwitchState()
    }

    override fun onError(errorCode: Int, msg: String?) {
        FCLogUtil.d(fragment.mTag, "updateVisionProtectToNet fail and the errorCode is  " + errorCode + " ")
        if (errorCode != 1000006006) {
            FFPMUtil.reportFFPMWithErrorInfo("10104_23", errorCode, msg)
        }
        // Runs for every error code, including the one that is not reported.
        fragment.showErrorView(errorCode)
    }
}
