/*
 * Starts push registration: on vivo phones it initializes the push client and runs a
 * subscribe-state task, and on other phones it initializes the igexin PushManager. mBindPushState
 * tracks binding progress; the JvmStatic entry points querySubscribeState and onBindPushResult
 * update it. The flow is init, then querySubscribeState, then, when the state code is non-zero and
 * a user is logged in, turnOnPush, whose result comes back through onBindPushResult.
 */
package com.vivo.notification.deeplink

import android.content.Context
import com.igexin.sdk.PushManager
import com.vivo.common.manager.AccountManager
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.push.util.VivoPushException

import executors.TaskExecutors

import pushsdk.PushClientManager
import pushsdk.PushOptions
import pushsdk.PushTask

object PushManagerImpl {

    val TAG = "PushManagerImpl"

    const val IS_BIND_PUSHING = 1
    const val BIND_PUSH_SUCCESS = 2
    private const val BIND_PUSH_FAIL = 3

    /**
     * Starts at 0, which matches none of the three constants; only IS_BIND_PUSHING blocks a
     * repeated init, so after success or failure init runs again.
     */
    var mBindPushState = 0

    fun init(context: Context) {
        FCLogUtil.d(TAG, "init")
        if (CommonUtil.isVivoPhone()) {
            FCLogUtil.d(TAG, "init vivophone")
            if (!NetworkUtils.isNetworkConnected()) {
                FCLogUtil.d(TAG, "push return because no network")
                return
            }
            if (mBindPushState != IS_BIND_PUSHING) {
                FCLogUtil.d(TAG, "push initialize")
                try {
                    // Set before the SDK calls; a VivoPushException marks the binding as failed
                    // so a later init call can try again.
                    mBindPushState = IS_BIND_PUSHING
                    val options = PushOptions()
                    options.privacyAgreed = true
                    options.debugMode = false
                    PushClientManager.getInstance(context).initialize(options)
                    val client = PushClientManager.getInstance(context)
                    // Callback that forwards the subscribe state code to querySubscribeState
                    val callback = PushSubscribeStateListener(context)
                    // When the client reports no support, code 104 goes to the listener at once,
                    // and the PushTask is still queued on the executor afterwards.
                    if (!client.isSupported()) {
                        callback.onStateChanged(104)
                    }
                    TaskExecutors.executor.execute(PushTask(0, client, callback))
                } catch (e: VivoPushException) {
                    FCLogUtil.e(TAG, "VivoPushException e: $e")
                    mBindPushState = BIND_PUSH_FAIL
                }
            } else {
                FCLogUtil.d(TAG, "push return because is bind push")
            }
        } else {
            FCLogUtil.d(TAG, "init igexin push")
            // This path never touches mBindPushState.
            PushManager.getInstance().initialize(context)
        }
    }

    @JvmStatic
    fun querySubscribeState(code: Int, context: Context) {
        handleQuerySubscribeState(context, code)
    }

    @JvmStatic
    fun onBindPushResult(status: Int) {
        handleBindPushResult(status)
    }

    private fun handleQuerySubscribeState(context: Context, code: Int) {
        FCLogUtil.d(TAG, "push querySubscribeState code = $code")
        // Example: code 0 while logged in gives BIND_PUSH_SUCCESS; code 0 while logged out turns
        // push off and gives BIND_PUSH_FAIL; a non-zero code while logged in starts turnOnPush and
        // leaves the state unchanged; a non-zero code while logged out does nothing.
        if (code == 0) {
            mBindPushState =
                if (AccountManager.isLogin) {
                    BIND_PUSH_SUCCESS
                } else {
                    FCLogUtil.d(TAG, "turnOffPush")
                    PushClientManager.getInstance(context).turnOffPush()
                    BIND_PUSH_FAIL
                }
        } else {
            if (AccountManager.isLogin) {
                PushClientManager.getInstance(context).turnOnPush(PushBindResultListener())
            }
        }
    }

    private fun handleBindPushResult(status: Int) {
        // In debug mode every status, including success, is reported first, so a failure status is
        // reported twice.
        if (FFPMUtil.mDebug) {
            FFPMUtil.reportPushAccessFailFFPM(status, "push bind fail")
        }
        // Example: 0 or 1 sets BIND_PUSH_SUCCESS, 1002 only logs and keeps the current state, and
        // 5 sets BIND_PUSH_FAIL and is reported.
        when (status) {
            0, 1 -> {
                FCLogUtil.d(TAG, "push bind success")
                mBindPushState = BIND_PUSH_SUCCESS
            }
            1002 -> {
                FCLogUtil.d(TAG, "push is init")
            }
            else -> {
                FCLogUtil.w(TAG, "push bind fail status = $status")
                mBindPushState = BIND_PUSH_FAIL
                FFPMUtil.reportPushAccessFailFFPM(status, "push bind fail")
            }
        }
    }
}
