/*
 * Nullable list-item form of an always-allowed app, carrying UI state such as minorState, the
 * limit flags and appTypeId that the Room row lacks. copy() clones the bean, and copyDo() turns it
 * into an AlwaysAllowAppDO for storage.
 */
package com.vivo.common.database.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class AlwaysAllowAppBean(
    var appName: String? = "",
    var packageName: String? = "",
    var appIcon: String? = "",
    var neverLimitSwitchOpened: Int = 0,
    var updateTime: String? = "",
    var accountId: String? = "",
    var id: Int = 0,
    var minorState: Int = 0,
    var limitInApp: Boolean = false,
    var limitInType: Boolean = false,
    var appTypeId : Int = 0
) : MultiItemEntity,Serializable {
    /**
     * Fixed at 1, so every bean uses the same adapter layout type.
     */
    override val itemType: Int get() {
        return 1
    }
    /**
     * Only seven fields are passed, so id, limitInApp, limitInType and appTypeId fall back to
     * their defaults, while minorState is kept.
     */
    fun copy(): AlwaysAllowAppBean {
        return com.vivo.common.database.entity.AlwaysAllowAppBean(
            appName = this.appName,
            packageName = this.packageName,
            appIcon = this.appIcon,
            neverLimitSwitchOpened = this.neverLimitSwitchOpened,
            updateTime = this.updateTime,
            accountId = this.accountId,
            minorState = this.minorState
        )
    }

    /**
     * Null names, packages and icons become "". With id 0, Room generates a new key on insert.
     * minorState and the UI flags are dropped.
     */
    fun copyDo(): AlwaysAllowAppDO {
        return com.vivo.common.database.entity.AlwaysAllowAppDO(
            appName = this.appName?:"",
            packageName = this.packageName?:"",
            appIcon = this.appIcon?:"",
            neverLimitSwitchOpened = this.neverLimitSwitchOpened,
            updateTime = this.updateTime,
            accountId = this.accountId,
            id = 0
        )
    }
}
