/*
 * Key names for SharedPreferences, including the account update version stored while not logged
 * in.
 */
package com.vivo.familycare.constants

object SharedPreferenceConstant {
    /**
     *  未登录时的账号更新版本
     */
    const val UNLOGIN_UPDATE_ACCOUNT_VERSION = "unlogin_update_account_version"

}
