/*
 * Lets a parent pick a child's birthday during the minor-mode guide and moves on to the
 * disabled-time step only when the computed age is under 18. After the view is created, the
 * fragment binds its views, sets up the toolbar and loads any stored birthday from
 * minorGuideManager. With no stored birthday it opens the account birthday dialog. The dialog's
 * answer comes back through ChildBirthdayCallback, which writes childBirthday and calls
 * resetBirthday on the UI thread. Network events switch between the content and a status view, and
 * nextStep saves the chosen date and age before changing fragments.
 */
package com.vivo.app_manager.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.torviria.widget.dividerline.VDivider
import com.torviria.widget.listitem.VListContent
import com.vivo.app_manager.R
import com.vivo.common.CommonOperation
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.manager.AccountManager
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.calculateAge
import com.vivo.common.util.getPrevNDayDateSplitBar
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.GridRelativeLayout
import com.vivo.springkit.nestedScroll.NestedScrollLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.ThreadMode

import app.dimen.ResponsiveState
import org.greenrobot.eventbus.Subscribe

class ChildBirthdayFragment : GuideBaseFragment(null, R.layout.fragment_child_birthday) {

    private val TAG = "ChildBirthdayFragment"

    override val mTag: String get() {
        return "FC.ChildBirthdayFragment"
    }

    private var mChildBirthday: VListContent? = null
    private var mChildBirthdayGridLayout: GridRelativeLayout? = null
    private var mMinorBirthdayScrollLayout: NestedScrollLayout? = null
    private var mMinorBirthdayScrollview: NestedScrollView? = null
    private var childBirthdayInvalid: TextView? = null
    private var mChildBirthdayLayout: RelativeLayout? = null
    private var childBirthdayTitle: FCToolbar? = null
    private var mBirthdayButtonDivider: VDivider? = null
    /**
     * Birthday as a "yyyy-MM-dd" string; empty means none has been chosen. It is written by
     * initData, ChildBirthdayCallback and nextStep.
     */
    var childBirthday: String = ""
    /**
     * Set when no birthday is stored; while true, initData disables the next button, and
     * resetBirthday clears it once a date arrives.
     */
    private var needSetChildBirthday = false
    private var age = 0

