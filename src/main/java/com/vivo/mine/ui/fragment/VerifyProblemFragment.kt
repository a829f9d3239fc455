/*
 * Runs the screen where the user answers a security question. When the view is created it shows
 * the loading state and asks the presenter for the question. The presenter then calls back through
 * getQuestionCallback, showError and vertifyAnswerCallback, and these switch the multi-status view
 * and the question card. A text watcher trims and caps the answer and turns the toolbar's complete
 * button on or off. Submitting the answer encrypts the text and passes it to vertifyAnswer, and
 * mNetInterfaceType records which request to repeat on retry. A main-thread handler shows and
 * hides the keyboard, and exitMask makes sure that pausing the screen leads into the same exit
 * path as cancel.
 */
package com.vivo.mine.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity

import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.BaseFragment
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.ScreenSecureUtil
import com.vivo.common.util.VToolbarUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.TorviRiaCardLayout
import com.vivo.mine.PasswordUtils
import com.vivo.mine.R
import com.vivo.mine.contract.VertifyProblemContract
import com.vivo.mine.presenter.VertifyProblemPresenter

/**
 * layoutId goes to the parent together with the default layout. It is written to the saved state
 * in onSaveInstanceState and restored in onCreate, so it survives recreation.
 */
class VerifyProblemFragment(layoutId: Int? = null) :
    AbstractGuardChildFragment(layoutId, R.layout.activity_vertify_problem), VertifyProblemContract.View {

    /**
     * Assigned in onViewCreated. Until then the handler drops every message.
     */
    private var mActivity: FragmentActivity? = null

    private var mRootView: View? = null
    private var mTitleView: FCToolbar? = null
    /**
     * Filled in by getQuestionCallback once the presenter returns a non-empty question.
     */
    private var mQuestionLabel1: TextView? =
        null // questin label of textview which need to show.
    private var mEditAnswer1: EditText? = null // EditText1 of textview which need to show.
    private var editAnswerArea: ViewGroup? = null
    /**
     * Visible only while the trimmed answer is non-empty. Clicking it clears the text, and the
     * watcher then hides it again.
     */
    private var mIvClear: ImageView? = null     // delete button
    private var mInputMethodManager // InputMethodManager
            : InputMethodManager? = null

    /**
     * Hidden during the loading and error states and shown in the default state, all by
     * setMultiViewInStatus.
     */
    private var mLlQuestionContent: TorviRiaCardLayout? = null

    /**
     * Set in onDestroyView and cleared in onResume. While true, the presenter callbacks return
     * without touching views.
     */
    private var mDestroyView = false //used to check whether this fragment destroyed
    /**
     * Created in onCreate, which runs before initView and the retry and submit paths use it.
     */
    private lateinit var mPresenter: VertifyProblemContract.Presenter
    /**
     * Read from the "From_Change_Now" argument. It is passed to both presenter calls and put back
     * into the bundle that goBack sends.
     */
    var mFromChangeNow = false
    /**
     * Kept so that closeDialog, called from onStop, can dismiss the wrong-answer dialog.
     */
    private var verifyAnswerDialog: VDialog? = null
    /**
     * Bound to the main looper, so delayed messages run on the UI thread. GET_PROBLEM focuses the
     * answer field and opens the keyboard, and VERTIFY_PROBLEM hides it. The InputMethodManager is
     * looked up lazily on first use.
     */
    private var myHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (mActivity == null) return
            when (msg.what) {
                GET_PROBLEM -> {
                    // show the keyboard
                    if (mInputMethodManager == null) {
                        mInputMethodManager =
                            mActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    }
                    mEditAnswer1?.requestFocus()
                    mInputMethodManager?.showSoftInput(mEditAnswer1, 0)
                }

                VERTIFY_PROBLEM -> {
                    if (mInputMethodManager == null) {
                        mInputMethodManager =
                            mActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    }
                    mInputMethodManager?.hideSoftInputFromWindow(
                        mEditAnswer1?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }

                else -> {

                }
            }
        }
    }
    /**
     * Switched to 1 by dealEnterKeyEvent. After an answer has been submitted, onRetryClick repeats
     * the verification instead of fetching the question again.
     */
    private var mNetInterfaceType = 0 //0 means get question interface,1 means verify answer interface
    /**
     * Time of the last key event that passed the 200 ms window in the pad key listener.
     */
    private var mLastKeyTime: Long = 0
    /**
     * Set by onBackPress and goBack. onPause checks it so that the exit sequence starts only when
     * it has not already begun.
     */
    private var exitMask = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = VertifyProblemPresenter(this)
        // The fragment's own toString serves as the request tag, so each instance tags its
        // requests separately.
        mPresenter.setRequestTag(this.toString())
        FCLogUtil.d(mTag, "onCreate")
        if (savedInstanceState != null) {
            // Restores the layoutId that onSaveInstanceState wrote.
            if (savedInstanceState.containsKey("layoutId")) layoutId = savedInstanceState.getInt("layoutId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout depends on CommonUtil.isCardEnable. Both layouts have to provide the view ids
        // that initTitle and initView look up.
        mRootView = inflater.inflate(
            if (CommonUtil.isCardEnable()) R.layout.activity_vertify_problem_rom15_0 else R.layout.activity_vertify_problem,
            container,
            false
        )
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated")
        mActivity = requireActivity()
        val bundle = arguments
        if (bundle != null) {
            mFromChangeNow = bundle.getBoolean("From_Change_Now", false)
        }
        initTitle()
        initView()
    }

    private fun initTitle() {
        mTitleView = mRootView?.findViewById(R.id.time_manager_title)
        mTitleView?.let {
            it.setViewBlurEnabled(false)
            it.setEditMode(true)
            it.setLeftButtonText(getString(R.string.cancel))
            // Cancel uses the same delayed exit as a back press.
            it.setLeftButtonClickListener {
                onBackPress()
            }
            it.setRightButtonText(getString(R.string.time_manager_complete))
            // The complete button starts disabled at half opacity. The text watcher enables it
            // once the trimmed answer is non-empty.
            it.setRightButtonEnable(false)
            it.setRightButtonAlpha(0.5f)
            it.setRightButtonClickListener {
                dealEnterKeyEvent()
            }
            it.setCenterTitleText(getString(R.string.time_manager_vertify_problems))
            VToolbarUtils.fitSystemHeightByWindowInsets(it, false)
            // && binds tighter than ||, so this reads (pad, or card mode on the inner screen) and
            // not showing the phone and no system blur. For example, a pad with no blur support
            // and isShowPhone false gets the second fit call with true.
            if ((DeviceUtil.isPad() || CommonUtil.isCardEnable() && DeviceUtil.isNexInnerScreenn(it.context))
                && !DeviceUtil.isShowPhone(it.context) && !BlurUtils.isSystemSupportBlur()) {
                VToolbarUtils.fitSystemHeightByWindowInsets(it, true)
            }
        }
    }

    private fun initView() {
        FCLogUtil.d(mTag, "initView")
        //初始化控件
        mQuestionLabel1 =
            mRootView?.findViewById(R.id.question1_label)
        mEditAnswer1 = mRootView?.findViewById(R.id.edit_answer1)
        editAnswerArea = mRootView?.findViewById(R.id.editAnswerArea)
        mIvClear = mRootView?.findViewById(R.id.mIvClear)
        mLlQuestionContent = mRootView?.findViewById(R.id.mLlQuestionContent)
        mMultiStatusView = mRootView?.findViewById(R.id.mMultiStatusView)
        mEditAnswer1?.let {
            it.isFocusable = true
            //让EditText具有触摸焦点
            it.isFocusableInTouchMode = true
            //请求触发摸事件
            it.requestFocus()
            it.addTextChangedListener(mEditTextWatcher1)
            // textCursorDrawable exists only from API 29. The drawable is mutated first so the
            // tint does not spread to other users of the same drawable state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                var drawable = it.textCursorDrawable
                if (drawable != null) {
                    drawable = drawable.mutate()
                    DrawableCompat.setTint(
                        drawable,
                        if (CommonUtil.isDarkMode(it.context)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                    )
                    it.textCursorDrawable = drawable
                }
            }
        }
        mRootView?.findViewById<View>(R.id.edit_line)?.let {
            val cardNumColors = CommonUtil.mSystemColorArray
            var color = 0
            // Takes index 6 in dark mode and index 12 otherwise from the system color array. When
            // the array is empty it falls back to the underline color resource.
            color = if (cardNumColors.isNotEmpty()) {
                if (CommonUtil.isDarkMode(it.context)) cardNumColors[6] else cardNumColors[12]
            } else {
                ContextCompat.getColor(it.context, R.color.verity_problem_underline_color)
            }
            it.setBackgroundColor(color)
        }
        //send MSG to show the keyboard after 300ms
        myHandler.sendEmptyMessageDelayed(GET_PROBLEM, 300)
        inLoading(true)
        //软键盘弹出之前就触发获取问题接口
        mPresenter.getQuestion(mFromChangeNow)
        //retry
        mMultiStatusView?.setRetryButtonOnClickListener { onRetryClick() }
        mIvClear?.setOnClickListener {
            mEditAnswer1?.setText("")
        }
        // on pads, the enter key of a keyboard submits the answer
        initPadKeyEvent()
        adaptTalkback()
    }

    private fun onRetryClick() {
        // Repeats whichever request was sent last. An answer retry encrypts the field's current
        // text again.
        if (mNetInterfaceType == 0) {
            inLoading(true)
            mPresenter.getQuestion(mFromChangeNow)
        } else {
            setMultiViewInStatus("status_loading")
            mPresenter.vertifyAnswer(
                PasswordUtils.SecureEncryption(mEditAnswer1?.text.toString())!!,
                mFromChangeNow
            )
        }
    }

    private fun adaptTalkback() {
        //初始化控件内容、图标无障碍播报
        mIvClear?.contentDescription =
            requireContext().getString(R.string.talkback_clear_button)
        // TalkBack reads the answer-area description followed by a comma and the tap hint.
        editAnswerArea?.contentDescription = StringBuilder().apply {
            append(requireContext().getString(R.string.vertify_problem_answer_deacon))
            append(",")
            append(requireContext().getString(R.string.talkback_tail_message_click))
        }

    }

    private fun initPadKeyEvent() {
        if (DeviceUtil.isPad()) {
            mEditAnswer1?.setOnKeyListener { _, _, event ->
                if (System.currentTimeMillis() - mLastKeyTime >= 200L) {
                    // Enter submits only when the trimmed answer is non-empty, the same rule the
                    // complete button follows.
                    if (event.unicodeChar == '\n'.code && mEditAnswer1?.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                        dealEnterKeyEvent()
                    }
                    mLastKeyTime = System.currentTimeMillis()
                }
                false
            }
        }
    }

    /**
     * 显示加载状态，或恢复默认状态
     *
     * @param isLoading true shows the loading view, false shows the default view
     */
    private fun inLoading(isLoading: Boolean) {
        if (isLoading) {
            setMultiViewInStatus("status_loading")
        } else {
            setMultiViewInStatus()
        }
    }

    private fun backToFindPasswordSelectFragment(bundle: Bundle? = null) {
        // Navigates by tag string through the parent's transactionTo.
        transactionTo("FC.FindPasswordSelectFragment", bundle)
    }

    /**
     * call back when press key in fragment.
     */
    override fun onBackPress() {
        // exitMask is set first, so the onPause that follows leaving the screen does not start a
        // second exit.
        exitMask = true
        myHandler.sendEmptyMessage(VERTIFY_PROBLEM)
        // The 100 ms delay gives the keyboard-hide message time to run before goBack(false, false)
        // navigates back without a bundle.
        Handler(Looper.getMainLooper()).postDelayed({ goBack(false, false) }, 100)
    }

    /**
     * verifyProblem chooses the target: a back list through the FindPasswordSelect, SetPassword
     * and ChangePassword tags, or the FindPasswordSelect page alone. backWithBubble decides
     * whether a bundle carrying From_Change_Now and modifyPasswordType 1 goes along. Only a
     * successful verification adds pwdDig_problem.
     */
    private fun goBack(verifyProblem: Boolean = false, backWithBubble: Boolean = true) {
        FCLogUtil.d(
            mTag,
            "goBack verifyProblem: $verifyProblem, backWithBubble: $backWithBubble"
        )
        exitMask = true
        if (backWithBubble) {
            // Inside apply, this is the new Bundle, so the bundle itself is what gets passed to
            // transactionTo and backToFindPasswordSelectFragment.
            Bundle().apply {
                putBoolean("From_Change_Now", mFromChangeNow)
                putInt("modifyPasswordType", 1)
                if (verifyProblem) {
                    putBoolean("pwdDig_problem", true)
                    transactionTo(
                        BackList().backTo("FC.FindPasswordSelectFragment").backTo(
                            "FC.SetPasswordFragment").backTo("FC.ChangePasswordFragment"),
                        this
                    )
                } else {
                    backToFindPasswordSelectFragment(this)
                }
            }
        } else {
            if (verifyProblem) {
                transactionTo(
                    BackList().backTo("FC.FindPasswordSelectFragment").backTo(
                        "FC.SetPasswordFragment").backTo("FC.ChangePasswordFragment")
                )
            } else {
                backToFindPasswordSelectFragment()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        FCLogUtil.d(mTag, "onPause this.exitMask=$exitMask")
        // Unless an exit is already under way, pausing the fragment runs the cancel path, so the
        // screen leaves instead of waiting in the background.
        if (!exitMask) {
            onBackPress()
        }
    }

    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")
        mDestroyView = false
        // Marks the window secure while this screen is shown. onDestroy clears the flag.
        ScreenSecureUtil.setWindowSecure(requireActivity(), true)
        TalkBackUtils.getTalkbackViewFocus(mTitleView?.centerTitleView!!, requireContext())
    }
    private fun dealEnterKeyEvent() {
        // FastDoubleClickUtils filters out repeated taps, so a double tap sends only one
        // verification.
        if (FastDoubleClickUtils.isNoFastClick()) {
            myHandler.sendEmptyMessage(VERTIFY_PROBLEM)
            // Recording 1 here means that a retry after a network error resends the answer.
            mNetInterfaceType = 1
            setMultiViewInStatus("status_loading")
            mPresenter.vertifyAnswer(
                PasswordUtils.SecureEncryption(mEditAnswer1?.text.toString())!!,
                mFromChangeNow
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        layoutId?.apply { outState.putInt("layoutId", this) }
    }

    override fun onStop() {
        super.onStop()
        FCLogUtil.d(mTag, "SecretAuthenticationFragment onStop()")
        // Hides the keyboard and dismisses any wrong-answer dialog whenever the fragment stops.
        hideInputMethod(mEditAnswer1)
        closeDialog()
    }

    override fun onDestroy() {
        FCLogUtil.e(mTag, "onDestroy: ")
        super.onDestroy()
        // Drops pending keyboard messages so the handler does not act on views after destruction.
        myHandler.removeCallbacksAndMessages(null)
        ScreenSecureUtil.setWindowSecure(requireActivity(), false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDestroyView = true
    }

    override fun getQuestionCallback(question: String) {
        if (mDestroyView) {
            return
        }
        FCLogUtil.d(mTag,
            "getQuestionCallback " + question
        )
        inLoading(false)
        // An empty question leaves the label as inflated, while the card still leaves the loading
        // state.
        if (!TextUtils.isEmpty(question)) {
            mQuestionLabel1!!.text =
                mActivity!!.resources.getString(R.string.problem1_label, question)
        }
    }

    override fun showError(status: Int) {
        if (mDestroyView) {
            return
        }
        FCLogUtil.d(mTag, "showError: $status")
        // Maps the status code to a view status. For example, -1000 gives "status_net_no_connect",
        // -100 gives "status_net_error", and any other code, such as 500, gives
        // "status_server_error".
        setMultiViewInStatus(
            when (status) {
                -1000 -> "status_net_no_connect"
                -100 -> "status_net_error"
                else -> "status_server_error"
            }
        )
    }

    override fun vertifyAnswerCallback(isSucceed: Boolean) {
        if (mDestroyView) {
            return
        }
        FCLogUtil.d(mTag,
            "vertifyAnswerCallback $isSucceed"
        )
        inLoading(false)
        // A correct answer calls goBack(true), which keeps backWithBubble at true, so the result
        // bundle is sent with pwdDig_problem. A wrong answer shows a dialog and leaves the typed
        // text in place.
        if (isSucceed) {
            goBack(true)
        } else {
            // init the dialog
            val builder = VDialogBuilder(context, -2)
            builder.setTitle(R.string.answer_wrong)
            val dialogBuilder = builder.setVigourMessageFirst(R.string.please_check_answer)
            dialogBuilder.setPositiveButton(R.string.ok
            ) { dialog, which -> dismissDialog(dialog, which) }
            // Stored in the field so that onStop can dismiss it through closeDialog.
            verifyAnswerDialog = dialogBuilder.create()
            verifyAnswerDialog?.show()
        }
    }

    override fun closeDialog() {
        verifyAnswerDialog?.dismiss()
    }

    private fun setMultiViewInStatus(status: String = "status_default") {
        // Loading and error statuses hide the question card, "status_child_not_login" leaves its
        // visibility unchanged, and every other status shows it. The status string is forwarded to
        // the multi-status view in every case.
        when (status) {
            "status_no_data",
            "status_server_error",
            "status_net_no_connect",
            "status_net_error",
            "status_loading" -> {
                mLlQuestionContent?.visibility = View.GONE
            }

            "status_child_not_login" -> {

            }

            else -> {
                mLlQuestionContent?.visibility = View.VISIBLE
            }
        }
        mMultiStatusView?.setStatus(status)
    }

    override val mTag: String
        get() = "FC.VerifyProblemFragment"

    /**
     * 系统颜色变更时，更新光标和下划线的颜色
     */
    override fun adapterSystemColor(color: Int) {
        // Repeats the cursor and underline tinting from initView, so both follow a change of
        // system color.
        super.adapterSystemColor(color)
        if (null != mEditAnswer1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var drawable = mEditAnswer1!!.textCursorDrawable
            if (drawable != null) {
                drawable = drawable.mutate()
                DrawableCompat.setTint(
                    drawable,
                    if (CommonUtil.isDarkMode(mEditAnswer1!!.context)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                )
                mEditAnswer1!!.textCursorDrawable = drawable
            }
        }
        mRootView?.findViewById<View>(R.id.edit_line)?.let {
            val cardNumColors = CommonUtil.mSystemColorArray
            var lineColor = 0
            lineColor = if (cardNumColors.isNotEmpty()) {
                if (CommonUtil.isDarkMode(it.context)) cardNumColors[6] else cardNumColors[12]
            } else {
                ContextCompat.getColor(it.context, R.color.verity_problem_underline_color)
            }
            it.setBackgroundColor(lineColor)
        }
    }

    /**
     * 隐藏输入键盘
     */
    private fun hideInputMethod(v: View?) {
        val imm: InputMethodManager =
            v!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when the InputMethodManager reports itself active. It uses
        // the view's application window token.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
        }
    }

    /**
     * EditText变化监听
     */
    private val mEditTextWatcher1: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // The length is measured after trimming. For example, a 130-character answer is cut to
            // 125 and written back, and the toast is shown. Writing the text back runs this
            // watcher again with 125 characters, which is within the limit, so no second toast
            // appears. The cursor is then moved to the end.
            var content = java.lang.String.valueOf(mEditAnswer1?.text).trim { it <= ' ' }
            if (content.length > TEXTLENGHT) {
                content = content.substring(0, TEXTLENGHT)
                mEditAnswer1?.setText(content)
                Toast.makeText(mActivity, getString(R.string.confirm_max_lenth), Toast.LENGTH_SHORT)
                    .show()
                mEditAnswer1?.let { it.setSelection(content.length) }
            }
            // Text made only of spaces counts as empty, so the clear icon stays hidden and the
            // complete button stays disabled.
            if (content.isEmpty()) {
                mIvClear?.visibility = View.GONE
                mTitleView?.setRightButtonEnable(false)
                mTitleView?.setRightButtonAlpha(0.5f)
            } else {
                mIvClear?.visibility = View.VISIBLE
                mTitleView?.setRightButtonEnable(true)
                mTitleView?.setRightButtonAlpha(1f)
            }
        }

    }

    companion object {
        /**
         * Message codes handled by myHandler: GET_PROBLEM opens the keyboard, and VERTIFY_PROBLEM
         * closes it.
         */
        const val GET_PROBLEM = 0
        const val VERTIFY_PROBLEM = 1
        private const val DLG_VERIFY_SECRET_PASSWORD = 1
        private const val REQUEST_SET_SECRET_PIN = 105
        /**
         * Maximum answer length the text watcher enforces after trimming.
         */
        private const val TEXTLENGHT = 125

        // The toolbar's cancel button (as the set-question page's) and the retry view.
        @JvmStatic fun handleFirstClick(self: VerifyProblemFragment, v: View) = self.onBackPress()
        /**
         * Routes to onRetryClick, so it repeats the question fetch or the answer verification,
         * depending on mNetInterfaceType.
         */
        @JvmStatic fun handleSecondClick(self: VerifyProblemFragment, v: View) = self.onRetryClick()

        /**
         * Handler for the wrong-answer dialog's OK button. It only dismisses the dialog and leaves
         * the answer for editing.
         */
        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
