package com.vivo.common.event.type

/** An action for the guard page. */
data class GuardFragmentAction(val action: Int)
