package com.vivo.mine.bean

/**
 * One downloadable animation package: its URL, file name (without .zip), the status it shows and
 * its size.
 */
data class AnimResource(
    var url: String? = null,
    var fileName: String? = null,
    var status: Int? = null,
    var size: Double? = null
)
