package com.vivo.common.bean

/** A span of focused use, from start to end in epoch milliseconds. */
data class TimeSection(var start: Long, var end: Long)
