/*
 * Shows the list of safe fences for one child account and opens RailEditActivity to add or edit a
 * fence. parseIntent reads the coordinates and child account, and initView wires up the views and
 * the adapter, both before the first fetch. getSafeFenceListData calls the presenter on
 * Dispatchers.IO, then runs SafeGuardActivityGetSafeFenceListDataClosure1x1 on the main dispatcher
 * with the list, this activity and the connectivity flag. Both the add and edit launches use
 * REQUEST_CODE_FOR_EDIT_SAFE_FENCE, so a RESULT_OK return reloads the list. The coordinates and
 * child account are set once and then copied into every edit intent.
 */
package com.vivo.location.rail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider
import com.torviria.widget.button.VButton
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.responsive.VGridRelativeLayout
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.vivo.common.BaseActivity
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.widget.FcTextView
import com.vivo.location.R
import com.vivo.location.adapter.SafeGuardAdapter
import com.vivo.location.contract.SafeGuardContract
import com.vivo.location.presenter.SafeFencePresenter
import com.vivo.location.rail.dto.FenceDTO
import com.vivo.location.rail.dto.SingleRailEditDTO
import com.vivo.location.report.reportAddFenceButtonClick
import com.vivo.location.report.reportFenceItemClick
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode

/**
 * Delegating CoroutineScope to MainScope() makes a plain launch start on the main thread, and
 * onDestroy cancels that whole scope.
 */
