/*
 * Dialog button listener that calls clearCrashLogs on the held helper whatever the which value is;
 * it does not dismiss itself, and a null helper makes it a no-op.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.content.DialogInterface;

import com.vivo.ic.crashcollector.model.CrashClearHelper;

public final class CallbackNegativeListener implements DialogInterface.OnClickListener  {

    public final CrashClearHelper callback;

    public CallbackNegativeListener(CrashClearHelper helper) {
        this.callback = helper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (callback != null) {
            callback.clearCrashLogs();
        }
    }

}
