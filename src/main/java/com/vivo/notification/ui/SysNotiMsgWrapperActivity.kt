/*
 * Reads a message's content and skip target from the launch intent, passes both to
 * ReceiveMsgManager's click handling, and then closes itself.
 */
package com.vivo.notification.ui

import android.os.Bundle
import com.vivo.common.BaseActivity
import com.vivo.common.util.FCLogUtil
import com.vivo.notification.manager.ReceiveMsgManager

class SysNotiMsgWrapperActivity : BaseActivity() {
    override val mTag = "FC.SysNotiMsgWrapperActivity"

    companion object {
        const val KEY_CONTENT = "content"
        const val KEY_SKIP_CONTENT = "skip_content"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no intent, only the base setup runs.
        intent ?: return
        try {
            val content = intent.getStringExtra(KEY_CONTENT)
            val skipContent = intent.getStringExtra(KEY_SKIP_CONTENT)
            FCLogUtil.d(mTag, "SysNotiMsgWrapperActivity onCreate $content $skipContent")
            // The content may be null; only a present skip_content leads to the click handling and
            // finish, otherwise the activity stays open.
            if (skipContent != null) {
                ReceiveMsgManager.onMessageClicked(content, skipContent, this)
                finish()
            }
        } catch (e: Exception) {
            // Any exception raised while reading the extras or handling the click is only logged,
            // and finish is skipped.
            FCLogUtil.d(mTag, "SysNotiMsgWrapperActivity onCreate praise intent data failed")
        }
    }
}
