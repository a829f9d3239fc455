/*
 * Builds themed Dialogs around a caller-supplied layout. createDialogWithCallback wires the
 * layout's clear view to clear crash logs and its cancel view to dismiss the dialog and report a
 * stat. It also consumes the back key, so back does not close the dialog.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.vivo.ic.crashcollector.model.CrashClearHelper;
import com.vivo.ic.crashsdk.R;

public final class ContentDialogFactory implements DialogFactory {
    @Override
    public Dialog createDialog(Activity context, View view) {
        if (context == null) {
            return null;
        }
        Dialog dialog = new Dialog(context,R.style.vivo_crash_dialog);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public Dialog createDialogWithCallback(Activity context, View dialogLayout, CrashClearHelper helper) {
        if (context == null) {
            return null;
        }
        // The dialog is made before wiring because the cancel listener needs it in order to
        // dismiss it. The layout must hold clear and cancel TextViews.
        Dialog dialog = new Dialog(context,R.style.vivo_crash_dialog);

        TextView clear = dialogLayout.findViewById(R.id.clear);
        TextView cancel = dialogLayout.findViewById(R.id.cancel);

        clear.setOnClickListener(new CallbackViewClickListener(helper));
        cancel.setOnClickListener(new DismissDialogViewListener(dialog, helper));
        dialog.setOnKeyListener(new BackKeyDismissListener());

        dialog.setContentView(dialogLayout);
        return dialog;
    }

}
