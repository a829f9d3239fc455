/*
 * Builds and drives a confirmation dialog with two selectable options, each with its own
 * declaration text and positive-button label. The constructor inflates the layout, wires the
 * buttons and option taps, and preselects the mContentBelow14Layout content, and show() then
 * applies the pending button change. Both option taps follow one path: cross-fade the four white
 * overlay views, swap the blue and grey circle backgrounds, set isCheck, and call showLicense,
 * which rewrites the text and replaces doAfterDialogShowAction. Both buttons report a click with
 * isCheck as uiFlag, stop running fades and dismiss, and only the positive button runs the OK
 * callback.
 */
package com.vivo.common.view

import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.R
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.dataReport.version.DataCollector.reportChildDiaLogClickExposure
import com.vivo.common.dataReport.version.DataCollector.reportChildDiaLogExposure
import com.vivo.common.util.FCStringUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.view.licensedeclaredialog.LicenseDeclare
import com.vivo.common.view.widget.JustifyTextView

class GuardianDeclareDialog(val context: Context) {

    /**
     * Circle indicators whose backgrounds switch between the blue and grey shapes to mark the
     * chosen option.
     */
    private var mBelow14SelectV: View? = null
    private var mOver14SelectV: View? = null
    /**
     * Overlay views cross-faded on each option change: for either option, two of these four fade
     * in and the other two fade out.
     */
    private var mOver14SelectVBackWhite: View? = null
    private var mBelow14SelectVBackWhite: View? = null
    private var mOver14NoSelectVBackWhite: View? = null
    private var mBelow14NoSelectVBackWhite: View? = null
    private var mLicenseDeclareContent: JustifyTextView? = null


    /**
     * Run only from the positive button, after the click report and before dismissal; while null,
     * confirming just reports and dismisses.
     */
    private var mLicenseDeclareOkAction: (() -> Unit)? = null

    private var guardianDeclareDialog: VDialog? = null
    private var mContentOver14Layout: View? = null
    private var mContentBelow14Layout: View? = null
    /**
     * False after construction or a tap on mContentBelow14Layout, true after selectOver14; click
     * reports send it as uiFlag "1" or "0".
     */
    private var isCheck: Boolean = false

    /**
     * Set by showLicense and run by show() or setDialogParams(); it holds the positive-button
     * setup of the latest option.
     */
    private var doAfterDialogShowAction: (() -> Unit)? = null

    /**
     * All setup, including the exposure report, runs in the constructor, so each new instance
     * reports an exposure even if it is never shown.
     */
    init {
        initDialog()
    }

