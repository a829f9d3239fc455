/*
 * Declares the set-app-limit-time roles. The model queries a tree of BaseNode items, and the
 * presenter returns one from a suspend call. Either list may be null.
 */
package com.vivo.app_manager.contract

import com.chad.library.adapter.base.entity.node.BaseNode

interface SetAppLimitTimeContract{
    interface View : IBaseView {

    }

    interface Model : IBaseModel {
        /**
         * model获取树形list
         */
        fun queryDataBase(): MutableList<BaseNode>?
    }

    interface Presenter : IBasePresenter<View> {
        suspend fun getTreeAppData() : MutableList<BaseNode>?
        fun getBindChildId():String

    }
}
