/*
 * Keeps one shared list of listeners and passes a loading-visibility value on to each of them.
 * Callers get the single instance from getInstance, add or remove listeners, then call
 * isShowNotificationLoading. All three methods lock on the list object itself.
 */
package com.vivo.common.manager

class ReFreshNotificationManager {

    // 可变列表，用于存储刷新通知监听器
    var mReFreshNotificationListenerList: MutableList<RefreshNotificationListener> = mutableListOf()
    val TAG = "FC.ReFreshNotificationManager"

    companion object {
        private val instance: ReFreshNotificationManager = ReFreshNotificationManager()

        fun getInstance(): ReFreshNotificationManager {
            return ReFreshNotificationManager.instance
        }
    }

    /**
     * Dispatch holds the list lock, so isShowLoading must not register or unregister a listener,
     * because that would change the list during forEach.
     */
    fun isShowNotificationLoading(visibility: Int) {
        synchronized(mReFreshNotificationListenerList) {
            // 遍历监听器列表，处理可见性是否显示加载
            mReFreshNotificationListenerList.forEach { listener ->
                listener.isShowLoading(visibility)
            }
        }

    }


    fun registerBindListen(listener: RefreshNotificationListener) {
        synchronized(mReFreshNotificationListenerList) {
            // The equals check drops duplicates, so a listener receives each value once.
            if (!mReFreshNotificationListenerList.contains(listener)) {
                mReFreshNotificationListenerList.add(listener)
            }
        }

    }

    fun unRegisterBindListen(listener: RefreshNotificationListener) {
        synchronized(mReFreshNotificationListenerList) {
            mReFreshNotificationListenerList.remove(listener)
        }

    }

    interface RefreshNotificationListener {
        fun isShowLoading(visibility: Int)
    }
}
