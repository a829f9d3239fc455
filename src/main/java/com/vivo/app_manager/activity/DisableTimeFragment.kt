/*
 * Shows a child account's disable-time settings: a master switch plus a time-period panel whose
 * layout is picked from the server data. Views are bound in onCreateView and initView, then
 * queryDisableTimeData fetches the data for currentAccountId. refreshImpl turns the data into a
 * page type and builds a matching AbstractDisableTimeFragmentImpl, which draws and edits the
 * period panel and calls back through the public methods here. setMultiViewInStatus maps loading,
 * error, not-logged-in and default states onto the two view groups, the refresh layout and the
 * MultiStatusView. Delayed queries go through mHandler and are dropped on pause and destroy.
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
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import com.torviria.widget.components.switches.VLoadingMoveBoolButton
import com.torviria.widget.components.switches.VMoveBoolButton
import com.torviria.widget.listitem.VListContent
import com.vivo.app_manager.R
import com.vivo.app_manager.activity.impl.AbstractDisableTimeFragmentImpl
import com.vivo.app_manager.data.StopTimeDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.net.parser.OkStringParser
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
import com.vivo.common.util.getMinute
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.MultiStatusView
import com.vivo.common.view.TimePickerDialog
import com.vivo.common.view.refresh.SpringRefreshLayout
import com.vivo.common.view.widget.FcTextView
import java.util.Locale
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 停用时段页面
 */
class DisableTimeFragment : AbstractGuardChildFragment(null, R.layout.fragment_disable_time), View.OnClickListener {

    /**
     * 根视图
     */
    private lateinit var mRootView: View

    /**
     * 是否展示了被停用时段布局
     */
    private var isDisableLayoutShown = true

