/*
 * Keeps one disable-time window for the current account, as a start and an end in milliseconds
 * built from hour and minute. It shows both times, reacts to picked times and saves changes. A
 * query result is kept as originStopTimeOldDO, and the user edits operationStopTimeOldDO, which is
 * a copy of it. saveDisableTimeData acts only when the two objects differ. Local writes run on
 * Dispatchers.IO through the repository, and hasDataInDB decides between update and insert.
 * initData must run before the time items are clicked, because the handlers dereference
 * operationStopTimeOldDO with !!.
 */
package com.vivo.app_manager.activity.impl

import android.widget.Toast
import com.torviria.widget.listitem.VListContent
import com.vivo.app_manager.R
import com.vivo.app_manager.data.StopTimeDTO
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.StopTimeOldDO
import com.vivo.common.database.repository.StopTimeOldRepository
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.timeFormatForDayTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 禁用时间fragment实现类
 */
class DisableTimeOldFragmentImpl : AbstractDisableTimeFragmentImpl() {
    // 保存数据库中原有数据对象
    private var originStopTimeOldDO: StopTimeOldDO? = null

    // 保存当前view中的数据对象
    internal var operationStopTimeOldDO: StopTimeOldDO? = null

    // 开始时间view
    private var mStartTime: VListContent? = null

    // 结束时间view
    private var mEndTime: VListContent? = null

    // 记录数据库中是否有数据
    private var hasDataInDB = false

    // 数据库操作仓库
    private var stopTimeOldRepository: StopTimeOldRepository? = null

    override fun doOnResume() {

    }

    override fun initData() {
        FCLogUtil.d(mTag, "initData")
        // Placeholder working values until a query result arrives; the !! throws if fragment or
        // its currentAccountId is null.
        operationStopTimeOldDO =
            StopTimeOldDO(false, 82800000, 25200000, "", fragment?.currentAccountId!!)
    }

    override fun initView() {
        FCLogUtil.d(mTag, "initView")
        if (DeviceUtil.isPad()) {
            fragment?.setTitleDisableText(fragment?.getString(R.string.disable_time_pad_describe)!!)
        } else {
            fragment?.setTitleDisableText(fragment?.getString(R.string.disable_title_time_describe)!!)
        }
        mStartTime = fragment?.stubDisableTime?.findViewById(R.id.setting_item_disable_start)
        mEndTime = fragment?.stubDisableTime?.findViewById(R.id.setting_item_disable_end)
        // 显示开始时间选择弹框
        mStartTime?.setOnClickListener {
            if (FastDoubleClickUtils.isNoFastClick()) {
                // Opens the dialog on the current working start time; operationStopTimeOldDO!!
                // fails if initData has not run.
                fragment?.showTimeDialog(fragment?.getTimeStartType()!!, operationStopTimeOldDO!!.startTime)
            }
        }
        // 显示结束时间选择弹框
        mEndTime?.setOnClickListener {
            if (FastDoubleClickUtils.isNoFastClick()) {
                fragment?.showTimeDialog(fragment?.getTimeEndType()!!, operationStopTimeOldDO!!.endTime)
            }
        }
    }

    override fun loadLayoutId(): Int {
        return R.id.stubDisableTimeOld
    }

    override fun initRepository() {
        stopTimeOldRepository = StopTimeOldRepository.getInstance(
            AppDatabase.getInstance()
                .stopTimeOldDao())
    }

    /**
     * 禁用时间段布局赋值
     */
    private fun initLayoutData(stopTimeOldDO: StopTimeOldDO) {
        updateDisableTime(stopTimeOldDO.startTime, stopTimeOldDO.endTime)
    }

    /**
     * 如果数据库中没有禁用时间段数据，新增一行
     */
    private fun insertDisableDataToDB(stopTime: StopTimeOldDO?) {
        if (stopTime == null) {
            return
        }
        // The caller does not wait for the insert, and nothing is launched when fragment is null.
        fragment?.launch(Dispatchers.IO) {
            stopTimeOldRepository?.insertStopTimeData(stopTime)
        }
    }

    override val pageType: Int get() {
        return 1
    }

    private fun updateDisableTime(startTime: Long, endTime: Long) {
        val start: String? = timeFormatForDayTime(startTime)
        // A start later than the end is treated as a window ending the next day, so the end uses
        // the morrow_time string; e.g. start 22:30 is 81,000,000 and end 07:00 is 25,200,000,
        // which takes the else branch.
        val end: String? = if (startTime <= endTime) {
            timeFormatForDayTime(endTime)
        } else {
            fragment?.getString(R.string.morrow_time, timeFormatForDayTime(endTime))
        }
        mStartTime?.setSummary(start)
        mEndTime?.setSummary(end)
        if (mStartTime != null) {
            // Accessibility text joins the label with the same formatted time shown as the
            // summary.
            val context = fragment!!.getString(R.string.disable_time_start) + fragment!!.getString(R.string.time)
            mStartTime?.contentDescription = context.toString() + "," + start
        }
        if (mEndTime != null) {
            val context = fragment!!.getString(R.string.disable_time_end) + fragment!!.getString(R.string.time)
            mEndTime?.contentDescription = context.toString() + "," + end
        }
    }

