/*
 * Decides whether to hide the account-and-security entry from the installed version code of one
 * package.
 */
package com.vivo.mine.model

import com.vivo.common.CommonOperation
import com.vivo.common.util.DeviceUtil
import com.vivo.mine.contract.MineFragmentContract

class MineFragmentModel : MineFragmentContract.Model {

    /**
     * Returns true when the version code is below 5650, e.g. 5600 hides the entry and 5650 keeps
     * it.
     */
    override fun hideAccountAndSecurityIfNeed(): Boolean =
        DeviceUtil.getVersionCodeFromPackageName(
            CommonOperation.getApplicationContext(),
            "com.evmerel.account"
        ) <
                5650

}
