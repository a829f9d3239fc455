/*
 * An activity that lists the problem texts from the time_manager_problems string array, preselects
 * the text passed in under CURRENT_PROBLEM_TEXT, and returns the chosen text under PROBLEM_TEXT
 * with RESULT_OK. Picking the last row opens a dialog with an EditText instead. There a
 * TextWatcher caps the input and enables OK only while the field is non-empty, and myHandler shows
 * or hides the soft keyboard. A receiver registered in onCreate and unregistered in onDestroy
 * closes the screen on screen-off or when system dialogs close. Leaving through onUserLeaveHint
 * returns result code 99.
 */
package com.vivo.mine.ui.activity

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.vivo.common.util.CommonUtil
import com.vivo.common.util.LogUtil
import com.vivo.common.view.BackTitleView
import com.vivo.mine.R
import com.vivo.mine.adapter.SelectProblemTipsAdapter

class SelectProblemTipActivity : AppCompatActivity() {
    /**
     * Full resource array; mData is the list actually shown, and its last entry is the row that
     * opens the custom-text dialog.
     */
    private var mStr: Array<String>? = null
    private var mData: ArrayList<String>? = null
    private var mAppListView: ListView? = null
    private var mAdapter: SelectProblemTipsAdapter? = null
    private var mContext: Context? = null
    private var mDefinedTip: EditText? = null
    private var mInputMethodManager : InputMethodManager? = null
    private var mAlertDialog: AlertDialog? = null

    companion object {
        const val CURRENT_PROBLEM_TEXT: String = "current_problem_text"
        private const val DLG_DEFINED_TIP = 1
        private const val PROBLEM_TEXT: String = "problem_text"
        private const val TAG = "ProblemTipPicker"
        private const val TEXTLENGHT = 125
    }

    /**
     * Finishes the activity for either of the two actions added to the IntentFilter in onCreate;
     * any other or empty action is ignored.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LogUtil.i(TAG, "onReceive action==" + intent.action)
            val action = intent.action
            if (TextUtils.isEmpty(action)) return
            when (action) {
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS, Intent.ACTION_SCREEN_OFF -> finish()
            }
        }
    }

    private fun getStringArray(resID: Int): Array<String> {
        return resources.getStringArray(resID)
    }


    /**
     * Copies each resource entry into mData in order. An entry is skipped only when it equals
     * sameContent and sameContent differs from the last entry, so the last entry is never dropped.
     * With the "" passed by onCreate, only empty entries before the last would be skipped. Nothing
     * is added if mData is still null.
     */
    private fun initData(sameContent: String?) {
        val len = getStringArray(R.array.time_manager_problems).size
        @Suppress("UNCHECKED_CAST")
        mStr = arrayOfNulls<String>(len - 1) as Array<String>
        mStr = getStringArray(R.array.time_manager_problems)
        val expectNum = len - 1
        for (i in 0 until len) {
            if (sameContent != null && sameContent != mStr!![expectNum] && sameContent == mStr!![i]) continue
            if (mData != null) mData!!.add(mStr!![i])
            LogUtil.i(TAG, "str["+ i + "] is " + mStr!![i])
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_problem_tip)
        CommonUtil.setStatusBarFullScreen(this)
        val loadingReturn = findViewById<BackTitleView>(R.id.mSelectProblemTitle)

        /**
         * 给整个标题添加一个点击事件，点击直接finish()掉。
         */
        loadingReturn.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        mAppListView = findViewById(R.id.time_manage_app_list)
        mContext = this@SelectProblemTipActivity

        // Must be created before initData, which adds items only to a non-null mData.
        mData = ArrayList()

        var currentProblem: String? = ""
        val intent = intent
        if(intent != null){
            currentProblem = intent.getStringExtra(CURRENT_PROBLEM_TEXT)
        }
        // Only the custom-row logic depends on the last entry, and initData never drops it.
        initData("")

        mAdapter = SelectProblemTipsAdapter(mContext, mData)

        if (mAppListView != null) mAppListView!!.adapter = mAdapter
        /**
         * 如果默认的是空字串，那么indexOf返回-1；存入mData（传入）为""，则在mData（init初始化）查找既有的字符串找不到，因为为空
         */
        var selectPos = (mData!! as List<String?>).indexOf(currentProblem)
        // indexOf gives -1 for a null text or one not in the list, such as custom text typed
        // earlier. The custom row is then marked; with 4 rows, selectPos becomes 3.
        if (selectPos == -1) selectPos = mData!!.size - 1
        mAdapter!!.setSelectPos(selectPos)

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mReceiver, filter)

