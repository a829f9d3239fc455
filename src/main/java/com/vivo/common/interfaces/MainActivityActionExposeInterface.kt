/*
 * Declares the view ids, sizes and actions that a main activity exposes to other modules. These
 * cover the container, guard and guard-content ids, the bottom-bar placeholder height, and moves
 * between the guard, login and account-guide screens. They also cover showing or hiding a device
 * sheet and a stored push-notification string that can be read, set or reset. All behaviour comes
 * from the implementer, and the interface itself requires no call order.
 */
package com.vivo.common.interfaces

import android.os.Bundle

interface MainActivityActionExposeInterface {
    /**
     * 获取GuardLayoutId。
     */
    val guardLayoutId: Int

    /**
     * 获取Content区域的id
     */
    val containerId: Int

    /**
     * 获取底部导航栏占位布局高度
     */
    val bottomSystemBarHeight: Int

    /**
     * 获取Guard内容区域的id
     */
    val guardContentId: Int


    /**
     * 启动cf协议页面
     * @param protocolId
     */
    fun startCFLicenseActivity(protocolId: Int)

    /**
     * 检测activity是否存活
     */
    fun checkActivityAlive(): Boolean

    /**
     * 获取push消息
     */
    fun getVpushNotification(): String

    /**
     * 重置push消息
     */
    fun resetVpushNotificationJson()

    /**
     * 设置push消息
     */
    fun setVpushNotification(vpushNotification: String?)

    fun showGuardFragmentLoadingWithReset(withReset: Boolean)

    fun finishMainActivity()

    fun enterLoginAccountFragment()

    fun showDeviceSheet()

    fun hideDeviceSheet()

    fun exitAccountGuideFragment()

    fun updateGuardPadFragment()

    fun adaptNavTalkback(needAdapt: Boolean)

    fun executePermissionHasChecked()

    fun navigateToGuardFragment(bundle: Bundle)

    fun refreshHomeFragmentBackgroundColor(needChange: Boolean)

}
