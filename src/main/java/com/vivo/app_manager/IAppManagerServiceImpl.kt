/*
 * Connects the shared IAppManagerService to this module's menu view. A ManageMenuAreaView
 * registers in the companion, and hideSetPwdView passes its flag to that view.
 */
package com.vivo.app_manager

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.vivo.app_manager.view.ManageMenuAreaView
import com.vivo.common.module_service.IAppManagerService
import com.vivo.common.util.LogUtil

@Route(path = "/app_manaer/service")
class IAppManagerServiceImpl : IAppManagerService {

    companion object {
        val TAG = "IAppManagerServiceImpl"
        /**
         * Holds one view at a time, and each registration replaces the last. Until one is set,
         * hideSetPwdView does nothing.
         */
        var mManageMenuAreaView: ManageMenuAreaView? = null
        fun setManageMenuView(view: ManageMenuAreaView) {
            mManageMenuAreaView = view
        }
    }

    override fun init(context: Context?) {
        LogUtil.d(TAG, "init")
    }

    override fun hideSetPwdView(hideView: Boolean) {
        mManageMenuAreaView?.updateView(hideView)
    }
}
