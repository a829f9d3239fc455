/*
 * Shows one child account's details screen and runs the unbind flow for that child. onCreate reads
 * the account from the Intent, and the presenter loads the details. The result comes back through
 * showChildDetails or showError, which switch between the status view and the detail views. The
 * unbind button picks a first step from phone binding, device type and child-space state, stores
 * it in mUnbindType and shows the shared BindAuthDialog. The dialog's cancel, delete and confirm
 * callbacks branch on that field: they either move to a follow-up step or call the presenter or
 * AccountManager. Event-bus events and activity results trigger reloads or close the screen.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.evmerel.account.base.utils.AccountUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.listitem.VListContent
import com.torviria.widget.listitem.VListHeading
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.responsive.VGridRelativeLayout
import com.vivo.common.BaseActivity
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.ChildDeviceDTO
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.event.type.OperateGuardStatusVerifyResultEvent
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.ChildSpaceUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.PkgUtil
import com.vivo.common.util.SymbolUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.ListContent
import com.vivo.common.view.LoadingDialogActivity
import com.vivo.mine.R
import com.vivo.mine.adapter.ChildAccountDevicesAdapter
import com.vivo.mine.bean.ChildDetailsData
import com.vivo.mine.contract.AccountDetailsContract
import com.vivo.mine.presenter.AccountDetailsPresenter
import com.vivo.mine.reportAccountDetailsClickExposure
import com.vivo.mine.reportAccountDetailsExposure
import com.vivo.mine.reportDeleteChildSpaceButtonClick
import com.vivo.mine.reportDeleteOrCommonButtonClick
import com.vivo.mine.reportRetainChildSpaceButtonClick
import com.vivo.mine.reportUnbindButtonClick
import com.vivo.mine.reportUnbindPageButtonClick
import com.vivo.mine.ui.view.BindAuthDialog
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import db.EventSubscribe
import gridmanager.GridRuleManager
import org.greenrobot.eventbus.ThreadMode
import app.dimen.ResponsiveState
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * 单个孩子详情页面
 */
