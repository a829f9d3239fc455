/*
 * Dialog button listener that dismisses the dialog the framework passes in, so it keeps no dialog
 * reference, then calls reportStat on the helper if present.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.content.DialogInterface;

import com.vivo.ic.crashcollector.model.CrashClearHelper;

public final class DismissThenCallbackListener implements DialogInterface.OnClickListener {
    public final CrashClearHelper callback;

    public DismissThenCallbackListener(CrashClearHelper helper) {
        callback = helper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (callback != null) {
            callback.reportStat();
        }
    }

}
