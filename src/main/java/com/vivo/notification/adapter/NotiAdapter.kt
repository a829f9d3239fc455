/*
 * Binds NotiBean rows of two kinds. A bean with an empty messageId is a date header that shows
 * only dateInfo; any other bean is a message whose content, time, check box, answer buttons,
 * operation button and result label come from its fields. Row listeners built in convert lead to
 * the companion handlers. Those call the presenter or CommonRequester and then update the row
 * through the closure callbacks. Delete-mode selection is kept in three places together: each
 * bean's isCheck, the NotificationDataManager singleton, and the headers' dateCheckState.
 * delayDialogShowing stops the refuse dialog from stacking, and listenersCleared skips listener
 * binding while it is set.
 */
package com.vivo.notification.adapter

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.selection.VCheckBox
import com.torviria.widget.timepicker.VTimePicker
import com.vivo.common.bean.NotiBean
import com.vivo.common.event.EventCenter
import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.route.RouterPath
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.getYMDate
import com.vivo.app_manager.activity.DialogClickListener
import com.vivo.app_manager.activity.DismissDispatchListener
import com.vivo.familycare.view.DialogClickDispatcherE
import com.vivo.notification.R
import com.vivo.notification.bean.event.LongClickEvent
import com.vivo.notification.manager.NotificationDataManager
import com.vivo.notification.presenter.NotificationPresenter
import com.vivo.notification.ui.AllowChildTimeUseDialog
import com.vivo.notification.ui.NotificationUtils

/**
 * The message list of the notification screen: date headers and messages, each message with its
 * agree/refuse buttons while it waits for an answer, and a check box in delete mode.
 */
