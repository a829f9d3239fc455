/*
 * A title bar that inflates a back button and a bold title into itself and styles both from XML
 * attributes. The init block first reads the attributes, using a default for each one that is
 * missing. It then inflates the layout into this view and applies the text, color, pixel size and
 * button background. Click listeners set on the bar go to the back button.
 */
package com.vivo.common.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.common.R

class BackTitleView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {
    var mDrawableText = 0
    var mTitleBackRes = 0
    var mTitleText: String = "default"
    var mTitleTextSize = 0f
    var mTitleView: TextView
    var mTitleColor = 0

    fun setBackButtonGone() {
        (findViewById<View>(R.id.mBackButton) as Button).visibility = GONE
    }

    /**
     * Registering a listener on the bar attaches it only to the back button, so taps on the title
     * area do not fire it.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        (findViewById<View>(R.id.mBackButton) as Button).setOnClickListener(onClickListener)
    }

    fun setTitleViewText(title: String?) {
        mTitleView.text = title
    }

    init {
        val ta = mContext.obtainStyledAttributes(attrs, R.styleable.BackTitleView)
        // Recycling in finally releases the typed array even if reading an attribute throws.
        try {
            mTitleText = ta.getString(R.styleable.BackTitleView_back_title_text) ?: "default"
            mTitleColor = ta.getColor(
                R.styleable.BackTitleView_back_title_color,
                resources.getColor(R.color.adapt_night_black)
            )
            mTitleBackRes = ta.getResourceId(
                R.styleable.BackTitleView_back_title_res,
                R.drawable.black_back_button
            )
            // The fallback dimension is cut to an int before use, so 17.5px becomes 17px and is
            // then turned back into a float.
            mTitleTextSize = ta.getDimensionPixelSize(
                R.styleable.BackTitleView_back_title_text_size,
                resources.getDimension(R.dimen.title_default_text_size).toInt()
            ).toFloat()
        } finally {
            ta.recycle()
        }
        // Using this as the root attaches the inflated children directly, which is why later
        // findViewById calls on this view find mBackButton.
        mTitleView = LayoutInflater.from(mContext).inflate(
            R.layout.back_title_view, this
        )
            .findViewById(R.id.title_in_backTitleView)
        mTitleView.text = mTitleText
        mTitleView.setTextColor(mTitleColor)
        // The size is already in pixels, so PX units stop it from being scaled a second time as
        // sp.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize)
        (findViewById<View>(R.id.mBackButton) as Button).setBackgroundResource(mTitleBackRes)
        mTitleView.typeface = Typeface.DEFAULT_BOLD
    }
}
