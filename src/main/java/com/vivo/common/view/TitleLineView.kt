/*
 * A header row that inflates title_line_view into itself and exposes the page title text, a
 * clickable account-switch icon and a divider whose visibility callers toggle. During construction
 * the blue line is hidden for non-Chinese locales and the title font is chosen. A system font file
 * is applied when the default locale is exactly zh-CN, DeviceUtil.isOS2_0 holds, and the file
 * exists and is large enough. Otherwise the title gets a 5dp top margin instead.
 */
package com.vivo.common.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.vivo.common.R
import com.vivo.common.util.AccessibilityUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.framework.themeicon.ThemeIconManager

import java.io.File
import java.util.Locale

import vivo.app.themeicon.SystemColorListener

class TitleLineView @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttrs) {

    companion object {
        const val TAG: String = "FC.TitleLineView"
    }

    private var mPageTitle: TextView? = null
    private var mSwitchChangeAccount: ImageView? = null
    private var blueLine: View? = null
    private val showLineDivier: View
    private val mContext: Context get() = context
    /**
     * The minimum byte length the font file must have before it is loaded; a shorter file is
     * treated as unusable and triggers the margin fallback.
     */
    private var HYLFONtSIZE = 1502556 // 约1.43MB
    private var mSystemColorListener: SystemColorListener? = null
    private var mInstance: ThemeIconManager? = null

    init {
        // Passing this view as root attaches the inflated children directly, so findViewById on
        // the result searches this view.
        val mView = LayoutInflater.from(mContext).inflate(R.layout.title_line_view, this)
        blueLine = mView.findViewById(R.id.blueLine)
        mPageTitle = mView.findViewById(R.id.mPageTitle)
        mSwitchChangeAccount = mView.findViewById(R.id.mSwitchChangeAccount)
        showLineDivier =  mView.findViewById(R.id.showLineDivier)
        if (!CommonUtil.isZh(context)){
            blueLine?.visibility = View.GONE
        }
        // Runs after the views are found; a null title view makes it return without effect.
        resetPrimaryPageTitleFont(mPageTitle, context)
    }

    fun setChangeDefaultWidgetType() {
        // Throws if the layout lacks the switch icon, because of the !! assertion.
        AccessibilityUtils.changeDefaultWidgetType(mSwitchChangeAccount!!, context!!.getString(R.string.widget_open))
    }

    fun setPageTitle(title: String) {
        mPageTitle?.text = title
    }

    fun setSwitchChangeAccountOnClickListener(clickListener: (v: View) -> Unit) {
        mSwitchChangeAccount?.setOnClickListener {
            clickListener(it)
        }
    }

    fun setSwitchChangeAccountVisibility(visibility: Int) {
        mSwitchChangeAccount?.visibility = visibility
    }

    fun setSwitchChangeAccountIcon(resId: Int) {
        mSwitchChangeAccount?.setImageResource(resId)
    }

    fun setSwitchChangeAccountContentDescription(description: String) {
        mSwitchChangeAccount?.contentDescription = description
    }

    fun getSwitchChangeAccount(): ImageView {
        return mSwitchChangeAccount!!
    }

    fun isShowDivier(show: Boolean) {
        showLineDivier?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Writes the same content description as setSwitchChangeAccountContentDescription, so
     * whichever is called last wins.
     */
    fun setTalkBackContentDescription(moduleName:String){
        mSwitchChangeAccount?.contentDescription = moduleName
    }

    /**
     * 更新title字体，字体文件不可用时调整上边距
     */
    private fun resetPrimaryPageTitleFont(textView: TextView?, context: Context?) {
        if (textView == null) {
            return
        }
        if (context == null) {
            return
        }
        try {
            // Locale equality needs both language and country to match, so zh-TW or plain zh fall
            // through to the margin branch.
            if (Locale.getDefault() == Locale.SIMPLIFIED_CHINESE && DeviceUtil.isOS2_0()) {
                val font = File("system/fonts/HYLiLiangHeiJ.ttf")
                if (font.exists() && font.length() >= HYLFONtSIZE) {
                    textView.typeface = Typeface.createFromFile("system/fonts/HYLiLiangHeiJ.ttf")
                } else {
                    // Assumes the title sits in a RelativeLayout; any other layout params throw
                    // ClassCastException, which the catch below logs, leaving the margin
                    // unchanged.
                    val lp = textView.layoutParams as (RelativeLayout.LayoutParams)
                    lp.topMargin = CommonUtil.dip2px(context, 5f)
                    textView.layoutParams = lp
                }
            } else {
                val lp = textView.layoutParams as (RelativeLayout.LayoutParams)
                lp.topMargin = CommonUtil.dip2px(context, 5f)
                textView.layoutParams = lp
            }
        } catch (e: Exception) {
            FCLogUtil.e(
                TAG,
                "resetPrimaryPageTitleFont onErro：$e"
            )
        }
    }
}
