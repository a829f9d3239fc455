/*
 * Child-device binding is split across three layers: the View shows child info, parent unbinding
 * and a switch button, the Presenter drives bind, logout and notification flows, and the Model
 * saves, loads and deletes child account records.
 */
package com.vivo.mine.contract

import android.content.Context
import android.graphics.Bitmap

import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.database.entity.ChildAccountInfoDO

interface ChildDeviceBindContract {
    interface View : IBaseView{

        /**
         * Because bitmap defaults to null and isCache to false, callers can pass only the account.
         */
        fun setChildInfo(childAccountDTO: ChildAccountDTO, bitmap: Bitmap? = null, isCache: Boolean = false)

        fun refreshUnbindParent(parentAccount : String)

        fun showSwitchButton(shown:Boolean)
    }

    /**
     * Any implementation must also provide every member of CameraCheckContract.Presenter.
     */
    interface Presenter: CameraCheckContract.Presenter{

        fun initPresenter(contexts: Context)

        fun setChildInfo(childAccountDTO: ChildAccountDTO, bitmap: Bitmap? = null, isCache: Boolean = false)

        fun showBindAuthDialog(content : String, authId : String, isGuardian : Boolean)

        fun showLogoutDialog(type : Int);

        fun notfication(string : String)
        //页面的销毁
        fun onDestory()
    }

    interface Model: IBaseModel{
        fun saveChildAccount(context: Context, childAccount : String?)

        /**
         * This is a suspend function, so it can only be called from a coroutine or another suspend
         * function.
         */
        suspend fun initChildAccounts(): List<ChildAccountInfoDO>

        /**
         * The result is nullable, so callers must handle the case where no record comes back for
         * accountId.
         */
        fun getSavdBoundAccount(accountId : String) : ChildAccountInfoDO?

        fun deleteChildAccountInfo(childAccount : String?)

        fun saveChildAccountInfo(childAccountInfoDO : ChildAccountInfoDO)

        fun saveAccounts(accountList : List<ChildAccountDTO>)

        fun reportAccountSizeWhenWork(size:String)
    }
}
