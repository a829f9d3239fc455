/*
 * Dispatches a view click to one of two ChildStatusView static handlers, passing the owning status
 * view and the clicked view.
 */
package com.vivo.familycare.view;

import android.view.View;

public final class ChildStatusClickListener implements View.OnClickListener {
    public final int actionCode;

    public final ChildStatusView statusView;

    public ChildStatusClickListener(ChildStatusView statusView, int actionCode) {
        this.actionCode = actionCode;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View view) {
        int ac = this.actionCode;
        ChildStatusView cv = this.statusView;
        // Action 0 opens the device sheet. Any other value, such as 1, runs the download handler.
        switch (ac) {
            case 0: ChildStatusView.onDeviceSheetClick(cv, view); break;
            default:
                ChildStatusView.onDownloadShaderClick(cv, view);
                break;
        }
    }
}
