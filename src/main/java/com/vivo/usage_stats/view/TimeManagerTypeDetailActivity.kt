/*
 * Shows the detail screen for one usage type: usage charts for the selected day and for seven
 * days, an app usage ranking, and the limit settings for that type. Intent extras are read during
 * initView and set the type id, label, time type, device and date. onCreate then asks
 * TimeManagerTypeDetailPresenter to load, and the update and show methods fill in the views.
 * Reloads come from the retry button, pull to refresh, picking a device in the popup, and
 * LimitDetailEvent posts. Each reload passes the type id, a device id, the selected date and the
 * time type. Pull to refresh stays disabled until the first load ends in showDetailView or
 * showNetErrorView.
 */
package com.vivo.usage_stats.view

import android.app.Activity
import android.os.Bundle
import android.util.SparseLongArray
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torviria.core.utils.VViewUtils
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.button.VButton
import com.torviria.widget.responsive.VGridRelativeLayout
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.common.BaseActivity
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.LimitDetailEvent
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.SymbolUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.bottomselectdialog.SelectItemClickCallback
import com.vivo.location.path.PathItemListener
import com.vivo.usage_stats.R
import com.vivo.usage_stats.adapter.AppLimitAdapter
import com.vivo.usage_stats.contract.TimeManagerTypeDetailContract
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.AppUsageInfo
import com.vivo.usage_stats.data.DeviceInfoBean
import com.vivo.usage_stats.presenter.TimeManagerTypeDetailPresenter
import com.vivo.usage_stats.report.reportTimeManagerClassesExposure
import com.vivo.usage_stats.report.reportTimeManagerDevicesDialogExposed
import com.vivo.usage_stats.report.reportTimeManagerDevicesDialogItemClick
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import com.vivo.usage_stats.widget.AppUsageListView
import com.vivo.usage_stats.widget.CustomScrollView
import com.vivo.usage_stats.widget.SelectDevicePopupWindow
import com.vivo.usage_stats.widget.TMListViewForScrollView
import com.vivo.usage_stats.widget.TimeManagerUsageView
import db.EventSubscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the contract view for the presenter and as the click callback for the device popup,
 * which routes picks to onItemClick.
 */
class TimeManagerTypeDetailActivity : BaseActivity(), TimeManagerTypeDetailContract.IView, SelectItemClickCallback {

    private lateinit var mPresenter: TimeManagerTypeDetailPresenter
    private var mTypeScrollView: CustomScrollView? = null
    private var mRefreshLayout: VSmartRefreshLayout? = null
    private var mLimitConfigLayout: View? = null
    private var mLimitListView: TMListViewForScrollView? = null
    private var mAppUsageRankList: AppUsageListView? = null
    private var mAddLimitView: TextView? = null
    private var mLabel: String? = null
    /**
     * Read from the "typeId" extra, defaulting to 0; onCreate treats 0 as having no type and
     * closes the screen.
     */
    private var mTypeId = 0
    private var mSwitchAccountPopupWindow: SelectDevicePopupWindow? = null

    private var mTypeUsageDetailTitle: FCToolbar? = null

    private var mManagerTypeRefreshLayout: VSmartRefreshLayout? = null
    private var mAppTypeGridLayout: VGridRelativeLayout? = null

    private var mTypeUsageTodayView: TimeManagerUsageView? = null
    private var mTypeUsageWeekView: TimeManagerUsageView? = null

    /**
     * Holds the id returned by addMenuTextItem in initTitleView; setDeviceInfo and
     * onTitleMenuItemClick match the device menu item by this id.
     */
    private var mRightButtonID = 0
    private var mRightButton: View? = null
    /**
     * Starts as the "deviceId" extra when present and is replaced when a device is picked in the
     * popup; the retry, event and refresh reloads read it.
     */
    private var mSelectId: String = ""

