/*
 * A title bar that inflates its own layout into itself and offers setters for a title text, a left
 * button and a right slot shared by a button and a text. Each setter finds its child by id on
 * every call instead of keeping a reference.
 */
package com.vivo.common.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.common.R

class TitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        // Attaching to this LinearLayout makes the inflated views children, so the setters'
        // findViewById calls find them.
        LayoutInflater.from(context).inflate(R.layout.title_view_layout, this, true)
    }

    fun setTitleText(titleText: String) {
        findViewById<TextView>(R.id.mTitleText).text = titleText
    }

    fun getRightText(): View = findViewById<TextView>(R.id.mRightText)

    fun setRightText(titleText: String) {
        findViewById<TextView>(R.id.mRightText).text = titleText
    }

    fun setLeftButtonVisibility(visibility: Int) {
        findViewById<ImageView>(R.id.mLeftButton).visibility = visibility
    }

    fun setLeftButtonOnClickListener(l: View.OnClickListener) {
        findViewById<ImageView>(R.id.mLeftButton).setOnClickListener(l)
    }

    fun setRightButtonVisibility(visibility: Int) {
        findViewById<ImageView>(R.id.mRightButton).visibility = visibility
    }

    fun setRightButtonOnClickListener(l: View.OnClickListener) {
        findViewById<ImageView>(R.id.mRightButton).setOnClickListener(l)
    }

    fun setRightTextVisibility(visibility: Int) {
        // The right button and right text share one slot. Hiding the text with GONE makes the
        // button INVISIBLE, so it keeps its space, and any other value removes the button with
        // GONE.
        if (visibility == View.GONE) {
            findViewById<ImageView>(R.id.mRightButton).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.mRightButton).visibility = View.GONE
        }
        findViewById<TextView>(R.id.mRightText).visibility = visibility
    }

    fun setRightTextOnClickListener(l: View.OnClickListener) {
        findViewById<TextView>(R.id.mRightText).setOnClickListener(l)
    }
}
