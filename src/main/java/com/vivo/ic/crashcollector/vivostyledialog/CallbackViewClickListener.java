/*
 * View click listener that calls clearCrashLogs on the held helper when one was given; it does not
 * dismiss the dialog, and with no helper it does nothing.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.view.View;

import com.vivo.ic.crashcollector.model.CrashClearHelper;

public final class CallbackViewClickListener implements View.OnClickListener{
    public final CrashClearHelper callback;

    public CallbackViewClickListener(CrashClearHelper helper) {
        callback = helper;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.clearCrashLogs();
        }
    }
}
