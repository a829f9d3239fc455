/*
 * Builds, sends and cancels HTTP calls over one shared OkHttp client, and defines the numeric
 * result codes that callers compare responses against. init must run before any other method,
 * because every build result is sent, cancelled or executed through the lateinit client it
 * creates. A request is built by buildRequest, buildJsonRequest or buildFileRequest, each starting
 * from OkDefaultBuilder so account headers and the user agent are attached. It is then sent
 * asynchronously through startRequest or blocking through startSyncRequest. URLs or JSON bodies go
 * through the lazily created cipher when encryption applies, and string tags let cancelRequestTag
 * find calls later.
 */
package com.vivo.common.net

import android.text.TextUtils
import com.vivo.common.CommonOperation
import com.vivo.common.R
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.event.EventCenter
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.net.response.BaseResponse
import com.vivo.common.net.response.HttpBaseResponseBean
import com.vivo.common.net.response.ResponseHandler
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.seckeysdk.SecurityKeyCipher
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object OkHttpUtils {
    const val NET_WORK_CONNECTED = 1000
    /**
     * REQUEST_NO_NETWORK and REQUEST_CONNECT_ERROR are produced locally by startRequest and
     * startSyncRequest rather than read from a server reply.
     */
    const val REQUEST_NO_NETWORK = -1000
    const val REQUEST_SUCCESS = 0
    const val REQUEST_CONNECT_ERROR = -100
    const val REQUEST_PARSE_SERVER_DATA_ERROR = -2000

    /**
     * Ten-digit server-side result codes grouped by their leading digits; this object never
     * produces any of them itself.
     */
    const val REUQEST_COMMON_ERROR = 1000001001
    const val REQUEST_UPDATE_EXIT_TO_HOME = 1000001002
    const val REQUEST_UPDATE_FORCE_EXIT_FROM_APP = 1000001003
    const val TOKEN_EXPIRED = 1000001004
    const val REQUEST_NO_CHILD_BIND = 1000003001
    const val REQUEST_BIND_IS_ILLEGAL = 1000003002
    const val REQUEST_ACCOUNT_HAS_LOGIN_AS_CHILD = 1000003018
    const val REQUEST_ACCOUNT_HAS_CLEAR_DATA_BY_CHILD = 1000003019
    const val REQUEST_CHILD_DEVICE_NOT_BIND = 1000003020
    const val HTTP_BABY_PASSWORD_CHANGED = 1000003022
    const val SMS_CODE_TIME_OUT = 1000003012
    const val SMS_CODE_ERROR = 1000003013
    const val HTTP_BABY_HAS_NO_DEVICES = 1000003032
    /**
     * Alias of HTTP_BABY_HAS_NO_DEVICES, so an offline bound device and a device-less account
     * carry the same value.
     */
    const val REQUEST_BIND_DEVICE_OFFLINE = HTTP_BABY_HAS_NO_DEVICES
    const val REQUEST_PULL_DATA_FAILED = 1000004001
    const val REQUEST_PULL_DATA_NEED_WAIT_ONE_MINUTE = 1000004003
    const val REQUEST_REACH_THE_UPPER_LIMIT_ERROR = 1000005023
    const val REQUEST_EXPIRED_HANDLED = 1000005001
    const val REQUEST_TIMEOUT_AUTHID = 1000005005
    const val REQUEST_LOOP = 1000005004
    const val REQUEST_INVALID_AUTHID = 1000005007
    const val REQUEST_NEED_ACCES = 1000005009
    const val REQUEST_BIND_DEVICE_NO_PRIMESSION = 1000005017
    const val FAMILY_IN_SAME_GROUP = 1000005011
    const val REQUEST_DEAL_FAILURE_CODE = 1000001500
    const val REQUEST_ALREADY_STOP_GUARD_CODE = 1000006006

    /**
     * Same value as REQUEST_BIND_DEVICE_NO_PRIMESSION, so both names match the same code.
     */
    const val ONE_FAMILY_GROUP_NO_GUARD_PERMISSON = 1000005017         //亲密师师通有一方没开启未成年模式的
    /**
     * Same value as REQUEST_UPDATE_EXIT_TO_HOME.
     */
    const val FAMILY_IN_VERSION_LOW = 1000001002                    //亲密师师通有一方版本过低返回码
    const val ACCOUNT_BIND_SELF = 1000005008                        //被自己的账号绑定
    const val REQUEST_ACCOUNT_HAS_LOGIN_OTHER_DEVICE = 1000005010   //账号已经在别的设备端登录
    const val CHILD_DEVICE_NO_LOGIN_TO_REMOTE_LOGIN = 1000005016    //孩子端没有登陆，不能家长远程登陆
    const val CHILD_DEVICE_NO_LOGIN_TO_CREATE_ACCOUNT = 1000005015  //孩子端没有登陆，不能亲密关系创建
    const val FAMILY_IN_DIFFENT_GROUP = 1000005014                  //不在同一个设备组
    const val COMMON_PARENT_APPLY_FAMILY_GROUP = 1000005018         //监控通申请亲密关系
    const val SUBMIT_SUCCESS_FOR_ERROR = 1000003034
    const val SUBMIT_SUCCESS_FOR_REVIEW = 1000003035
    /**
     * Method names for the build functions; GET is buildRequest's default and buildFileRequest
     * always sends POST.
     */
    const val POST = "POST"
    const val GET = "GET"
    const val FORM = "form"
    const val CONTROL_CLASS_REQUEST_TAG = "control_class_request_tag"
    const val OBJECT_CLASS_REQUEST_TAG = "object_class_request_tag"

    private const val TAG = "FC.OkHttpUtils"
    private const val JSON_TYPE = "application/json"
    /**
     * Assigned only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mOkHttpClient: OkHttpClient

    /**
     * Volatile so the unlocked first null check in cipher sees an instance fully published by
     * another thread.
     */
    @Volatile
    var mCipher: SecurityKeyCipher? = null

    private var mCipherLock: String = "mLock"

    /**
     * Launches OkHttpUtilsInitClosure on the IO dispatcher without waiting, then builds the client
     * synchronously, so mOkHttpClient is usable as soon as init returns even if that coroutine is
     * still running.
     */
    fun init() {
        FCLogUtil.d(TAG, "OkHttpUtils init start")
        GlobalScope.launch(Dispatchers.IO, block = OkHttpUtilsInitClosure())
        val dispatcher = Dispatcher()
        // Caps concurrent asynchronous calls at the shared thread pool's maximum size instead of
        // OkHttp's default of 64.
        dispatcher.maxRequests = ThreadPoolManager.instance().maxPoolSize
        val builder = OkHttpClient.Builder()
        builder.dispatcher(dispatcher)
        // Keeps at most 3 idle connections, each for up to 2 minutes.
        val connectionPool =
            ConnectionPool(3, 2, TimeUnit.MINUTES)
        builder.connectionPool(connectionPool)
        // Connection failures are retried by OkHttp itself; connect, write and read each time out
        // separately after 10 seconds.
        builder.retryOnConnectionFailure(true)
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS)
        mOkHttpClient = builder.build()
        FCLogUtil.d(TAG, "OkHttpUtils init down")
    }

    /**
     * Double-checked creation: the first reader builds a transmit-only cipher from the application
     * context and a key name in resources, and later reads return that instance without locking.
     */
    val cipher: SecurityKeyCipher
        get() {
            if (mCipher == null) {
                synchronized(mCipherLock) {
                    if (mCipher == null) {
                        mCipher = SecurityKeyCipher.getInstanceForTransmitOnly(
                            CommonOperation.getApplicationContext(),
                            CommonOperation.getApplicationContext().getString(R.string.secur_key)
                        )
                    }
                }
            }
            return mCipher!!
        }

    /**
     * 请求前的一些初始化
     *
     * @param url       url
     * @param tag       请求标签，通过tag 来取消这次请求
     */
    fun buildRequest(
        method: String = GET,
        url: String,
        tag: String?,
        paramsMap: Map<String, Any?>?,
        needEncrypt: Boolean
    ): Request? {
        // Null or empty url yields null instead of an exception, so callers must handle a null
        // Request.
        if (TextUtils.isEmpty(url)) {
            return null
        }
        try {
            var requestObj: Request? = null
            var requestBody: RequestBody? = null
            var destUrl: String = url
            // With parameters the body is JSON built from the map after
            // OkHttpUtilsBuildRequestSignMapClosure processes it; needEncrypt is not consulted on
            // this path.
            if (paramsMap != null) {
                val request = AtomicReference<JSONObject?>(JSONObject(paramsMap))
                val jsonMediaType: MediaType? = JSON_TYPE.toMediaTypeOrNull()
                // runBlocking waits for the closure on Dispatchers.Default, so buildRequest blocks
                // its caller for that time.
                val jsonObject = JSONObject(
                    runBlocking(Dispatchers.Default, OkHttpUtilsBuildRequestSignMapClosure(request))
                )
                request.set(jsonObject)
                requestBody = jsonObject.toString().toRequestBody(jsonMediaType)
            } else {
                // Without parameters there is no body; when needEncrypt is set the URL itself is
                // rewritten by toSecurityUrlV2.
                if (needEncrypt) {
                    destUrl = runBlocking(Dispatchers.Default) {
                        cipher.toSecurityUrlV2(destUrl, 6)
                    }
                }
            }
            // OkHttp's method() requires a body for POST and forbids one for GET, so POST with a
            // null paramsMap or GET with a paramsMap throws here and ends in a null return.
            requestObj =
                OkDefaultBuilder()
                    .url(destUrl)
                    .method(method, requestBody)
                    .tag(tag).build()
            return requestObj
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "buildRequest failed ", e)
        }
        return null
    }

    /**
     * Offline, it posts TypeNetWork(REQUEST_NO_NETWORK), runs OkHttpUtilsStartRequestClosure on
     * the main dispatcher and returns without sending. Online, a null request is dropped with no
     * callback to resp from here; otherwise the call is enqueued with
     * OkHttpUtilsStartRequestClosure2 as its callback.
     */
    fun startRequest(request: Request?, resp: BaseResponse, needEncrypt: Boolean) {
        if (!NetworkUtils.isNetworkConnected(CommonOperation.getApplicationContext())) {
            EventCenter.post(TypeNetWork(REQUEST_NO_NETWORK))
            GlobalScope.launch(Dispatchers.Main, block = OkHttpUtilsStartRequestClosure(resp))
            return
        }
        if (request != null) {
            mOkHttpClient.newCall(request).enqueue(OkHttpUtilsStartRequestClosure2(resp, request, needEncrypt))
        }
    }

    /**
     * Always encrypts: toSecurityJson turns the json string into a map that is serialized as the
     * body. runBlocking here runs on the caller's own thread, unlike buildRequest which switches
     * to Dispatchers.Default. An empty url or any exception, including a failed cast of the cipher
     * result, gives null.
     */
    fun buildJsonRequest(
        method: String,
        url: String?,
        tag: String?,
        json: String
    ): Request? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        var request: Request? = null
        try {
            val cipherJson =
                runBlocking { cipher.toSecurityJson(json, 6) } as Map<String?, String?>
            val requestBodyData = JSONObject(cipherJson).toString()
            val requestBody =
                requestBodyData.toRequestBody(JSON_TYPE.toMediaTypeOrNull())
            val builder = OkDefaultBuilder()
            // url!! cannot throw because the isEmpty check already rejected null.
            request =
                builder.url(url!!)
                    .method(method, requestBody)
                    .tag(tag).build()
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "buildJsonRequest failed ", e)
        }
        return request
    }

    /**
     * Builds a multipart form sent as POST, without encryption or a try/catch, so failures reach
     * the caller as exceptions.
     */
    fun buildFileRequest(
        method: String,
        url: String?,
        paramsMap: Map<String, Any?>?,
        file: File?,
        tag: String?
    ): Request? {

        // The file is labelled octet-stream whatever its real content.
        val imageBody = if(file != null) file.asRequestBody("application/octet-stream".toMediaTypeOrNull()) else null

        // A fresh random boundary per request keeps part separators from colliding with field
        // content.
        val boundary = UUID.randomUUID().toString()
        val multipartBuilder = MultipartBody.Builder(boundary).setType(MultipartBody.FORM)

        if(imageBody != null) {
            //把文件添加到body当中
            val part = MultipartBody.Part.createFormData("avatar", "avatar.png", imageBody)
            multipartBuilder.addPart(part)
        }

        paramsMap?.forEach {
            // Each value is cast to String, so a null or non-String value throws to the caller.
            val body = (it.value as String).toRequestBody(null)
            val part = MultipartBody.Part.createFormData(it.key, null, body)
            multipartBuilder.addPart(part)
        }

        // A null url short-circuits the chain to null before the multipart body is built; with a
        // url but no file and no parameters, OkHttp's build throws because a multipart body needs
        // at least one part.
        val requestObj =
            url?.let { OkDefaultBuilder().url(it) }?.method(POST, multipartBuilder.build())
                ?.tag(tag)?.build()
        return requestObj
    }

    /**
     * 取消tags
     *
     * @param tag tag
     */
    fun cancelRequestTag(tag: String?) {
        if (TextUtils.isEmpty(tag)) {
            return
        }
        val calls: List<Call> = mOkHttpClient.dispatcher.queuedCalls()
        for (call in calls) {
            val realTag: Any? = call.request().tag()
            if (tag == realTag) {
                FCLogUtil.d(TAG, "find tag:$tag, cancel")
                call.cancel()
            }
        }
        val runningCalls: List<Call> =
            mOkHttpClient.dispatcher.runningCalls()
        for (call in runningCalls) {
            val realTag: Any? = call.request().tag()
            if (tag == realTag) {
                FCLogUtil.d(TAG, "find running tag:$tag, cancel")
                call.cancel()
            }
        }
    }

    /**
     * Cancels every queued and running call, whoever tagged it.
     */
    fun cancelAll() {
        mOkHttpClient.dispatcher.cancelAll()
    }

    /**
     * Blocks on call.execute, so it cannot run on Android's main thread. Results: null for a null
     * request or a call cancelled while online, REQUEST_CONNECT_ERROR for any other failure while
     * online, REQUEST_NO_NETWORK when offline. For example, an HTTP 500 with the network up gives
     * HttpBaseResponseBean(-100, false).
     */
    fun startSyncRequest(
            request: Request?,
            needEncrypt: Boolean,
            url:String
    ): HttpBaseResponseBean? {
        if (request == null) return null
        var responseData: HttpBaseResponseBean? = null
        val call = mOkHttpClient.newCall(request)
        try {
            if (call.isCanceled()) {
                FCLogUtil.d(TAG, "startSyncRequest return request?.tag = ${request.tag()}")
                return null
            }
            val response = call.execute()
            // A non-2xx reply is closed and rethrown as IOException so it takes the same catch
            // path as transport errors.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Unexpected code ")
            }
            // string() reads and closes the body; a missing body passes null to the parser, and
            // parser exceptions also fall into the catch below.
            responseData = ResponseHandler.sendParserRequest(
                response.body?.string(),
                needEncrypt,
                url
            )
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "get Response data failed ", e)
            if (NetworkUtils.isNetworkConnected(CommonOperation.getApplicationContext())) {
                if (!call.isCanceled()) {
                    responseData = HttpBaseResponseBean(REQUEST_CONNECT_ERROR, false)
                }
            } else {
                responseData = HttpBaseResponseBean(REQUEST_NO_NETWORK, false)
            }
        }
        return responseData
    }

    /**
     * Every request built here starts from this builder, so these headers are on all of them; a
     * later header call with the same name replaces the value.
     */
    class OkDefaultBuilder : Request.Builder() {
        //构造中加入必须的参数
        init {
            // Logged in, token and openId come from AccountManager; without an openId the request
            // goes out without that header and only the uuid and whether a token exists are
            // reported.
            val loginState = AccountManager.getAccountLoginState()
            var token: String?
            var openId: String?
            if (loginState) {
                //登录状态下获取openid， token
                token = AccountManager.getAccountToken()
                if (token != null) {
                    token.apply {
                        header("token", this)
                    }
                }
                if (AccountManager.getAccountOpenid() != null) {
                    openId = AccountManager.getAccountOpenid()!!
                    header("openId", openId)
                } else {
                    val uuid = AccountManager.getAccountUuid()
                    token = AccountManager.getAccountToken()
                    // the token itself is never put into the report
                    FFPMUtil.reportAccountOpenIdIsNullFFPM("Uuid:$uuid" + "Token:" + (if (token.isNullOrEmpty()) "empty" else "***"))
                }
            } else {
                //非登录状态下获取之前缓存保存的openid， token
                openId =
                    PreferenceModel.get("account_open_id", "") as String
                token =
                    PreferenceModel.get("account_vivo_token", "") as String
                if (openId.isNotEmpty()) {
                    header("openId", openId)
                }
                if (token.isNotEmpty()) {
                    header("token", token)
                }
            }

            // space is m for the main user and c otherwise.
            header("User-Agent", CommonUtil.getUserAgent())
            header("space", if (CommonUtil.isMainUser()) "m" else "c")
        }
    }

}
