/*
 * A preference row built as a FrameLayout: it inflates a layout holding a title, an optional
 * summary, a checkbox switch and a divider, then sets them from styled attributes in init. Later
 * setters change the text, the checked state and the enabled state. Check changes reach callers
 * through the nested listener interface, tagged with a caller-chosen id.
 */
package com.vivo.usage_stats.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.torviria.widget.selection.VCheckBox
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.R

@SuppressLint("CustomViewStyleable")
class SwitchPreferenceView(
    private var mContext: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(mContext, attrs, defStyleAttr) {
    private val TAG = "SwitchPreferenceView"

    private val mLinearContent: LinearLayout
    private val mSwitch: CheckBox?
    private val mTitleText: TextView?
    private val mSummaryText: TextView?
    private val mDivider: View

    private val mTitle: String?
    private val mSummary: String?

    private var mMinHeight: Int

    init {
        val dm: DisplayMetrics = resources.displayMetrics
        val a = mContext.obtainStyledAttributes(
            attrs, R.styleable.PreferenceSwitchView
        )

        mTitle = a.getString(R.styleable.PreferenceSwitchView_switch_title)
        mSummary = a.getString(R.styleable.PreferenceSwitchView_switch_summary)
        // The default minimum height is 68dp converted to pixels. getDimensionPixelOffset
        // truncates any attribute value to whole pixels.
        mMinHeight = a.getDimensionPixelOffset(
            R.styleable.PreferenceSwitchView_switch_min_height, TimeManagerUtils.dip2px(
                mContext, 68f
            )
        )
        // All attributes are read before this call, because the TypedArray must not be used once
        // it is recycled.
        a.recycle()

        // The layout is inflated with a null root, so the XML root's layout_ attributes are
        // ignored and addView later applies default parameters.
        @SuppressLint("ResourceType") val layout =
            inflate(mContext, R.layout.switch_preference_view, null)
        mLinearContent = layout.findViewById<View>(R.id.linear_content) as LinearLayout
        mLinearContent.minimumHeight = mMinHeight

        mTitleText = layout.findViewById<View>(R.id.switch_title) as TextView
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleText!!.text = mTitle
        }

        mSummaryText = layout.findViewById<View>(R.id.switch_summary) as TextView
        if (!TextUtils.isEmpty(mSummary)) {
            // The summary is made visible only for non-empty text. Otherwise it keeps the
            // visibility set in the layout.
            mSummaryText!!.visibility = VISIBLE
            mSummaryText.text = mSummary
        }

        // The cast means this view in the layout must be a VCheckBox, or inflation fails with
        // ClassCastException.
        mSwitch = layout.findViewById<View>(R.id.preference_switch) as VCheckBox
        mDivider = layout.findViewById<View>(R.id.divider) as View
        mDivider.visibility = GONE
        addView(layout)
    }

    /**
     * Both secondary constructors delegate to the primary one and then reassign mContext to the
     * same context.
     */
    constructor(context: Context) : this(context, null) {
        mContext = context
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0) {
        mContext = context
    }

    /**
     * Returns false when there is no switch, so the nullable result is never actually null.
     */
    fun getChecked(): Boolean? {
        return if (mSwitch != null) mSwitch!!.isChecked() else false
    }

    fun setChecked(checked: Boolean?) {
        if (mSwitch != null) {
            // A null argument throws NullPointerException because of the !! operator.
            mSwitch!!.isChecked = checked!!
        }
    }

    fun setEnable(enable: Boolean?) {
        if (mSwitch != null) {
            mSwitch!!.isEnabled = enable!!
        }
    }

    fun setOnCheckedChangeListener(viewId: Int, listener: OnCheckedChangeListener) {
        if (mSwitch != null) {
            // This replaces any earlier listener and drops buttonView. The viewId lets one
            // listener tell several rows apart.
            mSwitch!!.setOnCheckedChangeListener { buttonView, isChecked ->
                listener.onCheckedChanged(viewId, isChecked)
            }
        }
    }

    fun setPreferenceEnable(enable: Boolean) {
        setEnable(enable)
        if (mTitleText != null) {
            // A disabled row dims its texts to 30% opacity, and enabling it restores full opacity.
            mTitleText.alpha = if (enable) 1.0f else 0.3f
        }
        if (mSummaryText != null) {
            mSummaryText.alpha = if (enable) 1.0f else 0.3f
        }
    }


    fun setSummary(summary: String?) {
        // Null or empty input is ignored, so this cannot clear or hide an existing summary.
        if (mSummaryText != null && !TextUtils.isEmpty(summary)) {
            mSummaryText.visibility = VISIBLE
            mSummaryText.text = summary
        }
    }

    fun setTitle(title: String?) {
        if (mTitleText != null && !TextUtils.isEmpty(title)) {
            mTitleText.text = title
        }
    }


    interface OnCheckedChangeListener {
        fun onCheckedChanged(viewId: Int, isCheck: Boolean)
    }
}
