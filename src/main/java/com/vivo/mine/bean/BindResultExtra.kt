package com.vivo.mine.bean

/**
 * Describe : 家长请求绑定注册结果的bean Extra
 */
data class BindResultExtra(
   var childAccount:String
)
