package com.vivo.location.rail.dto

import java.io.Serializable

/**
 * PackageName : com.vivo.location.rail.dto
 */
data class AddressItemDTO(val name:String, val address:String, val longitude:Double, val latitude:Double):Serializable
