/*
 * Shows one of several modal dialogs inside a routed activity and closes the activity once that
 * dialog is done. onCreate reads the dialog type and content from the intent extras, then posts
 * initDialogByType on a Handler 100 ms later. Each branch builds either a BindAuthDialog, whose
 * clicks come back through the OnDialogClick callbacks and go on to a BindAuthPresenter, or a
 * builder dialog whose button and dismiss listeners call the private helpers below. Every dismiss
 * listener set here ends in finish, either directly or through a delayed post, and finish widens
 * to finishAffinity for the child-has-login type. The companion holds the intent keys, the type
 * codes and static forwarders onto the private handlers.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.widget.dialog.BaseDialogBuilder
import com.torviria.widget.dialog.FrameworkDialogBuilder
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.BaseActivity
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.FinishAllActivityEvent
import com.vivo.common.event.type.LoginChangeEvent
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FCStringUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.R
import com.vivo.mine.contract.BindAuthContract
import com.vivo.mine.presenter.BindAuthPresenter
import com.vivo.mine.ui.view.BindAuthDialog
import db.EventSubscribe

import org.greenrobot.eventbus.ThreadMode

@Route(path = "/mine/CommonDialogActivity")
class CommonDialogActivity : BaseActivity(),
        BindAuthDialog.OnDialogClick,
        BindAuthContract.View, AccountManager.AccountListener {
    override val mTag: String
        get() = "FC.CommonDialogActivity"
    /**
     * Holds the builder dialog for the remind, token-expired and child-has-login types, so that
     * dismissOutDialog and onDestroy can close it.
     */
    private var logoutDialog: VDialog? = null

    private var mAuthId: String? = null
    private var mContent: String? = null
    /**
     * Comes from the ROLE_GUARDIAN extra (default true) and is only passed to
     * BindAuthDialog.setContent in the DIALOG_TYPE_AUTHON branch.
     */
    private var mIsBindAuth = true
    /**
     * Chooses the initDialogByType branch, and also decides whether finish and onDestroy take
     * their child-has-login paths.
     */
    private var mDialogType: Int = DIALOG_TYPE_AUTHON
    var mPresenter: BindAuthContract.Presenter? = null
    private var mSmsCodeDialog: VDialog? = null
    private var mSmsCodeDialogErrorText: TextView? = null
    /**
     * Created in onCreate on the current thread's looper; onDestroy clears it, which cancels the
     * delayed initDialogByType if the activity is destroyed within 100 ms.
     */
    private var mHandler: Handler? = null
    /**
     * Set to this instance's toString() and passed with openMultiHealthy, which ties that request
     * to this activity instance.
     */
    private var mRequestTag: String? = null


    /**
     * 儿童机型选择健康提醒提示框
     */
    private var mChildHealthSwitchDlg: Dialog? = null

    /**
     * Becomes true only in logout's non-phone branch, so onDestroy unregisters the account
     * listener only when it was registered.
     */
    private var mHadRegisterAccountListener = false

    private var mChildHealthSwitch = false

    /**
     * Mirrors the health dialog's checkbox; the two buttons read it to decide whether to store
     * no_guardian_reminder.
     */
    private var isNoticeSwicthChecked = false

    /**
     * Registers for EventCenter events first, so onLoginChange(LoginChangeEvent) can fire for the
     * activity's whole life; onDestroy undoes this.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventCenter.register(this)
        FCLogUtil.d(mTag, "onCreate")

        mRequestTag = this.toString()
        // Reads the value that onSaveInstanceState writes, which only exists if the health dialog
        // had been created before the state was saved.
        if (savedInstanceState != null) {
            mChildHealthSwitch = savedInstanceState.getBoolean(SWICTH_CHECKED)
        }
        mAuthId = intent.getStringExtra("authId")
        mContent = intent.getStringExtra(CONTENT)
        mIsBindAuth = intent.getBooleanExtra(ROLE_GUARDIAN, true)
        // A missing extra falls back to DIALOG_TYPE_AUTHON. Types that have no branch, such as 201
        // or 202, reach the empty else branch and no dialog is built.
        mDialogType = intent.getIntExtra(DIALOG_TYPE, DIALOG_TYPE_AUTHON)
        mPresenter = BindAuthPresenter(this, this)
        val remindMsg = intent.getStringExtra("remindMsg")
        val looper = Looper.myLooper()
        mHandler = if (looper != null) Handler(looper) else null
        // The 100 ms delay lets the window finish starting before a dialog is attached to it; msg
        // is only used by the common-remind branch.
        mHandler?.postDelayed({
            initDialogByType(mDialogType, remindMsg)
        }, 100)
    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override fun setActivity(activity: Activity?) {

    }

    /**
     * Any login posted on EventCenter closes this activity, whatever dialog it shows.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChange(event: LoginChangeEvent) {
        if (event.isLogin) {
            finishActivity()
        }
    }

    override fun showSmsError(error: Int) {
        FCLogUtil.i(mTag, "showSmsError error:" + error)
        // Only these two codes show text under the SMS field; any other code is only logged, and
        // nothing happens if the SMS dialog view was never set.
        if (error == 1000003012) {
            mSmsCodeDialogErrorText?.visibility = View.VISIBLE
            mSmsCodeDialogErrorText?.setText(R.string.sms_error_time_out)
        } else if (error == 1000003013) {
            mSmsCodeDialogErrorText?.visibility = View.VISIBLE
            mSmsCodeDialogErrorText?.setText(R.string.sms_error_text)
        }
    }

    /**
     * Fires only after logout registered this activity as an account listener. On logout (login
     * false) on a device that fails the CommonUtil phone check, it backs out and then opens the
     * login screen.
     */
    override fun onLoginChange(login: Boolean, loginReason: Int) {
        FCLogUtil.i(mTag, "onLoginChange login = $login")
        if (!login && !CommonUtil.isVivoPhone()) {
            onBackPressed()
            AccountManager.jumpToVivoLoginAccount(0, this)
        }
    }

    /**
     * Closes the SMS dialog and then the whole activity, because that dialog is the activity's
     * only content.
     */
    override fun dismissSmsCodeDialog() {
        mSmsCodeDialog?.dismiss()
        finish()
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * For DIALOG_TYPE_CHILD_HAS_LOGIN, finishAffinity also finishes the activities below this one
     * in the task that share its affinity, not just this one.
     */
    override fun finish() {
        if (mDialogType == DIALOG_TYPE_CHILD_HAS_LOGIN) {
            finishAffinity()
        } else {
            super.finish()
        }
    }

    override fun executeOnce(): Boolean {
        return false
    }


    /**
     * Builds and shows the dialog for dialogType. dialogBase is only assigned in the two
     * BindAuthDialog branches.
     */
    private fun initDialogByType(dialogType: Int, msg: String?) {
        var dialogBase: BindAuthDialog
        when (dialogType) {
            // If msg is null this branch builds nothing, so no dialog or dismiss listener will
            // finish the activity.
            DIALOG_TYPE_COMMON_REMIND -> if (msg != null) {
                val spannableStringBuilder = SpannableStringBuilder(msg)
                val remindBuilder = VDialogBuilder(this, -2)
                remindBuilder.setTitle(R.string.remind)
                val builder = remindBuilder.setVigourMessageFirst(spannableStringBuilder)
                builder.setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                // Dismissing by any route clears AccountManager.isAccountVerify and finishes 300
                // ms later.
                builder.setOnDismissListener { resetVerifyAndPostFinish() }
                logoutDialog = builder.create()
                logoutDialog?.show()
            }
            DIALOG_TYPE_ACCOUNT_TOKEN_EXPIRED -> {
                val externulDescriptor: String = getString(R.string.account_token_has_expired_tip)
                val spannableStringBuilder = SpannableStringBuilder(externulDescriptor)
                val remindBuilder = VDialogBuilder(this, -2)
                remindBuilder.setTitle(R.string.remind)
                val builder = remindBuilder.setVigourMessageFirst(spannableStringBuilder)
                // OK opens the login screen and clears the verify flag before dismissing; the
                // dismiss listener then clears the flag again and schedules finish.
                builder.setPositiveButton(R.string.ok) { dialog, _ -> jumpToLogin(dialog) }
                builder.setOnDismissListener { resetVerifyAndPostFinish() }
                logoutDialog = builder.create()
                logoutDialog?.show()
            }
            DIALOG_TYPE_BIND_NOTICE_GUARD -> {
                dialogBase = BindAuthDialog(this, this)
                dialogBase.setContent(mContent)
                // Closing the bind dialog by any route finishes the activity at once, with no
                // delay.
                dialogBase.setOnDismissListener { finish() }
                dialogBase.show()
            }
            DIALOG_TYPE_AUTHON -> run {
                dialogBase = BindAuthDialog(this, this)
                dialogBase.setContent(mContent, mIsBindAuth)
                dialogBase.setOnDismissListener { finish() }
                dialogBase.show()
            }
            DIALOG_TYPE_CHILD_HAS_LOGIN -> {
                val externulDescriptor: String = getString(R.string.account_has_been_child_login)
                // Picks the name to show. A null or empty masked user name with a non-empty phone
                // number uses the masked phone; a null name with no phone becomes "". An empty
                // name with no phone stays "".
                var accountName = AccountManager.accountUserNameWithMask
                if (TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(AccountManager.phoneNum)) {
                    accountName = CommonUtil.getMaskAccount(AccountManager.phoneNum!!)
                } else if (accountName == null) {
                    accountName = ""
                }
                val accountNickName = intent.getStringExtra("parentNickName") ?: ""
                val accountAccount = intent.getStringExtra("parentAccount") ?: ""

                val ss = SpannableString(externulDescriptor)
                val arrayKeyWord = ArrayList<SpannableString>()
                arrayKeyWord.add(SpannableString(accountName ?: ""))
                arrayKeyWord.add(SpannableString(accountNickName))
                arrayKeyWord.add(SpannableString(accountAccount))

                // The three keywords go in the order own account, parent nickname, parent account;
                // a missing parent extra becomes "".
                val matchedContent = FCStringUtil.matchingSpan(ss, arrayKeyWord)

                val titleBuilder = VDialogBuilder(this, -2)
                titleBuilder.setTitle(R.string.account_not_supported_dialog_text)
                val builder = titleBuilder.setVigourMessageFirst(matchedContent)
                // Logout keeps this dialog open. Cancel, the exit button and dismiss all finish
                // and go to MainActivity with the finish flag.
                builder.setPositiveButton(R.string.logout) { dialog, _ -> logout(dialog) }
                // 直接写入构建参数中的取消监听
                builder.setOnCancelListener(DialogInterface.OnCancelListener { finishAndExitApp() })
                builder.setNegativeButton(R.string.exit_app) { _, _ -> finishAndExitApp() }
                builder.setOnDismissListener { finishAndExitApp() }
                // Back is handled here, not by the dialog. Key-down returns false so the dialog
                // still sees it, while key-up posts FinishAllActivityEvent and finishes. Returning
                // true consumes the key, so the dialog is not cancelled and the cancel listener
                // does not run.
                builder.setOnKeyListener(
                        DialogInterface.OnKeyListener { dialog, keyCode, event ->
                            if (keyCode != KeyEvent.KEYCODE_BACK) {
                                return@OnKeyListener false
                            }
                            if (event!!.action != KeyEvent.ACTION_UP) {
                                return@OnKeyListener false
                            }
                            EventCenter.post(FinishAllActivityEvent(true))
                            finishActivity()
                            return@OnKeyListener true
                        }
                )
                logoutDialog = builder.create()
                logoutDialog?.show()
            }
            DIALOG_TYPE_CHILD_CLOSE_DEVICES ->
                showChildHealthSwitch()
            else -> {}
        }
    }

    /**
     * Builds the guardian reminder with a checkbox; dismissing it by any route finishes the
     * activity 300 ms later.
     */
    private fun showChildHealthSwitch() {
        var childAccount: String? = PreferenceModel.get("child_nickname", "") as String
        // An empty stored child nickname falls back to ChildDataModel's child account, which may
        // itself be null.
        if (TextUtils.isEmpty(childAccount)) {
            childAccount = ChildDataModel.getInstance().childAccount
        }
        val androidSdk = VRomVersionUtils.getMergedRomVersion(this)
        // Merged ROM version 13.0 or higher uses VDialogBuilder; for example, 12.5 uses
        // FrameworkDialogBuilder.
        val dialogBase: BaseDialogBuilder = if (androidSdk >= 13.0f) VDialogBuilder(this, -3) else FrameworkDialogBuilder(this, -3)
        dialogBase.setTitle(R.string.guardian_reminder_title)

        // childAccount fills both the first and the third format argument, with mContent in the
        // middle.
        val reminderContent = getString(R.string.guardian_reminder_content, childAccount, mContent, childAccount)
        dialogBase.setVigourMessageFirst(reminderContent)
        dialogBase.setVigourCheckBoxMessage(dialogBase.context.getText(R.string.guardian_reminder_nitice))
        dialogBase.setPositiveButton(R.string.now_set_open) { dialog, _ -> openHealthReminder(dialog) }
        dialogBase.setNegativeButton(R.string.cancel) { dialog, _ -> saveReminderChoiceAndDismiss(dialog) }
        dialogBase.setOnDismissListener { postFinish() }
        (dialogBase.vigourCheckBox as CheckBox)
                .setOnCheckedChangeListener { _, isChecked -> isNoticeSwicthChecked = isChecked }
        // Kept in a field so onSaveInstanceState can tell whether the health dialog exists.
        mChildHealthSwitchDlg = dialogBase.create()
        mChildHealthSwitchDlg?.show()
    }

    /**
     * Stores the opt-out when the box is checked, shows a toast, sends the open request tagged
     * with mRequestTag, then dismisses. The dismiss listener then finishes the activity after 300
     * ms.
     */
    private fun openHealthReminder(dialog: DialogInterface) {
        if (isNoticeSwicthChecked) {
            PreferenceModel.put("no_guardian_reminder", true)
        }
        Toast.makeText(
                this,
                resources.getString(R.string.open_reminder_tip),
                Toast.LENGTH_SHORT
        )
                .show()
        CommonRequester.openMultiHealthy(
                CommonDialogActivityShowChildHealthSwitchVigourDialogBuilderClosure1x1(
                        this,
                        OkStringParser()
                ),
                mRequestTag
        )
        dialog.dismiss()
    }

    private fun saveReminderChoiceAndDismiss(dialog: DialogInterface) {
        if (isNoticeSwicthChecked) {
            PreferenceModel.put("no_guardian_reminder", true)
        }
        dialog.dismiss()
    }

    /**
     * Clears the verify flag before the dismiss, even though the dismiss listener also clears it.
     */
    private fun jumpToLogin(dialog: DialogInterface) {
        AccountManager.jumpToVivoLoginAccount(0, this)
        AccountManager.isAccountVerify = false
        dialog.dismiss()
    }

    /**
     * dialog!! throws if no dialog is passed. Devices that pass the CommonUtil phone check go to
     * the system logout page; the others remove the account and wait for onLoginChange(Boolean,
     * Int).
     */
    private fun logout(dialog: DialogInterface?) {
        CommonUtil.canCloseDialog(dialog!!, false)
        if (CommonUtil.isVivoPhone()) {
            AccountManager.jumpToLogoutPage(this)
        } else {
            // Registered before removeAccount so the logout callback is not missed; the flag lets
            // onDestroy unregister.
            AccountManager.registerAccountListener(this)
            mHadRegisterAccountListener = true
            AccountManager.removeAccount()
        }
    }

    /**
     * finish runs first, then exitApp routes to MainActivity with the finish flag set.
     */
    private fun finishAndExitApp() {
        finish()
        exitApp()
    }

    private fun resetVerifyAndPostFinish() {
        AccountManager.isAccountVerify = false
        postFinish()
    }

    /**
     * Uses a new main-looper Handler, not mHandler, so the delayed finish is not removed by
     * onDestroy's removeCallbacksAndMessages.
     */
    private fun postFinish() {
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 300L)
    }

    /**
     * Only touches logoutDialog; the bind and health dialogs are not closed here.
     */
    private fun dismissOutDialog() {
        if (logoutDialog != null && logoutDialog!!.isShowing()) {
            logoutDialog!!.dismiss()
        }
    }


    /**
     * 跳转主页面并携带finish参数以退出应用
     */
    private fun exitApp() {
        val bundle = Bundle()
        bundle.putBoolean("finish", true)
        ARouterWrapper.navigateActivity(
                "/app/MainActivity", bundle
        )
    }

    /**
     * The codes 3, 2 and 1 pick which license page the presenter opens, for parent agreement,
     * privacy policy and terms of service.
     */
    override fun clickParentAgreement() {
        mPresenter?.startCFLicenseActivity(3)

    }

    override fun clickPrivacyPolicy() {
        mPresenter?.startCFLicenseActivity(2)
    }

    override fun clickTermOfService() {
        mPresenter?.startCFLicenseActivity(1)
    }

    override fun dialogCancel() {
        FCLogUtil.d(mTag, "dialogCancel")
        finish()
    }

    /**
     * Does nothing when no authId extra was given; on success the presenter closes the activity
     * through its view callbacks.
     */
    override fun dialogConfirm() {
        FCLogUtil.d(mTag, "dialogConfirm")
        mAuthId?.let {
            mPresenter?.bindChildDeviceAuth(it, this)
        }
    }

    override fun dialogDelete() {
        FCLogUtil.d(mTag, "dialogDelete")
    }

    override fun onPasswordInfoVerifyResult(result: String?) {
    }

    /**
     * For the child-has-login type, the dismiss listener is removed first, so the dismiss during
     * destroy does not run finishAndExitApp and route to MainActivity.
     */
    override fun onDestroy() {
        if (mDialogType == DIALOG_TYPE_CHILD_HAS_LOGIN) {
            logoutDialog?.setOnDismissListener(null)
        }
        dismissOutDialog()
        super.onDestroy()
        EventCenter.unregister(this)
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
        }
        FCLogUtil.d(mTag, "onDestroy")
        // Unregisters only when logout registered the listener, and resets the flag.
        if (mHadRegisterAccountListener) {
            AccountManager.unregisterAccountListener(this)
            mHadRegisterAccountListener = false
        }
    }

    /**
     * Closes logoutDialog before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        dismissOutDialog()
        super.onBackPressed()
        FCLogUtil.d(mTag, "onBackPressed")
    }

    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")
    }

    /**
     * Writes the checkbox state only when the health dialog was created; otherwise the key is
     * absent and onCreate keeps false.
     */
    override fun onSaveInstanceState(outBundle: Bundle) {
        super.onSaveInstanceState(outBundle)
        mChildHealthSwitchDlg?.run {
            outBundle.putBoolean(SWICTH_CHECKED, isNoticeSwicthChecked)
        }
    }

    /**
     * Intent keys, dialog-type codes and static forwarders whose first parameter is the activity
     * whose private handler they call.
     */
    companion object {
        const val DIALOG_TYPE = "dialog_type"
        /**
         * Type codes go in the DIALOG_TYPE extra. 201 and 202 have no branch in initDialogByType.
         */
        const val DIALOG_TYPE_AUTHON = 100
        const val DIALOG_TYPE_CHILD_HAS_LOGIN = 200
        const val DIALOG_TYPE_CHILD_HAS_CLEAR_DATA = 201

        const val DIALOG_TYPE_OTHER_DEVICE_HAS_LOGIN = 202
        const val DIALOG_TYPE_CHILD_CLOSE_DEVICES = 300
        const val DIALOG_TYPE_ACCOUNT_TOKEN_EXPIRED = 301

        const val DIALOG_TYPE_COMMON_REMIND = 10000

        const val CONTENT = "content"

        const val ROLE_GUARDIAN = "role_guardian"

        const val TAG = "BindAuthDialogActivity"

        /**
         * Bundle key for the health checkbox state, written in onSaveInstanceState and read in
         * onCreate.
         */
        const val SWICTH_CHECKED = "SwicthCheck"


        const val DIALOG_TYPE_BIND_NOTICE_GUARD = 108

        /** The health-reminder dialog's "set now". */
        @JvmStatic fun onPositiveButtonClick(activity: CommonDialogActivity, dialog: DialogInterface, which: Int) =
            activity.openHealthReminder(dialog)
        /** The remind dialog's one button, which only closes it. */
        @JvmStatic fun onNegativeButtonClick(dialog: DialogInterface?, which: Int) { dialog?.dismiss() }
        /**
         * Calls the same handler as the health dialog's cancel button.
         */
        @JvmStatic fun saveReminderAndDismiss(activity: CommonDialogActivity, dialog: DialogInterface, which: Int) =
            activity.saveReminderChoiceAndDismiss(dialog)
        @JvmStatic fun handleLogoutClick(activity: CommonDialogActivity, dialog: DialogInterface?, which: Int) = activity.logout(dialog)
        @JvmStatic fun jumpToLoginOnClick(activity: CommonDialogActivity, dialog: DialogInterface, which: Int) = activity.jumpToLogin(dialog)
        /**
         * Each forwarder ignores its dialog argument and only acts on the activity.
         */
        @JvmStatic fun finishOnDismiss(activity: CommonDialogActivity, dialog: DialogInterface?) = activity.finish()
        @JvmStatic fun exitAppOnDismiss(activity: CommonDialogActivity, dialog: DialogInterface?) = activity.finishAndExitApp()
        @JvmStatic fun finishOnCancel(activity: CommonDialogActivity, dialog: DialogInterface?) = activity.finishAndExitApp()
        @JvmStatic fun finishActivityDelayed(activity: CommonDialogActivity) = activity.finishActivity()
        @JvmStatic fun finishDelayed(activity: CommonDialogActivity) = activity.finish()
        /**
         * Calls the same delayed finish that the health dialog's dismiss listener uses.
         */
        @JvmStatic fun postFinishOnDismiss(activity: CommonDialogActivity, dialog: DialogInterface?) = activity.postFinish()
        @JvmStatic fun verifyThenPostFinish(activity: CommonDialogActivity, dialog: DialogInterface?) = activity.resetVerifyAndPostFinish()
        @JvmStatic fun resetVerifyOnDismiss(activity: CommonDialogActivity, dialog: DialogInterface?) = activity.resetVerifyAndPostFinish()

    }
}
