/*
 * Caps a NestedScrollView's height at maxHeight, read from the maxHeight attribute, by replacing
 * the parent's height constraint during measurement.
 */
package com.vivo.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.vivo.common.R

class MaxNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * Zero or less means no cap: -1 stays when no attributes are given, and 0 results when
     * attributes exist without maxHeight.
     */
    var maxHeight = -1

    init {
        initView(context, attrs, defStyleAttr)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        if (context == null || attrs == null) {
            return
        }
        val array: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.MaxHeightNestedScrollView, defStyleAttr, 0
        )
        maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightNestedScrollView_maxHeight, 0)
        array.recycle()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpecTmp = heightMeasureSpec
        // The parent's height spec is discarded, so with maxHeight 600 even an exact parent height
        // of 1000 measures at most 600 px; a changed maxHeight applies on the next measure.
        if (maxHeight > 0) {
            heightMeasureSpecTmp = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpecTmp)
    }
}
