/*
 * Records the chosen child account as the current one and, when the account is cleared with null,
 * wipes every stored child account row through the shared repository.
 */
package com.vivo.mine.model

import android.content.Context
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.repository.ChildAccountInfoRepository
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.FCLogUtil
import com.vivo.mine.contract.BindAuthContract

class BindAuthModel : BindAuthContract.Model {

    val TAG = "BindAuthModel"
    var NO_CHILD = 0
        private set
    val HAS_CHILD = 1

    var childAccountInfoRepository =
        ChildAccountInfoRepository.getInstance(
            AppDatabase.getInstance().childAccountInfoDao()
        )


    override fun saveChildAccount(context: Context, childAccount: String?) {
        ChildDataModel.getInstance().setCurrentChildAccount(childAccount)
        // Only a null account clears storage, so an empty string is still stored as current and
        // the saved rows are kept.
        if(childAccount == null){
            deleteAllChildAccount()
        }
    }


    private fun deleteAllChildAccount() {
        FCLogUtil.d(TAG, "deleteAllChildAccount")
        childAccountInfoRepository.deleteAllChildAccountInfo()
    }

}
