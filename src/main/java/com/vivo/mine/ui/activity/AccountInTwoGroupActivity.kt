/*
 * Shows the family groups a guarding account belongs to for one child device, and lets the user
 * leave the parent role from that screen. The device's ChildQrData arrives as an intent extra, and
 * its authId keys every data load. Each resume fetches the member lists and fills the page. The
 * exit button queries the account role, which decides between a child-login dialog, a confirmation
 * dialog, or leaving the family group at once. After a successful exit the child device is bound
 * again and the page reloads. Separate methods adjust the exit button and account card margins for
 * pad or phone and for orientation.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.responsive.VGridLinearLayout
import com.vivo.common.BaseActivity
import com.vivo.common.bean.AccountRole
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.manager.ModelDataManager
import com.vivo.common.manager.PushIdManager
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.module_service.IMineService
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.RoundImageView
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R
import com.vivo.mine.adapter.AccountIconAdapter
import com.vivo.mine.bean.ChildQrData
import com.vivo.mine.bean.TwoGroupAccountInfoDTO
import com.vivo.mine.reportBindProcessClick
import com.vivo.mine.reportBindProcessExposure
import com.vivo.mine.report.reportClickFamilyGroup
import com.vivo.mine.request.AccountBindRequester
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class AccountInTwoGroupActivity : BaseActivity() {
    private var childGroupContainer: RelativeLayout? = null
    private var parentGroupContainer: RelativeLayout? = null
    private var twoGroupExitButton: VButton? = null
    private var twoGroupAccountItem: View? = null
    private var parentGroupDetailRv: VRecyclerView? = null
    private var mAccountInTwoLayout:RelativeLayout? = null
    private var mAccountTwoScrollLayout : NestedScrollLayout? = null
    private var mAccountTwoScrollView: NestedScrollView? = null
    /**
     * Holds the data read from the "child_device_qr_data" extra in onCreate. Its authId must be
     * non-empty, since both the member-list request and the rebind after an exit use it.
     */
    private var mChildQrData: ChildQrData? = null
    /**
     * Set to this activity's toString() in onCreate and passed with every request, so all of this
     * instance's calls share one tag.
     */
    private var mRequestTag: String? = null
    private var mChildGroupAdapter: AccountIconAdapter? = null
    private var mParentGroupAdapter: AccountIconAdapter? = null
    private var twoGroupTitleView: FCToolbar? = null
    private var mGuardingAccountRoleName: FcTextView? = null
    private var mGuardingAccountRolePhone: FcTextView? = null
    private var mChildPadPhoneLayout: LinearLayout? = null
    private var mGuardingAccountAvatarIv: RoundImageView? = null
    /**
     * The last non-null member-list response; updatePageShow reads every field from it.
     */
    private var mTwoGroupAccountInfoDTO: TwoGroupAccountInfoDTO? = null
    /**
     * Only the latest remove-role dialog is kept, so that exitFamilyNormal's success path can
     * dismiss it.
     */
    private var removeParentalRoleDialog: VDialog? = null
    private var accountRole: AccountRole? = null
    private var twoGroupBottomDescriptionTv: FcTextView? = null
    private var childGroupTitleTv: FcTextView? = null
    private var twoGroupTopDescriptionTv: FcTextView? = null
    private var childGroupDetailRv: VRecyclerView? = null
    /**
     * Set by the dialog's positive button; onResume then runs the role query once and clears the
     * flag.
     */
    private var isFromAccountPage = false
    /**
     * Found only in the card layout, so it stays null when the plain layout is used.
     */
    private var mAccountTwoGridLayout: VGridLinearLayout? = null

    override val mTag: String
        get() = "FC.AccountInTwoGroupActivity"

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override fun setActivity(activity: Activity?) {

    }

    /**
     * setContentView must run before initView, because initView looks up every view and adapter.
     * Views are therefore set up even when the authId check below finishes the activity at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRequestTag = this.toString()
        // The card layout adds a grid container, which gets an outer offset and card styling. The
        // plain layout has no such container.
        if (CommonUtil.isCardEnable()) {
            setContentView(R.layout.activity_account_in_two_group_rom15_0)
            mAccountTwoGridLayout=findViewById(R.id.mAccountTwoGridLayout)
            mAccountTwoGridLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
            mAccountTwoGridLayout?.setCardStyle(true)
        } else {
            setContentView(R.layout.activity_account_in_two_group)
        }

        // Registration here pairs with the unregister in onDestroy, so setNavigationBar receives
        // events for the whole lifetime of the activity.
        EventCenter.register(this)
        initView()
        adaptLayout()

        // A missing extra leaves mChildQrData null, so the empty-authId check below finishes the
        // activity and skips the exposure report.
        val qrData = intent.getSerializableExtra("child_device_qr_data")
        if (qrData != null) {
            mChildQrData = qrData as ChildQrData
        }
        if (TextUtils.isEmpty(mChildQrData?.authId)) {
            finish()
            return
        }

        DataCollector.reportBindProcessExposure("A562|10101")
    }

    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d("FC.DateTimeUtils", "onDestroy")
        EventCenter.unregister(this)
    }

    /**
     * Data reloads on every resume, so returning from another screen shows the current member
     * lists.
     */
    override fun onResume() {
        super.onResume()
        initData()
        // Runs only after a confirmation dialog's positive button was used, so the account role is
        // checked again for a second exit step.
        if (isFromAccountPage) {
            getAccountRoleForExit()
            isFromAccountPage =false
        }
    }

    /**
     * Requests the two-group member list for the device's authId. A non-null response is stored
     * and rendered through updatePageShow. An error only hides the status view and logs, which
     * leaves the previous content in place.
     */
    private fun initData() {
        AccountBindRequester.getTwoFamilyMemberList(mChildQrData?.authId,
            object : OKHttpResponse<TwoGroupAccountInfoDTO?>(InitDataCallback()) {
                override fun onSuccess(
                    code: Int?, responseBean: TwoGroupAccountInfoDTO?
                ) {
                    FCLogUtil.d(mTag, "onResponse")
                    // The response can arrive after the activity is destroyed; returning here
                    // avoids writing to views of a dead screen.
                    if (isDestroyed) return

                    // A null body changes nothing, not even the status view, so a loading state
                    // shown by the dialog stays visible.
                    if (responseBean != null) {
                        mTwoGroupAccountInfoDTO = responseBean
                        updatePageShow()
                    }
                }

                override fun onError(
                    errorCode: Int,
                    error: String?
                ) {
                    mMultiStatusView?.hideView()
                    FCLogUtil.d(mTag, "onError errorCode: $errorCode message: $error")
                }
            }, mRequestTag)
    }

    /**
     * Renders the stored response. Each list is replaced only when it is non-null, so a missing
     * list keeps the icons already shown.
     */
    private fun updatePageShow() {
        mMultiStatusView?.hideView()

        if (mTwoGroupAccountInfoDTO?.childMemberList != null) {
            // toMutableList gives the adapter its own list object, separate from the one in the
            // response.
            mChildGroupAdapter?.setNewInstance(mTwoGroupAccountInfoDTO?.childMemberList?.toMutableList())
        }
        if (mTwoGroupAccountInfoDTO?.parentMemberList != null) {
            mParentGroupAdapter?.setNewInstance(mTwoGroupAccountInfoDTO?.parentMemberList?.toMutableList())
        }
        twoGroupTopDescriptionTv?.text = getString(R.string.find_device_has_login,
        mTwoGroupAccountInfoDTO?.deviceName)

        // Loads the avatar with a cross-fade. The default drawable is used both when loading fails
        // and when the avatar value is null.
        val animationFactory = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions()
        animationFactory.crossFade()
        val request = (com.bumptech.glide.Glide.with(this) as GlideRequestManager).loadDrawable(
            mTwoGroupAccountInfoDTO?.avatar
        ).withErrorRes(R.drawable.default_minerva).withFallbackRes(R.drawable.default_minerva)
        request.transition(animationFactory)
        // The !! requires the avatar view to exist in whichever layout onCreate chose.
        request.into(mGuardingAccountAvatarIv!!)

        mGuardingAccountRoleName?.text = mTwoGroupAccountInfoDTO?.nickName

        mGuardingAccountRolePhone?.text = mTwoGroupAccountInfoDTO?.showAccount
        // Always hidden on this page, whatever the response holds.
        mChildPadPhoneLayout?.visibility = View.GONE

        // Both strings are formatted with the account's nickname; a null nickname goes to the
        // formatter as a null argument.
        twoGroupBottomDescriptionTv?.text = getString(R.string.account_in_two_group_bottom_description_text,
        mTwoGroupAccountInfoDTO?.nickName)
        childGroupTitleTv?.text = getString(R.string.account_in_two_group_child_group_title,
        mTwoGroupAccountInfoDTO?.nickName)
    }


    /**
     * Must run after the toolbar and both scroll views are found, because the blur effect is bound
     * to them with a 32dp distance.
     */
    private fun initTitleView() {
        twoGroupTitleView?.setNavigationOnClickListener { finish() }

        BlurUtils.setTitleViewBlur(
            this,
            twoGroupTitleView,
            mAccountTwoScrollLayout,
            mAccountTwoScrollView,
            CommonUtil.dip2px(this, 32f)
        )
    }

    private fun initView() {

        childGroupContainer = findViewById(R.id.childGroupDetailContainer)
        parentGroupContainer = findViewById(R.id.parentGroupDetailContainer)
        twoGroupExitButton = findViewById(R.id.twoGroupExitButton)
        twoGroupAccountItem = findViewById(R.id.twoGroupAccountItem)
        parentGroupDetailRv = findViewById(R.id.parentGroupDetailRv)
        mAccountInTwoLayout=findViewById(R.id.mAccountInTwoLayout)
        twoGroupTitleView = findViewById(R.id.twoGroupTitleView)
        mAccountTwoScrollLayout = findViewById(R.id.mAccountTwoScrollLayout)
        mAccountTwoScrollView = findViewById(R.id.mAccountTwoScrollView)
        mGuardingAccountRoleName = findViewById(R.id.mGuardingAccountRoleName)
        mGuardingAccountRolePhone = findViewById<FcTextView?>(R.id.mGuardingAccountRolePhone)
        mChildPadPhoneLayout = findViewById<LinearLayout?>(R.id.mChildPadPhoneLayout)
        twoGroupBottomDescriptionTv = findViewById<FcTextView?>(R.id.twoGroupBottomDescriptionTv)
        childGroupTitleTv = findViewById<FcTextView?>(R.id.childGroupTitleTv)
        twoGroupTopDescriptionTv = findViewById<FcTextView?>(R.id.twoGroupTopDescriptionTv)
        childGroupDetailRv = findViewById<VRecyclerView?>(R.id.childGroupDetailRv)
        mMultiStatusView = findViewById(R.id.mMultiStatusView)
        mGuardingAccountAvatarIv = findViewById(R.id.mGuardingAccountAvatarIv)

        // Font levels of 4 and above add 24px of extra spacing between lines of the top
        // description, with a multiplier of 1.
        if (FontSizeLimitUtils.getCurFontLevel(this) >= 4) {
            twoGroupTopDescriptionTv?.setLineSpacing(24f, 1f)
        }
        initTitleView()
        // Sets the item background first, then applies the system corner-radius level with the
        // card background color.
        twoGroupAccountItem?.setBackgroundResource(R.drawable.switch_account_item_bg)
        SystemFilletManager.setDifferentGear(
            twoGroupAccountItem,
            SystemFilletManager.filletLevel(),
            R.color.torviria_card_background_color
        )


        childGroupContainer?.background = CommonUtil.getAllRadiusVListItemSelectorDrawable()
        parentGroupContainer?.background = CommonUtil.getAllRadiusVListItemSelectorDrawable()

        twoGroupExitButton?.setOnClickListener { onExitButtonClick() }


        // The child and parent groups each get their own adapter and a horizontal list. They
        // differ only in the item decoration used for spacing.
        mChildGroupAdapter = AccountIconAdapter()
        childGroupDetailRv?.adapter = mChildGroupAdapter
        childGroupDetailRv?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        childGroupDetailRv?.addItemDecoration(ChildGroupItemDecoration())


        mParentGroupAdapter = AccountIconAdapter()
        parentGroupDetailRv?.adapter = mParentGroupAdapter
        parentGroupDetailRv?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        parentGroupDetailRv?.addItemDecoration(ParentGroupItemDecoration())
    }

    /**
     * Reports the click, then starts the role query, which decides what the exit does.
     */
    private fun onExitButtonClick() {
        DataCollector.reportBindProcessClick("A562|10102")
        getAccountRoleForExit()
    }

    /**
     * On a pad, the button's bottom margin comes from a dimension that depends on the layout
     * style. On a phone, it comes from a dimension or from the navigation bar height.
     */
    override fun portTrait() {
        super.portTrait()
        if (DeviceUtil.isPad()) {
            val marginBottom =
                if(CommonUtil.isCardEnable()){
                    resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
                    }else{
                    resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
                }

            adapterButtonMarginBottom(
                marginBottom
            )
        } else {
            val marginBottom: Int
            if (CommonUtil.isVivoPhone()) {
                marginBottom = resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            } else {
                marginBottom = CommonUtil.getNavigationBarHeight(this)
            }

            // With the system navigation bar open, the margin is the card bottom offset minus the
            // bar height. For example, an offset of 40px and a bar of 30px give 10px, and a bar
            // taller than the offset gives a negative margin.
            if (CommonUtil.isSystemNavBarOpen()) {
                var hasNavigation = CommonUtil.getNavigationBarHeight(this)
                adapterButtonMarginBottom(
                    resources.getDimensionPixelSize(R.dimen.torviria_card_bottom_offset) - hasNavigation
                )
            } else {
                adapterButtonMarginBottom(marginBottom)
            }

        }

        adapterTwoGroupAccountItemMarginTop()
    }

    /**
     * Only pads change the button margin in landscape. Phones keep whatever margin was set
     * earlier.
     */
    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            val marginBottom =
                if(CommonUtil.isCardEnable()){
                    resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
                }else{
                    resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
                }

            adapterButtonMarginBottom(marginBottom)
        }
        adapterTwoGroupAccountItemMarginTop()
    }

    /**
     * The cast requires the exit button's parent to be a RelativeLayout. Assigning the params back
     * makes the new margin take effect.
     */
    private fun adapterButtonMarginBottom(marginBottom: Int) {
        if (twoGroupExitButton != null) {
            val rllp =
                twoGroupExitButton!!.layoutParams as RelativeLayout.LayoutParams
            rllp.bottomMargin = marginBottom
            twoGroupExitButton!!.layoutParams = rllp
        }
    }

    /**
     * Only a pad using the card layout gets the 48dp top margin. The cast requires the account
     * item's parent to be a LinearLayout.
     */
    private fun adapterTwoGroupAccountItemMarginTop() {
        if (DeviceUtil.isPad()) {
            if (CommonUtil.isCardEnable()) {
                val twoGroupAccountItemLp =
                twoGroupAccountItem?.layoutParams as LinearLayout.LayoutParams
                twoGroupAccountItemLp.topMargin = CommonUtil.dip2px(
                this,
                48f
                )
                twoGroupAccountItem?.layoutParams = twoGroupAccountItemLp
            }
        }
    }

    /**
     * A null role body and a request error are both only logged, so the exit button then appears
     * to do nothing.
     */
    private fun getAccountRoleForExit() {
        AccountBindRequester.queryAccountRole(
            object :
                OKHttpResponse<AccountRole>(GetAccountRoleForExitCallback()) {
                override fun onSuccess(code: Int?, responseBean: AccountRole?) {
                    FCLogUtil.e(mTag, "onResponse responseBean : $responseBean")

                    if (responseBean != null) {
                        // A child role shows only the child-login dialog. Every other role goes
                        // through dealAccountRole.
                        if (responseBean.role == "child") {
                            ModelDataManager.diaplayChildHasLoginDialog(null)
                        } else {
                            dealAccountRole(responseBean)
                        }
                    }
                }

                override fun onError(errorCode: Int, error: String?) {
                    FCLogUtil.e(mTag, "error:$error")
                }
            }, mRequestTag
        )
    }

    /**
     * A familyMember count above 1 asks for confirmation first. A count of 1 or less, or a null
     * count, calls exitFamilyNormal right away with no dialog.
     */
    private fun dealAccountRole(responseBean: AccountRole) {
        FCLogUtil.e(mTag, "dealAccountRole responseBean : $responseBean")
        val familyMember = responseBean.familyMember
        if (familyMember != null && familyMember > 1) {
            var dialogTitle: String
            var dialogMsg :String

            val positiveTitle:String
            var positiveClickAction: () -> Unit

            val negativeTitle:String
            // With children, the message is formatted with childNum, which must be non-null here.
            // Without children it uses the member count. For example, familyMember 3 and
            // hasChildren false give the no-children dialog with 3 in its text, and its positive
            // button exits the group.
            if (responseBean.hasChildren==true) {
                dialogTitle=getString(R.string.remove_parent_role_has_children_title)
                dialogMsg=String.format(Locale.getDefault(), getString(R.string.remove_parental_role_failure_tips),
                        responseBean.childNum!! )
                positiveTitle= getString(R.string.remove_parent_role_has_children_sure_button_text)
                positiveClickAction = DealAccountRoleAction(responseBean, this)
                negativeTitle= getString(R.string.cancel)

            } else {
                dialogTitle =getString(R.string.remove_parent_role_no_children_title)
                dialogMsg =String.format(Locale.getDefault(), getString(R.string.remove_parent_role_no_children_description),
                        responseBean.familyMember!! )
                positiveTitle= getString(R.string.remove_parent_role_no_children_title)
                positiveClickAction ={
                    exitFamilyNormal()
                }
                negativeTitle= getString(R.string.cancel)
            }

            // The positive button sets the flag, runs the chosen action, shows a loading status,
            // sends two reports and closes the dialog. The negative button only reports and
            // closes.
            val builder = VDialogBuilder(this, -2)
            removeParentalRoleDialog = builder.setTitle(dialogTitle)
                .setVigourMessageFirst(dialogMsg)
                .setPositiveButton(positiveTitle) { dia: DialogInterface, _: Int ->
                    isFromAccountPage = true
                    positiveClickAction.invoke()
                    // The loading view shown here is hidden only by the next initData response,
                    // which onResume or the exit response triggers.
                    mMultiStatusView?.setStatus("status_loading")
                    with(DataCollector) { DataCollector.removeParentalRoleClick("1", "2", "A562|10084") }
                    DataCollector.reportClickFamilyGroup()
                    dia.dismiss()
                }
                .setNegativeButton(negativeTitle) { dialog: DialogInterface, which: Int ->
                    onRemoveRoleCancelClick(dialog, which)
                }.create()
            // Outside touches are disabled right after show, so the dialog closes only through one
            // of its two buttons.
            removeParentalRoleDialog!!.show()
            removeParentalRoleDialog?.setCanceledOnTouchOutside(false)

            with(DataCollector) { DataCollector.removeParentalRoleExposure("1", "2", "A562|10083") }
        } else {
            exitFamilyNormal()
        }
    }

    /**
     * Success and error both call initData, so the page reloads either way. Only success dismisses
     * the dialog and rebinds the device.
     */
    private fun exitFamilyNormal() {
        FCLogUtil.d(mTag, "exitFamilyNormal")
        AccountBindRequester.exitFamilyGroup(object :OKHttpResponse<String?>(OkStringParser()) {
            override fun onSuccess(code: Int?, responseBean: String?) {
                FCLogUtil.d(mTag, "exitFamilyGroup success")
                removeParentalRoleDialog?.dismiss()
                removeSuccessAction()
                initData()
            }

            override fun onError(errorCode: Int, error: String?) {
                FCLogUtil.w(mTag, "error:$error")
                initData()
            }

        },mRequestTag)
        // This report is sent as soon as the request is queued, before any response arrives.
        with(DataCollector) { DataCollector.removeParentalRoleClick("1", "2", "A562|10082") }
    }

    /**
     * Requests device access with the current push id, then asks to bind the child device again.
     * The authId!! relies on onCreate having finished the activity when the authId was empty.
     */
    private fun removeSuccessAction() {
        FCLogUtil.d(mTag, "removeSuccessAction")
        val mineService = ARouterWrapper.getModuleService("/mine/service") as IMineService
        mineService.requestDeviceAccess(PushIdManager.getPushId())
        AccountBindRequester.requestChildDeviceBind(
            mChildQrData?.authId!!,
            object : OKHttpResponse<String?>(OkStringParser()) {
                // A successful bind is only logged. The reload comes from the initData call that
                // exitFamilyNormal makes after this method.
                override fun onSuccess(code: Int?, responseBean: String?) {
                    FCLogUtil.d(mTag, "requestChildDeviceBind success")
                }

                override fun onError(errorCode: Int, error: String?) {
                    FCLogUtil.w(mTag, "errorCode: $errorCode error: $error")
                    // the parent has no guarding permission for this device
                    if (errorCode == 1000005018) {

                        FCLogUtil.w(mTag, "startactivity NoGuardPermissionActivity")
                        // The child's QR data is passed on under the same extra key, and the
                        // new-task flag is added before this screen finishes.
                        val intent = Intent(this@AccountInTwoGroupActivity, NoGuardPermissionActivity::class.java)
                        intent.putExtra("child_device_qr_data", mChildQrData)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        finish()
                    }
                }
            },
            mRequestTag
        )
    }

    /**
     * Runs on the main thread while registered (from onCreate to onDestroy). It raises the root
     * layout's bottom padding by the navigation bar value in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        EdgeToEdgeUtils.raiseBottomViewPadding(
            mAccountInTwoLayout,
            navigationBarEvent.navigationBar
        )
    }

    /**
     * The dialog's negative button in dealAccountRole calls onRemoveRoleCancelClick, so a cancel
     * sends no request and leaves the page as it was.
     */
    companion object {
        /** The exit button's click. */
        @JvmStatic fun handleClick(activity: AccountInTwoGroupActivity, v: View) = activity.onExitButtonClick()

        /** The remove-role dialog's cancel: reported, then the dialog closes. */
        @JvmStatic fun onRemoveRoleCancelClick(dialog: DialogInterface, which: Int) {
            with(DataCollector) { DataCollector.removeParentalRoleClick("2", "2", "A562|10084") }
            dialog.dismiss()
        }
    }
}
