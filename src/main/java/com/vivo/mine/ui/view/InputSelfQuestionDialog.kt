/*
 * Bottom dialog for typing a custom question text, which it returns through
 * OnQuestionDialogCallBack when confirmed. Both constructors store the callback and mContext
 * before init, so the listeners set up there can use them. A TextWatcher caps the text at
 * TEXTLENGHT characters. The OK button rejects blank input, and otherwise passes the trimmed text
 * and closes. showInput focuses the field and raises the keyboard after a short delay.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.CommonBottomDialog
import com.vivo.common.view.ContainsEmojiEditText
import com.vivo.mine.R

class InputSelfQuestionDialog : CommonBottomDialog {
    private var mEditAccountNickName: String? = null
    private var mCallBack: OnQuestionDialogCallBack? = null

    constructor(context: Context, themeResId: Int, callBack: OnQuestionDialogCallBack) : super(
        context,
        R.layout.edit_input_question_dialog, themeResId
    ) {
        mCallBack = callBack
        mContext = context
        init()
    }

    constructor(context: Context, callBack: OnQuestionDialogCallBack) : super(context) {
        mCallBack = callBack
        mContext = context
        init()
    }

    private fun init() {
        FCLogUtil.d(TAG, "init")
        if (window != null) {
            initCommonStyle()
        }
        findViewById<TextView>(R.id.mDialogExit).setOnClickListener {
            dismiss()
        }

        findViewById<AnimRoundRectButton>(R.id.mDialogOk).setOnClickListener {
            // Leading and trailing whitespace is trimmed, so input made only of spaces becomes
            // empty and is rejected with a toast while the dialog stays open; the callback
            // receives the trimmed text.
            val answer = findViewById<ContainsEmojiEditText>(R.id.mQuestionEditText).text.toString().trim()
            if (answer.isEmpty()) {
                Toast.makeText(mContext, R.string.cannot_all_space, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mCallBack?.questionCallBack(answer)
            dismiss()
        }

        findViewById<ContainsEmojiEditText>(R.id.mQuestionEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val answer = s.toString()
                // Example: pasting 130 characters keeps the first 125 and moves the cursor to the
                // end. setText re-enters this watcher with length 125, which is not over the
                // limit, so it stops there.
                if (answer.length > TEXTLENGHT) {
                    val trimQuestion = answer.substring(0, TEXTLENGHT)
                    findViewById<ContainsEmojiEditText>(R.id.mQuestionEditText).setText(trimQuestion)
                    findViewById<ContainsEmojiEditText>(R.id.mQuestionEditText).setSelection(trimQuestion.length)
                }
            }
        })
    }

    fun showInput() {
        findViewById<ContainsEmojiEditText>(R.id.mQuestionEditText).isFocusable = true
        findViewById<ContainsEmojiEditText>(R.id.mQuestionEditText).isFocusableInTouchMode = true
        // Focus and the soft keyboard are requested 200 ms later on the view's queue, after the
        // dialog has had time to appear.
        findViewById<ContainsEmojiEditText>(R.id.mQuestionEditText).postDelayed({
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            FCLogUtil.d(TAG, "showInput imm = $imm")
            findViewById<ContainsEmojiEditText>(R.id.mQuestionEditText).requestFocus()
            imm.showSoftInput(
                findViewById<ContainsEmojiEditText>(R.id.mQuestionEditText),
                0
            )
        }, 200)
    }

    interface OnQuestionDialogCallBack {
        /**
         * Receives the trimmed, non-empty text, and is called before the dialog dismisses itself.
         */
        fun questionCallBack(question: String)
    }

    companion object {
        const val TAG = "FC.InputSelfQuestionDialog"
        /**
         * Maximum number of characters kept in the question field.
         */
        const val TEXTLENGHT = 125
    }
}
