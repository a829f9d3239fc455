/*
 * Gives CustomRadioButton a VDialogCustomRadioButton styled by VDialogUtils.getSelectionType()
 * each time a button is built.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.view.View;

public class VCustomRadioButton extends CustomRadioButton {


    public VCustomRadioButton(Context context) {
        super(context);
    }

    @Override
    public View initRadioButton(Context context) {
        return new VDialogCustomRadioButton(context, VDialogUtils.getSelectionType());
    }

}
