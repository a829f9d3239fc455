/*
 * Holds one app's entry in a limit-setting list as a serializable, mutable record, and compares
 * contents by delegating to the attached limit items.
 */
package com.vivo.usage_stats.data

import com.vivo.usage_stats.data.applimit.LimitItem

import java.io.Serializable

class AppLimitSetData : Serializable {
    var mPinYin: String? = null
    var mPkgName: String? = null
    var id: Int = 0
    var content: String? = null
    var limitItem: LimitItem? = null
    var resId = 0
    var mLabel: String? = null

    /**
     * Returns false when either entry lacks a limit item, so two entries without items never
     * match; otherwise the other entry's item is compared against this one's.
     */
    fun contentEquals(limitSetData: AppLimitSetData): Boolean {
        if (limitItem == null || limitSetData.limitItem == null) {
            return false
        }
        return limitSetData.limitItem!!.compareContents(limitItem!!)
    }

}
