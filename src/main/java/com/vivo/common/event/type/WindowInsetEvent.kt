/*
 * Event carrying a mutable top inset value, printed by its toString.
 */
package com.vivo.common.event.type

data class WindowInsetEvent(
    var top: Int
) {

    override fun toString(): String {
        return "WindowInsetEvent(top=$top)"
    }
}
