/*
 * Lets the user add, edit or delete a time-of-day window, and for one mode the weekdays it repeats
 * on. The window is saved through a network request and then written to the local repository. The
 * `type` value picks between two modes. The old mode edits only start and end times and has no
 * weekdays and no delete. The other mode adds weekday toggles, add or edit titles, and a delete
 * button. Two DTOs carry the data: `stopTimeEdit` keeps the values the screen opened with, and
 * `operationStopTimeEdit` is the draft that pickers and weekday taps change. Save sends the draft,
 * while delete sends the opened values. onCreate reads arguments or saved state, onCreateView
 * binds views, and onViewCreated wires listeners before filling the summaries.
 */
package com.vivo.app_manager.activity

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.torviria.widget.button.VButton
import com.torviria.widget.listitem.VListContent
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.toolbar.VToolbar
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.DisableTimeListAdapter
import com.vivo.app_manager.data.DisableTimeItem
import com.vivo.app_manager.data.StopTimeEditDTO
import com.vivo.common.enum_.TimePeriod
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.StopTimeDO
import com.vivo.common.database.entity.StopTimeOldDO
import com.vivo.common.database.repository.StopTimeOldRepository
import com.vivo.common.database.repository.StopTimeRepository
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.getHour
import com.vivo.common.util.getMinute
import com.vivo.common.util.timeFormatForDayTime
import com.vivo.common.view.TimePickerDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers itself as the click listener for the weekday views, the time rows, the title bar and
 * the delete button, and sorts out which view was hit in onClick. The base class supplies the
 * layout inflation, lifecycle hooks such as closeDialog and onBackPress, and the coroutine
 * `launch` used for database work.
 */
