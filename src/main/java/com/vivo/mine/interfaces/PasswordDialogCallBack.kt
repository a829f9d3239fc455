/*
 * Lets the recovery-method screen ask its host to open the security-question or account-lookup
 * fragment, each with an optional Bundle.
 */
package com.vivo.mine.interfaces

import android.os.Bundle

interface PasswordDialogCallBack {
    /**
     * 找回方式界面回退键点击回调
     *
     * 跳转到设置账号密保问题界面
     */
    fun startSetProblemTipsFragment(bundle: Bundle?)

    /**
     * 跳转到找回账号查找界面
     *
     */
    fun startFindPasswordSelectFragment(bundle: Bundle?)
}
