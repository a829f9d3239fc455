/*
 * Web view that passes window focus changes to CommonWebView only while HomeDataModel's
 * authorization flag is true, and drops them otherwise.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.util.AttributeSet
import com.vivo.common.model.HomeDataModel
import com.vivo.ic.webview.CommonWebView

class CusWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonWebView(context, attrs, defStyleAttr) {

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (HomeDataModel.getInstance().authorization) {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }

}
