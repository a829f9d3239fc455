/*
 * A data class event whose sole field is the Boolean finish.
 */
package com.vivo.common.event.type

data class FinishAllActivityEvent(val finish: Boolean)
