/*
 * Base wrapper that builds a radio button view through the overridable initRadioButton during
 * construction; the factory returns a VCustomRadioButton.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

public class CustomRadioButton {

    public Context mContext;
    public View mView;

    public CustomRadioButton(Context context) {
        mContext = context;
        mView = initRadioButton(context);
    }

    public View initRadioButton(Context context) {
        return new RadioButton(context);
    }

    public static CustomRadioButton createRadioButton(Context context) {
        return new VCustomRadioButton(context);
    }

    public View getView() {
        return mView;
    }

    public boolean isShowSysRadioBtn(RadioButton radioButton) {
        if (radioButton instanceof VDialogCustomRadioButton) {
            // Only a VDialogCustomRadioButton is asked; any other button, including null, yields
            // false.
            return ((VDialogCustomRadioButton) radioButton).isShowSysRadioBtn();
        }
        return false;
    }

}
