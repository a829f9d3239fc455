package com.vivo.mine.contract

/**
 * Scan result flow sends the bind request using authId.
 */
interface ScanResultContract {
    interface View{

        fun showNetError(code : Int)

        fun dismissScanLoading()

    }


    interface Presenter{

        fun requestAccountBind(authId : String)

    }

}
