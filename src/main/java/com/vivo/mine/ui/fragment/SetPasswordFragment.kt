/*
 * A settings screen with a "change password" row and an optional "change security question" row.
 * Each row opens its own password dialog; the dialog is created on the first tap and reused on
 * later taps. onViewCreated reads the arguments and stores the activity, then initView lays out
 * the views for the device type and wires the clicks. The dialogs call back into this fragment to
 * open the next fragment, and both dialogs are dismissed on pause and stop. The layoutId is saved
 * across recreation, and neither dialog opens while it is null.
 */
package com.vivo.mine.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import com.torviria.core.utils.VPixelUtils
import com.torviria.widget.responsive.VGridConstraintLayout
import com.torviria.widget.toolbar.VToolbar
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.util.VToolbarUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.ListContent
import com.vivo.mine.R
import com.vivo.mine.interfaces.PasswordDialogCallBack
import com.vivo.mine.report.reportChangePassWordExposure
import com.vivo.mine.report.reportChangeSafeQuestionClickExposure
import com.vivo.mine.ui.view.SetTimeManagePasswordDialog
import com.vivo.springkit.nestedScroll.NestedScrollLayout

/**
 * The base class receives the set_password_layout resource alongside the optional layoutId, which
 * the dialogs and the next fragments reuse.
 */
class SetPasswordFragment(layoutId: Int? = null) : AbstractGuardChildFragment(layoutId, R.layout.set_password_layout), PasswordDialogCallBack {
    override val mTag: String get() {
        return "FC.SetPasswordFragment"
    }

    /**
     * Assigned in onViewCreated, so onResume, onHiddenChanged and the dialog methods must not run
     * before it, or the lateinit read throws.
     */
    private lateinit var mActivity: FragmentActivity
    private var changePwdLayout: ListContent? = null
    private var changeQuestionLayout: ListContent? = null
    /**
     * Set in initView from shared preferences and decides whether the security-question row is
     * shown.
     */
    private var isAllSupport: Boolean = false
    private var mRootView: View? = null
    private var mSetPasswordTitleView: FCToolbar? = null
    /**
     * The two dialogs are separate instances, so each keeps its own state and callback between
     * taps.
     */
    private var changePasswordDialog: SetTimeManagePasswordDialog? = null
    private var changeSecurityDialog: SetTimeManagePasswordDialog? = null
    private var mPassDeviceScrollLayout: NestedScrollLayout? = null
    private var scrollviewContainer: NestedScrollView? = null
    /**
     * Comes from the "From_Change_Now" argument and is passed on to new dialogs and to the
     * back-navigation bundle.
     */
    var mFromChangeNow: Boolean = false
    private var changePwdConLayout: VGridConstraintLayout? = null

