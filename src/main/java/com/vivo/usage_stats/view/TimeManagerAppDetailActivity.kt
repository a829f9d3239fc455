/*
 * Shows usage statistics for one app on a chosen device and day, along with that app's time-limit
 * settings. onCreate creates the presenter, reads the package, label, device id and date from the
 * launching intent through initView and initTitle, then asks the presenter to load. The presenter
 * answers through updateTodayView, updateWeekView, updateLimitView, setDeviceInfo, showDetailView
 * and showNetErrorView. Pull to refresh, the retry button, a device pick and a limit-change event
 * all rerun the same load with mPackageName, mSelectId and mCurrentSelectedDate, so every reload
 * depends on those three fields. Limit edits go to a routed settings screen with request code 1000
 * and come back in onActivityResult, which applies them to both TimeStatsInstance and the
 * presenter.
 */
package com.vivo.usage_stats.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseLongArray
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torviria.core.utils.VViewUtils
import com.torviria.vbaseres.token.SymbolType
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
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.SymbolUtils
import com.vivo.common.util.TimeManagerUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.bottomselectdialog.SelectItemClickCallback
import com.vivo.location.path.PathItemListener
import com.vivo.usage_stats.R
import com.vivo.usage_stats.TimeStatsInstance
import com.vivo.usage_stats.adapter.AppLimitAdapter
import com.vivo.usage_stats.contract.TimeManagerAppDetailContract
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.ConfigData
import com.vivo.usage_stats.data.DeviceInfoBean
import com.vivo.usage_stats.data.applimit.LimitItem
import com.vivo.usage_stats.presenter.TimeManagerAppDetailPresenter
import com.vivo.usage_stats.report.reportTimeManagerDevicesDialogExposed
import com.vivo.usage_stats.report.reportTimeManagerDevicesDialogItemClick
import com.vivo.usage_stats.report.reportTimeManagerUsageDetailsExposure
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import com.vivo.usage_stats.widget.CustomScrollView
import com.vivo.usage_stats.widget.SelectDevicePopupWindow
import com.vivo.usage_stats.widget.TMListViewForScrollView
import com.vivo.usage_stats.widget.TimeManagerUsageView

import db.EventSubscribe

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import org.greenrobot.eventbus.ThreadMode

/**
 * Coroutines run in a MainScope delegate. getCoroutineScope hands that same scope to the base
 * class, and cancel() in onDestroy ends it.
 */