    /**
     * 页面重新可见时延时查询停用时段数据
     * */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the page becomes visible again, the query runs after 350 ms; onPause clears
        // mHandler, so a pause before then drops the query.
        if (!hidden) {
            mHandler.postDelayed({
                queryDisableTimeData()
            }, 350L)
            if (TalkBackUtils.isTalkBackModel(requireContext())) {
                disableBack?.setTalkbackAutoFoucusTitleView()
            }
        }
    }

    /**
     * 系统颜色变化时，通知impl重新适配
     * */
    override fun adapterSystemColor(color: Int) {
        super.adapterSystemColor(color)
        impl?.doOnConfig()
    }

    /** 所有视图组 */
    private var allViewGroup: Group? = null

    /** 时间段开关组 */
    private var disableSwitchGroup: Group? = null

    /** 停用时段*/
    private var titleDisable: TextView? = null

    /** 刷新层*/
    private var disableRefreshLayout: SpringRefreshLayout? = null

    /** 返回栏*/
    private var disableBack: FCToolbar? = null

    /** 开关布局*/
    private var settingItemDisableSwitch: VListContent? = null

    /** 时间段信息页面*/
    var stubDisableTime: View? = null
        private set

    /** 当前开关状态*/
    private var switchState: Boolean = false

    /** 滚动视图*/
    private var scrollView: NestedScrollView? = null

    /** 异步接口调用请求的Tag*/
    var mRequestTag: String? = null

    /** 当前孩子账号*/
    lateinit var currentAccountId: String
        private set

    /**
     * 切换页面IMPL管理器
     */
    private var impl: AbstractDisableTimeFragmentImpl? = null

    /**
     * handler 实例
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * 当前页面的类型，将以此字段进行判断是否重新加载IMPL管理器
     */
    private var currentPageType: Int = -1

    /** 控制moveBoolButton*/
    private var moveBoolButton: VMoveBoolButton? = null

    /**
     * 获取tag.
     */
    // The time picker is shown and left to itself, so there is no dialog to close here.
    override fun closeDialog() {
    }

    override val mTag: String get() {
        return "FC.DisableTimeFragment"
    }

    /**
     * Only the switch row is handled, and only under TalkBack, where a click on the row is
     * forwarded to the inner switch; fast repeat clicks are ignored first.
     */
    override fun onClick(v: View?) {
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        when (v?.id) {
            R.id.setting_item_disable_switch -> if (TalkBackUtils.isTalkBackModel(requireContext())) {
                moveBoolButton?.performClick()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate inLifeCycle: $inLifeCycle")
        // A per-instance tag built from toString(), passed with every data query so the request
        // carries this fragment's own tag.
        mRequestTag = this.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FCLogUtil.d(mTag, "onCreateView")
        mRootView = inflater.inflate(R.layout.fragment_disable_time, container, false)
        scrollView = mRootView.findViewById(R.id.scrollView)
        disableBack = mRootView.findViewById(R.id.disable_back)
        disableRefreshLayout = mRootView.findViewById(R.id.disable_refresh_layout)
        settingItemDisableSwitch = mRootView.findViewById(R.id.setting_item_disable_switch)
        settingItemDisableSwitch?.setOnClickListener(this)
        // The switch row is bound to this fragment as its click listener.
        TalkBackUtils.viewWhetherNeedTalkBackClickable(settingItemDisableSwitch, false)
        //控制moveBoolButton
        moveBoolButton = (settingItemDisableSwitch?.switchView as VLoadingMoveBoolButton?)?.moveBoolButton
        moveBoolButton?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        disableSwitchGroup = mRootView.findViewById(R.id.disable_switch_group)
        allViewGroup = mRootView.findViewById(R.id.all_view_group)
        titleDisable = mRootView.findViewById(R.id.title_disable)
        // At first the outer group holds only the title and the switch row; refreshImpl adds the
        // impl's layout id once a page type is known.
        allViewGroup?.setReferencedIds(intArrayOf(R.id.title_disable, R.id.setting_item_disable_switch))

        adaptLayout()
        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsaved period data is handed to the impl for saving before the page goes away, but only
        // if an impl was ever created.
        if (checkImpl()) {
            impl?.saveDisableTimeData()
        }
        // Cancels the fragment's coroutine scope, which also stops any switch save still running
        // from saveDisableTimeSwitch.
        cancel()
        // Drops any delayed query or refresh-state post still queued, so none runs against a
        // destroyed view.
        mHandler.removeCallbacksAndMessages(null)
        // the impl's delayed navigation posts go with the page
        impl?.doOnDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated")
        initView()
        // Loading hides the outer group and disables pull-to-refresh until the first response
        // decides the real status.
        setMultiViewInStatus("status_loading")
        val mMultiViewStatus = requireView().findViewById<MultiStatusView>(R.id.mMultiStatusView)
        mMultiViewStatus?.setRetryButtonOnClickListener {
            setMultiViewInStatus("status_loading")
            queryDisableTimeData()
        }
        // initData must run before any query, since queryDisableTimeData reads the lateinit
        // currentAccountId.
        initData()
        // 不在生命周期内时延时查询
        if (inLifeCycle) {
            queryDisableTimeData()
        } else {
            mHandler.postDelayed({
                queryDisableTimeData()
            }, 350L)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resume is forwarded only when an impl exists, so nothing is forwarded before the first
        // successful query.
        if (checkImpl()) {
            impl?.doOnResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes every pending post, including delayed queries and the delayed offline-refresh
        // steps.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun signWithTag(): String {
        return "guard_first_child"
    }

    /**
     * 设置被停用页面顶部间距设置
     */
    private fun adapterDisableTimeView(padTop: Float, phoneTop: Float) {
        val mMultiViewStatus = requireView().findViewById<MultiStatusView>(R.id.mMultiStatusView)
        mMultiViewStatus?.setChildStatusViewParams { layout: View?, titleTv: TextView? ->
            layout?.run {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The status view's top margin comes from padTop on a pad and phoneTop on a
                    // phone, converted from dp to px.
                    topMargin = if (DeviceUtil.isPad()) {
                        CommonUtil.dip2px(requireContext(), padTop)
                    } else {
                        CommonUtil.dip2px(requireContext(), phoneTop)
                    }
                }
                // At font level 6 or above with an English locale, the status title is pinned to
                // 28dp.
                if (FontSizeLimitUtils.getCurFontLevel(requireContext()) >= 6 &&
                    TextUtils.equals(Locale.getDefault().language, Locale.ENGLISH.language)) {
                    titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f)
                }
            }
        }
    }

    /**
     * 检查对应类型的IMPL是否为空.
     */
    private fun checkImpl(): Boolean {
        return impl != null
    }

    /**
     * 检查是否有网络
     */
    private fun checkNetConnected(): Boolean {
        return NetworkUtils.isNetworkConnected(requireContext())
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        currentAccountId = getChildAccount()
    }

    /**
     * 初始化控件内容
     */
    private fun initView() {
        FCLogUtil.d(mTag, "initView")
        disableRefreshLayout?.setRefreshHeader(requireView().findViewById<View>(R.id.refreshHeader))
        // Pull-to-refresh entry point; it reshows the content and then either re-queries or, when
        // offline, walks through a timed error sequence.
        disableRefreshLayout?.setOnRefreshListener {
            FCLogUtil.d(mTag, "initView  -- OnRefreshListener")
            context ?: return@setOnRefreshListener
            val multiStatusView = requireView().findViewById<MultiStatusView?>(R.id.mMultiStatusView)
            // Unless the not-logged-in status is shown (or the status view is missing), the outer
            // group is shown again and the period panel stays hidden while the switch is off.
            if (multiStatusView?.checkStatus("status_child_not_login") != true) {
                setAllViewGroupVisible(true)
                if (settingItemDisableSwitch != null) {
                    if (!(settingItemDisableSwitch!!.switchView as VLoadingMoveBoolButton).moveBoolButton.isChecked) {
                        setDisableSwitchGroupVisible(false)
                    }
                }
            }
            // setDefaultChildFragmentIsInitRequest is called on every pull, before the network
            // check.
            setDefaultChildFragmentIsInitRequest()
            if (!checkNetConnected()) {
                // When offline, the refresh is ended and re-enabled after 100 ms, then the
                // no-connection status at 700 ms disables it again; both posts go through
                // mHandler, so onPause drops them.
                mHandler.postDelayed({
                    enableRefreshLayout(true)
                }, 100L)
                mHandler.postDelayed({
                    showDisableTimeLayout(false, "status_net_no_connect")
                }, 700L)
                return@setOnRefreshListener
            }
            queryDisableTimeData()
        }
        // Same large-font English check as adapterDisableTimeView; here the page title shrinks to
        // 20dp and the status view gets a 0dp top margin on a pad and 50dp on a phone.
        if (FontSizeLimitUtils.getCurFontLevel(requireContext()) >= 6 &&
            TextUtils.equals(Locale.getDefault().language, Locale.ENGLISH.language)) {
            requireView().findViewById<FcTextView>(R.id.title_disable).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            adapterDisableTimeView(0f, 50f)
        }
        // The switch starts off until a query result sets its real state.
        setSwitchChecked(false)
        disableBack?.apply {
            visibility = View.VISIBLE
            // On a pad the back icon is shown only when DeviceUtil.isShowPhone is true; on a phone
            // it is always shown.
            if (DeviceUtil.isPad()) {
                if (DeviceUtil.isShowPhone(this@DisableTimeFragment.context)) {
                    setBackIvVisibility(View.VISIBLE)
                } else {
                    setBackIvVisibility(View.GONE)
                }
            } else {
                setBackIvVisibility(View.VISIBLE)
            }
            setNavigationOnClickListener {
                // Back navigation saves the impl's data first, the same way onDestroy does.
                if (checkImpl()) {
                    impl?.saveDisableTimeData()
                }
                onBackPress()
            }
        }
        settingItemDisableSwitch!!.run {
            (this.switchView as VLoadingMoveBoolButton).apply {
                CommonUtil.setMoveBoolButtonPrimaryColor(this.context, this)
                moveBoolButton.setCallbackType(1)
                // A user toggle reports the click, updates the TalkBack description, shows or
                // hides the period panel and posts the new switch state to the server.
                setComptCheckedChangedListener { _, isChecked ->
                    //埋点上报开关点击
                    DataCollector.reportRelatedSwitchClickExposure(DataCollector, getString(R.string.disable_time_title),
                            if (isChecked) "1" else "0")
                    settingItemDisableSwitch?.contentDescription =
                        TalkBackUtils.getVListContentContentDescription(requireContext(), isChecked, requireContext().getString(R.string.disable_time_title))
                    setDisableSwitchGroupVisible(isChecked)
                    saveDisableTimeSwitch(isChecked)
                }
            }
        }
        DeviceUtil.dealScrollFooterMoving(disableRefreshLayout, null, scrollView, disableBack, null)
    }

    /**
     * 查询停用时段数据
     */
    private fun queryDisableTimeData() {
        FCLogUtil.d(mTag, "queryDisableTimeData")
        // Offline, the request is skipped and the no-connection status is shown at once.
        if (!checkNetConnected()) {
            showDisableTimeLayout(false, "status_net_no_connect")
            return
        }
        CommonRequester.getDisableTimeData(currentAccountId,
                object : OKHttpResponse<StopTimeDTO?>(DisableTimeFragmentQueryDisableTimeDataClosure2()) {
                    override fun onSuccess(code: Int?, data: StopTimeDTO?) {
                        // Results that arrive while the fragment is not visible are dropped, and
                        // so is a null payload on success.
                        if (!isVisible) {
                            return
                        }
                        data ?: return
                        FCLogUtil.d(mTag, "getDisableTimeData success")
                        // false means the data held no devices and the not-logged-in status is
                        // already shown, so the impl and switch are left as they are.
                        if (!refreshImpl(data)) {
                            return
                        }
                        impl?.doOnQueryTimeDataSuccess(data)
                        // The switch and the period panel follow isOpened; a null isOpened counts
                        // as off.
                        setSwitchChecked(data.isOpened == true)
                        setDisableSwitchGroupVisible(data.isOpened == true)
                    }

                    override fun onError(errorCode: Int, errorMessage: String?) {
                        if (!isVisible) {
                            return
                        }
                        FCLogUtil.d(mTag, "getDisableTimeData error " +
                                " and the errorCode is $errorCode ,the message is $errorMessage")
                        // Error codes map to a status: -100 gives status_net_error, -1000 gives
                        // status_net_no_connect, and any other code gives status_server_error.
                        var dataStatus = when (errorCode) {
                            -100 -> {
                                "status_net_error"
                            }
                            -1000 -> {
                                "status_net_no_connect"
                            }
                            else -> {
                                "status_server_error"
                            }
                        }
                        showDisableTimeLayout(false, dataStatus)
                    }
                }, mRequestTag)
    }

    /**
     * 检查对应impl是否需要更新，需要则刷新布局
     */
    private fun refreshImpl(data: StopTimeDTO): Boolean {
        // Page type 3 needs banTimeSetting plus non-empty old devices, sections and new devices; 2
        // needs non-empty sections and new devices; otherwise 1 if either device list is
        // non-empty, else -1. Example: sections [a], newDevices [d], oldDevices empty gives 2;
        // sections empty with oldDevices [d] gives 1.
        val pageType = when {
            data.banTimeSetting != null && !data.oldDevices.isNullOrEmpty()
                    && !data.banTimeSectionList.isNullOrEmpty() && !data.newDevices.isNullOrEmpty() -> {
                3
            }
            !data.banTimeSectionList.isNullOrEmpty() && !data.newDevices.isNullOrEmpty() -> {
                2
            }
            else -> {
                if (data.newDevices.isNullOrEmpty()) {
                    if (data.oldDevices.isNullOrEmpty()) {
                        -1
                    } else {
                        1
                    }
                } else {
                    1
                }
            }
        }
        // -1 shows the not-logged-in status and stops; any other type returns the status views to
        // the default state.
        if (pageType == -1) {
            setMultiViewInStatus("status_child_not_login")
            return false
        } else {
            setMultiViewInStatus()
        }
        // The impl is rebuilt only when the page type changes; the same type again keeps the
        // current impl and its views.
        if (currentPageType != pageType) {
            currentPageType = pageType
            with(DataCollector) { DataCollector.reportGurardDisableTimeExposure(currentPageType.toString()) }
            if (checkImpl()) {
                // The outgoing impl is told to refresh before it is replaced.
                impl?.doOnRefresh()
            }
            impl = AbstractDisableTimeFragmentImpl.getStrategyFragment(currentPageType)
            val pageView = mRootView.findViewById<View>(impl!!.loadLayoutId())
            // A ViewStub that still has a parent has not been inflated yet, so it is inflated now;
            // otherwise the found view is reused and the impl is asked to make it visible.
            if (pageView is ViewStub && pageView.parent != null) {
                stubDisableTime = pageView.inflate()
            } else {
                stubDisableTime = pageView
                impl!!.setViewVisible(true)
            }
            // The new impl gets this fragment first, then its repository, views and data are set
            // up in that order.
            impl!!.setDisableTimeFragment(this)
            impl!!.initRepository()
            impl!!.initView()
            impl!!.initData()
            // Both groups now include the impl's layout id, so later visibility changes on the
            // groups also show or hide the period panel.
            allViewGroup?.run { setReferencedIds(intArrayOf(R.id.title_disable, R.id.setting_item_disable_switch, impl!!.loadLayoutId())) }
            disableSwitchGroup?.run { setReferencedIds(intArrayOf(impl!!.loadLayoutId())) }
        }
        return true
    }

    /**
     * 设置是否展示时段布局.
     * @param shouldShow 是否展示时长布局
     * @param netStatus 无网络的状况：包括无网络、网络异常和服务器异常
     */
    fun showDisableTimeLayout(shouldShow: Boolean, netStatus: String = "status_net_no_connect") {
        FCLogUtil.d(mTag, "showDisableTimeLayout shouldShow: $shouldShow")
        // The flag is read by updateOriginDataAndRefreshView to decide whether the layout must be
        // shown again.
        isDisableLayoutShown = shouldShow
        if (shouldShow) {
            setMultiViewInStatus()
        } else {
            setMultiViewInStatus(netStatus)
        }
    }

    /**
     * 启用刷新.
     * @param isEnable true启用
     */
    private fun enableRefreshLayout(isEnable: Boolean) {
        FCLogUtil.d(mTag, "enableRefreshLayout isEnable: $isEnable")
        // Posted to the refresh layout so the refresh state changes on its next message-queue
        // turn; the same flag ends the current refresh and turns pull-to-refresh and both
        // overscrolls on or off.
        disableRefreshLayout?.post {
            disableRefreshLayout?.finishRefresh(isEnable)
            disableRefreshLayout?.setRefreshEnabled(isEnable)
            disableRefreshLayout?.setTopOverScrollEnable(isEnable)
            disableRefreshLayout?.setBottomOverScrollEnable(isEnable)
        }
    }

    /**
     * 刷新开关按钮.
     * @param switchState 开关状态
     */
    private fun refreshView(switchState: Boolean) {
        setSwitchState(switchState)
        setSwitchChecked(switchState)
        setDisableSwitchGroupVisible(switchState)
    }

    /**
     * 保存总开关信息
     */
    private fun saveDisableTimeSwitch(isChecked: Boolean) {
        // Runs in the fragment's coroutine scope with a fixed request tag rather than mRequestTag,
        // so onDestroy's cancel() stops it.
        launch {
            CommonRequester.postChangeDisableTimeSwitch(currentAccountId, isChecked,
                    DisableTimeFragmentSaveDisableTimeSwitchClosure1x1(OkStringParser()), "control_class_request_tag")
        }
    }

    /**
     * 让页面滑动到底部
     */
    private fun scrollToBottom() {
        scrollView?.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * 根据状态切换各视图的显示
     */
    private fun setMultiViewInStatus(status: String = "status_default") {
        FCLogUtil.d(mTag, "setMultiViewInStatus status: $status")
        // Loading only hides the outer group; error statuses hide the switch row and both groups;
        // not-logged-in keeps only the title visible; any other status shows both groups. Every
        // branch but loading and the error statuses re-enables refresh and passes true to
        // invokeStopParentLoading.
        when (status) {
            "status_loading" -> {
                setAllViewGroupVisible(false)
                enableRefreshLayout(false)
            }
            "status_server_error", "status_net_no_connect",
            "status_net_error", "status_no_data" -> {
                settingItemDisableSwitch?.visibility = View.GONE
                setAllViewGroupVisible(false)
                setDisableSwitchGroupVisible(false)
                enableRefreshLayout(false)
                invokeStopParentLoading(false)
            }
            "status_child_not_login" -> {
                val titleDisableTv = requireView().findViewById<FcTextView>(R.id.title_disable)
                titleDisableTv?.visibility = View.VISIBLE
                settingItemDisableSwitch?.visibility = View.GONE
                enableRefreshLayout(true)
                invokeStopParentLoading(true)
            }
            else -> {
                setAllViewGroupVisible(true)
                setDisableSwitchGroupVisible(true)
                enableRefreshLayout(true)
                invokeStopParentLoading(true)
            }
        }
        val mMultiViewStatus = requireView().findViewById<MultiStatusView>(R.id.mMultiStatusView)
        // The status string is always forwarded last to the status view, after the groups and
        // refresh state are set.
        mMultiViewStatus?.setStatus(status)
    }

    private fun setAllViewGroupVisible(isVisible: Boolean) {
        if (isVisible) {
            allViewGroup?.visibility = View.VISIBLE
        } else {
            allViewGroup?.visibility = View.GONE
        }
        // requestLayout makes the constraint layout pick up the group change right away.
        allViewGroup?.requestLayout()
    }

    private fun setDisableSwitchGroupVisible(isVisible: Boolean) {
        if (isVisible) {
            disableSwitchGroup?.visibility = View.VISIBLE
        } else {
            disableSwitchGroup?.visibility = View.GONE
        }
        disableSwitchGroup?.requestLayout()
    }

    /**
     * 设置开关是否勾选.
     * @param isChecked true选中
     */
    private fun setSwitchChecked(isChecked: Boolean) {
        moveBoolButton?.isChecked = isChecked
        // The TalkBack description is rebuilt from the same checked state so it never disagrees
        // with the switch.
        settingItemDisableSwitch?.contentDescription = TalkBackUtils.getVListContentContentDescription(requireContext(), isChecked,
            requireContext().getString(R.string.disable_time_title))
    }

    /**
     * 设置开关状态.
     * @param switchState 开关状态
     */
    private fun setSwitchState(switchState: Boolean) {
        this.switchState = switchState
    }

    fun setTitleDisableText(text: String) {
        titleDisable?.text = text
    }

    /**
     * 跳转到停用时段编辑页面
     */
    fun turnToDisableTimeEditFragment(bundle: Bundle?) {
        // Does nothing on a fast repeat click or when no bundle is given.
        if (FastDoubleClickUtils.isNoFastClick() && bundle != null) {
            val fragment = DisableTimeEditFragment()
            fragment.arguments = bundle
            transactionTo(fragment)
        }
    }

    fun getTimeStartType(): Int {
        // Returns the private start constant that showTimeDialog matches on.
        return TYPE_START
    }

    fun getTimeEndType(): Int {
        // Returns the private end constant that showTimeDialog matches on.
        return TYPE_END
    }

    fun showTimeDialog(type: Int, time: Long) {
        // A 24-hour picker opened at the hour and minute taken from time; the picked value goes to
        // the impl's start or end handler depending on type, and any other type is ignored.
        val cb = TimePickerDialog(getContext(), { _, hourOfDay, minute ->
            when (type) {
                TYPE_START -> impl?.doOnTimeTypeStart(hourOfDay, minute)
                TYPE_END -> impl?.doOnTimeTypeEnd(hourOfDay, minute)
            }
        }, getHour(time), getMinute(time), true)
        val context = getContext()
        // Hour and minute unit labels are set only when a context is attached.
        if (context != null) {
            val hourString = context.getString(R.string.time_title_hour)
            val minute = context.getString(R.string.time_title_minute)
            cb.setHourAndMinuteUnit(hourString, minute)
        }
        cb.show()
    }

    /**
     * 更新已保存的原始数据，并刷新原始界面
     */
    fun updateOriginDataAndRefreshView(stopTimeDTO: StopTimeDTO) {
        FCLogUtil.d(mTag, "updateOriginDataAndRefreshView")
        // The switch, its stored state and the period panel are first synced to isOpened, with
        // null counted as off.
        refreshView(stopTimeDTO.isOpened == true)
        // 布局未展示时重新展示
        if (!isDisableLayoutShown) {
            showDisableTimeLayout(true)
        } else {
            val mMultiViewStatus = requireView().findViewById<MultiStatusView>(R.id.mMultiStatusView)
            // In the not-logged-in state the status is left as it is and only the groups are
            // reshown; otherwise the status is reset to the default.
            if (mMultiViewStatus?.checkStatus("status_child_not_login") == true) {
                setAllViewGroupVisible(true)
                setDisableSwitchGroupVisible(true)
            } else {
                setMultiViewInStatus()
            }
        }
        // Applied last, so the period panel ends up matching isOpened whatever the branches above
        // did; for example, isOpened false hides it even after the not-logged-in branch showed it.
        setDisableSwitchGroupVisible(stopTimeDTO.isOpened == true)
    }

    companion object {

        /**
         * 1 代表选择开始时间
         */
        private const val TYPE_START: Int = 1

        /**
         * 2 代表选择结束时间
         */
        private const val TYPE_END: Int = 2
    }
}