    /**
     * If there are no arguments, the current value is kept, which is false for a new instance.
     */
    private fun parentIntent() {
        arguments?.let {
            mFromChangeNow = it.getBoolean("From_Change_Now", false)
        }
        FCLogUtil.d(mTag, "parentIntent mFromChangeNow = $mFromChangeNow")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        savedInstanceState?.let {
            // The key is written only when layoutId is non-null, so it is read back only when
            // present and a null layoutId stays null.
            if (it.containsKey("layoutId")) layoutId = it.getInt("layoutId")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when non-null, which pairs with the containsKey check in onCreate.
        layoutId?.let { outState.putInt("layoutId", it) }
    }

    /**
     * Dismisses both dialogs again even though onPause already did, so a dialog shown between
     * pause and stop is also closed.
     */
    override fun onStop() {
        super.onStop()
        closeDialog()
    }

    /**
     * Inflated with attachToRoot false; initView looks up every child view through mRootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.set_password_layout, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated")
        // Arguments and the activity are read before initView, so the click handlers it wires see
        // both.
        parentIntent()
        mActivity=requireActivity()
        initView()
    }

    /**
     * In TalkBack mode, each show or hide sends a hover-enter event to the toolbar's navigation
     * button.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (TalkBackUtils.isTalkBackModel(mActivity)) {
            val view: View? = mSetPasswordTitleView?.navButtonView
            view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
        }
    }


    //点击“修改密码”选项
    private fun changePopPwdDig(changeType: Int) {
       // A null layoutId returns silently, so tapping the row does nothing.
       layoutId ?: return
        FCLogUtil.d(mTag, "changePopPwdDig")
        // Only the first tap passes the activity and layoutId through showView; later taps call
        // updateShowView with the same mode 1, changeType and true flag.
        if (null == changePasswordDialog) {
            changePasswordDialog = SetTimeManagePasswordDialog(mActivity)
            changePasswordDialog?.showView(mActivity, 1, changeType, true, layoutId)
            changePasswordDialog?.setUpdateNitoTag(mFromChangeNow)
        } else {
            PreferenceModel.get("child_account_have_pwd", false)
            changePasswordDialog?.updateShowView(1, changeType, true)
        }
        // The callback is set again before every show, so navigation requests from the dialog
        // always reach this fragment.
        changePasswordDialog?.setCallBack(this)
        changePasswordDialog?.show()
    }

    //点击“修改安全选项”选项
    private fun changeSecurityDig(changeType: Int) {
        layoutId?:return
        FCLogUtil.d(mTag, "changeSecurityDig")
        // Same create-or-update pattern as the password dialog; onChangeQuestionClick passes
        // changeType 1 here.
        if (null == changeSecurityDialog) {
            changeSecurityDialog = SetTimeManagePasswordDialog(mActivity)
            changeSecurityDialog?.showView(mActivity, 1, changeType, true, layoutId)
            changeSecurityDialog?.setUpdateNitoTag(mFromChangeNow)
        } else {
            PreferenceModel.get("child_account_have_pwd", false)
            changeSecurityDialog?.updateShowView(1, changeType, true)
        }
        changeSecurityDialog?.setCallBack(this)
        changeSecurityDialog?.show()
    }

    /**
     * Returns to "FC.ChangePasswordFragment" with pwdDig_problem false, modifyPasswordType 1 and
     * the current mFromChangeNow.
     */
    override fun onBackPress() {
        var bundle = Bundle().apply {
            putBoolean("pwdDig_problem", false)
            putInt("modifyPasswordType", 1)
            putBoolean("From_Change_Now", mFromChangeNow)
        }

        transactionTo("FC.ChangePasswordFragment", bundle)
    }

    /**
     * 初始化页面控件
     */
    private fun initView() {
        mPassDeviceScrollLayout = mRootView?.findViewById(R.id.mSetPwdScrollLayout)
        scrollviewContainer = mRootView?.findViewById(R.id.mSetPwdPageScrollView)

        changePwdConLayout = mRootView?.findViewById(R.id.changePwdConLayout)
        changePwdConLayout?.let {
            // On a pad, the container uses grid indent and card style; the offset is 0 on OS 6.0
            // and otherwise 4dp in pixels (12px at density 3).
            if (DeviceUtil.isPad()) {
                it.isGridIndent = true
                val offest =
                    if (DeviceUtil.isOS6_0()) 0 else VPixelUtils.dp2Px(4f)
                it.offset = offest
                it.isCardStyle = true
                it.setPadding(0, 0, 0, 0)
            }else{
                it.isGridIndent = false
                it.setPadding(0, 0, 0, 0)
                // The cast requires the container's parent to be a FrameLayout; any other parent
                // type throws ClassCastException.
                val layoutParams: FrameLayout.LayoutParams =
                    it.layoutParams as FrameLayout.LayoutParams
                layoutParams.marginStart =
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
                layoutParams.marginEnd =
                    requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
                it.layoutParams = layoutParams
            }
        }
        mSetPasswordTitleView = mRootView?.findViewById(R.id.mSetPasswordTitleView)
        changePwdLayout = mRootView?.findViewById(R.id.changePwdLayout)
        changeQuestionLayout = mRootView?.findViewById(R.id.changeQuestionLayout)
        // When true, the question row shows and the password row gets a divider and extra top
        // padding only; when false, the question row is gone and the password row gets extra
        // padding at both top and bottom.
        isAllSupport = SharedPrefsUtilsV2.get("is_change_question_all_support", false) as Boolean
        if (isAllSupport) {
            changeQuestionLayout?.visibility = View.VISIBLE
            changePwdLayout?.showDividerLine(true)
            changePwdLayout?.increasePaddingTop()
        } else {
            changeQuestionLayout?.visibility = View.GONE
            changePwdLayout?.showDividerLine(false)
            changePwdLayout?.increasePaddingVertical()
        }

        mSetPasswordTitleView?.setNavigationOnClickListener { v -> onBackPress() }

        // The !! throws if the layout lacks either row id, so both rows must exist even when the
        // question row is hidden.
        changePwdLayout!!.setOnClickListener { onChangePwdClick() }
        changeQuestionLayout!!.setOnClickListener { onChangeQuestionClick() }

        mSetPasswordTitleView?.run {
            VToolbarUtils.fitSystemHeightByWindowInsets(this, false)
            // The back icon is hidden on a pad, or on a card-enabled Nex inner screen, in both
            // cases only when isShowPhone is false; if system blur is unsupported there, the
            // toolbar is refit with true.
            if ((DeviceUtil.isPad() || (CommonUtil.isCardEnable()
                    && DeviceUtil.isNexInnerScreenn(
                    context
                ))) && !DeviceUtil.isShowPhone(
                    context
                )
            ) {
                setBackIvVisibility(View.GONE)
                if (!BlurUtils.isSystemSupportBlur()) {
                    VToolbarUtils.fitSystemHeightByWindowInsets(this, true)
                }
            } else {
                setBackIvVisibility(View.VISIBLE)
            }

            setNavigationOnClickListener {
                onBackPress()
            }
        }

        // Blur is applied only while the fragment is attached to a context; the 14dp value is
        // converted to pixels before it is passed.
        context?.let {
            BlurUtils.setTitleViewBlur(
                it,
                mSetPasswordTitleView,
                mPassDeviceScrollLayout,
                scrollviewContainer,
                CommonUtil.dip2px(requireContext(), 14f),
                false
            )
        }
    }


    /**
     * The exposure is reported before the dialog opens, and changeType 0 selects the password
     * flow.
     */
    private fun onChangePwdClick() {
        //埋点
        DataCollector.reportChangePassWordExposure()
        changePopPwdDig(0)
    }

    /**
     * Reports the security-question click, then opens the security dialog with changeType 1.
     */
    private fun onChangeQuestionClick() {
        //埋点
        DataCollector.reportChangeSafeQuestionClickExposure()
        changeSecurityDig(1)
    }

    /**
     * Repeats the TalkBack hover-enter event each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        if (TalkBackUtils.isTalkBackModel(mActivity)) {
            val view: View? = mSetPasswordTitleView?.navButtonView
            view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
        }
    }

    /**
     * Both dialogs are dismissed on pause, so neither stays on screen over another page.
     */
    override fun onPause() {
        super.onPause()
        changePasswordDialog?.dismiss()
        changeSecurityDialog?.dismiss()
    }

    /**
     * Called from onStop; it dismisses whichever dialogs exist and does nothing for one that was
     * never created.
     */
    override fun closeDialog() {
        changePasswordDialog?.dismiss()
        changeSecurityDialog?.dismiss()
    }

    /**
     * Dialogs open only when layoutId is non-null, so the !! holds unless layoutId becomes null
     * while a dialog is showing.
     */
    override fun startFindPasswordSelectFragment(bundle: Bundle?) {
        FCLogUtil.d(mTag, "startFindPasswordSelectFragment")
        val findPasswordSelectFragment =
            FindPasswordSelectFragment(layoutId!!)
        findPasswordSelectFragment.arguments = bundle
        transactionTo(findPasswordSelectFragment)
    }

    override fun startSetProblemTipsFragment(bundle: Bundle?) {
        FCLogUtil.d(mTag, "startSetProblemTipsFragment")
        // Passes layoutId through unchanged, including null.
        val setProblemTipsFragment = SetProblemTipsFragment(layoutId)
        setProblemTipsFragment.arguments = bundle
        transactionTo(setProblemTipsFragment)
    }

    companion object {
        /**
         * Static entry points that take the fragment explicitly; the View argument is ignored, and
         * each calls the same handler as the matching row click.
         */
        @JvmStatic fun handleFirstClick(self: SetPasswordFragment, v: View) = self.onChangePwdClick()
        @JvmStatic fun handleSecondClick(self: SetPasswordFragment, v: View) = self.onChangeQuestionClick()
    }
}
