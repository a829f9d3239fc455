/*
 * A dialog on CommonBottomDialog that shows caller content in a height-capped scroll view under a
 * title, with agree and cancel buttons, anchored to the bottom-start of the window. Each content
 * constructor first calls init, which sets the dialog layout, installs default button handlers
 * that only dismiss, pads the content and picks the scroll view's maximum height from the window
 * state. It then attaches the content and applies the window style. The setters look views up by
 * id on each call, so they depend on the layout that init sets. The one-argument constructor never
 * sets that layout.
 */
package com.vivo.common.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.vivo.common.R
import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.FontUtil

open class CenterScrollBottomDialog : CommonBottomDialog {

    /**
     * Only the two content constructors assign this, so setContentParams throws if the dialog was
     * built with the context alone.
     */
    private lateinit var mContentView: View

    constructor(context: Context): super(context)

    constructor(context: Context, contentLayoutId: Int): this(context) {
        init()
        // With a non-null root, inflate returns the root, so mContentView is the parentContent
        // container here, not the inflated child.
        val view = layoutInflater.inflate(contentLayoutId, findViewById<ConstraintLayout>(R.id.parentContent))
        mContentView = view
        initStyle()
    }

    constructor(context: Context, view: View, width: Int=ConstraintLayout.LayoutParams.MATCH_PARENT, height: Int=ConstraintLayout.LayoutParams.WRAP_CONTENT): this(context){
        init()
        mContentView = view
        val root = findViewById<ConstraintLayout>(R.id.parentContent)
        root.addView(mContentView)
        // Layout params are set after addView. By default the width fills the parent and the
        // height wraps the content.
        mContentView.layoutParams = ConstraintLayout.LayoutParams(width, height)
        initStyle()
    }

    private fun init() {
        setContentView(R.layout.center_scroll_bottom_dialog)
        // A null listener leaves buttons that only dismiss the dialog, behind the fast-click
        // guard.
        setAgreeClick(null)
        setCancelClick(null)
        setContentPaddingHorizontal(context.resources.getDimensionPixelSize(R.dimen.dialog_margin_of_screen))
        adaptLayout()
        // The description is the dialog string, a comma, then the layout's current title;
        // setTitleText rebuilds it.
        findViewById<ConstraintLayout>(R.id.mScrollBottomDialogRoot).contentDescription = (context.resources.getString(R.string.dialog) + "," + findViewById<TextView>(R.id.mTitle).text)

    }

    private fun initStyle() {
        window?.setGravity(Gravity.BOTTOM or Gravity.START)
        setCanceledOnTouchOutside(false)
        initCommonStyle()
    }

    /**
     * Maps the window state to a content height cap through overridable hooks. For example,
     * PORTRAIT_ONE_THIRD gives 120dp, while any state not listed falls to portTrait at 320dp.
     */
    open fun adaptLayout() {
        val activityWindowState = DeviceUtil.getActivityWindowState(context)
        when (activityWindowState) {
            ActivityWindowState.PORTRAIT_ONE_THIRD -> {
                portTraitInMultiWindowModeOneThird()
            }

            ActivityWindowState.PORTRAIT_ONE_SECOND -> {
                portTraitInMultiWindowModeOneSecond()
            }

            ActivityWindowState.PORTRAIT_TWO_THIRDS -> {
                portTraitInMultiWindowModeTwoThirds()
            }

            ActivityWindowState.SMALL_WINDOW -> {
                smallWindow()
            }

            else -> {
                portTrait()
            }
        }
    }

    fun hideAgreeButton() {
        // Once agree is hidden, cancel gets the dialog button colour.
        findViewById<AnimRoundRectButton?>(R.id.mAgree)?.visibility = View.GONE
        findViewById<AnimRoundRectButton?>(R.id.mCancel)?.setTextColor(ContextCompat.getColor(context, R.color.dialog_button_color))
    }

    override fun inflateNestedScrollView(): View? {
        return null
    }

    open fun portTrait() {
        val maxHeight = CommonUtil.dip2px(context, 320F)
        setContentMaxHeight(maxHeight)
    }

    open fun portTraitInMultiWindowModeOneThird() {
        val maxHeight = CommonUtil.dip2px(context, 120F)
        setContentMaxHeight(maxHeight)
    }

