/*
 * App entry for a multi-type list adapter, with every field defaulted.
 */
package com.vivo.common.database.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class DevoteDectionAppDO(
    var pkgName: String = "",

    var appIcon: String = "",

    var appName: String = "",

    var appTypeId: Int = 0

) : MultiItemEntity {
    override val itemType: Int get() {
        // Fixed at 1, so every instance uses one view type.
        return 1
    }
}
