/*
 * Integer codes for which kind of server limit data is set.
 */
package com.vivo.usage_stats.data

object AppLimitState {
    /**
     * 应用服务器限制数据状态
     */
    const val STATE_LIMIT_SET_APP = 1 //限制应用
    const val STATE_LIMIT_SET_TYPE = 2 //限制类型列表
}
