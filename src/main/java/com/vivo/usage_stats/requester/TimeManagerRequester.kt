/*
 * Builds query maps for time-usage HTTP GET requests about the bound child account and hands them,
 * together with the caller's BaseResponse and tag, to HttpRequestCenter.getRequest. Each public
 * fetch method first reads the child account from the ChildDataModel singleton; if it is null or
 * empty, the method logs and returns without sending a request or touching response. Device ID is
 * added only when non-empty, and the date-taking methods add a date only when it is not today. The
 * object also exposes request tags, interval values and loop constants for callers.
 */
package com.vivo.usage_stats.requester

import android.text.TextUtils

import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.URL
import com.vivo.common.net.request.HttpRequestCenter
import com.vivo.common.net.response.BaseResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.usage_stats.utils.TimeManagerDateUtils

/**
 * A stateless singleton: the only shared input is the child account, read fresh on every call.
 */
object TimeManagerRequester {
    private const val TAG = "FC.TimeManagerRequester"

    /**
     * Query parameter names, private to this object.
     */
    private const val CHILD_ACCOUNT = "childAccount"
    private const val PKG_NAME = "pkgName"
    private const val APPOINT_DATE_ID = "appointDate"
    private const val INTERVAL = "interval"
    private const val DEVICE_ID = "deviceId"
    private const val APP_TYPE_ID = "appTypeId"

    /**
     * Request tags that no method here reads; callers pass them back through the tag argument.
     */
    const val REQUEST_TAG_USAGE_APP = "usage_app"
    const val REQUEST_TAG_USAGE_TYPE = "usage_type"
    const val REQUEST_TAG_USAGE_STATS = "usage_stats"

    /**
     * Interval values for the interval parameter; INTERVAL_SIX_DAYS is the one
     * getSixDaysTimeUsageStatsData always sends.
     */
    const val INTERVAL_DAY = "day"
    const val INTERVAL_WEEK = "week"
    const val INTERVAL_SIX_DAYS = "sixDays"

