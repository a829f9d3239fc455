/*
 * Scans a QR code with the camera and turns its content into a child-device bind flow. onCreate
 * builds the views, wires a BaseCameraScan to a QRCodeAnalyzer with this activity as the result
 * callback, then startCamera runs, asking for camera permission when needed. A decoded frame goes
 * through onScanResultCallback to needOpenFamilyGroup or parseChildQrData, then
 * requestAccountBind, whose server error codes showNetError maps to a dialog, another activity or
 * account creation. mChildQrData is shared by these steps and forwarded to follow-up screens,
 * while mNeedStartCreateAccount and mHadPause carry state across pause and resume for camera
 * restarts and the remote login after account creation.
 */
package com.vivo.mine.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.zxing.Result
import com.torviria.widget.toolbar.VToolbar
import com.vivo.common.BaseActivity
import com.vivo.common.CommonOperation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.VivoUpgradeManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PermissionUtils
import com.vivo.common.util.PkgUtil
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R
import com.vivo.mine.reportBindProcessExposure
import com.vivo.mine.reportBindProcessSuccess
import com.vivo.mine.reportSetPrePareExposure
import com.vivo.mine.bean.ChildQrData
import com.vivo.mine.bean.ScanResultData
import com.vivo.mine.manager.BindChildResultManager
import com.vivo.mine.report.reportScanSuccessFailed
import com.vivo.mine.request.AccountBindRequester
import com.vivo.mine.ui.view.ScanResultDialog

import app.dimen.ResponsiveState

import zxing.BaseCameraScan
import zxing.QRCodeAnalyzer

/**
 * Acts both as the scan result callback and as the click listener of every ScanResultDialog built
 * in showNetError, so dialog buttons report back through dialogConfirm and dialogCancel.
 */
