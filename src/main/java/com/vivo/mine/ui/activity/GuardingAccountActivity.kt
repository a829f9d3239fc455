/*
 * Shows the child accounts bound to the guardian and lets the user open one for editing, scan to
 * add another, or open help from the toolbar. onCreate wires the views and registers with
 * EventCenter and ChildAccountBindManager. initList then shows the loading state and asks
 * GuardingAccountPresenter for the bound accounts. The answer comes back through
 * showChildAccounts, showNoData or showError, which use inLoading to switch between the
 * list-and-button content and the multi-status view. Results from account creation or editing, and
 * bind events from the manager, start the same fetch again, and onDestroy undoes the registrations
 * made in onCreate.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.torviria.core.utils.VBlurUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.toolbar.VToolbar
import com.vivo.common.BaseActivity
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.FCToolbar
import com.vivo.mine.R
import com.vivo.mine.adapter.GuardingAccountAdapter
import com.vivo.mine.contract.GuardingAccountContract
import com.vivo.mine.manager.ChildAccountBindManager
import com.vivo.mine.presenter.GuardingAccountPresenter
import com.vivo.mine.reportHelpIconClickExposure
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import app.logging.SystemCompatUtils
import event.EventSubscribe
import org.greenrobot.eventbus.ThreadMode
import app.dimen.ResponsiveState

/**
 * Reached through ARouter by this path. As the contract's View it receives presenter results, and
 * as an AccountBindListener it is told when a child account gets bound.
 */
@Route(path = "/mine/GuardingAccountActivity")
class GuardingAccountActivity : BaseActivity(), GuardingAccountContract.View, ChildAccountBindManager.AccountBindListener {

    /**
     * Prefix for every log line written by this activity.
     */
    override val mTag: String
        get() = "FC.GuardingAccountActivity"

    /**
     * Built with this activity in both arguments; every reload of bound accounts in this class
     * goes through its getBindChildAccounts.
     */
    private val mPresenter: GuardingAccountPresenter = GuardingAccountPresenter(this, this)
    /**
     * Holds the ChildAccountDTO rows on screen; openChildItem indexes its data by the clicked
     * position, and onDestroy releases its animator.
     */
    private val mAdapter = GuardingAccountAdapter(this)
    private var mGuardingAccountLayout: RelativeLayout? = null
    private var mGuardingAccountTitleView: FCToolbar? = null
    private var mGuardingAccountView: NestedScrollLayout? = null
    private var mGuardingAccountList: VRecyclerView? = null
    private var btScanAddChild: VButton? = null
    /**
     * Last uiMode seen, compared with mCurrentBlurMode in onConfigurationChanged so the title blur
     * is re-applied only when one of them changes; initTitleView seeds both.
     */
    private var mCurrentUiMode = 0
    private var mCurrentBlurMode = 0
    /**
     * Filled from the launch intent by parentIntent, together with atChildAccount.
     */
    private var showHomeOrAccount: Boolean = false
    private var atChildAccount: String? = null
    /**
     * Button width in pixels from button_layout_width, used by onConfigurationChanged when the
     * screen is taller than 390dp.
     */
    private var mWidthDp: Int = 0
    private var mVale16dp: Int = 0

