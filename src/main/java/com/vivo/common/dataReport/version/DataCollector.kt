/*
 * Turns screen events such as clicks, exposures and setting uploads into analytics reports. Each
 * report method fills a HashMap<String, String> with event parameters and reads
 * System.currentTimeMillis() once. It then passes the map, with a fixed or caller-supplied event
 * ID, to DataCollectCenter.reportSingleEvent, once per call. The object keeps no mutable state, so
 * every report depends only on its arguments and the clock, and no call has to come before
 * another. Most methods are member extensions on DataCollector declared inside the object, so
 * outside code needs the object as receiver in scope, for example within with(DataCollector) { ...
 * }; the others, including the preference reader getBoolean, are called directly.
 */
package com.vivo.common.dataReport.version

import android.content.Context

import com.vivo.common.CommonOperation
import com.vivo.common.bean.AvailableTimeSectionBean
import com.vivo.common.constants.ChildMultipleDeviceState
import com.vivo.common.constants.getReportDeviceStatus
import com.vivo.common.dataReport.DataCollectCenter

/**
 * The object holds only private compile-time constants and no mutable fields, so repeated or
 * concurrent calls cannot affect one another through it.
 */
object DataCollector :
    DataCollectKey.SingleID, DataCollectKey.TraceID, DataCollectKey.ParamKey {
    private const val TAG = "FC.DataCollector"

    private const val KEY_YEAR = "year"
    private const val KEY_DAY_OF_YEAR = "day_of_year"
    private const val RECORD_LOGIN_TODAY_SP_NAME = "data_record"
    private const val UPLOAD_MAX_APP_COUNT = 200

    /**
     * Name of the preferences file that getBoolean reads; Context.MODE_PRIVATE restricts the file
     * to the calling app.
     */
    private const val DATA_COLLECT_PRIVATE_PREFERENCE = "data_collect_priv_preference"
    private const val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"

    /**
     * Sends a single from parameter. The annotation documents the intended values, but nothing
     * checks them at runtime, so any string is sent as given.
     */
    fun DataCollector.reportEnterExposure(@DataCollectKey.FirstAuthorizationClickValue from: String) {
        val params = HashMap<String, String>().apply {
            put("from", from)
        }
        // One clock read feeds both time arguments, so they always carry the same value. Every
        // call in this object passes 0L and false in the last two slots.
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10031", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * Sends the clicked item under the key click. reportGuardButtonClick uses the same key, so
     * only the event ID tells the two reports apart.
     */
    fun DataCollector.reportHomeItemClickEvent(@DataCollectKey.HomeClickItemValue clickType: String) {
        val params = HashMap<String, String>().apply {
            put("click", clickType)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10025", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * exposureTime is forwarded unchanged as duration; callers must format it, because no unit
     * conversion happens here.
     */
    fun DataCollector.reportDevoteDetectionGuidingViewExposure(exposureTime: String) {
        val params = HashMap<String, String>().apply {
            put("duration", exposureTime)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10085", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.reportGuardButtonClick(@DataCollectKey.FirstPageClickValue btn: String) {
        val params = HashMap<String, String>().apply {
            put("click", btn)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10026", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * Both flags go into one report, uiFlag under check and clickFlag under button, so the two
     * values always arrive together.
     */
    fun DataCollector.reportChildDiaLogClickExposure(@DataCollectKey.FirstAuthorizationClickValue uiFlag: String, @DataCollectKey.FirstAuthorizationClickValue clickFlag: String) {
        val params = HashMap<String, String>().apply {
            put("check", uiFlag)
            put("button", clickFlag)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10047", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * The map is constant (exposure=1), so the event ID alone identifies the exposure.
     * reportNoLoginExposure and reportChildDeviceNoLoginExposure send the identical map with other
     * IDs.
     */
    fun DataCollector.reportChildDiaLogExposure() {
        val params = HashMap<String, String>().apply {
            put("exposure", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10046", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * pageFrom is sent verbatim as page_from; an empty string is sent as an empty value, not
     * dropped.
     */
    fun DataCollector.reportChangeChildIconClick(pageFrom: String) {
        val params = HashMap<String, String>().apply {
            put("page_from", pageFrom)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10146", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.reportNoLoginExposure() {
        val params = HashMap<String, String>().apply {
            put("exposure", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10063", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * button is always 1; the event ID carries the meaning of the click.
     */
    fun DataCollector.reportNoLoginClickExposure() {
        val params = HashMap<String, String>().apply {
            put("button", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10064", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.reportChildDeviceNoLoginExposure() {
        val params = HashMap<String, String>().apply {
            put("exposure", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10071", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * The three free-form strings map to result, poll_ct and ext_inf, and none of them is
     * validated or trimmed here.
     */
    fun DataCollector.reportHomeLocationSuccessFailed(type: String, time: String, other: String) {
        val params = HashMap<String, String>().apply {
            put("result", type)
            put("poll_ct", time)
            put("ext_inf", other)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10061", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * Both values arrive already as strings, so the caller decides how the count is written and
     * how the list is serialized.
     */
    fun DataCollector.locationMapPageExpose(childDeviceNum: String, childList: String) {
        val params = HashMap<String, String>().apply {
            put("child_device_num", childDeviceNum)
            put("child_list", childList)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10127", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * click_type is fixed at 1 here, while locationChildPathPageDateSelectButtonClick sends a
     * caller-chosen value under the same key with another event ID.
     */
    fun DataCollector.locationMapPageButtonClick() {
        val params = HashMap<String, String>().apply {
            put("click_type", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10128", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.locationChildPathPageExpose() {
        val params = HashMap<String, String>().apply {
            put("exp", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10131", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.locationChildPathPageDateSelectButtonClick(@DataCollectKey.LocationChildPathPageDateSelectButtonClickValue clickType: String) {
        val params = HashMap<String, String>().apply {
            put("click_type", clickType)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10132", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * safetyNum and safetyDetails are passed through unchanged, and their consistency with each
     * other is not checked.
     */
    fun DataCollector.locationSafeGuardPageExpose(safetyNum: String, safetyDetails: String) {
        val params = HashMap<String, String>().apply {
            put("safety_num", safetyNum)
            put("safety_details", safetyDetails)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10129", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.notificationFilterClick() {
        val params = HashMap<String, String>().apply {
            put("filter", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10091", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * noticeNum is converted with Int.toString, so 0 or a negative count is sent as is; for
     * example, -1 becomes the text -1.
     */
    fun DataCollector.notificationDeleteDialogExpose(noticeNum: Int) {
        val params = HashMap<String, String>().apply {
            put("notice_num", noticeNum.toString())
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10120", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * is_click is taken as given, while notice_num is the decimal text of the Int, the same key
     * the delete-dialog exposure uses.
     */
    fun DataCollector.notificationDeleteDialogClick(click: String, noticeNum: Int) {
        val params = HashMap<String, String>().apply {
            put("is_click", click)
            put("notice_num", noticeNum.toString())
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10121", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * The top and bottom delete buttons send identical maps (click=1) and differ only in event ID.
     */
    fun DataCollector.notificationRightTopDeleteClick() {
        val params = HashMap<String, String>().apply {
            put("click", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10118", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.notificationBottomDeleteClick() {
        val params = HashMap<String, String>().apply {
            put("click", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10119", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * Unlike the fixed-ID methods, the caller supplies eventId, so one method serves several
     * report IDs. Whatever string is given reaches DataCollectCenter unchanged.
     */
    fun DataCollector.removeParentalRoleClick(button: String, from: String, eventId: String) {
        val params = HashMap<String, String>().apply {
            put("button", button)
            put("from", from)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent(eventId, currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * Same shape as removeParentalRoleClick, but it puts exposure instead of button next to from.
     */
    fun DataCollector.removeParentalRoleExposure(exposure: String, from: String, eventId: String) {
        val params = HashMap<String, String>().apply {
            put("exposure", exposure)
            put("from", from)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent(eventId, currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * The search view click and the result click send the same map (click=1) and are told apart
     * only by event ID.
     */
    fun DataCollector.reportSearchViewClick() {
        val params = HashMap<String, String>().apply {
            put("click", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10087", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.reportSearchViewResultClick() {
        val params = HashMap<String, String>().apply {
            put("click", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10088", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * listName is sent as list_name without any mapping, so a renamed list changes the reported
     * value.
     */
    fun DataCollector.listNameClick(listName: String) {
        val params = HashMap<String, String>().apply {
            put("list_name", listName)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10075", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.guardingClick(click: String) {
        val params = HashMap<String, String>().apply {
            put("click", click)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10090", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * click is turned into decimal text, and childVersion is sent verbatim as child_version.
     */
    fun DataCollector.clickOperateGuardStop(click: Int, childVersion: String) {
        val params = HashMap<String, String>().apply {
            put("click", click.toString())
            put("child_version", childVersion)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10149", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * Both Ints are converted with toString, for example pageType 2 and click 1 give page_type=2
     * and click=1.
     */
    fun DataCollector.reportGurardDisableTimeBtnClick(pageType: Int, click: Int) {
        val params = HashMap<String, String>().apply {
            put("page_type", pageType.toString())
            put("click", click.toString())
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10109", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * All four values are sent as given under start_time, end_time, repeat and click. The shared
     * annotation on them documents intent only and does not change the map.
     */
    fun DataCollector.reportGurardDisableTimeEditClick(@DataCollectKey.GurardDisableTimePageTypeValue startTime: String
                                                       , @DataCollectKey.GurardDisableTimePageTypeValue endTime: String
                                                       , @DataCollectKey.GurardDisableTimePageTypeValue repeat: String
                                                       , @DataCollectKey.GurardDisableTimePageTypeValue click: String) {
        val params = HashMap<String, String>().apply {
            put("start_time", startTime)
            put("end_time", endTime)
            put("repeat", repeat)
            put("click", click)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10110", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * num is already a string and is sent unchanged, so its format is set by the caller.
     */
    fun DataCollector.reportGurardDisableTimeRepeatCheckDialogExpose(@DataCollectKey.GurardDisableTimePageTypeValue num: String) {
        val params = HashMap<String, String>().apply {
            put("num", num)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10111", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * The click on a related switch (available time, disabled time): the switch's name and its new
     * state. Callers hand the collector in as the first argument.
     */
    fun reportRelatedSwitchClickExposure(collector: DataCollector, switchName: String, switchState: String) {
        val params = HashMap<String, String>().apply {
            put(DataCollectKey.ParamKey.RELATED_SWITCH_CLICK, switchName)
            put(DataCollectKey.ParamKey.RELATED_SWITCH_CLICK_RESULT, switchState)
        }
        val currentTimeMillis = System.currentTimeMillis()
        // The keys and the event ID come from DataCollectKey constants rather than literals, so
        // changing those constants changes what this report sends.
        DataCollectCenter.reportSingleEvent(DataCollectKey.SingleID.RELATED_SWITCH_CLICK, currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.reportGurardDisableTimeExposure(@DataCollectKey.GurardDisableTimePageTypeValue pageType: String) {
        val params = HashMap<String, String>().apply {
            put("page_type", pageType)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10108", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * Flattens a whole disable-time and available-time setup into one report. Fixed keys hold the
     * page type, count, old setting and switch, one numbered key is added per new time set, and a
     * single usable_time string is built from the sections.
     */
    fun DataCollector.reportGurardDisableTimePeriodUpload(
        @DataCollectKey.GurardDisableTimePageTypeValue pageType: String,
        @DataCollectKey.GurardDisableTimePageTypeValue num: String,
        @DataCollectKey.GurardDisableTimePageTypeValue timeSetOld: String,
        timeSetNewList: ArrayList<String>,
        availableTimeSwitch: String,
        availableTime: MutableList<AvailableTimeSectionBean>
    ) {
        val params = HashMap<String, String>().apply {
            put("page_type", pageType)
            put("num", num)
            put("time_set_old", timeSetOld)
            if (timeSetNewList.isNotEmpty()) {
                // Keys are numbered from zero in list order; for example, ["a", "b"] gives
                // time_set0=a and time_set1=b, and an empty list adds no time_set key at all.
                for (i in 0 until timeSetNewList.size) {
                    val key = "time_set$i"
                    val value = timeSetNewList[i]
                    put(key, value)
                }
            }
            put("usable_sw", availableTimeSwitch)

            // Entries look like "day_minutes", joined with '&'
            val builder = StringBuilder()
            if (availableTime.isNotEmpty()) {
                for (sectionBean in availableTime) {
                    // Sections flagged isDelete contribute nothing, so they never appear in
                    // usable_time.
                    if (sectionBean.isDelete) {
                        continue
                    }
                    // Every non-deleted section needs a non-null day list, because the !! throws
                    // NullPointerException on null and the report is then not sent. Each day emits
                    // its own entry with the section's time, so a section covering three days
                    // yields three entries.
                    for (day in sectionBean.day!!) {
                        // The separator goes before every entry except the first, so the string
                        // never starts or ends with &.
                        if (builder.isNotEmpty()) {
                            builder.append("&")
                        }
                        builder.append(day)
                        builder.append("_")
                        // canUseTime is divided by 1000 and then by 60. With an integral value of
                        // 5400000 this gives 90, so a section with days [1, 3] produces 1_90&3_90.
                        builder.append(sectionBean.canUseTime / 1000 / 60)
                    }
                }
            }
            // usable_time is always put. It is an empty string when the list is empty or every
            // section is deleted.
            put("usable_time", builder.toString())
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10112", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * usableTime is sent through Long.toString without unit conversion, unlike usable_time in the
     * period upload, which is divided down first.
     */
    fun DataCollector.reportAppLimitAddClick(appList: String,
                                             forbidSw: Int,
                                             usableTime: Long,
                                             stopTime: String) {
        val params = HashMap<String, String>().apply {
            put("applist", appList)
            put("forbid_sw", forbidSw.toString())
            put("usable_time", usableTime.toString())
            put("stop_time", stopTime)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10148", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * For example, click 2 with switchStatus 1 sends click=2 and sw_st=1, while click 4 sends only
     * click=4 and switchStatus is ignored.
     */
    fun DataCollector.reportAppLimitDetailClick(click: Int, switchStatus: Int) {
        val params = HashMap<String, String>().apply {
            put("click", click.toString())
            // The switch status is not reported for click type 4
            if (click != 4) {
                put("sw_st", switchStatus.toString())
            }
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10147", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.reportMinorModeEntranceClick() {
        val params = HashMap<String, String>().apply {
            put("click", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10138", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * btn goes under click, the same key reportGuardButtonClick uses, so the event ID is the only
     * difference between the two.
     */
    fun DataCollector.reportRetryScanButtonClick(btn: String) {
        val params = HashMap<String, String>().apply {
            put("click", btn)
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10145", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * pageType goes under type and click under click, both as decimal text;
     * reportMinorModeGuidePageExpose sends the same type key on its own.
     */
    fun DataCollector.reportMinorModeGuidePageButtonClick(pageType: Int, click: Int) {
        val params = HashMap<String, String>().apply {
            put("type", pageType.toString())
            put("click", click.toString())
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10142", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    fun DataCollector.reportMinorModeGuidePageExpose(pageType: Int) {
        val params = HashMap<String, String>().apply {
            put("type", pageType.toString())
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10141", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * clickType is converted with toString and is the only parameter in the map.
     */
    fun DataCollector.reportMinorModeSettingPageButtonClick(clickType: Int) {
        val params = HashMap<String, String>().apply {
            put("click", clickType.toString())
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10140", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * The map is constant (exp=1), so every call sends an identical report apart from the time.
     */
    fun DataCollector.reportMinorModeSettingPageExpose() {
        val params = HashMap<String, String>().apply {
            put("exp", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10139", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * This is a plain member rather than an extension, so it can be called as
     * DataCollector.reportAppSplitAndMergeDialogClick(type) without a receiver in scope.
     */
    fun reportAppSplitAndMergeDialogClick(type: Int) {
        val params = HashMap<String, String>().apply {
            put("click", type.toString())
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10152", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * Also a plain member, it sends a constant exp=1 map, so the event ID alone identifies the
     * dialog exposure.
     */
    fun reportAppSplitAndMergeDialogShow() {
        val params = HashMap<String, String>().apply {
            put("exp", "1")
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10151", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * status is the decimal text of the state's getReportDeviceStatus() result, and type is the
     * pair's first Int; for example, a pair (2, state) sends type=2.
     */
    fun reportMultipleDeviceStatus(statusPair: Pair<Int, ChildMultipleDeviceState>) {
        val params = HashMap<String, String>().apply {
            put("status", statusPair.second.getReportDeviceStatus().toString())
            put("type", statusPair.first.toString())
        }
        val currentTimeMillis = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10156", currentTimeMillis, currentTimeMillis, 0L, params, false)
    }

    /**
     * Returns false when the key is not stored, and the ?: false also covers a null result from
     * the ?. chain. No method in this object writes this file, so the stored values come from
     * elsewhere.
     */
    fun getBoolean(key: String?): Boolean {
        return CommonOperation.getApplicationContext()
            .getSharedPreferences(DATA_COLLECT_PRIVATE_PREFERENCE, Context.MODE_PRIVATE)?.getBoolean(key, false) ?: false
    }

}
