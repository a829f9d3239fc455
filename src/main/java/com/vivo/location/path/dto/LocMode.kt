package com.vivo.location.path.dto

/**
 * 定位模式
 */
enum class LocMode(val mode: String) {
    /**
     * Each mode is sent as its string value, not the enum name; NORMAL is LocationModeSetting's
     * default.
     */
    ACCURATE("2"), // 2:精准模式
    NORMAL("5"), // 5:普通模式
    POWER_SAVING("10"), // 10:省电模式
}
