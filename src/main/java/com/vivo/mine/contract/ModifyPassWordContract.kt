/*
 * Here a secret code is checked and a password modified, each call passing mFromChangeNow, and the
 * View gets a success flag or a status plus an optional message for each.
 */
package com.vivo.mine.contract

interface ModifyPassWordContract {
    interface View {
        fun checkPassWordCallback(success : Boolean)
        fun checkPassWordError(status : Int, msg:String?)
        fun modifyPwdCallback(success : Boolean)
        fun modifyPwdError(status : Int, msg:String?)

    }

    interface Presenter{
        fun checkPassWord(secretCode:String, mFromChangeNow: Boolean)
        fun modifyPassWord(modifyType: String, password:String, secretCode:String, mFromChangeNow: Boolean)
    }

}
