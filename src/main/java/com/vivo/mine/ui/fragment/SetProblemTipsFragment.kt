/*
 * A screen where the user picks a security question and types its answer, then sends them to
 * PassWordSetPresenter to set or change the question, or to fetch the current one. mFromUse, read
 * from the arguments, picks the request: 0 sets it with the encrypted password, 1 changes it, and
 * any other value fetches it. The presenter reports back through the SetPassWordContract.View
 * callbacks here; these update the multi-status view, show toasts and navigate back with
 * transactionTo. The main-thread handler shows (message 0) or hides (message 1) the soft keyboard.
 * The exitMask flag decides whether a pause counts as a back press.
 */
package com.vivo.mine.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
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
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity

import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.model.ChildDataModel
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.ScreenSecureUtil
import com.vivo.common.util.VToolbarUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.ListContent
import com.vivo.mine.PasswordUtils
import com.vivo.mine.R
import com.vivo.mine.contract.SetPassWordContract
import com.vivo.mine.presenter.PassWordSetPresenter
import com.vivo.mine.report.reportSetPassWordSuccessExposure
import com.vivo.springkit.nestedScroll.NestedScrollLayout

/**
 * 设置问题提示界面。
 */
class SetProblemTipsFragment : AbstractGuardChildFragment, SetPassWordContract.View {
    /**
     * Inflated in onCreateView; every view lookup in initView and adapterSystemColor goes through
     * it, so it must be set before onViewCreated runs.
     */
    private var mRootView: View? = null
    /**
     * Hidden by every error callback and made visible again by the loading and default statuses of
     * setMultiViewInStatus.
     */
    private var mProblemContent: NestedScrollLayout? = null
    private var mProblemScrollView: NestedScrollView? = null
    private var mIvClear: ImageView? = null
    private var mBbkTitleView : FCToolbar? = null
    /**
     * Read from the "From_Change_Now" argument and passed to every presenter call. It also limits
     * when success writes child_account_have_pwd: always when false, and when true only if the
     * current child account equals the stored "modify_child_pwd" value.
     */
    private var mFromChangeNow = false
    /**
     * Question text from the "current_problem_text" argument; when empty, the first entry of
     * R.array.time_manager_problems is shown instead.
     */
    private var mQuestionStr: String? = null
    /**
     * Used only in encrypted form by the set request (mFromUse 0), and passed on unchanged to
     * SelectProblemTipFragment.
     */
    private var mUserPassword: String? = null
    private var preferenceQuestions1: ListContent? = null
    private var mEditAnswer1: EditText? = null
    private var editAnswerArea: ViewGroup? = null
    private lateinit var  mPresenter: SetPassWordContract.Presenter
    private lateinit var mActivity:FragmentActivity
    /**
     * Set in onDestroyView and cleared in onResume. Every presenter callback returns early while
     * it is true, so results that arrive after the view is gone touch no views.
     */
    private var mDestroyView = false
    private var mInputMethodManager: InputMethodManager? = null
    /**
     * Selects the branch in requestQuestionsAndPwd and the target in goBack and backPressBody. It
     * is reloaded from the arguments in onViewCreated and getQuestionCallback, and forced to 2 by
     * showGetQuestionError.
     */
    private var mFromUse: Int = 0
    /**
     * Set to true by goBack, onBackPress and selectProblemBody before the page leaves. It is reset
     * only when the page is shown again after SelectProblemTipFragment. While it is false, onPause
     * navigates back.
     */
    private var exitMask = false

    /**
     * The no-argument constructor passes a null layoutId. goBack and selectProblemBody then do
     * nothing until a layoutId is restored from saved state.
     */
    constructor() : this(null)

    /**
     * The layout passed to the superclass is not what is shown: onCreateView inflates its own
     * layout choice.
     */
    constructor(layoutId: Int?) : super(layoutId, R.layout.activity_set_problem_tips)

