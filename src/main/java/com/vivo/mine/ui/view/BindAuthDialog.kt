/*
 * Wraps a VDialog for confirm and cancel prompts. One of the three setContent overloads must run
 * first, because each builds a new dialog into bindAuthDialog, and show, dismiss, isShowing and
 * setOnDismissListener act only on that instance. Two overloads inflate a custom layout whose text
 * is split across two text views; the third shows a plain message with an optional neutral delete
 * button. Buttons and the back key go through private handlers that notify OnDialogClick first and
 * then dismiss, and show runs any stored button styling right after the dialog appears.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.util.CommonUtil
import com.vivo.mine.R

/**
 * Each callback runs before the dialog is dismissed; dialogDelete is reached only through the
 * six-argument overload's neutral button.
 */
class BindAuthDialog(val context: Context, onDialogClick: OnDialogClick) {
    interface OnDialogClick {
        fun dialogConfirm()
        fun dialogDelete()
        fun dialogCancel()
        fun clickPrivacyPolicy()
        fun clickTermOfService()
        fun clickParentAgreement()
    }

    private var rootView: View? = null
    private var mGearScroll: NestedScrollView? = null
    private var mContent1: TextView? = null
    private var mContent2: TextView? = null
    private var mDeclare: TextView? = null

    private var bindAuthDialog: VDialog? = null
    private var mOnDialogClick:OnDialogClick? = null
    /**
     * Set by the first two overloads and never cleared, so a later call to the six-argument
     * overload keeps whatever action an earlier overload stored.
     */
    private var doAfterDialogShowAction : (()->Unit)? = null

    init {
        mOnDialogClick = onDialogClick

    }

    fun setContent(content:String?): BindAuthDialog {
        // Re-inflates the layout on every call, so text from an earlier setContent does not carry
        // over.
        initRootView()
        mDeclare?.visibility = View.GONE
        content?.let { setFormatContent(it) }
        val builder = VDialogBuilder(context,-2)
        builder.setTitle(R.string.guard_success)
        builder.setView(rootView)
        builder.setPositiveButton(R.string.ok) { dialog, _ -> onConfirmClick(dialog) }
        builder.setNegativeButton(R.string.good) { dialog, _ -> onCancelClick(dialog) }
        // Back key cancels the dialog
        builder.setOnKeyListener { dialog, keyCode, _ ->
            onBackKey(dialog, keyCode)
            true
        }

        bindAuthDialog = builder.create()
        // Runs from show, after the dialog is displayed; the negative button's text color depends
        // on CommonUtil.isCardEnable.
        doAfterDialogShowAction = {
            val colorId = if (CommonUtil.isCardEnable()) R.color.torviria_theme_primary_color_green_rom15_0 else R.color.torviria_theme_primary_color_green
            val color = ContextCompat.getColor(context, colorId)
            bindAuthDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setDrawType(1)
            bindAuthDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
        }

        return this
    }

    fun setContent(content:String?, isBindAuth: Boolean): BindAuthDialog {
        initRootView()
        // isBindAuth picks both the title and the positive button label, while the negative button
        // always uses the cancel string.
        val title = context.resources.getString(if (isBindAuth) R.string.auth_bind_title_zh_CN else R.string.auth_bind_granted_zh_CN)
        mDeclare?.visibility = View.GONE
        content?.let { setFormatContent(it) }
        val okStr = context.resources.getString(if (isBindAuth) R.string.ok_zh_CN else R.string.agree_zh_CN)
        val builder = VDialogBuilder(context,-2)
        builder.setTitle(title)
        builder.setView(rootView)
        builder.setPositiveButton(okStr) { dialog, _ -> onConfirmClick(dialog) }
        builder.setNegativeButton(R.string.cancel) { dialog, _ -> onCancelClick(dialog) }
        // Back key cancels the dialog
        builder.setOnKeyListener { dialog, keyCode, _ ->
            onBackKey(dialog, keyCode)
            true
        }
        bindAuthDialog = builder.create()
        doAfterDialogShowAction = {
            bindAuthDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setDrawType(1)
        }
        return this
    }

    fun setContent(
        isShowTitle: Boolean,
        title: String?,
        content: String?,
        mDeleteFreeText: String?,
        isShowDeleteFree: Boolean,
        positionText: String?
    ): BindAuthDialog {
        // Does not use rootView, so the content is shown as a plain message and is not split into
        // two text views.
        val builder = VDialogBuilder(context,-2)
        if (isShowTitle) {
            builder.setTitle(title)
        }
        builder.setMessage(content)
        builder.setPositiveButton(positionText) { dialog, _ -> onConfirmClick(dialog) }
        builder.setNegativeButton(context.resources.getString(R.string.cancel)) { dialog, _ -> onCancelClick(dialog) }
        // Back key cancels the dialog
        builder.setOnKeyListener { dialog, keyCode, _ ->
            onBackKey(dialog, keyCode)
            true
        }
        if (isShowDeleteFree) {
            val deleteListener = DialogInterface.OnClickListener { dialog, _ -> onDeleteClick(dialog) }
            // Enables the neutral "delete" button with its text and listener
            builder.setNeutralButton(mDeleteFreeText, deleteListener)
        }
        bindAuthDialog = builder.create()
        // Only the delete variant blocks dismissal by an outside touch; bindAuthDialog was
        // assigned on the line above, so !! does not throw here.
        if (isShowDeleteFree)
            bindAuthDialog!!.setCanceledOnTouchOutside(false)
        return this
    }

