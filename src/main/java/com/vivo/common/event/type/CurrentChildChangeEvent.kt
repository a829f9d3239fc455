/*
 * A data class event that holds only one Boolean, changed.
 */
package com.vivo.common.event.type

data class CurrentChildChangeEvent(val changed: Boolean)
