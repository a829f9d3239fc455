package com.vivo.common.event.type

/** An action the home screen is asked to take. */
data class HomeViewActionEvent(val action: String)
