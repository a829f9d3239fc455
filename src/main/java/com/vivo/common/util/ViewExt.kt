/*
 * Extension functions that set a View's visibility, plus null-tolerant top-level wrappers whose
 * @JvmName gives Java callers names distinct from the extensions.
 */
package com.vivo.common.util

import android.view.View

fun View.beInvisible() {
    visibility = View.INVISIBLE
}
/**
 * The lambda runs once per call; true hides the view but keeps its layout space.
 */
fun View.beInvisible(block: () -> Boolean) {
    visibility =
        if (block()){
            View.INVISIBLE
        }else {
            View.VISIBLE
        }
}
fun View.beGone() {
    visibility = View.GONE
}
fun View.beVisible() {
    visibility = View.VISIBLE
}

/**
 * Unlike beInvisible(block), a false result gives GONE, so the view also gives up its space.
 */
fun View.beVisibleIf(block: () -> Boolean) {
    visibility =
        if (block()){
            View.VISIBLE
        }else{
            View.GONE
        }
}

@JvmName("beGoneView")
fun beGone(view: View?) {
    view?.beGone()
}

@JvmName("beVisibleView")
fun beVisible(view: View?) {
    view?.beVisible()
}

@JvmName("beInvisibleView")
fun beInvisible(view: View?) {
    view?.beInvisible()
}
