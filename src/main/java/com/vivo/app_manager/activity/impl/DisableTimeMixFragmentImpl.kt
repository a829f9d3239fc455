/*
 * Shows a disable-time page with three parts: a list of disable-time periods, two horizontal
 * device lists, and a single older time setting row. initView looks up the views inside
 * stubDisableTime. initData then creates the three adapters and fills the period list with a
 * default entry. Each successful query replaces the lists with queried data and shows the older
 * setting. Every list replacement and every resume reruns checkStopTimeCount, which turns the
 * bottom row into either an add button or a limit notice. The adapters are lateinit, so doOnConfig
 * and doOnResume throw if they run before initData.
 */
package com.vivo.app_manager.activity.impl

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.torviria.widget.listitem.VListContent
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.app_manager.ManagerOperation
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.DeviceAdapter
import com.vivo.app_manager.adapter.DisableTimeListAdapter
import com.vivo.common.bean.DeviceItem
import com.vivo.app_manager.data.DisableTimeItem
import com.vivo.app_manager.data.StopTimeDTO
import com.vivo.common.constants.TimePeriod
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.entity.StopTimeDO
import com.vivo.common.database.entity.StopTimeOldDO
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.timeFormatForDayTime

class DisableTimeMixFragmentImpl : AbstractDisableTimeFragmentImpl() {
    private var disableTimeOld: View? = null
    private var oldStartToEndTime: VListContent? = null
    private var oldDisableTime: StopTimeOldDO? = null
    private var timeRecyclerView: VRecyclerView? = null
    private var disableTimeDeviceDescription: TextView? = null
    private var disableTimeDeviceRecyclerView: VRecyclerView? = null
    private var disableTimeOldDeviceDescription: TextView? = null
    private var disableTimeOldDeviceRecyclerView: VRecyclerView? = null
    private var listBottomDescription: VListContent? = null
    /**
     * Main-looper handler for the delayed navigation posted by the add button; doOnDestroy clears
     * it.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private lateinit var disableTimeOldDeviceAdapter: DeviceAdapter
    private lateinit var disableTimeDeviceAdapter: DeviceAdapter
    lateinit var disableTimeListAdapter: DisableTimeListAdapter
    /**
     * Copied from each successful query result.
     */
    var isOperate = false

    /**
     * This value is also sent with the add-button click report.
     */
    override val pageType: Int get() {
        return 3
    }

    override fun updateOriginDataAndRefreshView(stopTimeDTO: StopTimeDTO) {
        // do nothing
    }

    /**
     * Every view here is resolved through fragment?.stubDisableTime, so if either is null all
     * fields stay null and later safe calls do nothing.
     */
    override fun initView() {
        disableTimeDeviceDescription = fragment?.stubDisableTime?.findViewById(R.id.disableTimeDeviceDescription)
        disableTimeDeviceRecyclerView = fragment?.stubDisableTime?.findViewById(R.id.disableTimeDeviceRecyclerView)
        timeRecyclerView = fragment?.stubDisableTime?.findViewById(R.id.timeRecyclerView)
        listBottomDescription = fragment?.stubDisableTime?.findViewById(R.id.listBottomDescription)
        // The bottom row is announced to accessibility services as a button, and its content
        // description is copied from the title text once here; later setTitle calls in
        // checkStopTimeCount do not update it.
        TalkBackUtils.viewWhetherNeedTalkBackClickable(listBottomDescription,false)
        TalkBackUtils.setViewTalkBackClickableTypeToButton(listBottomDescription)
        listBottomDescription?.apply {
            contentDescription = titleView?.text.toString()
        }
        disableTimeOldDeviceDescription = fragment?.stubDisableTime?.findViewById(R.id.disableTimeOldDeviceDescription)
        disableTimeOldDeviceRecyclerView = fragment?.stubDisableTime?.findViewById(R.id.disableTimeOldDeviceRecyclerView)
        disableTimeOld = fragment?.stubDisableTime?.findViewById(R.id.disableTimeOld)
        // The clickable time row is the itemContent child of the disableTimeOld container.
        oldStartToEndTime = disableTimeOld?.findViewById(R.id.itemContent)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(timeRecyclerView, false)
    }

    override fun loadLayoutId(): Int {
        return R.id.stubDisableTimeMix
    }

