/*
 * Binds date-grouped notifications to a list. Each row shows a date header, a nested list and a
 * tri-state group checkbox, and the checkbox is visible only while NotificationDataManager is in
 * choose mode. Clicking the checkbox sets every notification in the group to all checked or none
 * checked, reports the day to NotificationDataManager.updateDeleteDates and re-binds the row.
 * Incoming pages are merged by date through the overridden addData methods, while updateData
 * merges refreshed items by messageId and redraws. Paging uses LoadMoreModule with a custom footer
 * view.
 */
package com.vivo.notification.ui.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.selection.VCheckBox
import com.vivo.common.bean.NotiBean
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.getYMDate
import com.vivo.common.view.CustomLoadMoreView
import com.vivo.notification.R
import com.vivo.notification.bean.NotiDateBean
import com.vivo.notification.contract.INotifiContract
import com.vivo.notification.manager.NotificationDataManager

/**
 * Each item is one NotiDateBean: its checkState holds a CHOOSE_ constant and its notiBeans carry
 * the per-notification isCheck flags.
 */
class CheckGroupAdapter(
        mContext: Context,
        private var mPresenter: INotifiContract.Presenter
) : BaseQuickAdapter<NotiDateBean, BaseViewHolder>(
        R.layout.layout_notification_group, null), LoadMoreModule {
    companion object {
        const val TAG = "CheckGroupAdapter"
        /**
         * Group states for none, some or all of a group's notifications checked, as computed by
         * getNotiBeansState.
         */
        const val CHOOSE_NONE = 0
        const val CHOOSE_PART = 1
        const val CHOOSE_ALL = 2
    }

    private var mCurrentTime: String? = null
    private val mLoadingMoreView: CustomLoadMoreView = CustomLoadMoreView()

    init {
        // Load-more is not triggered when the first page does not fill the screen, and the footer
        // shows the no_more_noti text once loading ends.
        loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        loadMoreModule.loadMoreView = mLoadingMoreView
        mLoadingMoreView.setMEndText(mContext.getString(R.string.no_more_noti))
    }

    /**
     * Maps checkState onto the box: type 0 unchecked for none, type 0 checked for all, type 1
     * unchecked for partial. A partial state keeps whatever description was set before the call.
     */
    private fun setIvCheck(ivCheck: VCheckBox, checkSate: Int, noti: NotiDateBean) {
        FCLogUtil.d(TAG, "setIvCheck:$checkSate")
        when (checkSate) {
            CHOOSE_NONE -> {
                ivCheck.contentDescription = context.getString(R.string.choose_noti_date, noti.date,
                        noti.notiBeans.size)
                ivCheck.changeCheckBoxType(0)
                ivCheck.isChecked = false
            }
            CHOOSE_PART -> {
                ivCheck.changeCheckBoxType(1)
                ivCheck.isChecked = false
            }
            CHOOSE_ALL -> {
                ivCheck.contentDescription = context.getString(R.string.unchoose_noti_date, noti.date,
                        noti.notiBeans.size)
                ivCheck.changeCheckBoxType(0)
                ivCheck.isChecked = true
            }
        }
    }

    fun getMPresenter(): INotifiContract.Presenter = mPresenter

    fun setMPresenter(mPresenter: INotifiContract.Presenter) {
        this.mPresenter = mPresenter
    }

    /**
     * Runs on every bind, so the layout manager, click listener, check state and visibility are
     * all set again when a row is recycled.
     */
    public override fun convert(holder: BaseViewHolder, item: NotiDateBean) {
        with(holder) {
            getView<TextView>(R.id.mDateInfo).text = item.date
            val mContentList: RecyclerView = getView<VRecyclerView>(R.id.contentList)
            mContentList.layoutManager = LinearLayoutManager(context)
            val ivCheck: VCheckBox = getView(R.id.ivCheck)
            // Generic description first; setIvCheck replaces it for the none and all states, so
            // only a partial group keeps it.
            ivCheck.contentDescription = context.getString(R.string.ivcheck_to_checkbox)
            setIvCheck(ivCheck, item.checkState, item)
            ivCheck.setOnClickListener {
                val announcement: String
                // Only a fully checked group is cleared; none and partial both become all checked,
                // so clicking a partial group selects the rest.
                if (item.checkState == CHOOSE_ALL) {
                    // 当前全选，即将全不选
                    item.checkState = CHOOSE_NONE
                    for (i in 0 until item.notiBeans.size) {
                        item.notiBeans[i].isCheck = false
                    }
                    // The day key is the first notification's messageTime formatted as yyyy-MM-dd,
                    // so the group needs at least one item here. False is passed when the day is
                    // cleared and true when it is fully selected.
                    NotificationDataManager.getInstance().updateDeleteDates(
                        getYMDate(context, "yyyy-MM-dd", item.notiBeans[0].messageTime), false)
                    announcement = context.getString(
                            R.string.choose_noti_date, item.date, item.notiBeans.size)
                } else {
                    // 当前全不选或者部分选中，即将全选
                    item.checkState = CHOOSE_ALL
                    for (i in 0 until item.notiBeans.size) {
                        item.notiBeans[i].isCheck = true
                    }
                    NotificationDataManager.getInstance().updateDeleteDates(
                        getYMDate(context, "yyyy-MM-dd", item.notiBeans[0].messageTime), true)
                    announcement = context.getString(
                            R.string.unchoose_noti_date, item.date, item.notiBeans.size)
                }
                // The text names the next action a click would take, matching what setIvCheck
                // writes for the new state on rebind.
                ivCheck.announceForAccessibility(announcement)
                ivCheck.contentDescription = announcement
                // Re-binding runs convert again, which calls setIvCheck with the updated
                // checkState.
                notifyItemChanged(getItemPosition(item))
            }
            // 多选模式？
            if (NotificationDataManager.getInstance().isChooseState()) {
                // Visibility is read from choose mode only at bind time, so switching modes needs
                // a rebind to show or hide the boxes.
                ivCheck.visibility = View.VISIBLE
                ivCheck.announceForAccessibility(
                        context.getString(R.string.choose_noti_date, item.date, item.notiBeans.size))
            } else {
                ivCheck.visibility = View.GONE
            }
        }
    }

    fun resetCurrentTime() {
        mCurrentTime = null
    }

    fun setCurrentTime(currentTime: String) {
        mCurrentTime = currentTime
    }

    /**
     * 判断通知是否已经被处理
     */
    fun checkMsgHandled(notiMsg: NotiBean): Boolean {
        FCLogUtil.d("FC.NotiAdapter", "checkMsgHandled")

        if (notiMsg.messageType != "message_handled") {
            return false
        }
        val messageId = notiMsg.extraParam["messageId"]
        data.forEach { group ->
            group.notiBeans.find { it.messageId == messageId }?.let {
                it.handleStatus = 2
                // This return inside the inline forEach exits checkMsgHandled at the first match.
                return true
            }
        }
        return true
    }

    /**
     * 判断通知消息是否已在groups中
     */
    fun isMsgExistInDataList(notiMsg: NotiBean): Boolean {
        FCLogUtil.d("FC.NotiAdapter", "isMsgExistInDataList")
        data.forEach { group ->
            group.notiBeans.find { notiMsg.messageId == it.messageId }?.let {
                return true
            }
        }
        return false
    }

    /**
     * Each incoming group is merged into the existing group with the same date, or inserted as a
     * new group at position. For a merged group, position indexes that group's notiBeans instead
     * of the group list. No notify call is made, so callers must refresh the adapter.
     */
    override fun addData(position: Int, newData: Collection<NotiDateBean>) {
        val dataIte = newData.iterator()
        while (dataIte.hasNext()) {
            val addGroup = dataIte.next()
            val currentGroup = data.firstOrNull { addGroup.date == it.date }
            if (currentGroup != null) {
                // New items joining a fully checked group are pre-checked so the group stays in
                // the all state.
                if (currentGroup.checkState == CHOOSE_ALL) {
                    for (i in addGroup.notiBeans.indices) {
                        addGroup.notiBeans[i].isCheck = true
                    }
                }
                currentGroup.notiBeans.addAll(position, addGroup.notiBeans)
            } else {
                // Every new group goes to the same index, so new groups A then B inserted at 0 end
                // up as B, A.
                data.add(position, addGroup)
            }
        }
    }

    /**
     * Same merge as the positional overload, but it appends: items go to the end of the matching
     * date group, and unmatched groups go to the end of the list in input order.
     */
    override fun addData(newData: Collection<NotiDateBean>) {
        val dataIte = newData.iterator()
        while (dataIte.hasNext()) {
            val addGroup = dataIte.next()
            val currentGroup = data.firstOrNull { addGroup.date == it.date }
            if (currentGroup != null) {
                if (currentGroup.checkState == CHOOSE_ALL) {
                    for (i in addGroup.notiBeans.indices) {
                        addGroup.notiBeans[i].isCheck = true
                    }
                }
                currentGroup.notiBeans.addAll(addGroup.notiBeans)
            } else {
                data.add(addGroup)
            }
        }
    }

    /**
     * For a date already present, items with a known messageId get their handle, handleStatus and
     * headIcon copied over, and unknown items go to the front of that group. A date not present
     * becomes a new group at the end, and the method ends with a full redraw.
     */
    fun updateData(newData: Collection<NotiDateBean>) {
        val dataIte = newData.iterator()
        while (dataIte.hasNext()) {
            val newGroup = dataIte.next()
            var currentGroup = data.firstOrNull { newGroup.date == it.date }
            if (currentGroup != null) {
                val newGroupNotiIte = newGroup.notiBeans.iterator()
                while (newGroupNotiIte.hasNext()) {
                    val newNoti = newGroupNotiIte.next()
                    var isContain = false
                    // The whole group is scanned, so every existing item sharing the messageId is
                    // updated, not just the first.
                    currentGroup.notiBeans.forEach {
                        if (it.messageId == newNoti.messageId) {
                            isContain = true
                            it.handle = newNoti.handle
                            it.handleStatus = newNoti.handleStatus
                            it.headIcon = newNoti.headIcon
                        }
                    }
                    if (!isContain) {
                        // 新的item没有在date内，将其加入
                        currentGroup.notiBeans.add(0, newNoti)
                    }
                }
            } else {
                // 新的item并未在data内，此处将其加入
                data.add(newGroup)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * One flag sets the footer's one-screen mode and is also the argument to loadMoreEnd.
     */
    fun setLoadMoreViewOneScreen(oneScreen: Boolean) {
        mLoadingMoreView.setInOneScreen(oneScreen)
        loadMoreModule.loadMoreEnd(oneScreen)
    }

    /**
     * Counts the checked items: 0 gives CHOOSE_NONE, fewer than the size gives CHOOSE_PART,
     * otherwise CHOOSE_ALL. For example, 2 of 5 gives CHOOSE_PART and 5 of 5 gives CHOOSE_ALL, and
     * an empty list gives CHOOSE_NONE.
     */
    fun getNotiBeansState(notis: List<NotiBean>): Int {
        var checkCount = 0
        notis.forEach {
            if (it.isCheck) {
                checkCount++
            }
        }
        return if (checkCount == 0) {
            CHOOSE_NONE
        } else if (checkCount < notis.size) {
            CHOOSE_PART
        } else {
            CHOOSE_ALL
        }
    }

    /**
     * Reports one notification's new checked flag, keyed by its messageId.
     */
    interface CheckBoxCallBack {
        fun checked(messageId: Long, isChecked: Boolean)
    }
}
