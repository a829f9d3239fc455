/*
 * Shows a bottom dialog that asks the parent to accept the user agreement, privacy policy and
 * consent texts, with one layout for first-time acceptance and another for updated terms. The
 * constructor fills the text and wires the buttons from two preference values,
 * "license_and_connect_accept" and "dialog_version_update_key". show() reads the same two values
 * and either displays the dialog or calls initHomeData instead. All button and link actions go
 * through the presenter, so they do nothing until setPresenter supplies one. Accepting stores the
 * preferences, starts data collection and dismisses the dialog; 300 ms later it may notify the
 * home fragment and open the network dialog.
 */
package com.vivo.familycare.view

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import com.vivo.common.CommonOperation
import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.util.FCStringUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.CommonBottomDialog
import com.vivo.common.view.widget.JustifyTextView
import com.vivo.familycare.R
import com.vivo.familycare.contract.MainContract
import com.vivo.familycare.activity.MainActivity

class LicenseDeclareDialog(context: Context) : CommonBottomDialog(context) {

    companion object {
        /**
         * Written to "dialog_version_update_key" on acceptance. Any stored value above zero counts
         * as the current terms already accepted, which makes show() skip the dialog and
         * adapterLicenseTv skip its setup.
         */
        private const val LICENSE_UPDATE_VERSION = 1
    }

    private var mPresenter: MainContract.Presenter? = null

    init {
        init()
        initCommonStyle()
    }

