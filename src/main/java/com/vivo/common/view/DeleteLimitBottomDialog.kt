/*
 * Bottom dialog with a tip text, an agree button and a cancel button from the delete_limit_dialog
 * layout. Construction sets the content before styling, and callers then set text, colors and
 * click handlers through setters that look the views up by id each time.
 */
package com.vivo.common.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.vivo.common.R
import com.vivo.common.util.FastDoubleClickUtils

class DeleteLimitBottomDialog  constructor(context: Context) : CommonBottomDialog(context) {

    init {
        // The layout must be set first because init looks up the cancel button in it.
        init()
        initStyle()
    }

    private fun init() {
        setContentView(R.layout.delete_limit_dialog)
        findViewById<AnimRoundRectButton>(R.id.mCancel).setOnClickListener{
            // A repeated tap within the fast-click window is ignored, so one tap dismisses.
            if (!FastDoubleClickUtils.isNoFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    private fun initStyle() {
        window?.setGravity(Gravity.BOTTOM or Gravity.LEFT)
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false)
        updateDialogParams()
    }

    fun setContent(contentTip: String) {
        findViewById<TextView>(R.id.mContentTip).setText(contentTip)
    }

    fun setAgreeBtnText(agreeText: String) {
        findViewById<AnimRoundRectButton>(R.id.mAgree).setText(agreeText)
    }

    fun setAgreeClick(click: View.OnClickListener) {
        findViewById<AnimRoundRectButton>(R.id.mAgree).setOnClickListener(click)
    }

    /**
     * Replaces the dismiss listener set in init, so the given listener must dismiss the dialog
     * itself if needed.
     */
    fun setCancelClick(click: View.OnClickListener) {
        findViewById<AnimRoundRectButton>(R.id.mCancel).setOnClickListener(click);
    }

    /**
     * The argument is a color resource id resolved through the context resources; setBgLineColor
     * works the same way.
     */
    fun setTextColor(color: Int) {
        val view: Button = findViewById<AnimRoundRectButton>(R.id.mAgree)
        view.setTextColor(getContext().resources.getColor(color))
    }

    fun setBgLineColor(color: Int) {
        val view = findViewById<AnimRoundRectButton>(R.id.mAgree)
        view.setBgLineColor(getContext().resources.getColor(color))
    }

    fun updateDialogParams() {
        initCommonStyle()
    }
}
