package com.vivo.common.event.type

/** The page the home screen now shows. */
data class HomeViewEvent(val state: Int)
