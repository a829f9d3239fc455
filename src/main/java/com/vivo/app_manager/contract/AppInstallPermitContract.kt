/*
 * Pairs the install-permission screen's presenter, which gives a nullable Int network status, with
 * a view that toggles loading.
 */
package com.vivo.app_manager.contract


/**
 * description :  应用安装许可页面的presenter和view契约
 */
interface AppInstallPermitContract {

    interface Presenter : IBasePresenter<View> {
        fun getNetworkStatus(): Int?
    }

    interface View : IBaseView {
        //设置 loadingView 可见性
        fun setLoadingEnable(enable: Boolean)
    }
}