class TimeManagerAppDetailActivity : BaseActivity(), TimeManagerAppDetailContract.IView,
    SelectItemClickCallback, CoroutineScope by MainScope() {
    /**
     * lateinit: onCreate assigns it before initView runs. Every listener wired in initView reads
     * it only when it fires, so it is already set by then.
     */
    private lateinit var mPresenter: TimeManagerAppDetailPresenter
    private var mPackageName: String? = null
    private var mLabel: String? = null
    /**
     * Device id sent with each load. It starts empty, is replaced by the intent's deviceId when
     * one is present, and is replaced again by the device picked in onItemClick.
     */
    private var mSelectId: String = ""
    /**
     * Day being shown, as a date string. initTitle falls back to today when the intent has none,
     * and the !! reads in initView and updateTodayView rely on that.
     */
    private var mCurrentSelectedDate: String? = null
    private var mLimitLayout: LinearLayout? = null
    private var mLimitAdapter: AppLimitAdapter? = null
    /**
     * Devices from the last setDeviceInfo call. The device menu item and the picker are offered
     * only when this list holds more than one entry.
     */
    private var mDeviceList: MutableList<DeviceInfoBean>? = null
    private var mAppUsageTodayView: TimeManagerUsageView? = null
    private var mAppUsageWeekView: TimeManagerUsageView? = null
    private var mAppUsageDetailTitle: FCToolbar? = null
    /**
     * Created on the first picker request and then reused, so its showing state can be toggled by
     * later clicks.
     */
    private var mSwitchAccountPopupWindow: SelectDevicePopupWindow? = null
    /**
     * Id returned by addMenuTextItem for the device item. It is used to match menu clicks and to
     * switch that item's visibility.
     */
    private var mRightButtonID = 0
    private var mRightButton: View? = null
    private var mAppUsageDateView: TextView? = null
    /**
     * JSON for a LimitItem delivered by LimitDetailEvent. The delayed step in onActivityResult
     * parses it, applies it, then sets it back to null so each event is applied at most once.
     */
    private var limitDataContent: String? = null
    private var mScrollLayout: CustomScrollView? = null
    private var mAppDetailGridLayout: VGridRelativeLayout? = null
    private var mManagerAppRefreshLayout: VSmartRefreshLayout? = null
    private var mRefreshLayout: VSmartRefreshLayout? = null
    /**
     * Limit entry that the next settings-screen result applies to. It is public and not assigned
     * in this class. When it is null, onActivityResult returns right after logging.
     */
    var mNeedDeleteLimitData: AppLimitSetData? = null
    private var mLimitListView: TMListViewForScrollView? = null
    private var mAddLimitContainer: View? = null
    private var mAddLimit: TextView? = null
    private var mNotAllowAddLimit: TextView? = null

    override fun getCoroutineScope(): CoroutineScope = this

    override val mTag: String = "FC.TimeManagerAppDetailActivity"

    /**
     * Looks up views and wires listeners. initTitle is called first because that is where the
     * intent fields, including mCurrentSelectedDate, are filled before the date tip below reads
     * them.
     */
    override fun initView() {
        mMultiStatusView = findViewById(R.id.mMultiStatusView)
        mScrollLayout = findViewById(R.id.mScrollLayout)
        mAppUsageDetailTitle = findViewById(R.id.mAppUsageDetailTitle)
        mManagerAppRefreshLayout = findViewById(R.id.mManagerAppRefreshLayout)
        mAppDetailGridLayout = findViewById(R.id.mAppDetailGridLayout)
        mAppDetailGridLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
        mAppDetailGridLayout?.setCardStyle(true)


        // 初始化标题
        initTitle()

        // 平均值布局
        mAppUsageTodayView = findViewById(R.id.app_time_manager_usage_view_today)
        mAppUsageWeekView = findViewById(R.id.app_time_manager_usage_view_seven_days)

        // 下拉刷新控件的初始化
        mRefreshLayout = findViewById(R.id.mManagerAppRefreshLayout)
        if (mRefreshLayout != null) {
            // Refresh reloads the current package, device and day. showDetailView and
            // showNetErrorView are the methods here that finish the spinner.
            mRefreshLayout!!.setOnRefreshListener { _ ->
                mPresenter.loadAppDetailData(mPackageName, mSelectId, mCurrentSelectedDate)
            }
            mRefreshLayout!!.isEnabled = true
        }

        // 点击重试
        val mMultiStatusView = this.mMultiStatusView
        // Retry hides the content area while the same load runs again.
        mMultiStatusView?.setRetryButtonOnClickListener {
            mScrollLayout?.visibility = View.GONE
            mPresenter.loadAppDetailData(mPackageName, mSelectId, mCurrentSelectedDate)
        }

        // limit list
        mLimitLayout = findViewById<LinearLayout>(R.id.limit_config_layout)!!
        mLimitListView = findViewById<TMListViewForScrollView>(R.id.listview_app_limit)!!
        mAddLimitContainer = findViewById(R.id.add_limit_container)
        mAddLimit = findViewById<TextView>(R.id.tv_add_limit)!!
        // Picks the dark or light system colour from the current mode. adapterSystemColor may
        // later replace it.
        mAddLimit?.setTextColor(if (CommonUtil.isDarkMode(this)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
        mNotAllowAddLimit = findViewById(R.id.tv_not_allow_add_limit)

        // Only the non-card layout shows this date tip. It holds the getYMDateString text,
        // followed by the localized word for today in full-width parentheses when isDateToday
        // holds.
        if (!CommonUtil.isCardEnable()) {
            mAppUsageDateView = findViewById<TextView>(R.id.linear_usage_view_today_tip)!!
            val dateText = StringBuilder()
            dateText.append(TimeManagerDateUtils.getYMDateString(mCurrentSelectedDate!!))
            if (TimeManagerDateUtils.isDateToday(mCurrentSelectedDate)) {
                dateText.append("（")
                dateText.append(getString(R.string.data_usage_detail_time_title_today))
                dateText.append("）")
            }
            mAppUsageDateView?.text = dateText
        }
        // Each usage view can show a tip. Showing one closes the other's tip, so the two do not
        // stay open together.
        mAppUsageTodayView?.setTipViewShowListener(object : TimeManagerUsageView.OnTipViewShowListener {
            override fun onTipViewShow(viewId: Int) { // 展示提示文案后，移除另一个控件的文案展示
                if (mAppUsageWeekView != null) {
                    mAppUsageWeekView!!.removeTips()
                }
            }
        })
        mAppUsageWeekView?.setTipViewShowListener(object : TimeManagerUsageView.OnTipViewShowListener {
            override fun onTipViewShow(viewId: Int) { // 展示提示文案后，移除另一个控件的文案展示
                if (mAppUsageTodayView != null) {
                    mAppUsageTodayView!!.removeTips()
                }
            }
        })


        // Hands both usage views to the scroll layout, today first and week second.
        // clearUsageViewList in onDestroy releases them.
        val usageViewList: MutableList<TimeManagerUsageView?> = ArrayList()
        usageViewList.add(mAppUsageTodayView)
        usageViewList.add(mAppUsageWeekView)
        mScrollLayout?.setUsageViewList(usageViewList)
        usageViewList.clear()
    }

    private fun setRefreshFinish(isSuccessful: Boolean) {
        mRefreshLayout?.finishRefresh(isSuccessful)
    }

    /**
     * 重写返回结果处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FCLogUtil.d(
            mTag,
            "appdetail onActivityResult requestCode=$requestCode resultCode=$resultCode mNeedDeleteLimitData=$mNeedDeleteLimitData"
        )
        if (mNeedDeleteLimitData == null) {
            return
        }
        // Any other request code, or any unlisted result code, goes straight to the delayed step
        // below.
        if (requestCode == 1000) {
            when (resultCode) {
                -1000 -> {
                    mPresenter.deleteLimitData(mNeedDeleteLimitData!!)
                    TimeStatsInstance.deleteLimitSetData(mNeedDeleteLimitData)
                }
                -1010 -> {
                    // Writes only when the stored switches differ. For example, a stored 1/0 with
                    // result -1010 makes checkSwitchModified false, and nothing is sent.
                    if (checkSwitchModified(1, 0)) {
                        TimeStatsInstance.modifyLimitSetData(
                            mNeedDeleteLimitData,
                            1,
                            0
                        )
                        mPresenter.modifyLimitData(
                            mNeedDeleteLimitData!!,
                            1,
                            0
                        )
                    }
                }
                -1011 -> {
                    if (checkSwitchModified(0, 1)) {
                        TimeStatsInstance.modifyLimitSetData(
                            mNeedDeleteLimitData,
                            0,
                            1
                        )
                        mPresenter.modifyLimitData(
                            mNeedDeleteLimitData!!,
                            0,
                            1
                        )
                    }
                }
                -1001 -> {
                    if (checkSwitchModified(1, 1)) {
                        TimeStatsInstance.modifyLimitSetData(mNeedDeleteLimitData, 1, 1)
                        mPresenter.modifyLimitData(mNeedDeleteLimitData!!, 1, 1)
                    }
                }
                -1100 -> {
                    TimeStatsInstance.modifyLimitSetData(
                        mNeedDeleteLimitData,
                        0,
                        0
                    )
                    mPresenter.modifyLimitData(
                        mNeedDeleteLimitData!!,
                        0,
                        0
                    )
                }
            }
        }
        // Runs 50 ms later for any request code. If a LimitDetailEvent left JSON behind, it is
        // parsed into a LimitItem, stored on mNeedDeleteLimitData, and sent to the presenter with
        // that item's own switch values.
        mScrollLayout?.postDelayed({
            val content = limitDataContent
            if (content != null) {
                val item = GsonUtils.fromString(content, LimitItem::class.java) as LimitItem
                mNeedDeleteLimitData!!.limitItem = item
                mPresenter.modifyLimitData(mNeedDeleteLimitData!!, item.limitSwitch, item.sleepTimeSwitch)
            }
            limitDataContent = null
        }, 50)
    }

    /**
     * 当前限制的开关状态与传入状态不一致时返回 true
     */
    private fun checkSwitchModified(currentLimit: Int, SleepState: Int): Boolean {
        return mNeedDeleteLimitData?.limitItem?.limitSwitch != currentLimit
                || mNeedDeleteLimitData?.limitItem?.sleepTimeSwitch != SleepState
    }

    override fun getResponsiveSubject(): Activity? = null

    override fun setActivity(activity: Activity?) {}

    /**
     * 初始化数据
     */
    private fun initTitle() {
        // 接收intent数据
        val intent = intent
        if (intent != null) {
            try {
                mPackageName = intent.getStringExtra("package")
                mLabel = intent.getStringExtra("label")
                val deviceId = intent.getStringExtra("deviceId")
                // A missing deviceId keeps the empty default rather than storing null.
                if (deviceId != null) {
                    mSelectId = deviceId
                }
                mCurrentSelectedDate = intent.getStringExtra("selectedDate")
                FCLogUtil.d(mTag, "initTitle mCurrentSelectedDate = $mCurrentSelectedDate")
                // Without a selectedDate extra, the screen shows today, formatted from the current
                // time.
                if (null == mCurrentSelectedDate) {
                    mCurrentSelectedDate =
                        TimeManagerDateUtils.getDateString(System.currentTimeMillis())
                }
            } catch (exception: Exception) {
                FCLogUtil.e(mTag, "initTitle mPackageName,mLabel,deviceId praise error.")
            }
        }

        // 初始化标题
        initTitleView()
    }

    /**
     * 初始化标题栏
     */
    private fun initTitleView() {
        // The whole toolbar setup is skipped when the toolbar view is missing, but the blur call
        // below still runs.
        if (mAppUsageDetailTitle != null) {
            val label = mLabel
            mAppUsageDetailTitle!!.setTitle(label ?: "")
            mAppUsageDetailTitle!!.setNavigationOnClickListener {
                finish()
            }
            // Adds the device text item and keeps its id and view. The item starts hidden;
            // setDeviceInfo shows it once more than one device is known.
            mRightButtonID = mAppUsageDetailTitle!!.addMenuTextItem(
                mAppUsageDetailTitle!!.resources.getString(
                    R.string.device
                )
            )
            mRightButton = mAppUsageDetailTitle!!.getMenuItemView(mRightButtonID)
            // Clicking the device item closes both usage tips before opening the picker. The
            // listener returns true for every item, so each click counts as handled.
            mAppUsageDetailTitle!!.setMenuItemClickListener { item: MenuItem ->
                if (item.itemId == mRightButtonID && mRightButton != null) {
                    if (mAppUsageTodayView != null) {
                        mAppUsageTodayView!!.removeTips()
                    }
                    if (mAppUsageWeekView != null) {
                        mAppUsageWeekView!!.removeTips()
                    }
                    showDevicesView(mRightButton!!)
                }
                true
            }
            mAppUsageDetailTitle!!.setMenuItemVisibility(mRightButtonID, View.GONE)
            // TalkBack treats the device item as clickable text and reads its own description.
            TalkBackUtils.setViewTalkBackClickableTypeToTextView(mRightButton)
            mRightButton?.contentDescription =
                mAppUsageDetailTitle!!.resources.getString(R.string.talkback_device_clickable_type)
            // Tapping the title closes both tips and scrolls the content back to the top.
            mAppUsageDetailTitle!!.setOnTitleClickListener {
                mAppUsageTodayView?.removeTips()
                mAppUsageWeekView?.removeTips()
                mScrollLayout?.smoothScrollTo(0, 0)
            }
        }
        // The blur ties the toolbar to the refresh layout and the scroll view, using the card
        // offset dimension.
        BlurUtils.setVSmartTitleViewBlur(
            this,
            mAppUsageDetailTitle,
            mManagerAppRefreshLayout,
            mScrollLayout,
            null,
            resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
        )
    }

    /**
     * Zero or one device hides the device menu item, and two or more show it. Both usage views
     * then receive the current device and its type.
     */
    fun setDeviceInfo(
        deviceList: MutableList<DeviceInfoBean>?,
        curDevice: DeviceInfoBean?,
        deviceType: String
    ) {
        mDeviceList = deviceList
        FCLogUtil.d(mTag, "setDeviceInfo mDeviceList?.size = ${mDeviceList?.size}")
        if (mDeviceList == null || mDeviceList!!.size <= 1) {     // 不显示切换设备
            mAppUsageDetailTitle?.setMenuItemVisibility(mRightButtonID, View.GONE)
        } else {
            mAppUsageDetailTitle?.setMenuItemVisibility(mRightButtonID, View.VISIBLE)
        }
        mAppUsageTodayView?.setDeviceInfo(curDevice, deviceType)
        mAppUsageWeekView?.setDeviceInfo(curDevice, deviceType)
    }

    /**
     * 选择设备
     */
    override fun onItemClick(data: Any) {
        // Only DeviceInfoBean items act. The chosen device's data is loaded for the same package
        // and day, the pick is reported, and its id is stored so later refreshes and retries use
        // that device.
        if (data is DeviceInfoBean) {
            mPresenter.loadAppDetailData(mPackageName, data.deviceId, mCurrentSelectedDate)
            DataCollector.reportTimeManagerDevicesDialogItemClick(data.model)
            mSelectId = data.deviceId
        }
    }

    override fun onViewDismiss() {}

    /**
     * 展示设备选择弹窗
     */
    private fun showDevicesView(rightButton: View) {
        if (mDeviceList != null && mDeviceList!!.size > 1) {
            if (mSwitchAccountPopupWindow == null) {
                mSwitchAccountPopupWindow =
                    SelectDevicePopupWindow(this, rightButton, mAppUsageDetailTitle)
            }
            if (mSwitchAccountPopupWindow!!.isShowing) {
                mSwitchAccountPopupWindow!!.dismiss()
            } else {
                mSwitchAccountPopupWindow!!.setSelectAdapterData(this, mDeviceList!!)
            }
            DataCollector.reportTimeManagerDevicesDialogExposed()
        }
    }

    /**
     * Order matters here. The presenter must exist before initView wires listeners that call it,
     * and setContentView must come before any findViewById. The mPackageName check must follow
     * initView, because initTitle reads the intent there.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化
        mPresenter = TimeManagerAppDetailPresenter(this)
        // 打点
        DataCollector.reportTimeManagerUsageDetailsExposure()
        // Registration lets onItemModify receive LimitDetailEvent. onDestroy undoes it.
        EventCenter.register(this)

        // Chooses the card layout or the classic layout. Views looked up without a null check must
        // exist in whichever one is used.
        setContentView(if (CommonUtil.isCardEnable()) R.layout.activity_time_manager_app_detail_rom15_0 else R.layout.activity_time_manager_app_detail)
        // 初始化
        initView()
        if (null == mPackageName) {
            finish()
            FCLogUtil.e(mTag, "packageName is null, so finish this activity")
        } else {
            mPresenter.loadAppDetailData(mPackageName, mSelectId, mCurrentSelectedDate)
            // Pull to refresh stays off until the first load ends in showDetailView or
            // showNetErrorView, which both turn it back on.
            setRefreshEnable(false)
        }
    }

    /**
     * Releases the presenter, the usage view list, the SetAppLimitHelper set and the event
     * registration. It then cancels the MainScope so coroutines started for this screen stop.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.clear()
        mScrollLayout?.clearUsageViewList()
        SetAppLimitHelper.clearSet()
        EventCenter.unregister(this)
        cancel()
    }

    /**
     * Runs on the main thread. It keeps the event's limit JSON for the delayed step in
     * onActivityResult and reloads the detail data.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onItemModify(event: LimitDetailEvent) {
        FCLogUtil.d(mTag, "onItemModify")
        limitDataContent = event.limitDataContent
        mPresenter.loadAppDetailData(mPackageName, mSelectId, mCurrentSelectedDate)
    }

    override fun onPause() {
        super.onPause()
        FCLogUtil.d(mTag, "onPause")
        // Tips are closed on pause so none is left open when the user returns.
        if (mAppUsageTodayView != null) {
            mAppUsageTodayView!!.removeTips()
        }
        if (mAppUsageWeekView != null) {
            mAppUsageWeekView!!.removeTips()
        }
    }

    /**
     * 加载一天的视图
     */
    override fun updateTodayView(
        isMutilScreenDevice: Boolean,
        average: Long,
        map: SparseLongArray?,
        padMap: SparseLongArray?,
        totalUsage: Long,
        usageType: Int,
        timeSpanType: Int,
        timeStamp: String,
        todayLeftTime: Long?,
        currentIsPhone: Boolean,
        uploadTotalUseTime: Long
    ) {
        // Fills the day view with the average, remaining time, selected date and usage maps. Phone
        // and pad usage arrive as separate maps. The !! on mCurrentSelectedDate relies on
        // initTitle having set it.
        FCLogUtil.d(
            mTag, "updateTodayView avg=" + average + " map=" + map + " totalUsage=" + totalUsage +
                    " usageType=" + usageType + " timeType=" + timeSpanType +
                    " timeStamp=" + timeStamp
        )
        mAppUsageTodayView?.setAverageUsed(average)
        mAppUsageTodayView?.setTodayLeftTime(todayLeftTime)
        mAppUsageTodayView?.setCurrentSelectedDate(mCurrentSelectedDate!!)
        mAppUsageTodayView?.setUsageMap(
            isMutilScreenDevice,
            map,
            padMap,
            totalUsage,
            usageType,
            timeSpanType,
            timeStamp,
            currentIsPhone,
            uploadTotalUseTime
        )
    }

    /**
     * 加载当前周的视图
     */
    override fun updateWeekView(
        isMutilScreenDevice: Boolean,
        average: Long,
        map: SparseLongArray?,
        padMap: SparseLongArray?,
        totalUsage: Long,
        usageType: Int,
        timeSpanType: Int,
        timeStamp: String,
        currentIsPhone: Boolean
    ) {
        FCLogUtil.d(
            mTag, "updateWeekView avg=" + average + " map=" + map
                    + " totalUsage=" + totalUsage + " usageType=" + usageType + " timeType="
                    + timeSpanType + " timeStamp=" + timeStamp
        )
        // The week view gets the average and usage maps only. Unlike the day view, it receives no
        // remaining time and no date.
        mAppUsageWeekView?.setAverageUsed(average)
        mAppUsageWeekView?.setUsageMap(
            isMutilScreenDevice,
            map,
            padMap,
            totalUsage,
            usageType,
            timeSpanType,
            timeStamp,
            currentIsPhone
        )
    }

    /**
     * Success path: hides the status view, shows the content, turns pull to refresh back on and
     * ends any running refresh as successful.
     */
    fun showDetailView() {
        mMultiStatusView?.hideView()
        mScrollLayout?.visibility = View.VISIBLE
        setRefreshEnable(true)
        setRefreshFinish(true)
    }

    /**
     * -100 shows the network-error status, -1000 the no-connection status, and any other code the
     * server-error status. For example, code 500 shows status_server_error. The content is hidden,
     * refresh is re-enabled, and any running refresh ends as failed.
     */
    fun showNetErrorView(code: Int) {
        mScrollLayout?.visibility = View.GONE
        when (code) {
            -100 -> mMultiStatusView?.setStatus("status_net_error")
            -1000 -> mMultiStatusView?.setStatus("status_net_no_connect")
            else -> mMultiStatusView?.setStatus("status_server_error")
        }
        setRefreshEnable(true)
        setRefreshFinish(false)
    }

    /**
     * When app limits are on, one of four states is shown. An uninstalled app and an app on the
     * system list both get a dimmed, disabled add row with a not-allowed note; only the
     * uninstalled case sets that note's text here. An app for which ConfigData.needLimit is true
     * and that has limits gets a list. Any other app gets a live add row. When app limits are off,
     * the whole section is hidden.
     */
    override fun updateLimitView(limitDatas: MutableList<AppLimitSetData>) {
        // These three values feed only the log line. The branches below test the same conditions
        // directly.
        val onceLimit = ConfigData.needLimit(mPackageName!!)
        val hasLimit = !limitDatas.isEmpty()
        val isThirdPartyApp = !TimeManagerUtils.systemAppList.contains(mPackageName)
        FCLogUtil.d(
            mTag,
            "updateLimitView show limit: $onceLimit, $hasLimit, $isThirdPartyApp"
        )
        if (mPresenter.isAppLimitOpened()) {
            mLimitLayout?.visibility = View.VISIBLE
            // Check order decides the state: uninstalled wins over the system list, which wins
            // over existing limits.
            if (mPresenter.isAppUninstalled()) {
                FCLogUtil.d(mTag, "updateLimitView show uninstalled app limit")
                mLimitListView?.visibility = View.GONE
                mAddLimitContainer?.visibility = View.VISIBLE
                VViewUtils.setViewAlpha(mAddLimitContainer, 0.3f)
                mAddLimitContainer?.isEnabled = false
                mNotAllowAddLimit?.visibility = View.VISIBLE
                mNotAllowAddLimit?.setText(R.string.time_manager_uninstall_app_can_not_set_limit_tip)
            } else if (TimeManagerUtils.systemAppList.contains(mPackageName)) {
                FCLogUtil.d(mTag, "updateLimitView show system app limit")
                mLimitListView?.visibility = View.GONE
                mAddLimitContainer?.visibility = View.VISIBLE
                VViewUtils.setViewAlpha(mAddLimitContainer, 0.3f)
                mAddLimitContainer?.isEnabled = false
                mNotAllowAddLimit?.visibility = View.VISIBLE
            } else if (ConfigData.needLimit(mPackageName!!) && limitDatas.isNotEmpty()) {
                FCLogUtil.d(mTag, "updateLimitView show modify limit")
                // A new adapter is built on every update with the latest limit list.
                mLimitAdapter = AppLimitAdapter(this, limitDatas)
                mLimitListView?.setAdapter(mLimitAdapter)
                mLimitListView?.visibility = View.VISIBLE
                mAddLimitContainer?.visibility = View.GONE
            } else {
                FCLogUtil.d(mTag, "updateLimitView show add limit")
                mAddLimitContainer?.visibility = View.VISIBLE
                mLimitListView?.visibility = View.GONE
                VViewUtils.setClickAnimByTouchListener(mAddLimit)
                // A click that CommonUtil.isFastDoubleClick flags is dropped, so a quick double
                // tap opens the settings screen once.
                mAddLimit?.setOnClickListener {
                    if (CommonUtil.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    startAddLimitActivity()
                }
            }
        } else {
            mLimitLayout?.visibility = View.GONE
        }
    }

    /**
     * Has the presenter prepare limit info, then opens the routed control-settings screen with the
     * app label and a flag marking the usage-stats origin. Request code 1000 is the value
     * onActivityResult matches.
     */
    private fun startAddLimitActivity() {
        val bundle = Bundle()
        bundle.putString("limit_app_name", mLabel)
        bundle.putBoolean("coming_from_usage_stats", true)
        mPresenter.prepareAppLimitInfo()
        ARouterWrapper.navigateSingerActivity(
            "/app_manager/ControlSettingsContentActivity",
            bundle, 1000, this
        )
    }

    /**
     * Tints the average texts, total time, remaining time, average icon and add-limit text with
     * the given system colour, after the base class handles its own views.
     */
    override fun adapterSystemColor(color: Int) {
        super.adapterSystemColor(color)
        findViewById<TextView>(R.id.high_than_average_text).setTextColor(color)
        findViewById<TextView>(R.id.remain_time_text).setTextColor(color)
        val averageIcon: ImageView? = findViewById(R.id.time_manager_average_icon)
        averageIcon?.setColorFilter(color)
        // Sets the average icon from the symbol set and tints it with the same colour. If the
        // symbol is not used, it falls back to the card or classic drawable, matching the chosen
        // layout.
        SymbolUtils.setSymbolIcon(
            averageIcon,
            SymbolType.VDIALOG_LISTITEM_ICON,
            1073931,
            true,
            true,
            defaultResId = if (CommonUtil.isCardEnable()) R.drawable.time_manager_average_icon_rom15_0 else R.drawable.time_manager_average_icon,
            tintColor = color
        )
        findViewById<TextView>(R.id.usage_stats_total_time).setTextColor(color)
        findViewById<TextView>(R.id.high_than_average_text).setTextColor(color)
        findViewById<TextView>(R.id.remain_time_text).setTextColor(color)
        val averageIconV2: ImageView? = findViewById(R.id.time_manager_average_icon)
        averageIconV2?.setColorFilter(color)
        SymbolUtils.setSymbolIcon(
            averageIconV2,
            SymbolType.VDIALOG_LISTITEM_ICON,
            1073931,
            true,
            true,
            defaultResId = if (CommonUtil.isCardEnable()) R.drawable.time_manager_average_icon_rom15_0 else R.drawable.time_manager_average_icon,
            tintColor = color
        )
        findViewById<TextView>(R.id.usage_stats_total_time).setTextColor(color)
        mAddLimit?.setTextColor(color)
    }

    /**
     * Turns the pull gesture on or off without touching the refresh listener.
     */
    private fun setRefreshEnable(enable: Boolean) {
        mRefreshLayout?.setEnableRefresh(enable)
    }

    /**
     * Static entry for reloading a given instance. run exposes that instance's private fields to
     * the call.
     */
    companion object {
        // Pull to refresh loads the shown package, device and day again.
        @JvmStatic fun refreshAppDetail(activity: TimeManagerAppDetailActivity, layout: VSmartRefreshLayout) = activity.run {
            mPresenter.loadAppDetailData(mPackageName, mSelectId, mCurrentSelectedDate)
        }
    }
}
