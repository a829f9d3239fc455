package com.vivo.mine.contract

import java.io.File

/**
 * Account editing contract (nickname and avatar of a child); the Model interface here is named
 * IModel, not Model.
 */
interface EditAccountContract {
    interface View {
        fun showEditAvatarSuccess()

        fun showEditNameSuccess()

        fun showEditNameError(status: Int, message: String?)
    }

    interface Presenter {
        fun modifyChildRoleNickName(childAccount: String, childNickName: String?)

        fun modifyChildRoleAvatar(childAccount: String, avatarFile: File?)

        fun hasPermissionsGranted(): Boolean
    }

    interface IModel {
        fun putNoChildBound()

        fun deleteChildAccount(accountId: String)
    }
}
