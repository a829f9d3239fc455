package com.vivo.mine.contract

import android.app.Activity

import com.vivo.common.bean.ChildAccountDTO

import java.io.File

/**
 * Account editing contract; the Model interface here is named IModel, not Model.
 */
interface EditAccountContract {
    interface View {
        fun showChildAccountInfo(childAccountInfo: ChildAccountDTO?)

        fun setIsBindChange(change: Boolean)

        fun refreshUnbindParent(parentAccount : String)

        fun showNetError(status : Int)
    }

    interface Presenter {
        fun getChildAccountInfo(childAccount: String)

        /**
         * unbindAll and unbindSelf take an Activity, not a plain Context.
         */
        fun unbindAll(context: Activity, childAccount: String)

        fun unbindSelf(context: Activity, childAccount: String, parentAccount: String)

        fun unbindOtherParent(context: Activity, childAccount: String, parentAccount: String)

        /**
         * Nickname and avatar default to null, so either may be left unchanged; avatarType is
         * always required.
         */
        fun modifyChildRole(childAccount: String, childNickName: String? = null, avatar: File? = null,avatarType: String)
    }

    interface IModel {
        fun putNoChildBound()

        fun deleteChildAccount(accountId: String)
    }
}
