/*
 * Collects a six-box verification code through one EditText. Each piece of typed text is taken out
 * of the edit field, appended to codes, and mirrored into the TextView boxes in order. Pressing
 * delete removes the last entry. After every change, callBack tells the listener either that input
 * is still partial or that the full joined code is ready. The soft keyboard is requested two
 * seconds after construction.
 */
package com.vivo.common.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.common.R

class SmsCodeInputView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(mContext, attrs, defStyleAttr) {

    /**
     * Holds one entry per filled box and never grows past mTextList.size. An entry is whatever
     * text arrived in one change, so pasting "1234" fills only the first box with "1234".
     */
    private val codes = arrayListOf<String>()
    private var mTextList = ArrayList<TextView>()
    private var imm: InputMethodManager?
    private var onInputListener: OnInputListener? = null

    init {
        imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        LayoutInflater.from(context).inflate(R.layout.layout_input_verify_code, this)
        // These run before mTextList is filled. This works because they only read mTextList on
        // later key or text events, or after the posted delay.
        initEvent()
        showSoftInput()
        mTextList.add(findViewById(R.id.mCode1))
        mTextList.add(findViewById(R.id.mCode2))
        mTextList.add(findViewById(R.id.mCode3))
        mTextList.add(findViewById(R.id.mCode4))
        mTextList.add(findViewById(R.id.mCode5))
        // The order of these adds fixes the box order: codes[i] is shown in mTextList[i].
        mTextList.add(findViewById(R.id.mCode6))
    }


    /**
     * With six entries the listener gets onSucess with the joined code; with fewer, including
     * after a deletion, it gets onInput.
     */
    private fun callBack() {
        if (null == onInputListener) {
            return
        }
        if (codes.size == mTextList.size) {
            onInputListener!!.onSucess(getPasswordCode())
        } else {
            onInputListener!!.onInput()
        }
    }


    private fun initEvent() {
        findViewById<EditText>(R.id.mCodeEdit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    // Clearing the field fires afterTextChanged again with empty text, which the
                    // isNotEmpty check ignores. Once all boxes are full, further input is cleared
                    // and dropped with no callback.
                    findViewById<EditText>(R.id.mCodeEdit).setText("")
                    if (codes.size < mTextList.size) {
                        codes.add(s.toString())
                        showCode()
                        callBack()
                    }
                }
            }
        })

        findViewById<EditText>(R.id.mCodeEdit).setOnKeyListener(OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && codes.size > 0) {
                codes.removeAt(codes.size - 1)
                showCode()
                callBack()
                return@OnKeyListener true
            } else {
                return@OnKeyListener false
            }
        })
    }


    private fun showCode() {
        for (textView in mTextList) {
            // Every box is cleared first so that a box emptied by a deletion does not keep its old
            // text.
            textView.text = ""
        }
        for (i in 0 until codes.size) {
            mTextList[i].text = codes[i]
        }
    }

    /**
     * Joins entries in order, for example ["1","2","3"] becomes "123".
     */
    fun getPasswordCode(): String {
        val sb = StringBuilder()
        for (code in codes) {
            sb.append(code)
        }
        return sb.toString()
    }

    fun setOnInputListener(onInputListener: OnInputListener?) {
        this.onInputListener = onInputListener
    }

    /**
     * 显示键盘
     */
    fun showSoftInput() {
        if (null == imm || findViewById<EditText>(R.id.mCodeEdit) == null) {
            return
        }
        // The request is posted 2000 ms later on the edit field rather than made immediately.
        findViewById<EditText>(R.id.mCodeEdit).postDelayed({
            imm?.showSoftInput(
                findViewById(R.id.mCodeEdit),
                0
            )
        }, 2000)
    }

    /**
     * onInput fires on every partial change; onSucess fires with the full code each time the sixth
     * box is filled.
     */
    interface OnInputListener {
        fun onInput()
        fun onSucess(code: String?)
    }
}
