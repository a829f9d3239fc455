/*
 * Polls the server for a child-account binding result and acts on it once.
 * getChildBindResult(true) resets the counters and sends the first request. Each empty or
 * unrelated reply goes through doLoopGetChildBindResult, which schedules another request while the
 * count and the success flag allow it. A bind-notice reply is acknowledged and passed to
 * dealBindResult, which records its id, stops the loop, closes the two binding screens, notifies
 * the mine service and selects the new child.
 */
package com.vivo.mine.manager

import android.content.Intent
import android.text.TextUtils
import com.vivo.common.CommonOperation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.module_service.IMineService
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import com.vivo.mine.bean.BindResult
import com.vivo.mine.bean.BindResultExtra
import com.vivo.mine.reportBindProcessSuccess
import com.vivo.mine.ui.activity.NormalBindActivity
import com.vivo.mine.ui.activity.SelectChildAccountGuardActivity

class BindChildResultManager {
    companion object{
        /**
         * Created eagerly and never replaced in this class, so the message-id set and the loop
         * counters are shared by every caller.
         */
        private var instance: BindChildResultManager = BindChildResultManager()

        fun getInstance(): BindChildResultManager = instance
    }

    /**
     * Set true once a result is handled, which stops further scheduling. Only a start call sets it
     * back to false.
     */
    private var mIsLoopSucess = false   //是否循环成功
    /**
     * Numbers the current request: it is 1 after a start call and is raised before each scheduled
     * request.
     */
    var mLoopTimes = 0 //循环次数

    val TAG = "FC.BindChildResultManager"
    val REQUEST_TAG_Bind_Child_Result = "bind_child_result"
    val BIND_MSG_TYPE_BIND_NOTICE_GUARD = "account_bind_notice_guard"
    val BIND_MSG_TYPE_ACCOUNT_BIND_NOTICE_PARENT = "account_bind_notice_parent"
    /**
     * Together with MAX_LOOP_TIMES this bounds the loop. Counts 1 through 60 each schedule one
     * more request, so at most 61 requests go out with 60 waits of 2000 ms between them.
     */
    val LOOP_INTERVAL: Long = 2000 //查询间隔（毫秒）
    val MAX_LOOP_TIMES = 60 //最大查询次数
    /**
     * Keeps insertion order and drops duplicates. Nothing in this class removes entries.
     */
    private val mAppInfoList: MutableSet<String> = LinkedHashSet() //已处理过的messageId

    /**
     * Null or empty ids are ignored, and an id already present leaves the set unchanged.
     */
    fun addMessageId(messageId: String?) {
        if (!TextUtils.isEmpty(messageId)) {
            mAppInfoList.add(messageId!!)
        }
    }

    /**
     * 处理绑定结果
     */
    fun dealBindResult(bindResult: BindResult, extraParam: BindResultExtra) {
        FCLogUtil.d(TAG, "dealBindResult messageId : " + bindResult.messageId)
        // A repeat delivery only stops the loop. The report, the screen closing and the child
        // selection are skipped.
        if (bindResult.messageId != null && haveMessageId(bindResult.messageId!!)) {
            FCLogUtil.d(TAG, "message have deal")
            mIsLoopSucess = true
            return
        }
        if (!TextUtils.isEmpty(bindResult.messageId)) {
            mAppInfoList.add(bindResult.messageId!!)
        }
        // Set before the screens close, so a poll that is already scheduled will not schedule
        // another. If that poll returns this same message, the id check above catches it.
        mIsLoopSucess = true

        //数据上报
        DataCollector.reportBindProcessSuccess("A562|10094")

        //通知SelectChildAccountGuardActivity页面关闭
        val intent = Intent(CommonOperation.getApplicationContext(), SelectChildAccountGuardActivity::class.java)
        intent.putExtra("need_finish_page", true) //标记需要finish页面
        // Android allows starting an activity from the application context only with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        CommonOperation.getApplicationContext().startActivity(intent)

        //通知NormalBindActivity页面关闭
        val intentManual = Intent(CommonOperation.getApplicationContext(), NormalBindActivity::class.java)
        intentManual.putExtra("need_finish_page", true) //标记需要finish页面
        intentManual.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        CommonOperation.getApplicationContext().startActivity(intentManual)

        //通知mine模块服务
        val accountService = ARouterWrapper.getModuleService("/mine/service") as IMineService
        accountService.notification(extraParam.childAccount)

        // When the flag is set, the child selection runs 4000 ms later on the main thread under
        // the polling tag. Otherwise it runs at once.
        if (AccountManager.bindProcessGoToCreateAccount) {
            ThreadPoolManager.instance()
                .runOnMainThreadDelay(
                    Runnable { ChildDataModel.getInstance().setCurrentChildAccountForNewChild(extraParam.childAccount) },
                    4000,
                    REQUEST_TAG_Bind_Child_Result
                )
        } else {
            ChildDataModel.getInstance().setCurrentChildAccountForNewChild(extraParam.childAccount)
        }
    }

