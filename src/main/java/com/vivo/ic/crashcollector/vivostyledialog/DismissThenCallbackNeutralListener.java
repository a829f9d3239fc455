/*
 * Dialog button listener that dismisses the dialog given to onClick and then, when a helper
 * exists, calls its reportStat. It holds only the helper.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.content.DialogInterface;

import com.vivo.ic.crashcollector.model.CrashClearHelper;

public final class DismissThenCallbackNeutralListener implements DialogInterface.OnClickListener {
    public final CrashClearHelper callback;

    public DismissThenCallbackNeutralListener(CrashClearHelper helper) {
        this.callback = helper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (callback != null) {
            callback.reportStat();
        }
    }

}
