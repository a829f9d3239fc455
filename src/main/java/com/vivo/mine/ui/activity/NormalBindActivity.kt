/*
 * Shows a page where a parent checks the details of a child account from a scanned QR payload and
 * confirms guarding it. onCreate reads the ChildQrData extra and builds the views in a loading
 * state. initData then asks AccountBindRequester for the child's details by authId, and the reply
 * fills the page through updateViewPage and reveals the content. The guard button reports a click,
 * shows a loading dialog and runs confirmGuard, which on success navigates to the main screen.
 * Both requests carry mRequestTag, and the activity stays registered with EventCenter from
 * onCreate to onDestroy to receive navigation bar events.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.widget.NestedScrollView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.widget.button.VButton
import com.vivo.common.BaseActivity
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.GridRelativeLayout
import com.vivo.common.view.RoundImageView
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R
import com.vivo.mine.bean.BindChildInfoDTO
import com.vivo.mine.bean.ChildQrData
import com.vivo.mine.manager.BindChildResultManager
import com.vivo.mine.reportBindProcessClick
import com.vivo.mine.reportBindProcessExposure
import com.vivo.mine.request.AccountBindRequester
import com.vivo.springkit.nestedScroll.NestedScrollLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NormalBindActivity : BaseActivity() {

    /**
     * Set to this.toString() in onCreate, so both requests from this instance carry the same
     * per-instance tag.
     */
    private var mRequestTag: String? = null
    private var normalBindAccountLayout: View? = null
    private var normalBindTopDescriptionTv: FcTextView? = null
    private var normalBindBottomDescriptionTv: FcTextView? = null
    private var normalBindTitleView: FCToolbar? = null
    private var normalNestedScrollLayout : NestedScrollLayout? = null
    private var normalNestedScrollView: NestedScrollView? = null
    private var mNormalBindLayout: RelativeLayout? = null
    private var normalBindGuardButton: VButton? = null
    private var mGuardingAccountRoleName: FcTextView? = null
    private var mGuardingAccountRolePhone: FcTextView? = null
    private var mChildPadPhoneLayout: LinearLayout? = null
    /**
     * Filled only by a successful getBindChildInfo reply with a non-null body. updateViewPage and
     * the first-bind tip in confirmGuard read it, and it stays null when the request fails.
     */
    private var mBindChildInfoDTO: BindChildInfoDTO? = null

    /**
     * Its authId is required by both requests. If it is null, initData and confirmGuard return
     * without doing anything.
     */
    private var mChildQrData: ChildQrData? = null

    private var mGuardingAccountAvatarIv: RoundImageView? = null

    private var mNomalBindGridLayout: GridRelativeLayout? = null
    /**
     * Holds the latest dialog from showLoadingDialog. hideLoadingDialog dismisses it only while it
     * is showing.
     */
    private var mLoadingDialog: Dialog? = null

    companion object {
        /**
         * Boolean extra. When it is true in either onCreate or onNewIntent, the page closes.
         */
        const val VALUE_NEED_FINISH_PAGE = "need_finish_page"

        /**
         * Key of the Serializable ChildQrData extra that carries the authId.
         */
        const val CHILD_DEVICE_QR_DATA: String = "child_device_qr_data"

        /** The guard button's click. */
        @JvmStatic fun handleClick(activity: NormalBindActivity, v: View) = activity.onGuardButtonClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRequestTag = this.toString()
        setContentView(R.layout.activity_normal_bind)
        FCLogUtil.d(mTag, "onCreate")
        // Paired with unregister in onDestroy, so setNavigationBar receives events only while the
        // activity exists.
        EventCenter.register(this)

        // finish() only schedules closing, so the rest of onCreate still runs after it.
        if (intent.getBooleanExtra(VALUE_NEED_FINISH_PAGE, false)) {
            finish()
        }
        intent.getSerializableExtra(CHILD_DEVICE_QR_DATA)?.let {
            // The value under this key is cast directly, so any other Serializable type here
            // throws ClassCastException.
            mChildQrData = it as ChildQrData
        }
        // initView must run first. It puts the page into the loading state, and the reply in
        // initData later calls inLoading(false) to leave it.
        initView()
        adaptLayout()
        initData()
        DataCollector.reportBindProcessExposure("A562|10099")
    }

    private fun initData() {
        FCLogUtil.d(mTag, "initData")
        // Without an authId no request is sent, so the page keeps the loading state set by
        // initView.
        val authId = mChildQrData?.authId ?: return

        AccountBindRequester.getBindChildInfo(authId, object : OKHttpResponse<BindChildInfoDTO?>(
            object : OkJsonParser<BindChildInfoDTO?>() {}) {
            override fun onSuccess(code: Int?, t: BindChildInfoDTO?) {
                FCLogUtil.d(mTag, "getBindChildInfo onResponse")
                // Skips all UI work when the reply arrives after the activity has been destroyed.
                if (isDestroyed) return
                inLoading(false)
                // With a null body, loading ends but updateViewPage is not called. The layout
                // keeps its default text and the button stays enabled.
                t?.let {
                    mBindChildInfoDTO = it
                    updateViewPage(false)
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(mTag, "getBindChildInfo onError errorCode: $errorCode message: $message")
                inLoading(false)
                // The error branch of updateViewPage disables the guard button, so on failure the
                // page shows the default layout text and cannot be confirmed.
                updateViewPage(true)
            }

        }, mRequestTag)
    }

    private fun confirmGuard() {
        FCLogUtil.d(mTag, "confirmGuard")
        // Without an authId, neither the dialog nor the request is started.
        val authId = mChildQrData?.authId ?: return
        showLoadingDialog()
        BindChildResultManager.getInstance().getChildBindResult(true);

        AccountBindRequester.confirmGuard(authId, object : OKHttpResponse<String?>(
            OkStringParser()) {
            override fun onSuccess(code: Int?, t: String?) {
                hideLoadingDialog()
                // The count comes from ChildDataModel after the server confirms. Zero means no
                // child was listed before this bind.
                val childCount = ChildDataModel.getInstance().childListData.size
                FCLogUtil.d(mTag, "confirmGuard onSuccess childCount = $childCount")

                if( childCount == 0) {
                    // Each field is appended with a trailing semicolon, and a null field is
                    // appended as the text null. For example, nickname Kid, account 138****,
                    // avatar null gives "Kid;138****;null;".
                    val tip = StringBuilder().append(mBindChildInfoDTO?.nickName)
                        .append(";").append(mBindChildInfoDTO?.showAccount)
                        .append(";").append(mBindChildInfoDTO?.avatar)
                        .append(";").toString()
                    SharedPrefsUtilsV2.put("home_parent_is_bind_child_tip", tip)
                    SharedPrefsUtilsV2.put("start_parent_is_bind_child_time", System.currentTimeMillis())
                }

                // An empty bundle is passed. finish() then removes this page so that back does not
                // return to it.
                val bundle = Bundle()
                ARouterWrapper.navigateActivity("/app/MainActivity", bundle)
                finish()
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(mTag, "confirmGuard onError errorCode: $errorCode message: $message")
                hideLoadingDialog()
                // The page stays open and the button remains usable, so the user can try again.
                showGuardFailToast()
            }

        }, mRequestTag)
    }

    private fun initView() {

        mNormalBindLayout = findViewById(R.id.mNormalBindLayout)
        normalBindTopDescriptionTv = findViewById(R.id.normalBindTopDescriptionTv)
        normalBindAccountLayout = findViewById(R.id.normalBindAccountLayout)
        normalBindTitleView = findViewById(R.id.normalBindTitleView)
        normalNestedScrollLayout = findViewById(R.id.normalNestedScrollLayout)
        normalNestedScrollView = findViewById(R.id.normalNestedScrollView)
        normalBindGuardButton = findViewById(R.id.normalBindGuardButton)
        normalBindBottomDescriptionTv = findViewById(R.id.normalBindBottomDescriptionTv)
        mGuardingAccountRoleName = findViewById(R.id.mGuardingAccountRoleName)
        mGuardingAccountRolePhone = findViewById(R.id.mGuardingAccountRolePhone)
        mChildPadPhoneLayout = findViewById(R.id.mChildPadPhoneLayout)
        mMultiStatusView = findViewById(R.id.normalBindMultiStatusView)
        mGuardingAccountAvatarIv = findViewById(R.id.mGuardingAccountAvatarIv)
        mNomalBindGridLayout = findViewById(R.id.mNomalBindGridLayout)
        // Sets the grid's outer offset from a dimension and applies card styling.
        mNomalBindGridLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
        mNomalBindGridLayout?.setCardStyle(true)

        // At font level 4 or higher, 24 pixels of extra spacing is added between lines of the top
        // description. The multiplier stays at 1.
        if (FontSizeLimitUtils.getCurFontLevel(this) >= 4) {
            normalBindTopDescriptionTv?.setLineSpacing(24f, 1f)
        }
        // The title blur tracks scrolling of the nested scroll views, using a 32 dp value
        // converted to pixels.
        BlurUtils.setTitleViewBlur(
            this,
            normalBindTitleView,
            normalNestedScrollLayout,
            normalNestedScrollView,
            CommonUtil.dip2px(this, 32f)
        )
        // The same selector is set again in adapterSystemFilletLevel, so the corner radius follows
        // system fillet changes.
        normalBindAccountLayout?.background = CommonUtil.getAllRadiusVListItemSelectorDrawable()

        normalBindTitleView?.setNavigationOnClickListener {
            finish()
        }
        normalBindGuardButton?.setOnClickListener { onGuardButtonClick() }
        // The content and button are hidden until the first reply from initData.
        inLoading(true)
    }

    /**
     * The listener and the companion handleClick both enter here. The click is reported before the
     * request starts.
     */
    private fun onGuardButtonClick() {
        DataCollector.reportBindProcessClick("A562|10100")
        confirmGuard()
    }

    /**
     * Switches between the multi-status view showing status_loading and the scroll content plus
     * guard button. Exactly one of the two is visible.
     */
    private fun inLoading(isLoading: Boolean) {
      if (isLoading) {
          normalNestedScrollView?.visibility = View.GONE
          normalBindGuardButton ?.visibility = View.GONE
          mMultiStatusView?.setStatus("status_loading")
      } else {
          normalNestedScrollView?.visibility = View.VISIBLE
          normalBindGuardButton ?.visibility = View.VISIBLE
          mMultiStatusView?.hideView()
      }
    }

    override val mTag: String get() {
        return "FC.NormalBindActivity"
    }

    override fun adapterSystemFilletLevel(filletLevel: Int) {
        super.adapterSystemFilletLevel(filletLevel)
        //set normal bind ui filletLevel
        normalBindAccountLayout?.background = CommonUtil.getAllRadiusVListItemSelectorDrawable()
    }

    /**
     * On success, fills both descriptions, the avatar, name and account from mBindChildInfoDTO,
     * then builds the accessibility description.
     */
    private fun updateViewPage(isError: Boolean) {
        FCLogUtil.d(mTag, "updateViewPage isError = $isError")
        if (isError) {
            normalBindGuardButton?.isEnabled = false
            return
        }
        normalBindTopDescriptionTv?.text = getString(R.string.find_device_has_login, mBindChildInfoDTO?.deviceName)

        normalBindBottomDescriptionTv?.text =
            getString(R.string.find_device_login_description_text, mBindChildInfoDTO?.nickName)

        // The default drawable is used as both placeholder and error image, and a loaded avatar
        // cross-fades in.
        val crossFadeOptions = DrawableTransitionOptions().crossFade()
        (Glide.with(this) as GlideRequestManager).load(mBindChildInfoDTO?.avatar)
            .error(R.drawable.default_minerva).placeholder(R.drawable.default_minerva)
            .transition(crossFadeOptions).into(mGuardingAccountAvatarIv!!)
        mGuardingAccountRoleName?.text = mBindChildInfoDTO?.nickName

        mGuardingAccountRolePhone?.text = mBindChildInfoDTO?.showAccount

        // The child pad/phone row is always hidden once data has loaded.
        mChildPadPhoneLayout?.visibility = View.GONE

        // TalkBack reads the name followed by the account formatted by TalkBackUtils, as a single
        // description for the row.
        normalBindAccountLayout?.contentDescription =
            "${mGuardingAccountRoleName?.text}${
                TalkBackUtils.getAccountStringNum(
                    mGuardingAccountRolePhone?.text.toString(),
                    this
                )
            }"
    }

    /**
     * Lets a later intent carrying the finish flag close an already running instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra(VALUE_NEED_FINISH_PAGE, false) == true) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        EventCenter.unregister(this)
    }

    /**
     * Returns null instead of supplying a responsive subject to BaseActivity.
     */
    override fun getResponsiveSubject(): Activity? {
        return null
    }

    /**
     * Only pads adjust the button here. The card-enabled setting chooses between the two bottom
     * margin dimensions.
     */
    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            adapterButtonMarginBottom(
                (if (CommonUtil.isCardEnable()) resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)  else resources.getDimensionPixelSize(
                    R.dimen.button_margin_bottom
                ))
            )
        }
    }

    override fun setActivity(activity: Activity?) {

    }

    /**
     * Pads use the same margin rule as landscape. Phones take a fixed dimension on vivo phones, or
     * otherwise the navigation bar height.
     */
    override fun portTrait() {
        super.portTrait()
        if (DeviceUtil.isPad()) {
            adapterButtonMarginBottom(
                (if (CommonUtil.isCardEnable()) resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)  else resources.getDimensionPixelSize(
                    R.dimen.button_margin_bottom
                ))
            )
        } else {
            var bottomMagin =
                if (CommonUtil.isVivoPhone) resources.getDimensionPixelSize(R.dimen.button_margin_bottom) else CommonUtil.getNavigationBarHeight(this)
            // When the system navigation bar is open, the margin becomes the card bottom offset
            // minus the bar height. For example, 48 px minus 40 px gives 8 px, and it can go
            // negative if the bar is taller.
            if (CommonUtil.isSystemNavBarOpen()) {
                bottomMagin =
                    resources.getDimensionPixelSize(R.dimen.torviria_card_bottom_offset) - CommonUtil.getNavigationBarHeight(this)
            }
            adapterButtonMarginBottom(bottomMagin)
        }
    }

    /**
     * Assumes the button sits in a RelativeLayout. The params are cast, changed, and set again so
     * the new margin takes effect.
     */
    private fun adapterButtonMarginBottom(bottomMagin: Int) {
        normalBindGuardButton?.apply {
            val layoutParams: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = bottomMagin
            setLayoutParams(layoutParams)
        }
    }

    /**
     * Shows the dialog right away and keeps it in mLoadingDialog for hideLoadingDialog to dismiss.
     */
    private fun showLoadingDialog() {
        // ROM 13 and later use VDialogBuilder, older versions FrameworkDialogBuilder; both are built with
        // the same message and cancel button.
        val dialogBuilder = if (VRomVersionUtils.getMergedRomVersion(this) >= 13.0f) {
            com.torviria.widget.dialog.VDialogBuilder(this, -1)
        } else {
            com.torviria.widget.dialog.FrameworkDialogBuilder(this, -1)
        }
        dialogBuilder.apply {
            setMessage(getString(R.string.progress_loading))
            // Cancelling closes the dialog and shows the same failure toast as a request error.
            setNegativeButton(R.string.cancel) { _, which ->
                hideLoadingDialog()
                showGuardFailToast()
            }
        }
        mLoadingDialog = dialogBuilder.create().also { it.show() }

    }

    private fun hideLoadingDialog() {
        mLoadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Delivered on the main thread because it changes view padding. It raises mNormalBindLayout's
     * bottom padding for the navigation bar in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        EdgeToEdgeUtils.raiseBottomViewPadding(mNormalBindLayout, navigationBarEvent.navigationBar)
    }

    /**
     * Short toast used both for a confirmGuard error and for cancelling the loading dialog.
     */
    private fun showGuardFailToast() {
        Toast.makeText(this, getString(R.string.guard_fail), Toast.LENGTH_SHORT).show()
    }
}
