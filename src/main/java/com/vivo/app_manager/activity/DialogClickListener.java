/*
 * One DialogInterface.OnClickListener type serves dialogs across several screens: the index given
 * at construction selects one of eleven static handlers spread over ten classes, and that handler
 * receives the dialog and the button value unchanged. No other object is stored, so each handler
 * works only from those two arguments.
 */
package com.vivo.app_manager.activity;

import android.content.DialogInterface;

import com.vivo.familycare.view.AbstractStrategyHomeFragment;
import com.vivo.familycare.view.ChildStatusView;
import com.vivo.familycare.view.GuardFragment;
import com.vivo.location.adapter.DeviceViewPagerVH;
import com.vivo.location.rail.RailEditActivity;
import com.vivo.location.rail.RailSheet;
import com.vivo.notification.adapter.NotiAdapter;
import com.vivo.usage_stats.widget.TimeManagerUsageView;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int index;

    /**
     * The index is the only state, so one instance calls the same handler for its whole life.
     */
    public DialogClickListener(int i) {
    	this.index = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Indexes 0 to 9 each map to their own handler; any larger or negative value falls to
        // TimeManagerUsageView.dismissTipsDialog rather than failing, so a wrong index reaches
        // that handler.
        switch (index) {
        case 0:
        	AppInstallPermitFragment.onDialogDismissClick(dialog, which);
        	return;
        case 1:
        	DeviceLimitTimeEditFragment.onInvalidEditConfirm(dialog, which);
        	return;
        case 2:
        	DeviceLimitTimeEditFragment.onDisableTimeDeleteCancel(dialog, which);
        	return;
        case 3:
        	AbstractStrategyHomeFragment.dismissDialog(dialog, which);
        	return;
        case 4:
        	ChildStatusView.dismissLowStorageDialog(dialog, which);
        	return;
        case 5:
        	GuardFragment.dismissSetPwdDialog(dialog, which);
        	return;
        case 6:
        	DeviceViewPagerVH.dismissDialog(dialog, which);
        	return;
        case 7:
        	RailEditActivity.dismissDialog(dialog, which);
        	return;
        case 8:
        	RailSheet.dismissTimeSelectDialog(dialog, which);
        	return;
        case 9:
        	NotiAdapter.onDelayCancelClick(dialog, which);
        	return;
        default:
        	TimeManagerUsageView.dismissTipsDialog(dialog, which);
        	return;
        }
    }
}
