/*
 * Base presenter contract whose default initPresenter stores the given view in the implementer's
 * mView.
 */
package com.vivo.app_manager.contract


/**
 * description :  基础的Presenter接口
 */
interface IBasePresenter<V : IBaseView> {

    fun initPresenter(view: V) {
        mView = view
    }

    var mView: V

}
