/*
 * Wraps VivoUpgradeClient in a single shared object that checks for a new app version, opens the
 * matching upgrade dialog, and downloads and installs the package. A check started by
 * checkUpgradeVersion reports its result to mCheckUpgradeListener. Based on the result code, that
 * listener toggles a red-dot hint through checkUpgradeStatus and opens UpgradeDialogActivity
 * through showUpgradeDialog, which passes the dialog state as an intent extra. realDownload starts
 * the transfer, and its progress and outcome come back through mDownloadListener, which forwards
 * them to realDownloadApkCallback or turns them into a new dialog state. Many entry points first
 * call init with the application from CommonOperation if it has not run, so mContext is set before
 * use.
 */
package com.vivo.common.manager

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.vivo.common.CommonOperation
import com.vivo.common.R
import com.vivo.common.model.HomeDataModel
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FaqLogUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.UpgradeDialogActivity
import com.vivo.common.view.VivoUpgradeDialog
import com.vivo.upgrade.library.VivoUpgradeClient
import com.vivo.upgrade.library.callback.OnCheckUpgradeListener
import com.vivo.upgrade.library.callback.OnDownloadListener
import com.vivo.upgrade.library.callback.OnInstallListener
import com.vivo.upgrade.library.data.AppUpgradeInfo
import com.vivo.upgradelibrary.common.bean.Identifier
import com.vivo.push.e_2

@SuppressLint("StaticFieldLeak")
object VivoUpgradeManager {

    /**
     * Set only by init. The lazy init checks read it, so VivoUpgradeClient is initialised before
     * those methods call the client.
     */
    private var mInit: Boolean = false
    private lateinit var mContext: Application
    /**
     * Holds the style passed to the latest checkUpgradeVersion call (STYLE_HOME or STYLE_CLICK).
     * Only the up-to-date branch reads it, and it shows a toast only for STYLE_CLICK.
     */
    private var currentCheckStyle = 0
    /**
     * showToast reuses this toast, so a new message replaces the text of the shown toast instead
     * of stacking another one.
     */
    var mToast: Toast? = null
    const val INGORE_CLICK_STATE_DEFAULT = 0
    const val INGORE_CLICK_STATE_EXIT_TO_HOME = 1
    const val INGORE_CLICK_STATE_EXIT_FROM_APP = 2
    var ingoreClickState = INGORE_CLICK_STATE_DEFAULT //忽略本次更新 状态
    interface checkUpgradeStatusListener {
        fun checkUpgradeFinish()
        fun showRedView()
        fun goneRedView()
    }

    interface DownloadApkCallBack {
        fun updateProgress(current: Float)
        fun netWorkFailed()
        fun diskNotEnough()
    }


    /**
     * Holds a single listener. Every call through it is null-safe, so results that arrive while no
     * listener is registered only skip the red-dot and finish callbacks.
     */
    var checkUpgradeStatus: checkUpgradeStatusListener? = null
    /**
     * Set by realDownload and cleared by releaseDownloadApkCallBack. Progress, network and disk
     * events are dropped while it is null.
     */
    var realDownloadApkCallback: DownloadApkCallBack? = null

    /**
     * Handles every check result, whether it comes from checkUpgrade or from onCheckUpgradeResult.
     * checkUpgradeFinish fires first for every code, before the branch on the code.
     */
    private val mCheckUpgradeListener =
        OnCheckUpgradeListener { code, upgradeInfo ->
            FCLogUtil.d(TAG, "code is $code and upgradeInfo is $upgradeInfo")
            checkUpgradeStatus?.checkUpgradeFinish()
            when (code) {
                // downloads right away
                6 -> {
                    checkUpgradeStatus?.showRedView()
                    // download only opens the dialog in a downloading state with the check flag
                    // set. mUpgradeInfo is not updated on this path.
                    download()
                }
                // a new version is available
                0 -> if (upgradeInfo != null) {
                    mUpgradeInfo = upgradeInfo
                    checkUpgradeStatus?.showRedView()
                    showUpgradeDialog(VivoUpgradeDialog.DialogState.NORMAL)
                }
                // the new version is already downloaded
                7 -> if (upgradeInfo != null) {
                    mUpgradeInfo = upgradeInfo
                    showUpgradeDialog(VivoUpgradeDialog.DialogState.DOWNLOADED)
                    checkUpgradeStatus?.showRedView()
                }
                // already the newest version
                2 -> {
                    // A home check that finds no update shows nothing itself. For example, with
                    // STYLE_HOME and code 2, the red dot stays as it was and only
                    // showNotiAuthDialog runs.
                    if (currentCheckStyle == VivoUpgradeManager.STYLE_CLICK) {
                        checkUpgradeStatus?.goneRedView()
                        val str = mContext.resources.getString(R.string.upgrade_already_the_newest_version)
                        showToast(str)
                    }
                    showNotiAuthDialog()
                }
                else -> {
                    showNotiAuthDialog()
                }
            }
        }

