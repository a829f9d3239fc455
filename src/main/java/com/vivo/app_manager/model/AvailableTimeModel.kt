/*
 * Model for AvailableTimeContract that adds nothing beyond a private TAG constant.
 */
package com.vivo.app_manager.model

import com.vivo.app_manager.contract.AvailableTimeContract

class AvailableTimeModel :
    AvailableTimeContract.Model {

    companion object {
        private const val TAG = "AvailableTimeModel"
    }

}
