/*
 * Tracks one shared selection of notification messages for batch deletion and sends the delete
 * request. The instance holds the selected ids and dates, a server-supplied map of ids per date,
 * and a list of adapter positions to remove on screen. The id and date selection methods post
 * ChoosenNumEvent with the current count after each change. switchChooseState enters selection
 * mode and fetches the id map, which sets totalNotis, the count used to detect that every message
 * is picked. delete copies the selection into notiDeleteBean and sorts the positions descending;
 * on success, switchNormalState(true) removes those rows from the adapter passed to setAdapter.
 */
package com.vivo.notification.manager

import com.vivo.common.bean.NotiBean
import com.vivo.common.event.EventCenter
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.notification.adapter.NotiAdapter
import com.vivo.notification.bean.MessageIdsBean
import com.vivo.notification.bean.NotificationDeleteDataBean
import com.vivo.notification.bean.event.ChoosenNumEvent
import com.vivo.notification.bean.event.DeleteMessageErrorEvent
import com.vivo.notification.bean.event.NotificationStateEvent
import com.vivo.notification.request.NotificationRequester
import com.vivo.notification.ui.NotificationUtils
import java.util.Collections

/**
 * 通知管理类
 */
class NotificationDataManager {

    companion object {
        const val TAG = "FC.NotificationDataManager"
        const val CHOOSE_ALL_NOTI = 0
        const val CHOOSE_ALL_TYPE = 1
        const val CHOOSE_NONE = -1
        const val NORMAL_STATE = 0
        const val CHOOSE_STATE = 1
        const val DELETE_SUCCESS_STATE = 2
        private var instance: NotificationDataManager? = null

        /** Descending order, so positions are deleted from the end and earlier ones keep their index. */
        @JvmStatic
        fun compareIntegers(o1: Int, o2: Int): Int = o2.compareTo(o1)

        /**
         * Lazily creates the shared instance; the second check inside the lock stops a thread that
         * waited on the lock from creating another one.
         */
        fun getInstance(): NotificationDataManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = NotificationDataManager()
                    }
                }
            }
            return instance!!
        }
    }

    //当前状态（普通、选择、删除成功）
    var currentState = NORMAL_STATE

    //Notification Adapter
    private var mNotiAdapter: NotiAdapter? = null

    //记录全选的消息id
    var deleteIds: MutableSet<Long> = LinkedHashSet()
        set
    var deleteDates: MutableSet<String> = LinkedHashSet()
        set

    //全部消息数量（用于判断是否全选显示）
    var totalNotis = 0
        set

    //消息id map{date1:[id1,id2,id3...],date2:[id4,id5,id6...]...}
    var allIdsInfo: MessageIdsBean? = null
        set

    //选择的消息类型（默认为删除全部消息通知）
    var type = ""
        set

    //数据，选全部传0，但当定位到单个类型再全选时应该传1
    var all = CHOOSE_NONE
        set

    //删除请求数据
    var notiDeleteBean =
        NotificationDeleteDataBean(deleteIds.toMutableList(), "", deleteDates.toMutableList(), all)
        set

    //用于普通编辑状态下通知数量显示
    var mAllItemPositionMapByDate: MutableMap<String, MutableList<Int>> = LinkedHashMap()
        set

    //用于记录当前全部通知的item position
    private var mAllItemPositionDoDelete = mutableListOf<Int>()
        set

    //设置选择全部
    fun setChooseAll(currentType: String?) {
        // A null type selects every notification (all = 0); a given type selects all of that type
        // (all = 1). If allIdsInfo has not loaded yet, no ids are added, but the count is still
        // posted.
        FCLogUtil.d(TAG, "setChooseAll currentType = $currentType")
        if (null == currentType) {
            all = CHOOSE_ALL_NOTI
        } else {
            type = currentType
            all = CHOOSE_ALL_TYPE
        }

        allIdsInfo?.idMap?.forEach { t, u ->
            deleteIds.addAll(u)
            deleteDates.add(t)
        }

        // Positions are rebuilt from the per-date map; if that gives fewer positions than the
        // adapter has rows, every index is used instead, e.g. 3 mapped positions with 10 rows
        // becomes 0..9.
        mAllItemPositionDoDelete.clear()
        mAllItemPositionMapByDate.keys.forEach {
            mAllItemPositionDoDelete.addAll(mAllItemPositionMapByDate[it]!!)
        }
        if (mNotiAdapter?.data != null) {
            if (mAllItemPositionDoDelete.size < mNotiAdapter?.data?.size!!) {
                mAllItemPositionDoDelete.clear()
                for (i in 0 until mNotiAdapter?.data?.size!!) {
                    mAllItemPositionDoDelete.add(i)
                }
            }
        }
        EventCenter.post(ChoosenNumEvent(deleteIds.size))
    }

    //设置取消全部
    fun unSetChooseAll() {
        FCLogUtil.d(TAG, "unSetChooseAll")
        deleteIds.clear()
        deleteDates.clear()
        mAllItemPositionDoDelete.clear()
        // Resetting type and all makes isChooseAll return false.
        type = ""
        all = CHOOSE_NONE
        EventCenter.post(ChoosenNumEvent(deleteIds.size))
    }

    //判断是否全部选择
    fun isChooseAll() = all > CHOOSE_NONE

    //切换选择状态
    fun switchChooseState(currentType: String?) {
        currentState = CHOOSE_STATE
        EventCenter.post(NotificationStateEvent(currentState))
        // The fetch is asynchronous, so totalNotis and allIdsInfo keep their old values until the
        // response arrives.
        getAllDeleteIdsByType(currentType)
    }

    //获取是否为选择状态
    fun isChooseState() = currentState == CHOOSE_STATE

    //切换到普通态
    fun switchNormalState(isDeleteSuccess: Boolean = false) {
        FCLogUtil.d(TAG, "switchNormalState isDeleteSuccess = $isDeleteSuccess")
        currentState = NORMAL_STATE
        deleteIds.clear()
        deleteDates.clear()
        EventCenter.post(ChoosenNumEvent(deleteIds.size))
        if (isDeleteSuccess) {
            mNotiAdapter?.clearVisibleItemClickListener()
            // Removes each recorded position in list order; delete() sorted them descending, so
            // each removal leaves lower indices valid, e.g. [5, 2] removes row 5 and then row 2.
            // Positions at or past the current size are skipped.
            val iterator = mAllItemPositionDoDelete.iterator()
            val mData: MutableList<NotiBean>? = mNotiAdapter?.data
            if (mData != null) {
                for (item in iterator) {
                    if (item < mData.size) {
                        val notiBean = mNotiAdapter?.data?.removeAt(item)
                        mNotiAdapter?.notifyItemRemoved(item)
                    }
                }
            }
        }

        // Positions are cleared in both cases, and the state event tells listeners whether a
        // delete just succeeded.
        mAllItemPositionDoDelete.clear()
        EventCenter.post(NotificationStateEvent(currentState, isDeleteSuccess))
    }

    //重置标识
    fun resetNotificationData() {
        // Replaces the sets with new ones instead of clearing them; totalNotis, the position lists
        // and the adapter are left as they are.
        currentState = NORMAL_STATE
        deleteIds = LinkedHashSet()
        deleteDates = LinkedHashSet()
        type = ""
        all = CHOOSE_NONE
        allIdsInfo = null
    }

    //单条「选择」更新
    fun updateDeleteInfo(messageId: Long, messageDate: String, add: Boolean) {
        if (add) {
            FCLogUtil.d(TAG, "add message: $messageId")
            deleteIds.add(messageId)
            // Switches to CHOOSE_ALL_TYPE when the selected count reaches totalNotis, e.g. the
            // fourth id added with totalNotis = 4.
            if (deleteIds.size == totalNotis) {
                all = CHOOSE_ALL_TYPE
            }
            FCLogUtil.d(TAG, "add message: $totalNotis   " + deleteIds.size)
        } else {
            FCLogUtil.e(TAG, "remove message: $messageId")
            deleteIds.remove(messageId)
            // Unselecting one message also drops its date, because that date is no longer fully
            // selected, and ends the select-all state.
            deleteDates.remove(messageDate)
            all = CHOOSE_NONE
        }
        EventCenter.post(ChoosenNumEvent(deleteIds.size))
    }

    //日期+时间段全选更新
    fun updateDeleteDates(messageDate: String, add: Boolean) {
        if (add) {
            FCLogUtil.d(TAG, "add date: $messageDate")
            deleteDates.add(messageDate)
            // Adds every id listed under the date; the set ignores ids already chosen, so the size
            // check against totalNotis is not inflated.
            allIdsInfo?.idMap?.get(messageDate)?.let { deleteIds.addAll(it) }
            if (deleteIds.size == totalNotis) {
                all = CHOOSE_ALL_TYPE
            }
            FCLogUtil.d(TAG, "add message: $totalNotis   " + deleteIds.size)
        } else {
            FCLogUtil.d(TAG, "remove date: $messageDate")
            deleteDates.remove(messageDate)
            // Removes only the ids listed under this date; if the map is missing or lacks the
            // date, only the date is dropped.
            allIdsInfo?.idMap?.get(messageDate)?.let { deleteIds.removeAll(it) }
            all = CHOOSE_NONE
        }
        EventCenter.post(ChoosenNumEvent(deleteIds.size))
    }

    //判断日期是否被选择
    fun isExistDeleteData(messageDate: String): Boolean {
        // True if any selected id is in this date's list, so a partly selected date counts. False
        // when the date is unknown or the map is not loaded.
        val ids = allIdsInfo?.idMap?.get(messageDate)
        for (id in deleteIds) {
            if (ids != null && ids.contains(id)) {
                FCLogUtil.d(TAG, "existDeleteData")
                return true
            }
        }
        return false
    }

    //获取删除ids
    fun getAllDeleteIdsByType(currentType: String?) {
        FCLogUtil.d(TAG, "getAllDeleteIdsByType")
        // A null type asks for every message with all = 0; a named type sends that type with all =
        // -1.
        val notiDeleteDataBean = NotificationDeleteDataBean(null, "", null, 0)
        if (null == currentType) {
            notiDeleteDataBean.type = ""
            notiDeleteDataBean.all = CHOOSE_ALL_NOTI
        } else {
            notiDeleteDataBean.type = currentType
            notiDeleteDataBean.all = CHOOSE_NONE
        }
        NotificationRequester.getDeleteMessageCount(
            notiDeleteDataBean,
            object : OKHttpResponse<MessageIdsBean?>(object :
                OkJsonParser<MessageIdsBean?>() {}) {

                override fun onSuccess(code: Int?, t: MessageIdsBean?) {
                    // Replaces the map and recounts totalNotis as the sum of all id lists.
                    allIdsInfo = t
                    totalNotis = getAllNotiCount(allIdsInfo)
                    FCLogUtil.d(
                        TAG,
                        "get all delete ids ${allIdsInfo?.idMap?.size} ,totalNotis = $totalNotis"
                    )
                }

                // A failure is only logged, so the previous map and totalNotis stay in use.
                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(TAG, "get current Message type count failure $message")
                }
            },
            "object_class_request_tag"
        )
    }

    //更新当前顶层锚点下所有item的position
    fun updateAllItemPositionDoDeleteListByStep(step: Int) {
        FCLogUtil.d(TAG, "updateAllItemPositionDoDeleteListByStep step: $step")
        // Shifts every recorded position by step, e.g. step 2 turns [0, 3] into [2, 5]; a negative
        // step shifts them the other way.
        val allItemPositionDoDeleteListTemp = mutableListOf<Int>()
        for (item in mAllItemPositionDoDelete) {
            allItemPositionDoDeleteListTemp.add(item + step)
        }
        mAllItemPositionDoDelete.clear()
        mAllItemPositionDoDelete.addAll(allItemPositionDoDeleteListTemp)
        allItemPositionDoDeleteListTemp.clear()
    }

    //更新当前顶层锚点下的item position
    fun updateAllItemPositionDoDeleteList(position: Int, add: Boolean) {
        FCLogUtil.d(TAG, "updateAllItemPositionDoDeleteList add: $add")
        if (add) {
            FCLogUtil.d(TAG, "add position: $position")
            // The duplicate check keeps a row from being recorded, and later removed, twice.
            if (!mAllItemPositionDoDelete.contains(position)) {
                mAllItemPositionDoDelete.add(position)
            }
        } else {
            FCLogUtil.d(TAG, "remove position: $position")
            // Removes the element equal to position, not the entry at that index.
            mAllItemPositionDoDelete.remove(position)
        }
    }

    //清除所有save全部消息数据
    fun clearAllItemPositionMap() {
        FCLogUtil.d(TAG, "clearAllItemPositionMap")
        mAllItemPositionMapByDate.clear()
    }

    //获取全部消息数量
    private fun getAllNotiCount(allIds: MessageIdsBean?): Int {
        // Sums the sizes of all id lists, e.g. {d1: [1, 2], d2: [3]} gives 3; a null bean or map
        // gives 0.
        var count = 0
        allIds?.idMap?.forEach { _, u ->
            count += u.size
        }
        return count
    }

    //设置adapter
    fun setAdapter(notiAdapter: NotiAdapter?) {
        mNotiAdapter = notiAdapter
    }

    //释放adapter
    fun releaseAdapter() {
        mNotiAdapter = null
    }

    //执行删除操作
    fun delete() {
        // Copies the current selection into the request bean, so changes made after this call do
        // not affect the request in flight.
        notiDeleteBean.all = all
        notiDeleteBean.type = type
        notiDeleteBean.ids = deleteIds.toMutableList()
        notiDeleteBean.choiceDates = deleteDates.toMutableList()
        // 按position倒序排列，删除时不影响前面的item
        Collections.sort(mAllItemPositionDoDelete) { o1, o2 -> compareIntegers(o1, o2) }
        FCLogUtil.d("FC.NotificationDataManager", "delete mAllItemPositionDoDelete = $mAllItemPositionDoDelete")
        // On success, plays the delete sound and returns to normal state, removing the rows. On
        // failure, posts DeleteMessageErrorEvent and keeps the selection, so the request can be
        // sent again.
        NotificationRequester.deleteMessage(
            notiDeleteBean,
            object : OKHttpResponse<String>(object : OkStringParser() {}) {
                override fun onSuccess(code: Int?, t: String?) {
                    FCLogUtil.d(TAG, "delete notification success")
                    NotificationUtils.playDeleteSound()
                    switchNormalState(true)
                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(TAG, "delete notification failure $message")
                    EventCenter.post(DeleteMessageErrorEvent(message))
                }
            },
            "object_class_request_tag"
        )
    }
}
