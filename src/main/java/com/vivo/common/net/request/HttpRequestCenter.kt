/*
 * Builds GET, POST and multipart form HTTP requests through OkHttpUtils and hands them either to
 * an asynchronous start with a BaseResponse callback or to a synchronous start that returns an
 * HttpBaseResponseBean. Every entry point first reads the authorization flag from HomeDataModel
 * and does nothing, or returns null, when it is false. getRequest, postRequest and formRequest
 * submit stringRequest as a network task on ThreadPoolManager, so request building happens on that
 * task rather than the caller's thread. getSyncRequest and postJsonAsyncRequest call OkHttpUtils
 * directly on the calling thread.
 */
package com.vivo.common.net.request

import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.net.OkHttpUtils
import com.vivo.common.net.response.BaseResponse
import com.vivo.common.net.response.HttpBaseResponseBean
import com.vivo.common.util.FCLogUtil

import java.io.File
import java.net.URLEncoder

import okhttp3.Request

object HttpRequestCenter {
    const val TAG = "HttpRequestCenter"
    /**
     * 同步网络请求
     *
     * @param requestType
     * @param requestPath
     * @param requestParams
     */
    private fun stringSyncRequest(
        requestType: String?, requestPath: String, requestParams: MutableMap<String, String>?,
        tag: String? = "null"
    ): HttpBaseResponseBean? {
        FCLogUtil.d(TAG, "stringSyncRequest requestPath : $requestPath")
        // Without authorization the method returns null before any request is built.
        val licenseAndConnectAccept: Boolean =
            HomeDataModel.getInstance().authorization
        FCLogUtil.d(TAG, "stringSyncRequest licenseAndConnectAccept = $licenseAndConnectAccept")
        if (!licenseAndConnectAccept) {
            return null
        }
        // The caller's map is copied, and a null map becomes an empty one, so the loop below never
        // sees null.
        val needParams: MutableMap<String, String?> =
            if (requestParams != null) HashMap(requestParams) else HashMap<String, String?>()
        val url = StringBuilder(requestPath)
        var needHandleRedirect = true
        val request: Request? = when (requestType) {
            "GET" -> {
                // GET parameters go into the query string URL-encoded, with a trailing "&", e.g.
                // path?a=1&b=2&. With no parameters this gives path?.
                url.append("?")
                for (it in needParams.keys) {
                    url.append(URLEncoder.encode(it, "UTF-8")).append("=")
                        .append(URLEncoder.encode(needParams[it].toString(), "UTF-8")).append("&")
                }
                // Redirect handling is turned off only for a GET without parameters, such as a URL
                // ending in "path?".
                needHandleRedirect = !needParams.isEmpty()
                OkHttpUtils.buildRequest(requestType, url.toString(), tag, null, needHandleRedirect)
            }
            "POST" -> {
                // For POST the parameters go to buildRequest as the body map, while
                // needHandleRedirect stays true for startSyncRequest.
                OkHttpUtils.buildRequest(requestType, url.toString(), tag, needParams, false)
            }
            else -> {
                null
            }
        }
        // The bare requestPath, not the URL with its query string, is passed as the third
        // argument.
        return OkHttpUtils.startSyncRequest(request, needHandleRedirect, requestPath)
    }

    /**
     * Post json异步请求
     *
     * @param requestPath
     * @param jsonString
     * @param response
     */
    fun postJsonAsyncRequest(
        requestPath: String?,
        jsonString: String,
        response: BaseResponse,
        tag: String?
    ) {
        FCLogUtil.d(TAG, "postJsonAsyncRequest  requestPath : $requestPath  jsonString $jsonString")
        val licenseAndConnectAccept: Boolean =
            HomeDataModel.getInstance().authorization
        FCLogUtil.d(TAG, "postJsonAsyncRequest licenseAndConnectAccept = $licenseAndConnectAccept")
        // When authorization is false, this returns before any callback is invoked, so the caller
        // hears nothing.
        if (!licenseAndConnectAccept) {
            return
        }
        // The JSON string is sent as the POST body unchanged, and redirect handling is always on
        // for this path.
        val request = OkHttpUtils.buildJsonRequest("POST", requestPath, tag, jsonString)
        OkHttpUtils.startRequest(request, response, true)
    }