    /**
     * 递归方式获取到子账号绑定数据
     */
    fun doLoopGetChildBindResult() {
        // Once the flag is set or the count passes MAX_LOOP_TIMES, this does nothing, and polling
        // ends without telling any caller.
        if (mLoopTimes <= MAX_LOOP_TIMES && !mIsLoopSucess) {
            ThreadPoolManager.instance()
                .runOnMainThreadDelay(
                    Runnable {
                        // The count is raised when the delayed task runs, not when it is
                        // scheduled.
                        mLoopTimes++
                        getChildBindResult(false)
                    },
                    LOOP_INTERVAL,
                    REQUEST_TAG_Bind_Child_Result
                )
        }
    }

    fun getChildBindResult(start: Boolean) {
        // A start call resets the counters but does not cancel a poll that is already scheduled.
        // That poll still runs with start set to false.
        if (start) {
            mLoopTimes = 1
            mIsLoopSucess = false
        }

        CommonRequester.getChildBindResult(object : OKHttpResponse<BindResult?>(object : OkJsonParser<BindResult?>(){}) {

            override fun onSuccess(code: Int?, result: BindResult?) {
                FCLogUtil.d(TAG, "getChildBindResult success: " + result)

                if (result != null) {
                    // The unchecked cast assumes extraParam always holds a BindResultExtra; anything
                    // else throws before the receipt is sent.
                    val childAccount = result.extraParam as BindResultExtra
                    // The receipt goes out for every result with a message id, before the message
                    // type is checked, so results of other types are still acknowledged but never
                    // handled.
                    result.messageId?.let { sendReceivedMessage(it, "vpush") }
                    // Only the two bind-notice types end the loop. Any other type polls again.
                    if (result.messageType == BIND_MSG_TYPE_BIND_NOTICE_GUARD || result.messageType == BIND_MSG_TYPE_ACCOUNT_BIND_NOTICE_PARENT) {

                        dealBindResult(result, childAccount)
                    } else {
                        doLoopGetChildBindResult()
                    }
                } else {
                    // A null result means nothing has arrived yet, so the next poll is scheduled;
                    // a non-null result of another type also schedules the next poll.
                    doLoopGetChildBindResult()
                }
            }

            // No next poll is scheduled here, so one failed request ends the loop and the success
            // flag stays false.
            override fun onError(errorCode: Int, msg: String?) {
                FCLogUtil.d(TAG, "getChildBindResult onError: $errorCode")
                //更新主页Fragment状态
                HomeDataModel.getInstance().setHomeFragmentState(14)
            }
        }, "object_class_request_tag")
    }

    /**
     * 检测是否已经处理过了此messageId
     *
     * @param messageId
     * @return 是否已处理
     */
    fun haveMessageId(messageId: String): Boolean {
        if (mAppInfoList.contains(messageId)) {
            return true
        }
        mIsLoopSucess = true
        return false
    }

    /**
     * Sends a receipt for the message. The reply is only logged and has no effect on polling.
     */
    fun sendReceivedMessage(msgId: String, channel: String) {
        CommonRequester.sendReceivedPushMessage(
            msgId,
            channel,
            object : OKHttpResponse<String?>(OkStringParser()) {
                override fun onSuccess(code: Int?, result: String?) {
                    FCLogUtil.d(TAG, "sendReceivedMessage onResponse")
                }

                override fun onError(errorCode: Int, msg: String?) {
                    FCLogUtil.d(TAG, "sendReceivedMessage onError: $errorCode")
                }
            },
            "object_class_request_tag"
        )


    }
}
