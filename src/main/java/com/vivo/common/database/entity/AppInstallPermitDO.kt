/*
 * Pairs a serializable child account with a nested pair of nullable install and uninstall values.
 */
package com.vivo.common.database.entity

import java.io.Serializable

data class AppInstallPermitDO(var childAccount: String = "", var appInstallSetting: AppInStallSetting?) :
    Serializable {

    data class AppInStallSetting(var install: Int?, var uninstall: Int?)

}
