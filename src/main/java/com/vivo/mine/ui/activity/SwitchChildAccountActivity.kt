/*
 * Lists the child accounts bound to the signed-in user and lets them pick one to switch to, then
 * either opens the main screen or returns the pick to the caller as a result. onCreate reads two
 * intent extras, builds the list and asks the presenter for the bound accounts. Rows arrive
 * through the presenter callback or a ChildAllInfoEvent, and failures through showError or a
 * lost-network event. The create-child and scan buttons sit on one row on screens 390 dp high or
 * less and are stacked otherwise. The event-bus and bind-listener registrations made in onCreate
 * are undone in onDestroy.
 */
package com.vivo.mine.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.vivo.common.BaseActivity
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.enum_.ActivityWindowState
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.HomePageViewManager
import com.vivo.common.module_service.IHomeService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.LogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.GuardianDeclareDialog
import com.vivo.common.view.NetStatusView
import com.vivo.mine.reportHelpIconClickExposure
import com.vivo.mine.R
import com.vivo.mine.contract.SwitchAccountContract
import com.vivo.mine.adapter.SwitchChildAccountAdapter
import com.vivo.mine.manager.ChildAccountBindManager
import com.vivo.common.model.HomeDataModel
import com.vivo.mine.presenter.SwitchChildAccountPresenter
import kotlinx.android.synthetic.main.switch_child_account_activity.*
import db.EventSubscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/mine/SwitchChildAccountActivity")
class SwitchChildAccountActivity : BaseActivity(), SwitchAccountContract.SwitchAccountView, ChildAccountBindManager.ChildAccountBindListener  {

    /**
     * Pixel width of the stacked buttons, read from a dimension resource in onCreate and used only
     * by setTwoLineShowBtn.
     */
    private var mWidthdp: Int = 0
    private var mVale16dp: Int = 0
    /**
     * When true, leaving opens the main activity instead of handing an account back to the caller.
     */
    private var showHomeOrAccount: Boolean = false
    /**
     * Account the caller was showing; it is handed back when the user leaves without picking a
     * different one.
     */
    private var atChildAccount: String? = null
    val mPresenter = SwitchChildAccountPresenter(this, this)

    private val mAdapter = SwitchChildAccountAdapter(this)

    /**
     * Set to true once the user taps an account other than the saved one; that account is then
     * kept in account.
     */
    private var isAddChild : Boolean? = false

    private var account : String? = null


    companion object {
        const val TAG = "FC.SwitchChildAccountActivity"
    }

    override val mTag: String
        get() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventCenter.register(this)
        setContentView(R.layout.switch_child_account_activity)
        CommonUtil.setStatusBarFullScreen(this)