    /**
     * Shared worker for the asynchronous helpers: it builds a request by type and starts it with
     * the given callback.
     */
    fun stringRequest(
        requestType: String, requestPath: String,
        requestParams: Map<String, Any?>?, response: BaseResponse,
        file: File? = null,
        tag: String? = "null"
    ) {
        FCLogUtil.d(TAG, "stringRequest requestPath : $requestPath")
        val licenseAndConnectAccept: Boolean =
            HomeDataModel.getInstance().authorization
        FCLogUtil.d(TAG, "stringRequest licenseAndConnectAccept = $licenseAndConnectAccept")
        if (!licenseAndConnectAccept) {
            return
        }
        val needParams: MutableMap<String, Any?> =
            if (requestParams != null) HashMap(requestParams) else HashMap<String, Any?>()
        val url = StringBuilder(requestPath)
        var needHandleRedirect = true
        var request: Request? = when (requestType) {
            "GET" -> {
                // Each value is turned into text with toString, so a null value is sent as "null".
                // For example, {a=1, b=null} gives path?a=1&b=null&.
                url.append("?")
                for (it in needParams.keys) {
                    url.append(URLEncoder.encode(it, "UTF-8")).append("=")
                        .append(URLEncoder.encode(needParams[it].toString(), "UTF-8")).append("&")
                }
                needHandleRedirect = !needParams.isEmpty()
                OkHttpUtils.buildRequest(requestType, url.toString(), tag, null, needHandleRedirect)
            }
            "POST" -> {
                OkHttpUtils.buildRequest(requestType, url.toString(), tag, needParams, false)
            }
            "form" -> {
                // A form request carries the parameters and the optional file, and it always runs
                // with redirect handling off.
                needHandleRedirect = false
                OkHttpUtils.buildFileRequest(requestType, url.toString(), needParams, file, tag)
            }
            else -> {
                null
            }
        }
        // An unknown requestType ends here silently, so the response callback is never invoked.
        if (request == null) {
            return
        }
        OkHttpUtils.startRequest(request, response, needHandleRedirect)
    }

    fun formRequest(
        url: String,
        response: BaseResponse,
        params: MutableMap<String, String>? = null,
        file: File? = null,
        tag: String?
    ) {
        // The String map is accepted where stringRequest expects Map<String, Any?>, and the work
        // runs as a thread pool network task.
        ThreadPoolManager.instance().submitNetWorkTask({
            stringRequest("form", url, params, response, file, tag)
        })
    }

    /**
     * get 请求
     *
     * @param url
     * @param response
     * @param params
     */
    fun getRequest(
        url: String,
        response: BaseResponse,
        params: MutableMap<String, String>? = null,
        tag: String?
    ) {
        ThreadPoolManager.instance().submitNetWorkTask({
            stringRequest("GET", url, params, response, null, tag)
        })
    }

    /**
     * get同步 请求
     *
     * @param url
     * @param params
     */
    fun getSyncRequest(
        url: String,
        params: MutableMap<String, String>? = null,
        tag: String?
    ): HttpBaseResponseBean? {
        // This call blocks the calling thread until startSyncRequest returns.
        return stringSyncRequest("GET", url, params, tag)
    }

    fun postRequest(
        url: String,
        response: BaseResponse,
        params: Map<String, Any?>? = null,
        file: File? = null,
        tag: String?
    ) {
        ThreadPoolManager.instance().submitNetWorkTask({
            stringRequest(
                "POST", url, params,
                response, file, tag
            )
        })
    }
}
