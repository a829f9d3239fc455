/*
 * Edits one time rule for an account. The rule is one of three kinds: a disable window with a
 * start, an end and weekdays; a legacy device's disable window; or a daily usable-time allowance
 * on chosen weekdays. onCreate builds an original DeviceTimeEditDTO from the arguments or from
 * saved state, plus a working copy, and every click changes only the copy. Done sends the copy by
 * pageType to a CommonRequester call, or to MinorGuideManager in guide mode, and then moves to
 * "FC.DisableTimeFragment". Successful disable-window saves are mirrored into local repositories
 * on the IO dispatcher. The order onCreate, onCreateView, then onViewCreated (initView before
 * initData) is required.
 */
package com.vivo.app_manager.activity

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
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
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.responsive.VGridRelativeLayout
import com.torviria.widget.timepicker.VTimePicker
import com.vivo.app_manager.ManagerOperation
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.AvailableTimeOverlapAdapter
import com.vivo.app_manager.adapter.DeviceAdapter
import com.vivo.app_manager.data.DeviceTimeEditDTO
import com.vivo.app_manager.data.DisableTimeItem
import com.vivo.common.bean.AppManagerBean
import com.vivo.common.bean.AvailableTimeSectionBean
import com.vivo.common.bean.DeviceItem
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.bean.StopTimeDTO
import com.vivo.common.constants.TimePeriod
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.StopTimeDO
import com.vivo.common.database.entity.StopTimeOldDO
import com.vivo.common.database.repository.StopTimeOldRepository
import com.vivo.common.database.repository.StopTimeRepository
import com.vivo.common.event.EventCenter
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.net.URL
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.GridOperationKit
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.getHour
import com.vivo.common.util.getHourAndMinutes
import com.vivo.common.util.getMinute
import com.vivo.common.util.timeFormatForDayTime
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.ListContent
import com.vivo.common.view.LoadingDialogActivity
import com.vivo.common.view.TimePickerDialog
import org.greenrobot.eventbus.Subscribe
import app.dimen.ResponsiveState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * 设备管理-禁用时段编辑页面
 */
