/*
 * Edit text that tints its cursor with a system color on Android 10 and later, choosing the dark
 * or the light value by the current mode. It also applies a font weight from layout attributes
 * unless DeviceUtil.isOS4_0 is true. Every constructor applies the cursor tint, but only the two
 * that receive attrs read the weight. A weight below zero is the default when the attribute is
 * absent, and it leaves the typeface untouched.
 */
package com.vivo.common.view.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.graphics.drawable.DrawableCompat
import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FontUtil

class FcEditText : AppCompatEditText {
    companion object {
        const val TAG = "FC.FcEditText"
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
        setFontWeightByFontWeight(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
        setFontWeightByFontWeight(attrs)
    }

    private fun initView() {
        refreshTextCursorDrawableColor()
    }

    private fun refreshTextCursorDrawableColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// android 10以上系统
            // ==================使用手机系统色===================
            var textCursorDrawable = textCursorDrawable
            if (textCursorDrawable != null) {
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other views that share the same drawable.
                textCursorDrawable = textCursorDrawable.mutate()
                // 获取系统主色，用于EditText的文本框光标的颜色
                val systemColor =
                    if (CommonUtil.isDarkMode(context)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                DrawableCompat.setTint(textCursorDrawable, systemColor)
                // The drawable is assigned back because mutate may return a different instance
                // from the one the view currently holds.
                this.textCursorDrawable = textCursorDrawable
            }
            // ==================使用手机系统色 end ===================
        }
    }

    /**
     * 兼容字重：Font Weight 配置
     * @param attrs 布局属性
     */
    private fun setFontWeightByFontWeight(attrs: AttributeSet?) {
        if (!DeviceUtil.isOS4_0()) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.FcEditText
            )
            val fontWeight = typedArray.getInt(R.styleable.FcEditText_fce_fontWeight, -1)
            // The array can be recycled here because the int has already been copied out.
            typedArray.recycle()
            if (fontWeight >= 0) {
                typeface = FontUtil.setHanYiTypeface(fontWeight)
            }
        }
    }
}
