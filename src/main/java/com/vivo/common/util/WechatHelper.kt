/*
 * Connects the app to the WeChat Open SDK and sends text or web-page messages to a chat session.
 * registerWechatApi builds the IWXAPI once from the application context, registers the app id, and
 * listens for the SDK's refresh broadcast to register it again; unregisterWechatApi undoes both
 * and cancels pending work. sendShareMessageToSession runs on ThreadPoolManager's pool: it loads a
 * drawable as thumbnail bytes into the message and, when WeChat is installed, builds and sends a
 * session request for the message's subtype. The API, receiver and future fields are state of the
 * instance returned by getInstance, so registering must come before sending, and a new send is
 * refused while one is still running.
 */
package com.vivo.common.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import app.shadow.AccountReceiverCompat
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vivo.common.CommonOperation
import com.vivo.common.manager.ThreadPoolManager
import java.util.UUID
import java.util.concurrent.Future

class WechatHelper {
    private var wechatApi: IWXAPI? = null
    /**
     * Holds the last submitted send task; it is checked to refuse overlapping sends and is what
     * cancelWechatReq cancels, and it is not cleared afterwards.
     */
    private var weChatFuture:Future<*>? = null
    /**
     * Kept so unregisterWechatApi can unregister the same receiver instance that was registered.
     */
    private var wechatRegister: BroadcastReceiver? = null

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun registerWechatApi(context: Context?) {
        if (context == null) return
        // While wechatApi is non-null, later calls do nothing, so the API and receiver are not
        // created twice.
        if (wechatApi == null) {
            try {
                wechatApi = WXAPIFactory.createWXAPI(context.applicationContext, APP_ID, true)
                wechatApi?.registerApp(APP_ID)
                wechatRegister = object : BroadcastReceiver() {
                    override fun onReceive(arg0: Context?, arg1: Intent?) {
                        // Registers the app id again each time the refresh broadcast arrives.
                        wechatApi?.registerApp(APP_ID)
                    }
                }
                // On API 26 and later registration goes through
                // AccountReceiverCompat.registerExportedReceiver; earlier versions call
                // registerReceiver directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AccountReceiverCompat.registerExportedReceiver(context.applicationContext, wechatRegister,
                        IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
                } else {
                    context.applicationContext.registerReceiver(wechatRegister, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
                }
            } catch (e: Exception) {
                // Failures are logged and not rethrown to the caller.
                FCLogUtil.e(TAG, "createWeChatApi: wechat register failed . error: ${e.message}")
            }
        }
    }

    fun unregisterWechatApi(context: Context?) {
        if (context == null) return
        // Runs only when an API exists, so unregistering without a prior register does nothing;
        // clearing wechatApi lets a later register build a fresh one.
        wechatApi?.run {
            try {
                wechatApi?.unregisterApp()
                wechatApi = null
                wechatRegister?.let {
                    context.applicationContext.unregisterReceiver(it)
                    wechatRegister = null
                }
                // Also cancels a send that is still queued or running.
                cancelWechatReq()
            } catch (e: Exception) {
                FCLogUtil.e(TAG, "unregisterWechatApi: wechat unregister failed . error: ${e.message}")
            }
        }
    }

    fun cancelWechatReq() {
        // With no send ever submitted there is nothing to cancel.
        weChatFuture ?: return
        ThreadPoolManager.cancelFuture(weChatFuture!!)
    }

    /**
     * 判断wx App是否安装
     *
     * @return wx App是否安装
     */
    val isWxAppInstalled: Boolean
        get() = wechatApi != null && wechatApi?.isWXAppInstalled == true

    fun sendShareMessageToSession(drawableId: Int, message: WechatMessage): Future<*>? {
        // A send that is still running blocks a new one: the call returns null and the earlier
        // future is kept.
        if (ThreadPoolManager.isFutureRunning(weChatFuture)) return null
        weChatFuture = ThreadPoolManager.instance().submit {
            // Runs on the pool thread: the drawable is loaded via CommonOperation's application
            // context and its bytes overwrite message.thumbData, so the caller's message object is
            // changed.
            message.thumbData = CommonUtil.transformDrawableToByteArray(
                ContextCompat.getDrawable(CommonOperation.applicationContext, drawableId)
            )
            // Installation is checked on the worker thread; if WeChat is missing the task ends
            // after setting the thumbnail, and a message of any other subclass matches no branch
            // and is not sent.
            if (isWxAppInstalled) {
                when(message) {
                    is TextMessage -> doSendTextMessageToSession(message)
                    is WebpageMessage -> doSendWebpageMessageToSession(message)
                }
            }
        }
        // Returned so the caller can wait on or cancel the task.
        return weChatFuture
    }