    private fun updateDisableTimeToDB(accountId: String?, stopTime: StopTimeOldDO?) {
        if (accountId == null || stopTime == null) {
            return
        }
        fragment?.launch(Dispatchers.IO) {
            stopTimeOldRepository?.updateStopTimeDataByAccountId(accountId,
                stopTime.isOpened,
                stopTime.startTime,
                stopTime.endTime)
        }
    }

    override fun doOnTimeTypeStart(hour: Int, minute: Int) {
        // e.g. hour 22, minute 30 gives 79,200,000 + 1,800,000 = 81,000,000.
        val startTime = (hour * 3600000L) + (minute * 60000L)
        // A zero-length window is refused: the toast is shown and neither the view nor the stored
        // data change.
        if (startTime == operationStopTimeOldDO!!.endTime) {
            Toast.makeText(fragment?.requireContext(),
                fragment?.getString(R.string.disable_time_has_set_same_time_tip),
                Toast.LENGTH_LONG).show()
            return
        }
        operationStopTimeOldDO!!.startTime = startTime
        updateDisableTime(operationStopTimeOldDO!!.startTime, operationStopTimeOldDO!!.endTime)
        // Saves after the view is updated; saveDisableTimeData returns early if the value still
        // equals origin.
        saveDisableTimeData()
    }

    override fun doOnTimeTypeEnd(hour: Int, minute: Int) {
        val endTime = (hour * 3600000L) + (minute * 60000L)
        if (endTime == operationStopTimeOldDO!!.startTime) {
            Toast.makeText(fragment?.requireContext(),
                fragment?.getString(R.string.disable_time_has_set_same_time_tip),
                Toast.LENGTH_LONG).show()
            return
        }
        // Same rule as the start time: an end equal to the start returned above without changing
        // anything.
        operationStopTimeOldDO!!.endTime = endTime
        updateDisableTime(operationStopTimeOldDO!!.startTime, operationStopTimeOldDO!!.endTime)
        saveDisableTimeData()
    }

    override fun updateOriginDataAndRefreshView(stopTimeDTO: StopTimeDTO) {
        FCLogUtil.d(mTag, "updateOriginDataAndRefreshView")
        fragment?.updateOriginDataAndRefreshView(stopTimeDTO)
        // A result without banTimeSetting falls back to the same default times as initData but
        // keeps the result's isOpened flag.
        var stopTimeOldDO = stopTimeDTO.banTimeSetting
        if (stopTimeOldDO == null) {
            stopTimeOldDO =
                StopTimeOldDO(stopTimeDTO.isOpened, 82800000, 25200000, "", fragment?.currentAccountId!!)
        }
        initLayoutData(stopTimeOldDO)
        // origin keeps the loaded object itself, while edits go to a separate copy so
        // saveDisableTimeData can detect a change.
        originStopTimeOldDO = stopTimeOldDO
        operationStopTimeOldDO = stopTimeOldDO.copy()
    }

    /**
     * 把数据上传到厂商服务端，并保存至本地数据库
     */
    override fun saveDisableTimeData() {
        FCLogUtil.d(mTag, "saveDisableTimeData originStopTimeOldDO=${GsonUtils.toJson(originStopTimeOldDO)}" +
            ", operationStopTimeOldDO=${GsonUtils.toJson(operationStopTimeOldDO)}")
        //如果数据未发送改变,return
        if (originStopTimeOldDO == null
            || operationStopTimeOldDO == null
            || originStopTimeOldDO!!.hasSameSettingsValue(operationStopTimeOldDO!!)) {
            // Also reached before any load, since origin is then null.
            return
        }
        //如果数据发生改变，则需要上传服务器保存
        originStopTimeOldDO = operationStopTimeOldDO!!.copy()
        // origin was set to a copy just above, so a second call with no further edit returns
        // early. withContext suspends this Main coroutine until the IO block ends, and only then
        // does the local database write start.
        fragment?.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO,
                DisableTimeOldFragmentImplSaveDisableTimeDataClosure1x1(this@DisableTimeOldFragmentImpl))
            // Chooses between an update by account id and the insert of a new row; the insert path
            // stamps the current account id first.
            if (hasDataInDB) {
                updateDisableTimeToDB(fragment?.currentAccountId,
                    operationStopTimeOldDO)
            } else {
                operationStopTimeOldDO!!.accountId = fragment?.currentAccountId
                insertDisableDataToDB(operationStopTimeOldDO!!)
            }
        }
    }

    override fun doOnQueryTimeDataSuccess(timeData: StopTimeDTO) {
        super.doOnQueryTimeDataSuccess(timeData)
        // Read before the refresh; when present it is the same object that
        // updateOriginDataAndRefreshView stores as origin, so setting accountId below also changes
        // origin.
        val stopTime = timeData.banTimeSetting
        updateOriginDataAndRefreshView(timeData)
        stopTime?.accountId = fragment?.currentAccountId
        // A null banTimeSetting makes both the update and the insert return without writing.
        if (hasDataInDB) {
            updateDisableTimeToDB(fragment?.currentAccountId,
                stopTime)
        } else {
            insertDisableDataToDB(stopTime)
            // Set only when an insert is launched, so later saves update this row instead of
            // inserting again.
            hasDataInDB = stopTime != null
        }
    }

}
