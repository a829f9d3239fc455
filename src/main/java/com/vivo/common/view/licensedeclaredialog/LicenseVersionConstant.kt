/*
 * Holds shared constants: one module name, two integer version numbers and two string keys. There
 * is no logic here, and nothing in this object reads these values.
 */
package com.vivo.common.view.licensedeclaredialog

/**
 * 协议版本更新常量
 * 提示：勿把通用常量或工具方法放到里面
 */
object LicenseVersionConstant {
    /**
     * 家庭共享主页面协议更新常量
     */
    const val MODULE_LOCATION = "location"
    //当前使用协议的模块
    val CURRENT_MODULE = MODULE_LOCATION
    const val HOME_LICENSE_UPDATE_VERSION = 6
    const val HOME_DIALOG_VERSION_UPDATE_KEY = "home_dialog_version_update_key"//用来保存与监听当前dialog是从首页哪个模块过来


    /**
     * 本次启新功能弹框协议更新常量
     */
    const val CURRENT_NEW_FEATURE_LICENSE_UPDATE_VERSION = 1
    const val CURRENT_NEW_FEATURE_DIALOG_LICENSE_UPDATE_KEY = "current_new_feature_dialog_license_update_key"
}
