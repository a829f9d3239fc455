/*
 * Shows and edits one app usage limit: a daily available duration with its switch, a disable
 * window (start, end and its own switch), and the apps or app types it covers. The limit arrives
 * as JSON in the arguments and is parsed twice, into the working copy mDetailData and the
 * reference copy mDetailDataBak. Switch and time edits write into the working copy and go to
 * LimitDetailPresenter on the IO dispatcher through upModifyData. On leaving, the two copies are
 * compared to decide whether one more update is sent. The result then goes either to the hosting
 * activity or by transaction to the limit list fragment. Always-allowed apps come from the
 * network, or from the minor-guide manager, and are shown as a clickable tip; companion statics
 * act as the listener targets.
 */
package com.vivo.app_manager.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.torviria.core.utils.VRomVersionUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.components.switches.VLoadingMoveBoolButton
import com.torviria.widget.components.switches.VMoveBoolButton
import com.torviria.widget.dialog.BaseDialogBuilder
import com.torviria.widget.dialog.FrameworkDialogBuilder
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.privacycompliance.ClickableSpanTextView
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.responsive.VGridLinearLayout
import com.torviria.widget.timepicker.VTimePicker
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.AppLimitDetailAdapter
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.contract.LimitDetailContract
import com.vivo.app_manager.data.event.EditLimitDoneEvent
import com.vivo.app_manager.presenter.LimitDetailPresenter
import com.vivo.app_manager.util.toAppInfo
import com.vivo.app_manager.util.toItemInfo
import com.vivo.common.bean.LimitContents
import com.vivo.common.bean.LimitInfo
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.database.repository.AlwaysAllowAppRepository
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.RefreshLimitAppListEvent
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.interfaces.GuardActionExposeInterface
import app.dimen.ResponsiveState
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GridOperationKit
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.TimeManagerUtils
import com.vivo.common.util.getHour
import com.vivo.common.util.getHourAndMinutes
import com.vivo.common.util.getMinute
import com.vivo.common.util.timeFormatForDayTime
import com.vivo.common.view.Divider
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.ListContent
import com.vivo.common.view.TimePickerDialog
import com.vivo.springkit.nestedScroll.NestedScrollLayout

import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

/**
 * View side of LimitDetailContract: the presenter reports back through modifySuccess and
 * modifyFailure. As a View.OnClickListener it receives clicks on the two switch rows, which matter
 * only under TalkBack. The optional layoutId goes to the base class with fragment_limit_detail as
 * the second layout, while onCreateView picks its own layout from the card setting.
 */
