/*
 * Stored row for an app with a per-account never-limit switch that also acts as a single-type list
 * item, usually built by AlwaysAllowAppBean.copyDo().
 */
package com.vivo.common.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * Rows are keyed by their generated id; accountId may be null.
 */
@Entity(tableName = "alwaysAllowApp_table")
data class AlwaysAllowAppDO(
     var appName: String= "",
     var packageName: String= "",
     var appIcon: String= "",
     var neverLimitSwitchOpened: Int=0,
     var updateTime: String?="",
     var accountId: String?="",
@PrimaryKey(autoGenerate = true) var id : Int =0
    ) : MultiItemEntity, Serializable {

    /**
     * Produces an empty row with a null accountId and an id of 0.
     */
    constructor() : this("", "", "", 0, "", null)

    override val itemType: Int get() {
        return 1
    }

    /**
     * The id is not passed, so the copy gets 0, and inserting it adds a new row instead of
     * replacing the source row.
     */
    fun copy(): AlwaysAllowAppDO {
        return AlwaysAllowAppDO(appName, packageName, appIcon, neverLimitSwitchOpened, updateTime, accountId)
    }
}
