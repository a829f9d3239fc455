package com.vivo.notification.deeplink

import android.content.Context
import pushsdk.IPushActionListener

/**
 * Hands the push client's subscribe state on to PushManagerImpl, which turns push on or off for it.
 */
class PushSubscribeStateListener(private val context: Context) : IPushActionListener {
    override fun onStateChanged(state: Int) {
        PushManagerImpl.querySubscribeState(state, context)
    }
}

/**
 * Hands the result of turning push on to PushManagerImpl, which keeps the bind state.
 */
class PushBindResultListener : IPushActionListener {
    override fun onStateChanged(state: Int) {
        PushManagerImpl.onBindPushResult(state)
    }
}
