/*
 * Lets a parent pick one of their bound child accounts and sign it in remotely on the child device
 * described by the QR data in the launching intent. Each resume asks ChildDataModel for the bound
 * children, and the list arrives as a ChildAllInfoEvent on the main thread. The chosen row is
 * tracked both by mSelectedChildPosition and by each item's guardRole flag. A guard button sends a
 * remote login through AccountBindRequester, shows a cancellable loading dialog and disables the
 * buttons until success finishes the page, or an error, a cancel or the timer reports failure.
 * Creating a new child returns a random number through onActivityResult, which the next list
 * delivery uses to log in the first child.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.BaseDialogBuilder
import com.torviria.widget.dialog.FrameworkDialogBuilder
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.common.BaseActivity
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R
import com.vivo.mine.adapter.SelectAccountLoginAdapter
import com.vivo.mine.bean.ChildQrData
import com.vivo.mine.manager.BindChildResultManager
import com.vivo.mine.reportBindProcessExposure
import com.vivo.mine.reportBindProcessSuccess
import com.vivo.mine.reportSetPrePareExposure
import com.vivo.mine.request.AccountBindRequester

import db.EventSubscribe

import org.greenrobot.eventbus.ThreadMode

class SelectChildAccountGuardActivity : BaseActivity() {
    private var selectChildAccountRv: VRecyclerView? = null
    private var selectChildAccountTitleView: FCToolbar? = null
    private var selectChildTopDescriptionTv: FcTextView? = null
    private var selectChildAccountGuardButton: VButton? = null
    private var mFootView: View? = null
    private var mGuardChildBtn: VButton? = null
    private var mAddAccountLayout: RelativeLayout? = null
    private var selectChildAccountAddAccountTv: VButton? = null
    /**
     * Starts empty, so startGuardChild returns early until getFamilyChildList replaces it with the
     * delivered list.
     */
    private var mChildAccountList: List<ChildAccountDTO> = ArrayList()
    private var mSelectAccountAdapter: SelectAccountLoginAdapter? = null
    /**
     * Index into mChildAccountList of the row marked "select". A value of 0 is ambiguous: onCreate
     * treats it as "nothing chosen", and onSaveInstanceState does not save it.
     */
    private var mSelectedChildPosition = 0
    private var mSelectLayout: RelativeLayout? = null
    private var mSelectChildLayout: RelativeLayout? = null
    /**
     * Carries only the login timeout. Every removeCallbacksAndMessages(null) call therefore
     * cancels that pending failure toast.
     */
    private var mHandler = Handler(Looper.getMainLooper())
    private var mLoadingDialog: Dialog? = null
    /**
     * Passed with each login request. Built from this instance's toString, so requests from
     * different instances of the page carry different tags.
     */
    private var mRequestTag: String? = null
    private var mChildQrData: ChildQrData? = null
    /**
     * Non-empty only after a successful create-account result. While it is set, finish requests
     * from intents are ignored, and the next list delivery logs in with it instead of an openId.
     */
    private var mAccountRandomNum: String? = ""

    /**
     * Must run after initView has inflated mFootView, or the footer holding mGuardChildBtn and the
     * add-account row is never attached to the list.
     */
    private fun initAccountRecyclerView() {
        mSelectAccountAdapter = SelectAccountLoginAdapter(this)
        mFootView?.let { mSelectAccountAdapter?.addFooterView(it) }
        selectChildAccountRv?.adapter = mSelectAccountAdapter
        selectChildAccountRv?.layoutManager = LinearLayoutManager(this)
        mSelectAccountAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            selectAccount(position)
        }
    }

    /**
     * Keeps exactly one item marked "select" by clearing every flag first. A full refresh is used
     * because both the old row and the new row change. The position must be valid for the current
     * list.
     */
    private fun selectAccount(position: Int) {
        for (i in mChildAccountList.indices) {
            mChildAccountList[i].guardRole = "no_select"
        }
        mChildAccountList[position].guardRole = "select"
        mSelectedChildPosition = position
        mSelectAccountAdapter?.notifyDataSetChanged()
    }

    /**
     * mChildQrData must already be set, because the description text is filled with its
     * deviceName. onCreate therefore parses the intent before calling this. The page starts in the
     * loading state until the child list arrives.
     */
    private fun initView() {
        mFootView = LayoutInflater.from(this)
            .inflate(R.layout.select_child_account_guard_footer_view, null)
        mGuardChildBtn = mFootView?.findViewById(R.id.vb_guard_child)
        mSelectChildLayout = findViewById(R.id.selectChildLayout)
        mAddAccountLayout = mFootView?.findViewById(R.id.mAddAccountLayout)
        selectChildAccountAddAccountTv = mFootView?.findViewById(R.id.selectChildAccountAddAccountTv)
        selectChildTopDescriptionTv = findViewById(R.id.selectChildTopDescriptionTv)
        selectChildAccountTitleView = findViewById(R.id.selectChildAccountTitleView)
        selectChildAccountGuardButton = findViewById(R.id.selectChildAccountGuardButton)
        selectChildAccountRv = findViewById(R.id.selectChildAccountRv)
        mSelectLayout = findViewById(R.id.mSelectLayout)
        mMultiStatusView = findViewById(R.id.mSelectMultiStatusView)
        selectChildAccountRv?.setGridIndent(true)
        selectChildAccountRv?.setOffset(
            resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
        )
        selectChildAccountRv?.setCardStyle(true)
        // At font level 4 and above, the description gets 24 px of extra line spacing with a
        // multiplier of 1.0.
        if (FontSizeLimitUtils.getCurFontLevel(this) >= 4) {
            selectChildTopDescriptionTv?.setLineSpacing(
                24f,
                1.0f
            )
        }
        inLoading(true)
        FontSizeLimitUtils.getFivethGearText(this, selectChildTopDescriptionTv)
        selectChildTopDescriptionTv?.text =
            getString(R.string.select_child_account_login_to_text, mChildQrData?.deviceName)
        selectChildAccountTitleView?.setViewBlurEnabled(false)
        selectChildAccountTitleView?.setNavigationOnClickListener { finish() }
        if (CommonUtil.isCardEnable) {
            mAddAccountLayout?.background = CommonUtil.allRadiusVListItemSelectorDrawable
            selectChildAccountAddAccountTv?.icon =
                ContextCompat.getDrawable(this, R.drawable.select_child_add_icon)
        }
        selectChildAccountAddAccountTv?.setOnClickListener { addChildAccount() }
        selectChildAccountAddAccountTv?.setTextColor(
            if (CommonUtil.isDarkMode(this)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
        )
        selectChildAccountGuardButton?.setOnClickListener {
            startGuardChild()
        }
        mGuardChildBtn?.setOnClickListener {
            startGuardChild()
        }
        initAccountRecyclerView()
    }

    /**
     * When the family group is not shown, this opens ManageChildAccountActivity. Otherwise it
     * starts account creation for this device with REQUEST_CREATE_ACCOUNT_CODE, so the outcome
     * comes back through onActivityResult.
     */
    private fun addChildAccount() {
        if (!DeviceUtil.needShowFamilyGroup(this@SelectChildAccountGuardActivity)
        ) {
            startActivity(
                Intent(
                    this@SelectChildAccountGuardActivity,
                    ManageChildAccountActivity::class.java
                )
            )
        } else {
            AccountManager.createChildAccount(this, mChildQrData?.deviceName, REQUEST_CREATE_ACCOUNT_CODE)
            DataCollector.reportSetPrePareExposure()
        }
    }

    /**
     * Does nothing while the list is empty or the position is out of range. Otherwise it records
     * the chosen child as current and starts the login with its openId, using an empty string when
     * openId is null. It then blocks further taps until success or failure.
     */
    private fun startGuardChild() {
        if (mChildAccountList.size <= 0 || mSelectedChildPosition < 0 || mSelectedChildPosition >= mChildAccountList.size) return
        FCLogUtil.d(mTag, "selectChildAccountGuardButton click account : " + mChildAccountList[mSelectedChildPosition].account)
        ChildDataModel.getInstance().setCurrentChildAccount(
            mChildAccountList[mSelectedChildPosition].account
        )
        sendRemoteLogin(mChildAccountList[mSelectedChildPosition].openId.orEmpty(), "")
        showLoadingDialog()
        loadBanClick(true)
    }

    /**
     * Assumes the guard button sits directly in a RelativeLayout. The cast fails for any other
     * parent.
     */
    private fun adapterButtonMarginBottom(size: Int) {
        if (selectChildAccountGuardButton != null) {
            val params =
                selectChildAccountGuardButton?.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = size
            selectChildAccountGuardButton?.layoutParams = params
        }
    }

    /**
     * size is in dp and is converted to px. The 24 dp side margins are applied only when card
     * style is off; with card style on, the list keeps the margins from its layout.
     */
    private fun adapterRvMarginTop(size: Float) {
        if (selectChildAccountRv != null) {
            val params =
                selectChildAccountRv?.layoutParams as RelativeLayout.LayoutParams
            if (!CommonUtil.isCardEnable) {
                params.marginStart =
                    resources.getDimensionPixelSize(R.dimen.common_margin_24)
                params.marginEnd =
                    resources.getDimensionPixelSize(R.dimen.common_margin_24)
            }
            params.topMargin = CommonUtil.dip2px(this, size)
            selectChildAccountRv?.layoutParams = params
        }
    }

    /**
     * Exactly one guard button is visible at a time. On short windows the page-level button is
     * hidden and the copy in the list footer is shown; otherwise the reverse applies.
     */
    private fun adapterSmallWindow() {
        selectChildAccountGuardButton?.visibility =
            if (BreakPointUtils.isHeightSmallLevel()) View.GONE else View.VISIBLE
        mGuardChildBtn?.visibility =
            if (BreakPointUtils.isHeightSmallLevel()) View.VISIBLE else View.GONE
        if (selectChildTopDescriptionTv != null) {
            val params =
                selectChildTopDescriptionTv?.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = VPixelUtils.dp2Px(
                this,
                if (BreakPointUtils.isHeightSmallLevel()) 0f else 24f
            )
            selectChildTopDescriptionTv?.layoutParams = params
        }
    }

    override fun adapterSystemColor(color: Int) {
        super.adapterSystemColor(color)
        selectChildAccountAddAccountTv?.setTextColor(color)
    }

    override fun adapterSystemFilletLevel(filletLevel: Int) {
        super.adapterSystemFilletLevel(filletLevel)
        // The drawable is read again so that a changed corner level applies. The adapter refresh
        // lets list rows pick it up too.
        mAddAccountLayout?.background = CommonUtil.allRadiusVListItemSelectorDrawable
        mSelectAccountAdapter?.notifyDataSetChanged()
    }

    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            val size = if (CommonUtil.isCardEnable) {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
            } else {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            }
            adapterRvMarginTop(48f)
            adapterButtonMarginBottom(size)
        }
    }

    /**
     * On pads the list gets 48 dp of top space; on phones it gets 14 dp. On a phone with the
     * system navigation bar open, the bottom margin is the card offset minus the bar height. For
     * example, a 40 px offset with a 30 px bar gives 10 px.
     */
    override fun portTrait() {
        super.portTrait()
        var rvMarginTop = 14f
        var size: Int
        if (DeviceUtil.isPad()) {
            size = if (CommonUtil.isCardEnable) {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
            } else {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            }
            rvMarginTop = 48f
        } else {
            size = if (CommonUtil.isVivoPhone) resources.getDimensionPixelSize(R.dimen.button_margin_bottom) else CommonUtil.getNavigationBarHeight(
                this
            )
            if (CommonUtil.isSystemNavBarOpen) {
                val navBarHeight = CommonUtil.getNavigationBarHeight(this)
                size = resources.getDimensionPixelSize(R.dimen.torviria_card_bottom_offset) - navBarHeight
            }
        }
        adapterButtonMarginBottom(size)
        adapterRvMarginTop(rvMarginTop)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The row picked before the page was rebuilt comes back from the saved state (where
        // onSaveInstanceState writes it, non-zero only); 0 means none, and the current child's index
        // from ChildDataModel is used instead.
        FCLogUtil.d(mTag, "onCreate")
        val intent = intent
        if (intent != null) {
            // The saved state wins whenever the bundle exists, even if the key is absent, in which
            // case the value is 0. The intent extra is read only on a fresh start.
            mSelectedChildPosition = savedInstanceState?.getInt("selectedChildPosition", 0) ?: intent.getIntExtra("selectedChildPosition", 0)
            if (mSelectedChildPosition == 0) {
                mSelectedChildPosition = ChildDataModel.getInstance().getChildAccountIndex()
            }
        }
        FCLogUtil.d(mTag, "onCreate mSelectedChildPosition: $mSelectedChildPosition")

        mRequestTag = this.toString()
        EventCenter.register(this)
        setContentView(R.layout.activity_select_child_account_guard)
        val data = getIntent().getSerializableExtra(CHILD_DEVICE_QR_DATA)
        // finish() only schedules closing, so the rest of onCreate still runs and the view is
        // built anyway.
        if (getIntent().getBooleanExtra(VALUE_NEED_FINISH_PAGE, false)
            && TextUtils.isEmpty(mAccountRandomNum)
        ) {
            FCLogUtil.d(mTag, "onCreate finish")
            DataCollector.reportBindProcessSuccess("A562|10096")
            finish()
        }
        if (data != null) {
            mChildQrData = data as ChildQrData
        }
        initView()
        adaptLayout()
        DataCollector.reportBindProcessExposure("A562|10095")
        adapterSmallWindow()
        addResponsiveStateListener(object : com.vivo.common.interfaces.ResponsiveStateListener { override fun onResponsiveStateChange(responsiveState: app.dimen.ResponsiveState) {
            adapterSmallWindow()
        } })
    }

    /**
     * The same finish request as in onCreate, but without the success report. The selection is
     * reset, so the next list delivery marks row 0 as chosen.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null
            && intent.getBooleanExtra(VALUE_NEED_FINISH_PAGE, false)
            && TextUtils.isEmpty(mAccountRandomNum)
        ) {
            FCLogUtil.d(mTag, "onNewIntent finish")
            finish()
        }
        mSelectedChildPosition = 0
    }

    override val mTag: String
        get() = "FC.SelectChildAccountGuardActivity"

    /**
     * Runs after onActivityResult, so a random number returned from account creation is already
     * stored when this refresh's list arrives.
     */
    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")

        initData()
    }

    private fun initData() {
        ChildDataModel.getInstance().pullBindChildAccounts()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mSelectedChildPosition != 0) {
            outState.putInt("selectedChildPosition", mSelectedChildPosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        EventCenter.unregister(this)
    }

    /**
     * Drops the pending timeout, so no failure toast appears after the page stops, for example
     * after finish() on success.
     */
    override fun onStop() {
        super.onStop()
        FCLogUtil.d(mTag, "onStop")
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The request is sent only when the QR data carries an authId. The timeout is scheduled either
     * way. Passing openid identifies an existing child; randomNum is used for a freshly created
     * one. Success clears the random number and closes the page.
     */
    private fun sendRemoteLogin(openid: String, randomNum: String) {
        FCLogUtil.d(mTag, "sendRemoteLogin")
        val authId = mChildQrData?.authId
        if (authId != null) {
            BindChildResultManager.getInstance().getChildBindResult(true)
            AccountBindRequester.requestRemoteChildAccountLogin(
                authId,
                openid, randomNum, object : OKHttpResponse<String?>(OkStringParser()) {
                    override fun onSuccess(code: Int?, t: String?) {
                        FCLogUtil.d(mTag, "sendRemoteLogin onResponse")
                        if (!TextUtils.isEmpty(mAccountRandomNum)) {
                            mAccountRandomNum = ""
                        }
                        finish()
                    }

                    override fun onError(errorCode: Int, msg: String?) {
                        FCLogUtil.d(mTag, "sendRemoteLogin onError message: $msg")
                        showLoginFailToast()
                    }
                }, mRequestTag
            )
        }
        dealLoginTimeOut()
    }

    /**
     * LOGIN_MAX_TIME is 60 * 100 = 6000 ms. If nothing cancels it first, the failure path runs
     * after that time.
     */
    private fun dealLoginTimeOut() {
        mHandler.postDelayed({ showLoginFailToast() }, LOGIN_MAX_TIME)
    }

    /**
     * Shared by the error callback, the timeout and the dialog's cancel button. Clearing the
     * handler first stops the timeout from firing a second toast. The dialog is then closed and
     * taps are allowed again.
     */
    private fun showLoginFailToast() {
        FCLogUtil.d(mTag, "showLoginFailToast")
        mHandler.removeCallbacksAndMessages(null)
        Toast.makeText(this, getString(R.string.guard_fail), Toast.LENGTH_SHORT).show()
        hideLoadingDialog()
        loadBanClick(false)
    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    /*
     * 获取孩子账号列表
     * */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun getFamilyChildList(childAccounts: ChildAllInfoEvent) {
        FCLogUtil.d(mTag, "getChildBindAccounts onResponse")
        inLoading(false)
        mChildAccountList = childAccounts.childListList
        for (i in mChildAccountList.indices) {
            mChildAccountList[i].guardRole = "no_select"
        }
        if (mSelectedChildPosition in mChildAccountList.indices) {
            mChildAccountList[mSelectedChildPosition].guardRole = "select"
        }
        mSelectAccountAdapter?.setNewInstance(childAccounts.childListList)
        // After an account has been created, this logs in with the returned random number and an
        // empty openId. The current child is taken as the first delivered row.
        if (!TextUtils.isEmpty(mAccountRandomNum)) {
            ChildDataModel.getInstance().setCurrentChildAccount(mChildAccountList[0].account)
            sendRemoteLogin("", mAccountRandomNum!!)
        }
    }

    /**
     * While loading, the status view replaces the list and both guard buttons. Leaving loading
     * restores the same height-based button choice as adapterSmallWindow.
     */
    private fun inLoading(isLoading: Boolean) {
        if (isLoading) {
            mSelectLayout?.visibility = View.GONE
            selectChildAccountGuardButton?.visibility = View.GONE
            mGuardChildBtn?.visibility = View.GONE
            mMultiStatusView?.setStatus("status_loading")
        } else {
            mSelectLayout?.visibility = View.VISIBLE
            selectChildAccountGuardButton?.visibility =
                if (BreakPointUtils.isHeightSmallLevel()) View.GONE else View.VISIBLE
            mGuardChildBtn?.visibility =
                if (BreakPointUtils.isHeightSmallLevel()) View.VISIBLE else View.GONE
            mMultiStatusView?.hideView()
        }
    }

    /**
     * Merged ROM versions of 13.0 and above get VDialogBuilder; older ones get
     * FrameworkDialogBuilder. Each call builds a new dialog and overwrites mLoadingDialog.
     */
    private fun showLoadingDialog() {
        val version = VRomVersionUtils.getMergedRomVersion(this)
        val builder: BaseDialogBuilder
        if (version >= 13.0f) {
            builder = VDialogBuilder(this, -1)
        } else {
            // ROM 13 以下使用旧版对话框样式
            // The legacy builder falls back to the plain AlertDialog theme when the named one is
            // not found.
            builder = FrameworkDialogBuilder(this, -1)
        }
        builder.setVigourLoadingLayout(getString(R.string.progress_loading))
        // Cancelling is treated as a failed login. This re-enables the buttons but does not
        // withdraw a request that is already sent.
        builder.setNegativeButton(R.string.cancel) { _, _ -> showLoginFailToast() }
        mLoadingDialog = builder.create()
        mLoadingDialog?.show()
    }

    private fun hideLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.dismiss()
            }
        }
    }

    /**
     * Disables the add-account button and both guard buttons together, so no second login or
     * account creation can start while one is pending.
     */
    private fun loadBanClick(isLoad: Boolean) {
        selectChildAccountAddAccountTv?.isEnabled = !isLoad
        selectChildAccountGuardButton?.isEnabled = !isLoad
        mGuardChildBtn?.isEnabled = !isLoad
    }

    override fun setActivity(activity: Activity?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful create-account result counts. The flag on AccountManager is set even
        // when no data comes back. The selection is reset to row 0, which getFamilyChildList logs
        // in.
        if (REQUEST_CREATE_ACCOUNT_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            AccountManager.bindProcessGoToCreateAccount = true
            if (data != null) {
                mAccountRandomNum = data.getStringExtra("randomNum")
                mSelectedChildPosition = 0
            }
        }
        FCLogUtil.d(
            mTag,
            "onActivityResult requestCode : $requestCode resultCode : $resultCode mAccountRandomNum : $mAccountRandomNum"
        )
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        // Pads the whole page's bottom by the reported navigation bar so the footer controls stay
        // clear of it.
        EdgeToEdgeUtils.raiseBottomViewPadding(mSelectChildLayout, navigationBarEvent.navigationBar)
    }

    companion object {
        const val REQUEST_CREATE_ACCOUNT_CODE = 10003
        const val CHILD_DEVICE_QR_DATA = "child_device_qr_data"
        const val VALUE_NEED_FINISH_PAGE = "need_finish_page"
        const val LOGIN_MAX_TIME = (60 * 100).toLong()

        /** The add-account button's click. */
        @JvmStatic fun handleClick(activity: SelectChildAccountGuardActivity, v: View) = activity.addChildAccount()
        /**
         * These static entry points forward to the same private handlers that initView wires up
         * directly.
         */
        @JvmStatic fun onBackClick(activity: SelectChildAccountGuardActivity, v: View) = activity.finish()
        @JvmStatic fun onGuardButtonClick(activity: SelectChildAccountGuardActivity, v: View) = activity.startGuardChild()
        @JvmStatic fun onAccountItemClick(activity: SelectChildAccountGuardActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            activity.selectAccount(position)
        /** The loading dialog's one button: handled as a failed login. */
        @JvmStatic fun onDialogConfirmClick(activity: SelectChildAccountGuardActivity, dialog: DialogInterface?, which: Int) =
            activity.showLoginFailToast()
    }

}
