/*
 * Shows the app time-limit screen: a switch that turns limits on or off, the list of limited apps,
 * an entry for adding a limit, and a multi-status view for loading and error states, all inside a
 * pull-to-refresh layout. onCreate registers with EventCenter and tags the presenter,
 * onViewCreated binds views in initView, shows the loading status and then wires the list in
 * initData, which schedules a database load 350 ms later. Server loads run on IO through
 * loadServiceData and hand their result back on the main thread, while the presenter reports back
 * through contract methods such as showErrorView and setSwitchChecked. setMultiViewInStatus
 * decides which sections are visible for each status string, and showAvailableLayout adds the
 * guide step bar on top of it. Delayed Handler callbacks are dropped at onPause and onDestroy, and
 * onDestroy also cancels the fragment's coroutine scope and unregisters from EventCenter.
 */
package com.vivo.app_manager.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.components.switches.VLoadingMoveBoolButton
import com.torviria.widget.components.switches.VMoveBoolButton
import com.torviria.widget.dividerline.VDivider
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.responsive.VGridRelativeLayout
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.AppLimitOutListAdapter
import com.vivo.app_manager.contract.AppTimeLimitOutContract
import com.vivo.app_manager.presenter.AppTimeLimitOutPresenter
import com.vivo.common.CommonOperation
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.RefreshLimitAppListEvent
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.util.SymbolUtils
import com.vivo.common.util.VToolbarUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.ListContent
import com.vivo.common.view.widget.FcTextView
import app.dimen.ResponsiveState
import app.lorvovio.LorvoVioBuilder2
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * Both layoutId and fragment_app_time_limit go to the base class, but onCreateView inflates its
 * own choice between the card layout and the plain layout.
 */