    /**
     * Set in initTitle to the "selectedDate" extra, or today's date string when that extra is
     * missing; later reads use !!, so they depend on initTitle having set it.
     */
    private var mCurrentSelectedDate: String? = null
    private var mLimitAdapter: AppLimitAdapter? = null
    var mNeedDeleteLimitData: AppLimitSetData? = null
    private var mAppUsageDateView : TextView? = null
    private var viewLine2 : View? = null
    private var mCurDevice: DeviceInfoBean? = null
    /**
     * Starts empty, so the device popup cannot open until setDeviceInfo supplies more than one
     * device.
     */
    private var mDeviceList: List<DeviceInfoBean> = ArrayList()
    private var mTimeType = 0

    private fun setRefreshFinish(success: Boolean) {
        mRefreshLayout?.finishRefresh(success)
    }

    override fun getResponsiveSubject(): Activity? = null

    override fun initView() {
        mMultiStatusView = findViewById(R.id.mMultiStatusView)
        mTypeScrollView = findViewById(R.id.mTypeScrollView)
        mTypeUsageDetailTitle = findViewById(R.id.mTypeUsageDetailTitle)
        mManagerTypeRefreshLayout = findViewById(R.id.mManagerTypeRefreshLayout)
        viewLine2 = findViewById(R.id.view_line2)
        mAppTypeGridLayout = findViewById(R.id.mAppTypeGridLayout)
        mAppTypeGridLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
        mAppTypeGridLayout?.setCardStyle(true)
        initTitle()

        mTypeUsageTodayView = findViewById(R.id.app_time_manager_usage_view_today)
        mTypeUsageWeekView = findViewById(R.id.app_time_manager_usage_view_seven_days)
        mRefreshLayout = findViewById(R.id.mManagerTypeRefreshLayout)
        mRefreshLayout?.apply {
            // The refresh listener is a PathItemListener built from this activity and 1; the
            // refresh is turned off again in onCreate right after the first load request.
            setOnRefreshListener(PathItemListener(this@TimeManagerTypeDetailActivity, 1))
            isEnabled = true
        }

        // Retry hides the content and repeats the load with the current type, device, date and
        // time type; showDetailView makes the content visible again.
        mMultiStatusView?.setRetryButtonOnClickListener {
            mTypeScrollView?.visibility = View.GONE
            mPresenter.loadTypeDetailData(mTypeId, mSelectId, mCurrentSelectedDate!!, mTimeType)
        }
        mAppUsageRankList = findViewById<AppUsageListView>(R.id.time_usage_list_view)!!
        mLimitConfigLayout = findViewById(R.id.limit_config_layout)
        mLimitListView = findViewById(R.id.listview_type_limit)

        mAddLimitView = findViewById<TextView>(R.id.add_type_limit)!!
        mAddLimitView?.apply {
            setTextColor(if (CommonUtil.isDarkMode(this@TimeManagerTypeDetailActivity)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
            VViewUtils.setClickAnimByTouchListener(this)
            setOnClickListener { onAddLimitClick() }
        }
        // Only the non-card layout has a separate date label. It works because initTitle, called
        // above, has already set mCurrentSelectedDate. The label is the year and month text, with
        // today's title in full-width brackets added only when the date is today.
        if(!CommonUtil.isCardEnable){
            mAppUsageDateView = findViewById<TextView>(R.id.linear_usage_view_today_tip)!!
            mAppUsageDateView?.text = StringBuilder().apply {
                append(TimeManagerDateUtils.getYMDateString(mCurrentSelectedDate!!))
                if (TimeManagerDateUtils.isDateToday(mCurrentSelectedDate)) {
                    append("（")
                    append(getString(R.string.data_usage_detail_time_title_today))
                    append("）")
                }
            }
        }

        // The two usage views each clear the other's tip when they show one, so at most one of the
        // pair has a tip open at a time.
        mTypeUsageTodayView?.setTipViewShowListener(object :
            TimeManagerUsageView.OnTipViewShowListener {
            override fun onTipViewShow(viewType: Int) {
                mTypeUsageWeekView?.removeTips()
            }
        })
        mTypeUsageWeekView?.setTipViewShowListener(object :
            TimeManagerUsageView.OnTipViewShowListener {
            override fun onTipViewShow(viewType: Int) {
                mTypeUsageTodayView?.removeTips()
            }
        })

        // Hands both usage views to the scroll view in a temporary list that is emptied right
        // after the call; onDestroy calls clearUsageViewList on the scroll view.
        val usageViewList = mutableListOf<TimeManagerUsageView?>()
        usageViewList.add(mTypeUsageTodayView)
        usageViewList.add(mTypeUsageWeekView)
        mTypeScrollView?.setUsageViewList(usageViewList)
        usageViewList.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before initView, because the retry listener set there calls
        // mPresenter.
        mPresenter = TimeManagerTypeDetailPresenter(this)
        // The layout must be set before initView, since every findViewById depends on it; which of
        // the two layouts is used depends on CommonUtil.isCardEnable.
        setContentView(if (CommonUtil.isCardEnable) R.layout.activity_time_manager_app_type_detail_rom15_0 else R.layout.activity_time_manager_app_type_detail)
        DataCollector.reportTimeManagerClassesExposure()
        EventCenter.register(this)
        initView()
        FCLogUtil.d(mTag, "onCreate mTypeId=$mTypeId mLabel=$mLabel")
        // initView has already parsed the extras by now, so a missing or zero "typeId" closes the
        // screen without loading. Otherwise the first load starts, and refresh stays off until a
        // result arrives.
        if (mTypeId == 0) {
            finish()
            FCLogUtil.e(mTag, "mTypeId is 0, so finish this activity")
        } else {
            mPresenter.loadTypeDetailData(mTypeId, mSelectId, mCurrentSelectedDate!!, mTimeType)
            setRefreshEnable(false)
        }
    }

    override fun setActivity(activity: Activity?) {
    }

    /**
     * Stores the device list and the current device, and passes the device to both usage views.
     * The device menu item is shown only for more than one device: two devices show it, while one
     * or zero hide it.
     */
    fun setDeviceInfo(
        deviceList: List<DeviceInfoBean>,
        curDevice: DeviceInfoBean?,
        deviceType: String,
    ) {
        mDeviceList = deviceList
        FCLogUtil.d(mTag, "setDeviceInfo mDeviceList.size = " + mDeviceList.size)
        if (mDeviceList.size > 1) {
            mTypeUsageDetailTitle?.setMenuItemVisibility(mRightButtonID, View.VISIBLE)
        } else {
            mTypeUsageDetailTitle?.setMenuItemVisibility(mRightButtonID, View.GONE)
        }
        mCurDevice = curDevice
        mTypeUsageTodayView?.setDeviceInfo(curDevice, deviceType)
        mTypeUsageWeekView?.setDeviceInfo(curDevice, deviceType)
    }

    /**
     * Only the day view is given the selected date before its data is set; updateWeekView skips
     * that step and otherwise passes the same arguments through.
     */
    fun updateTodayView(
        muiltiDevice: Boolean, avg: Long, sparse: SparseLongArray,
        padSparse: SparseLongArray, totalUsage: Long,
        usageType: Int, timeType: Int, timeStamp: String,
        isPhone: Boolean,
    ) {
        FCLogUtil.d(
            mTag,
            "updateTodayView avg=" + avg + " sparse=" + sparse + " totalUsage=" + totalUsage + " usageType=" + usageType + " timeType=" + timeType + " timeStamp=" + timeStamp,
        )
        mTypeUsageTodayView?.setCurrentSelectedDate(mCurrentSelectedDate!!)
        mTypeUsageTodayView?.setAverageUsed(avg)
        mTypeUsageTodayView?.setUsageMap(
            muiltiDevice,
            sparse,
            padSparse,
            totalUsage,
            usageType,
            timeType,
            timeStamp,
            isPhone,
        )
    }

    fun updateWeekView(
        muiltiDevice: Boolean, avg: Long, sparse: SparseLongArray,
        padSparse: SparseLongArray, totalUsage: Long,
        usageType: Int, timeType: Int, timeStamp: String, isPhone: Boolean,
    ) {
        FCLogUtil.d(
            mTag,
            "updateWeekView avg=" + avg + " sparse=" + sparse + " totalUsage=" + totalUsage + " usageType=" + usageType + " timeType=" + timeType + " timeStamp=" + timeStamp,
        )
        mTypeUsageWeekView?.setAverageUsed(avg)
        mTypeUsageWeekView?.setUsageMap(
            muiltiDevice,
            sparse,
            padSparse,
            totalUsage,
            usageType,
            timeType,
            timeStamp,
            isPhone,
        )
    }

    private fun initTitle() {
        // Every extra read here drives later loads. Any exception while reading is logged, and the
        // fields keep whatever values were set before it was thrown.
        val intent = intent
        if (intent != null) {
            try {
                mLabel = intent.getStringExtra("label")
                mTypeId = intent.getIntExtra("typeId", 0)
                mTimeType = intent.getIntExtra("timeType", 0)
                val extraDeviceId = intent.getStringExtra("deviceId")
                extraDeviceId?.let {
                    mSelectId = extraDeviceId
                }
                mCurrentSelectedDate = intent.getStringExtra("selectedDate")
                FCLogUtil.d(mTag, "initTitle mCurrentSelectedDate = $mCurrentSelectedDate")
                // The date defaults to today only when the extra is absent. If an exception is
                // thrown before this step, mCurrentSelectedDate stays null.
                if (mCurrentSelectedDate == null) {
                    mCurrentSelectedDate = TimeManagerDateUtils.getDateString(System.currentTimeMillis())
                }
            } catch (e: Exception) {
                FCLogUtil.e(mTag, "initTitle mLabel,mTypeId,deviceId praise error.")
            }
        }
        FCLogUtil.d(mTag, "initTitle mLabel=$mLabel mTypeId=$mTypeId")
        initTitleView()
    }

    private fun initTitleView() {
        (mTypeUsageDetailTitle)?.let { toolbar ->
            toolbar.setTitle(mLabel ?: "")
            toolbar.setNavigationOnClickListener {
                finish()
            }

            // The device menu item is added hidden, and only setDeviceInfo can make it visible.
            // Its view is kept as mRightButton so the popup can anchor to it.
            mRightButtonID = toolbar.addMenuTextItem(toolbar.resources.getString(R.string.device))
            mRightButton = toolbar.getMenuItemView(mRightButtonID)
            toolbar.setMenuItemClickListener { item -> onTitleMenuItemClick(item) }
            toolbar.setMenuItemVisibility(mRightButtonID, View.GONE)
            TalkBackUtils.setViewTalkBackClickableTypeToTextView(mRightButton)
            mRightButton?.contentDescription =
                toolbar.resources.getString(R.string.talkback_device_clickable_type)

            // Tapping the title closes any open tip and scrolls the content back to the top.
            toolbar.setOnTitleClickListener {
                mTypeUsageTodayView?.removeTips()
                mTypeUsageWeekView?.removeTips()
                mTypeScrollView?.smoothScrollTo(0, 0)
            }
        }
        BlurUtils.setVSmartTitleViewBlur(
            this,
            mTypeUsageDetailTitle,
            mManagerTypeRefreshLayout,
            mTypeScrollView,
            null,
            resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0),
        )
    }

    private fun onTitleMenuItemClick(item: MenuItem): Boolean {
        // Any menu click returns true. The popup opens only for the device item, and only when its
        // view was found; open tips are cleared first so they do not overlap the popup.
        if (item.itemId == mRightButtonID && mRightButton != null) {
            mTypeUsageTodayView?.removeTips()
            mTypeUsageWeekView?.removeTips()
            showDevicesView(mRightButton!!)
        }
        return true
    }

    private fun onAddLimitClick() {
        // CommonUtil.isFastDoubleClick filters repeated taps so that the limit settings screen is
        // not opened twice.
        if (!CommonUtil.isFastDoubleClick()) {
            startAddLimitActivity()
        }
    }

    private fun setRefreshEnable(enable: Boolean) {
        mRefreshLayout?.setEnableRefresh(enable)
    }

    /**
     * With more than one device, the popup is created once and then reused. A tap while it is
     * showing dismisses it, and any other tap loads the device list into it. The exposure report
     * runs in both cases.
     */
    private fun showDevicesView(anchorView: View) {
        if (mDeviceList != null) {
            if (mDeviceList.size > 1) {
                if (mSwitchAccountPopupWindow == null) {
                    mSwitchAccountPopupWindow = SelectDevicePopupWindow(this, anchorView, mTypeUsageDetailTitle)
                }
                if (mSwitchAccountPopupWindow!!.isShowing) {
                    mSwitchAccountPopupWindow?.dismiss()
                } else {
                    mSwitchAccountPopupWindow?.setSelectAdapterData(this, mDeviceList)
                }
                DataCollector.reportTimeManagerDevicesDialogExposed()
            }
        }
    }

    /**
     * The bundle carries the type label as "limit_app_name" and marks the source with
     * "coming_from_usage_stats". The presenter prepares the limit info for this label before
     * navigation; a null label is passed as an empty string.
     */
    private fun startAddLimitActivity() {
        val bundle = Bundle()
        bundle.putString("limit_app_name", mLabel)
        bundle.putBoolean("coming_from_usage_stats", true)
        mPresenter.prepareTypeLimitInfo(mLabel ?: "")
        ARouterWrapper.navigateSingerActivity(
            "/app_manager/ControlSettingsContentActivity",
            bundle,
            1000,
            this,
        )
    }

    /**
     * Recolours the texts, icon, "more" button and add-limit link with the system colour. The
     * findViewById!! calls require these ids to exist in whichever layout onCreate chose.
     */
    override fun adapterSystemColor(color: Int) {
        super.adapterSystemColor(color)
        findViewById<TextView>(R.id.high_than_average_text)!!.setTextColor(color)
        findViewById<TextView>(R.id.remain_time_text)!!.setTextColor(color)
        findViewById<ImageView>(R.id.time_manager_average_icon).let { averageIcon ->
            averageIcon?.setColorFilter(color)
            SymbolUtils.setSymbolIcon(
                averageIcon, SymbolType.VDIALOG_LISTITEM_ICON, 1073931, true, true,
                defaultResId = if(CommonUtil.isCardEnable) R.drawable.time_manager_average_icon_rom15_0 else R.drawable.time_manager_average_icon,
                tintColor = color)
        }
        findViewById<TextView>(R.id.usage_stats_total_time)!!.setTextColor(color)

        findViewById<TextView>(R.id.high_than_average_text)!!.setTextColor(color)
        findViewById<TextView>(R.id.remain_time_text)!!.setTextColor(color)
        findViewById<ImageView>(R.id.time_manager_average_icon).let { averageIcon ->
            averageIcon?.setColorFilter(color)
            SymbolUtils.setSymbolIcon(
                averageIcon, SymbolType.VDIALOG_LISTITEM_ICON, 1073931, true, true,
                defaultResId = if(CommonUtil.isCardEnable) R.drawable.time_manager_average_icon_rom15_0 else R.drawable.time_manager_average_icon,
                tintColor = color)
        }
        findViewById<TextView>(R.id.usage_stats_total_time)!!.setTextColor(color)
        mAppUsageRankList?.let { appUsageListView ->
            appUsageListView.findViewById<VButton>(R.id.more_text)?.setTextColor(color)
        }
        mAddLimitView?.setTextColor(color)
    }

    override val mTag: String = "FC.TimeManagerTypeDetailActivity"

    /**
     * Releases in turn what onCreate and initView set up: the presenter, the scroll view's usage
     * view list, the shared limit helper set, and the event registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.clear()
        mTypeScrollView?.clearUsageViewList()
        SetAppLimitHelper.clearSet()
        EventCenter.unregister(this)
    }

    /**
     * Only DeviceInfoBean picks are handled. The load uses the picked device id directly, and
     * mSelectId is updated afterwards so that later retries and refreshes use that device.
     */
    override fun onItemClick(data: Any) {
        if (data is DeviceInfoBean) {
            mPresenter.loadTypeDetailData(
                mTypeId,
                data.deviceId,
                mCurrentSelectedDate!!,
                mTimeType,
            )
            DataCollector.reportTimeManagerDevicesDialogItemClick(data.model)
            mSelectId = data.deviceId
        }
    }

    /**
     * Runs on the main thread when a limit detail changes and reloads with the current values;
     * this usually refreshes the limit list shown below.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onItemModify(event: LimitDetailEvent) {
        FCLogUtil.d(mTag, "onItemModify")
        mPresenter.loadTypeDetailData(mTypeId, mSelectId, mCurrentSelectedDate!!, mTimeType)
    }

    /**
     * Tips are cleared when the screen pauses, so none is still open on return.
     */
    override fun onPause() {
        super.onPause()
        FCLogUtil.d(mTag, "onPause")
        mTypeUsageTodayView?.removeTips()
        mTypeUsageWeekView?.removeTips()
    }

    override fun onViewDismiss() {
    }

    /**
     * Reports a successful load: the status view is hidden, the content shown, and pull to refresh
     * is enabled and finished as successful.
     */
    fun showDetailView() {
        mMultiStatusView?.hideView()
        mTypeScrollView?.visibility = View.VISIBLE
        setRefreshEnable(true)
        setRefreshFinish(true)
    }

    /**
     * Maps the error code to a status. For example, -1000 gives "status_net_no_connect", -100
     * gives "status_net_error", and any other code, such as -1, gives "status_server_error". The
     * content is hidden, and the refresh is enabled and finished as failed.
     */
    fun showNetErrorView(code: Int) {
        mTypeScrollView?.visibility = View.GONE
        when (code) {
            -1000 -> mMultiStatusView?.setStatus("status_net_no_connect")

            -100 -> mMultiStatusView?.setStatus("status_net_error")

            else -> mMultiStatusView?.setStatus("status_server_error")
        }
        setRefreshEnable(true)
        setRefreshFinish(false)
    }

    override fun updateAppUsageRank(list: List<AppUsageInfo>) {
        // Fills the list from the presenter model's mAppUsageInfoList, not from the list argument,
        // together with the selected date and time type.
        mAppUsageRankList?.setAppUsage(
            mPresenter.mModel.mAppUsageInfoList,
            5,
            "",
            mCurrentSelectedDate!!,
            mTimeType,
        )
        // The divider takes whatever visibility the ranking view has after setAppUsage, so the two
        // are shown or hidden together.
        viewLine2?.visibility = mAppUsageRankList?.visibility!!
    }

    /**
     * When limits are off, the whole limit section is hidden. When they are on and the list is
     * empty, only the add link shows. Otherwise a new adapter shows the limits and the add link is
     * hidden.
     */
    override fun updateLimitView(appLimitOpened: Boolean, limitData: List<AppLimitSetData>) {
        FCLogUtil.d(mTag, "updateLimitView: $appLimitOpened, limit: ${limitData.size}")
        if (appLimitOpened) {
            mLimitConfigLayout?.visibility = View.VISIBLE
            if (limitData.isEmpty()) {
                mLimitListView?.visibility = View.GONE
                mAddLimitView?.visibility = View.VISIBLE
                return
            }
            mLimitAdapter = AppLimitAdapter(this, limitData.toMutableList())
            mLimitListView?.visibility = View.VISIBLE
            mLimitListView?.adapter = mLimitAdapter
            mAddLimitView?.visibility = View.GONE
        } else {
            mLimitConfigLayout?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Static entry points that forward to the private click handlers of the given activity.
         */
        @JvmStatic fun handleClick(activity: TimeManagerTypeDetailActivity, v: View) = activity.onAddLimitClick()
        @JvmStatic fun onTitleMenuItemSelected(activity: TimeManagerTypeDetailActivity, item: MenuItem): Boolean =
            activity.onTitleMenuItemClick(item)

        // Pull to refresh loads the shown type, device and day again.
        @JvmStatic fun refreshTypeDetail(activity: TimeManagerTypeDetailActivity, layout: VSmartRefreshLayout) = activity.run {
            // Uses the stored device id, so after a device is picked, a refresh keeps showing that
            // device.
            mPresenter.loadTypeDetailData(mTypeId, mSelectId, mCurrentSelectedDate!!, mTimeType)
        }
    }
}
