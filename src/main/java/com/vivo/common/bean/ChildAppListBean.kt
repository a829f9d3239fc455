/*
 * Groups one app category with its apps plus mutable expand and check state.
 */
package com.vivo.common.bean

data class ChildAppListBean(
    val appTypeId: Int,
    val appTypeName: String,
    val appTypeStateDTO: AppTypeStateBean?,
    val appList: List<AppTypeListBean>,
    var expand: Boolean = false,
    var checkStatus: Int = 0,
)
