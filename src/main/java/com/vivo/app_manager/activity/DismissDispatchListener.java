/*
 * Shared dismiss listener: the constructor's index picks one of four static dismiss handlers, and
 * the stored Object target is cast to that handler's owner type and passed with the dismissed
 * dialog.
 */
package com.vivo.app_manager.activity;

import android.content.DialogInterface;

import com.vivo.common.view.VivoUpgradeDialog;
import com.vivo.mine.ui.view.SetTimeManagePasswordDialog;
import com.vivo.notification.adapter.NotiAdapter;

public final class DismissDispatchListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int index;

    public DismissDispatchListener(int i, Object target) {
    	this.index = i;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    	// Index 0 needs a DeviceLimitTimeEditFragment target, 1 a VivoUpgradeDialog, 2 a
    	// SetTimeManagePasswordDialog and any other a NotiAdapter; a mismatch throws
    	// ClassCastException on dismiss.
    	switch (index) {
        case 0:
        	DeviceLimitTimeEditFragment.onInvalidEditDismiss((DeviceLimitTimeEditFragment) target, dialog);
        	return;
        case 1:
        	VivoUpgradeDialog.onDialogDismiss((VivoUpgradeDialog) target, dialog);
        	return;
        case 2:
        	SetTimeManagePasswordDialog.onDialogDismiss((SetTimeManagePasswordDialog) target, dialog);
        	return;
        default:
        	NotiAdapter.onDelayDialogDismiss((NotiAdapter) target, dialog);
        	return;
        }
    }
}
