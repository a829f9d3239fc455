package com.vivo.notification.manager

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.vivo.common.bean.NotiBean
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.route.RouterPath
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GsonUtils
import com.vivo.notification.presenter.NotificationPresenter

/**
 * Takes the messages that arrive by push, confirms each to the server, hands it to the open
 * notification list, and opens the page a tapped message points at.
 */
object ReceiveMsgManager {
    private const val TAG = "FC.ReceiveMsgManager"

    /** Id of the system notification that shows a child's request for more time. */
    const val NOTIFICATIONAPP_LIMIT_ID = 1001

    /** Set while the notification screen is open (NotificationPresenter.initPresenter). */
    @JvmField
    var mNotiPresenter: NotificationPresenter? = null

    /** A push message (the JSON of one message) from the given channel. */
    fun receiveMessage(message: String?, channel: String) {
        FCLogUtil.d(TAG, "receiveMessage channel=$channel")
        val noti = parse(message) ?: return
        CommonRequester.sendReceivedPushMessage(noti.messageId, channel,
            ReceiveMsgManagerSendReceivedMessageClosure(OkStringParser()), null)
        // pushes arrive on the push SDK's thread; the list is the main thread's
        ThreadPoolManager.instance().runOnMainThread { mNotiPresenter?.addNotiToList(noti) }
    }

    /** A message passed on from another part of the app, without a channel. */
    @JvmStatic
    fun handleMessage(message: String?) {
        handleMessage(message, "inner")
    }

    @JvmStatic
    fun handleMessage(message: String?, channel: String) {
        receiveMessage(message, channel)
    }

    /** A guard (join role) request that the user answered in the system notification. */
    @JvmStatic
    fun handleJoinRole(noti: NotiBean, operation: String) {
        FCLogUtil.d(TAG, "handleJoinRole operation=$operation")
        val presenter = mNotiPresenter ?: return
        val params = HashMap<String, Any>(noti.extraParam)
        params["operation"] = operation
        presenter.dealGuardApply(params)
    }

    /**
     * A tapped system notification: its skip content is the message; the main screen opens the
     * notification tab for the message's child and keeps the message ("vpushSkipContent") for it.
     */
    fun onMessageClicked(content: String?, skipContent: String, activity: Activity) {
        FCLogUtil.d(TAG, "onMessageClicked from ${activity.localClassName}")
        ARouter.getInstance().build(RouterPath.MAIN_ACTIVITY_PATH)
            .withBoolean("jumpToNoti", true)
            .withString("notiName", parse(skipContent)?.childAccount)
            .withString("vpushSkipContent", skipContent)
            .navigation(activity)
    }

    private fun parse(message: String?): NotiBean? {
        if (message.isNullOrEmpty()) return null
        return try {
            GsonUtils.fromString(message, NotiBean::class.java) as NotiBean?
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "parse message failed: ${e.message}")
            null
        }
    }
}