class CaptureActivity : BaseActivity(), BaseCameraScan.OnScanResultCallback<Result>,
    ScanResultDialog.OnDialogClick {
    private var scanTitleText: FcTextView? = null
    private var mScanCaptureBack: com.vivo.common.view.FCToolbar? = null
    private var firstInfoText: FcTextView? = null
    private var secondInfoText: FcTextView? = null
    private var flContainer: ConstraintLayout? = null
    private var mCameraScan: BaseCameraScan? = null
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Set in parseChildQrData before the bind request and read later by the intents in
     * showNetError, startNormalBindActivity, onResume and onActivityResult; it stays null when the
     * scan was handled by needOpenFamilyGroup.
     */
    private var mChildQrData: ChildQrData? = null
    /**
     * Assigned only by the showNetError branches that map to a dialog; the other branches navigate
     * away instead.
     */
    private var mScanErrorDialog: ScanResultDialog? = null
    /**
     * Set just before account creation is launched for code 1000005015 and cleared by onResume,
     * onActivityResult or a failed launch. Because Android delivers onActivityResult before
     * onResume, a result for request 2001 clears it first, so the login in onResume runs only when
     * no such result arrived.
     */
    private var mNeedStartCreateAccount = false
    /**
     * Distinguishes a resume after a real pause, when the camera was released, from the first
     * resume, when onCreate has already started the camera.
     */
    private var mHadPause = false
    override fun setActivity(activity: Activity?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        // Pads and foldables get their own layout; both layouts must contain every id looked up
        // below, or findViewById returns null and the later calls skip or fail.
        setContentView(
            if (DeviceUtil.isPad() || DeviceUtil.isFoldable())
                R.layout.zxl_camera_scan_for_pad_and_fold
            else
                R.layout.zxl_camera_scan
        )

        scanTitleText = findViewById(R.id.scanTitleText)
        mScanCaptureBack = findViewById(R.id.mScanCaptureBack)
        firstInfoText = findViewById(R.id.firstInfoText)
        secondInfoText = findViewById(R.id.secondInfoText)
        // Applied once here and again from the responsive state listener below, so the text width
        // follows breakpoint changes without recreating the activity.
        adaptInfoTextMargin(firstInfoText)
        adaptInfoTextMargin(secondInfoText)
        flContainer = findViewById(R.id.container)

        // At font level 4 and above, each info text gets 18 extra pixels between lines, with the
        // spacing multiplier left at 1.0.
        if (FontSizeLimitUtils.getCurFontLevel(this) >= 4) {
            firstInfoText?.setLineSpacing(18.0f, 1.0f)
            secondInfoText?.setLineSpacing(18.0f, 1.0f)
        }

        val previewView: PreviewView = findViewById(R.id.previewView)
        // The analyzer is set before the callback is registered, and the chain relies on
        // setAnalyzer returning an object that accepts the callback.
        mCameraScan = BaseCameraScan(this, previewView)
        mCameraScan?.setAnalyzer(QRCodeAnalyzer())?.setOnScanResultCallback(this)
        mScanCaptureBack?.apply {
            setPopupViewVisibility(true)
            setCustomVToolBarBackground(
                AppCompatResources.getDrawable(context, R.color.transparent)
            )
            setViewBlurEnabled(false)
            setPopupViewDrawable(3892)
            setNavigationIcon(3859)
            // 65521 is the help menu item
            setMenuItemClickListener { item: MenuItem -> this@CaptureActivity.onHelpMenuItem(item) }

            setMenuItemContentDescription(
                65521,
                this@CaptureActivity.getString(R.string.help_talkback_text)
            )
            setNavigationOnClickListener { this@CaptureActivity.finish() }
        }
        resetFontSize()
        adaptLayout()
        // Runs after the views are set up; when permission is missing, the flow continues in
        // onRequestPermissionsResult.
        startCamera()

        addResponsiveStateListener(object : ResponsiveStateListener {
            override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
                adaptInfoTextMargin(firstInfoText)
                adaptInfoTextMargin(secondInfoText)
            }
        })
    }

    override fun adapterFullScreen() {
        FCLogUtil.d(mTag, "adapterFullScreen")
        CommonUtil.setStatusBarFullScreenForCaptureActivity(this)
    }

    /**
     * On medium or large breakpoints the text is fixed at 360 dp wide with no side margins;
     * otherwise it fills the parent with 24 dp on each side, with dip2px turning both into pixels.
     * The cast throws ClassCastException if the parent gives non-margin layout params.
     */
    private fun adaptInfoTextMargin(textView: View?) {
        FCLogUtil.d(mTag, "adaptInfoTextMargin")
        textView?.let {
            val params = textView.layoutParams as ViewGroup.MarginLayoutParams
            val marginDp: Float
            if (BreakPointUtils.isMediumLevel() || BreakPointUtils.isLargeLevel()) {
                params.width = CommonUtil.dip2px(this, 360f)
                marginDp = 0.0f
            } else {
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                marginDp = 24.0f
            }
            params.marginStart = CommonUtil.dip2px(this, marginDp)
            params.marginEnd = CommonUtil.dip2px(this, marginDp)
            textView.layoutParams = params
        }
    }

    /**
     * Returns true only when needOpenAccountList equals the exact string "true", so "TRUE" or a
     * missing parameter returns false and the caller goes on to bind parsing. On true it opens
     * either child account creation or the manage screen and finishes. An opaque URI such as
     * "mailto:x" makes getQueryParameter throw, which the catch in onScanResultCallback handles.
     */
    private fun needOpenFamilyGroup(qrContent: String): Boolean {
        if ("true" == Uri.parse(qrContent).getQueryParameter("needOpenAccountList")) {
            if (DeviceUtil.needShowFamilyGroup(this)) {
                AccountManager.createChildAccount(this)
                DataCollector.reportSetPrePareExposure()
            } else {
                startActivity(Intent(this, ManageChildAccountActivity::class.java))
            }
            finish()
            return true
        }
        return false
    }

    private fun parseChildQrData(qrContent: String) {
        FCLogUtil.d(mTag, "parseChildQrData qrContent : $qrContent")
        val uri = Uri.parse(qrContent)
        var authId = uri.getQueryParameter("authid")
        if (TextUtils.isEmpty(authId)) {
            // fall back to everything after the first '?'
            val index = qrContent.indexOf("?")
            if (index != -1) {
                authId = qrContent.substring(index + 1, qrContent.length)
            }
        }
        val qrData = ChildQrData(
            authId,
            uri.getBooleanQueryParameter("is_login", false),
            uri.getBooleanQueryParameter("is_support_login", false),
            uri.getQueryParameter("device_name")
        )
        // Stored before branching so that any follow-up screen opened by showNetError receives the
        // parsed data.
        mChildQrData = qrData
        if (TextUtils.isEmpty(qrData.authId)) {
            showNetError(1000005007, null)
        } else {
            requestAccountBind(qrData)
        }
    }

    /**
     * Checks the network on the application context first; when offline it shows the -1000 dialog
     * (type 2) and sends no request. The caller only reaches here with a non-empty authId, so the
     * !! holds.
     */
    private fun requestAccountBind(childQrData: ChildQrData) {
        FCLogUtil.d(mTag, "requestAccountBind authId :" + childQrData.authId)
        if (!NetworkUtils.isNetworkConnected(CommonOperation.getApplicationContext())) {
            showNetError(-1000, null)
        } else {
            AccountBindRequester.requestChildDeviceBind(
                childQrData.authId!!,
                object : OKHttpResponse<ScanResultData>(CaptureActivityRequestAccountBindClosure2()) {
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.w(mTag, "requestAccountBind  errorCode: $errorCode")
                        // Reports "0" for a failed bind and "1" for a successful one before acting
                        // on the outcome.
                        DataCollector.reportScanSuccessFailed("0")
                        showNetError(errorCode, message)
                    }

                    override fun onSuccess(code: Int?, t: ScanResultData?) {
                        FCLogUtil.d(mTag, "requestAccountBind success t = $t")
                        DataCollector.reportScanSuccessFailed("1")
                        t?.let { startNormalBindActivity(it) }
                    }
                }, this.toString()
            )
        }
    }

    /**
     * The server result only gates navigation; the intent carries mChildQrData, not
     * scanResultData.
     */
    private fun startNormalBindActivity(scanResultData: ScanResultData?) {
        FCLogUtil.d(mTag, "startNormalBindActivity")
        if (scanResultData != null) {
            val intent = Intent(this, NormalBindActivity::class.java)
            intent.putExtra("child_device_qr_data", mChildQrData)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Maps a code to one of three outcomes: a dialog (type 2 for -1000, 3 for -100, 4 for
     * 1000005001 and 1000005005, 1 for 1000005007, 7 for 1000001002), a follow-up activity that
     * gets mChildQrData before this one finishes, or child account creation. For example,
     * 1000005008 opens BindOneselfActivity. Unlisted codes are reported with the message and close
     * the activity.
     */
    private fun showNetError(code: Int, msg: String?) {
        FCLogUtil.d(mTag, "showNetError code = $code")
        when (code) {
            -1000 -> {
                mScanErrorDialog = ScanResultDialog(this).builder(2, this, msg)
            }

            -100 -> {
                mScanErrorDialog = ScanResultDialog(this).builder(3, this, msg)
            }

            1000005001, 1000005005 -> {
                mScanErrorDialog = ScanResultDialog(this).builder(4, this, msg)
            }

            1000005018 -> {
                val intent = Intent(this, NoGuardPermissionActivity::class.java)
                intent.putExtra("child_device_qr_data", mChildQrData)
                startActivity(intent)
                finish()
            }
            1000005017 -> {
                val intent = Intent(this, NoGuardPermissionActivity::class.java)
                intent.putExtra("child_device_qr_data", mChildQrData)
                startActivity(intent)
                finish()
            }

            1000005007 -> {
                mScanErrorDialog = ScanResultDialog(this).builder(1, this, msg)
            }

            1000005008 -> {
                val intent = Intent(this, BindOneselfActivity::class.java)
                intent.putExtra("child_device_qr_data", mChildQrData)
                startActivity(intent)
                finish()
            }

            1000005011 -> {
                AccountManager.startFamilyGroup(this)
                finish()
            }

            1000005014 -> {
                val intent = Intent(this, AccountInTwoGroupActivity::class.java)
                intent.putExtra("child_device_qr_data", mChildQrData)
                startActivity(intent)
                finish()
            }
            1000005015-> {
                // Set before the call so the return path through onActivityResult or onResume can
                // continue the bind flow.
                mNeedStartCreateAccount = true
                DataCollector.reportBindProcessExposure("A562|10092")
                try {
                    // The 2001 passed here equals REQUEST_CODE_GO_TO_CREATE_ACCOUNT, so the result
                    // comes back through onActivityResult. Failures clear the flag and are logged
                    // and reported, and the activity stays open.
                    AccountManager.createChildAccount(this, mChildQrData?.deviceName, 2001)
                    DataCollector.reportSetPrePareExposure()
                } catch (e: Exception) {
                    mNeedStartCreateAccount = false
                    FCLogUtil.d(mTag, "createChildAccount error : ${e.message}")
                    FFPMUtil.reportFFPMWithErrorInfo(
                        "10104_31_4",
                        code,
                        "showNetError createChildAccount error code = $code message=${e.message}"
                    )
                }
            }
            1000005016->{
                val intent = Intent(this, SelectChildAccountGuardActivity::class.java)
                intent.putExtra("child_device_qr_data", mChildQrData)
                startActivity(intent)
                finish()
            }
            1000001002 -> {
                mScanErrorDialog = ScanResultDialog(this).builder(7, this, msg)
            }

            else -> {
                FFPMUtil.reportFFPMWithErrorInfo(
                    "10104_31_4",
                    code,
                    "requestAccountBind failed message=$msg"
                )
                finish()
            }
        }
        // Shown once after the when; a tap outside the dialog does not dismiss it.
        mScanErrorDialog?.let { it.show() }
        mScanErrorDialog?.let { it.setCanceledOnTouchOutside(false) }
    }

    /**
     * Types 2 and 3, from the offline and -100 codes, open a settings page and close; type 7, from
     * 1000001002, closes and starts the upgrade download. Types 1 and 4 only log here.
     */
    override fun dialogConfirm(type: Int) {
        FCLogUtil.d(mTag, "dialogConfirm type = $type")
        if (type == 2 || type == 3) {
            PkgUtil.startSettingPage(this)
            finish()
        } else if (type == 7) {
            // The download is posted on a separate main-thread handler after the activity has
            // already finished, so clearing mHandler in onDestroy does not drop the 500 ms task.
            finish()
            Handler(Looper.getMainLooper()).postDelayed({
                VivoUpgradeManager.download()
            }, 500)
        }
    }

    override fun dialogCancel() {
        FCLogUtil.d(mTag, "dialogCancel")
    }

    /**
     * Caps the title and both info texts at the FONT_GEARS_FIVE level so large system fonts do not
     * overflow the scan layout.
     */
    private fun resetFontSize() {
        FCLogUtil.d(mTag, "resetFontSize")
        FontSizeLimitUtils.resetFontsizeIfneeded(this, scanTitleText, FontSizeLimitUtils.FONT_GEARS_FIVE)
        FontSizeLimitUtils.resetFontsizeIfneeded(this, firstInfoText, FontSizeLimitUtils.FONT_GEARS_FIVE)
        FontSizeLimitUtils.resetFontsizeIfneeded(this, secondInfoText, FontSizeLimitUtils.FONT_GEARS_FIVE)
    }

    override fun onScanResultCallback(result: QRCodeAnalyzer.AnalyzeResult<Result>) {
        // Analysis stops on the first decoded frame so that one QR code leads to one bind request.
        // Only an empty result turns it back on here; otherwise the camera only scans again after
        // a pause and resume calls startCamera.
        mCameraScan?.setAnalyzeImage(false)
        // A null result or null text counts as empty below.
        val qrContent = result.result?.text

        try {
            if (TextUtils.isEmpty(qrContent)) {
                FFPMUtil.reportScanFailedFFPM("10104_31_4", "qrContent is empty")
                mCameraScan?.setAnalyzeImage(true)
                return
            }
            if (!needOpenFamilyGroup(qrContent!!)) {
                parseChildQrData(qrContent)
            }
        } catch (e: Exception) {
            FCLogUtil.d(mTag, "onCaptureResult $e")
            FFPMUtil.reportScanFailedFFPM(
                "10104_31_4",
                "onScanResultCallback failed message=${e.message}"
            )
        }

    }

    /**
     * Does nothing while mCameraScan is null. With camera permission it starts the preview;
     * otherwise it asks with code 134, and onRequestPermissionsResult calls back here once
     * permission is granted.
     */
    private fun startCamera() {
        FCLogUtil.d(mTag, "startCamera mCameraScan: ${mCameraScan == null}")
        if (mCameraScan != null) {
            if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
                mCameraScan?.startCamera()
            } else {
                FCLogUtil.d(mTag, "startCamera requestPermission")
                PermissionUtils.requestPermission(
                    this,
                    Manifest.permission.CAMERA,
                    CAMERA_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    override fun onDestroy() {
        FCLogUtil.d(mTag, "onDestroy")
        // The camera is released before super.onDestroy, and the handler is cleared after it.
        mCameraScan?.release()
        // This drops any pending callbacks on the handler so it does not run after
        // destruction.
        mHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        FCLogUtil.d(mTag, "onRequestPermissionsResult requestCode: $requestCode")
        // Only code 134 is handled here; a denied camera permission is reported and closes the
        // activity, since scanning cannot work without it.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
                startCamera()
            } else {
                FCLogUtil.d(mTag, "onRequestPermissionsResult requestPermissionsResult failed finish")
                FFPMUtil.reportScanFailedFFPM(
                    "10104_31_2",
                    "onRequestPermissionsResult requestPermissionsResult failed finish"
                )
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume mHadPause = $mHadPause")
        // Restarts the camera that onPause released; the flag is cleared first so that the next
        // resume without a pause does not start it twice.
        if (mHadPause) {
            mHadPause = false
            startCamera()
        }
        // Reached when account creation was launched but no result for request 2001 came back; the
        // login is then sent with an empty random number.
        if (mNeedStartCreateAccount) {
            DataCollector.reportBindProcessSuccess("A562|10093")
            mChildQrData?.let {
                it.authId?.let {
                    sendRemoteLogin(it, "", "")
                }
            }
            mNeedStartCreateAccount = false
        }
    }

    /**
     * Releases the camera on every pause, so it never stays open in the background; onResume
     * restarts it through mHadPause.
     */
    override fun onPause() {
        super.onPause()
        FCLogUtil.d(mTag, "onPause")
        mHadPause = true
        mCameraScan?.release()
    }

    /**
     * Finishes directly without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Only request 2001 is handled. RESULT_OK sets bindProcessGoToCreateAccount, which
     * sendRemoteLogin reads on success, and sends the login with the returned random number; any
     * other result closes the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FCLogUtil.d(mTag, "onActivityResult requestCode : $requestCode  resultCode : $resultCode")
        when (requestCode) {
            REQUEST_CODE_GO_TO_CREATE_ACCOUNT -> {
                mNeedStartCreateAccount = false
                if (resultCode == RESULT_OK) {
                    AccountManager.bindProcessGoToCreateAccount = true
                    // Stays empty when no data comes back or reading the extra throws;
                    // getStringExtra returns null when the extra is missing, so null can also
                    // reach sendRemoteLogin.
                    var randomNum: String? = ""
                    if (data != null) {
                        try {
                            randomNum = data.getStringExtra("randomNum")
                        } catch (e: java.lang.Exception) {
                            FCLogUtil.d(mTag, "randomNum prase error .")
                            FFPMUtil.reportScanFailedFFPM(
                                "10104_31_4",
                                "onActivityResult randomNum prase error ."
                            )
                        }
                    }
                    DataCollector.reportBindProcessSuccess("A562|10093")
                    mChildQrData?.let {
                        it.authId?.let {
                            sendRemoteLogin(it, "", randomNum)
                        }
                    }
                } else
                    finish()
            }
        }
    }

    /**
     * Calls getChildBindResult(true) before the login request; both callers pass an empty openId.
     * Error and success both finish the activity, and success sets home fragment state 15 only
     * when bindProcessGoToCreateAccount was set.
     */
    private fun sendRemoteLogin(authId: String, openId: String, randomNum: String?) {
        FCLogUtil.d(mTag, "sendRemoteLogin")

        BindChildResultManager.getInstance().getChildBindResult(true)
        AccountBindRequester.requestRemoteChildAccountLogin(
            authId,
            openId,
            randomNum,
            object : OKHttpResponse<String>(OkStringParser()) {
                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(mTag, "sendRemoteLogin onError message: $message")
                    FFPMUtil.reportFFPMWithErrorInfo(
                        "10104_31_4",
                        errorCode,
                        "sendRemoteLogin failed message=$message"
                    )
                    finish()
                }

                override fun onSuccess(code: Int?, t: String?) {
                    FCLogUtil.d(mTag, "sendRemoteLogin onResponse")
                    if (AccountManager.bindProcessGoToCreateAccount) {
                        HomeDataModel.getInstance().setHomeFragmentState(15)
                    }
                    finish()
                }
            },
            this.toString()
        )
    }

    /**
     * Uses the interface's default failure handling; nothing here restarts analysis.
     */
    override fun onScanResultFailure() {
        super<BaseCameraScan.OnScanResultCallback>.onScanResultFailure()
    }

    /**
     * Adds only a log line to the base orientation handling.
     */
    override fun portTrait() {
        super.portTrait()
        FCLogUtil.d(mTag, "porTrait")
    }

    override fun landScape() {
        super.landScape()
    }


    /**
     * Adds only a log line to the base fold handling.
     */
    override fun foldWindow() {
        super.foldWindow()
        FCLogUtil.d(mTag, "foldWindow")
    }

    /**
     * Returns no activity as the responsive subject.
     */
    override fun getResponsiveSubject(): Activity? {
        return null
    }



    /**
     * Prefix used by every log call in this class.
     */
    override val mTag: String get() {
        return "FC.CaptureActivity"
    }

    // 65521 is the help menu item
    private fun onHelpMenuItem(item: MenuItem): Boolean {
        // Returns true for every menu item, so all clicks count as handled, but only item 65521
        // opens the help screen, with type 0.
        if (item.itemId == 65521) {
            val intent = Intent(this@CaptureActivity, HowToLoginOrGuardActivity::class.java)
            intent.putExtra("type", HOW_TO_LOGIN_TYPE)
            this@CaptureActivity.startActivity(intent)
        }
        return true
    }

    companion object {

        /**
         * 1000 * 60 = 60,000 ms, one minute.
         */
        const val SCAN_DELAY: Long = 1000 * 60

        /**
         * Matched in onRequestPermissionsResult to tell the camera request from other permission
         * results.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 134
        private const val HOW_TO_LOGIN_TYPE = 0
        /**
         * Matched in onActivityResult to recognise the return from child account creation.
         */
        const val REQUEST_CODE_GO_TO_CREATE_ACCOUNT = 2001

        /**
         * Lets static or Java callers reach the private help handler of a given activity instance.
         */
        @JvmStatic fun onHelpMenuItemClick(activity: CaptureActivity, item: MenuItem): Boolean = activity.onHelpMenuItem(item)

    }

}
