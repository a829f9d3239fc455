/*
 * Holds one mutable, nullable messageBody string with data-class value equality.
 */
package com.vivo.mine.bean

data class ExtendUseTimeRequest(
    var messageBody: String?
)
