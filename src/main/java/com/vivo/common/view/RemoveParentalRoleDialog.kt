/*
 * Shows a bottom dialog whose single layout is relabelled into one of four variants: confirm
 * removal, removal failure, no children, and has children. Each variant method sets the title,
 * tips, button texts and visibility, and stores a number in dialogType. The built-in cancel
 * listener reads dialogType to choose which event it reports to DataCollector before dismissing.
 * Callers must attach the sure and goto-manager listeners themselves. The constructor sets the
 * content view first, because every later step looks up views inside it.
 */
package com.vivo.common.view

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.common.R
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.dataReport.version.DataCollector.removeParentalRoleClick
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FontSizeLimitUtils
import java.util.Locale

class RemoveParentalRoleDialog(context: Context) : CommonBottomDialog(context) {
    /**
     * Holds 0 for confirm removal, 1 for failure, 2 for no children and 3 for has children. It
     * starts at 0, so a cancel before any variant method runs is reported as the confirm variant.
     */
    var dialogType = 0

    init {
        // This must come first: setContentView creates the views that initCommonStyle and the
        // width adjustment look up.
        initDialog()
        initCommonStyle()
        setAnimRoundRectButton(context)
    }

    /**
     * Converts the width from dp to pixels with CommonUtil.dip2px and assigns the layout params
     * back to the button so the new width takes effect. The cast assumes the button sits in a
     * LinearLayout.
     */
    private fun gotoFamilyManagerWidth(context: Context, width: Float) {
        val width1 = (findViewById<View>(R.id.mDialogGotoFamilyManager) as AnimRoundRectButton?)
            ?.layoutParams as LinearLayout.LayoutParams
        width1.width = CommonUtil.dip2px(context, width)
        findViewById<AnimRoundRectButton>(R.id.mDialogGotoFamilyManager)
            .layoutParams = width1
    }

    private fun initDialog() {
        setContentView(R.layout.remove_parental_role_dialog)
        findViewById<AnimRoundRectButton>(R.id.mDialogCancelButton).setOnClickListener {
            // Only variant 0 reports the first event code; variants 1, 2 and 3 all report the
            // second.
            if (dialogType == 0) {
                DataCollector.removeParentalRoleClick(
                    "2", "2", "A562|10082"
                )
            } else {
                DataCollector.removeParentalRoleClick(
                    "2", "2", "A562|10084"
                )
            }
            // Dismisses in both branches, after the click has been reported.
            dismiss()
        }
    }

    /**
     * This is the only variant that shows the sure button and hides the goto-manager button. The
     * goto button's text is left untouched because that button is hidden here.
     */
    fun initRemoveRoleDialog() {
        findViewById<TextView>(R.id.mDialogTitle).text = context.getText(R.string.remove_parental_role_title)
        findViewById<TextView>(R.id.mDialogTips).text = context.getString(R.string.remove_parental_role_tips)
        findViewById<AnimRoundRectButton>(R.id.mDialogSureButton).text = context.getText(R.string.sure_remove)
        findViewById<AnimRoundRectButton>(R.id.mDialogCancelButton).text =
            context.getText(R.string.vivo_upgrade_cancel)
        findViewById<AnimRoundRectButton>(R.id.mDialogSureButton).visibility = View.VISIBLE
        findViewById<AnimRoundRectButton>(R.id.mDialogGotoFamilyManager).visibility = View.GONE
        dialogType = 0
    }

    /**
     * The tips string is formatted with familyMember in the default locale. The goto button's text
     * is not set here, so it keeps its layout text or whatever an earlier variant call on this
     * instance gave it.
     */
    fun initRemoveRoleFailureDialog(familyMember: Int?) {
        findViewById<TextView>(R.id.mDialogTitle).text =
            context.getText(R.string.remove_parental_role_failure_title)
        findViewById<TextView>(R.id.mDialogTips).text =
            String.format(
                Locale.getDefault(),
                context.getString(R.string.mine_remove_parental_role_failure_tips),
                familyMember
            )
        findViewById<AnimRoundRectButton>(R.id.mDialogSureButton).visibility = View.GONE
        findViewById<AnimRoundRectButton>(R.id.mDialogGotoFamilyManager).visibility = View.VISIBLE
        findViewById<AnimRoundRectButton>(R.id.mDialogCancelButton).text =
            context.getText(R.string.vivo_upgrade_cancel)
        dialogType = 1
    }