    open fun portTraitInMultiWindowModeOneSecond() {
        val maxHeight = CommonUtil.dip2px(context, 160F)
        setContentMaxHeight(maxHeight)
    }

    open fun portTraitInMultiWindowModeTwoThirds() {
        val maxHeight = CommonUtil.dip2px(context, 240F)
        setContentMaxHeight(maxHeight)
    }

    open fun smallWindow() {
        val maxHeight = CommonUtil.dip2px(context, 320F)
        setContentMaxHeight(maxHeight)
    }

    fun setAgreeParams(params: AnimRoundRectButton.() -> Unit) {
        findViewById<AnimRoundRectButton>(R.id.mAgree).run {
            params(this)
        }
    }

    open fun setAgreeClick(click: View.OnClickListener?) {
        findViewById<AnimRoundRectButton>(R.id.mAgree).setOnClickListener {
            // The wrapped listener runs, and the dialog dismisses, only when the guard reports no
            // fast click. A null listener still dismisses.
            if (FastDoubleClickUtils.isNoFastClick()) {
                click?.onClick(it)
                dismiss()
            }
        }
    }

    fun setBtnAgreeText(agreeText: String) {
        findViewById<AnimRoundRectButton>(R.id.mAgree).text = agreeText
    }
    fun setBtnCancelText(cancelText: String) {
        findViewById<AnimRoundRectButton>(R.id.mCancel).text = cancelText
    }

    fun setBtnAgreeEnable(enable: Boolean) {
        findViewById<AnimRoundRectButton?>(R.id.mAgree)?.setButtonEnable(enable)
    }


    fun setCancelParams(params: AnimRoundRectButton.() -> Unit) {
        findViewById<AnimRoundRectButton>(R.id.mCancel).run {
            params(this)
        }
    }

    open fun setCancelClick(click: View.OnClickListener?) {
        findViewById<AnimRoundRectButton>(R.id.mCancel).setOnClickListener {
            if (FastDoubleClickUtils.isNoFastClick()) {
                click?.onClick(it)
                dismiss()
            }
        }
    }

    fun setTitleParams(params: TextView.() -> Unit) {
        findViewById<TextView>(R.id.mTitle).run {
            params(this)
        }
    }

    fun setContentParams(params: View.() -> Unit) {
        mContentView.run {
            params(this)
        }
    }

    /**
     * The scroll view's top constraint is moved under the subtitle. A later setTitleText moves it
     * back under the title, so calling subtitle after title keeps the subtitle visible above the
     * content.
     */
    fun setSubTitleText(subTitle: String) {
        findViewById<TextView>(R.id.mSubTitle).text = subTitle
        findViewById<TextView>(R.id.mSubTitle).typeface = FontUtil.setHanYiTypeface65()
        findViewById<TextView>(R.id.mSubTitle).visibility = View.VISIBLE
        findViewById<MaxNestedScrollView?>(R.id.scrollView)?.run {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = R.id.mSubTitle
            this.layoutParams = layoutParams
        }
    }

    /**
     * The accessibility description is kept in step with the new title, and the scroll view is
     * pinned below the title.
     */
    fun setTitleText(title: String) {
        findViewById<TextView>(R.id.mTitle).text = title
        findViewById<TextView>(R.id.mTitle).typeface = FontUtil.setHanYiTypeface75()
        findViewById<ConstraintLayout>(R.id.mScrollBottomDialogRoot).contentDescription = (context.resources.getString(R.string.dialog) + "," + title)
        findViewById<MaxNestedScrollView?>(R.id.scrollView)?.run {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = R.id.mTitle
            this.layoutParams = layoutParams
        }
    }

    fun setContentPaddingHorizontal(paddingHorizontal: Int) {
        val root = findViewById<ConstraintLayout>(R.id.parentContent)
        // Vertical padding is reset to zero; only the horizontal sides take the value.
        root.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        root.requestLayout()
    }

    fun setContentMaxHeight(maxHeight: Int) {
        // The lookup is not nullable, so it fails if the layout lacks scrollView. init calls this
        // through adaptLayout.
        val scrollView = findViewById<MaxNestedScrollView>(R.id.scrollView)
        scrollView.maxHeight = maxHeight
        scrollView.requestLayout()
    }
}
