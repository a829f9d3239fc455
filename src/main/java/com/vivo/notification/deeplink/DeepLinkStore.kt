/*
 * Queues incoming deep link Intents as DeepLinkInfo entries and hands them to registered handlers
 * when tellReady is called. Both lists are copy-on-write, so each loop reads a snapshot, and
 * handlers may register, unregister or remove entries during dispatch. An entry leaves the queue
 * only after a matching handler accepts and handles it; otherwise it waits for a later tellReady.
 */
package com.vivo.notification.deeplink

import android.content.Intent

import com.vivo.common.util.FCLogUtil
import com.vivo.notification.deeplink.pushBean.DeepLinkInfo

import java.util.concurrent.CopyOnWriteArrayList

object DeepLinkStore {

    private const val TAG = "CM.DLStore"
    private val deeplinkInfos = CopyOnWriteArrayList<DeepLinkInfo>()
    private val deepLinkHandlers = CopyOnWriteArrayList<DeepLinkHandler>()

    var repageSeriesInfo: DeepLinkInfo? = null

    interface DeepLinkHandler {
        fun handleDeepLink(deepLinkInfo: DeepLinkInfo)
        fun readyToHandleDeepLink(deepLinkInfo: DeepLinkInfo): Boolean
    }

    /**
     * A null intent is ignored; any exception thrown while parsing is logged, and that intent is
     * dropped instead of queued.
     */
    fun receiveDeeplink(intent: Intent?) {
        try {
            FCLogUtil.d(TAG, "receiveDeeplink")
            intent?.run {
                val deepLinkInfo: DeepLinkInfo = DeepLinkInfo.parseIntent(intent)
                deeplinkInfos.add(deepLinkInfo)
            }
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "receiveDeeplink Error: ${e?.message}", e)
        }
    }

    fun reportPushMessage(deepLinkInfo: DeepLinkInfo) {
        // no-op
    }

    fun registerDeeplinkHandler(handler: DeepLinkHandler) {
        deepLinkHandlers.add(handler)
    }

    fun unregisterDeeplinkHandler(handler: DeepLinkHandler) {
        deepLinkHandlers.remove(handler)
    }

    /**
     * Routing is by type: INNER goes only to InnerDeepLinkHandler and OUTER only to other
     * handlers, and each handler must also return true from readyToHandleDeepLink; entries of any
     * other type are never handed out.
     */
    private fun notifyDeeplink(deeplinkInfo: DeepLinkInfo) {
        for (handler in deepLinkHandlers) {
            FCLogUtil.d(TAG, "handleDeepLink handler = $deeplinkInfo")
            if (deeplinkInfo.deeplinkType == DeepLinkConfig.DeepLinkType.INNER) {
                if (handler is InnerDeepLinkHandler && handler.readyToHandleDeepLink(deeplinkInfo)) {
                    FCLogUtil.d(TAG, "handleInnerDeepLink handler = $handler")
                    handler.handleDeepLink(deeplinkInfo)

                    //清除当前处理的通知
                    deeplinkInfos.remove(deeplinkInfo)
                }
            } else if (deeplinkInfo.deeplinkType == DeepLinkConfig.DeepLinkType.OUTER) {
                if (!(handler is InnerDeepLinkHandler) && handler.readyToHandleDeepLink(deeplinkInfo)) {
                    FCLogUtil.d(TAG, "handleDeepLink handler = $handler")
                    handler.handleDeepLink(deeplinkInfo)
                    deeplinkInfos.remove(deeplinkInfo)
                }

            }
        }
    }

    fun tellReady() {
        FCLogUtil.d(TAG, "handleDeepLink tellReady")
        for (deepLinkInfo in deeplinkInfos) {
            notifyDeeplink(deepLinkInfo)
        }
    }
}
