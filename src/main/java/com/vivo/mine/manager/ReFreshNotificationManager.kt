/*
 * Keeps one shared registry of listeners and passes a loading visibility value to each of them.
 * Callers reach the shared instance through the companion object, register once, call
 * isShowNotificationLoading to notify every listener, and unregister when done. Every access
 * inside these methods is synchronized on the list itself.
 */
package com.vivo.mine.manager

class ReFreshNotificationManager {
    val TAG = "FC.ReFreshNotificationManager"
    var mReFreshNotificationListenerList: MutableList<RefreshNotificationListener> = ArrayList()
    companion object {
        val instance = ReFreshNotificationManager()
    }

    interface RefreshNotificationListener {
        fun isShowLoading(visibility: Int)
    }

    fun isShowNotificationLoading(visibility: Int) {
        synchronized(mReFreshNotificationListenerList) {
            for (refreshNotificationListener in mReFreshNotificationListenerList) {
                refreshNotificationListener.isShowLoading(visibility)
            }
        }
    }

    fun registerBindListen(refreshNotificationListener: RefreshNotificationListener) {
        synchronized(mReFreshNotificationListenerList) {
            // The contains check stops a listener from being called twice per broadcast.
            if (!mReFreshNotificationListenerList.contains(refreshNotificationListener)) {
                mReFreshNotificationListenerList.add(refreshNotificationListener)
            }
        }
    }

    fun unRegisterBindListen(refreshNotificationListener: RefreshNotificationListener) {
        synchronized(mReFreshNotificationListenerList) {
            mReFreshNotificationListenerList.remove(refreshNotificationListener)
        }
    }
}
