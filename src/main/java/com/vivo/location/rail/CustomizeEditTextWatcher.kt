package com.vivo.location.rail

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.vivo.location.R

import java.util.concurrent.atomic.AtomicReference

class CustomizeEditTextWatcher(
    val tempInputValue: AtomicReference<Int?>,
    private val errorTip: TextView?,
    private val railEditDialog: RailEditDialog,
    private val customizeEditArea: AtomicReference<EditText?>
) :
    TextWatcher {
    /**
     * This method is called to notify you that, within
     * the text, the count characters beginning at start have
     * just replaced old text that had length before
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * This method is called to notify you that, within
     * the text, the count characters beginning at start are
     * about to be replaced by new text with length after.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * This method is called to notify you that somewhere within
     * editable, the text has been changed.
     */
    override fun afterTextChanged(s: Editable?) {
        // Only a number of at most four characters within 100..1500 is accepted as radius
        val REGEX = "-?\\d+(\\.\\d+)?"
        // A null text, a text over four characters or a non-number turns on the error state. The
        // regex admits "-5" or "1.5", which reach toInt below.
        if (s == null || s.length > 4 || !s.toString().matches(REGEX.toRegex())) {
            tempInputValue.set(0)
            errorTip?.visibility = View.VISIBLE
            railEditDialog.locationRadiusSelecCustomizeDialog?.setBtnAgreeEnable(false)
        } else {
            // A decimal such as "1.5", which passes the regex, is read as 0 and rejected below.
            val inputValue = s.toString().toIntOrNull() ?: 0
            // Only whole values from 100 to 1500 are accepted. For example, 99 and 1501 are
            // rejected.
            if (inputValue < 100 || inputValue > 1500) {
                tempInputValue.set(0)
                errorTip?.visibility = View.VISIBLE
                railEditDialog.locationRadiusSelecCustomizeDialog?.setBtnAgreeEnable(false)
            } else {
                // The stored 0 means no valid radius. The agree button is enabled only on this
                // path.
                tempInputValue.set(inputValue)
                errorTip?.visibility = View.GONE
                railEditDialog.locationRadiusSelecCustomizeDialog?.setBtnAgreeEnable(true)
            }
        }
        // Editable from a TextWatcher is never null in practice, so the hint reset seldom runs.
        if (s == null) {
            customizeEditArea.get()?.hint =
                railEditDialog.context.getString(R.string.location_customize_edit_hint)
        }
    }
}
