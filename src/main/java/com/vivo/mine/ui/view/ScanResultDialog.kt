/*
 * Builds and shows one of eight scan-result prompts, chosen by an integer type. builder stores the
 * listener, the type and an optional message, then initVDialog creates the VDialog and the
 * matching after-show action. show, dismiss and the setters act only on that stored dialog, so
 * builder has to run first. Every button ends in onCancelClick or onConfirmClick, which notify
 * OnDialogClick and then dismiss; the bind-self buttons first report their click through
 * DataCollector. After show, the stored action restyles the positive button for the loading,
 * remind and timeout types.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.content.DialogInterface
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.mine.R
import com.vivo.mine.reportGuardianFailureClickExposure
import com.vivo.mine.reportGuardianFailureExposure

/**
 * 为了封装扫码结果提示信息
 */
class ScanResultDialog(val context: Context) {

    /**
     * Type codes 0 to 7 passed to builder; each selects one branch of initVDialog and is the value
     * dialogConfirm later receives.
     */
    companion object {
        const val SCAN_LOADING = 0
        const val SCAN_RESULT_REMIND = 1
        const val SCAN_RESULT_NET_NOT_CONNECT = 2
        const val SCAN_RESULT_NET_ERROR = 3
        const val SCAN_RESULT_TIMEOUT = 4
        const val SCAN_RESULT_BINDSELF = 5
        const val SCAN_RESULT_IN_DIFFENT_GROUP = 6      // 保护者扫码, 手机已经是别的分组
        const val SCAN_RESULT_VERSION_LOW = 7          // 手机版本过低

        // The dialogs' buttons in the order initVDialog builds them, type by type.
        @JvmStatic fun handleFirstDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onCancelClick(d)
        @JvmStatic fun handleSecondDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onCancelClick(d)
        @JvmStatic fun handleThirdDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onCancelClick(d)
        @JvmStatic fun handleFourthDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onConfirmClick(d)
        @JvmStatic fun handleFifthDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onCancelClick(d)
        @JvmStatic fun handleSixthDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onConfirmClick(d)
        @JvmStatic fun handleSeventhDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onCancelClick(d)
        /**
         * Unlike the other forwarders, the eighth and ninth go through the bind-self handlers,
         * which add a DataCollector click report before confirming or cancelling.
         */
        @JvmStatic fun handleEighthDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onBindSelfCreateClick(d)
        @JvmStatic fun handleNinthDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onBindSelfCancelClick(d)
        @JvmStatic fun handleTenthDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onConfirmClick(d)
        @JvmStatic fun handleEleventhDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onCancelClick(d)
        @JvmStatic fun handleTwelfthDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onConfirmClick(d)
        @JvmStatic fun handleThirteenthDialogClick(self: ScanResultDialog, d: DialogInterface, which: Int) = self.onCancelClick(d)
    }

    /**
     * Stays null until builder runs, and after builder with a type outside 0 to 7, in which case
     * show, dismiss and the setters do nothing.
     */
    private var scanResultDialog: VDialog? = null
    /**
     * Set by builder and handed to dialogConfirm, so one listener can tell which prompt was
     * confirmed.
     */
    private var mType = 0
    private var mOnDialogClick: OnDialogClick? = null
    /**
     * Read only by the SCAN_RESULT_IN_DIFFENT_GROUP branch as its message body; every other type
     * ignores it.
     */
    private var msg: String? = null
    /**
     * Reassigned in every branch of initVDialog, so an action from an earlier builder call never
     * runs for a later type; show invokes it right after showing the dialog.
     */
    private var doAfterDialogShowAction: (() -> Unit)? = null

