/*
 * Builds and sends the parent-side network requests for a child account, each method handing one
 * request to HttpRequestCenter. Many methods first check the identifiers they need and gather them
 * into a map. Each method then makes one of four calls: postRequest for form parameters,
 * getRequest for query parameters, postJsonAsyncRequest for a JSON body built by GsonUtils.toJson
 * or passed in ready-made, or getSyncRequest, whose HttpBaseResponseBean is returned to the caller
 * instead of going to a BaseResponse. When a guard fails the method returns before any request, so
 * the given BaseResponse is never called and the returning methods give null. ChildDataModel is
 * the shared state: some methods read the current childAccount from it, and three write its
 * mIsChildAccountEmpty flag.
 */
package com.vivo.common.net.request

import android.text.TextUtils
import com.vivo.app_manager.data.AvailableTimeSubmitData
import com.vivo.app_manager.data.DeviceTimeEditDTO
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.URL
import com.vivo.common.net.response.BaseResponse
import com.vivo.common.net.response.HttpBaseResponseBean
import com.vivo.common.util.UserUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GsonUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 通用的网络请求类。
 */
object CommonRequester {

    /**
     * Log tag passed to FCLogUtil.d when a guard stops a request, and for the handle that
     * rejectUseMoreTime logs.
     */
    private const val TAG = "FC.CommonRequester"

    /**
     * 修改从账号推送-家长端。
     */
    fun bindParentDevice(pushId: String, response: BaseResponse, tag: String?) {
        // An empty pushId ends the call with no request, so response receives nothing.
        if (TextUtils.isEmpty(pushId)) return

        // pushType holds the parameter name, not a value: the map ends up with key "pushId" mapped
        // to the pushId argument.
        val pushType = "pushId"
        val params = hashMapOf<String, String>()
        params[pushType] = pushId
        // The channel name depends on the handset: "vpush" when CommonUtil.isVivoPhone() returns
        // true, otherwise "getui".
        params["pushChannel"] = if (CommonUtil.isVivoPhone()) "vpush" else "getui"
        // The device identifier from UserUtils goes with the push binding so the server can
        // tie the pushId to this device.
        params["emmcid"] = UserUtils.getUfsid()

        // Form-style post; the fourth argument is null here, as in every other postRequest call in
        // this object.
        HttpRequestCenter.postRequest(URL.PARENT_DEVICE_BIND, response, params, null, tag)
    }

    fun cancelBanTime(authId: String, handle: String, response: BaseResponse, tag: String?) {
        // Only authId is checked; handle is passed through as given.
        if (TextUtils.isEmpty(authId)) return

        val params = hashMapOf<String, String>()
        params["authId"] = authId
        params["handle"] = handle
        HttpRequestCenter.postRequest(URL.PARENT_CANCEL_TIME_BAN, response, params, null, tag)
    }

