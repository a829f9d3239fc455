/*
 * View click listener that asks the held helper to clear crash logs, without dismissing anything;
 * a null helper makes clicks do nothing.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.view.View;

import com.vivo.ic.crashcollector.model.CrashClearHelper;

public final class CallbackClickListener implements View.OnClickListener {
    public final CrashClearHelper callback;

    public CallbackClickListener(CrashClearHelper helper) {
        callback = helper;
    }

    @Override
    public void onClick(View v) {
        if (null != callback) {
            callback.clearCrashLogs();
        }
    }

}
