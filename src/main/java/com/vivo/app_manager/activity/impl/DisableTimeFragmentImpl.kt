/*
 * Shows the stop-time sections as a list inside the host's stub view, with a bottom row that opens
 * the editor to add a section. initView must run after a host is attached, because it dereferences
 * the host with !!. It finds the views, sets talkback behaviour, and builds the adapter, which is
 * seeded with a default 23:00–07:00 item for all seven days. A successful query replaces that list
 * with the fetched sections, converted from StopTimeDO. Item and bottom-row clicks navigate to the
 * edit fragment after 100 ms. Reaching ten items turns the bottom row into a limit notice that
 * does nothing when tapped.
 */
package com.vivo.app_manager.activity.impl

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.torviria.widget.listitem.VListContent
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.DisableTimeListAdapter
import com.vivo.app_manager.data.DisableTimeItem
import com.vivo.app_manager.data.StopTimeDTO
import com.vivo.common.constants.TimePeriod
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.entity.StopTimeDO
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil

/**
 * Description: 停用时段策略fragment实例，用于展示停用时段列表
 *
 */
class DisableTimeFragmentImpl : AbstractDisableTimeFragmentImpl() {

    /**
     * The adapter is created in initAdapter. Until then it is null, so checkStopTimeCount and
     * doOnConfig return early.
     */
    var mAdapter: DisableTimeListAdapter? = null
    override val pageType: Int = AbstractDisableTimeFragmentImpl.TYPE_DISABLE_TIME

    /**
     * This holds the value copied from the latest query result and is passed to the edit page on
     * item click.
     */
    var isOperate = false

    /**
     * The bottom-row click posts on this handler, and doOnDestroy removes its pending callbacks.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private var timeRecyclerView: VRecyclerView? = null

    private var listBottomDescription: VListContent? = null

    override fun initData() {

    }


    override fun initView() {
        // Both views are looked up inside the stub and stay null if the host or the stub is
        // absent.
        timeRecyclerView = fragment?.stubDisableTime?.findViewById(R.id.timeRecyclerView)
        listBottomDescription = fragment?.stubDisableTime?.findViewById(R.id.listBottomDescription)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(timeRecyclerView, false)

        TalkBackUtils.viewWhetherNeedTalkBackClickable(listBottomDescription, false)
        TalkBackUtils.setViewTalkBackClickableTypeToButton(listBottomDescription)
        // The description copies the title text as it is at this moment. Later setTitle calls do
        // not change it.
        listBottomDescription?.contentDescription = listBottomDescription?.titleView?.text.toString()

        // checkStopTimeCount, reached through initAdapter, sets the title color again right after
        // this.
        listBottomDescription?.titleView?.setTextColor(ContextCompat.getColor(fragment!!.requireContext(), R.color.torviria_theme_primary_color_green))

        initAdapter()
    }

    override fun loadLayoutId(): Int = R.id.stubDisableTime

    /**
     * 检查停用时段数量，达到上限(10条)时列表底部条目显示上限提示且不可点击
     */
    private fun checkStopTimeCount() {
        val count = mAdapter?.data?.size ?: return
        // Exactly 10 items gives the limit state: the background is removed, the limit text is
        // shown and the click listener is cleared. Any other count, such as 3, restores the white
        // background, the add text, the theme color and the click.
        if (count == 10) {
            listBottomDescription?.background = null
            listBottomDescription?.setTitle(fragment?.getText(R.string.disable_time_limit))
            listBottomDescription?.titleView?.setTextColor(ContextCompat.getColor(fragment!!.requireContext(), R.color.app_install_page_value_color))
            listBottomDescription?.setOnClickListener(null)
        } else {
            listBottomDescription?.setBackgroundColor(Color.WHITE)
            listBottomDescription?.setTitle(fragment?.getText(R.string.disable_time_add))
            listBottomDescription?.titleView?.setTextColor(if (CommonUtil.isDarkMode(fragment!!.requireContext())) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)

            listBottomDescription?.setOnClickListener(::onBottomClick)
        }
    }

