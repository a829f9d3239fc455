package com.vivo.common.module_service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The app manager module's actions, exposed as an ARouter provider.
 */
interface IAppManagerService : IProvider {

    override fun init(context: Context?)

    /**
     * Shows or hides the set-password entry of the app manager's menu.
     */
    fun hideSetPwdView(hideView: Boolean)
}
