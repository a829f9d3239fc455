/*
 * Holds whether the user accepted the license, persisted in preferences and read back when the
 * instance is built. setAuthorization stores a change only when the value actually flips, and
 * broadcasts it only when the new value is true. notifyFirst re-broadcasts an existing grant and
 * records the recreate flag that the child-list model reads.
 */
package com.vivo.common.model

import com.vivo.common.bean.AuthDataDTO
import com.vivo.common.event.EventCenter
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel

import java.util.Observable

/**
 * 同意协议底层数据
 */
class AuthInfoObservable : Observable() {

    companion object {
        @Volatile
        private var instance: AuthInfoObservable? = null
        const val TAG = "FC.AuthInfoModel"

        fun getInstance(): AuthInfoObservable   = instance ?: synchronized(this) {
                    instance ?: AuthInfoObservable().apply { instance = this }
        }
    }

    /** 是否同意了协议*/
    private var isAuth: Boolean = false
    /**是否是重新进入*/
    var isRecreate = false

    /**
     * 是否同意了协议
     */
    fun getAuthorization() : Boolean = isAuth


    fun notifyFirst(reCreate: Boolean = false){
        FCLogUtil.d(TAG, "notifyFirst")
        isRecreate = reCreate
        if (isAuth){
            setChanged()
            notifyObservers(isAuth)
        }
    }
    /**
     * 用户操作
     *
     * @param auth 是否同意
     */
    fun setAuthorization(auth: Boolean) {
        // Revoking (true to false) persists false but notifies no observer and posts no event.
        if (auth != isAuth) {
            FCLogUtil.d(TAG, "setAuthorization $auth")
            isAuth = auth
            PreferenceModel.put("license_and_connect_accept", auth)
            setChanged()
            if (isAuth) {
                this.notifyObservers(auth)
                EventCenter.post(AuthDataDTO(isAuth))
            }
        }
    }

    init {
        // This reads the saved flag, defaulting to false, and runs on the first getInstance call.
        isAuth = PreferenceModel.get("license_and_connect_accept", false) as Boolean
        FCLogUtil.d(TAG, "init AuthInfoModel $isAuth")
    }

}