    private fun initDialog() {
        DataCollector.reportChildDiaLogExposure()
        val layoutView = LayoutInflater.from(context).inflate(R.layout.view_guardian_declare, null)
        mContentBelow14Layout = layoutView.findViewById(R.id.mContentBelow14Layout)
        mContentOver14Layout = layoutView.findViewById(R.id.mContentOver14Layout)
        mLicenseDeclareContent = layoutView.findViewById(R.id.mLicenseDeclareContent)
        mBelow14SelectV = layoutView.findViewById(R.id.mBelow14SelectV)
        mOver14SelectV = layoutView.findViewById(R.id.mOver14SelectV)
        mBelow14SelectVBackWhite = layoutView.findViewById(R.id.mBelow14SelectVBackWhite)
        mOver14SelectVBackWhite = layoutView.findViewById(R.id.mOver14SelectVBackWhite)
        mOver14NoSelectVBackWhite = layoutView.findViewById(R.id.mOver14NoSelectVBackWhite)
        mBelow14NoSelectVBackWhite = layoutView.findViewById(R.id.mBelow14NoSelectVBackWhite)


        val guardianDeclareDialogBld = VDialogBuilder(context, -2)
        guardianDeclareDialogBld.setTitle(R.string.guardian_confirm_auth_declare_title)
        guardianDeclareDialogBld.apply {
            setView(layoutView)
            setPositiveButton(
                R.string.guardian_confirm_auth_declare_part4,
                DialogInterface.OnClickListener { dialog, _ ->
                    // 在点击确认后触发回调
                    if (FastDoubleClickUtils.isNoFastClick()) {
                        // Positive click report: clickFlag is "1" and uiFlag follows isCheck, so
                        // selecting the over option and confirming sends uiFlag "1", clickFlag
                        // "1". A click that isNoFastClick rejects runs none of this block.
                        if (isCheck) {
                            DataCollector.reportChildDiaLogClickExposure(
                                uiFlag = "1",
                                clickFlag = "1"
                            )
                        } else {
                            DataCollector.reportChildDiaLogClickExposure(
                                uiFlag = "0",
                                clickFlag = "1"
                            )
                        }

                        mLicenseDeclareOkAction?.invoke()
                        clearBtnAnimation()
                        dialog.dismiss()
                    }
                })
            setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                if (FastDoubleClickUtils.isNoFastClick()) {
                    // Cancel sends the same uiFlag but clickFlag "0", and it does not run the OK
                    // callback.
                    if (isCheck) {
                        DataCollector.reportChildDiaLogClickExposure(
                            uiFlag = "1",
                            clickFlag = "0"
                        )
                    } else {
                        DataCollector.reportChildDiaLogClickExposure(
                            uiFlag = "0",
                            clickFlag = "0"
                        )
                    }
                    clearBtnAnimation()
                    dialog.dismiss()
                }

            })
            // Returning true from isBackOrHomeKey consumes the key, so the back key does not
            // cancel the dialog.
            setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                isBackOrHomeKey(dialog, keyCode, event)
            })
        }
        guardianDeclareDialog = guardianDeclareDialogBld.create()

        // Preselects the mContentBelow14Layout content; the dialog is not showing yet, so
        // setDialogParams does nothing and the button change waits for show().
        showLicense(mContentBelow14Layout!!)
        // Mirror of selectOver14: fades the other pair of overlays, swaps the circle shapes and
        // clears isCheck.
        mContentBelow14Layout?.setOnClickListener {
            clearBtnAnimation()
            // The !! calls assume every id was found in the inflated layout; a missing view throws
            // NullPointerException on tap.
            fadeIn(mBelow14SelectVBackWhite!!, 220)
            fadeOut(mOver14SelectVBackWhite!!, 220)
            fadeIn(mOver14NoSelectVBackWhite!!, 220)
            fadeOut(mBelow14NoSelectVBackWhite!!, 220)
            mBelow14SelectV?.background = ContextCompat.getDrawable(context, R.drawable.back_blue_circle_shape)
            mOver14SelectV?.background =
                ContextCompat.getDrawable(context, R.drawable.back_grey_circle_shape)

            isCheck = false
            showLicense(mContentBelow14Layout!!)
        }

        mContentOver14Layout?.setOnClickListener { selectOver14() }
    }

    /**
     * Selects the mContentOver14Layout option, also reachable through selectOver14Option.
     * clearBtnAnimation runs first to stop fades left over from an earlier tap, so the new
     * cross-fade starts from each view's current visibility.
     */
    private fun selectOver14() {
        clearBtnAnimation()
        fadeOut(mBelow14SelectVBackWhite!!, 220)
        fadeIn(mOver14SelectVBackWhite!!, 220)
        fadeOut(mOver14NoSelectVBackWhite!!, 220)
        fadeIn(mBelow14NoSelectVBackWhite!!, 220)
        mBelow14SelectV?.background = ContextCompat.getDrawable(context, R.drawable.back_grey_circle_shape)
        mOver14SelectV?.background =
            ContextCompat.getDrawable(context, R.drawable.back_blue_circle_shape)
        isCheck = true
        showLicense(mContentOver14Layout!!)
    }

    /**
     * Stops pending fades on all four overlays; called before each new cross-fade and before every
     * dismissal.
     */
    private fun clearBtnAnimation() {
        mBelow14SelectVBackWhite?.clearAnimation()
        mOver14SelectVBackWhite?.clearAnimation()
        mOver14NoSelectVBackWhite?.clearAnimation()
        mBelow14NoSelectVBackWhite?.clearAnimation()
    }

    /**
     * Makes v visible at once and animates alpha 0 to 1 over duration ms, re-enabling it when the
     * animation ends. A view already VISIBLE is left untouched, so repeating a selection does not
     * restart its fade.
     */
    private fun fadeIn(v: View, duration: Long) {
        if (v.visibility == View.VISIBLE) {
            return
        }
        AlphaAnimation(0.0f, 1.0f).apply {
            this.duration = duration
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    v.isEnabled = true;
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            v.startAnimation(this)
        }
        v.visibility = View.VISIBLE
    }

    /**
     * Disables v at once and animates alpha 1 to 0, setting GONE only when the animation ends. A
     * view already GONE is skipped, but one still fading out is visible and has its fade started
     * again.
     */
    private fun fadeOut(v: View, duration: Long) {
        if (v.visibility == View.GONE) {
            return
        }
        v.isEnabled = false;
        AlphaAnimation(1.0f, 0.0f).apply {
            this.duration = duration
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    v.visibility = View.GONE;
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            v.startAnimation(this)
        }

    }


    /**
     * Sets the declaration text for the option whose layout is v and stores the matching
     * positive-button change. A view that matches neither layout changes nothing but still
     * re-applies the previous action.
     */
    private fun showLicense(v: View) {
        if (v == mContentBelow14Layout) {
            // The format string is filled with the value from
            // LicenseDeclare.getProtocolChildPrivacyProtection before FCStringUtil turns it into
            // spanned text.
            val sString = FCStringUtil.createCommonSpan(
                context,
                context.resources.getString(
                    R.string.guardian_confirm_auth_declare_new_part3,
                    LicenseDeclare.getProtocolChildPrivacyProtection(context)
                )
            )
            // LinkMovementMethod lets any clickable spans in this text respond to taps.
            mLicenseDeclareContent?.movementMethod = LinkMovementMethod.getInstance()
            mLicenseDeclareContent?.text = sString
            // The button change is stored and run from show(), or at once when an option is tapped on
            // the shown dialog.
            doAfterDialogShowAction = {
                guardianDeclareDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.drawType = 1
                guardianDeclareDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.text = context.getString(R.string.guardian_confirm_auth_declare_part4)
            }
        } else if (v == mContentOver14Layout) {
            // Plain string for the other option; the positive label becomes R.string.agree instead
            // of guardian_confirm_auth_declare_part4.
            mLicenseDeclareContent?.text = context.resources.getString(R.string.guardian_confirm_auth_declare_part3)
            doAfterDialogShowAction = {
                guardianDeclareDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.drawType = 1
                guardianDeclareDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.text = context.getString(R.string.agree)
            }
        }
        setDialogParams()
    }


    /**
     * Replaces any earlier callback; passing null leaves confirm with no callback.
     */
    fun setMLicenseDeclareOkAction(mLicenseDeclareOkAction: (() -> Unit)?) {
        this.mLicenseDeclareOkAction = mLicenseDeclareOkAction
    }

    /**
     * False while the dialog is hidden or not yet created.
     */
    val isShowing: Boolean
        get() = guardianDeclareDialog?.isShowing == true

    /** Re-applies the selected option's positive button to the shown dialog, as show() does. */
    fun setDialogParams() {
        if (isShowing) doAfterDialogShowAction?.invoke()
    }

    /**
     * Same cleanup as the buttons but with no click report and no OK callback.
     */
    fun dismiss() {
        clearBtnAnimation()
        guardianDeclareDialog?.dismiss()
    }

    /**
     * The stored action runs after show() so it targets the buttons of the dialog now on screen.
     */
    fun show() {
        guardianDeclareDialog?.show()
        doAfterDialogShowAction?.invoke()
    }

    companion object {
        /**
         * Lets Java callers select the mContentOver14Layout option as if it had been tapped.
         */
        @JvmStatic
        fun selectOver14Option(dialog: GuardianDeclareDialog, v: View) = dialog.selectOver14()

        /**
         * Checks only the key code, not the action, so both the down and up events of BACK or HOME
         * return true; any other key returns false and gets default handling.
         */
        @JvmStatic
        fun isBackOrHomeKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            var status = false
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                status = true
            }

            return status
        }
    }
}
