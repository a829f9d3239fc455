/*
 * Lets callers pass a guard screen a click value and a tag that sets its left-area color.
 */
package com.vivo.common.interfaces

interface GuardActionExposeInterface {
    fun setClickWhat(clickWhat: String)

    fun setLeftAreaColor(tag: String)
}
