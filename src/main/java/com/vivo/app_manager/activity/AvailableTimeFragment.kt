/*
 * Shows and edits the allowed daily usage time for the account returned by getChildAccount: an
 * on/off switch, a choice between one time for every day or a time per weekday, and time pickers
 * to set them. A network load runs 350 ms after the view is created. The result is held in two
 * AvailableTimeDO objects: originAvailableTime, the last state treated as saved, and
 * operationAvailableTime, the copy the UI edits. It is also written to the local database. Each
 * edit changes operationAvailableTime and then calls uploadNewAvailableTimeData, which sends only
 * when the two differ. A multi status view and a pull-to-refresh layout show loading, error and
 * offline states.
 */
package com.vivo.app_manager.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import com.torviria.widget.components.switches.VLoadingMoveBoolButton
import com.torviria.widget.components.switches.VMoveBoolButton
import com.torviria.widget.listitem.VListContent
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.selection.VRadioButton
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.WeekDaysAdapter
import com.vivo.app_manager.contract.AvailableTimeContract
import com.vivo.app_manager.data.WeekDay
import com.vivo.app_manager.presenter.AvailableTimePresenter
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.AvailableTimeDO
import com.vivo.common.database.repository.AvailableTimeRepository
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.getHour
import com.vivo.common.util.getHourAndMinutes
import com.vivo.common.util.getMinute
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.MultiStatusView
import com.vivo.common.view.NetStatusView
import com.vivo.common.view.TimePickerDialog
import com.vivo.common.view.widget.FcTextView
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Locale

/**
 * Works as the contract's View and as click listener for the switch row. The unqualified launch
 * and cancel calls mean the base class is a coroutine scope, so cancel() in onDestroy stops this
 * fragment's coroutines except those marked NonCancellable.
 */
