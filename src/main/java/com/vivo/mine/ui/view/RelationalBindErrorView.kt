/*
 * A RelativeLayout that inflates an error screen with a caption block of four texts, an image and
 * a nested scroll area, then adapts it to the current window state. The window state is read at
 * construction and again after every configuration change. On pads in full-screen portrait or
 * landscape, adaptation moves the caption and image top margins. In a small window, it runs each
 * caption text through FontSizeLimitUtils instead. Callers fill in content through the setters and
 * connect a toolbar's blur to the scroll view through the two blur methods.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.torviria.widget.toolbar.VToolbar
import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.Divider
import com.vivo.mine.R
import com.vivo.springkit.nestedScroll.NestedScrollLayout

class RelationalBindErrorView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {

    /**
     * These fields are filled once in init. The setters dereference them with !!, so the layout
     * must contain every looked-up id.
     */
    private var mCaptionDifferent: LinearLayout? = null
    private var mCaptionDifferentTv1: TextView? = null
    private var mCaptionDifferentTv2: TextView? = null
    private var mCaptionDifferentTv3: TextView? = null
    private var mCaptionDifferentTv4: TextView? = null
    private var mCaptionIv: ImageView? = null
    private var mNestedLayout: NestedScrollLayout? = null
    private var mNestedScrollView: NestedScrollView? = null
    private var mDivider: Divider? = null

    init {
        // Passing this as the root attaches the inflated children to this view and returns this
        // view, so the lookups below search its own children.
        val view =
            LayoutInflater.from(context).inflate(R.layout.relational_binding_error_view, this)
        mCaptionDifferent = view.findViewById(R.id.mCaptionDifferent)
        mCaptionDifferentTv1 = view.findViewById(R.id.mCaptionDifferentTv1)
        mCaptionDifferentTv2 = view.findViewById(R.id.mCaptionDifferentTv2)
        mCaptionDifferentTv3 = view.findViewById(R.id.mCaptionDifferentTv3)
        mCaptionIv = view.findViewById(R.id.mCaptionIv)
        mCaptionDifferentTv4 = view.findViewById(R.id.mCaptionDifferentTv4)

        mNestedLayout = view.findViewById(R.id.mRelationalErrorNestedLayout)
        mNestedScrollView = view.findViewById(R.id.mRelationalErrorNestedView)
        mDivider = view.findViewById(R.id.mDivider)
        // This must run after the lookups, because the pad branches dereference mCaptionDifferent
        // and mCaptionIv.
        adapterLayout()
    }

    // 根据窗口状态进行布局适配
    private fun adapterLayout() {
        // Full-screen states change margins only on pads, so phones keep the margins from the XML.
        // Any other state does nothing.
        when (DeviceUtil.getActivityWindowState(context)) {
            ActivityWindowState.PORTRAIT_FULL_SCREEN -> {
                // 竖屏模式
                if (DeviceUtil.isPad()) {
                    portTrait()
                }
            }
            ActivityWindowState.LANDSCAPE_FULL_SCREEN -> {
                // 横屏模式
                if (DeviceUtil.isPad()) {
                    landScape()
                }
            }
            ActivityWindowState.SMALL_WINDOW -> {
                // 分屏模式
                FontSizeLimitUtils.getFivethGearText(context, mCaptionDifferentTv1)
                FontSizeLimitUtils.getFivethGearText(context, mCaptionDifferentTv2)
                FontSizeLimitUtils.getFivethGearText(context, mCaptionDifferentTv3)
                FontSizeLimitUtils.getFivethGearText(context, mCaptionDifferentTv4)
            }
            else -> {
            }
        }
    }

    /**
     * Both values are in dp and are converted to pixels. Reassigning layoutParams makes the change
     * take effect. For example, portTrait gives the caption block 96 dp and the image 80 dp, while
     * landScape gives 30 dp and 0 dp.
     */
    private fun adapterPadMarginTop(top: Float, topIv: Float) {
        val mCaptionDifferentLayout: RelativeLayout.LayoutParams =
            mCaptionDifferent!!.layoutParams as RelativeLayout.LayoutParams
        //这样 ：通过将 top 值转换为布局单位,
        // 然后设置了布局参数的 topMargin 属性，‌来调整组件的顶部外边距
        mCaptionDifferentLayout.topMargin = CommonUtil.dip2px(context, top)
        mCaptionDifferent!!.layoutParams = mCaptionDifferentLayout
        val topLayout: RelativeLayout.LayoutParams =
            mCaptionIv!!.layoutParams as RelativeLayout.LayoutParams
        topLayout.topMargin = CommonUtil.dip2px(context, topIv);
        mCaptionIv!!.layoutParams = topLayout
    }


    /**
     * This returns null only if the scroll view was not found in the layout.
     */
    fun getNestedScrollScrollY(): Int? {
        return mNestedScrollView?.scrollY
    }

    /**
     * 横屏布局
     */
    fun landScape() {
        // This sets a 10 dp top padding on the first caption and zeroes the other three sides.
        mCaptionDifferentTv1!!.setPadding(0, CommonUtil.dip2px(context, 10f), 0, 0)
        adapterPadMarginTop(30f, 0f)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Re-running the adaptation lets rotation or entering a small window reapply the matching
        // margins or text sizing.
        adapterLayout()
    }

    /**
     * 竖屏布局
     */
    fun portTrait() {
        adapterPadMarginTop(96f, 80f)
    }

    fun refreshTitleViewBlur(vToolbar: VToolbar?) {
        // This uses the same card offset dimension as setTitleViewBlur, but it passes neither the
        // context nor the nested layout.
        BlurUtils.refreshVToolBarBlur(
            vToolbar, mNestedScrollView,
            mContext.resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
        )
    }

    fun setCaptionDifferentTv1(string: String) {
        mCaptionDifferentTv1!!.text = string
    }

    fun setCaptionDifferentTv2(string: String) {
        mCaptionDifferentTv2!!.text = string
    }

    fun setCaptionDifferentTv3(string: String) {
        mCaptionDifferentTv3!!.text = string
    }

    fun setCaptionDifferentTv4(string: String) {
        mCaptionDifferentTv4!!.text = string
    }

    /**
     * The argument is expected to be a View visibility constant such as VISIBLE or GONE.
     */
    fun setCaptionDifferentTv4Visibility(visibility: Int) {
        mCaptionDifferentTv4!!.visibility = visibility
    }

    fun setCaptionDifferentVisibility(visibility: Int) {
        mCaptionDifferent!!.visibility = visibility
    }

    fun setCaptionIv(resId: Int) {
        mCaptionIv!!.setImageResource(resId)
    }

    fun setTitleViewBlur(vToolbar: VToolbar?) {
        // The nested layout and the scroll view are both handed to BlurUtils, with the card offset
        // converted to pixels.
        BlurUtils.setTitleViewBlur(
            context, vToolbar, mNestedLayout, mNestedScrollView,
            mContext.resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
        )
    }

}
