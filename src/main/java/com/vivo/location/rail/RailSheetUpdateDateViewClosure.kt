/*
 * Compares two numeric strings by integer value for sorting; both must be non-null integers.
 */
package com.vivo.location.rail

/**
 * 排序
 */
internal object RailSheetUpdateDateViewClosure : (String?, String?) -> Int {
    override fun invoke(p1: String?, p2: String?): Int {
        return p1!!.toInt().compareTo(p2!!.toInt())
    }
}
