/*
 * Shows a child's device limits, the disable time sections and the available time sections, each
 * with an on/off switch, and passes user actions to a DeviceLimitPresenter. onCreate makes the
 * presenter, and onViewCreated wires the views, shows the loading status and asks for the data.
 * The presenter then fills the page through the View callbacks (showData, showDisableTimeList,
 * showAvailableTimeList and the visibility setters). Switch taps are dropped until showData or
 * interceptTimeSwitchClick(false) clears mInterceptSwitch. Rows and add buttons pack the current
 * data into a Bundle and open DeviceLimitTimeEditFragment, and the data is read again on resume or
 * on being shown, but only after a first result has arrived.
 */
package com.vivo.app_manager.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.torviria.widget.components.switches.VLoadingMoveBoolButton
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.AvailableTimeAdapter
import com.vivo.app_manager.adapter.DisableTimeListAdapter
import com.vivo.app_manager.contract.DeviceLimitContract
import com.vivo.app_manager.data.DisableTimeItem
import com.vivo.app_manager.presenter.DeviceLimitPresenter
import com.vivo.common.bean.AvailableTimeSectionBean
import com.vivo.common.bean.DeviceLimitBean
import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.database.entity.StopTimeOldDO
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.timeFormatForDayTime
import com.vivo.common.view.MultiStatusView

/**
 * The device's limit time of a child: the disable (ban) time sections and the available time per
 * day, each with its switch, read from the server through DeviceLimitPresenter; a row or the add
 * button opens DeviceLimitTimeEditFragment.
 */
