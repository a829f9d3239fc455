/*
 * Pairs a presenter that asks to bind an account from scanned child QR data or sends a remote
 * login with a view that reports network errors or opens normal binding.
 */
package com.vivo.mine.contract

import com.vivo.mine.bean.ChildQrData
import com.vivo.mine.bean.ScanResultData

interface CaptureContract {
    interface Presenter{
       fun requestAccountBind(childQrData: ChildQrData)

       fun sendRemoteLogin(authId:String,openId: String,randomNum:String?)
    }

    interface View{
        fun showNetError(code:Int,msg:String?)

        fun startNormalBindActivity(scanResultData: ScanResultData?)
    }
}
