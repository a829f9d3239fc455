/*
 * Shows a security question fetched through a presenter and lets the user type an answer, which is
 * passed through PasswordUtils.SecureEncryption and sent back to the presenter for checking.
 * onCreate builds the presenter. onActivityCreated reads the From_Change_Now flag, wires the title
 * bar and answer field, requests the question and registers for screen-off and close-system-dialog
 * broadcasts. The presenter replies through getQuestionCallback, vertifyAnswerCallback and
 * showError, which switch between the loading, content and network-status views, and
 * mNetInterfaceType records which request the retry button repeats. Every exit goes through goBack
 * to the callback given in setCallBack.
 */
package com.vivo.mine.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.vivo.common.BaseFragment
import com.vivo.common.interfaces.GuardChildFragmentActionInterface
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.ScreenSecureUtil
import com.vivo.common.view.CenterTitleView
import com.vivo.common.view.LoadingView
import com.vivo.common.view.NetStatusView
import com.vivo.mine.PasswordUtils
import com.vivo.mine.R
import com.vivo.mine.contract.VertifyProblemContract
import com.vivo.mine.presenter.VertifyProblemPresenter
import com.vivo.mine.ui.view.AnswerErrorDialog

class VertifyProblemFragment @JvmOverloads constructor(
    contentViewId: Int? = R.id.mContent
) : BaseFragment(contentViewId, R.layout.activity_vertify_problem), VertifyProblemContract.View {

    companion object {

        const val TAG: String = "VertifyProblemFragment"

        /**
         * Upper bound on the trimmed answer length; a longer answer is cut to 125 characters,
         * written back to the field and a toast is shown.
         */
        const val TEXTLENGHT = 125

        // 获取问题
        const val GET_PROBLEM = 0

        // 校验问题
        const val VERTIFY_PROBLEM = 1

        // 该Fragment要求设置密保密码requestCode
        const val REQUEST_SET_SECRET_PIN = 105

        // 密保密码验证弹窗
        const val DLG_VERIFY_SECRET_PASSWORD = 1
    }

    override val mTag: String
        get() = TAG

    private lateinit var mPresenter: VertifyProblemContract.Presenter

    private var mQuestionLabel1: TextView? = null

    private var mEditAnswer1: EditText? = null

    private var editAnswerArea: ViewGroup? = null

    /**
     * 是否直接进入修改密码界面
     */
    var mFromChangeNow = false

    /**
     * 回调接口
     */
    private var mCallBack: GuardChildFragmentActionInterface? = null

    /**
     * 获取输入键盘管理器
     */
    private var mInputMethodManager: InputMethodManager? = null

    /**
     * activity
     */
    private var mActivity: FragmentActivity? = null

    private var mTitleView: CenterTitleView? = null

    /**
     * 网络异常情况下记录是获取问题接口异常还是校验答案接口异常
     */
    private var mNetInterfaceType = VertifyProblemFragment.GET_PROBLEM

    /**
     * 上次手机外置键盘跟虚拟键盘按键时间
     */
    private var mLastKeyTime: Long = 0

    private var mRootView: View? = null

    /**
     * Set in onDestroyView and cleared in onResume; the presenter callbacks return early while it
     * is true, so late replies never reach the view!! lookups after the view is gone.
     */
    private var mDestroyView = false

    /**
     * Runs on the main thread. Message 0 focuses the answer field and opens the soft keyboard, and
     * message 1 hides it. Both do nothing until onActivityCreated has set mActivity, and both look
     * up the InputMethodManager lazily and cache it.
     */
    private val myHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (mActivity == null) return
            when (msg.what) {
                0 -> {
                    if (mInputMethodManager == null) {
                        mInputMethodManager =
                            mActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    }
                    mEditAnswer1?.requestFocus()
                    mInputMethodManager?.showSoftInput(mEditAnswer1, 0)
                }

                1 -> {
                    if (mInputMethodManager == null) {
                        mInputMethodManager =
                            mActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    }
                    mInputMethodManager?.hideSoftInputFromWindow(
                        mEditAnswer1?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        }
    }

    /**
     * Registers this instance with the host callback, so setCallBack must have been called before
     * this runs or the host never learns of the fragment.
     */
    override fun doInLifeCycle() {
        super.doInLifeCycle()
        mCallBack?.setVertifyProblemFragment(this)
    }

    /**
     * On pads the fragment removes itself in a transaction committed at once with state loss
     * allowed, so removal still works after the state has been saved; other devices use the base
     * behaviour.
     */
    override fun finishFragment() {
        if (!isPad()) {
            super.finishFragment()
        } else {
            val fm = fragmentManager
            if (fm != null) {
                val transaction = fm.beginTransaction()?.remove(this)
                transaction?.commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * The question fills the problem1_label format string; an empty question leaves the label as
     * it was inflated, while the loading view is hidden in either case.
     */
    override fun getQuestionCallback(question: String) {
        if (mDestroyView) {
            return
        }
        FCLogUtil.i(TAG, "getQuestionCallback $question")
        inLoading(false)
        if (!TextUtils.isEmpty(question)) {
            mQuestionLabel1!!.text =
                mActivity!!.resources.getString(R.string.problem1_label, question)
        }
    }

    /**
     * mActivity must be set before initTitle and initView, since both dereference it. The receiver
     * is registered on the activity and unregistered in onDestroy.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        FCLogUtil.d(TAG, "onActivityCreated")
        mActivity = requireActivity()
        val args = arguments
        if (args != null) {
            this.mFromChangeNow = args.getBoolean("From_Change_Now", false)
        }
        initTitle()
        initView()
        val filter = IntentFilter()
        filter.addAction("android.intent.action.SCREEN_OFF")
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
        if (mActivity != null) {
            mActivity!!.registerReceiver(mReceiver, filter)
        }
    }

    /**
     * The presenter is created here so it already exists when initView calls getQuestion; requests
     * are tagged with this instance's toString(). layoutId comes back from the key written in
     * onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = VertifyProblemPresenter(this)
        this.mPresenter.setRequestTag(this.toString())
        FCLogUtil.d(TAG, "onCreate")
        // 恢复保存的布局容器id
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("layoutId")) this.layoutId = savedInstanceState.getInt("layoutId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is kept because initTitle and initView look up their views through mRootView.
        mRootView = inflater.inflate(R.layout.activity_vertify_problem, container, false)
        return mRootView
    }

    /**
     * 初始化title
     */
    private fun initTitle() {
        // Cancel hides the keyboard (message 1) and leaves without a passed check. Complete starts
        // disabled, and the text watcher enables it only while the trimmed answer is non-empty.
        mTitleView = mRootView?.findViewById(R.id.time_manager_title)
        if (mTitleView != null) {
            var str = getString(R.string.cancel)
            mTitleView?.setLeftText(str)
            mTitleView?.setLeftOnClickListener {
                myHandler.sendEmptyMessage(1)
                goBack()
            }
            mTitleView?.setLeftTextBold()
            // The cast assumes the title sits in a LinearLayout; side margins are added only on
            // pads.
            val params = mTitleView?.layoutParams as LinearLayout.LayoutParams
            val margin = mActivity!!.resources
                .getDimensionPixelSize(R.dimen.time_manager_problem_margin_left)
            if (DeviceUtil.isPad()) {
                params.setMargins(margin, 0, margin, 0)
            }
            str = getString(R.string.time_manager_complete)
            mTitleView?.setRightText(str)
            mTitleView?.setRightButtonEnable(false)
            mTitleView?.setRightOnClickListener {
                dealEnterKeyEvent()
            }
            mTitleView?.setRightTextBold()
        }
    }

    /**
     * The watcher is attached before any text arrives. The keyboard is scheduled 300 ms later, and
     * the loading view is shown before the question is requested so the spinner covers the wait.
     */
    private fun initView() {
        FCLogUtil.d(TAG, "initView")
        mQuestionLabel1 =
            mRootView?.findViewById(R.id.question1_label)
        mEditAnswer1 =
            mRootView?.findViewById(R.id.edit_answer1)
        editAnswerArea =
            mRootView?.findViewById(R.id.editAnswerArea)
        mEditAnswer1?.isFocusable = true
        mEditAnswer1?.isFocusableInTouchMode = true
        mEditAnswer1?.requestFocus()
        mEditAnswer1?.addTextChangedListener(mEditTextWatcher1)
        myHandler.sendEmptyMessageDelayed(0, 300L)
        inLoading(true)
        mPresenter.getQuestion(mFromChangeNow)
        // The retry button repeats the request that failed. mNetInterfaceType stays GET_PROBLEM
        // until the first submit and is never reset, so every later retry re-sends the current
        // field text for verification.
        view!!.findViewById<NetStatusView>(R.id.mVertifyNetStatusView)
            .apply {
                setClickListenerOnRetryButton {
                    if (mNetInterfaceType == VertifyProblemFragment.GET_PROBLEM) {
                        inLoading(true)
                        mPresenter.getQuestion(mFromChangeNow)
                    } else {
                        inSubmitLoading(true)
                        val answer1: String = PasswordUtils.SecureEncryption(mEditAnswer1?.text.toString())!!
                        mPresenter.vertifyAnswer(answer1, mFromChangeNow)
                    }
                }
            }
        // Emptying the field fires the watcher, which hides this button again and disables
        // Complete.
        view!!.findViewById<ImageView>(R.id.mIvClear)
            ?.apply {
                setOnClickListener {
                    mEditAnswer1?.setText("")
                }
            }
        initPadKeyEvent()
        adaptTalkback()
    }

    /**
     * The answer area's spoken description joins the answer hint and the click hint with a comma.
     */
    private fun adaptTalkback() {
        view!!.findViewById<ImageView>(R.id.mIvClear)
            .contentDescription = requireContext().getString(R.string.talkback_clear_button)
        editAnswerArea?.contentDescription =
            requireContext().getString(R.string.vertify_problem_answer_deacon) + "," + requireContext().getString(
                R.string.talkback_tail_message_click
            )
    }

    /**
     * This listener is attached only on pads. A key arriving less than 200 ms after the last
     * handled one is ignored: with keys at 0, 150 and 250 ms, the first and third are handled.
     * Returning false lets the EditText still process every key.
     */
    private fun initPadKeyEvent() {
        if (DeviceUtil.isPad()) {
            this.mEditAnswer1?.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    val nowTime = System.currentTimeMillis()
                    if (nowTime - mLastKeyTime >= 200) {
                        val unicodeChar = event!!.unicodeChar
                        // Unicode 10 is the newline character, and it submits only when the
                        // trimmed answer is not blank.
                        if (unicodeChar == 10 && mEditAnswer1?.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                            dealEnterKeyEvent()
                        }
                        mLastKeyTime = System.currentTimeMillis()
                    }
                    return false
                }
            })
        }
    }

    /**
     * 监听当前的设置输入状态
     */
    private val mEditTextWatcher1 = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Trims by hand. The first phase advances sTrim over characters <= ' ', and the second
        // moves eTrim back. For "  ab " this gives sTrim=2, eTrim=3 and the result "ab". An
        // all-blank string ends with sTrim past eTrim and yields "". The trimmed text is written
        // back only when it exceeds the limit; that setText re-enters this method with 125
        // characters, so the truncation does not repeat.
        override fun afterTextChanged(editable: Editable) {
            // 去掉首尾空白，并限制不能超过TEXTLENGHT个字符
            var str: String = mEditAnswer1?.getText().toString()
            var second = false
            var sTrim = 0
            var eTrim: Int = str.length - 1
            while (sTrim <= eTrim) {
                val firstFlag =
                    if (!second) str[sTrim] <= ' ' else str[eTrim] <= ' '
                if (!second) {
                    if (!firstFlag) {
                        second = true
                    } else {
                        sTrim++
                    }
                } else {
                    if (!firstFlag) break else eTrim--
                }
            }
            str = str.subSequence(sTrim, eTrim + 1).toString()
            if (str.length > VertifyProblemFragment.TEXTLENGHT) {
                str =
                    str.substring(0, VertifyProblemFragment.TEXTLENGHT)
                mEditAnswer1?.setText(str)
                Toast.makeText(mActivity, R.string.confirm_max_lenth, Toast.LENGTH_SHORT).show()
                mEditAnswer1?.setSelection(str.length)
            }
            if (TextUtils.isEmpty(str)) {
                mTitleView?.setRightButtonEnable(false)
                view!!.findViewById<ImageView>(R.id.mIvClear)?.visibility =
                    View.GONE
            } else {

                mTitleView?.setRightButtonEnable(true)
                view!!.findViewById<ImageView>(R.id.mIvClear)?.visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * 返回上一界面
     *
     * @param vertifyAnswerCallback 为true表示答案校验通过
     */
    private fun goBack(vertifyAnswerCallback: Boolean = false) {
        // modifyPasswordType is always 1, and pwdDig_problem is added only after a passed check.
        // Nothing happens if no callback has been set.
        val args = Bundle()
        args.putBoolean("From_Change_Now", mFromChangeNow)
        args.putInt("modifyPasswordType", 1)
        if (vertifyAnswerCallback) {
            args.putBoolean("pwdDig_problem", true)
        }
        if (this.mCallBack != null) {
            this.mCallBack!!.vertifyProblemFragmentBack(args, vertifyAnswerCallback)
        }
    }

    /**
     * 隐藏输入键盘
     *
     * @param focusView 输入EditText
     */
    private fun hideInputMethod(focusView: View) {
        // The keyboard is hidden only while the input method manager reports itself active.
        val imm = focusView.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(focusView.applicationWindowToken, 0)
        }
    }

    /**
     * 处理用户的回车点击
     */
    private fun dealEnterKeyEvent() {
        // Repeated taps are filtered out. mNetInterfaceType is switched so that a failed submit is
        // retried as verification. The untrimmed field text is what gets encrypted and sent.
        if (FastDoubleClickUtils.isNoFastClick()) {
            myHandler.sendEmptyMessage(1)
            inSubmitLoading(true)
            mNetInterfaceType = VertifyProblemFragment.VERTIFY_PROBLEM
            val answer = PasswordUtils.SecureEncryption(mEditAnswer1?.text.toString())!!
            this.mPresenter.vertifyAnswer(answer, mFromChangeNow)
        }
    }

    /**
     * 进入加载状态
     *
     * @param isIn 为true代表进入加载状态
     */
    private fun inLoading(isIn: Boolean) {
        // Used for fetching the question and for replies. true hides the question and shows the
        // spinner, false does the reverse, and both hide the error view.
        view!!.findViewById<NetStatusView>(R.id.mVertifyNetStatusView).visibility = View.GONE
        if (isIn) {
            view!!.findViewById<LinearLayout>(R.id.mLlQuestionContent).visibility = View.GONE
            view!!.findViewById<LoadingView>(R.id.mVertifyLoadingView).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlQuestionContent).visibility = View.VISIBLE
            view!!.findViewById<LoadingView>(R.id.mVertifyLoadingView).visibility = View.GONE
        }
    }

    /**
     * 进入校验答案加载状态
     *
     * @param isIn 为true代表进入加载状态
     */
    private fun inSubmitLoading(isIn: Boolean) {
        // Unlike inLoading, this leaves the question content visible and only toggles the spinner
        // over it.
        view!!.findViewById<NetStatusView>(R.id.mVertifyNetStatusView).visibility = View.GONE
        if (isIn) {
            view!!.findViewById<LoadingView>(R.id.mVertifyLoadingView).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LoadingView>(R.id.mVertifyLoadingView).visibility = View.GONE
        }
    }

    /**
     * Turning the screen off or closing system dialogs both leave the screen as a failed check, so
     * an unanswered question is not left open.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            FCLogUtil.i(TAG, "onReceive action==" + intent.action)
            val action = intent.action

            if (TextUtils.isEmpty(action)) {
                return
            }

            if (action == Intent.ACTION_SCREEN_OFF) {
                // 锁屏
                goBack()
            } else if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                goBack()
            }
        }
    }

    /**
     * Pending keyboard messages are dropped so that none run after destruction. Unregistering is
     * guarded because Android throws if the receiver was never registered. The window is marked
     * non-secure again, undoing onResume.
     */
    override fun onDestroy() {
        FCLogUtil.e(TAG, "onDestroy: ")
        super.onDestroy()
        myHandler.removeMessages(0)
        myHandler.removeMessages(1)
        try {
            if (mActivity != null) {
                mActivity!!.unregisterReceiver(mReceiver)
            }
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "Exception: " + e.message)
        }

        val activity = requireActivity()
        ScreenSecureUtil.setWindowSecure(activity, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDestroyView = true
    }

    /**
     * Each resume clears the destroyed-view flag and marks the window secure through
     * ScreenSecureUtil.
     */
    override fun onResume() {
        super.onResume()
        FCLogUtil.d(TAG, "onResume")
        mDestroyView = false
        val activity = requireActivity()
        ScreenSecureUtil.setWindowSecure(activity, true)
    }


    /**
     * The status maps as follows: -1000 shows no connection, -100 a network error and any other
     * value a server error. Both the spinner and the question content are hidden.
     */
    override fun showError(status: Int) {
        if (mDestroyView) return
        FCLogUtil.i(TAG, "showError: $status")
        view!!.findViewById<LoadingView>(R.id.mVertifyLoadingView).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.mLlQuestionContent).visibility = View.GONE
        view!!.findViewById<NetStatusView>(R.id.mVertifyNetStatusView)
            .visibility = View.VISIBLE
        view!!.findViewById<NetStatusView>(R.id.mVertifyNetStatusView).setNetStatus(
            when (status) {
                -1000 -> {
                    NetStatusView.NetStatus.NET_NO_CONNECT
                }
                -100 -> {
                    NetStatusView.NetStatus.NET_ERROR
                }
                else -> {
                    NetStatusView.NetStatus.SERVER_ERROR
                }
            }
        )
    }

    /**
     * The container id saved here is read back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this.layoutId != null) {
            outState.putInt("layoutId", this.layoutId!!)
        }
    }

    /**
     * mEditAnswer1!! requires that initView has already run.
     */
    override fun onStop() {
        super.onStop()
        FCLogUtil.d(TAG, "SecretAuthenticationFragment onStop()")
        this.hideInputMethod(this.mEditAnswer1!!)
    }

    /**
     * This must be called before doInLifeCycle, or the fragment is never registered with the host.
     */
    fun setCallBack(mCallBack: GuardChildFragmentActionInterface?) {
        this.mCallBack = mCallBack
    }

    /**
     * Either way the content view returns. Success leaves through goBack(true), while a wrong
     * answer shows AnswerErrorDialog and keeps the typed text.
     */
    override fun vertifyAnswerCallback(success: Boolean) {
        if (mDestroyView) return
        FCLogUtil.i(TAG, "vertifyAnswerCallback $success")

        inLoading(false)
        if (success) {
            goBack(true)
        } else {
            // 显示验证错误弹窗
            AnswerErrorDialog(
                mActivity!!,
                R.style.AlertDialogCustom
            ).show()
        }
    }
}
