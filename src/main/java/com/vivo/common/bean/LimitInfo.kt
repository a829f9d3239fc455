/*
 * Serializable record of one limited app or app group; for mType 1, getUrlList prefers mAppIcon
 * over mAppTypeId.
 */
package com.vivo.common.bean

import java.io.Serializable

data class LimitInfo(
    val mType: Int,
    val mAppIcon: String?,
    var mAppTypeId: Int,
    val mPkgName: String?,
    val mAppName: String?,
    var limitState: Int = 0,
    var limitTime:Long = 0,
    var appStateDTO: AppStateBean?,
    var limitId: Int = 0,
    var limitAppCount: Int = 1 //应用组包含的应用个数
): Serializable
