/*
 * Child-device bind authorization: the Presenter binds and verifies an SMS code, both keyed by
 * authId, and the View reports SMS errors, dismisses the code dialog or finishes.
 */
package com.vivo.mine.contract

import android.content.Context

interface BindAuthContract {
    interface View {

        fun showSmsError(error : Int)

        fun dismissSmsCodeDialog()

        fun finishActivity()
    }

    interface Presenter {
        fun startCFLicenseActivity(type : Int)
        fun bindChildDeviceAuth(authId : String, context: Context)
        fun verifyBindSmsCode(authId : String, code : String)
    }

    interface Model {
        fun saveChildAccount( context: Context, childAccount: String?)
    }
}