class LimitDetailFragment @JvmOverloads constructor(
    layoutId: Int? = null
) : AbstractGuardChildFragment(layoutId, R.layout.fragment_limit_detail), LimitDetailContract.View,
    View.OnClickListener {

    /**
     * Comes from the arguments (defaulting to "App") or saved state and is only forwarded to
     * AlwaysAllowFragment; the toolbar title is built by getAppName instead.
     */
    private var mAppName: String? = ""
    /**
     * Raw JSON of the limit as received; edits never write back to it, so saving and forwarding it
     * carry the limit as it first arrived, not the edited working copy.
     */
    private var jsonDetail: String? = ""
    /**
     * Position handed to the presenter with every modify call; stays -1 when the argument is
     * absent.
     */
    private var appIndex = -1
    private var mAppLimitDetailTitle: FCToolbar? = null
    private var mAppDetailList: VRecyclerView? = null

    private var mStartTime: ListContent? = null
    private var mEndTime: ListContent? = null

    private var mDeleteBtn: VButton? = null

    private var mSpringKitLayout: NestedScrollLayout? = null
    private var mLimitDetailScrollView: NestedScrollView? = null
    private var listAnimator: LimitDetailItemAnimator? = null

    /**
     * Chooses the way out: true finishes the hosting activity with results (backActivity), false
     * moves to the limit list fragment (backFragment); it also turns on the card grid style in
     * initView.
     */
    private var mComingFromUsageStats = false
    /**
     * Built with this fragment as its view, so its results come back through modifySuccess and
     * modifyFailure.
     */
    private val mPresenter = LimitDetailPresenter(this)
    /**
     * Reference copy compared with mDetailData through customEquals; it is never edited, so any
     * switch, time or list change makes the copies differ and triggers a final upModifyData on
     * back.
     */
    private lateinit var mDetailDataBak: LimitContents
    /**
     * The adapter carries a header view at position 0, so adapter position p maps to limitViewData
     * index p - 1 throughout the removal code.
     */
    private lateinit var mAdapter : AppLimitDetailAdapter
    private lateinit var alwaysAllowAppRepository : AlwaysAllowAppRepository
    /**
     * Rebuilt on every removeAppFormList call; the reference only keeps the latest one so
     * closeDialog and onDestroy can dismiss it.
     */
    private var removeAppDialog: VDialog? = null
    /**
     * Cached between openings; its dismiss listener clears this reference unless the positive
     * button was pressed with both pickers at rest, so the next opening rebuilds it.
     */
    private var availableTimeDialog: VDialog? = null
    /**
     * Built once on first use in showDeleteConfirm and shown again on later delete clicks.
     */
    private var mConfirmDeleteTipDialog: Dialog? = null
    private var needRefreshData: Boolean = false// 是否需要刷新data
    /**
     * Set when the limit has type 1 or contains the fake minor-mode package entry. It hides the
     * edit row, swaps the list header text, drops that entry from limitViewData and is the
     * condition for removing entries in minor-guide mode.
     */
    private var isMinorNotSupport: Boolean = false
    private var mAlwaysAllowTip: ClickableSpanTextView? = null
    private var mLimitDetailLayout: RelativeLayout? = null
    private var mRootView: View? = null
    private var editLimit: ListContent? = null
    private lateinit var mHeadView: View
    private var mDivider2: Divider? = null
    /**
     * Working copy that the switches, time dialogs, removals and list refresh mutate; it is the
     * object sent to the presenter and saved in onSaveInstanceState.
     */
    internal lateinit var mDetailData: LimitContents
    /**
     * Switch row inside the available time dialog; assigned each time that dialog is built.
     */
    private var disableUseSwitcher: ListContent? = null

    /**
     * 是否为不是首次onResume页面
     */
    private var mIsNotFirstResume = false
    /**
     * Row for the daily available duration; its summary shows the disable-use text for 0 ms,
     * otherwise hours and minutes.
     */
    internal var mEverydayAvailableTime: ListContent? = null
    private var mLimitDetailGridLayout: VGridLinearLayout? = null
    /**
     * Sorted list behind the adapter, without the fake minor-mode entry when isMinorNotSupport;
     * index i here is adapter position i + 1.
     */
    private lateinit var limitViewData: MutableList<LimitInfo>
    /**
     * Child account id set in onViewCreated and sent with the delete-app and always-allow
     * requests.
     */
    private lateinit var currentAccountId: String
    internal var mAvailableTimeSwitch: ListContent? = null
    private var mStopTimeSwitch: ListContent? = null

    /**
     * Inner toggle buttons of the switch rows, hidden from accessibility so TalkBack focuses the
     * rows; onClick forwards a row click to these under TalkBack.
     */
    private var mAvailableTimeSwitchMoveBoolButton: VMoveBoolButton? = null
    private var mStopTimeSwitchMoveBoolButton: VMoveBoolButton? = null
    private var mDisableUseSwitchMoveBoolButton: VMoveBoolButton? = null

    private var mTimePickerDialog: TimePickerDialog? = null

    /**
     * The fragment's toString, passed as the tag of each network request issued here.
     */
    private var mRequestTag: String? = null
    override val mTag: String
        get() = "FC.LimitDetailFragment"

    /**
     * On each responsive state change the delete button's grid rule is rebuilt for the new width.
     */
    override val mResponsiveStateListener: ResponsiveStateListener =
        object : ResponsiveStateListener {
            override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
                adapterDeleteButton()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        EventCenter.register(this)
        mRequestTag = toString()
    }

    /**
     * Restores the limit, derives per-entry states and builds the screen; by the end mDetailData,
     * mDetailDataBak and mAdapter are all initialised.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated")
        alwaysAllowAppRepository = AlwaysAllowAppRepository.getInstance(AppDatabase.getInstance().alwaysAllowAppDaoDao())
        currentAccountId = getChildAccount()
        // Saved state wins over arguments: it holds the serialized working and reference copies,
        // so edits made before recreation survive, whereas arguments re-parse the original JSON.
        if (savedInstanceState != null) {
            mAppName = savedInstanceState.getString("limit_app_name")
            jsonDetail = savedInstanceState.getString("app_detail")
            appIndex = savedInstanceState.getInt("app_index")
            mComingFromUsageStats =
                savedInstanceState.getBoolean("coming_from_usage_stats")
            mDetailData = savedInstanceState.getSerializable("mDetailData") as LimitContents
            mDetailDataBak =
                savedInstanceState.getSerializable("mDetailDataBak") as LimitContents
            needRefreshData = savedInstanceState.getBoolean(NEED_REFRESH_LIMIT_DATA, false)
        } else {
            val bundle = arguments
            if (bundle != null) {
                mAppName = bundle.getString("limit_app_name") ?: "App"
                jsonDetail = bundle.getString("app_detail") ?: ""
                appIndex = bundle.getInt("app_index", -1)
                mComingFromUsageStats =
                    bundle.getBoolean("coming_from_usage_stats", false)
                // The !! holds here because the line above replaces a missing value with an empty
                // string.
                mDetailData = GsonUtils.fromString(jsonDetail!!, LimitContents::class.java) as LimitContents
                mDetailDataBak = GsonUtils.fromString(jsonDetail!!, LimitContents::class.java) as LimitContents
                needRefreshData = bundle.getBoolean(NEED_REFRESH_LIMIT_DATA, false)
            }
        }
        // Marks limits that minor mode cannot handle, either by the limit's type or by any entry
        // carrying the fake minor-mode package name.
        if (mDetailData.type == 1 ||
            mDetailData.limitContents.any {
                "vivo_time_manager_minor_mode_fake_package" == it.mPkgName
            }
        ) {
            isMinorNotSupport = true
        }
        FCLogUtil.d(mTag, "onViewCreated mDetailData.type = ${mDetailData.type}, isMinorNotSupport: $isMinorNotSupport")

        // Gives each entry a display state. When the limit's state is 0 and the entry is an app
        // (mType 1), its flags decide: whitelist gives 2, ban gives 1, and appLimitFlag +
        // appTypeLimitFlag above 1 gives 3 and copies limitTime. For example, flags 1 and 1 sum to
        // 2, so the state is 3; a sum of 1 gives 0. Every other entry takes the limit's own state.
        for (limitInfo in mDetailData.limitContents) {
            limitInfo.limitState =
                if (mDetailData.limitState == 0 && limitInfo.mType == 1) {
                    // An entry with no appStateDTO hits continue before the assignment, so its
                    // limitState keeps the value it arrived with.
                    val appState = limitInfo.appStateDTO ?: continue
                    if (appState.whiteListFlag > 0) {
                        2
                    } else if (appState.banSwitchFlag > 0) {
                        1
                    } else if ((appState.appLimitFlag + appState.appTypeLimitFlag) > 1) {
                        limitInfo.limitTime = appState.limitTime
                        3
                    } else 0
                } else mDetailData.limitState
        }
        // Created before initView, which attaches it to the list and fills it.
        mAdapter = AppLimitDetailAdapter(this, isMinorNotSupport)
        FCLogUtil.d(mTag, "mComingFromUsageStats: $mComingFromUsageStats")
        // Order matters: initView finds the views and fills limitViewData, initTitleView then
        // reads getAppName from that list, and initTalkBackView needs the rows and summaries
        // initView set.
        initView()
        initTitleView()
        initTalkBackView()
        adaptLayout()
    }

    /**
     * Lets the switch rows take TalkBack focus and clicks instead of their inner toggles, and
     * gives each time row a spoken label plus its current summary; the !! rows must exist in the
     * inflated layout.
     */
    private fun initTalkBackView() {
        mAvailableTimeSwitch?.setOnClickListener(this)
        mStopTimeSwitch?.setOnClickListener(this)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(mAvailableTimeSwitch, false)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(mStopTimeSwitch, false)

        mAvailableTimeSwitchMoveBoolButton =
            (mAvailableTimeSwitch?.getSwitchView() as VLoadingMoveBoolButton?)?.getMoveBoolButton()
        mStopTimeSwitchMoveBoolButton =
            (mStopTimeSwitch?.getSwitchView() as VLoadingMoveBoolButton?)?.getMoveBoolButton()
        mAvailableTimeSwitchMoveBoolButton?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        mStopTimeSwitchMoveBoolButton?.importantForAccessibility  = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        TalkBackUtils.setTalkBackSelectedTimeClickArea(mEverydayAvailableTime!!, resources.getString(R.string.everyday_total_time_new),
             "${mEverydayAvailableTime?.getSummaryView()?.getText()}")
        TalkBackUtils.setTalkBackSelectedTimeClickArea(mStartTime!!, resources.getString(R.string.app_limit_disable_start_time),
             "${mStartTime?.getSummaryView()?.getText()}")
        TalkBackUtils.setTalkBackSelectedTimeClickArea(mEndTime!!, resources.getString(R.string.app_limit_disable_end_time),
             "${mEndTime?.getSummaryView()?.getText()}")
    }

    /**
     * Titles the toolbar with the first app's name, shows the back icon on tablets, and blurs the
     * title against the scroll views found in initView.
     */
    private fun initTitleView() {
        mAppLimitDetailTitle?.apply {
            setTitle(getAppName())
            if (DeviceUtil.isPad()) {
                setBackIvVisibility(View.VISIBLE)
            }
            setNavigationOnClickListener { v -> onTitleBackClick(this@LimitDetailFragment, v) }
        }
        BlurUtils.setTitleViewBlur(
            requireContext(),
            mAppLimitDetailTitle,
            mSpringKitLayout,
            mLimitDetailScrollView,
            requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
        )
    }

    /**
     * Finds the views, applies layout style, fills the rows and list from mDetailData, then
     * attaches listeners and starts the always-allow lookup.
     */
    private fun initView() {
        FCLogUtil.d(mTag, "initView")
        mLimitDetailLayout = mRootView?.findViewById(R.id.mLimitDetailLayout)
        mSpringKitLayout = mRootView?.findViewById(R.id.mSpringKitLayout)
        mAppLimitDetailTitle = mRootView?.findViewById(R.id.mAppLimitDetailTitle)
        mAvailableTimeSwitch = mRootView?.findViewById(R.id.mAvailableTimeSwitch)
        mEverydayAvailableTime = mRootView?.findViewById(R.id.everyday_available_time)
        mStopTimeSwitch = mRootView?.findViewById(R.id.mStopTimeSwitch)
        mLimitDetailScrollView = mRootView?.findViewById(R.id.mLimitDetailScrollView)
        mStartTime = mRootView?.findViewById(R.id.start_time)
        mEndTime = mRootView?.findViewById(R.id.end_time)
        mAppDetailList = mRootView?.findViewById(R.id.mAppDetailList)
        mDivider2 = mRootView?.findViewById(R.id.divider2)
        mAlwaysAllowTip = mRootView?.findViewById(R.id.always_allow_tip)
        mDeleteBtn = mRootView?.findViewById(R.id.mDeleteBtn)
        // Anchors the delete button's grid rule to mLimitDetailLayout unless the width is below
        // the small threshold; adapterDeleteButton later rebuilds the same rule.
        adaptGrid(
            mDeleteBtn, GridOperationKit.obtainNormalRule(
                if (GridOperationKit.isLessSmallWith()) null else R.id.mLimitDetailLayout,
                null,
                null,
                null,
                true
            )
        )
        editLimit = mRootView?.findViewById(R.id.edit_limit_detail)
        // Uses the system accent colour matching dark or light mode for the edit row title.
        editLimit?.getTitleView()?.setTextColor(
            if (CommonUtil.isDarkMode(requireContext()))
                CommonUtil.mSystemDarkColor
            else
                CommonUtil.mSystemColor
        )
        // mLimitDetailGridLayout is only found in the card layout, so these calls do nothing with
        // the plain layout. Minor guide or usage-stats entry gets an indented card grid with outer
        // offset; tablets get the same with zero padding; other cases get no indent.
        if (MinorGuideManager.getInstance().isMinorGuide() || mComingFromUsageStats) {
            mLimitDetailGridLayout?.setGridIndent(true)
            mLimitDetailGridLayout?.setOffset(requireContext().resources.getDimensionPixelSize(
                R.dimen.torviria_card_list_outer_offset_rom15_0
            ))
            mLimitDetailGridLayout?.setCardStyle(true)
        } else if (DeviceUtil.isPad()) {
            mLimitDetailGridLayout?.setGridIndent(true)
            mLimitDetailGridLayout?.setOffset(requireContext().resources.getDimensionPixelSize(
                R.dimen.torviria_card_list_outer_offset_rom15_0
            ))
            mLimitDetailGridLayout?.setCardStyle(true)
            mLimitDetailGridLayout?.setPadding(0, 0, 0, 0)
        } else {
            mLimitDetailGridLayout?.setGridIndent(false)
            mLimitDetailGridLayout?.setPadding(0, 0, 0, 0)
        }
        val ld = mDetailData
        // The switches are set here before their listeners attach further down, so setting the
        // initial state does not send an update.
        setSwitchChecked(mAvailableTimeSwitch, ld.limitSwitch == SWITCH_OPEN)
        setSwitchChecked(mStopTimeSwitch, ld.sleepTimeSwitch == SWITCH_OPEN)
        mStartTime?.setSummary(timeFormatForDayTime(ld.sleepStartTime))
        mEndTime?.setSummary(timeFormatForDayTime(ld.sleepEndTime))
        mAppDetailList?.adapter = mAdapter
        // The adapter listens to the item animator's events.
        listAnimator = LimitDetailItemAnimator().also {
            it.animationListener = mAdapter
        }
        mAppDetailList?.itemAnimator = listAnimator
        mAppDetailList?.layoutManager = LinearLayoutManager(requireContext())
        // The adapter receives a copy, so later removals have to update limitViewData,
        // mDetailData.limitContents and the adapter data separately.
        limitViewData = ld.limitContents.toMutableList()
            .sortedWith(Comparator<LimitInfo>(LimitDetailFragmentInitViewClosure)).toMutableList()

        // When isMinorNotSupport came from the limit type alone, no fake entry exists and nothing
        // is removed.
        if (isMinorNotSupport) {
            val data = limitViewData.firstOrNull { it.mPkgName == "vivo_time_manager_minor_mode_fake_package" }
            limitViewData.remove(data)
        }

        // The tip starts hidden; showAlwaysAllowTips shows it once matching always-allowed apps
        // are found.
        mAppDetailList?.visibility = View.VISIBLE
        mDivider2?.visibility = View.VISIBLE
        mAlwaysAllowTip?.visibility = View.GONE
        mAdapter.setNewInstance(limitViewData.toMutableList())
        // Inflated without a parent and added as the adapter header, which shifts every item to
        // position index + 1.
        mHeadView =
            LayoutInflater.from(requireContext()).inflate(R.layout.app_limit_detail_head, null)
        val textHead = mHeadView.findViewById<TextView>(R.id.appList)
        if (isMinorNotSupport) {
            textHead.text =
                getString(R.string.app_not_support_minor)
        }
        mAdapter.addHeaderView(mHeadView)
        editLimit?.visibility = View.VISIBLE
        // First lookup happens here; onResume skips its own lookup on the first resume, so the
        // data is fetched once per appearance.
        getAlwaysDataFromNet()

        (mAvailableTimeSwitch?.getSwitchView() as VLoadingMoveBoolButton?)?.apply {
            CommonUtil.setMoveBoolButtonPrimaryColor(context, this)
            setComptCheckedChangedListener { _, isChecked -> onAvailableSwitchChanged(isChecked) }
        }

        (mStopTimeSwitch?.getSwitchView() as VLoadingMoveBoolButton?)?.apply {
            CommonUtil.setMoveBoolButtonPrimaryColor(context, this)
            // Mirrors onAvailableSwitchChanged for sleepTimeSwitch: turning on enables the three
            // time rows, turning off leaves them as they are, and the change is sent without
            // refreshing the list.
            setComptCheckedChangedListener { _, isChecked ->
                val dl = DataCollector
                with(dl) { dl.reportAppLimitDetailClick(2, if (isChecked) 1 else 0) }
                mStopTimeSwitch?.contentDescription = TalkBackUtils.getVListContentContentDescription(
                    requireContext(), isChecked, requireContext().getString(
                        R.string.disable_time_title
                    )
                )
                mDetailData.sleepTimeSwitch = if (isChecked) SWITCH_OPEN else SWITCH_CLOSE
                if (isChecked) {
                    mEverydayAvailableTime?.isEnabled = true
                    mEndTime?.isEnabled = true
                    mStartTime?.isEnabled = true
                }
                upModifyData(false)
            }
        }

        // These clicks pass through companion statics that read the current values from
        // mDetailData at click time.
        mEverydayAvailableTime?.setOnClickListener { v -> onAvailableTimeClick(this, v) }

        mStartTime?.setOnClickListener { v -> onStartTimeClick(this, v) }

        mEndTime?.setOnClickListener { v -> onEndTimeClick(this, v) }

        mDeleteBtn?.setOnClickListener { v -> onDeleteClick(this, v) }
        editLimit?.setOnClickListener { v -> onAddAppClick(this, v) }
        // A limit time of 0 ms is displayed as the disable-use text rather than as a duration.
        if (0L == ld.limitTime)
            mEverydayAvailableTime?.setSummary(getString(R.string.disable_use_app))
        else
            mEverydayAvailableTime?.setSummary(
                getHourAndMinutes(requireContext(), ld.limitTime))

        if (isMinorNotSupport) {
            editLimit?.visibility = View.GONE
        }
        // Initial delete button margin is button_margin_bottom plus 44 dp; portTrait and landScape
        // adjust it later.
        context?.apply {
            adapterButtonMarginBottom(
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom) + CommonUtil.dip2px(
                    requireContext(), 44f
                )
            )
        }
        // Runs on the fragment's own coroutine scope, which cancel() in onDestroy stops.
        launch(Dispatchers.IO) {
            mPresenter.initCache()
        }
    }

    /**
     * Sends a pending change only when the working copy differs from the reference, then leaves by
     * the path mComingFromUsageStats selects.
     */
    private fun onTitleBack() {
        if (!mDetailData.customEquals(mDetailDataBak)) {
            upModifyData()
        }
        if (mComingFromUsageStats) {
            backActivity()
        } else {
            backFragment()
        }
    }

    /**
     * Stores the new switch value in limitSwitch and sends it without refreshing the list; turning
     * on also enables the time rows, turning off does not disable them.
     */
    private fun onAvailableSwitchChanged(isChecked: Boolean) {
        val dl = DataCollector
        with(dl) { dl.reportAppLimitDetailClick(1, if (isChecked) 1 else 0) }

        mAvailableTimeSwitch?.contentDescription = TalkBackUtils.getVListContentContentDescription(
            requireContext(), isChecked, requireContext().getString(
                R.string.available_time_title
            )
        )
        mDetailData.limitSwitch = if (isChecked) SWITCH_OPEN else SWITCH_CLOSE
        if (isChecked) {
            mEverydayAvailableTime?.isEnabled = true
            mEndTime?.isEnabled = true
            mStartTime?.isEnabled = true
        }
        upModifyData(false)
    }

    /**
     * Puts every current entry into SetAppLimitHelper and opens AppLimitTimeSetFragment marked as
     * from_limit_detail; refreshLimitDetailList rebuilds from SetAppLimitHelper.hasModifiedAppList
     * when an EditLimitDoneEvent arrives.
     */
    private fun editLimitApps() {
        val dl = DataCollector
        with(dl) { dl.reportAppLimitDetailClick(4, 0) }

        val timeSetFragment = AppLimitTimeSetFragment()
        val bundle = Bundle()
        for (item in mDetailData.limitContents) {
            SetAppLimitHelper.addToSetFromLimitDetail(item.toAppInfo())
        }
        bundle.putBoolean("from_limit_detail", true)
        timeSetFragment.setChildAccount(getChildAccount())
        timeSetFragment.arguments = bundle
        transactionTo(timeSetFragment)
    }

    /**
     * Row clicks are ignored outside TalkBack, where the inner toggles take touches directly;
     * under TalkBack the row forwards the click so the toggle's own listener runs.
     */
    override fun onClick(v: View?) {
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        when (v?.id) {
            R.id.mAvailableTimeSwitch -> {
                if (!TalkBackUtils.isTalkBackModel(requireContext())) {
                    return
                }
                mAvailableTimeSwitchMoveBoolButton?.performClick()
            }
            R.id.mStopTimeSwitch -> {
                if (!TalkBackUtils.isTalkBackModel(requireContext())) {
                    return
                }
                mStopTimeSwitchMoveBoolButton?.performClick()
            }
        }
    }

    /**
     * Tablets and foldables add 44 dp to the bottom margin, taking the rom15 dimension when cards
     * are enabled; phones use the plain margin.
     */
    override fun portTrait() {
        super.portTrait()
        if (!isAdded) {
            return
        }
        if (DeviceUtil.isPad() || DeviceUtil.isFoldable()) {
            val buttonmargin  = CommonUtil.run {
                if (isCardEnable()) resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
                else resources.getDimensionPixelSize(R.dimen.button_margin_bottom) } + CommonUtil.dip2px(
                requireContext(), 44f
            )
            adapterButtonMarginBottom(buttonmargin)
        } else {
            val buttonmargin = resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            adapterButtonMarginBottom(buttonmargin)
        }
    }

    /**
     * Only tablets change the margin in landscape; other devices keep the last one set.
     */
    override fun landScape() {
        super.landScape()
        if (!isAdded) {
            return
        }
        if (DeviceUtil.isPad()) {
            val buttonmargin  = (CommonUtil.run {
                if (isCardEnable()) resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
                else resources.getDimensionPixelSize(R.dimen.button_margin_bottom) } + CommonUtil.dip2px(
                requireContext(), 44f
            ))
            adapterButtonMarginBottom(buttonmargin)
        }
    }

    /**
     * Removing the old grid entry first stops rules from accumulating across repeated responsive
     * changes.
     */
    private fun adapterDeleteButton() {
        removeGrid(mDeleteBtn)
        adaptGrid(
            mDeleteBtn, GridOperationKit.obtainNormalRule(
                if (!GridOperationKit.isLessSmallWith()) R.id.mLimitDetailLayout else null,
                null,
                null,
                null,
                true
            )
        )
    }

    /**
     * The params must be RelativeLayout.LayoutParams; assigning them back is what applies the new
     * bottom margin.
     */
    private fun adapterButtonMarginBottom(value: Int) {
        mDeleteBtn?.apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                bottomMargin = value
                layoutParams = this
            }
        }
    }

    /**
     * Rebinds all rows so they redraw with the new corner level.
     */
    override fun adapterSystemFilletLevel(level: Int) {
        super.adapterSystemFilletLevel(level)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * A merged ROM version of 13 or higher uses VDialogBuilder, lower versions
     * FrameworkDialogBuilder. Without a context no dialog is built and nothing is shown.
     */
    private fun showDeleteConfirm() {
        if (mConfirmDeleteTipDialog == null) {
            context?.apply {
                val mergedRomVersion = VRomVersionUtils.getMergedRomVersion(this)
                val builder: BaseDialogBuilder
                if (mergedRomVersion >= 13f) {
                    builder = VDialogBuilder(this, -3)
                } else {
                    builder = FrameworkDialogBuilder(this, -3)
                }
                builder.setTitle(R.string.confirm_delete_this_limit)
                builder.setPositiveButton(R.string.delete) { dialog, which -> onDeleteDialogConfirm(this@LimitDetailFragment, dialog, which) }
                builder.setNegativeButton(R.string.cancel) { dialog, which -> onDeleteDialogCancel(dialog, which) }
                mConfirmDeleteTipDialog = builder.create()
            }
        }
        mConfirmDeleteTipDialog?.show()
        mConfirmDeleteTipDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Lists the always-allowed apps that this limit covers. App entries match by package name with
     * neverLimitSwitchOpened 1 and are skipped when the name is empty; type entries add every open
     * bean of the same app type id. For two matches A and B the text becomes left quote, A, right
     * quote, "、", left quote, B, right quote, then the tip text.
     */
    private fun showAlwaysAllowTips(alwaysAppList: List<AlwaysAllowAppBean>) {
        FCLogUtil.d(mTag, "showAlwaysAllowTips")
        if (activity == null) {
            return
        }
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        val builder = SpannableStringBuilder()
        val span =
            SpannableString(resources.getString(R.string.limit_app_always_allow_tip))
        val editAlwaysSpan =
            SpannableString(resources.getString(R.string.limit_config_change))
        val size = limitViewData.size
        for (index in 0 until size) {
            val item = limitViewData[index]
            if (item.mType == 1 && item.mPkgName != null && isAllowsAllowApp(
                    alwaysAppList,
                    item.mPkgName!!
                )
            ) {
                val tempLabel = item.mAppName
                FCLogUtil.d(mTag, "showAlwaysAllowTips mLabel = $tempLabel")
                if (!TextUtils.isEmpty(tempLabel)) {
                    if (TextUtils.isEmpty(builder.toString())) {
                        builder.append(getString(R.string.always_always_allow_quto_left))
                    } else {
                        builder.append("、").append(getString(R.string.always_always_allow_quto_left))
                    }
                    builder.append(tempLabel)
                    builder.append(getString(R.string.always_always_allow_quto_right))
                }
            } else if (item.mType == 2) {
                val tempAppBeans = getTypeAlwaysAllowAppList(item.mAppTypeId, alwaysAppList)
                for (bean in tempAppBeans) {
                    if (TextUtils.isEmpty(builder.toString())) {
                        builder.append(getString(R.string.always_always_allow_quto_left))
                    } else {
                        builder.append("、").append(getString(R.string.always_always_allow_quto_left))
                    }
                    builder.append(bean.appName)
                    builder.append(getString(R.string.always_always_allow_quto_right))
                }
            }
        }

        // Inside ControlSettingsContentActivity the tip stays hidden even when matches exist.
        if (activity is ControlSettingsContentActivity) {
            mAlwaysAllowTip?.visibility = View.GONE
        } else {
            if (TextUtils.isEmpty(builder.toString())) {
                mAlwaysAllowTip?.visibility = View.GONE
            } else {
                // A trailing space with a no-op clickable span keeps the edit link from being the
                // last span in the text.
                val tipSpace = SpannableString(" ")
                val editAlwaysStyleSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        FCLogUtil.d(mTag, "editAlwaysSpan clicked")
                        startAlwaysAllowFragment()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        if (context != null) {
                            ds.color = if (CommonUtil.isDarkMode(context!!)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                            ds.isUnderlineText = false
                            mAlwaysAllowTip?.highlightColor =
                                ContextCompat.getColor(context!!, R.color.transparent)
                        }
                    }
                }
                val tipStyleSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {}
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = if (CommonUtil.isDarkMode(context!!)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                        ds.isUnderlineText = false
                        mAlwaysAllowTip?.highlightColor = resources.getColor(R.color.transparent, null)
                    }
                }
                editAlwaysSpan.setSpan(
                    editAlwaysStyleSpan,
                    0,
                    editAlwaysSpan.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tipSpace.setSpan(
                    tipStyleSpan,
                    0,
                    tipSpace.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                builder.apply {
                    append(span)
                    // The edit link is left out during minor guide, leaving only the tip and the
                    // space.
                    val isE = MinorGuideManager.getInstance().isMinorGuide()
                    if (!isE) {
                        append(editAlwaysSpan)
                    }
                    append(tipSpace)
                }

                // LinkMovementMethod is what lets the ClickableSpan receive taps.
                mAlwaysAllowTip?.movementMethod = LinkMovementMethod.getInstance()
                mAlwaysAllowTip?.text = builder
                mDivider2?.visibility = View.VISIBLE
                mAlwaysAllowTip?.visibility = View.VISIBLE
                // With more than one item in the adapter, the header's app list label gets a 10 dp
                // top margin under the visible tip.
                if (mAdapter.data.size > 1) {
                    val appListView = mHeadView.findViewById<View>(R.id.appList)
                    val params = appListView?.layoutParams as FrameLayout.LayoutParams?
                    params?.topMargin = CommonUtil.dip2px(requireContext(), 10f)
                    appListView?.layoutParams = params
                }
            }
        }
    }

    /**
     * Keeps the beans with the switch open that belong to the given app type, in their input
     * order; an empty input gives an empty list.
     */
    private fun getTypeAlwaysAllowAppList(
        mTypeId: Int,
        alwaysAppList: List<AlwaysAllowAppBean>
    ): List<AlwaysAllowAppBean> {
        val tempAppBeans: MutableList<AlwaysAllowAppBean> = ArrayList()
        for (bean in alwaysAppList) {
            if (bean.neverLimitSwitchOpened == SWITCH_OPEN && bean.appTypeId == mTypeId) {
                tempAppBeans.add(bean)
            }
        }
        return tempAppBeans
    }

    /**
     * An empty package name never matches; otherwise it is true at the first bean with that
     * package and neverLimitSwitchOpened 1.
     */
    private fun isAllowsAllowApp(
        alwaysAppList: List<AlwaysAllowAppBean>,
        packageName: String
    ): Boolean {
        if (packageName.isEmpty()) {
            return false
        }
        val size = alwaysAppList.size
        for (i in 0 until size) {
            val bean = alwaysAppList[i]
            if (bean.packageName == packageName && bean.neverLimitSwitchOpened == 1) {
                return true
            }
        }
        return false
    }

    /**
     * Acts only when the row's switch view is a VLoadingMoveBoolButton. The two main rows also get
     * a content description saying whether they are on; any other row, such as disableUseSwitcher,
     * is only checked.
     */
    private fun setSwitchChecked(content: ListContent?, isChecked: Boolean) {
        if (content?.getSwitchView() is VLoadingMoveBoolButton) {
            (content?.getSwitchView() as VLoadingMoveBoolButton?)?.getMoveBoolButton()?.setChecked(isChecked)
            if (content == mAvailableTimeSwitch) {
                mAvailableTimeSwitch?.contentDescription = TalkBackUtils.getVListContentContentDescription(
                    requireContext(), isChecked, requireContext().getString(R.string.available_time_title)
                )
            } else if (content == mStopTimeSwitch) {
                mStopTimeSwitch?.contentDescription = TalkBackUtils.getVListContentContentDescription(
                    requireContext(), isChecked, requireContext().getString(R.string.disable_time_title)
                )
            }
        }
    }

    /**
     * Converts the picked time of day to milliseconds: 22:30 gives 30 × 60000 + 22 × 3600000 =
     * 81,000,000. A start equal to the current end, or an end equal to the current start, shows a
     * toast and changes nothing. A type other than start or end stores nothing but still sends an
     * update.
     */
    private fun onTimeSet(type: Int, selectedHour: Int, selectedMinute: Int) {
        val selectTime = selectedMinute * 60000L + selectedHour * 3600000L
        if (type == TYPE_START) {
            val startTime = selectTime.toInt()
            if (startTime == mDetailData.sleepEndTime) {
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.disable_time_has_set_same_time_tip),
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            mDetailData.sleepStartTime = startTime
            refreshTime()
            TalkBackUtils.setTalkBackSelectedTimeClickArea(
                mStartTime!!, resources.getString(R.string.app_limit_disable_start_time),
                "${mStartTime?.getSummaryView()?.getText()}"
            )
        } else if (type == TYPE_END) {
            val endTime = selectTime.toInt()
            if (endTime == mDetailData.sleepStartTime) {
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.disable_time_has_set_same_time_tip),
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            mDetailData.sleepEndTime = endTime
            refreshTime()
            TalkBackUtils.setTalkBackSelectedTimeClickArea(
                mEndTime!!, resources.getString(R.string.app_limit_disable_end_time),
                "${mEndTime?.getSummaryView()?.getText()}"
            )
        }
        upModifyData()
    }

    /**
     * Builds a new picker dialog on each call with the stored time split into hour and minute; the
     * unit flag is set only for TYPE_AVAILABLE.
     */
    private fun showTimeDialog(type: Int, customTimeInMillis: Long) {
        val hour = getHour(customTimeInMillis)
        val minute = getMinute(customTimeInMillis)
        mTimePickerDialog = TimePickerDialog(
            context,
            { picker, selectedHour, selectedMinute -> onTimePickerChanged(type, this, picker, selectedHour, selectedMinute) },
            hour,
            minute,
            true
        )
        context?.let { ctx ->
            mTimePickerDialog?.setHourAndMinuteUnit(
                ctx.getString(R.string.time_title_hour),
                ctx.getString(R.string.time_title_minute),
                type == TYPE_AVAILABLE
            )
        }
        mTimePickerDialog?.show()
    }

    /**
     * Builds the duration dialog once and then reuses it; on reuse the passed timeInMillis is not
     * applied and the pickers keep their last position.
     */
    private fun showAvailableTimeDialog(timeInMillis: Long) {
        FCLogUtil.d(mTag, "showAvailableTimeDialog timeInMillis = $timeInMillis")
        if (availableTimeDialog == null) {
            // shared with the positive button listener
            val hasClickPositiveButton = AtomicReference<Boolean?>(false)
            // Shared by the switch and time listeners so each knows whether the disable switch is
            // on.
            val disableSwitch = Ref.BooleanRef()
            val hour = getHour(timeInMillis)
            val minute = getMinute(timeInMillis)
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_available_time, null)
            val bbkTimePicker = view.findViewById<VTimePicker>(R.id.bbktimePicker)
            disableUseSwitcher = view.findViewById(R.id.disable_use_switch)
            mDisableUseSwitchMoveBoolButton = (disableUseSwitcher?.getSwitchView() as VLoadingMoveBoolButton?)?.moveBoolButton
            mDisableUseSwitchMoveBoolButton?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            TalkBackUtils.viewWhetherNeedTalkBackClickable(disableUseSwitcher, false)
            disableUseSwitcher?.setOnClickListener { v -> onAvailableTimeTalkBackClick(this, v) }
            val builder = VDialogBuilder(context, -2)
            // The title starts as the stored duration, for example 5,400,000 ms shown as 1 hour 30
            // minutes.
            builder.setTitle(getHourAndMinutes(requireContext(), timeInMillis.toInt()))
            builder.setVigourCustomView(view)
            builder.setNegativeButton(R.string.cancel, LimitDetailFragmentShowAvailableTimeDialogClosure2())
            // The positive button receives the shared flag, the picker and this fragment, so the
            // dismiss listener below can see whether it was pressed.
            builder.setPositiveButton(R.string.ok, LimitDetailFragmentShowAvailableTimeDialogClosure3(hasClickPositiveButton, bbkTimePicker, this))
            availableTimeDialog = builder.create()
            // The switch starts unchecked; the time listener is attached before the picker is
            // moved to the stored hour and minute.
            setSwitchChecked(disableUseSwitcher, false)
            val switchButton = disableUseSwitcher?.getSwitchView() as VLoadingMoveBoolButton
            CommonUtil.setMoveBoolButtonPrimaryColor(switchButton.context, switchButton)
            switchButton.setComptCheckedChangedListener(SwitchChangeListener(disableSwitch, bbkTimePicker, this))
            bbkTimePicker.setOnTimeChangedListener(TimePickerChangeListener(1, bbkTimePicker, this, disableSwitch))
            bbkTimePicker.setIs24HourView(true)
            bbkTimePicker.getMinutePicker()?.setPickText(getString(R.string.custom_min))
            bbkTimePicker.getHourPicker()?.setPickText(getString(R.string.custom_hour))
            bbkTimePicker.setCurrentHour(hour)
            bbkTimePicker.setCurrentMinute(minute)
            availableTimeDialog?.setOnDismissListener {
                val hap = bbkTimePicker.getHourPicker()
                val map = bbkTimePicker.getMinutePicker()
                // The cached dialog is kept only when both pickers have come to rest and the
                // positive button was pressed. In every other case the time listener is removed and the
                // reference is cleared.
                if (!hap.isScrollFinished() || !map.isScrollFinished() || hasClickPositiveButton.get() != true) {
                    FCLogUtil.d(mTag, "setOnDismissListener")
                    bbkTimePicker.setOnTimeChangedListener(null)
                    availableTimeDialog = null
                }
                // The flag is reset after every dismiss, so a cached dialog starts each showing
                // unpressed.
                hasClickPositiveButton.set(false)
            }
        }
        availableTimeDialog?.show()
    }

    /**
     * Uses the same keys onViewCreated reads back; NEED_REFRESH_LIMIT_DATA is not written, so
     * after recreation it reads its default false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("limit_app_name", mAppName)
        outState.putString("app_detail", jsonDetail)
        outState.putInt("app_index", appIndex)
        outState.putBoolean("coming_from_usage_stats", mComingFromUsageStats)
        outState.putSerializable("mDetailData", mDetailData)
        outState.putSerializable("mDetailDataBak", mDetailDataBak)
    }

    /**
     * Redraws the time summaries on each resume; from the second resume on it also fetches the
     * always-allowed data again, and under TalkBack it moves focus to the toolbar's back button.
     */
    override fun onResume() {
        super.onResume()
        refreshTime()
        if (mIsNotFirstResume) {
            getAlwaysDataFromNet()
        } else {
            mIsNotFirstResume = true
        }
        if(context!=null){
            if(TalkBackUtils.isTalkBackModel(requireContext())){
                TalkBackUtils.getTalkbackViewFocus(mAppLimitDetailTitle?.getNavButtonView(), requireContext())
            }
        }
    }

    /**
     * Finishes this fragment after the base class handles the switch.
     */
    override fun nexSwitch() {
        super.nexSwitch()
        finishFragment()
    }

    /**
     * An end time earlier than the start means the window crosses midnight: start 22:00
     * (79,200,000) with end 07:00 (25,200,000) shows the end through the next-day string. Equal
     * times show plainly, which onTimeSet prevents.
     */
    private fun refreshTime() {
        val startTime = mDetailData.sleepStartTime
        val endTime = mDetailData.sleepEndTime
        mStartTime?.setSummary(timeFormatForDayTime(startTime))
        if (startTime <= endTime)
            mEndTime?.setSummary(timeFormatForDayTime(endTime))
        else
            mEndTime?.setSummary(getString(
                R.string.morrow_time,
                timeFormatForDayTime(endTime)
            ))
    }

    /**
     * index is an adapter position, so the entry is limitViewData[index - 1]. In minor guide only
     * isMinorNotSupport limits are removed, locally and through the manager. Otherwise the server
     * delete request runs first and the local removal happens only on success; errors are only
     * logged.
     */
    private fun removeDialogSureButtonClick(index: Int) {
        if (index < 0 || index > limitViewData.size) {
            return
        }
        val item = limitViewData[index - 1]
        if (MinorGuideManager.getInstance().isMinorGuide()) {
            if (isMinorNotSupport) {
                MinorGuideManager.getInstance().removeNotSupportLimit(item)
                removeAppFormDataList(index)
            }
        } else {
            CommonRequester.deleteAppFromLimit(
                currentAccountId, item.mPkgName!!, mDetailData.eventId, object :
                    OKHttpResponse<String>(
                        LimitDetailFragmentRemoveDialogSureButtonClickClosure2()
                    ) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(
                            mTag,
                            "delete app form limit $errorCode and the message is $message"
                        )
                    }

                    override fun onSuccess(code: Int?, data: String?) {
                        removeAppFormDataList(index)
                    }

                }, mRequestTag
            )
        }
    }

    /**
     * Removes the entry from limitViewData, the first entry with the same package from
     * mDetailData.limitContents, and adapter data index - 1, notifying position index to account
     * for the header. An empty list returns to the limit list; otherwise the title is recomputed.
     */
    private fun removeAppFormDataList(index: Int) {
        FCLogUtil.d(mTag, "delete item position: $index")
        val item = limitViewData[index - 1]
        limitViewData.remove(item)
        val tempItem =
            mDetailData.limitContents.firstOrNull { it.mPkgName == item.mPkgName }
        mDetailData.limitContents.remove(tempItem)

        @Suppress("LiftReturnOrAssignment")
        if ((index - 1) in mAdapter.data.indices) {
            mAdapter.data.removeAt(index - 1)
            mAdapter.notifyItemRemoved(index)
        }
        if (limitViewData.isEmpty()) {
            backFragment()
        } else {
            mAppLimitDetailTitle?.setTitle(getAppName())
        }
    }

    /**
     * Positions below 1 are ignored because position 0 is the header; each call builds a new
     * confirmation dialog whose positive button dismisses it before removing.
     */
    fun removeAppFormList(index: Int) {
        FCLogUtil.d(mTag, "removeAppFormList position = $index")
        if (index < 1) {
            return
        }
        val builder = VDialogBuilder(
            context,
            -3
        )
        builder.setTitle(
            requireContext().getString(
                R.string.remove_app_from_not_support_list_dialog_title
            )
        )
        builder.setMessage(
            requireContext().getString(
                R.string.remove_app_from_not_support_list_dialog_message
            )
        )
        builder.setPositiveButton(
            requireContext().getString(
                R.string.remove_button_text
            )
        ) { dialog1: DialogInterface?, which: Int ->
            dialog1?.dismiss()
            removeDialogSureButtonClick(index)
        }
        builder.setNegativeButton(
            requireContext().getString(
                R.string.cancel
            )
        ) { dialog1: DialogInterface?, which: Int -> removeAppDialog!!.dismiss() }
        removeAppDialog = builder.create()
        // Shows the new dialog unless it is already showing or is a loading dialog.
        if (!removeAppDialog!!.isShowing && !removeAppDialog!!.isLoadingDialog) {
            removeAppDialog!!.show()
        }
    }

    /**
     * 获取AppName
     *
     * @return String
     */
    private fun getAppName(): String {
        // With several entries the name of the first real entry is used, skipping a leading fake
        // minor-mode entry, and formatted with the "and so on" string; one entry gives its name
        // alone. Type entries use the type name, app entries fall back to the package name.
        FCLogUtil.d(
            mTag,
            "getAppName limitViewData.size = " + limitViewData.size
        )
        if (limitViewData.size == 0) {
            return ""
        }
        val appName: String
        if (limitViewData.size > 1) {
            if (limitViewData[0].mPkgName == "vivo_time_manager_minor_mode_fake_package") {
                val mName = limitViewData[1].mAppName ?: limitViewData[1].mPkgName
                appName = getString(R.string.app_and_so_on_app, mName)
            } else {
                val mName =
                    if (limitViewData[0].mType == 2) TimeManagerUtils.getTypeName(limitViewData[0].mAppTypeId) else
                        limitViewData[0].mAppName ?: limitViewData[0].mPkgName
                appName = getString(R.string.app_and_so_on_app, mName)
            }
        } else {
            val mName =
                if (limitViewData[0].mType == 2) TimeManagerUtils.getTypeName(limitViewData[0].mAppTypeId) else
                    limitViewData[0].mAppName ?: limitViewData[0].mPkgName
            appName = mName.toString()
        }
        return appName
    }

    /**
     * Type 2 is the delete sent by doDeleteLimit and leads back a page; the refresh event is
     * posted after any successful modify.
     */
    override fun modifySuccess(type: Int, code: Int?) {
        if (type == 2) {
            backLastPageFromDelete()
        }
        EventCenter.post(RefreshLimitAppListEvent())
    }

    /**
     * Only a failed delete leaves the page, so a failed edit keeps the user here without a refresh
     * event.
     */
    override fun modifyFailure(type: Int, code: Int?) {
        if (type == 2) {
            backLastPageFromDelete()
        }
    }

    /**
     * Sends the whole limit with type 2, which modifySuccess and modifyFailure treat as a delete.
     */
    private fun doDeleteLimit() {
        this.launch(Dispatchers.IO){
            mPresenter.modifyLimitDetail(mDetailData, 2, appIndex)
        }
    }

    /**
     * 按类型修改数据
     */
    internal fun upModifyData(isRefreshList: Boolean = true) {
        // With isRefreshList the adapter is diffed against limitViewData and then fully redrawn.
        // The icon bytes are cleared on the working copy before each send, and the send runs on
        // the IO dispatcher as type 1.
        FCLogUtil.d(mTag, "upModifyData isRefreshList = $isRefreshList")
        if (isRefreshList) {
            mAdapter.setDiffNewData(limitViewData)
            mAdapter.notifyDataSetChanged()
        }
        mDetailData.bitmapIconByte = null
        this.launch(Dispatchers.IO){
            mPresenter.modifyLimitDetail(mDetailData, 1, appIndex)
        }
    }

    /**
     * 删除后返回上一级
     */
    private fun backLastPageFromDelete() {
        // For the usage-stats entry the activity gets status -1000 and a modified flag of true
        // before finishing; otherwise it returns to the limit list.
        if (mComingFromUsageStats) {
            if (activity != null) {
                (activity as? ControlSettingsContentActivity)?.backToManagerDetailStatus(-1000)
                (activity as? ControlSettingsContentActivity)?.isModifyLimitApp(true)
                activity?.finish()
            }
        } else
            backFragment()
    }

    /**
     * 回退到修改数据页面
     */
    private fun backFragment() {
        // Opens the fragment tagged FC.AppTimeLimitOutFragment with need_delayed set.
        val bundle = Bundle()
        bundle.putBoolean("need_delayed", true)
        transactionTo("FC.AppTimeLimitOutFragment", bundle)
    }

    /**
     * 判断开关状态
     */
    private fun checkResultCode(): Int {
        // Each on/off pair of limitSwitch and sleepTimeSwitch maps to its own code; a value other
        // than 0 or 1 in either field gives -1.
        return when {
            mDetailData.limitSwitch == 1 && mDetailData.sleepTimeSwitch == 1 -> -1001
            mDetailData.limitSwitch == 1 && mDetailData.sleepTimeSwitch == 0 -> -1010
            mDetailData.limitSwitch == 0 && mDetailData.sleepTimeSwitch == 1 -> -1011
            mDetailData.limitSwitch == 0 && mDetailData.sleepTimeSwitch == 0 -> -1100
            else -> -1
        }
    }

    /**
     * 返回上级页面
     */
    private fun backActivity() {
        if (activity != null) {
            // Packs the edited limit into a new LimitContents with a copy of its list, sends it as
            // JSON together with checkResultCode, and reports whether it differs from the
            // reference copy before finishing.
            val results = LimitContents(
                ArrayList(mDetailData.limitContents),
                mDetailData.eventId,
                mDetailData.limitSwitch,
                mDetailData.limitTime,
                mDetailData.sleepTimeSwitch,
                mDetailData.sleepStartTime,
                mDetailData.sleepEndTime,
                mDetailData.id,
                mDetailData.type,
                mDetailData.limitState,
                mDetailData.subTitle
            )
            (activity as? ControlSettingsContentActivity)?.backToManagerDetailData(GsonUtils.toJson(results))
            (activity as? ControlSettingsContentActivity)?.backToManagerDetailStatus(checkResultCode())
            (activity as? ControlSettingsContentActivity)?.isModifyLimitApp(!this.mDetailData.customEquals(this.mDetailDataBak))
            activity?.finish()
        }
    }

    /**
     * Same flow as the toolbar back, except the usage-stats path lets the base class handle the
     * back press before returning results.
     */
    override fun onBackPress() {
        FCLogUtil.d(
            mTag,
            "onBackPress mComingFromUsageStats = $mComingFromUsageStats"
        )
        if (!mDetailData.customEquals(mDetailDataBak)) {
            upModifyData()
        }
        if (mComingFromUsageStats)
            super.onBackPress().also { backActivity() }
        else
            backFragment()
    }

    /**
     * The card layout is the only one that holds mLimitDetailGridLayout, so that field stays null
     * with the plain layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if(CommonUtil.isCardEnable()){
            mRootView = inflater.inflate(R.layout.fragment_limit_detail_rom15_0, container, false)
            mLimitDetailGridLayout = mRootView?.findViewById(R.id.mLimitDetailGridLayout)
        } else {
            mRootView = inflater.inflate(R.layout.fragment_limit_detail, container, false)
        }
        adaptLayout()
        return mRootView
    }

    /**
     * Dismissing availableTimeDialog also runs its dismiss listener, which may drop the cached
     * dialog.
     */
    override fun closeDialog() {
        availableTimeDialog?.dismiss()
        mTimePickerDialog?.dismiss()
        removeAppDialog?.dismiss()
        mConfirmDeleteTipDialog?.dismiss()
    }

    /**
     * cancel() stops the coroutines started by initView, upModifyData and doDeleteLimit, then the
     * remaining dialogs are dismissed and the event registration from onCreate is undone.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
        if (mTimePickerDialog != null && mTimePickerDialog!!.isShowing) {
            mTimePickerDialog!!.dismiss()
        }
        removeGrid(mDeleteBtn)
        removeAppDialog?.dismiss()
        mConfirmDeleteTipDialog?.dismiss()
        availableTimeDialog?.dismiss()
        EventCenter.unregister(this)
    }

    /**
     * Dialogs are closed on every stop, so none remain open when the page returns.
     */
    override fun onStop() {
        super.onStop()
        if (context !== null) closeDialog()
    }

    /**
     * In minor guide the beans are built from the manager's data and no request is made; otherwise
     * it needs a connection and asks the server for the child account's always-allowed apps.
     */
    private fun getAlwaysDataFromNet() {
        if (MinorGuideManager.getInstance().isMinorGuide()) {
            val tmpAppBeans: MutableList<AlwaysAllowAppBean> = ArrayList()
            for (appInfo in MinorGuideManager.getInstance().getAlwaysAllowData()) {
                tmpAppBeans.add(
                    AlwaysAllowAppBean(
                        appInfo.appName,
                        appInfo.packageName,
                        "",
                        appInfo.neverLimitSwitchOpened,
                        appTypeId = appInfo.appTypeId
                    )
                )
            }
            // An empty list leaves the tip as it was, hidden after initView.
            if (!tmpAppBeans.isEmpty()) {
                showAlwaysAllowTips(tmpAppBeans)
            }
        } else {
            val isNetConnected = NetworkUtils.isNetworkConnected(
                requireContext()
            )
            FCLogUtil.d(
                mTag,
                "getAlwaysDataFromNet isNetConnected = $isNetConnected"
            )
            if (!isNetConnected) {
                return
            }
            CommonRequester.getAlwaysAllowData(
                currentAccountId,
                object :
                    OKHttpResponse<List<AlwaysAllowAppBean>>(LimitDetailFragmentGetAlwaysDataFromNetClosure3()) {
                    override fun onError(errorCode: Int, message: String?) {
                        // Responses that arrive while the fragment is not visible are dropped.
                        if (!isVisible) {
                            return
                        }
                        FCLogUtil.d(
                            mTag,
                            "getAlwaysDataFromNet fail and the errorCode is $errorCode and the message is $message"
                        )
                    }

                    override fun onSuccess(code: Int?, data: List<AlwaysAllowAppBean>?) {
                        if (!isVisible) {
                            return
                        }
                        if (data != null) {
                            FCLogUtil.d(
                                mTag,
                                "getAlwaysDataFromNet success and the data is $data"
                            )
                            showAlwaysAllowTips(data)
                        }
                    }
                }, mRequestTag
            )
        }
    }

    /**
     * Does nothing unless the fragment tagged FC.AbstractStrategyGuardFragment is displayed. The
     * original JSON, not the edited copy, is forwarded together with coming_from_limit_detail.
     */
    private fun startAlwaysAllowFragment() {
        val displayFragment =
            getDisplayFragment("FC.AbstractStrategyGuardFragment") as GuardActionExposeInterface? ?: return
        val bundle = Bundle()
        bundle.putString("limit_app_name", mAppName)
        bundle.putString("app_detail", jsonDetail)
        bundle.putInt("app_index", appIndex)
        bundle.putBoolean("coming_from_limit_detail", true)
        bundle.putBoolean("coming_from_usage_stats", mComingFromUsageStats)
        val alwaysAllowFragment = AlwaysAllowFragment()
        alwaysAllowFragment.arguments = bundle
        displayFragment.setLeftAreaColor(alwaysAllowFragment.mTag)
        transactionTo(alwaysAllowFragment)
    }

    /**
     * Raises the bottom padding for the navigation bar only when CommonUtil's phone check passes.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navi: NavigationBarEvent) {
        if (CommonUtil.isVivoPhone()) {
            EdgeToEdgeUtils.raiseFragmentBottomViewPadding(true, mLimitDetailLayout, navi)
        }
    }

    /**
     * Replaces the entries with SetAppLimitHelper.hasModifiedAppList, re-sorts them, resets the
     * adapter and title, and sends the result; unlike initView, no fake minor-mode entry is
     * filtered out here.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLimitDetailList(msg: EditLimitDoneEvent) {
        FCLogUtil.d(mTag, "refreshLimitDetailList: ${msg.refresh}")
        mDetailData.limitContents.clear()
        for (appInfo in SetAppLimitHelper.hasModifiedAppList) {
            mDetailData.limitContents.add(appInfo.toItemInfo())
        }
        limitViewData = mDetailData.limitContents.toMutableList()
            .sortedWith(Comparator<LimitInfo>(LimitDetailFragmentRefreshLimitDetailListClosure2)).toMutableList()
        mAppLimitDetailTitle?.setTitle(getAppName())
        mAdapter.setNewInstance(limitViewData.toMutableList())
        upModifyData()
    }

    /**
     * Layout is adapted again only while the fragment is attached.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) {
            return
        }
        adaptLayout()
    }

    companion object {
        /**
         * Key read from arguments and saved state in onViewCreated.
         */
        const val NEED_REFRESH_LIMIT_DATA = "need_refresh_data"

        /**
         * The companion statics forward listener callbacks to the fragment's private methods; the
         * view argument goes unused.
         */
        @JvmStatic
        fun onTitleBackClick(fragment: LimitDetailFragment, view: View?) = fragment.onTitleBack()

        @JvmStatic
        fun onLimitSwitchChanged(fragment: LimitDetailFragment, view: View?, isChecked: Boolean) =
            fragment.onAvailableSwitchChanged(isChecked)

        /**
         * Passes the stored limitTime, which a cached dialog will not apply.
         */
        @JvmStatic
        fun onAvailableTimeClick(fragment: LimitDetailFragment, view: View?) =
            fragment.showAvailableTimeDialog(fragment.mDetailData.limitTime)

        @JvmStatic
        fun onStartTimeClick(fragment: LimitDetailFragment, view: View?) =
            fragment.showTimeDialog(TYPE_START, fragment.mDetailData.sleepStartTime.toLong())

        @JvmStatic
        fun onEndTimeClick(fragment: LimitDetailFragment, view: View?) =
            fragment.showTimeDialog(TYPE_END, fragment.mDetailData.sleepEndTime.toLong())

        @JvmStatic
        fun onDeleteClick(fragment: LimitDetailFragment, view: View?) = fragment.showDeleteConfirm()

        @JvmStatic
        fun onAddAppClick(fragment: LimitDetailFragment, view: View?) = fragment.editLimitApps()

        /**
         * The delete request starts before the dialog closes.
         */
        @JvmStatic
        fun onDeleteDialogConfirm(fragment: LimitDetailFragment, dialog: DialogInterface?, which: Int) {
            fragment.doDeleteLimit()
            dialog?.dismiss()
        }

        @JvmStatic
        fun onDeleteDialogCancel(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        @JvmStatic
        fun onTimePickerChanged(type: Int, fragment: LimitDetailFragment, picker: VTimePicker?, selectedHour: Int, selectedMinute: Int) =
            fragment.onTimeSet(type, selectedHour, selectedMinute)

        /** The row forwards a click to the switch only under TalkBack, where the row has the focus. */
        /** The disable switch of the available time dialog: on sets the picker to 00:00, off back to 01:00. */
        @JvmStatic
        fun onDisableSwitchChanged(bbkTimePicker: VTimePicker, fragment: LimitDetailFragment, disableSwitch: Ref.BooleanRef,
                                   buttonView: View?, isChecked: Boolean) {
            // Both paths set the minute and hour explicitly; the off path titles the dialog with 1
            // × 3600000 = 3,600,000 ms, then stores the switch state in the shared ref.
            if (isChecked) {
                bbkTimePicker.setCurrentMinute(0)
                bbkTimePicker.setCurrentHour(0)
                fragment.availableTimeDialog?.setTitle(fragment.getString(R.string.disable_use_app))
            } else {
                bbkTimePicker.setCurrentHour(1)
                bbkTimePicker.setCurrentMinute(0)
                val duration = bbkTimePicker.getCurrentHour() * 3600000L + bbkTimePicker.getCurrentMinute() * 60000L
                fragment.availableTimeDialog?.setTitle(getHourAndMinutes(fragment.requireContext(), duration.toInt()))
            }
            disableSwitch.element = isChecked
        }

        /** A time picked in the available time dialog: 00:00 turns the disable switch on. */
        @JvmStatic
        fun onAvailableTimeChanged(fragment: LimitDetailFragment, disableSwitch: Ref.BooleanRef, bbkTimePicker: VTimePicker,
                                   changedPicker: VTimePicker?, hourOfDay: Int, minuteOfHour: Int) {
            // The switch is touched only when the picker reaches 00:00 or the switch is already
            // on, so leaving 00:00 turns it off while moves among non-zero times leave it alone.
            // The title reads the picker's current values: 0:45 gives 2,700,000 ms, and 0 ms shows
            // the disable-use text.
            if ((hourOfDay == 0 && minuteOfHour == 0) || disableSwitch.element) {
                fragment.setSwitchChecked(fragment.disableUseSwitcher, hourOfDay == 0 && minuteOfHour == 0)
                val dl = DataCollector
                with(dl) { dl.reportAppLimitDetailClick(3, if ((hourOfDay == 0 && minuteOfHour == 0)) 1 else 0) }
                disableSwitch.element = (hourOfDay == 0 && minuteOfHour == 0)
            }
            val selectTime = bbkTimePicker.getCurrentHour() * 3600000L + bbkTimePicker.getCurrentMinute() * 60000L
            if (selectTime == 0L) {
                fragment.availableTimeDialog?.setTitle(fragment.getString(R.string.disable_use_app))
            } else {
                fragment.availableTimeDialog?.setTitle(getHourAndMinutes(fragment.requireContext(), selectTime.toInt()))
            }
        }

        /**
         * Without TalkBack, clicks on the disable row are ignored because the inner toggle handles
         * touches itself.
         */
        @JvmStatic
        fun onAvailableTimeTalkBackClick(fragment: LimitDetailFragment, view: View?) {
            val ctx = fragment.context
            if (ctx != null && TalkBackUtils.isTalkBackModel(ctx)) {
                fragment.mDisableUseSwitchMoveBoolButton?.performClick()
            }
        }

        /**
         * Both helpers simply apply the passed comparator to the two values.
         */
        @JvmStatic
        fun compareLimitInfo(comparator: (Any?, Any?) -> Int, x: Any?, y: Any?): Int = comparator(x, y)

        @JvmStatic
        fun compareLimitEntry(comparator: (Any?, Any?) -> Int, x: Any?, y: Any?): Int = comparator(x, y)
        /**
         * Type codes passed to showTimeDialog and onTimeSet; only start and end change stored
         * times.
         */
        private const val TYPE_AVAILABLE = 3
        private const val TYPE_START = 1
        private const val TYPE_END = 2
        private const val PACKAGE_NAME = "packageName"
        private const val APP_ICON = "appIcon"
        private const val APP_NAME = "appName"
        private const val NEVER_LIMIT_SWITCH_OPENED = "neverLimitSwitchOpened"

        /**
         * Values compared with limitSwitch, sleepTimeSwitch and neverLimitSwitchOpened.
         */
        const val SWITCH_CLOSE = 0
        const val SWITCH_OPEN = 1

        // 状态
        const val STATE_LIMIT_SET_APP = 1
        const val STATE_LIMIT_SET_TYPE = 2
    }
}
