/*
 * Extension functions on DataCollector that turn UI events into a string map and send each one
 * through DataCollectCenter.reportSingleEvent. Each call passes a fixed event id, the current time
 * twice, then 0L and false. The receiver itself is never used in the bodies. Most functions report
 * on every call. The three periodic ones read their own last-report time from SharedPrefsUtilsV2,
 * return silently if it is inside the window, and otherwise store the new time and then send.
 */
package com.vivo.app_manager

import com.vivo.common.bean.VisionProtectDTO
import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollectKey.ButtonNameValue
import com.vivo.common.dataReport.version.DataCollectKey.ClickStatusValue
import com.vivo.common.dataReport.version.DataCollectKey.FirstAuthorizationClickValue
import com.vivo.common.dataReport.version.DataCollectKey.FirstPageClickValue
import com.vivo.common.dataReport.version.DataCollectKey.SwitchStatusValue
import com.vivo.common.dataReport.version.DataCollectKey.VisionProtectModelValue
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.entity.DevoteDectionAppDO
import com.vivo.common.util.SharedPrefsUtilsV2

/**
 *扩展函数
 */


fun DataCollector.reportAccountHelpIconClickExposure() {
    // Fixed payload: the event carries only click=1, so callers pass no arguments.
    val params: HashMap<String, String> =
        hashMapOf("click" to "1")
    val now = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10086", now, now, 0L, params, false
    )
}

/**
 * btn is put under the button key as given, with no check on its value.
 */
fun DataCollector.reportAgreementClickExposure(@FirstAuthorizationClickValue btn: String) {
    val params: HashMap<String, String> =
        HashMap()

    params["button"] = btn
    val now = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10045", now, now, 0L, params, false
    )
}

fun DataCollector.reportDevoteProtectExposure() {
    val params: HashMap<String, String> =
        hashMapOf("exposure" to "1")

    val now = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10017", now, now, 0L, params, false
    )
}

fun DataCollector.reportFirstPageOptionClick(@FirstPageClickValue btn: String) {
    val params: HashMap<String, String> =
        HashMap()

    params["button"] = btn
    val now = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10006", now, now, 0L, params, false
    )
}

/**
 * Both values go out unchanged under button and status; the rate-limited status event below takes
 * the same pair but uses its own event id.
 */
fun DataCollector.reportAppInstallPermitListClick(
    @ButtonNameValue buttonName: String,
    @ClickStatusValue clickStatus: String
) {
    val params = HashMap<String, String>()
    params["button"] = buttonName
    params["status"] = clickStatus
    val now = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10056", now, now, 0L, params, false
    )
}

fun DataCollector.reportAppInstallPermitListSetStatus(
    @ButtonNameValue buttonName: String,
    @ClickStatusValue clickStatus: String
) {
    val now = System.currentTimeMillis()
    // A missing key yields 0L, so the first call on a device always reports; each periodic report
    // has its own key and so its own window.
    val lastReportTime = SharedPrefsUtilsV2.get("last_app_install_permit_list_set_status_report_time", 0L) as Long
    // 每7天最多上报一次
    if (now - lastReportTime > 604800000L) {
        // The time is saved before sending, so any call inside the next window is dropped whatever
        // reportSingleEvent does.
        SharedPrefsUtilsV2.put("last_app_install_permit_list_set_status_report_time", now)
        val params = HashMap<String, String>()
        params["button"] = buttonName
        params["status"] = clickStatus
        DataCollectCenter.reportSingleEvent(
            "A562|10057", now, now, 0L, params, false
        )
    }
}

fun DataCollector.reportDevoteAddProtect(appList: List<DevoteDectionAppDO>?) {
    val now = System.currentTimeMillis()
    val lastReportTime = SharedPrefsUtilsV2.get("last_gaze_detection_report_time", 0L) as Long
    // 每7天最多上报一次
    if (now - lastReportTime > 604800000L) {
        SharedPrefsUtilsV2.put("last_gaze_detection_report_time", now)
        // Joins package names with '#', e.g. [a, b, c] gives a#b#c; a null or empty list gives an
        // empty applist.
        val sb = StringBuilder()
        if (appList != null && appList.isNotEmpty()) {
            sb.append(appList[0].pkgName)
            if (appList.size > 1) {
                for (i in 1 until appList.size) {
                    sb.append("#" + appList[i].pkgName)
                }
            }
        } else {
            sb.append("")
        }
        val params = HashMap<String, String>()
        params["applist"] = sb.toString()
        // For a null list the safe call yields null and toString turns the count into the text
        // "null"; an empty list sends "0".
        params["count"] = appList?.size.toString()
        DataCollectCenter.reportSingleEvent(
            "A562|10019", now, now, 0L, params, false
        )
    }
}

/**
 * The caller's map is passed through unchanged, so the caller owns its keys and values.
 */
fun DataCollector.reportUserAgreeAuthorizationClickExposure(params: HashMap<String, String>) {
    val now = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10055", now, now, 0L, params, false
    )
}

fun DataCollector.reportVisionProtectClick(
    @VisionProtectModelValue btnType: String,
    @SwitchStatusValue switchState: String,
    restValue: String = ""
) {
    val params: HashMap<String, String> = HashMap()

    params["model"] = btnType
    params["sw_ck"] = switchState
    // restValue defaults to an empty string, so rest_time appears in every report, even for
    // buttons without a rest time.
    params["rest_time"] = restValue

    val now = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10009", now, now, 0L, params, false
    )

}

/**
 * sw_st：保护开关状态
 */
fun DataCollector.reportVisionProtectStateTiming(visionProtectDTO: VisionProtectDTO) {
    val now = System.currentTimeMillis()
    val lastReportTime = SharedPrefsUtilsV2.get("last_visition_protect_report_time", 0L) as Long
    // 每7天最多上报一次
    if (now - lastReportTime > 604800000L) {
        SharedPrefsUtilsV2.put("last_visition_protect_report_time", now)
        // Builds one string with fields split by ##, each switch as 1 or 0 and the rest setting
        // value inserted as is, e.g. eye_prot:1##rest_remin:<value>##light_remin:0 and so on
        // through sit_remin.
        val sb = StringBuilder()
            .append("eye_prot:" + if (visionProtectDTO.eyeSwitch) "1" else "0")
            .append("##rest_remin:" + visionProtectDTO.restRemindSetting.restRemindValue)
            .append("##light_remin:" + if (visionProtectDTO.lightRemindSwitch) "1" else "0")
            .append("##walkplay_remin:" + if (visionProtectDTO.walkRemindSwitch) "1" else "0")
            .append("##jitter_remin:" + if (visionProtectDTO.shakeRemindSwitch) "1" else "0")
            .append("##distance_remin:" + if (visionProtectDTO.distanceRemindSwitch) "1" else "0")
            .append("##lie_remin:" + if (visionProtectDTO.lyingRemindSwitch) "1" else "0")
            .append("##sit_remin:" + if (visionProtectDTO.sittingRemindSwitch) "1" else "0")

        val params: HashMap<String, String> = HashMap()
        params["sw_st"] = sb.toString()

        DataCollectCenter.reportSingleEvent(
            "A562|10014", now, now, 0L, params, false
        )
    }
}
