package com.vivo.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings

/**
 * Package checks of the account app and the jump to the system settings.
 */
object PkgUtil {
    private const val TAG = "FC.PkgUtil"
    private const val ACCOUNT_PACKAGE_NAME = "com.evmerel.account"
    private const val ACCOUNT_LOGOUT_VERSION = 6590
    private const val META_CREATE_CHILD_ACCOUNT = "com.evmerel.account.MinorFeature"

    /**
     * 跳转到系统网络设置
     */
    fun startSettingPage(context: Context) {
        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "startSettingPage error = $e")
        }
    }

    /**
     * The account app offers its own logout page from this version on.
     */
    fun checkAppSupportLogout(context: Context): Boolean =
        getAccountVersion(context) >= ACCOUNT_LOGOUT_VERSION

    /**
     * The account app creates child accounts itself when it declares the minor feature.
     */
    fun checkAccountSupportNewCreateAccount(context: Context): Boolean {
        return try {
            val appInfo = context.packageManager.getApplicationInfo(
                ACCOUNT_PACKAGE_NAME, PackageManager.GET_META_DATA
            )
            appInfo.metaData?.getInt(META_CREATE_CHILD_ACCOUNT) == 1
        } catch (e: PackageManager.NameNotFoundException) {
            FCLogUtil.e(TAG, "checkAccountSupportNewCreateAccount no account app")
            false
        }
    }

    private fun getAccountVersion(context: Context): Int {
        return try {
            context.packageManager.getPackageInfo(ACCOUNT_PACKAGE_NAME, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }
}
