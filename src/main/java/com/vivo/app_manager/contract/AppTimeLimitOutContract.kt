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

         fun showErrorView(errorCode: Int)
    }

    interface Model : IBaseModel {

    }

    interface Presenter : IBasePresenter<View>{
        /**
         * The child's limit rules with the result code of the server's answer (0 in the minor guide,
         * null when no answer came).
         */
        suspend fun getLimitedAppData(): Pair<MutableList<LimitContents>, Int?>
        fun modifySwitch(boolean: Boolean)
        fun getGlobalSwitchStatus():Boolean
        fun getBindChildId():String
    }
}