    private var mDownloadListener = object : OnDownloadListener {
        override fun onProgress(currentProgress: Float) {
            realDownloadApkCallback?.updateProgress(currentProgress)
        }

        override fun onApkDownload(code: Int, filePath: String?) {
            FCLogUtil.d(TAG, "onApkDownload code: $code, filePath: $filePath")
            // The force flag is read from preferences on every download event, so each event picks
            // the FORCE_ or plain dialog state from the flag's current value. It is false when the
            // key is absent.
            val isForce = PreferenceModel.get("is_force_update",false) as Boolean
            // Codes 0, 6 and 8/10/11 reopen the dialog in a downloaded, downloading or failed
            // state. Codes 2 and 7 go only to realDownloadApkCallback, and any other code is
            // ignored.
            when (code) {
                0 -> {
                    showUpgradeDialog(if (isForce) VivoUpgradeDialog.DialogState.FORCE_DOWNLOADED else VivoUpgradeDialog.DialogState.DOWNLOADED)
                }
                8,10,11 -> showUpgradeDialog(if (isForce) VivoUpgradeDialog.DialogState.FORCE_FAILED else VivoUpgradeDialog.DialogState.FAILED)
                6 -> showUpgradeDialog(if (isForce) VivoUpgradeDialog.DialogState.FORCE_DOWNLOADING else VivoUpgradeDialog.DialogState.DOWNLOADING)
                2 -> realDownloadApkCallback?.netWorkFailed()
                7 -> realDownloadApkCallback?.diskNotEnough()
            }
        }
    }

    /**
     * Identity object passed to VivoUpgradeClient.init. getVaid reads the value from the device on
     * vivo phones and otherwise falls back to the phone_vaid preference.
     */
    var identifier : Identifier = object : Identifier {
        override fun getGuid(): String {
            return ""
        }
        override fun  getVaid(): String {
            return if(CommonUtil.isVivoPhone()) {
                CommonUtil.getVaid(CommonOperation.getApplicationContext()) as String
            } else {
                PreferenceModel.get("phone_vaid","") as String
            }
        }
    }

    const val STYLE_HOME = 0
    const val STYLE_CLICK = 1
    private const val TAG = "VivoUpgradeManager"
    var mUpgradeInfo: AppUpgradeInfo? = null

    /**
     * Stores the application used for toasts and intents, then initialises the client. Nothing
     * here checks mInit, so a repeated call initialises the client again.
     */
    fun init(context: Application) {
        FCLogUtil.d(TAG, "init")
        mContext = context
        VivoUpgradeClient.init(context, identifier)
        VivoUpgradeClient.setDebugMode(true)
        mInit = true
    }

    /**
     * Sends a result obtained elsewhere into mCheckUpgradeListener, so it gets the same dialog,
     * red-dot and toast handling as a check started here. currentCheckStyle keeps the value from
     * the last checkUpgradeVersion call.
     */
    @JvmStatic
    fun onCheckUpgradeResult(code: Int, upgradeInfo: AppUpgradeInfo?) {
        mCheckUpgradeListener.onCheckUpgrade(code, upgradeInfo)
    }

    fun releaseDialogActivity() {
        UpgradeDialogActivity.current()?.finish()
    }

    fun checkUpgradeVersion(style: Int) {
        FCLogUtil.d(TAG, "checkUpgradeVersion style: $style ")
        // Must be assigned before the check starts, because the result handler reads it.
        currentCheckStyle = style
        checkUpgrade(mCheckUpgradeListener)
    }

    fun registerCheckUpgradeStatusListener(listener: checkUpgradeStatusListener) {
        // A second listener is ignored while one is set, not queued. The holder must unregister
        // before another listener can take its place.
        if (checkUpgradeStatus == null) {
            checkUpgradeStatus = listener
        }
    }

