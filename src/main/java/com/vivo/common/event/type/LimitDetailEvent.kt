/*
 * Data class carrying one reassignable, nullable string, compared by value.
 */
package com.vivo.common.event.type

data class LimitDetailEvent(
    var  limitDataContent:String?,

)
