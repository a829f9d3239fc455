/*
 * Shows a child account's devices as list rows, each with a pad or phone icon, a name, the last
 * data sync time and, for recent clients, a control that depends on the device's guard pause
 * status. Status 0 gives a stop-guard button, 1 a start-guard button, and any other value a
 * waiting label with a help icon. Button taps are reported to DataCollector and reach the host
 * through the callback set with setItemClickCallBack. Stopping first needs confirmation in a
 * dialog whose confirm button unlocks after a countdown. The help icon opens one shared dialog
 * that is created on first use.
 */
package com.vivo.mine.adapter

import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.core.utils.VResUtils
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.bean.ChildDeviceDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.SymbolUtils
import com.vivo.common.util.getYMDate
import com.vivo.common.view.ListContent
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R

/**
 * isMinorSwitch decides whether rows show a subtitle about minor mode support.
 */
class ChildAccountDevicesAdapter(val mContext: Context, val isMinorSwitch: Boolean) :
    BaseQuickAdapter<ChildDeviceDTO, BaseViewHolder>(R.layout.child_account_device) {
    /**
     * Set by the host through setItemClickCallBack; while it is null, taps are still reported and
     * still open dialogs, but nothing reaches the host.
     */
    private var onItemCLickCallBack: OnItemClickCallback? = null

    /**
     * Created on the first help tap and reused afterwards, so repeated taps never build a second
     * help dialog.
     */
    private var effectiveDialog: VDialog? = null

    override fun convert(holder: BaseViewHolder, item: ChildDeviceDTO) {
        val mChildAccountDeviceContent = holder.getView<ListContent>(R.id.mChildAccountDeviceContent)
        val mLastUpdateTime = holder.getView<FcTextView>(R.id.update_time)
        // In card mode each row gets a background rounded on all corners.
        if(CommonUtil.isCardEnable()) {
            holder?.itemView?.background = CommonUtil.getAllRadiusVListItemSelectorDrawable()
        }
        // With an empty name the title is not set, so the row keeps whatever title the view
        // already had.
        if (!TextUtils.isEmpty(item.deviceName)) {
            mChildAccountDeviceContent.setTitle(item.deviceName.toString())
        }

        val symbolType = SymbolType.VLISTITEM_ICON
        // A case-insensitive match on PAD picks the pad icon and its symbol value; every other
        // device type, null included, gets the phone icon.
        SymbolUtils.setListIconSymbol(
            mChildAccountDeviceContent,
            symbolType,
            if (ChildAccountDevicesAdapter.Companion.PAD.equals(
                    item.deviceType,
                    true
                )
            ) 1073663 else 1073490,
            false,
            false,
            true,
            false,
            if (ChildAccountDevicesAdapter.Companion.PAD.equals(
                    item.deviceType,
                    true
                )
            ) R.drawable.pad_icon else R.drawable.phone_icon,
            0,
            0,
            0,
            null,
            24
        )
        mChildAccountDeviceContent.showDividerLine(true)

        // The sync time passes lastUpdateTime as text to getYMDate with a year-to-minute pattern.
        mLastUpdateTime.text = mContext.getString(R.string.data_synchronization_time, getYMDate(mContext, "yyyy-MM-dd HH:mm", item.lastUpdateTime.toString()))

        if (isMinorSwitch) {
            // A supportMinor of 0 shows the not-supported text; any other value shows the
            // already-opened text.
            mChildAccountDeviceContent.setSubtitle(if (item.supportMinor == 0) mContext.getString(R.string.device_not_support_minor_mode) else mContext.getString(
                R.string.device_already_open_minor_mode))
        }
        try {
            // clients older than 4.9.0.0 get no guard controls
            if (TextUtils.isEmpty(item.appVersion) || item.appVersion.replace(".", "").toInt() < 4900) {
                mChildAccountDeviceContent.setWidgetType(1)
            } else { // 获取operator
                val operator: View? = if (item.pauseGuardStatus == 0) {
                    getOperatorButton(
                        mContext.getString(R.string.stop_guard),
                        R.color.stop_guard_button_text_color,
                        R.color.stop_guard_button_bg_color,
                        item
                    )
                } else if (item.pauseGuardStatus == 1) {
                    getOperatorButton(
                        mContext.getString(R.string.start_guard),
                        R.color.start_guard_button_text_color,
                        R.color.start_guard_button_bg_color,
                        item
                    )
                } else {
                    getHelpView()
                }
                mChildAccountDeviceContent.setWidgetType(4, operator)
                // With minor mode on, statuses 1 and 3 clear the minor-mode subtitle set just
                // above.
                if (isMinorSwitch && (item.pauseGuardStatus == 1 || item.pauseGuardStatus == 3)) {
                    mChildAccountDeviceContent.setSubtitle("")
                }
            }
        } catch (e: Exception) {
            // Any failure while building the control leaves the row with widget type 1 and only
            // logs the message.
            mChildAccountDeviceContent.setWidgetType(1)
            FCLogUtil.e(Companion.TAG, "error:" + e.message)
        }
    }

    /**
     * 获取操作视图
     */
    fun getHelpView(): View? {
        val layout = LinearLayout(mContext)
        layout.orientation = LinearLayout.HORIZONTAL
        val statusView = FcTextView(mContext)
        statusView.text = mContext.getString(R.string.wait_effective)
        statusView.setTextSize(13f)
        statusView.setTextColor(
            VResUtils.getColor(
                mContext,
                R.color.wait_effective_text_color
            )
        )
        layout.addView(statusView)

        val helpView = ImageView(mContext)
        SymbolUtils.setSymbolIcon(
            helpView,
            SymbolType.VLISTITEM_ICON,
            1073260,
            true,
            false,
            false,
            false,
            R.drawable.ic_help_feedback,
            0,
            0,
            0,
            0,
            null
        )
        // The content description and button role let TalkBack announce the icon as a clickable
        // help button.
        helpView.contentDescription = mContext.getString(R.string.help_talkback_text)
        TalkBackUtils.setViewTalkBackClickableTypeToButton(helpView)
        layout.addView(helpView)
        // The cast works only after addView, because the LinearLayout gives the icon
        // margin-capable layout params at that point. The 10dp start margin spaces the icon from
        // the status text.
        val params = helpView.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = CommonUtil.dip2px(mContext, 10F)
        helpView.layoutParams = params

        layout.gravity = Gravity.CENTER_VERTICAL

        // explains that the change has not taken effect yet; the dialog is built once and reused
        helpView.setOnClickListener { showEffectiveDialog() }
        return layout
    }

    private fun showEffectiveDialog() {
        if (effectiveDialog == null) {
            val builder = VDialogBuilder(mContext, -1)
            builder.setTitle(mContext.getString(R.string.fast_effective_dialog_title))
            builder.setMessage(mContext.getString(R.string.fast_effective_dialog_message))
            builder.setPositiveButton(mContext.getString(R.string.already_known), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog?.dismiss()
                }
            })
            effectiveDialog = builder.create()
        }
        // Showing only when the dialog is neither loading nor already visible keeps rapid taps
        // from calling show twice.
        if (!effectiveDialog!!.isLoadingDialog() && !effectiveDialog!!.isShowing) {
            effectiveDialog?.show()
        }
    }

    /**
     * 获取开启守护或者是暂停守护按钮
     */
    fun getOperatorButton(
        buttonText: String,
        textColor: Int,
        bgColor: Int,
        item: ChildDeviceDTO
    ): View? {
        val vButton = VButton(mContext, null, 0, R.style.VButton_S)
        vButton.text = buttonText
        vButton.setDrawType(3)
        vButton.setFillColor(VResUtils.getColor(mContext, bgColor))
        vButton.setTextColor(VResUtils.getColor(mContext, textColor))
        vButton.setFollowFillet(true)
        vButton.setFollowSystemColor(false)
        // Each tap is reported with the status and version of the item this row was bound to.
        vButton.setOnClickListener {
            with(DataCollector) {
                clickOperateGuardStop(item.pauseGuardStatus, item.appVersion)
            }
            // Only a stop request (status 0) needs confirmation; any other status calls back
            // straight away.
            if (item.pauseGuardStatus == 0) {
                val message = mContext.getString(R.string.stop_guard_dialog_message, item.deviceName)
                // Declared before the dialog is built so the cancel listener can stop the timer
                // that is created after show.
                var countDownTimer: CountDownTimer? = null
                val builder = VDialogBuilder(mContext, -3)
                builder.setTitle(mContext.getString(R.string.stop_guard_dialog_title))
                builder.setMessage(message)
                builder.setPositiveButton(mContext.getString(R.string.start_guard), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // Confirming passes the item to the host callback before closing the
                        // dialog.
                        onItemCLickCallBack?.onItemClick(item)
                        dialog?.dismiss()
                    }
                })
                builder.setNegativeButton(mContext.getString(R.string.cancel), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        countDownTimer?.cancel()
                        dialog?.dismiss()
                    }
                })
                // A fresh dialog is built on every tap, unlike the shared help dialog.
                val operatorDialog = builder.create()
                if (operatorDialog!!.isLoadingDialog() || operatorDialog.isShowing) {
                    return@setOnClickListener
                }
                operatorDialog.show()
                // the positive button stays disabled for a three second countdown
                operatorDialog.getButton(-1)?.isEnabled = false
                countDownTimer = object : CountDownTimer(3000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Button -1 is the positive button. The shown seconds are
                        // millisUntilFinished / 1000 + 1, so a first tick a little under 3000 ms
                        // gives 2 + 1 = 3, then 2, then 1. onFinish then restores the stop-guard
                        // label and enables the button.
                        operatorDialog.getButton(-1)?.text = mContext.getString(
                            R.string.stop_guard_dialog_positive_button,
                            millisUntilFinished / 1000 + 1L
                        )
                    }

                    override fun onFinish() {
                        operatorDialog.getButton(-1)?.text = mContext.getString(R.string.stop_guard)
                        operatorDialog.getButton(-1)?.isEnabled = true
                    }
                }.start()
            } else {
                onItemCLickCallBack?.onItemClick(item)
            }
        }
        return vButton
    }

    fun setItemClickCallBack(callBack: OnItemClickCallback) {
        this.onItemCLickCallBack = callBack
    }

    /**
     * Implemented by the host to act on a device whose start or stop button was used.
     */
    interface OnItemClickCallback {
        fun onItemClick(data: ChildDeviceDTO)
    }

    companion object {
        const val TAG = "FC.ChildAccountDevicesAdapter"
        /**
         * Compared with deviceType, ignoring case, to choose the pad icon.
         */
        const val PAD = "pad"

        /** The help icon beside a device's status. */
        @JvmStatic fun handleClick(self: ChildAccountDevicesAdapter, v: View) = self.showEffectiveDialog()
    }

}
