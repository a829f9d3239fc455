/*
 * Records the chosen child account by logging it and passing it to the shared ChildDataModel
 * singleton as the current child.
 */
package com.vivo.mine.model

import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.FCLogUtil
import com.vivo.mine.contract.SwitchChildAccountContract

class SwitchChildAccountModel : SwitchChildAccountContract.Model {

    val TAG: String = "SwitchChildAccountModel"

    override fun saveChildAccount(childAccount: String?) {
        FCLogUtil.d(TAG, "saveChildAccount childAccount: $childAccount")
        ChildDataModel.getInstance().setCurrentChildAccount(childAccount)
    }

}
