/*
 * Bottom dialog for editing a child account nickname. It reads the starting name from the hosting
 * EditChildAccountActivity and hands the edited name back to it. init does all the wiring from the
 * constructors: it fills the text field, keeps mEditAccountNickName in step with every edit
 * through a TextWatcher, and trims input that reaches 16 characters with isMaxSize. The OK button
 * rejects an empty name, closes with a toast when offline, and otherwise calls setNewNickName
 * without closing the dialog. showInput focuses the field and raises the keyboard, and
 * showNicknameSensitive reveals the warning text whose visibility is passed back on confirm.
 */
package com.vivo.mine.ui.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.vivo.common.CommonOperation
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.CommonBottomDialog
import com.vivo.mine.R
import com.vivo.mine.ui.activity.EditChildAccountActivity
import android.content.Context
import android.view.View

class EditAccountNickNameDialog : CommonBottomDialog {

    companion object {
        const val TAG = "FC.EditAccountNickNameDialog"
    }

    /**
     * Hosting activity, set in init from mContext; the dialog reads the starting nickname from it
     * and reports the confirmed one back to it.
     */
    private lateinit var mActivity: EditChildAccountActivity
    /**
     * Latest text of the nickname field; it starts as the activity's current name and is replaced
     * after every edit by afterTextChanged, so the OK handler never reads the view directly.
     */
    private var mEditAccountNickName: String? = null

    constructor(context: Context, themeResId: Int) : super(
        context,
        R.layout.edit_account_nickname_dialog,
        themeResId
    ) {
        mContext = context
        init()
    }

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    private fun init() {
        FCLogUtil.d(TAG, "init")
        // The cast requires the dialog to be built with an EditChildAccountActivity as its
        // context; any other Context throws ClassCastException here.
        mActivity = mContext as EditChildAccountActivity
        mEditAccountNickName =
            mActivity.getCurrentNickName()

        // The field is filled before the TextWatcher is attached below, so this initial text does
        // not run the length check.
        findViewById<EditText>(R.id.mChildNicknameEditText).setText(
            mEditAccountNickName,
            TextView.BufferType.EDITABLE
        )
        if (window != null) {
            initCommonStyle()
        }
        findViewById<TextView>(R.id.mChildNicknameDialogExit).setOnClickListener {
            dismiss()
        }

        findViewById<AnimRoundRectButton>(R.id.mChildNicknameDialogOk).setOnClickListener {
            //快速点击检测(防重复点击)
            if (FastDoubleClickUtils.isNoFastClick()) {
                // The checks run in order: an empty name shows a hint and keeps the dialog open;
                // no network shows a retry toast and closes the dialog; only when both pass is the
                // name submitted.
                if (TextUtils.isEmpty(mEditAccountNickName)) {
                    Toast.makeText(
                        mActivity, mActivity.getString(R.string.edit_child_name),
                        Toast.LENGTH_LONG
                    ).show()
                } else if (!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
                    Toast.makeText(
                        mActivity,
                        mActivity.getString(R.string.vivo_upgrade_retry_download),
                        Toast.LENGTH_LONG
                    ).show()
                    dismiss()
                } else {
                    // The second argument is true while the sensitive-name notice is hidden
                    // (GONE), and false once showNicknameSensitive has made it visible.
                    mActivity.setNewNickName(
                        mEditAccountNickName,
                        findViewById<TextView>(R.id.mNicknameSensitive).visibility == View.GONE
                    )
                }
            }
        }
        findViewById<EditText>(R.id.mChildNicknameEditText).onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    // The bound 16 <= len < 17 matches exactly 16 characters, so a stored
                    // 16-character name shows the toast on focus and loses the character before
                    // the cursor.
                    val len: Int = mEditAccountNickName!!.length
                    if (16 <= len && len < 17) {
                        Toast.makeText(
                            mActivity, mActivity.getString(R.string.text_length_exceed),
                            Toast.LENGTH_LONG
                        ).show()
                        isMaxSize()
                    }
                }
            }
        findViewById<EditText>(R.id.mChildNicknameEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mEditAccountNickName = s.toString()
                // Clearing the field hides the sensitive-name notice again, so a later confirm
                // reports it as hidden.
                if (mEditAccountNickName!!.length == 0) {
                    findViewById<TextView>(R.id.mNicknameSensitive).visibility = View.GONE
                }
                val len: Int = mEditAccountNickName!!.length
                // Example: typing the 16th character gives len 16, shows the toast, and isMaxSize
                // deletes that character. The deletion re-enters this watcher with len 15, which
                // matches nothing, so the field settles at 15 characters.
                if (16 <= len && len < 17) {
                    Toast.makeText(
                        mActivity, mActivity.getString(R.string.text_length_exceed),
                        Toast.LENGTH_LONG
                    ).show()
                    isMaxSize()
                }
            }
        })
    }

    /**
     * 处理超长输入
     */
    private fun isMaxSize() {
        // The cursor position decides what is removed: the character just left of the cursor,
        // which is the one just typed when editing at the cursor.
        val selEndIndex: Int = findViewById<EditText>(R.id.mChildNicknameEditText).selectionStart
        if (findViewById<EditText>(R.id.mChildNicknameEditText).text != null) {
            findViewById<EditText>(R.id.mChildNicknameEditText).text.delete(
                selEndIndex - 1,
                selEndIndex
            )
        }
    }

    fun showInput() {
        findViewById<EditText>(R.id.mChildNicknameEditText).isFocusable = true
        findViewById<EditText>(R.id.mChildNicknameEditText).isFocusableInTouchMode = true
        // Focus and the soft keyboard are requested 200 ms later on the view's queue, giving the
        // dialog time to appear; the selection below runs at once.
        findViewById<EditText>(R.id.mChildNicknameEditText).postDelayed(Runnable {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            FCLogUtil.d(TAG, "showInput imm = $imm")
            findViewById<EditText>(R.id.mChildNicknameEditText).requestFocus()
            imm.showSoftInput(findViewById<EditText>(R.id.mChildNicknameEditText), 0)
        }, 200)
        // Puts the cursor after the existing nickname so that typing appends to it.
        findViewById<EditText>(R.id.mChildNicknameEditText).setSelection(
            findViewById<EditText>(
                R.id.mChildNicknameEditText
            ).getText().length
        )
    }

    fun showNicknameSensitive() {
        findViewById<TextView>(R.id.mNicknameSensitive).visibility = View.VISIBLE
    }
}