    /**
     * 获取应用统计，deviceId 不为空时附带设备ID
     */
    fun getTimeUsageStatsData(response: BaseResponse, interval: String, deviceId: String, tag: String?) {
        FCLogUtil.d(TAG, "getTimeUsageStatsData interval=$interval")
        val childAccount: String? = getBoundChildId()
        // TextUtils.isEmpty already treats null as empty; the explicit null test lets Kotlin
        // smart-cast childAccount to String so it can go into the String map.
        if (childAccount == null || TextUtils.isEmpty(childAccount)) {
            FCLogUtil.e(TAG, "getTimeUsageStatsData return case childAccount is null")
            return
        }
        val getParams = HashMap<String, String>()
        getParams[CHILD_ACCOUNT] = childAccount
        getParams[INTERVAL] = interval
        // An empty deviceId leaves the deviceId key out entirely rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(deviceId)) {
            getParams[DEVICE_ID] = deviceId
        }
        // interval is sent as given, with no check against the INTERVAL_ constants.
        HttpRequestCenter.getRequest(
            URL.GET_USAGE_STATS_V2,
            response,
            getParams,
            tag
        )
    }

    /**
     * 获取应用用时详情
     */
    fun getAppUsageDetailData(response: BaseResponse, pkg: String?, deviceId: String, selectedDate: String?, tag: String?) {
        FCLogUtil.d(TAG, "getAppUsageDetailData pkg=$pkg ,selectedDate=$selectedDate")
        val childAccount: String? = getBoundChildId()
        if (childAccount == null || TextUtils.isEmpty(childAccount)) {
            FCLogUtil.e(TAG, "getAppUsageDetailData return case childAccount is null")
            return
        }
        val getParams: MutableMap<String, String> = HashMap()
        getParams[CHILD_ACCOUNT] = childAccount
        // A null pkg leaves the pkgName key out.
        if (pkg != null) {
            getParams[PKG_NAME] = pkg
        }
        if (!TextUtils.isEmpty(deviceId)) {
            getParams[DEVICE_ID] = deviceId
        }
        // isDateToday runs before the null test. appointDate is added only for a non-null date
        // that is not today, so both a null date and today's date leave it out.
        if (!TimeManagerDateUtils.isDateToday(selectedDate) && selectedDate != null) {
            //非今天时才传指定日期
            getParams[APPOINT_DATE_ID] = selectedDate
        }
        //时间管理，应用使用详情
        HttpRequestCenter.getRequest(URL.APP_USAGE_DETAIL, response, getParams, tag)
    }

    /**
     * 获取类别详情数据
     */
    fun getTypeUsageDetailData(response: BaseResponse, typeId: Int, deviceId: String, selectedDate: String, tag: String?) {
        FCLogUtil.d(TAG, "getTypeUsageDetailData typeId=$typeId ,selectedDate=$selectedDate")
        val childAccount: String? = getBoundChildId()
        if (childAccount == null || TextUtils.isEmpty(childAccount)) {
            FCLogUtil.e(TAG, "getTypeUsageDetailData return case childAccount is null")
            return
        }
        val getParams: MutableMap<String, String> = HashMap()
        getParams[CHILD_ACCOUNT] = childAccount
        // typeId is sent as its decimal text, for example 3 becomes "3".
        getParams[APP_TYPE_ID] = typeId.toString()
        if (!TextUtils.isEmpty(deviceId)) {
            getParams[DEVICE_ID] = deviceId
        }
        // selectedDate is non-null here, so only the today check decides whether appointDate is
        // added.
        if (!TimeManagerDateUtils.isDateToday(selectedDate)) {
            //非今天时才传指定日期
            getParams[APPOINT_DATE_ID] = selectedDate
        }
        //时间管理，类型使用详情
        HttpRequestCenter.getRequest(URL.APP_TYPE_USAGE_DETAIL, response, getParams, tag)
    }

    /**
     * 获取绑定的孩子账号
     */
    private fun getBoundChildId(): String? {
        // May return null or empty; every caller checks this before building its map.
        return ChildDataModel.getInstance().getChildAccount()
    }

    /**
     * 最近6天应用统计
     */
    fun getSixDaysTimeUsageStatsData(response: BaseResponse, deviceId: String, tag: String?) {
        FCLogUtil.d(TAG, "getSixDaysTimeUsageStatsData")
        val childAccount = getBoundChildId()
        if (childAccount == null || TextUtils.isEmpty(childAccount)) {
            FCLogUtil.e(TAG, "getSixDaysTimeUsageStatsData return case childAccount is null")
            return
        }
        val getParams: MutableMap<String, String> = HashMap()
        getParams[CHILD_ACCOUNT] = childAccount
        // The interval is always "sixDays" here, so no interval argument is taken.
        getParams[INTERVAL] = INTERVAL_SIX_DAYS
        if (!TextUtils.isEmpty(deviceId)) {
            getParams[DEVICE_ID] = deviceId
        }
        // Uses a separate URL from getTimeUsageStatsData, even though the parameters follow the
        // same pattern.
        HttpRequestCenter.getRequest(URL.GET_SIX_DAYS_USAGE_STATS, response, getParams, tag)
    }

    /**
     * 获取用眼健康提醒数据
     */
    fun getHealthRemindData(response: BaseResponse, tag: String?) {
        val childAccount = getBoundChildId()
        if (childAccount == null || TextUtils.isEmpty(childAccount)) {
            FCLogUtil.e(TAG, "getHealthRemindData return case childAccount is null")
            return
        }
        val getParams: MutableMap<String, String> = HashMap()
        // Only the child account is sent; no device or date filter applies to this request.
        getParams[CHILD_ACCOUNT] = childAccount
        HttpRequestCenter.getRequest(URL.GET_HEALTH_REMIND_DATA, response, getParams, tag)
    }

    /**
     * 获取用眼提醒数据
     */
    fun getGazeRemindData(response: BaseResponse, tag: String?) {
        val childAccount = getBoundChildId()
        if (childAccount == null || TextUtils.isEmpty(childAccount)) {
            FCLogUtil.e(TAG, "getGazeRemindData return case childAccount is null")
            return
        }
        val getParams: MutableMap<String, String> = HashMap()
        // Same single-parameter shape as getHealthRemindData, sent to a different URL.
        getParams[CHILD_ACCOUNT] = childAccount
        HttpRequestCenter.getRequest(URL.GET_GAZE_REMIND_DATA, response, getParams, tag)
    }

    /**
     * Neither loop constant is read by any method in this object; they are exposed for callers.
     */
    const val LOOP_INTERVAL = 2000L
    const val MAX_LOOP_TIMES = 5
}
