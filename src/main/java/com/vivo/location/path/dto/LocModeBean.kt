/*
 * Mutable mode entry with name and tips; fields start null and unchecked.
 */
package com.vivo.location.path.dto

class LocModeBean(
    var mode: String? = null,
    var modeName: String? = null,
    var modeTips: String? = null,
    var isChecked: Boolean = false
)
