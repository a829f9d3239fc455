/*
 * Hooks the controller calls on show, close and deferred license display.
 */
package com.vivo.common.view.licensedeclaredialog

interface LicenseDeclareDialogLifeCycle {
    fun onShow()
    fun onClose()
    fun onLicenseShow(showDialog: () -> Unit)
}
