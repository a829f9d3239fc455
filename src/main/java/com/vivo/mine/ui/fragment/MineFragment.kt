/*
 * Builds the "mine" tab: a profile header with avatar, name and role, a list of settings entries,
 * a tip card for pending guard applications, a check-update entry and a logout button. Account
 * data comes from two paths: initAccount and AccountManager callbacks, and account-role events
 * that feed showAccountRole and showChildAccounts. Both paths write into the same header views,
 * and name lookups that come back null can be retried once through a main-thread handler. Clicks
 * go through onClick to the presenter or AccountManager. The view references are bound in
 * onViewCreated before any listener is attached, and they are released in onDestroy together with
 * the handler, the coroutine scope, the event bus registration and the animator.
 */
package com.vivo.mine.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.torviria.core.utils.VBlurUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.button.VButton
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator
import com.torviria.widget.components.progress.VProgressBar
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.navigation.VBottomNavigationView
import com.torviria.widget.tipscard.TipsCard
import com.vivo.common.BaseFragment
import com.vivo.common.bean.AccountRole
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.NotiBean
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.event.type.DealApplyEvent
import com.vivo.common.event.type.WindowInsetEvent
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.ModelDataManager
import com.vivo.common.manager.VivoUpgradeManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FCStringUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.GlideApp
import com.vivo.common.util.GridOperationKit
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.SymbolUtils
import com.vivo.common.view.Divider
import com.vivo.common.view.GridRelativeLayout
import com.vivo.common.view.ListContent
import com.vivo.common.view.TorviRiaCardLayout
import com.vivo.common.view.RoundImageView
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R
import com.vivo.mine.contract.MineFragmentContract
import com.vivo.mine.presenter.MineFragmentPresenter
import com.vivo.mine.report.reportClickFamilyGroup
import com.vivo.mine.request.AccountBindRequester

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.dimen.ResponsiveState

