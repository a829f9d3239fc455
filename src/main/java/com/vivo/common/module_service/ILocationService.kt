/*
 * ARouter provider contract for requesting, setting, refreshing and clearing a child device's
 * location and for showing or hiding safe-fence warnings.
 */
package com.vivo.common.module_service

import com.alibaba.android.arouter.facade.template.IProvider
import com.vivo.common.bean.DeviceLocation

/**
 * The fence warning methods repeat the IHomeService signatures with the same defaults.
 */
interface ILocationService : IProvider {
    /**
     * 获取定位
     */
    fun getChildLocations()

    /**
     * 定位
     */
    fun setLocation(location: DeviceLocation?,fromHome: Boolean)

    /**
     * 安全围栏预警
     */
    fun showSafeFenceWarn(content: String? = "", params: Array<String> = emptyArray())

    /**
     * 安全围栏预警取消
     */
    fun hidSafeFenceWarn(fenceName: String? = "")

    /**
     * 权限拒绝不再提示后续定位手动刷新
     */
    fun startLocationAfterPermission()

    /**
     * 清空定位
     */
    fun clearChildLocation()
}
