/*
 * Shows a child account's details and lets the user request guardian permission for it. onCreate
 * takes the child's data (a ChildQrData) from the launching intent, finds the views, then asks the
 * server for that child's bind info by authId. A successful reply fills the avatar, nickname,
 * account and explanatory text. The guard button then sends applyGuardianPermissions with the
 * fetched openId and the same authId; on success it stores a tip string in shared preferences,
 * opens the main activity and finishes. The event-bus registration made in onCreate is undone in
 * onDestroy, and the orientation callbacks set the guard button's bottom margin.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.torviria.widget.button.VButton
import com.torviria.widget.responsive.VGridRelativeLayout
import com.vivo.common.BaseActivity
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.RoundImageView
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R
import com.vivo.mine.bean.BindChildInfoDTO
import com.vivo.mine.bean.ChildQrData
import com.vivo.mine.bean.GuardPermissionDTO
import com.vivo.mine.reportBindProcessClick
import com.vivo.mine.reportBindProcessExposure
import com.vivo.mine.request.AccountBindRequester
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoGuardPermissionActivity : BaseActivity() {
    /**
     * Set only from the intent extra; if the extra is missing this stays null, initData sends no
     * request and the page keeps its layout defaults.
     */
    private var mChildQrData: ChildQrData? = null
    private var noGuardTiele: FcTextView? = null
    private var mNoGuardPermissionvGridLayout: VGridRelativeLayout? = null
    private var mHasNoText: FcTextView? = null
    private var mGuardingAccountRootLayout: RelativeLayout? = null
    private var noGuardPermissionTitleTalkBack: FrameLayout? = null
    private var noGuardPermissionTitleView: FCToolbar? = null
    private var noGuardPermissionGuardButton: VButton? = null
    private var mGuardingAccountRoleName: FcTextView? = null
    private var mGuardingAccountRolePhone: FcTextView? = null
    private var mGuardingChildPhone: ImageView? = null
    private var mGuardingChildPad: ImageView? = null
    private var mGuardingArrow: ImageView? = null
    private var mGuardingAccountAvatarIv: RoundImageView? = null
    /**
     * Filled only by a successful getBindChildInfo reply; applyGuardPermission reads openId from
     * here, so the button does nothing until that reply has arrived with an openId.
     */
    private var mBindChildInfoDTO: BindChildInfoDTO? = null
    /**
     * Passed as the tag of both network requests, so both share one value per activity instance.
     */
    private var mRequestTag: String? = null
    private var mNoGuardPermissionLayout: RelativeLayout? = null
    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override fun setActivity(activity: Activity?) {
        // 不需要
    }

    override val mTag: String
        get() = "FC.NoGuardPermissionActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before initData and any button click, so every request from this instance carries
        // the same tag.
        mRequestTag = this.toString()
        setContentView(R.layout.activity_no_guard_permission)
        EventCenter.register(this)
        // The unchecked cast below throws ClassCastException if the extra holds any other
        // Serializable type.
        val bundleExtra = intent.getSerializableExtra(CHILD_DEVICE_QR_DATA)
        if (bundleExtra != null) {
            mChildQrData = bundleExtra as ChildQrData
        }
        // initView must run before initData, because the request callbacks write into the views
        // found there.
        initView()
        adaptLayout()
        initData()
        DataCollector.reportBindProcessExposure("A562|10103")
    }

    private fun initData() {
        val authId = mChildQrData?.authId
        if (authId != null) {
            // Requests the child's bind info only when the QR data carries an authId; otherwise
            // nothing is fetched.
            AccountBindRequester.getBindChildInfo(
                authId,
                object : OKHttpResponse<BindChildInfoDTO>(object : OkJsonParser<BindChildInfoDTO>() {}) {
                    override fun onSuccess(code: Int?, t: BindChildInfoDTO?) {
                        FCLogUtil.d(mTag, "getBindChildInfo onSuccess")
                        mBindChildInfoDTO = t
                        updateViewPage(false)
                    }

                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(mTag, "getBindChildInfo onError errorCode: $errorCode message: $message")
                        // updateViewPage(true) changes nothing, so after an error the page keeps
                        // whatever the layout shows by default.
                        updateViewPage(true)
                    }
                },
                mRequestTag
            )
        }
    }

    /**
     * Only the non-error branch does anything: it loads the avatar, writes the name and account
     * texts, and hides the device icons and arrow.
     */
    private fun updateViewPage(isError: Boolean) {
        if (!isError) {
            val crossFade = DrawableTransitionOptions().crossFade()
            if (!TextUtils.isEmpty(mBindChildInfoDTO?.avatar)) {
                // Glide.with throws on a destroyed activity, and the reply can arrive after the
                // user has left, so the load is skipped in that case.
                if (baseContext != null && !isDestroyed) {
                    (Glide.with(this) as GlideRequestManager).loadDrawable(mBindChildInfoDTO?.avatar).withErrorRes(R.drawable.default_minerva)
                        .withFallbackRes(R.drawable.default_minerva).transition(crossFade).into(mGuardingAccountAvatarIv!!)
                }
            }
            mGuardingAccountRoleName?.text = mBindChildInfoDTO?.nickName
            mGuardingAccountRolePhone?.text = mBindChildInfoDTO?.showAccount
            if (mHasNoText != null) {
                // The format string gets nickname, account and nickname again; the null check on
                // the third argument gives the same value as a plain safe call.
                mHasNoText?.text = getString(
                    R.string.has_no_child_care_expository_writing,
                    mBindChildInfoDTO?.nickName,
                    mBindChildInfoDTO?.showAccount,
                    if (mBindChildInfoDTO != null) mBindChildInfoDTO?.nickName else null
                )
            }
            // Hidden only after a successful load; on error they stay as the layout defines them.
            mGuardingChildPhone?.visibility = View.GONE
            mGuardingChildPad?.visibility = View.GONE
            mGuardingArrow?.visibility = View.GONE
        }
    }

    private fun initView() {
        mNoGuardPermissionLayout = findViewById<RelativeLayout>(R.id.mNoGuardPermissionLayout)
        noGuardTiele = findViewById<FcTextView>(R.id.noGuardTiele)
        mNoGuardPermissionvGridLayout = findViewById<VGridRelativeLayout>(R.id.mNoGuardPermissionvGridLayout)
        mHasNoText = findViewById<FcTextView>(R.id.mHasNoText)
        mGuardingAccountRootLayout = findViewById<RelativeLayout>(R.id.mGuardingAccountRootLayout)
        noGuardPermissionTitleTalkBack = findViewById<FrameLayout>(R.id.noGuardPermissionTitleTalkBack)
        noGuardPermissionTitleView = findViewById<FCToolbar>(R.id.noGuardPermissionTitleView)
        noGuardPermissionGuardButton = findViewById<VButton>(R.id.noGuardPermissionGuardButton)
        mGuardingAccountRoleName = findViewById<FcTextView>(R.id.mGuardingAccountRoleName)
        mGuardingAccountRolePhone = findViewById<FcTextView>(R.id.mGuardingAccountRolePhone)
        mGuardingChildPhone = findViewById<ImageView>(R.id.mGuardingChildPhone)
        mGuardingChildPad = findViewById<ImageView>(R.id.mGuardingChildPad)
        mGuardingArrow = findViewById<ImageView>(R.id.mGuardingArrow)
        mGuardingAccountAvatarIv = findViewById<RoundImageView>(R.id.mGuardingAccountAvatarIv)
        mNoGuardPermissionvGridLayout?.setGridIndent(true)
        mNoGuardPermissionvGridLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
        mNoGuardPermissionvGridLayout?.setCardStyle(true)
        // At font level 4 or above both texts get a fixed extra line spacing (24 and 18 pixels),
        // with the multiplier left at 1.
        if (FontSizeLimitUtils.getCurFontLevel(this) >= 4) {
            noGuardTiele?.setLineSpacing(24f, 1f)
            mHasNoText?.setLineSpacing(18f, 1f)
        }
        // Card mode picks the rom15_0 background; otherwise the older drawable is used.
        mGuardingAccountRootLayout?.background = resources.getDrawable(
            if (CommonUtil.isCardEnable()) R.drawable.switch_account_item_no_selected_bg_rom15_0 else R.drawable.switch_account_item_no_selected_bg
        )
        // After 100 ms a hover-enter event is sent from the title container, and then the
        // container is marked as not clickable for TalkBack.
        noGuardPermissionTitleTalkBack?.postDelayed({
            noGuardPermissionTitleTalkBack?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            TalkBackUtils.viewWhetherNeedTalkBackClickable(noGuardPermissionTitleTalkBack, false)
        }, 100)
        noGuardPermissionTitleView?.setViewBlurEnabled(false)
        noGuardPermissionTitleView?.setNavigationOnClickListener { finish() }
        noGuardPermissionGuardButton?.setOnClickListener {
            DataCollector.reportBindProcessClick("A562|10104")
            applyGuardPermission()
        }
        // Gear 101 is set here, while adapterSystemFilletLevel later sets 100 on the same layout
        // and ignores its filletLevel argument.
        SystemFilletManager.setDifferentGear(mGuardingAccountRootLayout, 101, R.color.torviria_card_background_color)
    }

    private fun applyGuardPermission() {
        val openId = mBindChildInfoDTO?.openId
        // With no openId, whether the info request failed or has not returned yet, a click only
        // sends the click report and no request.
        if (openId != null) {
            AccountBindRequester.applyGuardianPermissions(
                openId,
                mChildQrData?.authId,
                object : OKHttpResponse<GuardPermissionDTO>(object : OkJsonParser<GuardPermissionDTO>() {}) {
                    override fun onSuccess(code: Int?, t: GuardPermissionDTO?) {
                        FCLogUtil.d(mTag, "applyGuardianPermissions onResponse")
                        Toast.makeText(
                            this@NoGuardPermissionActivity,
                            resources.getString(R.string.send_wait_organizer_agree_apply_success),
                            Toast.LENGTH_LONG
                        ).show()
                        // The tip is stored and the main activity started before finish, so the
                        // home page can read the tip when it opens.
                        returnToHomePage(t)
                        finish()
                    }

                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(
                            mTag,
                            "applyGuardianPermissions onError message: $message"
                        )
                        // Every error shows the same net_error toast whatever the code, and the
                        // activity stays open, so the user can press the button again.
                        Toast.makeText(
                            this@NoGuardPermissionActivity,
                            resources.getString(R.string.net_error),
                            Toast.LENGTH_LONG).show()
                    }
                },
                mRequestTag
            )
        }
    }

    /**
     * Stores "nickname;account;guardName;guardAccount;" under home_no_bind_wait_tip; StringBuilder
     * writes a null value as "null", so nickName "A", showAccount "B", guardName null and
     * guardAccount "C" give "A;B;null;C;".
     */
    private fun returnToHomePage(guardPermissionDTO: GuardPermissionDTO?) {
        FCLogUtil.d(mTag, "returnToHomePage")
        val bundle = Bundle()
        val makeNoBindChildTips = StringBuilder()
        makeNoBindChildTips.append(mBindChildInfoDTO?.nickName).append(";")
        makeNoBindChildTips.append(mBindChildInfoDTO?.showAccount).append(";")
        makeNoBindChildTips.append(guardPermissionDTO?.guardName).append(";")
        makeNoBindChildTips.append(guardPermissionDTO?.guardAccount).append(";")
        SharedPrefsUtilsV2.put(
            "home_no_bind_wait_tip",
            makeNoBindChildTips.toString()
        )
        // The bundle is always empty; the only data handed on is the preference written above.
        ARouterWrapper.navigateActivity("/app/MainActivity", bundle)
    }

    /**
     * Runs on the main thread for each navigation-bar event and raises the root layout's bottom
     * padding by the bar size the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        // EventCenter.register runs before initView, so an event delivered before the views are
        // found passes a null layout here.
        EdgeToEdgeUtils.raiseBottomViewPadding(mNoGuardPermissionLayout, navigationBarEvent.navigationBar)
    }

    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        EventCenter.unregister(this)
    }

    override fun adapterSystemFilletLevel(filletLevel: Int) {
        SystemFilletManager.setDifferentGear(mGuardingAccountRootLayout, 100, R.color.torviria_card_background_color)
    }

    /**
     * Assumes the button's parent is a RelativeLayout, since the cast throws otherwise; setting
     * layoutParams again makes the new margin take effect.
     */
    private fun adapterButtonMarginBottom(distance: Int) {
        noGuardPermissionGuardButton?.let { button ->
            val layoutParams = button.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = distance
            button.layoutParams = layoutParams
        }
    }

    /**
     * In landscape only pads change the margin; on phones the last value set stays.
     */
    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            adapterButtonMarginBottom(
                resources.getDimensionPixelSize(if (CommonUtil.isCardEnable()) R.dimen.button_margin_bottom_rom15_0 else R.dimen.button_margin_bottom)
            )
        }
    }

    override fun portTrait() {
        super.portTrait()
        if (DeviceUtil.isPad()) {
            adapterButtonMarginBottom(
                resources.getDimensionPixelSize(if (CommonUtil.isCardEnable()) R.dimen.button_margin_bottom_rom15_0 else R.dimen.button_margin_bottom)
            )
        } else {
            // Portrait phone: vivo phones use the fixed dimen, and other phones use the navigation
            // bar height.
            var marginBottom = if (CommonUtil.isVivoPhone()) {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            } else {
                CommonUtil.getNavigationBarHeight(this)
            }
            val navHeight = CommonUtil.isSystemNavBarOpen()
            // When the system navigation bar is open, the card bottom offset minus the bar height
            // replaces the value above; for example, 60 px minus 48 px gives 12 px, and a bar
            // taller than the offset gives a negative margin.
            if (navHeight) {
                marginBottom = resources.getDimensionPixelSize(R.dimen.torviria_card_bottom_offset) -
                        CommonUtil.getNavigationBarHeight(this)
            }
            adapterButtonMarginBottom(marginBottom)
        }
    }

    companion object {
        /**
         * Intent extra key for the child's data; the sender must store a ChildQrData under it, or
         * the cast in onCreate fails.
         */
        const val CHILD_DEVICE_QR_DATA: String = "child_device_qr_data"
    }
}
