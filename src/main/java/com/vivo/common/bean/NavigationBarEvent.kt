package com.vivo.common.bean

/**
 * Event payload; isUpdate, navigationBar and tag are all mutable and carry no defaults.
 */
class NavigationBarEvent(
    var isUpdate: Boolean,
    var navigationBar: Int,
    var tag: String
)
