/*
 * Extension functions on DataCollector, each of which sends one analytics event through
 * DataCollectCenter.reportSingleEvent. Every function builds a string-to-string property map,
 * reads the clock once, and passes that one timestamp as both time arguments. Each call also
 * passes the same fixed 0 and false arguments. None of the bodies uses the DataCollector receiver,
 * so the receiver only scopes where the functions can be called. The exposure reports send a
 * single property. The main-page report also records red-dot state and, when present, the current
 * child's identity.
 */
package com.vivo.familycare.report

import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollectKey
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.model.CurrentChildInfoModel
import com.vivo.common.model.RedDotObserver

import java.util.HashMap

/**
 * 上报引导页面的曝光
 */
fun DataCollector.reportGuidePageExposure() {
    val reportPropertyMap = HashMap<String, String>().apply {
        put("exposure", "1")
    }
    // The clock is read once so that both time arguments carry an identical value.
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10001",
        currentTimeMillis,
        currentTimeMillis,
        0,
        reportPropertyMap,
        false
    )
}

/**
 * 上报首页空态页的曝光
 */
fun DataCollector.reportHomeEmptyPageExposure() {
    val reportPropertyMap = HashMap<String, String>().apply {
        put("exposure", "1")
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10002",
        currentTimeMillis,
        currentTimeMillis,
        0,
        reportPropertyMap,
        false
    )
}

/**
 * 上报协议的曝光
 */
fun DataCollector.reportAgreementExposure() {
    val reportPropertyMap = HashMap<String, String>().apply {
        put("exposure", "1")
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10044",
        currentTimeMillis,
        currentTimeMillis,
        0,
        reportPropertyMap,
        false
    )
}

/**
 * 上报说明页的曝光
 */
fun DataCollector.reportHowPageExposure(type: String) {
    // hashMapOf yields the same HashMap<String, String> type that the other reports build with
    // apply.
    val reportPropertyMap = hashMapOf("page_type" to type)
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10107",
        currentTimeMillis,
        currentTimeMillis,
        0,
        reportPropertyMap,
        false
    )
}

/**
 * 上报首页的曝光
 */
fun DataCollector.reportMainPageExposed(hasAnimResource: String, type: String) {
    // Red-dot state is sampled when the report is made: "1" while the observer reports the dot as
    // showing, otherwise "0".
    val showRed = if(RedDotObserver.getInstance().redShowing) "1" else "0"
    val reportProperty = HashMap<String, String>().apply {
        put("is_3d", hasAnimResource)
        put("page_type", type)
        put("is_red_notice", showRed)
        // The child keys are added only when a current child DTO exists. Without one, the event
        // carries just the three keys above.
        CurrentChildInfoModel.getInstance().getChildAccountDto()?.let {
            // A null nickname throws here, so that call sends no event.
            put("child_nick", it.nickName!!)
            put("child_vivoid", it.showAccount)
        }
    }

    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10005",
        currentTimeMillis,
        currentTimeMillis,
        0, reportProperty, false
    )
}

/**
 * 上报底部导航条点击: "0" home, "1" notifications, "2" mine, "3" guard.
 */
fun DataCollector.reportNaviButtonClick(@DataCollectKey.NaviButtonClickValue btn: String) {
    // The key and event ID come from DataCollectKey constants. The allowed button values are
    // limited by the NaviButtonClickValue annotation.
    val reportProperty = HashMap<String, String>().apply {
        put(DataCollectKey.ParamKey.Navi_BTN_CLICK, btn)
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        DataCollectKey.SingleID.NAVI_BTN_CLICK_ID,
        currentTimeMillis,
        currentTimeMillis,
        0, reportProperty, false
    )
}
