/*
 * Wraps a VDialog that shows two blocks of link-bearing text with agree and disagree buttons. The
 * constructor inflates the layout, builds the dialog and renders both blocks from empty text.
 * Callers then supply each block's text and spans through setTextPart1Params and
 * setTextPart2Params. They must call adapterLicenseTv or useLicense to redraw before showing. Both
 * buttons run the matching stored listener and then dismiss. Listeners are read at click time, so
 * they can be set after construction.
 */
package com.vivo.common.view.licensedeclaredialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCStringUtil
import java.util.ArrayList

@Suppress("DEPRECATION")
class LicenseDeclareDialog(val context: Context) {

    private var licenseDeclareDialog: VDialog? = null

    private var mLicenseDeclareText: TextView? = null
    private var mLicenseDeclareContent: TextView? = null

    /**
     * Part 1 and arr1 fill the content view, and part 2 and arr2 fill the title view. New values
     * appear only after useLicense runs again.
     */
    private var textPart1 = ""
    private var textPart2 = ""
    private var arr1 = ArrayList<SpannableString>()
    private var arr2 = ArrayList<SpannableString>()

    private var agreeClickListener: (() -> Unit)? = null

    private var disagreeClickListener: (() -> Unit)? = null

    /**
     * Order matters: initDialog assigns the two TextViews before initLicenseText writes into them.
     * Otherwise the safe-call writes would do nothing.
     */
    init {
        initDialog()
        initLicenseText()
    }

    private fun initDialog() {
        val licenseDeclareDialogView = LayoutInflater.from(context).inflate(
            R.layout.view_license_declare,
            null
        )
        mLicenseDeclareContent = licenseDeclareDialogView.findViewById(R.id.mLicenseDeclareContent)
        mLicenseDeclareText = licenseDeclareDialogView.findViewById(R.id.mLicenseDeclareText)
        licenseDeclareDialog = VDialogBuilder(context, -2).run {
            // Only set the icon when a styled drawable is available
            val supportIconStyleDrawable: Drawable? = CommonUtil.getSupportIconStyleDrawable(context)
            if (supportIconStyleDrawable != null) {
                setIcon(supportIconStyleDrawable)
            }
            setView(licenseDeclareDialogView)
            // Delegates to the static onAgreeClick with this wrapper, which invokes
            // agreeClickListener and then dismisses.
            setPositiveButton(R.string.agree) { dialog, which ->
                onAgreeClick(this@LicenseDeclareDialog, dialog, which)
            }
            // The disagree listener runs before the dialog is dismissed. If no listener is set,
            // the button only dismisses.
            this.setNegativeButton(R.string.disagree) { dialog, _ ->
                disagreeClickListener?.invoke()
                dialog?.dismiss()
            }
            // Swallow the back and home keys so the dialog can only be left through its buttons
            setOnKeyListener { dialog, keyCode, event -> shouldInterceptKey(dialog, keyCode, event) }
            create()
        }
    }

    private fun initLicenseText() {
        resetDialogTexts()
        adapterLicenseTv()
    }

    /**
     * Assigns fresh lists instead of clearing the old ones, so lists handed in earlier through the
     * setters are left untouched.
     */
    private fun resetDialogTexts() {
        textPart1 = ""
        textPart2 = ""
        arr1 = ArrayList()
        arr2 = ArrayList()
    }

    fun setOkOnClickListener(listener: (() -> Unit)?) {
        this.agreeClickListener = listener
    }

    fun setExitOnClickListener(listener: (() -> Unit)?) {
        this.disagreeClickListener = listener
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        licenseDeclareDialog?.setOnDismissListener(listener)
    }

    fun showDialog() {
        licenseDeclareDialog?.show()
    }

    fun dismissDialog() {
        licenseDeclareDialog?.dismiss()
    }

    fun isShowing(): Boolean {
        return licenseDeclareDialog!!.isShowing
    }

    fun setCancelable(flag: Boolean) {
        licenseDeclareDialog?.setCancelable(flag)
    }

    /**
     * Relabels the button on the existing dialog. If getButton returns null, the call does
     * nothing.
     */
    fun setLicenseDeclareOkText(licenseDeclareOk: String) {
        licenseDeclareDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setText(licenseDeclareOk)
    }

    fun setLicenseDeclareExitText(licenseDeclareExit: String) {
        licenseDeclareDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
            ?.setText(licenseDeclareExit)
    }

    /**
     * Stores the caller's list by reference and does not redraw; call adapterLicenseTv or
     * useLicense afterwards for the new text to appear.
     */
    fun setTextPart1Params(
        textPart1: String,
        arr1: ArrayList<SpannableString>
    ) {
        this.textPart1 = textPart1
        this.arr1 = arr1
    }

    fun setTextPart2Params(
        textPart2: String,
        arr2: ArrayList<SpannableString>
    ) {
        this.textPart2 = textPart2
        this.arr2 = arr2
    }

    /**
     * Only forwards to useLicense; the controller calls both names.
     */
    fun adapterLicenseTv() {
        useLicense()
    }

    /**
     * For each block, createCommonSpan builds a span from the plain text. The result of
     * matchingSpan over that span and the matching list becomes the view's text, and
     * LinkMovementMethod lets its links take taps. Example: textPart1 plus an arr1 holding the
     * span from getProtocolChildCarePrivacyPolicy gives a content view where that phrase opens the
     * detail screen with urlType 2.
     */
    fun useLicense() {
        val spannableString = FCStringUtil.createCommonSpan(
            context,
            textPart1
        )
        mLicenseDeclareContent?.movementMethod = LinkMovementMethod.getInstance()
        mLicenseDeclareContent?.text = FCStringUtil.matchingSpan(spannableString, arr1)
        //  标题协议
        val titleSpannableString = FCStringUtil.createCommonSpan(
            context,
            textPart2
        )
        mLicenseDeclareText?.movementMethod = LinkMovementMethod.getInstance()
        mLicenseDeclareText?.text = FCStringUtil.matchingSpan(titleSpannableString, arr2)
        // A transparent highlight keeps a tapped link on the title from showing a colored press
        // box; the content view keeps the default.
        mLicenseDeclareText?.highlightColor = ContextCompat.getColor(context, R.color.transparent)
    }

    companion object {
        /**
         * The static helpers take the wrapper explicitly. onAgreeClick runs the agree listener
         * before dismissing and does not use which.
         */
        @JvmStatic
        fun onAgreeClick(declareDialog: LicenseDeclareDialog, dialog: DialogInterface?, which: Int) {
            declareDialog.agreeClickListener?.invoke()
            dialog?.dismiss()
        }

        /**
         * Returning true consumes back and home; every other key falls through to default
         * handling.
         */
        @JvmStatic
        fun shouldInterceptKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
            keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME
    }
}
