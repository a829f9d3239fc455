/*
 * Provides one shared click listener that accepts clicks and ignores them, leaving the view
 * unchanged.
 */
package com.vivo.mine.ui.view

import android.view.View

/**
 * @ClassName  ChildStatusViewInitListenerClosure3
 * @Description 空的点击监听，点击时不做任何处理
 */
internal object ChildStatusViewInitListenerClosure3 : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