class AvailableTimeFragment(layoutId: Int? = null) :
    AbstractGuardChildFragment(layoutId, R.layout.fragment_available_time),
    AvailableTimeContract.View, View.OnClickListener {
    /**
     * Set in onCreateView. initView reads it for the switch row and the title before other views
     * are looked up through requireView().
     */
    private var mRootView: View? = null
    /**
     * Stays false until updateOriginDataAndRefreshView has applied the first network result. Until
     * then uploadNewAvailableTimeData sends nothing, so refreshes during loading cannot push
     * default values.
     */
    private var hasInit = false
    /**
     * Chooses between update and insert for the local cache. onSuccess sets it to true after the
     * first insert, so later loads update the same record.
     */
    private var hasDataInDB = false
    /**
     * Copies isOpened from the last data passed to refreshView. setEverydaySummary reapplies the
     * radio state only while it is true.
     */
    private var switchOpen = false
    private var radioCustomSelected = false
    private var availableTimeSwitch: VListContent? = null
    private var moveBoolButton: VMoveBoolButton? = null
    private var lastClickTime: Long = 0
    /**
     * Becomes false whenever showAvailableLayout hides the content. updateOriginDataAndRefreshView
     * checks it to decide whether to show the content again or only reset the status view.
     */
    private var isAvailableLayoutShown = true
    private lateinit var mPresenter: AvailableTimePresenter
    private var mAdapter: WeekDaysAdapter? = null
    /**
     * Holds only the most recently built picker, because showTimeDialog replaces it each time.
     * closeDialog and onDestroy dismiss it.
     */
    private var mTimePickerDialog: TimePickerDialog? = null
    private var mRequestTag: String? = null
    /**
     * Seven rows, Sunday first, so a row's index equals its SELECT_TIME_* constant. showTimeDialog
     * writes new times into it by that index.
     */
    private var showWeekData: MutableList<WeekDay> = ArrayList()
    /**
     * The state treated as already sent. uploadNewAvailableTimeData compares it with
     * operationAvailableTime and replaces it with a copy after each send.
     */
    private var originAvailableTime: AvailableTimeDO = AvailableTimeDO(
        false, RADIO_EVERYDAY, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME,
        DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, ""
    )
    /**
     * The working copy that the switch, radio rows and pickers change. It is always a separate
     * object from originAvailableTime, made with copy(), so edits never change the saved copy.
     */
    private var operationAvailableTime = AvailableTimeDO(
        false, RADIO_EVERYDAY, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME,
        DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, ""
    )
    /**
     * Runs delayed work on the main thread: the first load and the offline refresh steps.
     * onDestroy clears all its pending callbacks.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private var mWeekDayNames: Array<String>? = null
    /**
     * Formatted time strings, one for each of the seven day indices, built by initListData from an
     * AvailableTimeDO.
     */
    private var mWeekDayTimes: Array<String?>? = null
    /**
     * These four strings are loaded at the end of initView and used by setItemDescription. Because
     * they are lateinit, setItemDescription must not run before initView has finished.
     */
    private lateinit var mActivated: String
    private lateinit var mNotEnable: String
    private lateinit var mFixedDailyTime: String
    private lateinit var mCustomDailyTime: String
    private var isNetConnected = false

    /**
     * Assigned in initData. Any network or database call made before that throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentAccountId: String
    private lateinit var availableTimeRepository: AvailableTimeRepository

    /**
     * SELECT_TIME_* values 0 to 6 are day indices, Sunday first, matching list positions.
     * SELECT_TIME_EVERYDAY (-2) tells showTimeDialog that the picked time is the single everyday
     * value. The RADIO_* values are what mTimeMode holds.
     */
    companion object {
        private const val SELECT_TIME_SUNDAY: Int = 0
        private const val SELECT_TIME_MONDAY: Int = 1
        private const val SELECT_TIME_TUESDAY: Int = 2
        private const val SELECT_TIME_WEDNESDAY: Int = 3
        private const val SELECT_TIME_THURSDAY: Int = 4
        private const val SELECT_TIME_FRIDAY: Int = 5
        private const val SELECT_TIME_SATURDAY: Int = 6
        private const val SELECT_TIME_EVERYDAY: Int = -2
        private const val DEFAULT_DAY_TIME = 3L
        private const val RADIO_EVERYDAY = 0
        private const val RADIO_CUSTOM_EVERYDAY = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_available_time, container, false)
        return mRootView
    }

    /**
     * The retry and network-settings buttons are looked up inside the NetStatusView child, so they
     * exist only after the view is created.
     */
    override fun getRetryButton(): Button =
        requireView().findViewById<NetStatusView>(R.id.mNetStatusView).findViewById(R.id.retry)

    override fun getSetInternetButton(): Button =
        requireView().findViewById<NetStatusView>(R.id.mNetStatusView).findViewById(R.id.set_network)

    /**
     * Turns pull-to-refresh on or off. Unlike enableRefreshLayout, this runs at once and does not
     * stop an ongoing refresh.
     */
    override fun setLoadingEnable(enable: Boolean) {
        FCLogUtil.d(mTag, "ssetLoadingEnable enable = $enable")
        requireView().findViewById<NestedScrollRefreshLoadMoreLayout>(R.id.available_refreshlayout)
            .setRefreshEnabled(enable)
    }

    /**
     * Checks connectivity first. When offline it shows the offline status and stops the refresh
     * animation without sending a request. Otherwise it sends the request tagged with mRequestTag
     * and handles the reply in the callbacks below.
     */
    private fun getAvailableDataFromNet() {
        FCLogUtil.d(mTag, "getAvailableDataFromNet")
        isNetConnected = NetworkUtils.isNetworkConnected(requireContext())
        FCLogUtil.d(mTag, "getAvailableDataFromNet isNetConnected = $isNetConnected")
        if (!isNetConnected) {
            showAvailableLayout(false, "status_net_no_connect")
            setRefreshVisibilityIfShowGetAvailableDtatFromNet(false, false)
            return
        }
        CommonRequester.getAvailableTimeData(
            currentAccountId,
            object : OKHttpResponse<AvailableTimeDO>(AvailableTimeFragmentGetAvailableDataFromNetClosure2()) {
                override fun onSuccess(code: Int?, t: AvailableTimeDO?) {
                    // The reply can arrive after the fragment is hidden or detached. Returning
                    // here keeps the requireView() calls below from running without a view.
                    if (!isVisible) {
                        return
                    }
                    // A null body with a success code changes nothing, so whatever status was
                    // showing (for example loading) stays.
                    t?.let {
                        showAvailableLayout(true, "status_net_no_connect")
                        FCLogUtil.d(mTag, "getAvailableDataFromNet $it")
                        it.accountId = currentAccountId
                        // The server values become both the saved copy and a separate working
                        // copy, so later edits are measured against what the server returned.
                        originAvailableTime = it
                        operationAvailableTime = it.copy()
                        updateOriginDataAndRefreshView(it)
                        // The database write runs on the IO dispatcher. hasDataInDB is set at once
                        // rather than after the insert, so the next load chooses update.
                        if (hasDataInDB) {
                            updateAvailableDataToDB(currentAccountId, it)
                        } else {
                            addAvailableDataToDB(it)
                            hasDataInDB = true
                        }
                        setMultiViewInStatus()
                        // The two copies were just made equal, so this sends something only if
                        // hasSameSettingsValue still reports a difference.
                        uploadNewAvailableTimeData()
                    }
                }

                override fun onError(errorCode: Int, message: String?) {
                    if (!isVisible) {
                        return
                    }
                    FCLogUtil.d(
                        mTag,
                        "getAvailableDataFromNet and the errorCode is  $errorCode the message is $message"
                    )

                    // Map the request error code to the status shown by the multi status view
                    val status = when (errorCode) {
                        1000003032 -> "status_child_not_login"
                        -1000 -> "status_net_no_connect"
                        -100 -> "status_net_error"
                        else -> "status_server_error"
                    }
                    showAvailableLayout(false, status)
                    setRefreshVisibilityIfShowGetAvailableDtatFromNet(false, false)
                }
            },
            mRequestTag
        )
    }

    /**
     * initView must run before any status change, because setMultiViewInStatus and the retry
     * handler look up views that initView configures. initData then schedules the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated isAdded = $isAdded")
        if (isAdded) {
            initView()
            setMultiViewInStatus("status_loading")
            requireView().findViewById<MultiStatusView>(R.id.mMultiStatusView)
                ?.setRetryButtonOnClickListener {
                    // Retry checks connectivity again instead of trusting isNetConnected, which
                    // holds the result of the last check.
                    if (NetworkUtils.isNetworkConnected(requireContext())) {
                        setMultiViewInStatus("status_loading")
                        getAvailableDataFromNet()
                    } else {
                        showAvailableLayout(false, "status_net_no_connect")
                        setRefreshVisibilityIfShowGetAvailableDtatFromNet(false, false)
                    }
                }
            initData()
        }
    }

    /**
     * With show set to true, refresh is enabled and data is reloaded. With false, only the refresh
     * header's animation is stopped. refreshSucceed does not change what happens.
     */
    fun setRefreshVisibilityIfShowGetAvailableDtatFromNet(
        show: Boolean,
        refreshSucceed: Boolean = true
    ) {
        FCLogUtil.d(mTag, "setRefreshVisibility show = $show")
        if (show) {
            setLoadingEnable(true)
            getAvailableDataFromNet()
        } else {
            requireView().findViewById<NestedScrollRefreshLoadMoreLayout>(R.id.available_refreshlayout)
                .requestRefreshing(false, true)
        }
    }

    /**
     * Records the new visibility in isAvailableLayoutShown. When showing, it makes the content
     * group and title visible and sets the status view to its default. When hiding, it passes
     * netStatus to setMultiViewInStatus, which hides the content.
     */
    override fun showAvailableLayout(shouldShow: Boolean, netStatus: String) {
        FCLogUtil.d(mTag, "showAvailableLayout shouldShow = $shouldShow")
        isAvailableLayoutShown = shouldShow
        if (shouldShow) {
            requireView().findViewById<Group>(R.id.all_view_group).visibility = View.VISIBLE
            requireView().findViewById<FcTextView>(R.id.title_available).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.all_view_group).requestLayout()
            setMultiViewInStatus()
        } else {
            setMultiViewInStatus(netStatus)
        }
    }

    /**
     * Sets the top margin of the status view's child, using padTop on a pad and phoneTop
     * otherwise, converted from dp to px. With initView's arguments (0f, 50f), a phone gets 50 dp
     * and a pad gets 0.
     */
    private fun adapterChangeAlwaysNoDeviceView(padTop: Float, phoneTop: Float) {
        requireView().findViewById<MultiStatusView>(R.id.mMultiStatusView)
            ?.setChildStatusViewParams { view, topTitleView ->
                if (view != null) {
                    val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = if (DeviceUtil.isPad()) {
                        CommonUtil.dip2px(requireContext(), padTop)
                    } else {
                        CommonUtil.dip2px(requireContext(), phoneTop)
                    }
                    view.layoutParams = layoutParams
                    // At font level 6 or above in English, the status title is set to 28 dp so
                    // long text stays within the layout.
                    if (FontSizeLimitUtils.getCurFontLevel(requireContext()) >= 6 &&
                        TextUtils.equals(Locale.getDefault().language, Locale.ENGLISH.language)
                    ) {
                        topTitleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f)
                    }
                }
            }
    }

    /**
     * NonCancellable keeps the insert running even if cancel() in onDestroy runs first.
     */
    private fun addAvailableDataToDB(availableTimeDO: AvailableTimeDO) {
        launch(Dispatchers.IO + NonCancellable) {
            availableTimeRepository.addAvailableTimeData(availableTimeDO)
        }
    }

    /**
     * Switches the working copy to per-day mode and the radio buttons with it. It shows the
     * weekday list group and hides the everyday row's summary, since per-day times appear in the
     * list instead.
     */
    private fun customEverydaySelected() {
        FCLogUtil.d(mTag, "customEverydaySelected")
        operationAvailableTime.mTimeMode = RADIO_CUSTOM_EVERYDAY
        requireView().findViewById<VRadioButton>(R.id.button_custom_everyday).isChecked = true
        requireView().findViewById<VRadioButton>(R.id.button_everyday).isChecked = false
        requireView().findViewById<Group>(R.id.custom_available_time_group)?.let {
            it.visibility = View.VISIBLE
        }

        requireView().findViewById<VListContent>(R.id.everyday_tv)?.let { listContent ->
            listContent.summaryView.visibility = View.GONE
            listContent.setWidgetType(1)
        }
    }

    /**
     * Posted to the refresh layout, so it runs after the current frame. It first ends any ongoing
     * refresh and then sets whether pull-to-refresh is allowed.
     */
    private fun enableRefreshLayout(isEnable: Boolean) {
        requireView().findViewById<NestedScrollRefreshLoadMoreLayout>(R.id.available_refreshlayout)
            ?.post {
                requireView().findViewById<NestedScrollRefreshLoadMoreLayout>(R.id.available_refreshlayout)
                    ?.requestRefreshing(false, true)
                requireView().findViewById<NestedScrollRefreshLoadMoreLayout>(R.id.available_refreshlayout)
                    ?.setRefreshEnabled(isEnable)
            }
    }

    /**
     * The reverse of customEverydaySelected. It sets mTimeMode to RADIO_EVERYDAY, hides the
     * weekday list and shows the everyday summary. It does not upload on its own; callers do.
     */
    private fun everydaySelected() {
        FCLogUtil.d(mTag, "everydaySelected")
        operationAvailableTime.mTimeMode = RADIO_EVERYDAY
        requireView().findViewById<VRadioButton>(R.id.button_everyday)?.isChecked = true
        requireView().findViewById<VRadioButton>(R.id.button_custom_everyday)?.isChecked = false
        requireView().findViewById<Group>(R.id.custom_available_time_group)?.let {
            it.visibility = View.GONE
        }

        requireView().findViewById<VListContent>(R.id.everyday_tv)?.let { listContent ->
            listContent.summaryView.visibility = View.VISIBLE
            listContent.setWidgetType(2)
        }
    }

    /**
     * The 350 ms delay goes through mHandler, so onDestroy's removeCallbacksAndMessages drops the
     * load if the fragment is destroyed first.
     */
    private fun initData() {
        isNetConnected = NetworkUtils.isNetworkConnected(requireContext())
        currentAccountId = getChildAccount()
        mHandler.postDelayed({
            getAvailableDataFromNet()
        }, 350)
    }

    /**
     * Rebuilds the seven weekday rows from the given data. The index order matches the
     * SELECT_TIME_* constants, and index 0 falls to else and reads the Sunday value. The
     * week_days_names array may have at most seven entries, because each name index also reads
     * mWeekDayTimes.
     */
    private fun initListData(weekData: AvailableTimeDO) {
        showWeekData.clear()
        mWeekDayNames = resources.getStringArray(R.array.week_days_names)
        mWeekDayTimes = Array(7) {
            when (it) {
                SELECT_TIME_MONDAY -> getHourAndMinutes(requireContext(), weekData.monDayCanUseTime)
                SELECT_TIME_TUESDAY -> getHourAndMinutes(
                    requireContext(),
                    weekData.tuesDayCanUseTime
                )
                SELECT_TIME_WEDNESDAY -> getHourAndMinutes(
                    requireContext(),
                    weekData.wednesDayCanUseTime
                )
                SELECT_TIME_THURSDAY -> getHourAndMinutes(
                    requireContext(),
                    weekData.thursDayCanUseTime
                )
                SELECT_TIME_FRIDAY -> getHourAndMinutes(requireContext(), weekData.friDayCanUseTime)
                SELECT_TIME_SATURDAY -> getHourAndMinutes(
                    requireContext(),
                    weekData.saturDayCanUseTime
                )
                else -> getHourAndMinutes(requireContext(), weekData.sunDayCanUseTime)
            }
        }

        for (i in mWeekDayNames!!.indices) {
            showWeekData.add(WeekDay(mWeekDayNames!![i], mWeekDayTimes!![i]))
        }
        // Attaches the adapter and a new layout manager each time the list is rebuilt, then hands
        // the adapter the list that showTimeDialog updates in place.
        requireView().findViewById<VRecyclerView>(R.id.weekday_recyclerview)
            ?.setAdapter(mAdapter)
        requireView().findViewById<VRecyclerView>(R.id.weekday_recyclerview)
            ?.setLayoutManager(LinearLayoutManager(requireContext()))
        mAdapter!!.setNewInstance(showWeekData)
    }

    /**
     * Wires all views and listeners. It creates mAdapter and loads the description strings near
     * the end, so callers that need either must run after it.
     */
    private fun initView() {
        FCLogUtil.d(mTag, "initView")
        availableTimeSwitch =
            mRootView?.findViewById<VListContent>(R.id.setting_item_available_time_switch)
        availableTimeSwitch?.setOnClickListener(this)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(availableTimeSwitch, false)
        // The inner switch button is hidden from accessibility, so TalkBack focuses the whole row.
        // onClick forwards row clicks to this button when TalkBack is on.
        moveBoolButton = (availableTimeSwitch?.switchView as VLoadingMoveBoolButton?)?.moveBoolButton
        moveBoolButton?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        requireView().findViewById<NestedScrollRefreshLoadMoreLayout>(R.id.available_refreshlayout)
            .apply {
                setRefreshHeader(requireView().findViewById(R.id.available_refreshHeader))
                setOnRefreshListener {
                    FCLogUtil.d(mTag, "initView -- OnRefreshListener")
                    // The refresh callback can fire after the fragment is detached. A null context
                    // ends it early.
                    context ?: return@setOnRefreshListener
                    isNetConnected = NetworkUtils.isNetworkConnected(requireContext())
                    if (isNetConnected) {
                        setLoadingEnable(true)
                        getAvailableDataFromNet()
                    } else {
                        // Stop the refresh animation first, then show the no-network status
                        mHandler.postDelayed({
                            setRefreshVisibilityIfShowGetAvailableDtatFromNet(false, false)
                        }, 100)
                        // Runs 600 ms after the refresh is stopped, so the no-network status
                        // appears after the header has retracted.
                        mHandler.postDelayed({
                            showAvailableLayout(false, "status_net_no_connect")
                        }, 700)
                    }
                }
            }

        // Nested scrolling is turned off, so the list does not scroll on its own and scrolls with
        // the page instead.
        requireView().findViewById<VRecyclerView>(R.id.weekday_recyclerview).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = false
        }

        (availableTimeSwitch?.switchView as VLoadingMoveBoolButton?)?.let {
            val context = it.context
            CommonUtil.setMoveBoolButtonPrimaryColor(context, it)
            it.moveBoolButton.setCallbackType(1)
            // The same listener handles touch and TalkBack clicks. It reports the new state as "1"
            // or "0", stores it in the working copy, redraws from that copy and uploads if it now
            // differs from the saved copy.
            it.setComptCheckedChangedListener { _, isOpen ->
                DataCollector.reportRelatedSwitchClickExposure(
                    DataCollector,
                    getString(R.string.available_time_title),
                    if (isOpen) {
                        "1"
                    } else {
                        "0"
                    }
                )
                operationAvailableTime.isOpened = isOpen
                refreshView(operationAvailableTime)
                uploadNewAvailableTimeData()
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.everyday_item_layout)
            .setOnClickListener {
                // A second tap on the already selected everyday row opens the picker with the
                // current everyday time. The first tap only switches the mode and uploads.
                if (requireView().findViewById<VRadioButton>(R.id.button_everyday).isChecked) {
                    showTimeDialog(
                        SELECT_TIME_EVERYDAY,
                        operationAvailableTime.everyDayCanUseTime.toLong()
                    )
                } else {
                    everydaySelected()
                    uploadNewAvailableTimeData()
                    setItemDescription()
                    // After 100 ms a hover-enter event is sent, so TalkBack reads the description
                    // that setItemDescription just updated.
                    requireView().findViewById<ConstraintLayout>(R.id.everyday_item_layout)
                        .postDelayed({
                            requireView().findViewById<ConstraintLayout>(R.id.everyday_item_layout)
                                .sendAccessibilityEvent(
                                    AccessibilityEvent.TYPE_VIEW_HOVER_ENTER
                                )
                        }, 100)
                    requireView().findViewById<Group>(R.id.custom_available_time_group)
                        .requestLayout()
                }
            }

        requireView().findViewById<ConstraintLayout>(R.id.custom_everyday_item_layout)
            .setOnClickListener {
                // Tapping the per-day row when it is already selected does nothing. Per-day times
                // are edited through the list items instead.
                if (!requireView().findViewById<VRadioButton>(R.id.button_custom_everyday).isChecked) {
                    customEverydaySelected()
                    // The list is filled from the working copy, so times already edited in this
                    // session appear.
                    initListData(operationAvailableTime)

                    uploadNewAvailableTimeData()
                    setItemDescription()
                    requireView().findViewById<ConstraintLayout>(R.id.custom_everyday_item_layout)
                        .postDelayed({
                            requireView().findViewById<ConstraintLayout>(R.id.custom_everyday_item_layout)
                                .sendAccessibilityEvent(
                                    AccessibilityEvent.TYPE_VIEW_HOVER_ENTER
                                )
                        }, 100)
                    requireView().findViewById<Group>(R.id.custom_available_time_group)
                        .requestLayout()
                }
            }

        // On a pad, the back icon in the toolbar depends on DeviceUtil.isShowPhone. On a phone it
        // is always shown. Either way the toolbar itself is visible.
        if (DeviceUtil.isPad()) {
            mRootView!!.findViewById<TextView>(R.id.title_available).text =
                requireContext().resources.getString(R.string.available_time_pad_describe)
            if (!DeviceUtil.isShowPhone(context)) {
                requireView().findViewById<FCToolbar>(R.id.available_back).setBackIvVisibility(View.GONE)
            } else {
                requireView().findViewById<FCToolbar>(R.id.available_back)
                    .setBackIvVisibility(View.VISIBLE)
            }
            requireView().findViewById<FCToolbar>(R.id.available_back).visibility = View.VISIBLE
        } else {
            mRootView!!.findViewById<TextView>(R.id.title_available).text =
                requireContext().resources.getString(R.string.available_time_describe)
            requireView().findViewById<FCToolbar>(R.id.available_back).visibility = View.VISIBLE
            requireView().findViewById<FCToolbar>(R.id.available_back)
                .setBackIvVisibility(View.VISIBLE)
        }
        requireView().findViewById<FCToolbar>(R.id.available_back).setNavigationOnClickListener {
            onBackPress()
        }

        // Same large-font English rule as in adapterChangeAlwaysNoDeviceView. Here the title
        // shrinks to 20 dp and the status view child gets a 50 dp top margin on phones.
        if (FontSizeLimitUtils.getCurFontLevel(requireContext()) >= 6 &&
            TextUtils.equals(Locale.getDefault().language, Locale.ENGLISH.language)
        ) {
            requireView().findViewById<FcTextView>(R.id.title_available)
                ?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            adapterChangeAlwaysNoDeviceView(0f, 50f)
        }

        mAdapter = WeekDaysAdapter(requireContext())
        // Item clicks are ignored when FastDoubleClickUtils reports a fast repeat, so one tap
        // cannot open two pickers.
        mAdapter!!.setOnItemClickListener { _, _, pos ->
            if (!FastDoubleClickUtils.isNoFastClick()) {
                return@setOnItemClickListener
            }
            // Because the list is Sunday first, pos maps directly to a SELECT_TIME_* constant and
            // to the matching field of the working copy. Other positions do nothing.
            when (pos) {
                SELECT_TIME_SUNDAY -> showTimeDialog(
                    SELECT_TIME_SUNDAY,
                    operationAvailableTime.sunDayCanUseTime.toLong()
                )
                SELECT_TIME_MONDAY -> showTimeDialog(
                    SELECT_TIME_MONDAY,
                    operationAvailableTime.monDayCanUseTime.toLong()
                )
                SELECT_TIME_TUESDAY -> showTimeDialog(
                    SELECT_TIME_TUESDAY,
                    operationAvailableTime.tuesDayCanUseTime.toLong()
                )
                SELECT_TIME_WEDNESDAY -> showTimeDialog(
                    SELECT_TIME_WEDNESDAY,
                    operationAvailableTime.wednesDayCanUseTime.toLong()
                )
                SELECT_TIME_THURSDAY -> showTimeDialog(
                    SELECT_TIME_THURSDAY,
                    operationAvailableTime.thursDayCanUseTime.toLong()
                )
                SELECT_TIME_FRIDAY -> showTimeDialog(
                    SELECT_TIME_FRIDAY,
                    operationAvailableTime.friDayCanUseTime.toLong()
                )
                SELECT_TIME_SATURDAY -> showTimeDialog(
                    SELECT_TIME_SATURDAY,
                    operationAvailableTime.saturDayCanUseTime.toLong()
                )
            }
        }
        DeviceUtil.dealScrollFooterMoving(
            requireView().findViewById(R.id.available_refreshlayout),
            null,
            requireView().findViewById(R.id.available_scrollview),
            requireView().findViewById(R.id.available_back),
            null
        )

        // These strings are the building blocks of the content descriptions in setItemDescription.
        mActivated = resources.getString(R.string.checked)
        mNotEnable = resources.getString(R.string.no_checked)
        mFixedDailyTime = resources.getString(R.string.fixed_daily_available_time)
        mCustomDailyTime = resources.getString(R.string.customize_daily_available_time)
    }

    /**
     * Part of the contract's View. It dismisses only the picker created most recently.
     */
    override fun closeDialog() {
        mTimePickerDialog?.dismiss()
    }

    override val mTag: String get() {
        return "FC.AvailableTimeFragment"
    }

    /**
     * Sends any pending change before the base class handles navigation.
     */
    override fun onBackPress() {
        uploadNewAvailableTimeData()
        super.onBackPress()
    }

    /**
     * CommonUtil.isFastDoubleClick drops repeated taps. A row tap toggles the switch only while
     * TalkBack is on; without TalkBack the switch is operated directly.
     */
    override fun onClick(v: View?) {
        if (CommonUtil.isFastDoubleClick()) {
            return
        }

        when (v?.id) {
            R.id.setting_item_available_time_switch -> {
                if (TalkBackUtils.isTalkBackModel(requireContext())) {
                    moveBoolButton?.performClick()
                }
            }
        }
    }

    /**
     * Opens a 24-hour picker preset from time using getHour and getMinute. The chosen value is
     * stored in milliseconds: h=1, min=30 gives 30×60000 + 1×3600000 = 5,400,000. Each case
     * changes both the shown row and the working copy, then uploads.
     */
    private fun showTimeDialog(shouldSetTime: Int, time: Long) {
        mTimePickerDialog = TimePickerDialog(context,
            { _, h, min ->
                val millsSeconds = min * 60000L + h * 3600000L
                val formatTime = getHourAndMinutes(requireContext(), millsSeconds)
                when (shouldSetTime) {
                    SELECT_TIME_SUNDAY -> {
                        showWeekData[0].selectedTime = formatTime
                        operationAvailableTime.sunDayCanUseTime = millsSeconds
                        uploadNewAvailableTimeData()
                    }
                    SELECT_TIME_MONDAY -> {
                        showWeekData[1].selectedTime = formatTime
                        operationAvailableTime.monDayCanUseTime = millsSeconds
                        uploadNewAvailableTimeData()
                    }
                    SELECT_TIME_TUESDAY -> {
                        showWeekData[2].selectedTime = formatTime
                        operationAvailableTime.tuesDayCanUseTime = millsSeconds
                        uploadNewAvailableTimeData()
                    }
                    SELECT_TIME_WEDNESDAY -> {
                        showWeekData[3].selectedTime = formatTime
                        operationAvailableTime.wednesDayCanUseTime = millsSeconds
                        uploadNewAvailableTimeData()
                    }
                    SELECT_TIME_THURSDAY -> {
                        showWeekData[4].selectedTime = formatTime
                        operationAvailableTime.thursDayCanUseTime = millsSeconds
                        uploadNewAvailableTimeData()
                    }
                    SELECT_TIME_FRIDAY -> {
                        showWeekData[5].selectedTime = formatTime
                        operationAvailableTime.friDayCanUseTime = millsSeconds
                        uploadNewAvailableTimeData()
                    }
                    SELECT_TIME_SATURDAY -> {
                        showWeekData[6].selectedTime = formatTime
                        operationAvailableTime.saturDayCanUseTime = millsSeconds
                        uploadNewAvailableTimeData()
                    }
                    SELECT_TIME_EVERYDAY -> {
                        // The everyday time has no list row. Its summary text is updated instead,
                        // and setEverydaySummary reapplies the current radio state.
                        setEverydaySummary(formatTime)
                        operationAvailableTime.everyDayCanUseTime = millsSeconds
                        uploadNewAvailableTimeData()
                    }
                }
                // Runs for every case, including the everyday one, so the adapter redraws from
                // showWeekData.
                mAdapter!!.notifyDataSetChanged()
            },
            getHour(time),
            getMinute(time),
            true
        )
        // Sets the hour and minute unit labels only while the fragment still has a context. show()
        // below runs either way.
        context?.let { context ->
            mTimePickerDialog?.setHourAndMinuteUnit(
                context.getString(R.string.custom_hour),
                context.getString(R.string.custom_min),
                true
            )
        }
        mTimePickerDialog!!.show()
    }

    /**
     * Writes every setting field for the account on the IO dispatcher. NonCancellable lets the
     * write finish after cancel() in onDestroy.
     */
    private fun updateAvailableDataToDB(accountId: String, availableTimeDO: AvailableTimeDO) {
        launch(Dispatchers.IO + NonCancellable) {
            availableTimeRepository.updateAvailableDataByAccountId(
                accountId, availableTimeDO.isOpened,
                availableTimeDO.mTimeMode, availableTimeDO.everyDayCanUseTime,
                availableTimeDO.monDayCanUseTime, availableTimeDO.tuesDayCanUseTime,
                availableTimeDO.wednesDayCanUseTime, availableTimeDO.thursDayCanUseTime,
                availableTimeDO.friDayCanUseTime, availableTimeDO.saturDayCanUseTime,
                availableTimeDO.sunDayCanUseTime
            )
        }
    }

    /**
     * Runs the given block on IO and waits for it to return. Back on Main, it refreshes the local
     * cache from operationAvailableTime, choosing update or insert by hasDataInDB. NonCancellable
     * keeps both steps alive after onDestroy calls cancel().
     */
    private fun updateAvailableDataToNet(accountId: String, availableTimeDO: AvailableTimeDO) {
        launch(Dispatchers.Main + NonCancellable) {
            withContext(
                Dispatchers.IO,
                AvailableTimeFragmentUpdateAvailableDataToNetClosure1x1(
                    accountId,
                    availableTimeDO,
                    this@AvailableTimeFragment
                )
            )
            if (hasDataInDB) {
                updateAvailableDataToDB(
                    currentAccountId,
                    operationAvailableTime
                )
            } else {
                addAvailableDataToDB(operationAvailableTime)
            }
        }
    }

    /**
     * Makes the content visible again if an error had hidden it, resets both data copies, stops
     * the refresh animation and redraws the views. Setting hasInit only after the redraw keeps
     * that redraw from causing an upload.
     */
    private fun updateOriginDataAndRefreshView(availableTimeDO: AvailableTimeDO) {
        FCLogUtil.d(mTag, "updateOriginDataAndRefreshView")
        if (!isAvailableLayoutShown) {
            showAvailableLayout(true)
        } else {
            setMultiViewInStatus()
        }

        originAvailableTime = availableTimeDO
        operationAvailableTime = availableTimeDO.copy()
        setRefreshVisibilityIfShowGetAvailableDtatFromNet(false)
        // needSound set to false makes setSwitchChecked use setCheckedDirectly, so the first
        // display of server data does not animate the switch like a user toggle.
        refreshView(availableTimeDO, needSound = false)
        hasInit = true
    }

    private fun uploadNewAvailableTimeData() {
        FCLogUtil.d(mTag, "uploadNewAvailableTimeData")
        // Does nothing before the first successful load, or when hasSameSettingsValue finds no
        // difference.
        if (hasInit && !originAvailableTime.hasSameSettingsValue(operationAvailableTime)) {
            updateAvailableDataToNet(currentAccountId, operationAvailableTime)
            // The saved copy is replaced as soon as the send starts, so repeated calls with no new
            // edits (back press, then onDestroy) send nothing more.
            originAvailableTime = operationAvailableTime.copy()
        }
    }

    /**
     * Applies data to every control: the switch, the visibility of the settings group, the radio
     * mode, the weekday list in per-day mode and the everyday summary. It then updates the
     * accessibility descriptions. When the switch is off, the group is hidden and the mode
     * controls are left as they were.
     */
    private fun refreshView(availableTimeData: AvailableTimeDO, needSound: Boolean = true) {
        FCLogUtil.d(mTag, "refreshView data = $availableTimeData")
        availableTimeData.let { data ->
            switchOpen = data.isOpened
            radioCustomSelected = data.mTimeMode == RADIO_CUSTOM_EVERYDAY
            setSwitchChecked(switchOpen, needSound)
            if (switchOpen) {
                requireView().findViewById<Group>(R.id.available_time_switch_group)
                    ?.let { it.visibility = View.VISIBLE }
                if (radioCustomSelected) {
                    customEverydaySelected()
                    initListData(data)
                } else {
                    everydaySelected()
                }
                // The everyday summary is set in both modes, so switching back to everyday mode
                // shows the stored everyday time.
                setEverydaySummary(getHourAndMinutes(requireContext(), data.everyDayCanUseTime))
            } else {
                requireView().findViewById<Group>(R.id.available_time_switch_group)
                    ?.let { it.visibility = View.GONE }
            }
            setItemDescription()
            requireView().findViewById<Group>(R.id.available_time_switch_group)?.requestLayout()
        }
    }

    /**
     * Calling everydaySelected or customEverydaySelected again makes the summary's visibility
     * match the checked radio. For example, in per-day mode the new summary text stays hidden.
     */
    private fun setEverydaySummary(summaryText: String) {
        requireView().findViewById<VListContent>(R.id.everyday_tv)?.setSummary(summaryText)
        if (switchOpen) {
            if (requireView().findViewById<VRadioButton>(R.id.button_everyday)?.isChecked == true) {
                everydaySelected()
            } else {
                customEverydaySelected()
            }
        }
    }

    /**
     * Builds TalkBack descriptions from the checked state, with parts joined by a full-width
     * comma. The selected row gets "checked, title" (plus the summary in everyday mode), and the
     * other row gets "not checked, title".
     */
    private fun setItemDescription() {
        if (requireView().findViewById<VRadioButton>(R.id.button_everyday).isChecked) {
            requireView().findViewById<ConstraintLayout>(R.id.everyday_item_layout)
                .contentDescription = "$mActivated，$mFixedDailyTime，${requireView().findViewById<VListContent>(R.id.everyday_tv)?.getSummaryView()?.text}"
            TalkBackUtils.viewWhetherNeedTalkBackClickable(
                requireView().findViewById<ConstraintLayout>(R.id.everyday_item_layout),
                true
            )
            requireView().findViewById<ConstraintLayout>(R.id.custom_everyday_item_layout)
                .contentDescription =
                "$mNotEnable，$mCustomDailyTime"
            TalkBackUtils.viewWhetherNeedTalkBackClickable(
                requireView().findViewById<ConstraintLayout>(R.id.custom_everyday_item_layout),
                true
            )
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.custom_everyday_item_layout)
                .contentDescription =
                "$mActivated，$mCustomDailyTime"
            TalkBackUtils.viewWhetherNeedTalkBackClickable(
                requireView().findViewById<ConstraintLayout>(R.id.everyday_item_layout),
                true
            )
            requireView().findViewById<ConstraintLayout>(R.id.everyday_item_layout)
                .contentDescription =
                "$mNotEnable，$mFixedDailyTime"
            TalkBackUtils.viewWhetherNeedTalkBackClickable(
                requireView().findViewById<ConstraintLayout>(R.id.custom_everyday_item_layout),
                false
            )
        }
    }

    /**
     * Status strings decide the layout. Loading and error statuses hide the title and content and
     * turn pull-to-refresh off. "status_child_not_login" keeps the title and allows refresh.
     * Anything else only allows refresh. The status always goes to the multi status view last.
     */
    private fun setMultiViewInStatus(status: String = "status_default") {
        FCLogUtil.d(mTag, "setMultiViewInStatus status = $status")
        when (status) {
            "status_net_error", "status_net_no_connect", "status_loading",
            "status_server_error", "status_no_data" -> {
                requireView().findViewById<FcTextView>(R.id.title_available).visibility = View.GONE
                requireView().findViewById<Group>(R.id.all_view_group).visibility = View.GONE
                requireView().findViewById<Group>(R.id.all_view_group).requestLayout()
                enableRefreshLayout(false)
            }
            "status_child_not_login" -> {
                requireView().findViewById<FcTextView>(R.id.title_available).visibility =
                    View.VISIBLE
                requireView().findViewById<Group>(R.id.all_view_group).visibility = View.GONE
                enableRefreshLayout(true)
            }
            else -> enableRefreshLayout(true)
        }
        requireView().findViewById<MultiStatusView>(R.id.mMultiStatusView)
            ?.setStatus(status)
    }

    /**
     * The row's content description always follows isChecked. needSound picks between setChecked
     * and setCheckedDirectly.
     */
    private fun setSwitchChecked(isChecked: Boolean, needSound: Boolean) {
        availableTimeSwitch?.let {
            it.contentDescription = TalkBackUtils.getVListContentContentDescription(
                requireContext(),
                isChecked,
                requireContext().getString(R.string.available_time_title)
            )
        }
        if (needSound) {
            moveBoolButton?.setChecked(isChecked)
        } else {
            moveBoolButton?.setCheckedDirectly(isChecked)
        }
    }

    /**
     * The repository and mRequestTag are set up here, before onViewCreated, because the load and
     * the database helpers use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        mRequestTag = this.toString()
        availableTimeRepository =
            AvailableTimeRepository.getInstance(AppDatabase.getInstance().availableTimeDao())
        mPresenter = AvailableTimePresenter(this)
    }

    /**
     * The upload runs before cancel(), and because its coroutine is NonCancellable it continues
     * afterwards. Removing the handler callbacks stops delayed loads that would call requireView()
     * on a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        uploadNewAvailableTimeData()
        cancel()
        mHandler.removeCallbacksAndMessages(null)
        mTimePickerDialog?.let { timePickerDialog ->
            if (timePickerDialog.isShowing) {
                timePickerDialog.dismiss()
            }
        }
    }

    override fun signWithTag(): String = "guard_first_child"
}
