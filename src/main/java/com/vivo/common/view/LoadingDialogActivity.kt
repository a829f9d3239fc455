/*
 * Shows a non-cancelable loading dialog while polling the server for the result of a modify event
 * named by two intent extras, then reports the result in a toast. onCreate shows the dialog, sends
 * the first check and schedules a forced dismiss after MAX_SHOW_TIME. Each response either maps
 * the confirm status to a message, schedules another check or closes the dialog. All delayed work
 * goes through runDelayTask on a main-looper Handler, whose queue is cleared in onDestroy.
 * Dismissing the dialog finishes the activity, and finish may post a guard-status event to
 * EventCenter.
 */
package com.vivo.common.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.BaseActivity
import com.vivo.common.CommonOperation
import com.vivo.common.R
import com.vivo.common.bean.CheckEventStateBean
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.OperateGuardStatusVerifyResultEvent
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import kotlin.math.abs
import kotlin.properties.Delegates

class LoadingDialogActivity : BaseActivity() {

    /**
     * Assigned in onCreate from the intent, and reading it before then throws
     * IllegalStateException; a missing extra becomes an empty string.
     */
    private var mTransactionId by Delegates.notNull<String>()
    private var mModifyType by Delegates.notNull<String>()
    private var mDialog: VDialog? = null
    /**
     * Counts the check requests sent so far; it is incremented before each request and compared
     * with MAX_LOOP_COUNT.
     */
    private var mLoopCount = 0
    private var mHandler: Handler? = null
    /**
     * Time the dialog was shown, which is the base for the overall MAX_SHOW_TIME limit.
     */
    private var mLoadingStartTime: Long = 0
    /**
     * Start time of the latest request, which is the base for retry spacing and for the one-second
     * minimum display.
     */
    private var mStartLoopTime: Long = 0


    override fun setActivity(activity: Activity?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTransactionId = intent?.getStringExtra(KEY_EVENT_ID) ?: ""
        mModifyType = intent?.getStringExtra(KEY_MODIFY_TYPE) ?: ""
        FCLogUtil.d(mTag, "mTransactionId: $mTransactionId, mModifyType: $mModifyType")
        mHandler = Handler(Looper.getMainLooper())
        mDialog = VDialogBuilder(this, -2).setVigourLoadingLayout(getString(R.string.in_effect)).apply {
            // Because the dialog can't be cancelled, it closes only through dismissDialog, and the
            // dismiss listener finishes the activity whenever that happens.
            setCancelable(false)
            setOnDismissListener { finish() }
        }.create()
        mLoadingStartTime = System.currentTimeMillis()
        mDialog?.show()

        // If either extra is empty, no request is sent and the dialog stays until the timer below
        // closes it.
        startRequestCheckState()
        // Sets an upper bound whatever the polling state; if a result already closed the dialog,
        // the isShowing check skips the second dismiss.
        runDelayTask(MAX_SHOW_TIME) {
            // 超过最长展示时间后关闭生效弹窗
            FCLogUtil.d(mTag, "show max time, dismiss dialog")
            dismissDialog()
        }
    }

    fun dismissDialog() {
        if (mDialog?.isShowing == true) {
            mDialog?.dismissDialog()
        }
    }

    /**
     * Keeps the dialog up for at least one second when the answer comes from the first request;
     * e.g. a reply 300 ms after that request started delays the toast by 700 ms. Replies to later
     * requests show at once.
     */
    private fun showOrDelayToast(content: String) {
        val loopTime = abs(System.currentTimeMillis() - mStartLoopTime)
        if (mLoopCount == 1) {
            if (loopTime < ONE_SECOND) {
                runDelayTask(ONE_SECOND - loopTime) {
                    showToastAndDismissDialog(content)
                }
            } else {
                showToastAndDismissDialog(content)
            }
        } else {
            showToastAndDismissDialog(content)
        }

    }

