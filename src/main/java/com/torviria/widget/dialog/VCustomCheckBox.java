/*
 * Subclass of CustomCheckBox whose check box is a VDialogCustomCheckBox; the one-argument
 * initCheckBox fixes dialog OS type 6 and the other passes the given type through.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.view.View;

public class VCustomCheckBox extends CustomCheckBox {
    @Override
    public View initCheckBox(Context context) {
        return new VDialogCustomCheckBox(context, 6);
    }

    public VCustomCheckBox(Context context) {
        super(context);
    }

    public VCustomCheckBox(Context context, int dialogOsType) {
        super(context, dialogOsType);
    }

    @Override
    public View initCheckBox(Context context, int dialogOsType) {
        return new VDialogCustomCheckBox(context, dialogOsType);
    }
}