    /**
     * Returns null when type matches no constant, because dialogBuilder is then never assigned and
     * the safe create call yields null.
     */
    private fun initVDialog(type: Int): VDialog? {
        var dialog: VDialog? = null
        var dialogBuilder: VDialogBuilder? = null
        when (type) {
            SCAN_LOADING -> {
                // The lambda reads scanResultDialog when it runs, not when it is built, so it acts
                // on the dialog that builder stores from this call's result; a missing button is
                // skipped by the safe call.
                doAfterDialogShowAction = {
                    scanResultDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                        ?.let {
                            it.setDrawType(1)
                        }
                }
                // Only the loading prompt passes -1 to VDialogBuilder; every other type passes -2.
                dialogBuilder = VDialogBuilder(context, -1).setVigourLoadingLayout(context.getString(R.string.progress_loading))
                    .apply {
                        // Cancelling the loading prompt reports dialogCancel, which carries no
                        // type.
                        setPositiveButton(R.string.cancel, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> onCancelClick(dialog) })
                    }
            }

            SCAN_RESULT_REMIND -> {
                doAfterDialogShowAction = {
                    scanResultDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                        ?.setDrawType(1)
                }
                dialogBuilder = VDialogBuilder(context, -2)
                    .apply { setTitle(R.string.scan_result_remind) }
                    .setVigourMessageFirst(R.string.scan_result_right_text_new)
                    .apply {
                        // The OK button reports dialogCancel, not dialogConfirm, so the listener
                        // sees acknowledging this reminder the same as cancelling it.
                        setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> onCancelClick(dialog) })
                    }
            }

            SCAN_RESULT_NET_NOT_CONNECT -> {
                doAfterDialogShowAction = null
                dialogBuilder = VDialogBuilder(context, -2)
                    .apply { setTitle(R.string.load_error) }
                    .setVigourMessageFirst(R.string.scan_result_net_not_connect)
                    .apply {
                        // The "set network" button reports dialogConfirm(mType), on which callers
                        // open the network settings; the cancel button reports dialogCancel.
                        setPositiveButton(R.string.set_net, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> onConfirmClick(dialog) })
                        setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> onCancelClick(dialog) })
                    }
            }

            // Wired the same way as SCAN_RESULT_NET_NOT_CONNECT; only the message differs.
            SCAN_RESULT_NET_ERROR -> {
                doAfterDialogShowAction = null
                dialogBuilder = VDialogBuilder(context, -2)
                    .apply { setTitle(R.string.load_error) }
                    .setVigourMessageFirst(R.string.scan_result_net_error)
                    .apply {
                        setPositiveButton(R.string.set_net, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> onConfirmClick(dialog) })
                        setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> onCancelClick(dialog) })
                    }
            }

            SCAN_RESULT_TIMEOUT -> {
                doAfterDialogShowAction = {
                    scanResultDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                        ?.let {
                            it.setDrawType(1)
                        }
                }
                dialogBuilder = VDialogBuilder(context, -2)
                    .apply { setTitle(R.string.scan_timeout) }
                    .setVigourMessageFirst(R.string.scan_timeout_again)
                    .apply {
                        // As with the remind prompt, OK reports dialogCancel rather than
                        // dialogConfirm.
                        setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> onCancelClick(dialog) })
                    }
            }

            SCAN_RESULT_BINDSELF -> {
                // The exposure is reported when the dialog is built in builder, not when it is
                // shown, so building without showing still counts.
                DataCollector.reportGuardianFailureExposure()
                doAfterDialogShowAction = null
                dialogBuilder = VDialogBuilder(context, -2)
                    .apply { setTitle(R.string.guard_fail) }
                    .setVigourMessageFirst(context.getString(R.string.can_not_bind_self_remind_new) + "\n" + context.getString(R.string.can_not_bind_self_new))
                    .apply {
                        // Goes through onBindSelfCreateClick, which reports click code "1" and
                        // then confirms with type 5.
                        setPositiveButton(R.string.create_child_account, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                            onBindSelfCreateClick(dialog)
                        })
                        setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                            onBindSelfCancelClick(dialog)
                        })
                    }
            }

            SCAN_RESULT_IN_DIFFENT_GROUP -> {
                // Same exposure report as the bind-self prompt, also made at build time.
                DataCollector.reportGuardianFailureExposure()
                doAfterDialogShowAction = null
                dialogBuilder = VDialogBuilder(context, -2)
                    .apply { setTitle(R.string.guard_fail) }
                    .setVigourMessageFirst(msg)
                    .apply {
                        // Exit group confirms with mType, here 6, leaving the listener to act on
                        // it.
                        setPositiveButton(R.string.exit_group, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> onConfirmClick(dialog) })
                        setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> onCancelClick(dialog) })
                    }
            }

            // The version-low dialog's upgrade button reports dialogConfirm(mType).
            SCAN_RESULT_VERSION_LOW -> {
                doAfterDialogShowAction = null
                dialogBuilder = VDialogBuilder(context, -2)
                    .apply { setTitle(R.string.version_low_title) }
                    .setVigourMessageFirst(R.string.version_low_text)
                    .apply {
                        setPositiveButton(R.string.upgrade_now, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> onConfirmClick(dialog) })
                        setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> onCancelClick(dialog) })
                    }
            }

            else -> doAfterDialogShowAction = null
        }

        // A null builder from the else branch gives a null dialog here.
        dialog = dialogBuilder?.create()
        return dialog
    }

    /**
     * The listener is notified before dismiss, while the dialog is still up; with no listener set
     * the dialog is still dismissed.
     */
    private fun onCancelClick(dialog: DialogInterface) {
        mOnDialogClick?.dialogCancel()
        dialog.dismiss()
    }

    /**
     * Example: the upgrade button of a SCAN_RESULT_VERSION_LOW prompt calls dialogConfirm(7) and
     * then dismisses.
     */
    private fun onConfirmClick(dialog: DialogInterface) {
        mOnDialogClick?.dialogConfirm(mType)
        dialog.dismiss()
    }

    private fun onBindSelfCreateClick(dialog: DialogInterface) {
        // Click code "1" marks the create-account button and "2" below marks cancel, so the report
        // tells the two bind-self buttons apart.
        DataCollector.reportGuardianFailureClickExposure("1")
        onConfirmClick(dialog)
    }

    private fun onBindSelfCancelClick(dialog: DialogInterface) {
        DataCollector.reportGuardianFailureClickExposure("2")
        onCancelClick(dialog)
    }

    /**
     * Callback for button clicks: dialogCancel takes no argument, dialogConfirm receives the type
     * that was passed to builder.
     */
    interface OnDialogClick {
        fun dialogCancel()
        fun dialogConfirm(type: Int)
    }

    /**
     * Returns this so calls can chain into show; calling it again builds a new dialog and points
     * every later method at that one.
     */
    fun builder(type: Int, onDialogClick: OnDialogClick, msg: String?): ScanResultDialog {
        mOnDialogClick = onDialogClick
        mType = type
        this.msg = msg
        this.scanResultDialog = initVDialog(type)
        return this
    }

    /**
     * Like the two setters below, this does nothing when builder has not produced a dialog.
     */
    fun dismiss() {
        scanResultDialog?.dismiss()
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        scanResultDialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        scanResultDialog?.setOnDismissListener(listener)
    }

    /**
     * The after-show action must run after show, since it looks up the positive button on the
     * displayed dialog.
     */
    fun show() {
        scanResultDialog?.show()
        doAfterDialogShowAction?.invoke()
    }
}