@Route(path = "/location/SafeGuardActivity")
class SafeGuardActivity :
    BaseActivity(),
    SafeGuardContract.View,
    CoroutineScope by MainScope() {
    /**
     * Presenter
     */
    private val mPresenter = SafeFencePresenter(this)

    /**
     * Data
     */
    private var mLatitude: Double? = null
    /**
     * Together with mLatitude, this holds the intent's coordinates, which are 0.0 when the extra
     * is absent; they are passed to the edit page only when a new fence is created.
     */
    private var mLongitude: Double? = null
    /**
     * Comes from the intent, or falls back to the mine service's bound child id; it is given to
     * the presenter and put on every edit intent.
     */
    private var mChildAccount: String? = null

    /** layout **/
    private var mSafeGuardLayout: RelativeLayout? = null
    /**
     * These view references stay null until initView, so each use goes through a safe call.
     */
    private var mSafeGuardRefreshLayout: VSmartRefreshLayout? = null
    private var mSafeGuardTitle: FCToolbar? = null
    private var mSafeGuardNestedScrollView: NestedScrollView? = null
    private var mSafeGuardRecyclerView: VRecyclerView? = null
    private var mTitleDescribe: FcTextView? = null

    private var mAddFenceBtn: VButton? = null
    private var mSafeGuardGridLayout: VGridRelativeLayout? = null

    /**
     * List Adapter
     */
    lateinit var mAdapter: SafeGuardAdapter

    override val mTag: String
        get() = "FC.SafeGuardActivity"

    override fun getResponsiveSubject(): Activity? = null

    override fun setActivity(activity: Activity?) {
        // 此处为空实现
    }

    /**
     * Returns this activity, so any work launched through this scope is cancelled by onDestroy.
     */
    override fun getCoroutineScope(): CoroutineScope = this

    /**
     * Only pads change the add button margin in landscape, picking the card dimension when card
     * mode is on; phones keep whatever margin they had.
     */
    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            val id = if (CommonUtil.isCardEnable) {
                R.dimen.button_margin_bottom_rom15_0
            } else {
                R.dimen.button_margin_bottom
            }
            adapterButtonMarginBottom(resources.getDimensionPixelSize(id))
        }
    }

    /**
     * Only a successful return from the edit page with request code 1000 reloads the list; a
     * cancelled edit leaves the current list in place.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK &&
            requestCode ==
            REQUEST_CODE_FOR_EDIT_SAFE_FENCE
        ) {
            getSafeFenceListData()
        }
    }

    /**
     * The order matters: parseIntent sets the presenter's child id before the fetch, and initView
     * assigns mMultiStatusView and the lateinit mAdapter, which the next lines and the fetch
     * result rely on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        EventCenter.register(this)
        parseIntent()
        initView()
        adaptLayout()
        mMultiStatusView?.setStatus("status_loading")
        mMultiStatusView?.setRetryButtonOnClickListener { onRetryClick() }
        getSafeFenceListData()
    }

    /**
     * Both branches fetch again. Online, the loading status is shown first. Offline, the path goes
     * through getSafeFenceListDataIfShow(true), which also re-enables pull-to-refresh and shows no
     * loading status.
     */
    private fun onRetryClick() {
        val isNetConnected: Boolean = NetworkUtils.isNetworkConnected(this)
        FCLogUtil.d(mTag, "retryButton $isNetConnected")
        if (isNetConnected) {
            mMultiStatusView?.setStatus("status_loading")
            getSafeFenceListData()
        } else {
            getSafeFenceListDataIfShow(true)
        }
    }

    /**
     * cancel() stops a pending fetch so its main-thread step cannot touch this destroyed activity;
     * unregister pairs with the register in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        EventCenter.unregister(this)
        cancel()
    }

    /**
     * On phones, the margin starts as the mine module's button dimension on vivo phones, or the
     * navigation bar height otherwise. When the system nav bar is open, that value is replaced by
     * the card bottom offset minus the bar height, e.g. 40px offset and 24px bar give 16px.
     */
    override fun portTrait() {
        super.portTrait()
        if (DeviceUtil.isPad()) {
            val id = if (CommonUtil.isCardEnable) {
                R.dimen.button_margin_bottom_rom15_0
            } else {
                R.dimen.button_margin_bottom
            }
            adapterButtonMarginBottom(resources.getDimensionPixelSize(id))
        } else {
            var marginBottom = 0
            if (CommonUtil.isVivoPhone) {
                marginBottom =
                    resources.getDimensionPixelSize(com.vivo.mine.R.dimen.button_margin_bottom)
            } else {
                marginBottom = CommonUtil.getNavigationBarHeight(this)
            }
            if (CommonUtil.isSystemNavBarOpen) {
                val navigationBarHeight =
                    CommonUtil.getNavigationBarHeight(this)
                marginBottom = resources.getDimensionPixelSize(com.vivo.mine.R.dimen.torviria_card_bottom_offset) -
                    navigationBarHeight
            }
            adapterButtonMarginBottom(marginBottom)
        }
    }

    /**
     * EventBus delivers this on the main thread, and the root layout's bottom padding is raised by
     * the reported navigation bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        EdgeToEdgeUtils.raiseBottomViewPadding(
            mSafeGuardLayout,
            navigationBarEvent.navigationBar,
        )
    }

    /**
     * 初始化布局
     */
    private fun initView() {
        FCLogUtil.d(mTag, "initView")
        // The content view must be set before the findViewById lookups below, or they would all
        // return null.
        setContentView(R.layout.activity_safe_guard)
        mSafeGuardLayout = findViewById(R.id.mSafeGuardLayout)
        mTitleDescribe = findViewById(R.id.mTitleDescribe)
        mMultiStatusView = findViewById(R.id.mMultiStatusView)
        mSafeGuardRefreshLayout = findViewById(R.id.mSafeGuardRefreshLayout)
        mSafeGuardRecyclerView = findViewById(R.id.mSafeGuardRecyclerView)
        mAddFenceBtn = findViewById(R.id.mAddFenceBtn)
        mSafeGuardTitle = findViewById(R.id.mSafeGuardTitle)
        mSafeGuardNestedScrollView = findViewById(R.id.mSafeGuardNestedScrollView)
        mSafeGuardGridLayout = findViewById(R.id.mSafeGuardGridLayout)
        mSafeGuardGridLayout?.setOffset(
            resources.getDimensionPixelSize(
                R.dimen.torviria_card_list_outer_offset_rom15_0,
            ),
        )
        mSafeGuardGridLayout?.setCardStyle(true)
        initTitleView()
        // In card mode the list and the description share the card list offset on the left and
        // right. Otherwise the list gets zero side margins and the description uses the plain card
        // offset. In both cases the description is padded 12dp on top and 10dp at the bottom.
        if (CommonUtil.isCardEnable) {
            val cardMargin =
                resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
            CommonUtil.setViewMargin(mSafeGuardRecyclerView, cardMargin, null, cardMargin, null)

            // title describe add padding
            mTitleDescribe?.setPadding(
                cardMargin,
                CommonUtil.dip2px(this, 12f),
                cardMargin,
                CommonUtil.dip2px(this, 10f),
            )
        } else {
            CommonUtil.setViewMargin(mSafeGuardRecyclerView, 0, null, 0, null)
            val cardMargin =
                resources.getDimensionPixelSize(R.dimen.torviria_card_outer_offset)
            mTitleDescribe?.setPadding(
                cardMargin,
                CommonUtil.dip2px(this, 12f),
                cardMargin,
                CommonUtil.dip2px(this, 10f),
            )
        }
        // A pull gesture reloads through getSafeFenceListDataIfShow(true), the same path the
        // offline retry uses.
        mSafeGuardRefreshLayout?.apply {
            setOnRefreshListener(
                OnRefreshListener {
                    FCLogUtil.d(mTag, "initView - OnRefreshListener")
                    getSafeFenceListDataIfShow(true)
                })
            setEnabled(true)
        }
        mAdapter = SafeGuardAdapter(this@SafeGuardActivity)
        mSafeGuardRecyclerView?.adapter = mAdapter
        mSafeGuardRecyclerView?.layoutManager =
            LinearLayoutManager(this@SafeGuardActivity)
        // A fence with hasSet true opens page type 2 with the presenter's converted DTO. Any other
        // item, including a null one, opens page type 1 with its name, type and this page's
        // coordinates.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val itemData: FenceDTO? = adapter.getItem(position) as FenceDTO?
            val intent = Intent(this@SafeGuardActivity, RailEditActivity::class.java)
            val singleRailEditDTO: SingleRailEditDTO? =
                mPresenter.transformData(itemData)
            if (itemData?.hasSet == true) {
                intent.putExtra("page_type_value", 2)
                intent.putExtra("edit_page_data", singleRailEditDTO)
            } else {
                intent.putExtra("page_type_value", 1)
                intent.putExtra("fence_name", itemData?.fenceName)
                intent.putExtra("fence_type", itemData?.type)
                intent.putExtra("Latitude", mLatitude)
                intent.putExtra("Longitude", mLongitude)
            }
            intent.putExtra("notiChildAccount", mChildAccount)
            CommonUtil.startActivityForResultWithAnim(
                this,
                intent,
                REQUEST_CODE_FOR_EDIT_SAFE_FENCE,
            )
            // The click is reported only when the fence has a non-null name.
            itemData?.fenceName?.let { reportFenceItemClick(DataCollector, it) }
        }
        mAddFenceBtn?.setOnClickListener { onAddFenceClick() }
    }

    /**
     * Opens the edit page as page type 1 without a fence name or type, so only the coordinates and
     * child account travel with it.
     */
    private fun onAddFenceClick() {
        val intent =
            Intent(
                this,
                RailEditActivity::class.java,
            )
        intent.putExtra("Latitude", mLatitude)
        intent.putExtra("Longitude", mLongitude)
        intent.putExtra("page_type_value", 1)
        intent.putExtra("notiChildAccount", mChildAccount)
        CommonUtil.startActivityForResultWithAnim(
            this,
            intent,
            REQUEST_CODE_FOR_EDIT_SAFE_FENCE,
        )
        reportAddFenceButtonClick(DataCollector)
    }

    /**
     * The cast requires the button's parent to be a RelativeLayout; assigning layoutParams back
     * applies the new bottom margin.
     */
    private fun adapterButtonMarginBottom(bottom: Int) {
        mAddFenceBtn?.apply {
            val layoutParams: RelativeLayout.LayoutParams =
                this.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = bottom
            this.layoutParams = layoutParams
        }
    }

    /**
     * 数据上报
     *
     * @param list
     */
    fun reportData(list: List<FenceDTO>) {
        // Builds one "name_address_radius_period&" segment per fence, with a trailing "&". Two
        // fences give "A_x_200_p&B_y_500_q&" and a count of "2", while an empty list gives "" and
        // "0".
        val fenceDetailList = StringBuilder()
        var safeFence: FenceDTO
        val it: Iterator<FenceDTO> = list.iterator()
        while (it.hasNext()) {
            safeFence = it.next()
            val fenceName = safeFence.fenceName
            val addressName = safeFence.addressName
            val radius = safeFence.radius
            val period = safeFence.period.toString()
            fenceDetailList.append(fenceName).append("_").append(addressName)
                .append("_").append(radius).append("_").append(period)
            fenceDetailList.append("&")
        }

        val num = list.size.toString()
        with(DataCollector) { locationSafeGuardPageExpose(num, fenceDetailList.toString()) }
    }

    private fun getSafeFenceListData() {
        val isNetConnected: Boolean = NetworkUtils.isNetworkConnected(this)
        FCLogUtil.d(mTag, "getSafeFenceListData isNetConnected = $isNetConnected")
        // The presenter call runs on IO; a null result becomes an empty mutable list, and
        // isNetConnected is captured before the coroutine starts.
        launch((Dispatchers.IO)) {
            val safeFenceList = mPresenter.getSafeFenceListData()
            withContext(
                Dispatchers.Main,
                SafeGuardActivityGetSafeFenceListDataClosure1x1(safeFenceList?.toMutableList() ?: mutableListOf(), this@SafeGuardActivity, isNetConnected),
            )
        }
    }

    /**
     * When show is true, refresh is enabled and a fetch starts. When it is false, the refresh
     * animation is finished as successful and nothing is fetched. refreshSucceed is only written
     * to the log.
     */
    fun getSafeFenceListDataIfShow(
        show: Boolean,
        refreshSucceed: Boolean = true,
    ) {
        FCLogUtil.d(mTag, "getSafeFenceListDataIfShow show = $show, refreshSucceed = $refreshSucceed")
        if (show) {
            mSafeGuardRefreshLayout?.setEnableRefresh(true)
        } else {
            mSafeGuardRefreshLayout?.finishRefresh(true)
        }
        if (show) {
            getSafeFenceListData()
        }
    }

    // 是否展示具体的内容
    fun showAvailableLayout(
        shouldShowContent: Boolean,
        netStatus: String = "status_net_error",
    ) {
        FCLogUtil.d(mTag, "showAvailableLayout shouldShowContent = $shouldShowContent")
        // Content mode shows the list, the description and the add button and hides the status
        // view; otherwise all three are gone and the status view shows netStatus, which defaults
        // to the network-error state.
        if (shouldShowContent) {
            mSafeGuardRecyclerView?.visibility = View.VISIBLE
            mTitleDescribe?.visibility = View.VISIBLE
            mAddFenceBtn?.visibility = View.VISIBLE
            mMultiStatusView?.hideView()
        } else {
            mSafeGuardRecyclerView?.visibility = View.GONE
            mTitleDescribe?.visibility = View.GONE
            mAddFenceBtn?.visibility = View.GONE
            mMultiStatusView?.setStatus(netStatus)
        }
    }

    /**
     * 初始化标题栏
     */
    private fun initTitleView() {
        mSafeGuardTitle?.setNavigationOnClickListener {
            finish()
        }
        mSafeGuardTitle?.title = getString(R.string.map_safe_only_use_in_phone)
        // Links the toolbar blur to the refresh layout and the scroll view, using the card offset
        // dimension.
        BlurUtils.setVSmartTitleViewBlur(
            this,
            mSafeGuardTitle,
            mSafeGuardRefreshLayout,
            mSafeGuardNestedScrollView,
            null,
            resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0),
        )
    }

    /**
     * An empty child account falls back to the bound child id from the "/mine/service" provider.
     * If it is still null, the !! throws, the catch only logs it, and the presenter never receives
     * a child id.
     */
    @SuppressLint("SecDev_Intent_02_2")
    private fun parseIntent() {
        FCLogUtil.d(mTag, "parseIntent")
        try {
            mLatitude = intent.getDoubleExtra("Latitude", 0.0)
            mLongitude = intent.getDoubleExtra("Longitude", 0.0)
            mChildAccount = intent.getStringExtra("notiChildAccount")
            if (TextUtils.isEmpty(mChildAccount)) {
                val moduleService: IProvider? =
                    ARouterWrapper.getModuleService("/mine/service")
                if (moduleService != null) {
                    mChildAccount = (moduleService as IMineService).getBoundChildId()
                }
            }
            mPresenter.setChildAccountId(mChildAccount!!)
        } catch (e: Exception) {
            FCLogUtil.e(mTag, "parseIntent exception = $e")
        }
    }

    /**
     * Request code 1000 is shared by the add and edit launches, which is why onActivityResult
     * checks only this one value.
     */
    companion object {
        // 编辑安全围栏页面的请求码，返回后刷新数据
        const val REQUEST_CODE_FOR_EDIT_SAFE_FENCE = 1000

        /**
         * These static wrappers forward to the instance handlers; they can reach the private
         * methods because the companion is nested in the class.
         */
        @JvmStatic fun onRetryClick(activity: SafeGuardActivity, v: View) = activity.onRetryClick()
        @JvmStatic fun onAddFenceClick(activity: SafeGuardActivity, v: View) = activity.onAddFenceClick()
        @JvmStatic fun onTitleBackClick(activity: SafeGuardActivity, v: View) = activity.finish()
    }
}
