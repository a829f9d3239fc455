/*
 * Handles a tapped radius row by first marking it selected. A customize row (radiusType 1) closes
 * the list dialog after 300 ms and opens the customize dialog with its current value at 350 ms,
 * after the close. Any other row must carry a radiusValue, which becomes the sheet's radius and
 * input value before the dialog closes after 300 ms.
 */
package com.vivo.location.rail

import android.os.Handler
import android.os.Looper

internal class RailSheetShowLocationRadiusSelectDialogClosure (private val adapter: RailSheetShowLocationRadiusSelectDialogAdapterClosure, private val sheet: RailSheet) :
    (Int) -> Unit {
    override fun invoke(position: Int) {
        val item = adapter.data[position]
        adapter.setSelectedItem(position)
        item.apply {
            if (radiusType == 1) {
                Handler(Looper.getMainLooper()).postDelayed({
                    sheet.locationRadiusSelectDialog?.dismiss()
                }, 300)
                Handler(Looper.getMainLooper()).postDelayed({
                    sheet.showCustomizeDialog(radiusValue)
                }, 350)

            } else {
                sheet.currentSelectItemType = 0
                sheet.customizeInputValue = radiusValue!!.toInt()
                sheet.updateRadius(radiusValue!!)
                Handler(Looper.getMainLooper()).postDelayed({
                    sheet.locationRadiusSelectDialog?.dismiss()
                } ,300)

            }
        }
    }
}
