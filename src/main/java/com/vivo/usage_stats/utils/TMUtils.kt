/*
 * Holds two small helpers: one resolves an account id through a module service looked up by route
 * path, and the other wraps limit items as AppLimitSetData rows.
 */
package com.vivo.usage_stats.utils

import com.alibaba.android.arouter.facade.template.IProvider
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.applimit.LimitItem

object TMUtils {
    /**
     * Returns an empty string when no provider is registered at the path. Otherwise the provider
     * is cast to IMineService, so a provider of another type throws.
     */
    fun getCurrentAccountId(): String {
        val obj: IProvider? = ARouterWrapper.getModuleService("/mine/service")
        return if (obj == null) "" else (obj as IMineService).getBoundChildId()
    }

    /**
     * Produces one row per item, in input order, with the item's title as its label.
     */
    fun convertLimitDataList(itemList: MutableList<LimitItem>): MutableList<AppLimitSetData> {
        val arrayList = ArrayList<AppLimitSetData>()
        for (item in itemList) {
            val data = AppLimitSetData()
            data.mLabel = item.getTitle()
            data.limitItem = item
            arrayList.add(data)
        }
        return arrayList
    }
}