    override fun doOnConfig() {
        super.doOnConfig()
        // Re-applies the dark or light title color only when the list is below the limit, so the
        // limit-notice color from checkStopTimeCount is kept at 10 items.
        if (disableTimeListAdapter.data.size != MAX_DISABLE_TIME_COUNT) {
            listBottomDescription?.titleView?.setTextColor(
                if (CommonUtil.isDarkMode(fragment?.requireContext()!!))
                    CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
            )
        }
    }

    override fun doOnResume() {
        super.doOnResume()
        // Re-evaluates the bottom row on each resume, because the period count may have changed
        // while the page was hidden.
        checkStopTimeCount()
    }

    override fun doOnDestroy() {
        super.doOnDestroy()
        // Drops any pending delayed navigation so it cannot run after the page is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun doOnQueryTimeDataSuccess(timeData: StopTimeDTO) {
        super.doOnQueryTimeDataSuccess(timeData)
        isOperate = timeData.isOperate
        // A null or empty banTimeSectionList leaves the current period list, such as the default
        // entry, in place, because replaceAdapterList ignores empty input.
        replaceAdapterList(
            timeData.banTimeSectionList?.let { transformToDisableTimeItem(it) },
            timeData.newDevices,
            timeData.oldDevices
        )
        // May be null, in which case setOldDisableTime leaves the row as it was.
        oldDisableTime = timeData.banTimeSetting
        setOldDisableTime()

    }

    private fun initDisableTimeListAdapter() {
        disableTimeListAdapter = DisableTimeListAdapter(fragment?.requireContext()!!)
        timeRecyclerView?.adapter = disableTimeListAdapter
        timeRecyclerView?.layoutManager = LinearLayoutManager(fragment?.requireContext()!!)
        // Item clicks are handled by a separate closure object that holds this instance.
        disableTimeListAdapter.setDoOnItemClickAction(DisableTimeMixFragmentImplInitDisableTimeListAdapterClosure(this))
    }

    private fun checkStopTimeCount() {
         // The check uses equality, so only exactly 10 items count as the limit. At the limit the
         // row loses its background, shows the limit text and gets a null listener. Below the
         // limit it gets a white background, the add text and a listener.
         val clickListener = if (disableTimeListAdapter.data.size == MAX_DISABLE_TIME_COUNT) {
            listBottomDescription?.run {
                background = null
                setTitle(fragment?.getText(R.string.disable_time_limit))
                titleView?.run {
                    setTextColor(
                        ContextCompat.getColor(
                            fragment?.requireContext()!!,
                            R.color.app_install_page_value_color
                        )
                    )
                }
            }
            null
        } else {
            listBottomDescription?.run {
                setBackgroundColor(Color.WHITE)
                setTitle(fragment?.getText(R.string.disable_time_add))
                titleView?.run {
                    val textColor = if (CommonUtil.isDarkMode(fragment?.requireContext()!!))
                        CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                    setTextColor(textColor)
                }
            }

            View.OnClickListener {
                // Navigation runs 100 ms after the click on the main thread. It reports the click
                // with page type 3 and opens the edit page with type 1, operationType 0 and the
                // current account.
                mHandler.postDelayed({
                    val pageType = pageType.toString()
                    with(DataCollector) {
                        reportGurardDisableTimeBtnClick(pageType.toInt(), 1)
                    }
                    Bundle().apply {
                        putInt("type", 1)
                        putInt("operationType", 0)
                        putString("accountId", fragment!!.currentAccountId)
                    }.let {
                        turnToDisableTimeEditFragment(it)
                    }
                }, 100)
            }
        }
        // Passing null removes any earlier add-button listener, so the row stops navigating once
        // the limit is reached.
        listBottomDescription?.setOnClickListener(clickListener)
    }

    /**
     * Both device lists share the same background color and scroll horizontally.
     */
    private fun initDeviceListAdapter() {
        disableTimeDeviceAdapter = DeviceAdapter(fragment?.requireContext()!!, R.color.device_list_back_color)
        disableTimeDeviceRecyclerView?.adapter = disableTimeDeviceAdapter
        disableTimeDeviceRecyclerView?.layoutManager =
            LinearLayoutManager(fragment?.requireContext()!!).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        disableTimeOldDeviceAdapter = DeviceAdapter(fragment?.requireContext()!!, R.color.device_list_back_color)
        disableTimeOldDeviceRecyclerView?.adapter = disableTimeOldDeviceAdapter
        disableTimeOldDeviceRecyclerView?.layoutManager =
            LinearLayoutManager(fragment?.requireContext()!!).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
    }