class NotiAdapter(val mContext: Context, var presenter: NotificationPresenter?) :
    BaseQuickAdapter<NotiBean, BaseViewHolder>(R.layout.item_notification), LoadMoreModule {

    /** Told whether the server took the parent's answer. */
    interface AgreeOrRejectCallBack {
        fun isSuccess(isSuccess: Boolean)
    }

    companion object {
        private const val TAG = "FC.NotiAdapter"
        /**
         * Codes given to ButtonClickListener for the agree and refuse buttons in convert.
         */
        private const val AGREE = 0
        private const val OTHER = 1

        /** Agree on a request message. */
        @JvmStatic
        fun onButtonClick(item: NotiBean, adapter: NotiAdapter, agree: VButton, refuse: VButton, buttonsArea: LinearLayout,
                          result: TextView, operText: VButton, view: View) {
            // Without a presenter, the click does nothing.
            val presenter = adapter.presenter ?: return
            val authId = item.extraParam["authId"] as String?
            FCLogUtil.d(TAG, "onButtonClick type=${item.messageType}")
            when (item.messageType) {
                "apply_delay" -> AllowChildTimeUseDialog(adapter.mContext, object : AllowChildTimeUseDialog.TimeUseCallback {
                    override fun allowTimeUse(cancelLimit: String, interval: String?) {
                        // the dialog's Cancel or a dismissal (2: no time set) answers nothing
                        if (authId == null || cancelLimit == AllowChildTimeUseDialog.CANCEL_SET_USE_TIME) return
                        // interval may be null; it goes on to the presenter as is.
                        presenter.allowUseMoreTime(authId, cancelLimit, interval,
                            NotiAdapterSetOperTextStatusClosure2x2(buttonsArea, result, operText, adapter, item))
                    }
                }).show()
                "app_install_apply" -> presenter.handleInstallUnInstallReq(item, 1, 1,
                    NotiAdapterSetOperTextStatusClosure2x2(buttonsArea, result, operText, adapter, item))
                "app_uninstall_apply" -> presenter.handleInstallUnInstallReq(item, 2, 1,
                    NotiAdapterSetOperTextStatusClosure2x2(buttonsArea, result, operText, adapter, item))
                "apply_cancel_ban" -> authId?.let {
                    // "1" agrees; onOtherButtonClick sends "2" to refuse.
                    presenter.canTimeban(it, "1", NotiAdapterSetOperTextStatusClosure7x2x1(buttonsArea, result, operText, adapter, item))
                }
                "account_bind_auth_guardian", "parent_guard_apply" -> {
                    if (item.extraParam.isEmpty()) return
                    // The operation is written into the bean's own map before it is sent.
                    item.extraParam["operation"] = "1"
                    presenter.dealGuardApply(item.extraParam)
                    // No result is waited for: the row is updated as a success right after the
                    // request is made.
                    NotiAdapterSetOperTextStatusClosure2x2(buttonsArea, result, operText, adapter, item).isSuccess(true)
                }
            }
        }

        /** Refuse on a request message. */
        @JvmStatic
        fun onOtherButtonClick(item: NotiBean, adapter: NotiAdapter, agree: VButton, refuse: VButton, buttonsArea: LinearLayout,
                               result: TextView, operText: VButton, view: View) {
            val presenter = adapter.presenter ?: return
            val authId = item.extraParam["authId"] as String?
            FCLogUtil.d(TAG, "onOtherButtonClick type=${item.messageType}")
            when (item.messageType) {
                "apply_delay" -> authId?.let {
                    // A missing key counts as false.
                    val supportToday = item.extraParam["supportTodayRejectOperate"] as Boolean? == true
                    // a child's device that can be refused for the rest of the day: the parent chooses (onDelayItemSelected)
                    if (supportToday) showDelayRefuseDialog(adapter, item) else CommonRequester.rejectUseMoreTime(it, "2",
                        NotiAdapterSetOperTextStatusClosure5x2x1(adapter, item, supportToday, OkStringParser()), adapter.requestTag)
                }
                "app_install_apply" -> presenter.handleInstallUnInstallReq(item, 1, 0,
                    NotiAdapterSetOperTextStatusClosure3x2(buttonsArea, result, operText, adapter, item))
                "app_uninstall_apply" -> presenter.handleInstallUnInstallReq(item, 2, 0,
                    NotiAdapterSetOperTextStatusClosure3x2(buttonsArea, result, operText, adapter, item))
                "apply_cancel_ban" -> authId?.let {
                    presenter.canTimeban(it, "2", NotiAdapterSetOperTextStatusClosure8x2x1(buttonsArea, result, operText, adapter, item))
                }
                "account_bind_auth_guardian", "parent_guard_apply" -> {
                    if (item.extraParam.isEmpty()) return
                    item.extraParam["operation"] = "2"
                    presenter.dealGuardApply(item.extraParam)
                    NotiAdapterSetOperTextStatusClosure8x2x1(buttonsArea, result, operText, adapter, item).isSuccess(true)
                }
            }
        }

        /** The refuse choices for a request for more time: refuse now or for today. */
        @JvmStatic
        fun showDelayRefuseDialog(adapter: NotiAdapter, item: NotiBean) {
            // Set before the dialog opens and cleared only in onDelayDialogDismiss, so a second
            // tap while it is open does nothing.
            if (adapter.delayDialogShowing) return
            adapter.delayDialogShowing = true
            val context = adapter.mContext
            VDialogBuilder(context, -2)
                .setItems(arrayOf<CharSequence>(context.getString(R.string.refuse_this_time), context.getString(R.string.refuse_for_today)),
                    DialogClickDispatcherE(5, adapter, item))
                .setNegativeButton(R.string.cancel, DialogClickListener(9))
                .setOnDismissListener(DismissDispatchListener(3, adapter))
                .show()
        }

        /** A message chosen or left in delete mode. */
        @JvmStatic
        fun onItemCheckedChanged(item: NotiBean, adapter: NotiAdapter, checkBox: VCheckBox, container: RelativeLayout, position: Int,
                                 title: TextView, button: CompoundButton, isChecked: Boolean) {
            item.isCheck = isChecked
            // The delete record is keyed by the message id and its yyyy-MM-dd day.
            NotificationDataManager.getInstance().updateDeleteInfo(item.id,
                getYMDate(adapter.mContext, "yyyy-MM-dd", item.messageTime), isChecked)
            NotificationDataManager.getInstance().updateAllItemPositionDoDeleteList(position, isChecked)
            // a day whose messages are all chosen goes with its header (its dateCheckState and position, as NotificationUtils' merges keep them)
            val header = adapter.data.indexOfFirst { it.showDate && it.dateInfo == item.dateInfo }
            if (header < 0) return
            val day = adapter.data.filter { !it.showDate && it.dateInfo == item.dateInfo }
            // Example: a day of three messages with two checked gives 1, all three give 2, none
            // give 0.
            adapter.data[header].dateCheckState = if (day.all { it.isCheck }) 2 else if (day.any { it.isCheck }) 1 else 0
            // The header's position counts as chosen only when its whole day is checked.
            NotificationDataManager.getInstance().updateAllItemPositionDoDeleteList(header, adapter.data[header].dateCheckState == 2)
        }

        /** A long press starts delete mode with the pressed message chosen. */
        @JvmStatic
        fun onItemLongClick(checkBox: VCheckBox, item: NotiBean, adapter: NotiAdapter, container: RelativeLayout, position: Int,
                            title: TextView, view: View): Boolean {
            // Already in delete mode: the press is consumed and nothing changes.
            if (NotificationDataManager.getInstance().isChooseState()) return true
            // Delete mode is switched on before the refresh so convert shows the check boxes, and
            // the pressed item is checked first so its box is drawn checked.
            NotificationDataManager.getInstance().switchChooseState(adapter.currentType)
            EventCenter.post(LongClickEvent(true))
            onItemCheckedChanged(item, adapter, checkBox, container, position, title, checkBox, true)
            adapter.notifyDataSetChanged()
            return true
        }

        /** Swallows a long press that must not start delete mode. */
        @JvmStatic
        fun onViewLongClick(view: View): Boolean = true

        /** A custom amount of extra time picked for a request. */
        @JvmStatic
        fun onTimePicked(adapter: NotiAdapter, authId: String, item: NotiBean, picker: VTimePicker, hour: Int, minute: Int) {
            // Example: 1 h 30 min is sent as "90", with "0" as the cancel-limit argument.
            adapter.presenter?.allowUseMoreTime(authId, "0", (hour * 60 + minute).toString(), object : AgreeOrRejectCallBack {
                override fun isSuccess(isSuccess: Boolean) {
                    if (isSuccess) adapter.updateHandledMessageProcessing("agree", item)
                }
            })
        }

        /** The operation button ("View now", "Modify now", ...): opens the page the message's type points at. */
        @JvmStatic
        fun onOperationClick(adapter: NotiAdapter, item: NotiBean) {
            FCLogUtil.d(TAG, "onOperationClick type=${item.msgType}")
            when (item.msgType) {
                "parent_guard_apply", "account_bind_auth_guardian" -> ARouter.getInstance().build(RouterPath.DEAL_GUARD_APPLY_PATH)
                    .withBoolean("needPull", false).withSerializable("applyInfo", item).navigation(adapter.mContext)
                "safe_fence_protect" -> {
                    // The fence notice is reported before the map page opens.
                    adapter.presenter?.clickFenceNotice(item.messageId)
                    ARouter.getInstance().build(RouterPath.MAP_ACTIVITY_PATH).withString("notiChildAccount", item.childAccount).navigation(adapter.mContext)
                }
                "account_bind_notice_parent" -> ARouter.getInstance().build(RouterPath.MINE_EDIT_CHILD_ACCOUNT_ACTIVITY)
                    .withString("notiChildAccount", item.childAccount).navigation(adapter.mContext)
                // the guard page's rows (MainFragmentManager.checkIfNeedToJumpToControlPages); a changed setting's
                // row opens the page its modifyType names (NotificationUtils.MODIFY_TYPE, ManageMenuAreaView's SETTINGS_MODIFIED_*)
                "available_time", "ban_time", "eye_protect_notice", "app_limit", "secret_modify", "settings_modified_notice" ->
                    (adapter.mContext as? MainActivityActionExposeInterface)?.navigateToGuardFragment(Bundle().apply {
                        // the eye-care settings' type (ManageMenuAreaView.SETTINGS_MODIFIED_EYE_PROTECT) is the guard page's "eye_protect" row
                        putString("routePath", if (item.msgType == "settings_modified_notice")
                            (item.extraParam[NotificationUtils.MODIFY_TYPE] as String?).let { if (it == "eye_protect_v2") "eye_protect" else it } else item.msgType)
                        putString("notiChildAccount", item.childAccount)
                    })
            }
        }

        /**
         * Only logs the view id.
         */
        @JvmStatic
        fun handleClick(adapter: NotiAdapter, view: View) {
            FCLogUtil.d(TAG, "handleClick ${view.id}")
        }

        @JvmStatic
        fun onDelayCancelClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        @JvmStatic
        fun onDelayDialogDismiss(adapter: NotiAdapter, dialog: DialogInterface?) {
            adapter.delayDialogShowing = false
        }

        /** The refuse choice for a request for more time: 0 refuses now, any other refuses for today. */
        @JvmStatic
        fun onDelayItemSelected(adapter: NotiAdapter, item: NotiBean, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            val authId = item.extraParam["authId"] as String? ?: return
            // 0 sends "2" with a callback flagged true for today-support; any other choice sends
            // "3".
            if (which == 0) {
                CommonRequester.rejectUseMoreTime(authId, "2",
                    NotiAdapterSetOperTextStatusClosure5x2x1(adapter, item, true, OkStringParser()), adapter.requestTag)
            } else {
                CommonRequester.rejectUseMoreTime(authId, "3",
                    NotiAdapterSetOperTextStatusClosure6x2x1(adapter, item, OkStringParser()), adapter.requestTag)
            }
        }

        @JvmStatic
        fun onDialogCancelClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        @JvmStatic
        fun onEmptyClick(view: View?) {
        }

        @JvmStatic
        fun onSetPasswordClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /** The message type the list is filtered by; null for all. */
    var currentType: String? = null
    /**
     * Sent as the request tag for each rejectUseMoreTime call.
     */
    var requestTag: String? = null
    var delayDialogShowing = false
    private var listenersCleared = false

    override fun convert(holder: BaseViewHolder, item: NotiBean) {
        // An empty messageId marks a date header.
        val isHeader = item.messageId.isEmpty()
        val dateView = holder.getView<TextView>(R.id.noti_date)
        val container = holder.getView<RelativeLayout>(R.id.noti_container)
        dateView.visibility = if (isHeader) View.VISIBLE else View.GONE
        container.visibility = if (isHeader) View.GONE else View.VISIBLE
        // Set before the header check, so headers show the date; message rows hide it.
        dateView.text = item.dateInfo
        if (isHeader) return
        // Read at bind time and captured by the listeners below.
        val position = holder.bindingAdapterPosition
        val title = holder.getView<TextView>(R.id.noti_content)
        val time = holder.getView<TextView>(R.id.noti_time)
        val checkBox = holder.getView<VCheckBox>(R.id.noti_check)
        val buttonsArea = holder.getView<LinearLayout>(R.id.noti_buttons)
        val agree = holder.getView<VButton>(R.id.noti_agree)
        val refuse = holder.getView<VButton>(R.id.noti_refuse)
        val operText = holder.getView<VButton>(R.id.noti_oper)
        val result = holder.getView<TextView>(R.id.noti_result)
        title.text = item.content
        time.text = getYMDate(mContext, "HH:mm", item.messageTime)
        val chooseState = NotificationDataManager.getInstance().isChooseState()
        // Cleared before isChecked is set, so binding a reused holder does not fire the previous
        // item's listener and change the selection records.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.visibility = if (chooseState) View.VISIBLE else View.GONE
        checkBox.isChecked = item.isCheck
        // a request answered elsewhere (handleStatus 2, CheckGroupAdapter.checkMsgHandled) offers no answer either
        buttonsArea.visibility = if (item.showStatus.isNullOrEmpty() && item.handleStatus != 2) item.buttonAreaVisibility else View.GONE
        buttonsArea.isEnabled = item.buttonAreaEnable
        // a layout's enabled state doesn't reach its buttons: a request too old to answer keeps them off
        agree.isEnabled = item.buttonAreaEnable
        refuse.isEnabled = item.buttonAreaEnable
        // the rows whose bottom operation layout NotificationUtils hides (rest, low-light notices) show no button
        operText.visibility = if (item.bottomOperLayoutVisibility == View.GONE) View.GONE else item.operationButtonVisibility
        holder.getView<ImageView>(R.id.noti_eye_icon).apply {
            visibility = item.eyeProtectIconVisibility
            // The icon resource is set only when the icon is shown.
            if (item.eyeProtectIconVisibility == View.VISIBLE) setImageResource(item.eyeProtectIconResId)
        }
        operText.isEnabled = item.operationButtonEnable
        item.operationText?.let { operText.setText(it) }
        setResult(result, item.showStatus)
        // While listenersCleared is set, rows stop here and the check box keeps the null listener
        // set above.
        if (listenersCleared) return
        checkBox.setOnCheckedChangeListener(CheckedChangeListener(position, container, title, checkBox, item, this))
        container.setOnLongClickListener(ItemLongClickListener(position, container, title, checkBox, item, this))
        agree.setOnClickListener(ButtonClickListener(item, this, agree, refuse, buttonsArea, result, operText, AGREE))
        refuse.setOnClickListener(ButtonClickListener(item, this, agree, refuse, buttonsArea, result, operText, OTHER))
        operText.setOnClickListener { onOperationClick(this, item) }
    }

    /**
     * Every refuse variant shows the same label; any other status, or null, hides it.
     */
    private fun setResult(result: TextView, showStatus: String?) {
        when (showStatus) {
            "agree" -> {
                result.visibility = View.VISIBLE
                result.setTextColor(mContext.getColor(R.color.noti_agree_color))
                result.text = mContext.getString(R.string.agreed)
            }
            "refuse", "nowRefuse", "todayRefuse" -> {
                result.visibility = View.VISIBLE
                result.setTextColor(mContext.getColor(R.color.noti_reject_color))
                result.text = mContext.getString(R.string.rejected)
            }
            else -> result.visibility = View.GONE
        }
    }

    /** Marks the message (and its twins of the same content still waiting) as answered. */
    fun updateHandledMessageProcessing(showStatus: String, item: NotiBean, supportTodayRejectOperate: Boolean = false) {
        FCLogUtil.d(TAG, "updateHandledMessageProcessing $showStatus today=$supportTodayRejectOperate")
        item.showStatus = showStatus
        // handleStatus 2 hides the answer buttons on the next convert.
        item.handleStatus = 2
        notifyDataSetChanged()
    }

    /** Drops the rows' listeners while rows are removed after a delete, and binds them again after. */
    fun clearVisibleItemClickListener() {
        listenersCleared = true
        notifyDataSetChanged()
        listenersCleared = false
    }
}
