package com.vivo.usage_stats.widget

/**
 * Sets a device's ring to its remaining share of the available time: a device with no limit
 * (available time 0) shows a full ring.
 */
class ArcProgressRunnable(
    private val view: ArcProgressView,
    private val key: String,
    private val remainingTime: Long,
    private val isPhone: Boolean,
    private val lastTimeValue: Long,
    private val availableTime: Long
) : Runnable {
    override fun run() {
        val ratio = if (availableTime <= 0) 1f else (remainingTime.toFloat() / availableTime).coerceIn(0f, 1f)
        view.setLastMaxAngle(360f * ratio)
        view.setCurrentNum(1f)
        view.setTimeValue(key, remainingTime)
    }
}