    /**
     * A responsive layout change only re-adapts the next button; the birthday state is untouched.
     */
    override val mResponsiveStateListener = object : ResponsiveStateListener {
        override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
            adapterNextButton()
        }
    }

    /**
     * The chosen date, kept as separate fields because nextStep rebuilds the birthday from them.
     * The month is Calendar's zero-based value, so 2 means March.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0

    /**
     * Writes to views bound in initView, so it must run after it; otherwise the ?. calls silently
     * skip the UI updates.
     */
    fun initData() {
        val instance = Calendar.getInstance()
        instance.clear()

        if (this.minorGuideManager.getChildBirthDay() != null) {
            this.childBirthday = this.minorGuideManager.getChildBirthDay()!!
        }

        // A stored value is parsed with the same pattern it is saved in; an empty value falls back
        // to the current date and flags the birthday as unset.
        val date = if (this.childBirthday.isNotEmpty()) {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(
                this.childBirthday
            )
        } else {
            this.needSetChildBirthday = true
            Date()
        }

        instance.time = date
        this.age = calculateAge(instance)
        this.currentYear = instance[Calendar.YEAR]
        this.currentMonth = instance[Calendar.MONTH]
        this.currentDay = instance[Calendar.DAY_OF_MONTH]
        // Both checks share one threshold: age 17 hides the hint and enables next, while age 18
        // shows the invalid hint and disables next.
        if (this.age > 17) {
            this.childBirthdayInvalid?.visibility = View.VISIBLE
        } else {
            this.childBirthdayInvalid?.visibility = View.GONE
        }
        this.nextStep?.isEnabled = this.age < 18
        // An unset birthday overrides the age check: next stays disabled, a placeholder summary is
        // shown and the dialog opens at once.
        if (this.needSetChildBirthday) { //判断是否需要选择生日
            this.nextStep?.isEnabled = false
            this.mChildBirthday?.setSummary(getString(R.string.choose_child_birthday))
            showChildBirthdayDialog()
        } else {
            this.mChildBirthday?.setSummary(
                getPrevNDayDateSplitBar(
                    this.currentYear,
                    this.currentMonth,
                    this.currentDay
                )
            )
        }
    }

    /**
     * 初始化标题栏
     */
    fun initTitleView() {
        childBirthdayTitle?.let {
            it.visibility = View.VISIBLE
            it.setNavigationOnClickListener {
                // Sends the same report codes as onBackPress, so both exits are counted alike.
                with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(1, 18) }
                activity?.finish()
            }
        }
    }

    fun initView() {
        mChildBirthdayGridLayout = mRootView?.findViewById(
            R.id.mChildBirthdayGridLayout
        )
        mMultiStatusView = mRootView?.findViewById(
            R.id.mChildBirthdayMultiStatusView
        )
        mChildBirthdayGridLayout?.run {
            setOffset(
                requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
            )
            setCardStyle(true)
        }
        // On retry, a connected device refetches the child app list and shows the content;
        // otherwise the content stays hidden.
        mMultiStatusView?.run {
            setRetryButtonOnClickListener { v: View? ->
                if (NetworkUtils.isNetworkConnected(requireContext())) {
                    minorGuideManager.getChildAppList()
                    showStatus(true)
                } else {
                    showStatus(false)
                }
            }
        }
        mChildBirthdayLayout = mRootView?.findViewById(R.id.child_birthday_layout)
        childBirthdayTitle = mRootView?.findViewById(R.id.child_birthday_title)
        mBirthdayButtonDivider = mRootView?.findViewById(R.id.birthday_button_divider)
        mMinorBirthdayScrollLayout = mRootView?.findViewById(R.id.minor_birthday_scroll_layout)
        mMinorBirthdayScrollview = mRootView?.findViewById(R.id.minor_birthday_scrollview)
        mChildBirthday = mRootView?.findViewById(R.id.child_birthday)
        childBirthdayInvalid = mRootView?.findViewById(R.id.child_birthday_invalid)

        // Offline at creation, the no-connection status is shown before the user can interact.
        if (!NetworkUtils.isNetworkConnected(CommonOperation.getApplicationContext())) {
            showError(-1000)
        }
        BlurUtils.setTitleViewBlur(
            requireContext(),
            childBirthdayTitle,
            mMinorBirthdayScrollLayout,
            mMinorBirthdayScrollview,
            resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
        )
        // The birthday row opens the dialog through the companion helper.
        mChildBirthday?.setOnClickListener { v -> onViewClick(this, v) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isNetConnect(typeNetWork: TypeNetWork) {
        FCLogUtil.e(mTag, "isNetConnect")
        // Only type 1000 restores the content, divider and next button; every other type shows the
        // no-connection status.
        if (typeNetWork.type == 1000) {
            mMinorBirthdayScrollLayout?.visibility = View.VISIBLE
            mBirthdayButtonDivider?.visibility = View.VISIBLE
            nextStep?.visibility = View.VISIBLE
            showStatus(true)
        } else {
            showError(-1000)
        }
    }

    fun showError(status: Int) {
        FCLogUtil.w(mTag, "showError status = $status")
        showStatus(false)
        // Maps -1000 to no connection and -100 to a network error; any other code falls back to a
        // server error.
        var statusStr = "status_server_error"
        if (status == -1000) {
            statusStr = "status_net_no_connect"
        } else if (status == -100) {
            statusStr = "status_net_error"
        }
        mMultiStatusView?.run {
            setStatus(statusStr)
        }
    }

    /**
     * Hiding only collapses the content and next button; the caller is expected to set a status on
     * the status view, as showError does.
     */
    fun showStatus(isVisible: Boolean) {
        if (isVisible) {
            mMinorBirthdayScrollLayout?.visibility = View.VISIBLE
            nextStep?.visibility = View.VISIBLE
            mMultiStatusView?.hideView()
        } else {
            mMinorBirthdayScrollLayout?.visibility = View.GONE
            nextStep?.visibility = View.GONE
        }
    }

    fun showChildBirthdayDialog() {
        // A second tap inside the double-click window opens nothing.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }

        with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(1,
            1
        ) }

        // The current birthday, possibly empty, is passed with the child's open id. The result
        // arrives asynchronously in ChildBirthdayCallback, not as a return value.
        AccountManager.getBBKAccountManager().updateChildBirthByParent(
            activity,
            minorGuideManager.getChildOpenId(),
            childBirthday, ChildBirthdayCallback(this)
        )
    }

    /**
     * Recomputes age and the date fields from childBirthday after the dialog answers. It clears
     * needSetChildBirthday, so from then on the next button depends only on age.
     */
    fun resetBirthday() {
        val calendar = Calendar.getInstance()
        calendar.clear()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        if (childBirthday == null) {
            calendar.time = Date().also { date -> childBirthday = sdf.format(date) }
        } else {
            calendar.time = sdf.parse(childBirthday)
        }
        age = calculateAge(calendar)
        if (age > 17) {
            childBirthdayInvalid?.visibility = View.VISIBLE
        } else {
            childBirthdayInvalid?.visibility = View.GONE
        }
        nextStep?.isEnabled = age < 18
        currentYear = calendar[Calendar.YEAR]
        currentMonth = calendar[Calendar.MONTH]
        currentDay = calendar[Calendar.DAY_OF_MONTH]
        needSetChildBirthday = false
        mChildBirthday?.setSummary(
            getPrevNDayDateSplitBar(
                currentYear,
                currentMonth,
                currentDay
            )
        )
    }

    override fun closeDialog() {}

    /**
     * Events are registered first, so network and navigation-bar events can reach the fragment.
     * initView must precede initData, which uses the bound views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventCenter.register(this)
        with(DataCollector) { DataCollector.reportMinorModeGuidePageExpose(1
        ) }
        initView()
        initTitleView()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(
            R.layout.fragment_child_birthday,
            container, false
        )
        return mRootView
    }

    /**
     * Paired with the registration in onViewCreated, so the fragment stops receiving events once
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventCenter.unregister(this)
    }

    override fun signWithTag(): String {
        return "guard_first_child"
    }

    /**
     * 跳转到下一步，进入禁用时间段填写界面
     */
    override fun nextStep() {
        with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(1,
            16
        ) }
        // Starts from the current moment and overwrites only year, month and day, so the time of
        // day is kept. With currentMonth 2 and currentDay 5, the formatted string reads "-03-05".
        val instance = Calendar.getInstance()
        instance[Calendar.MONTH] = currentMonth
        instance[Calendar.DAY_OF_MONTH] = currentDay
        instance[Calendar.YEAR] = currentYear
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        childBirthday = simpleDateFormat.format(instance.time)
        val calculateAge = calculateAge(instance)
        // The birthday and age are stored and the disabled times initialised before the switch.
        // The cast requires the host activity to be a MinorGuideActivity.
        this.minorGuideManager.setChildBirthday(childBirthday, calculateAge)
        this.minorGuideManager.initDisableTime()
        (activity as MinorGuideActivity).transactionToDisableTimeFragment()
    }

    override fun onBackPress() {
        with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(1,
            18
        ) }
        activity?.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        // On a pad, the padding is adjusted only when isShowPhone holds, and the minor-guide flag
        // stays false. On other devices the flag comes from minorGuideManager.
        var isMinorGuide = false
        if (DeviceUtil.isPad()) {
            if (!DeviceUtil.isShowPhone(context)) {
                return
            }
        } else {
            isMinorGuide = minorGuideManager.isMinorGuide()
        }
        EdgeToEdgeUtils.raiseFragmentBottomViewPadding(isMinorGuide, mChildBirthdayLayout, navigationBarEvent)
    }

    companion object {
        /** The birthday row opens the date dialog. */
        @JvmStatic
        fun onViewClick(fragment: ChildBirthdayFragment, view: View?) = fragment.showChildBirthdayDialog()
    }
}
