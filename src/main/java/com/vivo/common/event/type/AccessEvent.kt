package com.vivo.common.event.type

/** Whether the child's device granted access. */
data class AccessEvent(val access: Boolean)
