/*
 * View click listener that dismisses the dialog it was built with, then calls reportStat if a
 * helper was given. The dialog must be non-null, while the helper may be null.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.app.Dialog;
import android.view.View;

import com.vivo.ic.crashcollector.model.CrashClearHelper;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final CrashClearHelper callback;

    public DismissDialogClickListener(Dialog dialog, CrashClearHelper helper) {
        this.dialog = dialog;
        this.callback = helper;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (callback != null) {
            callback.reportStat();
        }
    }

}