    private fun initRootView(){
        rootView = LayoutInflater.from(context).inflate(R.layout.view_custom_content_confirm,null)
        mGearScroll = rootView?.findViewById(R.id.mGearScroll)
        mContent1 = rootView?.findViewById(R.id.mContent1)
        mContent2 = rootView?.findViewById(R.id.mContent2)
        mDeclare = rootView?.findViewById(R.id.mDeclare)
    }

    private fun setFormatContent(content: String){
        // Splits at the first newline only: for "Line1\nLine2\nLine3", mContent1 gets "Line1" and
        // mContent2 gets "Line2\nLine3"; mContent2 is made visible only on this path.
        val pos = content.indexOf(LINE)
        // Single line: only the first text view is used
        if (pos == -1) {
            mContent1?.text = content
            return
        }
        mContent2?.visibility = View.VISIBLE
        val str1 = content.substring(0, pos)
        mContent1?.text = str1
        // pos + 1 skips the one-character separator, so a trailing newline leaves str2 empty.
        val str2 = content.substring(pos + 1, content.length)
        mContent2?.text = str2
    }

    /**
     * The callback runs before dismiss, so any dismiss listener fires after dialogConfirm has
     * returned.
     */
    private fun onConfirmClick(dialog: DialogInterface) {
        mOnDialogClick?.dialogConfirm()
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: DialogInterface) {
        mOnDialogClick?.dialogCancel()
        dialog.dismiss()
    }

    private fun onDeleteClick(dialog: DialogInterface) {
        mOnDialogClick?.dialogDelete()
        dialog.dismiss()
    }

    /**
     * Only KEYCODE_BACK runs the cancel path; the key listeners return true for every key
     * regardless.
     */
    private fun onBackKey(dialog: DialogInterface, keyCode: Int) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCancelClick(dialog)
        }
    }

    /**
     * Does nothing until a setContent overload has created the dialog.
     */
    fun dismiss(){
        bindAuthDialog?.dismiss()
    }

    fun isShowing():Boolean{
        // The dialog is only created by a setContent overload; before that nothing is showing.
        return bindAuthDialog?.isShowing == true
    }

    /**
     * Applies to the current dialog only; each setContent builds a new one, so this must be called
     * after setContent.
     */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?){
        bindAuthDialog?.setOnDismissListener(listener)
    }

    /**
     * The stored action runs after show because it reads buttons of the displayed dialog; before
     * setContent both steps do nothing.
     */
    fun show(){
        bindAuthDialog?.show()
        doAfterDialogShowAction?.let {
            it()
        }
    }

    companion object {
        /**
         * Separator that setFormatContent uses to split content across the two text views.
         */
        private val LINE = "\n"

        // The dialog's buttons and keys in the order of the setContent overloads: (content),
        // (content, isBindAuth), then the six-argument one with its delete button.
        @JvmStatic fun handleFirstDialogClick(self: BindAuthDialog, d: DialogInterface, which: Int) = self.onConfirmClick(d)
        @JvmStatic fun handleSecondDialogClick(self: BindAuthDialog, d: DialogInterface, which: Int) = self.onCancelClick(d)
        @JvmStatic fun handleThirdDialogClick(self: BindAuthDialog, d: DialogInterface, which: Int) = self.onConfirmClick(d)
        @JvmStatic fun handleFourthDialogClick(self: BindAuthDialog, d: DialogInterface, which: Int) = self.onCancelClick(d)
        @JvmStatic fun handleFifthDialogClick(self: BindAuthDialog, d: DialogInterface, which: Int) = self.onConfirmClick(d)
        @JvmStatic fun handleSixthDialogClick(self: BindAuthDialog, d: DialogInterface, which: Int) = self.onCancelClick(d)
        @JvmStatic fun handleSeventhDialogClick(self: BindAuthDialog, d: DialogInterface, which: Int) = self.onDeleteClick(d)
        /**
         * Cancels only on the back key through onBackKey, but reports every key as handled.
         */
        @JvmStatic fun handleFirstKey(self: BindAuthDialog, d: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            self.onBackKey(d, keyCode)
            return true
        }
        /**
         * Delegates to handleFirstKey, so all three key handlers behave identically.
         */
        @JvmStatic fun handleSecondKey(self: BindAuthDialog, d: DialogInterface, keyCode: Int, event: KeyEvent) = handleFirstKey(self, d, keyCode, event)
        @JvmStatic fun handleThirdKey(self: BindAuthDialog, d: DialogInterface, keyCode: Int, event: KeyEvent) = handleFirstKey(self, d, keyCode, event)
    }

}
