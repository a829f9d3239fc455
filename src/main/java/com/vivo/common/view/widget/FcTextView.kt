/*
 * Text view that applies extra styling only when built from layout attributes: an optional font
 * weight unless DeviceUtil.isOS4_0 is true, and an optional color when DeviceUtil.isOS6_0 is true.
 * The context-only constructor does neither. setHomeWidgetTextSize limits how far the system font
 * level can enlarge a given size.
 */
package com.vivo.common.view.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.vivo.common.R
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.FontUtil

class FcTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setFontWeightByFontWeight(attrs)
        setOS6TextColor(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setFontWeightByFontWeight(attrs)
        setOS6TextColor(attrs)
    }

    /**
     * 兼容字重：Font Weight 配置
     * @param attrs 布局属性
     */
    private fun setFontWeightByFontWeight(attrs: AttributeSet?) {
        if (!DeviceUtil.isOS4_0()) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.FcTextView
            )
            val fontWeight = typedArray.getInt(R.styleable.FcTextView_fontWeight, -1)
            typedArray.recycle()
            if (fontWeight >= 0) {
                typeface = FontUtil.setHanYiTypeface(fontWeight)
            }
        }
    }

    /**
     * OS6文字颜色适配
     * @param attrs 布局属性
     */
    private fun setOS6TextColor(attrs: AttributeSet?) {
        if (DeviceUtil.isOS6_0()) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.FcTextView
            )
            // A color of 0 is treated as "no attribute", so an explicitly transparent color is
            // ignored as well.
            val textColor = typedArray.getColor(R.styleable.FcTextView_adapterOS6_color_res, 0)
            if (textColor != 0) {
                setTextColor(textColor)
            }
            typedArray.recycle()
        }
    }

    /**
     * 桌面组件可用，组件字体大小设置，超过字号上限时按上限等级缩放
     */
    fun setHomeWidgetTextSize(size: Float, fontLimit: Int) {
        val curFontLevel = FontSizeLimitUtils.getCurFontLevel(context)
        val curFontScale = resources.configuration.fontScale
        if (curFontLevel > fontLimit) {
            // Dividing by fontScale cancels the system scaling that sp already applies, so the
            // shown size becomes getSysLevel(fontLimit) times size. For example, if getSysLevel
            // returns 1.15 with size 16 and fontScale 1.3, the size set is 16 × 1.15 / 1.3 ≈ 14.15
            // sp, which renders like 18.4 unscaled.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, FontSizeLimitUtils.getSysLevel(fontLimit) * size / curFontScale)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }
    }

    companion object {
        const val TAG = "FCP.FcTextView"
    }
}