class DisableTimeEditFragment : AbstractGuardChildFragment(null, R.layout.fragment_disable_time_edit),
    View.OnClickListener {

    /**
     * Some constants share values while doing different jobs: TYPE_ADD and
     * TYPE_TO_DISABLE_TIME_OLD are both 0, and TYPE_EDIT and TYPE_START are both 1. Each constant
     * is compared only against its own field. showTimeDialog compares against the literals 1 and
     * 2, which match TYPE_START and TYPE_END.
     */
    companion object {

        /** 停用时段新增 */
        const val TYPE_ADD = 0
        /** 停用时段编辑 */
        const val TYPE_EDIT = 1
        /** 开始时间点击选择 */
        private const val TYPE_START = 1
        /** 结束时间点击选择 */
        private const val TYPE_END = 2

        /** 从旧版停用时间进入 */
        const val TYPE_TO_DISABLE_TIME_OLD = 0
        /** 从停用时段进入 */
        const val TYPE_TO_DISABLE_TIME = 1
    }

    /*--------------------基础View start--------------------*/

    private var disableBack: VToolbar? = null

    /**
     * Shown with an explanatory text in the old mode and set to GONE in the other mode.
     */
    private var disableEditTitleDescription: TextView? = null

    /**
     * Row that opens the start-time picker; its summary is the formatted draft start time.
     */
    private var settingItemDisableEditStartContent: VListContent? = null

    /**
     * Row that opens the end-time picker; its summary gains the next-day wording when the window
     * crosses midnight.
     */
    private var settingItemDisableEditEndContent: VListContent? = null

    /*--------------------基础View end--------------------*/

    /*--------------------星期View start--------------------*/

    private var periodSunday: TextView? = null

    /**
     * Each weekday TextView toggles its day in the draft period list and is drawn filled when
     * selected and outlined when not.
     */
    private var periodMonday: TextView? = null

    private var periodTuesday: TextView? = null

    private var periodWednesday: TextView? = null

    private var periodThursday: TextView? = null

    private var periodFriday: TextView? = null

    private var periodSaturday: TextView? = null

    /**
     * Constraint group holding the weekday views; visible only in the TYPE_TO_DISABLE_TIME mode.
     */
    private var disableTimePeriodGroup: Group? = null

    /**
     * Summary row that shows the selected weekdays as text built by processPeriod.
     */
    private var settingItemDisableEditPeriodContent: VListContent? = null

    /*--------------------星期View end--------------------*/

    private var disableTimeDelete: VButton? = null

    /**
     * initRepository creates at most one of the two repositories, chosen by `type`. Calls made
     * through the other one use `?.` and do nothing.
     */
    private var stopTimeOldRepository: StopTimeOldRepository? = null

    private var stopTimeRepository: StopTimeRepository? = null

    /** DB中的启用时间数据 */
    private var stopTimeEdit: StopTimeEditDTO? = null

    /** 操作数据 */
    private var operationStopTimeEdit: StopTimeEditDTO? = null

    /** 上一页面传递过来的停用时间类型： */
    private var type: Int? = null

    /** 上一页面传递过来的是否是操作 0：新增，1：编辑 */
    private var operationType: Int? = null

    /** 是否需要灰化删除按钮 */
    private var needPutDeleteButtonGrey: Boolean? = null

    /** DB中的启用时间Id */
    private var timeId: String? = null

    /** DB中的应用accountId */
    private var accountId: String? = null

    /** DB中的启用时间起始开启时间 */
    private var startTime: Long? = null

    /** DB中的启用时间起始关闭时间 */
    private var endTime: Long? = null

    /** 停用时间操作 */
    private var isOperate: Boolean? = false
    /** 二次确认删除 */
    private var deleteCheckDialog: com.torviria.widget.dialog.VDialog? = null

    /*--------------------生命周期 start--------------------*/

    override fun closeDialog() {
        // Only the cached delete confirmation is dismissed here. The conflict dialog from
        // showInvalidEditDialog is local to that method and is not held.
        deleteCheckDialog?.dismiss()
    }

    override val mTag: String
        get() = "FC.DisableTimeEditFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        // Restored state replaces the arguments entirely. The saved draft keeps unsaved time and
        // weekday edits across recreation. isOperate is saved and restored along with them.
        if (inLifeCycle) {
            refreshInLifecycle(savedInstanceState)
        } else {
            // Argument defaults: a missing type reads as the old mode, and a missing operationType
            // reads as TYPE_EDIT. id and accountId default to an empty string.
            type = arguments?.getInt("type", 0)
            operationType = arguments?.getInt("operationType", 1)
            needPutDeleteButtonGrey = arguments?.getBoolean("needPutDeleteButtonGrey", false)
            timeId = arguments?.getString("id", "")
            accountId = arguments?.getString("accountId", "")
            // 默认开始时间 23:00，结束时间 07:00
            startTime = arguments?.getLong("startTime", 82800000L)
            endTime = arguments?.getLong("endTime", 25200000L)
            // With no list passed, all seven days are selected, so processPeriod shows the
            // every-day text.
            val currentList = arguments?.getStringArrayList("periodList") ?: arrayListOf (
                TimePeriod.MONDAY.value, TimePeriod.TUESDAY.value, TimePeriod.WEDNESDAY.value,
                TimePeriod.THURSDAY.value, TimePeriod.FRIDAY.value, TimePeriod.SATURDAY.value,
                TimePeriod.SUNDAY.value)
            isOperate = arguments?.getBoolean("isOperate", false)
            // Both DTOs start from the same values. Only the draft copy is changed by the pickers
            // and weekday taps, so the opened values stay available for delete.
            stopTimeEdit = StopTimeEditDTO(timeId, accountId, startTime, endTime, currentList)
            operationStopTimeEdit = stopTimeEdit?.copy()
        }
        // initRepository reads `type`, so it must run after `type` is set from the arguments or
        // the saved state above.
        adaptLayout()
        initRepository()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FCLogUtil.d(mTag, "onCreateView")
        // The base class inflates the layout given in the constructor. Every lookup below uses
        // `?.` in case that returns null.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // 标题栏
        disableBack = rootView?.findViewById(R.id.mDisableEditBack)
        disableEditTitleDescription = rootView?.findViewById(R.id.disable_edit_title_description)

        // 停用开始时间、结束时间
        settingItemDisableEditStartContent = rootView?.findViewById(R.id.setting_item_disable_edit_start_content)
        settingItemDisableEditEndContent = rootView?.findViewById(R.id.setting_item_disable_edit_end_content)

        // 停用日期
        settingItemDisableEditPeriodContent = rootView?.findViewById<VListContent?>(R.id.setting_item_disable_edit_period_content)?.apply {
            // The period row gets an empty click listener, and the next call tells TalkBackUtils
            // not to treat it as clickable. Selection is done only through the individual weekday
            // views.
            setOnClickListener { }
        }
        TalkBackUtils.viewWhetherNeedTalkBackClickable(
            settingItemDisableEditPeriodContent,
            false
        )
        periodSunday = rootView?.findViewById(R.id.period_sunday)
        periodMonday = rootView?.findViewById(R.id.period_monday)
        periodTuesday = rootView?.findViewById(R.id.period_tuesday)
        periodWednesday = rootView?.findViewById(R.id.period_wednesday)
        periodThursday = rootView?.findViewById(R.id.period_thursday)
        periodFriday = rootView?.findViewById(R.id.period_friday)
        periodSaturday = rootView?.findViewById(R.id.period_saturday)

        // 删除按钮
        disableTimeDelete = rootView?.findViewById(R.id.disable_time_delete)

        disableTimePeriodGroup = rootView?.findViewById(R.id.disable_time_period_group)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated")
        // initView installs the Done listener and the mode layout first. initData then calls
        // refreshPeriodWeekColor, which calls checkPeriodList, and that replaces the Done listener
        // to match whether any weekday is selected.
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Moves accessibility focus to the toolbar title each time the screen resumes.
        TalkBackUtils.getTalkbackViewFocus(disableBack?.getCenterTitleView(), requireContext())
    }

    /**
     * Keys match those read back in refreshInLifecycle. Both DTOs are stored as Serializable, so
     * unsaved draft edits survive recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        type?.let { outState.putInt("type", it) }
        operationType?.let { outState.putInt("operationType", it) }
        needPutDeleteButtonGrey?.let { outState.putBoolean("needPutDeleteButtonGrey", it) }
        outState.putString("id", timeId)
        outState.putString("accountId", accountId)
        startTime?.let { outState.putLong("startTime", it) }
        endTime?.let { outState.putLong("endTime", it) }
        outState.putSerializable("stopTimeEdit", stopTimeEdit)
        outState.putSerializable("operationStopTimeEdit", operationStopTimeEdit)
        isOperate?.let { outState.putBoolean("isOperate", it) }
    }

    override fun onClick(v: View?) {
        when (v) {
            // A fast-click guard stops a double tap from opening two pickers. The `!!` calls
            // require the draft and its times to be non-null, which holds once onCreate has built
            // them.
            settingItemDisableEditStartContent -> if (FastDoubleClickUtils.isNoFastClick()) {
                showTimeDialog(TYPE_START, operationStopTimeEdit!!.startTime!!)
            }
            settingItemDisableEditEndContent -> if (FastDoubleClickUtils.isNoFastClick()) {
                showTimeDialog(TYPE_END, operationStopTimeEdit!!.endTime!!)
            }
            // No fast-click guard is used here. showDeleteCheckDialog reuses one cached dialog, so
            // repeated taps show that same dialog again.
            disableTimeDelete -> showDeleteCheckDialog()
            // Every weekday view goes through onClickPeriodWeek with its matching TimePeriod. The
            // `as TextView` cast holds because only these TextView fields match these branches.
            periodSunday -> onClickPeriodWeek(
                v as TextView, TimePeriod.SUNDAY
            )
            periodMonday ->
                onClickPeriodWeek(v as TextView, TimePeriod.MONDAY)
            periodTuesday -> onClickPeriodWeek(
                v as TextView,
                TimePeriod.TUESDAY
            )
            periodWednesday -> onClickPeriodWeek(
                v as TextView,
                TimePeriod.WEDNESDAY
            )
            periodThursday -> onClickPeriodWeek(
                v as TextView,
                TimePeriod.THURSDAY
            )
            periodFriday -> onClickPeriodWeek(
                v as TextView,
                TimePeriod.FRIDAY
            )
            periodSaturday -> onClickPeriodWeek(
                v as TextView,
                TimePeriod.SATURDAY
            )
            else -> {}
        }
    }

    /**
     * The system back key leaves without saving and without the analytics report that the Cancel
     * toolbar button sends.
     */
    override fun onBackPress() {
        backToDisableTimeFragment()
    }

    override fun portTrait() {
        super.portTrait()
        // Bottom margin of the delete button in dp: 60 on a pad and 28 otherwise in portrait. In
        // landscape only a pad gets 44; other devices keep their current margin.
        adapterButtonMarginBottom(if (DeviceUtil.isPad()) 60f else 28f)
    }

    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            adapterButtonMarginBottom(44f)
        }
    }

    override fun adapterSystemColor(systemColor: Int) {
        super.adapterSystemColor(systemColor)

        // Weekday fill and stroke colors come from the system color, so they are redrawn when that
        // color changes.
        refreshPeriodWeekColor()
    }

    /*--------------------生命周期 end--------------------*/

    /*--------------------方法 start--------------------*/

    /** 刷新状态数据 */
    private fun refreshInLifecycle(savedInstanceState: Bundle?) {
        // Bundle getters return 0 or false for absent keys. A bundle without "type" therefore
        // reads as the old mode, and one without "startTime" reads as 0, which is 00:00. A null
        // bundle leaves every field null.
        type = savedInstanceState?.getInt("type")
        operationType = savedInstanceState?.getInt("operationType")
        needPutDeleteButtonGrey = savedInstanceState?.getBoolean("needPutDeleteButtonGrey")
        timeId = savedInstanceState?.getString("id")
        accountId = savedInstanceState?.getString("accountId")
        startTime = savedInstanceState?.getLong("startTime")
        endTime = savedInstanceState?.getLong("endTime")
        stopTimeEdit = savedInstanceState?.getSerializable("stopTimeEdit") as StopTimeEditDTO?
        operationStopTimeEdit = savedInstanceState?.getSerializable("operationStopTimeEdit") as StopTimeEditDTO?
        isOperate = savedInstanceState?.getBoolean("isOperate", false)
    }

    private fun initData() {
        FCLogUtil.d(mTag, "initData operationStopTimeEdit=$operationStopTimeEdit")
        // Fills the time summaries and the weekday summary from the draft. The `!!` calls require
        // the draft to have start, end and period set.
        updateDisableTime(operationStopTimeEdit?.startTime!!, operationStopTimeEdit?.endTime!!)
        settingItemDisableEditPeriodContent?.setSummary(processPeriod(operationStopTimeEdit?.period!!))
        refreshPeriodWeekColor()
    }

    private fun updateDisableTime(startTime: Long, endTime: Long) {
        settingItemDisableEditStartContent?.setSummary(timeFormatForDayTime(startTime))
        // When start is later than end, the window crosses midnight. For example, start 82800000
        // (23:00) is greater than end 25200000 (07:00), so the end summary uses the morrow_time
        // format; equal or earlier starts show the plain time.
        if (startTime <= endTime) {
            settingItemDisableEditEndContent?.setSummary(timeFormatForDayTime(endTime))
        } else {
            settingItemDisableEditEndContent?.setSummary(getString(R.string.morrow_time, timeFormatForDayTime(endTime)))
        }
        // Content descriptions join the row label and its current summary so TalkBack reads both.
        // They are rebuilt on every time change because this method is called again.
        settingItemDisableEditStartContent!!.contentDescription = "${(requireContext()).getString(R.string.disable_edit_time_start)}," + settingItemDisableEditStartContent?.summaryView?.text
        settingItemDisableEditEndContent!!.contentDescription = "${(requireContext()).getString(R.string.disable_edit_time_end)}," + settingItemDisableEditEndContent?.summaryView?.text
    }

    private fun backToDisableTimeFragment() {
        FCLogUtil.d(mTag, "backToDisableTimeFragment")
        // Every exit path, whether save, delete, cancel or back, leaves through this navigation by
        // fragment tag.
        transactionTo("FC.DisableTimeFragment")
    }

    private fun showDeleteCheckDialog() {
        // The old mode has no delete, and the dialog builder needs a context, so both cases return
        // without showing anything.
        if (isTypeDisableOldTime() || context == null) {
            return
        }
        // The dialog is built on first use and cached in deleteCheckDialog, so later taps and
        // closeDialog act on the same instance.
        if (null == deleteCheckDialog) {
            deleteCheckDialog = com.torviria.widget.dialog.VDialogBuilder(context, -3)
                .apply {
                    setTitle(R.string.disable_time_delete_check)
                    setPositiveButton(R.string.delete) { dialog: DialogInterface, which: Int ->
                        val timePeriod: String = if (isTypeDisableTime()) {
                            operationStopTimeEdit!!.transformPeriodListToString("#")
                        } else {
                            ""
                        }
                        with(DataCollector) { DataCollector.reportGurardDisableTimeEditClick(startTime = operationStopTimeEdit!!.startTimeFormat(),
                            endTime = operationStopTimeEdit!!.endTimeFormat(), repeat = timePeriod, click = "2") }
                        // The delete request is started and the screen navigates back at once,
                        // without waiting for the server. The local row is removed later in the
                        // request's onSuccess.
                        deleteDisableTimeData()
                        backToDisableTimeFragment()
                        dialog.dismiss()
                    }
                    setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                    }
                }.create()
        }
        deleteCheckDialog?.show()
        // Set after show() on the same dialog, so a touch outside does not close it.
        deleteCheckDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Builds the request from stopTimeEdit, the values the screen opened with, so draft changes
     * made before deleting are not sent. It passes operation code 3, while save passes 1 or 2. The
     * local row is removed only after a successful response, and an error is only logged and
     * reported.
     */
    private fun deleteDisableTimeData() {
        FCLogUtil.d(mTag, "deleteDisableTimeData")
        if (null == stopTimeEdit) {
            return
        }
        val stopTimeDO = StopTimeDO(stopTimeEdit!!.id!!,
            startTime = stopTimeEdit!!.startTime!!, endTime = stopTimeEdit!!.endTime!!,
            period = stopTimeEdit!!.transformPeriodListToString())
        CommonRequester.postDisableTimeData(3, accountId!!, stopTimeDO,
            object : OKHttpResponse<String?>(OkStringParser()) {
                override fun onSuccess(httpCode: Int?, url: String?) {
                    FCLogUtil.d(mTag, "deleteDisableTimeData onSuccess")
                    // Skips the local delete when the fragment no longer has a context.
                    if (context == null) {
                        return
                    }
                    deleteDisableTimeFromDB(stopTimeDO.id)
                }

                override fun onError(errorNo: Int, msg: String?) {
                    FCLogUtil.w(mTag, "deleteDisableTimeData onError errorCode = $errorNo")
                    FFPMUtil.reportFFPMWithErrorInfo(
                        "10104_19",
                        errorNo,
                        msg
                    )
                }
            }, "control_class_request_tag")
    }

    /**
     * Only the weekday mode has a row to delete by id. The delete runs on the IO dispatcher
     * through the base class's launch.
     */
    fun deleteDisableTimeFromDB(id: String) {
        if (isTypeDisableTime()) {
            launch(Dispatchers.IO) {
                stopTimeRepository?.deleteStopTimeDataById(id)
            }
        }
    }

    /**
     * Hiding also removes the click listener, and showing adds it back, so a GONE button cannot
     * still fire onClick.
     */
    private fun setDeleteButtonVisible(visible: Boolean) {
        if (visible) {
            disableTimeDelete?.visibility = View.VISIBLE
            disableTimeDelete?.setOnClickListener(this)
        } else {
            disableTimeDelete?.visibility = View.GONE
            disableTimeDelete?.setOnClickListener(null)
        }
    }

    private fun setPeriodVisible(visible: Boolean) {
        if (visible) {
            disableTimePeriodGroup?.visibility = View.VISIBLE
        } else {
            disableTimePeriodGroup?.visibility = View.GONE
        }
        // Asks for a new layout so the Group's visibility change is applied to its member views.
        disableTimePeriodGroup?.requestLayout()
    }

    private fun adapterButtonMarginBottom(dp: Float) {
        // Returns when there is no context or the activity is not alive. The cast below requires
        // the delete button to sit directly in a ConstraintLayout.
        context ?: return
        if (!checkActivityAlive()) {
            return
        }
        val librarySaveLayout = disableTimeDelete
        if (librarySaveLayout != null) {
            val layoutParams = librarySaveLayout.layoutParams as ConstraintLayout.LayoutParams
            // Converts the dp value to pixels for the current display, then reassigns layoutParams
            // so the new margin takes effect.
            layoutParams.bottomMargin = CommonUtil.dip2px(requireContext(), dp)
            librarySaveLayout.layoutParams = layoutParams
        }
    }

    private fun initRepository() {
        if (isTypeDisableOldTime()) {
            stopTimeOldRepository = StopTimeOldRepository.getInstance(AppDatabase.getInstance().stopTimeOldDao())
        }
        if (isTypeDisableTime()) {
            stopTimeRepository = StopTimeRepository.getInstance(AppDatabase.getInstance().stopTimeDao())
        }
    }

    /**
     * Mode table. Old mode: edit title, description shown, no delete, no weekdays. Weekday mode:
     * description hidden and weekdays shown. There, TYPE_ADD gets the add title and no delete, and
     * TYPE_EDIT gets the edit title and a delete button only when isOperate is true.
     */
    private fun initTimeEditLayout() {
        if (isTypeDisableOldTime()) {
            disableBack?.setCenterTitleText(getString(R.string.disable_time_edit))
            disableEditTitleDescription?.text = getString(R.string.disable_edit_title_description)
            setDeleteButtonVisible(false)
            setPeriodVisible(false)
        }
        if (isTypeDisableTime()) {
            disableEditTitleDescription?.visibility = View.GONE
            setPeriodVisible(true)

            if (operationType == TYPE_ADD) {
                disableBack?.setCenterTitleText(getString(R.string.disable_time_add))
                setDeleteButtonVisible(false)
            }
            if (operationType == TYPE_EDIT) {
                disableBack?.setCenterTitleText(getString(R.string.disable_time_edit))
                // The `!!` needs isOperate to be non-null. It starts as false, and after restore
                // it comes from getBoolean with a false default.
                if (!isOperate!!){
                    setDeleteButtonVisible(false)
                }else{
                    setDeleteButtonVisible(true)
                    checkNeedPutDeleteButtonGrey()
                }
            }
        }
    }

    private fun checkNeedPutDeleteButtonGrey() {
        // Despite its name, this does not grey the button. It shows the delete button when
        // needPutDeleteButtonGrey is false or null and hides it when the flag is true.
        setDeleteButtonVisible(needPutDeleteButtonGrey?.let { !it } ?: true)
    }

    private fun initView() {
        FCLogUtil.d(mTag, "initView")
        disableBack?.setOnClickListener(this)
        settingItemDisableEditStartContent?.setOnClickListener(this)
        settingItemDisableEditEndContent?.setOnClickListener(this)
        periodSunday?.setOnClickListener(this)
        periodMonday?.setOnClickListener(this)
        periodTuesday?.setOnClickListener(this)
        periodWednesday?.setOnClickListener(this)
        periodThursday?.setOnClickListener(this)
        periodFriday?.setOnClickListener(this)
        periodSaturday?.setOnClickListener(this)

        // Puts the toolbar in edit mode, with Cancel on the left and Done on the right, both in
        // the system color.
        disableBack?.apply {
            setEditMode(true)
            setLeftButtonText(getString(R.string.cancel))
            setLeftButtonTextColor(CommonUtil.getMSystemColor())
            setLeftButtonClickListener {
                val timePeriod: String = if (isTypeDisableTime()) {
                    operationStopTimeEdit!!.transformPeriodListToString("#")
                } else {
                    ""
                }
                // Cancel reports click "0" with the draft's times and weekdays, then leaves
                // without saving.
                with(DataCollector) { DataCollector.reportGurardDisableTimeEditClick(startTime = operationStopTimeEdit!!.startTimeFormat(), endTime = operationStopTimeEdit!!.endTimeFormat(),
                        repeat = timePeriod, click = "0") }
                backToDisableTimeFragment()
            }
            setRightButtonText(getString(R.string.done))

            // This Done listener is replaced by checkPeriodList during initData. It is still
            // needed for the old mode, where refreshPeriodWeekColor returns early and
            // checkPeriodList is never called.
            setRightButtonClickListener {
                if (FastDoubleClickUtils.isNoFastClickForSaveDisableTime) {
                    // The delete button is disabled before saving so it cannot run alongside the
                    // save. It is enabled again if the save fails.
                    disableTimeDelete?.isEnabled = false
                    val timePeriod: String = if (isTypeDisableTime()) {
                        operationStopTimeEdit!!.transformPeriodListToString("#")
                    } else {
                        ""
                    }
                    // Done reports click "1", then starts the save. Navigation happens only from
                    // the save's success callback, so the screen stays open while the request
                    // runs.
                    with(DataCollector) { DataCollector.reportGurardDisableTimeEditClick(startTime = operationStopTimeEdit!!.startTimeFormat(), endTime = operationStopTimeEdit!!.endTimeFormat(),
                            repeat = timePeriod, click = "1") }
                    saveDisableTimeData()
                }
            }
            // This generic title is overwritten right after by initTimeEditLayout according to the
            // mode and operationType.
            setCenterTitleText(getString(R.string.disable_time_edit))
        }

        initTimeEditLayout()
        adaptTalkback()
    }

    private fun adaptTalkback() {
        // Gives each weekday view an accessibility delegate that announces its checked state and
        // the action a tap will perform.
        setViewTalkBackSelectable(periodSunday, TimePeriod.SUNDAY)
        setViewTalkBackSelectable(periodMonday, TimePeriod.MONDAY)
        setViewTalkBackSelectable(periodTuesday, TimePeriod.TUESDAY)
        setViewTalkBackSelectable(periodWednesday, TimePeriod.WEDNESDAY)
        setViewTalkBackSelectable(periodThursday, TimePeriod.THURSDAY)
        setViewTalkBackSelectable(periodFriday, TimePeriod.FRIDAY)
        setViewTalkBackSelectable(periodSaturday, TimePeriod.SATURDAY)
    }

    /**
     * Toggles one day in the draft list. For example, with [MONDAY, TUESDAY], tapping MONDAY
     * removes it to leave [TUESDAY], and tapping again adds it back at the end. Each tap adds or
     * removes one entry, so clicks never make duplicates.
     */
    private fun onClickPeriodWeek(v: TextView, timePeriod: TimePeriod) {
        val contains = operationStopTimeEdit!!.period!!.contains(timePeriod.value)
        if (contains) {
            operationStopTimeEdit?.period?.remove(timePeriod.value)
        } else {
            operationStopTimeEdit?.period?.add(timePeriod.value)
        }

        // Redraws with the new state, the opposite of `contains`. changePeriodText then refreshes
        // the summary and the Done button.
        setPeriodWeekColor(!contains, v)
        changePeriodText()
    }

    private fun changePeriodText() {
        val currentList = operationStopTimeEdit?.period
        // checkPeriodList runs first and enables or disables Done. An empty list clears the
        // summary; otherwise processPeriod builds the text and also sorts the draft list in place.
        settingItemDisableEditPeriodContent?.setSummary(if (checkPeriodList()) "" else processPeriod(currentList!!))
    }

    /**
     * 初始化时，更新星期展示列表
     */
    private fun refreshPeriodWeekColor() {
        FCLogUtil.d(mTag, "refreshPeriodWeekColor")
        // The old mode hides the weekday group, so there is nothing to color. Skipping here also
        // leaves the Done button as initView set it.
        if (isTypeDisableOldTime()) {
            return
        }
        // Called for its side effect on the Done button; the returned flag is not used here.
        checkPeriodList()
        val currentList = operationStopTimeEdit?.period
        setPeriodWeekColor(
            currentList?.contains(TimePeriod.SUNDAY.value) == true, periodSunday
        )
        setPeriodWeekColor(
            currentList?.contains(TimePeriod.MONDAY.value) == true, periodMonday
        )
        setPeriodWeekColor(
            currentList?.contains(TimePeriod.TUESDAY.value) == true, periodTuesday
        )
        setPeriodWeekColor(
            currentList?.contains(TimePeriod.WEDNESDAY.value) == true,
            periodWednesday
        )
        setPeriodWeekColor(
            currentList?.contains(TimePeriod.THURSDAY.value) == true, periodThursday
        )
        setPeriodWeekColor(
            currentList?.contains(TimePeriod.FRIDAY.value) == true,
            periodFriday
        )
        setPeriodWeekColor(
            currentList?.contains(TimePeriod.SATURDAY.value) == true,
            periodSaturday
        )
    }

    /**
     * 设置星期按钮的文字颜色与选中/未选中背景
     */
    private fun setPeriodWeekColor(isClicked: Boolean, v: TextView?) {
        // Color and alpha depend on dark mode: the dark system color with alpha 52 of 255, or the
        // normal system color with alpha 26 of 255. The same values are used for both the fill and
        // the stroke.
        val colorUtilInstance = if (CommonUtil.isDarkMode(requireContext())) {
            CommonUtil.getMSystemDarkColor()
        } else {
            CommonUtil.getMSystemColor()
        }
        val colorAlpha = if (CommonUtil.isDarkMode(requireContext())) {
            52
        } else {
            26
        }
        v?.setTextColor(colorUtilInstance)
        if (isClicked) {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.period_tv_circle_bg_blue)

            if (drawable is GradientDrawable) {
                // Drawables loaded from one resource share constant state. mutate() gives this
                // instance its own state, so tinting one weekday does not recolor the others.
                drawable.mutate()
                drawable.setColor(
                    ColorUtils.setAlphaComponent(
                        colorUtilInstance, colorAlpha
                    )
                )
            }
            v?.background = drawable
        } else {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.period_tv_circle_bg)
            if (drawable is GradientDrawable) {
                drawable.mutate()
                // An unselected day gets a 2dp outline in the translucent color instead of a fill.
                drawable.setStroke(
                    CommonUtil.dip2px(requireContext(), 2f), ColorUtils.setAlphaComponent(
                        colorUtilInstance, colorAlpha
                    )
                )
            }
            v?.background = drawable
        }
    }

    /**
     * Returns true when the draft period is null or empty. It also sets the Done button to match:
     * disabled with a no-op listener when empty, and enabled with the save listener otherwise.
     */
    private fun checkPeriodList(): Boolean {
        FCLogUtil.d(mTag, "checkPeriodList")
        val checkNull = operationStopTimeEdit?.period.isNullOrEmpty()
        // 完成按钮不可用
        if (checkNull) {
            disableBack?.setRightButtonEnable(false)
            disableBack?.setRightButtonClickListener {
                // do nothing
            }
        } else {
            disableBack?.setRightButtonEnable(true)
            // The text color is set again here so that re-enabling Done after it was disabled
            // shows it in the system color.
            disableBack?.setRightButtonTextColor(CommonUtil.getMSystemColor())
            disableBack?.setRightButtonClickListener {
                // Same save sequence as the listener set in initView: guard, disable delete,
                // report click "1", save.
                if (FastDoubleClickUtils.isNoFastClickForSaveDisableTime) {
                    disableTimeDelete?.isEnabled = false
                    val timePeriod = if (isTypeDisableTime()) {
                        operationStopTimeEdit!!.transformPeriodListToString("#")
                    } else {
                        ""
                    }
                    with(DataCollector) { DataCollector.reportGurardDisableTimeEditClick(
                        startTime = operationStopTimeEdit!!.startTimeFormat(),
                        endTime = operationStopTimeEdit!!.endTimeFormat(),
                        repeat = timePeriod, click = "1"
                    ) }
                    saveDisableTimeData()
                }
            }
        }
        return checkNull
    }

    private fun setViewTalkBackSelectable(view: View?, timePeriod: TimePeriod) {
        if (view == null) return
        // onInitializeAccessibilityNodeInfo runs each time the node is read, so the announced
        // state follows the current draft list. The `!!` on context assumes the view is still
        // attached to this fragment.
        ViewCompat.setAccessibilityDelegate(view, object: AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The default click action is removed and added again with a label that says what
                // the tap will do: no_selected for a checked day and selected for an unchecked
                // one.
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                val contains = operationStopTimeEdit!!.period!!.contains(timePeriod.value)
                if (contains) {
                    info.contentDescription = "${context!!.getString(R.string.checked)},${context?.getString(R.string.period_week)}${info.text}"
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK, context!!.getString(R.string.no_selected)
                        )
                    )
                } else {
                    info.contentDescription = "${context!!.getString(R.string.no_checked)},${context?.getString(R.string.period_week)}${info.text}"
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK, context!!.getString(R.string.selected)
                        )
                    )
                }
            }
        })
    }

    /*--------------------方法 end--------------------*/

    /*--------------------封装 start--------------------*/

    private fun isTypeDisableOldTime(): Boolean {
        // Any type other than 0 or 1 matches neither mode, so most mode branches in the file then
        // do nothing.
        return type == TYPE_TO_DISABLE_TIME_OLD
    }

    private fun isTypeDisableTime(): Boolean {
        return type == TYPE_TO_DISABLE_TIME
    }

    /**
     * Saves the draft. The old mode posts start and end times for the account. The weekday mode
     * posts a full record as add (1) or edit (2). After a successful response, the local
     * repository is updated and the screen navigates back.
     */
    private fun saveDisableTimeData() {
        // Without both DTOs there is nothing to send, so it navigates back without a request.
        if (stopTimeEdit == null || operationStopTimeEdit == null) {
            backToDisableTimeFragment()
            return
        }
        FCLogUtil.d(mTag, "saveDisableTimeData operationStopTimeEdit: ${GsonUtils.toJson(operationStopTimeEdit)} accountId=$accountId")
        val stopTime = operationStopTimeEdit!!
        if (isTypeDisableOldTime()) {
            // On success the old-mode row is updated by accountId and the screen leaves. On error
            // it only reports and stays on screen.
            CommonRequester.postDisableTimeOldData(accountId!!, stopTime.startTime!!,
                stopTime.endTime!!, object : OKHttpResponse<String>(OkStringParser()){
                    override fun onSuccess(httpCode: Int?, t: String?) {
                        if (context == null) {
                            return
                        }
                        updateDisableTimeToDB(stopTime, null)
                        backToDisableTimeFragment()
                    }

                    override fun onError(errorNo: Int, msg: String?) {
                        FFPMUtil.reportFFPMWithErrorInfo(
                            "10104_19",
                            errorNo,
                            msg
                        )
                    }
                }, "control_class_request_tag")
        }
        if (isTypeDisableTime()) {
            // Uses the default separator of transformPeriodListToString, not the "#" used for
            // analytics.
            val periodString = stopTime.transformPeriodListToString()
            // 停用星期为空，不保存数据
            if (TextUtils.isEmpty(periodString)) {
                FCLogUtil.d(mTag,"saveDisableTimeData error： periodString is empty.")
                return
            }
            val stdo = StopTimeDO(stopTime.id!!, startTime = stopTime.startTime!!,
                endTime = stopTime.endTime!!, period = periodString)
            // An empty id, which is the argument default for a new window, selects operation 1.
            // Any other id selects 2.
            val operaId = if (stopTime.id!! != "") {
                // 编辑数据
                2
            } else {
                // 新增数据
                1
            }
            FCLogUtil.w(mTag, "saveDisableTimeData operaId: $operaId")
            CommonRequester.postDisableTimeData(operaId, accountId!!, stdo,
                object : OKHttpResponse<String?>(OkStringParser()) {
                    override fun onSuccess(httpCode: Int?, url: String?) {
                        FCLogUtil.d(mTag, "saveDisableTimeData onSuccess")
                        if (context == null) {
                            return
                        }
                        // For TYPE_ADD, the response body is taken as the new id and a row is
                        // inserted. It is skipped if the body is null. For TYPE_EDIT, the existing
                        // row is updated. Navigation follows in either case.
                        if (operationType == TYPE_ADD && url != null) {
                            stopTime.id = url
                            insertDisableDataToDB(stopTime, stopTime.period?.let {processPeriod(it)})
                        }
                        if (operationType == TYPE_EDIT) {
                            updateDisableTimeToDB(stopTime, stopTime.period?.let {processPeriod(it)})
                        }
                        backToDisableTimeFragment()
                    }

                    override fun onError(errorNo: Int, data: Any?, msg: String?) {
                        FCLogUtil.w(mTag, "saveDisableTimeData onError2 errorCode = $errorNo")
                        if (context == null) {
                            return
                        }
                        disableTimeDelete?.isEnabled = true
                        // Error -2 with a String body is parsed as a list of conflicting windows,
                        // which are converted to DisableTimeItem and shown in a dialog. The screen
                        // stays open so the user can change the draft.
                        if (errorNo == -2 && (data != null && data is String)) {
                            val crossResult = DisableTimeEditFragmentSaveDisableTimeDataOnErrorArrayClosure2x1().parseSync(URL.EDIT_DISABLE_TIME_SECTION, data)
                            val crossList = mutableListOf<DisableTimeItem>()
                            crossResult?.let {
                                for (cl in it) {
                                    crossList.add(DisableTimeItem(id = cl.id, accountId = cl.accountId,
                                        startTime = cl.startTime, endTime = cl.endTime, period = cl.transformPeriodToList()))
                                }
                            }
                            showInvalidEditDialog(crossList)
                        }
                    }

                    override fun onError(errorNo: Int, msg: String?) {
                        FCLogUtil.w(mTag, "saveDisableTimeData onError1 errorCode = $errorNo")
                        // This overload has no response body. It re-enables delete and reports,
                        // unlike the -2 path, which also shows the conflict list.
                        disableTimeDelete?.isEnabled = true
                        FFPMUtil.reportFFPMWithErrorInfo("10104_19",
                            errorNo, msg)
                    }
                }, "control_class_request_tag")
        }
    }

    /**
     * Old mode updates the row found by accountId. Weekday mode updates the row found by id and
     * also needs a context and a non-null period. All writes run on the IO dispatcher.
     */
    fun updateDisableTimeToDB(stopTimeEdit: StopTimeEditDTO?, period: String? = null) {
        if (accountId == null || stopTimeEdit == null) {
            return
        }
        if (isTypeDisableOldTime()) {
            launch(Dispatchers.IO) {
                stopTimeOldRepository?.updateStopTimeDataByAccountId(accountId!!,
                    stopTimeEdit.startTime!!, stopTimeEdit.endTime!!)
            }
        }
        if (context != null && isTypeDisableTime() && period != null) {
            launch(Dispatchers.IO) {
                stopTimeRepository?.updateStopTimeDataById(stopTimeEdit.id!!,
                    stopTimeEdit.startTime!!, stopTimeEdit.endTime!!, period)
            }
        }
    }

    /**
     * Old mode inserts a StopTimeOldDO for the account. Weekday mode inserts a StopTimeDO with the
     * draft's id, which the add path has already set from the response, and needs a non-null
     * period.
     */
    fun insertDisableDataToDB(stopTimeEdit: StopTimeEditDTO?, period: String? = null) {
        if (stopTimeEdit == null) {
            return
        }
        if (isTypeDisableOldTime()) {
            val stopOldTime = StopTimeOldDO(startTime = stopTimeEdit.startTime!!, endTime = stopTimeEdit.endTime!!, accountId = accountId)
            launch(Dispatchers.IO) {
                stopTimeOldRepository?.insertStopTimeData(stopOldTime)
            }
        }
        if (context != null && isTypeDisableTime() && period != null) {
            val stopTime = StopTimeDO(stopTimeEdit.id!!, accountId = accountId,
                startTime = stopTimeEdit.startTime!!, endTime = stopTimeEdit.endTime!!, period = period)
            launch(Dispatchers.IO) {
                stopTimeRepository?.insertStopTimeData(stopTime)
            }
        }
    }

    private fun showTimeDialog(timeType: Int, time: Long) {
        TimePickerDialog(
            context, { _, hourOfDay, minute ->
                if(context == null) return@TimePickerDialog
                // Converts the picked time to milliseconds after midnight. For example, 22:30
                // gives 22 × 3600000 + 30 × 60000 = 81000000.
                val stopTimeMillis = hourOfDay * 3600000L + minute * 60000L
                // A start equal to the current end is refused with a toast and the draft is left
                // unchanged. The end branch below applies the same rule against the start.
                if (timeType == 1) {
                    operationStopTimeEdit?.endTime?.let {
                        if (stopTimeMillis == it) {
                            Toast.makeText(
                                requireContext(), getString(R.string.disable_time_has_set_same_time_tip), Toast.LENGTH_LONG
                            ).show()
                            return@TimePickerDialog
                        }
                    }
                    operationStopTimeEdit?.startTime = stopTimeMillis
                    updateDisableTime(operationStopTimeEdit?.startTime!!, operationStopTimeEdit?.endTime!!)
                } else if (timeType == 2) {
                    operationStopTimeEdit?.startTime?.let {
                        if (stopTimeMillis == it) {
                            Toast.makeText(
                                requireContext(), getString(R.string.disable_time_has_set_same_time_tip), Toast.LENGTH_LONG
                            ).show()
                            return@TimePickerDialog
                        }
                    }
                    operationStopTimeEdit?.endTime = stopTimeMillis
                    updateDisableTime(operationStopTimeEdit?.startTime!!, operationStopTimeEdit?.endTime!!)
                }
            }, getHour(time), getMinute(time), true
        ).apply {
            // Sets the hour and minute unit labels only when the fragment still has a context.
            this@DisableTimeEditFragment.context?.let {
                val hourUnit = it.getString(R.string.time_title_hour)
                val minuteUnit = it.getString(R.string.time_title_minute)
                setHourAndMinuteUnit(hourUnit, minuteUnit)
            }
        }.show()
    }

    /**
     * Lists the conflicting windows without arrows and with dividers, and reports the dialog
     * exposure with the list size.
     */
    private fun showInvalidEditDialog(crossList: List<DisableTimeItem>) {
        FCLogUtil.d(mTag, "showInvalidEditDialog crossList: ${GsonUtils.toJson(crossList)}")
        if (isTypeDisableOldTime() || context == null) {
            return
        }
        //埋点：提示弹窗曝光
        with(DataCollector) { DataCollector.reportGurardDisableTimeRepeatCheckDialogExpose(num = crossList.size.toString()) }
        // Inflated with a null parent because the view is handed to the dialog through setView.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_invaild_time_list_content, null)
        val recyclerView = rootView.findViewById<VRecyclerView>(R.id.recyclerView)

        val adapter = DisableTimeListAdapter(requireContext(), false).apply{
            showArrow = false
            showDivider = true
            setNewInstance(crossList.toMutableList())
        }
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())

        // Built fresh on every call and not stored, so closeDialog does not dismiss it. The only
        // button is the positive one, which just dismisses.
        val invalidEditDialog = com.torviria.widget.dialog.VDialogBuilder(requireContext(), -2)
            .apply {
                setTitle(R.string.disable_time_check_repeat_title)
                // 设置弹窗描述文字
                setMessage(requireContext().getText(R.string.disable_time_check_repeat_description))
                setView(rootView)
                setPositiveButton(R.string.got_it) { dialog: DialogInterface?, which: Int ->
                    dialog?.dismiss()
                }
            }.create()
        invalidEditDialog.show()
        invalidEditDialog.setCanceledOnTouchOutside(false)
        val button = invalidEditDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button?.setDrawType(1)
    }


    /**
     * Seven entries return the every-day text. Otherwise the list is sorted in place with the
     * given comparator, and each day name is joined with the R.string.trombone separator. Three
     * days give three names and two separators, and an empty list gives an empty string.
     */
    private fun processPeriod(period: ArrayList<String>): String {
        val everyday = getString(R.string.allday)
        val period1 = getString(R.string.trombone)
        if (period.size == 7) return everyday
        if (period.size > 1) {
            period.sortWith(DisableTimeEditFragmentProcessPeriodInlinedSortByClosure())
        }
        val sb = StringBuilder()
        for (i in period.indices) {
            sb.append(fetchDayString(period[i]))
            if (i != period.size - 1) {
                sb.append(period1)
            }
        }
        return sb.toString()
    }

    /**
     * Maps a TimePeriod value to the string resource of that day through the enum's resId.
     */
    private fun fetchDayString(datString: String): String {
        var dayString = 0
        when (datString) {
            TimePeriod.MONDAY.value -> {
                dayString = TimePeriod.MONDAY.resId
            }
            TimePeriod.TUESDAY.value -> {
                dayString = TimePeriod.TUESDAY.resId
            }
            TimePeriod.WEDNESDAY.value -> {
                dayString = TimePeriod.WEDNESDAY.resId
            }
            TimePeriod.THURSDAY.value -> {
                dayString = TimePeriod.THURSDAY.resId
            }
            TimePeriod.FRIDAY.value -> {
                dayString = TimePeriod.FRIDAY.resId
            }
            TimePeriod.SATURDAY.value -> {
                dayString = TimePeriod.SATURDAY.resId
            }
            TimePeriod.SUNDAY.value -> {
                dayString = TimePeriod.SUNDAY.resId
            }
        }
        return getString(dayString)
    }

    /*--------------------封装 end--------------------*/
}
