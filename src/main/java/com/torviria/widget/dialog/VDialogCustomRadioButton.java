/*
 * Provides a VRadioButton for dialogs that can take its text color from the global theme. The
 * attribute-based constructor looks up the theme's dialog text color resource and applies it.
 * setTextAppearance applies it again afterwards, so a text appearance cannot replace the themed
 * color. dialogOsType is set only by the two-argument constructor and decides what
 * isShowSysRadioBtn returns.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.widget.selection.VRadioButton;

public class VDialogCustomRadioButton extends VRadioButton {
    /**
     * Zero means no themed color; a nonzero value is a color resource id, applied on construction
     * and after each setTextAppearance.
     */
    public int dialogTextColorResId = 0;
    public int dialogOsType;
    /**
     * This constructor skips the global-theme lookup, so dialogTextColorResId stays 0 unless it is
     * set later.
     */
    public VDialogCustomRadioButton(Context context) {
        super(context);
    }

    public VDialogCustomRadioButton(Context context, int dialogOsType) {
        this(context);
        this.dialogOsType = dialogOsType;
    }

    /** True when the button is the system's own (selection type 0, no kit styling). */
    public boolean isShowSysRadioBtn() {
        return dialogOsType == CustomCheckBox.TYPE_ALL_NONE;
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        int mCurrentUiMode = context.getResources().getConfiguration().uiMode;
        if (VDialogUtils.isApplyGlobalTheme(context)) {
            dialogTextColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_text_color", "color", "vivo");
            if (dialogTextColorResId != 0) {
                setTextColor(context.getResources().getColor(dialogTextColorResId));
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DialogThemeUtils.colorUpdateDisabled) {
            return;
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // Must come after super, because the text appearance can carry its own text color that
        // would replace the themed one.
        if (dialogTextColorResId != 0) {
            setTextColor(context.getResources().getColor(dialogTextColorResId));
        }
    }

    /**
     * Only stores the id; the color takes effect at the next setTextAppearance call, not
     * immediately.
     */
    public void setTextColorResId(int dialogTextColorResId) {
        this.dialogTextColorResId = dialogTextColorResId;
    }
}
