package com.vivo.common.bean

/**
 * Event payload; isUpdate, navigationBar and className are all mutable and carry no defaults.
 */
class NavigationBarEvent(
    var isUpdate: Boolean,
    var navigationBar: Int,
    var className: String
)