    private fun initAdapter() {
        mAdapter = DisableTimeListAdapter(fragment!!.requireContext())
        timeRecyclerView?.adapter = mAdapter
        timeRecyclerView?.layoutManager = LinearLayoutManager(fragment!!.requireContext())
        // The bundle is built from the clicked item. needPutDeleteButtonGrey is added only when
        // that item is the only one in the list.
        mAdapter!!.setDoOnItemClickAction {
            val bundle = Bundle()
            bundle.putInt("type", 1)
            bundle.putInt("operationType", 1)
            if (mAdapter!!.data.size == 1) {
                bundle.putBoolean("needPutDeleteButtonGrey", true)
            }
            bundle.putString("accountId", fragment!!.currentAccountId)
            bundle.putString("id", it.id)
            bundle.putLong("startTime", it.startTime)
            bundle.putLong("endTime", it.endTime)
            // Each day value is turned into a string to fit putStringArrayList.
            bundle.putStringArrayList("periodList", ArrayList(it.period.map { day -> day.toString() }))
            bundle.putBoolean("isOperate", isOperate)
            // Navigation runs 100 ms later on the main looper, through a new Handler rather than
            // mHandler.
            Handler(Looper.getMainLooper()).postDelayed({
                turnToDisableTimeEditFragment(bundle)
            }, 100)
        }
        setDefaultAdapterInstance()
        checkStopTimeCount()
    }


    private fun onBottomClick(v: View) {
        // Posting on mHandler lets doOnDestroy drop this 100 ms delayed open.
        mHandler.postDelayed({ openAddTimeEditor() }, 100L)
    }

    private fun openAddTimeEditor() {
        // The click is reported with this page's type before navigating.
        with(DataCollector) { DataCollector.reportGurardDisableTimeBtnClick(pageType, 1) }
        val bundle = Bundle().apply {
            putInt("type", 1)
            // This path sends operationType 0 and no item id or times, unlike the item-click path.
            putInt("operationType", 0)
            putString("accountId", fragment!!.currentAccountId)
        }
        turnToDisableTimeEditFragment(bundle)
    }


    private fun replaceAdapterList(origin: List<DisableTimeItem?>?) {
        // A null or empty list leaves the adapter unchanged and skips the limit check.
        origin ?: return
        if (origin.isEmpty()) {
            return
        }
        // The list is handed to the adapter with a cast, and the bottom row is then updated for
        // the new size.
        mAdapter?.setNewInstance(origin as MutableList<DisableTimeItem>?)
        checkStopTimeCount()
    }


    private fun setDefaultAdapterInstance() {
        val accountId: String = fragment!!.currentAccountId
        val period = arrayListOf(
            TimePeriod.MONDAY.value,
            TimePeriod.TUESDAY.value,
            TimePeriod.WEDNESDAY.value,
            TimePeriod.THURSDAY.value,
            TimePeriod.FRIDAY.value,
            TimePeriod.SATURDAY.value,
            TimePeriod.SUNDAY.value
        )
        // The id is "0". The start is 23×3,600,000 = 82,800,000 ms and the end is 7×3,600,000 =
        // 25,200,000 ms, for all seven days. It stays until a non-empty query result replaces it.
        val item = DisableTimeItem("0", accountId, 23 * 60 * 60 * 1000L, 7 * 60 * 60 * 1000L, period)
        val origin = ArrayList<DisableTimeItem?>()
        origin.add(item)
        replaceAdapterList(origin)
    }

    private fun transformToDisableTimeItem(stopTimeList: ArrayList<StopTimeDO>): List<DisableTimeItem?> {
        val disableTimeList = ArrayList<DisableTimeItem?>()
        for (i in 0 until stopTimeList.size) {
            val stdo = stopTimeList[i]
            val id = stdo.id
            val accountId = stdo.accountId
            val startTime = stdo.startTime
            val endTime = stdo.endTime
            val periodList = stdo.transformPeriodToList()

            // accountId must be non-null here; a record without one throws.
            val item = DisableTimeItem(id, accountId!!, startTime, endTime, periodList)
            disableTimeList.add(item)
        }
        return disableTimeList
    }

    override fun updateOriginDataAndRefreshView(dto: StopTimeDTO) {

    }

    override fun doOnConfig() {
        super.doOnConfig()
        val count = mAdapter?.data?.size ?: return
        // After a configuration change the add-row title color is re-picked for dark or light
        // mode. At the limit the row keeps its limit color.
        if (count != 10) {
            listBottomDescription?.titleView?.setTextColor(if (CommonUtil.isDarkMode(fragment!!.requireContext())) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
        }
    }

    override fun doOnDestroy() {
        super.doOnDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun doOnQueryTimeDataSuccess(timeData: StopTimeDTO) {
        super.doOnQueryTimeDataSuccess(timeData)
        isOperate = timeData.isOperate
        // The report has already been sent by super. An empty result keeps the default or previous
        // list.
        if (timeData.banTimeSectionList == null || timeData.banTimeSectionList!!.isEmpty()) return
        val adapterList = transformToDisableTimeItem(timeData.banTimeSectionList!!)
        replaceAdapterList(adapterList)
    }

    override fun doOnResume() {
        super.doOnResume()
        // Resuming re-runs the limit check for the current item count.
        checkStopTimeCount()
    }
}
