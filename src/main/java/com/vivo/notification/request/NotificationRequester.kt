/*
 * Builds parameter maps for the notification message endpoints and passes each to
 * HttpRequestCenter with the caller's response callback and tag. Listing, delete-count and type
 * lookup use GET with string parameters. Deletion posts a JSON body that leaves out empty or unset
 * fields.
 */
package com.vivo.notification.request

import com.vivo.common.net.URL
import com.vivo.common.net.request.HttpRequestCenter
import com.vivo.common.net.response.BaseResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GsonUtils
import com.vivo.notification.bean.NotificationDeleteDataBean

object NotificationRequester {

    /**
     * Mutable and read each time getNotificationMessage is called without a pageSize, so changing
     * it affects every later default-sized request.
     */
    var NOTI_DEFAULT_PAGE_SIZE = 10

    /**
     * 获取通知消息的接口
     */
    fun getNotificationMessage(
        type: String?, response: BaseResponse, pageNo: Int = 1, tag: String?, pageSize: Int = NOTI_DEFAULT_PAGE_SIZE
    ) {
        val params = HashMap<String, String>()
        // A null type is left out of the query, and curPage defaults to 1.
        if (type != null) {
            params["type"] = type
        }
        params["curPage"] = pageNo.toString()
        params["pageSize"] = pageSize.toString()
        HttpRequestCenter.getRequest(URL.GET_NOTIFICATION_MESSAGE_V2, response, params, tag)
    }


    fun deleteMessage(data: NotificationDeleteDataBean, response: BaseResponse, tag: String?) {
        val params = HashMap<String, Any>()
        // Null or empty lists and an empty type are left out of the body rather than sent empty.
        data.choiceDates?.let { choiceDates ->
            if (choiceDates.isNotEmpty()) {
                params["choiceDates"] = choiceDates
            }
        }
        data.ids?.let { ids ->
            if (ids.isNotEmpty()) {
                params["ids"] = ids
            }
        }
        if (data.type.isNotEmpty()) {
            params["type"] = data.type
        }
        // Only values above -1 are sent, so -1 marks "all" as unset.
        if (data.all > -1) {
            params["all"] = data.all.toString()
        }
        FCLogUtil.d("deleteMessage", "postJsonAsyncRequest DELETE MESSAGE ${GsonUtils.toJson(params)}")
        HttpRequestCenter.postJsonAsyncRequest(URL.MESSAGE_HISTORY_DELETE, GsonUtils.toJson(params), response, tag)
    }

    fun getDeleteMessageCount(data: NotificationDeleteDataBean, response: BaseResponse, tag: String?) {
        val params = HashMap<String, String>()
        // Lists are sent as their toString() text, and type and all are always sent, unlike in
        // deleteMessage.
        if (data.choiceDates != null) {
            params["choiceDates"] = data.choiceDates.toString()
        }
        if (data.ids != null) {
            params["ids"] = data.ids.toString()
        }

        params["type"] = data.type
        params["all"] = data.all.toString()
        HttpRequestCenter.getRequest(URL.MESSAGE_DELETE_COUNT, response, params, tag)
    }

    fun getNotificationMessageType(response: BaseResponse, tag: String?) {
        val params = HashMap<String, String>()
        // Sent with an empty parameter map.
        HttpRequestCenter.getRequest(URL.GET_NOTIFICATION_MESSAGE_TYPE, response, params, tag)
    }
}
