/*
 * Handles OK on the license dialog: it stores 1 under the license-update preference key, runs the
 * caller's action, and then closes the dialog.
 */
package com.vivo.location

import com.vivo.common.util.PreferenceModel

internal class MapActivityShowLicenseDeclareDialogClosure2(
    private val onOkClick: () -> Unit,
    private val activity: MapActivity
) : () -> Unit {
    override fun invoke() {
        PreferenceModel.put("current_new_feature_dialog_license_update_key", 1)
        onOkClick()
        activity.licenseDeclareDialogController?.closeDialog()
    }
}
