/*
 * A compound row view that inflates a title-and-result layout into itself and lets callers set
 * either text. The init block must find both TextViews before the setters can change anything.
 */
package com.vivo.app_manager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vivo.app_manager.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FontSizeLimitUtils

class SingleItemTextView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
    ) :
    ConstraintLayout(context, attrs, defStyle) {
        private var singleTitleTv: TextView? = null
        private var singleResultTv: TextView? = null

        init {
            // Passing this as root with attachToRoot true returns this layout itself, so
            // findViewById searches the just-inflated children.
            val view = LayoutInflater.from(context).inflate(R.layout.single_item_text_view, this, true)
            singleTitleTv = view.findViewById<TextView>(R.id.singleTitleTv)
            singleResultTv = view.findViewById<TextView>(R.id.singleResultTv)
            // Only an English locale runs both texts through FontSizeLimitUtils.getFivethGearText;
            // other languages keep the layout's own text sizing.
            if ("en" == CommonUtil.localeLanguage) {
                FontSizeLimitUtils.getFivethGearText(context, singleResultTv)
                FontSizeLimitUtils.getFivethGearText(context, singleTitleTv)
            }
        }

        fun  setResultText( resultText: String?) {
                // If the lookup found no view, the safe call makes this a no-op; a null text shows
                // as empty.
                singleResultTv?.text = resultText
        }


        fun setTitleText(title: String?) {
               singleTitleTv?.text = title
         }
    }
