/*
 * Hosts the upgrade dialog in an activity. Each intent names a dialog state, and showState builds
 * a fresh dialog for it whose buttons move on to downloading, installing or leaving. Download
 * progress and failures come back through mDownloadCallBack, and a failed install comes back
 * through mInstallListener; each failure replaces the dialog with a failed state. A weak static
 * reference marks the one current instance, which onCreate, onDestroy and current read.
 */
package com.vivo.common.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vivo.common.manager.VivoUpgradeManager
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.upgrade.library.callback.OnInstallListener
import java.lang.ref.WeakReference

/**
 * Shows VivoUpgradeDialog in the state that VivoUpgradeManager starts it with, and runs the
 * download and install that its buttons ask for.
 */
class UpgradeDialogActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "FC.UpgradeDialogActivity"
        const val EXTRA_DIALOG_STATE = "value_update_dialog_state_extr"
        const val EXTRA_NEED_CHECK_DOWNLOAD = "value_need_check_download_extr"

        /**
         * The reference is weak so the static field does not keep a finished activity alive.
         */
        private var sCurrent: WeakReference<UpgradeDialogActivity>? = null

        /** The activity that shows the dialog now, if any. */
        fun current(): UpgradeDialogActivity? = sCurrent?.get()

        @JvmStatic
        fun dismissDialog(activity: UpgradeDialogActivity) {
            // The listener is cleared first so that this dismissal does not finish the activity.
            activity.mDialog?.setOnDismissListener(null)
            activity.mDialog?.dismiss()
        }
    }

    private var mDialog: VivoUpgradeDialog? = null

    private val mDownloadCallBack = object : VivoUpgradeManager.DownloadApkCallBack {
        override fun updateProgress(current: Float) {
            mDialog?.updateDownloadProgress(current)
        }

        override fun netWorkFailed() {
            showState(if (isForce()) VivoUpgradeDialog.DialogState.FORCE_FAILED else VivoUpgradeDialog.DialogState.FAILED)
        }

        override fun diskNotEnough() {
            showState(if (isForce()) VivoUpgradeDialog.DialogState.FORCE_FAILED else VivoUpgradeDialog.DialogState.FAILED)
        }
    }

    private val mInstallListener = OnInstallListener { packageName, result ->
        FCLogUtil.d(TAG, "onInstall $packageName result $result")
        if (!result) {
            showState(if (isForce()) VivoUpgradeDialog.DialogState.FORCE_FAILED else VivoUpgradeDialog.DialogState.FAILED)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The manager starts this activity anew for each state (failed, downloaded): the new one replaces the last.
        sCurrent?.get()?.takeIf { it !== this }?.finish()
        sCurrent = WeakReference(this)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        mDialog?.setOnDismissListener(null)
        mDialog?.dismiss()
        // An older instance that a newer one finished finds the newer one here, so it leaves that
        // one's callback and the reference alone.
        if (sCurrent?.get() == this) {
            VivoUpgradeManager.releaseDownloadApkCallBack()
            sCurrent = null
        }
        super.onDestroy()
    }

    private fun isForce(): Boolean = PreferenceModel.get("is_force_update", false) as Boolean

    private fun handleIntent(intent: Intent?) {
        // A missing or unknown extra falls back to NORMAL.
        val state = intent?.getSerializableExtra(EXTRA_DIALOG_STATE) as? VivoUpgradeDialog.DialogState
            ?: VivoUpgradeDialog.DialogState.NORMAL
        showState(state)
        val needCheckDownload = intent?.getBooleanExtra(EXTRA_NEED_CHECK_DOWNLOAD, false) ?: false
        // A download starts only when the extra asks for it and the state is a downloading one;
        // other states are just shown.
        if (needCheckDownload && (state == VivoUpgradeDialog.DialogState.DOWNLOADING ||
                    state == VivoUpgradeDialog.DialogState.FORCE_DOWNLOADING)
        ) {
            startDownload()
        }
    }

    private fun startDownload() {
        val patch = VivoUpgradeManager.mUpgradeInfo?.patch
        // The flag is true when the upgrade info has a non-empty patch; with no info it is false.
        VivoUpgradeManager.realDownload(!patch.isNullOrEmpty(), mDownloadCallBack)
    }

    private fun showState(state: VivoUpgradeDialog.DialogState) {
        FCLogUtil.d(TAG, "showState $state")
        val old = mDialog
        // The old dialog's dismiss listener is removed before dismissing it, or else replacing the
        // dialog would finish the activity.
        old?.setOnDismissListener(null)
        old?.dismiss()
        val dialog = VivoUpgradeDialog(this)
        mDialog = dialog
        VivoUpgradeManager.mUpgradeInfo?.let { info ->
            dialog.setNewestVersion(info.newVerName)
            info.updateContent?.let { dialog.setUpgradeDesc(it) }
            // The patch size is shown only with a non-empty patch and a positive size, so a patch
            // whose size is 0 shows the full size alone.
            if (!info.patch.isNullOrEmpty() && info.patchSize > 0) {
                dialog.setNewVersionSizeAndPatchSize(info.apkSize.toInt(), info.patchSize.toInt())
            } else {
                dialog.setNewVersionSize(info.apkSize.toInt())
            }
        }
        dialog.setOnOkListener { onOk(state) }
        dialog.setOnCancelListener { onCancel(state) }
        // Any dismissal that reaches this listener ends the activity.
        dialog.setOnDismissListener { finish() }
        dialog.showDialog(state)
    }

    private fun onOk(state: VivoUpgradeDialog.DialogState) {
        when (state) {
            VivoUpgradeDialog.DialogState.DOWNLOADED,
            VivoUpgradeDialog.DialogState.FORCE_DOWNLOADED -> VivoUpgradeManager.install(mInstallListener)
            else -> {
                val downloading = if (isForce()) VivoUpgradeDialog.DialogState.FORCE_DOWNLOADING
                else VivoUpgradeDialog.DialogState.DOWNLOADING
                // The downloading dialog is shown before the download starts, so progress updates
                // reach it through mDialog.
                showState(downloading)
                startDownload()
            }
        }
    }

    private fun onCancel(state: VivoUpgradeDialog.DialogState) {
        when (state) {
            // Cancelling a normal download only stops it; the activity is not finished here.
            VivoUpgradeDialog.DialogState.DOWNLOADING -> VivoUpgradeManager.cancelDownload()
            VivoUpgradeDialog.DialogState.FORCE,
            VivoUpgradeDialog.DialogState.FORCE_DOWNLOADING,
            VivoUpgradeDialog.DialogState.FORCE_DOWNLOADED,
            VivoUpgradeDialog.DialogState.FORCE_FAILED -> {
                // Cancelling any forced state stops the download and finishes this activity and
                // those below it in the task that share its affinity.
                VivoUpgradeManager.cancelDownload()
                finishAffinity()
            }
            else -> when (VivoUpgradeManager.ingoreClickState) {
                // Other values of the click state leave the screen as it is.
                VivoUpgradeManager.INGORE_CLICK_STATE_EXIT_FROM_APP -> finishAffinity()
                VivoUpgradeManager.INGORE_CLICK_STATE_EXIT_TO_HOME -> {
                    val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(home)
                }
            }
        }
    }
}
