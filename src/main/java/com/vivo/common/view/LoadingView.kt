/*
 * Shows a progress bar with a caption, inflated from loading_view into this LinearLayout and
 * styled from XML attributes. The init block reads the attributes first, then init() binds the
 * views and applies them, so the setters below only work after construction and override what XML
 * chose.
 */
package com.vivo.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import com.vivo.common.R
import com.vivo.common.util.CommonUtil

class LoadingView @JvmOverloads
constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(mContext, attrs, defStyleAttr) {

    private val mContext: Context = mContext
    lateinit var mProgressBar: ProgressBar
    lateinit var mLoadingNotiView: TextView
    lateinit var mLoadingContent: LinearLayout
    private var mLoadingTextSize = 0f
    private var mLoadingText: String? = null
    private var mShowLoadingImage = false
    private var mTextColor = 0

    // Recycling sits in finally so the TypedArray is released even if a read throws; the text
    // color falls back to refresh_head_color.
    init {
        val array = mContext.obtainStyledAttributes(attrs, R.styleable.LoadingView)
        try {
            mLoadingTextSize = array.getDimension(R.styleable.LoadingView_loading_text_size, 0f)
            mLoadingText = array.getString(R.styleable.LoadingView_loading_text)
            mShowLoadingImage = array.getBoolean(R.styleable.LoadingView_show_loading_image, false)
            mTextColor = array.getColor(
                R.styleable.LoadingView_loading_text_color,
                resources.getColor(R.color.refresh_head_color)
            )
        } finally {
            array.recycle()
        }
        init()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.loading_view, this
        )
        mProgressBar = view.findViewById(R.id.loading_progress_bar)
        mLoadingNotiView = view.findViewById(R.id.loading_progress_text)
        mLoadingContent = view.findViewById(R.id.loading_progress_content)
        // An empty or missing loading_text attribute falls back to the progress_loading string.
        mLoadingNotiView.text =
            if (TextUtils.isEmpty(mLoadingText)) mContext.getString(R.string.progress_loading) else mLoadingText
        // Zero means the attribute was absent, so the layout's own text size stays; otherwise the
        // value is applied in pixels.
        if (mLoadingTextSize != 0f) {
            mLoadingNotiView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLoadingTextSize)
        }
        mLoadingNotiView.setTextColor(mTextColor)
        // The bottom margin is half of the screen height minus 62 dp, e.g. a 2400 px screen at
        // density 3 gives (2400 − 186) / 2 = 1107 px.
        val textHeight: Int = (CommonUtil.getScreenHeight(mContext) - CommonUtil.dip2px(mContext, 62f)) / 2
        val tvParams = mLoadingNotiView.layoutParams as LinearLayout.LayoutParams
        tvParams.bottomMargin = textHeight
        mLoadingNotiView.layoutParams = tvParams
    }

    fun setLoadingBg(@ColorInt color: Int) {
        mLoadingContent.setBackgroundColor(color)
    }

    fun setLoadingText(loadingText: String?) {
        mLoadingNotiView!!.text = loadingText
    }

    // This value is in scaled pixels, unlike the pixel size applied from XML.
    fun setLoadingTextSize(textSize: Float) {
        mLoadingNotiView.textSize = textSize
    }


}