@Route(path = "/mine/fragment")
class MineFragment : BaseFragment(R.layout.mine_fragment_layout), MineFragmentContract.View, View.OnClickListener,
    CoroutineScope by MainScope(), VivoUpgradeManager.checkUpgradeStatusListener,
    AccountManager.GetAccountNameListener {

    /**
     * Bottom navigation view handed in through seBottomNav. When the fragment becomes visible it
     * gets its blur reapplied at full strength; while it is null the blur call just receives null.
     */
    private var vBottomNavigationView: VBottomNavigationView? = null
    private var accountRole: AccountRole? = null
    /**
     * Tip card that shows one pending guard application. showGuardApply makes it visible and
     * refills it. doUnhandMessageLayoutDismiss collapses it once setGuardApplyCount reports zero.
     */
    private var mNotHorizontalCard: TipsCard? = null
    private var mMineRelativeLayout: GridRelativeLayout? = null
    /**
     * Container of the settings entries. During the card-dismiss animation it is shifted up by the
     * card's height plus bottom margin, then reset to 0 when the animation ends.
     */
    private var mAllSettingsArea: ViewGroup? = null
    private var mMineRoleLayout: LinearLayout? = null
    private var mMineAvatarIv: RoundImageView? = null
    private var mMineDivider: Divider? = null
    private var mMineViewDivider: Divider? = null
    private var mMineScrollView: NestedScrollView? = null
    private var mUpgradeProgressBar: VProgressBar? = null
    /**
     * Created in onCreate. Every method that calls mPresenter (clicks, setGuardApplyCount,
     * checkChildAccount, onDestroy) must run after onCreate, or it throws because the property is
     * not yet initialised.
     */
    private lateinit var mPresenter: MineFragmentContract.Presenter
    private var mAccountRole: FcTextView? = null
    internal var mMineRoleName: FcTextView? = null
    private var mMineExitButton: VButton? = null
    private var mRemoveButton: VButton? = null
    private var mFamilyGroupArea: ListContent? = null
    private var mAboutArea: ListContent? = null
    private var mAccountArea: ListContent? = null
    private var mHelpAndFeedbackArea: ListContent? = null
    private var mUsinghelp: ListContent? = null
    private var mCheckUpdateArea: ListContent? = null
    private var mNotifyMessageArea: ListContent? = null
    private var mScoreUsArea: ListContent? = null
    private var mGuardingArea: ListContent? = null
    private var mMineRoleAreaTalkBack: ConstraintLayout? = null
    /**
     * Written only through setEnterAccountCenterStatus and read only by the log line in onResume.
     */
    private var hasEnterAccountCenter = false
    /**
     * Mirrors the badge on the check-update entry. It is saved under "isShow" in
     * onSaveInstanceState and restored in onViewCreated. The TalkBack description built there also
     * reads it.
     */
    private var showBadge = false
    /**
     * Created lazily on the first dismiss and reused afterwards. Its isRunning check makes a
     * second dismiss request a no-op while one is in progress.
     */
    private var mAnimatorSet: AnimatorSet? = null
    private var mRootView: View? = null
    private var mChildAccountDTO: ChildAccountDTO? = null
    private var mGuardApplyInfo: NotiBean? = null
    /**
     * Pending application count from setGuardApplyCount. showGuardApply lowers it by one when an
     * application has been handled.
     */
    private var unHandleMessageCount = 0
    private var mineContainer: VCommonLayoutCoordinator? = null

    // accountBindRequester 请求唯一标识
    private var mRequestTag: String? = null
    /**
     * Becomes true the first time a delayed name update still finds no name. From then on a null
     * name no longer schedules another delayed update, so a run of null results costs at most one
     * extra retry.
     */
    private var mHadDelayUpdateNameTwice = false
    /**
     * Remembers the last non-null avatar URL passed to onPhotoLoad.
     */
    private var photourl: String? = null

    /**
     * Bound to the main looper, so updateNameText runs on the UI thread even when the message is
     * posted from elsewhere. onDestroy removes pending DELAY_UPDATE_NAME_TEXT messages so none
     * fire after the views are gone.
     */
    private val mMineHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                DELAY_UPDATE_NAME_TEXT -> {
                    updateNameText(true)
                }
            }
        }
    }

    /**
     * Registers on the event bus before the views exist, so a subscribed event can arrive while
     * the view fields are still null. That is why those methods use safe calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, " onCreate")
        EventCenter.register(this)
        mPresenter = MineFragmentPresenter(this)
        // toString() of this instance is used as the request tag. Every AccountBindRequester call
        // made from this fragment carries it, and the presenter is given the same tag, which ties
        // their requests to this fragment instance.
        mRequestTag = this.toString()
        mPresenter.setRequestTag(mRequestTag)
        adaptLayout()
    }

    /**
     * Picks the layout by device family: mine_fragment_layout when isVivoPhone() is true,
     * otherwise the third-party variant. Both must contain the view ids looked up in
     * onViewCreated, or the matching fields stay null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = when (CommonUtil.isVivoPhone()) {
            true -> inflater.inflate(R.layout.mine_fragment_layout, container, false)
            else -> inflater.inflate(R.layout.mine_fragment_layout_for_third_phone, container, false)
        }
        return mRootView
    }

    /**
     * 处理当前Fragment被Hidden或者Show时的逻辑
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FCLogUtil.d(mTag, "onHiddenChanged")
        // Shared flag that BlurUtils reads to know whether this tab is hidden. It is updated
        // before any blur work below.
        BlurUtils.mMineIsHidden = hidden
        if (!hidden) {
            // isAccountRequest starts false and is not changed in this class, so every show
            // re-runs initAccount.
            if (!isAccountRequest.get()) {
                initAccount()
            }
            BlurUtils.setVBottomNavigationViewBlur(vBottomNavigationView, 1f)
            mineContainer?.resetBlurScrollListeners()
            mineContainer?.setRefreshBottomViewBlurAlpha(true)
            // Posting defers showScrollViewAfterLayout until after the next layout pass. The blur
            // scroll listeners are then reset against measured views before the scroll view
            // becomes visible again.
            mMineRelativeLayout?.post { showScrollViewAfterLayout() }

        } else {
            // The scroll view is hidden while the tab is hidden, so it is laid out fresh on the
            // next show, and the bottom-view blur is turned off until then.
            mMineScrollView?.visibility = View.GONE
            mineContainer?.setRefreshBottomViewBlurAlpha(false)
        }
    }

    override fun setEnterAccountCenterStatus(enter: Boolean) {
        this.hasEnterAccountCenter = enter
    }

    /**
     * On each responsive-state change, re-places the remove button for the new window width and
     * re-applies the logout button grid.
     */
    override val mResponsiveStateListener: ResponsiveStateListener = object : ResponsiveStateListener {
        override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
            changeButton()
            adapterLogoutButton()
        }
    }

    /**
     * Rewrites the constraints of the remove button inside the role area. It clones the current
     * ConstraintSet, clears the button's four sides and reconnects them. Without the clears, the
     * old and new connections would both apply. It returns without changes if the fragment is
     * detached or the role area was never found.
     */
    private fun changeButton() {
        val context = context ?: return
        val roleArea = mMineRoleAreaTalkBack ?: return
        val set = ConstraintSet()
        set.clone(roleArea)
        // Narrow windows (windowWithLess360 true): the role text stretches to the parent end and
        // the remove button drops to a new row, aligned to the avatar's start and 12dp below its
        // bottom.
        if (BreakPointUtils.windowWithLess360()) {
            // 窄屏时移除按钮放到头像下方
            set.clear(R.id.mMineRoleLayout, ConstraintSet.END)
            set.connect(R.id.mMineRoleLayout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            set.clear(R.id.mRemoveButton, ConstraintSet.START)
            set.clear(R.id.mRemoveButton, ConstraintSet.END)
            set.clear(R.id.mRemoveButton, ConstraintSet.TOP)
            set.clear(R.id.mRemoveButton, ConstraintSet.BOTTOM)
            set.connect(R.id.mRemoveButton, ConstraintSet.START, R.id.mMineAvatarIv, ConstraintSet.START, 0)
            set.connect(
                R.id.mRemoveButton, ConstraintSet.TOP, R.id.mMineAvatarIv, ConstraintSet.BOTTOM,
                CommonUtil.dip2px(context, 12.0f)
            )
        } else {
            // Wide windows: the role text ends at the button's start. The button sits 10dp after
            // the role text, ends at the parent end, and has its top and bottom tied to the
            // avatar's top and bottom, which centres it vertically on the avatar.
            set.clear(R.id.mMineRoleLayout, ConstraintSet.END)
            set.connect(R.id.mMineRoleLayout, ConstraintSet.END, R.id.mRemoveButton, ConstraintSet.START, 0)
            set.clear(R.id.mRemoveButton, ConstraintSet.START)
            set.clear(R.id.mRemoveButton, ConstraintSet.END)
            set.clear(R.id.mRemoveButton, ConstraintSet.TOP)
            set.clear(R.id.mRemoveButton, ConstraintSet.BOTTOM)
            set.connect(
                R.id.mRemoveButton, ConstraintSet.START, R.id.mMineRoleLayout, ConstraintSet.END,
                CommonUtil.dip2px(context, 10.0f)
            )
            set.connect(R.id.mRemoveButton, ConstraintSet.TOP, R.id.mMineAvatarIv, ConstraintSet.TOP, 0)
            set.connect(R.id.mRemoveButton, ConstraintSet.BOTTOM, R.id.mMineAvatarIv, ConstraintSet.BOTTOM, 0)
            set.connect(R.id.mRemoveButton, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        }
        set.applyTo(roleArea)
    }

    /**
     * Binds mineContainer and styles its toolbar. The card style and OS background are set only
     * when DeviceUtil.isOS6_0() is false. When system blur is unsupported, isVivoPhone devices
     * keep the same styling, while others get card style off and a plain white background on both
     * the toolbar and the top bar. Tapping the title scrolls the list back to the top.
     */
    private fun initTitleView() {
        mineContainer = mRootView?.findViewById(R.id.mine_parent)
        if (!DeviceUtil.isOS6_0()) {
            mineContainer?.vToolbar?.setHeadingLevel(1, true)
            mineContainer?.vToolbar?.setCardStyle(CommonUtil.isCardEnable())
            mineContainer?.vToolbar?.setUseVToolbarOSBackground(true)
        }
        // This second block runs after the first, so on non-blur third-party devices it overrides
        // the card and background settings made above.
        if (!VBlurUtils.isSystemSupportBlur(context)) {
            // 针对vivo手机，不支持高斯模糊的情况下
            if (CommonUtil.isVivoPhone() == true) {
                mineContainer?.vToolbar?.setCardStyle(CommonUtil.isCardEnable())
                mineContainer?.vToolbar?.setUseVToolbarOSBackground(true)
            } else {
                // 针对第三方手机，不支持高斯模糊的情况下，背景维持白色
                mineContainer?.vToolbar?.setCardStyle(false)
                mineContainer?.vToolbar?.setUseVToolbarOSBackground(false)
                mineContainer?.vToolbar?.setBackgroundResource(
                    R.color.torviria_theme_background_color_white_rom15_0
                )
                mineContainer?.targetTopBarView?.setBackgroundResource(
                    R.color.torviria_theme_background_color_white_rom15_0
                )
            }
        }
        mineContainer?.vToolbar?.setTitle(resources.getString(R.string.title_mine))

        mineContainer?.vToolbar?.titleTextView?.setOnClickListener {
            scrollListToPosition()
        }
    }

    /**
     * Dispatches clicks by view id. Most branches open a screen through the presenter or
     * AccountManager and then report a list-click code to DataCollector. Avatar and role taps open
     * the account page only when isVivoPhone() is true; other devices ignore them.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.mMineAvatarIv ||
                    v.id == R.id.mMineRoleLayout -> {
                if (CommonUtil.isVivoPhone()) {
                    AccountManager.jumpToVivoAccount(requireActivity())
                }
            }
            v.id == R.id.mFamilyGroupArea -> {
                AccountManager.startFamilyGroup(requireActivity())
                DataCollector.reportClickFamilyGroup()
            }
            v.id == R.id.mAboutArea -> {
                mPresenter.startAboutKidsCareActivity()
                with(DataCollector) { DataCollector.listNameClick("6") }
            }
            v.id == R.id.mHelpAndFeedbackArea -> {
                mPresenter.startHelpAndFeedbackActivity()
                with(DataCollector) { DataCollector.listNameClick("4") }
            }
            v.id == R.id.mUsinghelp -> {
                mPresenter.startHelpActivity()
                with(DataCollector) { DataCollector.listNameClick("3") }
            }
            v.id == R.id.mRemoveButton -> {
                // Fast double taps are dropped so the role query and its dialog start only once.
                if (CommonUtil.isFastDoubleClick()) {
                    return
                }
                exitFamilyGroup() // 退出亲情账户
                with(DataCollector) { DataCollector.listNameClick("8") }
            }
            v.id == R.id.mCheckUpdateArea -> {
                if (CommonUtil.isFastDoubleClick()) {
                    return
                }

                // With no network, the check is not started: a toast is shown, and the badge and
                // progress bar are left as they were.
                if (!NetworkUtils.isNetworkConnected()) {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.vivo_upgrade_retry_download),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // The badge is cleared and the progress bar shown before the check starts.
                // checkUpgradeFinish later restores the version summary.
                goneRedView()
                showProgress(true)
                VivoUpgradeManager.checkUpgradeVersion(1)
                with(DataCollector) { DataCollector.listNameClick("5") }
            }
            v.id == R.id.mNotifyMessageArea -> {
                mPresenter.gotoAppNotification()
                with(DataCollector) { DataCollector.listNameClick("1") }
            }
            v.id == R.id.mScoreUs_relativelayout -> {
                mPresenter.gotoAppScore()
                with(DataCollector) { DataCollector.listNameClick("2") }
            }
            v.id == R.id.mAccountArea -> {
                with(DataCollector) { DataCollector.listNameClick("7") }
                context?.let { mPresenter.gotoSecurityScore(it) }
            }
            v.id == R.id.mGuardingArea -> {
                mPresenter.goToGuardingAccountActivity()
                with(DataCollector) { DataCollector.listNameClick("11") }
            }
            v.id == R.id.mMineExitButton -> {
                logout()
                with(DataCollector) { DataCollector.listNameClick("9") }
            }
            v.id == R.id.mMineRoleAreaTalkBack -> {
                //TalkBack无障碍模式下条目不可点击，将点击事件加到条目内部第一个控件上，实现点击事件
                if (CommonUtil.isVivoPhone() &&
                    TalkBackUtils.isTalkBackModel(requireContext())
                ) {
                    AccountManager.jumpToVivoAccount(requireActivity())
                }
            }
        }
    }

    /**
     * Read only in onHiddenChanged. While it is false, showing the fragment re-runs initAccount.
     */
    private var isAccountRequest: AtomicBoolean = AtomicBoolean(false)
    /**
     * Does nothing when logged out. When logged in, it fills the name from AccountManager now,
     * registers for later name callbacks and requests the profile photo. It runs from
     * onViewCreated, on every show of the tab, and on the network event of type 1000.
     */
    override fun initAccount() {
        FCLogUtil.d(mTag, "initAccount")
        if (AccountManager.getAccountLoginState()) {
            updateNameText()
            AccountManager.registerGetAccountNameListener(this)
            AccountManager.getAccountProfilePhoto()
        }
    }

    /**
     * Picks the exit flow for a non-child role. "normal" just hides the parent badge and remove
     * button. A parent whose familyMember is above 1, for example 3, gets a failure dialog whose
     * text includes 3 and offers the family guard page. Any other parent, including familyMember 1
     * or null, goes to the confirmation dialog in exitFamilyForParent.
     */
    private fun dealAccountRole(role: AccountRole) {
        FCLogUtil.d(mTag, "dealAccountRole")
        when {
            role.role == "normal" -> setRoleGone()
            context != null && role.familyMember != null && role.familyMember!! > 1 -> {
                val builder = VDialogBuilder(context, -2)
                builder.setTitle(R.string.remove_parental_role_failure_title)
                val messageBuilder = builder.setVigourMessageFirst(
                    String.format(
                        Locale.getDefault(),
                        requireContext().getString(R.string.mine_remove_parental_role_failure_tips),
                        role.familyMember!!
                    )
                )
                messageBuilder.setPositiveButton(R.string.go_to_family_guard) { dialog, _ -> onGoToFamilyGuardClick(dialog) }
                messageBuilder.setNegativeButton(R.string.cancel) { dialog, which -> onRemoveRoleCancel(dialog, which) }
                val dialog = messageBuilder.create()
                dialog.show()
                // Touches outside the dialog do not dismiss it, so it closes only through its two
                // buttons, each of which reports its own click code.
                dialog.setCanceledOnTouchOutside(false)
                with(DataCollector) { DataCollector.removeParentalRoleExposure("1", "2", "A562|10083") }
            }
            else -> exitFamilyForParent()
        }
    }

    // 如果身份是父母
    private fun exitFamilyForParent() {
        // Shows the remove-role confirmation. The positive button sends the exit request through
        // onSureRemoveClick. The negative button reports a cancel and closes the dialog. Outside
        // touches are ignored as above.
        FCLogUtil.d(mTag, "exitFamilyForParent")
        val builder = VDialogBuilder(context, -2)
        builder.setTitle(R.string.remove_parental_role_title)
        val messageBuilder = builder.setVigourMessageFirst(R.string.remove_parental_role_tips)
        messageBuilder.setPositiveButton(R.string.sure_remove) { dialog, _ -> onSureRemoveClick(dialog) }
        messageBuilder.setNegativeButton(R.string.cancel) { dialog, which -> onExitFamilyCancel(dialog, which) }
        val dialog = messageBuilder.create()
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
        with(DataCollector) { DataCollector.removeParentalRoleExposure("1", "2", "A562|10081") }
    }

    /**
     * Returns before doing anything if the fragment is detached, because requireActivity would
     * throw. Otherwise it opens the family group page, dismisses the dialog and reports two click
     * events.
     */
    private fun onGoToFamilyGuardClick(dialog: DialogInterface?) {
        if (context == null) {
            return
        }
        AccountManager.startFamilyGroup(requireActivity())
        dialog?.dismiss()
        with(DataCollector) { DataCollector.removeParentalRoleClick("1", "2", "A562|10084") }
        DataCollector.reportClickFamilyGroup()
    }

    /**
     * Starts the exit request with this fragment's request tag, then dismisses the dialog at once
     * without waiting for the reply. The reply goes to the
     * MineFragmentExitFamilyForParentDialogClosure1x1 instance built with this fragment, the
     * dialog and an OkStringParser.
     */
    private fun onSureRemoveClick(dialog: DialogInterface?) {
        AccountBindRequester.exitFamilyGroup(
            MineFragmentExitFamilyForParentDialogClosure1x1(this, dialog, OkStringParser()),
            mRequestTag
        )
        with(DataCollector) { DataCollector.removeParentalRoleClick("1", "2", "A562|10082") }
        dialog?.dismiss()
    }

    // 退出亲情账户
    fun exitFamilyGroup() {
        // Entry point of the remove-button flow. It starts with a fresh role query, so the dialog
        // shown depends on the server's current role, not on the role cached in accountRole.
        FCLogUtil.d(mTag, " exitFamilyGroup")
        getAccountRoleForExit()
    }

    /**
     * Ignores calls once the activity is gone. A null URL shows the default avatar as a
     * background. Otherwise Glide loads the URL with a cross-fade and the default image for both
     * error and fallback. The load is tied to this fragment's lifecycle, and on isVivoPhone
     * devices a name refresh is queued 300 ms later.
     */
    private fun onPhotoLoad(url: String?) {
        FCLogUtil.d(mTag, "onPhotoLoad" + url)
        if (activity == null || requireActivity().isDestroyed) {
            return
        }
        if (url == null) {
            FCLogUtil.d(mTag, "onPhotoLoad isNetConnected")
            mMineAvatarIv?.setBackgroundResource(R.drawable.default_avatar)
        } else {
            mMineAvatarIv?.let {
                val crossFadeFactory = DrawableTransitionOptions().crossFade()
                GlideApp.with(this).load(url).error(R.drawable.default_minerva)
                    .fallback(R.drawable.default_minerva).transition(crossFadeFactory).into(it)
            }
            photourl = url
            if (CommonUtil.isVivoPhone()) {
                delayUpdateNameText()
            }
        }
    }

    /**
     * Queries the account role for the exit flow, tagged with mRequestTag.
     */
    private fun getAccountRoleForExit() {
        FCLogUtil.d(mTag, " getAccountRoleForExit")
        AccountBindRequester.queryAccountRole(object :
            OKHttpResponse<AccountRole>(MineFragmentGetAccountRoleForExitClosure2()) {
            override fun onSuccess(code: Int?, data: AccountRole?) {
                FCLogUtil.d(mTag, "queryAccountRole success")
                // A successful reply with null data does nothing, so the remove button appears to
                // do nothing in that case.
                if (data != null) {
                    // A child role shows only the child-login dialog. Every other role goes
                    // through dealAccountRole.
                    if (data.role == "child") {
                        ModelDataManager.diaplayChildHasLoginDialog(null)
                    } else {
                        dealAccountRole(data)
                    }
                }
            }

            // Failures are only logged: no dialog or message reaches the user.
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.e(mTag, "query account failed errorCode = $errorCode ,message = $message")
            }
        }, mRequestTag)
    }

    /**
     * Sets the header name only when isVivoPhone() is false. The fallback order is: nickname, then
     * the masked phone number, then an empty string. On isVivoPhone devices this method changes
     * nothing, and updateNameText sets the name instead.
     */
    private fun setParentName(name: String?) {
        FCLogUtil.d(mTag, "setParentName$name")
        if (!CommonUtil.isVivoPhone()) {
            when {
                !TextUtils.isEmpty(name) -> {
                    mMineRoleName?.text = name
                }
                !TextUtils.isEmpty(AccountManager.phoneNum) -> {
                    mMineRoleName?.text = CommonUtil.getMaskAccount(AccountManager.phoneNum!!)
                }
                else -> {
                    mMineRoleName?.text = ""
                }
            }
        }
    }

    /**
     * Reads the role name from AccountManager and writes it into the header. It returns early when
     * the view is not bound or the activity is missing, finishing or destroyed, so it is safe to
     * call from the delayed handler.
     */
    private fun updateNameText(fromDelay: Boolean = false) {
        FCLogUtil.d(mTag, "updateNameText fromDelay = $fromDelay")
        if (this.mMineRoleName == null) {
            FCLogUtil.d(mTag, "updateNameText mMineRoleName == null")
            return
        }
        if (activity == null) {
            return
        }
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        val name = AccountManager.getRoleName(requireActivity())
        // 第一次进入的时候，可能vivo Account里的用户信息还没有初始化好，延迟更新用户名
        if (fromDelay && name == null && !mHadDelayUpdateNameTwice) {
            // Only calls that come from the delayed handler can retry. Example: onPhotoLoad queues
            // a retry, the 300 ms message finds the name still null, and one more retry is queued.
            // A further null result stops there because the flag is now set.
            mHadDelayUpdateNameTwice = true
            delayUpdateNameText()
        }
        FCLogUtil.d(mTag, "updateNameText fromDelay $name")
        // Other devices stop here. Their name comes from setParentName, which runs when
        // showAccountRole receives the role event.
        if (!CommonUtil.isVivoPhone()) {
            return
        }
        when {
            // Same fallback order as setParentName: the name from AccountManager, then the masked
            // phone number, then an empty string.
            !TextUtils.isEmpty(name) -> {
                mMineRoleName?.text = name
            }
            !TextUtils.isEmpty(AccountManager.phoneNum) -> {
                mMineRoleName?.text = CommonUtil.getMaskAccount(AccountManager.phoneNum!!)
            }
            else -> {
                mMineRoleName?.text = ""
            }
        }
    }

    /**
     * Hops onto the main thread through this fragment's MainScope, passing the name and the
     * fragment to MineFragmentUpdateNameClosure. Coroutines still pending when onDestroy calls
     * cancel() do not run.
     */
    override fun updateName(name: String?) {
        launch(Dispatchers.Main, block = MineFragmentUpdateNameClosure(name, this@MineFragment))
    }

    /**
     * The summary reads as the version prefix string followed by the installed app version, for
     * example the prefix plus "5.2.0".
     */
    override fun updateCurrentVersionText() {
        val version = CommonUtil.getAppVersion(requireContext())
        mCheckUpdateArea?.setSummary(getString(R.string.version_symbol_v) + version)
    }

    /**
     * Keeps showBadge in step with the badge, so a saved instance state restores the same badge
     * visibility.
     */
    override fun showRedView() {
        showBadge = true
        mCheckUpdateArea?.setBadgeVisible(true)
    }

    override fun goneRedView() {
        showBadge = false
        mCheckUpdateArea?.setBadgeVisible(false)
    }

    /**
     * Collapses the pending-application card. Over 350 ms, the card scales to 85% and fades out
     * while the settings area slides up into its place. On end, the card is hidden and every
     * animated property is reset, so a later showGuardApply displays the card at full size and
     * opacity. It returns early if there is no card or a dismiss is already running.
     */
    private fun doUnhandMessageLayoutDismiss(mView: View) {
        FCLogUtil.d(mTag, "doUnhandMessageLayoutDismiss")
        if (mNotHorizontalCard == null) {
            return
        }
        if (mAnimatorSet != null) {
            if (mAnimatorSet!!.isRunning) {
                FCLogUtil.d(mTag, "doUnhandMessageLayoutDismiss return")
                return
            }
        }
        if (mAnimatorSet == null) {
            mAnimatorSet = AnimatorSet()
        }
        // Cancelling a set that is not running has no effect. It is called before plays are
        // re-registered on the reused set.
        mAnimatorSet!!.cancel()
        val zoomAnimatorX = mView.let { ObjectAnimator.ofFloat(it, "scaleX", 1.0f, .85f) }
        val zoomAnimatorY = mView.let { ObjectAnimator.ofFloat(it, "scaleY", 1.0f, .85f) }
        val alphaAnimation = mView.let { ObjectAnimator.ofFloat(it, View.ALPHA, 1.0f, 0.0f) }
        // Slide distance is the card height plus its bottom margin. For a card 120 px high with a
        // 16 px bottom margin, the settings area moves from 0 to -136 px. LayoutParams without
        // margins count as a 0 margin.
        val translationY = mView.let {
            val params: ViewGroup.LayoutParams? = it.layoutParams
            val margin = when (params is ViewGroup.MarginLayoutParams) {
                true -> {
                    params.bottomMargin
                }
                else -> 0
            }
            (it.height + margin).toFloat()
        }
        // Only this animator has the end listener, and it also ends the set because every animator
        // is played together. Cancelling the set does not run the reset, since onAnimationCancel
        // is empty.
        val translationAnimator = ObjectAnimator.ofFloat(mAllSettingsArea!!, "translationY", 0f, -translationY).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    FCLogUtil.d(mTag, "translationAnimator onAnimationStart")
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                // translationY returns to 0 in the same step that hides the card, so the settings
                // area stays where it is while the card's space collapses.
                override fun onAnimationEnd(animation: Animator) {
                    FCLogUtil.d(mTag, "translationAnimator onAnimationEnd")
                    mView.visibility = View.GONE
                    mAllSettingsArea?.translationY = 0f
                    mView.scaleX = 1.0f
                    mView.scaleY = 1.0f
                    mView.alpha = 1.0f
                }

                override fun onAnimationCancel(animation: Animator) {

                }
            })
        }
        // Interpolator and duration set on the set apply to all four child animators.
        mAnimatorSet!!.interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f)
        mAnimatorSet!!.duration = 350
        mAnimatorSet?.play(zoomAnimatorX)?.with(zoomAnimatorY)?.with(alphaAnimation)?.with(translationAnimator)
        mAnimatorSet!!.start()
    }

    override fun signWithTag(): String {
        return "alive"
    }

    override val mTag: String
        get() = "FC.MineFragment"

    /**
     * Refreshes the name on each start for logged-in isVivoPhone devices, which covers a name
     * changed while the user was on another screen.
     */
    override fun onStart() {
        super.onStart()
        FCLogUtil.d(mTag, " onStart")
        if (AccountManager.getAccountLoginState() && CommonUtil.isVivoPhone()) {
            updateNameText()
        }
    }

    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, " onResume hasEnterAccountCenter = $hasEnterAccountCenter")
    }

    /**
     * Queues a DELAY_UPDATE_NAME_TEXT message 300 ms ahead. When it fires, the handler calls
     * updateNameText(true), which is what allows the single retry.
     */
    private fun delayUpdateNameText() {
        FCLogUtil.d(mTag, "delayUpdateNameText")
        val msg = mMineHandler.obtainMessage()
        msg.what = DELAY_UPDATE_NAME_TEXT
        mMineHandler.sendMessageDelayed(msg, DELAY_UPDATE_NAME_TEXT_TIME)
    }

    /**
     * Stores the child account and refreshes the header name.
     */
    override fun setChildInfo(childAccountDTO: ChildAccountDTO) {
        FCLogUtil.d(mTag, "setChildInfo")
        mChildAccountDTO = childAccountDTO
        updateNameText()
    }

    /*未处理申请消息处理*/
    override fun setGuardApplyCount(count: Int) {
        // Returns early if the activity is missing, finishing or destroyed. A positive count asks
        // the presenter for the applications, which arrive through showGuardApply. A count of 0 or
        // less collapses the card with the animation, but only if it is currently visible.
        FCLogUtil.d(mTag, "setGuardApplyCount count= $count")
        if (activity == null) {
            return
        }
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        unHandleMessageCount = count
        if (unHandleMessageCount > 0) {
            mPresenter.getAllGuardApply()
        } else {
            if (mNotHorizontalCard?.visibility == View.VISIBLE) {
                mNotHorizontalCard?.let { doUnhandMessageLayoutDismiss(it) }
            }
        }
    }

    /*申请消息展示*/
    override fun showGuardApply(applyInfo: NotiBean?, deal: Boolean) {
        // Shows and refreshes the application card. Both card buttons are re-enabled here after
        // the agree or refuse handlers disabled them. A null applyInfo keeps the previous text and
        // mGuardApplyInfo.
        FCLogUtil.w(mTag, "showGuardApply deal= $deal")
        if (activity == null) {
            return
        }
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        mNotHorizontalCard?.visibility = View.VISIBLE
        mNotHorizontalCard?.mainButton?.isEnabled = true
        mNotHorizontalCard?.secondaryButton?.isEnabled = true
        mNotHorizontalCard?.mainButton?.setTextColor(getSystemColor(requireContext()))
        mNotHorizontalCard?.secondaryButton?.setTextColor(getSystemColor(requireContext()))
        applyInfo?.let {
            mGuardApplyInfo = it
            mNotHorizontalCard?.setContentText(it.content)
            // The TalkBack text is the notification label, a full-width comma, and the content
            // converted by FCStringUtil.toSBC.
            mNotHorizontalCard?.setContentDescription(getString(R.string.guard_apply_notification) + "\uff0c" + FCStringUtil.toSBC(it.content))
        }
        // deal marks an application as already handled, so the pending count drops by one. For
        // example, 2 becomes 1 while the card stays visible.
        if (deal) {
            unHandleMessageCount--
        }
    }

    /**
     * Stops the progress animation whenever the fragment is no longer started. The check-update
     * entry keeps its progress widget until checkUpgradeFinish arrives.
     */
    override fun onStop() {
        super.onStop()
        mUpgradeProgressBar?.stopLoading()
        FCLogUtil.d(mTag, "onStop")
    }

    /**
     * Starts a fresh role query and a fresh pending-application count.
     */
    fun refreshMineFragment() {
        HomeDataModel.getInstance().queryAccountRole()
        mPresenter.getUnHandledMessageCount()
    }

    /**
     * isVivoPhone devices go to the account page through the presenter. Other devices use the
     * presenter's own sign-out flow.
     */
    private fun logout() {
        val isVivoPhone = CommonUtil.isVivoPhone()
        if (isVivoPhone) {
            mPresenter.jumpViVoAccount()
        } else {
            mPresenter.exitAccountForOtherBrand()
        }
    }

    /**
     * Smooth scroll to the top, taking 1000 ms.
     */
    private fun scrollListToPosition() {
        FCLogUtil.d(mTag, "scrollListToPosition")
        mMineScrollView?.smoothScrollTo(0, 0, 1000)
    }

    /**
     * Parent state: shows the remove button and the parent label.
     */
    private fun setRole() {
        mRemoveButton?.visibility = View.VISIBLE
        mAccountRole?.visibility = View.VISIBLE
        mAccountRole?.text = context?.getString(R.string.you_are_parent_text)
    }

    /**
     * Hides both the parent label and the remove button. showAccountRole relies on the label's
     * visibility to choose its TalkBack text.
     */
    fun setRoleGone() {
        mAccountRole?.visibility = View.GONE
        mRemoveButton?.visibility = View.GONE
    }


    /**
     * Only an event whose type equals 1000 re-runs initAccount. Every other type is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netWorkChanged(isNetWork: TypeNetWork) {
        FCLogUtil.d(mTag, "isNetWork = $isNetWork")
        if (isNetWork.type == 1000) {
            initAccount()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun showAccountRole(role: AccountRole) {
        FCLogUtil.w(mTag, "showAccountRole role= $role")
        accountRole = role
        // 加载头像
        onPhotoLoad(role.headIcon)
        setParentName(role.nickName)
        // A role of null throws here because of the !! operators. "parent" shows the parent
        // controls and every other value hides them.
        when (accountRole!!.role!!) {
            "parent" -> setRole()
            else -> setRoleGone()
        }
        // TalkBack描述添加
        if (mAccountRole?.visibility == View.VISIBLE) {
            mMineRoleAreaTalkBack?.contentDescription = TalkBackUtils.getAccountStringNum(role.nickName, requireContext()) +
                    "," + getString(R.string.you_are_parent_text)
        } else {
            mMineRoleAreaTalkBack?.contentDescription = TalkBackUtils.getAccountStringNum(role.nickName, requireContext())
        }
        showChildAccounts(ChildDataModel.getInstance().childInfoEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showChildAccounts(childAccountList: ChildAllInfoEvent) {
        FCLogUtil.d(mTag, "get event showChildAccounts ${childAccountList.childListList.size}")
        if (childAccountList.childListList.size > 0) {
            mGuardingArea?.visibility = View.VISIBLE
            checkChildAccount(true)
        } else {
            mGuardingArea?.visibility = View.GONE
            checkChildAccount(false)
        }
        // The blur scroll listeners are reset after the next layout only while the tab is visible.
        // A hidden tab gets the same reset on its next show through showScrollViewAfterLayout.
        if (!isHidden) {
            mGuardingArea?.post { resetBlurAfterLayout() }
        }
    }

    /**
     * The account entry is shown unless the presenter asks to hide it. When hidden, the account
     * entry, its divider and the family-group divider lines are removed. Padding on the
     * family-group entry: with the account entry shown, a child gives middle padding on
     * isVivoPhone devices and bottom padding otherwise, and no child gives top padding on
     * isVivoPhone devices and vertical padding otherwise. With the account entry hidden, a child
     * gives bottom padding and no child gives vertical padding.
     */
    private fun checkChildAccount(hasChild: Boolean = false) {
        var account = !mPresenter.hideAccountAndSecurityIfNeed()
        if (!account) {
            mMineViewDivider?.visibility = View.GONE
            mAccountArea?.visibility = View.GONE
            mFamilyGroupArea?.showDividerLine(false, false)
        }
        if (account) {
            if (hasChild) {
                if (CommonUtil.isVivoPhone()) {
                    mFamilyGroupArea?.increasePaddingMiddle()
                } else {
                    mFamilyGroupArea?.increasePaddingBottom()
                }
            } else {
                if (CommonUtil.isVivoPhone()) {
                    mFamilyGroupArea?.increasePaddingTop()
                } else {
                    mFamilyGroupArea?.increasePaddingVertical()
                }
            }
        } else {
            if (hasChild) {
                mFamilyGroupArea?.increasePaddingBottom()
            } else {
                mFamilyGroupArea?.increasePaddingVertical()
            }
        }
    }

    /**
     * Releases everything the fragment set up. It drops the exit button grid, stops and clears the
     * progress drawable, removes the pending name message, cancels the coroutine scope, leaves the
     * event bus, unregisters the presenter and the account and upgrade listeners, and cancels the
     * animator. The animator's listeners are removed before cancelling, so no end callback touches
     * released views.
     */
    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, " onDestroy")
        removeGrid(mMineExitButton)
        mUpgradeProgressBar?.let {
            it.stopLoading()
            it.indeterminateDrawable = null
        }
        mMineHandler.removeMessages(DELAY_UPDATE_NAME_TEXT)
        // cancel() comes from the MainScope delegation and stops any updateName coroutine that has
        // not yet run.
        cancel()
        EventCenter.unregister(this)
        mChildAccountDTO = null
        mPresenter.unregisterAccountListener()
        mPresenter.onDestroy()
        AccountManager.unregisterGetAccountNameListener(this)
        VivoUpgradeManager.unRegisterCheckUpgradeStatusListener()
        mAnimatorSet?.let {
            it.removeAllListeners()
            it.cancel()
            mAnimatorSet = null
        }
    }

    /**
     * Upgrade-check callback from VivoUpgradeManager. It swaps the spinner back to the version
     * summary.
     */
    override fun checkUpgradeFinish() {
        showProgress(false)
    }

    /**
     * true replaces the check-update summary with a newly inflated progress bar and keeps a
     * reference to it so onStop and onDestroy can stop it. false restores widget type 2 and the
     * version summary. Each true call inflates a new bar.
     */
    private fun showProgress(z: Boolean) {
        if (z) {
            mCheckUpdateArea?.setSummary(null)
            val vCheckUpdateRightArea = LayoutInflater.from(context)
                .inflate(R.layout.view_check_update_right_area, null)
            mUpgradeProgressBar = vCheckUpdateRightArea.findViewById(R.id.mUpgradeProgressBar)
            mCheckUpdateArea?.setCustomWidgetView(mUpgradeProgressBar)
        } else {
            mCheckUpdateArea?.setWidgetType(2, null)
            val version: String = CommonUtil.getAppVersion(requireContext())
            mCheckUpdateArea?.setSummary(getString(R.string.version_symbol_v) + version)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds every view field from mRootView, so the views come from the layout chosen in
        // onCreateView. It then restores the badge, loads the account, and applies card or flat
        // styling. Finally it wires the click handlers, the upgrade listener, the title view, the
        // font-size limits and the accessibility text.
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated")
        mMineRelativeLayout = this.mRootView?.findViewById(R.id.mMineRelativeLayout)
        mFamilyGroupArea = this.mRootView?.findViewById(R.id.mFamilyGroupArea)
        mMineViewDivider = this.mRootView?.findViewById(R.id.mine_view)
        mAccountArea = this.mRootView?.findViewById(R.id.mAccountArea)
        mAboutArea = this.mRootView?.findViewById(R.id.mAboutArea)
        mHelpAndFeedbackArea = this.mRootView?.findViewById(R.id.mHelpAndFeedbackArea)
        mUsinghelp = this.mRootView?.findViewById(R.id.mUsinghelp)
        mRemoveButton = this.mRootView?.findViewById(R.id.mRemoveButton)
        mGuardingArea = this.mRootView?.findViewById(R.id.mGuardingArea)
        mCheckUpdateArea = this.mRootView?.findViewById(R.id.mCheckUpdateArea)
        mNotifyMessageArea = this.mRootView?.findViewById(R.id.mNotifyMessageArea)
        mScoreUsArea = this.mRootView?.findViewById(R.id.mScoreUs_relativelayout)
        mMineAvatarIv = this.mRootView?.findViewById(R.id.mMineAvatarIv)
        mMineRoleLayout = this.mRootView?.findViewById(R.id.mMineRoleLayout)
        mMineExitButton = this.mRootView?.findViewById(R.id.mMineExitButton)
        // Grid adaptation is applied to the exit button once it is bound. onDestroy and
        // adapterLogoutButton remove it again.
        adaptGrid(mMineExitButton)
        mMineRoleAreaTalkBack = this.mRootView?.findViewById(R.id.mMineRoleAreaTalkBack)
        mMineScrollView = this.mRootView?.findViewById(R.id.mMineScrollView)
        mMineRoleName = this.mRootView?.findViewById(R.id.mMineRoleName)
        mAccountRole = this.mRootView?.findViewById(R.id.mAccountRole)
        mMineDivider = this.mRootView?.findViewById(R.id.mine_divider)
        mAllSettingsArea = this.mRootView?.findViewById(R.id.mAllSettingsArea)
        mNotHorizontalCard = this.mRootView?.findViewById(R.id.btn_horizontal_card)

        // 用于恢复图标状态，在当前状态下是否要显示小红点
        if (savedInstanceState != null && savedInstanceState.getBoolean("isShow")) {
            showRedView()
        } else {
            goneRedView()
        }
        // 初始化账户名和头像
        initAccount()
        // 当前版本名text
        updateCurrentVersionText()
        mFamilyGroupArea?.setOnClickListener(this)
        // 不展示家庭组时，更换条目标题
        if (!DeviceUtil.needShowFamilyGroup(requireContext())) {
            mFamilyGroupArea?.setTitle(getString(R.string.mine_manage_child_account))
        }
        // 卡片化的时候
        if (CommonUtil.isCardEnable()) {
            // Card mode: sets the grid offset, turns on card style, hides both dividers, and
            // resizes the role area and the tip card using the card dimension set. Third-party
            // devices also get margins on the three card backgrounds, and the second and third of
            // these get a top margin as well.
            mMineRelativeLayout?.setOffset(
                resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
            )
            mMineRelativeLayout?.setCardStyle(true)
            mMineDivider?.visibility = View.GONE
            mMineViewDivider?.visibility = View.GONE
            mRootView?.findViewById<View>(R.id.mMineRoleAreaTalkBack)?.let {
                val params = it.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_to_card_offset_rom15_0)
                it.layoutParams = params
                val dp2 = requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset)
                it.setPadding(
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0),
                    dp2,
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0),
                    it.paddingBottom
                )
            }

            mRootView?.findViewById<View>(R.id.btn_horizontal_card)?.let {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart =
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
                params.marginEnd =
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
                params.bottomMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_padding_rom15_0)
                it.layoutParams = params
            }
            if (!CommonUtil.isVivoPhone()) {
                mRootView?.findViewById<TorviRiaCardLayout>(R.id.mine_fragment_card_background1)
                    ?.let {
                        it.setCardMargin()
                    }
                mRootView?.findViewById<TorviRiaCardLayout>(R.id.mine_fragment_card_background2)
                    ?.let {
                        it.setCardTopMargin()
                        it.setCardMargin()
                    }
                mRootView?.findViewById<TorviRiaCardLayout>(R.id.mine_fragment_card_background3)
                    ?.let {
                        it.setCardTopMargin()
                        it.setCardMargin()
                    }
            } else {
                mRootView?.findViewById<View>(R.id.sec_card_group)?.let {
                    val params = it.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin =
                        requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_to_card_offset_rom15_0)
                }
            }
        } else {
            // 非卡片化的时候，去掉各条目的卡片样式
            hideCardStyle()

            // Flat mode: the role area and the tip card use the non-card spacing dimensions. The
            // role area's LayoutParams are cast to RelativeLayout.LayoutParams, so its parent must
            // be a RelativeLayout.
            mRootView?.findViewById<View>(R.id.mMineRoleAreaTalkBack)?.let {
                val params = it.layoutParams as RelativeLayout.LayoutParams
                params.topMargin = requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_padding)
                params.bottomMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.mine_role_area_margin_bottom)
                it.layoutParams = params
                val dp = requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_outer_offset)
                it.setPadding(
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_outer_offset),
                    dp,
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_outer_offset),
                    it.paddingBottom
                )
            }

            mRootView?.findViewById<View>(R.id.btn_horizontal_card)?.let {
                val params = it.layoutParams as RelativeLayout.LayoutParams
                params.marginStart =
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_outer_offset)
                params.marginEnd =
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_outer_offset)
                params.bottomMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset)
                it.layoutParams = params
            }
        }

        val closeView = mNotHorizontalCard?.closeView
        if (closeView != null) {
            closeView.contentDescription = getString(R.string.close)
        }

        mAboutArea?.setOnClickListener(this)
        mHelpAndFeedbackArea?.setOnClickListener(this)
        mUsinghelp?.setOnClickListener(this)
        mRemoveButton?.setOnClickListener(this)
        mNotHorizontalCard?.setCloseButtonClick { refuseGuardApply() }
        // Agree handler: sends operation "1" and disables both buttons until showGuardApply
        // re-enables them. It then marks the application as agreed and posts a DealApplyEvent. If
        // the application has no extraParam, nothing is sent and the buttons stay enabled, but the
        // event is still posted.
        mNotHorizontalCard?.setMainButton(
            getString(R.string.agree),
            if (CommonUtil.isDarkMode(requireContext())) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
        ) { v: View ->
            val params = mGuardApplyInfo?.extraParam
            params?.put("operation", "1")
            if (params != null) {
                mNotHorizontalCard?.mainButton?.isEnabled = false
                mNotHorizontalCard?.secondaryButton?.isEnabled = false
                mPresenter.dealGuardApply(params)
            }
            mGuardApplyInfo?.let { info ->
                info.showStatus = AGREED_MESSAGES
                EventCenter.post(DealApplyEvent(info))
            }
        }
        mNotHorizontalCard?.setSecondaryButton(
            getString(R.string.decline),
            if (CommonUtil.isDarkMode(requireContext())) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
        ) { v: View -> refuseGuardApply() }
        mGuardingArea?.setOnClickListener(this)
        mCheckUpdateArea?.setOnClickListener(this)
        mNotifyMessageArea?.setOnClickListener(this)
        mScoreUsArea?.setOnClickListener(this)
        mAccountArea?.setOnClickListener(this)
        mMineAvatarIv?.setOnClickListener(this)
        mMineRoleLayout?.setOnClickListener(this)
        mMineExitButton?.setOnClickListener(this)
        VivoUpgradeManager.registerCheckUpgradeStatusListener(this)
        initTitleView()
        FontSizeLimitUtils.getSixthGearText(requireContext(), mMineRoleName)
        FontSizeLimitUtils.getFivethGearText(requireContext(), mAccountRole)
        // Makes the role area clickable for TalkBack. The non-null assertion throws if the layout
        // lacks mMineRoleAreaTalkBack.
        TalkBackUtils.viewWhetherNeedTalkBackClickable(mMineRoleAreaTalkBack!!, true)
        mMineRoleAreaTalkBack?.setOnClickListener(this)
        // TalkBack无障碍运营功能适配
        val appVersion: String = CommonUtil.getAppVersion(requireContext())
        val checkUpdate: String = getString(R.string.version_symbol_v) + appVersion
        // Accessibility text for the check-update entry: "new version" if the badge is shown at
        // this moment, otherwise the current-version label plus the version string. It is not
        // rebuilt when the badge later changes.
        val checkStatus: String = if (showBadge) {
            getString(R.string.has_new_version)
        } else {
            getString(R.string.current_version) + checkUpdate
        }
        mCheckUpdateArea?.contentDescription = getString(R.string.mine_check_update_new) + "\uff0c" + checkStatus
        adapterSymbols()
    }

    /**
     * Refuse handler, used by both the card's close button and its secondary button. It mirrors
     * the agree handler with operation "2" and the refused status.
     */
    private fun refuseGuardApply() {
        val params = mGuardApplyInfo?.extraParam
        params?.put("operation", "2")
        if (params != null) {
            mNotHorizontalCard?.mainButton?.isEnabled = false
            mNotHorizontalCard?.secondaryButton?.isEnabled = false
            mPresenter.dealGuardApply(params)
        }
        mGuardApplyInfo?.let { info ->
            info.showStatus = REFUSED_MESSAGES
            EventCenter.post(DealApplyEvent(info))
        }
    }

    /**
     * Runs after layout from onHiddenChanged. The blur listeners are reset before the scroll view
     * is made visible.
     */
    private fun showScrollViewAfterLayout() {
        mineContainer?.resetBlurScrollListeners()
        mMineScrollView?.visibility = View.VISIBLE
    }

    private fun resetBlurAfterLayout() {
        mineContainer?.resetBlurScrollListeners()
    }

    /**
     * Configuration changes re-measure views, so the blur listeners are reset after the next
     * layout of the grid container.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        FCLogUtil.d(mTag, "onConfigurationChanged")
        mMineRelativeLayout?.post { resetBlurAfterLayout() }
    }

    /**
     * Button text colour for the tip card. In dark mode it is a fixed black-type colour when the
     * system colour list is a black one, and mSystemDarkColor otherwise. In light mode it is
     * always mSystemColor.
     */
    fun getSystemColor(context: Context): Int {
        return if (CommonUtil.isDarkMode(context)) {
            if (VThemeIconUtils.isBlackSystemColor(VThemeIconUtils.getSystemColorList())) {
                context.getColor(R.color.torviria_theme_color_black_type_2)
            } else CommonUtil.mSystemDarkColor
        } else {
            CommonUtil.mSystemColor
        }
    }

    /**
     * A change in system colour re-colours both tip-card buttons using the same rule as
     * showGuardApply.
     */
    override fun adapterSystemColor(systemColor: Int) {
        super.adapterSystemColor(systemColor)
        mNotHorizontalCard?.mainButton?.setTextColor(getSystemColor(requireContext()))
        mNotHorizontalCard?.secondaryButton?.setTextColor(getSystemColor(requireContext()))
    }

    override fun adapterSystemFilletLevel(systemFilletLevel: Int) {
        super.adapterSystemFilletLevel(systemFilletLevel)
    }

    /**
     * Flat styling for each list entry: card style 0, no divider lines, and the same start and end
     * margin. Grid indent and the settings-area padding are also cleared.
     */
    private fun hideCardStyle() {
        mMineRelativeLayout?.setGridIndent(false)
        mAllSettingsArea?.setPadding(0, 0, 0, 0)
        val mine_layout_margin_24 = resources.getDimensionPixelSize(R.dimen.mine_layout_margin_24)
        mGuardingArea?.let {
            it.setCardStyle(0)
            it.showDividerLine(false, false)
            it.setMarginStartAndEnd(mine_layout_margin_24)
        }

        mFamilyGroupArea?.let {
            it.setCardStyle(0)
            it.showDividerLine(false, false)
            it.setMarginStartAndEnd(mine_layout_margin_24)
        }

        mAccountArea?.let {
            it.setCardStyle(0)
            it.showDividerLine(false, false)
            it.setMarginStartAndEnd(mine_layout_margin_24)
        }

        mNotifyMessageArea?.let {
            it.setCardStyle(0)
            it.showDividerLine(false, false)
            it.setMarginStartAndEnd(mine_layout_margin_24)
        }

        mScoreUsArea?.let {
            it.setCardStyle(0)
            it.showDividerLine(false, false)
            it.setMarginStartAndEnd(mine_layout_margin_24)
        }

        mUsinghelp?.let {
            it.setCardStyle(0)
            it.showDividerLine(false, false)
            it.setMarginStartAndEnd(mine_layout_margin_24)
        }

        mHelpAndFeedbackArea?.let {
            it.setCardStyle(0)
            it.showDividerLine(false, false)
            it.setMarginStartAndEnd(mine_layout_margin_24)
        }

        mCheckUpdateArea?.let {
            it.setCardStyle(0)
            it.showDividerLine(false, false)
            it.setMarginStartAndEnd(mine_layout_margin_24)
        }

        mAboutArea?.let {
            it.setCardStyle(0)
            it.showDividerLine(false, false)
            it.setMarginStartAndEnd(mine_layout_margin_24)
        }
    }

    /**
     * Saves only the badge flag, under the key onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isShow", showBadge)
    }

    /**
     * The exit button's LayoutParams are cast to RelativeLayout.LayoutParams, so its parent must
     * be a RelativeLayout.
     */
    private fun adapterButtonMarginBottom(buttonMarginBottom: Int) {
        mMineExitButton?.let {
            val params = it.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = buttonMarginBottom
            it.layoutParams = params
        }
    }

    /**
     * Portrait: pads in card mode use button_margin_bottom_rom15_0, and every other case uses
     * button_margin_bottom.
     */
    override fun portTrait() {
        super.portTrait()
        adapterButtonMarginBottom(
            if (DeviceUtil.isPad()) {
                if (CommonUtil.isCardEnable()) {
                    requireContext().resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
                } else {
                    requireContext().resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
                }
            } else {
                requireContext().resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            }
        )
    }

    /**
     * Landscape changes the margin only on pads. Phones keep whatever value portrait last set.
     */
    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            adapterButtonMarginBottom(
                if (CommonUtil.isCardEnable()) {
                    requireContext().resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
                } else {
                    requireContext().resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
                }
            )
        }
    }

    /**
     * Setter for vBottomNavigationView, which onHiddenChanged blurs when the tab is shown.
     */
    fun seBottomNav(mView: VBottomNavigationView?) {
        this.vBottomNavigationView = mView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setOS6WindowInset(mInsetsEvent: WindowInsetEvent) {
        val view = mineContainer ?: return

        if (!VBlurUtils.isSystemBlurSwitchOpened(view.context) || DeviceUtil.isPad()) {
            view.setBackgroundColor(
                when (CommonUtil.isCardEnable()) {
                    true -> {
                        view.resources.getColor(
                            R.color.torviria_theme_background_color_white_rom15_0
                        )
                    }
                    else -> {
                        view.resources.getColor(R.color.torviria_theme_background_color_white)
                    }
                }
            )
            // On third-party devices this overrides the colour just set with plain white, whatever
            // the card mode.
            if (!CommonUtil.isVivoPhone()) {
                view.setBackgroundColor(view.resources.getColor(R.color.torviria_theme_background_color_white))
            }
        }

        // The inset's top value becomes the container's top margin, but only when its LayoutParams
        // support margins.
        val lp: ViewGroup.LayoutParams? = view.layoutParams
        val params = if (lp is ViewGroup.MarginLayoutParams) lp else null
        params?.topMargin = mInsetsEvent.top
    }

    /**
     * Sets a symbol icon on each list entry, with 24 as the icon size and the listed drawable as
     * the default icon. Each entry passes its own symbol id.
     */
    private fun adapterSymbols() {
        SymbolUtils.setListIconSymbol(
            mGuardingArea,
            SymbolType.VLISTITEM_ICON,
            1073933,
            true,
            defaultIconRes = R.drawable.ic_guarding_icon,
            iconSize = 24
        )

        SymbolUtils.setListIconSymbol(
            mFamilyGroupArea,
            SymbolType.VLISTITEM_ICON,
            1073711,
            true,
            defaultIconRes = R.drawable.ic_family_group,
            iconSize = 24
        )
        SymbolUtils.setListIconSymbol(
            mNotifyMessageArea,
            SymbolType.VLISTITEM_ICON,
            1073234,
            true,
            defaultIconRes = R.drawable.ic_notify_message,
            iconSize = 24
        )
        SymbolUtils.setListIconSymbol(
            mScoreUsArea,
            SymbolType.VLISTITEM_ICON,
            1073216,
            true,
            defaultIconRes = R.drawable.ic_score_us,
            iconSize = 24
        )
        SymbolUtils.setListIconSymbol(
            mUsinghelp,
            SymbolType.VLISTITEM_ICON,
            1073260,
            true,
            defaultIconRes = R.drawable.ic_using_help_icon,
            iconSize = 24
        )
        SymbolUtils.setListIconSymbol(
            mHelpAndFeedbackArea,
            SymbolType.VLISTITEM_ICON,
            1073334,
            true,
            defaultIconRes = R.drawable.ic_feedback_icon,
            iconSize = 24
        )

        SymbolUtils.setListIconSymbol(
            mCheckUpdateArea,
            SymbolType.VLISTITEM_ICON,
            1073558,
            true,
            defaultIconRes = R.drawable.ic_check_update,
            iconSize = 24
        )
        SymbolUtils.setListIconSymbol(
            mAboutArea,
            SymbolType.VLISTITEM_ICON,
            1073256,
            true,
            defaultIconRes = R.drawable.ic_about,
            iconSize = 24
        )
        SymbolUtils.setListIconSymbol(
            mAccountArea,
            SymbolType.VLISTITEM_ICON,
            1073932,
            true,
            defaultIconRes = R.drawable.ic_account_security,
            iconSize = 24
        )
    }

    /**
     * Only on widths where isLessSmallWith is true, the grid on the exit button is removed and
     * then re-applied, so it is recalculated for the new width.
     */
    fun adapterLogoutButton() {
        if (
            GridOperationKit.isLessSmallWith()
        ) {
            removeGrid(mMineExitButton)
            adaptGrid(mMineExitButton)
        }
    }

    /**
     * Constants for the application status and the delayed name message, plus static forwarders
     * and the dialog cancel handlers.
     */
    companion object {
        const val REFUSED_MESSAGES = "refuse"
        const val AGREED_MESSAGES = "agree"
        /**
         * Message what for the delayed name refresh. It is matched in mMineHandler and removed in
         * onDestroy.
         */
        const val DELAY_UPDATE_NAME_TEXT = 358
        /**
         * Delay in milliseconds before the name is read again.
         */
        const val DELAY_UPDATE_NAME_TEXT_TIME = 300L

        // The fragment's listeners and posted blocks, in the order they are set up.
        @JvmStatic fun refreshMine(self: MineFragment) = self.refreshMineFragment()
        /**
         * Each forwarder calls the instance method it names on the given fragment. The View,
         * DialogInterface and which arguments are ignored, except for the dialog that is passed on
         * to onGoToFamilyGuardClick and onSureRemoveClick.
         */
        @JvmStatic fun handleFirstClick(self: MineFragment, v: View) = self.scrollListToPosition()
        @JvmStatic fun handleSecondClick(self: MineFragment, v: View) = self.refuseGuardApply()
        @JvmStatic fun handleFirstDialogClick(self: MineFragment, d: DialogInterface, which: Int) = self.onGoToFamilyGuardClick(d)
        @JvmStatic fun handleSecondDialogClick(self: MineFragment, d: DialogInterface, which: Int) = self.onSureRemoveClick(d)
        @JvmStatic fun handleFirstRunnable(self: MineFragment) = self.showScrollViewAfterLayout()
        @JvmStatic fun handleSecondRunnable(self: MineFragment) = self.resetBlurAfterLayout()

        /**
         * Negative button of the failure dialog in dealAccountRole. It reports the cancel and
         * dismisses the dialog.
         */
        @JvmStatic
        fun onRemoveRoleCancel(dialog: DialogInterface, which: Int) {
            with(DataCollector) { DataCollector.removeParentalRoleClick("2", "2", "A562|10084") }
            dialog.dismiss()
        }

        /**
         * Negative button of the confirmation dialog in exitFamilyForParent. It reports the cancel
         * and dismisses the dialog.
         */
        @JvmStatic
        fun onExitFamilyCancel(dialog: DialogInterface, which: Int) {
            with(DataCollector) { DataCollector.removeParentalRoleClick("2", "2", "A562|10082") }
            dialog.dismiss()
        }
    }

}