        val intent = getIntent()
        parentIntent(intent)
        mSwitchAccountTitleView.setBackOnclickListener {
            // After a switch the title back button returns the new account, otherwise the caller's
            // original one.
            goToSpecifiedPage(if (isAddChild == true)  account else atChildAccount)
        }
        mSwitchAccountTitleView.setOnClickListener{
            mSwitchAccountList.smoothScrollToPosition(0)
        }
        // Pads get a wider title limit and window-state margins; phones keep the default layout.
        if(DeviceUtil.isPad()){
            mSwitchAccountTitleView.setMaxEms(20)
            adaptLayout()
        } else {
            mSwitchAccountTitleView.setMaxEms(10)
        }
        mHelpIcon?.let {
            it.setOnClickListener {
                DataCollector.reportHelpIconClickExposure("4")
                val intent = Intent(this, RelationalBindingErrorActivity::class.java)
                startActivity(intent)
            }
        }
        initList()
        ChildAccountBindManager.instance.registerBindListen(this)
        // These are read after initList, so setOneLineShowBtn, which initList may call, must not
        // depend on them.
        mVale16dp = resources.getDimensionPixelOffset(R.dimen.mine_layout_margin_16)
        mWidthdp = resources.getDimensionPixelOffset(R.dimen.mine_layout_margin_280)
    }

    private fun parentIntent(intent: Intent?) {
        // A missing intent or extra leaves showHomeOrAccount false and atChildAccount null.
        showHomeOrAccount = intent?.getBooleanExtra("showHomeOrAccount", false)?: false
        atChildAccount = intent?.getStringExtra("atChildAccount")
    }

    private fun adaptNestedScrollView(topMargin: Float, margin: Float) {
        // The margins are given in dp and converted to pixels; the cast requires the scroll view's
        // parent to be a LinearLayout.
        val layoutParams: LinearLayout.LayoutParams = mNestedScrollView?.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(this, topMargin)
        layoutParams.marginStart = CommonUtil.dip2px(this, margin)
        layoutParams.marginEnd = CommonUtil.dip2px(this, margin)
        mNestedScrollView?.setLayoutParams(layoutParams)
    }

    override fun adaptLayout() {
        //分屏适配内容区布局
        if (DeviceUtil.isPad()) {
            val activityWindowState: ActivityWindowState? = DeviceUtil.getActivityWindowState(this)
            if (activityWindowState != null) {
                when (activityWindowState) {
                    ActivityWindowState.PORTRAIT_FULL_SCREEN -> {
                        adaptNestedScrollView(65f, 120f)
                    }
                    ActivityWindowState.LANDSCAPE_FULL_SCREEN -> {
                        adaptNestedScrollView(40f, 335f)
                    }
                    ActivityWindowState.LANDSCAPE_ONE_THIRD -> {
                        adaptNestedScrollView(20f, 20f)
                    }
                    ActivityWindowState.LANDSCAPE_ONE_SECOND -> {
                        adaptNestedScrollView(20f, 60f)
                    }
                    ActivityWindowState.LANDSCAPE_TWO_THIRDS -> {
                        adaptNestedScrollView(20f, 120f)
                    }
                    ActivityWindowState.SMALL_WINDOW -> {
                        adaptNestedScrollView(25f, 20f)
                    }
                    else -> {
                        adaptNestedScrollView(20f, 120f)
                    }
                }
            } else {
                adaptNestedScrollView(20f, 120f)
            }
        }
    }

    private fun initList() {
        mSwitchAccountList.setAdapter(mAdapter)
        mSwitchAccountList.setLayoutManager(LinearLayoutManager(this))
        mAdapter.setOnItemClickListener (object: OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val childAccount: ChildAccountDTO = mAdapter.data[i]
                LogUtil.d(TAG  , "setOnItemClickListener childAccount = ${childAccount.account}")
                // The tap is a switch only if it differs from the account stored under
                // saved_child_account. Tapping the saved account returns atChildAccount, not the
                // tapped one.
                if (PreferenceModel.get("saved_child_account", "") != childAccount.account){
                    isAddChild = true
                    account = childAccount.account
                    HomePageViewManager.resetHomePageData()
                    var needPlayAnim: Boolean = true
                    // If the no-devices view is showing, the home skeleton animation is started
                    // here unless one is already running. pullHomeDataV2 is then told not to play
                    // its own.
                    if (HomePageViewManager.isChildNoDeVicesShowing()) {
                        if(!HomePageViewManager.getIsAnimationPlaying()){
                            val service: IHomeService = ARouterWrapper.getModuleService("/app/homeService") as IHomeService
                            service.playHomeSkeletonAnimation()
                        }
                        needPlayAnim = false
                    }
                    HomeDataModel.getInstance().pullHomeDataV2(childAccount.account, needPlayAnim, false, childAccountDTO = childAccount)
                    // The choice is saved through the presenter's model before leaving, so the
                    // next tap compares against it.
                    mPresenter.mModel.saveChildAccount(childAccount.account)
                    goToSpecifiedPage(childAccount.account)
                } else {
                    goToSpecifiedPage(atChildAccount)
                }
            }
        })
        // The loading view is shown before each fetch, and the retry button repeats both steps.
        inLoading(true)
        mPresenter.getBindChildAccounts()
        mNetStatusView.setClickListenerOnRetryButton {
            inLoading(true)
            mPresenter.getBindChildAccounts()
        }

        if (DeviceUtil.needShowFamilyGroup(this)) {
            btSetupChild.setShowRoundRectBg(true)
            btSetupChild.setShowLineBg(false)
            btSetupChild.setOnClickListener {
                AccountManager.createChildAccount(this)
            }
        } else {
            // With the create button gone, the one-line and two-line layout methods do nothing,
            // since both check its visibility.
            btSetupChild.setVisibility(View.GONE)
        }

        btScanAddChild.setShowRoundRectBg(true)
        btScanAddChild.setShowLineBg(false)
        btScanAddChild.setOnClickListener(ScanAddChildClickListener(this))
        val configuration: Configuration? = getResources().getConfiguration()
        // 390 dp is the height limit; at or below it the two buttons share one row.
        if (configuration?.screenHeightDp!! <= 390) {
            setOneLineShowBtn()
        }
    }

    var guardianDeclareDialog : GuardianDeclareDialog? = null

    private fun inLoading(loading: Boolean) {
        // The error view is always hidden here, so a retry clears a previous error.
        mNetStatusView.visibility = View.GONE
        if (loading) {
            mLoadingView.visibility = View.VISIBLE
            mSwitchChildView.visibility = View.GONE
        } else {
            mLoadingView.visibility = View.GONE
            mSwitchChildView.visibility = View.VISIBLE
        }
    }

    override fun showChildAccounts(childAccountList: MutableList<ChildAccountDTO>?) {
        inLoading(false)
        // The list from the presenter replaces the adapter contents in one step. Each pull hands on
        // the same list, which setNewInstance skips as already set: the rows are redrawn here.
        mAdapter.setNewInstance(childAccountList)
        mAdapter.notifyDataSetChanged()
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun showChildAccounts(event: ChildAllInfoEvent) = showChildAccounts(event.childListList)

    /** The pull tells a lost network (-1000) by this event alone, as on the guarding list. */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun isNetConnect(typeNetWork: TypeNetWork) {
        if (typeNetWork.type == -1000) showError(-1000)
    }

    override fun showSwitchAccount(shown: Boolean) {
        LogUtil.d(TAG , "showSwitchAccount")
    }

    override fun hideShapeView(hideShapeView: Boolean) {}

    override fun showError(status: Int) {
        // Hides the list and shows the error view with the state matched to the status code.
        LogUtil.e("FC.ManageChildAccountActivity", "showError")
        inLoading(false)
        mNetStatusView.visibility = View.VISIBLE
        mSwitchChildView.visibility = View.GONE
        // -1000: no connection, -100: network error, anything else: server error
        val netStatus = if (status == -1000) {
            NetStatusView.NetStatus.NET_NO_CONNECT
        } else if (status == -100) {
            NetStatusView.NetStatus.NET_ERROR
        } else {
            NetStatusView.NetStatus.SERVER_ERROR
        }
        mNetStatusView!!.setNetStatus(netStatus)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun addBind(childAccountId: String) {
        LogUtil.d(TAG , "addBind")
        // A new binding triggers a refetch without the loading view, so the current rows stay
        // visible until the new list arrives.
        mPresenter.getBindChildAccounts()
    }

    override fun updateDate(childAccountDTO: ChildAccountDTO) {}

    override fun unBind() {
        LogUtil.d(TAG , "unBind")
    }

    override fun onBackPressed() {
        // After a switch, the result was already sent when the row was tapped, so this path only
        // finishes. Otherwise the caller's original account is handed back.
        super.onBackPressed()
        if (isAddChild == true){
            finish()
        } else {
            goToSpecifiedPage(atChildAccount)
        }
    }
     /**
      * Three outcomes: showHomeOrAccount opens the main activity; otherwise a non-null account is
      * returned with RESULT_OK under the extra childAccount; a null account sets no result. The
      * activity finishes in every case.
      */
     fun goToSpecifiedPage(childAccount: String?) {
        if (showHomeOrAccount) {
            ARouterWrapper.navigateActivity("/app/MainActivity", this)
        } else if (childAccount != null) {
            val intent = Intent()
            intent.putExtra("childAccount", childAccount)
            setResult(RESULT_OK, intent)
            finish()
        }
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dialog sizing is reapplied first, then the button layout is chosen again from the new
        // height. For example, a new height of 360 dp gives one row.
        guardianDeclareDialog?.setDialogParams()
        if (newConfig.screenHeightDp <= 390) {
            if (btSetupChild != null && btSetupChild?.visibility == View.VISIBLE){
                setOneLineShowBtn()
            }
        } else {
            if (btSetupChild != null && btSetupChild?.visibility == View.VISIBLE){
                setTwoLineShowBtn()
            }
        }
    }

    /**
     * Places both buttons side by side at full width and weight 1 each, so they split the row
     * equally. The setup button's margins are cleared, and the layout params are edited in place.
     */
    private fun setOneLineShowBtn() {
        if(btSetupChild == null) {
            return
        }
        if (btSetupChild?.visibility == View.VISIBLE){
            setChildLayout?.orientation = LinearLayout.HORIZONTAL
            var layoutParams: LinearLayout.LayoutParams = btSetupChild?.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.weight = 1.0f
            layoutParams = btScanAddChild?.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.weight = 1.0f
        }
    }


    /**
     * Stacks the buttons vertically at the fixed mWidthdp width, with the 16 dp resource margin
     * below the setup button, reversing setOneLineShowBtn.
     */
    private fun setTwoLineShowBtn() {
        if(btSetupChild == null) {
            return
        }
        if (btSetupChild != null && btSetupChild?.visibility == View.VISIBLE){
            setChildLayout?.orientation = LinearLayout.VERTICAL
            var layoutParams: LinearLayout.LayoutParams = btSetupChild?.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, mVale16dp)
            layoutParams.width = mWidthdp
            layoutParams = btScanAddChild?.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.width = mWidthdp
        }
    }

    /**
     * Undoes the onCreate registrations and dismisses the dialog if it is still showing, so
     * nothing keeps a reference to the finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventCenter.unregister(this)
        ChildAccountBindManager.instance.unRegisterBindListen(this)
        if (guardianDeclareDialog != null) {
            if (guardianDeclareDialog!!.isShowing){
                guardianDeclareDialog!!.dismiss()
                guardianDeclareDialog = null
            }
        }
    }
}
