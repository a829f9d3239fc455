/*
 * Validates the custom radius field on every edit. The clear button follows whether the field is
 * empty. A whole number from 100 to 1500 is stored in the shared AtomicReference and enables the
 * dialog's positive button. Any other input stores 0, shows the error state and disables that
 * button.
 */
package com.vivo.location.rail

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.vivo.common.view.CommonEditView
import com.vivo.location.R
import java.util.concurrent.atomic.AtomicReference

class RailSheetShowCustomizeDialogClosure5(
    private val rootView: CommonEditView,
    private val tempInputValue: AtomicReference<Int?>,
    private val sheet: RailSheet
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // Tests the edit area's own text rather than s, so the clear button reflects what the
            // field shows.
            if (TextUtils.isEmpty(rootView.editArea?.text))
                rootView.hideClearBtn()

            else
                rootView.showClearBtn()

        } ?: run {
            rootView.hideClearBtn()
        }

        // Only radii from 100 to 1500 are accepted; input longer than 4 characters is trimmed
        if (s == null || s.length > 4 || !s.toString().matches(Regex("-?\\d+")) || s.toString().toInt()>1500 || s.toString().toInt()<100) {
            // 0 is what readers of tempInputValue get whenever the text is not an accepted radius.
            tempInputValue.set(0)
            rootView.showError(true)
            sheet.locationRadiusSelectCustomizeDialog?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.isEnabled =
                false
            if (s != null && s.length > 4) {
                if (rootView.editArea?.text != null) {
                    // Removes the one character just before the cursor: typing a fifth digit after
                    // "1500" gives "15009", and deleting 4..5 leaves "1500".
                    val end = rootView.editArea?.selectionStart!!
                    rootView.editArea?.text?.delete(end - 1, end)
                }
            }

        } else {
            tempInputValue.set(s.toString().toInt())
            rootView.showError(false)
            sheet.locationRadiusSelectCustomizeDialog?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.isEnabled =
                true
        }
        // The hint is reset only when no Editable was passed.
        s?: run{
            rootView.setHint(sheet.context.getString(R.string.location_customize_hint))
        }
    }
}