class AppTimeLimitOutFragment(layoutId: Int? = null) :
    GuideBaseFragment(layoutId, R.layout.fragment_app_time_limit),
    AppTimeLimitOutContract.View, View.OnClickListener {
    /**
     * Static entry points that forward to private members, for Java callers and for listeners;
     * onRefreshRequested passes owner on and ignores layout.
     */
    companion object {
        /**
         * Bundle key read in initView into mNeedDelayed; false is kept when the fragment has no
         * arguments.
         */
        const val NEED_DELAYED_GET_DATA = "need_delayed"

        @JvmStatic
        fun onRefreshRequested(fragment: AppTimeLimitOutFragment, owner: VSmartRefreshLayout?, layout: VSmartRefreshLayout?) =
            fragment.onRefreshLayoutAction(owner)

        /**
         * Enables pull-to-refresh again before loading from the server, so a refresh started from
         * here can be pulled again.
         */
        @JvmStatic
        fun refreshTimeLimit(fragment: AppTimeLimitOutFragment) = fragment.refreshLoadData()

        /**
         * Starts the database load in GlobalScope, so onDestroy does not cancel it.
         */
        @JvmStatic
        fun loadCachedData(fragment: AppTimeLimitOutFragment) = fragment.loadDataBaseData()

        @JvmStatic
        fun showAppLimitTips(fragment: AppTimeLimitOutFragment) = fragment.showAppLimitTips()

        /** The no-network status that an offline refresh shows after its delay. */
        @JvmStatic
        fun updateViews(fragment: AppTimeLimitOutFragment) = fragment.showAvailableLayout(false, "status_net_no_connect")

        @JvmStatic
        fun onNavigationBackClick(fragment: AppTimeLimitOutFragment, view: View?) = fragment.onNavigationBack()

        /** The placeholder back listener of the large-screen branch: it does nothing. */
        @JvmStatic
        fun ignoreTitleClick(view: View?) {}

        /**
         * Set as the toolbar title click; nothing happens when the scroll view was not found.
         */
        @JvmStatic
        fun scrollToTop(fragment: AppTimeLimitOutFragment, view: View?) {
            fragment.mAppLimitScrollView?.smoothScrollTo(0, 0)
        }

        /** Under TalkBack the tap does not open the popup; the tip is read from the content description. */
        @JvmStatic
        fun onTipsIconClick(fragment: AppTimeLimitOutFragment, view: View?) {
            if (!TalkBackUtils.isTalkBackModel(fragment.requireContext())) {
                fragment.showAppLimitTips()
            }
        }

        /**
         * Stores false under show_app_limit_tips; showAppLimitTips registers it as the dismiss
         * listener, so it runs each time the popup closes.
         */
        @JvmStatic
        fun disableAppLimitTips() {
            SharedPrefsUtilsV2.put("show_app_limit_tips", false)
        }

        /**
         * The retry button of the status view ends here; onRetry checks connectivity before
         * loading.
         */
        @JvmStatic
        fun onRetryClick(fragment: AppTimeLimitOutFragment, view: View?) = fragment.onRetry()

        /**
         * Same path as a user toggle, so it also updates visibility and persists the value through
         * upModifyData.
         */
        @JvmStatic
        fun onSwitchChanged(fragment: AppTimeLimitOutFragment, view: View?, isChecked: Boolean) = fragment.onLimitSwitchChanged(isChecked)

        /**
         * Applies immediately, unlike enableRefreshLayout, which posts the same work to the
         * refresh layout's queue.
         */
        @JvmStatic
        fun updateRefreshLayoutState(fragment: AppTimeLimitOutFragment, isEnable: Boolean) = fragment.applyRefreshLayoutState(isEnable)
    }

    /**
     * Main-looper handler for every delayed step here (cache load, refreshes, offline status), so
     * a single removeCallbacksAndMessages(null) drops all of them.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private var mNeedDelayed: Boolean = false
    /**
     * Assigned in initView; adapterSystemFilletLevel and the item click read mAdapter.data, so
     * they need initView to have run first.
     */
    internal lateinit var mAdapter: AppLimitOutListAdapter
    /**
     * Created on the first showAppLimitTips and reused after that; closeDialog dismisses it.
     */
    private var mLorvoVio: LorvoVioBuilder2? = null
    /**
     * The presenter holds this fragment as its view; onCreate gives it a request tag taken from
     * this instance's toString.
     */
    internal val mPresenter = AppTimeLimitOutPresenter(this)
    private var mTitleDescribe: FcTextView? = null
    /**
     * Wraps moveBoolButton; its checked-change listener drives onLimitSwitchChanged.
     */
    private var switchLoadingButton: VLoadingMoveBoolButton? = null
    /**
     * Hidden from accessibility in initView, so under TalkBack the row gets focus and onClick
     * clicks this button.
     */
    private var moveBoolButton: VMoveBoolButton? = null
    /**
     * Visible only while the switch row has its top-rounded, checked background.
     */
    private var vDivider: VDivider? = null
    internal var mAddLimit: ListContent? = null
    internal var mLimitTimeSwitch: RelativeLayout? = null
    private var mAppLimitOutTitle: FCToolbar? = null
    internal var mLimitAppList: VRecyclerView? = null
    internal var tipsIcon: ImageView? = null
    private var mAppTimeLimitLayout: RelativeLayout? = null
    private var mAppTimeLimitConstraintLayout: ConstraintLayout? = null
    /**
     * Found only when card mode is on; otherwise it stays null and every grid call below is
     * skipped.
     */
    private var mAppTimeLimitGridLayout: VGridRelativeLayout? = null
    private var mAppLimitScrollView: NestedScrollView? = null
    private var mAppLimitRefreshLayout: VSmartRefreshLayout? = null

    /**
     * When the responsive state changes, the status view is fitted to the toolbar again and the
     * next button is adjusted.
     */
    override val mResponsiveStateListener: ResponsiveStateListener = object : ResponsiveStateListener {
        override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
            adapterMultiStatusView(mAppLimitOutTitle)
            adapterNextButton()
        }
    }

    /**
     * Decides whether the back icon shows, applies title blur over the scroll content and sets the
     * bottom padding of the content layout.
     */
    @SuppressLint("RestrictedApi")
    private fun initTitleView() {
        mAppLimitOutTitle?.let {
            VToolbarUtils.fitSystemHeightByWindowInsets(it, false)
            // Covers pads and the card-mode inner screen; on those, the back icon shows only in
            // phone display or during the minor guide.
            if (DeviceUtil.isPad() || CommonUtil.isCardEnable() && DeviceUtil.isNexInnerScreenn(it.context)) {
                //大屏不显示返回
                if (DeviceUtil.isShowPhone(it.context) || minorGuideManager.isMinorGuide()) {
                    it.setBackIvVisibility(View.VISIBLE)
                } else {
                    it.setBackIvVisibility(View.GONE)
                    // With back hidden and no system blur, the toolbar is fitted to window insets
                    // with true.
                    if (!BlurUtils.isSystemSupportBlur()) {
                        VToolbarUtils.fitSystemHeightByWindowInsets(it, true)
                    }
                }
                it.setNavigationOnClickListener(View.OnClickListener {

                })
            } else { //手机显示返回
                it.setBackIvVisibility(View.VISIBLE)
            }
            // Set after the branch, so on every device the back click ends in onNavigationBack.
            it.setNavigationOnClickListener(View.OnClickListener { onNavigationBack() })
            it.setOnTitleClickListener(View.OnClickListener { v -> scrollToTop(this, v) })
        }
        // The final flag is true when the toolbar was not fitted to window insets above.
        BlurUtils.setVSmartTitleViewBlur(
            requireContext(),
            mAppLimitOutTitle,
            mAppLimitRefreshLayout,
            mAppLimitScrollView,
            null, resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0),
            !VToolbarUtils.isFitsSystemHeightByWindowInsets(mAppLimitOutTitle)
        )
        // Starts at 0; inner screen or pad outside phone display adds the bottom nav height plus
        // the navigation bar height, and card mode adds its offset. For example, values of 150 px,
        // 40 px and 20 px give a padding of 210.
        var bottomOffset = CommonUtil.dip2px(requireContext(), 0f)
        if ((DeviceUtil.isNexInnerScreenn(context) || DeviceUtil.isPad()) && !DeviceUtil.isShowPhone(context)) {
            bottomOffset = resources.getDimension(R.dimen.bottom_nav_height).toInt() +
                    CommonUtil.getNavigationBarHeight(requireContext())
        }
        val bottom = if (CommonUtil.isCardEnable()) resources.getDimension(R.dimen.torviria_card_bottom_offset).toInt() else 0
        setAppTimeLimitLayoutPaddingBottom(bottomOffset + bottom)
    }

    /**
     * In the minor guide, the click is reported first; finishFragment runs only when the host
     * activity is not a MinorGuideActivity.
     */
    private fun onNavigationBack() {
        if (minorGuideManager.isMinorGuide()) {
            with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(5,
                18
            ) }
            (activity as? MinorGuideActivity)?.backFromAppLimitFragment() ?: finishFragment()
        } else {
            onBackPress()
        }
    }

    override val mTag: String get() {
        return "FC.AppTimeLimitOutFragment"
    }

    /**
     * The fragment itself is the scope used by launch in loadServiceData and cancelled in
     * onDestroy.
     */
    override fun getCoroutineScope(): CoroutineScope {
        return this
    }

    /**
     * Binds views from mRootView, so it must run after onCreateView. It creates mAdapter before
     * initData uses it, and calls initTitleView only once the refresh and scroll views that the
     * blur needs are found.
     */
    private fun initView() {
        FCLogUtil.d(mTag, "initView")
        if (CommonUtil.isCardEnable()) {
            mAppTimeLimitGridLayout = mRootView?.findViewById(R.id.mAppTimeLimitGridLayout)
        }
        mAppTimeLimitConstraintLayout = mRootView?.findViewById(R.id.mAppTimeLimitConstraintLayout)
        mAppTimeLimitLayout = mRootView?.findViewById(R.id.mAppTimeLimitLayout)
        mAppLimitOutTitle = mRootView?.findViewById(R.id.mAppLimitOutTitle)
        mAppLimitScrollView = mRootView?.findViewById(R.id.mAppLimitScrollView)
        mTitleDescribe = mRootView?.findViewById(R.id.mTitleDescribe)
        mLimitAppList = mRootView?.findViewById(R.id.mLimitAppList)
        mMultiStatusView = mRootView?.findViewById(R.id.mAppTimeLimitMultiStatusView)
        mAddLimit = mRootView?.findViewById(R.id.add_limit)
        mLimitTimeSwitch = mRootView?.findViewById(R.id.mLimitTimeSwitch)
        vDivider = mRootView?.findViewById(R.id.limit_divider)
        mAppLimitRefreshLayout = mRootView?.findViewById(R.id.mAppLimitRefreshLayout)
        // The add-limit row is read as a button and announces its title text.
        TalkBackUtils.viewWhetherNeedTalkBackClickable(mAddLimit, false)
        TalkBackUtils.setViewTalkBackClickableTypeToButton(mAddLimit)
        mAddLimit?.contentDescription = mAddLimit?.getTitleView()?.text.toString()

        mAddLimit?.setOnClickListener(this)
        mLimitTimeSwitch?.setOnClickListener(this)
        switchLoadingButton = mRootView?.findViewById(R.id.switch_view)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(mLimitTimeSwitch, false)
        moveBoolButton = switchLoadingButton?.getMoveBoolButton()
        moveBoolButton?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)

        // The flag comes from the fragment's arguments and keeps its default when there are none.
        if (arguments != null) {
            mNeedDelayed = requireArguments().getBoolean(NEED_DELAYED_GET_DATA)
        }
        // The list and the switch row stay hidden until the default status shows them.
        mLimitAppList?.visibility = View.GONE
        mLimitTimeSwitch?.visibility = View.GONE

        mAdapter = AppLimitOutListAdapter(requireContext())
        tipsIcon = mRootView?.findViewById(R.id.tips_icon)
        TalkBackUtils.setViewTalkBackNotClickableTypeToButton(tipsIcon)
        tipsIcon?.contentDescription = getString(R.string.app_limit_tips_content)
        tipsIcon?.setOnClickListener { v -> onTipsIconClick(this, v) }
        mAppLimitRefreshLayout?.let {
            // The refresh layout itself, not the callback argument, is passed on, so
            // onRefreshLayoutAction can check its context.
            it.setOnRefreshListener({ refreshLayout -> onRefreshLayoutAction(it) })
        }
        switchLoadingButton?.let {
            val context = it.context
            CommonUtil.setMoveBoolButtonPrimaryColor(context, it)
            it.moveBoolButton.setCallbackType(1)
            it.setComptCheckedChangedListener { _, isChecked -> onLimitSwitchChanged(isChecked) }
        }
        initTitleView()

        // Only from font level 6 upward and only for English does the description drop to 20dip;
        // level 6 in any other language keeps its size.
        if (FontSizeLimitUtils.getCurFontLevel(requireContext()) >= 6) {
            //切为英文后增加大字体档位适配
            if (TextUtils.equals(Locale.getDefault().language, Locale.ENGLISH.language)) {
                mTitleDescribe?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            }
        }
        // Chooses the dark or light system colour; adapterSystemColor repeats this when the colour
        // changes.
        mAddLimit?.titleView?.setTextColor(
            if (CommonUtil.isDarkMode(requireContext()))
                CommonUtil.mSystemDarkColor
            else CommonUtil.mSystemColor
        )
        // The guide uses the indented card grid with the outer offset and its own top text, and
        // reports an exposure; outside the guide, pads get the card grid and phones no indent,
        // both with zero padding.
        if (minorGuideManager.isMinorGuide()) {
            mAppTimeLimitGridLayout?.setGridIndent(true)
            mAppTimeLimitGridLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
            mAppTimeLimitGridLayout?.setCardStyle(true)
            mTitleDescribe?.text = getString(R.string.app_limit_top_tips)
            with(DataCollector) { DataCollector.reportMinorModeGuidePageExpose(5
            ) }
        } else {
            if (DeviceUtil.isPad()) {
                mAppTimeLimitGridLayout?.setGridIndent(true)
                mAppTimeLimitGridLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
                mAppTimeLimitGridLayout?.setCardStyle(true)
                mAppTimeLimitGridLayout?.setPadding(0, 0, 0, 0)
            } else {
                mAppTimeLimitGridLayout?.setGridIndent(false)
                mAppTimeLimitGridLayout?.setPadding(0, 0, 0, 0)
            }
        }
        SymbolUtils.setSymbolIcon(
            tipsIcon,
            SymbolType.VDIALOG_LISTITEM_ICON,
            1060968,
            true, true, false, false,
            R.drawable.tips, 0, 0, 0, 0, null
        )

        // Fits the status view to the toolbar; the responsive listener repeats this on later state
        // changes.
        adapterMultiStatusView(mAppLimitOutTitle)
    }

    /**
     * Does nothing once the layout is detached. Offline, the refresh is ended as failed after 100
     * ms and the no-connect status shows 600 ms later, so the header closes before the status
     * hides the refresh layout.
     */
    private fun onRefreshLayoutAction(layout: VSmartRefreshLayout?) {
        FCLogUtil.d(mTag, "initView - OnRefreshListener")
        if (layout?.context == null) {
            return
        }
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            setRefreshEnable(true)
            loadServiceData()
        } else {
            mHandler.postDelayed({
                finishRefreshWithResult(false)
            }, 100)
            mHandler.postDelayed({
                showAvailableLayout(false, "status_net_no_connect")
            }, 700)
        }
    }

    /**
     * Runs on every checked change. In card mode the row gets its checked or unchecked background,
     * and the guide reports each direction. The list and add entry show only while checked, and
     * the new value is then persisted.
     */
    private fun onLimitSwitchChanged(isChecked: Boolean) {
        if (CommonUtil.isCardEnable()) {
            if (isChecked) {
                if (minorGuideManager.isMinorGuide()) with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(5,
                    9
                ) }
                setLimitTimeSwitchBackground(true)
            } else {
                if (minorGuideManager.isMinorGuide()) with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(5,
                    10
                ) }
                setLimitTimeSwitchBackground(false)
            }
        }
        mLimitTimeSwitch?.contentDescription = TalkBackUtils.getVListContentContentDescription(
            requireContext(),
            isChecked, requireContext().getString(R.string.app_limit_time)
        )
        mLimitAppList?.visibility = if (isChecked) View.VISIBLE else View.GONE
        mAddLimit?.visibility = if (isChecked) View.VISIBLE else View.GONE
        FCLogUtil.d(mTag, "click app limit switch and post modify")
        upModifyData(isChecked)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Card mode inflates the rom15_0 layout; otherwise the plain one is used. adaptLayout runs
        // before the view is returned.
        mRootView = inflater.inflate(
            if (CommonUtil.isCardEnable()) R.layout.fragment_app_time_limit_rom15_0
            else R.layout.fragment_app_time_limit,
            container,
            false
        )
        adaptLayout()
        return mRootView!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        if (minorGuideManager.isMinorGuide()) {
            minorGuideManager.mIsEnterLimitAppPage = true
        }
        EventCenter.register(this)
        mPresenter.setRequestTag(this.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated")
        // A detached fragment has no context for the TalkBack and resource calls in initView, so
        // setup stops.
        if (!isAdded || context == null) {
            return
        }
        initView()
        // Loading is shown before initData schedules the first data, and the retry listener is
        // attached only after initView has found the status view.
        setMultiViewInStatus("status_loading")
        mMultiStatusView?.setRetryButtonOnClickListener { v -> onRetryClick(this, v) }
        initData()
    }

    /**
     * Online, loading shows and a server load starts; offline, the no-connect status is shown
     * straight away and no request is made.
     */
    private fun onRetry() {
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            setMultiViewInStatus("status_loading")
            loadServiceData()
        } else {
            showAvailableLayout(false, "status_net_no_connect")
        }
    }

    /**
     * Each time the fragment becomes visible, it reloads after 300 ms when online or shows
     * no-connect; under TalkBack, focus goes to the back button.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FCLogUtil.d(mTag, "onHiddenChanged hidden = $hidden")
        if (!hidden) {
            if (NetworkUtils.isNetworkConnected(requireContext())) {
                mHandler.postDelayed({
                    refreshLoadData()
                }, 300)
            } else {
                showAvailableLayout(false, "status_net_no_connect")
            }
            if (TalkBackUtils.isTalkBackModel(requireContext())) {
                TalkBackUtils.getTalkbackViewFocus(mAppLimitOutTitle?.navButtonView, requireContext())
            }
        }
    }

    override fun portTrait() {
        super.portTrait()
    }

    override fun landScape() {
        super.landScape()
    }

    override fun portTraitInMultiWindowModeOneThird() {
        super.portTraitInMultiWindowModeOneThird()
    }

    override fun portTraitInMultiWindowModeOneSecond() {
        super.portTraitInMultiWindowModeOneSecond()
    }

    internal fun loadServiceData() {
        FCLogUtil.d(mTag, "loadServiceData")
        // Loading runs on this fragment's own scope, so it is cancelled at onDestroy; the IO work and the
        // main-thread handoff are done by separate closure objects that receive this fragment.
        launch {
            val deferred = async(
                Dispatchers.IO,
                block = AppTimeLimitOutFragmentLoadServiceDataDeferredClosure1x1(this@AppTimeLimitOutFragment)
            )
            val result = deferred.await()
            // The result is applied only while the fragment is visible or inLifeCycle is true;
            // otherwise it is logged and dropped.
            if (!isHidden || inLifeCycle) {
                withContext(
                    Dispatchers.Main,
                    AppTimeLimitOutFragmentLoadServiceDataClosure1x1(this@AppTimeLimitOutFragment, result)
                )
            } else {
                FCLogUtil.d(mTag, "is hidden")
            }
        }
    }

    /**
     * Connectivity is read on the calling thread and passed to the closure together with this
     * fragment.
     */
    private fun loadDataBaseData() {
        FCLogUtil.d(mTag, "loadDataBaseData")
        val networkConnected = NetworkUtils.isNetworkConnected(requireContext())
        GlobalScope.launch(block = AppTimeLimitOutFragmentLoadDataBaseDataClosure(networkConnected, this))
    }

    /**
     * Each item click opens LimitDetailFragment with the item's title, its index and the item as
     * JSON, plus the child account. The database load waits 350 ms on mHandler, so a pause before
     * then drops it.
     */
    private fun initData() {
        mLimitAppList?.adapter = mAdapter
        mLimitAppList?.layoutManager = LinearLayoutManager(requireContext())
        mAdapter.setOnItemClickListener({ _, _, position ->
            val arg = Bundle()
            arg.putString(
                "limit_app_name",
                mAdapter.data[position].getTitle()
            )
            arg.putInt("app_index", position)
            arg.putString("app_detail", GsonUtils.toJson(mAdapter.data[position]))
            val limitDetailFragment = LimitDetailFragment()
            limitDetailFragment.setChildAccount(getChildAccount())
            limitDetailFragment.arguments = arg
            transactionTo(limitDetailFragment)
        })
        mHandler.postDelayed({ loadDataBaseData() }, 350)
    }

    /**
     * Refresh is enabled before the request, so a pull can follow the reload.
     */
    private fun refreshLoadData() {
        FCLogUtil.d(mTag, "refreshLoadData")
        setRefreshEnable(true)
        loadServiceData()
    }

    /**
     * In the minor guide, back returns through the guide activity instead of the base behaviour.
     */
    override fun onBackPress() {
        if (minorGuideManager.isMinorGuide()) {
            (activity as? MinorGuideActivity)?.backFromAppLimitFragment() ?: finishFragment()
        } else {
            super.onBackPress()
        }
    }

    /**
     * Runs on IO in GlobalScope; in the minor guide, the value is stored in minorGuideManager and
     * not sent through the presenter.
     */
    private fun upModifyData(checked: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            if (minorGuideManager.isMinorGuide()) {
                minorGuideManager.setAppLimitSwitch(checked)
            } else {
                mPresenter.modifySwitch(checked)
            }
        }
    }

    /**
     * Repeated fast taps are ignored.
     */
    override fun onClick(view: View?) {
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        when (view?.id) {
            R.id.mLimitTimeSwitch -> {
                // Only under TalkBack does a row tap click the inner switch, whose own listener
                // then handles the change.
                if (TalkBackUtils.isTalkBackModel(requireContext())) {
                    moveBoolButton?.performClick()
                }
            }

            // Opens AppLimitTimeSetFragment for the current child account; the guide also reports
            // the click.
            R.id.add_limit -> {
                if (minorGuideManager.isMinorGuide()) {
                    with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(5,
                        11
                    ) }
                }
                val limitFragment = AppLimitTimeSetFragment()
                limitFragment.setChildAccount(getChildAccount())
                transactionTo(limitFragment)
            }
        }
    }

    /**
     * Ends the pull-to-refresh animation with the given result; a null refresh layout makes this a
     * no-op.
     */
    internal fun finishRefreshWithResult(success: Boolean) {
        FCLogUtil.d(mTag, "finishRefreshWithResult success = $success")
        mAppLimitRefreshLayout?.finishRefresh(success)
    }

    internal fun setRefreshEnable(enable: Boolean) {
        FCLogUtil.d(mTag, "setRefreshEnable enable = $enable")
        mAppLimitRefreshLayout?.setEnableRefresh(enable)
    }

    /**
     * Ignored while the screen is off. Type -1000 shows no-connect, type 1000 shows loading and
     * reloads, and any other type changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isNetConnect(typeNetWork: TypeNetWork) {
        FCLogUtil.d(mTag, "isNetConnect")
        if (!CommonUtil.isScreenOn(CommonOperation.applicationContext)) {
            FCLogUtil.d(mTag, "isNetConnect return case isScreenOn is false")
            return
        }
        if (typeNetWork.type == -1000) {//断网
            this.showAvailableLayout(false, "status_net_no_connect")
        } else if (typeNetWork.type == 1000) {
            FCLogUtil.d(mTag, "net is connected, retry")
            setMultiViewInStatus("status_loading")
            loadServiceData()
        }
    }

    /**
     * Showing content restores the step bar and next button only in the guide; hiding content
     * removes both in every mode before the status is set.
     */
    internal fun showAvailableLayout(shouldShowContent: Boolean, netStatus: String = "status_net_error") {
        FCLogUtil.d(mTag, "showAvailableLayout shouldShowContent = $shouldShowContent")
        if (shouldShowContent) {
            if (minorGuideManager.isMinorGuide()) {
                stepBar?.visibility = View.VISIBLE
                nextStep?.visibility = View.VISIBLE
            }
            setMultiViewInStatus()
        } else {
            stepBar?.visibility = View.GONE
            nextStep?.visibility = View.GONE
            setMultiViewInStatus(netStatus)
        }
    }

    /**
     * Each code maps to a status; for example, code 500 reaches else and ends as
     * status_server_error. The two account codes set their status on the main thread and return
     * early, skipping showAvailableLayout and the step-bar change.
     */
    override fun showErrorView(errorCode: Int) {
        var netStatus = "status_net_error"
        when (errorCode) {
            -100 -> {
                finishRefreshWithResult(false)
                netStatus = "status_net_error"
            }

            -1000 -> {// 无网络
                finishRefreshWithResult(false)
                netStatus = "status_net_no_connect"
            }

            1000003032 -> {
                if (context == null) {
                    return
                }
                GlobalScope.launch(Dispatchers.Main) {
                    setMultiViewInStatus("status_child_not_login")
                }
                return
            }

            1000006006 -> {
                if (context == null) {
                    return
                }
                GlobalScope.launch(Dispatchers.Main) {
                    setMultiViewInStatus("status_stop_child_guard")
                }
                return
            }

            else -> {
                finishRefreshWithResult(false)
                netStatus = "status_server_error"
            }
        }
        showAvailableLayout(false, netStatus)
    }

    /**
     * The 300 ms reload or the offline status happens only while inLifeCycle is true; the TalkBack
     * focus happens whenever a context exists.
     */
    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume inLifeCycle = $inLifeCycle")
        if (inLifeCycle) {
            if (NetworkUtils.isNetworkConnected(requireContext())) {
                mHandler.postDelayed({
                    refreshLoadData()
                }, 300)
            } else {
                showAvailableLayout(false, "status_net_no_connect")
            }
        }
        context?.let {
            if (TalkBackUtils.isTalkBackModel(it)) {
                TalkBackUtils.getTalkbackViewFocus(mAppLimitOutTitle?.navButtonView, requireContext())
            }
        }
    }

    /**
     * Constant tag returned for this fragment.
     */
    override fun signWithTag(): String {
        return "guard_first_child"
    }

    /**
     * Account statuses keep only the description, enable refresh and clear the bottom padding.
     * Error statuses hide all sections and disable refresh, and loading hides everything except
     * the list. Any other string, including the default, shows every section. The string is then
     * handed to the status view.
     */
    internal fun setMultiViewInStatus(status: String = "status_default") {
        when (status) {
            "status_stop_child_guard", "status_child_not_login" -> {
                mAppLimitRefreshLayout?.visibility = View.GONE
                mLimitTimeSwitch?.visibility = View.GONE
                mLimitAppList?.visibility = View.GONE
                mTitleDescribe?.visibility = View.VISIBLE
                mAddLimit?.visibility = View.GONE
                enableRefreshLayout(true)
                setAppTimeLimitLayoutPaddingBottom(0)
            }
            "status_server_error",
            "status_net_error",
            "status_net_no_connect",
            "status_no_data" -> {
                mAppLimitRefreshLayout?.visibility = View.GONE
                mLimitAppList?.visibility = View.GONE
                mAddLimit?.visibility = View.GONE
                mTitleDescribe?.visibility = View.GONE
                mLimitTimeSwitch?.visibility = View.GONE
                enableRefreshLayout(false)
            }
            "status_loading" -> {
                mAppLimitRefreshLayout?.visibility = View.GONE
                mTitleDescribe?.visibility = View.GONE
                mAddLimit?.visibility = View.GONE
                mLimitTimeSwitch?.visibility = View.GONE
                enableRefreshLayout(false)
            }
            else -> {
                mAppLimitRefreshLayout?.visibility = View.VISIBLE
                mLimitAppList?.visibility = View.VISIBLE
                mAddLimit?.visibility = View.VISIBLE
                mTitleDescribe?.visibility = View.VISIBLE
                mLimitTimeSwitch?.visibility = View.VISIBLE
                enableRefreshLayout(true)
            }
        }
        mMultiStatusView?.setStatus(status)
    }

    /**
     * Updates the spoken state and the inner switch; the content description is skipped once the
     * context is gone.
     */
    internal fun setSwitchChecked(isChecked: Boolean) {
        context?.let {
            mLimitTimeSwitch?.contentDescription = TalkBackUtils.getVListContentContentDescription(
                it, isChecked,
                requireContext().getString(R.string.app_limit_time)
            )
        }

        moveBoolButton?.setChecked(isChecked)
    }

    /**
     * Posted to the refresh layout's queue, so it runs after the current pass on that view.
     */
    private fun enableRefreshLayout(isEnable: Boolean) {
        mAppLimitRefreshLayout?.let {
            it.post { applyRefreshLayoutState(isEnable) }
        }
    }

    /**
     * Any running refresh is ended as a success before refresh is enabled or disabled.
     */
    private fun applyRefreshLayoutState(isEnable: Boolean) {
        mAppLimitRefreshLayout?.finishRefresh(true)
        mAppLimitRefreshLayout?.setEnableRefresh(isEnable)
    }

    /**
     * Reuses the popup, anchors it to tipsIcon with the arrow at start and bottom, and records
     * show_app_limit_tips as false both on the close button and on any dismissal.
     */
    internal fun showAppLimitTips() {
        FCLogUtil.d(mTag, "showAppLimitTips")
        if (context == null) {
            return
        }
        if (mLorvoVio == null) {
            mLorvoVio = LorvoVioBuilder2(context)
        }
        val tipsStr = getString(R.string.app_limit_tips_content)
        mLorvoVio?.setTipText(tipsStr)
        mLorvoVio?.setArrowGravity(Gravity.START or Gravity.BOTTOM)
        mLorvoVio?.showAtAnchor(tipsIcon)
        mLorvoVio?.setCloseClickListener(View.OnClickListener {
            SharedPrefsUtilsV2.put("show_app_limit_tips", false)
            mLorvoVio?.dismiss()
        })
        mLorvoVio?.setOnDismissListener { disableAppLimitTips() }
    }

    override fun closeDialog() {
        mLorvoVio?.dismiss()
    }

    /**
     * On a pad, padding is raised only in phone display, with isMinor false; otherwise the event
     * is ignored. Phones use the guide flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(event: NavigationBarEvent) {
        val isMinor: Boolean
        if (DeviceUtil.isPad()) {
            if (DeviceUtil.isShowPhone(context)) {
                isMinor = false
            } else {
                return
            }
        } else {
            isMinor = minorGuideManager.isMinorGuide()
        }
        EdgeToEdgeUtils.raiseFragmentBottomViewPadding(
            isMinor, mAppTimeLimitLayout, event
        )
    }

    /**
     * Re-applies the add-limit colour after the base handles the new system colour.
     */
    override fun adapterSystemColor(systemColor: Int) {
        super.adapterSystemColor(systemColor)
        mAddLimit?.titleView?.setTextColor(
            if (CommonUtil.isDarkMode(requireContext()))
                CommonUtil.mSystemDarkColor
            else CommonUtil.mSystemColor
        )
    }

    /**
     * The top-rounded checked background is used only when the switch is on and the list has
     * items; in every other case the row is fully rounded.
     */
    override fun adapterSystemFilletLevel(filletLevel: Int) {
        super.adapterSystemFilletLevel(filletLevel)
        switchLoadingButton?.run {
            if (this.isChecked() && mAdapter.data.isNotEmpty()) {
                setLimitTimeSwitchBackground(true)
            } else {
                setLimitTimeSwitchBackground(false)
            }
        }
    }

    /**
     * On devices where CommonUtil's phone check passes, its selector drawables are used; otherwise
     * the rom15_0 drawables are. The divider shows only in the checked case.
     */
    internal fun setLimitTimeSwitchBackground(checked: Boolean) {
        FCLogUtil.d(mTag, "setLimitTimeSwitchBackground checked = $checked")
        if (context == null) {
            return
        }
        if (checked) {
            if (CommonUtil.isVivoPhone()) {
                mLimitTimeSwitch?.background = CommonUtil.getTopRadiusVListItemSelectorDrawable()
            } else {
                mLimitTimeSwitch?.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_top_round_circle_rom15_0)
            }
            vDivider?.visibility = View.VISIBLE
        } else {
            if (CommonUtil.isVivoPhone()) {
                mLimitTimeSwitch?.background = CommonUtil.getAllRadiusVListItemSelectorDrawable()
            } else {
                mLimitTimeSwitch?.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_round_circle_rom15_0)
            }
            vDivider?.visibility = View.GONE
        }
    }

    /**
     * Only the bottom padding changes; start, top and end keep their current values.
     */
    private fun setAppTimeLimitLayoutPaddingBottom(paddingBottom: Int) {
        mAppTimeLimitConstraintLayout?.let {
            it.setPaddingRelative(
                it.paddingStart, it.paddingTop,
                it.paddingEnd, paddingBottom
            )
        }

    }

    /**
     * Cancels this fragment's coroutine scope, drops pending Handler work and stops event
     * delivery.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.cancel()
        mHandler.removeCallbacksAndMessages(null)
        EventCenter.unregister(this)
    }

    /**
     * Any pending delayed reload or status change is dropped, so a pause within 300 ms of onResume
     * cancels that refresh.
     */
    override fun onPause() {
        super.onPause()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs on IO in lifecycleScope, so the presenter reload stops with the fragment's lifecycle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLimitAppList(event: RefreshLimitAppListEvent) {
        lifecycleScope.launch(Dispatchers.IO) {
            mPresenter.getLimitedAppData()
        }
    }

    /**
     * Requires a MinorGuideActivity host, because the plain cast throws with any other activity.
     */
    override fun nextStep() {
        with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(5,
            16
        ) }
        (activity as MinorGuideActivity).transactionToVisionProtectFragment()
    }
}
