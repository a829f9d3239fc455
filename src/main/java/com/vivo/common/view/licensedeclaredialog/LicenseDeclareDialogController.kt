/*
 * Open facade over LicenseDeclareDialog that adds exposure reporting and lifecycle hooks, with
 * overridable display steps. Setters and queries forward to the wrapped dialog. showDialog reports
 * an agreement exposure through DataCollector, notifies the lifecycle, then shows. closeDialog
 * notifies the lifecycle, then dismisses. Without a lifecycle, as with the one-argument
 * constructor, the hooks are skipped and showLicense does nothing.
 */
package com.vivo.common.view.licensedeclaredialog

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import com.vivo.familycare.report.reportAgreementExposure
import com.vivo.common.dataReport.version.DataCollector

open class LicenseDeclareDialogController {

    /**
     * Holds the context's toString() result, set once at construction; public and mutable.
     */
    var mRequestTag: String? = null


    private var licenseDeclareDialog: LicenseDeclareDialog? = null

    private var lifeCycle: LicenseDeclareDialogLifeCycle? = null

    constructor(context: Context) {
        licenseDeclareDialog = LicenseDeclareDialog(context)
        mRequestTag = context.toString()
    }

    /**
     * Runs the one-argument constructor first, so the dialog exists before initView. initView
     * reaches the open initDialog, so a subclass override runs during construction, before the
     * subclass's own properties are initialized.
     */
    constructor(context: Context, lifeCycle: LicenseDeclareDialogLifeCycle) : this(context) {
        this.lifeCycle = lifeCycle
        initView()
    }

    private fun initView() {
        initDialog()
    }

    open fun initDialog() {
        adapterLicenseTv()
    }

    /**
     * Exposure is reported on every call, before the lifecycle hook and before the dialog is
     * actually shown.
     */
    open fun showDialog() {

        DataCollector.reportAgreementExposure()

        lifeCycle?.onShow()
        licenseDeclareDialog?.showDialog()
    }

    /**
     * Lifecycle is notified before dismissal, so onClose runs while the dialog may still be
     * showing.
     */
    open fun closeDialog() {
        lifeCycle?.onClose()
        licenseDeclareDialog?.dismissDialog()
    }

    /**
     * Lets the lifecycle decide when to show; the callback refreshes the text and shows the dialog.
     */
    open fun showLicense() {
        lifeCycle?.onLicenseShow {
            adapterLicenseTv()
            showDialog()
        }
    }

    open fun useLicense() {
        licenseDeclareDialog?.useLicense()
    }

    open fun adapterLicenseTv() {
        licenseDeclareDialog?.adapterLicenseTv()
    }

    fun setOkOnClickListener(listener: (() -> Unit)?) {
        licenseDeclareDialog?.setOkOnClickListener(listener)

    }

    fun setExitOnClickListener(listener: (() -> Unit)?) {
        licenseDeclareDialog?.setExitOnClickListener(listener)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        licenseDeclareDialog?.setOnDismissListener(listener)
    }

    fun isShowing(): Boolean {
        return licenseDeclareDialog!!.isShowing()
    }

    fun setCancelable(flag: Boolean) {
        licenseDeclareDialog?.setCancelable(flag)
    }

    fun setLicenseDeclareOkText(licenseDeclareOk: String) {
        licenseDeclareDialog?.setLicenseDeclareOkText(licenseDeclareOk)

    }

    fun setLicenseDeclareExitText(licenseDeclareExit: String) {
        licenseDeclareDialog?.setLicenseDeclareExitText(licenseDeclareExit)
    }

    fun setTextPart1Params(

        textPart1: String,
        arr1: ArrayList<SpannableString>

    ) {
        licenseDeclareDialog?.setTextPart1Params(textPart1, arr1)
    }

    fun setTextPart2Params(

        textPart2: String,
        arr2: ArrayList<SpannableString>


    ) {
        licenseDeclareDialog?.setTextPart2Params(textPart2, arr2)
    }

}
