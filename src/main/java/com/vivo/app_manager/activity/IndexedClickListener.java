/*
 * Holding nothing but its index, this click listener forwards the clicked view to one of eight
 * static handlers on different screen and widget classes; no fragment or other object reaches the
 * handler.
 */
package com.vivo.app_manager.activity;

import android.view.View;

import com.vivo.familycare.view.AbstractStrategyHomeFragment;
import com.vivo.location.rail.SafeFenceWarnView;
import com.vivo.mine.ui.activity.AboutKidsCareActivity;
import com.vivo.notification.adapter.NotiAdapter;
import com.vivo.notification.ui.widget.NotificationDeleteMenu;

public final class IndexedClickListener implements View.OnClickListener {
    public final int index;

    public IndexedClickListener(int i) {
    	this.index = i;
    }

    @Override
    public final void onClick(View v) {
        // Indexes 0 to 6 each have their own handler; 7 and every other value, negatives included,
        // go to NotificationDeleteMenu.onMaskClick.
        switch (index) {
        case 0:
        	AppTimeLimitOutFragment.ignoreTitleClick(v);
        	return;
        case 1:
        	DeviceLimitTimeEditFragment.onEmptyClick(v);
        	return;
        case 2:
        	DevoteDetectionFragment.onIgnoredClick(v);
        	return;
        case 3:
        	AbstractStrategyHomeFragment.handleNoDeviceViewClick(v);
        	return;
        case 4:
        	SafeFenceWarnView.onWarnLayoutClick(v);
        	return;
        case 5:
        	AboutKidsCareActivity.onEmptyClick(v);
        	return;
        case 6:
        	NotiAdapter.onEmptyClick(v);
        	return;
        default:
        	NotificationDeleteMenu.onMaskClick(v);
        	return;
        }
    }
}