    /**
     * Only pads without card mode get custom margins; others defer to the base class. The top
     * margin and the equal side margins, in dp, are chosen by project, then by window state. For
     * example, a pad 3.0 in landscape full screen gets 40dp on top and 320dp per side, while the
     * DPD2221 project gets 335dp per side in the same state.
     */
    override fun adaptLayout() {
        if (DeviceUtil.isPad() && !CommonUtil.isCardEnable()) {
            if (DeviceUtil.isProjectDPD2221()) {
                when (DeviceUtil.getActivityWindowState(this)) {
                    ActivityWindowState.PORTRAIT_FULL_SCREEN -> adaptNestedScrollView(106F,155F)
                    ActivityWindowState.LANDSCAPE_FULL_SCREEN -> adaptNestedScrollView(40F, 335F)
                    ActivityWindowState.LANDSCAPE_ONE_THIRD -> adaptNestedScrollView(20F, 20F)
                    ActivityWindowState.LANDSCAPE_ONE_SECOND ->adaptNestedScrollView(20F, 60F)
                    ActivityWindowState.SMALL_WINDOW -> adaptNestedScrollView(25F, 20F)
                    else -> adaptNestedScrollView(20F, 120F)
                }
            } else {
                if (DeviceUtil.isPad3_0()) {
                    when (DeviceUtil.getActivityWindowState(this)) {
                        ActivityWindowState.PORTRAIT_FULL_SCREEN -> adaptNestedScrollView(106F,152F)
                        ActivityWindowState.LANDSCAPE_FULL_SCREEN -> adaptNestedScrollView(40F, 320F)
                        ActivityWindowState.LANDSCAPE_ONE_THIRD -> adaptNestedScrollView(20F, 20F)
                        ActivityWindowState.LANDSCAPE_ONE_SECOND ->adaptNestedScrollView(20F, 60F)
                        ActivityWindowState.SMALL_WINDOW -> adaptNestedScrollView(25F, 20F)
                        else -> adaptNestedScrollView(20F, 120F)
                    }
                } else {
                    when (DeviceUtil.getActivityWindowState(this)) {
                        ActivityWindowState.PORTRAIT_FULL_SCREEN -> adaptNestedScrollView(65F,120F)
                        ActivityWindowState.LANDSCAPE_FULL_SCREEN -> adaptNestedScrollView(40F, 335F)
                        ActivityWindowState.LANDSCAPE_ONE_THIRD -> adaptNestedScrollView(20F, 20F)
                        ActivityWindowState.LANDSCAPE_ONE_SECOND ->adaptNestedScrollView(20F, 60F)
                        ActivityWindowState.SMALL_WINDOW -> adaptNestedScrollView(25F, 20F)
                        else -> adaptNestedScrollView(20F, 120F)
                    }
                }
            }
        } else {
            super.adaptLayout()
        }

    }

    /**
     * Converts both dp values with CommonUtil.dip2px and applies the side value to start and end
     * alike. The cast needs mGuardingAccountView to be found and placed in a RelativeLayout.
     * Assigning layoutParams back makes the view take the new margins.
     */
    private fun adaptNestedScrollView(topMarginValue:Float, paddingValue: Float){
        val layoutParams = mGuardingAccountView?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(this, topMarginValue)
        layoutParams.marginStart = CommonUtil.dip2px(this, paddingValue)
        layoutParams.marginEnd = CommonUtil.dip2px(this, paddingValue)
        mGuardingAccountView?.layoutParams = layoutParams
    }

    /**
     * Removes and re-applies the grid adaptation so the button is measured against the new
     * responsive state; called from the listener set in onCreate.
     */
    private fun adapterButton() {
        this.removeGrid(btScanAddChild)
        this.adaptGrid(btScanAddChild)
    }

