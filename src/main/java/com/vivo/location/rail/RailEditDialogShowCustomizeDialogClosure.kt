/*
 * Set-up callback that runs with the custom radius dialog's view. It stores the edit field in the
 * shared reference and attaches a CustomizeEditTextWatcher, which writes each entry into
 * tempInputValue: a value from 100 to 1500 is kept, anything else becomes 0.
 */
package com.vivo.location.rail

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.vivo.common.util.FontUtil
import com.vivo.location.R

import java.util.concurrent.atomic.AtomicReference

class RailEditDialogShowCustomizeDialogClosure(
    private val customizeEditArea: AtomicReference<EditText?>,
    private val tempInputValue: AtomicReference<Int?>,
    private val railEditDialog: RailEditDialog
) : Function1<View,Unit> {

    override fun invoke(view: View) {
        customizeEditArea.set(view.findViewById<EditText>(R.id.customizeEditArea))
        customizeEditArea.get()?.typeface = FontUtil.setHanYiTypeface60()
        val errorTip = view.findViewById<TextView>(R.id.errorTip)
        // Each call adds one more watcher to the field.
        customizeEditArea.get()?.addTextChangedListener(
            CustomizeEditTextWatcher(
                tempInputValue,
                errorTip,
                railEditDialog, customizeEditArea
            )
        )
    }

}
