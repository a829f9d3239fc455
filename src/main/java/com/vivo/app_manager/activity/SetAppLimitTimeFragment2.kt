/*
 * Lets the user set a daily usage limit and a blocked time range for the batch of apps in
 * SetAppLimitHelper.hasModifiedAppList, with results held in one shared LimitContents.
 * onCreateView inflates the layout and caches the two switches, then onActivityCreated runs
 * initData before initView, so mDetailData exists before any listener can read it. Switch toggles
 * and time dialog confirmations write into mDetailData and refresh the labels and their TalkBack
 * text. The right title button saves on an IO coroutine guarded by mLock, and the left button
 * leaves through the activity callback.
 */
package com.vivo.app_manager.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.common.bean.LimitContents
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.bean.LimitInfo
import com.vivo.app_manager.presenter.LimitDetailPresenter
import com.vivo.app_manager.util.toItemInfo
import com.vivo.common.interfaces.GuardChildFragmentActionInterface
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.getHourAndMinutes
import com.vivo.common.util.timeFormatForDayTime
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.BbkMoveBoolPreferenceView
import com.vivo.common.view.CenterTitleView
import com.vivo.common.view.FcTimePickDialog

import com.vivo.app_manager.contract.LimitDetailContract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Implements the contract view so LimitDetailPresenter can call back into it, and uses MainScope
 * so launched coroutines start from the main scope unless a dispatcher is given.
 */
