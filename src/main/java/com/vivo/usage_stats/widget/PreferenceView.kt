/*
 * Builds a preference row from XML attributes. Title, summary and arrow settings are read once in
 * init, a layout is inflated and added as this view's child, and its title, summary and arrow
 * views are filled in. The divider starts hidden, and setDividerVisible changes it. setTitle and
 * setSummary later replace text only when given a non-empty string; setSummary also refreshes the
 * accessibility description.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.usage_stats.R

/**
 * PreferenceView
 */
class PreferenceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "PreferenceView"

    private val mTitle: String?
    private val mSummary: String?
    private val mDivider: View?
    private val mTitleText: TextView?
    private val mSummaryText: TextView?

    init {
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PreferenceView)
        mTitle = ta.getString(R.styleable.PreferenceView_preference_title)
        mSummary = ta.getString(R.styleable.PreferenceView_preference_summary)
        val arrowShow = ta.getBoolean(R.styleable.PreferenceView_preference_arrow_show, false)
        val dividerShow =
            ta.getBoolean(R.styleable.PreferenceView_preference_divider_show, true)
        // Values are copied into fields and locals before the typed array is recycled.
        ta.recycle()

        // Inflated with no parent, then attached by addView at the end of init.
        val view = inflate(context, R.layout.tm_preference_view, null)
        mTitleText = view.findViewById<View>(R.id.preference_title) as TextView
        // An empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleText.text = mTitle
            mTitleText.setTextColor(resources.getColor(R.color.torviria_theme_color_black_type_2))
            FontSizeLimitUtils.getFivethGearText(context, mTitleText)
        }
        mSummaryText = view.findViewById<View>(R.id.preference_summary) as TextView
        // The summary view is made visible only when there is a summary to show.
        if (!TextUtils.isEmpty(mSummary)) {
            mSummaryText.visibility = VISIBLE
            mSummaryText.text = mSummary
            FontSizeLimitUtils.getFivethGearText(context, mSummaryText)
        }

        mDivider = view.findViewById<View>(R.id.preference_divider) as View
        mDivider.visibility = GONE

        val arrowImageView = view.findViewById<View>(R.id.preference_arrow) as ImageView
        arrowImageView.visibility = if (arrowShow) VISIBLE else GONE

        addView(view)
    }

    /**
     * Makes the row a single focus target whose description is the title followed directly by the
     * summary, with no separator.
     */
    private fun adaptTalkback() {
        isFocusable = true
        isFocusableInTouchMode = true
        contentDescription = mTitleText!!.text.toString() + mSummaryText!!.text
    }

    fun setDividerVisible(visible: Int) {
        mDivider?.visibility = visible
    }

    /**
     * A null or empty summary is ignored, leaving the previous text and visibility unchanged.
     */
    fun setSummary(summary: String?) {
        if (mSummaryText !== null && !TextUtils.isEmpty(summary)) {
            mSummaryText.visibility = VISIBLE
            mSummaryText.text = summary
            adaptTalkback()
        }
    }

    fun setTitle(title: String?) {
        // A null or empty title is ignored. Unlike setSummary, this does not update the
        // accessibility description.
        if (mTitleText !== null && !TextUtils.isEmpty(title)) {
            mTitleText.text = title
        }
    }
}