    private fun init() {
        setContentView(R.layout.license_declare_dialog)
        adapterLicenseTv()
        // Returning true for Back and Home consumes those keys, so they cannot close the dialog.
        // Every other key returns false and passes through.
        setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME
        }
    }

    /**
     * Re-applies the same base styling that the constructor applies after init().
     */
    fun setDialogParams() {
        initCommonStyle()
    }

    private fun adapterLicenseTv() {
        // The casts rely on the defaults keeping each key's type. On a fresh install this yields
        // false and -1, so the first-time branch runs.
        val licenseAccept = PreferenceModel.get("license_and_connect_accept", false) as Boolean
        val isLicenseUpdate = PreferenceModel.get("dialog_version_update_key", -1) as Int
        // 1、未同意过协议，弹出最新弹窗
        if (!licenseAccept) {
            useLatestLicense()
            PreferenceModel.put("license_and_connect_accept", false)
            findViewById<AnimRoundRectButton>(R.id.mLicenseDeclareExit).setOnClickListener {
                // Ignores rapid repeat taps so finishMainActivity and dismiss are not triggered
                // twice.
                if (FastDoubleClickUtils.isNoFastClick()) {
                    mPresenter?.finishMainActivity()
                    dismiss()
                }
            }
            findViewById<AnimRoundRectButton>(R.id.mLicenseDeclareOk).setOnClickListener {
                DataCollectCenter.selfInit(CommonOperation.getApplicationContext() as Application)
                PreferenceModel.put("license_and_connect_accept", true)
                PreferenceModel.put("dialog_version_update_key", LICENSE_UPDATE_VERSION)
                // The check runs 300 ms later on the main thread, after dismiss() below has
                // already run. The cast requires the dialog to have been built with a MainActivity
                // context.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (mPresenter != null && mPresenter!!.hasPermissionsGranted()) {
                        (mContext as MainActivity).homeFragment.presenter.permissionHasChecked()
                        mPresenter?.showNetStatusDialog(2)
                    }
                }, 300)
                dismiss()
            }
        } else {
            // 2、协议同意过，进行更新变动协议弹框
            if (isLicenseUpdate > 0) {
                // 走到这里，app已经同意了协议，
                return
            }
            useUpdateLicense()
            // Keeps the version non-positive, so leaving through Exit shows the update dialog
            // again next time.
            PreferenceModel.put("dialog_version_update_key", -1)
            findViewById<AnimRoundRectButton>(R.id.mLicenseDeclareExit).setOnClickListener {
                if (FastDoubleClickUtils.isNoFastClick()) {
                    mPresenter?.finishMainActivity()
                    dismiss()
                }
            }
            findViewById<AnimRoundRectButton>(R.id.mLicenseDeclareOk).setOnClickListener {
                DataCollectCenter.selfInit(CommonOperation.getApplicationContext() as Application)
                // Only the version is written here, because the acceptance flag is already true in
                // this branch.
                PreferenceModel.put("dialog_version_update_key", LICENSE_UPDATE_VERSION)
                Handler(Looper.getMainLooper()).postDelayed({
                    if (mPresenter != null && mPresenter!!.hasPermissionsGranted()) {
                        (mContext as MainActivity).homeFragment.presenter.permissionHasChecked()
                        mPresenter?.showNetStatusDialog(2)
                    }
                }, 300)
                dismiss()
            }
        }
    }

    /**
     * Turns the whole string into one clickable span. The requestCode (1 to 4 in this dialog) is
     * passed to startCFLicenseActivity to choose which document opens.
     */
    private fun createProtocolSpan(id: Int, requestCode: Int): SpannableString {
        val str: String = mContext.resources.getString(id)
        val span = SpannableString(str)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {

                mPresenter?.startCFLicenseActivity(requestCode)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                // 设置颜色
                textPaint.color = mContext.resources.getColor(R.color.upgrade_btn_bg_color)
                // 去掉下划线
                textPaint.isUnderlineText = false
                // Makes the tap highlight on mLicenseDeclareText transparent each time the link is
                // drawn, so pressing a link leaves no colored block.
                findViewById<JustifyTextView>(R.id.mLicenseDeclareText)?.highlightColor =
                    mContext.resources.getColor(R.color.transparent)
            }
        }, 0, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Colors the whole string with a single foreground color span and adds no click handling.
     */
    private fun createCommonSpan(id: Int): SpannableString {
        val str: String = mContext.resources.getString(id)
        val span = SpannableString(str)
        // 设置颜色
        val spanColor = mContext.resources.getColor(R.color.adapt_night_black)
        span.setSpan(ForegroundColorSpan(spanColor), 0, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

    private fun isDarkTheme(context: Context): Boolean {
        // Masks out only the night bits of uiMode. This returns true only for UI_MODE_NIGHT_YES;
        // NO and UNDEFINED both give false.
        val currentNightMode = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Shows the first-time layout and hides the update layout, then fills both text views of the
     * first-time layout.
     */
    private fun useLatestLicense() {
        var licenseTv = findViewById<JustifyTextView>(R.id.mLicenseDeclareContent)
        findViewById<LinearLayout>(R.id.mContentLayout).visibility = View.VISIBLE
        val updateLicenseTv1 = findViewById<LinearLayout>(R.id.mContentUpdateLayout)
        updateLicenseTv1.visibility = View.GONE
        licenseTv.text = mContext.resources.getString(R.string.parent_confirm_auth_declare)

        var agreetServiceSpan = createProtocolSpan(R.string.protocol_child_care_user_agreement, 1)
        var agreePrivacySpan = createProtocolSpan(R.string.protocol_child_care_privacy_policy, 2)
        var agreeParenCheckSpan = createProtocolSpan(R.string.protocol_parental_consent, 3)
        var agreeAuth = createCommonSpan(R.string.revoke_agree_auth_privacy_policy)

        licenseTv = findViewById(R.id.mLicenseDeclareText)
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        licenseTv.movementMethod = LinkMovementMethod.getInstance()

        licenseTv = findViewById(R.id.mLicenseDeclareText)
        // Combines the plain declaration text with the three clickable spans, which use request
        // codes 1, 2 and 3.
        var agree = FCStringUtil.matchingSpan(
            agreeAuth, arrayListOf(
                agreetServiceSpan, agreePrivacySpan, agreeParenCheckSpan
            ))
        licenseTv.text = agree
    }

    /**
     * Shows the update layout with three text blocks. The second block carries the three agreement
     * links (codes 1 to 3), and the third carries the child-privacy link (code 4).
     */
    private fun useUpdateLicense() {
        findViewById<LinearLayout>(R.id.mContentLayout).visibility = View.GONE
        val updateLicenseTv1 = findViewById<LinearLayout>(R.id.mContentUpdateLayout)
        updateLicenseTv1.visibility = View.VISIBLE
        val updateLicenseTv = findViewById<JustifyTextView>(R.id.mLicenseDeclareUpdateContent1)
        updateLicenseTv.text = mContext.resources.getString(R.string.parent_confirm_auth_declare_thanks_trusting)

        var agreetServiceSpan = createProtocolSpan(R.string.protocol_child_care_user_agreement, 1)
        var agreePrivacySpan = createProtocolSpan(R.string.protocol_child_care_privacy_policy, 2)
        var agreeParenCheckSpan = createProtocolSpan(R.string.protocol_parental_consent, 3)
        var agreeAuth1 = createCommonSpan(R.string.parent_confirm_auth_update_declare_1)
        val updateLicenseTv2 = findViewById<JustifyTextView>(R.id.mLicenseDeclareUpdateContent2)
        // Each text view holding clickable spans needs its own LinkMovementMethod for taps to
        // register.
        updateLicenseTv2.movementMethod = LinkMovementMethod.getInstance()
        updateLicenseTv2.text = FCStringUtil.matchingSpan(
            agreeAuth1, arrayListOf(
                agreetServiceSpan, agreePrivacySpan, agreeParenCheckSpan
            ))

        var agreeChildPrivacy = createProtocolSpan(R.string.protocol_child_privacy_protection, 4)
        var agreeAuth2 = createCommonSpan(R.string.parent_confirm_auth_update_declare_2)
        val updateLicenseTv3 = findViewById<JustifyTextView>(R.id.mLicenseDeclareUpdateContent3)
        updateLicenseTv3.movementMethod = LinkMovementMethod.getInstance()
        updateLicenseTv3.text = FCStringUtil.matchingSimpleSpan(
            agreeAuth2, agreeChildPrivacy)
    }

    override fun show() {
        // Setting cancelable to false stops touches outside the dialog and the cancel path from
        // closing it. Only the two buttons can dismiss it.
        setCancelable(false)
        val licenseAccept = PreferenceModel.get("license_and_connect_accept", false) as Boolean
        val isLicenseUpdate = PreferenceModel.get("dialog_version_update_key", -1) as Int
        // 1、未同意过协议，弹出最新弹窗
        if (!licenseAccept) {
            super.show()
            return
        } else {
            // 2、协议同意过，进行更新变动协议弹框
            if (isLicenseUpdate > 0) {
                // 走到这里，app已经同意了协议，
                mPresenter?.initHomeData()
                return
            }
            super.show()
            return
        }

    }

    /**
     * Must be called before the user taps anything, because every action uses this presenter
     * through safe calls.
     */
    fun setPresenter(presenter: MainContract.Presenter?) {
        mPresenter = presenter
    }
}
