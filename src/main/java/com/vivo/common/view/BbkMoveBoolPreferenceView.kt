/*
 * A settings row that shows a title, an optional summary and a BbkMoveBoolButton switch inside a
 * FrameLayout. The init block reads the attributes, inflates the row layout without attaching it,
 * keeps references to the child views and then adds the row as a child. The public setters pass
 * their values on to the switch or the text views, and text changes refresh the view's content
 * description. An accessibility delegate builds the spoken text from the title, the summary when
 * it is visible and the on or off state, and it removes the click action.
 */
package com.vivo.common.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.view.widget.BbkMoveBoolButton

class BbkMoveBoolPreferenceView @JvmOverloads constructor(
    private var mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {
    @JvmField
    val TAG = "SwitchPreferenceView"
    private var mTitle: String? = null
    private var mSummary: String? = null
    private var mLinearContent: RelativeLayout? = null
    private var mTitleText: TextView? = null
    private var mSummaryText: TextView? = null
    private var mSwitch: BbkMoveBoolButton? = null
    private var mMinHeight = 0

    interface OnCheckedChangeListener {
        fun onCheckedChanged(viewId: Int, isChecked: Boolean)
    }

    /**
     * Reads false when the switch was not found.
     */
    val checked: Boolean
        get() = mSwitch?.checked ?: false

    /**
     * The argument must not be null, because the !! throws a NullPointerException on null even
     * though the parameter type allows it.
     */
    fun setChecked(checked: Boolean?) {
        if (mSwitch != null) {
            mSwitch!!.setChecked(checked!!)
        }
    }

    fun setEnable(enable: Boolean?) {
        if (mSwitch != null) {
            mSwitch!!.setEnabled(enable!!)
        }
    }

    /**
     * Wraps the two-argument button callback so that the listener gets viewId instead of the
     * button, which lets one listener tell several rows apart.
     */
    fun setOnCheckedChangeListener(
        viewId: Int,
        listener: OnCheckedChangeListener
    ) {
        if (mSwitch != null) {
            mSwitch!!.setOnBBKCheckedChangeListener { _, isChecked ->
                listener.onCheckedChanged(viewId, isChecked)
            }
        }
    }

    /**
     * Disables the switch and fades both texts to 30% opacity, or back to full opacity when
     * enabling.
     */
    fun setPreferenceEnable(enable: Boolean) {
        setEnable(enable)
        if (mTitleText != null) {
            mTitleText!!.alpha = if (enable) 1f else 0.3f
        }
        if (mSummaryText != null) {
            mSummaryText!!.alpha = if (enable) 1f else 0.3f
        }
    }

    /**
     * A null or empty summary is ignored and the current summary stays; to hide the summary, use
     * setSwitchSummaryVisible.
     */
    fun setSummary(summary: String?) {
        if (mSummaryText != null) {
            if (!TextUtils.isEmpty(summary)) {
                mSummaryText!!.visibility = VISIBLE
                mSummaryText!!.text = summary
                updateContentDescription()
            }
        }
    }

    fun setSwitchSummaryVisible(isVisible: Boolean) {
        if (mSummaryText != null) {
            mSummaryText!!.visibility = if (isVisible) VISIBLE else GONE
            updateContentDescription()
        }
    }

    fun setTitle(title: String?) {
        if (mTitleText != null) {
            if (!TextUtils.isEmpty(title)) {
                mTitleText!!.text = title
                updateContentDescription()
            }
        }
    }

    /**
     * The node text is built each time it is requested, so it follows the current state: for a
     * title "Sound", a hidden summary and the switch on, it reads "Sound," followed by the open
     * string.
     */
    private fun adaptSwitchTalkback() {
        ViewCompat.setAccessibilityDelegate(this,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    val text1 = mTitleText!!.text.toString()
                    var text2 = ","
                    if (mSummaryText!!.visibility == VISIBLE) {
                        text2 = "," + mSummaryText!!.text + ","
                    }
                    val isChecked = checked
                    val text3 = context.resources.
                    getString(if (isChecked) R.string.open else R.string.close)
                    info.contentDescription = text1 + text2 + text3
                    // Marks the row as not clickable and drops the click action, so accessibility
                    // services do not offer to activate the row itself.
                    info.isClickable = false
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.
                                        ACTION_CLICK)
                }
            })
    }

    /**
     * Joins the title and the summary with a space even when the summary is hidden; both views
     * must already be set, or the !! throws.
     */
    private fun updateContentDescription() {
        contentDescription = mTitleText!!.text.toString() + " " + mSummaryText!!.
            text
    }

    init {
        val displayMetrics = resources.displayMetrics
        val mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.
        PreferenceSwitchView)
        mTitle = mTypeArray.getString(R.styleable.
            PreferenceSwitchView_switch_title)
        mSummary = mTypeArray.getString(R.styleable.
            PreferenceSwitchView_switch_summary)
        // The default is 68dp converted to pixels, for example 204px at a density of 3.
        mMinHeight = mTypeArray.getDimensionPixelOffset(R.styleable.
            PreferenceSwitchView_switch_min_height,
            CommonUtil.dip2px(mContext, 68f)
        )
        mTypeArray.recycle()
        // Because the root is null, the layout params of the XML root are dropped, and addView
        // later gives the row FrameLayout's default params.
        val mView = inflate(context, R.layout.bbk_move_bool_preference_view, null)
        mLinearContent = mView.findViewById<View>(R.id.linear_content) as RelativeLayout
        mLinearContent!!.minimumHeight = mMinHeight
        mTitleText = mView.findViewById<View>(R.id.switch_title) as TextView
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleText!!.text = mTitle
        }
        mSummaryText = mView.findViewById<View>(R.id.switch_summary) as TextView
        if (!TextUtils.isEmpty(mSummary)) {
            mSummaryText!!.visibility = VISIBLE
            mSummaryText!!.text = mSummary
        }
        mSwitch = mView.findViewById<View>(R.id.preference_switch) as BbkMoveBoolButton
        // The switch's end margin is overridden only when both DeviceUtil checks pass.
        if (DeviceUtil.isOS2_0() && !DeviceUtil.isWholeTheme()) {
            val layoutParams = mSwitch!!.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginEnd = resources.getDimension(R.dimen.
            switch_button_end_margin)
                .toInt()
            mSwitch!!.layoutParams = layoutParams
        }
        addView(mView)
        // Runs after all child views are assigned, because updateContentDescription dereferences
        // them with !!.
        updateContentDescription()
        adaptSwitchTalkback()
    }
}
