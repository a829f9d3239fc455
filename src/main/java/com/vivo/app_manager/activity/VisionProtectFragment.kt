/*
 * Shows a child account's eye-protection settings as a list of switch rows plus two rest-time
 * rows, loads them from the server and sends each change back. onCreateView binds the switch rows
 * and onViewCreated sets up the other views. initData then picks the account and seeds a default
 * working copy. A delayed fetch replaces that copy with server data, stores it in the local
 * database and fills the switches. Two copies of the settings are kept: originVisionProtectDTO
 * holds the last loaded or uploaded state, operationVisionProtectDTO takes every edit, and an
 * upload happens only when they differ. A status string given to setMultiViewInStatus decides
 * which views show for the loading, error and content states, and in the minor guide flow edits go
 * to minorGuideManager instead of the network.
 */
package com.vivo.app_manager.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torviria.widget.components.switches.VLoadingMoveBoolButton
import com.torviria.widget.responsive.VGridRelativeLayout
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.torviria.widget.timepicker.VTimePicker
import com.vivo.app_manager.R
import com.vivo.app_manager.contract.VisionProtectContract
import com.vivo.app_manager.presenter.VisionProtectPresenter
import com.vivo.app_manager.reportVisionProtectClick
import com.vivo.app_manager.reportVisionProtectStateTiming
import com.vivo.app_manager.view.CustomNumberPickerDialog
import com.vivo.common.CommonOperation
import com.vivo.common.RestTimeSettingDTO
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.bean.VisionProtectDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.repository.VisionProtectRepository
import com.vivo.common.event.EventCenter
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.util.VToolbarUtils
import com.vivo.common.util.getHour
import com.vivo.common.util.getHourAndMinutes
import com.vivo.common.util.getMinute
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.ListContent
import com.vivo.common.view.TimePickerDialog
import com.vivo.common.view.widget.FcTextView
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dimen.ResponsiveState
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * Registered under this router path so the screen can be opened by path. The constructor hands a
 * default layout to GuideBaseFragment, but onCreateView inflates its own layout, chosen by card
 * mode, and assigns it to mRootView.
 */
