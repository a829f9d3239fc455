/*
 * Records the chosen child account as the current one in the shared ChildDataModel, logging the
 * value first. A null account is passed on as given.
 */
package com.vivo.mine.model

import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.FCLogUtil
import com.vivo.mine.contract.GuardingAccountContract

class GuardingAccountModel : GuardingAccountContract.Model {

    val TAG = "SwitchChildAccountModel"

    override fun saveChildAccount(childAccount: String?) {
        FCLogUtil.d(TAG, "saveChildAccount childAccount: " + childAccount)
        ChildDataModel.getInstance().setCurrentChildAccount(childAccount)
    }

}
