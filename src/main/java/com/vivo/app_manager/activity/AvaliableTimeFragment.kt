/*
 * Shows and edits one account's available-time setting: an on/off switch, a choice between one
 * fixed daily time and separate times for each weekday, and time pickers for those values.
 * onActivityCreated builds the views and then fetches the setting from the server. A successful
 * response becomes both the baseline (originAvailableTime) and a separate working copy
 * (operationAvailableTime), is drawn on screen, and is cached in the local database. Every user
 * edit changes only the working copy and then calls uploadNewAvailableTimeData, which sends the
 * copy to the server and database when it differs from the baseline. Request failures or no
 * network replace the content with a NetStatusView offering retry.
 */
package com.vivo.app_manager.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vivo.app_manager.ManagerOperation
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.WeekDaysAdapter
import com.vivo.app_manager.contract.AvailableTimeContract
import com.vivo.app_manager.data.WeekDay
import com.vivo.app_manager.presenter.AvailableTimePresenter
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.AvailableTimeDO
import com.vivo.common.database.repository.AvailableTimeRepository
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.getHourAndMinutes
import com.vivo.common.view.BBKTitleView
import com.vivo.common.view.BbkMoveBoolPreferenceView
import com.vivo.common.view.FcTimePickDialog
import com.vivo.common.view.LoadingView
import com.vivo.common.view.NetStatusView
import com.vivo.common.view.RefreshCustomHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Passes the optional layoutId and the fixed fragment_available_time layout to the base fragment,
 * and acts as the contract View given to AvailableTimePresenter in onCreate.
 */
