/*
 * Orders LimitInfo pairs: higher mType first, type 2 by setAppLimitTypeOrderList position, others
 * by collated cleaned app name.
 */
package com.vivo.app_manager.activity

import com.vivo.app_manager.util.AppNameUtils
import com.vivo.app_manager.util.setAppLimitTypeOrderList
import com.vivo.common.bean.LimitInfo
import java.text.Collator

internal object LimitDetailFragmentInitViewClosure : Function2<LimitInfo, LimitInfo, Int> {
    override fun invoke(p1: LimitInfo, p2: LimitInfo): Int {
        if (p1.mType != p2.mType) {
            // mType 3 against 1 returns -2, so 3 sorts first.
            return p2.mType - p1.mType
        }
        if (p1.mType == 2) {
            // An id missing from the list gets index -1 and sorts first.
            return setAppLimitTypeOrderList.indexOf(p1.mAppTypeId) -
                    setAppLimitTypeOrderList.indexOf(p2.mAppTypeId)
        }
        val collator = Collator.getInstance()
        return collator.compare(
            AppNameUtils.getCleanString(p1.mAppName),
            AppNameUtils.getCleanString(p2.mAppName)
        )
    }
}