    fun unRegisterCheckUpgradeStatusListener(){
        if (checkUpgradeStatus != null) {
            checkUpgradeStatus = null
        }
    }

    fun releaseDownloadApkCallBack(){
        if (realDownloadApkCallback != null) {
            realDownloadApkCallback = null
        }
    }

    private fun checkUpgrade(mCheckUpgradeListener: OnCheckUpgradeListener) {
        if (!mInit) {
            init(CommonOperation.getApplication())
        }
        VivoUpgradeClient.checkUpgrade(
            mCheckUpgradeListener,
            true
        )
    }

    /**
     * Does not transfer anything itself. It opens the dialog in a downloading state with
     * valueNeedCheckDownload set to true, and the transfer begins when realDownload is called.
     */
    fun download() {
        FCLogUtil.d(TAG, "download")
        val isForce = PreferenceModel.get("is_force_update",false) as Boolean
        showUpgradeDialog(if (isForce) VivoUpgradeDialog.DialogState.FORCE_DOWNLOADING else VivoUpgradeDialog.DialogState.DOWNLOADING,true)
    }

    /**
     * Replaces any earlier callback before starting, so only the latest caller receives progress
     * and failure events.
     */
    fun realDownload(mIsSupPatch: Boolean,listener: DownloadApkCallBack) {
        realDownloadApkCallback = listener;
        FCLogUtil.d(TAG, "download mDownloadListener!! $mDownloadListener")
        VivoUpgradeClient.downloadApk(
            mDownloadListener,
            mIsSupPatch,
            true
        )
    }
    /**
     * Runs after checks that end without a dialog (code 2 or an unlisted code). It calls e_2.b and
     * logs the result only when authorization is granted. Any exception is caught and logged, so
     * the check handler does not throw from here.
     */
    fun showNotiAuthDialog() {
        try {
            val  licenseAndConnectAccept = HomeDataModel.getInstance().authorization
            FCLogUtil.i(TAG, "showNotiAuthDialog licenseAndConnectAccept $licenseAndConnectAccept")
            if(licenseAndConnectAccept) {
                val result = e_2.b(CommonOperation.getApplicationContext())
                FaqLogUtils.addFaqNotificationDTO(0, result.toString())
                FCLogUtil.i(TAG, "ejectNotifyPowerWindow result $result")
            }
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "showNotiAuthDialog error")
        }
    }
    fun showToast(message: String) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
        } else {
            mToast?.setText(message)
        }
        mToast?.show()
    }

    /**
     * Starts UpgradeDialogActivity from the application context, which is why
     * FLAG_ACTIVITY_NEW_TASK is added. The state and the download-check flag travel as extras
     * under fixed keys that the activity has to read.
     */
    fun showUpgradeDialog(state: VivoUpgradeDialog.DialogState,valueNeedCheckDownload:Boolean = false) {
        if (!mInit) {
            init(CommonOperation.getApplication())
        }
        FCLogUtil.d(TAG, "showUpgradeDialog")
        val intent = Intent(mContext, UpgradeDialogActivity::class.java)
        intent.putExtra("value_update_dialog_state_extr", state)
        intent.putExtra("value_need_check_download_extr", valueNeedCheckDownload)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        CommonUtil.startActivityWithAnim(mContext,intent)
    }

    /**
     * Runs lazy init, then hands the listener to the client's silent install. install below
     * follows the same steps with installApk.
     */
    fun installSilent(mOnInstallListener: OnInstallListener){
        if (!mInit) {
            init(CommonOperation.getApplication())
        }
        VivoUpgradeClient.installSilent(mOnInstallListener)
    }
    fun deleteApk(context: Context, packageName: String) {
        if (!mInit) {
            init(CommonOperation.getApplication())
        }
        VivoUpgradeClient.deleteApk(context, packageName)
    }
    fun install(mOnInstallListener: OnInstallListener) {
        if (!mInit) {
            init(CommonOperation.getApplication())
        }
        VivoUpgradeClient.installApk(mOnInstallListener)
    }


    fun isApkExists(context: Context, packageName: String) {
        VivoUpgradeClient.isApkExists(context, packageName)
    }

    /**
     * Lazy init lets this be called even if no check has run yet in this process.
     */
    fun cancelDownload() {
        if (!mInit) {
            init(CommonOperation.getApplication())
        }
        VivoUpgradeClient.cancelDownload()
    }
}
