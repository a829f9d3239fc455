/*
 * Meets the edit-account model contract with two empty operations, so calling either changes no
 * state.
 */
package com.vivo.mine.model

import com.vivo.mine.contract.EditAccountContract

class EditAccountModel : EditAccountContract.IModel {

    val TAG = "EditAccountModel"
    override fun deleteChildAccount(accountId: String) {
    }

    override fun putNoChildBound() {

    }

}
