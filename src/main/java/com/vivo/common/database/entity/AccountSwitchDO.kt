/*
 * Room row holding one app-limit switch value per account; the caller must supply accountId, since
 * keys aren't generated.
 */
package com.vivo.common.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "account_switch")
data class AccountSwitchDO(
    @PrimaryKey (autoGenerate = false)  var accountId: String,
    @ColumnInfo(name = "app_limit_switch") var appLimitSwitch: Int,
): Serializable {

}
