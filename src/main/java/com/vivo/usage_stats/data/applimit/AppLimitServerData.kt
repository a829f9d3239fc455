/*
 * Holds the list of limit events and an on/off flag as one value, with equality, hashing and text
 * built from both properties.
 */
package com.vivo.usage_stats.data.applimit

data class AppLimitServerData(
    var limitSetEvents: MutableList<LimitItem>,
    var isOpened: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppLimitServerData) return false

        // List equality is element-wise, so two instances match only when their items match in the
        // same order, each by LimitItem.equals.
        if (limitSetEvents != other.limitSetEvents) return false
        if (isOpened != other.isOpened) return false

        return true
    }

    override fun hashCode(): Int {
        var result = limitSetEvents.hashCode()
        result = 31 * result + isOpened.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppLimitServerData:{limitSetEvents=$limitSetEvents isOpened=$isOpened}"
    }
}
