package com.vivo.familycare.contract

import com.vivo.common.bean.ChildAccountDTO
import com.vivo.mine.contract.IBasePresenter
import common.marker.BaseMarker
import marker.BaseModel

interface GuardFragmentContract {
    /**
     * Callbacks the guard presenter uses to update the screen once network results arrive.
     */
    interface View : BaseMarker {
        fun updateChangePasswordIcon(isShowChangePassword: Boolean)
        fun updateAppInstallIcon(isInstallUninstallAccess: Boolean)

        fun showError(status: Int)
        fun showChildAccounts(childAccountList: MutableList<ChildAccountDTO>?)
    }

    /**
     * Presenter for the guard screen, paired with a View and a BaseModel.
     */
    interface Presenter : IBasePresenter<View, BaseModel>
}
