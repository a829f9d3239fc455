/*
 * Serializable child account record with its devices and parents; equality compares account,
 * avatar and nickname, while hashing uses account only, so equal objects always share a hash.
 */
package com.vivo.common.bean

import com.vivo.common.database.entity.ParentRoleDO
import java.io.Serializable

data class ChildAccountDTO(
    var account: String,
    var showAccount: String,
    var nickName: String?,
    var avatar: String?,
    var guardRole: String?,
    var updateTime: String?,
    var deviceType: List<String>?,
    var parentList: List<ParentRoleDO>? = null,
    var openId: String? = "",
    var minorSwitch: Boolean = false,
    var childBirthday:String = "",
    var deviceList: List<ChildDeviceDTO>?,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (other is ChildAccountDTO) {
            // Other fields such as deviceList are ignored, so accounts with different devices
            // still compare equal.
            return other.account == account && other.avatar == avatar && other.nickName == nickName
        }
        return false
    }

    override fun hashCode(): Int {
        return account.hashCode()
    }

    // Stopped only when there are devices and none of them has pause status 0 or 2
    fun isGuardStop(): Boolean {
        // A null or empty device list yields false.
        return deviceList?.let { devices ->
            devices.isNotEmpty() && devices.none { it.pauseGuardStatus == 0 || it.pauseGuardStatus == 2 }
        } ?: false
    }
}
