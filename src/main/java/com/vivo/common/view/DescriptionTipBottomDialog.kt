/*
 * Builds a bottom-anchored dialog with a title, a tip text, an optional checkbox and two buttons,
 * and lets callers set their text, colours, clicks and layout. Construction inflates the layout
 * first, then applies the window style, then widens the title margins for large font levels. Every
 * later lookup depends on those inflated views. Each setter looks its view up again by id instead
 * of caching it. Callers read the checkbox state through isNoticeSwicthChecked when the user acts.
 */
package com.vivo.common.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.widget.JustifyTextView

class DescriptionTipBottomDialog constructor(context: Context) :
    CommonBottomDialog(context) {

    init {
        // init must run first because it calls setContentView, and the title lookup below fails
        // before the layout is inflated.
        init()
        initStyle()
        val mTitle: TextView = findViewById(R.id.mTitle)
        titleMargGear(mTitle)
    }


    /**
     * Hiding removes the tip and checkbox and sets the title's bottom margin to zero. Showing
     * makes both visible again but does not restore the earlier margin, so hide-then-show leaves
     * the title's bottom margin at zero.
     */
    private fun hideContent(hide: Boolean) {
        if (hide) {
            findViewById<TextView>(R.id.mContentTip).visibility = View.GONE
            findViewById<CheckBox>(R.id.mcheckbox).visibility = View.GONE
            var params = findViewById<TextView>(R.id.mTitle).layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = CommonUtil.dip2px(mContext,0f)
            findViewById<TextView>(R.id.mTitle).layoutParams = params
        } else {
            findViewById<TextView>(R.id.mContentTip).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.mcheckbox).visibility = View.VISIBLE
        }
    }

    private fun init() {
        setContentView(R.layout.description_tip_dialog)
        //取消按钮
        findViewById<AnimRoundRectButton>(R.id.mCancel).setOnClickListener {
           if (FastDoubleClickUtils.isNoFastClick()){
               dismiss()
           }
        }
    }

    private fun initStyle() {
        val window: Window? = getWindow()
        if (window != null) {
            // Anchors the dialog to the bottom-left of the window.
            window!!.setGravity(Gravity.BOTTOM or Gravity.LEFT)
        }
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false)
        updateDialogParams()
    }

    private fun titleMargGear(title: TextView) {
        val context = getContext()
        // Only font levels 7 and above get the wider spacing. At level 7 the title gets a 26 dp
        // top margin and a 10 dp bottom margin, both converted to pixels. At level 6 the layout's
        // own margins stay.
        if (FontSizeLimitUtils.getCurFontLevel(context) >= 7) {
            val params = title.layoutParams as RelativeLayout.LayoutParams
            // 设置标题 距离 tip 距离
            val padding10 = CommonUtil.dip2px(
                context,
                10f
            )
            val padding26 =
                CommonUtil.dip2px(context, 26f)
            params.setMargins(0, padding26, 0, padding10)
            title.layoutParams = params
        }
    }

    /**
     * Reads the checkbox at call time, since nothing stores its state.
     */
    fun isNoticeSwicthChecked(): Boolean {
        return findViewById<CheckBox>(R.id.mcheckbox).isChecked
    }

    fun setAgreeBtnText(agreeText: String) {
        findViewById<AnimRoundRectButton>(R.id.mAgree).text = agreeText
    }

    fun setAgreeClick(click: View.OnClickListener) {
        findViewById<AnimRoundRectButton>(R.id.mAgree).setOnClickListener(click)
    }

    /**
     * Takes a colour resource id, not a colour value, because it is resolved through
     * resources.getColor.
     */
    fun setBgLineColor(color: Int) {
        findViewById<AnimRoundRectButton>(R.id.mAgree).setBgLineColor(context.resources.getColor(color))
    }

    fun setBtnText(cancelText: String, agreeText: String) {
        findViewById<AnimRoundRectButton>(R.id.mCancel).text = cancelText
        findViewById<AnimRoundRectButton>(R.id.mAgree).text = agreeText
    }

    /**
     * Replaces the default dismiss listener set in init, so the given listener must dismiss the
     * dialog itself if that is wanted.
     */
    fun setCancelClick(click: View.OnClickListener) {
        findViewById<AnimRoundRectButton>(R.id.mCancel).setOnClickListener(click)
    }

    fun setContent(title: String, contentTip: String) {
        findViewById<TextView>(R.id.mTitle).text = title
        findViewById<TextView>(R.id.mContentTip).text = contentTip
    }

    /**
     * Centres the tip horizontally, with common_margin_16 on both sides, dialog_margin_top above
     * and no bottom margin. The cast requires the tip's parent to be a RelativeLayout.
     */
    fun setContentLayout() {
        val params = findViewById<TextView>(R.id.mContentTip).layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.setMargins(mContext.resources.getDimensionPixelSize(R.dimen.common_margin_16),
            mContext.resources.getDimensionPixelSize(R.dimen.dialog_margin_top),mContext.resources.getDimensionPixelSize(R.dimen.common_margin_16),0)
        findViewById<TextView>(R.id.mContentTip).layoutParams = params
    }
    /**
     * Only View.GONE hides the tip and checkbox; VISIBLE and INVISIBLE both show them.
     */
    fun setContentVisibility(visibility: Int) {
        hideContent(visibility==View.GONE)
    }

    /**
     * Also makes the checkbox visible, undoing an earlier hide.
     */
    fun setNoticeSwicth(content: String) {
        findViewById<CheckBox>(R.id.mcheckbox).visibility = View.VISIBLE
        findViewById<CheckBox>(R.id.mcheckbox).text = content
    }
    fun setNoticeSwicthChecked(checked:Boolean){
        findViewById<CheckBox>(R.id.mcheckbox).isChecked = checked
    }

    /**
     * Like setBgLineColor, this expects a colour resource id.
     */
    fun setTextColor(color: Int) {
        findViewById<AnimRoundRectButton>(R.id.mAgree).setTextColor(context.resources.getColor(color))
    }

    /**
     * Sets a 36 dp top gap above the agree button. Its params are cast to
     * LinearLayout.LayoutParams, so its parent must be a LinearLayout.
     */
    fun setTextTopMargin() {
        val params = findViewById<AnimRoundRectButton>(R.id.mAgree).layoutParams as LinearLayout.LayoutParams
        params.topMargin = JustifyTextView.dipToPx(context,36f)
        findViewById<AnimRoundRectButton>(R.id.mAgree).layoutParams = params
    }
    /**
     * Changes only the title's visibility, not the whole dialog's.
     */
    fun setVisibility(visibility: Int) {
        findViewById<TextView>(R.id.mTitle).visibility = visibility
    }

    /**
     * Delegates to the inherited initCommonStyle; initStyle calls it once during construction.
     */
    fun updateDialogParams() {
        initCommonStyle()
    }
}
