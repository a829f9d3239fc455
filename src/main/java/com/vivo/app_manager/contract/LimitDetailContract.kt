/*
 * Declares the limit-detail roles. Both view callbacks have empty default bodies, so implementers
 * override only the results they need. modifyLimitDetail's index defaults to -1.
 */
package com.vivo.app_manager.contract

import com.vivo.common.bean.LimitContents

interface LimitDetailContract{
    interface View : IBaseView {
        fun modifySuccess(type: Int, code: Int?) {}
        fun modifyFailure(type: Int, code: Int?) {}
    }

    interface Model : IBaseModel {

    }

    interface Presenter : IBasePresenter<View>{
        //修改应用的限制详情
        suspend fun modifyLimitDetail(limitDetail: LimitContents, actionType: Int,index:Int=-1)
        suspend fun initCache()
        val bindChildId: String
    }
}