class AvaliableTimeFragment(layoutId: Int? = null) : AbstractGuardChildFragment(layoutId, R.layout.fragment_available_time),
    AvailableTimeContract.View {
    /**
     * Looked up in onCreateView, so it is null until then; its checked changes go to mListener,
     * registered in initView.
     */
    private var availableTimeSwitch: BbkMoveBoolPreferenceView? = null

    private lateinit var mPresenter: AvailableTimePresenter
    /**
     * Set true only by updateOriginDataAndRefreshView after the first successful load; until then
     * uploadNewAvailableTimeData does nothing, so edits made before data arrives are not sent.
     */
    private var hasInit: Boolean = false
    private var isNetConnected: Boolean = false
    /**
     * Assigned in initData; the success callback, uploads and database writes read it, so none of
     * them may run before initData.
     */
    private lateinit var currentAccountId: String
    private var radioCustomSelected: Boolean = false
    private var switchOpen: Boolean = false
    private lateinit var availableTimeRepository: AvailableTimeRepository
    /**
     * Chooses between inserting and updating the cached row; starts false for each fragment
     * instance, so the first successful load inserts and sets it true.
     */
    private var hasDataInDB: Boolean = false
    /**
     * Set to this fragment's toString() in onCreate and passed with the server request.
     */
    private var mRequestTag: String? = null
    private var mRootView: View? = null
    /**
     * Time of the last click that opened a picker; CommonUtil.isAboutTime checks it before a new
     * picker opens, and it is only updated when a picker is shown.
     */
    private var lastClickTime = 0L
    private var mWeekDayNames: Array<String>? = null
    private var mTimePickerDialog: FcTimePickDialog? = null
    private var mAdapter: WeekDaysAdapter? = null
    /**
     * Seven rows built by initListData in Sunday-to-Saturday order, so index 0 is Sunday and
     * matches SELECT_TIME_SUNDAY; the picker's confirm handler edits rows by these indices.
     */
    private var showWeekData: MutableList<WeekDay> = mutableListOf()
    private var mWeekDayTimes: Array<String>? = null
    /**
     * Baseline that the working copy is compared against; it moves forward to a copy of the
     * working copy each time an upload starts.
     */
    private var originAvailableTime: AvailableTimeDO = AvailableTimeDO(false, RADIO_EVERYDAY,
        DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME,
        DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, "")
    /**
     * Working copy that the switch, radio buttons and pickers change; it is kept as a separate
     * object from the baseline so that edits show up as a difference.
     */
    private var operationAvailableTime: AvailableTimeDO = AvailableTimeDO(false, RADIO_EVERYDAY,
        DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME,
        DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, DEFAULT_DAY_TIME, "")
    /**
     * Records the last value passed to showAvailableLayout, so updateOriginDataAndRefreshView
     * knows whether the content must be shown again.
     */
    private var isAvailableLayoutShown: Boolean = true
    /**
     * These four strings are loaded near the end of initView and build the content descriptions in
     * setItemDescription; that method throws if it runs before they are set.
     */
    private lateinit var mFixedDailyTime: String
    private lateinit var mCustomDailyTime: String
    private lateinit var mActivated: String
    private lateinit var mNotEnable: String

    /**
     * Searches inside the view with id mNetStatusView; requireView throws if this is called before
     * the view exists or after it is destroyed.
     */
    override fun getSetInternetButton() : Button {
        return requireView().findViewById<NetStatusView>(R.id.mNetStatusView).findViewById(R.id.set_network)
    }

    override fun getRetryButton() : Button {
        return requireView().findViewById<NetStatusView>(R.id.mNetStatusView).findViewById(R.id.retry)
    }

    /**
     * Reports the click, stores the new state in the working copy, redraws from that copy and then
     * uploads it if it differs from the baseline.
     */
    var mListener: BbkMoveBoolPreferenceView.OnCheckedChangeListener = object : BbkMoveBoolPreferenceView.OnCheckedChangeListener {
        override fun onCheckedChanged(viewId: Int, isChecked: Boolean) {
            if (viewId == R.id.setting_item_available_time_switch) {
                // Nothing is reported or uploaded while the fragment is not visible.
                if (!isVisible) {
                    return
                }

                DataCollector.reportRelatedSwitchClickExposure(DataCollector, getString(R.string.available_time_title), if(isChecked) "1" else "0")
                operationAvailableTime.isOpened = isChecked
                refreshView(operationAvailableTime)
                uploadNewAvailableTimeData()
            }
        }
    }

    /**
     * initView must run before initData, because it creates mAdapter, which initListData later
     * uses with a non-null assertion.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(!isAdded){
            return
        }

        initView()
        initData()
    }

    override fun onBackPress() {
        popBackStack()
    }

    /**
     * Passes the configuration change on to a picker dialog that may be open.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mTimePickerDialog?.refreshConfiguration()
    }

    /**
     * Creates the repository and presenter before any view exists; the presenter is first used
     * when showAvailableLayout sets up retry.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(TAG, "onCreate")
        mRequestTag = toString()
        availableTimeRepository = AvailableTimeRepository.getInstance(AppDatabase.getInstance().availableTimeDao())
        mPresenter = AvailableTimePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_available_time, container, false)
        availableTimeSwitch = mRootView?.findViewById(R.id.setting_item_available_time_switch)
        return mRootView
    }

    /**
     * Pushes any pending edit first, then cancels this fragment's coroutine scope; the upload and
     * database coroutines are launched with NonCancellable, so this cancel does not stop them.
     */
    override fun onDestroy() {
        super.onDestroy()
        uploadNewAvailableTimeData()
        cancel()

        if (mTimePickerDialog != null && mTimePickerDialog!!.isShowing) {
            mTimePickerDialog!!.dismiss()
        }
    }

    /**
     * Wires pull-to-refresh, the mode rows, the pickers, the title bar, retry and accessibility;
     * the strings loaded at the end are needed by setItemDescription.
     */
    private fun initView() {
        FCLogUtil.d(TAG, "initView")
        val refreshHeader = RefreshCustomHeader(requireActivity())
        availableTimeSwitch?.setSwitchSummaryVisible(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.available_refreshlayout).a(
            refreshHeader)
        requireView().findViewById<SmartRefreshLayout>(R.id.available_refreshlayout).setOnRefreshListener {
            FCLogUtil.d(TAG, "initView -- OnRefreshListener")
            // Returns early when the fragment is detached, because requireContext below would
            // throw.
            if (null == context) {
                return@setOnRefreshListener
            }

            isNetConnected = NetworkUtils.isNetworkConnected(requireContext())
            if (isNetConnected) {
                setLoadingEnable(true)
                getAvailableDataFromNet()
            } else {
                // Without a network it shows the no-connection state and ends the refresh with
                // refreshSucceed set to false.
                showAvailableLayout(false, NetStatusView.NetStatus.NET_NO_CONNECT)
                setRefreshVisibility_IfShow_getAvailableDtatFromNet(false, false)
            }
        }
        // initListData sets the adapter and layout manager again each time it fills the list.
        requireView().findViewById<RecyclerView>(R.id.weekday_recyclerview).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.weekday_recyclerview).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.weekday_recyclerview).isNestedScrollingEnabled = false
        // Registers with the switch's own id, which mListener compares with
        // setting_item_available_time_switch before it acts.
        availableTimeSwitch?.setOnCheckedChangeListener(availableTimeSwitch!!.id, mListener)

        // The label and the radio button of each option both call radioGroupClick with the
        // button's id, so tapping the text has the same effect as tapping the button.
        requireView().findViewById<TextView>(R.id.everyday_tv).setOnClickListener {
            radioGroupClick(R.id.button_everyday)
        }

        requireView().findViewById<RadioButton>(R.id.button_everyday).setOnClickListener {
            radioGroupClick(R.id.button_everyday)
        }

        requireView().findViewById<TextView>(R.id.custom_everyday_tv).setOnClickListener {
            radioGroupClick(R.id.button_custom_everyday)
        }

        requireView().findViewById<RadioButton>(R.id.button_custom_everyday).setOnClickListener {
            radioGroupClick(R.id.button_custom_everyday)
        }

        // Opens the picker for the fixed daily time, starting from the working copy's everyday
        // value.
        requireView().findViewById<TextView>(R.id.everyday_selected_time).setOnClickListener {
            if (CommonUtil.isAboutTime(lastClickTime)) {
                showTimeDialog(SELECT_TIME_EVERYDAY, operationAvailableTime.everyDayCanUseTime.toLong())
                lastClickTime = System.currentTimeMillis()
            }
        }

        // On a pad the description text differs and the back arrow is shown only when
        // DeviceUtil.isShowPhone returns true; the title bar itself is visible on every device.
        if (DeviceUtil.isPad()) {
            mRootView!!.findViewById<TextView>(R.id.title_available).text = context!!.resources.getString(
                R.string.available_time_pad_describe
            )
            if (!DeviceUtil.isShowPhone(context)) {
                requireView().findViewById<BBKTitleView>(R.id.available_back).setBackIvVisibility(View.GONE)
            } else {
                requireView().findViewById<BBKTitleView>(R.id.available_back).setBackIvVisibility(
                    View.VISIBLE)
            }
            requireView().findViewById<BBKTitleView>(R.id.available_back).visibility = View.VISIBLE
        } else {
            mRootView!!.findViewById<TextView>(R.id.title_available).text = context!!.resources.getString(
                R.string.available_time_describe)
            requireView().findViewById<BBKTitleView>(R.id.available_back).visibility = View.VISIBLE
            requireView().findViewById<BBKTitleView>(R.id.available_back).setBackIvVisibility(View.VISIBLE)
        }

        // Uploads pending edits before leaving, so the back arrow does not lose a change.
        requireView().findViewById<BBKTitleView>(R.id.available_back).setBackOnclickListener {
            uploadNewAvailableTimeData()
            popBackStack()
        }

        mAdapter = WeekDaysAdapter(requireContext())

        // Row positions equal the SELECT_TIME constants because the rows are built Sunday first;
        // for example, tapping position 3 opens the picker with the Wednesday value. A position
        // outside 0 to 6 opens no picker but still updates lastClickTime.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (CommonUtil.isAboutTime(lastClickTime)) {
                when (position) {
                    SELECT_TIME_SUNDAY -> {
                        showTimeDialog(position, operationAvailableTime.sunDayCanUseTime.toLong())
                    }

                    SELECT_TIME_MONDAY -> {
                        showTimeDialog(position, operationAvailableTime.monDayCanUseTime.toLong())
                    }

                    SELECT_TIME_TUESDAY -> {
                        showTimeDialog(position, operationAvailableTime.tuesDayCanUseTime.toLong())
                    }

                    SELECT_TIME_WEDNESDAY -> {
                        showTimeDialog(position, operationAvailableTime.wednesDayCanUseTime.toLong())
                    }

                    SELECT_TIME_THURSDAY -> {
                        showTimeDialog(position, operationAvailableTime.thursDayCanUseTime.toLong())
                    }

                    SELECT_TIME_FRIDAY -> {
                        showTimeDialog(position, operationAvailableTime.friDayCanUseTime.toLong())
                    }

                    SELECT_TIME_SATURDAY -> {
                        showTimeDialog(position, operationAvailableTime.saturDayCanUseTime.toLong())
                    }
                }

                lastClickTime = System.currentTimeMillis()
            }
        }

        // If connected, the status view is swapped for the loading view and the data is fetched
        // again; otherwise setRefreshVisibility_IfShow_getAvailableDtatFromNet(true) fetches, and
        // the fetch checks the network again and shows the no-connection state.
        requireView().findViewById<NetStatusView>(R.id.net_status_view).setClickListenerOnRetryButton() {
            if (NetworkUtils.isNetworkConnected(requireContext())) {
                requireView().findViewById<NetStatusView>(R.id.net_status_view).visibility = View.GONE
                requireView().findViewById<LoadingView>(R.id.avaliableTimeLoadingView).visibility = View.VISIBLE
                getAvailableDataFromNet()
            } else {
                setRefreshVisibility_IfShow_getAvailableDtatFromNet(true)
            }
        }

        adapterCustomLayoutParams()
        DeviceUtil.dealScrollFooterMoving(requireView().findViewById<SmartRefreshLayout>(R.id.available_refreshlayout), null, requireView().findViewById<BBKTitleView>(R.id.available_back), null)
        // Must be loaded before setItemDescription runs from refreshView or radioGroupClick,
        // because the lateinit fields throw if they are read unset.
        mActivated = resources.getString(R.string.checked)
        mNotEnable = resources.getString(R.string.no_checked)
        mFixedDailyTime = resources.getString(R.string.fixed_daily_available_time)
        mCustomDailyTime = resources.getString(R.string.customize_daily_available_time)
        // Removes the default click action and adds a custom "selected" action only while this
        // option is not checked, so a screen reader offers to select just the option that is not
        // yet chosen.
        ViewCompat.setAccessibilityDelegate(requireView().findViewById<ConstraintLayout>(R.id.everyday_item_layout),
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View,
                                                               info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                    val actionCompat =
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(16,
                            resources.getString(R.string.selected))
                    if (requireView().findViewById<RadioButton>(R.id.button_everyday).isChecked) {
                        info.removeAction(actionCompat)
                    } else {
                        info.addAction(actionCompat)
                    }
                }
        })
        // Same accessibility handling for the custom-per-day option, based on
        // button_custom_everyday.
        ViewCompat.setAccessibilityDelegate(requireView().findViewById<ConstraintLayout>(R.id.custom_everyday_item_layout), object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View,
                                                           info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                val actionCompat =
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat(16,
                        resources.getString(R.string.selected))
                if (requireView().findViewById<RadioButton>(R.id.button_custom_everyday).isChecked) {
                    info.removeAction(actionCompat)
                } else {
                    info.addAction(actionCompat)
                }
            }
        })
    }

    override fun setLoadingEnable(enable: Boolean) {
        FCLogUtil.d(TAG, "ssetLoadingEnable enable = $enable")
        requireView().findViewById<SmartRefreshLayout>(R.id.available_refreshlayout).B = enable
    }

    /**
     * Bottom margin of the custom label in dp depends on the font level: level 6 gives 8, level 7
     * gives 6, and any other level gives 12, which dip2px then converts to pixels.
     */
    private fun adapterCustomLayoutParams() {
        val rLow1params = requireView().findViewById<TextView>(R.id.custom_everyday_tv).layoutParams as ConstraintLayout.LayoutParams

        // smaller bottom margin for the largest font levels
        val ra = if (FontSizeLimitUtils.getCurFontLevel(requireContext()) == 6) {
            8f
        } else if (FontSizeLimitUtils.getCurFontLevel(requireContext()) == 7) {
            6f
        } else {
            12f
        }

        rLow1params.bottomMargin = CommonUtil.dip2px(requireContext(), ra)
        requireView().findViewById<TextView>(R.id.custom_everyday_tv).layoutParams = rLow1params
    }

    /**
     * Database writes run on the IO dispatcher and are not cancelled with this fragment's scope.
     */
    private fun addAvailableDataToDB(availableTimeDO: AvailableTimeDO) = launch(Dispatchers.IO + NonCancellable) {
        availableTimeRepository.addAvailableTimeData(availableTimeDO)
    }

    /**
     * Sets the mode on the working copy and sets both radio buttons explicitly. The weekday group
     * is shown, and the fixed-time text becomes INVISIBLE, so it keeps its space in the layout.
     */
    private fun customEverydaySelected() {
        FCLogUtil.d(TAG, "customEverydaySelected")
        operationAvailableTime.mTimeMode = RADIO_CUSTOM_EVERYDAY
        requireView().findViewById<RadioButton>(R.id.button_custom_everyday).isChecked = true
        requireView().findViewById<RadioButton>(R.id.button_everyday).isChecked = false
        requireView().findViewById<Group>(R.id.custom_available_time_group)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.everyday_selected_time)?.visibility = View.INVISIBLE
    }

    /**
     * Mirror of customEverydaySelected: the weekday group is GONE and the fixed-time text is
     * visible again.
     */
    private fun everydaySelected() {
        FCLogUtil.d(TAG, "everydaySelected")
        operationAvailableTime.mTimeMode = RADIO_EVERYDAY
        requireView().findViewById<RadioButton>(R.id.button_everyday)?.isChecked = true
        requireView().findViewById<RadioButton>(R.id.button_custom_everyday)?.isChecked = false
        requireView().findViewById<Group>(R.id.custom_available_time_group)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.everyday_selected_time)?.visibility = View.VISIBLE
    }

    /**
     * Checks the network before every request; with no network it shows the no-connection state
     * and ends the refresh as failed, without sending anything.
     */
    private fun getAvailableDataFromNet() {
        FCLogUtil.d(TAG, "getAvailableDataFromNet")
        isNetConnected = NetworkUtils.isNetworkConnected(requireContext())
        FCLogUtil.d(TAG, "getAvailableDataFromNet isNetConnected = $isNetConnected")
        if (!isNetConnected) {
            showAvailableLayout(false, NetStatusView.NetStatus.NET_NO_CONNECT)
            setRefreshVisibility_IfShow_getAvailableDtatFromNet(false, false)
            return
        }
        // The request uses ManagerOperation.currentAccountId at call time, while the result is
        // stored under currentAccountId, captured in initData.
        CommonRequester.getAvailableTimeData(ManagerOperation.currentAccountId,
            object : OKHttpResponse<AvailableTimeDO>(AvaliableTimeFragmentGetAvailableDataFromNetClosure2()) {
                override fun onError(errorCode: Int, message: String?) {
                    // Responses that arrive while the fragment is not visible are dropped, so no
                    // view is touched and nothing is cached.
                    if (!isVisible) {
                        return
                    }
                    FCLogUtil.d(TAG,
                        "getAvailableDataFromNet and the errorCode is  $errorCode the message is $message")
                    // Error code -100 maps to NET_ERROR and -1000 to NET_NO_CONNECT; any other
                    // code, for example 500, maps to SERVER_ERROR.
                    val mStatus = when (errorCode) {
                        -100 -> NetStatusView.NetStatus.NET_ERROR
                        -1000 -> NetStatusView.NetStatus.NET_NO_CONNECT
                        else -> NetStatusView.NetStatus.SERVER_ERROR
                    }
                    showAvailableLayout(false, mStatus)
                    setRefreshVisibility_IfShow_getAvailableDtatFromNet(false, false)
                }

                override fun onSuccess(code: Int?, t: AvailableTimeDO?) {
                    if (!isVisible) {
                        return
                    }
                    // A null body returns here, leaving the loading view and refresh state as they
                    // are.
                    if (null == t) {
                        return
                    }

                    // showAvailableLayout ignores the status argument when shouldShow is true.
                    showAvailableLayout(true, NetStatusView.NetStatus.NET_NO_CONNECT)
                    FCLogUtil.d(TAG, "getAvailableDataFromNet $t")
                    // Stamps the local account id on the result before it becomes the baseline and
                    // is cached.
                    t.accountId = currentAccountId
                    originAvailableTime = t
                    operationAvailableTime = t.copy()
                    updateOriginDataAndRefreshView(t)
                    // The first success inserts a row and sets hasDataInDB; later successes update
                    // the row by account id.
                    if (hasDataInDB) {
                        updateAvailableDataToDB(currentAccountId, t)
                    } else {
                        addAvailableDataToDB(t)
                        hasDataInDB = true
                    }

                    requireView().findViewById<LoadingView>(R.id.avaliableTimeLoadingView).visibility = View.GONE
                    // The baseline and the working copy were both just built from this response,
                    // so this sends data only if hasSameSettingsValue finds them different.
                    uploadNewAvailableTimeData()
                }
            },
            mRequestTag)
    }

    /**
     * The account id must be set before the fetch, because the success callback reads
     * currentAccountId.
     */
    private fun initData() {
        isNetConnected = NetworkUtils.isNetworkConnected(requireContext())
        currentAccountId = ManagerOperation.currentAccountId
        getAvailableDataFromNet()
    }

    /**
     * Rebuilds the weekday rows from the given object, pairing each name in week_days_names by
     * index with a formatted time in Sunday-to-Saturday order. The names array must have no more
     * than seven entries: entry 0 pairs with the Sunday time, and an eighth entry would index past
     * the times array.
     */
    private fun initListData(weekData: AvailableTimeDO) {
        showWeekData.clear()
        mWeekDayNames = resources.getStringArray(R.array.week_days_names)
        mWeekDayTimes = arrayOf(getHourAndMinutes(requireContext(), weekData.sunDayCanUseTime.toLong()),
            getHourAndMinutes(requireContext(), weekData.monDayCanUseTime.toLong()),
            getHourAndMinutes(requireContext(), weekData.tuesDayCanUseTime.toLong()),
            getHourAndMinutes(requireContext(), weekData.wednesDayCanUseTime.toLong()),
            getHourAndMinutes(requireContext(), weekData.thursDayCanUseTime.toLong()),
            getHourAndMinutes(requireContext(), weekData.friDayCanUseTime.toLong()),
            getHourAndMinutes(requireContext(), weekData.saturDayCanUseTime.toLong()))

        for (index in mWeekDayNames!!.indices) {
            showWeekData.add(WeekDay(mWeekDayNames!![index], mWeekDayTimes!![index]))
        }

        requireView().findViewById<RecyclerView>(R.id.weekday_recyclerview)?.adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.weekday_recyclerview)?.layoutManager = LinearLayoutManager(requireContext())
        // The confirm handler later edits showWeekData entries and calls notifyDataSetChanged, so
        // the rows show new times without a rebuild.
        mAdapter!!.setNewInstance(showWeekData)
    }

    /**
     * The custom branch rebuilds the list from the working copy so the rows show its current times
     * before uploading. For any other id, only the descriptions and the layout are refreshed.
     */
    private fun radioGroupClick(viewId: Int) {
        if (viewId == R.id.button_everyday) {
            everydaySelected()
            uploadNewAvailableTimeData()
        } else if (viewId == R.id.button_custom_everyday) {
            customEverydaySelected()
            initListData(operationAvailableTime)
            uploadNewAvailableTimeData()
        }

        setItemDescription()
        requireView().findViewById<Group>(R.id.custom_available_time_group).requestLayout()
    }

    /**
     * Draws the screen from data: the switch, the settings group, the selected mode and, in custom
     * mode, the weekday list. The fixed-time text is filled even in custom mode, where it is only
     * invisible. When the switch is off, the group is hidden and the mode views are left
     * untouched.
     */
    private fun refreshView(data: AvailableTimeDO) {
        FCLogUtil.d(TAG, "refreshView data = $data")
        switchOpen = data.isOpened
        radioCustomSelected = data.mTimeMode == RADIO_CUSTOM_EVERYDAY
        if (switchOpen) {
            availableTimeSwitch?.setChecked(true)
            requireView().findViewById<Group>(R.id.available_time_switch_group)?.visibility = View.VISIBLE
            if (radioCustomSelected) {
                customEverydaySelected()
                initListData(data)
            } else {
                everydaySelected()
            }

            requireView().findViewById<TextView>(R.id.everyday_selected_time)?.text = getHourAndMinutes(requireContext(), data.everyDayCanUseTime.toLong())
        } else {
            availableTimeSwitch?.setChecked(false)
            requireView().findViewById<Group>(R.id.available_time_switch_group)?.visibility = View.GONE
        }

        setItemDescription()
        requireView().findViewById<Group>(R.id.available_time_switch_group)?.requestLayout()
    }

    /**
     * Reads which radio button is checked and writes comma-joined descriptions: the checked option
     * gets the activated word and its label, plus the shown time for the fixed option, and the
     * other option gets the not-enabled word and its label.
     */
    private fun setItemDescription() {
        if (requireView().findViewById<RadioButton>(R.id.button_everyday).isChecked) {
            requireView().findViewById<ConstraintLayout>(R.id.everyday_item_layout).contentDescription = "$mActivated,$mFixedDailyTime,${requireView().findViewById<TextView>(R.id.everyday_selected_time).text}"
            requireView().findViewById<ConstraintLayout>(R.id.custom_everyday_item_layout).contentDescription = "$mNotEnable,$mCustomDailyTime"
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.everyday_item_layout).contentDescription = "$mNotEnable,$mFixedDailyTime"
            requireView().findViewById<ConstraintLayout>(R.id.custom_everyday_item_layout).contentDescription = "$mActivated,$mCustomDailyTime"
        }
    }

    /**
     * Creates a new dialog on each call and replaces mTimePickerDialog; type selects which value
     * the confirm handler writes, and timeType is passed to the dialog's mTimeMode.
     */
    private fun showTimeDialog(type: Int, time: Long, timeType: Int = 1001) {
        mTimePickerDialog = FcTimePickDialog(requireContext(), time)
        mTimePickerDialog!!.mTimeMode = timeType
        val timepicker = mTimePickerDialog!!.getTimePicker()
        mTimePickerDialog!!.setCancelClickListener {
            mTimePickerDialog!!.dismiss()
        }

        // Each branch updates the shown text or row and the matching field in the working copy,
        // then uploads it.
        mTimePickerDialog!!.setConfirmClickListener {
            // picked hours and minutes in milliseconds
            val timeLong =
                (timepicker.currentHour * 3600 * 1000 + timepicker.currentMinute * 60000).toLong()
            val timeStr = getHourAndMinutes(requireContext(), timeLong)
            when (type) {
                SELECT_TIME_SUNDAY -> {
                    showWeekData[0].selectedTime = timeStr
                    operationAvailableTime.sunDayCanUseTime = timeLong.toInt()
                    uploadNewAvailableTimeData()
                }

                SELECT_TIME_MONDAY -> {
                    showWeekData[1].selectedTime = timeStr
                    operationAvailableTime.monDayCanUseTime = timeLong.toInt()
                    uploadNewAvailableTimeData()
                }

                SELECT_TIME_TUESDAY -> {
                    showWeekData[2].selectedTime = timeStr
                    operationAvailableTime.tuesDayCanUseTime = timeLong.toInt()
                    uploadNewAvailableTimeData()
                }

                SELECT_TIME_WEDNESDAY -> {
                    showWeekData[3].selectedTime = timeStr
                    operationAvailableTime.wednesDayCanUseTime = timeLong.toInt()
                    uploadNewAvailableTimeData()
                }

                SELECT_TIME_THURSDAY -> {
                    showWeekData[4].selectedTime = timeStr
                    operationAvailableTime.thursDayCanUseTime = timeLong.toInt()
                    uploadNewAvailableTimeData()
                }

                SELECT_TIME_FRIDAY -> {
                    showWeekData[5].selectedTime = timeStr
                    operationAvailableTime.friDayCanUseTime = timeLong.toInt()
                    uploadNewAvailableTimeData()
                }

                SELECT_TIME_SATURDAY -> {
                    showWeekData[6].selectedTime = timeStr
                    operationAvailableTime.saturDayCanUseTime = timeLong.toInt()
                    uploadNewAvailableTimeData()
                }

                SELECT_TIME_EVERYDAY -> {
                    requireView().findViewById<TextView>(R.id.everyday_selected_time).text = timeStr
                    operationAvailableTime.everyDayCanUseTime = timeLong.toInt()
                    uploadNewAvailableTimeData()
                }
            }

            // Runs after every branch, including the fixed-time one, where the list is unchanged.
            mAdapter!!.notifyDataSetChanged()
            mTimePickerDialog!!.dismiss()
        }

        mTimePickerDialog!!.show()
    }

    /**
     * Updates the cached row's fields by account id on the IO dispatcher, detached from this
     * fragment's cancellation.
     */
    private fun updateAvailableDataToDB(accoundId: String, availableTimeDO: AvailableTimeDO) = launch(Dispatchers.IO + NonCancellable) {
        availableTimeRepository.updateAvailableDataByAccountId(accoundId,
            availableTimeDO.isOpened,
            availableTimeDO.mTimeMode,
            availableTimeDO.everyDayCanUseTime,
            availableTimeDO.monDayCanUseTime,
            availableTimeDO.tuesDayCanUseTime,
            availableTimeDO.wednesDayCanUseTime,
            availableTimeDO.thursDayCanUseTime,
            availableTimeDO.friDayCanUseTime,
            availableTimeDO.saturDayCanUseTime,
            availableTimeDO.sunDayCanUseTime)
    }

    /**
     * Starts on the main dispatcher, runs the network step on IO, and then caches the result. The
     * database write reads operationAvailableTime at that moment, not the availableTimeDO
     * argument, and hasDataInDB chooses between insert and update.
     */
    private fun updateAvailableDataToNet(accoundId: String, availableTimeDO: AvailableTimeDO) = launch(Dispatchers.Main + NonCancellable) {
        withContext(Dispatchers.IO, AvaliableTimeFragmentUpdateAvailableDataToNetClosure1x1(accoundId, availableTimeDO))

        if (hasDataInDB) {
            updateAvailableDataToDB(currentAccountId, operationAvailableTime)
        } else {
            addAvailableDataToDB(operationAvailableTime)
        }
    }

    /**
     * Shows the content again if it was hidden, otherwise just hides the loading view. It resets
     * both copies from the given data, ends the refresh as successful, redraws, and sets hasInit,
     * which enables uploads from then on.
     */
    private fun updateOriginDataAndRefreshView(availableTimeDO: AvailableTimeDO){
        FCLogUtil.d(TAG, "updateOriginDataAndRefreshView")
        if (!isAvailableLayoutShown) {
            showAvailableLayout(true)
        } else {
            requireView().findViewById<LoadingView>(R.id.avaliableTimeLoadingView).visibility = View.GONE
        }

        originAvailableTime = availableTimeDO
        operationAvailableTime = availableTimeDO.copy()
        setRefreshVisibility_IfShow_getAvailableDtatFromNet(false)
        refreshView(availableTimeDO)
        hasInit = true
    }

    /**
     * Sends nothing before the first load or when the copies match. The baseline moves forward as
     * soon as the upload is launched, before the network returns, so repeated calls with the same
     * state do not send it again.
     */
    private fun uploadNewAvailableTimeData() {
        FCLogUtil.d(TAG, "uploadNewAvailableTimeData")
        if (hasInit && !originAvailableTime.hasSameSettingsValue(operationAvailableTime)) {
            updateAvailableDataToNet(currentAccountId, operationAvailableTime)
            originAvailableTime = operationAvailableTime.copy()
        }
    }

    /**
     * With show true it enables loading and fetches again; otherwise it passes refreshSucceed to
     * the refresh layout, and refreshSucceed defaults to true.
     */
    fun setRefreshVisibility_IfShow_getAvailableDtatFromNet(show: Boolean, refreshSucceed: Boolean = true){
        FCLogUtil.d(TAG, "setRefreshVisibility show = $show")
        if (show) {
            setLoadingEnable(true)
            getAvailableDataFromNet()
        }else {
            requireView().findViewById<SmartRefreshLayout>(R.id.available_refreshlayout).d(refreshSucceed)
        }
    }

    /**
     * Always hides the loading view. Showing reveals the content and hides the status view. Hiding
     * sets the given status, has the presenter set up the retry click, and shows the status view
     * instead.
     */
    override fun showAvailableLayout(shouldShow: Boolean, netStatus: NetStatusView.NetStatus) {
        FCLogUtil.d(TAG, "showAvailableLayout shouldShow = $shouldShow")
        isAvailableLayoutShown = shouldShow
        requireView().findViewById<LoadingView>(R.id.avaliableTimeLoadingView).visibility = View.GONE
        if (shouldShow) {
            requireView().findViewById<Group>(R.id.all_view_group).visibility = View.VISIBLE
            requireView().findViewById<NetStatusView>(R.id.net_status_view).visibility = View.GONE
        } else {
            requireView().findViewById<Group>(R.id.all_view_group).visibility = View.GONE
            requireView().findViewById<NetStatusView>(R.id.net_status_view).setNetStatus(netStatus)
            mPresenter.setRetryClick()
            requireView().findViewById<NetStatusView>(R.id.net_status_view).visibility = View.VISIBLE
        }

        requireView().findViewById<Group>(R.id.all_view_group).requestLayout()
    }

    /**
     * The SELECT_TIME values 0 to 6 equal the weekday row positions and showWeekData indices;
     * SELECT_TIME_EVERYDAY is -2, outside that range, so it cannot collide with a row. The RADIO
     * values are stored in mTimeMode, and DEFAULT_DAY_TIME fills every day field until data loads.
     */
    companion object {
        const val TAG = "FC.AvaliableTimeFragment"

        const val SELECT_TIME_SUNDAY = 0
        const val SELECT_TIME_MONDAY = 1
        const val SELECT_TIME_TUESDAY = 2
        const val SELECT_TIME_WEDNESDAY = 3
        const val SELECT_TIME_THURSDAY = 4
        const val SELECT_TIME_FRIDAY = 5
        const val SELECT_TIME_SATURDAY = 6
        const val SELECT_TIME_EVERYDAY = -2

        const val RADIO_CUSTOM_EVERYDAY = 1
        const val RADIO_EVERYDAY = 0
        const val DEFAULT_DAY_TIME = 3L
    }
}
