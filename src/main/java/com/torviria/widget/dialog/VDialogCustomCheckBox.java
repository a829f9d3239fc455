package com.torviria.widget.dialog;

import android.content.Context;

import com.torviria.widget.selection.VCheckBox;

/**
 * The dialog's check box: the kit's own VCheckBox, whose text colour comes from a colour resource
 * that the dialog builder hands in, reapplied after each text appearance.
 */
public class VDialogCustomCheckBox extends VCheckBox {
    private final int dialogOsType;
    private int textColorResId = 0;

    public VDialogCustomCheckBox(Context context, int dialogOsType) {
        super(context);
        this.dialogOsType = dialogOsType;
    }

    public void setTextColorResId(int textColorResId) {
        this.textColorResId = textColorResId;
        if (textColorResId != 0) {
            setTextColor(getContext().getResources().getColor(textColorResId));
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (textColorResId != 0) {
            setTextColor(context.getResources().getColor(textColorResId));
        }
    }

    /** True when the box is the system's own (type 0, no kit styling), which sizes itself. */
    public boolean isShowSysCheckBox() {
        return dialogOsType == CustomCheckBox.TYPE_ALL_NONE;
    }
}
