package com.vivo.common.bean

/*
* 网络类型
* */
data class TypeNetWork(
    var type: Int
)