class DeviceLimitTimeEditFragment : AbstractGuardChildFragment(null, R.layout.fragment_disable_time_edit),
    View.OnClickListener {
    /**禁用时段的操作类型 */
    private var operationType: Int? = null
    /**page显示类型 */
    private var pageType: Int? = null
    /**需要将删除 button置灰 */
    private var needPutDeleteButtonGrey: Boolean? = null
    /**时间段Id */
    private var timeId: String? = null
    /**账号 Id */
    private var accountId: String? = null
    /**开始时间 */
    private var startTime: Long? = null
    /**结束时间 */
    private var endTime: Long? = null
    /**
     * Allowance in milliseconds, overridden by the "canUseTime" argument. It fills the allowance
     * row's summary and opens the allowance picker whenever the working copy has no canUseTime.
     */
    private var availableCanUseTime = 10800000L //3小时的毫秒数
    /**时间选项view */
    private var mDisableTimeEditLayout: ConstraintLayout? = null
    /**
     * Toolbar whose left button cancels without saving and whose right button is Done; it also
     * carries the page title and receives TalkBack focus on resume.
     */
    private var disableBack: FCToolbar? = null
    private var disableEditTitleDescription: TextView? = null
    /**
     * Layout holding the delete button; the button's bottom margin is changed through
     * RelativeLayout.LayoutParams, so its parent must stay a RelativeLayout.
     */
    private var mDisableDeleteLayout: RelativeLayout? = null
    private var disableTimeDelete: VButton? = null
    private var settingItemDisableEditPeriodContent: ListContent? = null
    private var settingItemDisableEditStartContent: ListContent? = null
    private var settingItemDisableEditEndContent: ListContent? = null
    /**
     * The seven day circles; their clicks toggle TimePeriod values in the working copy's period
     * list, where Monday is 1 and Sunday is 7.
     */
    private var periodSunday: TextView? = null
    private var periodMonday: TextView? = null
    private var periodTuesday: TextView? = null
    private var periodWednesday: TextView? = null
    private var periodThursday: TextView? = null
    private var periodFriday: TextView? = null
    private var periodSaturday: TextView? = null
    private var disableTimePeriodGroup: Group? = null
    /**
     * Controls whether the delete button may appear on edit pages. initTimeEditLayout dereferences
     * it with !!, so it must be non-null before the view is built.
     */
    private var isOperate: Boolean? = false
    /**
     * Looked up only when CommonUtil.isCardEnable, so on other layouts it stays null and every
     * call on it is skipped by ?.
     */
    private var mDisableEditGridLayout: VGridRelativeLayout? = null
    private var mPeriodWeeks: ConstraintLayout? = null
    private var oldDeviceContainer: ConstraintLayout? = null
    private var oldDeviceList: VRecyclerView? = null
    private var availableTimeContent: ListContent? = null
    /**
     * Adapter for the horizontal list of legacy devices, created only on the
     * TYPE_TO_DISABLE_TIME_OLD page.
     */
    private var disableTimeOldDeviceAdapter: DeviceAdapter? = null
    /**页面原始数据 */
    private var originDeviceTimeEdit: DeviceTimeEditDTO? = null
    /**禁用时段页面操作实体类 */
    private var operationDataEdit: DeviceTimeEditDTO? = null
    /**可用时长选择弹窗 */
    private var mTimePickerDialog: TimePickerDialog? = null
    /**
     * Start/end time picker, kept apart from mTimePickerDialog (the allowance picker) so
     * closeDialog can dismiss both.
     */
    private var timePickerDialog: TimePickerDialog? = null
    /**
     * Days as they were before editing. Used for the unchanged-days check, as the prior days in
     * the edit request, as the days sent in the delete request, and to mark removed days in guide
     * mode.
     */
    private var originPeriodList: ArrayList<Int>? = null
    /**
     * Backing list of the original DTO's period. The working copy gets its own ArrayList, so
     * toggling days never alters this list.
     */
    private var operationPeriodList = ArrayList<Int>()
    /**
     * Existing usable-time sections parsed from the "availableTimeSectionList" JSON argument; read
     * only by showDisableDialog to list the sections that share a day.
     */
    private var availableTimeSectionList: ArrayList<AvailableTimeSectionBean>? = null
    /**
     * Days that already carry usable time. Done on an available-time page dereferences it with !!,
     * so those pages need the "availableTimeDays" argument.
     */
    private var availableTimeDays: ArrayList<Int>? = null
    private var availableTimeSectionListString = ""
    private var availableTimeRepeatDialog: VDialog? = null
    private var deleteDisableTimeCheckDialog: VDialog? = null
    private var deleteAvailableTimeCheckDialog: VDialog? = null
    private var mInvalidEditDialog: VDialog? = null
    private var oldDeviceListData: List<DeviceItem>? = null
    /**
     * Raw JSON of the legacy devices, kept as text so onSaveInstanceState can write it back and
     * refreshInLifecycle can parse it again.
     */
    private var oldDeviceDataString = ""
    /**
     * Only the repository matching pageType is created (see initRepository); the other stays null,
     * and the ?. calls in the DB methods then do nothing.
     */
    private var stopTimeOldRepository: StopTimeOldRepository? = null
    private var stopTimeRepository: StopTimeRepository? = null
    /**
     * When the window's responsive state changes, the day circles are resized and the delete
     * button's grid rule is applied again for the new width.
     */
    override val mResponsiveStateListener = object : ResponsiveStateListener {
        override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
            this@DeviceLimitTimeEditFragment.adapterPeriodSize()
            this@DeviceLimitTimeEditFragment.adapterDeleteButton()
        }
    }

    /**
     * Reads either saved state or arguments, derives the working copy on the arguments path, and
     * creates the repository. pageType must be known before initRepository runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        // Registered here and unregistered in onDestroy; setNavigationBar receives
        // NavigationBarEvent through this registration.
        EventCenter.register(this)
        // When inLifeCycle is set, every field and both DTOs come from savedInstanceState, and the
        // copy step below is skipped because the working copy was saved too.
        if (inLifeCycle) {
            refreshInLifecycle(savedInstanceState)
        } else {
            arguments?.let {
                // The default TYPE_ADD is 0, the same value as TYPE_TO_DISABLE_TIME_OLD, so a
                // missing "type" argument opens the legacy-device page.
                pageType = it.getInt("type", TYPE_ADD)
                // The default 1 equals TYPE_EDIT.
                operationType = it.getInt("operationType", 1)
                needPutDeleteButtonGrey = it.getBoolean("needPutDeleteButtonGrey", false)
                timeId = it.getString("id", "")
                accountId = it.getString("accountId", "")
                // Times are milliseconds after midnight (hour * 3600000 + minute * 60000). The
                // defaults are 82800000 = 23:00 and 25200000 = 07:00, a window that crosses
                // midnight.
                startTime = it.getLong("startTime", 82800000L)
                endTime = it.getLong("endTime", 25200000L)
                availableCanUseTime = it.getLong("canUseTime", 10800000L)
                // operationPeriodList copies this list before the all-days default below is
                // applied. With no "periodList" argument, the DTO's period therefore stays empty
                // (Done disabled) while originPeriodList becomes [1..7].
                originPeriodList = it.getIntegerArrayList("periodList")
                FCLogUtil.d(mTag, "originPeriodList:$originPeriodList")
                originPeriodList?.let { it1 ->
                    operationPeriodList.addAll(it1)
                }
                // Inside this let the arguments are non-null, and the "" default keeps toString
                // from producing "null".
                availableTimeSectionListString = arguments?.getString("availableTimeSectionList", "").toString()
                if (!TextUtils.isEmpty(availableTimeSectionListString)) {
                    val type = DeviceLimitTimeEditFragmentOnCreateTypeClosure1x1().type
                    // The closure's type gives GsonUtils the generic list type; the result is cast
                    // to ArrayList<AvailableTimeSectionBean>.
                    availableTimeSectionList = GsonUtils.fromString(availableTimeSectionListString, type) as ArrayList<AvailableTimeSectionBean>
                    FCLogUtil.d(mTag, "availableTimeSectionList?.size: ${availableTimeSectionList?.size}")
                }
                availableTimeDays = arguments?.getIntegerArrayList("availableTimeDays")
                oldDeviceDataString = arguments?.getString("oldDeviceListString", "").toString()
                if (!TextUtils.isEmpty(oldDeviceDataString)) {
                    // The legacy devices arrive wrapped in a StopTimeDTO; only its oldDevices list
                    // is kept.
                    val listOldDevice = GsonUtils.fromString(oldDeviceDataString.toString(), StopTimeDTO::class.java) as StopTimeDTO
                    oldDeviceListData = listOldDevice.oldDevices
                }
                //如果没有原始时间，默认是全时间段
                if (null == originPeriodList) {
                    originPeriodList = arrayListOf(1, 2, 3, 4, 5, 6, 7)
                }
                isOperate = arguments?.getBoolean("isOperate", false)
                // The original snapshot. Saves compare against it, deletes use its values, and
                // onSaveInstanceState serializes it.
                originDeviceTimeEdit =
                    DeviceTimeEditDTO(
                        timeId,
                        accountId,
                        startTime,
                        endTime,
                        operationPeriodList,
                        availableCanUseTime)
            }
            // copy() keeps the other fields but gets a fresh ArrayList for period, so add/remove
            // in onClickPeriodWeek change only the working copy. If originDeviceTimeEdit were
            // null, operationDataEdit would be null and initData's !! would throw.
            operationDataEdit = originDeviceTimeEdit?.copy(period = originDeviceTimeEdit?.period?.let { ArrayList(it) })
        }
        initRepository()
    }

    /**
     * Inflates the card-style layout when CommonUtil.isCardEnable, otherwise the plain layout, and
     * caches the views. The grid layout and the week container exist only in the card layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FCLogUtil.d(mTag, "onCreateView")
        val mView = inflater.inflate(if (CommonUtil.isCardEnable) R.layout.fragment_disable_time_edit_rom15_0 else R.layout.fragment_disable_time_edit, container, false)
        mDisableTimeEditLayout = mView?.findViewById(R.id.mDisableTimeEditLayout)
        disableBack = mView?.findViewById(R.id.mDisableEditBack)
        disableEditTitleDescription = mView?.findViewById(R.id.disable_edit_title_description)
        mDisableDeleteLayout = mView?.findViewById(R.id.mDisableDeleteLayout)
        settingItemDisableEditStartContent = mView?.findViewById(R.id.setting_item_disable_edit_start_content)
        settingItemDisableEditEndContent = mView?.findViewById(R.id.setting_item_disable_edit_end_content)
        settingItemDisableEditPeriodContent = mView?.findViewById(R.id.setting_item_disable_edit_period_content)
        settingItemDisableEditPeriodContent?.showDividerLine(false)
        availableTimeContent = mView?.findViewById(R.id.setting_item_available_time_content)
        oldDeviceContainer = mView?.findViewById(R.id.old_device_container)
        oldDeviceList = mView?.findViewById(R.id.old_device_list)
        // The period row is neither selectable nor clickable for TalkBack; its listener is the
        // empty onEmptyAreaClick, so days change only through the circles.
        settingItemDisableEditPeriodContent?.setSelectable(false)
        settingItemDisableEditPeriodContent?.setOnClickListener { v -> onEmptyAreaClick(v) }
        TalkBackUtils.viewWhetherNeedTalkBackClickable(settingItemDisableEditPeriodContent, false)
        if (CommonUtil.isCardEnable) {
            mDisableEditGridLayout = mView?.findViewById(R.id.mDisableEditGridLayout)
            mPeriodWeeks = mView?.findViewById(R.id.period_weeks)
            // Rounded bottom background; adapterSystemFilletLevel sets it again when the corner
            // level changes.
            mPeriodWeeks?.background = CommonUtil.bottomRadiusVListItemSelectorDrawable
        }
        periodSunday = mView?.findViewById(R.id.period_sunday)
        periodMonday = mView?.findViewById(R.id.period_monday)
        periodTuesday = mView?.findViewById(R.id.period_tuesday)
        periodWednesday = mView?.findViewById(R.id.period_wednesday)
        periodThursday = mView?.findViewById(R.id.period_thursday)
        periodFriday = mView?.findViewById(R.id.period_friday)
        periodSaturday = mView?.findViewById(R.id.period_saturday)
        disableTimeDelete = mView?.findViewById(R.id.disable_time_delete)
        disableTimePeriodGroup = mView?.findViewById(R.id.disable_time_period_group)
        return mView
    }

    /**
     * Available-time pages match neither type and get no repository, so the DB mirror methods do
     * nothing for them.
     */
    private fun initRepository() {
        if (isTypeDisableOldTime()) {
            stopTimeOldRepository =
                StopTimeOldRepository.getInstance(AppDatabase.getInstance().stopTimeOldDao())
        }
        if (isTypeDisableTime()) {
            stopTimeRepository =
                StopTimeRepository.getInstance(AppDatabase.getInstance().stopTimeDao())
        }
    }

    /**
     * Restores the state written by onSaveInstanceState. The original period list and the
     * available-time days are restored here; the available-time sections are not, and the two
     * serialized DTOs carry the edited values.
     */
    private fun refreshInLifecycle(savedInstanceState: Bundle?) {
        // Keys absent from the bundle read as defaults: getInt gives 0 (TYPE_TO_DISABLE_TIME_OLD
        // for "type") and getBoolean gives false. A null bundle leaves every field null.
        isOperate = savedInstanceState?.getBoolean("isOperate", false)
        originPeriodList = savedInstanceState?.getIntegerArrayList("periodList")
        availableTimeDays = savedInstanceState?.getIntegerArrayList("availableTimeDays")
        pageType = savedInstanceState?.getInt("type")
        operationType = savedInstanceState?.getInt("operationType")
        needPutDeleteButtonGrey = savedInstanceState?.getBoolean("needPutDeleteButtonGrey")
        timeId = savedInstanceState?.getString("id")
        accountId = savedInstanceState?.getString("accountId")
        startTime = savedInstanceState?.getLong("startTime")
        endTime = savedInstanceState?.getLong("endTime")
        // Both DTOs come back through Java serialization from the keys written in
        // onSaveInstanceState.
        originDeviceTimeEdit =
            savedInstanceState?.getSerializable("stopTimeEdit") as DeviceTimeEditDTO?
        operationDataEdit =
            savedInstanceState?.getSerializable("operationStopTimeEdit") as DeviceTimeEditDTO?
        oldDeviceDataString = savedInstanceState?.getString("oldDeviceListString", "") as String
        if (!TextUtils.isEmpty(oldDeviceDataString)) {
            val listOldDevice = GsonUtils.fromString(oldDeviceDataString.toString(), StopTimeDTO::class.java) as StopTimeDTO
            oldDeviceListData = listOldDevice.oldDevices
        }
    }

    /**
     * Requires a working copy with non-null start, end and period; any null makes !! throw.
     * processPeriod sorts the working period list in place.
     */
    private fun initData() {
        FCLogUtil.d(mTag, "initData operationStopTimeEdit=$operationDataEdit")
        updateDisableTime(operationDataEdit!!.startTime!!, operationDataEdit!!.endTime!!)
        settingItemDisableEditPeriodContent?.setSummary(processPeriod(operationDataEdit!!.period!!))
        // Also runs checkPeriodList, which for an empty period list replaces the period summary
        // set on the line above with the "choose item" text.
        refreshPeriodWeekColor()
    }

    /**
     * Lays out the grid, wires the listeners, configures the toolbar and then shows or hides rows
     * by pageType. Must run after onCreateView has cached the views.
     */
    private fun initView() {
        FCLogUtil.d(mTag, "initView")
        // Guide mode and pad both use the card grid with an indent and outer offset; pad also
        // clears the padding. Other devices get no indent.
        if (MinorGuideManager.getInstance().isMinorGuide()) {
            mDisableEditGridLayout?.setGridIndent(true)
            mDisableEditGridLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
            mDisableEditGridLayout?.setCardStyle(true)
        } else if (DeviceUtil.isPad()) {
            mDisableEditGridLayout?.setGridIndent(true)
            mDisableEditGridLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
            mDisableEditGridLayout?.setCardStyle(true)
            mDisableEditGridLayout?.setPadding(0, 0, 0, 0)
        } else {
            mDisableEditGridLayout?.setGridIndent(false)
            mDisableEditGridLayout?.setPadding(0, 0, 0, 0)
        }
        // The delete button is anchored to the edit layout unless
        // GridOperationKit.isLessSmallWith(), in which case no anchor id is given.
        adaptGrid(
            disableTimeDelete, GridOperationKit.obtainNormalRule(
                if (GridOperationKit.isLessSmallWith()) null else R.id.mDisableTimeEditLayout,
                null, null, null, true
            )
        )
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
        disableBack?.run {
            setEditMode(true)
            setViewBlurEnabled(false)
            setLeftButtonText(getString(R.string.cancel))
            setLeftButtonTextColor(if (CommonUtil.isDarkMode(requireContext())) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
            // Cancel reports the edit with flag "0" and leaves without saving. Done reports "1"
            // and deletes report "2"; the period string joined by "#" is sent only on the
            // disable-window page.
            setLeftButtonClickListener {
                val periodString = if (isTypeDisableTime()) operationDataEdit!!.transformPeriodListToString("#") else ""
                with(DataCollector) {
                    reportGurardDisableTimeEditClick(operationDataEdit!!.startTimeFormat(), operationDataEdit!!.endTimeFormat(), periodString, "0")
                }
                backToDisableTimeFragment()
            }
            setRightButtonText(getString(R.string.done))
            // This Done listener lasts only on the legacy page. On the other pages, initData's
            // checkPeriodList replaces it right after initView.
            setRightButtonClickListener { onPeriodSaveClick(this@DeviceLimitTimeEditFragment, null) }
            setCenterTitleText(getString(R.string.disable_time_edit))
        }
        initTimeEditLayout()
        adaptTalkback()
        // On phones, Monday through Friday are each chained end-to-start to the next day, and
        // Saturday is chained to the parent's end, so its target id is not used. Sunday keeps its
        // XML constraints.
        if (!DeviceUtil.isPad()) {
            adapterDayCheckBox(periodMonday, R.id.period_tuesday)
            adapterDayCheckBox(periodTuesday, R.id.period_wednesday)
            adapterDayCheckBox(periodWednesday, R.id.period_thursday)
            adapterDayCheckBox(periodThursday, R.id.period_friday)
            adapterDayCheckBox(periodFriday, R.id.period_saturday)
            adapterDayCheckBox(periodSaturday, R.id.period_tuesday)
        }
        availableTimeContent?.setOnClickListener { v -> onAvailableTimeClick(this, v) }
        adapterPeriodSize()
    }

    /**
     * Routes Done by pageType. Available-time pages check for day overlap first, the
     * disable-window page saves, and the legacy page posts only start and end. A tap rejected by
     * the fast-click guard does nothing.
     */
    private fun onDoneClick() {
        if (FastDoubleClickUtils.isNoFastClickForSaveDisableTime) {
            // The delete button is disabled while a save is in flight. It is re-enabled
            // when the overlap dialog is dismissed, the request fails or the repeat
            // dialog is cancelled.
            disableTimeDelete?.isEnabled = false
            val periodString = if (isTypeDisableTime()) operationDataEdit!!.transformPeriodListToString("#") else ""
            with(DataCollector) {
                reportGurardDisableTimeEditClick(operationDataEdit!!.startTimeFormat(), operationDataEdit!!.endTimeFormat(), periodString, "1")
            }
            // Adding: if any chosen day already has usable time, the user confirms first. For
            // example, chosen [1,3] with availableTimeDays [3,5] matches on 3 and shows the
            // dialog.
            if (pageType == TYPE_ADD_AVAILABLE_TIME) {
                var needShow = false
                operationDataEdit!!.period!!.forEach {
                    if (availableTimeDays!!.contains(it)) {
                        needShow = true
                    }
                }
                if (needShow) {
                    showDisableDialog()
                } else {
                    addAvailableTimeData()
                }
            } else if (pageType == TYPE_EDIT_AVAILABLE_TIME) {
                var needShow = false
                // Editing with the same day set skips the overlap check. Same size plus
                // containsAll means origin [1,2,3] and working [3,1,2] count as unchanged.
                if (originPeriodList != null && operationDataEdit!!.period != null && originPeriodList!!.size == operationDataEdit!!.period!!.size && originPeriodList!!.containsAll(operationDataEdit!!.period!!)) {
                    FCLogUtil.d(mTag, "period no change!")
                    editAvailableTimeData()
                    return
                }
                operationDataEdit!!.period!!.forEach {
                    if (availableTimeDays!!.contains(it)) {
                        needShow = true
                    }
                }
                if (needShow) {
                    showDisableDialog()
                } else {
                    editAvailableTimeData()
                }
            } else if (pageType == TYPE_EDIT_DISABLE_TIME) {
                saveDisableTimeData()
            } else if (pageType == TYPE_TO_DISABLE_TIME_OLD) {
                editOldDeviceDisableTime()
            }
        }
    }

    private fun adaptTalkback() {
        setViewTalkBackSelectable(periodSunday, TimePeriod.SUNDAY)
        setViewTalkBackSelectable(periodMonday, TimePeriod.MONDAY)
        setViewTalkBackSelectable(periodTuesday, TimePeriod.TUESDAY)
        setViewTalkBackSelectable(periodWednesday, TimePeriod.WEDNESDAY)
        setViewTalkBackSelectable(periodThursday, TimePeriod.THURSDAY)
        setViewTalkBackSelectable(periodFriday, TimePeriod.FRIDAY)
        setViewTalkBackSelectable(periodSaturday, TimePeriod.SATURDAY)
    }

    /**
     * Example: a 320dp window gives density 320/360 ≈ 0.889, so the circles become 32 * 0.889 ≈
     * 28.4dp and the text 12 * 0.889 ≈ 10.7. Windows of 360dp or wider keep 32dp and 12.
     */
    private fun adapterPeriodSize() {
        context?.run {
            // 窗口宽度小于360dp时按比例缩小
            val windowWidthDp = BreakPointUtils.getWindowWidthDp()
            val density = if (windowWidthDp >= 360) 1f else windowWidthDp.toFloat() / 360
            val periodText = WEEK_TEXT_SIZE * density
            val periodSize = density * WEEK_WIDTH_HEIGHT
            // Sunday is passed last, but the order does not matter; each circle gets the same
            // size.
            setPeriodSize(
                arrayOf(periodMonday, periodTuesday, periodWednesday, periodThursday, periodFriday, periodSaturday, periodSunday),
                VPixelUtils.dp2Px(this, periodSize),
                periodText
            )
        }
    }

    /**
     * Drops the start margin and ends the view at the start of target, or, for Saturday, at the
     * parent's end.
     */
    private fun adapterDayCheckBox(view: TextView?, target: Int) {
        view?.run {
            val params = this.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = 0
            if (view == periodSaturday) {
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                params.endToStart = target
            }
            this.layoutParams = params
        }
    }

    /**
     * 设置周的大小
     */
    private fun setPeriodSize(views: Array<TextView?>, size: Int, textSize: Float) {
        // Null views are skipped. A view without layout params throws instead of being given new
        // ones. The TextView textSize setter takes scaled-pixel units.
        views.filterNotNull().forEach {
            val params = it.layoutParams ?: throw  NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            params.width = size
            params.height = size
            it.layoutParams = params
            it.textSize = textSize
        }
    }

    /**
     * The delegate reads the working period list each time a node is built, so TalkBack always
     * hears the current state. The default click action is replaced by one whose label names what
     * a tap will do: "no_selected" when the day is checked, "selected" when it is not.
     */
    private fun setViewTalkBackSelectable(view: View?, period: TimePeriod) {
        if (null == view) return
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                if (operationDataEdit!!.period!!.contains(period.value)) {
                    // The spoken text joins the checked/unchecked word, the week label and the
                    // circle's own text. context!! requires the fragment to be attached.
                    info.contentDescription =
                        (context!!.getString(R.string.checked) + "," + (context?.getString(R.string.period_week)
                            ?: null) + info.text)
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK,
                            context!!.getString(R.string.no_selected)
                        )
                    )
                } else {
                    info.contentDescription =
                        (context!!.getString(R.string.no_checked) + "," + (context?.getString(R.string.period_week)
                            ?: null) + info.text)
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK,
                            context!!.getString(R.string.selected)
                        )
                    )
                }
            }
        })
    }

    /**
     * Sets each row's visibility and the title by pageType. initView has already set the title to
     * the edit text, so only the add and legacy cases change it here.
     */
    private fun initTimeEditLayout() {
        if (pageType == TYPE_ADD_AVAILABLE_TIME) {
            availableTimeContent?.visibility = View.VISIBLE
            settingItemDisableEditStartContent?.visibility = View.GONE
            settingItemDisableEditEndContent?.visibility = View.GONE
            oldDeviceContainer?.visibility = View.GONE
            disableEditTitleDescription?.visibility = View.GONE
            availableTimeContent?.increasePaddingTop()
            availableTimeContent?.setSummary(getHourAndMinutes(requireContext(), availableCanUseTime))
            disableBack?.setCenterTitleText(getString(R.string.add_available_time))
            setDeleteButtonVisible(false)
            setPeriodVisible(true)
        } else if (pageType == TYPE_EDIT_AVAILABLE_TIME) {
            availableTimeContent?.visibility = View.VISIBLE
            settingItemDisableEditStartContent?.visibility = View.GONE
            settingItemDisableEditEndContent?.visibility = View.GONE
            availableTimeContent?.increasePaddingTop()
            disableEditTitleDescription?.visibility = View.GONE
            oldDeviceContainer?.visibility = View.GONE
            disableBack?.setCenterTitleText(getString(R.string.edit_available_time))
            availableTimeContent?.setSummary(getHourAndMinutes(requireContext(), availableCanUseTime))
            setDeleteButtonVisible(true)
            setPeriodVisible(true)
            // An edit page shows delete only when isOperate is true and needPutDeleteButtonGrey is
            // not true; otherwise the button is GONE and has no listener.
            if (!isOperate!!) {
                setDeleteButtonVisible(false)
            } else {
                setDeleteButtonVisible(true)
                checkNeedPutDeleteButtonGrey()
            }
        } else if (pageType == TYPE_EDIT_DISABLE_TIME) {
            settingItemDisableEditStartContent?.visibility = View.VISIBLE
            settingItemDisableEditEndContent?.visibility = View.VISIBLE
            oldDeviceContainer?.visibility = View.GONE
            availableTimeContent?.visibility = View.GONE
            disableEditTitleDescription?.visibility = View.GONE
            setPeriodVisible(true)
            // Adding a disable window: add title, no delete. Any operationType other than
            // TYPE_EDIT returns here and skips the edit title and the delete logic below.
            if (operationType == TYPE_ADD) {
                disableBack?.setCenterTitleText(getString(R.string.disable_time_add))
                setDeleteButtonVisible(false)
            }
            if (operationType != TYPE_EDIT) {
                return
            }
            disableBack?.setCenterTitleText(getString(R.string.disable_time_edit))
            if (!isOperate!!) {
                setDeleteButtonVisible(false)
            } else {
                setDeleteButtonVisible(true)
                checkNeedPutDeleteButtonGrey()
            }
        } else if (pageType == TYPE_TO_DISABLE_TIME_OLD) {
            availableTimeContent?.visibility = View.GONE
            oldDeviceContainer?.visibility = View.VISIBLE
            disableBack?.setCenterTitleText(getString(R.string.old_disable_time))
            disableEditTitleDescription?.text = getString(R.string.disable_edit_title_description)
            disableEditTitleDescription?.visibility = View.GONE
            setDeleteButtonVisible(false)
            setPeriodVisible(false)
            disableTimeOldDeviceAdapter = DeviceAdapter(
                requireContext(),
                R.color.device_list_back_color
            )
            oldDeviceList?.layoutManager =
                LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.HORIZONTAL }
            oldDeviceList?.adapter = disableTimeOldDeviceAdapter
            disableTimeOldDeviceAdapter?.setNewInstance(oldDeviceListData?.toMutableList())
            oldDeviceList?.background = CommonUtil.allRadiusVListItemSelectorDrawable
        }
    }

    /**
     * When needPutDeleteButtonGrey is true the button is hidden (GONE), not greyed; null counts as
     * false.
     */
    private fun checkNeedPutDeleteButtonGrey() {
        setDeleteButtonVisible(!(needPutDeleteButtonGrey ?: false))
    }

    /**
     * time chooses TYPE_START or TYPE_END for the callback. calendar is milliseconds after
     * midnight, split into hour and minute by getHour/getMinute. Each call replaces the stored
     * dialog.
     */
    private fun showTimeDialog(time: Int, calendar: Long) {
        timePickerDialog = TimePickerDialog(
            context,
            { _, hourOfDay, minute -> showTimeDialogCallback(time, hourOfDay, minute) },
            getHour(calendar),
            getMinute(calendar),
            true
        )
        context?.run {
            timePickerDialog?.setHourAndMinuteUnit(
                getString(R.string.time_title_hour),
                getString(R.string.time_title_minute)
            )
        }
        timePickerDialog?.show()
    }

    /**
     * 开始/结束时间选择回调
     */
    private fun showTimeDialogCallback(time: Int, hourOfDay: Int, minute: Int) {
        // The callback can arrive after detach; it does nothing then.
        context ?: return
        // Example: 23:30 gives 23 * 3600000 + 30 * 60000 = 84600000 ms.
        val timeSelect = hourOfDay * 3600000L + minute * 60000L
        val startTime2Show: Long
        val endTime2Show: Long?
        when (time) {
            TYPE_START -> {
                // A start equal to the current end is rejected with a toast and the old start
                // kept, so a window never has zero length. A start later than the end is allowed
                // and means the window ends the next day.
                if (operationDataEdit?.endTime != null && timeSelect == operationDataEdit?.endTime) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.disable_time_has_set_same_time_tip),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // Only the working copy changes; the startTime field keeps its argument value.
                operationDataEdit?.startTime = timeSelect
                startTime2Show = operationDataEdit?.startTime!!
                endTime2Show = operationDataEdit?.endTime
            }

            TYPE_END -> {
                if (operationDataEdit?.startTime != null && timeSelect == operationDataEdit?.startTime) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.disable_time_has_set_same_time_tip),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // Same rule for the end: equal to the start is refused, earlier than the start
                // means the next day.
                operationDataEdit?.endTime = timeSelect
                startTime2Show = operationDataEdit?.startTime!!
                endTime2Show = operationDataEdit?.endTime
            }

            else -> return
        }
        // Both !! require the working copy to hold a start and an end; the summaries are then
        // rebuilt.
        updateDisableTime(startTime2Show, endTime2Show!!)
    }

    /**
     * 显示可用时长的选择弹窗
     */
    private fun showAvailableTimeDialog(useTimeFromNet: Long) {
        // The picker opens on the passed allowance split into hours and minutes, e.g. 10800000 ms
        // opens at 3 h 0 min.
        mTimePickerDialog = TimePickerDialog(
            context,
            { _, hourOfDay, minute -> showAvailableTimePicked(hourOfDay, minute) },
            getHour(useTimeFromNet),
            getMinute(useTimeFromNet),
            true
        )
        context?.run {
            mTimePickerDialog?.setHourAndMinuteUnit(
                getString(R.string.custom_hour),
                getString(R.string.custom_min),
                true
            )
        }
        mTimePickerDialog!!.show()
    }

    /**
     * 显示可用时间弹窗的选择回调
     */
    private fun showAvailableTimePicked(hourOfDay: Int, minute: Int) {
        // Example: 2 h 15 min gives 8100000 ms. The largest pick, 23:59, is 86340000, which fits
        // in Int, so toInt() is exact.
        val canUseTime = hourOfDay * 3600000L + minute * 60000L
        val useTimeString = getHourAndMinutes(requireContext(), canUseTime.toInt())
        availableTimeContent?.setSummary(useTimeString)
        operationDataEdit?.canUseTime = canUseTime
    }

    /**
     * When the start is later than the end, the end is shown with the morrow template. Example:
     * start 79200000 (22:00) and end 25200000 (07:00) show the end as next-day 07:00.
     */
    private fun updateDisableTime(disableStart: Long, disableEnd: Long) {
        settingItemDisableEditStartContent?.setSummary(timeFormatForDayTime(disableStart))
        if (disableStart <= disableEnd) {
            settingItemDisableEditEndContent?.setSummary(timeFormatForDayTime(disableEnd))
        } else {
            settingItemDisableEditEndContent?.setSummary(
                getString(
                    R.string.morrow_time,
                    timeFormatForDayTime(disableEnd)
                )
            )
        }
        // The content descriptions are built from the summaries just set, so call this after both
        // setSummary calls. Both rows must exist, because of the !!.
        settingItemDisableEditStartContent!!.contentDescription =
            requireContext().getString(R.string.disable_edit_time_start) + "," + settingItemDisableEditStartContent?.summaryView?.text
        settingItemDisableEditEndContent!!.contentDescription =
            requireContext().getString(R.string.disable_edit_time_end) + "," + settingItemDisableEditEndContent?.summaryView?.text
    }

    /**
     * Nullable primitives are written only when set. A skipped key reads back as 0 or false in
     * refreshInLifecycle, and 0 for "type" means TYPE_TO_DISABLE_TIME_OLD.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pageType?.let {
            outState.putInt("type", it)
        }
        operationType?.let {
            outState.putInt("operationType", it)
        }
        needPutDeleteButtonGrey?.let {
            outState.putBoolean("needPutDeleteButtonGrey", it)
        }
        outState.putString("id", timeId)
        outState.putString("accountId", accountId)
        startTime?.let {
            outState.putLong("startTime", it)
        }
        endTime?.let {
            outState.putLong("endTime", it)
        }
        // Both DTOs go in the bundle, so the user's unsaved edits survive recreation.
        outState.putSerializable("stopTimeEdit", originDeviceTimeEdit)
        outState.putSerializable(
            "operationStopTimeEdit",
            operationDataEdit
        )
        outState.putString("oldDeviceListString", oldDeviceDataString)
        outState.putIntegerArrayList("periodList", originPeriodList)
        outState.putIntegerArrayList("availableTimeDays", availableTimeDays)
        isOperate?.let {
            outState.putBoolean("isOperate", it)
        }
    }

    /**
     * System back discards edits without the "0" report that the Cancel button sends.
     */
    override fun onBackPress() {
        backToDisableTimeFragment()
    }

    /**
     * 保存禁用时间数据
     */
    private fun saveDisableTimeData() {
        if (originDeviceTimeEdit != null && operationDataEdit != null) {
            FCLogUtil.d(mTag, "saveDisableTimeData operationStopTimeEdit: ${GsonUtils.toJson(operationDataEdit)} accountId=$accountId")
            val stopTimeEdit = operationDataEdit!!
            //需要向云端发起请求
            if (isTypeDisableOldTime()) {
                CommonRequester.postDisableTimeOldData(
                    accountId!!,
                    stopTimeEdit.startTime!!,
                    stopTimeEdit.endTime!!,
                    object : OKHttpResponse<AppManagerBean>(DeviceLimitTimeEditFragmentSaveDisableTimeDataClosure2()) {
                        override fun onSuccess(code: Int?, t: AppManagerBean?) {
                            if (context == null) return
                            updateDisableTimeToDB(stopTimeEdit, null)
                            backToDisableTimeFragment()
                            LoadingDialogActivity.start(context, t?.transactionId, "ban_time")
                        }

                        override fun onError(errorCode: Int, message: String?) {
                            disableTimeDelete?.isEnabled = true
                            if (errorCode == 1000006006) {
                                backToDisableTimeFragment()
                            } else {
                                FFPMUtil.reportFFPMWithErrorInfo("10104_19", errorCode, message)
                            }
                        }
                    },
                    "control_class_request_tag"
                )
            }
            if (isTypeDisableTime()) {
                // transformPeriodListToString with its default separator. An empty result means no
                // day is chosen, and the save stops without a request.
                val period = stopTimeEdit.transformPeriodListToString()
                if (TextUtils.isEmpty(period)) {
                    FCLogUtil.d(mTag, "saveDisableTimeData error： periodString is empty.")
                    return
                }
                // stopTimeEdit.id!! requires an id; for a new rule the "id" argument's default ""
                // is used.
                val stdo = StopTimeDO(
                    id = stopTimeEdit.id!!,
                    startTime = stopTimeEdit.startTime!!,
                    endTime = stopTimeEdit.endTime!!,
                    period = period
                )
                // 1 when the id is "" (new rule), otherwise 2. deleteDisableTimeData sends 3 for
                // the same request.
                val operaId = if (stopTimeEdit.id == "") 1 else 2
                FCLogUtil.d(mTag, "saveDisableTimeData operaId: $operaId")
                // In guide mode the clash check against existing windows runs here against
                // MinorGuideManager's data, and nothing is sent to the server.
                if (MinorGuideManager.getInstance().isMinorGuide()) {
                    val disableTimeMinorList = ArrayList<DisableTimeItem>()
                    MinorGuideManager.getInstance().getDisableTimeData()?.banTimeSectionList?.forEach {
                        // When editing, an identical existing entry is skipped, and so is any
                        // entry with the same id. A new rule with id "" also skips entries whose
                        // id is "".
                        if ((operaId != 1 && it == stdo) || it.id == stdo.id) {
                            return@forEach
                        }
                        //timeCorss1、timeCorss2为已有时段的起止，timeCorss3、timeCorss4为当前时段的起止
                        for (dayCross1 in 1..7) {  //已有时段
                            if (it.period.contains(dayCross1.toString())) {
                                var timeCorss1 = 86400000L * (dayCross1 - 1) + it.startTime
                                var timeCorss2 = 86400000L *
                                        (dayCross1 - (if (it.startTime > it.endTime) 0 else 1)) + it.endTime
                                for (dayCross2 in 1..7) {  //当前时段
                                    if (stdo.period.contains(dayCross2.toString())) {
                                        var timeCorss3 = 86400000L * (dayCross2 - 1) +
                                                stdo.startTime
                                        var timeCorss4 = 86400000L *
                                                (dayCross2 - (if (stdo.startTime > stdo.endTime) 0 else 1)) +
                                                stdo.endTime
                                        // Sunday (7) against Monday (1) shifts Monday by a week,
                                        // 604800000 ms. Example: Sunday 23:00–07:00 spans
                                        // 601200000–630000000, and Monday 06:00 shifted becomes
                                        // 626400000, inside it, so the clash is caught.
                                        if (dayCross1 == 7 && dayCross2 == 1) {
                                            timeCorss3 += 604800000L
                                            timeCorss4 += 604800000L
                                        } else if (dayCross1 == 1 && dayCross2 == 7) {
                                            timeCorss1 += 604800000L
                                            timeCorss2 += 604800000L
                                        }
                                        // A clash is an endpoint strictly inside the other window,
                                        // or equal starts. Windows that only touch, where one ends
                                        // exactly when the other starts, do not clash.
                                        if (timeCorss1 > timeCorss3 && timeCorss1 < timeCorss4 ||
                                            timeCorss2 > timeCorss3 && timeCorss2 < timeCorss4 ||
                                            timeCorss3 > timeCorss1 && timeCorss3 < timeCorss2 ||
                                            timeCorss4 > timeCorss1 && timeCorss4 < timeCorss2 ||
                                            timeCorss1 == timeCorss3 && timeCorss4 == timeCorss4
                                        ) {
                                            disableTimeMinorList.add(
                                                DisableTimeItem(
                                                    it.id,
                                                    it.accountId,
                                                    it.startTime,
                                                    it.endTime,
                                                    it.transformPeriodToList()
                                                )
                                            )
                                            // Leaves this existing entry after its first clash, so
                                            // each entry appears at most once in the dialog.
                                            return@forEach
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Any clash shows the dialog and saves nothing; the dialog's dismiss
                    // re-enables the delete button.
                    if (disableTimeMinorList.isNotEmpty()) {
                        showInvalidEditDialog(disableTimeMinorList)
                    } else {
                        MinorGuideManager.getInstance().saveDisableTime(operaId, stdo)
                        showOperationSuccessToast()
                        backToDisableTimeFragment()
                    }
                } else
                //发起设置（新增 or 编辑）禁用时段的请求
                    CommonRequester.postDisableTimeData(
                        operaId,
                        accountId!!,
                        stdo,
                        object : OKHttpResponse<AppManagerBean>(DeviceLimitTimeEditFragmentSaveDisableTimeDataClosure5()) {
                            override fun onError(errorCode: Int, data: Any?, message: String?) {
                                FCLogUtil.d(mTag, "saveDisableTimeData onError2 errorCode = $errorCode")
                                disableTimeDelete?.isEnabled = true
                                if (context == null) return
                                // Error code -2 with a String payload is parsed for its
                                // "overlapList", and the server's clashes are shown in the same
                                // dialog as the local check.
                                if (errorCode == -2 && data != null && data is String) {
                                    val overlapArray = DeviceLimitTimeEditFragmentSaveDisableTimeDataOnErrorArrayClosure4x1()
                                        .parseSync(URL.EDIT_DISABLE_TIME_SECTION, data, "overlapList")
                                    val overlapList = ArrayList<DisableTimeItem>()
                                    overlapArray?.forEach {
                                        overlapList.add(
                                            DisableTimeItem(
                                                it.id,
                                                it.accountId,
                                                it.startTime,
                                                it.endTime,
                                                it.transformPeriodToList()
                                            )
                                        )
                                    }
                                    showInvalidEditDialog(overlapList)
                                }
                            }

                            override fun onSuccess(code: Int?, t: AppManagerBean?) {
                                FCLogUtil.d(mTag, "saveDisableTimeData onSuccess")
                                if (context == null) return
                                // On add, the server's banTimeId becomes the rule's id before the
                                // local insert. The local period value is processPeriod's summary
                                // text.
                                if (operationType == TYPE_ADD && t != null) {
                                    stopTimeEdit.id = t.banTimeId
                                    insertDisableDataToDB(
                                        stopTimeEdit,
                                        if (stopTimeEdit.period == null) null else processPeriod(stopTimeEdit.period!!)
                                    )
                                }
                                if (operationType == TYPE_EDIT) {
                                    updateDisableTimeToDB(
                                        stopTimeEdit,
                                        if (stopTimeEdit.period == null) null else processPeriod(stopTimeEdit.period!!)
                                    )
                                }
                                // The loading screen starts before navigating back.
                                LoadingDialogActivity.start(context, t?.transactionId, "ban_time")
                                backToDisableTimeFragment()
                            }

                            override fun onError(errorCode: Int, message: String?) {
                                FCLogUtil.d(mTag, "saveDisableTimeData onError1 errorCode = $errorCode")
                                disableTimeDelete?.isEnabled = true
                                // Error 1000006006 leaves the page. Other errors are reported with
                                // "10104_19" and the user stays on the page, where delete has been
                                // re-enabled.
                                if (errorCode == 1000006006) {
                                    backToDisableTimeFragment()
                                } else {
                                    FFPMUtil.reportFFPMWithErrorInfo("10104_19", errorCode, message)
                                }
                            }
                        },
                        "control_class_request_tag"
                    )
            }
        } else {
            backToDisableTimeFragment()
        }
    }

    /**
     * Legacy-device page only.
     */
    private fun isTypeDisableOldTime(): Boolean {
        return pageType == TYPE_TO_DISABLE_TIME_OLD
    }

    /**
     * Disable-window page only; both available-time pages match neither check.
     */
    private fun isTypeDisableTime(): Boolean {
        return pageType == TYPE_EDIT_DISABLE_TIME
    }

    /**
     * 显示重复禁用的确定弹窗
     */
    private fun showDisableDialog() {
        FCLogUtil.d(mTag, "showDisableDialog")
        context ?: return
        //先校验有没有可生效的Dialog，有就先销毁第一个
        if (availableTimeRepeatDialog != null) {
            if (availableTimeRepeatDialog!!.isShowing) {
                availableTimeRepeatDialog!!.dismiss()
                availableTimeRepeatDialog = null
            }
        }

        // The first row is a header message with an empty day label; one row follows for each
        // overlapping section.
        val overlapItems: MutableList<Array<String>> = mutableListOf()
        overlapItems.add(
            arrayOf(
                "",
                requireContext().getString(R.string.device_limit_available_repeat_dialog_message_new)
            )
        )
        val nowOverlapSection = ArrayList<AvailableTimeSectionBean>()
        operationDataEdit!!.period!!.forEach {
            for (i in 0 until (availableTimeSectionList?.size ?: 0)) {
                val sectionBean = availableTimeSectionList!![i]
                // A section sharing several chosen days is added once. Example: chosen [1,2] and
                // section days [1,2] produce one row, not two.
                if (sectionBean.day != null && sectionBean.day!!.contains(it) && !nowOverlapSection.contains(
                        sectionBean
                    )
                ) {
                    nowOverlapSection.add(sectionBean)
                    overlapItems.add(
                        arrayOf(
                            sectionBean.showDays,
                            requireContext().getString(R.string.used_enable) + " " + getHourAndMinutes(
                                requireContext(),
                                sectionBean.canUseTime
                            )
                        )
                    )
                }
            }
        }
        FCLogUtil.d(mTag, "showDisableDialog overlapItems.size = ${overlapItems.size}")
        val listAdapter = AvailableTimeOverlapAdapter(requireContext(), overlapItems)
        val builder = VDialogBuilder(context, -1)
        builder.setTitle(requireContext().getString(R.string.device_limit_available_repeat_dialog_title))
        // 设置列表适配器
        builder.setAdapter(listAdapter, null)
        builder.setPositiveButton(
            requireContext().getString(R.string.available_time_repeat_dialog_sure_button)
        ) { dialog, which -> onSaveDialogConfirm(this, dialog, which) }
        builder.setNegativeButton(requireContext().getString(R.string.cancel)) { dialog, which -> onSaveDialogCancel(this, dialog, which) }
        availableTimeRepeatDialog = builder.create()
        availableTimeRepeatDialog!!.show()
    }


    /**
     * Guide mode saves locally with operaId 1 and leaves at once. Otherwise the page leaves as
     * soon as the request succeeds, and the loading screen opens only if the fragment is still
     * attached.
     */
    private fun addAvailableTimeData() {
        //体验防沉迷逻辑-添加可用时段
        if (MinorGuideManager.getInstance().isMinorGuide()) {
            showOperationSuccessToast()
            saveMinorAvailableTime(1)
            backToDisableTimeFragment()
        } else {
            CommonRequester.postAddAvailableTimeData(
                accountId!!,
                operationDataEdit!!,
                object : OKHttpResponse<AppManagerBean>(DeviceLimitTimeEditFragmentAddAvailableTimeDataClosure2()) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(mTag, "addAvailableTimeData onError errorCode = $errorCode")
                        disableTimeDelete?.isEnabled = true
                        if (errorCode == 1000006006) {
                            backToDisableTimeFragment()
                        } else {
                            FFPMUtil.reportFFPMWithErrorInfo("10104_20", errorCode, message)
                        }
                    }

                    override fun onSuccess(code: Int?, t: AppManagerBean?) {
                        backToDisableTimeFragment()
                        FCLogUtil.d(mTag, "addAvailableTimeData onSuccess")
                        if (context == null) return
                        LoadingDialogActivity.start(context, t?.transactionId, "available_time")
                    }
                },
                "control_class_request_tag"
            )
        }
    }

    /**
     * 编辑可用时段
     */
    private fun editAvailableTimeData() {
        //体验防沉迷逻辑-编辑可用时段
        if (MinorGuideManager.getInstance().isMinorGuide()) {
            showOperationSuccessToast()
            saveMinorAvailableTime(2)
            backToDisableTimeFragment()
        } else {
            CommonRequester.postEditAvailableTimeData(
                accountId!!,
                operationDataEdit!!,
                originPeriodList,
                object : OKHttpResponse<AppManagerBean>(DeviceLimitTimeEditFragmentEditAvailableTimeDataClosure2()) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(mTag, "editAvailableTimeData onError errorCode = $errorCode")
                        disableTimeDelete?.isEnabled = true
                        if (errorCode == 1000006006) {
                            backToDisableTimeFragment()
                        } else {
                            FFPMUtil.reportFFPMWithErrorInfo("10104_20", errorCode, message)
                        }
                    }

                    override fun onSuccess(code: Int?, t: AppManagerBean?) {
                        backToDisableTimeFragment()
                        FCLogUtil.d(mTag, "editAvailableTimeData onSuccess")
                        if (context == null) return
                        LoadingDialogActivity.start(context, t?.transactionId, "available_time")
                    }
                },
                "control_class_request_tag"
            )
        }
    }

    /**
     * 体验防沉迷模式下保存可用时段
     * mTimeMode：0为全天可用，1为按天可用
     */
    private fun saveMinorAvailableTime(operaId: Int) {
        val availableTimeMinorData = MinorGuideManager.getInstance().getAvailableTime()
        if (operaId == 2 || operaId == 3) {
            // For edit or delete, choosing all seven days sets the every-day mode and allowance;
            // any other count sets mode 1.
            if (operationDataEdit?.period != null && operationDataEdit?.period?.size == 7) {
                //全天可用
                availableTimeMinorData?.mTimeMode = 0
                availableTimeMinorData!!.everyDayCanUseTime = operationDataEdit!!.canUseTime
            } else {
                if (availableTimeMinorData != null) {
                    availableTimeMinorData.mTimeMode = 1
                }
            }
            //判断哪天被取消了，需要执行置空的逻辑
            originPeriodList!!.forEach {
                if (operaId == 2 && operationDataEdit!!.period!!.contains(it)) {
                    when (it) {
                        1 -> {
                            availableTimeMinorData!!.monDayCanUseTime = operationDataEdit!!.canUseTime
                            availableTimeMinorData.monDayDelete = false
                        }

                        2 -> {
                            availableTimeMinorData!!.tuesDayCanUseTime = operationDataEdit!!.canUseTime
                            availableTimeMinorData.tuesDayDelete = false
                        }

                        3 -> {
                            availableTimeMinorData!!.wednesDayCanUseTime = operationDataEdit!!.canUseTime
                            availableTimeMinorData.wedDayDelete = false
                        }

                        4 -> {
                            availableTimeMinorData!!.thursDayCanUseTime = operationDataEdit!!.canUseTime
                            availableTimeMinorData.thursDayDelete = false
                        }

                        5 -> {
                            availableTimeMinorData!!.friDayCanUseTime = operationDataEdit!!.canUseTime
                            availableTimeMinorData.friDayDelete = false
                        }

                        6 -> {
                            availableTimeMinorData!!.saturDayCanUseTime = operationDataEdit!!.canUseTime
                            availableTimeMinorData.satDayDelete = false
                        }

                        7 -> {
                            availableTimeMinorData!!.sunDayCanUseTime = operationDataEdit!!.canUseTime
                            availableTimeMinorData.sunDayDelete = false
                        }
                    }
                } else { //标记为删除
                    when (it) {
                        1 -> {
                            availableTimeMinorData!!.monDayDelete = true
                        }

                        2 -> {
                            availableTimeMinorData!!.tuesDayDelete = true
                        }

                        3 -> {
                            availableTimeMinorData!!.wedDayDelete = true
                        }

                        4 -> {
                            availableTimeMinorData!!.thursDayDelete = true
                        }

                        5 -> {
                            availableTimeMinorData!!.friDayDelete = true
                        }

                        6 -> {
                            availableTimeMinorData!!.satDayDelete = true
                        }

                        7 -> {
                            availableTimeMinorData!!.sunDayDelete = true
                        }
                    }
                }
            }
        }
        // Add and edit then write the allowance for every chosen day, which also covers days that
        // were not in the original list, such as day 4 above.
        if (operaId == 1 || operaId == 2) {
            operationDataEdit!!.period!!.forEach {
                when (it) {
                    1 -> {
                        availableTimeMinorData!!.monDayCanUseTime = operationDataEdit!!.canUseTime
                        availableTimeMinorData.monDayDelete = false
                    }

                    2 -> {
                        availableTimeMinorData!!.tuesDayCanUseTime = operationDataEdit!!.canUseTime
                        availableTimeMinorData.tuesDayDelete = false
                    }

                    3 -> {
                        availableTimeMinorData!!.wednesDayCanUseTime = operationDataEdit!!.canUseTime
                        availableTimeMinorData.wedDayDelete = false
                    }

                    4 -> {
                        availableTimeMinorData!!.thursDayCanUseTime = operationDataEdit!!.canUseTime
                        availableTimeMinorData.thursDayDelete = false
                    }

                    5 -> {
                        availableTimeMinorData!!.friDayCanUseTime = operationDataEdit!!.canUseTime
                        availableTimeMinorData.friDayDelete = false
                    }

                    6 -> {
                        availableTimeMinorData!!.saturDayCanUseTime = operationDataEdit!!.canUseTime
                        availableTimeMinorData.satDayDelete = false
                    }

                    7 -> {
                        availableTimeMinorData!!.sunDayCanUseTime = operationDataEdit!!.canUseTime
                        availableTimeMinorData.sunDayDelete = false
                    }
                }
            }
        }
    }

    /**
     * 返回禁用时段页面
     */
    private fun backToDisableTimeFragment() {
        FCLogUtil.d(mTag, "backToDisableTimeFragment")
        transactionTo("FC.DisableTimeFragment")
    }

    /**
     * 显示操作成功的 toast
     */
    private fun showOperationSuccessToast() {
        FCLogUtil.d(mTag, "showOperationSuccessToast")
        // Does nothing once the fragment is detached.
        context ?: return
        Toast.makeText(context, requireContext().getString(R.string.device_limit_operation_success), Toast.LENGTH_SHORT).show()
    }

    /**
     * 校验是否选择了周期，并更新完成按钮的状态
     */
    private fun checkPeriodList(): Boolean {
        FCLogUtil.d(mTag, "checkPeriodList")
        val isDisabled = operationDataEdit?.period.isNullOrEmpty()
        if (isDisabled) {
            disableBack?.setRightButtonEnable(false)
            // An empty listener makes taps on the disabled Done button do nothing.
            disableBack?.setRightButtonClickListener {}
            settingItemDisableEditPeriodContent?.setSummary(getString(R.string.device_limit_choose_item))
        } else {
            disableBack?.setRightButtonEnable(true)
            disableBack?.setRightButtonTextColor(if (CommonUtil.isDarkMode(requireContext())) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
            // This listener repeats onDoneClick's routing, including the early return when the
            // available-time days are unchanged.
            disableBack?.setRightButtonClickListener {
                if (FastDoubleClickUtils.isNoFastClickForSaveDisableTime) {
                    disableTimeDelete?.isEnabled = false
                    val periodString = if (isTypeDisableTime()) operationDataEdit!!.transformPeriodListToString("#") else ""
                    with(DataCollector) {
                        reportGurardDisableTimeEditClick(operationDataEdit!!.startTimeFormat(), operationDataEdit!!.endTimeFormat(), periodString, "1")
                    }
                    if (pageType == TYPE_ADD_AVAILABLE_TIME) {
                        var needShow = false
                        operationDataEdit!!.period!!.forEach {
                            if (availableTimeDays!!.contains(it)) {
                                needShow = true
                            }
                        }
                        if (needShow) {
                            showDisableDialog()
                        } else {
                            addAvailableTimeData()
                        }
                    } else if (pageType == TYPE_EDIT_AVAILABLE_TIME) {
                        var needShow = false
                        if (originPeriodList != null && operationDataEdit!!.period != null && originPeriodList!!.size == operationDataEdit!!.period!!.size && originPeriodList!!.containsAll(operationDataEdit!!.period!!)) {
                            FCLogUtil.d(mTag, "period no change")
                            FCLogUtil.d(mTag, "needShow = $needShow")
                            editAvailableTimeData()
                            return@setRightButtonClickListener
                        }
                        operationDataEdit!!.period!!.forEach {
                            if (availableTimeDays!!.contains(it)) {
                                needShow = true
                            }
                        }
                        FCLogUtil.d(mTag, "needShow = $needShow")
                        if (needShow) {
                            showDisableDialog()
                        } else {
                            editAvailableTimeData()
                        }
                    } else if (pageType == TYPE_EDIT_DISABLE_TIME) {
                        saveDisableTimeData()
                    } else if (pageType == TYPE_TO_DISABLE_TIME_OLD) {
                        editOldDeviceDisableTime()
                    }

                }
            }
        }
        return isDisabled
    }

    /**
     * 编辑旧设备禁用时间
     */
    private fun editOldDeviceDisableTime() {
        CommonRequester.postDisableTimeOldData(
            accountId!!,
            operationDataEdit!!.startTime!!,
            operationDataEdit!!.endTime!!,
            object : OKHttpResponse<AppManagerBean>(DeviceLimitTimeEditFragmentEditOldDeviceDisableTimeClosure2()) {
                override fun onError(errorCode: Int, message: String?) {
                    if (errorCode == 1000006006) {
                        backToDisableTimeFragment()
                    }
                    FCLogUtil.d(mTag, "updateDisableTimeToNet fail and the errorCode is  $errorCode")
                    disableTimeDelete?.isEnabled = true
                }

                override fun onSuccess(code: Int?, t: AppManagerBean?) {
                    FCLogUtil.d(mTag, "updateDisableTimeToNet success")
                    if (context == null) return
                    backToDisableTimeFragment()
                    LoadingDialogActivity.start(context, t?.transactionId, "ban_time")
                }
            },
            "control_class_request_tag"
        )
    }

    /**
     * 设置删除的按钮是否显示
     */
    private fun setDeleteButtonVisible(isVisible: Boolean) {
        if (isVisible) {
            disableTimeDelete?.visibility = View.VISIBLE
            disableTimeDelete?.setOnClickListener(this)
        } else {
            disableTimeDelete?.visibility = View.GONE
            disableTimeDelete?.setOnClickListener(null)
        }
    }

    /**
     * Period 是否展示
     */
    private fun setPeriodVisible(isVisible: Boolean) {
        if (isVisible) {
            disableTimePeriodGroup?.visibility = View.VISIBLE
        } else {
            disableTimePeriodGroup?.visibility = View.GONE
            settingItemDisableEditEndContent?.increasePaddingBottom()
            settingItemDisableEditEndContent?.showDividerLine(false)
        }
        disableTimePeriodGroup?.requestLayout()
    }

    /**
     * Every dialog is dismissed on stop. The two delete dialogs stay cached and are shown again on
     * the next tap.
     */
    override fun onStop() {
        super.onStop()
        if (context != null) {
            closeDialog()
        }
    }

    override fun closeDialog() {
        availableTimeRepeatDialog?.dismiss()
        mTimePickerDialog?.dismiss()
        deleteDisableTimeCheckDialog?.dismiss()
        deleteAvailableTimeCheckDialog?.dismiss()
        timePickerDialog?.dismiss()
        mInvalidEditDialog?.dismiss()
    }

    /**
     * Static bridges that take the fragment explicitly; the picker and dialog callbacks forward to
     * the private methods through them.
     */
    companion object {
        @JvmStatic
        fun onRangeTimeChanged(fragment: DeviceLimitTimeEditFragment, time: Int, picker: VTimePicker?, hourOfDay: Int, minute: Int) =
            fragment.showTimeDialogCallback(time, hourOfDay, minute)

        @JvmStatic
        fun onTimeChanged(fragment: DeviceLimitTimeEditFragment, picker: VTimePicker?, hourOfDay: Int, minute: Int) =
            fragment.showAvailableTimePicked(hourOfDay, minute)

        @JvmStatic
        fun onAvailableTimeClick(fragment: DeviceLimitTimeEditFragment, view: View?) {
            if (FastDoubleClickUtils.isNoFastClick()) {
                // the time as now chosen, as the start and end pickers open on theirs
                fragment.showAvailableTimeDialog(fragment.operationDataEdit?.canUseTime ?: fragment.availableCanUseTime)
            }
        }

        @JvmStatic
        fun onPeriodSaveClick(fragment: DeviceLimitTimeEditFragment, view: View?) = fragment.onDoneClick()

        /**
         * Only the two available-time pages act on confirm; on other pages the dialog is just
         * dismissed.
         */
        @JvmStatic
        fun onSaveDialogConfirm(fragment: DeviceLimitTimeEditFragment, dialog: DialogInterface?, which: Int) {
            FCLogUtil.d(fragment.mTag, "showDisableDialog pageType = ${fragment.pageType}")
            if (fragment.pageType == TYPE_ADD_AVAILABLE_TIME) {
                fragment.addAvailableTimeData()
            } else if (fragment.pageType == TYPE_EDIT_AVAILABLE_TIME) {
                fragment.editAvailableTimeData()
            }
            dialog?.dismiss()
        }

        @JvmStatic
        fun onSaveDialogCancel(fragment: DeviceLimitTimeEditFragment, dialog: DialogInterface?, which: Int) {
            // Dismisses through the stored field rather than the passed dialog, which needs
            // availableTimeRepeatDialog to be non-null.
            fragment.availableTimeRepeatDialog!!.dismiss()
            fragment.disableTimeDelete?.isEnabled = true
        }

        /** The period row only shows the days; its click does nothing. */
        @JvmStatic
        fun onEmptyAreaClick(view: View?) {}

        /** Done while no day is chosen does nothing. */
        @JvmStatic
        fun onEmptyClick(view: View?) {}

        /** Deleting an available time rule. */
        @JvmStatic
        fun onDeleteDialogConfirm(fragment: DeviceLimitTimeEditFragment, dialog: DialogInterface?, which: Int) {
            // Reports the delete with flag "2", starts the request and navigates back without
            // waiting for the result.
            val periodString = if (fragment.isTypeDisableTime()) fragment.operationDataEdit!!.transformPeriodListToString("#") else ""
            with(DataCollector) {
                reportGurardDisableTimeEditClick(fragment.operationDataEdit!!.startTimeFormat(), fragment.operationDataEdit!!.endTimeFormat(), periodString, "2")
            }
            fragment.deleteAvailableTimeData()
            fragment.backToDisableTimeFragment()
            dialog?.dismiss()
        }

        @JvmStatic
        fun onDeleteDialogCancel(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        @JvmStatic
        fun onDisableTimeDeleteCancel(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        @JvmStatic
        fun onInvalidEditConfirm(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        /** Re-enables the delete button that was disabled when Done was tapped. */
        @JvmStatic
        fun onInvalidEditDismiss(fragment: DeviceLimitTimeEditFragment, dialog: DialogInterface?) {
            fragment.disableTimeDelete?.isEnabled = true
        }

        /**
         * 禁用时段的操作类型
         */
        const val TYPE_ADD = 0
        const val TYPE_EDIT = 1

        /**
         * Page 展示的类型
         */
        const val TYPE_TO_DISABLE_TIME_OLD = 0
        const val TYPE_EDIT_DISABLE_TIME = 1
        const val TYPE_ADD_AVAILABLE_TIME = 2
        const val TYPE_EDIT_AVAILABLE_TIME = 3

        /**
         * 周的width height
         */
        const private val WEEK_WIDTH_HEIGHT = 32f

        /**
         * 周的textSize
         */
        const private val WEEK_TEXT_SIZE = 12f

        /**
         * 开始或结束时间选择
         */
        const private val TYPE_START = 1
        const private val TYPE_END = 2
    }

    /**
     * The start and end rows open their pickers at the working copy's current value after the
     * fast-click guard. The day circles toggle, and delete goes through deleteAction. Other views
     * are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            settingItemDisableEditStartContent -> {
                if (!FastDoubleClickUtils.isNoFastClick()) return
                showTimeDialog(TYPE_START, operationDataEdit!!.startTime!!)
            }

            settingItemDisableEditEndContent -> {
                if (!FastDoubleClickUtils.isNoFastClick()) return
                showTimeDialog(TYPE_END, operationDataEdit!!.endTime!!)
            }

            periodSunday -> onClickPeriodWeek(v as TextView?, TimePeriod.SUNDAY)

            periodMonday -> onClickPeriodWeek(v as TextView?, TimePeriod.MONDAY)

            periodTuesday -> onClickPeriodWeek(v as TextView?, TimePeriod.TUESDAY)

            periodWednesday -> onClickPeriodWeek(v as TextView?, TimePeriod.WEDNESDAY)

            periodThursday -> onClickPeriodWeek(v as TextView?, TimePeriod.THURSDAY)

            periodFriday -> onClickPeriodWeek(v as TextView?, TimePeriod.FRIDAY)

            periodSaturday -> onClickPeriodWeek(v as TextView?, TimePeriod.SATURDAY)

            disableTimeDelete -> {
                deleteAction()
            }

            else -> return
        }
    }

    /**
     * The legacy page and both add pages have no delete action.
     */
    private fun deleteAction() {
        if (pageType == TYPE_EDIT_AVAILABLE_TIME) {
            showAvailableTimeDeleteCheckDialog()
        } else if (pageType == TYPE_EDIT_DISABLE_TIME) {
            showDisableTimeDeleteCheckDialog()
        }
    }

    private fun showDisableTimeDeleteCheckDialog() {
        if (isTypeDisableOldTime()) {
            return
        } else {
            if (context != null) {
                if (deleteDisableTimeCheckDialog == null) {
                    // The dialog is built once and cached, so later taps show the same instance;
                    // outside taps do not cancel it.
                    val builder = VDialogBuilder(context, -3)
                    builder.setTitle(R.string.disable_time_delete_check)
                    // Reports flag "2", deletes and navigates back without waiting for the server.
                    builder.setPositiveButton(R.string.delete) { dialog, _ ->
                        val periodString = if (isTypeDisableTime()) operationDataEdit!!.transformPeriodListToString("#") else ""
                        with(DataCollector) {
                            reportGurardDisableTimeEditClick(operationDataEdit!!.startTimeFormat(), operationDataEdit!!.endTimeFormat(), periodString, "2")
                        }
                        deleteDisableTimeData()
                        backToDisableTimeFragment()
                        dialog.dismiss()
                    }
                    builder.setNegativeButton(R.string.cancel) { dialogInterface, which -> onDisableTimeDeleteCancel(dialogInterface, which) }
                    deleteDisableTimeCheckDialog = builder.create()
                }
                deleteDisableTimeCheckDialog?.show()
                deleteDisableTimeCheckDialog?.setCanceledOnTouchOutside(false)
            }
        }
    }

    private fun showAvailableTimeDeleteCheckDialog() {
        if (deleteAvailableTimeCheckDialog == null) {
            val builder = VDialogBuilder(context, -3)
            builder.setTitle(R.string.delete_available_time_dialog_message)
            builder.setPositiveButton(R.string.delete) { dialog, which -> onDeleteDialogConfirm(this, dialog, which) }
            builder.setNegativeButton(R.string.cancel) { dialogInterface, which -> onDeleteDialogCancel(dialogInterface, which) }
            deleteAvailableTimeCheckDialog = builder.create()
        }
        deleteAvailableTimeCheckDialog?.show()
        deleteAvailableTimeCheckDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * 删除禁用时间数据
     */
    private fun deleteDisableTimeData() {
        FCLogUtil.d(mTag, "deleteDisableTimeData")
        originDeviceTimeEdit ?: return
        val stdo = StopTimeDO(
            id = originDeviceTimeEdit!!.id!!,
            startTime = originDeviceTimeEdit!!.startTime!!,
            endTime = originDeviceTimeEdit!!.endTime!!,
            period = originDeviceTimeEdit!!.transformPeriodListToString()
        )
        //体验防沉迷逻辑-编辑删除禁用时段
        if (MinorGuideManager.getInstance().isMinorGuide()) {
            showOperationSuccessToast()
            MinorGuideManager.getInstance().saveDisableTime(3, stdo)
        } else {
            CommonRequester.postDisableTimeData(
                3,
                accountId!!,
                stdo,
                object : OKHttpResponse<AppManagerBean>(DeviceLimitTimeEditFragmentDeleteDisableTimeDataClosure2()) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(mTag, "deleteDisableTimeData onError errorCode = $errorCode")
                        if (errorCode == 1000006006) {
                            backToDisableTimeFragment()
                        } else {
                            FFPMUtil.reportFFPMWithErrorInfo("10104_19", errorCode, message)
                        }
                    }

                    // The local row is deleted by id before the context check, so it is removed
                    // even when the fragment is already detached.
                    override fun onSuccess(code: Int?, t: AppManagerBean?) {
                        FCLogUtil.d(mTag, "deleteDisableTimeData onSuccess")
                        deleteDisableTimeFromDB(stdo.id)
                        if (context == null) return
                        LoadingDialogActivity.start(context, t?.transactionId, "ban_time")
                    }
                },
                "control_class_request_tag"
            )
        }
    }

    /**
     * 删除可用时间数据
     */
    private fun deleteAvailableTimeData() {
        //体验防沉迷逻辑-编辑删除可用时段
        if (MinorGuideManager.getInstance().isMinorGuide()) {
            showOperationSuccessToast()
            saveMinorAvailableTime(3)
        } else {
            CommonRequester.postDeleteAvailableTimeData(
                accountId!!,
                originPeriodList!!,
                object : OKHttpResponse<AppManagerBean>(DeviceLimitTimeEditFragmentDeleteAvailableTimeDataClosure2()) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(mTag, "deleteDisableTimeData onError errorCode = $errorCode")
                        if (errorCode == 1000006006) {
                            backToDisableTimeFragment()
                        } else {
                            FFPMUtil.reportFFPMWithErrorInfo("10104_19", errorCode, message)
                        }
                    }

                    override fun onSuccess(code: Int?, t: AppManagerBean?) {
                        FCLogUtil.d(mTag, "deleteDisableTimeData onSuccess")
                        LoadingDialogActivity.start(context, t?.transactionId, "available_time")
                    }
                },
                "control_class_request_tag"
            )
        }
    }

    /**
     * 设置周点击
     */
    private fun onClickPeriodWeek(v: TextView?, period: TimePeriod) {
        // Toggles period.value in the working list, announces the new state, recolours only this
        // circle and refreshes the summary and Done state.
        val isPeriodClicked = operationDataEdit!!.period!!.contains(period.value)
        if (isPeriodClicked) {
            v?.announceForAccessibility(getString(R.string.no_checked))
            operationDataEdit?.period?.remove(period.value)
        } else {
            v?.announceForAccessibility(getString(R.string.checked))
            operationDataEdit?.period?.add(period.value)
        }
        setPeriodWeekColor(!isPeriodClicked, v)
        changePeriodText()
    }

    /**
     * 设置生效周颜色
     */
    private fun setPeriodWeekColor(isSelected: Boolean, view: TextView?) {
        // A selected day with a non-black system colour gets the circle tinted with the system
        // colour at alpha 26 in dark mode and 255 in light mode. A black system colour gives a
        // solid circle with white text. Unselected days get the plain circle.
        val mSystemColor =
            if (CommonUtil.isDarkMode(requireContext())) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
        val alpha = if (CommonUtil.isDarkMode(requireContext())) 26 else 255
        if (isSelected) {
            if (!VThemeIconUtils.isBlackSystemColor(VThemeIconUtils.getSystemColorList())) {
                var drawable = ContextCompat.getDrawable(requireContext(), R.drawable.period_tv_circle_bg_blue)
                if (drawable is GradientDrawable) {
                    // Without mutate(), setColor would change the drawable's shared state and tint
                    // every view using this resource.
                    drawable.mutate() //应用动态颜色前先调用该方法
                    drawable.setColor(ColorUtils.setAlphaComponent(mSystemColor, alpha)) //动态设置选中背景的颜色
                }
                view?.background = drawable
                if (!CommonUtil.isDarkMode(requireContext())) {
                    view?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.period_tv_color_selected_bg
                        )
                    )
                } else {
                    view?.setTextColor(mSystemColor)
                }
            } else {
                var drawable = ContextCompat.getDrawable(requireContext(), R.drawable.period_tv_circle_bg_blue)
                if (drawable is GradientDrawable) {
                    drawable.mutate() //应用动态颜色前先调用该方法
                    drawable.setColor(mSystemColor) //动态设置选中背景的颜色
                }
                view?.background = drawable
                view?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.torviria_theme_color_white
                    )
                )
            }
        } else {
            var drawable = ContextCompat.getDrawable(requireContext(), R.drawable.period_tv_circle_bg)
            view?.background = drawable
            view?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.period_tv_color_un_selected_bg
                )
            )
        }
    }

    /**
     * 刷新周点击颜色
     */
    private fun refreshPeriodWeekColor() {
        FCLogUtil.d(mTag, "refreshPeriodWeekColor")
        if (isTypeDisableOldTime()) return
        checkPeriodList()
        val period = operationDataEdit?.period
        setPeriodWeekColor(period != null && period.contains(7), periodSunday)
        setPeriodWeekColor(period != null && period.contains(1), periodMonday)
        setPeriodWeekColor(period != null && period.contains(2), periodTuesday)
        setPeriodWeekColor(period != null && period.contains(3), periodWednesday)
        setPeriodWeekColor(period != null && period.contains(4), periodThursday)
        setPeriodWeekColor(period != null && period.contains(5), periodFriday)
        setPeriodWeekColor(period != null && period.contains(6), periodSaturday)
    }

    /**
     * 改变 Text 字段的 ui
     */
    private fun changePeriodText() {
        FCLogUtil.d(mTag, "changePeriodText")
        val period = operationDataEdit?.period
        settingItemDisableEditPeriodContent?.setSummary(
            if (checkPeriodList()) getString(R.string.device_limit_choose_item)
            else processPeriod(period!!)
        )
    }

    override fun onResume() {
        super.onResume()
        context?.run {
            // resume时让TalkBack焦点落在返回按钮上
            if (TalkBackUtils.isTalkBackModel(this)) {
                TalkBackUtils.getTalkbackViewFocus(disableBack?.leftButton, requireContext())
            }
        }
    }

    /**
     * 可用时间周期的一些处理
     */
    private fun processPeriod(period: ArrayList<Int>): String {
        val allDay = getString(R.string.allday)
        val separate = getString(R.string.trombone)
        //7天是全周
        if (period.size == 7) {
            return allDay
        }
        period.sort()
        val builder = StringBuilder()
        for (i in period.indices) {
            val day: String = fetchDayString(period[i])
            builder.append(day)
            if (i != period.size - 1) {
                builder.append(separate)
            }
        }
        return builder.toString()
    }

    /**
     * 获取每天的时间字符串
     */
    private fun fetchDayString(day: Int): String {
        return getString(
            when (day) {
                TimePeriod.MONDAY.value -> TimePeriod.MONDAY.resId
                TimePeriod.TUESDAY.value -> TimePeriod.TUESDAY.resId
                TimePeriod.WEDNESDAY.value -> TimePeriod.WEDNESDAY.resId
                TimePeriod.THURSDAY.value -> TimePeriod.THURSDAY.resId
                TimePeriod.FRIDAY.value -> TimePeriod.FRIDAY.resId
                TimePeriod.SATURDAY.value -> TimePeriod.SATURDAY.resId
                TimePeriod.SUNDAY.value -> TimePeriod.SUNDAY.resId
                else -> 0
            }
        )
    }

    override val mTag = "FC.DisableTimeEditFragment"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adaptLayout()
    }

    /**
     * initView must come before initData, because initData's checkPeriodList replaces the Done
     * listener that initView installs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated")
        initView()
        initData()
        adaptLayout()
    }

    /**
     * Removes the old grid rule and then applies the rule for the current width.
     */
    private fun adapterDeleteButton() {
        removeGrid(disableTimeDelete)
        adaptGrid(
            disableTimeDelete, GridOperationKit.obtainNormalRule(
                if (GridOperationKit.isLessSmallWith()) null else R.id.mDisableTimeEditLayout,
                null, null, null, true
            )
        )
    }

    /**
     * Pad portrait: bottom margin is the dimen plus 60dp. Phone portrait: the plain dimen.
     */
    override fun portTrait() {
        super.portTrait()
        if (DeviceUtil.isPad()) {
            val bottomDp = if (CommonUtil.isCardEnable) R.dimen.button_margin_bottom_rom15_0 else R.dimen.button_margin_bottom
            adapterButtonMarginBottom(
                requireContext().resources.getDimensionPixelSize(bottomDp) + CommonUtil.dip2px(requireContext(), 60f)
            )
        } else {
            adapterButtonMarginBottom(resources.getDimensionPixelSize(R.dimen.button_margin_bottom))
        }
    }

    /**
     * Pad landscape adds 44dp to the dimen; phone landscape leaves the margin unchanged.
     */
    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            val bottomDp = if (CommonUtil.isCardEnable) R.dimen.button_margin_bottom_rom15_0 else R.dimen.button_margin_bottom
            adapterButtonMarginBottom(
                requireContext().resources.getDimensionPixelSize(bottomDp) + CommonUtil.dip2px(requireContext(), 44f)
            )
        }
    }

    /**
     * Skipped when detached or when checkActivityAlive() fails.
     */
    private fun adapterButtonMarginBottom(value: Int) {
        if (context == null) return
        if (!this.checkActivityAlive()) return
        disableTimeDelete?.let {
            val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = value
            it.layoutParams = layoutParams
        }
    }

    /**
     * Recolours the day circles with the new system colour.
     */
    override fun adapterSystemColor(systemColor: Int) {
        super.adapterSystemColor(systemColor)
        refreshPeriodWeekColor()
    }

    override fun adapterSystemFilletLevel(filletLevel: Int) {
        super.adapterSystemFilletLevel(filletLevel)
        mPeriodWeeks?.background = CommonUtil.bottomRadiusVListItemSelectorDrawable
    }

    /**
     * Unregisters what onCreate registered and closes the overlap dialog if it is showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        EventCenter.unregister(this)
        removeGrid(disableTimeDelete)
        if (availableTimeRepeatDialog != null) {
            if (availableTimeRepeatDialog!!.isShowing) {
                availableTimeRepeatDialog!!.dismiss()
                availableTimeRepeatDialog = null
            }
        }
    }

    /**
     * Delivered on the main thread. Bottom padding is raised for the navigation bar; on an inner
     * screen or a pad not in phone mode it is then set to bottom_nav_height plus the bar height,
     * overriding the first step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        run {
            EdgeToEdgeUtils.raiseFragmentBottomViewPadding(true, mDisableTimeEditLayout, navigationBarEvent)
            if ((DeviceUtil.isNexInnerScreenn(context) || DeviceUtil.isPad()) && !DeviceUtil.isShowPhone(
                    context
                )
            ) {
                val bottomNavHeight =
                    requireContext().resources.getDimension(R.dimen.bottom_nav_height).toInt()
                val paddingBottom = bottomNavHeight + navigationBarEvent.navigationBar
                mDisableTimeEditLayout?.setPaddingRelative(
                    mDisableTimeEditLayout?.paddingStart ?: 0,
                    mDisableTimeEditLayout?.paddingTop ?: 0,
                    mDisableTimeEditLayout?.paddingEnd ?: 0,
                    paddingBottom,
                )
            }
        }
    }

    /**
     * Lists the clashing windows, one row each with the time text and the days. The legacy page
     * never shows it. Dismissing it re-enables the delete button.
     */
    private fun showInvalidEditDialog(crossList: List<DisableTimeItem>) {
        FCLogUtil.d(mTag, "showInvalidEditDialog crossList: ${GsonUtils.toJson(crossList)}")
        if (isTypeDisableOldTime()) return
        context ?: return
        with(DataCollector) {
            reportGurardDisableTimeRepeatCheckDialogExpose(crossList.size.toString())
        }
        var messArray: MutableList<Array<CharSequence>> = mutableListOf()
        crossList.forEach {
            messArray.add(it.toCharSequenceArray())
        }

        val builder = VDialogBuilder(requireContext(), -4)
        builder.setTitle(R.string.disable_time_check_repeat_title)
        // 设置描述文案
        builder.setSubTitle(R.string.disable_time_check_repeat_description)
        builder.setPositiveButton(R.string.got_it) { dialog, which -> onInvalidEditConfirm(dialog, which) }
        // 设置冲突时段列表
        builder.setVigourList(messArray, null)
        builder.setOnDismissListener { dialog -> onInvalidEditDismiss(this, dialog) }
        mInvalidEditDialog = builder.create()
        mInvalidEditDialog?.show()
        mInvalidEditDialog?.setCanceledOnTouchOutside(false)
        val pbtn: VButton? = mInvalidEditDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
        pbtn?.setDrawType(1)
    }

    /**
     * A row for the clash dialog: the time text from getTimeString and the days from
     * processPeriod.
     */
    private fun DisableTimeItem.toCharSequenceArray() =
        arrayOf<CharSequence>(getTimeString(), processPeriod(this.period))

    /**
     * A start later than the end uses the start-to-end template for overnight windows. The
     * application context lets this work without the fragment's context.
     */
    private fun DisableTimeItem.getTimeString(): String{
        val startTime = timeFormatForDayTime(this.startTime)
        val endTime = timeFormatForDayTime(this.endTime)
        return if (this.startTime <= this.endTime) {
            ManagerOperation.applicationContext.getString(R.string.start_end_time_text, startTime, endTime)
        } else {
            ManagerOperation.applicationContext.getString(R.string.start_to_end_time_text, startTime, endTime)
        }
    }

    /**
     * Runs on the IO dispatcher. The legacy page inserts start, end and accountId. The
     * disable-window page also needs an attached context, a non-null period and an id.
     */
    fun insertDisableDataToDB(stopTimeEdit: DeviceTimeEditDTO?, period: String? = null) {
        stopTimeEdit ?: return
        //存入本地库
        if (isTypeDisableOldTime()) {
            val stedo =
                StopTimeOldDO(startTime = stopTimeEdit.startTime!!, endTime = stopTimeEdit.endTime!!, accountId = accountId)
            launch(Dispatchers.IO) {
                stopTimeOldRepository?.insertStopTimeData(stedo)
            }
        }
        if (context != null && isTypeDisableTime()) {
            if (period == null) return
            val stdo =
                StopTimeDO(
                    stopTimeEdit.id!!,
                    accountId,
                    stopTimeEdit.startTime!!,
                    stopTimeEdit.endTime!!,
                    period
                )
            launch(Dispatchers.IO) {
                stopTimeRepository?.insertStopTimeData(stdo)
            }
        }
    }

    /**
     * Does nothing without an accountId. The legacy row is matched by accountId and the
     * disable-window row by id; for the disable window a null period skips the update.
     */
    fun updateDisableTimeToDB(stopTimeEdit: DeviceTimeEditDTO?, period: String? = null) {
        if (accountId == null) return
        //更新本地库
        stopTimeEdit ?: return
        if (isTypeDisableOldTime()) {
            launch(Dispatchers.IO) {
                stopTimeOldRepository?.updateStopTimeDataByAccountId(
                        accountId!!,
                        stopTimeEdit.startTime!!,
                        stopTimeEdit.endTime!!
                    )

            }
        }
        if (context != null && isTypeDisableTime()) {
            if (period == null) return
            launch(Dispatchers.IO) {
                stopTimeRepository?.updateStopTimeDataById(
                    stopTimeEdit.id!!,
                    stopTimeEdit.startTime!!,
                    stopTimeEdit.endTime!!,
                    period
                )
            }
        }
    }

    /**
     * Only the disable-window page has a repository to delete from; the delete runs on the IO
     * dispatcher.
     */
    fun deleteDisableTimeFromDB(id: String) {
        if (isTypeDisableTime()) {
            launch(Dispatchers.IO) {
                stopTimeRepository?.deleteStopTimeDataById(id)
            }
        }
    }
}