    override val mTag: String
        get() = "FC.SetProblemTipsFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.i(mTag, "onCreate")
        // Created in onCreate, before any view exists, so initView can call getQuestion at once.
        // The request tag comes from this instance's toString.
        mPresenter = PassWordSetPresenter(this)
        mPresenter?.setRequestTag(toString())
        if(savedInstanceState != null){
            // Restores the layoutId that onSaveInstanceState stored. Without it, a recreated
            // fragment would have a null layoutId and could not navigate back.
            if (savedInstanceState.containsKey("layoutId")) layoutId = savedInstanceState.getInt("layoutId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       // The card-style layout is used when CommonUtil.isCardEnable() is true; both layouts must
       // contain the same view IDs that initView looks up.
       val layoutId = if(CommonUtil.isCardEnable()) R.layout.activity_set_problem_tips_rom15_0 else R.layout.activity_set_problem_tips
        mRootView = inflater.inflate(layoutId, container, false)
        return mRootView
    }

    /**
     * Both messages get the InputMethodManager lazily from mActivity, so they must not arrive
     * before onViewCreated assigns it. Message 0 focuses the answer field and opens the keyboard;
     * message 1 closes it using the field's window token.
     */
    private var myHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    if (mInputMethodManager == null) {
                        mInputMethodManager =
                            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    }
                    if (mEditAnswer1 != null) {
                        mEditAnswer1?.requestFocus()
                    }
                    mInputMethodManager?.showSoftInput(mEditAnswer1, 0)
                }
                1 -> {
                    if (mInputMethodManager == null) {
                        mInputMethodManager =
                            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    }
                    mInputMethodManager!!.hideSoftInputFromWindow(mEditAnswer1?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            };
        }
    }

    override fun onDestroy() {
        FCLogUtil.i(mTag, "onDestroy")
        // Turns off the secure-window flag that onResume turned on.
        ScreenSecureUtil.setWindowSecure(requireActivity(), false)
        // Detaches the length watcher that initView added to the answer field.
        mEditAnswer1?.removeTextChangedListener(mEditTextWatcher1)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FCLogUtil.d(mTag, "onDestroyView")
        mDestroyView = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FCLogUtil.i(mTag, "requestCode = $requestCode ; resultCode = $resultCode")
        if (requestCode == REQUEST_PROBLEM_TIP) {
            // Result code 99 navigates back. If data is also present, the question title below is
            // still updated.
            if (resultCode == 99) {
                goBack()
            }

            if (data != null) {
                val questionsStr = data.getStringExtra(PROBLEM_TEXT)
                // Shows the question chosen in the started activity, read from the "problem_text"
                // extra.
                preferenceQuestions1!!.titleView.text = questionsStr
            }
        }
    }

    override fun onPause() {
        super.onPause()
        FCLogUtil.v(mTag, "onPause this.exitMask=$exitMask")
        // 未主动退出页面时按返回处理
        if(!exitMask){
            // onBackPress sets exitMask first, so the pause caused by leaving the page does not
            // trigger a second back press.
            onBackPress()
        }
    }

    /**
     * 设置页面显示状态
     */
    private fun setMultiViewInStatus(status: String = "status_default") {
        // The error statuses leave the content's visibility unchanged, because the error callbacks
        // have already hidden it. Loading and the default status make the content visible.
        when (status) {
            "status_server_error",
            "status_net_no_connect",
            "status_net_error",
            "status_child_not_login",
            "status_no_data" -> {
            }
            "status_loading" -> {
                mProblemContent?.visibility = View.VISIBLE
            }
            else ->{
                mProblemContent?.visibility = View.VISIBLE
            }
        }
        // The multi-status view (mMultiStatusView, assigned in initView) always receives the
        // status string, whatever branch ran above.
        mMultiStatusView?.setStatus(status)
    }

    /**
     * true shows "status_loading"; false falls back to "status_default". Each presenter success
     * callback passes false before it acts.
     */
    private fun inLoading(loading: Boolean) {
        if (loading) {
            setMultiViewInStatus("status_loading")
        }else{
            setMultiViewInStatus()
        }

    }

    override fun showGetQuestionError(status: Int) {
        if (mDestroyView) {
            return
        }
        FCLogUtil.i(mTag, "showError: $status")
        // Until the question loads again, mFromUse is 2. The retry button then goes through
        // requestQuestionsAndPwd's else branch and fetches the question again, instead of setting
        // or changing it.
        mFromUse = 2
        // Hides the question form so that only the multi-status error view is visible.
        mProblemContent?.visibility = View.GONE
        // For example, status -1000 gives "status_net_no_connect", -100 gives "status_net_error",
        // and any other value, such as 500, gives "status_server_error".
        when (status) {
            -1000 -> {
                setMultiViewInStatus("status_net_no_connect")
            }
            -100 -> {
                setMultiViewInStatus("status_net_error")
            }
            else -> {
                setMultiViewInStatus("status_server_error")
            }
        }
    }

    override fun showNetError(status: Int) {
        if (mDestroyView) {
            return
        }
        FCLogUtil.i(mTag, "showNetError $status")
        when (status) {
            // For status 1000003022 no error view is shown. Instead the password is recorded as
            // present, the page goes back and a notice toast is shown.
            1000003022 -> {
                if (!mFromChangeNow || ChildDataModel.getInstance().childAccount == PreferenceModel.get("modify_child_pwd","")) {
                    PreferenceModel.put("child_account_have_pwd", true)
                }
                goBack()
                Toast.makeText(mActivity, getString(R.string.password_has_been_set_notice), Toast.LENGTH_SHORT).show()
            }

            else ->{
                // Every other status ends loading, hides the form and maps the code the same way
                // as showGetQuestionError.
                inLoading(false)
                mProblemContent?.visibility = View.GONE
                when (status) {
                    -1000 -> {
                        setMultiViewInStatus("status_net_no_connect")
                    }
                    -100 -> {
                        setMultiViewInStatus("status_net_error")
                    }
                    else -> {
                        setMultiViewInStatus("status_server_error")
                    }
                }
            }
        }
    }

    override fun showChangeQuestionError(status: Int) {
        if (mDestroyView) {
            return
        }
        FCLogUtil.i(mTag, "showNetError $status")
        when (status) {
            // For status 1000003002 the page records the password as present, returns and shows a
            // toast. Other codes use the same error mapping as showNetError.
            1000003002 -> {
                if (!mFromChangeNow || ChildDataModel.getInstance().childAccount == PreferenceModel.get("modify_child_pwd","")) {
                    PreferenceModel.put("child_account_have_pwd", true)
                }
                goBack()
                Toast.makeText(mActivity, getString(R.string.change_password_question_no_bind_error), Toast.LENGTH_SHORT).show()
            }
            else ->{
                inLoading(false)
                mProblemContent?.visibility = View.GONE
                when (status) {
                    -1000 -> {
                        setMultiViewInStatus("status_net_no_connect")
                    }
                    -100 -> {
                        setMultiViewInStatus("status_net_error")
                    }
                    else -> {
                        setMultiViewInStatus("status_server_error")
                    }
                }
            }
        }
    }

    /**
     * The result of setPassWordQuestions. On failure the page stays, and the entered answer is
     * kept so the user can retry.
     */
    override fun setPwdCallback(success: Boolean) {
        if (mDestroyView) {
            return
        }
        FCLogUtil.v(mTag, "setPwdCallback $success")
        inLoading(false)
        if (success) {
            // The success exposure is reported only on this path, not after a change.
            DataCollector.reportSetPassWordSuccessExposure()
            if (!mFromChangeNow || ChildDataModel.getInstance().childAccount == PreferenceModel.get("modify_child_pwd","")) {
                PreferenceModel.put("child_account_have_pwd", true)
            }
            Toast.makeText(mActivity, getString(R.string.set_pwd_success_tip), Toast.LENGTH_SHORT)
                    .show()
            // goBack(true) asks, on phones, that ChangePasswordFragment receives
            // modifyPasswordType 1.
            goBack(true)
        } else {
            Toast.makeText(
                mActivity,
                getString(R.string.pwd_set_failure_nitice),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun closeDialog() {

    }

    /**
     * The result of changePassWordQuestions. It follows the same success and failure steps as
     * setPwdCallback, without the exposure report.
     */
    override fun showChangeQuestionCallback(success: Boolean) {
        if (mDestroyView) {
            return
        }
        FCLogUtil.v(mTag, "setPwdCallback $success")
        inLoading(false)
        if (success) {
            if (!mFromChangeNow || ChildDataModel.getInstance().childAccount == PreferenceModel.get("modify_child_pwd","")) {
                PreferenceModel.put("child_account_have_pwd", true)
            }
            Toast.makeText(mActivity, getString(R.string.change_password_question_success_tip),
                Toast.LENGTH_SHORT).show()
            goBack(true)
        } else {
            Toast.makeText(
                mActivity, getString(R.string.change_password_question_error_tip),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The result of getQuestion. It reloads mFromUse from the arguments, undoing the 2 set by
     * showGetQuestionError, so the next confirm sets or changes the question again. An empty
     * question keeps the current title.
     */
    override fun getQuestionCallback(question: String) {
        if (mDestroyView) {
            return
        }
        FCLogUtil.i(mTag, "getQuestionCallback $question")
        inLoading(false)
        arguments?.let { mFromUse = it.getInt("from_use") }
        if (!TextUtils.isEmpty(question)) {
            preferenceQuestions1!!.titleView.text = question
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            arguments?.let {
                // 从选择密保问题页面返回时，重置退出标记
                val fromForMask: String? = it!!.getString("from_fragment_mask")
                if(!fromForMask.isNullOrEmpty()){
                    // Only a return from SelectProblemTipFragment clears exitMask and reopens the
                    // keyboard. A return from any other page leaves the mask as it was.
                    if (fromForMask == "FC.SelectProblemTipFragment") {
                        exitMask = false
                        // The 200 ms delay gives the re-shown view time to attach before it is
                        // focused.
                        myHandler.sendEmptyMessageDelayed(0,200L)
                    }
                }
                // The arguments are read again here because SelectProblemTipFragment may have
                // changed the "current_problem_text" bundle that this fragment shares.
                mQuestionStr = it!!.getString("current_problem_text")
                mUserPassword = it!!.getString("user_password")
                mFromChangeNow = it!!.getBoolean("From_Change_Now")
                if (TextUtils.isEmpty(mQuestionStr)) {
                    preferenceQuestions1?.setTitle(getStringArray(R.array.time_manager_problems)[0])
                } else {
                    preferenceQuestions1?.setTitle(mQuestionStr)
                }
            }
            // Moves TalkBack focus to the toolbar title each time the page is shown.
            TalkBackUtils.getTalkbackViewFocus(mBbkTitleView!!.centerTitleView, context)
        }
    }

    override fun onResume() {
        super.onResume()
        FCLogUtil.i(mTag, "onResume")
        // Clearing this flag re-enables the presenter callbacks once the fragment is visible
        // again.
        mDestroyView = false
        // This flag lives in the companion object, so it is shared by all instances: it is set by
        // startActivityForResult below and cleared on every resume.
        mIsPauseByStartActivityForResult = false
        // Marks the window secure while the page is in front; onDestroy clears the flag.
        ScreenSecureUtil.setWindowSecure(requireActivity(), true)
        TalkBackUtils.getTalkbackViewFocus(mBbkTitleView!!.centerTitleView, context)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        // The flag is set after the activity has been started.
        mIsPauseByStartActivityForResult = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if(layoutId!= null){
            // Saved only when non-null; onCreate restores it under the same key.
            outState.putInt( "layoutId",layoutId!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated")
        // mActivity is assigned here, so the handler and any Toast that uses it must not run
        // before onViewCreated.
        mActivity = requireActivity()
        arguments?.let {
            mQuestionStr = it!!.getString("current_problem_text")
            mUserPassword = it!!.getString("user_password")
            mFromChangeNow = it!!.getBoolean("From_Change_Now")
            // The arguments are read before initView, because initView uses mQuestionStr and
            // mFromUse.
            mFromUse = it!!.getInt("from_use")
        }
        initView()
    }

    /**
     * Marks the exit and hides the keyboard, then navigates after 100 ms on the main looper. The
     * delay lets the hide message be handled before the fragment is replaced.
     */
    override fun onBackPress() {
        exitMask = true
        myHandler.sendEmptyMessage(1)
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            handleBackPress(this)
        }, 100)
    }

    /**
     * Wires the toolbar, the answer field, colours, the click listeners and blur. When mFromUse is
     * 1 it also starts loading the current question.
     */
    private fun initView() {
        mBbkTitleView = mRootView?.findViewById<FCToolbar>(R.id.time_manager_problem_title)
        mBbkTitleView?.apply {
            setEditMode(true)
            setLeftButtonText(getString(R.string.cancel))
            setLeftButtonClickListener(SetProblemTipsClickListener(this@SetProblemTipsFragment, 0))

            setRightButtonText(getString(R.string.time_manager_complete))
            setRightButtonClickListener(SetProblemTipsOtherClickListener(this@SetProblemTipsFragment, 0))
            // The complete button starts disabled and half-transparent; mEditTextWatcher1 enables
            // it once the answer has text.
            setRightButtonEnable(false)
            setRightButtonAlpha(0.5f)

            setCenterTitleText(getString(R.string.time_manage_set_problem))
            VToolbarUtils.fitSystemHeightByWindowInsets(this, false)
            // && binds tighter than ||, so the condition reads (isPad or (card enabled and NEX
            // inner screen)), and not showing the phone layout, and no system blur support. Only
            // then is the insets fit redone with true.
            if( ((DeviceUtil.isPad() || CommonUtil.isCardEnable() && DeviceUtil.isNexInnerScreenn(
                    context))  && !DeviceUtil.isShowPhone(context)) && !BlurUtils.isSystemSupportBlur()){
                VToolbarUtils.fitSystemHeightByWindowInsets(this,true)
            }
        }
        mMultiStatusView = mRootView?.findViewById(R.id.mMultiStatusView)
        mIvClear = mRootView?.findViewById(R.id.mIvClear)
        mProblemContent = mRootView?.findViewById(R.id.mProblemContent)
        editAnswerArea = mRootView?.findViewById(R.id.edit_answer_area)

        preferenceQuestions1 = mRootView?.findViewById(R.id.preference_questions1)
        mProblemScrollView = mRootView?.findViewById<NestedScrollView>(R.id.mProblemScrollView)
        if (TextUtils.isEmpty(mQuestionStr)) {
            preferenceQuestions1?.setTitle(getStringArray(R.array.time_manager_problems)[0])
        } else {
            preferenceQuestions1?.setTitle(mQuestionStr)
        }
        mEditAnswer1 = mRootView?.findViewById(R.id.edit_answer1)
        // The watcher is added before any text is set, so every later edit updates the clear icon
        // and the complete button.
        mEditAnswer1!!.addTextChangedListener(mEditTextWatcher1)
        mEditAnswer1!!.isFocusable = true
        mEditAnswer1!!.requestFocus()
        mEditAnswer1?.apply {
            // TextView.textCursorDrawable exists only from API 29 (Q), so older systems keep the
            // default cursor colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                var drawable: Drawable? = textCursorDrawable
                if (drawable != null) {
                    // mutate() gives this field its own drawable state, so the tint does not
                    // change other views that share the same cursor drawable.
                    var warpDrawable = drawable.mutate();
                    DrawableCompat.setTint(warpDrawable,
                        if (CommonUtil.isDarkMode(context)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor);
                    textCursorDrawable = warpDrawable
                }
            }
        }
        mRootView?.apply {
            var editLine = findViewById<View>(R.id.edit_line)
            editLine?.apply {
                var color: Int
                val mSystemColorArray: IntArray = CommonUtil.getMSystemColorArray()
                // With a non-empty system colour array, entry 6 is used in dark mode and entry 12
                // otherwise. With an empty array, the underline falls back to
                // R.color.verity_problem_underline_color.
                color = if(mSystemColorArray.isNotEmpty()) {
                    if(CommonUtil.isDarkMode(this.context)) mSystemColorArray[6] else mSystemColorArray[12]
                } else {
                    context.let { ContextCompat.getColor(it, R.color.verity_problem_underline_color) }
                }
                setBackgroundColor(color)
            }
        }
        // In change mode the current question is fetched at once, behind the loading status;
        // getQuestionCallback later replaces the title.
        if (mFromUse == 1) {
            inLoading(true)
            mPresenter?.getQuestion(mFromChangeNow)
        }

        preferenceQuestions1?.setOnClickListener { v ->
            SetProblemTipsFragment.onSelectProblemClick(this, v)
        }

        // Opens the keyboard 300 ms after setup, once the view is laid out.
        myHandler.sendEmptyMessageDelayed(0,300L)

        // The retry button and the clear icon use listener objects that call back into this
        // fragment. The int passed to each listener selects which companion handler runs.
        mMultiStatusView?.setRetryButtonOnClickListener(SetProblemTipsClickListener(this, 1))
        mIvClear?.setOnClickListener(SetProblemTipsOtherClickListener(this, 1))

        // Blurs the toolbar against the scrolling content, using the card offset dimension.
        BlurUtils.setTitleViewBlur(requireContext(),mBbkTitleView,mProblemContent,mProblemScrollView,requireContext().getResources().getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0))
        adaptTalkback()
    }

    /**
     * Gives the clear icon and the answer area spoken descriptions; the answer area's description
     * ends with a click hint.
     */
    private fun adaptTalkback() {
        mIvClear?.contentDescription = requireContext().getString(R.string.talkback_clear_button);
        editAnswerArea?.contentDescription = requireContext().getString(R.string.vertify_problem_answer_deacon) + "," + requireContext().getString(R.string.talkback_tail_message_click);
    }

    /**
     * Keeps the answer at 125 (TEXTLENGHT) characters at most, and keeps the clear icon and the
     * complete button in step with whether the field is empty.
     */
    private val mEditTextWatcher1 = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            val content: String = mEditAnswer1!!.getText().toString()
            var limitContent = content.trim { it <= ' ' }
            // s.length counts the untrimmed text, but the truncation works on the trimmed text.
            // For example, 130 characters with 2 leading spaces become their first 125 trimmed
            // characters. The setText call runs this watcher again, where the length is then
            // within the limit.
            if (s.length > TEXTLENGHT) {
                limitContent = limitContent.substring(0, minOf(TEXTLENGHT, limitContent.length))
                mEditAnswer1!!.setText(limitContent)
                Toast.makeText(
                    mActivity, getString(R.string.confirm_max_lenth),
                    Toast.LENGTH_SHORT
                ).show()
                mEditAnswer1!!.setSelection(limitContent.length)
            }
            // This check runs after any truncation, so it sees the final text. It checks the raw
            // length, so an answer of only spaces still enables the complete button; checkName
            // rejects it later.
            if (mEditAnswer1!!.length() == 0) {
                mIvClear?.visibility = View.GONE
                mBbkTitleView?.setRightButtonEnable(false)
                mBbkTitleView?.setRightButtonAlpha(0.5f);
            } else {
                mIvClear?.visibility = View.VISIBLE
                mBbkTitleView?.setRightButtonEnable(true)
                mBbkTitleView?.setRightButtonAlpha(1f);
            }
        }

        override fun beforeTextChanged(
            s: CharSequence, start: Int,
            count: Int, after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * 请求服务端接口问题和密码
     */
    private fun requestQuestionsAndPwd() {
        // Loading is shown before every request. The presenter callbacks turn it off, except for
        // the 1000003022 and 1000003002 paths, which navigate away instead.
        inLoading(true)
        when (mFromUse) {
            0 -> { //设置密码问题
                // Set mode sends the encrypted password, the visible question title and the
                // encrypted answer. The !! requires SecureEncryption to return non-null for both.
                mPresenter?.setPassWordQuestions(
                    PasswordUtils.SecureEncryption(mUserPassword)!!,
                    preferenceQuestions1!!.titleView.text.toString(),
                    PasswordUtils.SecureEncryption(
                        mEditAnswer1!!.getText()
                            .toString()
                    )!!, mFromChangeNow
                )
            }
            1 -> { //修改密码问题
                // Change mode sends only the question and the encrypted answer, without the
                // password.
                mPresenter?.changePassWordQuestions(
                    preferenceQuestions1!!.titleView.text.toString(), PasswordUtils.SecureEncryption(
                        mEditAnswer1!!.getText()
                            .toString()
                    )!!, mFromChangeNow
                )
            }
            else -> { //获取密码问题
                // Any other mode, such as 2 after a failed load, only fetches the question again.
                mPresenter?.getQuestion(mFromChangeNow)
            }
        }
    }

    /**
     * Returns to SetPasswordFragment when mFromUse is 1, and otherwise to ChangePasswordFragment.
     * On a pad it always passes From_Change_Now; on a phone it passes modifyPasswordType 1 only
     * when isUpdate is true.
     */
    private fun goBack(isUpdate : Boolean = false) {
        FCLogUtil.v(mTag,"goBack layoutId == null: ${layoutId == null}")
        // Set before the null check, so even a back that is blocked stops onPause from triggering
        // another back press.
        exitMask = true
        if(layoutId == null){
            return
        }

        if (DeviceUtil.isPad()) {
            if (mFromUse == 1) {
                backToSetPasswordFragment()
            } else {
                var data = Bundle()
                data.putBoolean("From_Change_Now",mFromChangeNow)
                backToChangePasswordFragment(data)
            }
        } else {
            if (mFromUse == 1) {
                backToSetPasswordFragment()
            } else {
                // On a phone, with isUpdate false, ChangePasswordFragment receives a null bundle.
                var data :Bundle? = null
                if(isUpdate){
                    data = Bundle()
                    data.putInt("modifyPasswordType",1)
                }
                backToChangePasswordFragment(data)
            }
        }
    }

    private fun saveQuestionsAndPwd() {
        val checkName = checkName()
        FCLogUtil.i(mTag, "saveQuestionsAndPwd,checkName = " + checkName)
        // A blank answer is refused by checkName (a toast, the field cleared) and the page stays.
        if (checkName) {
            requestQuestionsAndPwd()
            //隐藏输入法
            myHandler.sendEmptyMessage(1)
        }
    }

    /**
     * Trims every character at or below ' ' (spaces and control characters). For example, "  \t "
     * becomes empty, so the field is cleared, a toast is shown and false is returned.
     */
    private fun checkName(): Boolean {
        val limitContent = mEditAnswer1!!.getText().toString()
        val tvContent = limitContent.trim { it <= ' ' }
        if (tvContent.isEmpty()) {
            if (tvContent.length == 0) {
                // Clearing the field runs the watcher, which hides the clear icon and disables the
                // complete button.
                mEditAnswer1!!.setText(null)
                Toast.makeText(mActivity, getString(R.string.cannot_all_space), Toast.LENGTH_SHORT)
                    .show()
            }
            return false
        }
        return true
    }

    private fun getStringArray(id: Int): Array<String> {
        return resources.getStringArray(id)
    }

    private fun backToChangePasswordFragment(data: Bundle?){
        transactionTo("FC.ChangePasswordFragment",data)
    }

    private fun backToSetPasswordFragment(){
        transactionTo("FC.SetPasswordFragment")
    }

    /**
     * Repeats initView's cursor tint and underline colour when the system colour changes. The
     * color argument is used only by the superclass.
     */
    override fun adapterSystemColor(color: Int) {
        super.adapterSystemColor( color)
        mEditAnswer1?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                var drawable: Drawable? = textCursorDrawable
                if (drawable != null) {
                    var warpDrawable = drawable.mutate();
                    DrawableCompat.setTint(warpDrawable,
                        if (CommonUtil.isDarkMode(context)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor);
                    textCursorDrawable = warpDrawable
                }
            }
        }
        mRootView?.apply {
                var editLine = findViewById<View>(R.id.edit_line)
                editLine?.apply {
                    var color: Int
                    val mSystemColorArray: IntArray = CommonUtil.getMSystemColorArray()
                    color = if(mSystemColorArray.isNotEmpty()) {
                        if(CommonUtil.isDarkMode(this.context)) mSystemColorArray[6] else mSystemColorArray[12]
                    } else {
                        context.let { ContextCompat.getColor(it, R.color.verity_problem_underline_color) }
                    }
                    setBackgroundColor(color)
            }
        }
    }


    companion object {
        /**
         * The extra key for the question text returned to onActivityResult.
         */
        private const val PROBLEM_TEXT = "problem_text"

        private const val TEXTLENGHT = 125
        private const val REQUEST_PROBLEM_TIP = 101

        /**
         * Shared by every instance of this fragment; see onResume and startActivityForResult.
         */
        var mIsPauseByStartActivityForResult = false

        /**
         * Used by onBackPress after its 100 ms delay. Unlike goBack, it does not check layoutId
         * and always passes a null bundle.
         */
        private fun backPressBody(self: SetProblemTipsFragment) {
            if (self.mFromUse == 1) {
                self.backToSetPasswordFragment()
            } else {
                self.backToChangePasswordFragment(null)
            }
        }
        private fun confirmClickBody(self: SetProblemTipsFragment, v: View) {
            // The loading state is switched on before validation. If the answer is blank it is
            // switched off again.
            self.inLoading(true)
            // In mode 2 the answer is not checked, because that request fetches the question and
            // sends no answer.
            if (self.mFromUse == 2 || self.checkName()) {
                self.requestQuestionsAndPwd()
            } else {
                self.inLoading(false)
            }
        }
        private fun clearAnswerBody(self: SetProblemTipsFragment, v: View) {
            // Setting empty text runs mEditTextWatcher1, which hides this icon and disables the
            // complete button.
            self.mEditAnswer1?.setText("")
        }
        private fun cancelClickBody(self: SetProblemTipsFragment, v: View) {
            // Hides the keyboard before goBack replaces the fragment.
            self.myHandler.sendEmptyMessage(1)
            self.goBack()
        }
        private fun saveClickBody(self: SetProblemTipsFragment, v: View) {
            self.saveQuestionsAndPwd()
        }
        /**
         * Opens SelectProblemTipFragment with the current title, the password and the change flag.
         * The current arguments are not passed along, so this fragment's own bundle is not handed
         * over.
         */
        private fun selectProblemBody(self: SetProblemTipsFragment, v: View) {
            if(self.layoutId == null){
                return
            }
            // Set before the transaction, so the pause it causes does not run onBackPress.
            self.exitMask = true
            var data = Bundle()
            data.putString("current_problem_text",self.preferenceQuestions1!!.titleView.text.toString())
            data.putString("user_password",self.mUserPassword)
            data.putBoolean("From_Change_Now",self.mFromChangeNow)
            val selectProblemTipFragment = SelectProblemTipFragment()
            selectProblemTipFragment.arguments = data
            self.transactionTo(selectProblemTipFragment)
            // Both messages are queued for the main looper without delay, so message 0 is handled
            // first and message 1 then leaves the keyboard closed.
            self.myHandler.sendEmptyMessageDelayed(0,0L)
            self.myHandler.sendEmptyMessage(1)
        }

        /**
         * The entry point used by onBackPress's delayed runnable.
         */
        @JvmStatic
        fun handleBackPress(self: SetProblemTipsFragment) {
            backPressBody(self)
        }

        @JvmStatic
        fun onConfirmClick(self: SetProblemTipsFragment, v: View) {
            confirmClickBody(self, v)
        }

        @JvmStatic
        fun onClearAnswerClick(self: SetProblemTipsFragment, v: View) {
            clearAnswerBody(self, v)
        }

        @JvmStatic
        fun onCancelClick(self: SetProblemTipsFragment, v: View) {
            cancelClickBody(self, v)
        }

        @JvmStatic
        fun onSaveClick(self: SetProblemTipsFragment, v: View) {
            saveClickBody(self, v)
        }
        @JvmStatic
        fun onSelectProblemClick(self: SetProblemTipsFragment, v: View) {
            selectProblemBody(self, v)
        }

        // The toolbar's cancel button and the retry view (SetProblemTipsClickListener), then the
        // complete button and the answer's clear button (SetProblemTipsOtherClickListener).
        @JvmStatic fun handleFirstClick(self: SetProblemTipsFragment, v: View) = cancelClickBody(self, v)
        @JvmStatic fun handleSecondClick(self: SetProblemTipsFragment, v: View) = confirmClickBody(self, v)
        @JvmStatic fun handleThirdClick(self: SetProblemTipsFragment, v: View) = saveClickBody(self, v)
        @JvmStatic fun handleFourthClick(self: SetProblemTipsFragment, v: View) = clearAnswerBody(self, v)
    }
}