    /**
     * The goto-manager button reuses the title string as its label.
     */
    fun initRemoveRoleNoChildrenDialog(familyMember: Int?) {
        findViewById<TextView>(R.id.mDialogTitle).text =
            context.getText(R.string.remove_parent_role_no_children_title)
        findViewById<TextView>(R.id.mDialogTips).text =
            String.format(
                Locale.getDefault(),
                context.getString(R.string.remove_parent_role_no_children_description),
                familyMember
            )
        findViewById<AnimRoundRectButton>(R.id.mDialogSureButton).visibility = View.GONE
        findViewById<AnimRoundRectButton>(R.id.mDialogGotoFamilyManager).visibility = View.VISIBLE
        findViewById<AnimRoundRectButton>(R.id.mDialogGotoFamilyManager).text =
            context.getText(R.string.remove_parent_role_no_children_title)
        findViewById<AnimRoundRectButton>(R.id.mDialogCancelButton).text =
            context.getText(R.string.vivo_upgrade_cancel)
        dialogType = 2
    }

    /**
     * The tips come from remove_parental_role_failure_tips, not the mine_-prefixed string that the
     * failure variant uses, and are formatted with childrenMember.
     */
    fun initRemoveRoleHasChildrenDialog(childrenMember: Int?) {
        findViewById<TextView>(R.id.mDialogTitle).text =
            context.getText(R.string.remove_parent_role_has_children_title)
        findViewById<TextView>(R.id.mDialogTips)
            .text = (String.format(
            Locale.getDefault(),
            context.getString(R.string.remove_parental_role_failure_tips),
            childrenMember
        ))
        findViewById<AnimRoundRectButton>(R.id.mDialogSureButton).visibility = View.GONE
        findViewById<AnimRoundRectButton>(R.id.mDialogGotoFamilyManager).visibility = View.VISIBLE
        findViewById<AnimRoundRectButton>(R.id.mDialogGotoFamilyManager).text =
            context.getText(R.string.remove_parent_role_has_children_sure_button_text)
        findViewById<AnimRoundRectButton>(R.id.mDialogCancelButton).text =
            context.getText(R.string.vivo_upgrade_cancel)
        dialogType = 3
    }

    /**
     * Back dismisses the dialog and is still passed to super, whose result is returned.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> dismiss()
            else -> {}
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The sure button has no default listener, so clicks on it do nothing until this is called.
     * The listener it sets does not dismiss the dialog.
     */
    fun setSureButtonOnClickListener(onClickListener: View.OnClickListener) {
        findViewById<AnimRoundRectButton>(R.id.mDialogSureButton).setOnClickListener(onClickListener)
    }

    /**
     * Works the same way for the goto-manager button, which also has no default listener or
     * dismiss.
     */
    fun setGotoManagerOnClickListener(onClickListener: View.OnClickListener) {
        findViewById<AnimRoundRectButton>(R.id.mDialogGotoFamilyManager).setOnClickListener(onClickListener)
    }

    /**
     * Widens the goto-manager button for large fonts on devices where CommonUtil.isVivoOuterPhone
     * is true. For example, Chinese at level seven or above gives 225dp; other languages at level
     * four or five give 215dp, and at six or seven give 245dp. Every other case keeps the layout
     * width, and a null context returns early.
     */
    fun setAnimRoundRectButton(context: Context?) {
        if (context == null) {
            return
        }
        val vivoOuterPhone: Boolean = CommonUtil.isVivoOuterPhone(context)
        val curFontLevel: Int = FontSizeLimitUtils.getCurFontLevel(context)
        if (CommonUtil.isZh(context)) {
            if (vivoOuterPhone && curFontLevel >= FontSizeLimitUtils.FONT_GEARS_SEVEN) {
                gotoFamilyManagerWidth(context, 225.0f)
            }
        } else if (vivoOuterPhone) {
            // This branch tests exact equality, so font levels above seven keep the layout width
            // here, unlike the >= test in the Chinese branch.
            if (curFontLevel == FontSizeLimitUtils.FONT_GEARS_FIVE || curFontLevel == FontSizeLimitUtils.FONT_GEARS_FOUR) {
                gotoFamilyManagerWidth(context, 215.0f)
            } else if (curFontLevel == FontSizeLimitUtils.FONT_GEARS_SIX || curFontLevel == FontSizeLimitUtils.FONT_GEARS_SEVEN) {
                gotoFamilyManagerWidth(context, 245.0f)
            }
        }
    }
}
