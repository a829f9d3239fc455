/*
 * Inflates a layout with a caption text, a group of four texts and an image, then adjusts their
 * margins, padding and text sizing to the device. Construction and every configuration change run
 * the same sequence. On a pad, portTrait or landScape places the text block. nexCaptionIv moves
 * the caption text and capTionIvGeras sets the image top margin; they touch different views, so
 * their order does not matter. smallWindowIv runs last, so its changes take precedence. Callers
 * fill in content through the public setters after construction.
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
import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.mine.R

class CannotFindChildView @JvmOverloads constructor(mContext: Context, set: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(mContext, set, defStyleAttr) {

    /**
     * Filled once in init by findViewById; later code dereferences them with !! or through the
     * layout params cast, so each id must exist in the inflated layout.
     */
    private var mCaptionTv: TextView?
    private var mCaptionDifferent: LinearLayout?
    private var mCaptionDifferentTv1: TextView?
    private var mCaptionDifferentTv2: TextView?
    private var mCaptionDifferentTv3: TextView?
    private var mCaptionIv: ImageView?
    private var mCaptionDifferentTv4: TextView?

    init {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search its children.
        val view = LayoutInflater.from(context).inflate(R.layout.cannot_find_child_view, this)
        mCaptionTv = view.findViewById(R.id.mCaptionTv)
        mCaptionDifferent = view.findViewById(R.id.mCaptionDifferent)
        mCaptionDifferentTv1 = view.findViewById(R.id.mCaptionDifferentTv1)
        mCaptionDifferentTv2 = view.findViewById(R.id.mCaptionDifferentTv2)
        mCaptionDifferentTv3 = view.findViewById(R.id.mCaptionDifferentTv3)
        mCaptionIv = view.findViewById(R.id.mCaptionIv)
        mCaptionDifferentTv4 = view.findViewById(R.id.mCaptionDifferentTv4)

        // Only portrait and landscape are handled; any other orientation value goes straight to
        // the small-window check.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (DeviceUtil.isPad()) {
                portTrait()
            }

            // nexCaptionIv changes only the caption text top margin, and only when
            // DeviceUtil.isNexInnerScreenn reports true.
            nexCaptionIv(0f, 170f)
            capTionIvGeras(context, true)

        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (DeviceUtil.isPad()) {
                landScape()
            }
            // isPortTrait defaults to false here, so the landscape branches are chosen.
            capTionIvGeras(context)
            if (FontSizeLimitUtils.getCurFontLevel(context) >= 6) {
                nexCaptionIv(0f, 170f)
            } else {
                nexCaptionIv(0f, 120f)
            }
        }
        smallWindowIv(context)
    }

    /**
     * 根据语言、机型、屏幕方向和字体档位设置图片上边距
     */
    private fun capTionIvGeras(context: Context, isPortTrait: Boolean = false) {
        // The outer-phone check comes first, so on those devices orientation is ignored and only
        // the font level matters. Otherwise orientation, font level (6 and above versus lower) and
        // pad pick the dp value. Example: Chinese locale, phone portrait, font level 4 gives
        // 135dp.
        if (CommonUtil.isZh()) {
            when {
                // Outer phones have three font bands: 7 and above, exactly 6, and below 6.
                CommonUtil.isVivoOuterPhone(context) -> if (FontSizeLimitUtils.getCurFontLevel(context) >= 7) {
                    isZhMargin(285f)
                } else if (FontSizeLimitUtils.getCurFontLevel(context) == 6) {
                    isZhMargin(252f)
                } else {
                    isZhMargin(160f)
                }
                isPortTrait -> when {
                    FontSizeLimitUtils.getCurFontLevel(context) >= 6 -> when {
                        DeviceUtil.isPad() -> isZhMargin(320f) // PadPortrait
                        else -> isZhMargin(185f) // PhonePortrait
                    }
                    else -> when {
                        DeviceUtil.isPad() -> isZhMargin(252f) // PadPortrait
                        else -> isZhMargin(135f) // PhonePortrait
                    }
                }
                else -> when {
                    FontSizeLimitUtils.getCurFontLevel(context) >= 6 -> when {
                        DeviceUtil.isPad() -> isZhMargin(160f) // PadLandscape
                        else -> isZhMargin(185f) // PhoneLandscape
                    }
                    else -> when {
                        DeviceUtil.isPad() -> isZhMargin(105f) // PadLandscape
                        else -> isZhMargin(105f) // PhoneLandscape
                    }
                }
            }

        } else {
            // Non-Chinese locales use the same decision tree with their own values; a non-Chinese
            // outer phone at level 7 gets 415dp, and phone landscape at level 6 or above gets
            // 255dp instead of 185dp.
            when {
                CommonUtil.isVivoOuterPhone(context) -> if (FontSizeLimitUtils.getCurFontLevel(context) >= 7) {
                    isZhMargin(415f)
                } else if (FontSizeLimitUtils.getCurFontLevel(context) == 6) {
                    isZhMargin(330f)
                }else{
                    isZhMargin(220f)
                }
                isPortTrait -> when {
                    FontSizeLimitUtils.getCurFontLevel(context) >= 6 -> when {
                        DeviceUtil.isPad() -> isZhMargin(120f) // PadPortrait
                        else -> isZhMargin(255f) // PhonePortrait
                    }
                    else ->  when {
                        DeviceUtil.isPad() -> isZhMargin(265f) // PadPortrait
                        else -> isZhMargin(160f) // PhonePortrait
                    }
                }
                else -> when {
                    FontSizeLimitUtils.getCurFontLevel(context) >= 6 -> when {
                        DeviceUtil.isPad() -> isZhMargin(120f) // PadLandscape
                        else -> isZhMargin(255f) // PhoneLandscape
                    }
                    else ->  when {
                        DeviceUtil.isPad() -> isZhMargin(120f) // PadLandscape
                        else -> isZhMargin(160f) // PhoneLandscape
                    }
                }
            }
        }
    }

    /**
     * Converts dp to px with CommonUtil.dip2px and writes the image top margin; assigning
     * layoutParams again makes the view lay out with the new margin. The cast needs RelativeLayout
     * params on the image.
     */
    private fun isZhMargin(topMargin: Float) {
        val layoutParams = mCaptionIv?.layoutParams as LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(context, topMargin)
        mCaptionIv?.layoutParams = layoutParams
    }

    /**
     * 设置文字和图片间距
     */
    private fun nexCaptionIv(tvTopMargin: Float, ivTopMargin: Float) {
        // On any other screen this method does nothing.
        if (DeviceUtil.isNexInnerScreenn(context)) {
            val layoutParams = mCaptionTv!!.layoutParams as LayoutParams
            layoutParams.topMargin = CommonUtil.dip2px(context, tvTopMargin)
            mCaptionTv!!.layoutParams = layoutParams
        }
    }

    /**
     * 判断是否是小窗
     */
    private fun smallWindowIv(context: Context?) {
        // Because this runs after capTionIvGeras in both init and onConfigurationChanged, a small
        // window on a non-Chinese locale ends with a 220dp image margin, whatever was set before.
        // The context must be non-null because of the !! below.
        if (DeviceUtil.getActivityWindowState(context) == ActivityWindowState.SMALL_WINDOW) {
            FontSizeLimitUtils.getFivethGearText(context!!, mCaptionTv)
            FontSizeLimitUtils.getFivethGearText(context, mCaptionDifferentTv1)
            FontSizeLimitUtils.getFivethGearText(context, mCaptionDifferentTv2)
            FontSizeLimitUtils.getFivethGearText(context, mCaptionDifferentTv3)
            FontSizeLimitUtils.getFivethGearText(context, mCaptionDifferentTv4)
            if (!CommonUtil.isZh()) {
                isZhMargin(220f)
            }
        }
    }

    /**
     * 平板横屏
     */
    fun landScape() {
        // Pad landscape layout: the caption text sits 20dp from the top, the first text gets 10dp
        // of top padding, and the text group is pulled up by a negative 20dp margin and indented
        // 172dp from the start edge. Within this class it is called only when DeviceUtil.isPad()
        // is true.
        var layoutParams = mCaptionTv!!.layoutParams as LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(context, 20f)
        mCaptionTv!!.layoutParams = layoutParams

        mCaptionDifferentTv1!!.setPadding(0, CommonUtil.dip2px(context, 10f), 0, 0)

        layoutParams = mCaptionDifferent!!.layoutParams as LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(context, -20f)
        layoutParams.marginStart = CommonUtil.dip2px(context, 172f)
        mCaptionDifferent!!.layoutParams = layoutParams
    }

    /**
     * Repeats the init sequence with the new orientation; a null config matches neither branch, so
     * only smallWindowIv runs. Margins are overwritten in place rather than reset, so a field one
     * branch does not touch keeps its earlier value.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (DeviceUtil.isPad()) {
                portTrait()
            }

            nexCaptionIv(0f, 170f)
            capTionIvGeras(context, true)

        } else if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (DeviceUtil.isPad()) {
                landScape()
            }
            capTionIvGeras(context)
            if (FontSizeLimitUtils.getCurFontLevel(context) >= 6) {
                nexCaptionIv(0f, 170f)
            } else {
                nexCaptionIv(0f, 120f)
            }
        }
        smallWindowIv(context)
    }

    /**
     * 平板竖屏
     */
    fun portTrait() {
        // Pad portrait counterpart of landScape: the caption text is 86dp from the top, and the
        // text group is 96dp down and indented 60dp from the start edge.
        var layoutParams = mCaptionTv!!.layoutParams as LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(context, 86f)
        mCaptionTv!!.layoutParams = layoutParams

        layoutParams = mCaptionDifferent!!.layoutParams as LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(context, 96f)
        layoutParams.marginStart = CommonUtil.dip2px(context, 60f)
        mCaptionDifferent!!.layoutParams = layoutParams
    }

    /**
     * The setters write straight to the inflated views and throw if a view is missing from the
     * layout.
     */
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
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setCaptionDifferentTv4Visibility(visibility: Int) {
        mCaptionDifferentTv4!!.visibility = visibility
    }

    fun setCaptionDifferentVisibility(visibility: Int) {
        mCaptionDifferent!!.visibility = visibility
    }

    fun setCaptionIv(i: Int) {
        mCaptionIv!!.setImageResource(i)
    }

    fun setCaptionTv(string: String) {
        mCaptionTv!!.text = string

    }

    fun setCaptionTvVisibility(visibility: Int) {
        mCaptionTv!!.visibility = visibility
    }
}
