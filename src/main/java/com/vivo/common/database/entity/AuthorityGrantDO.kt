package com.vivo.common.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * Room maps this class to the authority_grant table; id defaults to 0 so that autoGenerate assigns
 * a new key on insert.
 */
@Entity(tableName = "authority_grant")
data class AuthorityGrantDO(
    @ColumnInfo(name = "networking_authority")
    var isNetworkingAuthorized: Boolean = false,

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

): Serializable
