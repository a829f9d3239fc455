/*
 * Loads the current child's devices through the presenter and lays out a password screen from the
 * result. Devices are split into a list that can take the change and a list that cannot. Depending
 * on whether a password already exists, the screen shows either a set-password button or a
 * set-password row. Every loading, error and content state goes through inLoading and
 * setMultiViewInStatus, which switch whole groups of views together with the status view. Flags
 * read from the arguments decide whether the password dialog opens on its own and in which mode.
 * Delayed fetches and dialog openings run on one main-thread handler, which onPause and onDestroy
 * clear. The mDestroyView flag stops presenter callbacks from touching views after onDestroyView.
 */
package com.vivo.mine.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.torviria.widget.button.VButton
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.responsive.VGridConstraintLayout
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.model.ChildDataModel
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.GridOperationKit
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.util.VToolbarUtils
import com.vivo.common.view.Divider
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.ListContent
import com.vivo.common.view.MultiStatusView
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R
import com.vivo.mine.adapter.ChildDeviceAdapter
import com.vivo.mine.bean.ChildDevice
import com.vivo.mine.bean.ChildDevicesList
import com.vivo.mine.contract.ChildDevicesContract
import com.vivo.mine.interfaces.PasswordDialogCallBack
import com.vivo.mine.presenter.ChildDevicesPresenter
import com.vivo.mine.report.reportSetPwdClickExposure
import com.vivo.mine.report.reportSetPassWordExposure
import com.vivo.mine.ui.view.SetTimeManagePasswordDialog
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import db.EventSubscribe
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import app.dimen.ResponsiveState

/**
 * The layoutId given to the constructor may be null. onNextClick and popPwdDig do nothing while it
 * is null, and openSetPassword and startFindPasswordSelectFragment require it to be non-null.
 */
