/*
 * Passes the outcome of an OkHttp call to a BaseResponse, always on the main dispatcher.
 * onResponse reads the body, optionally unwraps and decrypts it, then hands the text, URL and
 * flags to onDataResponse. onFailure turns the failure into an error code, or reports nothing when
 * the call was cancelled.
 */
package com.vivo.common.net

import android.text.TextUtils

import com.vivo.common.CommonOperation
import com.vivo.common.net.response.BaseResponse
import com.vivo.common.net.response.ResponseHandler
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class OkHttpUtilsStartRequestClosure2(
    private val resp: BaseResponse,
    private val request: Request,
    private val needEncrypt: Boolean
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        // The body stream can be consumed only once, and a missing body leaves result null.
        var result = response.body?.string()
        val apiUrl = request.url
        FCLogUtil.d(
            "FC.OkHttpUtils",
            "onResponse result: $apiUrl, $result, call.isCanceled:${call.isCanceled()}"
        )
        // Empty, null or cancelled responses all become error -2000 here, whereas onFailure stays
        // silent on cancellation.
        if (TextUtils.isEmpty(result) || call.isCanceled()) {
            GlobalScope.launch(Dispatchers.Main) {
                resp.onError(-2000, "result is null")
            }
            return
        }
        if (needEncrypt) {
            try {
                // The encrypted payload may be wrapped in a JSON object under this key
                val key = "jvq_response"
                val decrypt =
                    if (result!!.contains(key)) {
                        // When the key is present, only its string value is decrypted.
                        JSONObject(result).get(key) as String
                    } else {
                        result
                    }
                result = ResponseHandler.decryptResponse(decrypt)
            } catch (e: JSONException) {
                FCLogUtil.e("FC.OkHttpUtils", "onResponse error : ${e.message}, $apiUrl")
                result = ResponseHandler.decryptResponse(result)
            }
        }
        FCLogUtil.d("FC.OkHttpUtils", "onResponse : $result")
        GlobalScope.launch(Dispatchers.Main) {
            resp.onDataResponse(result, request?.url.toString(), request, resp, needEncrypt)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        FCLogUtil.d("FC.OkHttpUtils", "onFailure e: $e")
        // Connectivity is checked before cancellation, so a cancelled call made while offline
        // still reports -1000.
        if (!NetworkUtils.isNetworkConnected(CommonOperation.getApplicationContext())) {
            GlobalScope.launch(Dispatchers.Main) {
                resp.onError(-1000, "disconnect to network")
            }
            return
        }
        if (call.isCanceled()) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            resp.onError(-100, "connect to network, but failed")
        }
    }
}
