/*
 * Turns on inter-word justification where the platform supports it, and offers a dp-to-pixel
 * helper.
 */
package com.vivo.common.view.widget

import android.content.Context
import android.graphics.text.LineBreaker
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose lines are justified to both edges, for long declarations.
 */
class JustifyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // This mode exists from Android Q; older versions keep the default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            justificationMode = LineBreaker.JUSTIFICATION_MODE_INTER_WORD
        }
    }

    companion object {
        /**
         * Scales by display density and truncates. For example, 10 dp at density 2.75 is 27.5,
         * which gives 27 px.
         */
        @JvmStatic
        fun dipToPx(context: Context, dip: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.resources.displayMetrics).toInt()
    }
}
