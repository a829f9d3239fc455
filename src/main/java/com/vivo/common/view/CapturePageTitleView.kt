/*
 * A title bar that reads its title text, colour, back-button background and text size from the
 * BackTitleView attributes, inflates a layout with a title TextView and a back button into itself,
 * and applies those values. Click listeners set on the bar go to the back button only. The blue
 * icon is hidden when the locale is not Chinese.
 */
package com.vivo.common.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.common.R
import com.vivo.common.util.CommonUtil

class CapturePageTitleView : LinearLayout {
    private val mContext: Context get() = context
    var mTitleText = "default"
    var mTitleColor = 0
    var mTitleBackRes = 0
    var mDrawableText = 0
    var mTitleTextSize = 0f
    var mTitleView: TextView

    @JvmOverloads
    constructor(
        mContext: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(mContext, attrs, defStyleAttr) {
        val ta = mContext.obtainStyledAttributes(
            attrs,
            R.styleable.BackTitleView
        )
        // The try/finally recycles the TypedArray even if reading an attribute throws.
        try {
            mTitleText = ta.getString(R.styleable.BackTitleView_back_title_text) ?: "default"
            mTitleColor = ta.getColor(
                R.styleable.BackTitleView_back_title_color,
                resources.getColor(R.color.adapt_night_black)
            )
            mTitleBackRes = ta.getResourceId(R.styleable.BackTitleView_back_title_res, R.drawable.black_back_button)
            mTitleTextSize = ta.getDimensionPixelSize(
                R.styleable.BackTitleView_back_title_text_size,
                resources.getDimension(R.dimen.title_default_text_size).toInt()
            ).toFloat()
        } finally {
            ta.recycle()
        }
        // Passing this as root attaches the layout's children to this view, so the later
        // findViewById calls on both view and this reach the same children.
        val view = LayoutInflater.from(this.mContext).inflate(
            R.layout.back_center_title_view,
            this
        )
        mTitleView = view.findViewById(R.id.title_in_backTitleView)
        mTitleView.text = mTitleText
        mTitleView.setTextColor(mTitleColor)
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize)
        val backButton: Button = findViewById(R.id.mBackButton)
        backButton.setBackgroundResource(mTitleBackRes)
        mTitleView.typeface = Typeface.DEFAULT_BOLD

        val context = getContext()
        // The blue icon is only shown for Chinese locales
        if (!CommonUtil.isZh(context)) {
            // The lookup is nullable, so a layout without mBlueIcon does not crash here.
            val mBlueIcon = findViewById<ImageView?>(R.id.mBlueIcon)
            mBlueIcon?.visibility = GONE
        }
    }

    fun setBackButtonGone() {
        val backButton: Button = findViewById(R.id.mBackButton)
        backButton.visibility = GONE
    }

    /**
     * Overriding this routes the listener to the back button alone; the bar itself never receives
     * it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        val backButton: Button = findViewById(R.id.mBackButton)
        backButton.setOnClickListener(l)
    }

    fun setTitleViewText(title: String?) {
        mTitleView.text = title
    }
}
