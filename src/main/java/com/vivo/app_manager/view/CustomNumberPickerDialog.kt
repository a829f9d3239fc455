/*
 * Builds a titled dialog around a scroll number picker for choosing a minute count, and hides it
 * behind small listener interfaces. The constructor wires every builder callback and then creates
 * the dialog once, so show, dismiss and isShowing all act on that single instance. Button clicks,
 * Back presses and dismissal reach caller code through the stored listener fields, which can be
 * set at any time after construction.
 */
package com.vivo.app_manager.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VigourDialogBuilder
import com.torviria.widget.timepicker.VScrollNumberPicker
import com.vivo.app_manager.R
import com.vivo.common.util.FCLogUtil

/**
 * Describe: 限时时长设置选择
 */
class CustomNumberPickerDialog(context: Context) {
    companion object {
        private const val TAG = "FC.CustomNumberPickerDialog"

        /**
         * Static so the positive-button lambda can call it with the owning instance. The sure
         * listener runs first, while the dialog is still open and the picker still holds the
         * chosen value; the dismiss that follows then fires the dismiss listener.
         */
        @JvmStatic
        fun onPositiveClick(dialog: CustomNumberPickerDialog, dialogInterface: DialogInterface?, which: Int) {
            dialog.mSureButtonListener?.onClick()
            if (dialog.mNumberDialog != null && dialog.mNumberDialog?.isShowing == true) {
                dialog.mNumberDialog?.dismiss()
            }
        }
    }

    interface onDismissListener {
        fun onDismiss()
    }

    interface onKeyListener {
        fun onKeyBack()
    }

    interface onButtonClickListener {
        fun onClick()
    }

    private var mContext: Context?
    private var mNumberPicker: VScrollNumberPicker?
    private var mDialogBuilder: VigourDialogBuilder?
    private var mOnDismissListener: onDismissListener? = null
    /**
     * Listener fields stay null until their setter is called; each callback uses ?. so an unset
     * listener is simply skipped.
     */
    private var mOnKeyListener: onKeyListener? = null
    private var mSureButtonListener: onButtonClickListener? = null
    private var mCancelButtonListener: onButtonClickListener? = null
    /**
     * Read by the picker's change listener; if that listener fires before create() at the end of
     * init, it finds null and leaves the button unchanged.
     */
    private var mNumberDialog: Dialog? = null


    init {
        mContext = context
        val pickerDialogView = View.inflate(context, R.layout.tm_custom_dialog_title, null)
        mNumberPicker = pickerDialogView.findViewById(R.id.mScrollNumberPicker)
        mNumberPicker?.setPickText(mContext?.getString(R.string.minute_text))
        mNumberPicker?.setRange(0, 59, 5)
        mNumberPicker?.setVibrateNumber(104)
        mDialogBuilder = VigourDialogBuilder(context)
        mDialogBuilder?.setView(pickerDialogView)
        mDialogBuilder?.setTitle(context.getString(R.string.select_time_duration))
        mDialogBuilder?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mOnKeyListener?.onKeyBack()
                // Returning true consumes Back, so the dialog does not cancel on its own and
                // closing it is left to the back listener; other keys return false and keep
                // default handling.
                return@OnKeyListener true
            }
            false
        })
        mDialogBuilder?.setOnDismissListener(DialogInterface.OnDismissListener {
            mOnDismissListener?.onDismiss()
        })
        mNumberPicker?.setOnSelectChangedListener { _, newStr ->
            try {
                val minuteNum = newStr.toInt()
                // The concrete type returned by create() decides which getButton applies; any
                // other type yields null and no button change.
                val dialog = when (mNumberDialog) {
                    is VDialog -> (mNumberDialog as VDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                    is AlertDialog -> (mNumberDialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                    else -> null
                }
                // Zero minutes cannot be confirmed: scrolling to "0" disables OK and dims it to
                // 0.3 alpha, while a value such as "5" enables it at full alpha.
                if (minuteNum == 0) {
                    dialog?.apply {
                        isEnabled = false
                        alpha = 0.3f
                    }
                } else {
                    dialog?.apply {
                        isEnabled = true
                        alpha = 1.0f
                    }
                }
            } catch (e: Exception) {
                // A non-numeric picker string makes toInt throw; the error is logged and the
                // button keeps its previous state.
                FCLogUtil.e(TAG, "mNumberPicker onChanged e:$e")
            }
        }
        mDialogBuilder?.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { d, which -> onPositiveClick(this, d, which) })

        // Same order as the positive path: the cancel listener runs first, then the dialog is
        // dismissed only if it is still showing.
        mDialogBuilder?.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { _, _ ->
            mCancelButtonListener?.onClick()
            if (mNumberDialog != null && mNumberDialog?.isShowing == true) {
                mNumberDialog?.dismiss()
            }
        })
        mNumberDialog = mDialogBuilder?.create()
    }


    fun getCurrentHour(): Int {
        // Returns the picker's selected position, an item index, not a converted minute value.
        return mNumberPicker!!.getSelectPosition()
    }

    fun setCurrentTime(minute: Int) {
        // The argument is passed straight through as an item index.
        mNumberPicker!!.setScrollItemPositionByIndex(minute)
    }

    fun setOnDismissListener(onDismissListener: onDismissListener?) {
        mOnDismissListener = onDismissListener
    }

    fun setOnKeyBackListener(onKeyListener: onKeyListener?) {
        mOnKeyListener = onKeyListener
    }

    fun setSureButtonListener(onClickListener: onButtonClickListener?) {
        mSureButtonListener = onClickListener
    }

    fun setCancelButtonListener(onClickListener: onButtonClickListener?) {
        mCancelButtonListener = onClickListener
    }

    fun show() {
        if (mNumberDialog != null) {
            mNumberDialog!!.show()
        }
    }

    fun dismiss() {
        if (mNumberDialog != null) {
            mNumberDialog!!.dismiss()
        }
    }

    fun isShowing(): Boolean? {
        if (mNumberDialog != null) {
            return mNumberDialog!!.isShowing
        }
        // Null means no dialog instance exists, as opposed to false for a dialog that exists but
        // is hidden.
        return null
    }
}