@Route(path = "/app_manager/visionProtectFragment")
class VisionProtectFragment(layoutId: Int? = null) :
    GuideBaseFragment(layoutId, R.layout.fragment_vision_protect),
    VisionProtectContract.View, View.OnClickListener {
    private var visionBack: FCToolbar? = null

    private var visionLayout: RelativeLayout? = null

    private var visionGridLayout: VGridRelativeLayout? = null

    private var remindLayout: LinearLayout? = null

    private var eyeModeLayout: LinearLayout? = null

    private var eyeModeDescribe: FcTextView? = null

    /**
     * Internal so that the companion helpers can scroll it and switch it on and off together with
     * the refresh state.
     */
    internal var visionNestedScrollView: NestedScrollView? = null

    private var visionProtectLayout: ConstraintLayout? = null

    private var visionRefreshLayout: VSmartRefreshLayout? = null

    /**
     * The last settings loaded from the server or just uploaded. It stays null until the first
     * successful fetch, which keeps uploadNewVisionProtectData from sending anything before then.
     */
    private var originVisionProtectDTO: VisionProtectDTO? = null

    /**
     * The working copy that every switch and dialog edits. initData seeds defaults into it, and
     * each fetch replaces it with a copy of the server data, so edits never reach
     * originVisionProtectDTO directly.
     */
    internal var operationVisionProtectDTO: VisionProtectDTO? = null

    private var eyeModeSwitch: ListContent? = null

    private var lightRemindSwitch: ListContent? = null

    private var walkSwitch: ListContent? = null
    private var shakeSwitch: ListContent? = null
    private var distanceSwitch: ListContent? = null
    private var reclineSwitch: ListContent? = null
    private var sitSwitch: ListContent? = null

    private var restTimeSwitch: ListContent? = null
    private var seriesRestTimeItemView: ListContent? = null
    private var singleRestTimeItemView: ListContent? = null

    private var allViewGroup: Group? = null
    private var restGroup: Group? = null

    /**
     * Cached state of the rest switch. updateRestItemView sets it, and setMultiViewInStatus reads
     * it to decide whether the two rest-time rows show when content is displayed.
     */
    private var restIsCheck: Boolean = false

    /**
     * Set in initData, from the guide manager in the guide flow and from the child account
     * otherwise. Every fetch and database write reads it, so initData has to run before any of
     * them.
     */
    private lateinit var currentAccountId: String

    private var timePickerDialog: TimePickerDialog? = null

    private val mPresenter = VisionProtectPresenter(this)

    private var numDialog: CustomNumberPickerDialog? = null

    /**
     * False for each new fragment instance. The first successful fetch inserts a database row and
     * sets it, and later fetches and uploads update that row instead of inserting another.
     */
    private var hasDataInDB = false

    private lateinit var visionProtectRepository: VisionProtectRepository

    /**
     * Records the last showVisionLayout call, so updateOriginDataAndRefreshView can bring the
     * content back after an error status was shown.
     */
    private var isVisionLayoutShown = true

    override val mTag: String
        get() = "FC.VisionProtectFragment"

    /**
     * Set to this fragment's toString in onCreate and sent as the tag of each settings request.
     */
    private var requestTag: String? = null

    private var isNetConnected: Boolean = false

    /**
     * Main-thread handler for the delayed first fetch and the two delayed steps of an offline
     * refresh. onDestroy clears it so none of these run after the fragment is gone.
     */
    internal val mHandler = Handler(Looper.getMainLooper())

    override fun closeDialog() {
        numDialog?.dismiss()
        timePickerDialog?.dismiss()
    }

    /**
     * In the guide flow, back goes through MinorGuideActivity when that is the host and otherwise
     * finishes the fragment; outside the guide the base class handles it.
     */
    override fun onBackPress() {
        if (minorGuideManager.isMinorGuide()) {
            if (activity is MinorGuideActivity) {
                (activity as MinorGuideActivity).backFromVisionProtectFragment()
            } else {
                finishFragment()
            }
        } else {
            super.onBackPress()
        }
    }

    override fun onClick(v: View?) {
        // Taps inside the double-click window are dropped.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        // Only the eight switch rows map to a switch. The two rest-time rows also use this
        // listener until setRestTimeButtonClickListener replaces it, so their ids fall to else and
        // return.
        val switch = when (v?.id) {
            R.id.protect_eye_mode_switch -> eyeModeSwitch
            R.id.light_remind_switch -> lightRemindSwitch
            R.id.walk_switch -> walkSwitch
            R.id.shakeSwitch -> shakeSwitch
            R.id.distanceSwitch -> distanceSwitch
            R.id.reclineSwitch -> reclineSwitch
            R.id.sitSwitch -> sitSwitch
            R.id.restTimeSwitch -> restTimeSwitch
            else -> return
        }

        // Without TalkBack the row tap does nothing here, because the inner button takes touches
        // itself. With TalkBack the inner button is hidden from accessibility, so the row passes
        // the click on to it.
        if (TalkBackUtils.isTalkBackModel(requireContext())) {
            val bntSwitch = switch?.switchView as VLoadingMoveBoolButton? ?: return
            val moveBoolButton = bntSwitch.moveBoolButton ?: return
            moveBoolButton.performClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        // Subscribes the @Subscribe handlers below for navigation bar and network events until
        // onDestroy unregisters them.
        EventCenter.register(this)
        requestTag = toString()
    }

    /**
     * When the responsive state changes, the status view is fitted to the toolbar again and the
     * next button is laid out again.
     */
    override val mResponsiveStateListener: ResponsiveStateListener = object : ResponsiveStateListener {
        override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
            val minorFragment = this@VisionProtectFragment
            minorFragment.adapterMultiStatusView(minorFragment.visionBack)
            minorFragment.adapterNextButton()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FCLogUtil.d(mTag, "onCreateView ${CommonUtil.isCardEnable()}")
        // Card mode picks a separate layout; initView looks up mVisionGridLayout only in that
        // variant.
        mRootView = inflater.inflate(
            if (CommonUtil.isCardEnable()) R.layout.fragment_vision_protect_rom15_0 else R.layout.fragment_vision_protect,
            container,
            false
        )
        // Binds the switch rows now, before onViewCreated runs, so initView can attach the
        // checked-change actions to them.
        initSwitchView()

        visionProtectRepository =
            VisionProtectRepository.getInstance(AppDatabase.getInstance().visionProtectDao())
        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the coroutines started from the fragment's scope, such as pending database
        // writes and uploads.
        cancel()
        mHandler.removeCallbacksAndMessages(null)
        // Closes an open time picker so it does not outlive the fragment.
        if (timePickerDialog != null && timePickerDialog!!.isShowing()) {
            timePickerDialog?.dismiss()
        }
        EventCenter.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView has to bind the views before the loading status hides them.
        initView()
        setMultiViewInStatus("status_loading")
        // Retry checks the network first: online it shows loading and fetches again; offline it
        // shows the no-network status and ends the refresh as failed.
        mMultiStatusView?.setRetryButtonOnClickListener {
            if (NetworkUtils.isNetworkConnected(requireContext())) {
                setMultiViewInStatus("status_loading")
                getVisionDataFromNet()
            } else {
                showVisionLayout(false, "status_net_no_connect")
                setRefreshVisibility(false, false)
            }
        }
        // Runs last because it schedules the fetch, whose callbacks touch the views bound above.
        initData()
    }

    /**
     * Receives navigation bar changes on the main thread and passes the bottom padding work to
     * EdgeToEdgeUtils. On a pad the padding is raised only when the phone-style layout is shown,
     * with the guide flag false; on a phone the guide flag is passed through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        // 屏幕类型是：平板
        if (DeviceUtil.isPad()) {
            // 当前设备为手机
            val isShowOnePhone = DeviceUtil.isShowPhone(context)
            if (isShowOnePhone) {
                EdgeToEdgeUtils.raiseFragmentBottomViewPadding(false, visionLayout, navigationBarEvent)
            }
        }else{
            EdgeToEdgeUtils.raiseFragmentBottomViewPadding(minorGuideManager.isMinorGuide(), visionLayout, navigationBarEvent)
        }
    }

    /**
     * 显示加载失败时的界面
     */
    fun showErrorView(errorCode: Int) {
        // Maps a request error to a status string. For example, -1000 gives status_net_no_connect,
        // while an unlisted code such as 500 falls to status_server_error.
        val status = when (errorCode) {
            -1000 -> {
                "status_net_no_connect"
            }

            -100 -> {
                "status_net_error"
            }

            1000003032 -> {
                "status_child_not_login"
            }

            1000006006 -> {
                "status_stop_child_guard"
            }

            else -> {
                "status_server_error"
            }
        }
        showVisionLayout(false, status)
    }

    /**
     * 展示健康保护界面
     * netStatus: 状态值
     */
    override fun showVisionLayout(shouldShow: Boolean, netStatus: String) {
        // Remembered so that a later successful load knows whether it has to show the content
        // again.
        isVisionLayoutShown = shouldShow
        if (shouldShow) {
            // The guide step bar and next button appear only in the guide flow, but they are
            // hidden on every error status.
            if (minorGuideManager.isMinorGuide()) {
                stepBar?.visibility = View.VISIBLE
                nextStep?.visibility = View.VISIBLE
            }
            setMultiViewInStatus()
        } else {
            stepBar?.visibility = View.GONE
            nextStep?.visibility = View.GONE
            setMultiViewInStatus(netStatus)
        }
    }

    /**
     * 获取保护数据并刷新界面
     */
    private fun getVisionDataFromNet() {
        // Rechecks the network on every call, so a stale value from initData is never used.
        isNetConnected = NetworkUtils.isNetworkConnected(requireContext())
        FCLogUtil.d(mTag, "getVisionDataFromNet isNetConnected = $isNetConnected")
        if (!isNetConnected) {
            showVisionLayout(false, "status_net_no_connect")
            setRefreshVisibility(false, false)
            return
        }
        // The settings of currentAccountId are requested with requestTag; both callbacks return at
        // once if the fragment is no longer visible.
        CommonRequester.getVisionData(currentAccountId,
            object : OKHttpResponse<VisionProtectDTO>(VisionProtectFragmentGetVisionDataFromNetClosure2()) {
                override fun onSuccess(code: Int?, t: VisionProtectDTO?) {
                    if (!isVisible) {
                        return
                    }
                    // With a null body the let block is skipped and no view changes.
                    t?.let {
                        try {
                            FCLogUtil.d(mTag, "getVisionDataFromNet $it")
                            // Called on the response object before it is stored, so both copies
                            // and the database see the result.
                            it.setVisionProtectSwitchState()
                            // In the guide flow, the guide manager resets its reminder data from
                            // the loaded settings.
                            if (minorGuideManager.isMinorGuide()) {
                                minorGuideManager.resetRemindData(it)
                            }
                            // Both copies are set again by updateOriginDataAndRefreshView just
                            // below, which also makes a fresh working copy.
                            originVisionProtectDTO = it
                            operationVisionProtectDTO = it.copy()

                            setMultiViewInStatus()
                            updateOriginDataAndRefreshView(it)
                            // The first success of this instance inserts a row, and later ones
                            // update it by account id.
                            if (hasDataInDB)
                                updateVisionProtectToDB(currentAccountId, it)
                            else {
                                addVisionProtectToDB(it)
                                hasDataInDB = true
                            }
                            showVisionLayout(true)
                        } catch (e: java.lang.Exception) {
                            FCLogUtil.e(
                                mTag,
                                "getVisionDataFromNet onResponse error happened and the error is ${e.message} "
                            )
                            showVisionLayout(
                                false,
                                "status_server_error"
                            )
                        }
                    }

                }

                override fun onError(errorCode: Int, message: String?) {
                    if (!isVisible) {
                        return
                    }
                    FCLogUtil.d(
                        mTag,
                        "getVisionDataFromNet fail and the errorCode is  $errorCode the message is $message"
                    )
                    // Shows the status that matches the error code and ends the pull-to-refresh as
                    // failed.
                    showErrorView(errorCode)
                    setRefreshVisibility(false, false)
                }
            },
            requestTag)
    }

    private fun initView() {
        FCLogUtil.d(mTag, "initView")
        // The status view is looked up here because the base class shows status pages through
        // mMultiStatusView.
        visionLayout = mRootView?.findViewById(R.id.mVisionLayout)
        mMultiStatusView = mRootView?.findViewById(R.id.mMultiStatusView)
        visionRefreshLayout = mRootView?.findViewById(R.id.visionRefreshLayout)
        visionNestedScrollView = mRootView?.findViewById(R.id.mVisionNestedScrollView)
        eyeModeDescribe = mRootView?.findViewById(R.id.eye_mode_describe)
        visionBack = mRootView?.findViewById(R.id.mVisionBack)
        allViewGroup = mRootView?.findViewById(R.id.all_view_group)
        remindLayout = mRootView?.findViewById(R.id.remind_layout)
        eyeModeLayout = mRootView?.findViewById(R.id.eye_mode_layout)
        // The grid container exists only in the card layout, and its indent starts off; the guide
        // and pad branches below may turn it back on.
        if (CommonUtil.isCardEnable()) {
            visionGridLayout = mRootView?.findViewById(R.id.mVisionGridLayout)
            visionGridLayout?.setGridIndent(false)
        }
        // A pull on the refresh layout runs onRefreshLayoutAction with that layout.
        visionRefreshLayout?.run {
            setOnRefreshListener { onRefreshLayoutAction(this) }
        }

        // A per-child preference, keyed by the prefix plus the child account, tells whether the
        // account has pad device access. With access the pad wording is used and the distance and
        // sit rows are shown.
        val hasPadAccess = SharedPrefsUtilsV2.get(
            "has_pad_device_access" + ChildDataModel.getInstance().childAccount,
            false
        ) as Boolean
        if (hasPadAccess) {
            mRootView!!.findViewById<TextView>(R.id.eye_mode_describe).text =
                requireContext().resources.getString(R.string.abstract_protect_eye_protect_describe_pad)
            setAllPadGroupVisible(true)
        } else {
            mRootView!!.findViewById<TextView>(R.id.eye_mode_describe).text =
                requireContext().resources.getString(R.string.abstract_protect_eye_protect_describe)
            setAllPadGroupVisible(false)
        }
        // At font level 6 or above with English as the default language, the description is fixed
        // at 20dp.
        if (FontSizeLimitUtils.getCurFontLevel(requireContext()) >= 6
            && TextUtils.equals(Locale.getDefault().language, Locale.ENGLISH.language)
        ) {
            eyeModeDescribe?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
        }
        initTitleView()
        // Each switch action writes one field of the working copy and reports the new state as "1"
        // or "0". onItemSwitchChanged then compares the copies and uploads.
        setOnSwitchClickAction(eyeModeSwitch) {
            operationVisionProtectDTO?.eyeSwitch = it
            DataCollector.reportVisionProtectClick("eye_prot", if (it) "1" else "0", "null")
        }
        setOnSwitchClickAction(lightRemindSwitch) {
            operationVisionProtectDTO?.lightRemindSwitch = it
            DataCollector.reportVisionProtectClick("light_remin", if (it) "1" else "0", "null")
        }
        setOnSwitchClickAction(walkSwitch) {
            operationVisionProtectDTO?.walkRemindSwitch = it
            DataCollector.reportVisionProtectClick("walkplay_remin", if (it) "1" else "0", "null")
        }

        setOnSwitchClickAction(shakeSwitch) {
            operationVisionProtectDTO?.shakeRemindSwitch = it
            DataCollector.reportVisionProtectClick("jitter_remin", if (it) "1" else "0", "null")
        }

        setOnSwitchClickAction(distanceSwitch) {
            operationVisionProtectDTO?.distanceRemindSwitch = it
            DataCollector.reportVisionProtectClick("distance_remin", if (it) "1" else "0", "null")
        }

        setOnSwitchClickAction(reclineSwitch) {
            operationVisionProtectDTO?.lyingRemindSwitch = it
            DataCollector.reportVisionProtectClick("lie_remin", if (it) "1" else "0", "null")
        }
        setOnSwitchClickAction(sitSwitch) {
            operationVisionProtectDTO?.sittingRemindSwitch = it
            DataCollector.reportVisionProtectClick("sit_remin", if (it) "1" else "0", "null")
        }
        // The rest switch gets its action from VisionProtectFragmentInitViewClosure9.
        setOnSwitchClickAction(restTimeSwitch, VisionProtectFragmentInitViewClosure9(this))

        (restTimeSwitch?.switchView as VLoadingMoveBoolButton?)?.let {
            updateRestItemView(it.isChecked)
        }
        // In the guide flow the grid uses card style with the outer offset, the reminder layout
        // replaces the eye-mode layout, and the title, subtitle and description switch to the
        // rest-reminder texts.
        if (minorGuideManager.isMinorGuide()) {
            visionGridLayout?.setGridIndent(true)
            visionGridLayout?.setOffset(requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
            visionGridLayout?.setCardStyle(true)
            with(DataCollector) { DataCollector.reportMinorModeGuidePageExpose(6
            ) }
            remindLayout?.visibility = View.VISIBLE
            eyeModeLayout?.visibility = View.GONE
            visionBack?.setTitle(getString(R.string.vision_protect_rest_remind))
            restTimeSwitch?.setSubtitle(getString(R.string.rest_time_subtitle))
            eyeModeDescribe?.text = getString(R.string.vision_protect_top_tips)
        }else{
            // 屏幕类型：平板
            if (DeviceUtil.isPad()) {
                visionGridLayout?.setGridIndent(true)
                visionGridLayout?.setOffset(requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
                visionGridLayout?.setCardStyle(true)
                visionGridLayout?.setPadding(0, 0, 0, 0)
            } else {
                visionGridLayout?.setGridIndent(false)
                visionGridLayout?.setPadding(0, 0, 0, 0)
            }
        }
        adapterMultiStatusView(visionBack)
    }

    private fun onRefreshLayoutAction(layout: VSmartRefreshLayout?) {
        FCLogUtil.d(mTag, "initView -- OnRefreshListener")
        // A layout whose context is null is ignored.
        if (layout?.context == null) {
            return
        }
        isNetConnected = NetworkUtils.isNetworkConnected(requireContext())
        // Online, refresh stays enabled and a fetch starts; its callbacks end the spinner.
        if (isNetConnected) {
            setLoadingEnable(true)
            getVisionDataFromNet()
        } else {
            // Offline, the spinner is closed as failed after 100 ms and the no-network status
            // replaces the content at 700 ms, so the spinner finishes before the status page takes
            // over.
            mHandler.postDelayed({ setRefreshVisibility(false, false) }, 100L)
            mHandler.postDelayed({ showVisionLayout(false, "status_net_no_connect") }, 700L)
        }
    }

    private fun setMultiViewInStatus(isStatus: String = "status_default") {
        // The status string decides the view state, and mMultiStatusView also receives it at the
        // end. The default "status_default" falls to else and shows the content.
        when (isStatus) {
            "status_child_not_login", "status_stop_child_guard" -> {
                // For these two statuses only the description stays visible; hideAfterSwitchSecond
                // handles the rest.
                hideAfterSwitchSecond()
            }

            "status_loading" -> {
                // Loading hides the content and the rest rows and turns off pull-to-refresh until
                // a result comes in.
                visionRefreshLayout?.visibility = View.GONE
                allViewGroup?.visibility = View.GONE
                restGroup?.visibility = View.GONE
                restGroup?.requestLayout()
                allViewGroup?.requestLayout()
                eyeModeDescribe?.visibility = View.GONE
                seriesRestTimeItemView?.visibility = View.GONE
                singleRestTimeItemView?.visibility = View.GONE
                setAllPadGroupVisible(false)
                enableRefreshLayout(false)
            }

            "status_server_error", "status_net_no_connect",
            "status_net_error", "status_no_data"
            -> {
                // Error statuses hide the content and end the parent's loading with false.
                visionRefreshLayout?.visibility = View.GONE
                invokeStopParentLoading(false)

                allViewGroup?.visibility = View.GONE
                eyeModeDescribe?.visibility = View.GONE
                restGroup?.visibility = View.GONE
                seriesRestTimeItemView?.visibility = View.GONE
                singleRestTimeItemView?.visibility = View.GONE
                setAllPadGroupVisible(false)
                allViewGroup?.requestLayout()

                enableRefreshLayout(false)
            }

            else -> {
                // The content state shows the refresh layout and ends the parent's loading with
                // true.
                visionRefreshLayout?.visibility = View.VISIBLE
                invokeStopParentLoading(true)

                val hasPadAccess = SharedPrefsUtilsV2.get(
                    "has_pad_device_access" + ChildDataModel.getInstance().childAccount, false
                ) as Boolean
                // In the guide flow only the rest group and description show; the other reminder
                // rows stay hidden.
                if (minorGuideManager.isMinorGuide()) {
                    restGroup?.visibility = View.VISIBLE
                    allViewGroup?.visibility = View.GONE
                    eyeModeDescribe?.visibility = View.VISIBLE
                } else {
                    restGroup?.visibility = View.VISIBLE
                    allViewGroup?.visibility = View.VISIBLE
                    eyeModeDescribe?.visibility = View.VISIBLE
                }
                // The rest-time rows follow the cached switch state from updateRestItemView.
                if (restIsCheck) {
                    seriesRestTimeItemView?.visibility = View.VISIBLE
                    singleRestTimeItemView?.visibility = View.VISIBLE
                } else {
                    seriesRestTimeItemView?.visibility = View.GONE
                    singleRestTimeItemView?.visibility = View.GONE
                }
                // Pad rows are only ever turned on here; the loading and error branches turn them
                // off again.
                if (hasPadAccess) {
                    setAllPadGroupVisible(true)
                }
                allViewGroup?.requestLayout()

                enableRefreshLayout(true)
            }
        }
        mMultiStatusView?.setStatus(isStatus)
    }

    /**
     * Used for the two account statuses: the content is hidden, the description stays, refresh
     * stays enabled so the user can pull again, and the bottom padding is removed.
     */
    private fun hideAfterSwitchSecond() {
        visionRefreshLayout?.visibility = View.GONE
        eyeModeDescribe?.visibility = View.VISIBLE
        allViewGroup?.visibility = View.GONE
        allViewGroup?.requestLayout()
        restGroup?.visibility = View.GONE
        restGroup?.requestLayout()
        invokeStopParentLoading(true)
        enableRefreshLayout(true)
        setVisionProtectLayoutPaddingBottom(0)
    }

    internal fun updateRestItemView(isCheck: Boolean) {
        // Called at setup, when the rest switch changes and on every refreshView, so restIsCheck
        // always holds the last state shown.
        FCLogUtil.d(mTag, "updateRestItemView isCheck=$isCheck")
        restIsCheck = isCheck
        if (isCheck) {
            // A value of 0 counts as "not set yet", so turning the rest switch on seeds 45 minutes
            // of continuous use; the summary shows 45 * 60 * 1000 = 2,700,000 ms.
            if (operationVisionProtectDTO?.restRemindSetting?.restRemindValue == 0) {
                operationVisionProtectDTO?.restRemindSetting?.restRemindValue = 45
                seriesRestTimeItemView?.setSummary(
                    getHourAndMinutes(
                        requireContext(),
                        operationVisionProtectDTO?.restRemindSetting?.restRemindValue!! * 60 * 1000
                    )
                )
            }

            // The single rest length gets the same seeding: 5 * 2 = 10 minutes, whose summary is
            // 10 * 60 * 1000 = 600,000 ms.
            if (operationVisionProtectDTO?.restRemindSetting?.singleRestValue == 0) {
                operationVisionProtectDTO?.restRemindSetting?.singleRestValue = 5 * 2
                singleRestTimeItemView?.setSummary(
                    getHourAndMinutes(
                        requireContext(),
                        operationVisionProtectDTO?.restRemindSetting?.singleRestValue!! * 60 * 1000
                    )
                )
            }
            // Each time the rows are shown, their click listeners are rebound to the dialogs in
            // place of the fragment's onClick.
            seriesRestTimeItemView?.visibility = View.VISIBLE
            singleRestTimeItemView?.visibility = View.VISIBLE
            setRestTimeButtonClickListener()

            // The divider and top padding join the switch row visually to the rows below it; with
            // the rows hidden the switch takes even vertical padding.
            restTimeSwitch?.showDividerLine(true)
            restTimeSwitch?.increasePaddingTop()
        } else {
            seriesRestTimeItemView?.visibility = View.GONE
            singleRestTimeItemView?.visibility = View.GONE

            restTimeSwitch?.showDividerLine(false)
            restTimeSwitch?.increasePaddingVertical()
        }
    }

    private fun uploadNewVisionProtectData(cancel: Boolean) {
        FCLogUtil.d(mTag, "uploadNewVisionProtectData$cancel")
        // Nothing is sent before the first fetch, while originVisionProtectDTO is null, or when
        // the working copy holds the same settings as the snapshot.
        if (originVisionProtectDTO != null && !operationVisionProtectDTO!!.hasSameSettingsValue(
                originVisionProtectDTO!!
            )
        ) {
            // The snapshot moves to the new values before sending, so a second call with unchanged
            // settings sends nothing.
            originVisionProtectDTO = operationVisionProtectDTO!!.copy()
            // In the guide flow the settings are only handed to the guide manager; nextStep sends
            // them later.
            if (minorGuideManager.isMinorGuide()) {
                minorGuideManager.setRestRemindData(operationVisionProtectDTO!!)
            } else {
                updateVisionProtectToNet(currentAccountId, operationVisionProtectDTO!!, cancel)
            }
        }
    }

    override fun setLoadingEnable(enable: Boolean) {
        FCLogUtil.d(mTag, "setLoadingEnable enable = $enable")
        // Turns pull-to-refresh on or off on the refresh layout.
        visionRefreshLayout?.setEnableRefresh(enable)
    }

    fun setRefreshVisibility(show: Boolean, refreshSucceed: Boolean = true) {
        FCLogUtil.d(mTag, "setRefreshVisibility show = $show")
        // Ends the pull-to-refresh animation, marking it as succeeded or failed; refreshSucceed
        // defaults to true.
        visionRefreshLayout?.finishRefresh(refreshSucceed)
    }

    private fun addVisionProtectToDB(visionProtectDTO: VisionProtectDTO) {
        // Inserts the settings row for currentAccountId on the IO dispatcher.
        launch(Dispatchers.IO) {
            visionProtectRepository.addVisionDataToDB(
                visionProtectDTO.transformVisionProtectDO(
                    "",
                    currentAccountId
                )
            )
        }
    }

    private fun enableRefreshLayout(isEnable: Boolean) {
        // Posted to the refresh layout's message queue, so the change runs after the current
        // layout work on the main thread.
        visionRefreshLayout?.post { applyEnabledState(this, isEnable) }
    }

    private fun initData() {
        FCLogUtil.d(mTag, "initData")
        isNetConnected = NetworkUtils.isNetworkConnected(requireContext())
        // The guide flow reads the account from the guide manager, and the normal flow uses
        // getChildAccount.
        currentAccountId = if (minorGuideManager.isMinorGuide()) {
            minorGuideManager.getChildAccount()
        } else {
            getChildAccount()
        }
        // Defaults until server data arrives: every switch on, rest reminders on with 45 minutes
        // of use and a 10-minute rest. originVisionProtectDTO stays null, so these defaults are
        // never uploaded.
        operationVisionProtectDTO = VisionProtectDTO(
            eyeSwitch = true,
            lightRemindSwitch = true,
            restRemindSetting = RestTimeSettingDTO(true, 45, 10),
            walkRemindSwitch = true,
            shakeRemindSwitch = true,
            distanceRemindSwitch = true,
            lyingRemindSwitch = true,
            sittingRemindSwitch = true
        )
        // The first fetch starts 350 ms later on the main thread; onDestroy removes it if the
        // fragment goes away first.
        mHandler.postDelayed({ getVisionDataFromNet() }, 350L)
    }

    /**
     * Runs from onCreateView, so the rows exist before initView attaches their checked-change
     * actions.
     */
    private fun initSwitchView() {
        FCLogUtil.d(mTag, "initSwitchView")
        visionProtectLayout = mRootView?.findViewById(R.id.mVisionProtectLayout)
        eyeModeSwitch = mRootView?.findViewById(R.id.protect_eye_mode_switch)
        lightRemindSwitch = mRootView?.findViewById(R.id.light_remind_switch)
        walkSwitch = mRootView?.findViewById(R.id.walk_switch)
        shakeSwitch = mRootView?.findViewById(R.id.shakeSwitch)
        distanceSwitch = mRootView?.findViewById(R.id.distanceSwitch)
        reclineSwitch = mRootView?.findViewById(R.id.reclineSwitch)
        sitSwitch = mRootView?.findViewById(R.id.sitSwitch)

        restTimeSwitch = mRootView?.findViewById(R.id.restTimeSwitch)
        seriesRestTimeItemView = mRootView?.findViewById(R.id.seriesRestTimeItemView)
        singleRestTimeItemView = mRootView?.findViewById(R.id.singleRestTimeItemView)

        restGroup = mRootView?.findViewById(R.id.rest_group)

        // The eight switch rows and the two rest-time rows all point at onClick at first. Once the
        // rest rows are shown, setRestTimeButtonClickListener replaces their listeners.
        eyeModeSwitch?.setOnClickListener(this)
        lightRemindSwitch?.setOnClickListener(this)
        walkSwitch?.setOnClickListener(this)
        shakeSwitch?.setOnClickListener(this)
        distanceSwitch?.setOnClickListener(this)
        reclineSwitch?.setOnClickListener(this)
        sitSwitch?.setOnClickListener(this)
        restTimeSwitch?.setOnClickListener(this)
        seriesRestTimeItemView?.setOnClickListener(this)
        singleRestTimeItemView?.setOnClickListener(this)

        // Each switch row passes through TalkBackUtils.viewWhetherNeedTalkBackClickable with
        // false.
        TalkBackUtils.viewWhetherNeedTalkBackClickable(eyeModeSwitch, false)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(lightRemindSwitch, false)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(walkSwitch, false)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(shakeSwitch, false)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(distanceSwitch, false)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(reclineSwitch, false)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(sitSwitch, false)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(restTimeSwitch, false)

        (eyeModeSwitch?.switchView as VLoadingMoveBoolButton?)?.moveBoolButton?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        (lightRemindSwitch?.switchView as VLoadingMoveBoolButton?)?.moveBoolButton?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        (walkSwitch?.switchView as VLoadingMoveBoolButton?)?.moveBoolButton?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        (shakeSwitch?.switchView as VLoadingMoveBoolButton?)?.moveBoolButton?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        (distanceSwitch?.switchView as VLoadingMoveBoolButton?)?.moveBoolButton?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        (reclineSwitch?.switchView as VLoadingMoveBoolButton?)?.moveBoolButton?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        (sitSwitch?.switchView as VLoadingMoveBoolButton?)?.moveBoolButton?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        (restTimeSwitch?.switchView as VLoadingMoveBoolButton?)?.moveBoolButton?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO

        (restTimeSwitch?.switchView as VLoadingMoveBoolButton?)?.let {
            updateRestItemView(it.isChecked)
        }
    }

    private fun initTalkBackContentDescription(view: ListContent?, isChecked: Boolean) {
        // Returns without a host activity, or when the activity is finishing or destroyed, since
        // getString needs a live context.
        if (activity == null) {
            return
        }
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        val context = requireContext()
        var title = ""
        var subTitle = ""
        // Rows are matched by identity. Any other view keeps empty title and subtitle, and the
        // spoken text then carries only the checked state.
        when (view) {
            eyeModeSwitch -> {
                title = context.getString(R.string.vision_protect_eye_protect)
                subTitle = context.getString(R.string.vision_protect_eye_protect_describe)
            }

            lightRemindSwitch -> {
                title = context.getString(R.string.vision_protect_light_remind)
                subTitle = context.getString(R.string.vision_protect_light_remind_describe)
            }

            walkSwitch -> {
                title =
                    context.getString(R.string.vision_protect_play_phone_while_walk_remind_new)
                subTitle =
                    context.getString(R.string.vision_protect_play_phone_while_walk_remind_describe)
            }

            shakeSwitch -> {
                title = context.getString(R.string.shake_protect_remind_new)
                subTitle = context.getString(R.string.shake_protect_rest_remind_describe_new)
            }

            distanceSwitch -> {
                title = context.getString(R.string.distance_protect_remind_new)
                subTitle = context.getString(R.string.distance_protect_rest_remind_describe_new)
            }

            reclineSwitch -> {
                title = context.getString(R.string.recline_protect_remind_new)
                subTitle =
                    context.getString(R.string.recline_protect_title_rest_remind_describe_new)
            }

            sitSwitch -> {
                title = context.getString(R.string.sit_protect_remind_new)
                subTitle = context.getString(R.string.sit_protect_title_rest_remind_describe_new)
            }

            restTimeSwitch -> {
                title = context.getString(R.string.vision_protect_rest_remind)
                subTitle =
                    context.getString(R.string.vision_protect_rest_remind_describe_text)
            }
        }
        view?.contentDescription = TalkBackUtils.getVListContentContentDescription(
            requireContext(), isChecked, title, subTitle
        )
    }

    private fun initTitleView() {
        visionBack?.apply {
            VToolbarUtils.fitSystemHeightByWindowInsets(this, false)
            // On a pad, or on an inner screen in card mode, when the phone-style layout is off and
            // the guide is not running, the back icon is hidden. Without system blur the toolbar
            // is also fitted to the window insets.
            if ((DeviceUtil.isPad()
                        || (CommonUtil.isCardEnable() && DeviceUtil.isNexInnerScreenn(context))) && !DeviceUtil.isShowPhone(
                    context
                ) && !minorGuideManager.isMinorGuide()
            ) {
                setBackIvVisibility(View.GONE)
                if (!BlurUtils.isSystemSupportBlur()) {
                    VToolbarUtils.fitSystemHeightByWindowInsets(this, true)
                }
            } else {
                setBackIvVisibility(View.VISIBLE)
            }
            // Tapping the title scrolls the list back to the top.
            setOnTitleClickListener {
                visionNestedScrollView?.smoothScrollTo(0, 0)
            }
            // The guide flow reports the click and leaves through MinorGuideActivity or by
            // finishing; otherwise the fragment's own onBackPress runs.
            setNavigationOnClickListener {
                if (minorGuideManager.isMinorGuide()) {
                    with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(6, 18) }

                    if (activity is MinorGuideActivity) {
                        (activity as MinorGuideActivity).backFromVisionProtectFragment()
                    } else {
                        finishFragment()
                    }
                } else {
                    onBackPress()
                }
            }
        }
        // The blurred title is set up against the refresh layout and scroll view with the card
        // offset. The final flag is true when the toolbar is not fitted to the insets.
        BlurUtils.setVSmartTitleViewBlur(
            requireContext(),
            visionBack, visionRefreshLayout, visionNestedScrollView, null,
            requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0),
            !VToolbarUtils.isFitsSystemHeightByWindowInsets(visionBack)
        )
        // On phones the bottom padding is 0. On a pad or inner screen without the phone-style
        // layout it is the bottom navigation height plus the system navigation bar height, and
        // card mode adds the card bottom offset on top.
        var bottomMargin = CommonUtil.dip2px(requireContext(), 0f)
        if ((DeviceUtil.isNexInnerScreenn(context)
                    || DeviceUtil.isPad()) && DeviceUtil.isShowPhone(context).not()
        ) {
            bottomMargin = requireContext().resources.getDimension(R.dimen.bottom_nav_height).toInt()
            bottomMargin += CommonUtil.getNavigationBarHeight(requireContext())
        }
        setVisionProtectLayoutPaddingBottom(if (CommonUtil.isCardEnable()) (bottomMargin + requireContext().resources.getDimension(
            R.dimen.torviria_card_bottom_offset
        ).toInt()) else bottomMargin)
    }

    private fun setVisionProtectLayoutPaddingBottom(bottom: Int) {
        // Keeps the current start, top and end padding and changes only the bottom.
        visionProtectLayout?.apply {
            setPaddingRelative(
                paddingStart,
                paddingTop,
                paddingEnd,
                bottom
            )
        }
    }

    private fun refreshView(data: VisionProtectDTO) {
        FCLogUtil.d(mTag, "refreshView")
        // Every switch is set from the loaded data, and each call also refreshes that row's spoken
        // description.
        setSwitchChecked(eyeModeSwitch, data.eyeSwitch)
        setSwitchChecked(restTimeSwitch, data.restRemindSetting.isOpened)

        // Summaries are given in milliseconds: a 45-minute value becomes 45 * 60 * 1000 =
        // 2,700,000.
        seriesRestTimeItemView?.apply {
            setTitle(context?.getString(R.string.vision_protect_rest_remind_new))
            setSummary(
                getHourAndMinutes(
                    requireContext(),
                    data.restRemindSetting.restRemindValue * 60 * 1000
                )
            )
        }
        singleRestTimeItemView?.apply {
            setTitle(context?.getString(R.string.health_setting_rest_single_rest_title))
            setSummary(
                getHourAndMinutes(
                    requireContext(),
                    data.restRemindSetting.singleRestValue * 60 * 1000
                )
            )
        }
        // Runs after both summaries are set, so a seeded zero default replaces the summary.
        updateRestItemView(data.restRemindSetting.isOpened)

        setSwitchChecked(lightRemindSwitch, data.lightRemindSwitch)

        setSwitchChecked(walkSwitch, data.walkRemindSwitch)

        setSwitchChecked(shakeSwitch, data.shakeRemindSwitch)

        setSwitchChecked(distanceSwitch, data.distanceRemindSwitch)

        setSwitchChecked(reclineSwitch, data.lyingRemindSwitch)

        setSwitchChecked(sitSwitch, data.sittingRemindSwitch)
    }

    private fun setAllPadGroupVisible(isVisible: Boolean) {
        // With pad access, distance and sit are shown and recline takes middle padding; without it
        // they are hidden and recline becomes the last row with bottom padding.
        if (isVisible) {
            distanceSwitch?.visibility = View.VISIBLE
            sitSwitch?.visibility = View.VISIBLE
            reclineSwitch?.increasePaddingMiddle()

        } else {
            distanceSwitch?.visibility = View.GONE
            sitSwitch?.visibility = View.GONE
            reclineSwitch?.increasePaddingBottom()
        }
        // 非 vivo 设备时刷新背景图片
        if (!CommonUtil.isVivoPhone()) {
            // Returns after the visibility change when there is no context, since the drawables
            // need one.
            if(context==null)
                return
            // On other device types the rows get square-cornered backgrounds, and recline gets a
            // bottom-rounded one when it is the last visible row.
            walkSwitch?.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.background_right_angle_rom15_0
                )
            shakeSwitch?.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.background_right_angle_rom15_0
                )
            distanceSwitch?.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.background_right_angle_rom15_0
                )
            reclineSwitch?.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (isVisible) R.drawable.background_right_angle_rom15_0 else R.drawable.background_bottom_round_circle_rom15_0
                )
        }
    }

    private fun setOnSwitchClickAction(
        listContent: ListContent?,
        action: ((isChecked: Boolean) -> Unit)?
    ) {
        (listContent?.switchView as VLoadingMoveBoolButton?)?.apply {
            // Each row's toggle is tinted with the primary color and given callback type 1 before
            // the listener is attached.
            CommonUtil.setMoveBoolButtonPrimaryColor(context, this)
            moveBoolButton.setCallbackType(1)
            // Checked changes are routed through onItemSwitchChanged with this row and its action.
            setComptCheckedChangedListener { v, isChecked -> onItemSwitchChanged(this@VisionProtectFragment, listContent, action, v, isChecked) }
        }
    }

    private fun setRestTimeButtonClickListener() {
        // Replaces the fragment's onClick on the two rows: the use-time row opens the time picker
        // and the single-rest row opens the number picker.
        seriesRestTimeItemView?.setOnClickListener { v -> onUseTimeClick(this, v) }
        singleRestTimeItemView?.setOnClickListener { v -> onRestTimeClick(this, v) }
    }

    private fun setSwitchChecked(v: ListContent?, isChecked: Boolean) {
        // Does nothing unless the row's switch view is a VLoadingMoveBoolButton; otherwise it sets
        // the toggle and updates the spoken text.
        if (v?.switchView is VLoadingMoveBoolButton) {
            (v?.switchView as VLoadingMoveBoolButton?)?.setChecked(isChecked)
            initTalkBackContentDescription(v, isChecked)
        }
    }

    private fun onSingleRestConfirm() {
        // A selection of 0 is ignored and the dialog stays open.
        if (numDialog?.getCurrentHour() == 0) {
            return
        }
        val currentHourString: Int? = numDialog?.getCurrentHour()
        // The selected value is stored as singleRestValue, and the summary uses the minute plural.
        // For example, picking 15 stores 15 and shows the plural text for 15.
        operationVisionProtectDTO!!.restRemindSetting.singleRestValue =
            numDialog!!.getCurrentHour()
        singleRestTimeItemView?.setSummary(currentHourString?.let {
            context?.resources?.getQuantityString(
                R.plurals.minute,
                it,
                it
            )
        })
        // The dialog is dismissed before reporting and uploading; the instance is kept for the
        // next open.
        numDialog!!.dismiss()
        DataCollector.reportVisionProtectClick(
            "rest_remin",
            if (numDialog!!.getCurrentHour() > 0) "1" else "0",
            operationVisionProtectDTO!!.restRemindSetting.singleRestValue.toString()
        )
        // Uploads only if the new value differs from the snapshot.
        uploadNewVisionProtectData(false)
    }

    private fun showSingleTimeDialog() {
        // The picker is built once and reused; without a context it stays null and nothing opens.
        if (numDialog == null) {
            val context: Context? = this.context
            numDialog = if (context != null) CustomNumberPickerDialog(context) else null
        }

        // Each open starts the picker at the current single rest value, and the listeners are set
        // again each time.
        numDialog?.setCurrentTime(operationVisionProtectDTO!!.restRemindSetting.singleRestValue)
        numDialog?.setSureButtonListener(object : CustomNumberPickerDialog.onButtonClickListener {
            override fun onClick() = onSingleRestConfirm()
        })
        numDialog?.setCancelButtonListener(object : CustomNumberPickerDialog.onButtonClickListener {
            override fun onClick() = onCancelClick(this@VisionProtectFragment, null)
        })
        // Back only dismisses the dialog, so it is reused next time, unlike cancel.
        numDialog?.setOnKeyBackListener(object : CustomNumberPickerDialog.onKeyListener {
            override fun onKeyBack() {
                FCLogUtil.i("FC.BaseFragment", "setOnKeyListener KEYCODE_BACK")
                if (numDialog != null && numDialog!!.isShowing()!!) {
                    numDialog!!.dismiss()
                }
            }
        })
        if (numDialog != null && !numDialog!!.isShowing()!!) {
            numDialog?.show()
        }
    }

    private fun onRestRemindTimeSet(hourOfDay: Int, minute: Int) {
        // A duration of 0:00 is ignored and the picker stays open.
        if (hourOfDay != 0 || minute != 0) {
            // For example, 1 h 30 min gives time = 30 * 60000 + 1 * 3600000 = 5,400,000 ms and
            // restRemindValue = 1 * 60 + 30 = 90 minutes.
            val time = minute * 60000L + hourOfDay * 3600000L
            operationVisionProtectDTO!!.restRemindSetting.restRemindValue = hourOfDay * 60 + minute
            val hourAndMinutes = getHourAndMinutes(requireContext(), time.toInt())
            seriesRestTimeItemView?.setSummary(hourAndMinutes)
            timePickerDialog!!.dismiss()
            DataCollector.reportVisionProtectClick(
                "rest_remin",
                if (time > 0L) "1" else "0",
                operationVisionProtectDTO!!.restRemindSetting.restRemindValue.toString()
            )
            // Uploads only when the 90-minute style value differs from the snapshot.
            uploadNewVisionProtectData(false)
        }
    }

    /**
     * 展示时间选择弹窗
     */
    private fun showTimeDialog(startTime: Long) {
        // Each call builds a new picker and replaces the stored one. startTime is in milliseconds
        // and is split into the starting hour and minute, and a picked time goes through
        // onTimeChanged to onRestRemindTimeSet.
        timePickerDialog = TimePickerDialog(
            context,
            { picker, hourOfDay, minute -> onTimeChanged(this, picker, hourOfDay, minute) },
            getHour(startTime),
            getMinute(startTime),
            true
        )
        // The hour wheel range is set to 0, 2, 3 on the picker.
        timePickerDialog!!.timePicker.hourPicker.setRange(0, 2, 3)
        // The unit labels and title are set only while a context exists.
        context?.let {
            timePickerDialog?.setHourAndMinuteUnit(
                it.getString(R.string.custom_hour),
                it.getString(R.string.custom_min)
            )
            timePickerDialog?.setTitle(it.getString(R.string.select_time_duration))
        }
        timePickerDialog!!.setDoOnTimeChangedAction(VisionProtectFragmentShowTimeDialogClosure3)
        timePickerDialog!!.show()
    }

    /**
     * 数据刷新后更新界面
     */
    private fun updateOriginDataAndRefreshView(visionProtectDTO: VisionProtectDTO?) {
        FCLogUtil.d(mTag, "updateOriginDataAndRefreshView")
        // Brings the content back if an error status was showing.
        if (!isVisionLayoutShown) {
            showVisionLayout(true)
        }
        originVisionProtectDTO = visionProtectDTO
        // Callers pass a non-null object; the working copy is a separate copy so later edits leave
        // the snapshot unchanged.
        operationVisionProtectDTO = visionProtectDTO!!.copy()
        // Ends the refresh as succeeded before the switches are filled.
        setRefreshVisibility(false)

        refreshView(visionProtectDTO)

        // 埋点相关数据
        DataCollector.reportVisionProtectStateTiming(visionProtectDTO)
    }

    private fun updateVisionProtectToDB(
        currentAccountId: String,
        visionProtectDTO: VisionProtectDTO
    ) {
        // Updates the row of currentAccountId field by field on the IO dispatcher, including the
        // three rest settings.
        launch(Dispatchers.IO) {
            visionProtectRepository.updateVisionProtectDataByAccountId(
                currentAccountId,
                visionProtectDTO.eyeSwitch,
                visionProtectDTO.lightRemindSwitch,
                visionProtectDTO.restRemindSetting.isOpened,
                visionProtectDTO.restRemindSetting.restRemindValue,
                visionProtectDTO.restRemindSetting.singleRestValue,
                visionProtectDTO.walkRemindSwitch,
                visionProtectDTO.shakeRemindSwitch,
                visionProtectDTO.distanceRemindSwitch,
                visionProtectDTO.lyingRemindSwitch,
                visionProtectDTO.sittingRemindSwitch
            )
        }
    }

    /**
     * 修改保护设置网络数据
     */
    private fun updateVisionProtectToNet(
        currentAccountId: String,
        visionProtectDTO: VisionProtectDTO,
        cancel: Boolean
    ) {
        // The block given to withContext runs on the IO dispatcher, and this coroutine waits for
        // it before writing the working copy to the database on the same insert-or-update rule as
        // a fetch.
        launch(Dispatchers.Main) {
            withContext(
                Dispatchers.IO,
                VisionProtectFragmentUpdateVisionProtectToNetClosure1x1(
                    visionProtectDTO,
                    currentAccountId,
                    this@VisionProtectFragment
                )
            )
            if (hasDataInDB)
                updateVisionProtectToDB(this@VisionProtectFragment.currentAccountId, operationVisionProtectDTO!!)
            else
                addVisionProtectToDB(operationVisionProtectDTO!!)
            // When cancel is true, this coroutine's scope is cancelled after the write has been
            // launched.
            if (cancel) {
                this.cancel()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isNetConnect(typeNetWork: TypeNetWork) {
        FCLogUtil.d(mTag, "isNetConnect")
        // Network events are ignored while the screen is off.
        if (!CommonUtil.isScreenOn(CommonOperation.getApplicationContext())) {
            FCLogUtil.d(mTag, "isNetConnect return case isScreenOn is false")
            return
        }
        // Type -1000 shows the no-network status and type 1000 reloads with the loading status;
        // other types change nothing.
        if (typeNetWork.type == -1000) {
            showVisionLayout(false, "status_net_no_connect")
        } else if (typeNetWork.type == 1000) {
            FCLogUtil.d(mTag, "net is connected, retry")
            setMultiViewInStatus("status_loading")
            getVisionDataFromNet()
        }
    }

    override fun nextStep() {
        with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(6, 17) }

        // Hands the working copy to the guide manager before reading the full guide data, so the
        // rest settings are included.
        minorGuideManager.setRestRemindData(operationVisionProtectDTO!!)
        val minorData = minorGuideManager.getGuideData()
        // With no guide data nothing is sent and the screen stays as it is.
        if (minorData != null) {
            CommonRequester.postMinorGuideData(
                GsonUtils.toJson(minorData),
                object : OKHttpResponse<String>(OkStringParser()) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(mTag, "updateVisionProtectToNet fail and the errorCode is  $errorCode ")
                        // A failed post shows the matching status page and a toast with the server
                        // message.
                        showErrorView(errorCode)
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(code: Int?, t: String?) {
                        FCLogUtil.d(mTag, "updateVisionProtectToNet success")
                        // On success the guide data is cleared, and the host activity finishes
                        // with RESULT_OK.
                        minorGuideManager.clearGuideData()
                        activity?.apply {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                },
                "control_class_request_tag"
            )
        }
    }

    override fun signWithTag(): String {
        // Fixed sign tag for this screen.
        return "guard_first_child"
    }

    /**
     * Static entry points that listener lambdas call with the fragment passed in; most forward to
     * one member.
     */
    companion object {
        /** A reminder's switch: the spoken text, the working copy, then an upload. */
        @JvmStatic
        fun onItemSwitchChanged(fragment: VisionProtectFragment, listContent: ListContent?, action: ((isChecked: Boolean) -> Unit)?,
                                buttonView: View?, isChecked: Boolean) {
            fragment.initTalkBackContentDescription(listContent, isChecked)
            fragment.setSwitchChecked(listContent, isChecked)
            action?.invoke(isChecked)
            // Runs after the action, so the comparison with the snapshot sees the new value.
            fragment.uploadNewVisionProtectData(false)
        }

        @JvmStatic
        fun onRefreshRequested(fragment: VisionProtectFragment, owner: VSmartRefreshLayout?, layout: VSmartRefreshLayout?) =
            fragment.onRefreshLayoutAction(owner)

        @JvmStatic
        fun applyEnabledState(fragment: VisionProtectFragment, isEnable: Boolean) {
            // The refresh is finished with the same flag that turns refresh and scrolling on or
            // off, so disabling also marks an open spinner as failed.
            fragment.visionRefreshLayout?.finishRefresh(isEnable)
            fragment.visionRefreshLayout?.setEnableRefresh(isEnable)
            fragment.visionNestedScrollView?.isEnabled = isEnable
        }

        @JvmStatic
        fun onTimeChanged(fragment: VisionProtectFragment, picker: VTimePicker?, hourOfDay: Int, minute: Int) =
            fragment.onRestRemindTimeSet(hourOfDay, minute)

        /** Closes the refresh spinner of an offline refresh. */
        @JvmStatic
        fun refreshViews(fragment: VisionProtectFragment) = fragment.setRefreshVisibility(false, false)

        /** The no-network status that an offline refresh shows after its delay. */
        @JvmStatic
        fun updateViews(fragment: VisionProtectFragment) = fragment.showVisionLayout(false, "status_net_no_connect")

        @JvmStatic
        fun refreshData(fragment: VisionProtectFragment) = fragment.getVisionDataFromNet()

        /** Brings the rest time rows into view once the rest switch is turned on. */
        @JvmStatic
        fun scrollToBottom(fragment: VisionProtectFragment) {
            fragment.visionNestedScrollView?.fullScroll(View.FOCUS_DOWN)
        }

        @JvmStatic
        fun onUseTimeClick(fragment: VisionProtectFragment, view: View?) {
            with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(6, 14) }
            if (FastDoubleClickUtils.isNoFastClick()) {
                // Stored minutes become milliseconds for the picker, for example 45 * 60000 =
                // 2,700,000 ms.
                fragment.showTimeDialog(fragment.operationVisionProtectDTO!!.restRemindSetting.restRemindValue * 60000L)
            }
        }

        @JvmStatic
        fun onRestTimeClick(fragment: VisionProtectFragment, view: View?) {
            with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(6, 15) }
            // The report is sent on every tap, while the dialog opens only when the tap is not a
            // fast repeat.
            if (FastDoubleClickUtils.isNoFastClick()) {
                fragment.showSingleTimeDialog()
            }
        }

        @JvmStatic
        fun onConfirmClick(fragment: VisionProtectFragment, view: View?) = fragment.onSingleRestConfirm()

        /** Dropping the dialog makes the next open build a fresh one; a dismissal through back keeps it. */
        @JvmStatic
        fun onCancelClick(fragment: VisionProtectFragment, view: View?) {
            fragment.numDialog = null
        }
    }
}
