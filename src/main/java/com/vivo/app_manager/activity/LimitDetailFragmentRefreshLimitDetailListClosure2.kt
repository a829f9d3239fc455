/*
 * Sorts LimitInfo entries by descending mType, then type 2 by list index, the rest by cleaned app
 * name.
 */
package com.vivo.app_manager.activity

import com.vivo.app_manager.util.AppNameUtils
import com.vivo.app_manager.util.setAppLimitTypeOrderList
import com.vivo.common.bean.LimitInfo
import java.text.Collator

internal object LimitDetailFragmentRefreshLimitDetailListClosure2 : Function2<LimitInfo, LimitInfo, Int> {
    override fun invoke(p1: LimitInfo, p2: LimitInfo): Int {
        if (p1.mType != p2.mType) {
            // Example: mType 1 against 2 returns 1, so 2 sorts first.
            return p2.mType - p1.mType
        }
        if (p1.mType == 2) {
            return setAppLimitTypeOrderList.indexOf(p1.mAppTypeId) -
                    setAppLimitTypeOrderList.indexOf(p2.mAppTypeId)
        }
        // Collator uses the default locale, so name order follows the device language.
        val collator = Collator.getInstance()
        return collator.compare(
            AppNameUtils.getCleanString(p1.mAppName),
            AppNameUtils.getCleanString(p2.mAppName)
        )
    }
}