    /**
     * 向好友发送文本消息
     */
    private fun doSendTextMessageToSession(message: TextMessage) {
        val textObj: WXTextObject = WXTextObject()
        textObj.text = message.text
        val msg: WXMediaMessage = WXMediaMessage()
        msg.mediaObject = textObj
        // The thumbnail bytes set by the worker are not attached here; the text serves as both
        // content and description.
        msg.description = message.text
        val req = SendMessageToWX.Req()
        // The id is the type prefix plus a UUID without its four dashes, e.g. "text" followed by
        // 32 hex digits, so each request gets its own transaction.
        req.transaction = "text" + UUID.randomUUID().toString().replace("-", "")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        wechatApi?.sendReq(req)
    }

    /**
     * 向好友发送网页消息
     */
    private fun doSendWebpageMessageToSession(message: WebpageMessage) {
        val webPageObj = WXWebpageObject()
        webPageObj.webpageUrl = message.webpageUrl
        webPageObj.isSecretMessage = true
        // The web-page object is passed to the WXMediaMessage constructor, and thumbData carries
        // the drawable bytes loaded in sendShareMessageToSession.
        val msg = WXMediaMessage(webPageObj)
        msg.title = message.title
        msg.description = message.description
        msg.thumbData = message.thumbData
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + UUID.randomUUID().toString().replace("-", "")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        wechatApi?.sendReq(req)
    }

    /**
     * Base type for the two sendable kinds; thumbData is a var because sendShareMessageToSession
     * fills it in after construction.
     */
    open class WechatMessage(
        open val title: String,
        open val description: String,
        open var thumbData: ByteArray? = null
    )

    data class TextMessage(
        override val title: String,
        override val description: String,
        override var thumbData: ByteArray? = null,
        val text: String,
    ): WechatMessage(title, description, thumbData) {
        /**
         * For callers without a thumbnail: thumbData starts null and is filled in when the message
         * is sent.
         */
        constructor(title: String, description: String, text: String): this(title, description, null, text)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            // Like WebpageMessage, the comparison is by content only; the base equals is not used.

            other as TextMessage

            if (title != other.title) return false
            if (description != other.description) return false
            // Arrays compare by bytes: two nulls match, one null and one set do not, and distinct
            // arrays with equal bytes match.
            if (thumbData != null) {
                if (other.thumbData == null) return false
                if (!thumbData.contentEquals(other.thumbData)) return false
            } else if (other.thumbData != null) return false
            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            // Built from the content only, so equal content in separate instances hashes the same.
            var result = 0
            result = 31 * result + title.hashCode()
            result = 31 * result + description.hashCode()
            // A null thumbnail adds 0, consistent with equals treating two nulls as equal.
            result = 31 * result + (thumbData?.contentHashCode() ?: 0)
            result = 31 * result + text.hashCode()
            return result
        }
    }

    data class WebpageMessage(
        override val title: String,
        override val description: String,
        override var thumbData: ByteArray? = null,
        val webpageUrl: String,
    ): WechatMessage(title, description, thumbData) {
        /**
         * For callers without a thumbnail, as in TextMessage.
         */
        constructor(title: String, description: String, webpageUrl: String): this(title, description, null, webpageUrl)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as WebpageMessage

            if (title != other.title) return false
            if (description != other.description) return false
            if (thumbData != null) {
                if (other.thumbData == null) return false
                if (!thumbData.contentEquals(other.thumbData)) return false
            } else if (other.thumbData != null) return false
            if (webpageUrl != other.webpageUrl) return false

            return true
        }

        override fun hashCode(): Int {
            // Unlike TextMessage the seed is the title's own hash rather than 0; equal content
            // still gives equal hashes, since only the fields compared in equals are used.
            var result = title.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + (thumbData?.contentHashCode() ?: 0)
            result = 31 * result + webpageUrl.hashCode()
            return result
        }
    }

    companion object {
        private const val APP_ID = "YOUR_WECHAT_APP_ID"
        private const val TAG = "FC.WechatHelper"

        /**
         * Shared instance for getInstance, which checks, locks on the companion object and checks
         * again, so concurrent first calls create only one helper.
         */
        private var wechatHelper:WechatHelper? = null
        fun getInstance():WechatHelper {
            if (wechatHelper == null) {
                synchronized(this) {
                    if (wechatHelper == null) {
                        wechatHelper = WechatHelper()
                    }
                }
            }
            return wechatHelper!!
        }
    }
}
