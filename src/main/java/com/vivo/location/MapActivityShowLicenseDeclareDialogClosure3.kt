/*
 * Handles exit on the license dialog: it runs the caller's action and then closes the dialog,
 * writing no preference.
 */
package com.vivo.location

internal class MapActivityShowLicenseDeclareDialogClosure3(
    private val onExitClick: () -> Unit,
    private val activity: MapActivity
) : () -> Unit {
    override fun invoke() {
        onExitClick()
        activity.licenseDeclareDialogController?.closeDialog()
    }
}
