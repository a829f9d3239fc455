/*
 * Pairs a child account with its attention setting in one request body, and equals and hashCode
 * use both fields. DevotePullServerDTO is a plain class without its own equals, so two posts are
 * equal only when they share the same settings object.
 */
package com.vivo.app_manager.data

data class DevoteDataPost(
    val childAccount: String,
    // 访问服务端的注意力数据
    val concentrationSetting: DevotePullServerDTO
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DevoteDataPost) return false

        if (childAccount != other.childAccount) return false
        if (concentrationSetting != other.concentrationSetting) return false

        return true
    }

    override fun hashCode(): Int {
        var result = childAccount.hashCode()
        result = 31 * result + concentrationSetting.hashCode()
        return result
    }

    override fun toString(): String {
        return "DevoteDataPost(" + "childAccount=$childAccount" + ", concentrationSetting=$concentrationSetting" + ")"
    }

}
