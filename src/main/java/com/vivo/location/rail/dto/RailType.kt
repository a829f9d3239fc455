/*
 * Pairs each rail kind with a lowercase type string; NORMAL's matches SingleRailAddDTO's default
 * type.
 */
package com.vivo.location.rail.dto

/**
 * PackageName : com.vivo.location.rail.dto
 */
enum class RailType(val type:String){
    FAMILY("family"),
    SCHOOL("school"),
    NORMAL("normal")
}