class DeviceLimitTimeFragment : GuideBaseFragment(null, R.layout.fragment_device_limit_time),
    DeviceLimitContract.View {

    override val mTag = "FC.DisableTimeFragment"

    companion object {
        @JvmStatic
        fun onBackClick(fragment: DeviceLimitTimeFragment, view: View?) = fragment.finishFragment()

        /** Adds a disable time section. */
        @JvmStatic
        fun onWeekdayClick(fragment: DeviceLimitTimeFragment, view: View?) =
            fragment.turnToEdit(DeviceLimitTimeEditFragment.TYPE_EDIT_DISABLE_TIME, DeviceLimitTimeEditFragment.TYPE_ADD, null)

        /** Adds an available time rule. */
        @JvmStatic
        fun onWeekendClick(fragment: DeviceLimitTimeFragment, view: View?) =
            fragment.turnToEdit(DeviceLimitTimeEditFragment.TYPE_ADD_AVAILABLE_TIME, DeviceLimitTimeEditFragment.TYPE_ADD, null)

        /**
         * Behaves exactly as onWeekdayClick: the edit page opens in add mode for a disable time
         * section, with no item.
         */
        @JvmStatic
        fun onAddTimeClick(fragment: DeviceLimitTimeFragment, view: View?) = onWeekdayClick(fragment, view)

        /** The disable time switch. */
        @JvmStatic
        fun onSwitchClick(fragment: DeviceLimitTimeFragment, view: View?) {
            // The requested state is the opposite of what the switch shows now, and a missing
            // switch counts as unchecked, so the request is then true; the switch itself is not
            // changed here and only follows mDeviceData when refreshSwitchState runs.
            val checked = !(fragment.mDisableTimeSwitch?.isChecked ?: false)
            fragment.mPresenter?.saveDisableTimeSwitch(checked)
        }

        /**
         * Saves nothing: it asks the presenter for the limits again, and the retry button of the
         * status view uses it too.
         */
        @JvmStatic
        fun onSaveClick(fragment: DeviceLimitTimeFragment, view: View?) = fragment.mPresenter?.getDeviceLimitData()

        @JvmStatic
        fun forwardAvailableSwitchChanged(fragment: DeviceLimitTimeFragment, button: VLoadingMoveBoolButton?, view: View?, value: Boolean) {
            // Only value reaches the presenter; the button and view arguments are not read.
            fragment.mPresenter?.availableTimeSwitch(value)
        }

        @JvmStatic
        fun onRefreshRequested(fragment: DeviceLimitTimeFragment, owner: VSmartRefreshLayout?, layout: VSmartRefreshLayout?) {
            fragment.mPresenter?.getDeviceLimitData()
            // The spinner is stopped straight after the request starts, without waiting for the
            // answer.
            layout?.finishRefresh()
        }

        @JvmStatic
        fun setRefreshEnabled(fragment: DeviceLimitTimeFragment, enabled: Boolean) {
            fragment.mRefreshLayout?.setEnableRefresh(enabled)
        }

        @JvmStatic
        fun refreshWeekdayTime(fragment: DeviceLimitTimeFragment) = fragment.mDisableTimeAdapter?.notifyDataSetChanged()

        @JvmStatic
        fun refreshWeekendTime(fragment: DeviceLimitTimeFragment) = fragment.mAvailableTimeAdapter?.notifyDataSetChanged()

        @JvmStatic
        fun refreshSwitchState(fragment: DeviceLimitTimeFragment) {
            // Nothing changes while no data has arrived; each switch takes isOpened from its own
            // section of the data.
            fragment.mDeviceData?.let {
                fragment.mDisableTimeSwitch?.isChecked = it.banTime.isOpened
                fragment.mAvailableTimeSwitch?.isChecked = it.availableTime.isOpened
            }
        }

        @JvmStatic
        fun refreshTimeList(fragment: DeviceLimitTimeFragment) {
            // Both lists redraw from the data their adapters already hold; nothing is fetched.
            refreshWeekdayTime(fragment)
            refreshWeekendTime(fragment)
        }

        @JvmStatic
        fun scrollToTop(fragment: DeviceLimitTimeFragment) = fragment.mDisableTimeList?.scrollToPosition(0)

        @JvmStatic
        fun showLoading(fragment: DeviceLimitTimeFragment) = fragment.mMultiStatusView?.setStatus("status_loading")

        @JvmStatic
        fun hideLoading(fragment: DeviceLimitTimeFragment) = fragment.mMultiStatusView?.setStatus()
    }

    var mPresenter: DeviceLimitPresenter? = null
    /**
     * Last result passed to showData; null until the first load, which keeps onResume and
     * onHiddenChanged from asking again before the first answer and leaves the data keys out of
     * the edit Bundle.
     */
    var mDeviceData: DeviceLimitBean? = null
    var mRefreshLayout: VSmartRefreshLayout? = null
    var mDisableTimeList: VRecyclerView? = null
    var mDisableTimeSwitch: VLoadingMoveBoolButton? = null
    var mAvailableTimeSwitch: VLoadingMoveBoolButton? = null
    var mDisableTimeAdapter: DisableTimeListAdapter? = null
    var mAvailableTimeAdapter: AvailableTimeAdapter? = null
    /**
     * Starts true so taps on either switch are ignored until data shows what the switches hold.
     */
    private var mInterceptSwitch = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = DeviceLimitPresenter(this, requireContext()).apply { init(this@DeviceLimitTimeFragment.toString()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is kept because the visibility setters and the text methods look their views up
        // through it later.
        mRootView = inflater.inflate(R.layout.fragment_device_limit_time, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMultiStatusView = view.findViewById<MultiStatusView>(R.id.mMultiStatusView)
        mMultiStatusView?.setRetryButtonOnClickListener { onSaveClick(this, it) }
        mRefreshLayout = view.findViewById(R.id.device_limit_refresh)
        // The listener's own argument is not used; the fragment's mRefreshLayout is passed for
        // both layout parameters.
        mRefreshLayout?.setOnRefreshListener { onRefreshRequested(this, mRefreshLayout, mRefreshLayout) }
        mDisableTimeList = view.findViewById(R.id.disable_time_list)
        mDisableTimeSwitch = view.findViewById(R.id.disable_time_switch)
        mAvailableTimeSwitch = view.findViewById(R.id.available_time_switch)
        // Tapping a disable time row opens the edit page in edit mode with that row, so its id,
        // times and period go into the Bundle.
        mDisableTimeAdapter = DisableTimeListAdapter(requireContext()).also { adapter ->
            adapter.setDoOnItemClickAction { item ->
                turnToEdit(DeviceLimitTimeEditFragment.TYPE_EDIT_DISABLE_TIME, DeviceLimitTimeEditFragment.TYPE_EDIT, item)
            }
        }
        mDisableTimeList?.layoutManager = LinearLayoutManager(requireContext())
        mDisableTimeList?.adapter = mDisableTimeAdapter
        mAvailableTimeAdapter = AvailableTimeAdapter(requireContext()).also { adapter ->
            // the row's content takes the tap itself (its item selector makes it clickable), as a disable time row's
            adapter.addChildClickViewIds(R.id.available_time_item)
            adapter.setOnItemChildClickListener { _, _, position -> turnToEditAvailable(adapter.data[position]) }
        }
        view.findViewById<VRecyclerView>(R.id.available_time_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAvailableTimeAdapter
        }
        // on the switch itself (its inner button), which a finger's tap reaches and toggles after telling it
        mDisableTimeSwitch?.moveBoolButton?.setOnClickListener { if (!mInterceptSwitch) onSwitchClick(this, it) }
        mAvailableTimeSwitch?.moveBoolButton?.setOnClickListener {
            // As with the disable time switch, the value sent is the opposite of the shown state,
            // and the tap is dropped while mInterceptSwitch is true.
            if (!mInterceptSwitch) forwardAvailableSwitchChanged(this, mAvailableTimeSwitch, it, !(mAvailableTimeSwitch?.isChecked ?: false))
        }
        view.findViewById<View>(R.id.disable_time_add).setOnClickListener { onWeekdayClick(this, it) }
        view.findViewById<View>(R.id.available_time_add).setOnClickListener { onWeekendClick(this, it) }
        // The loading status stays until showData hides it or showErrorView replaces it with the
        // network error status.
        showLoading(this)
        mPresenter?.getDeviceLimitData()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume mDeviceData is still null, since onViewCreated has only just asked
        // for data, so only later resumes read again.
        if (mDeviceData != null) mPresenter?.getDeviceLimitData()
    }

    /** Shown again when the edit page goes back to it: the limits are read again. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && mDeviceData != null) mPresenter?.getDeviceLimitData()
    }

    override fun closeDialog() {
    }

    /** In the minor guide: on to the always-allowed apps. */
    override fun nextStep() {
        (activity as MinorGuideActivity).transactionToAlwaysAllowTimeFragment()
    }

    override fun onBackPress() {
        // In the minor guide the activity must be a MinorGuideActivity, which then handles back;
        // otherwise the base class handles it.
        if (minorGuideManager.isMinorGuide()) (activity as MinorGuideActivity).backFromDisableTimeFragment() else super.onBackPress()
    }

    /**
     * pageType picks disable or available time editing and operationType picks add or edit; keys
     * taken from mDeviceData go in only once data has loaded, and the row keys only when an item
     * is given.
     */
    fun turnToEdit(pageType: Int, operationType: Int, item: DisableTimeItem?) {
        val bundle = Bundle().apply {
            putInt("type", pageType)
            putInt("operationType", operationType)
            putString("accountId", getChildAccount())
            mDeviceData?.let {
                // The disable time data and the available sections are sent as JSON strings, so
                // the edit page works on its own copy, not on these objects.
                putString("oldDeviceListString", GsonUtils.toJson(it.banTime))
                putString("availableTimeSectionList", GsonUtils.toJson(it.availableTime.sectionList))
                putBoolean("isOperate", it.banTime.isOperate)
            }
            // A presenter that is not yet set puts a null list under this key.
            putIntegerArrayList("availableTimeDays", mPresenter?.availableTimeDays)
            item?.let {
                // the one section left can't be deleted, as the disable time pages hand on
                if (mDisableTimeAdapter?.data?.size == 1) putBoolean("needPutDeleteButtonGrey", true)
                putString("id", it.id)
                putLong("startTime", it.startTime)
                putLong("endTime", it.endTime)
                putIntegerArrayList("periodList", it.period)
            }
        }
        transactionTo(DeviceLimitTimeEditFragment().apply { arguments = bundle })
    }

    private fun turnToEditAvailable(section: AvailableTimeSectionBean) {
        val bundle = Bundle().apply {
            // An available section is always opened in edit mode and passes canUseTime and its
            // days, with no id, unlike a disable time row.
            putInt("type", DeviceLimitTimeEditFragment.TYPE_EDIT_AVAILABLE_TIME)
            putInt("operationType", DeviceLimitTimeEditFragment.TYPE_EDIT)
            putString("accountId", getChildAccount())
            putLong("canUseTime", section.canUseTime)
            putIntegerArrayList("periodList", section.day)
            putIntegerArrayList("availableTimeDays", mPresenter?.availableTimeDays)
            mDeviceData?.let { putString("availableTimeSectionList", GsonUtils.toJson(it.availableTime.sectionList)) }
        }
        transactionTo(DeviceLimitTimeEditFragment().apply { arguments = bundle })
    }

    override fun showErrorView(errorCode: Int) {
        FCLogUtil.d(mTag, "showErrorView $errorCode")
        // The error code is only logged; every error shows the same network error status.
        mMultiStatusView?.setStatus("status_net_error")
    }

    override fun showData(data: DeviceLimitBean) {
        // Only the switches and the loading status are updated here; the two lists arrive through
        // showDisableTimeList and showAvailableTimeList.
        mDeviceData = data
        // the switches take taps once there is data (the minor guide's data sends no interceptTimeSwitchClick)
        mInterceptSwitch = false
        hideLoading(this)
        refreshSwitchState(this)
    }

    override fun showDisableTimeList(list: MutableList<DisableTimeItem>?) {
        mDisableTimeAdapter?.setList(list)
    }

    private fun setVisibility(id: Int, visible: Int) {
        // The view is looked up on every call; with no root view or no such view nothing happens.
        mRootView?.findViewById<View>(id)?.visibility = visible
    }

    override fun setAllOldDeviceDisableTimeVisibility(visible: Int) = setVisibility(R.id.old_device_disable_time, visible)

    override fun setNewDisableTimeLayoutVisibility(visible: Int) = setVisibility(R.id.disable_time_list, visible)

    override fun setAvailableTimeLayoutVisibility(visible: Int) = setVisibility(R.id.available_time_list, visible)

    /**
     * Acts on the same view as setAllOldDeviceDisableTimeVisibility, so whichever of the two runs
     * last decides its visibility.
     */
    override fun setOldDeviceDisableTimeSwitch(visible: Int) = setVisibility(R.id.old_device_disable_time, visible)

    override fun setOldDeviceTopTipsVisibility(visible: Int) = setVisibility(R.id.old_device_tips, visible)

    override fun setAlwaysAllowTipsVisibility(visible: Int) = setVisibility(R.id.always_allow_tips, visible)

    override fun setNewDisableTimeSwitchVisibility(visible: Int) = setVisibility(R.id.disable_time_switch, visible)

    override fun showDisableTimeLayout(success: Boolean, errorCode: String) {
        // On failure the error code string itself is passed as the status name.
        mMultiStatusView?.setStatus(if (success) "status_default" else errorCode)
    }

    override fun showAlwaysAllowTips(data: MutableList<AlwaysAllowAppBean>) {
        // Only apps with neverLimitSwitchOpened equal to 1 and a non-null name count; two such
        // apps named A and B show "A, B", and none shows the default tip.
        val names = data.filter { it.neverLimitSwitchOpened == 1 }.mapNotNull { it.appName }
        mRootView?.findViewById<TextView>(R.id.always_allow_tips)?.text =
            if (names.isEmpty()) getString(R.string.limit_app_always_allow_tip) else names.joinToString()
    }

    override fun showOldLimitData(oldStopTime: StopTimeOldDO) {
        // The template depends on whether the start comes after the end: a start of 22:00 with an
        // end of 07:00 takes start_to_end_time_text, and both templates receive the two formatted
        // times.
        mRootView?.findViewById<TextView>(R.id.old_device_disable_time)?.text = getString(if (oldStopTime.startTime <= oldStopTime.endTime) R.string.start_end_time_text else R.string.start_to_end_time_text,
            timeFormatForDayTime(oldStopTime.startTime), timeFormatForDayTime(oldStopTime.endTime))
    }

    override fun showAvailableTimeList(list: MutableList<AvailableTimeSectionBean>?) {
        mAvailableTimeAdapter?.setList(list)
    }

    override fun interceptTimeSwitchClick(isIntercept: Boolean) {
        // True makes both switch listeners ignore taps again until the presenter or showData
        // clears it.
        mInterceptSwitch = isIntercept
    }

    override fun adaptForTalkBack() {
    }

    override fun adapterForCardView() {
    }
}
