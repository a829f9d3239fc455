/*
 * Holds one scanned device's parent role, remark name and nullable account, plus fixed display
 * fields.
 */
package com.vivo.mine.bean

data class ScanResultData(

    var parentRole: String,  //扫描到的设备的家长角色
    var guardName: String,  //家长备注名
    var guardAccount: String?, //家长账户
    val showAccount: String,
    val nickName: String,
    val avatar: String,
    val deviceName: String,
    val openId:String
)
