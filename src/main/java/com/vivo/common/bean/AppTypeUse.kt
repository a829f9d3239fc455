/*
 * Pairs an app type id and name with a Number total.
 */
package com.vivo.common.bean

data class AppTypeUse(
    var appTypeId: Number,
    var appTypeName: String,
    var total:  Number
)