class ChangePasswordFragment @JvmOverloads constructor(layoutId: Int? = null) :
    AbstractGuardChildFragment(layoutId, R.layout.fragment_change_password),
    ChildDevicesContract.View, PasswordDialogCallBack {

    companion object {
        /**
         * Argument keys read in onViewCreated. onHiddenChanged reads only
         * POP_PWDDIG_VERTIFYPROBLEM and FROM_CHANGE_NOW again, plus "modifyPasswordType".
         */
        const val POP_PWDDIG = "pop_pwdDig"
        const val POP_PWDDIG_VERTIFYPROBLEM = "pwdDig_problem"
        const val FROM_CHANGE_NOW = "From_Change_Now"
        const val AUTO_POP_PWD = "AUTO_POP_PWD"
        /**
         * Saved in onSaveInstanceState and restored in onCreate, so a recreated fragment keeps the
         * layoutId it was built with.
         */
        const val KEY_CONTENT_LAYOUT_ID = "layoutId"

        // The fragment's listeners and posted blocks, in the order they are set up.
        @JvmStatic fun handleFirstClick(self: ChangePasswordFragment, v: View) = self.onRetryClick()
        @JvmStatic fun handleSecondClick(self: ChangePasswordFragment, v: View) = self.onNextClick()
        @JvmStatic fun handleClick(self: ChangePasswordFragment, v: View) = self.onSetPwdListClick()
        @JvmStatic fun handleFirstRunnable(self: ChangePasswordFragment) = self.fetchChildDevices()
        @JvmStatic fun handleSecondRunnable(self: ChangePasswordFragment) = self.openSetPassword()

        /**
         * enableRefreshLayout posts this to the scroll view's queue, so the enabled state changes
         * after work already queued on that view. A null scroll view makes it a no-op.
         */
        @JvmStatic
        fun applyRefreshEnabled(self: ChangePasswordFragment, isEnable: Boolean) {
            self.mSvDeviceList?.isEnabled = isEnable
        }
    }

    /**
     * Created in onCreate and cast to ChildDevicesPresenter right away to set the request tag, so
     * it must stay that concrete type.
     */
    private lateinit var mPresenter: ChildDevicesContract.Presenter
    /**
     * Assigned in onViewCreated; onPause reads it to decide whether the dialog may be dismissed.
     */
    private lateinit var mActivity: FragmentActivity

    /**
     * When this or mFromNotification is true, getchildDevices gets true and showChildDevices takes
     * the auto-pop and account-matching branch instead of writing the preference directly.
     */
    var mFromChangeNow = false

    private var mChangePasswordConstraintLayout: VGridConstraintLayout? = null
    private var mModifyDevicesPwd: VRecyclerView? = null
    private var mChangeModifyDevicesPwd: VRecyclerView? = null
    private var mChangeModifyTv: FcTextView? = null
    private var mChangeTitle: FcTextView? = null
    private var allPasswordViewGroup: Group? = null
    private var mDeviceLine: Divider? = null
    private var mBtNext: VButton? = null
    private var mSvDeviceList: NestedScrollView? = null
    private var mSvDeviceScrollLayout: NestedScrollLayout? = null
    private var mTitleView: FCToolbar? = null
    private var setPwdListContent: ListContent? = null
    private var mChangePassWordLayout: RelativeLayout? = null

    /**
     * Found only when the card layout is inflated, otherwise it stays null and
     * setPwdListContentVisible skips it.
     */
    private var setPwdLayout: View? = null
    private var mModifyDevicesPwdPrevTextView: FcTextView? = null
    /**
     * Dialog mode: 0 by default, 1 once a password exists (set by showChildDevices or by the
     * arguments in onHiddenChanged). showPopForgetPwdDig passes 2 directly and never stores it
     * here.
     */
    private var modifyPasswordType = 0

    /**
     * Holds newDeviceList, shown in mModifyDevicesPwd; mCanntModifyAdapter holds oldDeviceList,
     * shown in mChangeModifyDevicesPwd.
     */
    private lateinit var mCanModifyAdapter: ChildDeviceAdapter

    private lateinit var mCanntModifyAdapter: ChildDeviceAdapter

    /**
     * Built lazily once and then reused. popPwdDig and showPopForgetPwdDig only reconfigure the
     * same instance, and onPause and closeDialog dismiss it.
     */
    private var passwordDialog: SetTimeManagePasswordDialog? = null

    /**
     * True from onDestroyView until the next onViewCreated or onResume; showChildDevices and
     * showError return early while it is set.
     */
    private var mDestroyView = false

    /**
     * Copied from listData.open and passed to the dialog by popPwdDig.
     */
    private var mHavePwd = false

    /**
     * Every delayed block goes through this handler, so removeCallbacksAndMessages(null) in
     * onPause and onDestroy cancels all of them together.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private var mPopPwdDig = false

    private var mPopPwdDigFromProblem = false

    /**
     * One-shot: showChildDevices opens the dialog once and then clears this, so later reloads do
     * not reopen it.
     */
    private var mAutoPopPwd = false

    /**
     * Both lists stay null until the first showChildDevices. The default and not-login states
     * dereference oldDeviceList, and showChildDevices assigns it before it moves into either
     * state.
     */
    var oldDeviceList: List<ChildDevice>? = null

    var newDeviceList: List<ChildDevice>? = null

    /**
     * Set from outside this class. When true, onViewCreated records the child account, and it
     * counts the same as mFromChangeNow everywhere else.
     */
    var mFromNotification = false

    /**
     * Each responsive state change re-runs the grid rule for the next button through
     * adapterNextButton.
     */
    override val mResponsiveStateListener: ResponsiveStateListener = object : ResponsiveStateListener {
        override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
            adapterNextButton()
        }
    }

    override val mTag: String
        get() = "FC.ChangePasswordFragment"

    override fun signWithTag(): String = "guard_first_child"

    /**
     * Registers with EventCenter so that setNavigationBar receives events; onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventCenter.register(this)

        mPresenter = ChildDevicesPresenter(this)
        (mPresenter as ChildDevicesPresenter).setRequestTag(this.toString())
        FCLogUtil.d(mTag, "onCreate")
        savedInstanceState?.let {
            // A saved layoutId overrides the one given to the constructor.
            if (it.containsKey(KEY_CONTENT_LAYOUT_ID)) layoutId = it.getInt(KEY_CONTENT_LAYOUT_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The card-enabled variant brings the extra views that initView looks up only in that
        // case.
        val root = inflater.inflate(
            if (CommonUtil.isCardEnable()) R.layout.fragment_change_password_rom15_0 else R.layout.fragment_change_password,
            container,
            false
        )

        mBtNext = root.findViewById(R.id.mBtNext)
        // The button is anchored to mChangePassWordLayout unless GridOperationKit reports a
        // less-small width, in which case no anchor is given. adapterNextButton repeats this same
        // rule.
        adaptGrid(
            mBtNext, GridOperationKit.obtainNormalRule(
                if (GridOperationKit.isLessSmallWith()) null else R.id.mChangePassWordLayout,
                null, null, null, true
            )
        )
        FCLogUtil.d(mTag, "onCreateView")

        adaptLayout()

        return root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = requireActivity();
        mDestroyView = false

        // The arguments are read before initData runs, because initData chooses the fetch flag
        // from mFromChangeNow.
        arguments?.let {
            mPopPwdDig = it.getBoolean(POP_PWDDIG, false)
            mPopPwdDigFromProblem = it.getBoolean(POP_PWDDIG_VERTIFYPROBLEM, false)
            mFromChangeNow = it.getBoolean(FROM_CHANGE_NOW, false)
            mAutoPopPwd = it.getBoolean(AUTO_POP_PWD, false)
        }

        FCLogUtil.d(mTag, "onViewCreated: $mPopPwdDig $mPopPwdDigFromProblem $mFromChangeNow $mAutoPopPwd $mFromNotification")

        // Records which child account this flow is about; showChildDevices later compares it with
        // the current child before writing "child_account_have_pwd".
        if(mFromNotification){
            PreferenceModel.put("modify_child_pwd", getChildAccount())
        }

        // initView binds the views that initData and everything after it use, so it must run
        // first.
        initView(view)
        initData()

        // When the fragment is recreated by the system (inLifeCycle), the dialog is prepared but
        // not shown.
        if (mPopPwdDigFromProblem) {
            showPopForgetPwdDig(!inLifeCycle)
        }
    }


    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")
        mDestroyView = false
    }

    /**
     * When layoutId is null nothing is saved, and onCreate keeps the constructor value.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        layoutId?.let { outState.putInt(KEY_CONTENT_LAYOUT_ID, it) }
    }


    /**
     * When the fragment is shown again it reapplies the arguments. Type 1 forces the
     * changed-password look before any reload. Unlike the recreation path, the problem dialog is
     * always shown here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            arguments?.let {
                mPopPwdDigFromProblem = it.getBoolean(POP_PWDDIG_VERTIFYPROBLEM, false)
                mFromChangeNow = it.getBoolean(FROM_CHANGE_NOW, false)
                modifyPasswordType = it.getInt("modifyPasswordType", 0)
            }
            // 1: the password already exists and can only be changed
            if (modifyPasswordType == 1) {
                mBtNext?.visibility = View.GONE
                setPwdListContentVisible(View.VISIBLE)
            }
            if (mPopPwdDigFromProblem) {
                showPopForgetPwdDig()
            }

            // 无障碍播报
            if (TalkBackUtils.isTalkBackModel(requireContext())) {
                // Sends a hover-enter event from the toolbar's nav button while TalkBack is on.
                mTitleView?.navButtonView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            }

            FCLogUtil.d(mTag, "onHiddenChanged: $mPopPwdDig $mPopPwdDigFromProblem $mFromChangeNow $mAutoPopPwd $mFromNotification")
        }
    }

    /**
     * Requires a non-null root. On a pad the grid layout gets indent, the card offset and the card
     * style; otherwise only the indent is turned off. Padding is cleared in both cases.
     */
    private fun initView(mRootView: View?) {

        mChangePasswordConstraintLayout = mRootView?.findViewById(R.id.mChangePasswordConstraintLayout)
        mChangePasswordConstraintLayout.apply {
            if (DeviceUtil.isPad()) {
                this?.setGridIndent(true)
                this?.setOffset(requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
                this?.setCardStyle(true)
            } else {
                this?.setGridIndent(false)
            }

            this?.setPadding(0, 0, 0, 0)
        }
        mChangePassWordLayout = mRootView?.findViewById(R.id.mChangePassWordLayout)

        allPasswordViewGroup = mRootView!!.findViewById(R.id.allPasswordViewGroup)

        mChangeModifyDevicesPwd = mRootView.findViewById(R.id.mChangeModifyDevicesPwd)
        mChangeModifyTv = mRootView.findViewById(R.id.mChangeModifyTv)
        mChangeTitle = mRootView.findViewById(R.id.mChangeTitle)
        mDeviceLine = mRootView.findViewById(R.id.mDeviceLine)
        mModifyDevicesPwd = mRootView.findViewById(R.id.mModifyDevicesPwd)
        mMultiStatusView = mRootView.findViewById(R.id.mMultiStatusView)
        mSvDeviceList = mRootView.findViewById(R.id.mSvDeviceList)
        mSvDeviceScrollLayout = mRootView.findViewById(R.id.mSvDeviceScrollLayout)
        mTitleView = mRootView.findViewById(R.id.mTitleView)

        setPwdListContent = mRootView.findViewById(R.id.setPwdListContent)
        // The card layout adds a label above the changeable-device list that names the child.
        if (CommonUtil.isCardEnable()) {
            setPwdLayout = mRootView.findViewById(R.id.setPwdLayout)
            mModifyDevicesPwdPrevTextView = mRootView.findViewById(R.id.mModifyDevicesPwdPrevTextView)
            var mAccount: String? = null
            ChildDataModel.getInstance().getCurrentChild()?.let{
                if (it.nickName != null) {
                    // When nickName equals showAccount, the label shows the account and the
                    // description uses TalkBackUtils' form of the masked account; otherwise both
                    // use the nickname. If nickName is null, no text is set and the description is
                    // built with a null account.
                    if (TextUtils.equals(it.nickName, it.showAccount)) {
                        mModifyDevicesPwdPrevTextView?.text = getString(R.string.your_child_login_device, it.showAccount)
                        mAccount = TalkBackUtils.getAccountStringNum(CommonUtil.getMaskAccount(it.showAccount), requireContext())
                    } else {
                        mModifyDevicesPwdPrevTextView?.text = getString(R.string.your_child_login_device, it.nickName)
                        mAccount = it.nickName
                    }
                }

                // 内容描述
                mModifyDevicesPwdPrevTextView?.contentDescription = getString(R.string.your_child_login_device, mAccount)
            }
        }
    }

    /**
     * Sets up the title, the button margins and text, and the font handling, then shows the
     * loading state and starts the fetch. The adapters and click listeners are set up after that.
     */
    private fun initData() {
        FCLogUtil.d(mTag, "initData")
        initTitleView()

        adapterIndicatorSize()
        mBtNext?.apply {
            // The button label gets one space on each side and is centered inside the button's
            // text view.
            text = " " + getString(R.string.set_password_btn) + " "
            buttonTextView.gravity = Gravity.CENTER
        }

        // Applies only at font level 6 or above with English as the language; the title then drops
        // to 20dp.
        if (FontSizeLimitUtils.getCurFontLevel(requireContext()) >= 6 && TextUtils.equals(Locale.getDefault().language, Locale.ENGLISH.language)) {
            mChangeTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20F)
            adapterChangeNoDeviceView(0f, 50f)
        }
        inLoading(true, false)

        mMultiStatusView?.setRetryButtonOnClickListener { it1 -> onRetryClick() }

        // When the fragment is being recreated (inLifeCycle), the request goes out at once;
        // otherwise it waits 350 ms on mHandler, and an onPause before then cancels it.
        if (inLifeCycle) {
            mPresenter.getchildDevices(mFromChangeNow || mFromNotification)
        } else {
            mHandler.postDelayed(Runnable { fetchChildDevices() }, 350)
        }

        mCanModifyAdapter = ChildDeviceAdapter(mActivity, false)
        mModifyDevicesPwd?.adapter = mCanModifyAdapter
        mModifyDevicesPwd?.layoutManager = LinearLayoutManager(mActivity)

        mCanntModifyAdapter = ChildDeviceAdapter(mActivity, false)
        mChangeModifyDevicesPwd?.adapter = mCanntModifyAdapter
        mChangeModifyDevicesPwd?.layoutManager = LinearLayoutManager(mActivity)

        mBtNext?.setOnClickListener { onNextClick() }

        setPwdListContent?.setOnClickListener { onSetPwdListClick() }
    }

    /**
     * Puts the screen back into loading, then repeats the request with the same flag that
     * fetchChildDevices uses.
     */
    private fun onRetryClick() {
        inLoading(true, false)
        mPresenter.getchildDevices(if(mFromChangeNow || mFromNotification) true else false)
    }

    private fun fetchChildDevices() {
        mPresenter.getchildDevices(mFromChangeNow || mFromNotification)
    }

    /**
     * Taps are ignored while layoutId is null; otherwise the exposure is reported before the
     * dialog opens.
     */
    private fun onNextClick() {
        if (layoutId == null) return
        DataCollector.reportSetPassWordExposure()
        popPwdDig()
    }

    /**
     * FastDoubleClickUtils drops quick repeated taps. The 100 ms delay runs on mHandler, so
     * leaving the screen before then cancels the navigation.
     */
    private fun onSetPwdListClick() {
        if (FastDoubleClickUtils.isNoFastClick()) {
            mHandler.postDelayed({ openSetPassword() }, 100)
        }
    }

    /**
     * The next fragment gets the two flags merged into one FROM_CHANGE_NOW value; layoutId must be
     * non-null here.
     */
    private fun openSetPassword() {
        DataCollector.reportSetPwdClickExposure()

        val bundle = Bundle()
        bundle.putBoolean(FROM_CHANGE_NOW, mFromChangeNow || mFromNotification)
        val fragment = SetPasswordFragment(layoutId!!)
        fragment.arguments = bundle
        transactionTo(fragment)
    }

    /**
     * Unlike startFindPasswordSelectFragment, this passes layoutId through even when it is null.
     */
    override fun startSetProblemTipsFragment(bundle: Bundle?) {
        FCLogUtil.d(mTag, "startSetProblemTipsFragment")
        transactionTo(SetProblemTipsFragment(layoutId).apply {
            arguments = bundle
        })
    }

    override fun startFindPasswordSelectFragment(bundle: Bundle?) {
        FCLogUtil.d(mTag, "startFindPasswordSelectFragment")
        transactionTo(FindPasswordSelectFragment(layoutId!!).apply {
            arguments = bundle
        })
    }

    /**
     * Presenter callback that lays out the whole screen from one result. For example, open=true
     * with one new device and no old ones: the button is hidden, the row is shown, the type
     * becomes 1, the changeable list is filled, the old-list parts are hidden, and
     * inLoading(false, true) selects status_default. With both lists empty it ends in
     * status_child_not_login.
     */
    override fun showChildDevices(listData: ChildDevicesList) {
        FCLogUtil.d(mTag, "showChildDevices")
        if (mDestroyView) {
            return
        }
        mHavePwd = listData.open
        SharedPrefsUtilsV2.put("is_change_question_all_support", listData.allSupport)
        if (mHavePwd) {
            mBtNext?.visibility = View.GONE
            setPwdListContentVisible(View.VISIBLE)
            modifyPasswordType = 1
        } else {
            setPwdListContentVisible(View.GONE)
            mBtNext?.visibility = View.VISIBLE
        }

        newDeviceList = listData.newDeviceList
        oldDeviceList = listData.oldDeviceList

        // Both device lists must be non-null in the result.
        var hasNewDevice: Boolean = newDeviceList!!.isNotEmpty()
        if (hasNewDevice) {
            mCanModifyAdapter.setNewInstance(newDeviceList?.toMutableList())
            allPasswordViewGroup?.visibility = View.VISIBLE;
            setModifyDevicesPwdVisible(true)
        } else {
            setModifyDevicesPwdVisible(false)
        }

        var hasOldDevice: Boolean = oldDeviceList!!.isNotEmpty()
        if (hasOldDevice) {
            mCanntModifyAdapter.setNewInstance(oldDeviceList?.toMutableList())
            mChangeModifyDevicesPwd?.visibility = View.VISIBLE
            oldListVisibility(View.VISIBLE);
            inLoading(false, true)
            // status_default, set by the inLoading call just before this, turns the changeable
            // list on. This call turns it off again when there are only old devices.
            setModifyDevicesPwdVisible(hasNewDevice)
        } else {
            mChangeModifyDevicesPwd?.visibility = View.GONE
            oldListVisibility(View.GONE);
            if (!hasNewDevice) {
                inLoading(false, false)
            } else {
                inLoading(false, true)
            }
        }

        // Outside the change-now and notification flows, the open flag is stored as is. Inside
        // them, the dialog may open once (skipped in problem mode), and the flag is stored only
        // when the current child account equals the one recorded under "modify_child_pwd".
        if(!mFromChangeNow && !mFromNotification) {
            PreferenceModel.put("child_account_have_pwd", listData.open)
        } else {
            if (!mPopPwdDigFromProblem) {
                if (mAutoPopPwd) {
                    popPwdDig()
                    mAutoPopPwd = false
                }
            }

            if(ChildDataModel.getInstance().getChildAccount() == PreferenceModel.get("modify_child_pwd","")) {
                PreferenceModel.put("child_account_have_pwd", listData.open)
            }
        }
    }

    /**
     * Maps the status codes to status names: -1000 becomes no connection, -100 becomes network
     * error, and any other code, for example 500, becomes server error.
     */
    override fun showError(status: Int) {
        if (mDestroyView) {
            return
        }
        FCLogUtil.d(mTag, "showError:$status")
        val statusString = when (status) {
            -1000 -> {
                "status_net_no_connect"
            }
            -100 -> {
                "status_net_error"
            }
            else -> {
                "status_server_error"
            }
        }
        setMultiViewInStatus(statusString)
    }

    /**
     * The divider and the label for the unchangeable list are switched together; showChildDevices
     * switches the list view itself separately.
     */
    private fun oldListVisibility(visibility: Int) {
        mDeviceLine?.visibility = visibility
        mChangeModifyTv?.visibility = visibility
    }

    private fun setModifyDevicesPwdVisible(visible: Boolean) {
        var visibility: Int
        if (visible) {
            visibility = View.VISIBLE
            mModifyDevicesPwdPrevTextView?.visibility = View.VISIBLE
        } else {
            visibility = View.GONE
            mModifyDevicesPwdPrevTextView?.visibility = View.GONE
        }
        mModifyDevicesPwd?.visibility = visibility
    }

    /**
     * Each state sets the related view groups and then hands the same string to mMultiStatusView.
     * Loading hides the content without changing refresh. The error states make the set-password
     * row INVISIBLE, so it keeps its space, and disable refresh. The content states enable
     * refresh.
     */
    private fun setMultiViewInStatus(status: String = "status_default") {
        FCLogUtil.d(mTag, "setMultiViewInStatus status:$status")
        when (status) {
            "status_loading" -> {
                allPasswordViewGroup?.visibility = View.GONE
                oldListVisibility(View.GONE)
                mBtNext?.visibility = View.GONE
                setPwdListContentVisible(View.GONE)
            }
            "status_server_error", "status_net_no_connect", "status_net_error",
            "status_no_data" -> {
                allPasswordViewGroup?.visibility = View.GONE
                oldListVisibility(View.GONE)
                mBtNext?.visibility = View.GONE
                setPwdListContentVisible(View.INVISIBLE)
                enableRefreshLayout(false)
                setModifyDevicesPwdVisible(false)
            }
            "status_child_not_login" -> {
                allPasswordViewGroup?.visibility = View.VISIBLE
                // status_child_not_login shows only the unchangeable part; the old-list parts
                // follow whether oldDeviceList is empty.
                if (oldDeviceList!!.isNotEmpty()) {
                    oldListVisibility(View.VISIBLE)
                } else {
                    oldListVisibility(View.GONE)
                }
                setModifyDevicesPwdVisible(false)
                enableRefreshLayout(true)
            }
            else -> {
                allPasswordViewGroup?.visibility = View.VISIBLE
                setModifyDevicesPwdVisible(true)
                if (oldDeviceList!!.isNotEmpty()) {
                    oldListVisibility(View.VISIBLE)
                } else {
                    oldListVisibility(View.GONE)
                }
                enableRefreshLayout(true)
            }
        }
        mMultiStatusView?.setStatus(status)
    }

    private fun setPwdListContentVisible(visibility: Int) {
        setPwdLayout?.visibility = visibility
        setPwdListContent?.visibility = visibility
    }

    /**
     * Maps the two flags to one state: loading gives status_loading, loaded with devices gives
     * status_default, and loaded without devices gives status_child_not_login.
     */
    private fun inLoading(loading: Boolean, haveDevice: Boolean) {
        FCLogUtil.d(mTag, "inLoading:$loading ; haveDevice:$haveDevice")
        val statusString = if (loading) {
            "status_loading"
        } else {
            if (haveDevice) {
                "status_default"
            } else {
                "status_child_not_login"
            }
        }
        setMultiViewInStatus(statusString)
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending fetch or set-password navigation, so neither one runs while the screen
        // is not in front.
        mHandler.removeCallbacksAndMessages(null)
        // The dialog is dismissed only while the activity is neither finishing nor destroyed.
        if (!mActivity.isFinishing) {
            if (!mActivity.isDestroyed) {
                passwordDialog?.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with adaptGrid in onCreateView and adapterNextButton.
        removeGrid(mBtNext)
        FCLogUtil.d(mTag, "onDestroyView")
        mDestroyView = true
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        EventCenter.unregister(this)
    }

    /**
     * Does nothing while layoutId is null or the dialog is already showing. The first call builds
     * the dialog with the current type and password state; later calls only update the view. The
     * callback is set again before every show.
     */
    fun popPwdDig() {
        if (layoutId == null) return
        FCLogUtil.d(mTag, "popPwdDig")
        if (passwordDialog != null && passwordDialog!!.isShowing) {
           return
        }
        if (passwordDialog == null) {
            passwordDialog = SetTimeManagePasswordDialog(mActivity);
            passwordDialog?.showView(mActivity, modifyPasswordType, 0, mHavePwd, layoutId)
            passwordDialog?.setUpdateNitoTag(mFromChangeNow || mFromNotification)
        } else {
            PreferenceModel.get("child_account_have_pwd", false)
            passwordDialog!!.updateShowView(modifyPasswordType, 0, mHavePwd)
        }
        passwordDialog?.setCallBack(this)
        passwordDialog?.show()
    }

    /**
     * Opens the dialog in mode 2 with a password assumed to exist. With needShow false it is only
     * prepared; onViewCreated does this when the fragment is being recreated.
     */
    private fun showPopForgetPwdDig(needShow: Boolean = true) {
        FCLogUtil.d(mTag, "showPopForgetPwdDig")
        // Dialog type 2, shown as if a password already exists
        if (passwordDialog == null) {
            passwordDialog = SetTimeManagePasswordDialog(mActivity)
            passwordDialog?.showView(mActivity, 2, 0, true, layoutId)
            passwordDialog?.setUpdateNitoTag(mFromChangeNow || mFromNotification)
        } else {
            passwordDialog?.updateShowView(2, 0, true)
            passwordDialog?.setUpdateNitoTag(mFromChangeNow || mFromNotification)
        }
        passwordDialog?.setCallBack(this)
        if (needShow) {
            passwordDialog?.show()
        }
    }

    /**
     * 横屏
     */
    override fun landScape() {
        super.landScape()

        if (DeviceUtil.isPad()) {
            if (CommonUtil.isCardEnable()) {
                adapterButtonMarginBottom(requireContext().resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0))
            } else {
                adapterButtonMarginBottom(requireContext().resources.getDimensionPixelSize(R.dimen.button_margin_bottom))
            }
        }
    }

    /**
     * 竖屏
     */
    override fun portTrait() {
        // Phones always get the normal bottom margin in portrait; pads follow the same card rule
        // as in landscape.
        super.portTrait()

        if (DeviceUtil.isPad()) {
            if (CommonUtil.isCardEnable()) {
                adapterButtonMarginBottom(requireContext().resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0))
            } else {
                adapterButtonMarginBottom(requireContext().resources.getDimensionPixelSize(R.dimen.button_margin_bottom))
            }
        } else {
            adapterButtonMarginBottom(requireContext().resources.getDimensionPixelSize(R.dimen.button_margin_bottom))
        }
    }

    private fun initTitleView() {
        mTitleView?.let {
            VToolbarUtils.fitSystemHeightByWindowInsets(it, false)
            // The back icon is hidden on a pad, or on an inner screen with cards enabled, unless
            // isShowPhone is true. When blur is not supported, the toolbar height is fitted again
            // with true.
            val isShowNavButton = (DeviceUtil.isPad() || (CommonUtil.isCardEnable() && DeviceUtil.isNexInnerScreenn(it.context))) && !DeviceUtil.isShowPhone(it.context)
            if (isShowNavButton) {
                it.setBackIvVisibility(View.GONE)
                if (!BlurUtils.isSystemSupportBlur()) {
                    VToolbarUtils.fitSystemHeightByWindowInsets(it, true)
                }
            } else {
                it.setBackIvVisibility(View.VISIBLE)
            }
            it.setNavigationOnClickListener { onBackPress() }
        }

        // The toolbar blur is tied to the scroll layout, which must be non-null, and to the device
        // list, with a 14dp value.
        BlurUtils.setTitleViewBlur(requireContext(), mTitleView, mSvDeviceScrollLayout!!, mSvDeviceList, CommonUtil.dip2px(requireContext(), 14f))

        // Bottom padding for the grid layout. A pad that is not in phone mode, with the button
        // GONE, adds the bottom-nav height plus the navigation bar height, and card mode adds the
        // card offset on top. For example, a phone with cards enabled gets only the card offset.
        // This runs before any data arrives, so the GONE check sees the visibility the layout
        // inflated with.
        var extraHeight = CommonUtil.dip2px(requireContext(), 0f)
        if (DeviceUtil.isPad() && !DeviceUtil.isShowPhone(requireContext())) {
            if (mBtNext != null && mBtNext?.visibility == View.GONE) {
                val navigationHeight = requireContext().resources.getDimension(R.dimen.bottom_nav_height).toInt() + CommonUtil.getNavigationBarHeight(
                    requireContext()
                )
                extraHeight = navigationHeight
            }
        }
        if (CommonUtil.isCardEnable()) {
            extraHeight += requireContext().resources.getDimension(R.dimen.torviria_card_bottom_offset).toInt()
        }
        mChangePasswordConstraintLayout?.setPaddingRelative(
            mChangePasswordConstraintLayout?.paddingStart!!,
            mChangePasswordConstraintLayout?.paddingTop!!,
            mChangePasswordConstraintLayout?.paddingEnd!!,
            extraHeight
        )
    }

    /**
     * Needs RelativeLayout params. The side margins are 40dp at font level 5 or above in a
     * non-Chinese locale, and 48dp otherwise.
     */
    private fun adapterIndicatorSize() {
        var layoutParams = mBtNext?.layoutParams as RelativeLayout.LayoutParams
        val isUpFontLevel: Boolean = FontSizeLimitUtils.getCurFontLevel(requireContext()) >= 5 && !CommonUtil.isZh(requireContext())
        val margin: Int = CommonUtil.dip2px(if (isUpFontLevel) requireContext() else requireContext(), (if (isUpFontLevel) 40.0f else 48.0f))
        layoutParams.marginStart = margin
        layoutParams.marginEnd = margin
        mBtNext?.layoutParams = layoutParams
    }

    /**
     * PasswordDialogCallBack hook; dismisses the dialog if it was ever created.
     */
    override fun closeDialog() {
        passwordDialog?.dismiss()
    }

    override fun portTraitInMultiWindowModeOneThird() {
        adapterChangeNoDeviceView( 0f, 0f, true)
    }

    /**
     * Only the one-third case changes anything here: it sets a 28dp bottom margin on the button.
     */
    private  fun adapterChangeNoDeviceView(padTop: Float, phoneTop: Float, isPortOneThird: Boolean = false) {
        if (isPortOneThird) {
            var layoutMargin = mBtNext?.layoutParams as RelativeLayout.LayoutParams
            layoutMargin.bottomMargin = CommonUtil.dip2px(requireContext(), 28F)
            mBtNext?.layoutParams = layoutMargin
        }

    }

    private fun adapterButtonMarginBottom(value: Int) {
        mBtNext?.apply {
            val layoutMargin = this.layoutParams as RelativeLayout.LayoutParams
            layoutMargin.bottomMargin = value
            this.layoutParams = layoutMargin
        }
    }

    /**
     * Runs on the main thread. The helper first raises the layout's bottom padding; on an inner
     * screen or a pad that is not in phone mode, the bottom padding is then replaced with the
     * bottom-nav height plus the event's navigationBar.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        //适配全面屏
        EdgeToEdgeUtils.raiseFragmentBottomViewPadding(true, mChangePassWordLayout, navigationBarEvent)

        var extraHeight = 0
        if ((DeviceUtil.isNexInnerScreenn(context) || DeviceUtil.isPad()) && !DeviceUtil.isShowPhone(context)) {
            extraHeight = requireContext().resources.getDimension(R.dimen.bottom_nav_height).toInt() + navigationBarEvent.navigationBar
            mChangePassWordLayout?.setPaddingRelative(
                mChangePassWordLayout?.paddingStart!!,
                mChangePassWordLayout?.paddingTop!!,
                mChangePassWordLayout?.paddingEnd!!,
                extraHeight
            )
        }
    }

    /**
     * Goes through the companion helper on the scroll view's queue rather than setting the value
     * directly.
     */
    private fun enableRefreshLayout(isEnable: Boolean) {
        mSvDeviceList?.post(Runnable { applyRefreshEnabled(this, isEnable) })
    }

    /**
     * The old grid rule is removed before the same rule is applied again, so the rules do not pile
     * up across responsive changes.
     */
    private fun adapterNextButton() {
        removeGrid(mBtNext)
        adaptGrid(
            mBtNext, GridOperationKit.obtainNormalRule(
                if (GridOperationKit.isLessSmallWith()) null else R.id.mChangePassWordLayout,
                null, null, null, true
            )
        )
    }
}
