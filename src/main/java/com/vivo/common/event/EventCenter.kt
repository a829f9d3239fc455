/*
 * Wraps EventBus's default instance. Registration is checked first, so a second register does not
 * make EventBus throw and a stray unregister is skipped.
 */
package com.vivo.common.event

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus: subscribers' @Subscribe methods receive the events posted here.
 */
object EventCenter {

    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    /**
     * Same as unregister, under a second spelling.
     */
    fun unRegister(subscriber: Any) = unregister(subscriber)

    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    /**
     * EventBus keeps the latest sticky event of each type for subscribers that register later.
     */
    fun postSticky(event: Any) {
        EventBus.getDefault().postSticky(event)
    }
}
