/*
 * Builds and shows an app-upgrade dialog over one inflated layout whose views are bound once at
 * construction and reused by every dialog instance. Callers fill in version, size, description and
 * progress through the setters, register positive, negative and dismiss callbacks, and then call
 * showDialog with a DialogState. showDialog passes the state to updateState, which sets view
 * visibility, chooses the title and button strings, and has createDialog build a fresh
 * non-cancelable VDialog. Button clicks go through the companion handlers, which run the stored
 * callback and then dismiss, and the dismissal in turn fires the dismiss callback. Progress can be
 * pushed at any time because updateDownloadProgress writes straight to the shared views.
 */
package com.vivo.common.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils

import java.util.Locale

/**
 * Takes an Activity because it inflates the layout, resolves strings, colours and drawables, and
 * builds every dialog against it; init binds all views before any public method can run.
 */
class VivoUpgradeDialog(val context: Activity) {

    companion object {
        private const val TAG = "FC.VivoUpgradeDialog"

        /**
         * Binary thresholds for getFormatSize. SIZE_G is 1,073,741,824, which still fits in Int,
         * so the largest Int size formats as "2.00G".
         */
        private const val SIZE_K = 1 * 1024
        private const val SIZE_M = 1 * 1024 * 1024
        private const val SIZE_G = 1 * 1024 * 1024 * 1024

        /** Each button runs its action first, then closes the dialog. */
        @JvmStatic
        fun handleConfirmClick(upgradeDialog: VivoUpgradeDialog, dialog: DialogInterface, which: Int) {
            upgradeDialog.doPositiveButtonAction?.invoke()
            dialog.dismiss()
        }

        /**
         * Serves the negative button and, in single-button states, the lone button that
         * createDialog places in the positive slot.
         */
        @JvmStatic
        fun handleCancelClick(upgradeDialog: VivoUpgradeDialog, dialog: DialogInterface, which: Int) {
            upgradeDialog.doNegativeButtonAction?.invoke()
            dialog.dismiss()
        }

        /**
         * Runs on every dismissal, including those the click handlers trigger. For a confirm click
         * the order is therefore the positive action, then dialog.dismiss(), then the dismiss
         * action.
         */
        @JvmStatic
        fun onDialogDismiss(upgradeDialog: VivoUpgradeDialog, dialog: DialogInterface) {
            upgradeDialog.doOnDismissAction?.invoke()
        }

        /**
         * Delegates straight to onDialogDismiss, so both names behave the same.
         */
        @JvmStatic
        fun onDialogDismissed(upgradeDialog: VivoUpgradeDialog, dialog: DialogInterface) =
            onDialogDismiss(upgradeDialog, dialog)
    }

    /**
     * Every lateinit view below is assigned in initView, which runs from init, so none of them is
     * read before it is bound.
     */
    private lateinit var mUpGradeTvX: TextView
    private lateinit var mUpgradeDescView: TextView
    private lateinit var mForceUpgradeTips: TextView
    private lateinit var mUpgradeContentTipsView: TextView
    private lateinit var mLowVersionDescView: TextView
    private lateinit var mNewestVersionView: TextView
    private lateinit var mNewVersionSizeView: TextView
    private lateinit var mPatchSizeView: TextView
    private lateinit var mApkSizeName: TextView
    private lateinit var mProgressView: View
    private lateinit var mAlreadyDownloadedView: TextView
    private lateinit var mNetErrTipsView: TextView
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mProgressTextView: TextView

    private lateinit var mCheckBoxLayout: RelativeLayout
    private lateinit var mCheckBox: CheckBox
    private lateinit var mCheckBoxText: TextView

    /**
     * Each updateState call replaces this reference, so dismiss() and isShowing() act only on the
     * most recently built dialog.
     */
    private var vivoUpgradeDialog: VDialog? = null

    /**
     * A null value means the button only closes the dialog.
     */
    private var doNegativeButtonAction: (() -> Unit)? = null

    private var doPositiveButtonAction: (() -> Unit)? = null

    /**
     * Fires for any dismissal, whether it comes from a button or from dismiss().
     */
    private var doOnDismissAction: (() -> Unit)? = null

    /**
     * createDialog sets this and showDialog runs it after show(); it stays null in two-button
     * states.
     */
    private var doAfterDialogShowAction: (() -> Unit)? = null

    /**
     * Decides whether the NORMAL and LOW_VERSION states show the checkbox row. The negative text
     * is the same either way.
     */
    private var isAuto = false
    /**
     * Every dialog shares this one view tree. A visibility set by one state carries into the next
     * unless that state resets it.
     */
    private lateinit var rootView: View
    private lateinit var mServerTip: TextView
    /**
     * Holds the last state passed to updateState.
     */
    var currentState : DialogState = DialogState.NORMAL

