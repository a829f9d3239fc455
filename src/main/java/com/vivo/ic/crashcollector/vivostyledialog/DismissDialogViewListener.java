/*
 * View click listener that first dismisses its stored dialog, which must not be null, and then
 * reports a stat through the helper when there is one.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.app.Dialog;
import android.view.View;

import com.vivo.ic.crashcollector.model.CrashClearHelper;

public final class DismissDialogViewListener implements View.OnClickListener {
    public final Dialog dialog;
    public final CrashClearHelper callback;

    public DismissDialogViewListener(Dialog dialog, CrashClearHelper helper) {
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
