/*
 * Image view that replaces its image with the resource from the adapterOS6_src_res attribute when
 * DeviceUtil.isOS6_0 is true. All constructors route to the primary one, so init runs exactly
 * once. A missing attribute reads as 0 and keeps the normal source.
 */
package com.vivo.common.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.vivo.common.R
import com.vivo.common.util.DeviceUtil

class FcImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        setOS6ImageSrc(attrs)
    }

    private fun setOS6ImageSrc(attrs: AttributeSet?) {
        if (DeviceUtil.isOS6_0()) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.FcImageView
            )
            val os6Src = typedArray.getResourceId(R.styleable.FcImageView_adapterOS6_src_res, 0)
            if (os6Src != 0) {
                setImageResource(os6Src)
            }
            typedArray.recycle()
        }
    }
}
