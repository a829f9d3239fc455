/*
 * Carries a single confirmation status string, null unless set.
 */
package com.vivo.common.bean

data class CheckEventStateBean(
    var confirmStatus: String? = null,
)
