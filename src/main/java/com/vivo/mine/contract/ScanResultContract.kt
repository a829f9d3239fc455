/*
 * Using scanned QR data, the Presenter requests an account bind or exits the family group, and the
 * View shows network errors or dismisses loading, with the result defaulting to null.
 */
package com.vivo.mine.contract

import com.vivo.mine.bean.ChildQrData
import com.vivo.mine.bean.ScanResultData

interface ScanResultContract {
    interface View{

        fun showNetError(code : Int, msg: String?)

        fun dismissScanLoading(scnResultData: ScanResultData? = null)

    }


    interface Presenter{

        fun requestAccountBind(childQrData: ChildQrData)

        fun exitFamilyGroup()

    }

}
