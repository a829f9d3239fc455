/*
 * ARouter provider contract for refreshing notifications and setting up push.
 */
package com.vivo.common.module_service

import com.alibaba.android.arouter.facade.template.IProvider

interface INotificationService : IProvider {

    /**
     * 刷新通知
     */
    fun refreshNoti()

    fun initPush()
}
