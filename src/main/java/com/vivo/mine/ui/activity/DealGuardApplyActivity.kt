/*
 * Shows a single guardian application and lets the user agree to it or decline it. It runs in one
 * of two modes, set from the launching intent. In pull mode (hashNext true) the presenter loads
 * the applications, and the remaining count goes back to the caller as the activity result. In
 * direct mode a NotiBean passed in the intent is shown at once, and on finish it is posted as a
 * DealApplyEvent. The presenter reports back through showApply, showError, showNoData and
 * dealFinished, which switch between the status view and the apply layout. Layout callbacks resize
 * and re-margin the two buttons to fit orientation, multi-window size and device type.
 */
package com.vivo.mine.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.torviria.widget.button.VButton
import com.vivo.common.BaseActivity
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.bean.NotiBean
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.DealApplyEvent
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FCStringUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.NotificationUtil
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.GridRelativeLayout
import com.vivo.common.view.MultiStatusView
import com.vivo.common.view.RoundImageView
import com.vivo.mine.R
import com.vivo.mine.contract.DealGuardApplyContract
import com.vivo.mine.presenter.DealGuardApplyPresenter
import db.EventSubscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 处理监护申请的页面
 */
@Route(path = "/mine/DealGuardApplyActivity")
class DealGuardApplyActivity : BaseActivity(), DealGuardApplyContract.View,
    View.OnClickListener {
    /**
     * The application now on screen; onClick writes the operation into its extraParam map, and in
     * direct mode it is sent back through DealApplyEvent in finish().
     */
    private var applyGuard: NotiBean? = null
    private var mApplyInfo: TextView? = null
    private var mAgree: VButton? = null
    private var mDecline: VButton? = null
    private var mPresenter: DealGuardApplyPresenter? = null
    /**
     * True in pull mode and false in direct mode. It becomes null only if parentIntent gets a null
     * intent, and the non-null assertions in showError and onClick rely on it being set.
     */
    private var hashNext: Boolean? = false
    private var count = 0 //剩余申请数量
    private var mApplyChildAccount: TextView? = null
    private var mApplyChildName: TextView? = null
    private var mApplyChildIcon: RoundImageView? = null
    private var mApplyLayout: GridRelativeLayout? = null
    private var mDealApplyLayout: RelativeLayout? = null
    private var mDealApplyGuard: FCToolbar? = null
    /**
     * Holds the child's account, name and avatar; it is hidden when the application carries no
     * childShowAccount.
     */
    private var mRootLayout: ViewGroup? = null

    /**
     * In pull mode the caller gets RESULT_OK with lastCount. In direct mode the current
     * application, including any showStatus set in onClick or showError, is posted instead.
     * Because of the assertion, applyGuard must be non-null by this point in direct mode.
     */
    override fun finish() {
        FCLogUtil.d(mTag, " finish hashNext = $hashNext")
        if (hashNext == true) {
            val intent = Intent()
            intent.putExtra("lastCount", count)
            setResult(Activity.RESULT_OK, intent)
        } else {
            EventCenter.post(DealApplyEvent(applyGuard!!))
        }
        super.finish()
    }

    override fun dealFinished() {
        // Zeroing count first makes finish() report lastCount = 0 in pull mode, telling the caller
        // nothing is left.
        count = 0
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, " onCreate")
        setContentView(R.layout.activity_deal_apply_guard)
        // Registered so setNavigationBar receives NavigationBarEvent; onDestroy unregisters it.
        EventCenter.register(this)
        // initView must run before parentIntent, because parentIntent calls mPresenter and
        // showApply writes into the views that initView looks up.
        initView()
        val intent = intent
        parentIntent(intent)
        val mDealApplyGuard = mDealApplyGuard
        mDealApplyGuard?.setViewBlurEnabled(false)
        mDealApplyGuard?.setNavigationOnClickListener { finish() }
        FontSizeLimitUtils.getSixthGearText(this, mApplyInfo)
        adaptLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        EventCenter.unregister(this)
    }

    override val mTag: String get() {
        return "FC.DealGuardApplyActivity"
    }

    override fun showError(status: Int) {
        FCLogUtil.d(mTag, "showError status= $status")
        inLoading(false)
        // For this one status code the apply layout stays visible and both buttons are re-enabled,
        // so the user can try again. In direct mode showStatus is also set to "nothing", and
        // finish() posts that value.
        if (status == 1000005023) {
            mMultiStatusView?.hideView()
            mApplyLayout?.visibility = View.VISIBLE
            if (!hashNext!!) {
                applyGuard!!.showStatus = "nothing"
            }
            mAgree?.isEnabled = true
            mDecline?.isEnabled = true
        } else {
            // Every other status hides the application and shows a status page: -1000 picks the
            // no-connection page, -100 the network-error page, and any other value the
            // server-error page.
            mApplyLayout?.visibility = View.GONE
            val mPairType: String = when (status) {
                -1000 -> {
                    "status_net_no_connect"
                }
                -100 -> {
                    "status_net_error"
                }
                else -> {
                    "status_server_error"
                }
            }
            mMultiStatusView?.setStatus(mPairType)
        }
    }

    override fun showApply(applyInfo: NotiBean?, deal: Boolean) {
        // Presenter results can arrive after the page has started closing; this check stops writes
        // into a finishing or destroyed activity.
        if (isDestroyed || isFinishing) {
            return
        }
        // Leaving the loading state and re-enabling the buttons undoes the lock that onClick
        // applies while a request is in flight.
        inLoading(false)
        mAgree?.isEnabled = true
        mDecline?.isEnabled = true
        applyGuard = applyInfo
        if (applyInfo != null) {
            mApplyInfo?.text = applyInfo.content
            mApplyInfo?.contentDescription = FCStringUtil.toSBC(applyInfo.content)
            var childShowAccount: String? = null
            childShowAccount = applyInfo.extraParam["childShowAccount"] as String?
            if (childShowAccount == null || childShowAccount.isEmpty()) {
                mRootLayout?.visibility = View.GONE
            } else {
                mRootLayout?.visibility = View.VISIBLE
                mApplyChildAccount?.text = childShowAccount
                val nickName = applyInfo.extraParam["childName"] as String?
                val headIcon = applyInfo.extraParam["childHeadIcon"] as String?
                mApplyChildName?.text = if (TextUtils.isEmpty(nickName)) "" else nickName
                // The avatar request is made only when a URL exists. Until it loads,
                // default_avatar shows, and then the image cross-fades in.
                if (!TextUtils.isEmpty(headIcon) && baseContext != null) {
                    val request = (Glide.with(baseContext) as GlideRequestManager)
                        .load(headIcon)
                        .placeholder(R.drawable.default_avatar)
                    val transitionOptions = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions()
                    transitionOptions.crossFade()
                    request.transition(transitionOptions)
                    request.into(mApplyChildIcon!!)
                }
            }
        }
        // Only a call flagged as following a deal, in pull mode, lowers the remaining count. For
        // example, starting from count = 3, two such calls leave 1, and finish() returns that as
        // lastCount.
        if (deal && hashNext == true) {
            count--
        }
    }

    override fun showNoData() {
        FCLogUtil.d(mTag, "showNoData")
        mApplyLayout?.visibility = View.GONE
        mMultiStatusView?.setBlankTextCustom(resources.getString(R.string.no_guard_apply))
        mMultiStatusView?.setStatus("status_no_data")
    }

    /**
     * 处理同意和拒绝申请，上报字段通过extraParams获取
     * mPresenter.dealApply()
     */
    override fun onClick(v: View?) {
        //        1：同意；2：拒绝
        val vId = v?.id
        // The operation value is written straight into the application's own extraParam map, which
        // is then sent as the request parameters. Both buttons and the content stay locked in
        // loading until showApply or showError runs.
        if (vId == R.id.mAgree) {
            val extraParams = applyGuard?.extraParam
            extraParams?.put("operation", "1")
            if (extraParams != null) {
                mAgree?.isEnabled = false
                mDecline?.isEnabled = false
                inLoading(true)
                hashNext?.let { mPresenter?.dealApply(extraParams, it) }
                // In direct mode the chosen result is stored on the bean so that finish() can pass
                // it on through DealApplyEvent.
                if (!hashNext!!) applyGuard!!.showStatus = "agree"
            }
            // The system notification for this application is dismissed even when extraParam is
            // null. The method returns early only if no application is set.
            cancelNotification(applyGuard ?: return)
        } else if (vId == R.id.mDecline) {
            val extraParams = applyGuard?.extraParam
            extraParams?.put("operation", "2")
            if (extraParams != null) {
                mAgree?.isEnabled = false
                mDecline?.isEnabled = false
                inLoading(true)
                hashNext?.let { mPresenter?.dealApply(extraParams, it) }
                if (!hashNext!!) applyGuard!!.showStatus = "refuse"
            }
            cancelNotification(applyGuard ?: return)
        }
    }

    override fun setActivity(activity: Activity?) {
    }

    override fun adapterSystemFilletLevel(filletLevel: Int) {
        // Reapplies the root layout's corner style when the system corner level changes; the level
        // argument is not used.
        SystemFilletManager.setDifferentGear(mRootLayout, 100, R.color.torviria_theme_color_white_type_1)
    }

    override fun portTrait() {
        super.portTrait()
        adapterButton(true)
        if (DeviceUtil.isPad()) {
            // On a pad, the bottom margin of the decline button depends only on whether card style
            // is on.
            val mDecline = if (CommonUtil.isCardEnable)
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
                else resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            adapterButtonMarginBottom(mDecline)
        } else {
           // On a phone the margin starts from a dimension on vivo phones or the navigation bar
           // height elsewhere. When the system navigation bar is open, it is replaced by the card
           // bottom offset minus that bar height.
           var mDecline = if (CommonUtil.isVivoPhone)
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            else CommonUtil.getNavigationBarHeight(this)
            if (CommonUtil.isSystemNavBarOpen) {
                val navigationBarHeight = CommonUtil.getNavigationBarHeight(this)
                mDecline = resources.getDimensionPixelSize(R.dimen.torviria_card_bottom_offset) - navigationBarHeight
            }
            adapterButtonMarginBottom(mDecline)
        }
        adapterDealViewMargin()
    }

    override fun portTraitInMultiWindowModeOneThird() {
        super.portTraitInMultiWindowModeOneThird()
        // Only the one-third multi-window size switches the buttons to a narrow side-by-side row;
        // the other sizes keep the vertical stack.
        adapterButton(false)
    }

    override fun portTraitInMultiWindowModeOneSecond() {
        super.portTraitInMultiWindowModeOneSecond()
        adapterButton(true)
    }

    override fun portTraitInMultiWindowModeTwoThirds() {
        super.portTraitInMultiWindowModeTwoThirds()
        adapterButton(true)
    }

    override fun landScape() {
        super.landScape()
        // In landscape only pads get a new bottom margin; phones keep whatever margin they already
        // had.
        if (DeviceUtil.isPad()) {
            adapterButtonMarginBottom(
                if (CommonUtil.isCardEnable) resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0) else
                    resources.getDimensionPixelSize(R.dimen.button_margin_bottom))
        }
        adapterDealViewMargin()
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        // Moves the bottom padding of the deal layout so the buttons sit above the navigation bar
        // reported by the event.
        EdgeToEdgeUtils.raiseBottomViewPadding(mDealApplyLayout, navigationBarEvent.navigationBar)
    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    private fun initView() {
        // The presenter gets this activity both as the context and as the contract view that
        // receives its callbacks.
        mPresenter = DealGuardApplyPresenter(this,
            this)
        mDealApplyLayout = findViewById(R.id.mDealApplyLayout)
        mAgree = findViewById(R.id.mAgree)
        mDealApplyGuard = findViewById(R.id.mDealApplyGuard)
        mApplyInfo = findViewById(R.id.mApplyInfo)
        mDecline = findViewById(R.id.mDecline)
        mRootLayout = findViewById(R.id.mRootLayout)
        mApplyChildAccount = findViewById(R.id.mApplyChildAccount)
        mApplyChildName = findViewById(R.id.mApplyChildName)
        mApplyChildIcon = findViewById(R.id.mApplyChildIcon)
        mMultiStatusView = findViewById(R.id.mMultiStatusView)
        mApplyLayout = findViewById(R.id.mApplyLayout)
        dealButtonLayout = findViewById(R.id.dealButtonLayout)
        mApplyLayout?.let {
            it.setOffset(resources.getDimensionPixelSize(
                R.dimen.torviria_card_list_outer_offset_rom15_0))
        }
        mApplyLayout?.let {
            it.isCardStyle = true
        }
        mAgree?.setOnClickListener(this)
        mDecline?.setOnClickListener(this)
        // Sets the initial corner style of the root layout; adapterSystemFilletLevel later applies
        // level 100 in place of this 101.
        SystemFilletManager.setDifferentGear(mRootLayout, 101, R.color.torviria_theme_color_white_type_1)
    }

    @SuppressLint("SecDev_Intent_02")
    @Suppress("UNCHECKED_CAST")
    private fun parentIntent(intent: Intent?) {
        //1 needPull 为 true 时请求数据，这时hashNext=true，并且count 赋上值
        //2 直接带值 applyInfo 过来，这时hashNext=false，也不给count赋值
        hashNext = intent?.getBooleanExtra("needPull", true)
        // If needPull is missing it defaults to true, so a bare intent starts pull mode with count
        // 0. Direct mode requires an applyInfo extra holding a NotiBean.
        if (hashNext == true) {
            mPresenter?.getAllApply()
            count = intent!!.getIntExtra("count", 0)
        } else {
            applyGuard = intent!!.getSerializableExtra("applyInfo") as NotiBean
            showApply(applyGuard, false)
        }
    }

    /**
     * 显示或隐藏加载中
     */
    private fun inLoading(loading: Boolean) {
        FCLogUtil.d(mTag, "inLoading loading= $loading")
        // The status view and the apply layout swap visibility, so only one of them shows at any
        // time.
        if (loading) {
            mMultiStatusView?.setStatus("status_loading")
            mApplyLayout?.visibility = View.GONE
            return
        }
        mMultiStatusView?.hideView()
        mApplyLayout?.visibility = View.VISIBLE
    }

    private fun adapterButton(normalView: Boolean) {
        if (normalView) {
            // The normal layout stacks two 264dp buttons vertically with no gap. The compact
            // layout puts two 188dp buttons in a row, with a 20dp start margin on decline.
            setButtonMargin(LinearLayout.VERTICAL, 264f, 0f)
        } else {
            setButtonMargin(LinearLayout.HORIZONTAL, 188f, 20f)
        }
    }

    private fun adapterDealViewMargin() {
        // These margins change only in card style. A pad also pushes the child block 58dp down
        // from its top.
        if (CommonUtil.isCardEnable) {
            if (mApplyInfo != null) {
                val layoutParams = mApplyInfo!!.layoutParams as RelativeLayout.LayoutParams
                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.layout_margin_14)
                mApplyInfo?.layoutParams = layoutParams
            }
            if (DeviceUtil.isPad()) {
                mRootLayout?.let {
                    val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = CommonUtil.dip2px(this, 58f)
                    it.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * 取消对应的通知
     */
    private fun cancelNotification(notiItem: NotiBean) {
        // The id is read as a Double, so a stored 12.0 becomes notification 12. If notifyId is
        // absent, nothing is cancelled.
        val notificationId: Int =
            (notiItem.extraParam["notifyId"] as Double?)?.toInt() ?: return
        NotificationUtil.cancelNotification(notificationId)
    }

    private fun adapterButtonMarginBottom(updateMarginBottom: Int) {
        mDecline?.let {
            // Only the decline button gets the new bottom margin, which assumes its parent is a
            // LinearLayout.
            val layoutParams = it.layoutParams as LinearLayout.LayoutParams
            layoutParams.bottomMargin = updateMarginBottom
            it.layoutParams = layoutParams
        }
    }

    private var dealButtonLayout: LinearLayout? = null
    private fun setButtonMargin(
        orientation: Int, agreeAndDeclineWidth: Float,
        declineMargin: Float
    ) {
        // Both buttons always get the same width. Only decline gets a start margin, which sets the
        // gap between the buttons when they sit in a row.
        val mAgreeParam = mAgree?.layoutParams as LinearLayout.LayoutParams
        val mDeclineParam = mDecline?.layoutParams as LinearLayout.LayoutParams
        dealButtonLayout?.orientation = orientation
        mAgreeParam.width = CommonUtil.dip2px(this, agreeAndDeclineWidth)
        mDeclineParam.width = CommonUtil.dip2px(this, agreeAndDeclineWidth)
        mDeclineParam.setMarginStart(CommonUtil.dip2px(this, declineMargin))
        mDecline?.layoutParams = mDeclineParam
        mAgree?.layoutParams = mAgreeParam
    }
}
