/*
 * Groups two flags with two required ChildDevice lists, none defaulted.
 */
package com.vivo.mine.bean

data class ChildDevicesList(
    var open: Boolean,
    var allSupport: Boolean,
    var newDeviceList: MutableList<ChildDevice>,
    var oldDeviceList: MutableList<ChildDevice>
)
