/*
 * Watches the question field of the fragment's input dialog. After each edit it caps the text,
 * toggles the clear button and enables the confirm button. The EditText is read through an
 * AtomicReference that the fragment fills.
 */
package com.vivo.mine.ui.fragment

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast
import com.vivo.mine.R
import java.util.concurrent.atomic.AtomicReference

class SelectProblemTipFragmentShowInputDialogClosure2(
    private val mQuestionEditText: AtomicReference<EditText?>,
    private val fragment: SelectProblemTipFragment
) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // The length shown on the confirm button is measured on this trimmed copy, not on the raw
        // field.
        var str = mQuestionEditText.get()?.text.toString().trim { it <= ' ' };
        // The limit is tested on the raw text, but the trimmed copy is what gets cut. For example,
        // 130 typed characters become 125, a toast is shown and the caret moves to the end.
        if (editable!!.length > 125) {
            str = str.substring(0, minOf(str.length, 125))
            // setText calls this watcher again. The text is now at most 125 characters, so this
            // branch is not entered a second time.
            mQuestionEditText.get()?.setText(str)
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.confirm_max_lenth),
                0
            ).show()
            mQuestionEditText.get()?.setSelection(str.length)
        }

        // This uses the untrimmed field. Text made only of spaces still shows the clear button,
        // while the confirm button is disabled below.
        if (mQuestionEditText.get()?.length() == 0) {
            fragment.commonEditView?.hideClearBtn()
        } else {
            fragment.commonEditView?.showClearBtn()
        }
        val inputCount = str.length
        fragment.mInputDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setEnabled(inputCount > 0)
    }
}
