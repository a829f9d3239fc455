package com.vivo.app_manager.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.torviria.widget.components.switches.VLoadingMoveBoolButton
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.timepicker.VTimePicker
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.AppLimitConfirmListAdapter
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.contract.LimitDetailContract
import com.vivo.app_manager.presenter.LimitDetailPresenter
import com.vivo.app_manager.util.SWITCH_CLOSE
import com.vivo.app_manager.util.SWITCH_OPEN
import com.vivo.app_manager.util.toItemInfo
import com.vivo.common.bean.LimitContents
import com.vivo.common.bean.LimitInfo
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.interfaces.GuardChildFragmentActionInterface
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.getHourAndMinutes
import com.vivo.common.util.timeFormatForDayTime
import com.vivo.common.view.FcTimePickDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The confirm step of a new app limit rule: the apps and categories chosen in
 * AppLimitTimeSetFragment, the daily time they may be used and the sleep time they are disabled;
 * confirming adds the rule (LimitDetailPresenter, actionType ADD), to the server and the database.
 */
class AppLimitTimeConfirmFragment : AbstractGuardChildFragment(null, R.layout.fragment_app_limit_time_confirm),
    LimitDetailContract.View {

    override val mTag = "FC.AppLimitTimeConfirmFragment"

    companion object {
        private const val ONE_HOUR = 3600000L
        private const val SLEEP_START = 82800000
        private const val SLEEP_END = 25200000
        const val TYPE_LIMIT = 0
        const val TYPE_START = 1
        const val TYPE_END = 2

        @JvmStatic
        fun onBackClick(fragment: AppLimitTimeConfirmFragment, view: View?) = fragment.finishFragment()

        @JvmStatic
        fun onCancelClick(fragment: AppLimitTimeConfirmFragment, view: View?) = fragment.finishFragment()

        @JvmStatic
        fun onConfirmClick(fragment: AppLimitTimeConfirmFragment, view: View?) = fragment.confirm()

        @JvmStatic
        fun onLimitTimeClick(fragment: AppLimitTimeConfirmFragment, view: View?) =
            fragment.showTimeDialog(TYPE_LIMIT, fragment.mDetailData.limitTime)

        @JvmStatic
        fun onAllowTimeClick(fragment: AppLimitTimeConfirmFragment, view: View?) =
            fragment.showTimeDialog(TYPE_START, fragment.mDetailData.sleepStartTime.toLong())

        @JvmStatic
        fun onSleepEndClick(fragment: AppLimitTimeConfirmFragment, view: View?) =
            fragment.showTimeDialog(TYPE_END, fragment.mDetailData.sleepEndTime.toLong())

        /** The daily limit switch. */
        @JvmStatic
        fun onLimitSwitchChanged(fragment: AppLimitTimeConfirmFragment, view: View?, checked: Boolean) {
            fragment.mDetailData.limitSwitch = if (checked) SWITCH_OPEN else SWITCH_CLOSE
            fragment.refreshConfirmEnabled()
        }

        /** The sleep (disable use) switch. */
        @JvmStatic
        fun onDisableUseSwitchChanged(fragment: AppLimitTimeConfirmFragment, picker: VTimePicker?, changed: Ref.BooleanRef,
                                      buttonView: View?, checked: Boolean) {
            changed.element = true
            fragment.mDetailData.sleepTimeSwitch = if (checked) SWITCH_OPEN else SWITCH_CLOSE
            fragment.refreshConfirmEnabled()
        }

        /** A time picked on the picker of the available time. */
        @JvmStatic
        fun onAvailableTimePicked(fragment: AppLimitTimeConfirmFragment, changed: Ref.BooleanRef, picker: VTimePicker?,
                                  changedPicker: VTimePicker?, hour: Int, minute: Int) {
            changed.element = true
            fragment.setLimitTime((hour * 60L + minute) * 60000L)
        }

        @JvmStatic
        fun onAvailableDialogDismiss(picker: VTimePicker?, changed: Ref.BooleanRef, fragment: AppLimitTimeConfirmFragment,
                                     dialog: DialogInterface?) {
            FCLogUtil.d(fragment.mTag, "available time dialog dismissed changed=${changed.element}")
        }

        /** A time picked for the limit (0), or for the start (1) or end (2) of the sleep time. */
        @JvmStatic
        fun onTimeDialogChanged(index: Int, fragment: AppLimitTimeConfirmFragment, picker: VTimePicker?, hour: Int, minute: Int) {
            fragment.onTimeSet(index, (hour * 60L + minute) * 60000L)
        }
    }

    lateinit var mDetailData: LimitContents
    private var mPresenter: LimitDetailPresenter? = null
    private var mRootView: View? = null
    private var mLock = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = LimitDetailPresenter(this)
        val items: MutableList<LimitInfo> = SetAppLimitHelper.hasModifiedAppList.map { it.toItemInfo() }.toMutableList()
        mDetailData = LimitContents(items, -1, SWITCH_OPEN, ONE_HOUR, SWITCH_CLOSE, SLEEP_START, SLEEP_END)
        launch(Dispatchers.IO) { mPresenter?.initCache() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_app_limit_time_confirm, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.confirm_back).setOnClickListener(AppLimitTimeConfirmClickListener(0, this))
        view.findViewById<View>(R.id.confirm_sure).setOnClickListener(AppLimitTimeConfirmClickListener(1, this))
        view.findViewById<View>(R.id.confirm_cancel).setOnClickListener(AppLimitTimeConfirmClickListener(2, this))
        view.findViewById<View>(R.id.confirm_limit_time).setOnClickListener(AppLimitTimeConfirmTimeClickListener(0, this))
        view.findViewById<View>(R.id.confirm_sleep_start).setOnClickListener(AppLimitTimeConfirmTimeClickListener(1, this))
        view.findViewById<View>(R.id.confirm_sleep_end).setOnClickListener { onSleepEndClick(this, it) }
        view.findViewById<VLoadingMoveBoolButton>(R.id.confirm_limit_switch).also {
            it.isChecked = true
            it.setComptCheckedChangedListener(GuardChildSwitchPickerListener(this, 0))
        }
        view.findViewById<VLoadingMoveBoolButton>(R.id.confirm_sleep_switch).also {
            it.isChecked = false
            it.setComptCheckedChangedListener { v, checked -> onDisableUseSwitchChanged(this, null, Ref.BooleanRef(), v, checked) }
        }
        view.findViewById<VRecyclerView>(R.id.confirm_app_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = AppLimitConfirmListAdapter(requireContext()).also { it.setList(mDetailData.limitContents) }
        }
        refreshTimes()
    }

    override fun closeDialog() {
    }

    /** Opened by usage stats (coming_from_usage_stats, as ControlSettingsContentActivity hands it), the step is its activity's one page. */
    override fun finishFragment() {
        if (arguments?.getBoolean("coming_from_usage_stats") == true) activity?.finish() else transactionTo("FC.AppLimitTimeSetFragment") // the apps' step under it again
    }

    override fun modifySuccess(type: Int, code: Int?) {
        FCLogUtil.d(mTag, "modifySuccess type=$type code=$code")
        // the rule is kept: back to the app limit overview (a failure leaves the page to confirm again)
        if (isAdded) leave()
    }

    override fun modifyFailure(type: Int, code: Int?) {
        FCLogUtil.d(mTag, "modifyFailure type=$type code=$code")
        mLock = true
    }

    fun setLimitTime(time: Long) {
        mDetailData.limitTime = time
        refreshTimes()
    }

    fun onTimeSet(type: Int, time: Long) {
        when (type) {
            TYPE_LIMIT -> mDetailData.limitTime = time
            TYPE_START -> mDetailData.sleepStartTime = time.toInt()
            TYPE_END -> mDetailData.sleepEndTime = time.toInt()
        }
        refreshTimes()
    }

    private fun refreshTimes() {
        val root = mRootView ?: return
        root.findViewById<TextView>(R.id.confirm_limit_time).text = getHourAndMinutes(requireContext(), mDetailData.limitTime.toInt())
        root.findViewById<TextView>(R.id.confirm_sleep_start).text = timeFormatForDayTime(mDetailData.sleepStartTime)
        // a sleep time past midnight ends the next day, as the limit's detail shows it (LimitDetailFragment.refreshTime)
        root.findViewById<TextView>(R.id.confirm_sleep_end).text = if (mDetailData.sleepStartTime <= mDetailData.sleepEndTime)
            timeFormatForDayTime(mDetailData.sleepEndTime) else getString(R.string.morrow_time, timeFormatForDayTime(mDetailData.sleepEndTime))
    }

    /** Nothing to confirm with both switches off. */
    fun refreshConfirmEnabled() {
        mRootView?.findViewById<View>(R.id.confirm_sure)?.isEnabled =
            mDetailData.limitSwitch == SWITCH_OPEN || mDetailData.sleepTimeSwitch == SWITCH_OPEN
    }

    fun showTimeDialog(type: Int, time: Long) {
        val context = context ?: return
        val dialog = FcTimePickDialog(context, time)
        if (type != TYPE_LIMIT) dialog.setTimeUnit()
        // the sleep start and end are times of day (as SetAppLimitTimeFragment2 shows them), the limit a duration
        if (type != TYPE_LIMIT) dialog.mTimeMode = FcTimePickDialog.TIME
        dialog.setCancelClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.setConfirmClickListener(View.OnClickListener {
            onTimeSet(type, dialog.time)
            dialog.dismiss()
        })
        dialog.show()
    }

    /** Adds the rule; modifySuccess goes back to the app limit overview. */
    fun confirm() {
        if (!mLock) return
        mLock = false
        launch {
            withContext(Dispatchers.IO) { mPresenter?.modifyLimitDetail(mDetailData, LimitDetailPresenter.ADD) }
        }
    }

    private fun leave() {
        val callBack = activity as? GuardChildFragmentActionInterface
        if (callBack != null) {
            callBack.backToAppTimeLimitOutFragment(true, mTag)
        } else if (arguments?.getBoolean("coming_from_usage_stats") == true) {
            // the usage page that opened it reloads its limits (its screen posts LimitDetailEvent on a change only)
            (activity as? ControlSettingsContentActivity)?.isModifyLimitApp(true)
            finishFragment()
        } else {
            // the step and the apps' step under it both go: the limits' page again (as a limit's detail goes back to it)
            transactionTo(BackList().backTo("FC.AppLimitTimeSetFragment").backTo("FC.AppTimeLimitOutFragment"), Bundle().apply { putBoolean(AppTimeLimitOutFragment.NEED_DELAYED_GET_DATA, true) })
        }
    }
}