    /**
     * The adapters must exist before setDefaultAdapterInstance, because it writes through
     * replaceAdapterList.
     */
    override fun initData() {
        initDisableTimeListAdapter()
        initDeviceListAdapter()
        setDefaultAdapterInstance()
        // Opens the edit page with type 0 and the stored start and end times; a click does nothing
        // while no older setting has been received.
        oldStartToEndTime?.setOnClickListener {
            if (oldDisableTime != null) {
                // to jump edit page
                Bundle().apply {
                    putInt("type", 0)
                    putString("accountId", fragment!!.currentAccountId)
                    putLong("startTime", oldDisableTime!!.startTime)
                    putLong("endTime", oldDisableTime!!.endTime)
                }.let {
                    turnToDisableTimeEditFragment(it)
                }
            }
        }
    }

    private fun setDefaultAdapterInstance() {
        // default period 23:00 - 07:00 (milliseconds of day) on every weekday
        val defaultDisableTimeList = arrayListOf(
            DisableTimeItem(
                "0",
                fragment!!.currentAccountId,
                82800000L,
                25200000L,
                arrayListOf(
                    TimePeriod.MONDAY.value,
                    TimePeriod.TUESDAY.value,
                    TimePeriod.WEDNESDAY.value,
                    TimePeriod.THURSDAY.value,
                    TimePeriod.FRIDAY.value,
                    TimePeriod.SATURDAY.value,
                    TimePeriod.SUNDAY.value
                )
            )
        )
        // Passing null device lists leaves both device adapters in their initial state.
        replaceAdapterList(defaultDisableTimeList, null, null)
    }

    /**
     * Each adapter is replaced only when its list is non-null and non-empty; otherwise it keeps
     * its prior contents. The bottom row is refreshed afterwards so it matches the new period
     * count.
     */
    private fun replaceAdapterList(disableTimeList: MutableList<DisableTimeItem>?, newDeviceList: MutableList<DeviceItem>?, oldDeviceList: MutableList<DeviceItem>?) {
        if (disableTimeList != null && disableTimeList.isNotEmpty()) {
            disableTimeListAdapter.setNewInstance(disableTimeList)
        }
        if (newDeviceList != null && newDeviceList.isNotEmpty()) {
            disableTimeDeviceAdapter.setNewInstance(newDeviceList)
        }
        if (oldDeviceList != null && oldDeviceList.isNotEmpty()) {
            disableTimeOldDeviceAdapter.setNewInstance(oldDeviceList)
        }
        checkStopTimeCount()
    }

    /**
     * Maps each record field for field. The accountId!! throws a NullPointerException if any
     * record has a null accountId.
     */
    private fun transformToDisableTimeItem(stopTimeList: ArrayList<StopTimeDO>): MutableList<DisableTimeItem> {
        val list = mutableListOf<DisableTimeItem>()
        for (stdo in stopTimeList) {
            list.add(DisableTimeItem(
                stdo.id,
                stdo.accountId!!,
                stdo.startTime,
                stdo.endTime,
                stdo.transformPeriodToList()
            ))
        }
        return list
    }

    private fun setOldDisableTime() {
        if (oldDisableTime == null) {
            return
        }
        // Both formatted times are force-unwrapped, so a null from the formatter throws here.
        val start = timeFormatForDayTime(oldDisableTime!!.startTime)!!
        val end = timeFormatForDayTime(oldDisableTime!!.endTime)!!
        // Compares the formatted strings lexicographically, not numerically. For example, "23:00"
        // against "07:00" chooses start_to_end_time_text when the formatter yields zero-padded
        // text. The subtitle is always the all-day string.
        val result = if (start > end) {
            ManagerOperation.applicationContext.getString(
                R.string.start_to_end_time_text, start, end
            )
        } else {
            ManagerOperation.applicationContext.getString(
                R.string.start_end_time_text, start, end
            )
        }
        oldStartToEndTime?.apply {
            setTitle(result)
            setSubtitle(fragment?.getString(R.string.allday))
        }
    }

    companion object {
        /**
         * Upper bound on disable-time periods; reaching it hides the add action.
         */
        private const val MAX_DISABLE_TIME_COUNT = 10
    }
}