    fun deleteAppFromLimit(
        childAccount: String,
        removeAppPkg: String,
        eventId: Int, response: BaseResponse,
        tag: String?
    ) {
        // An empty childAccount logs and returns before the map is built.
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "deleteAppFromLimit return case childAccount is null")
            return
        }
        // The map is typed String to Any, so eventId goes in as an Int rather than as text.
        val param = HashMap<String, Any>().apply {
            put("childAccount", childAccount)
            put("removeAppPkg", removeAppPkg)
            put("eventId", eventId)
        }
        HttpRequestCenter.postRequest(URL.APP_LIMIT_DELETE_APP, response, param, null, tag)
    }

    /**
     * fc端删除电子围栏
     */
    fun deleteSafeFence(id: Int, childAccount: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(childAccount)) return

        if (TextUtils.isEmpty(id.toString())) return

        // LinkedHashMap keeps insertion order, so id precedes childAccount among the parameters;
        // the deletion itself is sent with getRequest, not a post.
        val params = LinkedHashMap<String, String>()
        params["id"] = id.toString()
        params["childAccount"] = childAccount

        HttpRequestCenter.getRequest(URL.DELETE_SAFE_FENCE_URL, response, params, tag)
    }

    fun getAlwaysAllowData(childAccount: String, response: BaseResponse, tag: String?) {
        // When the account is empty the shared flag is set to true before returning, so code
        // reading ChildDataModel can tell that no data request went out; a non-empty account
        // clears the flag before the request is sent.
        if (TextUtils.isEmpty(childAccount)) {
            ChildDataModel.getInstance().mIsChildAccountEmpty = true
            FCLogUtil.d(TAG, "getAlwaysAllowData return case childAccount is null")
            return
        }
        ChildDataModel.getInstance().mIsChildAccountEmpty = false
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.GET_ALWAYS_ALLOW_DATA, response, param, tag)
    }

    fun getAppInstallPermitData(childAccount: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getAppInstallPermitData return case childAccount is null")
            return
        }
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.GET_APP_INSTALL_PERMIT_URL, response, param, tag)
    }

    fun getAvailableTimeData(childAccount: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(childAccount)) return

        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.GET_AVAILABLE_TIME, response, param, tag)
    }

    fun getChildCompatibleList(childAccount: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getChildCompatibleList childAccount is null")
            return
        }
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.GET_CHILD_COMPATIBLELIST, response, param, tag)
    }

    fun getChildDeviceList(childAccount: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getChildDeviceList return case childAccount is null")
            return
        }
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.GET_CHILD_DEVICE_LIST, response, param, tag)
    }

    fun getChildStatusFromNet(childAccount: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getChildStatusFromNet return case childAccount is null")
            return
        }
        val params = LinkedHashMap<String, String>()
        params["childAccount"] = childAccount
        HttpRequestCenter.getRequest(URL.GET_CHILD_STATUS, response, params, tag)
    }

    /**
     * Follows the same flag pattern as getAlwaysAllowData: true on an empty account, false before
     * the request.
     */
    fun getDeviceLimitData(childAccount: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(childAccount)) {
            ChildDataModel.getInstance().mIsChildAccountEmpty = true
            FCLogUtil.d(TAG, "getDeviceLimitData childAccount is null")
            return
        }
        ChildDataModel.getInstance().mIsChildAccountEmpty = false
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.GET_DEVICE_LIMIT, response, param, tag)
    }

    /**
     * Returns null without a request for an empty account; otherwise returns the bean that
     * getSyncRequest gives back.
     */
    fun getDevoteData(childAccount: String, tag: String?): HttpBaseResponseBean? {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getDevoteData return case childAccount is null")
            return null
        }
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        return HttpRequestCenter.getSyncRequest(URL.DEVOTE_DETECTION_DATA_GET, param, tag)
    }

    fun getDisableTimeData(childAccount: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(childAccount)) return

        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.GET_DISABLE_TIME, response, param, tag)
    }

    /**
     * tag defaults to null, so callers may pass only the account.
     */
    fun getHomeMapLocation(childAccount: String, tag: String? = null): HttpBaseResponseBean? {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getHomeMapLocation return case childAccount is null")
            return null
        }
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        return HttpRequestCenter.getSyncRequest(URL.GET_HOME_MAP_LOCATION_URL, param, tag)
    }

    fun getInstalledAppList(childAccount: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getInstalledAppList return case childAccount is null")
            return
        }
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.GET_CHILD_INSTALLED_APP_LIST, response, param, tag)
    }

    fun getLocationPathData(
        childAccount: String, childDeviceId: String, response: BaseResponse,
        tag: String?
    ) {
        // Both account and device id must be non-empty; either one empty returns with no request.
        if (TextUtils.isEmpty(childAccount)) return

        if (TextUtils.isEmpty(childDeviceId)) return

        val params = LinkedHashMap<String, String>()
        params["childAccount"] = childAccount
        params["childDeviceId"] = childDeviceId
        // moduleName is always "location" for this request.
        params["moduleName"] = "location"
        HttpRequestCenter.getRequest(URL.GET_LOCATION_PATH_URL, response, params, tag)
    }

    /**
     * Each sync getter here has one shape: null for an empty account, else the bean from
     * getSyncRequest keyed by childAccount.
     */
    fun getSyncAppTimeLimit(childAccount: String, tag: String?): HttpBaseResponseBean? {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getSyncAppTimeLimit childAccount is null")
            return null
        }
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        return HttpRequestCenter.getSyncRequest(URL.GET_APP_LIMIT_TIME, param, tag)
    }


    /**
     * Same address as getInstalledAppList, but the result is returned instead of being delivered
     * to a BaseResponse.
     */
    fun getSyncInstalledAppList(childAccount: String, tag: String?): HttpBaseResponseBean? {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getSyncInstalledAppList childAccount is null")
            return null
        }
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        return HttpRequestCenter.getSyncRequest(URL.GET_CHILD_INSTALLED_APP_LIST, param, tag)
    }

    fun getSyncInstalledAppListV2(childAccount: String, tag: String?): HttpBaseResponseBean? {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getSyncInstalledAppListV2 childAccount is null")
            return null
        }
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        return HttpRequestCenter.getSyncRequest(URL.GET_CHILD_APP_LIST_V2, param, tag)
    }

    /**
     * Like getDeviceLimitData, this updates mIsChildAccountEmpty on both paths.
     */
    fun getVisionData(childAccount: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(childAccount)) {
            ChildDataModel.getInstance().mIsChildAccountEmpty = true
            FCLogUtil.d(TAG, "getVisionData return case childAccount is null")
            return
        }
        ChildDataModel.getInstance().mIsChildAccountEmpty = false
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.GET_VISION_DATA, response, param, tag)
    }

    fun noticeFenceClick(msgId: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(msgId)) return

        val param = HashMap<String, String>().apply {
            // The key sent is "messageId", filled from the msgId argument.
            put("messageId", msgId)
        }
        HttpRequestCenter.getRequest(URL.NOTICE_FENCE_CLICK, response, param, tag)
    }

    fun openHealthy(
        childAccount: String, messageId: String, childDeviceId: String,
        response: BaseResponse, tag: String?
    ) {
        // All three identifiers are required; the first empty one among childAccount, messageId
        // and childDeviceId ends the call.
        if (TextUtils.isEmpty(childAccount)) return

        if (TextUtils.isEmpty(messageId)) return
        if (TextUtils.isEmpty(childDeviceId)) return

        val params = hashMapOf<String, String>()
        params["messageId"] = messageId
        params["childAccount"] = childAccount
        params["childDeviceId"] = childDeviceId

        HttpRequestCenter.postRequest(URL.SETTINGS_MODIFIED_HEALTHY_SINGLE, response, params, null, tag)
    }

    // 开启或关闭查看应用时长限制
    fun postAsyncModifyAppLimitSwitch(
        childAccount: String,
        isOpened: Boolean, response: BaseResponse,
        tag: String?
    ) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "postAsyncModifyAppLimitSwitch return case childAccount is null")
            return
        }
        val map = hashMapOf<String, String>()
        // isOpened is stored as its text, so the JSON body carries the string "true" or "false";
        // postAvailableTimeSwitcherData instead keeps the Boolean in a String-to-Any map.
        map["isOpened"] = isOpened.toString()
        map["childAccount"] = childAccount
        val jsonAsyncRules: String = GsonUtils.toJson(map)
        HttpRequestCenter.postJsonAsyncRequest(URL.MODIFY_APPLICATIONS_LIMIT_MASTER_SWITCH, jsonAsyncRules, response, tag)
    }

    /**
     * 设置可用时间总开关
     */
    fun postAvailableTimeSwitcherData(
        childAccount: String,
        isOpened: Boolean, response: BaseResponse,
        tag: String?
    ) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "postAvailableTimeSwitcherData return case childAccount is null")
            return
        }
        // LinkedHashMap keeps insertion order, so for childAccount "c1" and isOpened true the body
        // lists childAccount first and isOpened second.
        val param = LinkedHashMap<String, Any>().apply {
            put("childAccount", childAccount)
            put("isOpened", isOpened)
        }
        val jsonAvailableTime = GsonUtils.toJson(param)
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_AVAILABLE_TIME_SWITCHER, jsonAvailableTime, response, tag)
    }

    fun postChangeDisableTimeSwitch(
        childAccount: String, isOpened: Boolean,
        response: BaseResponse, tag: String?
    ) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "postChangeDisableTimeSwitch return case childAccount is null")
            return
        }
        // Same body shape as postAvailableTimeSwitcherData, sent to the disable-time switch
        // address.
        val param = LinkedHashMap<String, Any>().apply {
            put("childAccount", childAccount)
            put("isOpened", isOpened)
        }
        val jsonAvailableTime = GsonUtils.toJson(param)
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_DISABLE_TIME_SWITCH, jsonAvailableTime, response, tag)
    }

    fun pullHomeDataV2(childAccount: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "pullHomeDataV2 childAccount is null")
            return
        }
        val params = hashMapOf<String, String>()
        params["childAccount"] = childAccount
        HttpRequestCenter.getRequest(URL.GET_MAIN_CHILD_DATA_PULL_V3, response, params, tag)
    }

    fun sendReceivedPushMessage(messageId: String, channel: String, response: BaseResponse, tag: String?) {
        // Only an empty messageId stops the confirmation; channel is passed through as given.
        if (TextUtils.isEmpty(messageId)) return

        val params = hashMapOf<String, String>()
        params["messageId"] = messageId
        params["channel"] = channel

        HttpRequestCenter.postRequest(URL.PUSH_MESSAGE_CONFIRM, response, params, null, tag)
    }

    /**
     * fc端添加电子围栏
     *
     * @param json     String
     * @param response BaseResponse
     */
    fun addSafeFence(json: String, response: BaseResponse, tag: String?) {
        // The caller supplies the finished JSON and nothing is checked here; the other methods
        // that take a json string follow the same pattern.
        HttpRequestCenter.postJsonAsyncRequest(URL.ADD_SAFE_FENCE_URL, json, response, tag)
    }

    fun allowUseMoreTime(
        authId: String, response: BaseResponse,
        interval: String? = null,
        cancelLimit: String = "0",
        tag: String?
    ) {
        // interval is added only when non-null and cancelLimit defaults to "0"; e.g.
        // allowUseMoreTime("a1", r, tag = null) sends authId "a1" and cancelLimit "0" with no
        // interval key.
        val map = hashMapOf<String, String>().apply {
            put("authId", authId)
            interval?.let { put("interval", interval) }
            put("cancelLimit", cancelLimit)
        }
        HttpRequestCenter.postRequest(URL.ALLOW_USE_MORE_TIME, response, map, null, tag)
    }

    /**
     * 修改APP权限 fc端
     *
     * @param json     String
     * @param response BaseResponse
     */
    fun editAppInstallPermitData(json: String, response: BaseResponse, tag: String?) {
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_APP_INSTALL_PERMIT_URL, json, response, tag)
    }

    fun editLocationModeData(modeJson: String, response: BaseResponse, tag: String?) {
        // editLocationModeData and postLocationModeData both post caller-built JSON to
        // EDIT_LOCATION_MODE_URL.
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_LOCATION_MODE_URL, modeJson, response, tag)
    }

    fun editSafeFence(json: String, response: BaseResponse, tag: String?) {
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_SAFE_FENCE_URL, json, response, tag)
    }

    fun getChildAppListV2(childAccount: String, response: BaseResponse, tag: String?) {
        // Async counterpart of getSyncInstalledAppListV2, using the same GET_CHILD_APP_LIST_V2
        // address.
        val param = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.GET_CHILD_APP_LIST_V2, response, param, tag)
    }

    /**
     * 获取子账号绑定情况
     */
    fun getChildBindAccounts(response: BaseResponse, tag: String?) {
        // Passes null for the parameters, whereas getChildBindResult and getRedDotMessage pass an
        // empty map; none of the three sends an account.
        HttpRequestCenter.getRequest(URL.GET_CHILD_ACCOUNT_LISTS, response, null, tag)
    }

    fun getChildBindResult(response: BaseResponse, tag: String?) {
        val params = LinkedHashMap<String, String>()
        HttpRequestCenter.getRequest(URL.GET_BIND_RESULT_URL, response, params, tag)
    }

    fun getGlobalModeFromNet(response: BaseResponse, tag: String) {
        val params = HashMap<String, String>().apply {
            // The account comes from ChildDataModel at call time rather than from an argument.
            put("childAccount", ChildDataModel.getInstance().childAccount)
        }
        HttpRequestCenter.getRequest(URL.GUARD_MODE_GET, response, params, tag)
    }

    fun getLocationModeData(childAccount: String, childDeviceId: String, tag: String?): HttpBaseResponseBean? {
        // Returns null when either the account or the device id is empty.
        if (TextUtils.isEmpty(childAccount) || TextUtils.isEmpty(childDeviceId)) return null
        val param = LinkedHashMap<String, String>().apply {
            put("childAccount", childAccount)
            put("childDeviceId", childDeviceId)
        }
        return HttpRequestCenter.getSyncRequest(URL.GET_LOCATION_MODE_URL, param, tag)
    }

    fun getRedDotMessage(response: BaseResponse, tag: String?) {
        val params = hashMapOf<String, String>()
        HttpRequestCenter.getRequest(URL.GET_RED_DOT_STATUS, response, params, tag)
    }

    fun getSafeFenceListData(childAccount: String, tag: String?): HttpBaseResponseBean? {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getSafeFenceListData return case childAccount is null")
            return null
        }
        val params = LinkedHashMap<String, String>()
        params["childAccount"] = childAccount
        return HttpRequestCenter.getSyncRequest(URL.GET_SAFE_FENCE_LIST_URL, params, tag)
    }

    /** 同步获取子女位置 V2: the child's location by account alone, from the earlier location address. */
    fun getSyncLocationV2(childAccount: String, tag: String? = null): HttpBaseResponseBean? {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getSyncLocationV2 return case childAccount is null")
            return null
        }
        val params = hashMapOf("childAccount" to childAccount)
        return HttpRequestCenter.getSyncRequest(URL.GET_CHILD_LOCATION, params, tag)
    }

    /**
     * 同步获取子女设备位置 V3
     * @param childAccount                  子女账号
     * @param deviceId                      设备id
     */
    fun getSyncLocationV3(childAccount: String, deviceId: String, tag: String?): HttpBaseResponseBean? {
        // Only childAccount is checked; deviceId goes into the map as given, under the key
        // "deviceId" rather than "childDeviceId".
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getSyncLocationV3 return case childAccount is null")
            return null
        }
        val params = hashMapOf<String, String>().apply {
            put("childAccount", childAccount)
            put("deviceId", deviceId)
        }
        return HttpRequestCenter.getSyncRequest(URL.GET_CHILD_LOCATION_V3, params, tag)
    }

    fun getSyncWhiteList(childAccount: String, tag: String?): HttpBaseResponseBean? {
        val params = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        // Reads the same GET_ALWAYS_ALLOW_DATA address that getAlwaysAllowData uses, but returns
        // the bean and leaves mIsChildAccountEmpty untouched.
        return HttpRequestCenter.getSyncRequest(URL.GET_ALWAYS_ALLOW_DATA, params, tag)
    }

    fun handleInstallUnInstallReq(json: String, response: BaseResponse, tag: String?) {
        HttpRequestCenter.postJsonAsyncRequest(URL.HANDLE_INSTALL_UNINSTALL_URL, json, response, tag)
    }

    fun openMultiHealthy(response: BaseResponse, tag: String?) {
        // The account is read from ChildDataModel, so this acts on whichever child is current
        // there when the call is made.
        val childAccount = ChildDataModel.getInstance().childAccount
        // 如果子账号为空，就不发送网络数据
        if (TextUtils.isEmpty(childAccount)) {
            return
        }
        val params = hashMapOf<String, String>().apply {
            put("childAccount", childAccount)
            // handleType is fixed to "open"; this method has no path that sends any other value.
            put("handleType", "open")
        }
        HttpRequestCenter.postRequest(URL.SETTINGS_MODIFIED_HEALTHY_MULTI, response, params, null, tag)
    }

    fun postAddAvailableTimeData(
        childAccount: String, section:
        DeviceTimeEditDTO, response: BaseResponse, tag: String?
    ) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "postAddAvailableTimeData return case childAccount is null")
            return
        }
        val param = LinkedHashMap<String, Any>().apply {
            put("childAccount", childAccount)
            // Only canUseTime and period are copied from the DTO into AvailableTimeSubmitData;
            // postEditAvailableTimeData also passes preDay.
            put("section", AvailableTimeSubmitData(section.canUseTime,
                section.period)
            )
        }
        val jsonAvailableTime = GsonUtils.toJson(param)
        HttpRequestCenter.postJsonAsyncRequest(URL.ADD_AVAILABLE_TIME, jsonAvailableTime, response, tag)
    }

    /**
     * fc端编辑常用白名单的请求
     *
     * @param json     String
     * @param response BaseResponse
     */
    fun postAlwaysData(json: String, response: BaseResponse, tag: String?) {
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_ALWAYS_ALLOW_DATA_DELTA, json, response, tag)
    }

    /**
     * fc端新增应用时长限制规则
     *
     * @param json     String
     * @param response BaseResponse
     */
    fun postAsyncAddAppLimitRules(json: String, response: BaseResponse, tag: String?) {
        // Adding, deleting and updating app-limit rules each post caller-built JSON to their own
        // URL constant.
        HttpRequestCenter.postJsonAsyncRequest(URL.ADD_APPLICATIONS_LIMIT_RULES, json, response, tag)
    }

    /**
     * 批量删除应用时长设置
     */
    fun postAsyncDeleteAppLimitRules(json: String, response: BaseResponse, tag: String?) {
        HttpRequestCenter.postJsonAsyncRequest(URL.DELETE_APPLICATION_LIMIT_RULES, json, response, tag)
    }

    /**
     * fc端编辑应用时长限制规则
     *
     * @param json     String
     * @param response BaseResponse
     */
    fun postAsyncUpdateAppLimitRules(json: String, response: BaseResponse, tag: String?) {
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_APPLICATION_LIMIT_RULES, json, response, tag)
    }

    /**
     * fc端修改可用时间段数据
     * @param jsonAvailableTime 需要的参数
     */
    fun postAvailableTimeData(jsonAvailableTime: String, response: BaseResponse, tag: String?) {
        // Sends caller-built JSON to EDIT_AVAILABLE_TIME, while postEditAvailableTimeData builds
        // its own body for EDIT_AVAILABLE_TIME_V48.
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_AVAILABLE_TIME, jsonAvailableTime, response, tag)
    }

    fun postCheckModifyEventState(
        transactionId: String, modifyType: String,
        response: BaseResponse, tag: String?
    ) {
        // The account is taken from ChildDataModel and an empty one stops the check; transactionId
        // and modifyType are sent as given.
        val childAccount = ChildDataModel.getInstance().childAccount
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "postCheckModifyEventState return case childAccount is null")
            return
        }
        val params = LinkedHashMap<String, String>().apply {
            put("transactionId", transactionId)
            put("modifyType", modifyType)
            put("childAccount", childAccount)
        }
        // Key order in the body follows the puts: transactionId, modifyType, then childAccount.
        val modifiedJson = GsonUtils.toJson(params)
        HttpRequestCenter.postJsonAsyncRequest(URL.CHECK_SETTING_SUCCESS, modifiedJson, response, tag)
    }

    fun postDeleteAvailableTimeData(
        childAccount: String, days: ArrayList<Int>, response: BaseResponse,
        tag: String?
    ) {
        // Uses if/else instead of an early return, with the same effect: an empty account only
        // logs.
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "postDeleteAvailableTimeData return case childAccount is null")
        } else {
            // The days list is nested one level down; days [1, 3] for account "c1" give a body
            // with childAccount "c1" and a section holding resultDayList [1, 3].
            val param = LinkedHashMap<String, Any>().apply {
                val section = LinkedHashMap<String, Any>().apply {
                    put("resultDayList", days)
                }
                put("childAccount", childAccount)
                put("section", section)
            }
            val jsonAvailableTime = GsonUtils.toJson(param)
            HttpRequestCenter.postJsonAsyncRequest(URL.DELETE_AVAILABLE_TIME, jsonAvailableTime, response, tag)
        }
    }

    fun postDevoteData(json: String, response: BaseResponse, tag: String?) {
        HttpRequestCenter.postJsonAsyncRequest(URL.DEVOTE_DETECTION_MODIFY_DATA_REPORT, json, response, tag)
    }

    fun postDisableTimeData(
        operate: Int, childAccount: String,
        banTimeSectionSetting: Any, response: BaseResponse, tag: String?
    ) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "postDisableTimeData return case childAccount is null")
            return
        }
        // banTimeSectionSetting is typed Any, so its JSON shape is whatever GsonUtils.toJson makes
        // of the object handed in; operate goes in as an Int.
        val param = LinkedHashMap<String, Any>().apply {
            put("operate", operate)
            put("childAccount", childAccount)
            put("banTimeSectionSetting", banTimeSectionSetting)
        }
        val json = GsonUtils.toJson(param)
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_DISABLE_TIME_SECTION, json, response, tag)
    }

    fun postDisableTimeOldData(
        childAccount: String, startTime: Long, endTime: Long,
        response: BaseResponse, tag: String?
    ) {
        // startTime and endTime go into the body as Long values, after childAccount in insertion
        // order.
        val param = LinkedHashMap<String, Any>().apply {
            put("childAccount", childAccount)
            put("startTime", startTime)
            put("endTime", endTime)
        }
        val jsonAvailableTime = GsonUtils.toJson(param)
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_DISABLE_TIME, jsonAvailableTime, response, tag)
    }

    fun postEditAvailableTimeData(
        childAccount: String, section: DeviceTimeEditDTO,
        preDay: ArrayList<Int>?, response: BaseResponse, tag: String?
    ) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "postEditAvailableTimeData return case childAccount is null")
            return
        }
        val param = LinkedHashMap<String, Any>().apply {
            put("childAccount", childAccount)
            // preDay may be null; it is handed to AvailableTimeSubmitData as given, together with
            // canUseTime and period.
            put("section", AvailableTimeSubmitData(
                section.canUseTime,
                section.period, preDay)
            )
        }
        val jsonAvailableTime = GsonUtils.toJson(param)
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_AVAILABLE_TIME_V48, jsonAvailableTime, response, tag)
    }

    fun postEventToServerGetChildData(eventId: String, response: BaseResponse, tag: String?) {
        val map = hashMapOf<String, String>().apply {
            put("eventId", eventId)
        }
        HttpRequestCenter.postRequest(URL.FAQ_DATA_POST, response, map, null, tag)
    }

    /**
     * fc端提交子账号定位模式数据
     *
     * @param json     String
     * @param response BaseResponse
     */
    fun postLocationModeData(json: String, response: BaseResponse, tag: String?) {
        HttpRequestCenter.postJsonAsyncRequest(URL.EDIT_LOCATION_MODE_URL, json, response, tag)
    }

    fun postMinorGuideData(jsonVisionProtect: String, response: BaseResponse, tag: String?) {
        // This local val named URL shadows the URL object for the rest of the method; it holds the
        // address read on this line.
        val URL = URL.MINOR_GUIDE_SUBMIT_ACTION
        HttpRequestCenter.postJsonAsyncRequest(URL, jsonVisionProtect, response, tag)
    }

    /**
     * 未读红点数请求上报
     * @param response 回调
     */
    fun postRedDotRead(response: BaseResponse, tag: String?) {
        val param = HashMap<String, String>()
        // The read report goes out through getRequest with an empty parameter map.
        HttpRequestCenter.getRequest(URL.MESSAGE_HISTORY_READ_POST, response, param, tag)
    }

    /**
     * 上报给server服务端数据错误信息
     *
     * @param url          发送错误请求的URL路径
     * @param errorMessage 错误原因
     */
    fun postServerDataError(url: String, errorMessage: String) {
        val param = HashMap<String, String>().apply {
            put("url", url)
            put("param", errorMessage)
        }
        // Takes no callback from the caller: each call creates a new
        // CommonRequesterPostServerDataErrorClosure and uses the fixed tag
        // "object_class_request_tag".
        HttpRequestCenter.postRequest(URL.POST_SERVER_EXCEPTION,
            CommonRequesterPostServerDataErrorClosure(), param, null, "object_class_request_tag"
        )
    }

    /**
     * fc端设置护眼模式
     *
     * @param jsonVisionProtect String
     * @param response          BaseResponse
     */
    fun postVisionProtectData(jsonVisionProtect: String, response: BaseResponse, tag: String?) {
        // As in postMinorGuideData, the local URL shadows the URL object and holds the address.
        val URL = URL.EDIT_VISION_DATA
        HttpRequestCenter.postJsonAsyncRequest(URL, jsonVisionProtect, response, tag)
    }

    /**
     * 获取当前账号的角色
     */
    fun queryAccountRole(response: BaseResponse, tag: String?) {
        val param = HashMap<String, String>()
        HttpRequestCenter.getRequest(URL.QUERY_ACCOUNT_ROLE, response, param, tag)
    }

    fun rejectUseMoreTime(authId: String, handle: String, response: BaseResponse, tag: String?) {
        // The log runs before the authId check, so handle is logged even when no request follows.
        FCLogUtil.d(TAG, "rejectUseMoreTime handle = $handle")
        // 如果权限认证码为空
        if (TextUtils.isEmpty(authId)) return

        val map = hashMapOf<String, String>().apply {
            put("authId", authId)
            put("handle", handle)
        }
        HttpRequestCenter.postRequest(URL.REJECT_USE_MORE_TIME, response, map, null, tag)
    }

    fun unbindParentDevice(response: BaseResponse, tag: String?) {
        // Both parameter arguments are null, so only the address and tag go with the unbind
        // request.
        HttpRequestCenter.postRequest(URL.PARENT_DEVICE_UNBIND, response, null, null, tag)
    }
}