    init {
        initView()
    }

    /**
     * Strikes through the full size and shows the patch size beside it. For example, 5242880 and
     * 1536 give a struck-out "5.0M" and " 1.5K". Assigning flags replaces every paint flag, which
     * setNewVersionSize relies on to undo the strike-through.
     */
    fun setNewVersionSizeAndPatchSize(newVersionSize: Int, patchSize: Int) {
        mNewVersionSizeView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        mNewVersionSizeView.text = getFormatSize(newVersionSize)
        mPatchSizeView.text = " ${getFormatSize(patchSize)}"
        mApkSizeName.visibility = View.VISIBLE
        mPatchSizeView.visibility = View.VISIBLE
    }
    /**
     * FORCE_* states differ from their plain counterparts in button texts and in which description
     * views they show.
     */
    enum class DialogState {
        NORMAL,                 //普通
        FORCE,                  //强制升级
        FORCE_DOWNLOADING,      //强制升级，开始下载
        FORCE_DOWNLOADED,       //强制升级，已下载
        FORCE_FAILED,           //强制升级，下载失败
        DOWNLOADING,            //开始下载
        DOWNLOADED,             //已下载
        FAILED,                 //下载失败
        LOW_VERSION             //低于最低版本
    }

    /**
     * Receives the resource ids that updateState chose; an id of 0 means "no title" or "no
     * positive button".
     */
    private fun createDialog(
            titleTextId: Int, positiveButtonTextId: Int, negativeButtonTextId: Int, changeNegativeButtonColor: Boolean
    ): VDialog {
        var builder = VDialogBuilder(context, -2)
        if (titleTextId != 0) {
            builder.setTitle(titleTextId)
        }
        // A View may have only one parent. When a new dialog reuses rootView, the layout must
        // first be detached from the previous dialog's container or setView would fail.
        if (rootView.parent != null){
            (rootView.parent as ViewGroup).removeView(rootView)
        }
        builder.setView(rootView)
        // Two-button layout: the positive button goes to the confirm handler and the negative
        // button to the cancel handler.
        if (positiveButtonTextId != 0) {
            builder.setPositiveButton(positiveButtonTextId) { dialog: DialogInterface, which: Int ->
                handleConfirmClick(this, dialog, which)
            }
            builder.setNegativeButton(negativeButtonTextId) { dialog: DialogInterface, which: Int ->
                handleCancelClick(this, dialog, which)
            }
            builder.setOnDismissListener() { dialog: DialogInterface ->
                onDialogDismiss(this, dialog)
            }

        } else {
            // Single-button layout: the negative text and the cancel handler are placed in the
            // positive slot. DOWNLOADING and FORCE_DOWNLOADING therefore show only a cancel-style
            // button.
            builder.setPositiveButton(negativeButtonTextId) { dialog: DialogInterface, which: Int ->
                handleCancelClick(this, dialog, which)
            }
            builder.setOnDismissListener {
                onDialogDismiss(this, it)
            }
        }
        var tempDialog = builder.create()
        // Only dialogs without a positive button get this action: it colours the single (cancel) button
        // in the positive slot. Button colour can only be
        // changed once the dialog is shown and its buttons exist, so showDialog runs it after
        // show().
        doAfterDialogShowAction = if (positiveButtonTextId == 0) {
            {
                tempDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(context.getResources().getColor(R.color.vivo_upgrade_cancel_force_ignore_color))
            }
        } else {
            null
        }
        return tempDialog
    }

    /**
     * Picks the unit by range. For example, 1536 is below SIZE_M, so 1536 / 1024 = 1.5 gives
     * "1.5K". Zero or negative input gives "0". The default locale chooses the decimal separator.
     */
    private fun getFormatSize(size: Int): String {
        return when {
            size <= 0 -> "0"
            size < SIZE_K -> String.format(Locale.getDefault(), "%dB", size)
            size < SIZE_M -> String.format(Locale.getDefault(), "%.1fK", size * 1.0f / SIZE_K)
            size < SIZE_G -> String.format(Locale.getDefault(), "%.1fM", size * 1.0f / SIZE_M)
            else -> String.format(Locale.getDefault(), "%.2fG", size * 1.0f / SIZE_G)
        }
    }