    /**
     * Rebinds every row so the cards redraw with the new system corner level.
     */
    override fun adapterSystemFilletLevel(level: Int) {
        super.adapterSystemFilletLevel(level)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * A newly bound child only matters as a list change, so the whole list is fetched again.
     */
    override fun addBind(childAccountId: String) {
        FCLogUtil.d(mTag, "addBind")
        mPresenter.getBindChildAccounts()
    }

    /**
     * Delivered on the main thread because it touches views through showError.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun isNetConnect(typeNetWork: TypeNetWork) {
        FCLogUtil.e(mTag, "isNetConnect")
        // A lost network (-1000) shows the no-network status; its return (1000) is not a loss.
        if (typeNetWork.type == -1000) showError(-1000)
    }

    /**
     * On pads the button's bottom margin comes from the card-mode or the plain dimension; phones
     * keep the base landscape handling.
     */
    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            val buttonMarginBottom: Int = if (CommonUtil.isCardEnable()) {
                R.dimen.button_margin_bottom_rom15_0
            } else {
                R.dimen.button_margin_bottom
            }
            adapterButtonMarginBottom(resources.getDimensionPixelSize(buttonMarginBottom))
        }
    }

    /**
     * Returning from account creation or from the detail page reloads the list, since either may
     * have changed it; other request codes go to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FCLogUtil.d(mTag, "onActivityResult requestCode = $requestCode")
        when (requestCode) {
            REQUEST_CODE_GO_TO_CREATE_ACCOUNT, EDIT_CHILD_INFO_REQUEST_CODE -> {
                mPresenter.getBindChildAccounts()
            }
            else -> {
                mPresenter.onActivityResult(requestCode, resultCode, data)

            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        FCLogUtil.d(mTag, "onBackPressed")
        finish()
    }

    /**
     * A blur switch value of 2 counts as blur on. A screen height of at most 390dp gives the
     * button full width. For example, a 360dp-high window gets MATCH_PARENT, and an 800dp-high one
     * gets mWidthDp.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        FCLogUtil.d(mTag, "onConfigurationChanged")
        val blurMode: Int = VBlurUtils.getSystemBlurSwitchByConfig(this)
        FCLogUtil.d(mTag, "blurMode$blurMode")
        val uiMode = newConfig.uiMode
        if (uiMode != mCurrentUiMode || blurMode != mCurrentBlurMode) {
            mCurrentUiMode = uiMode
            mCurrentBlurMode = blurMode
            setBlur(blurMode == 2)
        }
        val screenHeightDp = newConfig.screenHeightDp
        val layoutParams = btScanAddChild?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = if (screenHeightDp <= 390) ViewGroup.LayoutParams.MATCH_PARENT else mWidthDp

    }

    /**
     * The content view must be set before any findViewById, and the intent is read before the
     * views are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        // Lets the EventSubscribe methods below receive events; balanced by unregister in
        // onDestroy.
        EventCenter.register(this)
        setContentView(R.layout.guarding_account_activity)
        parentIntent(intent)
        mGuardingAccountLayout = findViewById(R.id.mGuardingAccountLayout)
        mGuardingAccountTitleView = findViewById(R.id.mGuardingAccountTitleView)
        mGuardingAccountList = findViewById(R.id.mGuardingAccountList)
        mMultiStatusView = findViewById(R.id.mMultiStatusView)
        btScanAddChild = findViewById(R.id.btScanAddChild)
        this.adaptGrid(btScanAddChild)
        mGuardingAccountView = findViewById(R.id.mGuardingAccountView)
        initTitleView()
        if (DeviceUtil.isPad()) {
            adaptLayout()
        }
        // Starts the first fetch, so the list and status views must already be found.
        initList()
        // Makes addBind and unBind reachable; removed again in onDestroy.
        ChildAccountBindManager.instance.registerBindListen(this)
        mVale16dp = resources.getDimensionPixelOffset(R.dimen.mine_layout_margin_16)
        mWidthDp = resources.getDimensionPixelOffset(R.dimen.button_layout_width)
        adaptLayout()
        // Each responsive state change re-runs the button's grid adaptation.
        addResponsiveStateListener(object: ResponsiveStateListener{
            override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
                adapterButton();
            }

        })
    }

    /**
     * Reverses the EventCenter, grid and bind-listener registrations from onCreate and stops the
     * adapter's animator.
     */
    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        EventCenter.unregister(this)
        this.removeGrid(btScanAddChild)
        mAdapter.releaseAnimator()
        ChildAccountBindManager.instance.unRegisterBindListen(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded so the presenter can continue flows it started, such as the scan
        // in startScanChildPhone.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Pads use the same dimensions as landscape. On phones the margin is a dimension on one device
     * check or the navigation bar height otherwise. An open system navigation bar overrides both
     * with the card bottom offset minus the bar height; for example, an offset of 100px and a 48px
     * bar give 52px.
     */
    override fun portTrait() {
        super.portTrait()
        if (DeviceUtil.isPad()) {
            val buttonMarginBottom: Int = if (CommonUtil.isCardEnable()) {
                R.dimen.button_margin_bottom_rom15_0
            } else {
                R.dimen.button_margin_bottom
            }
            adapterButtonMarginBottom(resources.getDimensionPixelSize(buttonMarginBottom))
        } else {
            var value: Int = if (CommonUtil.isVivoPhone()) {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            } else {
                CommonUtil.getNavigationBarHeight(this)
            }
            if (CommonUtil.isSystemNavBarOpen()) {
                value = resources.getDimensionPixelSize(
                    R.dimen.torviria_card_bottom_offset
                ) - CommonUtil.getNavigationBarHeight(this)
            }
            adapterButtonMarginBottom(value)
        }
    }

    /**
     * Raises the root layout's bottom padding by the reported navigation bar value so the content
     * stays clear of it.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        EdgeToEdgeUtils.raiseBottomViewPadding(
            mGuardingAccountLayout,
            navigationBarEvent.navigationBar
        )
    }

    /**
     * The contract asks for an activity, and this view needs nothing from it.
     */
    override fun setActivity(activity: Activity?) {}

    /**
     * Also subscribed on EventCenter, so the list can arrive either as an event or from the
     * presenter. inLoading(false) runs first to show the list and button. An empty list ends the
     * screen.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    override fun showChildAccounts(childAccountList: ChildAllInfoEvent) {
        FCLogUtil.d(mTag, "get event showChildAccounts " + childAccountList.childListList.size)
        inLoading(false)
        if (childAccountList.childListList.size <= 0) {
            finish()
        }
        mAdapter.setNewInstance(childAccountList.childListList)
        mAdapter.notifyDataSetChanged()

    }

    /**
     * Maps -1000 to no connection and -100 to a network error; any other code shows the server
     * error status. The list and button are hidden so only the status view remains.
     */
    override fun showError(error: Int) {
        FCLogUtil.e(mTag, "showError status = $error")
        inLoading(false)
        mGuardingAccountView?.visibility = View.GONE
        btScanAddChild?.visibility = View.GONE

        val status: String = when (error) {
            -1000 -> "status_net_no_connect"
            -100 -> "status_net_error"
            else -> "status_server_error"
        }
        mMultiStatusView?.setStatus(status)
    }

    /**
     * Shows a custom blank text in the status view in place of the list and hides the scan button.
     */
    override fun showNoData() {
        FCLogUtil.d(mTag, "showNoData")
        inLoading(false)
        mGuardingAccountView?.visibility = View.GONE
        mMultiStatusView?.setBlankTextCustom(resources.getString(R.string.no_guarding_child))
        mMultiStatusView?.setStatus("status_no_data")
        btScanAddChild?.visibility = View.GONE

    }

    /**
     * Unbinding needs no action here beyond logging.
     */
    override fun unBind() {
        FCLogUtil.d(mTag, "unBind")

    }

    /**
     * 设置底部按钮的MarginBottom
     */
    private fun adapterButtonMarginBottom(value: Int) {
        btScanAddChild?.let {
            val layoutParams = btScanAddChild?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = value
            btScanAddChild?.layoutParams = layoutParams
        }
    }

    /**
     * Changes to a single child's details are not shown here.
     */
    override fun updateCurrentChildAccount(updateUserInfoDetailsNote: ChildAccountDTO) {}
    /**
     * Keeps the default tag from AccountBindListener, named explicitly because BaseActivity is
     * also a supertype.
     */
    override val bindTag: String? get() {
        return super<ChildAccountBindManager.AccountBindListener>.bindTag
    }

    /**
     * Passes the account field under the extra "childAccount". Using EDIT_CHILD_INFO_REQUEST_CODE
     * makes the return reload the list, and a null childAccount throws.
     */
    private fun goToSpecifiedPage(childAccount: ChildAccountDTO?) {
        val intent = Intent(this, AccountDetailsActivity::class.java)
        intent.putExtra("childAccount", childAccount!!.account)
        CommonUtil.startActivityForResultWithAnim(this, intent, EDIT_CHILD_INFO_REQUEST_CODE)
    }

    /**
     * Toggles between the content (list and button) and the status view; the loading state hides
     * the content, and the other state hides the status view.
     */
    private fun inLoading(isLoading: Boolean) {
        if (isLoading) {
            mGuardingAccountView?.visibility = View.GONE
            btScanAddChild?.visibility = View.GONE
            mMultiStatusView?.setStatus("status_loading")
        } else {
            mGuardingAccountView?.visibility = View.VISIBLE
            btScanAddChild?.visibility = View.VISIBLE
            mMultiStatusView?.hideView()
        }
    }

    /**
     * Listeners are attached and the loading status is shown before the fetch, so a failed fetch
     * can be retried from the status view.
     */
    private fun initList() {
        FCLogUtil.d(mTag, "initList")
        mGuardingAccountList?.setGridIndent(true)
        mGuardingAccountList?.setOffset(
            resources.getDimensionPixelSize(
                R.dimen.torviria_card_list_outer_offset_rom15_0
            )
        )
        mGuardingAccountList?.setCardStyle(true)
        mGuardingAccountList?.adapter = mAdapter
        mGuardingAccountList?.layoutManager = LinearLayoutManager(this)
        // The click position indexes the adapter data directly.
        mAdapter.setOnItemClickListener { _, _, i -> openChildItem(i) }
        mMultiStatusView?.setRetryButtonOnClickListener { retryLoad() }
        inLoading(true)
        mPresenter.getBindChildAccounts()
        btScanAddChild?.setOnClickListener { scanAddChild() }
        val mButton = btScanAddChild?.getButtonTextView()
        mButton?.gravity = Gravity.CENTER
    }

    /**
     * Opens the detail page for the row and reports a guarding click with code "3".
     */
    private fun openChildItem(i: Int) {
        goToSpecifiedPage(mAdapter.data[i])
        with(DataCollector) { guardingClick("3") }
    }

    /**
     * Shows loading again before refetching, so the error status is replaced at once.
     */
    private fun retryLoad() {
        FCLogUtil.d(mTag, "RetryButtonOnClick")
        inLoading(true)
        mPresenter.getBindChildAccounts()
    }

    /**
     * Hands scanning to the presenter and reports code "2".
     */
    private fun scanAddChild() {
        mPresenter.startScanChildPhone()
        with(DataCollector) { guardingClick("2") }
    }

    /**
     * Shows the toolbar popup menu, and wires help, back and title-tap actions.
     */
    private fun initTitleView() {
        val mGuardingAccountTitleView = this.mGuardingAccountTitleView
        if (mGuardingAccountTitleView != null) {
            mGuardingAccountTitleView.setPopupViewVisibility(true)
            mGuardingAccountTitleView.setPopupViewDrawable(3892)
            mGuardingAccountTitleView.setMenuItemClickListener(VToolbar.OnMenuItemClickListener {
                // Help clicks are debounced through the shared sLastCollectTime, which is updated
                // on every click. Clicks at 1000 and 1200 ms give 200 ms, so the second is
                // ignored; a third at 1450 ms is also ignored, since the gap is measured from
                // 1200.
                if (it.itemId == 65521) {
                    val currentTime = System.currentTimeMillis()
                    val duration = currentTime - SystemCompatUtils.sLastCollectTime
                    SystemCompatUtils.sLastCollectTime = currentTime
                    if (duration > 300) {
                        DataCollector.reportHelpIconClickExposure("4")
                        startActivity(
                            Intent(
                                mGuardingAccountTitleView.context,
                                RelationalBindingErrorActivity::class.java
                            )
                        )
                        with(DataCollector) { guardingClick("1") }

                    }
                }
                // The click is always reported as handled, even when debounced.
                true
            })
            mGuardingAccountTitleView.setMenuItemContentDescription(
                65521, getString(
                    R.string.help_talkback_text
                )
            )
            mGuardingAccountTitleView.setNavigationOnClickListener {
                finish()
            }

            mGuardingAccountTitleView.setOnTitleClickListener {
                mGuardingAccountList?.smoothScrollToPosition(0)
            }
        }

        // Seeds the values that onConfigurationChanged compares against, so the first change is
        // detected.
        mCurrentBlurMode = VBlurUtils.getSystemBlurSwitchByConfig(this);
        mCurrentUiMode = resources.configuration.uiMode;
        val blurOpen = VBlurUtils.isSystemBlurSwitchOpened(this);
        setBlur(blurOpen);
        BlurUtils.setTitleViewBlur(
            this,
            mGuardingAccountTitleView,
            mGuardingAccountView,
            mGuardingAccountList,
            resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
        )

        // Sets the talkback order to title, then list, then scan button.
        mGuardingAccountTitleView?.accessibilityTraversalBefore = R.id.mGuardingAccountList;
        mGuardingAccountList?.accessibilityTraversalAfter = R.id.mGuardingAccountTitleView;
        mGuardingAccountList?.accessibilityTraversalBefore = R.id.btScanAddChild;
        btScanAddChild?.accessibilityTraversalAfter = R.id.mGuardingAccountList;

    }

    /**
     * Returns no activity as the responsive subject.
     */
    override fun getResponsiveSubject(): Activity? {
        return null
    }

    /**
     * Stores the two launch extras; showHomeOrAccount defaults to false, and atChildAccount stays
     * null when the extra is absent.
     */
    private fun parentIntent(intent: Intent) {
        showHomeOrAccount = intent.getBooleanExtra("showHomeOrAccount", false)
        atChildAccount = intent.getStringExtra("atChildAccount")
    }

    /**
     * Does nothing until the title view has been found.
     */
    private fun setBlur(open: Boolean) {
        mGuardingAccountTitleView?.let {
            mGuardingAccountTitleView?.setViewBlurEnabled(open);
        }
    }

    /**
     * The request codes are told apart in onActivityResult, and both lead to a reload.
     */
    companion object {
        const val REQUEST_CODE_GO_TO_CREATE_ACCOUNT = 2001
        const val EDIT_CHILD_INFO_REQUEST_CODE = 101

        /**
         * Static entry points that forward to the same handlers as the listeners set in
         * initTitleView and initList.
         */
        @JvmStatic fun onNavigationBackClick(activity: GuardingAccountActivity, v: View) = activity.finish()
        @JvmStatic fun onRetryButtonClick(activity: GuardingAccountActivity, v: View) = activity.retryLoad()
        @JvmStatic fun onTitleClickScrollToTop(activity: GuardingAccountActivity, v: View) {
            activity.mGuardingAccountList?.smoothScrollToPosition(0)
        }
        @JvmStatic fun onScanButtonClick(activity: GuardingAccountActivity, v: View) = activity.scanAddChild()
        @JvmStatic fun onChildItemClick(activity: GuardingAccountActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            activity.openChildItem(position)
    }
}
