/*
 * Shows the license dialog as soon as asked and ignores its show and close events.
 */
package com.vivo.location

import com.vivo.common.view.licensedeclaredialog.LicenseDeclareDialogLifeCycle

class MapActivityShowLicenseDeclareDialogClosure : LicenseDeclareDialogLifeCycle {
    override fun onLicenseShow(showDialog: () -> Unit) {
        showDialog()
    }

    override fun onShow() {
    }

    override fun onClose() {
    }
}
