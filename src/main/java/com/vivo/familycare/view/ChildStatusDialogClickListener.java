/*
 * Dispatches a dialog button click to one of three ChildStatusView static handlers. The owning
 * status view is passed along with the dialog and the button index.
 */
package com.vivo.familycare.view;

import android.content.DialogInterface;

public final class ChildStatusDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionCode;

    public final ChildStatusView statusView;

    public ChildStatusDialogClickListener(ChildStatusView statusView, int actionCode) {
        this.actionCode = actionCode;
        this.statusView = statusView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int ac = this.actionCode;
        ChildStatusView cv = this.statusView;
        // 0 opens network settings and 1 confirms the download tip. Every other value takes the
        // later path of that same tip.
        switch (ac) {
            case 0:
                ChildStatusView.openNetworkSettings(cv, dialog, which);
                break;
            case 1:
                ChildStatusView.onDownloadTipConfirm(cv, dialog, which);
                break;
            default:
                ChildStatusView.onDownloadTipLaterClick(cv, dialog, which);
                break;
        }
    }
}
