/*
 * Bottom dialog that asks the user to confirm deleting a fence and reports the choice through a
 * DialogClickCallback. Every constructor ends in initView, which loads the layout, applies the
 * common style, makes the dialog the click listener of both buttons and paints the confirm button
 * in the error hint colour. updateContentView puts the fence name into the message, and onClick
 * forwards cancel or confirm to whichever callback was set last.
 */
package com.vivo.location.rail

import android.content.Context
import android.view.View
import android.widget.TextView

import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.CommonBottomDialog
import com.vivo.location.R

class DeleteFenceTipDialog : CommonBottomDialog, View.OnClickListener {

    @JvmField
    var mDialogClickCallback: DialogClickCallback? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView()
    }

    constructor(context: Context, resId: Int, themeResId: Int) : super(
        context,
        resId,
        themeResId
    ) {
        initView()
    }

    private fun initView() {
        setContentView(R.layout.dialog_delete_fence_tip)
        initCommonStyle()
        findViewById<AnimRoundRectButton>(R.id.deleteDialogSureButton).setOnClickListener(this)
        findViewById<AnimRoundRectButton>(R.id.deleteDialogCancelButton).setOnClickListener(this)
        val dialogInfoColor = context?.resources?.getColor(R.color.error_hint_color)
        // Throws if the dialog has no context, because the colour is unwrapped with !!.
        findViewById<AnimRoundRectButton>(R.id.deleteDialogSureButton).setBgLineColor(dialogInfoColor!!)
        findViewById<AnimRoundRectButton>(R.id.deleteDialogSureButton).setTextColor(dialogInfoColor)
    }

    /**
     * With no callback set, clicks do nothing, and onClick itself does not dismiss the dialog.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<AnimRoundRectButton>(R.id.deleteDialogCancelButton)) {
            mDialogClickCallback?.onCancelClick()
        } else if (v == findViewById<AnimRoundRectButton>(R.id.deleteDialogSureButton)) {
            mDialogClickCallback?.onConfigClick()
        }
    }

    fun setOnClickListener(onClickListener: DialogClickCallback) {
        mDialogClickCallback = onClickListener
    }

    fun updateContentView(fenceName: String){
        val text = context.resources.getString(R.string.dialog_delete_tip_content,fenceName)
        findViewById<TextView>(R.id.deleteDialogTipContextTv).text = text
    }

    interface DialogClickCallback {
        fun onCancelClick()
        fun onConfigClick()
    }
}