        mAppListView!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, arg1: View, arg2: Int, arg3: Long) {
                LogUtil.i(TAG, "onListItemClick : $arg2")
                // The last row opens the dialog. onDefinedDialog must run first, because it
                // creates the mDefinedTip and mAlertDialog used on the next lines.
                if (arg2 == mData!!.size - 1) {
                    onDefinedDialog(DLG_DEFINED_TIP)
                    mDefinedTip!!.addTextChangedListener(mDefinedTipWatcher)
                    mDefinedTip!!.isFocusable = true
                    mDefinedTip!!.requestFocus()
                    // Message 0 asks for the keyboard 300 ms later, after show() has run inside
                    // onDefinedDialog.
                    myHandler.sendEmptyMessageDelayed(0, 300)
                    if (mAlertDialog != null) {
                        // OK starts disabled because the field starts empty; mDefinedTipWatcher
                        // enables it once text is present.
                        mAlertDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
                    }
                } else {
                    // Any other row returns its text at once.
                    val intent = Intent()
                    intent.putExtra(PROBLEM_TEXT, mData!![arg2])
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }


    }

    /**
     * Acts only for DLG_DEFINED_TIP. Each call inflates a new view and replaces mDefinedTip and
     * mAlertDialog. Both buttons send message 1 so the keyboard is hidden before the dialog goes
     * away.
     */
    fun onDefinedDialog(which: Int) {
        val view: View
        if (which == DLG_DEFINED_TIP) {
            /**
             * 使用自定义的布局
             */
            view = layoutInflater.inflate(R.layout.edit_text_dialog, null) as LinearLayout
            mDefinedTip = view.findViewById(R.id.edit_defined_question)
            mAlertDialog = AlertDialog.Builder(mContext).setTitle(R.string.defined_tip)

                    .setView(view)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        myHandler.sendEmptyMessage(1)
                        val intent = Intent()
                        // Returns the field text as it stands; mDefinedTipWatcher only rewrites
                        // it, trimmed, when it exceeds TEXTLENGHT.
                        intent.putExtra(PROBLEM_TEXT, mDefinedTip!!.text.toString())
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> myHandler.sendEmptyMessage(1) }
                    .create()
            mAlertDialog!!.show()
        }
    }

    /**
     * Message 0 shows the keyboard for mDefinedTip, and message 1 hides it from the window of the
     * focused view. The InputMethodManager is fetched on first use and then reused.
     */
    var myHandler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {

            when (msg.what) {

                0 -> {
                    if (mInputMethodManager == null) {
                        mInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    }
                    mInputMethodManager!!.showSoftInput(mDefinedTip, 0)
                }
                1 -> {
                    if (mInputMethodManager == null) {
                        mInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    }
                    val view = currentFocus
                    if (view != null) {
                        mInputMethodManager!!.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }

        }

    }


    override fun onDestroy() {
        LogUtil.d(TAG, "ProblemTipPicker.onDestroy()")
        // Dismissing here keeps the dialog window from outliving the activity.
        mAlertDialog?.dismiss()
        super.onDestroy()

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch logs it instead of crashing.
            unregisterReceiver(mReceiver)
        } catch (e: Exception) {
            LogUtil.e(TAG, "Exception: " + e.message)
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.d(TAG, "on key down keycode_bakc")
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        LogUtil.d(TAG, "ProblemTipPicker.onPause()")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "ProblemTipPicker.onResume()")
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        LogUtil.d(TAG, "onUserLeaveHint and need to finish ")
        // 99 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller can tell a
        // user-initiated exit apart.
        setResult(99)
        finish()
    }

    private val mDefinedTipWatcher = object : TextWatcher {
        override fun beforeTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

        }

        override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

        }

        // Computes the text without leading and trailing characters of code 32 or below. It then
        // cuts that text to TEXTLENGHT when the field is too long and sets the OK button from
        // whether the field is empty.
        override fun afterTextChanged(cs: Editable) {
            val os: CharSequence = mDefinedTip!!.text.toString()
            val vs = os.toString()
            var start = 0
            var end = vs.length - 1
            var flag = true
            /**
             * 去掉首尾的空白字符（编码 <= 32）
             * 用一个boolean来表示是否检测到了首部的有效字符，检测到之后改为从尾部检测，直到尾部也检测到有效字符就跳出循环
             */
            while (start <= end) {
                val c = if (!flag) vs[end] else vs[start]
                val b = c.toInt() <= 32
                if (!flag) {//从尾部检测第一个有效字符
                    if (!b) {
                        break
                    } else {
                        end--
                    }
                } else {
                    if (!b) {
                        flag = false
                        continue
                    } else {
                        start++
                    }
                }
            }
            val textOut = os.subSequence(start, end + 1).toString()

            // A 130-character entry with 2 leading spaces trims to 128 characters and keeps the
            // first 125. setText calls this watcher again, but the new length is at most 125, so
            // it does not repeat. The cursor is then moved to the end.
            if (cs.length > TEXTLENGHT) {
                val text = textOut.take(TEXTLENGHT)
                mDefinedTip!!.setText(text)
                Toast.makeText(mContext, R.string.confirm_max_lenth, Toast.LENGTH_SHORT).show()
                mDefinedTip!!.setSelection(text.length)
            }
            if (mAlertDialog != null) {
                // This checks the raw field, so blank-only text shorter than the limit still
                // enables OK.
                if (mDefinedTip!!.text.isEmpty()) {
                    mAlertDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
                } else {
                    mAlertDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
                }
            }
        }
    }
}
