/*
 * Provides a loading indicator view that inflates its own progress bar, message text and content
 * frame into itself and styles them from XML attributes. Construction reads the LoadingView
 * attributes first, then inflates the layout and applies them, so the lateinit views are set
 * before any setter can run. Setters later change the background, text and text size. A separate
 * helper recolours an activity's system bars for a full-screen loading mask.
 */
package com.vivo.common.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import com.vivo.common.R

class DialogLoadingView @JvmOverloads constructor(mContext:Context,attrs: AttributeSet? = null, defStyleAttr:Int = 0) : FrameLayout(mContext,attrs,defStyleAttr) {
    private val mContext:Context = mContext
    lateinit var mProgressBar: ProgressBar
    lateinit var mLoadingNotiView: TextView
    lateinit var mLoadingContent: FrameLayout
    private var mLoadingText: String? = null
    private var mShowLoadingImage = false
    private var mTextColor = 0

    private var mLoadingTextSize = 0f
    init {
        // Attributes are read before init() because init applies the stored text, size and colour
        // to the inflated views.
        val array = mContext.obtainStyledAttributes(
            attrs, R.styleable.LoadingView
        )
        try {
            mLoadingTextSize =
                array.getDimension(R.styleable.LoadingView_loading_text_size, 0f)
            mLoadingText = array.getString(R.styleable.LoadingView_loading_text)
            mShowLoadingImage =
                array.getBoolean(R.styleable.LoadingView_show_loading_image, false)
            mTextColor = array.getColor(
                R.styleable.LoadingView_loading_text_color,
                resources.getColor(R.color.refresh_head_color)
            )
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            array.recycle()
        }
        init()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_loading_view, this)
        mProgressBar = view.findViewById(R.id.loading_progress_bar)
        mLoadingNotiView = view.findViewById(R.id.loading_progress_text)
        mLoadingContent = view.findViewById(R.id.loading_progress_content)
        // A null or empty loading_text attribute falls back to the progress_loading string.
        mLoadingNotiView.text = if (TextUtils.isEmpty(mLoadingText)) mContext.getString(R.string.progress_loading) else mLoadingText
        // A size of 0 means the attribute was absent, so the layout's own text size stays.
        if(mLoadingTextSize != 0f){
            mLoadingNotiView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLoadingTextSize)
        }
        mLoadingNotiView.setTextColor(mTextColor)
    }

    fun setLoadingBg(@ColorInt loadingBg:Int){
        mLoadingContent.setBackgroundColor(loadingBg)
    }

    fun setLoadingTextSize(loadingTextSizePx:Float){
        // The value is applied in px, as the parameter name says.
        mLoadingNotiView.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadingTextSizePx)
    }

    /**
     * Unlike init, a null or empty value is shown as given, with no fallback to the default
     * string.
     */
    fun setLoadingText(loadingText:String?){
        mLoadingNotiView.text = loadingText
    }

    /**
     * Clears the translucent bar flags, lays content out behind the status and navigation bars,
     * and lets the window draw the bar backgrounds itself. The transparent colours set inside run
     * are overwritten by the two assignments after it, so both bars end up as
     * loading_masking_color.
     */
    fun hideStatusBarNavigationBar(activity:Activity) {
        run {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.statusBarColor = Color.TRANSPARENT
            activity.window.navigationBarColor = Color.TRANSPARENT
        }
        activity.window.statusBarColor = activity.resources.getColor(R.color.loading_masking_color)
        activity.window.navigationBarColor = activity.resources.getColor(R.color.loading_masking_color)
    }


}
