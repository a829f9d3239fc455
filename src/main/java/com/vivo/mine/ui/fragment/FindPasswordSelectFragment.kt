/*
 * Lets the user pick how to recover a forgotten password: by answering security questions or by
 * verifying the linked account. onViewCreated reads the arguments, sets up the toolbar for the
 * device layout and wires both list items. The question item pushes VerifyProblemFragment. The
 * account item either asks AccountManager to verify the password, with this fragment as listener,
 * or starts CheckAccountPasswordActivity for a result. Both account outcomes end in
 * checkPasswordSuccess, which navigates back towards the password-setting screens with the outcome
 * in a bundle.
 */
package com.vivo.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vivo.common.BaseFragment
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.manager.AccountManager
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.VToolbarUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.ListContent
import com.vivo.common.view.TorviRiaCardLayout
import com.vivo.mine.R
import com.vivo.mine.report.reportChoseVerityQuestionOrClickRelevanceVivoExposure
import com.vivo.mine.ui.activity.CheckAccountPasswordActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * layoutId is only forwarded to VerifyProblemFragment, where it is asserted non-null, so a
 * fragment built without it throws once the question item is tapped.
 */
class FindPasswordSelectFragment(layoutId: Int? = null) :
    AbstractGuardChildFragment(layoutId, R.layout.fragment_find_password_select),
    AccountManager.AccountListener {
    private var find_password_check_account: ListContent? = null
    private var find_password_check_problem: ListContent? = null
    private var find_password_select_title: FCToolbar? = null

    private var mRootView: View? = null
    /**
     * Read from the "From_Change_Now" argument and copied unchanged into every bundle this
     * fragment sends onward.
     */
    var mFromChangeNow: Boolean = false

    override val mTag: String
        get() = "FC.FindPasswordSelectFragment"

    override fun executeOnce(): Boolean = true

    /**
     * Both the system back action and the toolbar navigation (through onNavigationClick) return to
     * the fragment tagged "FC.SetPasswordFragment".
     */
    override fun onBackPress() {
        transactionTo("FC.SetPasswordFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FCLogUtil.d(mTag, "onCreateView")
        // The root is kept in a field because onViewCreated looks up every child view through it
        // rather than through the view parameter.
        mRootView = inflater.inflate(R.layout.fragment_find_password_select, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            mFromChangeNow = it.getBoolean("From_Change_Now", false)
        }
        FCLogUtil.d(mTag, "onViewCreated mFromChangeNow = $mFromChangeNow")
        find_password_check_account =
            mRootView?.findViewById<ListContent>(R.id.find_password_check_account)
        find_password_check_problem =
            mRootView?.findViewById<ListContent>(R.id.find_password_check_problem)
        find_password_select_title = mRootView?.findViewById<FCToolbar>(R.id.find_password_select_title)
        find_password_select_title?.setViewBlurEnabled(false)

        if (CommonUtil.isCardEnable()) {
            val passwordLayout = mRootView?.findViewById<TorviRiaCardLayout>(R.id.passwordLayout)
            passwordLayout?.setCardTopMargin(requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0))
            passwordLayout?.setCardMargin()
        }
        find_password_select_title?.let {
            VToolbarUtils.fitSystemHeightByWindowInsets(it, false)
            // For example, a pad that is not showing the phone layout hides the back icon. A
            // card-enabled inner screen does the same. Every other case keeps the icon visible.
            if ((DeviceUtil.isPad() || (CommonUtil.isCardEnable() && DeviceUtil.isNexInnerScreenn(it.context))) && !DeviceUtil.isShowPhone(it.context)) {
                it.setBackIvVisibility(View.GONE)
                // Without system blur support, the toolbar is fitted to the window insets a second
                // time with true.
                if (!BlurUtils.isSystemSupportBlur()){
                    VToolbarUtils.fitSystemHeightByWindowInsets(it,true)
                }
            } else {
                it.setBackIvVisibility(View.VISIBLE)
            }
            it.setNavigationOnClickListener { onNavigationClick() }
        }
        find_password_check_problem?.setOnClickListener {
            // The report argument tells the two paths apart: "1" for the question path here and
            // "2" for the account path below.
            DataCollector.reportChoseVerityQuestionOrClickRelevanceVivoExposure("1")
            // A free-form window stores false and other multi-window modes store true. In full
            // screen the stored "show_detail_page" value is left as it was.
            if (DeviceUtil.isWindowModeFreeForm(requireContext())) {
                PreferenceModel.put("show_detail_page", false)
            } else if (DeviceUtil.isInMultiWindowMode(requireContext())) {
                PreferenceModel.put("show_detail_page", true)
            }
            val bundle = Bundle()
            bundle.putBoolean("From_Change_Now", mFromChangeNow)
            val fragment = VerifyProblemFragment(layoutId!!)
            fragment.arguments = bundle
            transactionTo(fragment)
        }
        find_password_check_account?.setOnClickListener {
            DataCollector.reportChoseVerityQuestionOrClickRelevanceVivoExposure("2")
            checkRelevenceAccount()
        }
        // The phone number is asserted non-null and masked before display. TalkBack gets a
        // separate description built from the same masked text.
        val showAccount = AccountManager.phoneNum!!
        val accountText = CommonUtil.getMaskAccount(showAccount)
        find_password_check_account?.setSubtitle(getString(R.string.find_password_fragment_item_description, accountText))
        find_password_check_account?.subtitleView?.let {
            it.contentDescription = getString(R.string.find_password_fragment_item_description_talkback) + TalkBackUtils.getAccountStringNum(accountText, requireContext())
        }
    }

    private fun onNavigationClick() {
        FCLogUtil.d(mTag, "initTitle setBackOnclickListener")
        onBackPress()
    }

    private fun checkRelevenceAccount() {
        FCLogUtil.d(mTag, "checkRelevenceAccount")
        if (CommonUtil.isVivoPhone()) {
            checkVivoPhoneRelevanceAccount()
        } else {
            checkOtherBrandPhoneRelevanceAccount()
        }
    }

    /**
     * modifyPasswordType is always 1 here. The back list names SetPasswordFragment first and then
     * ChangePasswordFragment as the targets to return to.
     */
    private fun checkPasswordSuccess(isSuccess: Boolean) {
        FCLogUtil.d(mTag, "checkPasswordSuccess")
        val bundle = Bundle()
        bundle.putBoolean("From_Change_Now", mFromChangeNow)
        bundle.putBoolean("pwdDig_problem", isSuccess)
        bundle.putInt("modifyPasswordType", 1)
        val backList = BackList().backTo("FC.SetPasswordFragment").backTo("FC.ChangePasswordFragment")
        transactionTo(backList, bundle)
    }

    private fun checkVivoPhoneRelevanceAccount() {
        FCLogUtil.d(mTag, "checkVivoPhoneRelevanceAccount $activity")
        // With no attached activity the call is skipped and the tap does nothing. Otherwise the
        // result comes back through onPasswordInfoVerifyResult.
        activity?.let {
            AccountManager.accountVerifyPassword(0, this, it)
        }
    }

    private fun checkOtherBrandPhoneRelevanceAccount() {
        FCLogUtil.d(mTag, "checkOtherBrandPhoneRelevanceAccount")
        // The result is matched by REQUEST_CODE_FOR_ACCOUNT_LOGIN_PAGE in onActivityResult.
        startActivityForResult(Intent(context, CheckAccountPasswordActivity::class.java), REQUEST_CODE_FOR_ACCOUNT_LOGIN_PAGE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this fragment as an AccountManager listener when it is destroyed, after it was
        // passed as one during verification.
        AccountManager.unregisterAccountListener(this)
    }

    override fun onPasswordInfoVerifyResult(result: String?) {
        FCLogUtil.d(mTag, "onPasswordInfoVerifyResult $result")
        try {
            // Only stat == -1 counts as success. A missing "stat" reads as 0 through optInt, so
            // nothing happens. Text that fails to parse is logged and otherwise ignored.
            val jsonObject = JSONObject(result)
            val stat = jsonObject.optInt("stat")
            FCLogUtil.d(mTag, "onPasswordInfoVerifyResult stat = $stat")
            if (stat == -1) {
                checkPasswordSuccess(true)
            }
        } catch (e: JSONException) {
            FCLogUtil.d(mTag, "onPasswordInfoVerifyResult e = $e")
        }
    }

    override fun onLoginChange(islogin: Boolean, loginReason: Int) {
        FCLogUtil.d(mTag, "onLoginChange $islogin")
    }

    override fun closeDialog() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed activity result, or any other request code, leaves the user on
        // this screen.
        if (requestCode == REQUEST_CODE_FOR_ACCOUNT_LOGIN_PAGE && resultCode == Activity.RESULT_OK) {
            checkPasswordSuccess(true)
        }
    }

    companion object {
        /**
         * Request code shared by the startActivityForResult call and the check in
         * onActivityResult.
         */
        const val REQUEST_CODE_FOR_ACCOUNT_LOGIN_PAGE = 10010;

        /** The toolbar's back button. */
        @JvmStatic fun handleClick(self: FindPasswordSelectFragment, v: View) = self.onNavigationClick()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Moves TalkBack focus to the title each time the fragment is shown again. onResume does
        // the same when the fragment first appears.
        if (!hidden && TalkBackUtils.isTalkBackModel(requireContext())) {
            find_password_select_title?.setTalkbackAutoFoucusTitleView()
        }
    }

    override fun onResume() {
        super.onResume()
        if (TalkBackUtils.isTalkBackModel(requireContext())) {
            find_password_select_title?.setTalkbackAutoFoucusTitleView()
        }
    }
}
