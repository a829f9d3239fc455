/*
 * Immutable event value that carries a single refresh flag, with data-class equality.
 */
package com.vivo.app_manager.data.event

data class EditLimitDoneEvent(
        val refresh:Boolean
)
