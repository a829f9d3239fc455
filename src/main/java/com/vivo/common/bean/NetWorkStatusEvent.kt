package com.vivo.common.bean

/**
 * Description: 此类为网络类型变化事件
 */
data class NetWorkStatusEvent(var isNetworkConnected: Boolean)
