package com.vivo.app_manager.contract

import com.vivo.common.bean.LimitContents
import kotlinx.coroutines.CoroutineScope

interface AppTimeLimitOutContract{
    interface View : IBaseView{
         /**
          * Gives the presenter a scope that belongs to the view, so its suspend calls are tied to
          * the view's lifetime.
          */
         fun getCoroutineScope():CoroutineScope
    }

    interface Model : IBaseModel {

    }

    interface Presenter : IBasePresenter<View>{
        //获取数据库没有被限制的应用（app名字，图标，包名）
        suspend fun getDataBaseLimitApp(): MutableList<LimitContents>?
        suspend fun getLimitedAppData(): Pair<MutableList<LimitContents>,Boolean>?
        fun modifySwitch(boolean: Boolean)
        fun getGlobalSwitchStatus():Boolean
        fun getBindChildId():String
    }
}
