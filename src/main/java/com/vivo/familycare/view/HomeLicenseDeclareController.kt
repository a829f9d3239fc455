/*
 * Decides what the home screen shows about the license agreement, using the license version the
 * server reports for the logged-in account and a dialog version stored locally.
 * showLicense(Boolean) clears the cached account version, records why it was called, and then the
 * override may query the server. A successful query stores the version, sets up the dialog text
 * and buttons through adapterLicenseTv, and resultForShow then shows the dialog, opens
 * SplashScreenActivity, or does nothing. Accepting stores 6 locally and sends 6 to the server when
 * the account is behind. The controller registers itself as an account listener during init, and
 * unRegister removes it.
 */
package com.vivo.familycare.view

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.igexin.sdk.PushManager
import com.vivo.app_manager.reportAgreementClickExposure
import com.vivo.common.BaseActivity
import com.vivo.common.CommonOperation
import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.net.parser.OkIntParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.LicenseRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.licensedeclaredialog.LicenseDeclare
import com.vivo.common.view.licensedeclaredialog.LicenseDeclareDialogController
import com.vivo.familycare.R
import com.vivo.familycare.activity.SplashScreenActivity
import com.vivo.familycare.contract.MainContract

class HomeLicenseDeclareController(var context: Context) : LicenseDeclareDialogController(
        context), AccountManager.AccountListener {
    /**
     * Set by showLicense(Boolean); together with mIsLoginChange it decides whether the override
     * queries the server at all.
     */
    private var isFromWindowFocusChanged = false
    /**
     * Set by onLoginChange and cleared the next time showLicense handles it.
     */
    private var mIsLoginChange = false
    private var mPresenter: MainContract.Presenter? = null
    /**
     * Version returned by the last successful query; it is 0 until a query returns and is reset
     * before each showLicense(Boolean).
     */
    private var currentAccountVersion: Int = 0

    // Returns SHOW_HOME_FIRST_ENTER_DIALOG when the stored dialog version is already 6 but the account's is older
    private fun getCurrentAccountVersion(): Int {
        // The value is read with -1 passed as the default. Example: stored 6 and account 3 gives
        // -2; stored -1 and account 3 gives 3; stored 6 and account 6 gives 6.
        val update = Integer.valueOf(
                PreferenceModel.get("home_dialog_version_update_key", -1) as Int)
        FCLogUtil.i(TAG, "getCurrentAccountVersion dialogUpdateVersion = $update")
        return if (update == 6 && currentAccountVersion < 6) {
            SHOW_HOME_FIRST_ENTER_DIALOG
        } else currentAccountVersion
    }

    private fun resultForShow() {
        // Returns early when the host activity is no longer alive, so nothing is shown or launched
        // for it; context must implement MainActivityActionExposeInterface.
        if (!(context as MainActivityActionExposeInterface).checkActivityAlive()) {
            return
        }
        // The user has to pick exit or accept to leave the dialog.
        setCancelable(false)
        val dialogVersionUpdateSP = getCurrentAccountVersion()
        FCLogUtil.i(TAG, "resultForShow dialogVersionUpdateSP = $dialogVersionUpdateSP")
        // If this device already accepted but the account has not, open SplashScreenActivity with
        // first_enter_key false (request code 60200) instead of the dialog.
        if (dialogVersionUpdateSP == SHOW_HOME_FIRST_ENTER_DIALOG) {
            val intent = Intent(context, SplashScreenActivity::class.java)
            intent.putExtra("first_enter_key", false)
            CommonUtil.startActivityForResultWithAnim(context as BaseActivity, intent, 60200)
            return
        }
        // A version of 6 or more needs nothing further.
        if (dialogVersionUpdateSP < 6) {
            showDialog()
        }
    }

    override fun showLicense() {
        // A logged-out user only gets the dialog text and buttons set up, with no server query.
        if (!AccountManager.getAccountLoginState()) {
            adapterLicenseTv()
            return
        }
        // This flag is used once: it is cleared, version 6 is stored and sent to the server, and
        // the query is skipped.
        if (PreferenceModel.get("unlogin_update_account_version", false) as Boolean) {
            PreferenceModel.put("unlogin_update_account_version", false)
            PreferenceModel.put("home_dialog_version_update_key", 6)
            updateAccountLicenseVersion()
            return
        }
        // Without a focus change or a login change, this call does nothing.
        if (isFromWindowFocusChanged || mIsLoginChange) {
            if (mIsLoginChange) {
                mIsLoginChange = false
                val lastLoginOpenid = PreferenceModel.get("account_last_login_open_id", "") as String
                val accountOpenid = AccountManager.getAccountOpenid()
                // Both paths make exactly one query; the account-switch check only adds a log
                // line.
                if (lastLoginOpenid != "" && lastLoginOpenid != accountOpenid) {
                    FCLogUtil.d(TAG,
                            "showLicense the current account is different from the last")
                    queryAccountLicenseVersion()
                    return
                }
            }
            queryAccountLicenseVersion()
        }
    }

    fun showLicense(isFromWindowFocusChanged: Boolean) {
        // Clears the cached version so a value from an earlier account or an earlier call is not
        // used before the new query returns.
        resetCurrentAccountVersion()
        this.isFromWindowFocusChanged = isFromWindowFocusChanged
        showLicense()
    }

    private fun queryAccountLicenseVersion() {
        LicenseRequester.queryAccountLicenseVersion(object : OKHttpResponse<Int>(
                OkIntParser()) {
            override fun onSuccess(code: Int?, t: Int?) {
                FCLogUtil.i(TAG, "queryAccountLicenseVersion onSuccess t = $t")
                // A null body leaves state unchanged and shows nothing.
                if (t == null) {
                    return
                }
                currentAccountVersion = t
                val markFirstEnterWithCheck = HomeDataModel.getInstance().markFirstEnterWithCheck
                FCLogUtil.i(TAG, "queryAccountLicenseVersion markFirstEnter=$markFirstEnterWithCheck")
                // When the first-enter mark is set, this response only clears the mark, and the
                // next query proceeds normally.
                if (markFirstEnterWithCheck) {
                    HomeDataModel.getInstance().resetMarkFirstEnterWithCheck()
                } else {
                    adapterLicenseTv()
                    resultForShow()
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.i(TAG, "queryAccountLicenseVersion onError errorCode = $errorCode")
            }
        }, mRequestTag)
    }

    private fun resetCurrentAccountVersion() {
        currentAccountVersion = 0
    }

    private fun updateAccountLicenseVersion() {
        // The result is ignored. If this fails, the local value stays at 6 while the server stays
        // behind, which is the case getCurrentAccountVersion turns into -2 on the next query.
        LicenseRequester.updateAccountLicenseVersion(6,
                object : OKHttpResponse<String?>(OkStringParser()) {
                    override fun onSuccess(code: Int?, t: String?) {}
                    override fun onError(errorCode: Int, message: String?) {}
                }, mRequestTag)
    }

    fun updateCurrentAccountVersion() {
        PreferenceModel.put("home_dialog_version_update_key", 6)
        // Uses the cached server version; if no query has returned since the reset it is 0, so the
        // update is sent.
        if (currentAccountVersion < 6) {
            updateAccountLicenseVersion()
        }
    }

    private fun useUpdateLicense() {
        val updateLicenseTvContent = context.resources.getString(R.string.home_license_tv_content)
        val linkValue = context.resources.getString(R.string.update_version_link_value)
        val protocols = arrayListOf(
                LicenseDeclare.getProtocolChildCareUserAgreement(context),
                LicenseDeclare.getProtocolChildCarePrivacyPolicy(context),
                LicenseDeclare.getProtocolParentAgreement(context),
                LicenseDeclare.getProtocolChildPrivacyProtection(context))
        // Part 1 has no links; part 2 links the link text to the four protocols above.
        setTextPart1Params(updateLicenseTvContent, ArrayList())
        setTextPart2Params(linkValue, protocols)
        useLicense()
    }

    override fun adapterLicenseTv() {
        // Text and button handlers are installed only below version 6, and -2 also counts as
        // below.
        if (getCurrentAccountVersion() < 6) {
            useUpdateLicense()
            setExitOnClickListener {
                DataCollector.reportAgreementClickExposure("0")
                // The exit button closes the main activity; repeated fast taps are ignored.
                if (FastDoubleClickUtils.isNoFastClick()) {
                    mPresenter?.finishMainActivity()
                    closeDialog()
                }
            }
            setOkOnClickListener {
                DataCollector.reportAgreementClickExposure("1")
                // Data collection is initialized only once the user accepts.
                DataCollectCenter.selfInit(CommonOperation.getApplicationContext() as Application)
                updateCurrentAccountVersion()
                val handler = Handler(Looper.getMainLooper())
                // The check is posted 300 ms later on the main looper, so it runs after
                // closeDialog below.
                handler.postDelayed({ invokePermissionCheck(this) }, 300)
                closeDialog()
            }
        }
    }

    override fun executeOnce(): Boolean {
        return false
    }

    override fun initDialog() {
        super.initDialog()
        // Paired with unRegister, which the owner must call to stop receiving login callbacks.
        AccountManager.registerAccountListener(this)
    }

    override fun onLoginChange(login: Boolean, loginReason: Int) {
        // Only records the change; the next showLicense call makes the query.
        mIsLoginChange = true
        if (login) {
            // When CommonUtil.isVivoPhone() is false and push is turned off, the push SDK is
            // initialized after login.
            if (!CommonUtil.isVivoPhone()
                    && !PushManager.getInstance().isPushTurnedOn(context)) {
                PushManager.getInstance().initialize(context)
            }
        }
    }

    override fun onPasswordInfoVerifyResult(result: String?) {}

    fun setPresenter(presenter: MainContract.Presenter?) {
        mPresenter = presenter
    }

    fun unRegister() {
        AccountManager.unregisterAccountListener(this)
    }

    companion object {
        const val TAG = "FC.HomeLicenseDeclareController"
        private const val SHOW_HOME_FIRST_ENTER_DIALOG = -2

        @JvmStatic
        fun invokePermissionCheck(controller: HomeLicenseDeclareController) {
            // Runs the permission check only after setPresenter has supplied a presenter; context
            // must implement MainActivityActionExposeInterface.
            if (controller.mPresenter != null) {
                (controller.context as MainActivityActionExposeInterface).executePermissionHasChecked()
            }
        }
    }

    init {
        // Runs after field initializers: reset the version, set up the dialog and register the
        // listener, then tag requests with this context's string.
        resetCurrentAccountVersion()
        initDialog()
        mRequestTag = context.toString()
    }
}
