/*
 * Pairs a child account with its eye-protection setting as a single value. Two instances are equal
 * only when the account string and the VisionProtectDTO both compare equal. hashCode combines the
 * same two fields with the factor 31, so it stays consistent with equals.
 */
package com.vivo.app_manager.data

import com.vivo.common.bean.VisionProtectDTO

data class ModifyVisionProtect(
    // 用户账号
    val childAccount: String,
    // 护眼设置信息
    val eyeProtectSetting: VisionProtectDTO
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModifyVisionProtect) return false

        if (childAccount != other.childAccount) return false
        if (eyeProtectSetting != other.eyeProtectSetting) return false

        return true
    }

    override fun hashCode(): Int {
        var result = childAccount.hashCode()
        result = 31 * result + eyeProtectSetting.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModifyVisionProtect(" + "childAccount=$childAccount" + ", eyeProtectSetting=$eyeProtectSetting" + ")"
    }
}