    private fun startRequestCheckState() {
        if (mTransactionId.isNotEmpty() && mModifyType.isNotEmpty()) {
            mStartLoopTime = System.currentTimeMillis()
            mLoopCount++
            FCLogUtil.d(mTag, "start loop request, loop count: $mLoopCount, loop time: ${mStartLoopTime - mLoadingStartTime}")
            CommonRequester.postCheckModifyEventState(mTransactionId, mModifyType, object : OKHttpResponse<CheckEventStateBean>(object : OkJsonParser<CheckEventStateBean>() {
                }) {
                override fun onSuccess(code: Int?, t: CheckEventStateBean?) {
                    FCLogUtil.d(mTag, "request success code: $code, data: ${t?.toString()}, loop count: $mLoopCount, loop time: ${System.currentTimeMillis() - mLoadingStartTime}")
                    // Only code 0 is read for a status; any other code, a null body or an unknown
                    // status gets the all-devices failure message.
                    val res = when (code) {
                        0 -> {
                            val result = t?.confirmStatus
                            when (result) {
                                LoopCheckResult.ALL_SUCCESS.status -> getString(R.string.setting_success_with_all_devices)
                                LoopCheckResult.PART_SUCCESS.status -> getString(R.string.setting_success_with_some_devices)
                                LoopCheckResult.NOT_SUCCESS.status -> getString(R.string.setting_fail_with_all_devices)
                                else -> getString(R.string.setting_fail_with_all_devices) //未知状态按失败处理
                            }
                        }
                        else -> {
                            getString(R.string.setting_fail_with_all_devices) }
                    }
                    showOrDelayToast(res)
                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(mTag, "request fail errorCode: $errorCode, message: $message,loop count: $mLoopCount, loop time: ${System.currentTimeMillis() - mLoadingStartTime}" )
                    // 该错误码时继续轮询，直到达到最大次数或最长展示时间
                    if (errorCode == 1000004003) {
                        // Allows at most MAX_LOOP_COUNT requests within MAX_SHOW_TIME; with the
                        // spacing below, requests start about 0, 1050, 2100 and 3150 ms after the
                        // first, and a retryable error on the fourth request ends with the failure
                        // toast.
                        if (mLoopCount < MAX_LOOP_COUNT && abs(System.currentTimeMillis() - mLoadingStartTime) < MAX_SHOW_TIME) {
                            executeNextRequest()
                        } else {
                            FCLogUtil.d(mTag, "loop request end, dismiss dialog")
                            showToastAndDismissDialog(getString(R.string.setting_fail_with_all_devices))
                        }
                    } else {
                        // Other errors close the dialog without a toast, again no sooner than one
                        // second after the request started.
                        val loopTime = abs(System.currentTimeMillis() - mStartLoopTime)
                        FCLogUtil.d(mTag, "loop exception: $message, dismiss dialog")
                        if (loopTime < ONE_SECOND) {
                            runDelayTask(ONE_SECOND - loopTime) {
                                dismissDialog()
                            }
                        } else {
                            dismissDialog()
                        }
                    }
                }
            }, mTag)
        }
    }

    private fun showToastAndDismissDialog(content: String) {
        Toast.makeText(this@LoadingDialogActivity, content, Toast.LENGTH_SHORT).show()
        dismissDialog()
    }

    private fun executeNextRequest() {
        // Schedules nothing once the activity is finishing or destroyed, so no new request starts
        // after finish.
        if (!isFinishing && !isDestroyed) {
            val currentTime = System.currentTimeMillis()
            val loopInterval = abs(currentTime - mStartLoopTime)
            // Spaces request starts at least LOOP_INTERVAL_TIME apart; e.g. an error that arrives
            // 400 ms after the previous start waits another 650 ms.
            if (loopInterval >= LOOP_INTERVAL_TIME) {
                startRequestCheckState()
            } else {
                runDelayTask(LOOP_INTERVAL_TIME - loopInterval) {
                    startRequestCheckState()
                }
            }
        } else {
            FCLogUtil.d(mTag, "activity isFinishing: $isFinishing, isDestroyed: $isDestroyed")
        }
    }

    private fun runDelayTask(delayMillis: Long, block: () -> Unit) {
        // Each task runs through invokeCallback, and any still pending are dropped by
        // removeCallbacksAndMessages(null) in onDestroy.
        mHandler?.postDelayed({ invokeCallback(block) }, delayMillis)

    }

    override fun finish() {
        super.finish()
        FCLogUtil.d(mTag, "finish")
        // Only the two guard-pause modify types notify listeners, and they do so on every finish,
        // whatever the check returned.
        if (mModifyType == "close_pause_guard" || mModifyType == "open_pause_guard") {
            EventCenter.post(OperateGuardStatusVerifyResultEvent())
        }
        // Replaces the default exit transition with the alpha enter and exit animations.
        overridePendingTransition(R.anim.enter_alpha_anim, R.anim.exit_alpha_anim)
    }

    override val mTag: String
        get() = "FC.LoadingDialogActivity"

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override fun onDestroy() {
        FCLogUtil.d(mTag, "onDestroy: handler remove callbacks and messages")
        // Clears pending retries, delayed toasts and the max-time dismissal, so none of them runs
        // against a destroyed activity.
        mHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        private const val KEY_EVENT_ID = "event_id"

        private const val KEY_MODIFY_TYPE = "modify_type"

        private const val LOOP_INTERVAL_TIME = 1050L

        private const val MAX_SHOW_TIME = 4000L

        private const val ONE_SECOND = 1000L

        private const val MAX_LOOP_COUNT = 4

        /** Runs one delayed task of runDelayTask. */
        @JvmStatic
        fun invokeCallback(block: () -> Unit) = block()

        fun start(context: Context?, transactionId: String?, modifyType: String) {
            startLoading(context, transactionId, modifyType)
        }

        fun startLoading(context: Context?, transactionId: String?, modifyType: String) {
            // Uses the application context when none is given; FLAG_ACTIVITY_NEW_TASK lets a
            // non-activity context start the activity.
            val ctx = context ?: CommonOperation.applicationContext
            val intent = Intent(ctx, LoadingDialogActivity::class.java)
            intent.putExtra(KEY_EVENT_ID, transactionId)
            intent.putExtra(KEY_MODIFY_TYPE, modifyType)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }
}
