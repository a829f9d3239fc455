/*
 * Dialog button listener that calls clearCrashLogs on the held helper, ignoring the button index;
 * it does no dismissing of its own, and with a null helper it does nothing.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.content.DialogInterface;

import com.vivo.ic.crashcollector.model.CrashClearHelper;

public final class CallbackPositiveListener implements DialogInterface.OnClickListener {
    public final CrashClearHelper callback;

    public CallbackPositiveListener(CrashClearHelper helper) {
        this.callback = helper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (callback != null) {
            callback.clearCrashLogs();
        }
    }

}
