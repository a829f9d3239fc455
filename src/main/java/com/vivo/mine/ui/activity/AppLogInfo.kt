/*
 * Gives WebView JavaScript the FAQ log result, first starting a new child data post under a fresh
 * random id when the last post time lies more than 60000 ms away in either direction.
 */
package com.vivo.mine.ui.activity

import android.webkit.JavascriptInterface

import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FaqLogUtils

import java.util.UUID

class AppLogInfo {
    @JavascriptInterface
    fun getLogInfo(): String {
        val intervalTime = System.currentTimeMillis() - FaqLogUtils.mLastPostFaqTime
        FCLogUtil.d("FC.HelpAndFeedbackActivity", "getLogInfo intervalTime = $intervalTime")
        if (Math.abs(intervalTime) > 60 * 1000) {
            val taskGuid = UUID.randomUUID().toString()
            FaqLogUtils.postEventToServerGetChildData(taskGuid)
        }
        return FaqLogUtils.getFaqFinalResult()
    }
}