class AccountDetailsActivity : BaseActivity(), AccountDetailsContract.View, BindAuthDialog.OnDialogClick,
    View.OnClickListener, ChildAccountDevicesAdapter.OnItemClickCallback {

    /**
     * Values 0 to 7 are the steps of the unbind dialog flow stored in mUnbindType; the last two
     * constants are request codes matched in onActivityResult.
     */
    companion object {
        private const val UNBING_HAS_CHILD_SPACE = 0
        private const val UNBIND_NO_HAS_CHILD_SPACE = 1
        private const val THREE_MACHIENS_UNBIND = 2
        private const val UNBIND_CHILD = 3
        private const val UNBIND_NO_BIND_PHONE = 4
        private const val REMOVE_AND_DELETE_CHILD_SPACE = 5
        private const val TO_BIND_CHILD_PHONE = 6
        private const val UNBIND_OLD_NO_CJILD_BIND = 7
        /**
         * With RESULT_OK this request code closes the screen; dialogConfirm uses it both for
         * binding a phone and for cancelling the child account.
         */
        private const val REQUEST_CODE_GO_TO_CREATE_ACCOUNT = 2001
        /**
         * With RESULT_OK this request code reloads the details after the minors-mode screen
         * returns.
         */
        private const val REQUEST_GO_TO_CHILD_MINORS_MODE = 2002

        /**
         * Static forwarders to instance methods; only onClick receives the View, because it needs
         * its id, and the other two ignore it.
         */
        @JvmStatic fun handleClick(activity: AccountDetailsActivity, v: View) = activity.onClick(v)
        @JvmStatic fun reloadChildDetails(activity: AccountDetailsActivity, v: View) = activity.reloadChildDetails()
        @JvmStatic fun startEditChildAccount(activity: AccountDetailsActivity, v: View) = activity.startEditChildAccount()
    }

    /**
     * Created in showChildDetails and rebuilt only when the minorSwitch value changes;
     * adapterSystemFilletLevel asks it to redraw.
     */
    private var mAdapter: ChildAccountDevicesAdapter? = null
    private var mAccountBack: FCToolbar? = null
    private var mChildAccountMessage: LinearLayout? = null
    private var mChildAccountEdit: ImageView? = null
    private var childInfoView: ListContent? = null
    private var mChildAccountDevice: VListHeading? = null
    private var mChildAccountDeviceList: VRecyclerView? = null
    private var mAccountGridRelativeLayout: VGridRelativeLayout? = null
    private var mChildDetailScrollView: NestedScrollView? = null
    /**
     * The unbind button: its top and bottom margins, fill color and grid are adjusted in several
     * places below, and it is enabled only for the guardian role.
     */
    private var btUnBindChild: VButton? = null
    /**
     * Shown only when the loaded guardRole is not guardian, alongside the disabled unbind button.
     */
    private var mNotTheOrganizer: TextView? = null

    private var mAccountRelativeLayout: RelativeLayout? = null
    /**
     * True after a load whose deviceList was null.
     */
    private var childNotLoginDevice = false
    private var mHandler =
        Handler()
    /**
     * Set in showMinorEntrance when no device reports supportMinor == 1, including when the device
     * list is null.
     */
    private var noSupportMinorDevice = false
    /**
     * Set in showMinorEntrance when the device list has both supportMinor 0 and supportMinor 1
     * entries.
     */
    private var hasNotSupportDevice = false
    private var mChildDetailNestedScrollLayout: NestedScrollLayout? = null
    /**
     * Both constructor arguments are this activity, which implements AccountDetailsContract.View;
     * the presenter is created with the object, before onCreate runs.
     */
    private val mPresenter =
        AccountDetailsPresenter(this, this)
    /**
     * Account id from the launching Intent; onCreate finishes when it is empty, so later methods
     * use it with !!.
     */
    private var childAccount: String? = null
    /**
     * Latest loaded details; the dialog callbacks read it with !!, which works because the unbind
     * button gets its listener only after a load.
     */
    private var childDetailsDataDto: ChildDetailsData? = null
    /**
     * Rebuilt on each load and passed to the edit screen; startEditChildAccount does nothing until
     * it exists.
     */
    private var mChildAccountDTO: ChildAccountDTO? = null
    /**
     * Device list of the latest load, handed to the adapter and cleared in onDestroy.
     */
    private var childDeviceDTO: MutableList<ChildDeviceDTO>? = null
    /**
     * Current step of the unbind flow. It is set before each dialog is shown and read by
     * dialogCancel, dialogDelete and dialogConfirm, which all share the one BindAuthDialog.
     */
    private var mUnbindType = 0
    internal var childDeviceStatusDialog: VDialog? = null
    private var bindAuthDialog: BindAuthDialog? = null
    /**
     * Refreshed by hasOpenSpace on each load and on the unbind path for a bound phone; also passed
     * to AccountManager when binding a phone.
     */
    private var mIsOpenSpace = false

    private var mMinorModeContent: VListContent? = null
    private var tipsIcon :ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the @EventSubscribe handlers below; onDestroy unregisters them.
        EventCenter.register(this)
        FCLogUtil.d(mTag, " onCreate")
        setContentView(R.layout.account_details_activity)
        // initView must run before initTitleView, which uses the toolbar and scroll views that
        // initView looks up.
        initView()
        initTitleView()
        val intent = intent
        parentIntent(intent)
        // Nothing can be loaded without an account; returning here skips initData, so the
        // presenter is never called with a null account.
        if (TextUtils.isEmpty(childAccount)) {
            finish()
            return
        }
        if (mMultiStatusView != null) {
            mMultiStatusView!!.setStatus("status_loading")
        }
        if (mMultiStatusView != null) {
            mMultiStatusView!!.setRetryButtonOnClickListener { reloadChildDetails() }
        }
        initData()
        adaptLayout()
        // On each responsive state change the grid on the unbind button is removed and applied
        // again.
        addResponsiveStateListener(object: ResponsiveStateListener{
            override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
                adapterBindButton()
            }
        })
    }


    /**
     * Hides the detail views and asks the presenter for details; the answer arrives through
     * showChildDetails or showError.
     */
    private fun initData() {
        mChildAccountDeviceList?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this)
        }
        setChildDetailsViewVisible(false)
        mPresenter.getChildDetails(childAccount!!)
        // The edit icon is created in initView; its click opens the edit screen once a load has
        // built mChildAccountDTO.
        mChildAccountEdit?.setOnClickListener { startEditChildAccount() }
    }

    /**
     * Retry path from the status view: hides details, shows loading and fetches again for the same
     * account.
     */
    private fun reloadChildDetails() {
        setChildDetailsViewVisible(false)
        inLoading(true)
        mPresenter.getChildDetails(childAccount!!)
    }

    /**
     * Ignored until a load has built mChildAccountDTO.
     */
    private fun startEditChildAccount() {
        if (mChildAccountDTO != null) {
            mPresenter.startEditChildAccountActivity(mChildAccountDTO!!)
        }
    }


    /**
     * Back closes the screen. BlurUtils ties the toolbar blur to the nested scroll layout and the
     * scroll view found in initView.
     */
    private fun initTitleView() {
        mAccountBack?.setNavigationOnClickListener { finish() }

        BlurUtils.setTitleViewBlur(
            this,
            mAccountBack,
            mChildDetailNestedScrollLayout,
            mChildDetailScrollView,
            resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
        )
    }

    private fun initView() {
        mAccountBack = findViewById(R.id.mAccountBack)
        mChildAccountMessage = findViewById(R.id.mChildAccountMessage)
        childInfoView = findViewById(R.id.childInfo)
        mChildAccountDevice = findViewById(R.id.mChildAccountDevice)
        mMultiStatusView = findViewById(R.id.mMultiStatusView)
        mAccountGridRelativeLayout = findViewById(R.id.mAccountGridRelativeLayout)
        mChildDetailScrollView = findViewById(R.id.mChildDetailScrollView)
        mChildAccountDeviceList = findViewById(R.id.mChildAccountDeviceList)
        mNotTheOrganizer = findViewById(R.id.mNotTheOrganizer)
        btUnBindChild = findViewById(R.id.btUnBindChild)
        // The grid is applied once here and applied again on responsive changes through
        // adapterBindButton.
        adaptGrid(btUnBindChild)
        mMinorModeContent = findViewById(R.id.lc_minor_mode)
        tipsIcon = findViewById(R.id.tips_icon)
        mMinorModeContent?.setOnClickListener(this)
        // The edit icon is created in code and set as the custom widget of the child info row,
        // which itself is made non-selectable.
        mChildAccountEdit = ImageView(this)
        SymbolUtils.setSymbolIcon(
            mChildAccountEdit,
            SymbolType.VDIALOG_LISTITEM_ICON,
            1073216,
            true,
            true,
            false,
            false,
            R.drawable.ic_compile_click_icon
        )
        // Gives screen readers a label for the icon-only edit control.
        mChildAccountEdit?.contentDescription = getString(R.string.edit_data_text)
        childInfoView?.setSelectable(false)
        childInfoView?.setCustomWidgetView(mChildAccountEdit)
        mAccountGridRelativeLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
        mAccountGridRelativeLayout?.setCardStyle(true)

        btUnBindChild?.let {
            it.setFollowColor(false)
            // The fill color comes from the system color array only when that array has entries.
            // Alpha is 30 (about 12% opaque) in dark mode and 255 (opaque) otherwise.
            // adapterSystemColor repeats this when the system color changes.
            if (CommonUtil.mSystemColorArray.isNotEmpty()) {
                it.setFillColor(
                    ColorUtils.setAlphaComponent(
                        CommonUtil.mSystemColorArray[12],
                        if (CommonUtil.isDarkMode(this)) {
                            30
                        } else {
                            255
                        }
                    )
                )
            }
        }

        mAccountRelativeLayout = findViewById(R.id.mAccountRelativeLayout)
        mChildDetailNestedScrollLayout = findViewById(R.id.mChildDetailNestedScrollLayout)
        // Without card style, the device heading gets an extra top margin from the card outer
        // offset.
        if (!CommonUtil.isCardEnable()) {
            mChildAccountDevice?.let { vListHeading ->
                val marginLayoutParams =
                    vListHeading.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.topMargin =
                    vListHeading.resources.getDimensionPixelSize(R.dimen.torviria_card_outer_offset)
                vListHeading.layoutParams = marginLayoutParams
            }
        }
        // The screen starts in the loading state with the detail views hidden.
        inLoading(true)
        // One dialog instance is reused for every step of the unbind flow and dismissed in
        // onDestroy.
        bindAuthDialog = BindAuthDialog(this, this)
    }

    /**
     * Removing the grid before adding it keeps only one grid applied to the button.
     */
    private fun adapterBindButton() {
        removeGrid(btUnBindChild)
        adaptGrid(btUnBindChild)
    }

    /**
     * Called with MATCH_PARENT when the load has devices and WRAP_CONTENT when deviceList is null.
     */
    private fun adapterChildAccountDeviceList(height: Int) {
        val params = mChildAccountDeviceList!!.layoutParams
        params.height = height
        mChildAccountDeviceList!!.layoutParams = params
    }

    /**
     * A missing extra leaves childAccount null, which onCreate treats like an empty value and
     * finishes.
     */
    private fun parentIntent(intent: Intent?) {
        try {
            childAccount = intent?.getStringExtra("childAccount")
        } catch (e: Exception) {
            FCLogUtil.d(mTag, "prase error.")
        }
    }

    override val mTag: String get() {
        return "FC.AccountDetailsActivity"
    }

    /**
     * Maps the status code: -1000 shows no connection, -100 a network error and any other value a
     * server error. The details stay hidden, and the retry listener from onCreate can reload.
     */
    override fun showError(status: Int) {
        FCLogUtil.d(mTag, "showError status = $status")
        inLoading(false)
        setChildDetailsViewVisible(false)
        when (status) {
            -1000 -> {
                if (mMultiStatusView != null) {
                    mMultiStatusView!!.setStatus("status_net_no_connect")
                }
            }
            -100 -> {
                if (mMultiStatusView != null) {
                    mMultiStatusView!!.setStatus("status_net_error")
                }
            }
            else -> {
                if (mMultiStatusView != null) {
                    mMultiStatusView!!.setStatus("status_server_error")
                }
            }
        }
    }

    /**
     * The local copy lets the nullable property be used with safe calls. Loading shows the status
     * view and hides the details; not loading hides the status view and shows the details.
     */
    private fun inLoading(loading: Boolean) {
        val mMultiStatusView = mMultiStatusView
        if (loading) {
            mMultiStatusView?.setStatus("status_loading")
        } else {
            mMultiStatusView?.hideView()
        }
        setChildDetailsViewVisible(!loading)
    }

    /**
     * The button sits 0dp below the content when the details are visible and 20dp when hidden;
     * showChildDetails then overrides this by role.
     */
    private fun setChildDetailsViewVisible(isVisible: Boolean) {
        if (isVisible) {
            if (mChildAccountMessage != null) {
                mChildAccountMessage!!.visibility = View.VISIBLE
            }
            if (mChildAccountDevice != null) {
                mChildAccountDevice!!.visibility = View.VISIBLE
            }
            if (mChildAccountDeviceList != null) {
                mChildAccountDeviceList!!.visibility = View.VISIBLE
            }
            if (mNotTheOrganizer != null) {
                mNotTheOrganizer!!.visibility = View.VISIBLE
            }
            if (btUnBindChild != null) {
                btUnBindChild!!.visibility = View.VISIBLE
            }
            adapterButtonMarginTop(0f)
            // Without card style, the child info row gets a fillet gear with a white background.
            if (!CommonUtil.isCardEnable()) {
                SystemFilletManager.setDifferentGear(
                    childInfoView,
                    100,
                    R.color.torviria_theme_color_white_type_1
                )
            }
        } else {
            if (mChildAccountMessage != null) {
                mChildAccountMessage!!.visibility = View.GONE
            }
            if (mChildAccountDevice != null) {
                mChildAccountDevice!!.visibility = View.GONE
            }
            if (mChildAccountDeviceList != null) {
                mChildAccountDeviceList!!.visibility = View.GONE
            }
            if (mNotTheOrganizer != null) {
                mNotTheOrganizer!!.visibility = View.GONE
            }
            if (btUnBindChild != null) {
                btUnBindChild!!.visibility = View.GONE
            }
            adapterButtonMarginTop(20f)
        }
    }

    /**
     * Chooses the first unbind dialog and its mUnbindType. Without a phone number,
     * isVivoNewAndOldVersion decides. With one, when CommonUtil.isVivoPhone() is true, the child
     * space decides; otherwise THREE_MACHIENS_UNBIND shows the plain dialog, whose confirm unbinds
     * directly.
     */
    private fun isBindPhone(childAccounts: ChildDetailsData) {
        if (!childAccounts.hasPhoneNum) {
            isVivoNewAndOldVersion(childAccounts)
        } else {
            if (CommonUtil.isVivoPhone()) {
                isBindPhoneAndVivoDevice(childAccounts)
            } else {
                mUnbindType = THREE_MACHIENS_UNBIND
                showNoHasOpenChildSpaceDialog(childAccounts)
            }
        }
    }

    /**
     * No phone number: when CommonUtil.isVivoPhone() is false, the account-cancel dialog is shown
     * directly.
     */
    private fun isVivoNewAndOldVersion(childAccounts: ChildDetailsData) {
        if (CommonUtil.isVivoPhone()) {
            vivoNoBindPhone(childAccounts)
        } else {
            mUnbindType = UNBIND_NO_BIND_PHONE
            showUnbindPhoneDialog(childAccounts)
        }
    }

    /**
     * If DeviceUtil.checkAppSupportLogoutVersion passes, the same account-cancel dialog is shown;
     * otherwise the error dialog that leads to the family pages.
     */
    private fun vivoNoBindPhone(childAccounts: ChildDetailsData) {
        if (DeviceUtil.checkAppSupportLogoutVersion(this)) {
            mUnbindType = UNBIND_NO_BIND_PHONE
            showUnbindPhoneDialog(childAccounts)
        } else {
            mUnbindType = UNBIND_OLD_NO_CJILD_BIND
            showUnbindErrorDialog(childAccounts)
        }
    }

    /**
     * hasOpenSpace must run first because the branch reads mIsOpenSpace. An existing space starts
     * the two-step flow UNBING_HAS_CHILD_SPACE; no space goes straight to the confirm dialog.
     */
    private fun isBindPhoneAndVivoDevice(childAccounts: ChildDetailsData) {
        hasOpenSpace(childAccounts)
        if (mIsOpenSpace) {
            mUnbindType = UNBING_HAS_CHILD_SPACE
            showHasOpenChildSpaceDialog(childAccounts)
        } else {
            mUnbindType = UNBIND_NO_HAS_CHILD_SPACE
            showNoHasOpenChildSpaceDialog(childAccounts)
        }
    }

    /**
     * True only when spaceId is set and ChildSpaceUtils finds a user with that id; a null spaceId
     * gives false without calling ChildSpaceUtils.
     */
    private fun hasOpenSpace(childAccounts: ChildDetailsData) {
        // 判断是否开通了孩子空间
        mIsOpenSpace =
            childAccounts.spaceId != null && ChildSpaceUtils.isUserExist(
                childAccounts.spaceId!!.toInt(), this
            )
    }

    /**
     * Sets the top margin from a dp value through CommonUtil.dip2px; the cast requires the
     * button's parent to be a RelativeLayout.
     */
    private fun adapterButtonMarginTop(marginTop: Float) {
        if (btUnBindChild != null) {
            val params = btUnBindChild!!.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = CommonUtil.dip2px(this, marginTop)
            btUnBindChild!!.layoutParams = params
        }
    }

    /**
     * The result is dropped if the screen is finishing or destroyed, since a load can return after
     * the user has left.
     */
    override fun showChildDetails(childInfo: ChildDetailsData) {
        if (isFinishing) {
            return
        }
        if (isDestroyed) {
            return
        }
        // inLoading(false) already shows the detail views; the call below repeats that after the
        // data is stored.
        inLoading(false)
        childDetailsDataDto = childInfo
        setChildDetailsViewVisible(true)
        val layoutHeight: Int
        // A null device list is treated as "child not logged in": the device heading is hidden,
        // the status view shows that state after being hidden just above, and the list wraps its
        // content.
        if (childInfo.deviceList == null) {
            layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            childNotLoginDevice = true
            if (mChildAccountDevice != null) {
                mChildAccountDevice!!.visibility = View.GONE
            }
            if (mMultiStatusView != null) {
                mMultiStatusView!!.setStatus("status_child_not_login")
            }
        } else {
            layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT
            childNotLoginDevice = false
            if (mChildAccountDevice != null) {
                mChildAccountDevice!!.visibility = View.VISIBLE
            }
            if (mMultiStatusView != null) {
                mMultiStatusView!!.hideView()
            }
        }
        adapterChildAccountDeviceList(layoutHeight)
        // The avatar loads with a cross-fade and 24dp rounded corners and falls back to the
        // default drawable on error.
        val transitionOptions =
            DrawableTransitionOptions()
        transitionOptions.crossFade()
        childInfoView?.iconView?.visibility = View.VISIBLE
        val requestBuilder = (Glide.with(this) as GlideRequestManager).load(childInfo.avatar)
            .error(R.drawable.default_minerva)
        requestBuilder.transition(transitionOptions)
        requestBuilder
            .apply(
                RequestOptions.bitmapTransform(RoundedCorners(CommonUtil.dip2px(this, 24f)))
            )
            .into(childInfoView!!.iconView)
        childInfoView?.setTitle(childInfo.nickName)
        var readDescString: String
        // The account is masked only when it matches an 11-digit number starting with 1 and then 3
        // to 9, or an email-like address; other accounts are shown unchanged. TalkBackUtils turns
        // the masked form into spoken text.
        if (CommonUtil.isMatchered("^[1][3456789]\\d{9}$", childInfo.vivoAccount)
            || CommonUtil.isMatchered(
                "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
                childInfo.vivoAccount
            )
        ) {
            childInfoView?.setSubtitle(
                getResources().getString(
                    R.string.vivo_account,
                    CommonUtil.getMaskAccount(childInfo.vivoAccount)
                )
            )
            readDescString = TalkBackUtils.getAccountStringNum(CommonUtil.getMaskAccount(childInfo.vivoAccount), this)
        } else {
            childInfoView?.setSubtitle(
                getResources().getString(
                    R.string.vivo_account,
                    childInfo.vivoAccount
                )
            )
            readDescString = childInfo.vivoAccount!!
        }
        // Screen readers read the nickname, a full-width comma and then the account text chosen
        // above.
        mChildAccountMessage!!.contentDescription = childInfo.nickName + "，" + readDescString
        mChildAccountDevice!!.setTitle(
            getResources()
                .getString(R.string.your_child_login_device, childInfo.nickName)
        )
        val margin: Float
        // Only the guardian role can unbind: the button gets black text, is enabled and has a 20dp
        // top margin. Any other role shows the not-organizer note, greys and disables the button
        // and uses a 0dp margin.
        if (childInfo.guardRole == "guardian") {
            if (mNotTheOrganizer != null) {
                mNotTheOrganizer!!.visibility = View.GONE
            }
            if (btUnBindChild != null) {
                btUnBindChild!!.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.black
                    )
                )
                btUnBindChild!!.isEnabled = true
            }
            margin = 20f
        } else {
            if (mNotTheOrganizer != null) {
                mNotTheOrganizer!!.visibility = View.VISIBLE
            }
            if (btUnBindChild != null) {
                btUnBindChild!!.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.torviria_theme_color_grey_type_2
                    )
                )
                btUnBindChild!!.isEnabled = false
            }
            margin = 0f
        }
        adapterButtonMarginTop(margin)
        // Kept so onDestroy can clear it.
        childDeviceDTO = childInfo.deviceList
        // The adapter is created with the current minorSwitch value and created again when that
        // value changes. Otherwise later loads only replace its list.
        if (mAdapter == null || mAdapter!!.isMinorSwitch != childDetailsDataDto!!.minorSwitch) {
            mAdapter =
                ChildAccountDevicesAdapter(
                    this,
                    childDetailsDataDto!!.minorSwitch
                )
            mChildAccountDeviceList?.adapter = mAdapter
            // The new adapter gets the list and this activity as its item callback, so device taps
            // reach onItemClick.
            mAdapter!!.setNewInstance(childDeviceDTO)
            mAdapter!!.setItemClickCallBack(this@AccountDetailsActivity)
        } else {
            // Same minorSwitch, so the existing adapter only swaps in the new list.
            mAdapter!!.setList(childDeviceDTO)
        }
        // mIsOpenSpace is refreshed here on every load; the no-phone path that ends in
        // bindChildAccountPhone reads the value set here.
        hasOpenSpace(childInfo)
        // The listener is replaced on each load so that it uses the latest childInfo.
        btUnBindChild?.setOnClickListener {
            DataCollector.reportAccountDetailsClickExposure("2")
            isBindPhone(childInfo)
        }
        btUnBindChild?.buttonTextView?.gravity = Gravity.CENTER

        // Snapshot for the edit screen, rebuilt on every load.
        mChildAccountDTO = ChildAccountDTO(
            childAccount!!,
            childInfo.vivoAccount,
            childInfo.nickName, childInfo.avatar,
            childInfo.guardRole, "null", null, null, null, false, "", childInfo.deviceList
        )

        // The exposure report sends 1 when the minor-mode row ended up visible and 0 otherwise, so
        // it must come after showMinorEntrance.
        showMinorEntrance(childInfo)
        if (mMinorModeContent != null && mMinorModeContent!!.visibility == View.VISIBLE) {
            DataCollector.reportAccountDetailsExposure(1)
        } else {
            DataCollector.reportAccountDetailsExposure(0)
        }
        // The minor-mode row is disabled when the DTO reports isGuardStop().
        mMinorModeContent?.isEnabled = !mChildAccountDTO!!.isGuardStop()

    }

    /**
     * Visibility is decided in order, and later steps win. The row starts hidden, is shown if
     * minorGuide is set or any device has supportMinor == 1, and is then hidden if the minor
     * feature is unsupported or DeviceUtil.isFamilyCareOnTest() is false. Example: devices with
     * supportMinor 0 and 1 show the row and set hasNotSupportDevice. Only 0 values, or a null
     * list, set noSupportMinorDevice and show the row only through minorGuide.
     */
    private fun showMinorEntrance(childInfo: ChildDetailsData) {
        mMinorModeContent?.visibility = View.GONE

        //显示未成年人模式开关
        if (childInfo.minorGuide) {
            mMinorModeContent?.visibility = View.VISIBLE
        }

        if (childInfo.deviceList?.firstOrNull { it.supportMinor == 1 } == null) {
            noSupportMinorDevice = true
        } else {
            mMinorModeContent?.visibility = View.VISIBLE
        }

        //多台设备时给感叹号提示框
        if (childInfo.deviceList?.firstOrNull { it.supportMinor == 0 } != null &&
            childInfo.deviceList?.firstOrNull { it.supportMinor == 1 } != null) {
            hasNotSupportDevice = true
        }
        // The tip icon shows only while minors mode is on and the child has a device list.
        if (childInfo.minorSwitch) {
            mMinorModeContent?.setSummary(getString(R.string.guard_minor_mode_opened))
            tipsIcon?.visibility = View.VISIBLE
        } else {
            mMinorModeContent?.setSummary(getString(R.string.guard_minor_mode_closed))
            tipsIcon?.visibility = View.GONE
        }

        if (childInfo.deviceList == null) {
            tipsIcon?.visibility = View.GONE
        }

        tipsIcon?.setOnClickListener {
            showChildDeviceStatusDialog()
        }

        if (!AccountUtils.isSupportMinorFeature()) {
            mMinorModeContent?.visibility = View.GONE
        }
        if (!DeviceUtil.isFamilyCareOnTest()) {
            mMinorModeContent?.visibility = View.GONE
        }

        // Row spacing follows the final visibility: without the minor-mode row, the child row gets
        // extra vertical padding and a different divider setup.
        if (mMinorModeContent?.visibility == View.GONE) {
            childInfoView?.increasePaddingVertical()
            childInfoView?.showDividerLine(false, true)
        } else {
            childInfoView?.showDividerLine(true, true)
        }
        SymbolUtils.setSymbolIcon(
            tipsIcon,
            SymbolType.VDIALOG_LISTITEM_ICON,
            1060968,
            true,
            true,
            false,
            false,
            R.drawable.tips
        )
    }

    /**
     * The dialog is built once and reused; it is not shown again while it is already showing or
     * loading.
     */
    private fun showChildDeviceStatusDialog() {
        if (childDeviceStatusDialog == null) {
            val builder = VDialogBuilder(this, -1)
            builder.setTitle(getString(R.string.child_device_status_dialog_title))
            builder.setMessage(getString(R.string.child_device_status_dialog_message))
            builder.setPositiveButton(
                getString(R.string.already_known),
                AccountDetailsActivityShowMinorEntranceClosure1x1(this)
            )
            childDeviceStatusDialog = builder.create()
        }
        if (!childDeviceStatusDialog!!.isLoadingDialog && !childDeviceStatusDialog!!.isShowing) {
            childDeviceStatusDialog?.show()
        }
    }

    /**
     * Opens the loading screen for a guard-status change; modifyType 0 maps to close_pause_guard
     * and any other value to open_pause_guard.
     */
    override fun showLoading(transactionId: String, modifyType: Int) {
        val reason = if (modifyType == 0) "close_pause_guard"
                     else "open_pause_guard"
        LoadingDialogActivity.startLoading(this, transactionId, reason)
    }

    /**
     * Used for UNBIND_NO_BIND_PHONE. Only this dialog and showHasOpenChildSpaceDialog pass a
     * middle text with true, and only their two steps have a branch in dialogDelete.
     */
    private fun showUnbindPhoneDialog(childAccount: ChildDetailsData) {
        FCLogUtil.d(
            mTag, "showUnbindPhoneDialog"
        )

        bindAuthDialog!!.setContent(
            true,
            getString(R.string.unbind_title),
            getString(
                R.string.unbind_child_phone_text,
                childAccount.nickName,
                childAccount.nickName
            ),
            getString(R.string.move_out_and_convert_account),
            true,
            getString(R.string.remove_and_log_out)
        ).show()
        DataCollector.reportUnbindButtonClick("3")
    }

    /**
     * First step of UNBING_HAS_CHILD_SPACE. Confirm keeps the space and moves to UNBIND_CHILD; the
     * middle button moves to REMOVE_AND_DELETE_CHILD_SPACE.
     */
    private fun showHasOpenChildSpaceDialog(childAccount: ChildDetailsData) {
        FCLogUtil.d(
            mTag, "showNoHasOpenChildSpaceDialog"
        )
        bindAuthDialog!!.setContent(
            false,
            null,
            getString(
                R.string.has_open_content,
                childAccount.nickName,
                childAccount.nickName
            ),
            getString(R.string.delete_child_space),
            true,
            getString(R.string.save_space_for_children)
        ).show()
        DataCollector.reportUnbindButtonClick("2")
    }

    /**
     * Shared by UNBIND_NO_HAS_CHILD_SPACE, THREE_MACHIENS_UNBIND and the second step UNBIND_CHILD;
     * confirm calls unbindChild in each of them.
     */
    private fun showNoHasOpenChildSpaceDialog(childAccount: ChildDetailsData) {
        FCLogUtil.d(
            mTag, "showNoHasOpenChildSpaceDialog"
        )
        bindAuthDialog!!.setContent(
            true,
            getString(R.string.unbind_title),
            getString(
                R.string.unbind_child_title,
                childAccount.nickName,
                childAccount.nickName
            ),
            null,
            false,
            getString(R.string.unbind_confirm_text)
        ).show()
        DataCollector.reportUnbindButtonClick("1")
    }

    /**
     * Second step of the delete-space branch; confirm unbinds the child and removes the child
     * space.
     */
    private fun showRemoveAndDeleteChildSpaceDialog(childAccount: ChildDetailsData) {
        FCLogUtil.d(
            mTag, "showRemoveAndDeleteChildSpaceDialog"
        )
        bindAuthDialog!!.setContent(
            true,
            getString(R.string.remove_and_delete_child_space_title),
            getString(
                R.string.remove_and_delete_child_space_content,
                childAccount.nickName,
                childAccount.nickName
            ),
            null,
            false,
            getString(R.string.remove_and_delete_child_space_button_text)
        ).show()
    }

    /**
     * Second step after the middle button of UNBIND_NO_BIND_PHONE; confirm starts phone binding.
     */
    private fun showToBingPhoneDialog() {
        FCLogUtil.d(mTag, "showToBingPhoneDialog")
        bindAuthDialog!!.setContent(
            false,
            null,
            getString(R.string.to_bind_phone_content),
            null,
            false,
            getString(R.string.to_bind_phone_button_text)
        ).show()
    }

    /**
     * Used for UNBIND_OLD_NO_CJILD_BIND; confirm opens either the child detail page or the family
     * group page.
     */
    private fun showUnbindErrorDialog(childAccount: ChildDetailsData) {
        FCLogUtil.d(
            mTag, "showUnbindErrorDialog"
        )
        bindAuthDialog!!.setContent(
            true,
            getString(R.string.unbind_title),
            getString(R.string.unbind_child_error_text, childAccount.nickName),
            null,
            false,
            getString(R.string.go_to_family_manager)
        ).show()
        DataCollector.run { removeParentalRoleExposure("1", "1", "A562|10083") }
    }

    /**
     * Contract callback that closes the screen.
     */
    override fun finishActivity() {
        finish()
    }

    /**
     * Only RESULT_OK is handled. Any request code other than the two constants reloads details for
     * the account in the result's account extra. A missing extra throws at !! after the loading
     * state is shown, and the exception is only logged. childAccount itself is not changed on this
     * path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_GO_TO_CREATE_ACCOUNT -> {
                    finish()
                }
                REQUEST_GO_TO_CHILD_MINORS_MODE -> {
                    mPresenter.getChildDetails(childAccount!!)
                }
                else -> {
                    try {
                        val account = data?.getStringExtra("account")
                        mMultiStatusView?.setStatus("status_loading")
                        setChildDetailsViewVisible(false)
                        mPresenter.getChildDetails(account!!)
                    } catch (e: Exception) {
                        FCLogUtil.d(
                            mTag, "prase error."
                        )
                    }
                }
            }
        }
    }

    /**
     * Cancel only reports which step was dismissed. mUnbindType is left unchanged, and the next
     * unbind click sets it again.
     */
    override fun dialogCancel() {
        FCLogUtil.d(
            mTag, "dialogCancel mUnbindType = $mUnbindType"
        )
        when(mUnbindType){
            UNBING_HAS_CHILD_SPACE -> {
                DataCollector.reportUnbindPageButtonClick("2", "0")
            }
            UNBIND_NO_HAS_CHILD_SPACE -> {
                DataCollector.reportUnbindPageButtonClick("1", "0")
            }
            THREE_MACHIENS_UNBIND, UNBIND_CHILD -> {
                DataCollector.reportRetainChildSpaceButtonClick("0")
            }
            UNBIND_NO_BIND_PHONE -> {
                DataCollector.reportUnbindPageButtonClick("3", "0")
            }
            REMOVE_AND_DELETE_CHILD_SPACE -> {
                DataCollector.reportDeleteChildSpaceButtonClick("0")
            }
            TO_BIND_CHILD_PHONE -> {
                DataCollector.reportDeleteOrCommonButtonClick("0")
            }
            UNBIND_OLD_NO_CJILD_BIND -> {
                DataCollector.run { removeParentalRoleClick("2", "1", "A562|10084") }
            }
        }

    }

    /**
     * The middle button moves the two branching steps to their follow-up dialog. mUnbindType is
     * updated before the dialog is shown, so the next callback reads the new step. Other steps
     * ignore this button.
     */
    override fun dialogDelete() {
        FCLogUtil.d(
            mTag, "dialogDelete mUnbindType = $mUnbindType"
        )
        when(mUnbindType){
            UNBING_HAS_CHILD_SPACE -> {
                mUnbindType = REMOVE_AND_DELETE_CHILD_SPACE
                showRemoveAndDeleteChildSpaceDialog(childDetailsDataDto!!)
                DataCollector.reportUnbindPageButtonClick("2", "3")
            }
            UNBIND_NO_BIND_PHONE -> {
                mUnbindType = TO_BIND_CHILD_PHONE
                showToBingPhoneDialog()
                DataCollector.reportUnbindPageButtonClick("3", "5")
            }
        }
    }

    /**
     * Confirm runs the action for the current step. Example: with a child space, the first confirm
     * only sets UNBIND_CHILD and shows the plain unbind dialog; the second confirm calls
     * unbindChild and keeps the space.
     */
    override fun dialogConfirm() {
        FCLogUtil.d(
            mTag, "dialogConfirm mUnbindType = $mUnbindType"
        )
        when (mUnbindType) {
            UNBIND_CHILD -> {
                if (childAccount != null) {
                    mPresenter.unbindChild(this, childAccount!!)
                }
                DataCollector.reportRetainChildSpaceButtonClick("1")
            }
            // Unbinds and then removes the child space by its id. This step is reached only from
            // UNBING_HAS_CHILD_SPACE, which requires a non-null spaceId.
            REMOVE_AND_DELETE_CHILD_SPACE -> {
                if (childAccount != null) {
                    mPresenter.unbindChild(this, childAccount!!)
                }
                childDetailsDataDto?.spaceId
                ChildSpaceUtils.removeChildSpace(
                    childDetailsDataDto?.spaceId!!.toInt(), this
                )
                DataCollector.reportDeleteChildSpaceButtonClick("1")
            }
            // Phone binding starts only when an openId is present; its result uses
            // REQUEST_CODE_GO_TO_CREATE_ACCOUNT, so success closes this screen.
            TO_BIND_CHILD_PHONE -> {
                if (childDetailsDataDto!!.openId != null) {
                    AccountManager.bindChildAccountPhone(
                        this,
                        childDetailsDataDto!!.openId,
                        childDetailsDataDto!!.vivoAccount,
                        childDetailsDataDto!!.nickName,
                        childDetailsDataDto!!.spaceId,
                        mIsOpenSpace, REQUEST_CODE_GO_TO_CREATE_ACCOUNT
                    )
                }
                DataCollector.reportDeleteOrCommonButtonClick("1")
            }
            UNBING_HAS_CHILD_SPACE -> {
                mUnbindType = UNBIND_CHILD
                showNoHasOpenChildSpaceDialog(childDetailsDataDto!!)
                DataCollector.reportUnbindPageButtonClick("2", "2")
            }
            UNBIND_NO_HAS_CHILD_SPACE -> {
                if (childAccount != null) {
                    mPresenter.unbindChild(this, childAccount!!)
                }
                DataCollector.reportUnbindPageButtonClick("1", "1")
            }
            THREE_MACHIENS_UNBIND -> {
                if (childAccount != null) {
                    mPresenter.unbindChild(this, childAccount!!)
                }
                DataCollector.reportRetainChildSpaceButtonClick("1")
            }
            // Cancels the child account, also with REQUEST_CODE_GO_TO_CREATE_ACCOUNT, so a
            // successful result closes this screen.
            UNBIND_NO_BIND_PHONE -> {
                childDetailsDataDto!!.openId
                AccountManager.cancellationChildAccount(
                    this,
                    childDetailsDataDto!!.openId,
                    childDetailsDataDto!!.vivoAccount,
                    childDetailsDataDto!!.spaceId,
                    REQUEST_CODE_GO_TO_CREATE_ACCOUNT
                )
                DataCollector.reportUnbindPageButtonClick("3", "4")
            }
            // The child detail page needs the account app check to pass and an openId stored by
            // verifyChildIsBinding. Otherwise, or when that page cannot be started, the family
            // group page opens.
            UNBIND_OLD_NO_CJILD_BIND -> {
                try {
                    if (PkgUtil.checkAccountSupportNewCreateAccount(this) && !TextUtils.isEmpty(
                            mPresenter.getCurrentOpenId()
                        )
                    ) {
                        AccountManager.startChildDetailPage(
                            this,
                            mPresenter.getCurrentOpenId()!!
                        )
                    } else {
                        AccountManager.startFamilyGroup(this)
                    }
                } catch (e: ActivityNotFoundException) {
                    AccountManager.startFamilyGroup(this)
                }
                DataCollector.run { removeParentalRoleClick("1", "1", "A562|10084") }
            }
        }
    }

    override fun setActivity(activity: Activity?) {

    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override fun clickParentAgreement() {

    }

    override fun clickPrivacyPolicy() {

    }

    override fun clickTermOfService() {

    }

    /**
     * Tapping a device asks the presenter to change its pause-guard state, passing the device id
     * and its current pauseGuardStatus.
     */
    override fun onItemClick(data: ChildDeviceDTO) {
        childAccount?.let {
            mPresenter.operateGuardStatus(
                it,
                data.deviceId,
                data.pauseGuardStatus
            )
        }
    }

    /**
     * Only the minor-mode row is handled. It opens ChildMinorsModeActivity with the account and
     * the current switch value, and a RESULT_OK return reloads the details.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.lc_minor_mode) {
            DataCollector.run { reportMinorModeEntranceClick() }
            val intent = Intent(this, ChildMinorsModeActivity::class.java)
            intent.putExtra("child_account", childAccount)
            intent.putExtra("child_minor_mode_switch", childDetailsDataDto?.minorSwitch)
            CommonUtil.startActivityForResultWithAnim(
                this,
                intent,
                REQUEST_GO_TO_CHILD_MINORS_MODE
            )
        }
    }

    /**
     * After a guard-status change is verified, reloads this child's details and refreshes the home
     * data and the list of bound children.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun updateChildDeviceInfo(verifyResultEvent: OperateGuardStatusVerifyResultEvent) {
        mPresenter.getChildDetails(childAccount!!)
        HomeDataModel.getInstance().pullHomeDataV2(ChildDataModel.getInstance().childAccount,false)
        ChildDataModel.getInstance().pullBindChildAccounts(false, false, false, true)
    }

    /**
     * On pads the bottom margin follows the card style; on phones landscape leaves it unchanged.
     */
    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            adapterButtonMarginBottom(
                resources.getDimensionPixelSize(
                    if (CommonUtil.isCardEnable()) {
                        R.dimen.button_margin_bottom_rom15_0
                    } else {
                        R.dimen.button_margin_bottom
                    }
                )
            )
        }
    }

    /**
     * Phone portrait: the margin is a fixed dimension when CommonUtil.isVivoPhone() is true,
     * otherwise the navigation bar height. When the system nav bar is open, it becomes the card
     * bottom offset minus the bar height; for example, 60px minus 48px gives 12px, and the result
     * is negative if the bar is taller.
     */
    override fun portTrait() {
        super.portTrait()
        if (DeviceUtil.isPad()) {
            adapterButtonMarginBottom(
                resources.getDimensionPixelSize(
                    if (CommonUtil.isCardEnable()) {
                        R.dimen.button_margin_bottom_rom15_0
                    } else {
                        R.dimen.button_margin_bottom
                    }
                )
            )
        } else {
            var margin = 0
            if (CommonUtil.isVivoPhone()) {
                margin = resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            } else {
                margin = CommonUtil.getNavigationBarHeight(this)
            }
            if (CommonUtil.isSystemNavBarOpen()) {
                val height = CommonUtil.getNavigationBarHeight(this)
                margin = resources.getDimensionPixelSize(R.dimen.torviria_card_bottom_offset) - height
            }
            adapterButtonMarginBottom(margin)
        }
    }

    /**
     * The cast requires the button's parent to be a RelativeLayout, as in adapterButtonMarginTop.
     */
    private fun adapterButtonMarginBottom(marginBottom: Int) {
        if (btUnBindChild != null) {
            val params = btUnBindChild!!.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = marginBottom
            btUnBindChild!!.layoutParams = params
        }
    }

    /**
     * Adds bottom padding to the root layout for the navigation bar reported by the event.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        EdgeToEdgeUtils.raiseBottomViewPadding(
            mAccountRelativeLayout,
            navigationBarEvent.navigationBar
        )
    }

    /**
     * On every resume, the presenter refreshes the binding info for this child.
     */
    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")
        if (childAccount != null) {
            mPresenter.getBindAccountInfo(childAccount!!)
        }
    }

    /**
     * Closes the screen when the new list no longer contains this child's account. Otherwise it
     * stores the child's openId, which the UNBIND_OLD_NO_CJILD_BIND confirm reads.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun verifyChildIsBinding(newChildBindList: ChildAllInfoEvent) {
        val childInfo = newChildBindList.childListList
                .firstOrNull { childAccount == it.account }
        if (childInfo == null) {
            finish()
        } else {
            childInfo.openId?.let {
                mPresenter.setCurrentChildOpenId(it)
            }
        }
    }

    /**
     * Same fill as in initView, applied again when the system color changes.
     */
    override fun adapterSystemColor(colorIndex: Int) {
        super.adapterSystemColor(colorIndex)
        btUnBindChild?.let {
            if (CommonUtil.mSystemColorArray.isNotEmpty()) {
                it.setFillColor(
                    ColorUtils.setAlphaComponent(
                        CommonUtil.mSystemColorArray[12],
                        if (CommonUtil.isDarkMode(this)) {
                            30
                        } else {
                            255
                        }
                    )
                )
            }
        }

    }

    /**
     * Rebinds all device rows so they pick up the new fillet level.
     */
    override fun adapterSystemFilletLevel(filletLevel: Int) {
        mAdapter?.let {
            it.notifyDataSetChanged()
        }
    }

    /**
     * Teardown: removes the grid and the event registration, empties the device list and drops
     * pending handler work. Grid rules are cleared on both paths; the dialog is dismissed only if
     * it is showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeGrid(btUnBindChild)
        EventCenter.unregister(this)
        childDeviceDTO?.clear()
        mHandler.removeCallbacksAndMessages(null)
        if (bindAuthDialog == null || !bindAuthDialog!!.isShowing()) {
            GridRuleManager.getInstance().clearGridRules()
            return
        }
        bindAuthDialog!!.dismiss()
        bindAuthDialog = null
        GridRuleManager.getInstance().clearGridRules()
    }
}