    /**
     * Renders the description as HTML. If parsing throws, the description is left empty instead of
     * crashing.
     */
    private fun getRichText(text: String): CharSequence {
        return try {
            Html.fromHtml(text)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * GONE also removes the row's space from the layout.
     */
    private fun showCheckBox(isAuto: Boolean) {
        mCheckBoxLayout.visibility = if (isAuto) View.VISIBLE else View.GONE
    }

    /**
     * Each call rebuilds the dialog from scratch. The state only decides visibility and the
     * resource ids; building happens once at the end.
     */
    @SuppressLint("ResourceType")
    private fun updateState(state: DialogState) {
        currentState = state
        FCLogUtil.d(TAG,"updateState state="+state)
        var titleTextId = 0
        var positiveButtonTextId = 0
        var negativeButtonTextId = 0
        var needChangeNegativeButtonColor = false
        when (currentState) {
            DialogState.FORCE -> {
                titleTextId = R.string.upgrade_tips
                positiveButtonTextId = R.string.upgrade
                negativeButtonTextId = R.string.exit_direct
                needChangeNegativeButtonColor = false
                showCheckBox(false)
                mProgressView.visibility = View.GONE
                mAlreadyDownloadedView.visibility = View.GONE
                mNetErrTipsView.visibility = View.GONE
                mUpgradeContentTipsView.visibility = View.GONE
                mUpgradeDescView.visibility = View.GONE
                mForceUpgradeTips.visibility = View.VISIBLE
                mLowVersionDescView.visibility = View.GONE
            }
            // Sets the positive id to 0, which sends createDialog down the single-button path.
            // updateProgressbarfailed(false) restores the normal progress styling that an earlier
            // failed state may have changed.
            DialogState.FORCE_DOWNLOADING -> {
                titleTextId = 0
                positiveButtonTextId = 0
                negativeButtonTextId = R.string.cancel_download_and_exit
                needChangeNegativeButtonColor = true
                showCheckBox(false)
                updateProgressbarfailed(false)
                mProgressView.visibility = View.VISIBLE
                mAlreadyDownloadedView.visibility = View.GONE
                mNetErrTipsView.visibility = View.GONE
                mUpgradeContentTipsView.visibility = View.VISIBLE
                mUpgradeDescView.visibility = View.VISIBLE
                mForceUpgradeTips.visibility = View.GONE
                mLowVersionDescView.visibility = View.GONE
            }
            DialogState.FORCE_DOWNLOADED -> {
                titleTextId = 0
                positiveButtonTextId = R.string.install
                negativeButtonTextId = R.string.exit
                needChangeNegativeButtonColor = false
                showCheckBox(false)
                mProgressView.visibility = View.GONE
                mAlreadyDownloadedView.visibility = View.VISIBLE
                mNetErrTipsView.visibility = View.GONE
                mUpgradeContentTipsView.visibility = View.VISIBLE
                mUpgradeDescView.visibility = View.VISIBLE
                mForceUpgradeTips.visibility = View.GONE
                mLowVersionDescView.visibility = View.GONE

            }
            // FORCE_FAILED, DOWNLOADING, DOWNLOADED and FAILED leave the description, content-tip
            // and force-tip views as the previous state left them.
            DialogState.FORCE_FAILED -> {
                titleTextId = R.string.upgrade_app_new_version_title
                positiveButtonTextId = R.string.vivo_upgrade_redownload
                negativeButtonTextId = R.string.exit
                needChangeNegativeButtonColor = false
                showCheckBox(false)
                updateProgressbarfailed(true)
                mProgressView.visibility = View.GONE
                mAlreadyDownloadedView.visibility = View.GONE
                mNetErrTipsView.visibility = View.VISIBLE
                mLowVersionDescView.visibility = View.GONE
            }
            DialogState.DOWNLOADING -> {
                titleTextId = R.string.upgrade_app_new_version_title
                positiveButtonTextId = 0
                negativeButtonTextId = R.string.download_cancel
                needChangeNegativeButtonColor = true
                showCheckBox(false)
                updateProgressbarfailed(false)
                mProgressView.visibility = View.VISIBLE
                mAlreadyDownloadedView.visibility = View.GONE
                mNetErrTipsView.visibility = View.GONE
                mLowVersionDescView.visibility = View.GONE
            }
            DialogState.DOWNLOADED -> {
                titleTextId = R.string.upgrade_app_new_version_title
                positiveButtonTextId = R.string.install
                negativeButtonTextId = R.string.cancel
                needChangeNegativeButtonColor = false
                showCheckBox(false)
                mProgressView.visibility = View.GONE
                mAlreadyDownloadedView.visibility = View.VISIBLE
                mNetErrTipsView.visibility = View.GONE
                mLowVersionDescView.visibility = View.GONE
            }
            DialogState.FAILED -> {
                titleTextId = R.string.upgrade_app_new_version_title
                positiveButtonTextId = R.string.vivo_upgrade_redownload
                negativeButtonTextId = R.string.download_cancel
                needChangeNegativeButtonColor = false
                showCheckBox(false)
                updateProgressbarfailed(true)
                mProgressView.visibility = View.GONE
                mAlreadyDownloadedView.visibility = View.GONE
                mNetErrTipsView.visibility = View.VISIBLE
                mLowVersionDescView.visibility = View.GONE
            }
            DialogState.LOW_VERSION -> {
                titleTextId = R.string.upgrade_tips_find_new_version
                positiveButtonTextId = R.string.upgrade_now
                // Both branches use the same ignore text; only the checkbox visibility depends on
                // isAuto.
                if(isAuto) {
                    negativeButtonTextId = R.string.ignore
                    showCheckBox(true)
                }else {
                    negativeButtonTextId = R.string.ignore
                    showCheckBox(false)
                }
                needChangeNegativeButtonColor = false
                mProgressView.visibility = View.GONE
                mAlreadyDownloadedView.visibility = View.GONE
                mNetErrTipsView.visibility = View.GONE
                mLowVersionDescView.visibility = View.VISIBLE
            }
            else -> {
                titleTextId = R.string.upgrade_app_new_version_title
                positiveButtonTextId = R.string.upgrade_now
                if(isAuto) {
                    negativeButtonTextId = R.string.ignore
                    showCheckBox(true)
                }else {
                    negativeButtonTextId = R.string.ignore
                    showCheckBox(false)
                }
                needChangeNegativeButtonColor = false
                mProgressView.visibility = View.GONE
                mAlreadyDownloadedView.visibility = View.GONE
                mNetErrTipsView.visibility = View.GONE
                mLowVersionDescView.visibility = View.GONE
            }
        }

        // The old dialog reference is overwritten here; only this new instance is reachable
        // afterwards.
        vivoUpgradeDialog =
                createDialog(titleTextId, positiveButtonTextId, negativeButtonTextId, needChangeNegativeButtonColor)

        // Back presses and outside touches cannot close the dialog, so it closes only through a
        // button or dismiss().
        vivoUpgradeDialog?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * 进度条加载失败要走那种ui
     */
    private fun updateProgressbarfailed(isFailed: Boolean) {
        // Failed: error colour and retry text on the error tip. Otherwise: the progress text gets
        // the system or dark-mode colour, and the progress bar gets the drawable that matches
        // CommonUtil.isCardEnable. Only the four download and failure states call this.
        if (isFailed)  {
            mNetErrTipsView.setTextColor(ContextCompat.getColor(context, R.color.vivo_upgrade_update_dialog_err_tips_color));
            mNetErrTipsView.setText(R.string.vivo_upgrade_retry_download);
        } else{
            mProgressTextView?.setTextColor(if(CommonUtil.isDarkMode(context)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
            mProgressBar?.progressDrawable = if (CommonUtil.isCardEnable) ContextCompat.getDrawable(context, R.drawable.vivo_upgrade_progress_horizontal_rom15_0) else ContextCompat.getDrawable(context, R.drawable.vivo_upgrade_progress_horizontal)
        }
    }

    /**
     * Dismissing fires the dismiss listener, so doOnDismissAction runs here too.
     */
    fun dismiss() {
        vivoUpgradeDialog?.dismiss()
    }

    /**
     * Called from init before any dialog exists. Inflating with a null parent leaves rootView
     * detached until createDialog attaches it.
     */
    fun initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_upgrade,null)
        mServerTip = rootView.findViewById(R.id.upgrade_server_tip)
        mProgressView = rootView.findViewById(R.id.vivo_upgrade_download_progress_text)
        mProgressBar = rootView.findViewById(R.id.vivo_upgrade_update_dialog_download_progress_bar)
        mProgressTextView = rootView.findViewById(R.id.vivo_upgrade_update_dialog_download_progress)
        // Must follow the two findViewById calls above, because it writes to mProgressBar and
        // mProgressTextView. It starts the display at " 0%".
        updateDownloadProgress(0F)
        mUpGradeTvX = rootView.findViewById(R.id.mUpGradeTvX)
        mUpgradeDescView = rootView.findViewById(R.id.vivo_upgrade_message)
        mForceUpgradeTips = rootView.findViewById(R.id.force_upgrade_tips)
        mUpgradeContentTipsView = rootView.findViewById(R.id.upgrade_content_tip)
        mLowVersionDescView = rootView.findViewById(R.id.low_version_desc)
        mNewestVersionView = rootView.findViewById(R.id.vivo_upgrade_version)
        mNewVersionSizeView = rootView.findViewById(R.id.vivo_upgrade_version_size)
        mApkSizeName = rootView.findViewById(R.id.vivo_upgrade_apk_size_name)
        mPatchSizeView = rootView.findViewById(R.id.vivo_upgrade_patch_size)
        mAlreadyDownloadedView = rootView.findViewById(R.id.vivo_upgrade_install_message)
        mNetErrTipsView = rootView.findViewById(R.id.vivo_upgrade_update_dialog_err_tips)
        mCheckBoxLayout = rootView.findViewById(R.id.vivo_upgrade_no_more_warning_layout)
        mCheckBox = rootView.findViewById(R.id.vivo_upgrade_no_more_warning)
        mCheckBoxText = rootView.findViewById(R.id.vivo_upgrade_no_more_warning_text)
        mCheckBoxText.text = context.getString(R.string.vivo_upgrade_no_notice_in_seven)

        FontSizeLimitUtils.getFivethGearText(context, mNewestVersionView)
        FontSizeLimitUtils.getFivethGearText(context, mApkSizeName)
        FontSizeLimitUtils.getFivethGearText(context, mNewVersionSizeView)
        FontSizeLimitUtils.getFivethGearText(context, mPatchSizeView)

        // In card mode these colours override the one just applied. Later updateDownloadProgress
        // calls apply the system colour to the progress text again.
        if(CommonUtil.isCardEnable) {
            mUpGradeTvX.setTextColor(ContextCompat.getColor(context, R.color.torviria_theme_primary_color_green_rom15_0))
            mProgressTextView.setTextColor(ContextCompat.getColor(context, R.color.torviria_theme_primary_color_green_rom15_0))
        }
    }

    /**
     * 是否正在展示
     */
    fun isShowing(): Boolean {
        // A null dialog, before the first showDialog, counts as not showing.
        return vivoUpgradeDialog?.isShowing == true
    }

    /**
     * Clearing the paint flags down to ANTI_ALIAS_FLAG removes any strike-through that
     * setNewVersionSizeAndPatchSize applied. Hiding the patch views leaves a single formatted
     * size.
     */
    fun setNewVersionSize(newVersionSize: Int) {
        mNewVersionSizeView.paint.flags = Paint.ANTI_ALIAS_FLAG
        mNewVersionSizeView.text = context.getString(R.string.new_version_size, getFormatSize(newVersionSize))
        mApkSizeName.visibility = View.GONE
        mPatchSizeView.visibility = View.GONE
    }

    /**
     * The value is the format argument of the version string resource.
     */
    fun setNewestVersion(newestVersion: String?) {
        mNewestVersionView.text = context.getString(R.string.vivo_upgrade_update_dialog_version_text, newestVersion)
    }

    /**
     * Despite the name, this stores the action for the negative button (or for the lone button),
     * not a DialogInterface cancel callback.
     */
    fun setOnCancelListener(action: (() -> Unit)?) {
        doNegativeButtonAction = action
    }

    fun setOnDismissListener(action: (() -> Unit)?) {
        doOnDismissAction = action
    }

    /**
     * Runs before the dialog closes, through handleConfirmClick.
     */
    fun setOnOkListener(action: (() -> Unit)?) {
        doPositiveButtonAction = action
    }

    /**
     * Passes through getRichText, so malformed HTML shows nothing instead of throwing.
     */
    fun setUpgradeDesc(upgradeDesc: String) {
        mUpgradeDescView.text = getRichText(upgradeDesc)
    }

    /**
     * updateState has to run first, because it creates the dialog and sets the post-show action
     * that colours the button.
     */
    fun showDialog(state: DialogState) {
        updateState(state)
        vivoUpgradeDialog?.show()
        doAfterDialogShowAction?.invoke()
    }

    /**
     * Takes a fraction in 0..1. For example, 0.456 * 100 = 45.6, toInt truncates it to 45, and the
     * text reads "45%". "%2d" pads single digits, so 5 shows as " 5%".
     */
    fun updateDownloadProgress(progress: Float) {
        val progressValue = (progress * 100).toInt()

        mProgressBar?.progress = progressValue
        mProgressTextView?.text = String.format(
                Locale.getDefault(), "%2d%%", (progressValue)
        )
        mProgressTextView?.setTextColor(
                if (CommonUtil.isDarkMode(context)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
    }

}
