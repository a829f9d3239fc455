package com.vivo.location.rail.dto

/**
 * PackageName : com.vivo.location.rail.dto
 */
data class FenceLocDTO(var latitude:String,var longitude:String)