class SetAppLimitTimeFragment2(layoutId: Int? = null) :
    AbstractGuardChildFragment(layoutId, R.layout.fragment_set_app_limit_time2), LimitDetailContract.View,
    CoroutineScope by MainScope() {
    override val mTag = TAG

    /**
     * Set in onCreateView; the switches below are found in this view, not through requireView.
     */
    private var mRootView: View? = null
    /**
     * Both switches stay null until onCreateView runs, so initView and the listener depend on
     * running after it.
     */
    private var mAvailableTimeSwitch: BbkMoveBoolPreferenceView? = null
    private var mStopTimeSwitch: BbkMoveBoolPreferenceView? = null
    private var timePickerDialog: FcTimePickDialog? = null

    /**
     * Time of the last accepted tap on a time row, shared by all three rows, so a tap on one row
     * also throttles the others.
     */
    private var lastClickTime: Long = 0L

    /**
     * Late-initialised by initData; any access before onActivityCreated throws.
     */
    internal lateinit var mDetailData: LimitContents

    /**
     * Built with this fragment as its view, and its cache is filled on an IO coroutine at the end
     * of initView.
     */
    internal var mPresenter: LimitDetailPresenter = LimitDetailPresenter(this)

    // 防止重复提交
    internal var mLock = true

    /**
     * Turns each app in the helper's modified list into a LimitInfo, in list order, and wraps them
     * with the starting limit values; an empty list yields an empty LimitContents item list.
     */
    private fun initData() {
        FCLogUtil.d(TAG, "initData")
        val selectedAppList = SetAppLimitHelper.hasModifiedAppList
        val appLimitItemInfos: MutableList<LimitInfo> = mutableListOf()
        for (appInfo in selectedAppList) {
            val limitItemInfo = appInfo.toItemInfo()
            appLimitItemInfos.add(limitItemInfo)
        }
        mDetailData = LimitContents(
            appLimitItemInfos,
            -1,
            1,
            ONE_HOUR_MILLISECOND.toLong(),
            SWITCH_CLOSE,
            82800000,
            25200000
        )
    }

    /**
     * Shows the starting values, wires both switches to the shared listener, sets TalkBack
     * descriptions and attaches click handlers; it must run after initData because every handler
     * reads mDetailData.
     */
    private fun initView() {
        FCLogUtil.d(TAG, "initView")
        requireView().findViewById<TextView>(R.id.mEverydaySelectedTime2).text =
            getHourAndMinutes(requireContext(), ONE_HOUR_MILLISECOND)
        requireView().findViewById<TextView>(R.id.mStartSelectedTime2).text =
            timeFormatForDayTime(82800000)
        requireView().findViewById<TextView>(R.id.mEndSelectedTime2).text =
            timeFormatForDayTime(25200000)

        // The view's own id is passed so the shared listener can tell which switch changed.
        mAvailableTimeSwitch?.setOnCheckedChangeListener(
            mAvailableTimeSwitch!!.id, mListener
        )
        mStopTimeSwitch?.setOnCheckedChangeListener(
            mStopTimeSwitch!!.id, mListener
        )
        // 每日可用时长开关 默认打开
        mAvailableTimeSwitch?.setChecked(true)
        // 睡眠占时段开关 默认关闭
        mStopTimeSwitch?.setChecked(false)

        // Each time row gets an accessibility description built from its title string and the
        // current label text, and every dialog confirmation rebuilds it with the new text.
        CommonUtil.setTalkBackSelectedTimeClickArea(
            requireView().findViewById(R.id.mEverydaySelectedTimeClickArea),
            resources.getString(R.string.everyday_total_time_new),
            requireView().findViewById<TextView>(R.id.mEverydaySelectedTime2).text.toString()
        )

        CommonUtil.setTalkBackSelectedTimeClickArea(
            requireView().findViewById(R.id.mStartSelectedTimeClickArea),
            resources.getString(R.string.app_limit_disable_start_time),
            requireView().findViewById<TextView>(R.id.mStartSelectedTime2).text.toString()
        )

        CommonUtil.setTalkBackSelectedTimeClickArea(
            requireView().findViewById(R.id.mEndSelectedTimeClickArea),
            resources.getString(R.string.app_limit_disable_end_time),
            requireView().findViewById<TextView>(R.id.mEndSelectedTime2).text.toString()
        )

        // Opens the dialog only when CommonUtil.isAboutTime accepts the previous tap time, then
        // records now, which stops rapid repeat taps from stacking dialogs.
        requireView().findViewById<View>(R.id.mEverydaySelectedTimeClickArea)
            .setOnClickListener {
                if (CommonUtil.isAboutTime(lastClickTime)) {
                    // Seeds the dialog with the current limit and passes mode 1001; the two range
                    // rows use the default 1002.
                    showTimeDialog(TYPE_AVAILABLE, mDetailData.limitTime.toLong(), 1001)
                    lastClickTime = System.currentTimeMillis()
                }
            }

        requireView().findViewById<View>(R.id.mStartSelectedTimeClickArea).setOnClickListener {
            if (CommonUtil.isAboutTime(lastClickTime)) {
                showTimeDialog(TYPE_START, mDetailData.sleepStartTime.toLong())
                lastClickTime = System.currentTimeMillis()
            }
        }

        requireView().findViewById<View>(R.id.mEndSelectedTimeClickArea).setOnClickListener {
            if (CommonUtil.isAboutTime(lastClickTime)) {
                showTimeDialog(TYPE_END, mDetailData.sleepEndTime.toLong())
                lastClickTime = System.currentTimeMillis()
            }
        }

        requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle2)
            .setRightOnClickListener {
                FCLogUtil.d(TAG, "setRightOnClickListener mLock= $mLock")
                // Clearing mLock before launching means a second tap does nothing until something
                // sets it back to true.
                if (mLock) {
                    mLock = false
                    launch(Dispatchers.IO, block = SetAppLimitTimeFragment2InitViewClosure4x1(this))
                }
            }

        requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle2)
            .setLeftOnClickListener {
                // On phones the fragment finishes itself; on a pad only the callback below runs.
                if (!isPad()) {
                    finishFragment()
                }

                // The callback is resolved lazily from the hosting activity; if the activity is
                // missing or does not implement the interface, the tap just returns.
                if (mCallBack == null) {
                    if (activity == null || activity!! !is GuardChildFragmentActionInterface) {
                        return@setLeftOnClickListener
                    } else {
                        mCallBack = activity as GuardChildFragmentActionInterface
                    }
                }
                mCallBack?.backToSetAppLimitTimeFragment()
            }

        requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle2)
            .setLeftTextBold()
        requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle2)
            .setRightTextBold()

        launch(Dispatchers.IO) {
            mPresenter.initCache()
        }
    }

    /**
     * Shared by both switches; it records the new state in mDetailData and enables the save button
     * only while at least one switch is on, e.g. turning the daily switch off while the range
     * switch is on keeps it enabled, but turning both off disables it.
     */
    var mListener: BbkMoveBoolPreferenceView.OnCheckedChangeListener =
        object : BbkMoveBoolPreferenceView.OnCheckedChangeListener {
            override fun onCheckedChanged(viewId: Int, isChecked: Boolean) {
                if (viewId == R.id.mAvailableTimeSwitch2) {
                    // While the fragment is not visible the change is ignored, so mDetailData
                    // keeps its earlier value.
                    if (!isVisible) {
                        return
                    }
                    mDetailData.limitSwitch = if (isChecked) SWITCH_OPEN else SWITCH_CLOSE
                    val isEnable = isChecked || mStopTimeSwitch!!.checked
                    requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle2)
                        .setRightButtonEnable(isEnable)
                } else if (viewId == R.id.mStopTimeSwitch2) {
                    if (!isVisible) {
                        return
                    }
                    mDetailData.sleepTimeSwitch = if (isChecked) SWITCH_OPEN else SWITCH_CLOSE
                    val isEnable = isChecked || mAvailableTimeSwitch!!.checked
                    requireView().findViewById<CenterTitleView>(R.id.mSetLimitTimeCenterTitle2)
                        .setRightButtonEnable(isEnable)
                }
            }
        }

    /**
     * Dismisses only the most recently created dialog, since each showTimeDialog call replaces the
     * reference.
     */
    override fun closeDialog() {
        timePickerDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(TAG, "onCreate")
    }


    /**
     * Registers this fragment with the activity callback when one is already set.
     */
    override fun doInLifeCycle() {
        super.doInLifeCycle()
        mCallBack?.setSetAppLimitTimeFragment2(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        FCLogUtil.d(TAG, "onActivityCreated")
        initData()
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_set_app_limit_time2, container, false)
        mAvailableTimeSwitch = mRootView?.findViewById(R.id.mAvailableTimeSwitch2)
        mStopTimeSwitch = mRootView?.findViewById(R.id.mStopTimeSwitch2)

        return mRootView
    }

    /**
     * Lets the open dialog redraw for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        timePickerDialog?.refreshConfiguration()
    }

    /**
     * Builds a new picker seeded with the field's current value; type picks which mDetailData
     * field the confirmed value goes into, and timeType is passed through as the dialog's mode.
     */
    private fun showTimeDialog(type: Int, time: Long, timeType: Int = 1002) {
        FCLogUtil.d(TAG, "showTimeDialog type =  $type")
        // Without a context no dialog is built, so the tap has no effect.
        if (context == null) {
            return
        }

        timePickerDialog = FcTimePickDialog(requireContext(), time)
        // Only the two range rows switch the picker's time unit; the daily limit row keeps the
        // default.
        if (type == TYPE_START || type == TYPE_END) {
            timePickerDialog?.setTimeUnit()
        }
        timePickerDialog?.mTimeMode = timeType
        timePickerDialog?.setCancelClickListener(View.OnClickListener {
            timePickerDialog?.dismiss()
        })

        timePickerDialog?.setConfirmClickListener(View.OnClickListener {
            // The picked value is narrowed to Int once for labels and logging; the range fields
            // store an Int and the daily limit stores it widened back to Long.
            val timeNum: Int = timePickerDialog?.time!!.toInt()
            FCLogUtil.d(TAG, "showTimeDialog timeNum = $timeNum")
            when (type) {
                TYPE_START -> {
                    mDetailData.sleepStartTime = timePickerDialog?.time!!.toInt()
                    requireView().findViewById<TextView>(R.id.mStartSelectedTime2).text =
                        timeFormatForDayTime(timeNum)
                    CommonUtil.setTalkBackSelectedTimeClickArea(
                        requireView().findViewById(R.id.mStartSelectedTimeClickArea),
                        resources.getString(R.string.app_limit_disable_start_time),
                        requireView().findViewById<TextView>(R.id.mStartSelectedTime2).text.toString()
                    )
                }

                TYPE_END -> {
                    mDetailData.sleepEndTime = timePickerDialog?.time!!.toInt()
                    requireView().findViewById<TextView>(R.id.mEndSelectedTime2).text =
                        timeFormatForDayTime(timeNum)
                    CommonUtil.setTalkBackSelectedTimeClickArea(
                        requireView().findViewById(R.id.mEndSelectedTimeClickArea),
                        resources.getString(R.string.app_limit_disable_end_time),
                        requireView().findViewById<TextView>(R.id.mEndSelectedTime2).text.toString()
                    )
                }

                TYPE_AVAILABLE -> {
                    mDetailData.limitTime = timeNum.toLong()
                    requireView().findViewById<TextView>(R.id.mEverydaySelectedTime2).text =
                        getHourAndMinutes(requireContext(), timeNum)
                    CommonUtil.setTalkBackSelectedTimeClickArea(
                        requireView().findViewById(R.id.mEverydaySelectedTimeClickArea),
                        resources.getString(R.string.everyday_total_time_new),
                        requireView().findViewById<TextView>(R.id.mEverydaySelectedTime2).text.toString()
                    )
                }
            }
            // The dialog closes after the value has been stored and the label redrawn; a type not
            // matched above only closes it.
            timePickerDialog?.dismiss()
        })
        timePickerDialog?.show()
    }

    /**
     * SWITCH_OPEN and SWITCH_CLOSE are the values written to the two switch fields; the TYPE
     * values route a dialog result to its field.
     */
    companion object {
        const val TAG = "FC.SetAppLimitTimeFragment2"
        const val SWITCH_OPEN = 1
        const val SWITCH_CLOSE = 0
        /**
         * One hour in milliseconds, used as the starting daily limit and for its first label.
         */
        const val ONE_HOUR_MILLISECOND = 3600000
        const val TYPE_START = 1
        const val TYPE_END = 2
        const val TYPE_AVAILABLE = 3
    }
}
